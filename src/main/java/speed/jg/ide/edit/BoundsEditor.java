/*
 * Edits the optional Bounds element (DimX, DimY, PosX, PosY) of a component's properties through a
 * checkbox and four text fields. initialize fills the widgets from the stored element. When there
 * is none, it leaves them unchecked and disabled and seeds propertyCache from the activation
 * defaults. actionPerformed swaps values between the fields and propertyCache as the checkbox
 * toggles, so unchecking and rechecking brings back what was typed. setPropertyData writes the
 * fields into properties, and checkPropertyData then validates the stored element as integers and
 * adds warnings that depend on the parent container's layout.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import speed.util.XMLElement;

public class BoundsEditor extends PropertyEditor implements ActionListener {
    /**
     * When checked, setPropertyData writes a Bounds element; when unchecked, any Bounds element is
     * removed.
     */
    JCheckBox              cbBounds;
    /**
     * Hold the raw text of the four attributes; they are disabled and emptied whenever cbBounds is
     * unchecked.
     */
    JTextField             tfBoundsDimX, tfBoundsDimY, tfBoundsPosX, tfBoundsPosY;

    /********** overridden methods */
    public void initialize()
    throws Exception
    {
            cbBounds    = (JCheckBox)  gui.getComponent("cbBounds");
            tfBoundsDimX = (JTextField) gui.getComponent("tfBoundsDimX");
            tfBoundsDimY = (JTextField) gui.getComponent("tfBoundsDimY");
            tfBoundsPosX = (JTextField) gui.getComponent("tfBoundsPosX");
            tfBoundsPosY = (JTextField) gui.getComponent("tfBoundsPosY");

            // A missing Bounds element means bounds are off, so the widgets start unchecked,
            // disabled and empty.
            propertyCache = properties.getElement("Bounds");
            if(propertyCache ==null) {
                    cbBounds.setSelected(false);
                    tfBoundsDimX.setEnabled(false);
                    tfBoundsDimY.setEnabled(false);
                    tfBoundsPosX.setEnabled(false);
                    tfBoundsPosY.setEnabled(false);
                    // cache the activation defaults for later enabling
                    propertyCache = getPropertyActivationDefaults().getElement("Bounds").cloned();
            } else {
                    cbBounds.setSelected(true);
                    tfBoundsDimX.setText(propertyCache.getAttribute("DimX"));
                    tfBoundsDimY.setText(propertyCache.getAttribute("DimY"));
                    tfBoundsPosX.setText(propertyCache.getAttribute("PosX"));
                    tfBoundsPosY.setText(propertyCache.getAttribute("PosY"));
            }

            cbBounds.addActionListener(this);
            // The editor itself is the key listener on each field, and keyTyped below passes every
            // key to handleAbsIntKeyTypedEvent.
            tfBoundsDimX.addKeyListener(this);
            tfBoundsDimY.addKeyListener(this);
            tfBoundsPosX.addKeyListener(this);
            tfBoundsPosY.addKeyListener(this);
    }

    public void setPropertyData() 
    throws Exception 
    {
            // Removing first and re-adding only when checked means an unchecked box drops Bounds
            // entirely, and a checked one replaces it without stale attributes; text is trimmed,
            // so " 120 " is stored as "120".
            properties.removeElement("Bounds"); 
            if(cbBounds.isSelected()) {
                    XMLElement boundsProperties = new XMLElement("Bounds");
                    boundsProperties.setAttribute("DimX", tfBoundsDimX.getText().toString().trim());
                    boundsProperties.setAttribute("DimY", tfBoundsDimY.getText().toString().trim());
                    boundsProperties.setAttribute("PosX", tfBoundsPosX.getText().toString().trim());
                    boundsProperties.setAttribute("PosY", tfBoundsPosY.getText().toString().trim());
                    properties.addElement(boundsProperties);
            }
    }

    /**
     * Validates the Bounds element held in properties, not the text fields, so GUI edits count
     * only after setPropertyData has copied them in; createWarnings runs whether or not Bounds is
     * present.
     */
    public void checkPropertyData () 
    throws Exception
    {
        String methodName = "checkPropertyData";

        // Bounds
        XMLElement boundsElement = properties.getElement("Bounds");
        if(boundsElement !=null) { 
            // propertyName is set before each parse so the catch can name the failing attribute: a
            // PosY of "1a" gives "Bounds-Property PosY is no valid Integer"; the first bad
            // attribute stops the check of the rest.
            String     propertyName = null;
            try {
                propertyName = "DimX";
                getIntString(boundsElement.getAttribute(propertyName), true);
                propertyName = "DimY";
                getIntString(boundsElement.getAttribute(propertyName), true);
                propertyName = "PosX";
                getIntString(boundsElement.getAttribute(propertyName), true);
                propertyName = "PosY";
                getIntString(boundsElement.getAttribute(propertyName), true);
            } catch(NumberFormatException ex) {
                throw ideEditException(methodName, "Bounds-Property "+ propertyName+ " is no valid Integer");
            }
        }

        createWarnings();
    }

    /**
     * Compares Bounds with the parent's Layout element. With no Bounds and a parent Manager of
     * "Null", it warns that Bounds should be enabled; with Bounds and a parent that has no Layout
     * or another Manager, it warns they are unnecessary. No warning is added without a parent
     * class name, or with neither Bounds nor a parent Layout.
     */
    private void createWarnings()
    throws Exception
    {
        XMLElement boundsElement = properties.getElement("Bounds");
        String     className     = getParentClassName();
        if(className == null) { return; }           // no warnings nor errors

        XMLElement parentProps  = getParentProperties();
        XMLElement parentLayout = parentProps.getElement("Layout");
        if(boundsElement == null) {
            if(parentLayout == null) { return; }
            StringBuffer warning = new StringBuffer("Enable \"Bounds\" properties! ");
            warning.append("Parent container has \"NULL-Layout\".");
            if(parentLayout.getAttribute("Manager", true).equals("Null") ) {
                appendWarning(warning.toString());
            }
        } else {
            if(parentLayout == null || !parentLayout.getAttribute("Manager", true).equals("Null") ) {
                StringBuffer warning = new StringBuffer("Unnecessary \"Bounds\" properties set! ");
                warning.append("Parent container hasn't \"NULL-Layout\".");
                appendWarning(warning.toString());
            }
        }
    }

    /** @see java.awt.event.ActionListener
     *  @see java.awt.event.ActionEvent */
    public void actionPerformed(ActionEvent e) {
        try {
            Object component = e.getSource();
            // Bounds
            if(component.equals(cbBounds)) { 
                    // Checking restores the four values from propertyCache, which holds either the
                    // activation defaults or the values saved at the last uncheck; for example
                    // DimX "120", uncheck, recheck shows "120" again.
                    if(cbBounds.isSelected()) {
                            tfBoundsDimX.setEnabled(true);
                            tfBoundsDimY.setEnabled(true);
                            tfBoundsPosX.setEnabled(true);
                            tfBoundsPosY.setEnabled(true);
                            tfBoundsDimX.setText(propertyCache.getAttribute("DimX"));
                            tfBoundsDimY.setText(propertyCache.getAttribute("DimY"));
                            tfBoundsPosX.setText(propertyCache.getAttribute("PosX"));
                            tfBoundsPosY.setText(propertyCache.getAttribute("PosY"));
                    } else { 
                            tfBoundsDimX.setEnabled(false);
                            tfBoundsDimY.setEnabled(false);
                            tfBoundsPosX.setEnabled(false);
                            tfBoundsPosY.setEnabled(false);
                            // store actual properties
                            propertyCache.setAttribute("DimX", tfBoundsDimX.getText());
                            propertyCache.setAttribute("DimY", tfBoundsDimY.getText());
                            propertyCache.setAttribute("PosX", tfBoundsPosX.getText());
                            propertyCache.setAttribute("PosY", tfBoundsPosY.getText());
                            // Fields are emptied after their text is saved, so a disabled section
                            // shows no values.
                            tfBoundsDimX.setText(null);
                            tfBoundsDimY.setText(null);
                            tfBoundsPosX.setText(null);
                            tfBoundsPosY.setText(null);
                    }
                    // Called on each checkbox toggle, in either direction.
                    propertyDataChanged();
            }
        } catch (Exception ex) {
            protocolException(ex, "BoundsEditor", "actionPerformed");
        }
    }

    /**
     * @see java.awt.event.KeyListener */
    public void keyTyped(KeyEvent e) {
        try {
            // Failures from the base handler go to protocolException instead of being thrown out
            // of the Swing listener.
            handleAbsIntKeyTypedEvent(e);
        } catch (Exception ex) {
            protocolException(ex, "BoundsEditor", "keyTyped");
        }
    }
        
};
