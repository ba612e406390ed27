/*
 * Edits a matte border made of four insets plus a color, an icon, or both, keeping the settings in
 * an XML "Border" element and showing a preview through the dialog context. initialize resolves
 * the components from the shared gui, seeds borderCache from defaults or from a clone of an old
 * border of the same type, fills the fields and only then registers the listeners. Each callback
 * rebuilds the element with createBorder and hands the resulting Border to the context, sending
 * any failure to the dialog's error area. getBorderXML runs createBorder again, so its result
 * always matches the current field contents.
 */
package speed.jg.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;

import speed.jg.ide.beans.ColorSelectionEvent;
import speed.jg.ide.beans.ColorSelectionHandler;
import speed.jg.ide.beans.ColorSelectionListener;
import speed.jg.ide.beans.IconSelectionEvent;
import speed.jg.ide.beans.IconSelectionHandler;
import speed.jg.ide.beans.IconSelectionListener;
import speed.util.XMLElement;

/**
 * Class MatteBorderEditor
 *
 */
class MatteBorderEditor extends BorderEditor implements ActionListener, ColorSelectionListener, IconSelectionListener {
  // components
  ColorSelectionHandler colorHandler;
  IconSelectionHandler iconHandler;
  JButton btnMBColor;
  JButton btnMBImage;
  JCheckBox cbMBImageCP;
  JComboBox coMBColor;
  JRadioButton rbMBColor;
  JRadioButton rbMBImage;
  JTextField tfMBColor;
  JTextField tfMBImage;
  /**
   * The four inset fields must hold text that parses as an integer once trimmed, or createBorder
   * throws.
   */
  JTextField tfMBInsetsBottom;
  JTextField tfMBInsetsLeft;
  JTextField tfMBInsetsRight;
  JTextField tfMBInsetsTop;
  // --
  XMLElement borderCache;

  /**
   * get the BorderType
   */
  String getBorderType() {
    return "Matte";
  }

  /**
   * get the name of the editorpanel
   *
   * @return the name of the editorpanel
   */
  String getEditorPanelName() {
    return "MatteBorderEditor";
  }

  /**
   * get the editor-panel
   *
   * @return the editor-panel
   */
  JPanel getEditorPanel() {
    // Looks the panel up under the same name that getEditorPanelName reports.
    return (JPanel) gui.getComponent(getEditorPanelName());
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
    // A new element is built on every call, so a setting that has since been turned off, such as
    // the color, drops out of the result.
    borderCache = new XMLElement("Border");
    borderCache.setAttribute("Type", getBorderType());
    // Parsing and printing again normalizes the text, so " 07 " is stored as "7". Empty or
    // non-numeric text throws NumberFormatException, which the listener callbacks report in the
    // error area.
    borderCache.setAttribute("Top", (new Integer(tfMBInsetsTop.getText().trim()).toString()));
    borderCache.setAttribute("Left", (new Integer(tfMBInsetsLeft.getText().trim()).toString()));
    borderCache.setAttribute("Bottom", (new Integer(tfMBInsetsBottom.getText().trim()).toString()));
    borderCache.setAttribute("Right", (new Integer(tfMBInsetsRight.getText().trim()).toString()));
    // The color is written only while the color radio button is selected, so without it the border
    // carries no color.
    if (rbMBColor.isSelected()) borderCache.setAttribute("Color", colorHandler.getColorString());
    XMLElement iconElement = iconHandler.getIconElement();
    if (iconElement != null) {
      // The element's name doubles as the attribute name: with "IconResource" the warning gets "
      // from Classpath" appended, while "IconPath" leaves it unchanged.
      String fromCP = ((iconElement.getName().endsWith("Resource")) ? (" from Classpath") : (""));

      // an invalid icon is left out of the border
      try {
        iconHandler.checkIconElement(iconElement);
        borderCache.setAttribute(iconElement.getName(), iconElement.getValue());
      } catch (Exception e) {
        // A failed icon check is only a warning, so the border is still built from the insets and
        // the color.
        context.outputTo(IdeBorderDialog.WarningArea, "Icon (" + iconElement.getValue() + ") not loadable" + fromCP, false, true);
      }
    }
    return context.builderContext.getBorder(borderCache);
  }

  /**
   * get the border as XMLElement
   *
   * @return the border as XMLElement
   * @exception Exception
   */
  XMLElement getBorderXML() throws Exception {
    createBorder();
    return borderCache;
  }

