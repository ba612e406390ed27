/*
 * Builds a JSeparator from its XML element, either as a live component or as generated Java
 * source. When a PreferredSizeFraction element is present, an inner subclass replaces the plain
 * JSeparator and reworks its preferred size through GUIObject. An optional Orientation attribute
 * is parsed by one helper that returns either an Integer or a constant's source text, so both
 * paths accept the same values.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLElement;

/**
    JSeparatorBuilder is a Builder for 
    a highly customized JComponent.
<br> Supported Attributes:
<br> - Name, Background, Border, Cursor, Enabled, Font, Foreground, Opaque, Tooltip, Visible
<br> Further Attributes: 
<br> - Orientation        
*/
public class JSeparatorBuilder extends JComponentBuilder
{

///////////////////////////////////// creating the JSeparator

/** creates a new JSeparator instance with properties */
protected Component createNewInstance()  throws ServiceException
{
Component component;
XMLElement ps = getPreferredSizeFraction();
  // If ps is null this is a plain JSeparator; otherwise GJSeparator keeps ps for later size
  // queries.
  component = ps == null ? new JSeparator() : new GJSeparator(ps);
  component.setName(xmlConfig.getAttribute("Name", true));
  return component;
}

// the JSeparator has a "PreferredSizeFraction"

private class GJSeparator extends JSeparator {

XMLElement ps;

  GJSeparator(XMLElement ps) { super(); this.ps = ps;}

public Dimension getPreferredSize() {
Dimension preferred;
  preferred = super.getPreferredSize();
  return GUIObject.getPreferredSize(preferred, this.getParent(), ps.getAttribute("DivX"), 
      ps.getAttribute("DivY"), ps.getAttribute("MulX"), ps.getAttribute("MulY"),
      ps.getAttribute("PlusX"), ps.getAttribute("PlusY"));
}

}

/** creates the source code and returns the Java name */
protected String createNewInstanceSource() 
  throws ServiceException
{
  String componentName = xmlConfig.getAttribute("Name", true);
XMLElement ps = getPreferredSizeFraction();
// The declaration opens a block with '{ ', and the offset is raised in both branches, e.g. '{
// JSeparator sep = new JSeparator();'. With ps, the line stops at ')' and
// createPreferredSizeSource follows.
StringBuffer sb = new StringBuffer("{ JSeparator ");
  sb.append(componentName);
  if (ps == null)
    context.appendSourceLine(sb.append(" = new JSeparator();").toString());
  else {
    context.appendSourceLine(sb.append(" = new JSeparator()").toString());
    this.createPreferredSizeSource(ps);
  }
  context.increaseOffset();
  return componentName;
}

////////////////////////////// create properties

protected void setProperties(Component component)
  throws ServiceException
{
  // Orientation is applied after the inherited properties.
  super.setProperties(component);
  setOrientation((JSeparator)component);
}

protected void setSourceProps(String componentName)
  throws ServiceException
{
  super.setSourceProps(componentName);
  setOrientationSource(componentName);
}

///////////////////////////// special properties for JSeparator

protected void setOrientation(JSeparator component)
  throws ServiceException
{
// A null result means there is no Orientation attribute, so the JSeparator keeps its default.
Object orientation = this.getOrientation(false);
  if (orientation != null) component.setOrientation(((Integer)orientation).intValue());
}

/**
 * asString selects the return type: true gives the constant's source text, false gives an Integer
 * for setOrientation. Matching ignores case, and any other non-null value throws with a stack
 * trace attached.
 */
private Object getOrientation(boolean asString)
  throws ServiceException
{
String orientation = getAttribute("Orientation");
  if (orientation != null) {
    if (orientation.equalsIgnoreCase("HORIZONTAL")) {
     if (asString) return "SwingConstants.HORIZONTAL";
      return new Integer(SwingConstants.HORIZONTAL);
    } else if (orientation.equalsIgnoreCase("VERTICAL")) {
     if (asString) return "SwingConstants.VERTICAL";
      return new Integer(SwingConstants.VERTICAL);
    } else
      throw ServiceException.newRuntimeException("JSeparatorBuilder", "getOrientation",
        new StringBuffer("Orientation(").append(orientation).append(") not supported").toString()).addStackTrace(new Exception());
  }
  return null;
}

protected void setOrientationSource(String componentName)
  throws ServiceException
{
// Example: 'sep' with Orientation 'vertical' emits 'sep.setOrientation(SwingConstants.VERTICAL);'.
// Without the attribute, nothing is emitted.
Object orientation = this.getOrientation(true);
  if (orientation != null) {
  StringBuffer sb = new StringBuffer(componentName);
    sb.append(".setOrientation(").append(orientation);
    context.appendSourceLine(sb.append(");").toString());
  }
}

}
