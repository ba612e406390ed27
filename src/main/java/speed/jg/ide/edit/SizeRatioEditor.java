/*
 * Edits one optional child element, PreferredSizeFraction, whose six optional attributes MulX,
 * DivX, MulY, DivY, PlusX and PlusY come from six text fields that a single check box enables.
 * initialize takes the existing element as the cache, or a new element with no attributes, and
 * sets the fields from the box state. Unchecking saves the field text into the cache before
 * clearing the fields. setPropertyData rebuilds the cache from the fields and stores it only while
 * the box is checked, and checkPropertyData tests each attribute that is present as an integer.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import speed.util.XMLElement;

public class SizeRatioEditor extends PropertyEditor implements ActionListener
{

     JCheckBox cbSizeRatio; 
     JTextField tfDivX;
     JTextField tfDivY;
     JTextField tfMulX;
     JTextField tfMulY;
     JTextField tfPlusX;
     JTextField tfPlusY;

     /**
      * Keeps the fraction values while the box is off; a missing element starts as an element with
      * no attributes, not as a copy of any defaults.
      */
     private XMLElement sizeRatioCache;
public void initialize() throws Exception{
        cbSizeRatio=(JCheckBox)gui.getComponent("cbSizeRatio");
        tfDivX=(JTextField)gui.getComponent("tfDivX");
        tfDivY=(JTextField)gui.getComponent("tfDivY");
        tfMulX=(JTextField)gui.getComponent("tfMulX");
        tfMulY=(JTextField)gui.getComponent("tfMulY");
        tfPlusX=(JTextField)gui.getComponent("tfPlusX");
        tfPlusY=(JTextField)gui.getComponent("tfPlusY");
        sizeRatioCache=properties.getElement("PreferredSizeFraction");
        if (sizeRatioCache==null)
        {
           sizeRatioCache=new XMLElement("PreferredSizeFraction");
           cbSizeRatio.setSelected(false);
        }
        else
        {
           cbSizeRatio.setSelected(true);
        }
        // Called in both cases after the box is set, so the fields either show the cached
        // attributes or are disabled and blank.
        enableProperties(cbSizeRatio.isSelected());
        cbSizeRatio.addActionListener(this);
        tfDivX.addKeyListener(this);
        tfDivY.addKeyListener(this);
        tfMulX.addKeyListener(this);
        tfMulY.addKeyListener(this);
        tfPlusX.addKeyListener(this);
        tfPlusY.addKeyListener(this);
        
  }
