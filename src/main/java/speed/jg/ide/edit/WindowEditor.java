/*
 * Edits three window attributes: "Title" through a text field, "Resizable" through a combo box,
 * and "DefaultCloseOperation" through a combo that shows short labels and stores constant names.
 * Each value sits behind a checkbox that decides whether the attribute is stored at all.
 * initialize caches the activation defaults, fills the widgets from the stored attributes, then
 * registers listeners. Unticking the title box parks the typed text in propertyCache, and ticking
 * it again restores that text. setPropertyData writes the checked values back, and
 * checkPropertyData only warns about an empty title.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import speed.util.ServiceException;

public class WindowEditor 
       extends PropertyEditor 
    implements  ActionListener{
    
    
    JCheckBox cbCloseOP ;
    JCheckBox cbResizable ;
    JCheckBox cbTitle ;
    JComboBox coCloseOP ;
    JComboBox coResizable ;
    JTextField tfTitle ;

    
    /**
     * Column 0 is the label shown in the combo and column 1 the value stored; e.g. "Hide" is
     * stored as "HIDE_ON_CLOSE" and mapped back to "Hide" when loaded.
     */
    private final static String[][] closeOpComboValues = {{"Dispose" , "DISPOSE_ON_CLOSE"},
                                                          {"Exit"    , "EXIT_ON_CLOSE"},
                                                          {"Hide"    , "HIDE_ON_CLOSE"},
                                                          {"Nothing" , "DO_NOTHING_ON_CLOSE"}};
     

    
    public void initialize()throws Exception{
        cbCloseOP =  (JCheckBox)gui.getComponent("cbCloseOP");
        cbResizable = (JCheckBox)gui.getComponent("cbResizable");
        cbTitle =  (JCheckBox)gui.getComponent("cbTitle");
        coCloseOP = (JComboBox) gui.getComponent("coCloseOP");
        coResizable = (JComboBox) gui.getComponent("coResizable") ;
        tfTitle = (JTextField) gui.getComponent("tfTitle");

        
        // cache Beans property-activation-defaults
        propertyCache = getPropertyActivationDefaults().cloned();       
        // Init GUI-Data from Bean-Properties
        setGUIItems();
      
        // define Listeners to fire appropriate Events
        cbCloseOP .addActionListener(this);
        // Listeners come after setGUIItems so its programmatic combo selections do not report a
        // change.
        cbResizable.addActionListener(this);
        cbTitle .addActionListener(this);
        coCloseOP.addActionListener(this);                                         
        coResizable .addActionListener(this);
        tfTitle.addKeyListener(this);
      
    }
    
    
    
    public void setPropertyData()throws Exception{
          
          properties.removeAttribute("Title");
          if (cbTitle.isSelected()){
              // The title is stored trimmed, so a title of only blanks is stored as an empty
              // string, which checkPropertyData then flags.
              properties.setAttribute("Title", tfTitle.getText().trim()); 
          }
          
          properties.removeAttribute("Resizable");
          if (cbResizable.isSelected()){
              properties.setAttribute("Resizable", coResizable .getSelectedItem().toString());
          }

          properties.removeAttribute("DefaultCloseOperation");
          if (cbCloseOP.isSelected()){
              // The label chosen in the combo is translated to its constant name before storing.
              properties.setAttribute("DefaultCloseOperation",
                                       getExtendedCloseOPComboValueFor(coCloseOP.getSelectedItem().toString()));
          }
    
    }
    
    public void checkPropertyData()throws Exception{    

        String title = properties.getAttribute("Title");
        // An empty title raises a warning rather than an exception, while a missing title is
        // accepted.
        if (title != null &&  title.length()  == 0){
            appendWarning("No Title-Value set!");  
        }

    
    }
    
     private void setGUIItems() throws Exception {

        String att = properties.getAttribute("Title");
        if (att == null){   
            cbTitle.setSelected(false);  
            tfTitle.setEnabled(false);
        }else{  
            cbTitle.setSelected(true);
            tfTitle.setText(att);
        }

        
    
        att = properties.getAttribute("Resizable") ;
        if (att == null){
            cbResizable.setSelected(false);
            coResizable.setEnabled(false);
        }else{
            cbResizable.setSelected(true);
            coResizable .setEnabled(true);
            coResizable .setSelectedItem(att);
        }
        
        
      
        att = properties.getAttribute("DefaultCloseOperation");
        if (att == null){
            cbCloseOP.setSelected(false);
            coCloseOP.setEnabled(false);
        }else{
            cbCloseOP .setSelected(true);
            coCloseOP .setEnabled(true);
            // The stored constant name is mapped to its label; a value missing from
            // closeOpComboValues throws, so initialize fails.
            coCloseOP.setSelectedItem( getCloseOPComboValueFor(att));  
        }

    }
     
    // --------------------------------------------------------------------------------------------
    // Helper-Methods
    //
    
     private static String getCloseOPComboValueFor(String extendedValue) throws Exception{
        // Linear search over the four rows, matching column 1 and returning column 0.
        for (int i = 0; i < closeOpComboValues.length; i++) {
            if (closeOpComboValues[i][1].equals(extendedValue)){
                return closeOpComboValues[i][0];
            }
        }
        // Any unmatched value, including null, ends here, because the loop calls equals on the
        // table entry rather than on the argument.
        throw ServiceException.newRuntimeException("WindowEditor","getCloseOPComboValueFor","Value not found")
                              .addStackTrace(new Throwable());
    } 
     
     private static String getExtendedCloseOPComboValueFor(String comboValue) throws Exception{
        for (int i = 0; i < closeOpComboValues.length; i++) {
            // Reverse lookup matching column 0, the label, and returning column 1.
            if (closeOpComboValues[i][0].equals(comboValue)){
                return closeOpComboValues[i][1];
            }
        }
        throw ServiceException.newRuntimeException("WindowEditor","getExtendedCloseOPComboValueFor",
                                                   "Extended-Value not found")
                              .addStackTrace(new Throwable());
    }  
     
     
     
    // --------------------------------------------------------------------------------------------
    // Event-Handling
    //
      
    public void actionPerformed(java.awt.event.ActionEvent e)  {

    try{   

          Object component = e.getSource();

          if(component.equals(cbTitle))  {
                if (cbTitle.isSelected()){
                    // Re-ticking restores the title from propertyCache, which starts as a copy of
                    // the activation defaults and later holds the last text parked there.
                    tfTitle.setEnabled(true);
                    // retrieve value from PropertyCache
                    tfTitle.setText( propertyCache.getAttribute("Title") );
                }else{
                    // Save Title in PropertyCache
                    tfTitle.setEnabled(false);
                    // E.g. typing "Main" and unticking stores "Main" in the cache; re-ticking
                    // shows "Main" again.
                    String att = tfTitle.getText();
                    // Blank text is not cached, so an earlier cached title survives and comes back
                    // on the next tick.
                    if (att.trim().length() > 0){
                        propertyCache.setAttribute("Title", att);
                    }
                    // Clear Field        
                    tfTitle.setText(null);
                }                  
          }else if (component.equals(cbResizable))  {
                 coResizable.setEnabled(cbResizable.isSelected());
          }else if (component.equals(cbCloseOP))  {
                 coCloseOP.setEnabled(cbCloseOP.isSelected()); 
          }else if (component.equals(coCloseOP) || 
                    component.equals(coResizable)){
          }
          
          // Every handled event, including the combo selections in the empty branch above, reports
          // a change.
          propertyDataChanged();
    
    }
    catch(Exception ex){
      protocolException(ex, "WindowEditor","actionPerformed");  
    }   
    }


}
