/*
 * Edits two optional child elements of the property element, Size and PreferredSize, each holding
 * DimX and DimY attributes, through one check box and two text fields per element. initialize
 * takes each existing element as its cache, or falls back to a clone of the activation defaults,
 * and sets the box and fields to match. Toggling a box moves values between its cache and its
 * fields. setPropertyData writes a cache back only while its box is checked, and checkPropertyData
 * tests the stored attributes as integers. initialize must run before the other methods, which use
 * the components it looks up.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import speed.util.XMLElement;

public class SizePreferredEditor extends PropertyEditor implements ActionListener
{
     JCheckBox  cbPreferred;
     JCheckBox  cbSize;
     JTextField tfPreferredDimX;
     JTextField tfPreferredDimY;
     JTextField tfSizeDimX;
     JTextField tfSizeDimY;

     /**
      * Keeps the Size values while the Size box is off, so unchecking and rechecking brings back
      * what was typed; each setSizeCache call replaces it with a new element.
      */
     private XMLElement sizeCache;
     private XMLElement sizePreferredCache;
public void initialize() throws Exception{
        cbPreferred=(JCheckBox)gui.getComponent("cbPreferred");
        cbSize=(JCheckBox)gui.getComponent("cbSize");
        tfPreferredDimX=(JTextField)gui.getComponent("tfPreferredDimX");
        tfPreferredDimY=(JTextField)gui.getComponent("tfPreferredDimY");
        tfSizeDimX=(JTextField)gui.getComponent("tfSizeDimX");
        tfSizeDimY=(JTextField)gui.getComponent("tfSizeDimY");
        // A PreferredSize element already in properties starts with its box checked and its fields
        // filled from that element.
        sizePreferredCache=properties.getElement("PreferredSize");
        if (sizePreferredCache==null)
        {
           
           cbPreferred.setSelected(false);
           enableSizePreferredProperties(false);
           // Assigned after the disabling call because that call builds a cache from the current
           // field text; replacing it here means a later check shows the activation defaults
           // instead.
           sizePreferredCache=getInitializedPreferredSizeCache();
        }
        else
        {
           cbPreferred.setSelected(true);
           enableSizePreferredProperties(true);
        }
        sizeCache=properties.getElement("Size");
        if (sizeCache==null)
        {
           
           cbSize.setSelected(false);
           enableSizeProperties(false);
           sizeCache=getInitializedSizeCache();
        }
        else
        {
           cbSize.setSelected(true);
           enableSizeProperties(true);
        }
        // Listeners are registered only after the boxes and fields are set, so the setup above
        // does not reach actionPerformed.
        cbPreferred.addActionListener(this);
        cbSize.addActionListener(this);
        tfPreferredDimX.addKeyListener(this);
        tfPreferredDimY.addKeyListener(this);
        tfSizeDimX.addKeyListener(this);
        tfSizeDimY.addKeyListener(this);       
  }
