/*
 * Turns one XML configuration element into a JPopupMenu by two parallel routes. createNewInstance
 * followed by setProperties builds and configures a live menu. createNewInstanceSource followed by
 * setSourceProps writes equivalent Java statements into the shared builder context. Each attribute
 * has a pair of methods, one applying it to the component and one emitting the matching call, and
 * both read the same attribute so the two routes stay in step. The superclass properties are
 * applied first, then the dynamic position client properties, Label and BorderPainted, and child
 * components come last.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JPopupMenu;

import speed.util.ServiceException;
import speed.util.XMLElement;

/**
    JPopupMenuBuilder is a Builder for 
    a highly customized JComponent.
<br> Supported Attributes:
<br> - Name, Background, Border, Cursor, Enabled, Font, Foreground, Opaque, Tooltip, Visible
<br> Further Attributes: 
<br> - Label, BorderPainted        
*/
public class JPopupMenuBuilder extends JComponentBuilder
{

///////////////////////////////////// creating the JPopupMenu

/** creates a new JPopupMenu instance with properties */
protected Component createNewInstance()
  throws ServiceException
{
  Component component = new JPopupMenu(); 
  component.setName(xmlConfig.getAttribute("Name", true));
  return component;
}

/** creates the source code and returns the Java name */
protected String createNewInstanceSource()
  throws ServiceException
{
  String componentName = xmlConfig.getAttribute("Name", true);
  // For a Name of popup this emits the line { JPopupMenu popup = new JPopupMenu(); which opens a
  // brace block around the declaration.
  StringBuffer sb = new StringBuffer("{ JPopupMenu ");
  sb.append(componentName).append(" = new JPopupMenu();");
  context.appendSourceLine(sb.toString());
  // The offset is raised right after the opening line, before setSourceProps emits the property
  // and child lines; the returned name is what setSourceProps later receives.
  context.increaseOffset();
  return componentName;
}

////////////////////////////// create sub-components

protected void setProperties(Component component)
  throws ServiceException
{
  // The calls mirror setSourceProps one for one; children are added only after the menu's own
  // attributes are set, and the generated source keeps the same order.
  super.setProperties(component);
  putClientProperty((JPopupMenu)component);
  setLabel((JPopupMenu)component);
  setBorderPainted((JPopupMenu)component);
  super.addSubComponents((Container)component);
}

protected void setSourceProps(String componentName)
  throws ServiceException
{
  super.setSourceProps(componentName);
  putClientPropertySource(componentName);
  setLabelSource(componentName);
  setBorderPaintedSource(componentName);
  super.addSubSources(componentName);
}

/////////////////// an attribute does not use a setXXX methode

protected void setLabel(JPopupMenu component)
  throws ServiceException
{
String att = getAttribute("Label");
  if (att != null) component.setLabel(att);
}

protected void setLabelSource(String componentName)
  throws ServiceException
{
String att = getAttribute("Label");
  if (att != null) {
  StringBuffer sb = new StringBuffer(componentName);
    // With Name popup and Label Edit this emits popup.setLabel("Edit"); the text goes through
    // BuilderContext.escapeSource before being put between quotes, and nothing is emitted when the
    // attribute is absent.
    sb.append(".setLabel(").append("\"").append(BuilderContext.escapeSource(att)).append("\");");
    context.appendSourceLine(sb.toString());
  }
}

/////////////////////////////////////////// boolean properties

protected void setBorderPainted(JPopupMenu component)
  throws ServiceException
{
String att = getAttribute("BorderPainted");
  // throws Exception, if not boolean
  if (att != null) {
  boolean b = super.checkBoolean(att);
    component.setBorderPainted(b); 
  }
}

protected void setBorderPaintedSource(String componentName)
  throws ServiceException
{
String att = getAttribute("BorderPainted");
  // throws Exception, if not boolean
  if (att != null) {
  // Unlike the live path, which calls checkBoolean, this turns the attribute into the emitted
  // literal through getBooleanString.
  String b = super.getBooleanString(att);
  StringBuffer sb = new StringBuffer(componentName);
    sb.append(".setBorderPainted(").append(b).append(");");
    context.appendSourceLine(sb.toString());
  }
}

///////////////////////////// special properties as client-properties

protected void putClientProperty(JPopupMenu component)
  throws ServiceException
{
  // Position client properties are stored only when getBooleanAttribute reports Dynamic as true;
  // otherwise the method does nothing.
  if (xmlConfig.getBooleanAttribute("Dynamic", false)) {
  // Both coordinates start at zero, so a dynamic menu without a RelLocation child still gets PosX
  // and PosY of 0.
  Integer posX = new Integer(0);
  Integer posY = new Integer(0);
  XMLElement locationElement = super.getElement("RelLocation");
    if (locationElement != null) {
      posX = new Integer(locationElement.getIntAttribute("PosX", false));
      posY = new Integer(locationElement.getIntAttribute("PosY", false));
    }
  // Both keys are set whenever Dynamic holds, whether or not RelLocation supplied the values.
  component.putClientProperty("PosX", posX);
  component.putClientProperty("PosY", posY);
  }
}

protected void putClientPropertySource(String componentName)
  throws ServiceException
{
  if (xmlConfig.getBooleanAttribute("Dynamic", false)) {
  int posX = 0;
  int posY = 0;
  XMLElement locationElement = super.getElement("RelLocation");
    if (locationElement != null) {
      posX = locationElement.getIntAttribute("PosX", false);
      posY = locationElement.getIntAttribute("PosY", false);
    }
  // With Name popup, PosX 10 and PosY 5 this emits popup.putClientProperty("PosX", new
  // Integer(10)); and then the matching PosY line with 5, the same Integer values the live path
  // stores.
  StringBuffer sb = new StringBuffer(componentName).append(".putClientProperty(\"PosX\", ");
    sb.append("new Integer(").append(posX).append("));");
    context.appendSourceLine(sb.toString());
  sb = new StringBuffer(componentName).append(".putClientProperty(\"PosY\", ");
    sb.append("new Integer(").append(posY).append("));");
    context.appendSourceLine(sb.toString());
  }
}

}
