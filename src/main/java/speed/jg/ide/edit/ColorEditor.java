/*
 * Edits the optional Color element, with its FG and BG values, through a checkbox and two
 * ColorSelectionHandler objects, each bound to a combo box, a text field and a button. initialize
 * seeds the handlers from the stored Color element, or from a clone of the activation defaults
 * when there is none. It then sets the checkbox from whether Color is present and enables or
 * disables both handlers to match. setPropertyData rebuilds Color from the handlers' strings while
 * the box is checked, and checkPropertyData rejects a Color element that holds neither colour.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import speed.jg.ide.beans.ColorSelectionEvent;
import speed.jg.ide.beans.ColorSelectionHandler;
import speed.jg.ide.beans.ColorSelectionListener;
import speed.util.XMLElement;

public class ColorEditor extends PropertyEditor implements ActionListener, ColorSelectionListener {
    JCheckBox         cbColor;
    ColorSelectionHandler foregroundHandler, backgroundHandler;
    
    /********** spec methods */

    public ColorEditor() 
    {
        super();
    }
        
    /********** overridden methods */

    /** sets up the color components and their handlers */
    public void initialize() 
    throws Exception
    {
        cbColor       = (JCheckBox)    gui.getComponent("cbColor");

        // Here propertyCache serves only to supply the handlers' starting FG and BG values.
        propertyCache  = properties.getElement("Color");
        if(propertyCache == null) {
            propertyCache = getPropertyActivationDefaults().getElement("Color", true).cloned();
        }

        cbColor.addActionListener(this);
        ((JTextField) gui.getComponent("tfForeground")).addKeyListener(this);
        ((JTextField) gui.getComponent("tfBackground")).addKeyListener(this);
        // Both handlers must exist before setGUIItems, which calls setEnabled on them.
        foregroundHandler = new ColorSelectionHandler("Foreground Color", 
            (JComboBox)gui.getComponent("coForeground"), (JTextField)gui.getComponent("tfForeground"), (JButton)gui.getComponent("btnForeground"), 
            propertyCache.getAttribute("FG"), "FG-Color");
        backgroundHandler = new ColorSelectionHandler("Background Color", 
            (JComboBox)gui.getComponent("coBackground"), (JTextField)gui.getComponent("tfBackground"), (JButton)gui.getComponent("btnBackground"), 
            propertyCache.getAttribute("BG"), "BG-Color");

        foregroundHandler.addColorSelectionListener(this);
        backgroundHandler.addColorSelectionListener(this);
        setGUIItems();
    }

    public void setPropertyData() 
    throws Exception 
    {
        // Color is removed first. When the box is checked it is rebuilt with only the colours
        // whose handler returns a non-null string, so a checked box with no colours gives an empty
        // Color element that checkPropertyData rejects.
        properties.removeElement("Color");
        if(cbColor.isSelected()) { 
            XMLElement colorElement = new XMLElement("Color");
            String     color        = foregroundHandler.getColorString();
            if(color != null) { colorElement.setAttribute("FG", color); }
            color = backgroundHandler.getColorString();
            if(color != null) { colorElement.setAttribute("BG", color); }
            properties.addElement(colorElement);
        }
	}

	public void checkPropertyData()
    throws Exception
	{
        String methodName = "checkPropertyData";
        XMLElement colorElement = properties.getElement("Color");
        if(colorElement != null) {
           if(colorElement.getAttribute("FG") == null && colorElement.getAttribute("BG") == null) { 
                throw ideEditException("checkPropertyData", "neither FG-Color nor BG-Color defined");
            }
        }
	}

    private void setGUIItems()
    throws Exception 
    {
        // The checkbox shows only whether properties held Color, not whether the defaults did.
        cbColor.setSelected(properties.getElement("Color") != null);
        // Passing null works because the handler never reads its event; it just matches both
        // handlers' enabled state to the checkbox.
        handleCbColorActionPerformedEvent(null);
    }

    // ----------------------------------------------------- Listener functions
    /**
     * @see java.awt.event.ActionListener
     * @see java.awt.event.ActionEvent */
    public void actionPerformed(ActionEvent  e)
    {
        try {
            Object component = e.getSource();
            if(component.equals(cbColor))     {handleCbColorActionPerformedEvent(e);}
            // Marks the data changed for every action event, including ones not from cbColor.
            propertyDataChanged();
           } catch (Exception ex) {
            protocolException(ex, "ColorEditor", "actionPerformed");
            }
    }

    public void colorSelectionPerformed(ColorSelectionEvent e)
    {
        try {
            // A colour picked in either handler marks the data changed.
            propertyDataChanged();
           } catch (Exception ex) {
            protocolException(ex, "ColorEditor", "colorSelectionPerformed");
            }
    }

    // ---------------------- Detailed component specific Action event functions
    void handleCbColorActionPerformedEvent (ActionEvent e)
    throws Exception 
    {
        foregroundHandler.setEnabled(cbColor.isSelected());
        backgroundHandler.setEnabled(cbColor.isSelected());
    }
}
