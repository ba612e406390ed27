/*
 * Edits five label properties held in the inherited properties element: Text, HorizontalAlignment,
 * VerticalAlignment, HorizontalTextPosition and VerticalTextPosition. Each property has a checkbox
 * that decides whether it is written at all. initialize must run first: it looks up the named
 * widgets, seeds propertyCache with activation defaults, loads the current values into the widgets
 * and only then registers listeners. setPropertyData copies the ticked widgets back into
 * properties, and checkPropertyData rejects a blank Text. actionPerformed enables or disables
 * widgets as checkboxes change and swaps the label text with the cache.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import speed.util.XMLElement;

// JLabel Editor Class
// ====================================================
public class LabelEditor extends PropertyEditor implements ActionListener {

  /**
   * Each checkbox marks whether its property is written; the matching combo box or text field
   * holds the value and is enabled only while the checkbox is selected.
   */
  JCheckBox     cbHAlign;
  JCheckBox     cbHTextPos;
  JCheckBox     cbLabelText;
  JCheckBox     cbVAlign;
  JCheckBox     cbVTextPos;
  JComboBox     coHAlign;
  JComboBox     coHTextPos;
  JComboBox     coVAlign;
  JComboBox     coVTextPos;
  JTextField    tfLabelText;

// ----------------------------------------------------
public void initialize() throws Exception {
  String  att;

  // get subcomponents by name
  cbHAlign    = (JCheckBox)   gui.getComponent("cbHAlign");
  cbHTextPos  = (JCheckBox)   gui.getComponent("cbHTextPos");
  cbLabelText = (JCheckBox)   gui.getComponent("cbLabelText");
  cbVAlign    = (JCheckBox)   gui.getComponent("cbVAlign");
  cbVTextPos  = (JCheckBox)   gui.getComponent("cbVTextPos");
  coHAlign    = (JComboBox)   gui.getComponent("coHAlign");
  coHTextPos  = (JComboBox)   gui.getComponent("coHTextPos");
  coVAlign    = (JComboBox)   gui.getComponent("coVAlign");
  coVTextPos  = (JComboBox)   gui.getComponent("coVTextPos");
  tfLabelText = (JTextField)  gui.getComponent("tfLabelText");

  // setup the ComponentPropertyCache || JLabel properties ||
  // ===============================
  propertyCache = new XMLElement("PropertyCache");

  // get the default values for the JLabel Properties
  propertyCache.setAttribute(
      "Text", getPropertyActivationDefaults().getAttribute("Text", true));
  propertyCache.setAttribute(
      "HorizontalAlignment",
      getPropertyActivationDefaults().getAttribute("HorizontalAlignment", true));
  propertyCache.setAttribute(
      "VerticalAlignment",
      getPropertyActivationDefaults().getAttribute("VerticalAlignment", true));
  propertyCache.setAttribute(
      "HorizontalTextPosition",
      getPropertyActivationDefaults().getAttribute("HorizontalTextPosition", true));
  propertyCache.setAttribute(
      "VerticalTextPosition",
      getPropertyActivationDefaults().getAttribute("VerticalTextPosition", true));

  // get the \"Text\" Property...
  att = properties.getAttribute("Text");
  // A property counts as active exactly when properties carries the attribute, so an attribute
  // holding an empty string still ticks the checkbox and shows empty text.
  cbLabelText.setSelected(att != null);
  if (cbLabelText.isSelected()) {
    tfLabelText.setText(att);
  }
  else
  { tfLabelText.setEnabled(false);
  }

  // get the \"HorizontalAlignment\" Property...
  att = properties.getAttribute("HorizontalAlignment");
  cbHAlign.setSelected(att != null);
  // When the attribute is absent the combo still shows the default from propertyCache, so ticking
  // the checkbox later starts from that default; the same pattern repeats for the other three
  // combos.
  if (cbHAlign.isSelected()) {
    coHAlign.setSelectedItem(att);
  }
  else
  { coHAlign.setSelectedItem(propertyCache.getAttribute("HorizontalAlignment", true));
    coHAlign.setEnabled(false);
  }

  // get the \"VerticalAlignment\" Property...
  att = properties.getAttribute("VerticalAlignment");
  cbVAlign.setSelected(att != null);
  if (cbVAlign.isSelected()) {
    coVAlign.setSelectedItem(att);
  }
  else
  { coVAlign.setSelectedItem(propertyCache.getAttribute("VerticalAlignment", true));
    coVAlign.setEnabled(false);
  }

  // get the \"HorizontalTextPosition\" Property...
  att = properties.getAttribute("HorizontalTextPosition");
  cbHTextPos.setSelected(att != null);
  if (cbHTextPos.isSelected()) {
    coHTextPos.setSelectedItem(att);
  }
  else
  { coHTextPos.setSelectedItem(propertyCache.getAttribute("HorizontalTextPosition", true));
    coHTextPos.setEnabled(false);
  }

  // get the \"VerticalTextPosition\" Property...
  att = properties.getAttribute("VerticalTextPosition");
  cbVTextPos.setSelected(att != null);
  if (cbVTextPos.isSelected()) {
    coVTextPos.setSelectedItem(att);
  }
  else
  { coVTextPos.setSelectedItem(propertyCache.getAttribute("VerticalTextPosition", true));
    coVTextPos.setEnabled(false);
  }

  // add the listeners (...after setting properties!)
  cbHAlign.addActionListener(this);
  cbHTextPos.addActionListener(this);
  cbLabelText.addActionListener(this);
  cbVAlign.addActionListener(this);
  cbVTextPos.addActionListener(this);
  coHAlign.addActionListener(this);
  coHTextPos.addActionListener(this);
  coVAlign.addActionListener(this);
  coVTextPos.addActionListener(this);

  // The text field gets only a key listener; this is accepted as a KeyListener through
  // PropertyEditor, since keyTyped is not overridden in this class.
  tfLabelText.addKeyListener(this);
}

