/*
 * Lets the user pick a border type, configure it through a per-type editor and get back the
 * resulting Border XML. showDialog builds the GUI from the given XML, and initialize wires the
 * buttons and the type combo and activates the editor for the starting type before the dialog is
 * shown. Choosing a type deactivates the current editor and activates a cached or newly created
 * one. Check previews the active editor's border, OK stores its XML in selectedBorder, and Cancel
 * or closing the window discards it. The static BorderDialogOffset counts open dialogs to cascade
 * their screen positions.
 */
package speed.jg.ide;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

import speed.jg.GUIObject;
import speed.jg.gen.BuilderContext;
import speed.util.ServiceException;
import speed.util.XMLElement;

/**
 * The IdeBorderDialog is the graphical user interface for
 * editing a border used in a framework component
 *
 */


public class IdeBorderDialog extends WindowAdapter implements ActionListener {

	GUIObject gui;
	XMLElement guiXML;
	JButton btnCancel;
	JButton btnCheck;
	JButton btnOk;
	JComboBox coType;

	JTabbedPane tpOutput;
	JTextArea taErrors;
	JTextArea taWarnings;
	JPanel borderedPanel;
	JPanel borderPanelHolder;
	JDialog ideBorderDialog;

	BuilderContext builderContext;

	XMLElement oldBorderElement;

	Hashtable borderEditors;
	BorderEditor activeEditor;

	/**
	 * Starts at -1 so the first dialog constructed gets offset 0. Each constructor adds one and
	 * each dispose path subtracts one.
	 */
	static int BorderDialogOffset = -1;

	/** Defines the return value of the showDialog method */
	XMLElement selectedBorder;

	public IdeBorderDialog() {
		BorderDialogOffset++;
	}


	/**
	 * Initializes the interface for the IdeBorderDialog component
	 * previous to show the GUI
	 * @throws Exception if the additional initialization goes wrong
	 */

	private void initialize(XMLElement borderElement) throws Exception {

		builderContext = new BuilderContext();
		selectedBorder = null;
		btnCancel = (JButton) gui.getComponent("btnCancel");
		btnCheck = (JButton) gui.getComponent("btnCheck");
		btnOk = (JButton) gui.getComponent("btnOk");
		coType = (JComboBox) gui.getComponent("coType");
		ideBorderDialog = (JDialog) gui.getComponent("ideBorderDialog");
		tpOutput = (JTabbedPane) gui.getComponent("tpOutput");


		initializeOutputTabbedPanes();
		borderedPanel = (JPanel) gui.getComponent("borderedPanel");
		borderPanelHolder = (JPanel) gui.getComponent("borderPanelHolder");
		oldBorderElement = borderElement;
		// Without an incoming border the dialog starts on a raised bevel.
		if (oldBorderElement == null) {
			oldBorderElement = new XMLElement("Border");
			oldBorderElement.setAttribute("Type", "Bevel");
			oldBorderElement.setAttribute("SubType", "Raised");
		}
		coType.setSelectedItem(oldBorderElement.getAttribute("Type", true));

		borderEditors = new Hashtable();

		// The shared subtype combo stays disabled until an editor that uses it enables it in
		// activate.
		getCoSubType().setEnabled(false);
		// The initial editor is activated directly, because the type combo's listener is only
		// added below, so the selection above called no handler.
		handleCoTypeActionPerformedEvent(null);


		btnCancel.addActionListener(this);
		btnCheck.addActionListener(this);
		btnOk.addActionListener(this);
		coType.addActionListener(this);

		ideBorderDialog.addWindowListener(this);
	}


	/**
	 * This method will be called when an event occurred
	 * on a listening component
	 * @param e the event which occurred
	 */

	public void actionPerformed(ActionEvent e) {
		try {
			Object component = e.getSource();

			if (component.equals(btnCancel))
				handleBtnCancelActionPerformedEvent(e);
			else if (component.equals(btnCheck))
				handleBtnCheckActionPerformedEvent(e);
			else if (component.equals(btnOk))
				handleBtnOkActionPerformedEvent(e);
			else if (component.equals(coType))
				handleCoTypeActionPerformedEvent(e);

		} catch (Exception ex) {
			// Any handler failure, such as an unknown border type, is shown in the error tab
			// instead of propagating to Swing.
			outputTo(ErrorArea, ex.toString(), false, true);
		}
	}

