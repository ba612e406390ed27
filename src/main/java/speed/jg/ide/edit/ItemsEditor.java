/*
 * Edits the item source of a component, held either as inline text items separated by "|" or as a
 * reference to an XML file. Inline text is stored as a child element whose name is kept in
 * ItemSource, while a file is stored as its name in ItemSource together with ItemSourceType "File"
 * or "FileResource". For a JTree the text carries an optional root name, as in "Root:a|b".
 * initialize fills the widgets from properties; when nothing is set it loads the defaults into the
 * caches and disables the controls. actionPerformed moves field text in and out of textCache,
 * nameCache and cpCache as the mode or checkbox changes, and setPropertyData and checkPropertyData
 * then write and validate the result.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import speed.jg.GUIObject;
import speed.jg.ide.IdeResourceDialog;
import speed.jg.ide.beans.SelectionHandler;
import speed.util.XMLElement;

public class ItemsEditor extends PropertyEditor implements ActionListener {

    JButton btnItemSource;
    JCheckBox cbItemSourceCP,cbItems;
    JComboBox coItems;
    JTextField tfItemSource;
    
    /**
     * Selects the text format: "Name:a|b" for a tree, plain "a|b" for anything else.
     */
    private boolean isJTreeEditor;
    /**
     * textCache holds the text-mode string, nameCache the file name and cpCache the classpath
     * flag, so whichever mode is hidden can be restored when the user returns to it.
     */
    private String textCache,nameCache;
    private boolean cpCache;
    
    public void initialize() throws Exception {
        // The component data must carry a Class attribute; otherwise equals is called on null.
        isJTreeEditor=componentData.getAttribute("Class").equals("JTree");
                
        btnItemSource=(JButton)gui.getComponent("btnItemSource");
        cbItemSourceCP=(JCheckBox)gui.getComponent("cbItemSourceCP");
        cbItems=(JCheckBox)gui.getComponent("cbItems");
        coItems=(JComboBox)gui.getComponent("coItems");
        tfItemSource=(JTextField)gui.getComponent("tfItemSource");

        propertyCache=getPropertyActivationDefaults();
    
        // setItemsFrom fills the widgets and returns whether ItemSource is stored, which sets the
        // items checkbox.
        cbItems.setSelected(setItemsFrom(properties));
        if (!cbItems.isSelected()) { // look into defaults
            
            textCache=new String();
            nameCache=new String();
            cpCache=false;
            
            String itemSourceName=propertyCache.getAttribute("ItemSource");
            if (itemSourceName!=null) {
                // In the defaults, no ItemSourceType means text mode, where ItemSource names a
                // child element that holds the items.
                String type=propertyCache.getAttribute("ItemSourceType");
                if (type==null) {

                    coItems.setSelectedItem("Text");
                    XMLElement sourceElement=propertyCache.getElement(itemSourceName);
                    if (sourceElement!=null) {
                        textCache= isJTreeEditor ? getTreeItemSourceStringFrom(sourceElement) : getItemSourceStringFrom(sourceElement);
                    }
                }
                else {
                    coItems.setSelectedItem("XMLFile");                
                    nameCache=itemSourceName;
                    cpCache=type.endsWith("Resource");
                }
            }

            // While unticked, every control stays disabled and the defaults wait in the caches
            // until actionPerformed restores them.
            coItems.setEnabled(false);
            tfItemSource.setEnabled(false);
            cbItemSourceCP.setEnabled(false);
            btnItemSource.setEnabled(false);
        }
        
        // Listeners are added last, so the setSelectedItem calls above do not fire actionPerformed
        // and swap the caches during setup.
        btnItemSource.addActionListener(this);
        cbItemSourceCP.addActionListener(this);
        cbItems.addActionListener(this);
        coItems.addActionListener(this);

        tfItemSource.addKeyListener(this);
    }

    /**
     * Text mode shows the joined item string and disables the file controls; file mode shows the
     * file name and sets the classpath box from a type that ends in "Resource".
     */
    private boolean setItemsFrom(XMLElement propertyElement) {
        String itemSourceName=propertyElement.getAttribute("ItemSource");
        if (itemSourceName==null) {
            tfItemSource.setText(null);
            cbItemSourceCP.setSelected(false);
            return false;
        }
        String itemSourceType=propertyElement.getAttribute("ItemSourceType");
        
        if (itemSourceType==null) {
            coItems.setSelectedItem("Text");
            XMLElement itemsSourceElement=propertyElement.getElement(itemSourceName);
            // A missing child element converts to an empty string, because both converters return
            // "" for null.
            if (isJTreeEditor) tfItemSource.setText(getTreeItemSourceStringFrom(itemsSourceElement));
            else tfItemSource.setText(getItemSourceStringFrom(itemsSourceElement));
            cbItemSourceCP.setEnabled(false);
            btnItemSource.setEnabled(false);
        }
        else {
            coItems.setSelectedItem("XMLFile");
            tfItemSource.setText(itemSourceName);
            cbItemSourceCP.setSelected(itemSourceType.endsWith("Resource"));
            cbItemSourceCP.setEnabled(true);
            btnItemSource.setEnabled(true);
        }
        return true;
    }

    /**
     * For example "a|b|c" becomes ItemElements with three Item children whose values are a, b and
     * c; StringTokenizer skips empty tokens, so "a||b" yields two items.
     */
    private XMLElement getItemsElementFrom(String elementString) {
        XMLElement itemsElement=new XMLElement("ItemElements");
        StringTokenizer st=new StringTokenizer(elementString,"|"); 
        while (st.hasMoreTokens()) {
            itemsElement.addElement(new XMLElement("Item").setValue(st.nextToken()));
        }
        return itemsElement;
    }
    
    /**
     * This is the inverse of getItemsElementFrom: children with values a and b give "a|b", and a
     * child without a value contributes its element name instead.
     */
    private String getItemSourceStringFrom(XMLElement itemElements) {
        StringBuffer sb=new StringBuffer();
        if (itemElements!=null) {
            Vector elements=itemElements.getElements();
            int n=elements.size();
            for (int i=0;i<n;i++) {
                if (i!=0) sb.append("|");
                String value=((XMLElement)elements.get(i)).getValue();
                if (value==null) value=((XMLElement)elements.get(i)).getName();
                sb.append(value);
            }
        }
        return sb.toString();
    }
    
    /**
     * Only the first token may carry a name prefix: "Fruits:Apple|Pear" gives element Fruits with
     * children Apple and Pear, while "Apple|Pear" gives Root with the same children. Tokens become
     * element names, and an empty remainder such as "Fruits:" adds no child.
     */
    private XMLElement getTreeItemsElementFrom(String elementString) {
        String itemsElementName=null;
        XMLElement itemsElement=null;
        boolean first=true;

        StringTokenizer st=new StringTokenizer(elementString,"|"); 
        while (st.hasMoreTokens()) {
            String token=st.nextToken();
            if (first) {
                first=false;
                int pos=token.indexOf(':');
                if (pos>=0) {
                    itemsElementName=token.substring(0,pos);
                    token=token.substring(pos+1);
                }
                else itemsElementName="Root";
                itemsElement=new XMLElement(itemsElementName);
            }
            if (token.length()>0) itemsElement.addElement(new XMLElement(token));
        }
        return itemsElement;
    }
    
    /**
     * Produces the tree text format, for example Fruits with children Apple and Pear gives
     * "Fruits:Apple|Pear".
     */
    private String getTreeItemSourceStringFrom(XMLElement itemElements) {
        StringBuffer sb=new StringBuffer();
        if (itemElements!=null) {
            sb.append(itemElements.getName()).append(":");
            Vector elements=itemElements.getElements();
            int n=elements.size();
            for (int i=0;i<n;i++) {
                if (i!=0) sb.append("|");
                sb.append(((XMLElement)elements.get(i)).getName());
            }
        }
        return sb.toString();
    }
   
    public XMLElement getResourceElement(XMLElement oldElement,String type) throws Exception{
        XMLElement topLevelElement=SelectionHandler.findGuiElement("ideResourceDialog");
        return IdeResourceDialog.showDialog(topLevelElement,oldElement,type);
    }
    
    protected XMLElement getXMLResource(String file,boolean asResource) throws Exception {
        XMLElement initElement=null;
        // An empty or null file name passes a null element, so the dialog opens without a preset;
        // otherwise the classpath flag is stored as "true" or "false".
        if (file!=null && file.length()>0) initElement=new XMLElement("XMLResource").setAttribute("File",file).setAttribute("LoadFromClasspath",new Boolean(asResource).toString()); 
        return getResourceElement(initElement,"XMLFile");
    }

    /**
     * The old type decides what to remove: text mode also owns a child element named by
     * ItemSource, while file mode owns only the two attributes. The old values are read before
     * anything is removed.
     */
    public void setPropertyData() throws Exception {
        String itemSourceType=properties.getAttribute("ItemSourceType");
        if (itemSourceType==null) {
            String itemsDataElementName=properties.getAttribute("ItemSource");
            if (itemsDataElementName!=null) {
                properties.removeElement(itemsDataElementName);
                properties.removeAttribute("ItemSource");
            }
        }
        else {
            properties.removeAttribute("ItemSource");
            properties.removeAttribute("ItemSourceType");
        }
        String itemsString=tfItemSource.getText().trim();
        // When unticked, the method stops after clearing, so no item source remains.
        if (!cbItems.isSelected()) return;

        // In file mode this raw text is the file name; in text mode it is replaced below by the
        // generated element's name. Empty text keeps "", which checkPropertyData then rejects as
        // not set.
        properties.setAttribute("ItemSource",itemsString);

        boolean isXMLFileContent=coItems.getSelectedItem().toString().equals("XMLFile");
        
        if (isXMLFileContent) {
            if (cbItemSourceCP.isSelected()) properties.setAttribute("ItemSourceType","FileResource");
            else properties.setAttribute("ItemSourceType","File");
        }
        else {
            if (itemsString.length() > 0 ) {
                XMLElement itemsElement= isJTreeEditor ? getTreeItemsElementFrom(itemsString) : getItemsElementFrom(itemsString);
                properties.addElement(itemsElement);
                properties.setAttribute("ItemSource",itemsElement.getName());
            }
        }
    }

    /**
     * A blank ItemSource throws an exception, and a file source that cannot be read or found on
     * the classpath only warns. Text mode, which has no ItemSourceType, gets just the blank check.
     */
    public void checkPropertyData() throws Exception {
        String methodName="checkPropertyData";
        String propertyName="\"Items-Source-Elements\"";
        String attribute=properties.getAttribute("ItemSource");        
        if ( attribute!=null) {
            if (attribute.trim().length()==0) {
                throw ideEditException(methodName,"Property "+propertyName+" not set");
            }
        }
        if (attribute!=null) {
            String sourceType=properties.getAttribute("ItemSourceType");
            if (sourceType!=null) {
                
                boolean isResource=sourceType.endsWith("Resource");
                String fromCP=isResource?" from Classpath":"";
                try {
                    if (isResource) { if (GUIObject.getFileResource(attribute)==null) throw new IOException(); }
                    else {
                        File file=new File(attribute);
                        if (!file.canRead()) throw new IOException();
                    }
                } catch (Exception e) {appendWarning("File ("+attribute+") not loadable"+fromCP);}
            }
        }
    }

    public void actionPerformed(ActionEvent e) {
        try {
            Object component=e.getSource();
            if (component.equals(cbItems)) {
                // Ticking restores the cached content of whichever mode the combo shows; the file
                // controls are enabled only in XMLFile mode.
                if (cbItems.isSelected()) {
                    coItems.setEnabled(true);
                    tfItemSource.setEnabled(true);
                    if (coItems.getSelectedItem().toString().equals("Text")) {
                        tfItemSource.setText(textCache);
                    }
                    else {
                        tfItemSource.setText(nameCache);
                        cbItemSourceCP.setEnabled(true);
                        cbItemSourceCP.setSelected(cpCache);
                        btnItemSource.setEnabled(true);
                    }
                }
                else {
                
                    // Unticking saves the visible content into that mode's cache before the field
                    // is cleared.
                    if (coItems.getSelectedItem().toString().equals("Text")) {
                        textCache=tfItemSource.getText();
                    }
                    else {
                        nameCache=tfItemSource.getText();
                        cpCache=cbItemSourceCP.isSelected();                        
                        cbItemSourceCP.setSelected(false);
                        cbItemSourceCP.setEnabled(false);
                        btnItemSource.setEnabled(false);
                    }
                    tfItemSource.setText(null);                
                    coItems.setEnabled(false);
                    tfItemSource.setEnabled(false);
                }
            }
            else if (component.equals(coItems)) {
                // Switching to Text saves the file name and classpath flag and then shows
                // textCache; switching to XMLFile does the reverse. The combo items must therefore
                // be exactly "Text" and "XMLFile".
                if (coItems.getSelectedItem().toString().equals("Text")) {
                    nameCache=tfItemSource.getText();
                    tfItemSource.setText(textCache);
                    cpCache=cbItemSourceCP.isSelected();                        
                    cbItemSourceCP.setSelected(false);
                    cbItemSourceCP.setEnabled(false);
                    btnItemSource.setEnabled(false);
                }
                else {
                    textCache=tfItemSource.getText();
                    tfItemSource.setText(nameCache);
                    cbItemSourceCP.setEnabled(true);
                    cbItemSourceCP.setSelected(cpCache);
                    btnItemSource.setEnabled(true);
                }
            }
            else if (component.equals(btnItemSource)) {
                XMLElement xmlElement=getXMLResource(tfItemSource.getText(),cbItemSourceCP.isSelected());
                // Field and classpath box change only when the dialog returns an element.
                if (xmlElement!=null) {
                    tfItemSource.setText(xmlElement.getAttribute("File",true));
                    cbItemSourceCP.setSelected(xmlElement.getBooleanAttribute("LoadFromClasspath",true));
                }
            }
            // This runs for every handled event, including those that changed no widget.
            propertyDataChanged();
        } catch (Exception ex) {protocolException(ex,"ItemsEditor","actionPerformed");}
    }
}
