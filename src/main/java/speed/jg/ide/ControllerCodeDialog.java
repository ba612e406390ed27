package speed.jg.ide;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;

import speed.jg.GUIObject;
import speed.jg.gen.BuilderContext;
import speed.jg.lic.LicenseHandler;
import speed.util.ServiceException;
import speed.util.XMLElement;

/**
 * Dialog which lets the user choose the listener types of the
 * controller class of a GUI and generates its source code: a field
 * per named component, the initialization with the GUIObject and
 * the handler-methods for the events.
 *
 */
public class ControllerCodeDialog extends WindowAdapter implements ActionListener {
  private IdeComponentBuilder builder;
  private XMLElement selected;
  private XMLElement config;
  // components
  private JButton cancelButton;
  private JButton okButton;
  private JDialog controllerCodeDialog;
  // --
  private GUIObject gui;

  /**
   * c'tor, shows the dialog
   *
   * @param guiElement the gui template of the dialog
   * @param builder the component builder of the IDE
   * @param selected the selected component
   * @param config the listener types offered by the dialog
   * @exception Exception if any error occurs
   */
  public ControllerCodeDialog(XMLElement guiElement, IdeComponentBuilder builder,
                              XMLElement selected, XMLElement config) throws Exception {
    super();
    this.builder = builder;
    this.selected = selected;
    this.config = config;
    // create the GUI-Objects
    gui = new BuilderContext().createGUI(guiElement);
    // initialize the GUI-Objects
    initialize(gui);
    controllerCodeDialog.show();
  }

  /**
   * Tells whether a registered licence is present
   *
   * @return true if LicenseHandler holds a registered licence
   */
  static boolean isValidCC() {
    try {
      return LicenseHandler.getLicenseInfo("22") != null;
    } catch (Exception ex) {
      return false;
    }
  }

  void initialize(GUIObject gui) {
    cancelButton = (JButton) gui.getComponent("cancelButton");
    cancelButton.addActionListener(this);
    okButton = (JButton) gui.getComponent("okButton");
    okButton.addActionListener(this);
    controllerCodeDialog = (JDialog) gui.getComponent("controllerCodeDialog");
    controllerCodeDialog.addWindowListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    IdeContext context = builder.getIdeContext();
    try {
      Object component = e.getSource();
      if (component.equals(cancelButton)) handleCancelButtonActionPerformedEvent(e);
      else if (component.equals(okButton)) handleOkButtonActionPerformedEvent(e);
      return;
    } catch (Exception ex) {
      context.outputException(ex, "ControllerCodeDialog", "actionPerformed");
    }
    Toolkit.getDefaultToolkit().beep();
    windowClosing(null);
  }

  public void windowClosing(WindowEvent e) {
    controllerCodeDialog.dispose();
  }

  void handleCancelButtonActionPerformedEvent(ActionEvent e) throws Exception {
    windowClosing(null);
  }

  /**
   * Writes the source code of the controller class with the chosen
   * listener types to the source output
   *
   * @param e
   * @exception Exception if there is no licence or the data is not valid
   */
  void handleOkButtonActionPerformedEvent(ActionEvent e) throws Exception {
    if (!isValidCC())
      throw ServiceException.newRuntimeException("ControllerCodeDialog",
        "handleOkButtonActionPerformedEvent", "no valid licence for controller code");
    Vector listeners = new Vector();
    Vector types = config.getElements("Listener");
    for (int i = 0; i < types.size(); i++) {
      XMLElement type = (XMLElement) types.get(i);
      if (((JCheckBox) gui.getComponent("cb" + type.getAttribute("Interface", true))).isSelected())
        listeners.add(type);
    }
    String source = createControllerSource(selected, listeners);
    IdeContext context = builder.getIdeContext();
    context.outputTo(4, source, false, true);
    context.putOutputTabClientProperty(4, "FileName",
      BuilderContext.toUpperFirst(selected.getAttribute("Name")) + "Controller.java");
    windowClosing(null);
  }

