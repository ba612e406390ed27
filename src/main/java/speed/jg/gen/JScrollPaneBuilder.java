/*
 * Builds a JScrollPane from its XML element, either as a live component or as lines of generated
 * Java source, and each live step has a matching source step. The first nested Component element,
 * if present, is built through the shared context before the pane and becomes its view. xmlConfig
 * is saved before that nested build and put back after it. A PreferredSizeFraction element
 * switches to an inner subclass whose preferred size is reworked by GUIObject. Scroll bar policies
 * from a Layout element are applied in the property step, after the inherited properties.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneLayout;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLElement;

/**
    JScrollPaneBuilder is a Builder for 
    a highly customized JScrollPane.
<br> Supported Attributes:
<br> - Name, Background, Border, Cursor, Enabled, Font, Foreground
<br> Opaque, Tooltip, Visible, Layout, sub-component       
<br> Further Attributes:       
*/
public class JScrollPaneBuilder extends JComponentBuilder
{

///////////////////////////////////// creating the JScrollPane

/** creates a new JScrollPane instance with properties */
protected Component createNewInstance()
  throws ServiceException
{
Component scrollPane = null;  
// Kept so xmlConfig can be put back after the child is built, because the Name read below must
// come from this pane's own element.
XMLElement ownXML = xmlConfig;
XMLElement ps = getPreferredSizeFraction();
// The child is created first so it can be handed to the JScrollPane constructor as the viewport
// view.
Component subComponent = getSubComponent();
  if (subComponent == null)
    scrollPane = ps == null ? new JScrollPane() : new GJScrollPane(ps);
  else
    scrollPane = ps == null ? new JScrollPane(subComponent) : new GJScrollPane(subComponent, ps);
  xmlConfig = ownXML;
  scrollPane.setName(xmlConfig.getAttribute("Name", true));
  return scrollPane;
}

// creates the first sub-component, if there is one
private Component getSubComponent()
  throws ServiceException
{
// A null result means there is no nested Component element, and the pane is built empty.
XMLElement componentXML = getSubXML();
  if (componentXML == null) 
    return null;
  else
    return context.createComponent(componentXML);
}

// the JScrollPane has a "PreferredSizeFraction"

private class GJScrollPane extends JScrollPane {

/**
 * Holds the DivX, DivY, MulX, MulY, PlusX and PlusY attributes, which are read from the element on
 * every size query rather than stored as numbers.
 */
XMLElement ps;

  GJScrollPane(XMLElement ps) { super(); this.ps = ps;}