  /**
   * actionPerformed
   *
   * @param e
   */
  public void actionPerformed(ActionEvent e) {
    try {
      Object component = e.getSource();
      // The color controls follow the color radio button on every action event, whichever
      // component fired it.
      colorHandler.setEnabled(rbMBColor.isSelected());
      if (component.equals(rbMBColor)) {
        // When the color button fires, the event is passed on to the icon handler with its source
        // set to rbMBImage, the radio button that handler was built with.
        e.setSource(rbMBImage);
        iconHandler.actionPerformed(e);
      }
      context.setBorder(createBorder());
    } catch (Exception ex) {
      context.outputTo(IdeBorderDialog.ErrorArea, ex.toString(), false, true);
    }
  }

  /**
   * keyTyped
   *
   * @param e
   */
  public void keyTyped(KeyEvent e) {
    try {
      // Key events from the four inset fields are checked here, and a rejected key is reported in
      // the error area instead of being thrown.
      IdeSupport.checkAbsIntKeyEvent(e);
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
   * iconSelectionPerformed
   *
   * @param e
   */
  public void iconSelectionPerformed(IconSelectionEvent e) {
    try {
      context.setBorder(createBorder());
    } catch (Exception ex) {
      context.outputTo(IdeBorderDialog.ErrorArea, ex.toString(), false, true);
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
    btnMBColor = ((JButton) gui.getComponent("btnMBColor"));
    btnMBImage = ((JButton) gui.getComponent("btnMBImage"));
    cbMBImageCP = ((JCheckBox) gui.getComponent("cbMBImageCP"));
    coMBColor = ((JComboBox) gui.getComponent("coMBColor"));
    rbMBColor = ((JRadioButton) gui.getComponent("rbMBColor"));
    rbMBImage = ((JRadioButton) gui.getComponent("rbMBImage"));
    tfMBColor = ((JTextField) gui.getComponent("tfMBColor"));
    tfMBImage = ((JTextField) gui.getComponent("tfMBImage"));
    tfMBInsetsBottom = ((JTextField) gui.getComponent("tfMBInsetsBottom"));
    tfMBInsetsLeft = ((JTextField) gui.getComponent("tfMBInsetsLeft"));
    tfMBInsetsRight = ((JTextField) gui.getComponent("tfMBInsetsRight"));
    tfMBInsetsTop = ((JTextField) gui.getComponent("tfMBInsetsTop"));
    // Defaults used when there is no old border or it has another type: insets of 10 on every side
    // and a gray color.
    borderCache = new XMLElement("Border").setAttribute("Type", getBorderType()).setAttribute("Top", "10").setAttribute("Left", "10").setAttribute("Bottom", "10").setAttribute("Right", "10").setAttribute("Color", "Gray");
    // get the old border element from the context
    XMLElement oldBorderElement = context.getOldBorderElement();
    if ((oldBorderElement != null) && (oldBorderElement.getAttribute("Type").equals(getBorderType()))) {
      // Unlike a copy of selected attributes, the clone takes over every attribute of the old
      // border, including any icon entry.
      borderCache = oldBorderElement.cloned();
    }
    // init the gui-components for MatteBorder
    tfMBInsetsTop.setText(borderCache.getAttribute("Top"));
    tfMBInsetsLeft.setText(borderCache.getAttribute("Left"));
    tfMBInsetsBottom.setText(borderCache.getAttribute("Bottom"));
    tfMBInsetsRight.setText(borderCache.getAttribute("Right"));
    // "IconResource" is preferred, and "IconPath" is used only when no resource is stored. The
    // chosen name goes to the icon handler together with its value, which may be null.
    String pathType = "IconResource";
    String path = borderCache.getAttribute(pathType);
    if (path == null) {
      pathType = "IconPath";
      path = borderCache.getAttribute(pathType);
    }
    iconHandler = new IconSelectionHandler(rbMBImage, tfMBImage, cbMBImageCP, btnMBImage, pathType, path);
    colorHandler = new ColorSelectionHandler("Matte Color", coMBColor, tfMBColor, btnMBColor, borderCache.getAttribute("Color"));
    // An old border without a color still shows "Gray" in the combo box, but the color button
    // stays unselected, so no color is written until the user selects it.
    if (borderCache.getAttribute("Color") == null) coMBColor.setSelectedItem("Gray");
    rbMBColor.setSelected(borderCache.getAttribute("Color") != null);
    // Listeners are registered only after the fields and buttons hold their starting values, so
    // this setup does not call createBorder through them.
    colorHandler.addColorSelectionListener(this);
    colorHandler.setEnabled(rbMBColor.isSelected());
    iconHandler.addIconSelectionListener(this);
    rbMBColor.addActionListener(this);
    rbMBImage.addActionListener(this);
    tfMBInsetsBottom.addKeyListener(this);
    tfMBInsetsLeft.addKeyListener(this);
    tfMBInsetsRight.addKeyListener(this);
    tfMBInsetsTop.addKeyListener(this);
  }
}
