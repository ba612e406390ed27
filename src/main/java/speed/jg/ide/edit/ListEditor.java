/*
 * Edits the list-related attributes of the component's property element through paired controls: a
 * check box decides whether an attribute is written at all, and a text field or combo box holds
 * its value. initialize fills the controls from properties, falling back to activation defaults
 * for the combo boxes, and only then registers listeners. setPropertyData writes the checked
 * values back, and checkPropertyData validates the numeric ones. propertyCache starts from the
 * activation defaults and also stores text that was cleared when a check box was turned off, so
 * turning the box back on restores the last value.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class ListEditor 
       extends PropertyEditor 
       implements ActionListener {

   /**
    * Each check box switches one attribute on or off: SelectedIndex, VisibleRowCount,
    * SelectionMode, FixedCellWidth, FixedCellHeight or LayoutOrientation. Its value control is
    * enabled only while the box is checked.
    */
   JCheckBox 
      cbCellHeight,
      cbCellWidth,
      cbLayout,
      cbSelIndex,
      cbSelMode,
      cbVisibleRows;
   JComboBox 
      coLayout,
      coSelMode;
   JTextField 
      tfCellHeight,
      tfCellWidth,
      tfSelIndex,
      tfVisibleRows;
      
   /**
    * Pairs of a combo box label and the value stored for LayoutOrientation: index 0 is shown in
    * coLayout and index 1 is written to properties, so the label H-Wrap is stored as
    * HORIZONTAL_WRAP.
    */
   private static final String[][] coLayoutValues = {
      {"Vertical", "VERTICAL"},
      {"H-Wrap", "HORIZONTAL_WRAP"},
      {"V-Wrap", "VERTICAL_WRAP"}
   };
   
   public void initialize () throws Exception {

      cbCellHeight = (JCheckBox) gui.getComponent ("cbCellHeight");
      cbCellWidth  = (JCheckBox) gui.getComponent ("cbCellWidth");
      cbLayout     = (JCheckBox) gui.getComponent ("cbLayout");
      cbSelIndex   = (JCheckBox) gui.getComponent ("cbSelIndex");
      cbSelMode    = (JCheckBox) gui.getComponent ("cbSelMode");
      cbVisibleRows= (JCheckBox) gui.getComponent ("cbVisibleRows");
      coLayout     = (JComboBox) gui.getComponent ("coLayout");
      coSelMode    = (JComboBox) gui.getComponent ("coSelMode");
      tfCellHeight = (JTextField)gui.getComponent ("tfCellHeight");
      tfCellWidth  = (JTextField)gui.getComponent ("tfCellWidth");
      tfSelIndex   = (JTextField)gui.getComponent ("tfSelIndex");
      tfVisibleRows= (JTextField)gui.getComponent ("tfVisibleRows");
      
      // propertyCache supplies the value shown when a check box is turned on and receives a
      // field's text when its box is turned off.
      propertyCache = getPropertyActivationDefaults ().cloned ();

      String 
         att;
      // Each text attribute follows the same pattern: the box is checked only when the attribute
      // exists, the field shows the stored text only then, and the field is enabled to match.
      att = properties.getAttribute ("SelectedIndex");
      cbSelIndex.setSelected (att != null);
      if (cbSelIndex.isSelected()) {
         tfSelIndex.setText (att);
      }
      tfSelIndex.setEnabled (cbSelIndex.isSelected());

      att = properties.getAttribute ("VisibleRowCount");
      cbVisibleRows.setSelected (att != null);
      if (cbVisibleRows.isSelected()) {
         tfVisibleRows.setText (att);
      }
      tfVisibleRows.setEnabled (cbVisibleRows.isSelected());

      att = properties.getAttribute ("SelectionMode");
      cbSelMode.setSelected (att != null);
      if (cbSelMode.isSelected()) {
         coSelMode.setSelectedItem (att);
      } else {
         // When SelectionMode is absent, the combo still shows the default from propertyCache, so
         // checking cbSelMode later starts from that default; actionPerformed does not reload it.
         coSelMode.setSelectedItem 
            (propertyCache.getAttribute ("SelectionMode"));
      }
      coSelMode.setEnabled (cbSelMode.isSelected());

      att = properties.getAttribute ("FixedCellWidth");
      cbCellWidth.setSelected (att != null);
      if (cbCellWidth.isSelected()) {
         tfCellWidth.setText (att);
      }
      tfCellWidth.setEnabled (cbCellWidth.isSelected());

      att = properties.getAttribute ("FixedCellHeight");
      cbCellHeight.setSelected (att != null);
      if (cbCellHeight.isSelected()) {
         tfCellHeight.setText (att);
      }
      tfCellHeight.setEnabled (cbCellHeight.isSelected());

      att = properties.getAttribute ("LayoutOrientation");
      cbLayout.setSelected (att != null);
      if (cbLayout.isSelected()) {
         // The stored constant is turned into its label before it is selected, so VERTICAL_WRAP
         // selects V-Wrap; a value not in the table maps to null.
         coLayout.setSelectedItem (getSelectedItemFor (att));
      } else {
         coLayout.setSelectedItem 
            (getSelectedItemFor 
               (propertyCache.getAttribute ("LayoutOrientation")));
      }
      coLayout.setEnabled (cbLayout.isSelected());

      // Listeners are attached only after all values are set, because JComboBox.setSelectedItem
      // fires action events; attaching them earlier would run actionPerformed and
      // propertyDataChanged during initialization.
      cbCellHeight.addActionListener (this);
      cbCellWidth.addActionListener (this);
      cbLayout.addActionListener (this);
      cbSelIndex.addActionListener (this);
      cbSelMode.addActionListener (this);
      cbVisibleRows.addActionListener (this);
      coLayout.addActionListener (this);
      coSelMode.addActionListener (this);
      tfCellHeight.addKeyListener (this);
      tfCellWidth.addKeyListener (this);
      tfSelIndex.addKeyListener (this);
      tfVisibleRows.addKeyListener (this);
   }

   /**
    * Maps a stored LayoutOrientation constant to its combo label by a linear search over
    * coLayoutValues. Null or any value not in the table gives null; HORIZONTAL_WRAP gives H-Wrap.
    */
   private String getSelectedItemFor (String attribute) {
      for (int i=0; i<coLayoutValues.length; i++){
         if (coLayoutValues[i][1].equals (attribute)) {
            return coLayoutValues[i][0];
         }
      }
      return null;
   }

   /**
    * Does the reverse of getSelectedItemFor, mapping a combo label to the constant stored in
    * properties: Vertical gives VERTICAL, and an unmatched label gives null.
    */
   private String getAttributeFor (String selectedItem) {
      for (int i=0; i<coLayoutValues.length; i++){
         if (coLayoutValues[i][0].equals (selectedItem)) {
            return coLayoutValues[i][1];
         }
      }
      return null;
   }

   public void setPropertyData () throws Exception {
      // All six attributes are removed first, so an unchecked box leaves its attribute absent
      // instead of keeping a stale value.
      properties.removeAttribute ("SelectedIndex");
      properties.removeAttribute ("VisibleRowCount");
      properties.removeAttribute ("SelectionMode");
      properties.removeAttribute ("FixedCellWidth");
      properties.removeAttribute ("FixedCellHeight");
      properties.removeAttribute ("LayoutOrientation");

      // Text values are trimmed before they are stored, so " 3 " is saved as 3; an empty field is
      // still written as an empty string.
      if (cbSelIndex.isSelected()) {
         properties.setAttribute ("SelectedIndex", 
            tfSelIndex.getText().toString().trim());
      }
      if (cbVisibleRows.isSelected()) {
         properties.setAttribute ("VisibleRowCount", 
            tfVisibleRows.getText().toString().trim());
      }
      if (cbSelMode.isSelected()) {
         properties.setAttribute ("SelectionMode", 
            coSelMode.getSelectedItem().toString());
      }
      if (cbCellWidth.isSelected()) {
         properties.setAttribute ("FixedCellWidth", 
            tfCellWidth.getText().toString().trim());
      }
      if (cbCellHeight.isSelected()) {
         properties.setAttribute ("FixedCellHeight", 
            tfCellHeight.getText().toString().trim());
      }
      if (cbLayout.isSelected()) {
         properties.setAttribute ("LayoutOrientation", 
            getAttributeFor (coLayout.getSelectedItem().toString()));
      }
   }
   
   public void checkPropertyData () throws Exception {
      String methodName = "checkPropertyData";
      // propertyName is set just before each numeric check so the catch block can name the
      // property whose parse failed. SelectionMode and LayoutOrientation come from combo boxes and
      // are not checked here.
      String propertyName = null;
      try {
         if (properties.getAttribute ("SelectedIndex") != null) {
            propertyName = "Selected-Index";
            getIntString 
               (properties.getAttribute ("SelectedIndex"), true);
         }
         if (properties.getAttribute ("VisibleRowCount") != null) {
            propertyName = "Visible Row-Count";
            getIntString 
               (properties.getAttribute ("VisibleRowCount"), true);
            // VisibleRowCount is the only attribute here that is also passed to checkNegativeInt;
            // it is read with getIntAttribute after getIntString has accepted its text.
            checkNegativeInt 
               (propertyName, 
                properties.getIntAttribute ("VisibleRowCount", true));
         }
         if (properties.getAttribute ("FixedCellWidth") != null) {
            propertyName = "Fixed Cell-Width";
            getIntString 
               (properties.getAttribute ("FixedCellWidth"), true);
         }
         if (properties.getAttribute ("FixedCellHeight") != null) {
            propertyName = "Fixed Cell-Height";
            getIntString 
               (properties.getAttribute ("FixedCellHeight"), true);
         }
      } catch (NumberFormatException ex) {
         // A parse failure becomes an edit exception naming the property: FixedCellHeight set to
         // abc yields the message Property Fixed Cell-Height is no valid Integer.
         throw ideEditException (methodName, 
            new StringBuffer()
               .append ("Property ")
               .append (propertyName)
               .append (" is no valid Integer").toString());
      }
   }
   
   public void actionPerformed (ActionEvent e) {
      try {
         Object component = e.getSource ();
         if (component.equals (cbSelIndex)) {
            if (cbSelIndex.isSelected ()) {
               // Checking the box restores the value last stored in propertyCache, or the
               // activation default if nothing has been stored yet.
               tfSelIndex.setText 
                  (propertyCache.getAttribute ("SelectedIndex"));
            } else {
               // Unchecking saves the current, untrimmed text into propertyCache before clearing
               // the field, so switching the box off and on again shows the typed value, such as
               // 12, once more.
               propertyCache.setAttribute 
                  ("SelectedIndex", tfSelIndex.getText()); 
               tfSelIndex.setText (null);
            } 
            tfSelIndex.setEnabled (cbSelIndex.isSelected());
         }
         if (component.equals (cbVisibleRows)) {
            if (cbVisibleRows.isSelected ()) {
               tfVisibleRows.setText 
                  (propertyCache.getAttribute ("VisibleRowCount"));
            } else {
               propertyCache.setAttribute 
                  ("VisibleRowCount", tfVisibleRows.getText()); 
               tfVisibleRows.setText (null);
            }  
            tfVisibleRows.setEnabled (cbVisibleRows.isSelected());
         }
         // The combo boxes keep their selection while disabled, so only their enabled state
         // changes here; every event, including combo selections, still reaches
         // propertyDataChanged.
         if (component.equals (cbSelMode)) {
            coSelMode.setEnabled (cbSelMode.isSelected());
         }
         if (component.equals (cbCellWidth)) {
            if (cbCellWidth.isSelected ()) {
               tfCellWidth.setText 
                  (propertyCache.getAttribute ("FixedCellWidth"));
            } else {
               propertyCache.setAttribute 
                  ("FixedCellWidth", tfCellWidth.getText()); 
               tfCellWidth.setText (null);
            } 
            tfCellWidth.setEnabled (cbCellWidth.isSelected());
         }
         if (component.equals (cbCellHeight)) {
            if (cbCellHeight.isSelected ()) {
               tfCellHeight.setText 
                  (propertyCache.getAttribute ("FixedCellHeight"));
            } else {
               propertyCache.setAttribute 
                  ("FixedCellHeight", tfCellHeight.getText());
               tfCellHeight.setText (null);
            }  
            tfCellHeight.setEnabled (cbCellHeight.isSelected());
         }
         if (component.equals (cbLayout)) {
            coLayout.setEnabled (cbLayout.isSelected());
         }
         propertyDataChanged ();
      } catch (Exception ex) {
         // ActionListener.actionPerformed cannot throw checked exceptions, so failures go to
         // protocolException instead of being rethrown.
         protocolException (ex, "ListEditor", "actionPerformed");
      }
   }
    
   public void keyTyped (KeyEvent e) {
      try {
         Object component = e.getSource ();
         // tfVisibleRows uses the Abs handler, in line with checkNegativeInt being applied only to
         // VisibleRowCount; the other three fields use the plain integer handler.
         if (component.equals (tfVisibleRows)) {
            handleAbsIntKeyTypedEvent (e);
         } else {
            handleIntKeyTypedEvent (e);
         }
      } catch (Exception ex) {
         protocolException (ex, "ListEditor", "keyTyped");
      }
   }
}
