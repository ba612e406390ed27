/*
 * Edits three toolbar attributes, "Floatable", "Orientation" and "BorderPainted", each through a
 * checkbox that decides whether the attribute is stored and a combo box that holds its value.
 * initialize first fills each combo with the activation default, then overrides it with the stored
 * value. It ticks a checkbox only when its attribute exists and enables each combo only while its
 * box is ticked. Listeners are attached last, and every event afterwards ends in
 * propertyDataChanged. setPropertyData rewrites the attributes from the checked pairs, and
 * checkPropertyData adds no checks.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/**
 * Edit JToolbar Properties: Floatable , Orientation ,BorderPainted
 */

public class ToolbarEditor extends PropertyEditor implements  ActionListener {
    
    JCheckBox  cbFloatable ;
    JCheckBox  cbOrientation ;
    JCheckBox  cbPaintBorder ;
    
    JComboBox coFloatable;
    JComboBox  coOrientation ;
    JComboBox  coPaintBorder;
    

    
    public void initialize()throws Exception{
      
        cbOrientation = (JCheckBox)gui.getComponent("cbOrientation") ;
        coOrientation = (JComboBox) gui.getComponent("coOrientation");

        cbFloatable =  (JCheckBox)gui.getComponent("cbFloatable");
        coFloatable =  (JComboBox) gui.getComponent("coFloatable");

        cbPaintBorder = (JCheckBox)gui.getComponent("cbPaintBorder") ;
        coPaintBorder = (JComboBox) gui.getComponent("coPaintBorder");

        
        // Defaults are set first so that an unchecked pair still shows a sensible value once the
        // user ticks it.
        coFloatable.setSelectedItem(getPropertyActivationDefaults().getAttribute("Floatable",true));
        coOrientation.setSelectedItem(getPropertyActivationDefaults().getAttribute("Orientation",true));
        coPaintBorder.setSelectedItem(getPropertyActivationDefaults().getAttribute("BorderPainted",true));
        
        
        String att = properties.getAttribute("Floatable");
        // A stored attribute both ticks the box and replaces the default; e.g. a stored Floatable
        // value is selected over the default, and a missing one leaves the default selected but
        // disabled.
        cbFloatable.setSelected( att != null);  
        if (att != null){
            coFloatable.setSelectedItem(att);
        }
        coFloatable.setEnabled(cbFloatable.isSelected());
        
        att = properties.getAttribute("Orientation");
        cbOrientation.setSelected( att != null);
        if (att != null){
            coOrientation.setSelectedItem(att);
        }
        coOrientation.setEnabled(cbOrientation.isSelected());
        
        att = properties.getAttribute("BorderPainted");
        cbPaintBorder.setSelected( att != null);
        if (att != null){
            coPaintBorder.setSelectedItem(att);
        }
        coPaintBorder.setEnabled(cbPaintBorder.isSelected());        
        
        
        // Event Handling
        cbFloatable.addActionListener(this);
        // Listeners are added only after the initial selections, because JComboBox.setSelectedItem
        // fires ActionEvents that would otherwise report changes during setup.
        coFloatable.addActionListener(this);
        
        cbOrientation .addActionListener(this);
        coOrientation.addActionListener(this);
        
        cbPaintBorder .addActionListener(this);
        coPaintBorder.addActionListener(this);       

    }
    
    
    
    
    public void setPropertyData()throws Exception{
          
          // Removing all three first means an unchecked pair drops its attribute instead of
          // keeping a stale value.
          properties.removeAttribute("Floatable");
          properties.removeAttribute("Orientation");
          properties.removeAttribute("BorderPainted");

          
          if (cbFloatable.isSelected()){
              // The combo's selected item is stored as its string form.
              properties.setAttribute("Floatable", coFloatable.getSelectedItem().toString());  
          }
          if (cbOrientation.isSelected()){
              properties.setAttribute("Orientation", coOrientation.getSelectedItem().toString()); 
          }
          if (cbPaintBorder.isSelected()){
              properties.setAttribute("BorderPainted", coPaintBorder.getSelectedItem().toString()); 
          }
    }
    
     
    public void checkPropertyData()throws Exception{  

    }
    
    
     
    public void actionPerformed(java.awt.event.ActionEvent e)  {

        try{ 
            
          Object component = e.getSource();

          // A checkbox toggles its own combo; combo selections need no extra work and only fall
          // through to the change notice.
          if(component.equals(cbFloatable))  {
                coFloatable.setEnabled(cbFloatable.isSelected()); 
          }else if (component.equals(cbOrientation)){
               coOrientation.setEnabled(cbOrientation.isSelected()); 
          }else if (component.equals(cbPaintBorder))  {
                coPaintBorder.setEnabled(cbPaintBorder.isSelected()); 
          }
          
          
          propertyDataChanged();
    }   
    
    catch(Exception ex){
        protocolException(ex, "ToolbarEditor","actionPerformed");    
    }
 
    }
   
   
}
