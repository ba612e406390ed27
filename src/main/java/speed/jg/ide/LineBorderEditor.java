package speed.jg.ide;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;

import speed.jg.ide.beans.ColorSelectionEvent;
import speed.jg.ide.beans.ColorSelectionHandler;
import speed.jg.ide.beans.ColorSelectionListener;
import speed.util.ServiceException;
import speed.util.XMLElement;

/**
 * Class LineBorderEditor
 *
 */
class LineBorderEditor extends BorderEditor implements ActionListener, ColorSelectionListener {
  // components
  ColorSelectionHandler colorHandler;
  JRadioButton rbLBRounded;
  JTextField tfLBThickness;
  // --
  XMLElement borderCache;

  /**
   * get the BorderType
   */
  String getBorderType() {
    return "Line";
  }

  /**
   * get the name of the editorpanel
   *
   * @return the name of the editorpanel
   */
  String getEditorPanelName() {
    return "LineBorderEditor";
  }

  /**
   * get the editor-panel
   *
   * @return the editor-panel
   */
  JPanel getEditorPanel() {
    return (JPanel) gui.getComponent("LineBorderEditor");
  }

  /**
   * get the border as XMLElement
   *
   * @return the border as XMLElement
   * @exception Exception
   */
  XMLElement getBorderXML() throws Exception {
    // The XML is rebuilt from the widgets first, so it always matches what is on screen and throws
    // on an invalid thickness.
    createBorder();
    return borderCache;
  }

  /**
   * called when this borderEditor is activated
   *
   * @throws Exception
   */
  void activate() throws Exception {
    super.activate();
    context.setBorder(createBorder());
  }

  /**
   * called when this borderEditor is deactivated
   *
   */
  void deactivate() {
    super.deactivate();
  }

  /**
   * Create the border based on current settings
   *
   * @return the created border
   * @exception Exception
   */
  Border createBorder() throws Exception {
    // The cache is rebuilt from the current widgets on every call, so attributes not shown in this
    // panel are never carried over.
    borderCache = new XMLElement("Border");
    borderCache.setAttribute("Type", getBorderType());
    borderCache.setAttribute("Thickness", tfLBThickness.getText());
    borderCache.setAttribute("Color", colorHandler.getColorString());
    borderCache.setBooleanAttribute("Rounded", rbLBRounded.isSelected());
    // Validation runs before the border is built, so a non-integer thickness beeps and throws here
    // instead of reaching the builder.
    checkPropertyData();
    return context.builderContext.getBorder(borderCache);
  }

  /**
   * KeyListener
   *
   * @param e
   */
  public void keyTyped(KeyEvent e) {
    try {
      // This only checks the keystroke. The border is not rebuilt while typing, so a new thickness
      // shows on the next action, color change or activation.
      IdeSupport.checkAbsIntKeyEvent(e);
    } catch (Exception ex) {
      context.outputTo(IdeBorderDialog.ErrorArea, ex.toString(), false, true);
    }
  }

  /**
   * actionPerformed
   *
   * @param e
   */
  public void actionPerformed(ActionEvent e) {
    try {
      context.setBorder(createBorder());
    } catch (Exception ex) {
      context.outputTo(IdeBorderDialog.ErrorArea, ex.toString(), false, true);
    }
  }

  /**
   * colorSelectionPerformed
   *
   * @param e
   */
  public void colorSelectionPerformed(ColorSelectionEvent e) {
    try {
      context.setBorder(createBorder());
    } catch (Exception ex) {
      context.outputTo(IdeBorderDialog.ErrorArea, ex.toString(), false, true);
    }
  }

  /**
   * checks the propertyValues
   *
   * @exception Exception
   */
  void checkPropertyData() throws Exception {
    // The name is set before the parse so the error message can say which property failed.
    String propertyName = null;
    try {
      propertyName = "Thickness";
      IdeSupport.getIntString(borderCache.getAttribute(propertyName), true);
    } catch (NumberFormatException ex) {
      Toolkit.getDefaultToolkit().beep();
      throw ServiceException.newIOException("LineBorderEditor", "checkPropertyData", "Property \"" + propertyName + "\" is no valid Integer");
    }
  }

  /**
   * initialize the components
   *
   * @param context
   * @exception Exception
   */
  void initialize(IdeBorderDialog context) throws Exception {
    super.initialize(context);
    // resolve references on guicomponents
    rbLBRounded = (JRadioButton) gui.getComponent("rbLBRounded");
    tfLBThickness = (JTextField) gui.getComponent("tfLBThickness");
    // These are the defaults: thickness 1, black, not rounded. They stay in place unless an old
    // Line border supplies its own values.
    borderCache = new XMLElement("Border").setAttribute("Type", getBorderType()).setAttribute("Thickness", "1").setAttribute("Color", "Black").setBooleanAttribute("Rounded", false);
    // get the old border element from the context
    XMLElement oldBorderElement = context.getOldBorderElement();
    if ((oldBorderElement != null) && (oldBorderElement.getAttribute("Type").equals(getBorderType()))) {
      // take over the values present in the old border
      String[] attributeNames = new String[]{"Thickness", "Color", "Rounded"};
      for (int i = 0; i < attributeNames.length; i++) {
        // Only attributes present in the old border replace a default. An old border without a
        // Color keeps "Black".
        if (oldBorderElement.getAttribute(attributeNames[i]) != null) borderCache.setAttribute(attributeNames[i], oldBorderElement.getAttribute(attributeNames[i]));
      }
    }
    // init the gui-components for LineBorder
    rbLBRounded.setSelected(borderCache.getBooleanAttribute("Rounded", false));
    tfLBThickness.setText(borderCache.getAttribute("Thickness"));
    colorHandler = new ColorSelectionHandler("Line Color", ((JComboBox) gui.getComponent("coLBColor")), ((JTextField) gui.getComponent("tfLBColor")), ((JButton) gui.getComponent("btnLBColor")), borderCache.getAttribute("Color"));
    // Listeners are attached last, after colorHandler exists, because every listener calls
    // createBorder, which reads it.
    rbLBRounded.addActionListener(this);
    tfLBThickness.addKeyListener(this);
    colorHandler.addColorSelectionListener(this);
  }
}
