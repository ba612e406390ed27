/*
 * Edits the progress-bar attributes String, Value, Minimum, Maximum, StringPainted and
 * BorderPainted on properties, each paired with a check box that says whether it is present.
 * initialize fills the widgets from properties and from propertyCache, a cloned defaults element,
 * and then registers listeners. actionPerformed stashes and restores text-field values in
 * propertyCache as their boxes toggle. setPropertyData writes the checked values back, and
 * checkPropertyData checks the integer attributes and a non-blank String.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class ProgressEditor extends PropertyEditor 
                                implements ActionListener{
  /**
   * Each check box controls whether one attribute is written; its text field or combo is enabled
   * only while the box is checked.
   */
  JCheckBox  cbMaxValue,
             cbMinValue,
             cbPaintBorder,
             cbPaintString,
             cbString,
             cbValue;
  JComboBox  coPaintBorder,
             coPaintString;
  JTextField tfMaxValue,
             tfMinValue,
             tfString,
             tfValue;

  public ProgressEditor() {
  }

  public void initialize() throws Exception  {
    String att;
    
    cbMaxValue = (JCheckBox)gui.getComponent("cbMaxValue");
    cbMinValue = (JCheckBox)gui.getComponent("cbMinValue");
    cbPaintBorder = (JCheckBox)gui.getComponent("cbPaintBorder");
    cbPaintString = (JCheckBox)gui.getComponent("cbPaintString");
    cbString = (JCheckBox)gui.getComponent("cbString");
    cbValue = (JCheckBox)gui.getComponent("cbValue");
    coPaintBorder = (JComboBox)gui.getComponent("coPaintBorder");
    coPaintString = (JComboBox)gui.getComponent("coPaintString");
    tfMaxValue = (JTextField)gui.getComponent("tfMaxValue");
    tfMinValue = (JTextField)gui.getComponent("tfMinValue");
    tfString = (JTextField)gui.getComponent("tfString");
    tfValue = (JTextField)gui.getComponent("tfValue");

    // A clone of the activation defaults, so that values stashed by actionPerformed go into the
    // copy rather than into the defaults object.
    propertyCache = getPropertyActivationDefaults();
    propertyCache = propertyCache.cloned();
    
    // set properties to JCheckBoxes and JTextFields
    
    att = properties.getAttribute("String");
    // A present attribute, even an empty one, checks the box and fills the field; an absent one
    // leaves the field empty and disabled.
    cbString.setSelected(att != null);
    if(cbString.isSelected()) tfString.setText(att);
    tfString.setEnabled(cbString.isSelected());

    att = properties.getAttribute("Value");
    cbValue.setSelected(att != null);
    if(cbValue.isSelected()) tfValue.setText(att);
    tfValue.setEnabled(cbValue.isSelected());

    att = properties.getAttribute("StringPainted");
    cbPaintString.setSelected(att != null);
    // When StringPainted is absent, the disabled combo still shows the default from propertyCache,
    // so checking the box starts from that value.
    if(cbPaintString.isSelected())
      coPaintString.setSelectedItem(att);
    else 
       coPaintString.setSelectedItem(
                 propertyCache.getAttribute("StringPainted"));
    coPaintString.setEnabled(cbPaintString.isSelected());

    att = properties.getAttribute("Minimum");
    cbMinValue.setSelected(att != null);
    if(cbMinValue.isSelected()) tfMinValue.setText(att);
    tfMinValue.setEnabled(cbMinValue.isSelected());

    att = properties.getAttribute("Maximum");
    cbMaxValue.setSelected(att != null);
    if(cbMaxValue.isSelected()) tfMaxValue.setText(att);
    tfMaxValue.setEnabled(cbMaxValue.isSelected());

    att = properties.getAttribute("BorderPainted");
    cbPaintBorder.setSelected(att != null);
    if(cbPaintBorder.isSelected())
      coPaintBorder.setSelectedItem(att);
    else
      coPaintBorder.setSelectedItem(
                    propertyCache.getAttribute("BorderPainted"));
    coPaintBorder.setEnabled(cbPaintBorder.isSelected());

    // set Listeners
    cbMaxValue.addActionListener(this);
    cbMinValue.addActionListener(this);
    cbPaintBorder.addActionListener(this);
    cbPaintString.addActionListener(this);
    cbString.addActionListener(this);
    cbValue.addActionListener(this);
    // Combo listeners are added after setSelectedItem above, because that call fires action events
    // on a JComboBox and would otherwise trigger actionPerformed while the form is being filled.
    coPaintBorder.addActionListener(this);
    coPaintString.addActionListener(this);

    tfMaxValue.addKeyListener(this);
    tfMinValue.addKeyListener(this);
    tfString.addKeyListener(this);
    tfValue.addKeyListener(this);
  }
   
  /**
   * Removes all six attributes first, so unchecked boxes leave nothing behind, then writes each
   * checked one: text fields trimmed, combos via the selected item's toString. For example,
   * Minimum " 0 " is stored as "0".
   */
  public void setPropertyData() throws Exception {
    properties.removeAttribute("String");
    properties.removeAttribute("Value");
    properties.removeAttribute("StringPainted");
    properties.removeAttribute("Minimum");
    properties.removeAttribute("Maximum");
    properties.removeAttribute("BorderPainted");

    if(cbString.isSelected() == true) 
      properties.setAttribute("String", 
            tfString.getText().toString().trim());

    if(cbValue.isSelected() == true) 
      properties.setAttribute("Value", 
            tfValue.getText().toString().trim());

    if(cbPaintString.isSelected() == true) 
      properties.setAttribute("StringPainted", 
         coPaintString.getSelectedItem().toString());

    if(cbMinValue.isSelected() == true) 
      properties.setAttribute("Minimum", 
        tfMinValue.getText().toString().trim());

    if(cbMaxValue.isSelected() == true) 
      properties.setAttribute("Maximum", 
        tfMaxValue.getText().toString().trim());

    if(cbPaintBorder.isSelected() == true) 
      properties.setAttribute("BorderPainted", 
         coPaintBorder.getSelectedItem().toString());
  }

  /**
   * msg is set before each integer parse so the catch can name the attribute. For example, a
   * Maximum of "1o0" gives "Property Progress Stop-Value is no valid Integer". The integer checks
   * run before the blank-String check, so when both are wrong the integer message is reported.
   */
  public void checkPropertyData() throws Exception {
	String methodName = "checkPropertyData",
		att,
		msg = null;
	try {
	  att = properties.getAttribute("Value");
	  if(att != null) {
		  msg = "Progress-Value";
	    getIntString(properties.getAttribute("Value"),
					     true);
	  }		 
	  att = properties.getAttribute("Minimum");
	  if(att != null) {
		  msg = "Progress Start-Value";
          getIntString(properties.getAttribute("Minimum"),
                           true);
	  }		 
      att = properties.getAttribute("Maximum");
      if(att != null) {
	    msg = "Progress Stop-Value";
        getIntString(properties.getAttribute("Maximum"),
                       true);
      }		 
	  att = properties.getAttribute("String");
	  if(( att != null) && (att.trim().length() == 0)) 
        throw ideEditException(methodName,
                                "Property String not set.");
	}
	catch(NumberFormatException x) {
	  throw ideEditException(methodName, 
                             new StringBuffer("Property ").append(msg).append(
                                 " is no valid Integer").toString());
	}
  }

  /**
   * The tests are separate ifs rather than else-ifs, but each widget is a distinct object, so at
   * most one branch matches. Combo changes match none of them and go straight to
   * propertyDataChanged.
   */
  public void actionPerformed(ActionEvent e) {
    Object    source;

    try {
      source = e.getSource();
      if(source.equals(cbString))  {
        if(cbString.isSelected())
          tfString.setText(propertyCache.getAttribute("String"));
        else {
          propertyCache.setAttribute("String", tfString.getText());
          tfString.setText(null);
        }
        tfString.setEnabled(cbString.isSelected());
      }
      if(source.equals(cbValue))  {
        if(cbValue.isSelected())
          tfValue.setText(propertyCache.getAttribute("Value"));
        else {
          propertyCache.setAttribute("Value", tfValue.getText());
          tfValue.setText(null);
        }
        tfValue.setEnabled(cbValue.isSelected());
      }
      if(source.equals(cbPaintString)) {
        coPaintString.setEnabled(cbPaintString.isSelected());
      }
      if(source.equals(cbMinValue)) {
        if(cbMinValue.isSelected())
          tfMinValue.setText(propertyCache.getAttribute("Minimum"));
        else {
          propertyCache.setAttribute("Minimum", tfMinValue.getText());
          tfMinValue.setText(null);
        }
        tfMinValue.setEnabled(cbMinValue.isSelected());
      }
      if(source.equals(cbMaxValue)) {
        if(cbMaxValue.isSelected())
          tfMaxValue.setText(propertyCache.getAttribute("Maximum"));
        else {
          propertyCache.setAttribute("Maximum", tfMaxValue.getText());
          tfMaxValue.setText(null);
        }
        tfMaxValue.setEnabled(cbMaxValue.isSelected());
      }
      if(source.equals(cbPaintBorder)) {
        coPaintBorder.setEnabled(cbPaintBorder.isSelected());
      }
      propertyDataChanged();
    }
    catch(Exception x) { protocolException(x, 
                                  "ProgressEditor",
                                  "actionPerformed"); }
  }

  /**
   * tfString is passed to the inherited keyTyped and every other field to handleIntKeyTypedEvent;
   * this method itself makes no propertyDataChanged call.
   */
  public void keyTyped(KeyEvent e) {
    Object  source;

    try {
      source = e.getSource();
      if(source.equals(tfString)) super.keyTyped(e);
      else handleIntKeyTypedEvent(e);
    }
    catch(Exception x) { protocolException(x, 
                                "ProgressEditor",
                                "keyTyped"); }
  }

}
