/*
 * Edits twelve optional attributes of the property element for a slider: six numbers typed into
 * text fields and six choices picked from combo boxes, each guarded by its own check box.
 * initialize looks up the components, clones the activation defaults into propertyCache, and ties
 * each box to its control and attribute name through initItem or initCombo. setPropertyData
 * removes all twelve attributes and writes back those whose box is checked, and checkPropertyData
 * tests the six numeric ones as integers. A box change enables or disables its paired control, and
 * each action event ends with a propertyDataChanged call unless an earlier call throws.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class SliderEditor extends PropertyEditor implements ActionListener
{

     /**
      * Each check box pairs with the text field (tf) or combo box (co) of the same suffix and
      * decides whether that attribute is written.
      */
     JCheckBox  cbExtent;
     JCheckBox  cbInverted;
     JCheckBox  cbMajorTick;
     JCheckBox  cbMaxValue;
     JCheckBox  cbMinValue;
     JCheckBox  cbMinorTick;
     JCheckBox  cbPaintLabel;
     JCheckBox  cbPaintTicks;
     JCheckBox  cbPaintTrack;
     JCheckBox  cbSnapTicks;
     JCheckBox  cbValAdjust;
     JCheckBox  cbValue;
     JComboBox  coInverted;
     JComboBox  coPaintLabel;
     JComboBox  coPaintTicks;
     JComboBox  coPaintTrack;
     JComboBox  coSnapTicks;
     JComboBox  coValAdjust;
     JTextField tfExtent;
     JTextField tfMajorTick;
     JTextField tfMaxValue;
     JTextField tfMinValue;
     JTextField tfMinorTick;
     JTextField tfValue;
