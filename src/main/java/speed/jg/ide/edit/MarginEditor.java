/*
 * Edits the optional Margin child element of the component's properties, whose Top, Left, Bottom
 * and Right attributes are held in four text fields under one check box. initialize fills the
 * fields from an existing Margin or disables them, setPropertyData rebuilds the element from the
 * fields, and checkPropertyData parses each side as an integer and passes it to checkNegativeInt.
 * propertyCache is the Margin element of the activation defaults: actionPerformed loads the fields
 * from it when the box is checked and writes the current text into it when the box is unchecked.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import speed.util.XMLElement;

public class MarginEditor 
       extends PropertyEditor 
       implements ActionListener {

   /**
    * A single check box governs all four sides, so a Margin is always written with all of Top,
    * Left, Bottom and Right.
    */
   JCheckBox cbMargin;
   JTextField 
      tfMarginBottom,
      tfMarginLeft,
      tfMarginRight,
      tfMarginTop;
      
   public void initialize () throws Exception {

      cbMargin       = (JCheckBox) 
                          gui.getComponent ("cbMargin");
      tfMarginBottom = (JTextField) 
                          gui.getComponent ("tfMarginBottom");
      tfMarginLeft   = (JTextField) 
                          gui.getComponent ("tfMarginLeft");
      tfMarginRight  = (JTextField) 
                          gui.getComponent ("tfMarginRight");
      tfMarginTop    = (JTextField) 
                          gui.getComponent ("tfMarginTop");

      // propertyCache holds the Margin element of the defaults rather than the whole defaults, so
      // it is read and written by the side names Top, Left, Bottom and Right.
      propertyCache = getPropertyActivationDefaults ()
                         .getElement ("Margin", true);
      XMLElement marginElement = properties.getElement ("Margin");
      cbMargin.setSelected (marginElement != null);
      // Fields are disabled only when no Margin exists; otherwise they keep the enabled state the
      // GUI gave them and show the stored sides.
      if (cbMargin.isSelected()) {
         tfMarginTop.setText 
            (marginElement.getAttribute ("Top", true));
         tfMarginLeft.setText 
            (marginElement.getAttribute ("Left", true));
         tfMarginBottom.setText 
            (marginElement.getAttribute ("Bottom", true));
         tfMarginRight.setText 
            (marginElement.getAttribute ("Right", true));
      } else {
         tfMarginTop.setEnabled (false);
         tfMarginLeft.setEnabled (false);
         tfMarginBottom.setEnabled (false);
         tfMarginRight.setEnabled (false);
      }
      cbMargin.addActionListener (this);
      tfMarginTop.addKeyListener (this);
      tfMarginLeft.addKeyListener (this);
      tfMarginBottom.addKeyListener (this);
      tfMarginRight.addKeyListener (this);
   }

   public void setPropertyData () throws Exception {
      // The old Margin is removed first and a new one is built from all four trimmed fields, so an
      // unchecked box leaves no Margin at all.
      properties.removeElement ("Margin");
      if (cbMargin.isSelected()) {
         XMLElement margin = new XMLElement ("Margin");
         margin.setAttribute ("Top", 
            tfMarginTop.getText().trim());
         margin.setAttribute ("Left", 
            tfMarginLeft.getText().trim());
         margin.setAttribute ("Bottom", 
            tfMarginBottom.getText().trim());
         margin.setAttribute ("Right", 
            tfMarginRight.getText().trim());
         properties.addElement (margin);
      }
   }
   
   public void checkPropertyData () throws Exception {
      String methodName = "checkPropertyData";
      XMLElement margin = properties.getElement ("Margin");
      if (margin != null) {
         String propertyName = null;
         try {
            // Sides are checked in the order Top, Left, Bottom, Right, and the first failure stops
            // the check. propertyName tracks the current side, so Top 5 with Left x gives Property
            // Margin.Left is no valid Integer.
            propertyName = "Margin.Top";
            getIntString (margin.getAttribute ("Top"), true);
            checkNegativeInt 
               (propertyName, margin.getIntAttribute ("Top", true));
            propertyName = "Margin.Left";
            getIntString (margin.getAttribute ("Left"), true);
            checkNegativeInt 
               (propertyName, margin.getIntAttribute ("Left", true));
            propertyName = "Margin.Bottom";
            getIntString (margin.getAttribute ("Bottom"), true);
            checkNegativeInt 
               (propertyName, margin.getIntAttribute ("Bottom", true));
            propertyName = "Margin.Right";
            getIntString (margin.getAttribute ("Right"), true);
            checkNegativeInt 
               (propertyName, margin.getIntAttribute ("Right", true));
         } catch (NumberFormatException ex) {
            throw ideEditException (methodName, 
               new StringBuffer()
                  .append ("Property ")
                  .append (propertyName)
                  .append (" is no valid Integer").toString());
         }
      }
   }
   
   public void actionPerformed (ActionEvent e) {
      try {
         Object component = e.getSource ();
         if (component.equals (cbMargin)) {
            // Enabling loads all four sides from propertyCache. Disabling first stores the trimmed
            // texts there, then clears and disables the fields, so checking the box again restores
            // the last margin entered.
            if (cbMargin.isSelected ()) {
               tfMarginTop.setEnabled (true);
               tfMarginLeft.setEnabled (true);
               tfMarginBottom.setEnabled (true);
               tfMarginRight.setEnabled (true);
               tfMarginTop.setText 
                  (propertyCache.getAttribute ("Top", true));
               tfMarginLeft.setText 
                  (propertyCache.getAttribute ("Left", true));
               tfMarginBottom.setText 
                  (propertyCache.getAttribute ("Bottom", true));
               tfMarginRight.setText 
                  (propertyCache.getAttribute ("Right", true));
            } else {
               propertyCache.setAttribute 
                  ("Top", tfMarginTop.getText().trim()); 
               propertyCache.setAttribute 
                  ("Left", tfMarginLeft.getText().trim()); 
               propertyCache.setAttribute 
                  ("Bottom", tfMarginBottom.getText().trim()); 
               propertyCache.setAttribute 
                  ("Right", tfMarginRight.getText().trim());
               tfMarginTop.setText (null);
               tfMarginLeft.setText (null);
               tfMarginBottom.setText (null);
               tfMarginRight.setText (null);
               tfMarginTop.setEnabled (false);
               tfMarginLeft.setEnabled (false);
               tfMarginBottom.setEnabled (false);
               tfMarginRight.setEnabled (false);
            } 
         }
         propertyDataChanged ();
      } catch (Exception ex) {
         protocolException (ex, "MarginEditor", "actionPerformed");
      }
   }
    
   public void keyTyped (KeyEvent e) {
      try {
         // Every margin field uses the Abs handler, in line with the negative checks in
         // checkPropertyData.
         handleAbsIntKeyTypedEvent (e);
      } catch (Exception ex) {
         protocolException (ex, "MarginEditor", "keyTyped");
      }
   }
}
