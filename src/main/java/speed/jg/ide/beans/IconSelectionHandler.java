/*
 * Turns a toggle, a path text field, a classpath checkbox and a dialog button into one icon
 * chooser for an attribute whose name ends in "Path" or "Resource". The constructor fills the
 * widgets from the given path and works out the attribute prefix. Widget actions then go through
 * actionPerformed, which enables or disables the widgets, builds an icon element with
 * getIconElement and passes it to every registered IconSelectionListener. The button opens a
 * resource dialog and notifies listeners only when the dialog returns an element. checkIconElement
 * validates such an element on request.
 */
package speed.jg.ide.beans;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import speed.jg.GUIObject;
import speed.jg.ide.IdeResourceDialog;
import speed.util.ServiceException;
import speed.util.XMLElement;

public class IconSelectionHandler extends SelectionHandler
implements ActionListener {
/**
 * Guarded by this handler's monitor in add, remove and notify.
 */
private Vector iconSelectionListeners = new Vector();
/**
 * Attribute name without its "Path"/"Resource" ending, e.g. "IconSelected"; getIconElement appends
 * whichever ending the classpath checkbox chooses.
 */
private String attributePrefix;
private JButton btnDialog;
private JToggleButton cbIcon;
private JCheckBox cbClassPath;
private JTextField tfIconPath;
/**
 * Holds the field text while the toggle is off, so that switching it back on restores the last
 * path.
 */
private String tfIconPathCache;


public IconSelectionHandler (JToggleButton ci, JTextField tf, JCheckBox cc,
JButton btn, String attributeName, String iconPath)
throws Exception {
  super();
  cbIcon = ci;
  tfIconPath = tf;
  cbClassPath = cc;
  btnDialog = btn;
  // A null path means an empty field and the toggle off.
  tfIconPathCache = (iconPath != null) ? iconPath : "";
  cbIcon.setSelected (iconPath != null);
  tfIconPath.setText (tfIconPathCache);
  // Any name not ending in "Path" is treated as a resource name: "IconSelectedResource" gives
  // postFix "Resource", a ticked classpath box and the prefix "IconSelected".
  String postFix = attributeName.endsWith("Path") ? "Path" : "Resource";
  cbClassPath.setSelected (postFix.equals("Resource"));
  attributePrefix = getPrefix (attributeName, postFix);
  setEnabled (cbIcon.isSelected());
  cbIcon.addActionListener (this);
  cbClassPath.addActionListener (this);
  btnDialog.addActionListener (this);
}


/**
 * Cuts the name at the first occurrence of postFix, so the name must contain postFix; otherwise
 * substring receives -1 and throws.
 */
private String getPrefix (String attributeName, String postFix) {
  int index = attributeName.indexOf (postFix);
  return attributeName.substring (0, index);
}


private void setEnabled (boolean enable) {
  if (enable) {
    tfIconPath.setText (tfIconPathCache);
  } else {
    // The trimmed text is saved before the field is cleared, so disabling keeps the path for
    // later.
    tfIconPathCache = tfIconPath.getText().trim();
    tfIconPath.setText (null);
  }
  tfIconPath.setEnabled (enable);
  cbClassPath.setEnabled (enable);
  btnDialog.setEnabled (enable);
}


public XMLElement getResourceElement (XMLElement oldElement,
String type)
throws Exception {
  // Looks up the "ideResourceDialog" element through the inherited findGuiElement and returns
  // whatever IdeResourceDialog.showDialog returns for it.
  XMLElement topLevelElement = findGuiElement ("ideResourceDialog");
  return IdeResourceDialog.showDialog (topLevelElement, oldElement, type);
}


public void addIconSelectionListener (IconSelectionListener listener) {
  synchronized (this) {
    iconSelectionListeners.add (listener);
  }
}


public void removeIconSelectionListener (IconSelectionListener listener) {
  synchronized (this) {
    iconSelectionListeners.remove (listener);
  }
}


protected void notifyListeners (XMLElement iconElement) {
  synchronized (this) {
    // One event, carrying a null element when the toggle is off, is shared by all listeners, which
    // are called in registration order.
    IconSelectionEvent e = new IconSelectionEvent (this);
    e.setIconElement (iconElement);
    int n = iconSelectionListeners.size();
    for (int i = 0; i < n; i++) {
      IconSelectionListener listener =
        (IconSelectionListener) iconSelectionListeners.get(i);
      listener.iconSelectionPerformed(e);
    }
  }
}


public void checkIconElement (XMLElement iconElement)
throws Exception {
  // A null element means no icon and passes without checks.
  if (iconElement == null) return;
  boolean isResource = iconElement.getName().endsWith ("Resource");
  String value = iconElement.getValue();
  if ((value == null) || (value.trim().length() == 0)) {
    throw ServiceException.newIOException
     ("IconSelectionHandler", "getIconElement", "Icon-Path not set");
   }
  String fromClasspath = isResource ? " from Classpath" : "";
  // Any failure in here, including the IOExceptions thrown inside, is rethrown as one IOException
  // naming the value, with " from Classpath" added for resources.
  try {
    if (isResource) {
      if (GUIObject.getImageResource (value) == null)
        throw new IOException ("Resource "+ value +" not found.");
    } else {
      File file = new File (value);
      if (! file.canRead())
        throw new IOException ("File "+ value +" not readable.");
    }
  } catch (Exception e) {
     throw ServiceException.newIOException
      ("IconSelectionHandler", "getIconElement",
       "Icon ("+ value +") not loadable"+ fromClasspath);
  }
}


public XMLElement getIconElement()
throws Exception {
  // A toggle that is off returns null, so callers drop the attribute. For example, prefix
  // "IconSelected" with the classpath box ticked gives "IconSelectedResource", whose value is the
  // trimmed text and may be empty.
  if (cbIcon.isSelected()) {
    String value = tfIconPath.getText().trim();
    String postFix = cbClassPath.isSelected() ? "Resource" : "Path";
    XMLElement iconElement = new XMLElement (attributePrefix + postFix);
    iconElement.setValue (value);
    return iconElement;
  }
  return null;
}


public void actionPerformed (ActionEvent e) {
  try {
    Object component = e.getSource();
    // Button clicks return early; listeners hear of them only from the dialog handler, and only
    // when it yields a result.
    if (component.equals (btnDialog)) {
      handleBtnDialogActionPerformedEvent (e);
      return;
    }
    if (component.equals (cbIcon)) {
      setEnabled (cbIcon.isSelected());
    }
    // Reached for both the toggle and the classpath checkbox.
    notifyListeners (getIconElement());
  } catch (Exception ex) {
    // Errors are only printed, so the UI event itself never fails.
    ex.printStackTrace(System.err);
  }
}


void handleBtnDialogActionPerformedEvent (ActionEvent e)
throws Exception {
  String resourceType = "Image";
  String iconPath = tfIconPath.getText().trim();
  XMLElement resourceElement = new XMLElement ("ResourceElement");
  // An empty field passes a null old element, so the dialog starts with no preset.
  if (iconPath.length() == 0) {
    resourceElement = null;
  } else {
    resourceElement.setAttribute ("File", iconPath);
    resourceElement.setBooleanAttribute ("LoadFromClasspath",
     cbClassPath.isSelected());
  }
  resourceElement = getResourceElement (resourceElement, resourceType);
  // A null result leaves the fields unchanged and sends no event.
  if (resourceElement != null) {
    tfIconPath.setText (resourceElement.getAttribute ("File"));
    cbClassPath.setSelected
     (resourceElement.getBooleanAttribute ("LoadFromClasspath", false));
    notifyListeners (getIconElement());
  }
}


} // end of class IconSelectionHandler