private XMLElement getInitializedSizeCache() throws Exception{
        return getPropertyActivationDefaults().getElement("Size",true).cloned();
}
private XMLElement getInitializedPreferredSizeCache() throws Exception{
        return getPropertyActivationDefaults().getElement("PreferredSize",true).cloned();
}
public void setPropertyData() throws Exception{
        // The old element is removed in every case, so an unchecked box leaves no PreferredSize
        // and a checked one is replaced rather than kept next to a second copy.
        properties.removeElement("PreferredSize");
        if (cbPreferred.isSelected())
        {
           // The cache is rebuilt from the fields just before it is stored, so the element matches
           // the current text, with blanks written as "0".
           setSizePreferredCache();
           properties.addElement(sizePreferredCache);
        }
        properties.removeElement("Size");
        if (cbSize.isSelected())
        {
           setSizeCache();
           properties.addElement(sizeCache);
        }
}
public void checkPropertyData() throws Exception{
        final String methodName="checkPropertyData";
        String propertyName;
        // Reads the attributes from properties, not from the text fields, so it tests what
        // setPropertyData stored.
        XMLElement sizeXML=properties.getElement("Size");
        if (sizeXML!=null)
        {
           // propertyName is set before each parse so the catch block can name the failing
           // attribute; for DimX "12" and DimY "1a" the message is "Size-Property DimY is no valid
           // Integer".
           propertyName=null;
           try
           {
              propertyName="DimX";
              getIntString(sizeXML.getAttribute(propertyName),true);
              propertyName="DimY";
              getIntString(sizeXML.getAttribute(propertyName),true);
           }
           catch(NumberFormatException ex)
           {
              throw ideEditException(methodName,
                    new StringBuffer("Size-Property ").append(propertyName).append(" is no valid Integer").toString());
           }
        }

        sizeXML=properties.getElement("PreferredSize");
        if (sizeXML!=null)
        {
           propertyName=null;
           try
           {
              propertyName="DimX";
              getIntString(sizeXML.getAttribute(propertyName),true);
              propertyName="DimY";
              getIntString(sizeXML.getAttribute(propertyName),true);
           }
           catch(NumberFormatException ex)
           {
              throw ideEditException(methodName,
                    new StringBuffer("Size-Preferred-Property ").append(propertyName).append(" is no valid Integer").toString());
           }
        }
}
private void enableSizeProperties(boolean enable) throws Exception{
        tfSizeDimX.setEnabled(enable);
        tfSizeDimY.setEnabled(enable);
        if (enable)
        {
           tfSizeDimX.setText(sizeCache.getAttribute("DimX"));
           tfSizeDimY.setText(sizeCache.getAttribute("DimY"));
        }
        else
        {
           // The field text is saved into the cache before the fields are cleared, so rechecking
           // the box restores the same numbers.
           setSizeCache();
           tfSizeDimX.setText(null);
           tfSizeDimY.setText(null);
        }
}
private void enableSizePreferredProperties(boolean enable) throws Exception{
        tfPreferredDimX.setEnabled(enable);
        tfPreferredDimY.setEnabled(enable);
        if (enable)
        {
           tfPreferredDimX.setText(sizePreferredCache.getAttribute("DimX"));
           tfPreferredDimY.setText(sizePreferredCache.getAttribute("DimY"));
        }
        else
        {
           setSizePreferredCache();
           tfPreferredDimX.setText(null);
           tfPreferredDimY.setText(null);
        }
}
private void setSizeCache() throws Exception{
        sizeCache=new XMLElement("Size");
        String property=tfSizeDimX.getText();
        // An empty field is stored as "0" and the field is set to "0" too, so the shown text
        // matches the stored value; DimX blank and DimY "40" give DimX="0", DimY="40".
        if (property!=null && property.length()>0)
        {
           sizeCache.setAttribute("DimX",property);
        }
        else
        {
           sizeCache.setAttribute("DimX","0");
           tfSizeDimX.setText("0");
        }
        property=tfSizeDimY.getText();
        if (property!=null && property.length()>0)
        {
           sizeCache.setAttribute("DimY",property);
        }
        else
        {
           sizeCache.setAttribute("DimY","0");
           tfSizeDimY.setText("0");
        }
}
private void setSizePreferredCache() throws Exception{
        sizePreferredCache=new XMLElement("PreferredSize");
        String property=tfPreferredDimX.getText();
        if (property!=null && property.length()>0)
        {
           sizePreferredCache.setAttribute("DimX",property);
        }
        else
        {
           sizePreferredCache.setAttribute("DimX","0");
           tfPreferredDimX.setText("0");
        }
        property=tfPreferredDimY.getText();
        if (property!=null && property.length()>0)
        {
           sizePreferredCache.setAttribute("DimY",property);
        }
        else
        {
           sizePreferredCache.setAttribute("DimY","0");
           tfPreferredDimY.setText("0");
        }
}
/** Invoked when an item changes*/

public void actionPerformed(ActionEvent e) {
    try {
      Object component=e.getSource();
      // Each branch switches the matching fields on or off and then reports the change; events
      // from other sources make no call.
      if (component.equals(cbSize)) {
          enableSizeProperties(cbSize.isSelected());
          propertyDataChanged();
      }

      if (component.equals(cbPreferred)) {
          enableSizePreferredProperties(cbPreferred.isSelected());
          propertyDataChanged();
      }
    } catch (Exception ex) {
      protocolException(ex,"SizePreferredEditor","actionPerformed");
    }
} 
/** Invoked when a key has been typed.*/
public void keyTyped(KeyEvent e)
{
    try {
       Object component=e.getSource();
       // All four dimension fields share the same key filter; keys from other sources are ignored.
       if (component.equals(tfSizeDimX) || component.equals(tfSizeDimY)
          || component.equals(tfPreferredDimX) || component.equals(tfPreferredDimY))
          handleAbsIntKeyTypedEvent(e);
    } catch (Exception ex) {
      protocolException(ex,"SizePreferredEditor","keyTyped");
    }
}
}
