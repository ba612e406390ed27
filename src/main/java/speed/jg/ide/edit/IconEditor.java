/*
 * Edits the icon properties of a component: an optional icon text gap, plus a normal and a
 * disabled icon, each stored as either a resource attribute or a path attribute. initialize binds
 * the widgets from gui, seeds propertyCache with the default gap, and hands each icon to its own
 * IconSelectionHandler, which reports edits back through iconSelectionPerformed. setPropertyData
 * clears all five icon attributes and rewrites them from the widgets. checkPropertyData then
 * validates the stored values: blank values and a bad gap throw, while an icon that cannot be
 * loaded only adds a warning. propertyCache keeps the last gap text so that unticking and
 * re-ticking the gap checkbox restores it.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import speed.jg.ide.beans.IconSelectionEvent;
import speed.jg.ide.beans.IconSelectionHandler;
import speed.jg.ide.beans.IconSelectionListener;
import speed.util.XMLElement;

public class IconEditor extends PropertyEditor implements ActionListener,IconSelectionListener {

    JButton btnIcon,btnIconDis;
    JCheckBox cbIcon,cbIconCP,cbIconDis,cbIconDisCP,cbIconGap;
    JTextField tfIcon,tfIconDis,tfIconGap;
    
    IconSelectionHandler iconHandler,iconDisHandler;
    
    public void initialize() throws Exception {
        btnIcon = (JButton)gui.getComponent("btnIcon");
        btnIconDis = (JButton)gui.getComponent("btnIconDis");
        cbIcon = (JCheckBox)gui.getComponent("cbIcon");
        cbIconCP = (JCheckBox)gui.getComponent("cbIconCP");
        cbIconDis = (JCheckBox)gui.getComponent("cbIconDis");
        cbIconDisCP = (JCheckBox)gui.getComponent("cbIconDisCP");
        cbIconGap = (JCheckBox)gui.getComponent("cbIconGap");
        tfIcon = (JTextField)gui.getComponent("tfIcon");
        tfIconDis = (JTextField)gui.getComponent("tfIconDis");
        tfIconGap = (JTextField)gui.getComponent("tfIconGap");
        
        // propertyCache is where actionPerformed parks the gap text while its checkbox is
        // unticked; it starts with the activation default, so the first tick shows that default.
        propertyCache = new XMLElement("PropertyCache");
        propertyCache.setAttribute("IconTextGap",getPropertyActivationDefaults().getAttribute("IconTextGap",true));

        // The gap checkbox is ticked exactly when the stored properties already carry an
        // IconTextGap attribute.
        cbIconGap.setSelected(properties.getAttribute("IconTextGap")!=null);
        if (cbIconGap.isSelected()) tfIconGap.setText(properties.getAttribute("IconTextGap"));
        else tfIconGap.setEnabled(false);

        // The resource form wins when both are stored; when neither is stored, pathType ends as
        // "IconPath" with a null path.
        String pathType="IconResource";
        String path=properties.getAttribute(pathType);
        if (path==null) {pathType="IconPath";path=properties.getAttribute(pathType);}
        iconHandler=new IconSelectionHandler(cbIcon,tfIcon,cbIconCP,btnIcon,pathType,path);
        iconHandler.addIconSelectionListener(this);
        
        pathType="DisabledIconResource";
        path=properties.getAttribute(pathType);
        if (path==null) {pathType="DisabledIconPath";path=properties.getAttribute(pathType);}
        iconDisHandler=new IconSelectionHandler(cbIconDis,tfIconDis,cbIconDisCP,btnIconDis,pathType,path);
        iconDisHandler.addIconSelectionListener(this);
        
        // tfIconGap key events are filtered in keyTyped; the two icon fields fall through to the
        // inherited handling.
        tfIcon.addKeyListener(this);
        tfIconDis.addKeyListener(this);
        tfIconGap.addKeyListener(this);
        cbIconGap.addActionListener(this);
    }

    /**
     * Every icon attribute is removed before writing, so switching an icon from path to resource,
     * or clearing it, leaves no stale attribute beside the new one.
     */
    public void setPropertyData() throws Exception {
        properties.removeAttribute("IconTextGap");
        properties.removeAttribute("IconPath");
        properties.removeAttribute("IconResource");
        properties.removeAttribute("DisabledIconPath");
        properties.removeAttribute("DisabledIconResource");

        if (cbIconGap.isSelected()) properties.setAttribute("IconTextGap",tfIconGap.getText());
        
        XMLElement iconElement=iconHandler.getIconElement();        
        // The handler's element supplies both the attribute name and its value; a null element
        // leaves that icon unset.
        if (iconElement!=null) properties.setAttribute(iconElement.getName(),iconElement.getValue());
        
        iconElement=iconDisHandler.getIconElement();        
        if (iconElement!=null) properties.setAttribute(iconElement.getName(),iconElement.getValue());
    }

    public void checkPropertyData() throws Exception {
        String methodName="checkPropertyData";
        String propertyName="\"Icon Text-Gap\"";
        String attribute=properties.getAttribute("IconTextGap");
        // A gap that is present but only whitespace is rejected outright rather than parsed.
        if ( attribute!=null) {
            if (attribute.trim().length()==0) {
                throw ideEditException(methodName,"Property "+propertyName+" not set");
            }
        }
        // A parse failure surfaces as NumberFormatException and is reported as not a valid
        // integer; for example "abc" fails here, while a parsed value still goes through
        // checkNegativeInt.
        try { propertyName="Icon Text-Gap";String att="IconTextGap";String attValue=properties.getAttribute(att);if (attValue!=null) {getIntString(properties.getAttribute(att),true);checkNegativeInt(propertyName,properties.getIntAttribute(att,true));} } catch (NumberFormatException ex) {throw ideEditException(methodName,"Property "+propertyName+" is no valid Integer");}
        
        propertyName="\"Icon Path\"";
        attribute=properties.getAttribute("IconResource");
        if (attribute==null) attribute=properties.getAttribute("IconPath");
        if ( attribute!=null) {
            if (attribute.trim().length()==0) {
                throw ideEditException(methodName,"Property "+propertyName+" not set");
            }
        }
        
        XMLElement iconElement=iconHandler.getIconElement();
        if (iconElement!=null) {
            // For example, an element named "IconResource" yields the warning "Icon (x) not
            // loadable from Classpath", and one named "IconPath" drops the suffix.
            String fromCP=iconElement.getName().endsWith("Resource")?" from Classpath":"";
            // A load failure only appends a warning, so the properties can still be saved.
            try {iconHandler.checkIconElement(iconElement);} catch (Exception e) {appendWarning("Icon ("+attribute+") not loadable"+fromCP);}
        }
        
        propertyName="\"Disabled-Icon Path\"";
        attribute=properties.getAttribute("DisabledIconResource");
        if (attribute==null) attribute=properties.getAttribute("DisabledIconPath");
        if ( attribute!=null) {
            if (attribute.trim().length()==0) {
                throw ideEditException(methodName,"Property "+propertyName+" not set");
            }
        }
        iconElement=iconDisHandler.getIconElement();
        if (iconElement!=null) {
            String fromCP=iconElement.getName().endsWith("Resource")?" from Classpath":"";
            try {iconDisHandler.checkIconElement(iconElement);} catch (Exception e) {appendWarning("Icon ("+attribute+") not loadable"+fromCP);}
        }            
    }

    /**
     * cbIconGap is the only component this listens to, so every action is a gap toggle: with 5
     * typed, unticking caches "5" and empties the field, and ticking again restores "5".
     */
    public void actionPerformed(ActionEvent e) {
        try {
            if (cbIconGap.isSelected())  tfIconGap.setText(propertyCache.getAttribute("IconTextGap"));
            else {
                propertyCache.setAttribute("IconTextGap",tfIconGap.getText());
                tfIconGap.setText(null);
            }
            tfIconGap.setEnabled(cbIconGap.isSelected());
            propertyDataChanged();
        } catch (Exception ex) {protocolException(ex,"IconEditor","actionPerformed");}
    }

    public void keyTyped(KeyEvent e) {
        try { 
            Object component=e.getSource();
            if (component.equals(tfIconGap)) {
                // Only the gap field gets the integer key filter.
                handleAbsIntKeyTypedEvent(e);
            }
            else super.keyTyped(e);
        } catch (Exception ex) {protocolException(ex,"IconEditor","keyTyped");}
    }

    public void iconSelectionPerformed(IconSelectionEvent e) {
        // Any icon change made in either handler marks the editor data as changed.
        try {propertyDataChanged();} catch (Exception ex) {protocolException(ex,"IconEditor","iconSelectionPerformed");}
    }
}
