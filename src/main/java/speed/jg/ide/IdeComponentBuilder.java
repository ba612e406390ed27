/*
 * Connects four menu items and four buttons of the IDE to a single listener, which maps each item
 * and button pair to one action on the element selected in the IDE's XML tree. The actions are:
 * preview the element as a live component, put generated Java source into output tab 4, open the
 * controller code dialog, or put the element's XML text into output tab 5. The preview builds a
 * GUI from a cloned copy of the element. Frames and dialogs open as windows of their own, while
 * other components are placed in the checkEditPanel and output tab 3 is selected. Errors from any
 * action are written to output tab 1.
 */
package speed.jg.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import speed.jg.GUIObject;
import speed.jg.gen.BuilderContext;
import speed.util.ServiceException;
import speed.util.XMLDocument;
import speed.util.XMLElement;

/**
 * Manages the execution of an event from within the menubar
 * of the IDE frame. It generates the corresponding XML file
 * from the tree view or shows the GUI implemented by the XML
 * code.
 *
 */

public class IdeComponentBuilder implements ActionListener {

	/**
	 * The IDE's own GUIObject, used to find the menu items and buttons by name and to find the
	 * checkEditPanel that previews are drawn into.
	 */
	private GUIObject gui;
	/**
	 * Root content of IdeComponentBuilder.xml; its ControllerCodeDialog element is handed to each
	 * controller dialog.
	 */
	private XMLElement config;

	private IdeContext context;

	/**
	 * Each menu item has a button below with the same role; actionPerformed treats the two members
	 * of a pair alike.
	 */
	private JMenuItem checkViewMit;
	private JMenuItem genSourceMit;
	private JMenuItem genControMit;
	private JMenuItem genXmlMit;
	private JButton checkViewBtn;
	private JButton genSourceBtn;
	private JButton genControBtn;
	private JButton genXmlBtn;


	/**
	 * Initializes the access to the configuration data stored
	 * within the XML file, the GUIObject component itself and
	 * places in the list as an event listener of the menu bar
	 *
	 * @param gui a gui component
	 * @throws ServiceException if the initialization goes wrong
	 */

	protected IdeComponentBuilder(IdeContext context, GUIObject gui)
		throws ServiceException {

		this.gui = gui;
		this.context = context;

		// prepare the configuration
		String configResource =
			GUIObject.getFileResource(
				"/speed/jg/ide/IdeComponentBuilder.xml");

		// Parsed once here, so every later controller dialog reuses the same configuration.
		config = XMLDocument.fromString(configResource).getContent();

		// connect the components
		checkViewMit = (JMenuItem) gui.getComponent("checkComponentMit");
		genSourceMit = (JMenuItem) gui.getComponent("viewSourceMit");
		genControMit = (JMenuItem) gui.getComponent("controllerSourceMit");
		genXmlMit = (JMenuItem) gui.getComponent("xmlSourceMit");
		checkViewBtn = (JButton) gui.getComponent("checkComponentBtn");
		genSourceBtn = (JButton) gui.getComponent("generateSourceCodeBtn");
		genControBtn = (JButton) gui.getComponent("generateControllerCodeBtn");
		genXmlBtn = (JButton) gui.getComponent("generateXmlCodeBtn");

		// The casts above require each named component to exist and to be of the cast type before
		// this builder can listen to it.
		checkViewMit.addActionListener(this);
		genSourceMit.addActionListener(this);
		genControMit.addActionListener(this);
		genXmlMit.addActionListener(this);
		checkViewBtn.addActionListener(this);
		genSourceBtn.addActionListener(this);
		genControBtn.addActionListener(this);
		genXmlBtn.addActionListener(this);
	}


	protected IdeContext getIdeContext() { return context; }

	// ACTION PERFORMED

	/**
	 * This method will be called when an event occurred
	 * on a listening component
	 * @param e an event object
	 */

	public void actionPerformed(ActionEvent e) {
		try {
			Object component = e.getSource();
			// Compared by equals against both members of each pair; an event from any other source
			// does nothing.
			if (component.equals(checkViewMit) || component.equals(checkViewBtn))
				checkComponentViewActionEvent();
			else if (component.equals(genSourceMit) || component.equals(genSourceBtn))
				generateComponentSourceActionEvent();
			else if (component.equals(genControMit) || component.equals(genControBtn))
				generateControllerSourceActionEvent();
			else if (component.equals(genXmlMit) || component.equals(genXmlBtn))
				generateXmlSourceActionEvent();
		} catch (ServiceException ex) {
			// A ServiceException from an action is shown as its text in output tab 1.
			context.outputTo(1, ex.toString(), false, true);
		} catch (Exception ex) {
			// Any other exception is wrapped, with its stack trace, into a runtime
			// ServiceException and printed in the same way, so no exception leaves this listener.
			context.outputTo(1, ServiceException.newRuntimeException(
				"IdeComponentBuilder", "actionPerformed", "unexpected error occurred").
				addStackTrace(ex).toString(), false, true);
		}
	}

