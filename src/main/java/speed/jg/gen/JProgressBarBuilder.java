/*
 * Builds a JProgressBar from an XML configuration element, either as a live component or as
 * generated Java source, with one apply method and one emit method per attribute reading the same
 * value. When a PreferredSizeFraction element is present, the live path creates an inner subclass
 * whose preferred size is recomputed through GUIObject.getPreferredSize. In that case the source
 * path hands the element to createPreferredSizeSource to continue the declaration. setProperties
 * and setSourceProps apply the attributes in the same order, with Maximum and Minimum before
 * Value, and numeric attributes are parsed with Integer.parseInt in both paths.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JProgressBar;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLElement;

/**
    JProgressBarBuilder is a Builder for 
    a highly customized JComponent.
<br> Supported Attributes:
<br> - Name, Background, Border, Cursor, Enabled, Font, Foreground, Opaque, Tooltip, Visible
<br> Further Attributes: 
<br> - BorderPainted, Maximum, Minimum, Orientation, String, StringPainted, Value        
*/
public class JProgressBarBuilder extends JComponentBuilder
{

///////////////////////////////////// creating the JProgressBar

/** creates a new JProgressBar instance with properties */
protected Component createNewInstance()  throws ServiceException
{
Component component;
XMLElement ps = getPreferredSizeFraction();
  // A plain JProgressBar is used when no fraction element exists; otherwise GJProgressBar keeps
  // the element for later layout queries.
  component = (ps == null ? new JProgressBar() : new GJProgressBar(ps));
  component.setName(xmlConfig.getAttribute("Name", true));
  return component;
}

// the JProgressBar has a "PreferredSizeFraction"

private class GJProgressBar extends JProgressBar {

/**
 * Fraction element from the configuration; its DivX, DivY, MulX, MulY, PlusX and PlusY attributes
 * are read again on every size query.
 */
XMLElement ps;

  GJProgressBar(XMLElement ps) { super(); this.ps = ps;}

public Dimension getPreferredSize() {
Dimension preferred;
  preferred = super.getPreferredSize();
  // The size the superclass computes is passed along with the current parent, which is null until
  // the bar is added to a container, and the six attribute strings; the result of
  // GUIObject.getPreferredSize is returned unchanged.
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
StringBuffer sb = new StringBuffer("{ JProgressBar ");
  sb.append(componentName);
  if (ps == null)
    context.appendSourceLine(sb.append(" = new JProgressBar();").toString());
  else {
    // The declaration is left without its semicolon and createPreferredSizeSource is called
    // straight after, so the lines it writes must complete the statement.
    context.appendSourceLine(sb.append(" = new JProgressBar()").toString());
    this.createPreferredSizeSource(ps);
  }
  // Raised only after the whole declaration, including any preferred-size lines, has been written.
  context.increaseOffset();
  return componentName;
}

////////////////////////////// create properties
protected void setProperties(Component component)
  throws ServiceException
{
  super.setProperties(component);
  // Maximum and Minimum are set before Value, so the value lands in the final range; the bar's
  // model clamps a value outside it, e.g. Value 150 with Maximum 100 ends at 100.
  setBorderPainted((JProgressBar)component);
  setMaximum((JProgressBar)component);
  setMinimum((JProgressBar)component);
  setOrientation((JProgressBar)component);
  setString((JProgressBar)component);
  setStringPainted((JProgressBar)component);
  setValue((JProgressBar)component);
}

protected void setSourceProps(String componentName)
  throws ServiceException
{
  super.setSourceProps(componentName);
  setBorderPaintedSource(componentName);
  // Same order as setProperties, so the generated code reproduces the same clamping when it runs.
  setMaximumSource(componentName);
  setMinimumSource(componentName);
  setOrientationSource(componentName);
  setStringSource(componentName);
  setStringPaintedSource(componentName);
  setValueSource(componentName);
}

/////////////////////////////////////////// boolean properties

protected void setBorderPainted(JProgressBar component)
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
  String b = super.getBooleanString(att);
  StringBuffer sb = new StringBuffer(componentName);
    sb.append(".setBorderPainted(").append(b).append(");");
    context.appendSourceLine(sb.toString());
  }
}

/////////////////////////////////////////// int properties

protected void setMaximum(JProgressBar component)
  throws ServiceException
{
String att = getAttribute("Maximum");
  // A non-numeric attribute makes Integer.parseInt throw NumberFormatException rather than a
  // ServiceException.
  if (att != null) component.setMaximum(Integer.parseInt(att));
}

protected void setMaximumSource(String componentName)
  throws ServiceException
{
String att = getAttribute("Maximum");
  if (att != null) {
  StringBuffer sb = new StringBuffer(componentName);
    // Parsing before appending checks the text and writes it in normalized form, e.g. an attribute
    // of 007 is emitted as setMaximum(7).
    sb.append(".setMaximum(").append(Integer.parseInt(att));
    sb.append(");");
    context.appendSourceLine(sb.toString());
  }
}

