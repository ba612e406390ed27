/*
 * Edits a bevel border in one of two modes picked by two radio buttons: a two-color form with
 * Highlight and Shadow, or a four-color form with inner and outer highlight and shadow colors.
 * Each mode keeps its own XMLElement cache, so switching modes does not lose the other mode's
 * settings. The caches are filled with defaults and with any matching old border before the six
 * color handlers are built from them. After that, each color change, radio change or subtype
 * change rebuilds the cache of the selected mode and passes the resulting Border to the dialog.
 * The subtype combo box belongs to the dialog, and this editor listens to it only between activate
 * and deactivate.
 */
package speed.jg.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;

import speed.jg.ide.beans.ColorSelectionEvent;
import speed.jg.ide.beans.ColorSelectionHandler;
import speed.jg.ide.beans.ColorSelectionListener;
import speed.util.XMLElement;

class BevelBorderEditor extends BorderEditor implements ActionListener, ColorSelectionListener {
  /**
   * Attribute sets for the two-color and four-color modes. createBorder replaces the selected one
   * with a fresh element each time, so only the attributes it writes survive.
   */
  XMLElement color2BorderCache;
  XMLElement color4BorderCache;
  ColorSelectionHandler bbHi;
  ColorSelectionHandler bbSh;
  ColorSelectionHandler bbIHi;
  ColorSelectionHandler bbISh;
  ColorSelectionHandler bbOHi;
  ColorSelectionHandler bbOSh;
  JRadioButton rb2BBHeader;
  JRadioButton rb4BBHeader;
  /**
   * Obtained from the dialog rather than created here, which is why activate attaches this editor
   * as a listener and deactivate removes it.
   */
  JComboBox coSubType;

  void initialize(IdeBorderDialog context) throws Exception {
    super.initialize(context);
    coSubType = context.getCoSubType();
    rb2BBHeader  = (JRadioButton) gui.getComponent("rb2BBHeader");
    rb4BBHeader  = (JRadioButton) gui.getComponent("rb4BBHeader");
    // Must run before the handlers below, because they are seeded with colors read from the caches
    // it creates.
    initialize();
    bbHi  = new ColorSelectionHandler("Highlight Color",  (JComboBox) gui.getComponent("co2BBHi"),  (JTextField) gui.getComponent("tf2BBHi"),  (JButton) gui.getComponent("btn2BBHi"),  color2BorderCache.getAttribute("Highlight")  );
    bbSh  = new ColorSelectionHandler("Shadow Color",     (JComboBox) gui.getComponent("co2BBSh"),  (JTextField) gui.getComponent("tf2BBSh"),  (JButton) gui.getComponent("btn2BBSh"),  color2BorderCache.getAttribute("Shadow")     );
    bbIHi = new ColorSelectionHandler("Highlight-Inner Color", (JComboBox) gui.getComponent("co4BBIHi"), (JTextField) gui.getComponent("tf4BBIHi"), (JButton) gui.getComponent("btn4BBIHi"), color4BorderCache.getAttribute("HighlightInner"));
    bbOHi = new ColorSelectionHandler("Highlight-Outer Color", (JComboBox) gui.getComponent("co4BBOHi"), (JTextField) gui.getComponent("tf4BBOHi"), (JButton) gui.getComponent("btn4BBOHi"), color4BorderCache.getAttribute("HighlightOuter"));
    bbISh = new ColorSelectionHandler("Shadow-Inner Color",    (JComboBox) gui.getComponent("co4BBISh"), (JTextField) gui.getComponent("tf4BBISh"), (JButton) gui.getComponent("btn4BBISh"), color4BorderCache.getAttribute("ShadowInner"));
    bbOSh = new ColorSelectionHandler("Shadow-Outer Color",    (JComboBox) gui.getComponent("co4BBOSh"), (JTextField) gui.getComponent("tf4BBOSh"), (JButton) gui.getComponent("btn4BBOSh"), color4BorderCache.getAttribute("ShadowOuter"));
    bbHi.addColorSelectionListener(this);
    bbSh.addColorSelectionListener(this);
    bbIHi.addColorSelectionListener(this);
    bbOHi.addColorSelectionListener(this);
    bbISh.addColorSelectionListener(this);
    bbOSh.addColorSelectionListener(this);
    rb2BBHeader.addActionListener(this);
    rb4BBHeader.addActionListener(this);
    // Called with null so that each color group's enabled state matches the restored radio
    // selection without building a border before the editor is activated.
    handleRb2BBHeaderActionPerformedEvent(null);
    handleRb4BBHeaderActionPerformedEvent(null);
  }

