/*
 * Edits the Maximizable, Closable and Iconifiable properties of an internal frame, with a checkbox
 * per property that decides whether it is written and a combo that holds its value. initialize
 * binds the widgets, prepares each pair through initCombo and then registers listeners. A
 * property's combo is enabled only while its checkbox is ticked.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

public class InternalFrameEditor extends PropertyEditor implements ActionListener {

    JComboBox coMaxAble,coCloseAble,coIconAble;
    JCheckBox cbMaxAble,cbCloseAble,cbIconAble;
    
    public void initialize() throws Exception {
        cbCloseAble=(JCheckBox)gui.getComponent("cbCloseAble");
        cbIconAble=(JCheckBox)gui.getComponent("cbIconAble");
        cbMaxAble=(JCheckBox)gui.getComponent("cbMaxAble");
        coCloseAble=(JComboBox)gui.getComponent("coCloseAble");
        coIconAble=(JComboBox)gui.getComponent("coIconAble");
        coMaxAble=(JComboBox)gui.getComponent("coMaxAble");

        propertyCache=getPropertyActivationDefaults().cloned();
        
        initCombo("Maximizable",cbMaxAble,coMaxAble);
        initCombo("Closable",cbCloseAble,coCloseAble);
        initCombo("Iconifiable",cbIconAble,coIconAble);
        cbCloseAble.addActionListener(this);
        cbIconAble.addActionListener(this);
        cbMaxAble.addActionListener(this);
        coCloseAble.addActionListener(this);
        coIconAble.addActionListener(this);
        coMaxAble.addActionListener(this);
    }

     /**
      * Unticked properties end up absent; each ticked combo must have a selected item, because
      * that item's toString() is what gets stored.
      */
     public void setPropertyData() throws Exception {        
        properties.removeAttribute("Maximizable");
        properties.removeAttribute("Closable");
        properties.removeAttribute("Iconifiable");
            
        if (cbMaxAble.isSelected()) properties.setAttribute("Maximizable",coMaxAble.getSelectedItem().toString());
        if (cbCloseAble.isSelected()) properties.setAttribute("Closable",coCloseAble.getSelectedItem().toString());
        if (cbIconAble.isSelected()) properties.setAttribute("Iconifiable",coIconAble.getSelectedItem().toString());
    }
    
    /**
     * No validation is done, since every value comes from a combo.
     */
    public void checkPropertyData() throws Exception {}

    public void actionPerformed(ActionEvent e) {
        try {
            Object component=e.getSource();
            // A checkbox enables or disables its own combo; a combo change only reaches
            // propertyDataChanged.
            if (component.equals(cbMaxAble)) coMaxAble.setEnabled(cbMaxAble.isSelected());
            else if (component.equals(cbCloseAble)) coCloseAble.setEnabled(cbCloseAble.isSelected());
            else if (component.equals(cbIconAble)) coIconAble.setEnabled(cbIconAble.isSelected());
        
            propertyDataChanged();
        } catch (Exception ex) {protocolException(ex,"InternalFrameEditor","actionPerformed");}
    }
}
