/*
 * Edits the shortcut, release and armed attributes of a menu component. For a component whose
 * Class attribute is JMenu, the shortcut box, shortcut field and OnRelease combo are disabled and
 * not filled from properties. For other classes, initItem handles the Accelerator pair and
 * OnRelease follows the shortcut box. setPropertyData writes OnRelease only together with
 * Accelerator, and checkPropertyData only warns about a blank shortcut.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class MenuEditor 
       extends PropertyEditor 
       implements ActionListener {

   JCheckBox 
      cbArmed,
      cbShortcut;
   JComboBox 
      coArmed,
      coOnRelease;
   JTextField tfShortcut;

   private boolean isJMenu;
   
   public void initialize () throws Exception {

      isJMenu = componentData.getAttribute ("Class")
                             .equals ("JMenu");

      cbArmed    = (JCheckBox) gui.getComponent ("cbArmed");
      cbShortcut = (JCheckBox) gui.getComponent ("cbShortcut");
      coArmed    = (JComboBox) gui.getComponent ("coArmed");
      coOnRelease= (JComboBox) gui.getComponent ("coOnRelease");
      tfShortcut = (JTextField) gui.getComponent ("tfShortcut");
      
      propertyCache = getPropertyActivationDefaults ().cloned ();

      if (isJMenu) {
         cbShortcut.setEnabled (false);
         tfShortcut.setEnabled (false);
         coOnRelease.setEnabled (false);
      } else {
         initItem ("Accelerator", cbShortcut, tfShortcut);
         coOnRelease.setEnabled (cbShortcut.isSelected());
         // OnRelease shows the stored value while the shortcut is active; otherwise it shows the
         // default from propertyCache.
         if (coOnRelease.isEnabled()) {
            coOnRelease.setSelectedItem 
               (properties.getAttribute ("OnRelease"));
         } else {
            coOnRelease.setSelectedItem 
               (propertyCache.getAttribute ("OnRelease"));
         }
      }
      initCombo ("Armed", cbArmed, coArmed);
      
      cbArmed.addActionListener (this);
      cbShortcut.addActionListener (this);
      coArmed.addActionListener (this);
      coOnRelease.addActionListener (this);
      tfShortcut.addKeyListener (this);
   }

   public void setPropertyData () throws Exception {
      properties.removeAttribute ("Accelerator");
      properties.removeAttribute ("OnRelease");
      properties.removeAttribute ("Armed");
      // Accelerator and OnRelease are written or left out together, as cbShortcut decides.
      if (cbShortcut.isSelected()) {
         properties.setAttribute ("Accelerator", 
            tfShortcut.getText().toString().trim());
         properties.setAttribute ("OnRelease", 
            coOnRelease.getSelectedItem().toString());
      }
      if (cbArmed.isSelected()) {
         properties.setAttribute ("Armed", 
            coArmed.getSelectedItem().toString());
      }
   }
   
   public void checkPropertyData () throws Exception {
      String text = properties.getAttribute ("Accelerator");
      // Only an Accelerator that exists but is blank, such as three spaces, triggers this check,
      // and it adds a warning instead of throwing.
      if (text != null && text.trim().length() == 0) {
         appendWarning 
        ("Deactivate Shortcut-Property! No Shortcut set.");
      }
   }
   
   public void actionPerformed (ActionEvent e) {
      try {
         Object component = e.getSource ();
         if (component.equals (cbShortcut)) {
            handleItemActionPerformedEvent ("Accelerator", cbShortcut, tfShortcut); 
            // OnRelease is enabled together with the shortcut box, as in initialize.
            coOnRelease.setEnabled (cbShortcut.isSelected());
         } else if (component.equals (cbArmed)) {
            coArmed.setEnabled (cbArmed.isSelected());
         }
         propertyDataChanged ();
      } catch (Exception ex) {
         protocolException (ex, "MenuEditor", "actionPerformed");
      }
   }
}
