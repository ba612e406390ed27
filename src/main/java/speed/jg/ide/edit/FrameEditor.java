/*
 * Edits two frame properties: an optional MaximizedBounds child element with DimX and DimY
 * attributes, and an optional ExtendedState attribute. initialize fills the widgets from a cloned
 * copy of the properties, propertyCache, and adds activation defaults to that copy for anything
 * missing, so the widgets always have values to show. Widget events keep propertyCache current and
 * report changes. setPropertyData writes the checkbox, text-field and combo state back into
 * properties, and checkPropertyData validates what is stored there.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import speed.util.ServiceException;
import speed.util.XMLElement;

/**
 * GUI to handle maximized bounds and extended state of a JFrame.
 *
 */
public class FrameEditor extends PropertyEditor implements ActionListener
{
   JCheckBox cbExtState;
   JCheckBox cbMaxBounds;
   JComboBox coExtState;
   JTextField tfMaxBoundsDimX;
   JTextField tfMaxBoundsDimY;

   private static final String ExtStateAttName = "ExtendedState";
   private static final String MaxBoundsName = "MaximizedBounds";

   /**
    * Each row pairs a combo label (column 0) with the ExtendedState value stored in the properties
    * (column 1); setSelectedItem and getSelectedItem search it linearly in opposite directions.
    */
   private static final String[][] extendedStateComboValues  = {   {"Normal",      "NORMAL"}            ,
                                                                   {"Iconified",   "ICONIFIED"}         ,
                                                                   {"Maxi_V",      "MAXIMIZED_VERT"}    ,
                                                                   {"Maxi_H",      "MAXIMIZED_HORIZ"}   ,
                                                                   {"Maxi_BOTH",   "MAXIMIZED_BOTH"}
                                                               };

   public void initialize() throws Exception
   {
      cbMaxBounds     = (JCheckBox) gui.getComponent("cbMaxBounds");
      tfMaxBoundsDimX = (JTextField)gui.getComponent("tfMaxBoundsDimX");
      tfMaxBoundsDimY = (JTextField)gui.getComponent("tfMaxBoundsDimY");
      cbExtState      = (JCheckBox) gui.getComponent("cbExtState");
      coExtState      = (JComboBox) gui.getComponent("coExtState");

      propertyCache = properties.cloned();

      XMLElement maxboundsElement = propertyCache.getElement(MaxBoundsName);

      // With no stored bounds, the checkbox starts unchecked and the fields disabled, and a copy
      // of the default element goes into the cache so that checking the box later has DimX and
      // DimY values to show.
      if (maxboundsElement == null) {
         cbMaxBounds.setSelected(false);
         tfMaxBoundsDimX.setEnabled(false);
         tfMaxBoundsDimY.setEnabled(false);

         propertyCache.addElement(getPropertyActivationDefaults().getElement(MaxBoundsName).cloned());
      }
      else {
         cbMaxBounds.setSelected(true);
         tfMaxBoundsDimX.setText(maxboundsElement.getAttribute("DimX"));
         tfMaxBoundsDimY.setText(maxboundsElement.getAttribute("DimY"));
      }

      String extStateAtt =  propertyCache.getAttribute(ExtStateAttName);

      // A missing attribute is filled into the cache from the defaults so the combo still shows a
      // valid label, but the combo stays disabled.
      if (extStateAtt == null) {
         propertyCache.setAttribute(ExtStateAttName,getPropertyActivationDefaults().getAttribute(ExtStateAttName,true));
         coExtState.setEnabled(false);
         setSelectedItem(propertyCache.getAttribute(ExtStateAttName));
      }
      else {
         setSelectedItem(extStateAtt);
      }

      // Tests the original attribute, not the defaulted cache value, so the checkbox reflects only
      // what was actually stored.
      cbExtState.setSelected(extStateAtt != null);

      cbMaxBounds.addActionListener(this);
      tfMaxBoundsDimX.addKeyListener(this);
      tfMaxBoundsDimY.addKeyListener(this);
      cbExtState.addActionListener(this);
      coExtState.addActionListener(this);
   }


   public void setPropertyData() throws Exception
   {
      // Removing first means an unchecked box leaves no element, and a checked box replaces the
      // old element instead of adding a second one.
      properties.removeElement(MaxBoundsName);

      if (cbMaxBounds.isSelected()) {
         XMLElement boundsProperties = new XMLElement(MaxBoundsName);
         boundsProperties.setAttribute("DimX",tfMaxBoundsDimX.getText().toString().trim());
         boundsProperties.setAttribute("DimY",tfMaxBoundsDimY.getText().toString().trim());
         properties.addElement(boundsProperties);
      }

      // As with the bounds, the attribute is written only while its checkbox is selected;
      // otherwise it stays removed.
      properties.removeAttribute(ExtStateAttName);
      if (cbExtState.isSelected())
         properties.setAttribute(ExtStateAttName,getSelectedItem());
   }