  /**
   * Creates the source code of the controller class
   *
   * @param guiConfig the component the controller is made for
   * @param listeners the chosen listener types (elements of the configuration)
   * @return the source code
   * @exception ServiceException if a component has no Name or Class
   */
  static String createControllerSource(XMLElement guiConfig, Vector listeners)
                                                   throws ServiceException {
    String className = BuilderContext.toUpperFirst(guiConfig.getAttribute("Name", true)) + "Controller";
    Vector components = new Vector();
    addComponents(guiConfig, components);

    // the listener types used and the components for each of them
    Vector types = new Vector();
    Vector typeComponents = new Vector();
    Vector imports = new Vector();
    imports.add("javax.swing.*");
    imports.add("speed.jg.*");
    String superClass = null;
    for (int i = 0; i < listeners.size(); i++) {
      XMLElement type = (XMLElement) listeners.get(i);
      String classes = " " + type.getAttribute("Classes", true) + " ";
      Vector listening = new Vector();
      for (int j = 0; j < components.size(); j++) {
        XMLElement component = (XMLElement) components.get(j);
        if (classes.indexOf(" " + component.getAttribute("Class") + " ") >= 0)
          listening.add(component);
      }
      if (listening.size() > 0) {
        types.add(type);
        typeComponents.add(listening);
        String imp = type.getAttribute("Package", true) + ".*";
        if (!imports.contains(imp)) imports.add(imp);
        if (type.getAttribute("Adapter") != null) superClass = type.getAttribute("Adapter");
      }
    }
    Collections.sort(imports);

    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < imports.size(); i++)
      sb.append("import ").append(imports.get(i)).append(";\n");
    sb.append("\n/**\n * Holds the handler-class for the '").append(guiConfig.getAttribute("Name"));
    sb.append("' GUIObject.\n */\npublic class ").append(className);
    if (superClass != null) sb.append(" extends ").append(superClass);
    for (int i = 0; i < types.size(); i++) {
      sb.append(i == 0 ? " implements " : ", ");
      sb.append(((XMLElement) types.get(i)).getAttribute("Interface"));
    }
    sb.append(" {\n  GUIObject gui;\n");
    for (int i = 0; i < components.size(); i++) {
      XMLElement component = (XMLElement) components.get(i);
      sb.append("  ").append(getTypeName(component)).append(" ");
      sb.append(component.getAttribute("Name", true)).append(";\n");
    }

    sb.append("\n  public ").append(className).append("(GUIObject gui) {\n");
    sb.append("    initialize(gui);\n  }\n");

    sb.append("\n  void initialize(GUIObject gui) {\n    this.gui = gui;\n");
    for (int i = 0; i < components.size(); i++) {
      XMLElement component = (XMLElement) components.get(i);
      String name = component.getAttribute("Name");
      sb.append("    ").append(name).append(" = (").append(getTypeName(component));
      sb.append(") gui.getComponent(\"").append(name).append("\");\n");
      for (int j = 0; j < types.size(); j++) {
        if (((Vector) typeComponents.get(j)).contains(component))
          sb.append("    ").append(name).append(".add").append(
            ((XMLElement) types.get(j)).getAttribute("Interface")).append("(this);\n");
      }
    }
    sb.append("  }\n");

    // the listener methods dispatch to the handler-methods
    for (int i = 0; i < types.size(); i++) {
      XMLElement type = (XMLElement) types.get(i);
      Vector listening = (Vector) typeComponents.get(i);
      String method = type.getAttribute("Method", true);
      String event = getEventName(type);
      sb.append("\n  public void ").append(method).append("(").append(event).append(" e) {\n");
      sb.append("    try {\n      Object component = e.getSource();\n");
      for (int j = 0; j < listening.size(); j++) {
        String name = ((XMLElement) listening.get(j)).getAttribute("Name");
        sb.append(j == 0 ? "      if(" : "      } else if(");
        sb.append("component.equals(").append(name).append(")) {\n");
        sb.append("        ").append(getHandlerName(name, method)).append("(e);\n");
      }
      sb.append("      }\n    } catch(Exception ex) {\n");
      sb.append("      ex.printStackTrace(System.err);\n    }\n");
      sb.append("  } // ").append(method).append("\n");
    }
    for (int i = 0; i < types.size(); i++) {
      XMLElement type = (XMLElement) types.get(i);
      Vector listening = (Vector) typeComponents.get(i);
      for (int j = 0; j < listening.size(); j++) {
        String handler = getHandlerName(((XMLElement) listening.get(j)).getAttribute("Name"),
                                        type.getAttribute("Method"));
        sb.append("\n  void ").append(handler).append("(").append(getEventName(type));
        sb.append(" e) throws Exception {\n  } // ").append(handler).append("\n");
      }
    }
    sb.append("} // ").append(className).append("\n");
    return sb.toString();
  }

  private static void addComponents(XMLElement component, Vector components) {
    components.add(component);
    Vector children = component.getElements("Component");
    for (int i = 0; i < children.size(); i++)
      addComponents((XMLElement) children.get(i), components);
  }

  private static String getTypeName(XMLElement component) throws ServiceException {
    String type = component.getAttribute("Class", true);
    if (type.equals("JToolBarSeparator")) return "JToolBar.Separator";
    if (type.equals("Box")) {
      // struts, glue and rigid areas are built as Box.Filler, declared as Component by BoxBuilder
      String boxType = component.getElement("Properties", true).getAttribute("Type", true);
      if (!boxType.equalsIgnoreCase("Box") && !boxType.equalsIgnoreCase("Horizontal")
          && !boxType.equalsIgnoreCase("Vertical")) return "java.awt.Component";
    }
    return type;
  }

  private static String getEventName(XMLElement listenerType) {
    String type = listenerType.getAttribute("Interface");
    return type.substring(0, type.length() - "Listener".length()) + "Event";
  }

  private static String getHandlerName(String componentName, String method) {
    return "handle" + BuilderContext.toUpperFirst(componentName)
      + BuilderContext.toUpperFirst(method) + "Event";
  }
}