// ----------------------------------------------------
public void setPropertyData() throws Exception {

  // remove JLabel properties from JContainer properties
  properties.removeAttribute("Text");
  // Clearing all five first means a property whose checkbox is now unticked disappears from
  // properties instead of keeping its old value.
  properties.removeAttribute("HorizontalAlignment");
  properties.removeAttribute("VerticalAlignment");
  properties.removeAttribute("HorizontalTextPosition");
  properties.removeAttribute("VerticalTextPosition");

  // set the actual properties (unselected properties are dropped)
  if (cbLabelText.isSelected()) {
    // Text is written untrimmed, so surrounding spaces are kept; checkPropertyData judges
    // emptiness on the trimmed value.
    properties.setAttribute("Text", tfLabelText.getText());
  }
  if (cbHAlign.isSelected()) {
    properties.setAttribute("HorizontalAlignment",
      coHAlign.getSelectedItem().toString());
  }
  if (cbVAlign.isSelected()) {
    properties.setAttribute("VerticalAlignment",
      coVAlign.getSelectedItem().toString());
  }
  if (cbHTextPos.isSelected()) {
    properties.setAttribute("HorizontalTextPosition",
      coHTextPos.getSelectedItem().toString());
  }
  if (cbVTextPos.isSelected()) {
    properties.setAttribute("VerticalTextPosition",
      coVTextPos.getSelectedItem().toString());
  }
}

// ----------------------------------------------------
public void checkPropertyData() throws Exception
{
  String methodName   = "checkPropertyData";
  String propertyName = "\"JLabel-Text\"";
  String attribute;

  // check for Property "Text"
  attribute = properties.getAttribute("Text");
  // Only a present attribute is checked: an unticked Text is absent after setPropertyData and
  // passes, while a ticked field holding only spaces, e.g. "  ", trims to length 0 and raises the
  // edit exception.
  if (attribute != null) {
    // "Text" is enabled
    if (attribute.trim().length() == 0) {
      throw ideEditException(methodName, new StringBuffer(
        "Property ").append(propertyName).append(" not set").toString());
    }
  }
}

/**
 * ActionListener implementation.
 * handle user selections from checkboxes
 */
public void actionPerformed(ActionEvent e) {
  Object  component;

  try {
    component = e.getSource();
    // Sources are compared with equals against each checkbox; combo selection events match no
    // branch and only reach propertyDataChanged below.
    if (component.equals(cbLabelText)) {
      // enable/disable the Text JTextField
      if (cbLabelText.isSelected()) {
        // Turning Text on restores the cached text, which is the activation default until the user
        // has once turned it off; turning it off first stores the typed text so a later re-enable
        // gives it back.
        tfLabelText.setText(propertyCache.getAttribute("Text"));
      }
      else
      { propertyCache.setAttribute("Text", tfLabelText.getText());
        tfLabelText.setText(null);
      }
      tfLabelText.setEnabled(cbLabelText.isSelected());
    }
    else
    if (component.equals(cbHAlign)) {
      // enable/disable the coHAlign JComboBox
      coHAlign.setEnabled(cbHAlign.isSelected());
    }
    else
    if (component.equals(cbHTextPos)) {
      // enable/disable the coHTextPos JComboBox
      coHTextPos.setEnabled(cbHTextPos.isSelected());
    }
    else
    if (component.equals(cbVAlign)) {
      // enable/disable the coVAlign JComboBox
      coVAlign.setEnabled(cbVAlign.isSelected());
    }
    else
    if (component.equals(cbVTextPos)) {
      // enable/disable the coVTextPos JComboBox
      coVTextPos.setEnabled(cbVTextPos.isSelected());
    }
    // property data changed (check input and notify parent panel)
    propertyDataChanged();
  } catch(Exception ex) { protocolException(ex, "LabelEditor", "actionPerformed"); }
}

}