	public void windowClosing(WindowEvent e) {
		try {
			e.getSource();
			ideBorderDialog.dispose();
			BorderDialogOffset--;
		} catch (Exception ex) {
			outputTo(ErrorArea, ex.toString(), false, true);
		}
	}
	// BUTTON HANDLERS

	void handleBtnCancelActionPerformedEvent(ActionEvent e) throws Exception {
		ideBorderDialog.dispose();
		BorderDialogOffset--;
	}

	void handleBtnCheckActionPerformedEvent(ActionEvent e) throws Exception {
		setBorder(activeEditor.createBorder());
	}

	void handleBtnOkActionPerformedEvent(ActionEvent e) throws Exception {
		// Only OK sets selectedBorder; Cancel and window closing leave it null.
		selectedBorder = activeEditor.getBorderXML();
		ideBorderDialog.dispose();
		BorderDialogOffset--;
	}

	// COMBOBOX HANDLERS

	void handleCoTypeActionPerformedEvent(ActionEvent e) throws Exception {

		String type = coType.getSelectedItem().toString();
		if (activeEditor != null) {
			// Reselecting the current type keeps the editor and its state untouched.
			if (activeEditor.getBorderType().equals(type))
				return;
			activeEditor.deactivate();
			// After deactivating, the editor for the new type is looked up; null means it has not
			// been created yet.
			activeEditor = (BorderEditor) borderEditors.get(type);
		}

		if (activeEditor == null) {
			if (type.equals("Bevel")) { 		activeEditor = new BevelBorderEditor();
				activeEditor.initialize(this); }
			else if (type.equals("SoftBevel")) { 	activeEditor = new SoftBevelBorderEditor();
				activeEditor.initialize(this); }
			else if (type.equals("Compound")) { 	activeEditor = new CompoundBorderEditor();
				activeEditor.initialize(this); }
			else if (type.equals("Etched")) { 	activeEditor = new EtchedBorderEditor();
				activeEditor.initialize(this); }
			else if (type.equals("Empty")) { 	activeEditor = new EmptyBorderEditor();
				activeEditor.initialize(this); }
			else if (type.equals("Line")) {		activeEditor = new LineBorderEditor();
				activeEditor.initialize(this); }
			else if (type.equals("Matte")) {	activeEditor = new MatteBorderEditor();
				activeEditor.initialize(this); }
			else if (type.equals("Titled")) {	activeEditor = new TitledBorderEditor();
				activeEditor.initialize(this); }
			else {
				// Unknown types throw here. When triggered from the combo this ends in the error
				// tab; when triggered from initialize it leaves showDialog.
				throw ServiceException.newRuntimeException("IdeBorderDialog",
					"handleCoTypeActionPerformedEvent",
					"no editor defined for Border-Type: " + type);
			}

			// Cached so that switching back reuses the editor with its edited values.
			borderEditors.put(type, activeEditor);
		}

		activeEditor.activate();
	}

	/** getter methods */

	JPanel getEditorBasePanel() {
		return (JPanel) gui.getComponent("borderEditorPanel");
	}

	XMLElement getBorderEditorGuiXML(String elementName) throws Exception {
		// Linear search of the GUI XML's Component elements by Name; the first match wins, and
		// finding none throws.
		Vector components = guiXML.getElements("Component");
		for (int i = 0; i < components.size(); i++) {
			XMLElement component = (XMLElement) components.get(i);
			if (component.getAttribute("Name", true).equals(elementName))
				return component;
		}
		throw ServiceException.newRuntimeException("IdeBorderDialog",
			"getBorderEditorGuiXML(" + elementName + ")",
			"not found").addStackTrace(new Exception());
	}

	JComboBox getCoSubType() {
		return (JComboBox) gui.getComponent("coSubType");
	}

