/*
 * Edits a project's name, directory path and XML encoding. Name and Path are stored on
 * componentData and XMLEncoding on properties; initialize fills the widgets from both, and
 * setPropertyData writes them back. checkPropertyData requires Name and Path and that Path names
 * an existing directory. Backslashes in a path are turned into forward slashes whenever the path
 * is loaded or chosen.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class ProjectEditor extends PropertyEditor 
                                implements ActionListener {
  JButton     pathBtn;
  JComboBox   coEncoding;
  JTextField  textPath,txName;

  public ProjectEditor() {
  }

  public void initialize() {    
    coEncoding = (JComboBox)gui.getComponent("coEncoding");
    pathBtn = (JButton)gui.getComponent("pathBtn");
    textPath = (JTextField)gui.getComponent("textPath");
    txName = (JTextField)gui.getComponent("txName");
    
    txName.setText(componentData.getAttribute("Name")); 
    String value=componentData.getAttribute("Path");
    if(value!=null) value=value.replace('\\', '/');
    textPath.setText(value);
    value=properties.getAttribute("XMLEncoding");
    // With no XMLEncoding stored, the combo falls back to its second entry, index 1.
    if(value!=null) coEncoding.setSelectedItem(value);
    else coEncoding.setSelectedIndex(1);    
    
    // Listeners are added after the combo's selection is set, so filling the form does not fire
    // handleCoEncodingActionPerformedEvent.
    coEncoding.addActionListener(this);
    pathBtn.addActionListener(this);
    textPath.addKeyListener(this);
    txName.addKeyListener(this);
  }

  /**
   * File.isDirectory is false for a path that does not exist or names a plain file; a relative
   * path is resolved against the process's working directory.
   */
  public void checkPropertyData() throws Exception {
    String methodName = "checkPropertyData",
      property = componentData.getAttribute("Name");

    if(property == null)
      throw ideEditException(methodName,
                         "Property \"Project Name\" not set");
    property=componentData.getAttribute("Path");           
    if(property == null)
      throw ideEditException(methodName,
                         "Property \"Project Path\" not set");
    File dir=new File(property);
    if(!dir.isDirectory())
      throw ideEditException(methodName,
                         "\"Project Path\" contains no valid directory");
  }

  /**
   * A blank name or path removes its attribute, which checkPropertyData then reports as not set;
   * XMLEncoding is written on every call.
   */
  public void setPropertyData() {
    String property;
    
    property=txName.getText().trim();
    if(property.length() == 0) 
      componentData.removeAttribute("Name");
    else componentData.setAttribute("Name", property);
    
    property=textPath.getText().trim();
      if(property.length() == 0) 
        componentData.removeAttribute("Path");
      else  
        componentData.setAttribute("Path", property);
      
    properties.setAttribute("XMLEncoding", 
        coEncoding.getSelectedItem().toString());    
  }

  public void actionPerformed(ActionEvent e) {
    Object  source;

    try {
      source = e.getSource();
      if(source.equals(coEncoding))
        handleCoEncodingActionPerformedEvent(e);
      else if(source.equals(pathBtn)) 
        handlePathBtnActionPerformedEvent(e);      
    }
    catch(Exception x) { protocolException(x, "ProjectEditor", 
                                 "actionPerformed"); }
  }
  
  /**
   * Only marks the data as changed; the chosen encoding is read later by setPropertyData.
   */
  void handleCoEncodingActionPerformedEvent(ActionEvent e)
                        throws Exception {
    propertyDataChanged();
  }
  
  void handlePathBtnActionPerformedEvent(ActionEvent e)
                           throws Exception {
    // getExistingPath starts from the current field text; a null result clears the field, because
    // Swing treats setText(null) as empty text.
    String value=context.getExistingPath(textPath.getText());
    if(value!=null) value=value.replace('\\', '/');
    textPath.setText(value);
    propertyDataChanged();
  }
}