public void setPropertyData() throws Exception{
        // Removing first means an unchecked box leaves no PreferredSizeFraction element at all.
        properties.removeElement("PreferredSizeFraction");
        if (cbSizeRatio.isSelected())
        {
           setSizeRatioCache();
           properties.addElement(sizeRatioCache);
        }
}
public void checkPropertyData() throws Exception{
        final String methodName="checkPropertyData";
        String propertyName;
        XMLElement sizeElement=properties.getElement("PreferredSizeFraction");
        if (sizeElement!=null)
        {
           // Each attribute is parsed only when present, because setSizeRatioCache leaves blank
           // fields out; propertyName tracks the step, so a bad DivY gives "SizeRatio-Property
           // DivY is no valid Integer".
           propertyName=null;
           try
           {
              String property;
              propertyName="MulX";
              property=sizeElement.getAttribute(propertyName);
              if (property!=null)
                 getIntString(sizeElement.getAttribute(propertyName),true);
              propertyName="DivX";
              property=sizeElement.getAttribute(propertyName);
              if (property!=null)
                 getIntString(sizeElement.getAttribute(propertyName),true);
              propertyName="MulY";
              property=sizeElement.getAttribute(propertyName);
              if (property!=null)
                 getIntString(sizeElement.getAttribute(propertyName),true);
              propertyName="DivY";
              property=sizeElement.getAttribute(propertyName);
              if (property!=null)
                 getIntString(sizeElement.getAttribute(propertyName),true);
              propertyName="PlusX";
              property=sizeElement.getAttribute(propertyName);
              if (property!=null)
                 getIntString(sizeElement.getAttribute(propertyName),true);
              propertyName="PlusY";
              property=sizeElement.getAttribute(propertyName);
              if (property!=null)
                 getIntString(sizeElement.getAttribute(propertyName),true);
           }
           catch(NumberFormatException ex)
           {
              throw ideEditException(methodName,
                    new StringBuffer("SizeRatio-Property ").append(propertyName).append(" is no valid Integer").toString());
           }
        }

}
private void enableProperties(boolean enable) throws Exception{
        tfMulX.setEnabled(enable);
        tfDivX.setEnabled(enable);
        tfMulY.setEnabled(enable);
        tfDivY.setEnabled(enable);
        tfPlusX.setEnabled(enable);
        tfPlusY.setEnabled(enable);
        if (enable)
        {
           tfMulX.setText(sizeRatioCache.getAttribute("MulX"));
           tfDivX.setText(sizeRatioCache.getAttribute("DivX"));
           tfMulY.setText(sizeRatioCache.getAttribute("MulY"));
           tfDivY.setText(sizeRatioCache.getAttribute("DivY"));
           tfPlusX.setText(sizeRatioCache.getAttribute("PlusX"));
           tfPlusY.setText(sizeRatioCache.getAttribute("PlusY"));
        }
        else
        {
           // Saves the typed values before the fields are cleared, so rechecking the box restores
           // them.
           setSizeRatioCache();
           tfMulX.setText(null);
           tfDivX.setText(null);
           tfMulY.setText(null);
           tfDivY.setText(null);
           tfPlusX.setText(null);
           tfPlusY.setText(null);
        }
}
private void setSizeRatioCache() throws Exception
	{
        // Starts from a new element each time, so an attribute whose field is now blank is dropped
        // instead of kept; for MulX "2", DivX "3" and the rest blank, only MulX and DivX are set.
        sizeRatioCache=new XMLElement("PreferredSizeFraction");
        String property;
        property=tfMulX.getText().trim();
        if (property!=null && property.length()>0)
        {
           sizeRatioCache.setAttribute("MulX",property);
        }
        property=tfDivX.getText().trim();
        if (property!=null && property.length()>0)
        {
           sizeRatioCache.setAttribute("DivX",property);
        }
        property=tfMulY.getText().trim();
        if (property!=null && property.length()>0)
        {
           sizeRatioCache.setAttribute("MulY",property);
        }
        property=tfDivY.getText().trim();
        if (property!=null && property.length()>0)
        {
           sizeRatioCache.setAttribute("DivY",property);
        }
        property=tfPlusX.getText().trim();
        if (property!=null && property.length()>0)
        {
           sizeRatioCache.setAttribute("PlusX",property);
        }
        property=tfPlusY.getText().trim();
        if (property!=null && property.length()>0)
        {
           sizeRatioCache.setAttribute("PlusY",property);
        }
        
	}
/** Invoked when an item changes*/
public void actionPerformed(ActionEvent e) {
    try {
      Object component=e.getSource();
      // Only the check box is listened to for actions; the change is reported after the fields are
      // switched on or off.
      if (component.equals(cbSizeRatio)) {
          enableProperties(cbSizeRatio.isSelected());
          propertyDataChanged();
      }
    } catch (Exception ex) {
      protocolException(ex,"SizeRatioEditor","actionPerformed");
    }

} 
/** Invoked when a key has been typed.*/
public void keyTyped(KeyEvent e)
{
    try {
       Object component=e.getSource();
       // The Div and Mul fields use handleAbsIntKeyTypedEvent, while the two Plus fields below use
       // handleIntKeyTypedEvent, a different filter.
       if (component.equals(tfDivX) || component.equals(tfDivY)
          || component.equals(tfMulX) || component.equals(tfMulY))
          handleAbsIntKeyTypedEvent(e);
       if (component.equals(tfPlusX) || component.equals(tfPlusY))
          handleIntKeyTypedEvent(e);
    } catch (Exception ex) {
      protocolException(ex,"SizeRatioEditor","keyTyped");
    }
}
}