	void checkComponentViewActionEvent() throws Exception {

		// With no tree selection nothing happens; the parent is passed on so that checkComponent
		// can copy the parent's layout.
		XMLElement selected = context.getSelectedXmlTreeElement();
		if (selected != null)
			checkComponent(selected, selected.getParent());
	}

	void generateComponentSourceActionEvent() throws Exception {

		XMLElement selected = context.getSelectedXmlTreeElement();
		if (selected != null) {
			// A fresh BuilderContext is made for each generation.
			String source = new BuilderContext().createGUISource(selected);
			context.outputTo(4, source, false, true);

			// Stores the suggested file name on the tab: the Name attribute passed through
			// toUpperFirst, followed by .java.
			context.putOutputTabClientProperty(4,
				"FileName", BuilderContext.toUpperFirst(selected.getAttribute("Name")) + ".java");
		}
	}

	/**
	 * Creates the dialog which lets the user choose between various
	 * control class types and implement the concrete source code
	 * where the GUI will be initialized and started with it's loop
	 * @throws Exception in the case of any error occurring
	 */

	void generateControllerSourceActionEvent() throws Exception {

		XMLElement selected = context.getSelectedXmlTreeElement();
		if (selected != null) {
			// The dialog receives the top-level component registered as controllerCodeDialog, this
			// builder, the selected element and its section of the configuration.
			new ControllerCodeDialog(
				context.getTopLevelGPRComponent("controllerCodeDialog"),
				this, selected, config.getElement("ControllerCodeDialog"));
		}
	}


	void generateXmlSourceActionEvent() throws Exception {

		XMLElement selected = context.getSelectedXmlTreeElement();
		String ext = ".xml";
		// A GUIProject root is saved as .gpr and every other element as .xml; here the extension
		// is joined to the name before toUpperFirst is applied.
		if (selected != null && selected.getName().equals("GUIProject"))
			ext = ".gpr";
		if (selected != null) {
			context.outputTo(5, selected.asXMLString(true), false, true);

			context.putOutputTabClientProperty(5,
				"FileName", BuilderContext.toUpperFirst(
					selected.getAttribute("Name") + ext));
		}
	}

	// CHECK COMPONENT
	/**
	 * Shows a check view of the given component, either in a window
	 * of its own or within the check view tab of the IDE
	 *
	 * @param componentXml the XMLElement object containing the component's data
	 * @param parentElement the parent XMLElement of the component's XMLElement
	 * @throws Exception in case of any error occurring
	 */

