/*
 * Edits the component's Name and Dynamic flag, which are held on componentData rather than on
 * properties. initialize copies them into a text field and a checkbox, setPropertyData copies them
 * back, and checkPropertyData requires a non-blank Name without spaces.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

public class ClassEditor extends PropertyEditor implements ActionListener
{
    JCheckBox      cbDynamic;
    JTextField     tfName;

    /*********** specific methods */

    public ClassEditor()
    {
        super();
    }

    /******** overridden methods */
    public void initialize() 
    throws Exception
    {
        cbDynamic    = (JCheckBox)  gui.getComponent("cbDynamic");
        tfName       = (JTextField) gui.getComponent("tfName");

        cbDynamic.setSelected(componentData.getBooleanAttribute("Dynamic", false));
        tfName.setText(componentData.getAttribute("Name"));

        cbDynamic.addActionListener(this);
        tfName.addKeyListener(this);
    }

    /**
     * Checks componentData, so it reflects the text field only after setPropertyData has run; a
     * name such as "my name" fails the blank test.
     */
    public void checkPropertyData() 
    throws Exception
    {
        String methodName = "checkPropertyData";
        String property = componentData.getAttribute("Name");
        if(property == null  ||  property.trim().length()==0) 
            { throw ideEditException(methodName, "Property \"Name\" not set"); }
        if(property.indexOf(" ")>=0)
            { throw ideEditException(methodName, "Property \"Name\" must not contain blanks!"); }
    }

    public void setPropertyData() 
    {
        String property = tfName.getText().trim();

        // Name is removed and set again only when non-empty, so a blank field leaves no Name at
        // all, which checkPropertyData then reports as not set.
        componentData.removeAttribute("Name");
        if(property.length()!=0) {
            componentData.setAttribute("Name", property);
        }
        componentData.setBooleanAttribute("Dynamic", cbDynamic.isSelected());
    }

    // ----------------------------------------------------- Listener functions

    /**
     * @see java.awt.event.ActionListener
     * @see java.awt.event.ActionEvent */
    public void actionPerformed( ActionEvent  e)
    {
        try {
            Object  component = e.getSource();
            // Only the checkbox has this action listener; typing in tfName goes to the key
            // listener registered in initialize.
            if (component.equals(cbDynamic))     {handleCbDynamicActionPerformedEvent(e);}
        } catch (Exception ex) {
            protocolException(ex, "ClassEditor", "actionPerformed");
        }
    }

    // ---------------------- Detailed component specific Action event functions
    void handleCbDynamicActionPerformedEvent (ActionEvent e)
    throws Exception
    {
        propertyDataChanged();
    }

};