public void initialize() throws Exception{
        cbExtent=(JCheckBox)gui.getComponent("cbExtent");
        cbInverted=(JCheckBox)gui.getComponent("cbInverted");
        cbMajorTick=(JCheckBox)gui.getComponent("cbMajorTick");
        cbMaxValue=(JCheckBox)gui.getComponent("cbMaxValue");
        cbMinValue=(JCheckBox)gui.getComponent("cbMinValue");
        cbMinorTick=(JCheckBox)gui.getComponent("cbMinorTick");
        cbPaintLabel=(JCheckBox)gui.getComponent("cbPaintLabel");
        cbPaintTicks=(JCheckBox)gui.getComponent("cbPaintTicks");
        cbPaintTrack=(JCheckBox)gui.getComponent("cbPaintTrack");
        cbSnapTicks=(JCheckBox)gui.getComponent("cbSnapTicks");
        cbValAdjust=(JCheckBox)gui.getComponent("cbValAdjust");
        cbValue=(JCheckBox)gui.getComponent("cbValue");
        coInverted=(JComboBox)gui.getComponent("coInverted");
        coPaintLabel=(JComboBox)gui.getComponent("coPaintLabel");
        coPaintTicks=(JComboBox)gui.getComponent("coPaintTicks");
        coPaintTrack=(JComboBox)gui.getComponent("coPaintTrack");
        coSnapTicks=(JComboBox)gui.getComponent("coSnapTicks");
        coValAdjust=(JComboBox)gui.getComponent("coValAdjust");
        tfExtent=(JTextField)gui.getComponent("tfExtent");
        tfMajorTick=(JTextField)gui.getComponent("tfMajorTick");
        tfMaxValue=(JTextField)gui.getComponent("tfMaxValue");
        tfMinValue=(JTextField)gui.getComponent("tfMinValue");
        tfMinorTick=(JTextField)gui.getComponent("tfMinorTick");
        tfValue=(JTextField)gui.getComponent("tfValue");
        // Set before the initItem and initCombo calls below, so the cache is in place when they
        // run.
        propertyCache=getPropertyActivationDefaults().cloned();        
        
        // Each call links an attribute name to its box and control; the same names are used again
        // in setPropertyData, checkPropertyData and actionPerformed.
        initItem("Value",cbValue,tfValue);
        initItem("Extent",cbExtent,tfExtent);
        initCombo("PaintLabels",cbPaintLabel,coPaintLabel);
        initItem("Minimum",cbMinValue,tfMinValue);
        initItem("Maximum",cbMaxValue,tfMaxValue);
        initCombo("PaintTrack",cbPaintTrack,coPaintTrack);
        initItem("MinorTick",cbMinorTick,tfMinorTick);
        initItem("MajorTick",cbMajorTick,tfMajorTick);
        initCombo("PaintTicks",cbPaintTicks,coPaintTicks);
        initCombo("Inverted",cbInverted,coInverted);
        initCombo("ValueIsAdjusting",cbValAdjust,coValAdjust);
        initCombo("SnapToTicks",cbSnapTicks,coSnapTicks);
        
        // The combo boxes get action listeners too, so a new selection also reaches
        // actionPerformed and is reported as a change.
        cbExtent.addActionListener(this);     
        cbInverted.addActionListener(this);     
        cbMajorTick.addActionListener(this);     
        cbMaxValue.addActionListener(this);     
        cbMinValue.addActionListener(this);     
        cbMinorTick.addActionListener(this);     
        cbPaintLabel.addActionListener(this);     
        cbPaintTicks.addActionListener(this);     
        cbPaintTrack.addActionListener(this);     
        cbSnapTicks.addActionListener(this);     
        cbValAdjust.addActionListener(this);     
        cbValue.addActionListener(this);     
        coInverted.addActionListener(this);     
        coPaintLabel.addActionListener(this);     
        coPaintTicks.addActionListener(this);     
        coPaintTrack.addActionListener(this);     
        coSnapTicks.addActionListener(this);     
        coValAdjust.addActionListener(this);     
        tfExtent.addKeyListener(this);
        tfMajorTick.addKeyListener(this);
        tfMaxValue.addKeyListener(this);
        tfMinValue.addKeyListener(this);
        tfMinorTick.addKeyListener(this);
        tfValue.addKeyListener(this);
}
public void setPropertyData() throws Exception
{
        // All twelve attributes are removed first, so an unchecked box leaves its attribute absent
        // instead of keeping an older value.
        properties.removeAttribute("Value");
        properties.removeAttribute("Extent");
        properties.removeAttribute("PaintLabels");
        properties.removeAttribute("Minimum");
        properties.removeAttribute("Maximum");
        properties.removeAttribute("PaintTrack");
        properties.removeAttribute("MinorTick");
        properties.removeAttribute("MajorTick");
        properties.removeAttribute("PaintTicks");
        properties.removeAttribute("Inverted");
        properties.removeAttribute("ValueIsAdjusting");
        properties.removeAttribute("SnapToTicks");
        if (cbValue.isSelected())
        {
           // Text values are trimmed before storing, so " 25 " is stored as "25".
           properties.setAttribute("Value",tfValue.getText().toString().trim());
        }
        if (cbExtent.isSelected())
        {
           properties.setAttribute("Extent",tfExtent.getText().toString().trim());
        }
        if (cbPaintLabel.isSelected())
        {
           // A combo value is stored as the toString of the selected item.
           properties.setAttribute("PaintLabels",coPaintLabel.getSelectedItem().toString());
        }
        if (cbMinValue.isSelected())
        {
           properties.setAttribute("Minimum",tfMinValue.getText().toString().trim());
        }
        if (cbMaxValue.isSelected())
        {
           properties.setAttribute("Maximum",tfMaxValue.getText().toString().trim());
        }
        if (cbPaintTrack.isSelected())
        {
           properties.setAttribute("PaintTrack",coPaintTrack.getSelectedItem().toString());
        }
        if (cbMinorTick.isSelected())
        {
           properties.setAttribute("MinorTick",tfMinorTick.getText().toString().trim());
        }
        if (cbMajorTick.isSelected())
        {
           properties.setAttribute("MajorTick",tfMajorTick.getText().toString().trim());
        }
        if (cbPaintTicks.isSelected())
        {
           properties.setAttribute("PaintTicks",coPaintTicks.getSelectedItem().toString());
        }
        if (cbInverted.isSelected())
        {
           properties.setAttribute("Inverted",coInverted.getSelectedItem().toString());
        }
        if (cbValAdjust.isSelected())
        {
           properties.setAttribute("ValueIsAdjusting",coValAdjust.getSelectedItem().toString());
        }
        if (cbSnapTicks.isSelected())
        {
           properties.setAttribute("SnapToTicks",coSnapTicks.getSelectedItem().toString());
        }
}
public void checkPropertyData() throws Exception{
        // The third argument is true for Extent, MinorTick and MajorTick, the three fields whose
        // keys go through handleAbsIntKeyTypedEvent, and false for Value, Minimum and Maximum,
        // whose keys go through handleIntKeyTypedEvent.
        checkPropertyIntData("Value","Slider-Value",false);
        checkPropertyIntData("Extent","Extent (Knob-Range)",true);
        checkPropertyIntData("Minimum","Slider Minimum-Value",false);
        checkPropertyIntData("Maximum","Slider Maximum-Value",false);
        checkPropertyIntData("MinorTick","Slider MinorTick-Value",true);
        checkPropertyIntData("MajorTick","Slider MajorTick-Value",true);
}
/** Invoked when an item changes*/

