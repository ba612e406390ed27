/*
 * Edits the Box item of a component: a combo box chooses one of the rows of typeComboValues, and
 * the width, height or rigid-area text fields are enabled to match that choice. initialize reads
 * Type, Axis, Width, Height and AreaSize from properties, or from the activation defaults when
 * Type is absent, and selects the matching combo row. actionPerformed then moves text between the
 * fields and boxHeight, boxWidth, rigidX and rigidY as the choice changes. setPropertyData
 * rewrites those entries from the selection, and checkPropertyData validates the numeric ones.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import speed.util.XMLElement;

public class BoxEditor extends PropertyEditor implements ActionListener {
    JComboBox coBoxType;
    JTextField tfBoxHeight, tfBoxWidth, tfRigidX, tfRigidY;

    /**
     * Hold a field's text while it is disabled so that switching back restores it; each starts at
     * "0", which is what a field shows when first enabled by a combo change.
     */
    private String boxHeight="0", boxWidth="0", rigidX="0", rigidY="0";
    /**
     * Each row holds the combo label, the stored Type value, the attribute or element the type
     * needs ("null" when none), and a fourth column read only for the Box rows, where it is the
     * Axis value. The four Box rows share Type "Box" and differ only by Axis.
     */
    private static final String[][] typeComboValues =
        {{"Horizontal",   "Horizontal",       "null",     "null"},
         {"Vertical",     "Vertical",         "null",     "null"},
         {"LineAxis",     "Box",              "Axis",     "LINE_AXIS"},
         {"PageAxis",     "Box",              "Axis",     "PAGE_AXIS"},
         {"X_Axis",       "Box",              "Axis",     "X_AXIS"},
         {"Y_Axis",       "Box",              "Axis",     "Y_AXIS"},
         {"H_Strut",      "HorizontalStrut",  "Width",    "attribute"},
         {"V_Strut",      "VerticalStrut",    "Height",   "attribute"},
         {"RigidArea",    "RigidArea",        "AreaSize", "element"},
         {"Glue",         "Glue",             "null",     "null"},
         {"H_Glue",       "HorizontalGlue",   "null",     "null"},
         {"V_Glue",       "VerticalGlue",     "null",     "null"}};

    /****** overridden methods */

    public void initialize()
    throws Exception 
    {
        coBoxType       = (JComboBox) gui.getComponent("coBoxType");
        tfBoxHeight     = (JTextField) gui.getComponent("tfBoxHeight");
        tfBoxWidth      = (JTextField) gui.getComponent("tfBoxWidth");
        tfRigidX        = (JTextField) gui.getComponent("tfRigidX");
        tfRigidY        = (JTextField) gui.getComponent("tfRigidY");

        // All fields start disabled; getInitValuesFrom enables only those the selected type uses.
        setTextFieldsEnabled(false);
        String att = properties.getAttribute("Type");
        if(att==null) {
            // no type set yet: use the activation defaults
            getInitValuesFrom(getPropertyActivationDefaults());
        } else {
            getInitValuesFrom(properties);
        }
        coBoxType.addActionListener(this);
        tfBoxHeight.addKeyListener(this);
        tfBoxWidth.addKeyListener(this);
        tfRigidX.addKeyListener(this);
        tfRigidY.addKeyListener(this);
    }

    /**
     * Finds the first row whose Type column matches initProps' Type, ignoring case, and selects
     * its label. For a non-Box type it returns at once after enabling and filling the field it
     * needs: Type "HorizontalStrut" with Width "5" selects "H_Strut" and shows "5" in tfBoxWidth.
     * For Type "Box" the loop goes on until Axis also matches: Axis "X_AXIS" skips LineAxis and
     * PageAxis and selects "X_Axis". With no match the first row, "Horizontal", is selected.
     */
    private void getInitValuesFrom(XMLElement initProps)
    throws Exception
    {
        String att = initProps.getAttribute("Type");
        for(int i=0; i<typeComboValues.length; i++) {
            if(att.equalsIgnoreCase(typeComboValues[i][1])) {
                if(!att.equalsIgnoreCase("Box")) {
                    coBoxType.setSelectedItem(typeComboValues[i][0]);
                    // get TextField content
                    if(typeComboValues[i][2].equalsIgnoreCase("Height")) {
                        tfBoxHeight.setEnabled(true);
                        tfBoxHeight.setText(initProps.getAttribute("Height"));
                    } else if(typeComboValues[i][2].equalsIgnoreCase("Width")) {
                        tfBoxWidth.setEnabled(true);
                        tfBoxWidth.setText(initProps.getAttribute("Width"));
                    } else if(typeComboValues[i][2].equalsIgnoreCase("AreaSize")) {
                        tfRigidX.setEnabled(true);
                        tfRigidY.setEnabled(true);
                        XMLElement subProps = initProps.getElement("AreaSize");
                        // The AreaSize element may be absent; the rigid fields are then enabled
                        // but left empty.
                        if(subProps != null) {
                            tfRigidX.setText(subProps.getAttribute("DimX"));
                            tfRigidY.setText(subProps.getAttribute("DimY"));
                        }
                    }
                    return;
                }
                // AXIS
                String subAtt = initProps.getAttribute("Axis");
                if(subAtt.equalsIgnoreCase(typeComboValues[i][3])) {
                    coBoxType.setSelectedItem(typeComboValues[i][0]);
                    return;
                }
            }
        }
        coBoxType.setSelectedIndex(0);
    }

    private void setTextFieldsEnabled(boolean enable)
    {
        tfBoxHeight.setEnabled(enable);
        tfBoxWidth.setEnabled(enable);
        tfRigidX.setEnabled(enable);
        tfRigidY.setEnabled(enable);
    }

    public void setPropertyData()
    throws Exception 
    {
        // Every type-dependent entry is removed first, so a change of type leaves none of the
        // previous type's values behind; a type with "null" in the third column ends up with Type
        // alone.
        properties.removeAttribute("Type");
        properties.removeAttribute("Axis");
        properties.removeAttribute("Width");
        properties.removeAttribute("Height");
        properties.removeElement("AreaSize");

        String val = coBoxType.getSelectedItem().toString();

        // The loop does not stop at a match, but the labels are distinct, so only one row is
        // written.
        for(int i=0; i<typeComboValues.length; i++) {
            if(val.equals(typeComboValues[i][0])) {
                properties.setAttribute("Type", typeComboValues[i][1]);
                String subAtt = typeComboValues[i][2];
                if(subAtt.equals("Axis")) {
                    properties.setAttribute("Axis", typeComboValues[i][3]);
                } else if(subAtt.equals("Height")) {
                    properties.setAttribute("Height", tfBoxHeight.getText().trim());
                } else if(subAtt.equals("Width")) {
                    properties.setAttribute("Width", tfBoxWidth.getText().trim());
                } else if(subAtt.equals("AreaSize")) {
                    // The rigid area is stored as a nested AreaSize element with DimX and DimY,
                    // not as attributes of properties.
                    XMLElement size = new XMLElement("AreaSize");
                    size.setAttribute("DimX", tfRigidX.getText().trim());
                    size.setAttribute("DimY", tfRigidY.getText().trim());
                    properties.addElement(size);
                }
            }
        }
    }

    /**
     * Checks only entries present in properties, so it sees GUI values after setPropertyData; each
     * present value must parse as an integer and is then passed to checkNegativeInt.
     */
    public void checkPropertyData() 
    throws Exception 
    {
        String methodName = "checkPropertyData";

        // propertyName is updated before each test so a NumberFormatException is reported with a
        // readable name; a Width of "x" gives "Property Horizontal-Strut Width is no valid
        // Integer".
        String propertyName = null;
        try {
            // Strut
            if(properties.getAttribute("Width") != null) {
                propertyName = "Horizontal-Strut Width";
                getIntString(properties.getAttribute("Width"), true);
                checkNegativeInt(propertyName, properties.getIntAttribute("Width", true));
            }
            if(properties.getAttribute("Height") != null) {
                propertyName = "Vertical-Strut Height";
                getIntString(properties.getAttribute("Height"), true);
                checkNegativeInt(propertyName, properties.getIntAttribute("Height", true));
            }

            // RigidArea
            XMLElement size = properties.getElement("AreaSize");
            if(size != null) {
                propertyName = "Rigid-Area-X";
                getIntString(size.getAttribute("DimX"), true);
                checkNegativeInt(propertyName, size.getIntAttribute("DimX", true));
                propertyName = "Rigid-Area-Y";
                getIntString(size.getAttribute("DimY"), true);
                checkNegativeInt(propertyName, size.getIntAttribute("DimY", true));
            }
        } catch(NumberFormatException ex) {
            throw ideEditException(methodName, "Property "+ propertyName+ " is no valid Integer");
        }
    }

    public void actionPerformed(ActionEvent e) {
        try {
            Object component = e.getSource();
            if(component.equals(coBoxType)) { 
                // Each branch saves and clears only fields that are still enabled, so an already
                // disabled, empty field never overwrites its saved text, and then enables and
                // refills the fields the new type needs. Example: H_Strut with width "5", switch
                // to V_Strut: boxWidth becomes "5", the width field empties and the height field
                // shows boxHeight; switching back to H_Strut restores "5".
                String coValue = coBoxType.getSelectedItem().toString();
                if(coValue.equals("H_Strut")) {
                    if(tfBoxHeight.isEnabled()) {
                        boxHeight = tfBoxHeight.getText();
                        tfBoxHeight.setText(null);
                        tfBoxHeight.setEnabled(false);
                    }
                    if(tfRigidX.isEnabled()) {
                        rigidX = tfRigidX.getText();
                        tfRigidX.setText(null);
                        tfRigidX.setEnabled(false);
                    }
                    if(tfRigidY.isEnabled()) {
                        rigidY = tfRigidY.getText();
                        tfRigidY.setText(null);
                        tfRigidY.setEnabled(false);
                    }
                    if(!tfBoxWidth.isEnabled()) {
                        tfBoxWidth.setEnabled(true);
                        tfBoxWidth.setText(boxWidth);
                    }
                } else if(coValue.equals("V_Strut")) {
                    if(tfBoxWidth.isEnabled()) {
                        boxWidth = tfBoxWidth.getText();
                        tfBoxWidth.setText(null);
                        tfBoxWidth.setEnabled(false);
                    }
                    if(tfRigidX.isEnabled()) {
                        rigidX = tfRigidX.getText();
                        tfRigidX.setText(null);
                        tfRigidX.setEnabled(false);
                    }
                    if(tfRigidY.isEnabled()) {
                        rigidY = tfRigidY.getText();
                        tfRigidY.setText(null);
                        tfRigidY.setEnabled(false);
                    }
                    if(!tfBoxHeight.isEnabled()) {
                        tfBoxHeight.setEnabled(true);
                        tfBoxHeight.setText(boxHeight);
                    }
                } else if(coValue.equals("RigidArea")) {
                    if(tfBoxWidth.isEnabled()) {
                        boxWidth = tfBoxWidth.getText();
                        tfBoxWidth.setText(null);
                        tfBoxWidth.setEnabled(false);
                    }
                    if(tfBoxHeight.isEnabled()) {
                        boxHeight = tfBoxHeight.getText();
                        tfBoxHeight.setText(null);
                        tfBoxHeight.setEnabled(false);
                    }
                    if(!tfRigidX.isEnabled()) {
                        tfRigidX.setEnabled(true);
                        tfRigidX.setText(rigidX);
                    }
                    if(!tfRigidY.isEnabled()) {
                        tfRigidY.setEnabled(true);
                        tfRigidY.setText(rigidY);
                    }
                } else {
                    if(tfBoxWidth.isEnabled()) {
                        boxWidth = tfBoxWidth.getText();
                        tfBoxWidth.setText(null);
                        tfBoxWidth.setEnabled(false);
                    }
                    if(tfBoxHeight.isEnabled()) {
                        boxHeight = tfBoxHeight.getText();
                        tfBoxHeight.setText(null);
                        tfBoxHeight.setEnabled(false);
                    }
                    if(tfRigidX.isEnabled()) {
                        rigidX = tfRigidX.getText();
                        tfRigidX.setText(null);
                        tfRigidX.setEnabled(false);
                    }
                    if(tfRigidY.isEnabled()) {
                        rigidY = tfRigidY.getText();
                        tfRigidY.setText(null);
                        tfRigidY.setEnabled(false);
                    }
                }
            }
            // Runs for every action event, after the combo handling, so the fields already match
            // the new type.
            propertyDataChanged();
        } catch (Exception ex) {
            protocolException(ex, "BoxEditor", "actionPerformed");
        }
    }

    public void keyTyped(KeyEvent e) {
        try { 
            // Failures from the base handler go to protocolException instead of leaving the
            // listener.
            handleAbsIntKeyTypedEvent(e);
        } catch (Exception ex) {
            protocolException(ex, "BoxEditor", "keyTyped");
        }
    }

};
