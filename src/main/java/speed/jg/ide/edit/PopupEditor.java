/*
 * Edits the popup-menu properties of an XML element (Label, Size, RelLocation, BorderPainted)
 * through check boxes paired with text fields or a combo box. initialize looks up the widgets by
 * name, fills them from properties, keeps a cloned defaults element in propertyCache, and only
 * then registers the listeners. While the form is open, actionPerformed moves field text between a
 * widget and propertyCache as its check box is toggled. setPropertyData rewrites properties from
 * the checked widgets, and checkPropertyData validates properties, so it only sees form values
 * once setPropertyData has run.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import speed.util.XMLElement;

public class PopupEditor extends PropertyEditor 
                              implements ActionListener {
  /**
   * A checked box means its property is present in properties; an unchecked box means the
   * attribute or element is left out and its input widget is disabled.
   */
  JCheckBox    cbPopupLabel,
               cbPopupLocation,
               cbPopupPaintBorder,
               cbPopupSize;
  JComboBox    coPopupPaintBorder;
  JTextField   tfPopupLabel,
               tfPopupLocationPosX,
               tfPopupLocationPosY,
               tfPopupSizeDimX,
               tfPopupSizeDimY;

  public PopupEditor() {
  }
  
  /**
   * Needs gui and properties set before it runs, since every widget comes from gui by name and
   * every initial value from properties.
   */
  public void initialize() throws Exception {
    XMLElement  size, location;
    String      att;

    cbPopupLabel = (JCheckBox)gui.getComponent("cbPopupLabel");
    cbPopupLocation = (JCheckBox)gui.getComponent("cbPopupLocation");
    cbPopupPaintBorder = (JCheckBox)gui.getComponent("cbPopupPaintBorder");
    cbPopupSize = (JCheckBox)gui.getComponent("cbPopupSize");
    coPopupPaintBorder = (JComboBox)gui.getComponent("coPopupPaintBorder");
    tfPopupLabel = (JTextField)gui.getComponent("tfPopupLabel");
    tfPopupLocationPosX = (JTextField)gui.getComponent("tfPopupLocationPosX");
    tfPopupLocationPosY = (JTextField)gui.getComponent("tfPopupLocationPosY");
    tfPopupSizeDimX = (JTextField)gui.getComponent("tfPopupSizeDimX");
    tfPopupSizeDimY = (JTextField)gui.getComponent("tfPopupSizeDimY");
    
    // propertyCache holds a clone of the activation defaults; actionPerformed writes stashed field
    // text into it, so those writes land in the clone rather than in the defaults object.
    propertyCache = getPropertyActivationDefaults();
    propertyCache = propertyCache.cloned();
    
    // set properties to JCheckBoxes and JTextFields
    
    att = properties.getAttribute("Label");
    // A Label attribute that is present, even an empty one, checks the box; the text field is
    // enabled only while the box is checked.
    cbPopupLabel.setSelected(att != null);
    if(att != null) tfPopupLabel.setText(att);
    tfPopupLabel.setEnabled(cbPopupLabel.isSelected());

    size = properties.getElement("Size");
    cbPopupSize.setSelected(size != null);
    // With no Size element the dimension fields stay empty and disabled; otherwise both DimX and
    // DimY are read from the element.
    if(size == null) {
      tfPopupSizeDimX.setEnabled(false);
      tfPopupSizeDimY.setEnabled(false);
    }
    else {
      tfPopupSizeDimX.setText(
                  size.getAttribute("DimX", true));
      tfPopupSizeDimY.setText(
                  size.getAttribute("DimY", true));
    }

    att = properties.getAttribute("BorderPainted");
    cbPopupPaintBorder.setSelected(att != null);
    coPopupPaintBorder.setEnabled(att != null);
    // When BorderPainted is absent, the combo shows the default from propertyCache but stays
    // disabled, so checking the box later starts from that default.
    if(att == null)
      coPopupPaintBorder.setSelectedItem(
                     propertyCache.getAttribute("BorderPainted", true));
    else 
      coPopupPaintBorder.setSelectedItem(att);

    location = properties.getElement("RelLocation");
    cbPopupLocation.setSelected(location != null);

    // RelLocation follows the same pattern as Size: absent means empty, disabled position fields.
    if(location == null) {
      tfPopupLocationPosX.setEnabled(false);
      tfPopupLocationPosY.setEnabled(false);
    }
    else {
      tfPopupLocationPosX.setText(
            location.getAttribute("PosX", true));
      tfPopupLocationPosY.setText(
            location.getAttribute("PosY", true));
    }
    // set Listeners
    cbPopupLabel.addActionListener(this);
    cbPopupLocation.addActionListener(this);
    cbPopupPaintBorder.addActionListener(this);
    cbPopupSize.addActionListener(this);
    
    // This listener is added after setSelectedItem, which fires action events on a JComboBox, so
    // filling the form does not call actionPerformed or propertyDataChanged.
    coPopupPaintBorder.addActionListener(this);
    
    // The key events from these fields are handled by keyTyped below.
    tfPopupLabel.addKeyListener(this);
    tfPopupLocationPosX.addKeyListener(this);
    tfPopupLocationPosY.addKeyListener(this);
    tfPopupSizeDimX.addKeyListener(this);
    tfPopupSizeDimY.addKeyListener(this);
  }

  /**
   * Removes all four popup entries first, so an unchecked box leaves its property absent rather
   * than keeping a stale value, then re-adds each checked one with trimmed text. For example, Size
   * checked with DimX " 120 " and DimY "40" gives a Size child with DimX="120" and DimY="40".
   */
  public void setPropertyData() throws Exception {
    XMLElement  size, location;
    String      att;
    
    properties.removeElement("Size");
    properties.removeElement("RelLocation");
    properties.removeAttribute("Label");
    properties.removeAttribute("BorderPainted");
    
    if(cbPopupSize.isSelected() == true) {
      size = new XMLElement("Size");
      size.setAttribute("DimX", tfPopupSizeDimX.getText().trim());
      size.setAttribute("DimY", tfPopupSizeDimY.getText().trim());
      properties.addElement(size);
    }

    if(cbPopupLocation.isSelected() == true) {
      location = new XMLElement("RelLocation");
      location.setAttribute("PosX", tfPopupLocationPosX.getText().trim());
      location.setAttribute("PosY", tfPopupLocationPosY.getText().trim());
      properties.addElement(location);
    }

    if(cbPopupLabel.isSelected() == true) 
      properties.setAttribute("Label", tfPopupLabel.getText().trim());

    if(cbPopupPaintBorder.isSelected() == true) {
      att = coPopupPaintBorder.getSelectedItem().toString();
      properties.setAttribute("BorderPainted", att);
    }
  }

  /**
   * Rejects a Label that trims to empty, requires Size DimX and DimY to pass getIntString and
   * checkNegativeInt, and requires RelLocation PosX and PosY to pass getIntString. propertyName is
   * set before each check so the catch can name the failing attribute: a DimY of "abc" produces a
   * message combining the Size element's name with DimY.
   */
  public void checkPropertyData() throws Exception {
    String methodName = "checkPropertyData",
    att, propertyName = 
      new StringBuffer("\"PopupMenu-").append("Label\"").toString();
    XMLElement  element;
	
    att = properties.getAttribute("Label");	
    if((att != null) && (att.trim().length() == 0)) 
          throw ideEditException(methodName,
            new StringBuffer("Property ").append(propertyName).append(" not set").toString());

    element = properties.getElement("Size");
    
	try {
		if(element != null) {
        propertyName = "DimX";
        att = element.getAttribute(propertyName);
        if(att != null) getIntString(element.getAttribute(propertyName), true);
        checkNegativeInt(propertyName, 
                    element.getIntAttribute(propertyName, true));
        propertyName = "DimY";
        att = element.getAttribute(propertyName);
        if(att != null) getIntString(element.getAttribute(propertyName), true);
        checkNegativeInt(propertyName, 
                    element.getIntAttribute(propertyName, true));
      }

      // element is reassigned here, so a parse failure under RelLocation puts that element's name
      // in the message built by the catch.
      element = properties.getElement("RelLocation");
      if(element != null) {
        propertyName = "PosX";
        att = element.getAttribute(propertyName);
        if(att != null) getIntString(element.getAttribute(propertyName), true);
        propertyName = "PosY";
        att = element.getAttribute(propertyName);
        if(att != null) getIntString(element.getAttribute(propertyName), true);
      }
	}
	catch(NumberFormatException x) {
	  throw ideEditException(methodName,
        new StringBuffer(String.valueOf(element.getName())).append("-Property ").
           append(propertyName).append(" is invalid").toString());
	}
  }

  /**
   * Unchecking a box stores the field's current text under the same key in propertyCache and
   * blanks the field; checking it again restores the text from there. For example, Label "File"
   * unchecked and then rechecked shows "File" again. Exceptions are passed to protocolException
   * instead of leaving the event handler.
   */
  public void actionPerformed(ActionEvent e) {
    Object    source;
    XMLElement  size, location;
    try {
      source = e.getSource();
      if(source.equals(cbPopupLabel)) {
        if(cbPopupLabel.isSelected())
          tfPopupLabel.setText(propertyCache.getAttribute("Label"));
        else {
          propertyCache.setAttribute("Label", tfPopupLabel.getText());
          tfPopupLabel.setText(null);
        }
        tfPopupLabel.setEnabled(cbPopupLabel.isSelected());
      }
      else if(source.equals(cbPopupLocation)) {
        // location and size are taken from propertyCache, the clone made in initialize, so stashed
        // positions and dimensions persist only while this editor is open.
        location = propertyCache.getElement("RelLocation", true);
        if(cbPopupLocation.isSelected()) {
          tfPopupLocationPosX.setText(location.getAttribute("PosX"));
          tfPopupLocationPosY.setText(location.getAttribute("PosY"));
        }
        else {
          location.setAttribute("PosX", tfPopupLocationPosX.getText());
          location.setAttribute("PosY", tfPopupLocationPosY.getText());
          tfPopupLocationPosX.setText(null);
          tfPopupLocationPosY.setText(null);
        }
        tfPopupLocationPosX.setEnabled(cbPopupLocation.isSelected());
        tfPopupLocationPosY.setEnabled(cbPopupLocation.isSelected());
      }
      else if(source.equals(cbPopupPaintBorder)) {
        // The combo's selection is not stashed; disabling it keeps whatever item was selected.
        coPopupPaintBorder.setEnabled(cbPopupPaintBorder.isSelected());
      }
      else if(source.equals(cbPopupSize)) {
        size = propertyCache.getElement("Size", true);
        if(cbPopupSize.isSelected()) {
          tfPopupSizeDimX.setText(size.getAttribute("DimX"));
          tfPopupSizeDimY.setText(size.getAttribute("DimY"));
        }
        else {
          size.setAttribute("DimX", tfPopupSizeDimX.getText());
          size.setAttribute("DimY", tfPopupSizeDimY.getText());
          tfPopupSizeDimX.setText(null);
          tfPopupSizeDimY.setText(null);
        }
        tfPopupSizeDimX.setEnabled(cbPopupSize.isSelected());
        tfPopupSizeDimY.setEnabled(cbPopupSize.isSelected());
      }
      else if(source.equals(coPopupPaintBorder)) {
      }
      // Reached for every source, including the combo's empty branch, so any action marks the data
      // as changed.
      propertyDataChanged();
    }
    catch(Exception x) { protocolException(x, 
                     "PopupEditor", "actionPerformed"); }
  }

  /**
   * Size fields are filtered by handleAbsIntKeyTypedEvent and location fields by
   * handleIntKeyTypedEvent; label keystrokes pass unfiltered, and every keystroke ends in
   * propertyDataChanged.
   */
  public void keyTyped(KeyEvent e) {
    Object     source;

    try {
    	source = e.getSource();
			if(source.equals(tfPopupSizeDimX) ||
				 source.equals(tfPopupSizeDimY))
			  handleAbsIntKeyTypedEvent(e);
		  else if(source.equals(tfPopupLocationPosX) ||
				 		source.equals(tfPopupLocationPosY))
			  handleIntKeyTypedEvent(e);
  	  propertyDataChanged();
    }
	  catch(Exception x) { protocolException(x, "PopupEditor", 
                                          "keyTyped"); }
  }


}