public void actionPerformed(ActionEvent e) {
    try {
      Object component=e.getSource();
      // The six numeric check boxes go through handleItemActionPerformedEvent with their attribute
      // name, while the six combo check boxes only enable or disable their combo box.
      if (component.equals(cbExtent)) {
          handleItemActionPerformedEvent("Extent",cbExtent,tfExtent);
      } 
      else if (component.equals(cbInverted)) {
          coInverted.setEnabled(cbInverted.isSelected());
      } 
      else if (component.equals(cbMajorTick)) {
          handleItemActionPerformedEvent("MajorTick",cbMajorTick,tfMajorTick);
      } 
      else if (component.equals(cbMaxValue)) {
          handleItemActionPerformedEvent("Maximum",cbMaxValue,tfMaxValue);
      } 
      else if (component.equals(cbMinValue)) {
          handleItemActionPerformedEvent("Minimum",cbMinValue,tfMinValue);
      } 
      else if (component.equals(cbMinorTick)) {
          handleItemActionPerformedEvent("MinorTick",cbMinorTick,tfMinorTick);
      } 
      else if (component.equals(cbPaintLabel)) {
          coPaintLabel.setEnabled(cbPaintLabel.isSelected());
      } 
      else if (component.equals(cbPaintTicks)) {
          coPaintTicks.setEnabled(cbPaintTicks.isSelected());
      } 
      else if (component.equals(cbPaintTrack)) {
          coPaintTrack.setEnabled(cbPaintTrack.isSelected());
      } 
      else if (component.equals(cbSnapTicks)) {
          coSnapTicks.setEnabled(cbSnapTicks.isSelected());
      } 
      else if (component.equals(cbValAdjust)) {
          coValAdjust.setEnabled(cbValAdjust.isSelected());
      } 
      else if (component.equals(cbValue)) {
          handleItemActionPerformedEvent("Value",cbValue,tfValue);
      }
      // Reached for every source, including combo selections that match no branch above, so any
      // action event counts as a change.
      propertyDataChanged();
    } catch (Exception ex) {
      protocolException(ex,"SliderEditor","actionPerformed");
    }

} 
/** Invoked when a key has been typed.*/
public void keyTyped(KeyEvent e)
{
    try {
       Object component=e.getSource();
       // Extent, MajorTick and MinorTick use handleAbsIntKeyTypedEvent, while Value, Minimum and
       // Maximum use handleIntKeyTypedEvent; keys from other sources are ignored.
       if (component.equals(tfExtent)) {
           handleAbsIntKeyTypedEvent(e);
       } 
       else if (component.equals(tfMajorTick)) {
           handleAbsIntKeyTypedEvent(e);
       } 
       else if (component.equals(tfMaxValue)) {
           handleIntKeyTypedEvent(e);
       } 
       else if (component.equals(tfMinValue)) {
           handleIntKeyTypedEvent(e);
       } 
       else if (component.equals(tfMinorTick)) {
           handleAbsIntKeyTypedEvent(e);
       } 
       else if (component.equals(tfValue)) {
           handleIntKeyTypedEvent(e);
       }
    } catch (Exception ex) {
      protocolException(ex,"SliderEditor","keyTyped");
    }

}
}