protected void setMinimum(JProgressBar component)
  throws ServiceException
{
String att = getAttribute("Minimum");
  // Set after Maximum, so a Minimum above the current maximum pulls the model's maximum up to
  // match it.
  if (att != null) component.setMinimum(Integer.parseInt(att));
}

protected void setMinimumSource(String componentName)
  throws ServiceException
{
String att = getAttribute("Minimum");
  if (att != null) {
  StringBuffer sb = new StringBuffer(componentName);
    sb.append(".setMinimum(").append(Integer.parseInt(att));
    sb.append(");");
    context.appendSourceLine(sb.toString());
  }
}

protected void setOrientation(JProgressBar component)
  throws ServiceException
{
Object orientation = getOrientation(false);
  // The cast holds because getOrientation(false) returns either null or an Integer.
  if (orientation != null) component.setOrientation(((Integer)orientation).intValue());
}

/**
 * Returns null when the attribute is absent, otherwise the matching JProgressBar constant, as an
 * Integer for the live path or as its source text when asString is true; case is ignored, so
 * vertical gives JProgressBar.VERTICAL.
 */
private Object getOrientation(boolean asString)
  throws ServiceException
{
String orientation = getAttribute("Orientation");
  if (orientation == null)
    return null;
  if (orientation.equalsIgnoreCase("VERTICAL")) {		
    if (asString) return "JProgressBar.VERTICAL";
    return new Integer(JProgressBar.VERTICAL);
  }
  if (orientation.equalsIgnoreCase("HORIZONTAL")) {
    if (asString) return "JProgressBar.HORIZONTAL";
    return new Integer(JProgressBar.HORIZONTAL);
  }
  // Any other value, such as DIAGONAL, fails here in both paths, with the offending text in the
  // message.
  throw ServiceException.newRuntimeException("JProgressBarBuilder", "getOrientation",
        new StringBuffer("Orientation(").append(orientation).append(") not supported").toString()).addStackTrace(new Exception());
}

protected void setOrientationSource(String componentName)
  throws ServiceException
{
Object orientation = getOrientation(true);
  if (orientation != null) {
  StringBuffer sb = new StringBuffer(componentName);
    // The object is already source text here, so toString yields e.g.
    // bar.setOrientation(JProgressBar.HORIZONTAL);
    sb.append(".setOrientation(").append(orientation.toString());
    sb.append(");");
    context.appendSourceLine(sb.toString());
  }
}

/////////////////////// an attribute does not use a setXXX methode

protected void setString(JProgressBar c)
  throws ServiceException
{
String att = getAttribute("String");
  // The text is stored regardless of StringPainted; JProgressBar shows it only when string
  // painting is on.
  if (att != null) c.setString(att);
}

protected void setStringSource(String componentName)
  throws ServiceException
{
String att = getAttribute("String");
  if (att != null) {
  StringBuffer sb = new StringBuffer(componentName);
    // With Name bar and String Loading this emits bar.setString("Loading"); after passing the text
    // through BuilderContext.escapeSource.
    sb.append(".setString(\"").append(BuilderContext.escapeSource(att)).append("\");");
    context.appendSourceLine(sb.toString());
  }
}

protected void setStringPainted(JProgressBar component)
  throws ServiceException
{
String att = getAttribute("StringPainted");
  // throws Exception, if not boolean
  if (att != null) {
  boolean b = super.checkBoolean(att);
    component.setStringPainted(b); 
  }
}

protected void setStringPaintedSource(String componentName)
  throws ServiceException
{
String att = getAttribute("StringPainted");
  // throws Exception, if not boolean
  if (att != null) {
  // As with BorderPainted, the emitted literal comes from getBooleanString instead of the
  // checkBoolean call used by the live path.
  String b = super.getBooleanString(att);
  StringBuffer sb = new StringBuffer(componentName);
    sb.append(".setStringPainted(").append(b).append(");");
    context.appendSourceLine(sb.toString());
  }
}

///////////////////////////// special properties for JProgressBar 

protected void setValue(JProgressBar component)
  throws ServiceException
{
String att = getAttribute("Value");
  // Applied last, so the model range already reflects Maximum and Minimum when the value is
  // clamped.
  if (att != null) component.setValue(Integer.parseInt(att));
}

protected void setValueSource(String componentName)
  throws ServiceException
{
String att = getAttribute("Value");
  if (att != null) {
  StringBuffer sb = new StringBuffer(componentName);
    // Same normalization as Maximum, e.g. a Value of 050 is emitted as setValue(50).
    sb.append(".setValue(").append(Integer.parseInt(att));
    sb.append(");");
    context.appendSourceLine(sb.toString());
  }
}

}