  String getBorderType() {  return "Bevel";  }

  String getEditorPanelName() {  return "BevelBorderEditor";  }

  /**
   * createBorder is called only to refresh the selected cache from the controls, and the returned
   * Border is discarded.
   */
  XMLElement getBorderXML() throws Exception {
    createBorder();
    if (rb2BBHeader.isSelected()) return color2BorderCache;
    return color4BorderCache;
  }

  void activate() throws Exception {
    super.activate();
    // The listener is attached before the subtype is restored, so the selection change below can
    // already reach actionPerformed.
    coSubType.addActionListener(this);
    coSubType.setEnabled(true);
    // Restores the subtype that deactivate saved into the currently selected mode's cache.
    if (rb2BBHeader.isSelected()) coSubType.setSelectedItem(color2BorderCache.getAttribute("SubType"));
    else coSubType.setSelectedItem(color4BorderCache.getAttribute("SubType"));
	context.setBorder(createBorder());
  }

  void deactivate() {
    // The listener is removed first, so the following disable and any later use of the shared
    // combo box no longer reach this editor.
    coSubType.removeActionListener(this);
    // Saves the combo box choice into the selected mode's cache so the next activate can restore
    // it.
    if (rb2BBHeader.isSelected()) color2BorderCache.setAttribute("SubType", coSubType.getSelectedItem().toString());
    else color4BorderCache.setAttribute("SubType", coSubType.getSelectedItem().toString());
    coSubType.setEnabled(false);
    super.deactivate();
  }

  JPanel getEditorPanel() {  return (JPanel) gui.getComponent("BevelBorderEditor");  }

  void initialize() throws Exception {
    color2BorderCache = new XMLElement("Border").setAttribute("Type", getBorderType());
    color2BorderCache.setAttribute("SubType","Raised");
    // The clone is made after only Type and SubType are set, so the four-color cache starts with
    // those two attributes and none of the two-color colors.
    color4BorderCache = color2BorderCache.cloned();
    color2BorderCache.setAttribute("Highlight","White").setAttribute("Shadow","Black");
    color4BorderCache.setAttribute("HighlightOuter","White").setAttribute("HighlightInner","LightGray");
    color4BorderCache.setAttribute("ShadowOuter","Black").setAttribute("ShadowInner","LightGray");
    XMLElement oldBorderElement = context.getOldBorderElement();
    // Without an old bevel border, both caches keep their defaults and the two-color mode is
    // chosen.
    if ((oldBorderElement == null) || (!(oldBorderElement.getAttribute("Type").equals(getBorderType())))) {
      coSubType.setSelectedItem(color2BorderCache.getAttribute("SubType"));
      rb2BBHeader.setSelected(true);
      return;
    }
    // An old bevel border without SubType leaves both caches at their defaults and changes neither
    // radio button.
    if (oldBorderElement.getAttribute("SubType") == null) return;
    coSubType.setSelectedItem(oldBorderElement.getAttribute("SubType"));
    // The mode is taken from which color attributes the old border has, and the two-color pair
    // wins if both sets are present. For example, Type "Bevel" and SubType "Lowered" with all four
    // inner and outer colors but no Highlight fills the four-color cache and selects rb4BBHeader.
    if ((oldBorderElement.getAttribute("Highlight") != null) && (oldBorderElement.getAttribute("Shadow") != null)) {
      color2BorderCache.setAttribute("Highlight",oldBorderElement.getAttribute("Highlight"));
      color2BorderCache.setAttribute("Shadow",oldBorderElement.getAttribute("Shadow"));
      color2BorderCache.setAttribute("SubType",oldBorderElement.getAttribute("SubType"));
      rb2BBHeader.setSelected(true);
    }  
    else
    if ((oldBorderElement.getAttribute("HighlightOuter") != null) && (oldBorderElement.getAttribute("HighlightInner") != null) && 
        (oldBorderElement.getAttribute("ShadowOuter") != null) && (oldBorderElement.getAttribute("ShadowInner") != null)) {
      color4BorderCache.setAttribute("HighlightOuter",oldBorderElement.getAttribute("HighlightOuter"));
      color4BorderCache.setAttribute("HighlightInner",oldBorderElement.getAttribute("HighlightInner"));
      color4BorderCache.setAttribute("ShadowOuter",oldBorderElement.getAttribute("ShadowOuter"));
      color4BorderCache.setAttribute("ShadowInner",oldBorderElement.getAttribute("ShadowInner"));
      color4BorderCache.setAttribute("SubType",oldBorderElement.getAttribute("SubType"));
      rb4BBHeader.setSelected(true);
    } 
    else {
      // Neither complete color set is present, so only the subtype is taken over and the two-color
      // defaults stay.
      color2BorderCache.setAttribute("SubType", oldBorderElement.getAttribute("SubType"));
      rb2BBHeader.setSelected(true);
    }  
  }
    