	XMLElement getOldBorderElement() { return oldBorderElement; }

	/**
	 * getBorderedPanel
	 *
	 * @return JPanel
	 */
	JPanel getBorderedPanel() {
		return borderedPanel;
	}

	/**
	 * setBorder
	 *
	 * @param border Border
	 */
	void setBorder(Border border) {
		borderedPanel.setBorder(border);
		// Switches to the tab holding the preview so the new border is visible.
		tpOutput.setSelectedComponent(borderPanelHolder);
	}

	/**
	 * getColorString
	 *
	 * @param oldColorString String
	 * @param what String
	 * @return String
	 */
	String getColorString(String oldColorString, String what) {
		// For what = "Shadow" the title reads "IDE ColorEditor - Select Shadow Color".
		StringBuffer sb = new StringBuffer("IDE ColorEditor - Select ");
		sb.append(what).append(" Color");
		return IdeContext.getColorString(sb.toString(), oldColorString);
	}

	// OUTPUT TABS

	private Object[][] tabAccessMatrix;

	/**
	 * Initializes the access to the contained components of
	 * the tabbed panel
	 *
	 */
	private void initializeOutputTabbedPanes() throws Exception {

		// Each row is an output area indexed by ErrorArea or WarningArea. Column 0 holds its text
		// area and column 1 the component selected as its tab.
		tabAccessMatrix = new Object[2][2];
		tabAccessMatrix[ErrorArea][0] = gui.getComponent("taErrors");
		tabAccessMatrix[ErrorArea][1] = gui.getComponent("spErrors");
		tabAccessMatrix[WarningArea][0] = gui.getComponent("taWarnings");
		tabAccessMatrix[WarningArea][1] = gui.getComponent("spWarnings");
	}

	static final int ErrorArea = 0;
	static final int WarningArea = 1;
	static final int _tabDelimeter = 2;

	/**
	 * Outputs text on the tabbed pane of this dialog
	 */
	public void outputTo(int textAreaID, String text, boolean append,
												boolean setSelected) {
		// IDs outside 0 to 1 (below _tabDelimeter) are silently ignored.
		if (textAreaID >= 0 && textAreaID < _tabDelimeter) {
			JTextArea textArea = (JTextArea) tabAccessMatrix[textAreaID][0];
			if (append) {
				textArea.append(text);
				// Appending moves the caret to the end; replacing moves it to the start.
				textArea.setCaretPosition(textArea.getText().length());
			} else {
				textArea.setText(text);
				textArea.setCaretPosition(0);
			}

			if (setSelected)
				tpOutput.setSelectedComponent((Component) tabAccessMatrix[textAreaID][1]);
		}
	}

	/**
	 * showDialog
	 *
	 * @param guiElement XMLElement
	 * @param borderElement XMLElement
	 * @return XMLElement
	 */
	public XMLElement showDialog(XMLElement guiElement, XMLElement borderElement)
												throws Exception {
		guiXML = guiElement;
		// The GUI must exist before initialize, which fetches its components by name.
		gui = new BuilderContext().createGUI(guiXML);
		initialize(borderElement);

		JDialog dialog = (JDialog) gui.getComponent("ideBorderDialog");

		int width = dialog.getBounds().width;
		int height = dialog.getBounds().height;
		int posX = dialog.getBounds().x;
		int posY = dialog.getBounds().y;

		// Each open dialog shifts by 36 by 24 pixels; the third dialog, with offset 2, moves 72
		// right and 48 down.
		posX += BorderDialogOffset * 36;
		posY += BorderDialogOffset * 24;
		// wrap the cascaded position back into a fixed area
		while (posX > 480)
			posX -= 480;
		// Subtracting keeps the position within a fixed area: posY 400 becomes 40, while exactly
		// 360 is kept. The X loop works the same way with 480, so 500 becomes 20.
		while (posY > 360)
			posY -= 360;
		dialog.setBounds(posX, posY, width, height);
		dialog.show();

		// Returns what selectedBorder holds once show returns: initialize reset it to null, and
		// only OK sets it.
		return selectedBorder;
	}
}
