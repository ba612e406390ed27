/*
 * Edits one optional Orientation attribute with a check box and a combo box. initialize first
 * selects the activation default in the combo, then replaces it with the stored value if one is
 * present, so enabling the box later starts from the default. setPropertyData writes the combo's
 * selected item only while the box is checked.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

public class OrientationEditor 
       extends PropertyEditor 
       implements ActionListener {

   JCheckBox cbOrientation;
   JComboBox coOrientation;

   public void initialize () throws Exception {

      cbOrientation = (JCheckBox) gui.getComponent ("cbOrientation");
      coOrientation = (JComboBox) gui.getComponent ("coOrientation");

      coOrientation.setSelectedItem 
         (getPropertyActivationDefaults ()
          .getAttribute ("Orientation", true));

      String att = properties.getAttribute ("Orientation");
      cbOrientation.setSelected (att != null);
      if (att != null) {
         coOrientation.setSelectedItem (att);
      }
      coOrientation.setEnabled (cbOrientation.isSelected());
      
      // Listeners are registered after the selections are made, so the setSelectedItem calls above
      // do not reach actionPerformed.
      cbOrientation.addActionListener (this);
      coOrientation.addActionListener (this);
   }

   public void setPropertyData () throws Exception {
      properties.removeAttribute ("Orientation");
      if (cbOrientation.isSelected()) {
         properties.setAttribute ("Orientation", 
            coOrientation.getSelectedItem().toString());
      }
   }
   
   /**
    * No validation is done; the only value written is the combo box's selected item.
    */
   public void checkPropertyData () throws Exception {}
   
   public void actionPerformed (ActionEvent e) {
      try {
         Object component = e.getSource ();
         if (component.equals (cbOrientation)) {
            coOrientation.setEnabled (cbOrientation.isSelected());
         }
         propertyDataChanged ();
      } catch (Exception ex) {
         protocolException (ex, "OrientationEditor", "actionPerformed");
      }
   }
}