  /**
   * Reads the subtype from the combo box and each color from its handler for the selected mode. It
   * records them in a new cache element and lets the dialog's builder context turn that element
   * into the Border.
   */
  Border createBorder() throws Exception {
    if (rb2BBHeader.isSelected()) {
      color2BorderCache = new XMLElement("Border");
      color2BorderCache.setAttribute("Type", getBorderType());
      color2BorderCache.setAttribute("SubType", coSubType.getSelectedItem().toString());
      color2BorderCache.setAttribute("Highlight",bbHi.getColorString());
      color2BorderCache.setAttribute("Shadow",bbSh.getColorString());
      return context.builderContext.getBorder(color2BorderCache);
    }  
    color4BorderCache = new XMLElement("Border");
    color4BorderCache.setAttribute("Type", getBorderType());
    color4BorderCache.setAttribute("SubType", coSubType.getSelectedItem().toString());
    color4BorderCache.setAttribute("HighlightInner",bbIHi.getColorString());
    color4BorderCache.setAttribute("HighlightOuter",bbOHi.getColorString());
    color4BorderCache.setAttribute("ShadowInner",bbISh.getColorString());
    color4BorderCache.setAttribute("ShadowOuter",bbOSh.getColorString());
    return context.builderContext.getBorder(color4BorderCache);
  }

  /**
   * Routes events by their source. Exceptions are written to the dialog's error area because this
   * listener method cannot throw them.
   */
  public void actionPerformed(ActionEvent e) {
    try {
      Object component = e.getSource();
      if (component.equals(coSubType))    handleCoSubTypeActionPerformedEvent(e); else
      if (component.equals(rb2BBHeader))  handleRb2BBHeaderActionPerformedEvent(e); else
      if (component.equals(rb4BBHeader))  handleRb4BBHeaderActionPerformedEvent(e); 
    } catch (Exception ex) {
      context.outputTo(IdeBorderDialog.ErrorArea,ex.toString(),false,true);
    }
  }

  /**
   * Any of the six color handlers triggers this, and the preview is rebuilt from all current
   * colors, not only from the changed one.
   */
  public void colorSelectionPerformed(ColorSelectionEvent e) {
    try {
      context.setBorder(createBorder());
    } catch (Exception ex) {
  	  context.outputTo(IdeBorderDialog.ErrorArea,ex.toString(),false,true);
    }  
  }

  /**
   * With a null event only the cache is updated and no border is built.
   */
  void handleCoSubTypeActionPerformedEvent(ActionEvent e) throws Exception {
    if (rb2BBHeader.isSelected()) color2BorderCache.setAttribute("SubType", coSubType.getSelectedItem().toString());
    else color4BorderCache.setAttribute("SubType", coSubType.getSelectedItem().toString());
	if (e != null) context.setBorder(createBorder());
  }

  /**
   * Enables the two-color handlers only while their radio button is selected.
   */
  void handleRb2BBHeaderActionPerformedEvent(ActionEvent e) throws Exception {
   if (rb2BBHeader.isSelected()) {
     bbHi.setEnabled(true);
     bbSh.setEnabled(true);
   }  
   else {
     bbHi.setEnabled(false);
     bbSh.setEnabled(false);
   }
   // On a real click, the four-color group's enabled state is refreshed too and the preview is
   // rebuilt. Passing null there stops the two radio handlers from calling each other back.
   if (e != null) {
     handleRb4BBHeaderActionPerformedEvent(null);
     context.setBorder(createBorder());
   }  
  }

  /**
   * Works like the two-color handler, applied to the four inner and outer color handlers.
   */
  void handleRb4BBHeaderActionPerformedEvent(ActionEvent e) throws Exception {
    if (rb4BBHeader.isSelected()) {
      bbIHi.setEnabled(true);
      bbOHi.setEnabled(true);
      bbISh.setEnabled(true);
      bbOSh.setEnabled(true);
    }
	else {
      bbIHi.setEnabled(false);
      bbOHi.setEnabled(false);
      bbISh.setEnabled(false);
      bbOSh.setEnabled(false);
    }
    if (e != null) {
      handleRb2BBHeaderActionPerformedEvent(null);
      context.setBorder(createBorder());
    }  
  }

}
