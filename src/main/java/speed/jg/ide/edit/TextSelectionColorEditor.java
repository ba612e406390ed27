/*
 * Edits the two text-selection colour attributes, "SelectedTextColor" and "SelectionColor", behind
 * one checkbox that switches a foreground and a background ColorSelectionHandler on or off
 * together. initialize picks each handler's starting colour from the stored attribute or the
 * cached activation defaults, builds the handlers and syncs the checkbox. Checkbox clicks and
 * handler colour events both end in propertyDataChanged. setPropertyData copies the handler
 * colours back only while the box is checked, and checkPropertyData rejects a checked box that
 * yields no colour at all.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import speed.jg.ide.beans.ColorSelectionEvent;
import speed.jg.ide.beans.ColorSelectionHandler;
import speed.jg.ide.beans.ColorSelectionListener;

public class TextSelectionColorEditor 
             extends PropertyEditor 
          implements ActionListener ,ColorSelectionListener{
    
    JCheckBox cbSelColor;
    ColorSelectionHandler foregroundHandler;
    ColorSelectionHandler backgroundHandler;
    

    
    public void initialize() throws Exception{
        cbSelColor = (JCheckBox) gui.getComponent("cbSelColor");

        // cache Bean`s property-activation-defaults
        propertyCache = getPropertyActivationDefaults().cloned();      

        // Each start colour comes from the stored attribute or, when that is missing, from the
        // cached defaults.
        String initFG = (properties.getAttribute("SelectedTextColor") == null)?
                               propertyCache.getAttribute("SelectedTextColor",true):
                               properties.getAttribute("SelectedTextColor");
        
        String initBG = (properties.getAttribute("SelectionColor") == null)?
                               propertyCache.getAttribute("SelectionColor",true):
                               properties.getAttribute("SelectionColor");
        
        // If only one colour is stored, the missing one starts empty instead of at its default;
        // e.g. with only SelectionColor set, initFG was just read from the defaults and is
        // discarded here.
        if (properties.getAttribute("SelectedTextColor") == null &&
            properties.getAttribute("SelectionColor") != null){
            initFG = null;
        }
        
        if (properties.getAttribute("SelectedTextColor") != null &&
            properties.getAttribute("SelectionColor") == null){
            initBG = null;
        }
        
        
        // The text fields get key listeners before the handlers are built because the handlers are
        // handed the same fields.
        cbSelColor.addActionListener(this);
        // define Listeners to fire appropriate Events
        ( (JTextField) gui.getComponent("tfSelForeground")).addKeyListener(this);
        ( (JTextField) gui.getComponent("tfSelBackground")).addKeyListener(this);

        // define objects to execute typical property-operations
        foregroundHandler = new ColorSelectionHandler(  
                            "SelectedTextColor", 
                            (JComboBox) gui.getComponent("coSelForeground"),
                            (JTextField) gui.getComponent("tfSelForeground"),
                            (JButton) gui.getComponent("btnSelForeground"),
                            initFG , "FG-Color");
      
        backgroundHandler = new ColorSelectionHandler(  "SelectionColor", 
                            (JComboBox) gui.getComponent("coSelBackground"),
                            (JTextField) gui.getComponent("tfSelBackground"),
                            (JButton) gui.getComponent("btnSelBackground"),
                            initBG  , "BG-Color"
                            );
        
        foregroundHandler.addColorSelectionListener (this);
        backgroundHandler.addColorSelectionListener (this);
        // Must run after both handlers exist, since syncing the checkbox calls setEnabled on them.
        setGUIItems();
    }
    
    
    public void setPropertyData() throws Exception{
        // Both attributes are cleared first, so an unchecked box leaves neither behind.
        properties.removeAttribute("SelectedTextColor");
        properties.removeAttribute("SelectionColor");
      
        if (cbSelColor.isSelected()){
          String color = foregroundHandler.getColorString();
          // A handler with no colour yields null, and that attribute then stays absent.
          if (color != null){
            properties.setAttribute("SelectedTextColor" , color);   
          }
          color = backgroundHandler.getColorString();
          if (color != null){
            properties.setAttribute("SelectionColor", color);  
          }
        }
    
    }
    
    
    public void checkPropertyData()throws Exception{
      String methodName = "checkPropertyData";
      // Reads the attributes as stored, not the widgets, so it judges what setPropertyData last
      // wrote.
      String fg = properties.getAttribute("SelectedTextColor");
      String bg = properties.getAttribute("SelectionColor");
          
      if (cbSelColor.isSelected() && fg == null && bg == null){
          throw ideEditException(methodName,"neither FG-Color nor BG-Color defined");
      }
    
    }
    
     private void setGUIItems() throws Exception{

        // The box starts checked when at least one colour is stored.
        cbSelColor.setSelected( properties.getAttribute("SelectedTextColor") != null ||
                                properties.getAttribute("SelectionColor") != null);

        // JCheckBox.setSelected fires no ActionEvent, so the handlers' enabled state is synced by
        // this direct call, with no event.
        handleCbSelColorActionPerformedEvent(null);    
    
    }
    

    public void actionPerformed(java.awt.event.ActionEvent e)  {
     try{ 
            Object component = e.getSource();
            // Only the checkbox needs extra work; any other source still reports the change below.
            if(component.equals(cbSelColor)){
                handleCbSelColorActionPerformedEvent(e);
            }

            propertyDataChanged();
    
     }catch(Exception ex){
          protocolException(ex, "ColorEditor","actionPerformed");  
     } 
    }
    
    
    public void colorSelectionPerformed(ColorSelectionEvent e){
        try{
            propertyDataChanged();  
        }catch(Exception ex){
            protocolException(ex, "TextSelectionColorEditor","colorSelectionPerformed");  
        } 
    }
    
   
     //----------------------------------------------------------------     
    // Event-Handling      
    // ----------------------------------------------------------------       
    
     // CheckBox selected-color
    
    void handleCbSelColorActionPerformedEvent(java.awt.event.ActionEvent e) throws Exception {
          // The event argument is ignored, which lets setGUIItems pass null.
          foregroundHandler.setEnabled(cbSelColor.isSelected());
          backgroundHandler.setEnabled(cbSelColor.isSelected());
    }
            
   
    
}