   public void checkPropertyData() throws Exception
   {
      final String methodName = "checkPropertyData";

      XMLElement maxboundsProperties = properties.getElement(MaxBoundsName);

      if (maxboundsProperties != null) {

         // Tracks which attribute is being parsed so the error names the one that failed, e.g.
         // DimX "12a" gives "MaximizedBounds-Property DimX is no valid Integer".
         String propertyName = null;

         try {
            propertyName = "DimX";
            getIntString(maxboundsProperties.getAttribute(propertyName),true);
            propertyName = "DimY";
            getIntString(maxboundsProperties.getAttribute(propertyName),true);
         }
         catch (NumberFormatException ex) {
            throw ideEditException(methodName,MaxBoundsName+"-Property "+propertyName+" is no valid Integer");
         }

         // Check against Bounds
         XMLElement boundsProperties = properties.getElement("Bounds");
         // Without a Bounds element there is nothing to compare, so only the integer check
         // applies.
         if (boundsProperties == null)
            return;

         // A smaller maximized size only adds a warning, e.g. MaximizedBounds DimX 640 against
         // Bounds DimX 800 gives "MaximizedBounds DimX < Bounds DimX".
         propertyName = "DimX";
         if (Integer.parseInt(getIntString(maxboundsProperties.getAttribute(propertyName),true)) < Integer.parseInt(getIntString(boundsProperties.getAttribute(propertyName),false)))
            appendWarning(MaxBoundsName+" "+propertyName+" < Bounds "+propertyName);

         propertyName = "DimY";
         if (Integer.parseInt(getIntString(maxboundsProperties.getAttribute(propertyName),true)) < Integer.parseInt(getIntString(boundsProperties.getAttribute(propertyName),false)))
            appendWarning(MaxBoundsName+" "+propertyName+" < Bounds "+propertyName);

      }

   }


   /**
    * Maps a stored value such as "MAXIMIZED_BOTH" to its label "Maxi_BOTH"; a value not in the
    * table throws a runtime exception.
    */
   private void setSelectedItem(String value) throws Exception
   {
      for (int i = 0; i<extendedStateComboValues.length;i++) {
         if (extendedStateComboValues[i][1].equals(value)) {
            coExtState.setSelectedItem(extendedStateComboValues[i][0]);
            return;
         }
      }
      throw ServiceException.newRuntimeException("FrameEditor","setSelectedItem","inconsistent "+ExtStateAttName+" value ("+value+")").addStackTrace(new Throwable());
   }

   /**
    * Reverse of setSelectedItem: maps the combo's current label to the stored value, throwing if
    * no row matches.
    */
   private String getSelectedItem() throws Exception
   {
      final String selectionValue = coExtState.getSelectedItem().toString();
      for (int i = 0; i<extendedStateComboValues.length;i++) {
         if ((extendedStateComboValues[i][0]).equals(selectionValue))
            return extendedStateComboValues[i][1];
      }
      throw ServiceException.newRuntimeException("FrameEditor","setSelectedItem","inconsistent "+ExtStateAttName+" value ("+selectionValue+")").addStackTrace(new Throwable());
   }

   public void actionPerformed(ActionEvent e)
   {
      try {
         Object component = e.getSource();
         if (component.equals(cbMaxBounds)) {
            XMLElement maxBoundsCache = propertyCache.getElement(MaxBoundsName,true);
            // Checking restores the values kept in the cache; unchecking saves the typed text
            // there before clearing the fields. For example, typing 800 and 600, unchecking, then
            // checking again shows 800 and 600 again.
            if (cbMaxBounds.isSelected()) {
               tfMaxBoundsDimX.setEnabled(true);
               tfMaxBoundsDimY.setEnabled(true);
               tfMaxBoundsDimX.setText(maxBoundsCache.getAttribute("DimX"));
               tfMaxBoundsDimY.setText(maxBoundsCache.getAttribute("DimY"));
            }
            else {
               tfMaxBoundsDimX.setEnabled(false);
               tfMaxBoundsDimY.setEnabled(false);
               maxBoundsCache.setAttribute("DimX",tfMaxBoundsDimX.getText());
               maxBoundsCache.setAttribute("DimY",tfMaxBoundsDimY.getText());
               tfMaxBoundsDimX.setText(null);
               tfMaxBoundsDimY.setText(null);
            }
            propertyDataChanged();
         }
         else if (component.equals(cbExtState)) {
            // The combo is editable only while its checkbox is selected.
            coExtState.setEnabled(cbExtState.isSelected());
         }

         propertyDataChanged();
      }
      catch (Exception ex) {
         protocolException(ex,"FrameEditor","actionPerformed");
      }
   }

   public void keyTyped(KeyEvent event)
   {
      try {
         handleAbsIntKeyTypedEvent(event);
      }
      catch (Exception ex) {
         protocolException(ex,"FrameEditor","keyTyped");
      }
   }

}