	public void checkComponent(XMLElement componentXml, XMLElement parentElement)
											throws Exception {
		// Collects the build warnings that are shown in tab 2 for window previews.
		BuilderContext builderContext = new BuilderContext();

		String className = componentXml.getAttribute("Class", true);
		String componentName = componentXml.getAttribute("Name", true);
		// Later steps change the Properties of this element, so they work on a copy and the tree's
		// element is left unchanged.
		componentXml = componentXml.cloned();
		XMLElement componentProperties = componentXml.getElement("Properties", true);

		if (className.equals("JFrame") || className.equals("JDialog")) {

			// A closed preview window is disposed and does not close the IDE; a JDialog is also
			// marked Independent.
			componentProperties.setAttribute("DefaultCloseOperation", "DISPOSE_ON_CLOSE");

			if (className.equals("JDialog"))
				componentProperties.setAttribute("Independent", "true");

			GUIObject gui = builderContext.createGUI(componentXml);
			// This local gui shadows the field; the window is found under the element's Name.
			Window component = (Window) gui.getComponent(componentName);

			if (builderContext.getWarning())
				context.outputTo(2,
					builderContext.getWarnings(), false, true);
			// Without a Bounds element the window has no set size, so pack sizes it to its
			// contents.
			if (componentProperties.getElement("Bounds") == null)
				component.pack();
			component.show();

		} else if (className.equals("JPopupMenu")) {

			// Clears the IDE's preview panel and places an empty centred panel that the
			// PopupMenuController binds the popup to.
			JPanel checkEditPanel = (JPanel) gui.getComponent("checkEditPanel");
			checkEditPanel.removeAll();
			GUIObject popupGUI = builderContext.createGUI(componentXml);
			JPopupMenu component = (JPopupMenu) popupGUI.getComponent(componentXml.getAttribute("Name"));
			JPanel tmpPanel = new JPanel();
			tmpPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
			XMLElement loc = componentProperties.getElement("RelLocation");
			// Without RelLocation the controller is created with no position; otherwise PosX and
			// PosY are passed, read with false as the second argument.
			if (loc == null)
				new GUIObject.PopupMenuController(component, tmpPanel);
			else
				new GUIObject.PopupMenuController(component, tmpPanel,
					loc.getIntAttribute("PosX", false),
					loc.getIntAttribute("PosY", false));
			checkEditPanel.add(tmpPanel, BorderLayout.CENTER);
			checkEditPanel.revalidate();
			checkEditPanel.repaint();
			// Tab 3 shows the check view.
			context.setSelectedOutputTab(3);
		} else {
			// The Constraint property decides the next step. Without one, the component is wrapped
			// in a generated checkPanel. With one, it is placed directly in the named region.
			String constraint = componentProperties.getAttribute("Constraint");
			JPanel checkEditPanel = (JPanel) gui.getComponent("checkEditPanel");

			checkEditPanel.removeAll();
			if (constraint == null) {
				// The generated panel has the name checkPanel so that it can be looked up after it
				// is built.
				XMLElement checkPanelXML = new XMLElement("Component");
				checkPanelXML.setAttribute("Class", "JPanel");
				checkPanelXML.setAttribute("Name", "checkPanel");
				checkPanelXML.setAttribute("Dynamic", "false");
				XMLElement checkPanelProperties = new XMLElement("Properties");
				checkPanelXML.addElement(checkPanelProperties);
				XMLElement parentProperties = parentElement.getElement("Properties");
				XMLElement parentLayout = null;
				if (parentProperties != null)
					parentLayout = parentProperties.getElement("Layout");
				// If the parent has no Layout, large container and text classes get a BorderLayout
				// with the component at Center so that they fill the preview. For example, a JTree
				// gets Center, while a JButton falls through to the next step.
				if (parentLayout == null) {
					boolean large = (className.equals("JDesktopPane") ||
									 className.equals("JInternalFrame") ||
									 className.equals("JPanel") ||
									 className.equals("JSplitPane") ||
									 className.equals("JTabbedPane") ||
									 className.equals("JScrollPane") ||
									 className.equals("JTextArea") ||
									 className.equals("JEditorPane") ||
									 className.equals("JEditorPane") ||
									 className.equals("JList") ||
									 className.equals("JTable") ||
									 className.equals("JTree"));
					if (large) {
						parentLayout = new XMLElement("Layout");
						parentLayout.setAttribute("Manager", "BorderLayout");
						parentLayout.setAttribute("Hgap", "0").setAttribute("Vgap", "0");
						componentProperties.setAttribute("Constraint", "Center");
					}
				}
				// Any other case gets a centred FlowLayout with 5 pixel gaps.
				if (parentLayout == null) {
					parentLayout = new XMLElement("Layout");
					parentLayout.setAttribute("Manager", "FlowLayout");
					parentLayout.setAttribute("Alignment", "Center");
					parentLayout.setAttribute("Hgap", "5").setAttribute("Vgap", "5");
				}
				checkPanelProperties.addElement(parentLayout);
				checkPanelProperties.addElement(
					new XMLElement("Color").setAttribute("BG", "204:255:255"));
				checkPanelXML.addElement(checkPanelProperties);
				checkPanelXML.addElement(componentXml);

				// A separate builder context is used for the generated wrapper panel.
				BuilderContext checkBuilderContext = new BuilderContext();
				GUIObject checkGUI = checkBuilderContext.createGUI(checkPanelXML);
				JPanel checkPanel = (JPanel) checkGUI.getComponent("checkPanel");
				checkEditPanel.add(checkPanel, BorderLayout.CENTER);
			} else {
				// Built alone and added to the region named by the constraint, matched without
				// regard to case. An unknown value such as "Left" falls back to CENTER.
				GUIObject componentGUI = builderContext.createGUI(componentXml);
				Component component = componentGUI.getComponent(componentXml.getAttribute("Name"));
				if (constraint.equalsIgnoreCase("NORTH"))
					checkEditPanel.add(component, BorderLayout.NORTH);
				else if (constraint.equalsIgnoreCase("WEST"))
					checkEditPanel.add(component, BorderLayout.WEST);
				else if (constraint.equalsIgnoreCase("EAST"))
					checkEditPanel.add(component, BorderLayout.EAST);
				else if (constraint.equalsIgnoreCase("SOUTH"))
					checkEditPanel.add(component, BorderLayout.SOUTH);
				else
					checkEditPanel.add(component, BorderLayout.CENTER);
			}
			// After removeAll and add, the panel must be laid out and painted again before the new
			// content appears.
			checkEditPanel.revalidate();
			checkEditPanel.repaint();
			context.setSelectedOutputTab(3);
		}


	}
}
