/*
 * Edits a tab component's optional Title attribute and its optional icon, which is stored either
 * as IconResource, a classpath resource, or as IconPath. The icon check box, text field and button
 * are managed by an IconSelectionHandler, which reports changes through iconSelectionPerformed.
 * The title check box uses propertyCache to keep the text while it is unticked. checkPropertyData
 * rejects blank values, only warns about icons it cannot load, and warns when tab properties are
 * set under a parent that is not a JTabbedPane.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import speed.jg.ide.beans.IconSelectionEvent;
import speed.jg.ide.beans.IconSelectionHandler;
import speed.jg.ide.beans.IconSelectionListener;
import speed.util.XMLElement;

public class TabComponentEditor extends PropertyEditor
    implements ActionListener, IconSelectionListener
{
  IconSelectionHandler iconHandler;
  JCheckBox cbTabTitle;
  JTextField tfTabTitle;

  public void initialize() throws Exception
  {
    // get ui components
    cbTabTitle = (JCheckBox)gui.getComponent("cbTabTitle");
    tfTabTitle = (JTextField)gui.getComponent("tfTabTitle");

    // initialise Tab Property
    propertyCache = getPropertyActivationDefaults().cloned();
    cbTabTitle.setSelected(properties.getAttribute("Title") != null);
    if (cbTabTitle.isSelected())
      tfTabTitle.setText(properties.getAttribute("Title"));
    else
      tfTabTitle.setEnabled(false);

    // initialise Icon Selection Handler
    String pathType = "IconResource";
    String path = properties.getAttribute(pathType);
    if (path == null)
    {
      pathType = "IconPath";
      path = properties.getAttribute(pathType);
    }
    iconHandler = new IconSelectionHandler(
        (JCheckBox)gui.getComponent("cbTabIcon"),
        (JTextField)gui.getComponent("tfTabIcon"),
        (JCheckBox)gui.getComponent("cbTabIconCP"),
        (JButton)gui.getComponent("btnTabIcon"),
        pathType, path);
    iconHandler.addIconSelectionListener(this);

    // add listener to ui components
    cbTabTitle.addActionListener(this);
    // Key events from the icon text field are also sent to this editor, so typing a path marks the
    // data as changed.
    tfTabTitle.addKeyListener(this);
    ((JTextField)gui.getComponent("tfTabIcon")).addKeyListener(this);
  }

  public void setPropertyData() throws Exception
  {
    // Both icon attributes are removed, so at most one of them, the name chosen by the handler, is
    // written back.
    properties.removeAttribute("Title");
    properties.removeAttribute("IconPath");
    properties.removeAttribute("IconResource");
    if (cbTabTitle.isSelected())
      properties.setAttribute("Title", tfTabTitle.getText());
    XMLElement iconElement = iconHandler.getIconElement();
    if (iconElement != null)
      properties.setAttribute(iconElement.getName(), iconElement.getValue());
  }

  public void checkPropertyData() throws Exception
  {
    final String methodName = "checkPropertyData";
    String propertyName = "\"Tab Title\"";
    String attribute = properties.getAttribute("Title");
    // A present but whitespace-only title is an error; an absent title is allowed.
    if (attribute != null && attribute.trim().length() == 0)
    {
      throw ideEditException(methodName,
          new StringBuffer("Property ")
          .append(propertyName).append(" not set").toString());
    }

    propertyName = "\"Tab Icon Path\"";
    attribute = properties.getAttribute("IconResource");
    if (attribute == null)
      attribute = properties.getAttribute("IconPath");
    if (attribute != null && attribute.trim().length() == 0)
    {
      throw ideEditException(methodName,
          new StringBuffer("Property ")
          .append(propertyName).append(" not set").toString());
    }

    XMLElement iconElement = iconHandler.getIconElement();
    if (iconElement != null)
    {
      // The handler's element name decides the warning text: names ending in "Resource" add " from
      // Classpath".
      String fromCP = iconElement.getName().endsWith("Resource") ? " from Classpath" : "";
      try
      { iconHandler.checkIconElement(iconElement); }
      catch (Exception e)
      {
        // A load failure is only a warning, so the properties can still be saved.
        appendWarning(new StringBuffer("Icon (").append(attribute).append(") not loadable").append(fromCP).toString());
      }
    }

    if (!parentIsJTabbedPane())
    {
      attribute = properties.getAttribute("Title");
      if (attribute == null)
        attribute = properties.getAttribute("IconResource");
      if (attribute == null)
        attribute = properties.getAttribute("IconPath");
      if (attribute != null)
        appendWarning("\"Tab Title\" / \"Tab Icon\" properties unnecessary! Parent container is not a JTabbedPane. ");
    }
  }

  /**
   * Returns true when the parent class name is unknown (null), so the warning about unnecessary
   * properties only appears when another parent is known.
   */
  private boolean parentIsJTabbedPane()
  {
    String className = getParentClassName();
    if (className != null)
      return className.equals("JTabbedPane");
    else return true;
  }

  public void actionPerformed(ActionEvent e)
  {
    try
    {
      // No source check is made: cbTabTitle is the only component that registers this editor as
      // its ActionListener.
      if (cbTabTitle.isSelected())
      {
        tfTabTitle.setEnabled(true);
        tfTabTitle.setText(propertyCache.getAttribute("Title"));
      } else
      {
        propertyCache.setAttribute("Title", tfTabTitle.getText());
        tfTabTitle.setText(null);
        tfTabTitle.setEnabled(false);
      }
      propertyDataChanged();
    } catch (Exception ex)
    {
      protocolException(ex, "TabComponentEditor", "actionPerformed");
    }
  }

  /**
   * The handler itself holds the selected icon; this only marks the data as changed so
   * setPropertyData later reads it through getIconElement.
   */
  public void iconSelectionPerformed(IconSelectionEvent e)
  {
    try
    {
      propertyDataChanged();
    } catch (Exception ex)
    {
      protocolException(ex, "TabComponentEditor", "iconSelectionPerformed");
    }
  }
}