  GJScrollPane(Component component, XMLElement ps) { super(component); this.ps = ps;}

public Dimension getPreferredSize() {
Dimension preferred;
  preferred = super.getPreferredSize();
  return GUIObject.getPreferredSize(preferred, this.getParent(), ps.getAttribute("DivX"), 
      ps.getAttribute("DivY"), ps.getAttribute("MulX"), ps.getAttribute("MulY"),
      ps.getAttribute("PlusX"), ps.getAttribute("PlusY"));
  }

}

private XMLElement getSubXML()
  throws ServiceException
{
// Only the first Component element is used; any further ones are ignored by both the live path and
// the source path.
Vector componentXMLs = xmlConfig.getElements("Component");
  if (componentXMLs.size() == 0) return null;
  return (XMLElement)componentXMLs.get(0);
}

/** creates the source code and returns the Java name */
protected String createNewInstanceSource()
  throws ServiceException
{
  String componentName = xmlConfig.getAttribute("Name", true);
XMLElement subXML = getSubXML();
String subName = new String();
StringBuffer sb = new StringBuffer();
  // Without a child, the declaration opens its own block with '{ '. With a child, the child's
  // source is emitted first and the declaration follows it with no brace.
  if (subXML == null) 
    sb.append("{ ");
  else {
      // Saved and restored around createComponentSource so that getPreferredSizeFraction and the
      // later property steps read this pane's element.
      XMLElement ownXML = xmlConfig;
      // creates the sub-component source
      subName = subXML.getAttribute("Name", true);
      context.createComponentSource(subXML);
      xmlConfig = ownXML;
  }
  // Example: a pane 'sp' with child 'list' and no PreferredSizeFraction gives 'JScrollPane sp =
  // new JScrollPane(list);'.
  sb.append("JScrollPane ").append(componentName);
  sb.append(" = new JScrollPane(").append(subName);
XMLElement ps = getPreferredSizeFraction();
  // The offset rises only where this method opened a block. Without ps, that is only the no-child
  // case. With ps, a child case lowers the offset first and raises it afterwards, a net change of
  // zero, while the no-child case ends one higher.
  if (ps == null) {
    context.appendSourceLine(sb.append(");").toString());
    if (subXML == null) context.increaseOffset();
  } else {
    // Unlike the branch above, the line ends at ')' with no ';', and createPreferredSizeSource is
    // called directly after it.
    context.appendSourceLine(sb.append(")").toString());
    if (subXML != null) context.decreaseOffset();
    this.createPreferredSizeSource(ps);
    context.increaseOffset();
  }
  return componentName;
}

///////////////////////////// create properties

protected void setProperties(Component component)
  throws ServiceException
{
  // Inherited properties are set first, then the scroll bar layout.
  super.setProperties(component);
  this.setLayout(component, false);
}

protected void setSourceProps(String componentName)
  throws ServiceException
{
  super.setSourceProps(componentName);
  this.setLayout(componentName, true);
}

///////////////////////////// special properties for the JScrollPane

protected void setLayout(Object component, boolean asString) 
  throws ServiceException
{
// With no Layout element, the pane keeps its default policies and layout.
XMLElement layoutXML = super.getElement("Layout");
  if (layoutXML == null) 
		return;
String hpol = layoutXML.getAttribute("HorizontalScrollBar");	
String vpol = layoutXML.getAttribute("VerticalScrollBar");	
  // A Layout element must name at least one policy. If it names only one, the other axis is left
  // unchanged.
  if ((hpol == null) && (vpol == null))
    throw ServiceException.newRuntimeException("JScrollPaneBuilder", "setLayout",
        "no layout policy found"); 
// The 0 is never applied: the value is read only when hpol is non-null, and there every branch
// either assigns it or throws.
int hpolicy = 0;
String hpolicyString = null;
  if (hpol != null) {
    // Matching ignores case, so 'never' and 'Never' both select HORIZONTAL_SCROLLBAR_NEVER; any
    // other value throws, and the message names that value.
    if (hpol.equalsIgnoreCase("AS_NEEDED")) {
      hpolicy = JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED;
      hpolicyString = "JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED";
    } else if (hpol.equalsIgnoreCase("NEVER")) {
      hpolicy = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER;
      hpolicyString = "JScrollPane.HORIZONTAL_SCROLLBAR_NEVER";
    } else if (hpol.equalsIgnoreCase("ALWAYS")) {
      hpolicy = JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS;
      hpolicyString = "JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS";
    } else
      throw ServiceException.newRuntimeException("JScrollPaneBuilder", "setLayout",
        new StringBuffer("HorizontalScrollBarPolicy (").append(hpol).append(") not supported").toString());   
  }
int vpolicy = 0;
String vpolicyString = null;
  if (vpol != null) {
    if (vpol.equalsIgnoreCase("AS_NEEDED")) {
      vpolicy = JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED;
      vpolicyString = "JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED";
    } else if (vpol.equalsIgnoreCase("NEVER")) {
      vpolicy = JScrollPane.VERTICAL_SCROLLBAR_NEVER;
      vpolicyString = "JScrollPane.VERTICAL_SCROLLBAR_NEVER";
    } else if (vpol.equalsIgnoreCase("ALWAYS")) {
      vpolicy = JScrollPane.VERTICAL_SCROLLBAR_ALWAYS;
      vpolicyString = "JScrollPane.VERTICAL_SCROLLBAR_ALWAYS";
    } else
      throw ServiceException.newRuntimeException("JScrollPaneBuilder", "setLayout",
        new StringBuffer("VerticalScrollBarPolicy (").append(vpol).append(") not supported").toString());   
  }
  if (asString) {
  // The layout variable is named after the component. For example, 'sp' gives 'ScrollPaneLayout
  // spLayout = new ScrollPaneLayout();' and, after the policy lines, 'sp.setLayout(spLayout);'.
  String layoutName = new StringBuffer(component.toString()).append("Layout").toString();
  StringBuffer sb = new StringBuffer("ScrollPaneLayout ");
    sb.append(layoutName).append(" = new ScrollPaneLayout();");
    context.appendSourceLine(sb.toString());
    // The policy lines are emitted before the setLayout line, the same order the live branch uses.
    if (hpol != null) {
     sb = new StringBuffer(component.toString());
      sb.append(".setHorizontalScrollBarPolicy(");
      sb.append(hpolicyString).append(");");
      context.appendSourceLine(sb.toString());
    }
    if (vpol != null) {
     sb = new StringBuffer(component.toString());
      sb.append(".setVerticalScrollBarPolicy(");
      sb.append(vpolicyString).append(");");
      context.appendSourceLine(sb.toString());
    }
    sb = new StringBuffer(component.toString());
    sb.append(".setLayout(").append(layoutName).append(");");
    context.appendSourceLine(sb.toString());
  } else {
  // The new ScrollPaneLayout is installed after the policies are set. JScrollPane.setLayout syncs
  // the layout with the pane, so the layout picks up the policies just set.
  ScrollPaneLayout layout = new ScrollPaneLayout();
    if (hpol != null) 
      ((JScrollPane)component).setHorizontalScrollBarPolicy(hpolicy);
    if (vpol != null) 
      ((JScrollPane)component).setVerticalScrollBarPolicy(vpolicy);
    ((JScrollPane)component).setLayout(layout);
  }
}

protected void setLayout(Container container)
  throws ServiceException
{
 // the layout is set in setProperties
}

protected void setLayoutSource(String containerName)
  throws ServiceException
{
 // the layout source is created in setSourceProps
}

}
