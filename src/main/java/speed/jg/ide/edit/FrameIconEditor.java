/*
 * Edits a frame's icon, which is stored as either an IconResource (classpath) or an IconPath
 * attribute. The widgets and the choice between the two kinds are handled by an
 * IconSelectionHandler. setPropertyData clears both attributes and writes the handler's element.
 * checkPropertyData rejects a blank path and warns when the handler cannot load the icon.
 */
package speed.jg.ide.edit;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import speed.jg.ide.beans.IconSelectionEvent;
import speed.jg.ide.beans.IconSelectionHandler;
import speed.jg.ide.beans.IconSelectionListener;
import speed.util.XMLElement;

public class FrameIconEditor extends PropertyEditor implements IconSelectionListener
{
   IconSelectionHandler iconHandler;

   public void initialize() throws Exception
   {
      // Unlike FrameEditor, the cache starts from the activation defaults rather than from the
      // current properties.
      propertyCache = getPropertyActivationDefaults().cloned();

      String attName = "IconResource";
      // IconResource takes precedence over IconPath; the name of whichever attribute was found is
      // passed to the handler along with its value.
      String iconPath = properties.getAttribute(attName);

      if (iconPath == null) {
         attName = "IconPath";
         iconPath = properties.getAttribute(attName);
      }

      iconHandler = new IconSelectionHandler((JCheckBox)gui.getComponent("cbFrameIcon"),
                                             (JTextField)gui.getComponent("tfFrameIcon"),
                                             (JCheckBox)gui.getComponent("cbFrameIconCP"),
                                             (JButton)gui.getComponent("btnFrameIcon"),
                                             attName,iconPath);

      iconHandler.addIconSelectionListener(this);
      ((JTextField)gui.getComponent("tfFrameIcon")).addKeyListener(this);
   }


   public void setPropertyData() throws Exception
   {
      // Both are removed so that at most one of the two attributes is stored after writing.
      properties.removeAttribute("IconPath");
      properties.removeAttribute("IconResource");

      XMLElement iconElem = iconHandler.getIconElement();
      if (iconElem != null)
         properties.setAttribute(iconElem.getName(),iconElem.getValue());

   }


   public void checkPropertyData() throws Exception
   {
      final String methodName = "checkPropertyData";
      final String iconPathAttribute = "\"Frame-Icon Path\"";

      String iconPath = properties.getAttribute("IconResource");
      if (iconPath == null)
         iconPath = properties.getAttribute("IconPath");

      // A missing attribute means no icon and passes; only a present but blank value is an error.
      if (iconPath != null && iconPath.trim().length() == 0)
         throw ideEditException(methodName,"Property "+iconPathAttribute+" not set");

      XMLElement iconElement = iconHandler.getIconElement();

      if (iconElement != null) {
         // Names ending in "Resource" are labelled as classpath icons in the warning; a failed
         // load is only a warning, not an error.
         final String location = iconElement.getName().endsWith("Resource") ? " from Classpath" : "";
         try {iconHandler.checkIconElement(iconElement);}catch(Exception ex) {appendWarning("Icon ("+iconPath+") not loadable"+location);}  // Icon Property exists
      }

   }

   /**
    * Every icon selection is reported as a property change.
    */
   public void iconSelectionPerformed(IconSelectionEvent event)
   {
      try {
         propertyDataChanged();
      }
      catch (Exception ex) {
         protocolException(ex,"FrameIconEditor","iconSelectionPerformed");
      }
   }


}
