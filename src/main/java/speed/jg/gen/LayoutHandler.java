/*
 * Turns the layout part of an XML UI description into either live Swing objects or Java source
 * text that would build them, depending on a boolean passed to every method. getLayoutManager
 * picks a layout manager from the container's Layout element. addComponent places a child into its
 * parent by looking at the parent element's class and layout manager. It sends menu bars, split
 * panes and tabbed panes to their own helpers and builds GridBag constraints when needed. In
 * source mode, text goes to the BuilderContext through appendSourceLine or addImportString. In
 * object mode, the container and component arguments must already be real Swing instances of the
 * classes the XML names.
 */
package speed.jg.gen;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import speed.util.ServiceException;
import speed.util.XMLElement;

class LayoutHandler {
/**
 * Returns a String of source code when asString is true, and otherwise a layout manager instance,
 * or null for the "Null" manager. The container argument is only used for BoxLayout, whose
 * constructor needs its target. In source mode it is used through its toString, so it should be
 * the variable name to print. Names are matched ignoring case, and an unknown name throws a
 * ServiceException.
 */
protected static Object getLayoutManager(XMLElement layoutXML, boolean asString, Object container, BuilderContext context) throws ServiceException {
  String manager = layoutXML.getAttribute("Manager", true);
  if (manager.equalsIgnoreCase("Null")) {
    if (asString) return "null";
    return null;
  }

  if (manager.equalsIgnoreCase("BorderLayout")) return getBorderLayoutManager(layoutXML, asString);
  if (manager.equalsIgnoreCase("BoxLayout")) return getBoxLayoutManager(layoutXML, asString, container, context);
  if (manager.equalsIgnoreCase("FlowLayout")) return getFlowLayoutManager(layoutXML, asString);
  if (manager.equalsIgnoreCase("GridLayout")) return getGridLayoutManager(layoutXML, asString);

  if (manager.equalsIgnoreCase("GridBagLayout")) {
    // GridBagLayout takes no attributes here; each child's placement comes later from its own
    // GridBagConstraints element in addComponent.
    if (asString) return "new GridBagLayout()";
    return new GridBagLayout();
  }

  throw ServiceException
    .newRuntimeException("LayoutHandler", "getLayoutManager", new StringBuffer("Manager (")
       .append(manager).append(") not supported").toString());
}

private static Object getBorderLayoutManager(XMLElement layoutXML, boolean asString)
  throws ServiceException
{
  int hGap = layoutXML.getIntAttribute("Hgap", false);
  int vGap = layoutXML.getIntAttribute("Vgap", false);

  // The no-argument constructor is used only when both gaps are zero or less; otherwise both
  // values are passed as they are. For example, Hgap 5 with Vgap 0 gives "new BorderLayout(5, 0)".
  if (hGap <= 0 && vGap <= 0) {
    if (asString) return "new BorderLayout()";
    return new BorderLayout();
  }
  else {
    if (asString)
      return new StringBuffer("new BorderLayout(")
        .append(hGap).append(", ").append(vGap).append(")").toString();
    else return new BorderLayout(hGap, vGap);
  }
}

private static Object getBoxLayoutManager(XMLElement layoutXML, boolean asString,
  Object container, BuilderContext context)
  throws ServiceException
{
  if (asString) {
    // BoxLayout lives in javax.swing, so generated code needs that import, while the other
    // managers come from java.awt.
    context.addImportString("javax.swing.*");
  }

  String axis = layoutXML.getAttribute("Axis", true);
  // The four axis names map one to one onto the BoxLayout constants of the same name, ignoring
  // case; any other value throws.
  if (axis.equalsIgnoreCase("LINE_AXIS")) {
    if (asString) return new StringBuffer("new BoxLayout(")
      .append(container).append(", BoxLayout.LINE_AXIS)").toString();
    return new BoxLayout((Container)container, BoxLayout.LINE_AXIS);
  }

  if (axis.equalsIgnoreCase("PAGE_AXIS")) {
    if (asString) return new StringBuffer("new BoxLayout(")
      .append(container).append(", BoxLayout.PAGE_AXIS)").toString();
    return new BoxLayout((Container)container, BoxLayout.PAGE_AXIS);
  }

  if (axis.equalsIgnoreCase("X_AXIS")) {
    if (asString) return new StringBuffer("new BoxLayout(")
      .append(container).append(", BoxLayout.X_AXIS)").toString();
    return new BoxLayout((Container)container, BoxLayout.X_AXIS);
  }

  if (axis.equalsIgnoreCase("Y_AXIS")) {
    if (asString) return new StringBuffer("new BoxLayout(")
      .append(container).append(", BoxLayout.Y_AXIS)").toString();
    return new BoxLayout((Container)container, BoxLayout.Y_AXIS);
  }

  throw ServiceException
    .newRuntimeException("LayoutHandler", "getBoxLayoutManager", new StringBuffer("Axis(")
       .append(axis).append(") not supported").toString());
}

private static Object getFlowLayoutManager(XMLElement layoutXML, boolean asString)
  throws ServiceException
{
  // In source mode this FlowLayout object is only used to hold the gaps, so unset gaps print as
  // the FlowLayout defaults of 5. With no attributes at all, the result is "new
  // FlowLayout(FlowLayout.CENTER, 5, 5)".
  FlowLayout flowLayout = new FlowLayout();
  String att = null;
  // Gap attributes are optional here, but a present value must parse as an int, or
  // Integer.parseInt throws NumberFormatException.
  if ((att = layoutXML.getAttribute("Hgap")) != null)
    flowLayout.setHgap(Integer.parseInt(att));
  if ((att = layoutXML.getAttribute("Vgap")) != null)
    flowLayout.setVgap(Integer.parseInt(att));

  String align = layoutXML.getAttribute("Alignment");

  // Alignment is tracked twice: as this constant name for source mode, and by setAlignment on the
  // live object for object mode. So each branch below touches only the one that matches asString.
  String alignCode = "FlowLayout.CENTER";

  if (align != null) {
    if (align.equalsIgnoreCase("Left")) {
      if (asString) alignCode = "FlowLayout.LEFT";
      else flowLayout.setAlignment(FlowLayout.LEFT);
    }
    else if (align.equalsIgnoreCase("Right")) {
      if (asString) alignCode = "FlowLayout.RIGHT";
      else flowLayout.setAlignment(FlowLayout.RIGHT);
    }
    else if (align.equalsIgnoreCase("Center")) {
      if (asString) alignCode = "FlowLayout.CENTER";
      else flowLayout.setAlignment(FlowLayout.CENTER);
    }
    else {
      throw ServiceException
        .newRuntimeException("LayoutHandler", "getFlowLayoutManager", new StringBuffer("Alignment(")
           .append(align).append(") not supported").toString());
    }
  }
  if (asString)
    return new StringBuffer("new FlowLayout(").append(alignCode).append(", ")
      .append(flowLayout.getHgap()).append(", ")
      .append(flowLayout.getVgap()).append(")").toString();
  return flowLayout;
}

private static Object getGridLayoutManager(XMLElement layoutXML, boolean asString)
  throws ServiceException
{
  // Rows and Cols go straight to the GridLayout constructor. Gaps follow the same rule as
  // BorderLayout: both zero or less picks the two-argument form, so Rows 3, Cols 2, Hgap 4, Vgap 0
  // gives "new GridLayout(3, 2, 4, 0)".
  int rows = layoutXML.getIntAttribute("Rows", true);
  int cols = layoutXML.getIntAttribute("Cols", true);
  int hGap = layoutXML.getIntAttribute("Hgap", false);
  int vGap = layoutXML.getIntAttribute("Vgap", false);

  if (hGap <= 0 && vGap <= 0) {
    if (asString) return new StringBuffer("new GridLayout(").append(rows).append(", ")
        .append(cols).append(")").toString();
    return new GridLayout(rows, cols);
  }
  else {
    if (asString) return new StringBuffer("new GridLayout(").append(rows).append(", ")
        .append(cols).append(", ").append(hGap).append(", ").append(vGap).append(")").toString();
    return new GridLayout(rows, cols, hGap, vGap);
  }
}

/**
 * Adds one child into its parent, or emits the line that does. The parent is found through
 * xmlComponent.getParent(), not through the container object. Dispatch order matters: skipped
 * components first, then menu bars, then split and tabbed panes, and only then the layout manager
 * of the parent. num is the child's position and is only used for split panes.
 */
public static void addComponent(Object container, Object component,
  XMLElement xmlComponent, boolean asString, int num,
  BuilderContext context) throws ServiceException
{
  // Components marked Dynamic, and the window-like classes JDialog, JFrame and JPopupMenu, are
  // never added to a parent here; the method returns before any other check.
  boolean dynamic = xmlComponent.getBooleanAttribute("Dynamic", false);
  String componentClassName = xmlComponent.getAttribute("Class", true);
  if (componentClassName.equals("JDialog") || componentClassName.equals("JFrame")
    || componentClassName.equals("JPopupMenu"))
  {
    dynamic = true;
  }

  if (dynamic) return;
  // A JMenuBar is attached with setJMenuBar rather than add, so it skips the layout handling
  // entirely.
  if (componentClassName.equals("JMenuBar")) {
    setMenuBar(container, component, xmlComponent, asString, context);
    return;
  }

  XMLElement xmlContainer = xmlComponent.getParent();

  String containerName = null;
  String containerClassName = xmlContainer.getAttribute("Class", true);
  // Split and tabbed panes are handled before the content-pane redirect and the layout lookup, so
  // any Layout element on them is ignored.
  if (containerClassName.equals("JSplitPane")) {
    addToSplitPane(container, component, asString, num, context);
    return;
  }

  if (containerClassName.equals("JTabbedPane")) {
    addToTabbedPane(container, component, xmlComponent, asString, context);
    return;
  }

  // top-level containers receive their children through the content pane
  if (asString) {
    if (containerClassName.equals("JFrame") || containerClassName.equals("JDialog")
      || containerClassName.equals("JInternalFrame"))
    {
      // In source mode the content pane expression is built from the frame's Name attribute, e.g.
      // a JFrame named "main" gives "main.getContentPane()". For any other container, its toString
      // is used as the name.
      StringBuffer sb = new StringBuffer(xmlContainer.getAttribute("Name"));
      containerName = sb.append(".getContentPane()").toString();
    }
    else containerName = container.toString();
  }
  else {
    // In object mode the container variable is replaced by the content pane, so the later casts to
    // Container and the add calls act on the pane, not on the window.
    if (containerClassName.equals("JFrame"))
      container = ((JFrame)container).getContentPane();
    if (containerClassName.equals("JDialog"))
      container = ((JDialog)container).getContentPane();
    if (containerClassName.equals("JInternalFrame"))
      container = ((JInternalFrame)container).getContentPane();
  }

  XMLElement containerProps = xmlContainer.getElement("Properties");
  // A container with no Properties element, or no Layout inside it, is treated like the "Null"
  // manager below.
  XMLElement layoutXML = (containerProps == null) ? null : containerProps.getElement("Layout");

  // without a layout manager the component is added without constraints
  if (layoutXML == null || layoutXML.getAttribute("Manager", true)
    .equalsIgnoreCase("Null"))
  {
    if (asString) {
      StringBuffer sb = new StringBuffer(containerName);
      sb.append(".add(").append(component.toString()).append(");");
      context.appendSourceLine(sb.toString());
    }
    else ((Container)container).add((Component)component);
    return;
  }

  String manager = layoutXML.getAttribute("Manager", true);

  // first check for BorderLayout
  if (manager.equalsIgnoreCase("BorderLayout")) {
    // check Constraint of added component
    XMLElement childProps = xmlComponent.getElement("Properties", true);
    // For BorderLayout each child must carry a Constraint property. Its absence throws with two
    // extra info lines naming the parent and the allowed values.
    String orientation = childProps.getAttribute("Constraint", false);
    if (orientation == null) {
      throw ServiceException
        .newRuntimeException("LayoutHandler", "addComponent", new StringBuffer("Property Constraint not set in ")
           .append(componentClassName).append("::")
           .append(xmlComponent.getAttribute("Name")).toString())
        .addInfo(new StringBuffer("Parent container ")
           .append(containerClassName).append("::")
           .append(xmlContainer.getAttribute("Name"))
           .append(" has Layout set to BorderLayout.").toString())
        .addInfo(new StringBuffer("Set Constraint of ")
           .append(componentClassName).append("::")
           .append(xmlComponent.getAttribute("Name"))
           .append(" to (North | West | Center | East | South)").toString());
    }

    // Constraint values match ignoring case. For example, component "okButton" in container
    // "panel1" with Constraint "south" emits "panel1.add(okButton, BorderLayout.SOUTH);".
    if (orientation.equalsIgnoreCase("NORTH")) {
      if (asString) {
        StringBuffer sb = new StringBuffer(containerName).append(".add(");
        sb.append(component.toString()).append(", BorderLayout.NORTH);");
        context.appendSourceLine(sb.toString());
      }
      else ((Container)container).add((Component)component, BorderLayout.NORTH);
      return;
    }

    if (orientation.equalsIgnoreCase("CENTER")) {
      if (asString) {
        StringBuffer sb = new StringBuffer(containerName).append(".add(");
        sb.append(component.toString()).append(", BorderLayout.CENTER);");
        context.appendSourceLine(sb.toString());
      }
      else ((Container)container).add((Component)component, BorderLayout.CENTER);
      return;
    }

    if (orientation.equalsIgnoreCase("WEST")) {
      if (asString) {
        StringBuffer sb = new StringBuffer(containerName).append(".add(");
        sb.append(component.toString()).append(", BorderLayout.WEST);");
        context.appendSourceLine(sb.toString());
      }
      else ((Container)container).add((Component)component, BorderLayout.WEST);
      return;
    }

    if (orientation.equalsIgnoreCase("SOUTH")) {
      if (asString) {
        StringBuffer sb = new StringBuffer(containerName).append(".add(");
        sb.append(component.toString()).append(", BorderLayout.SOUTH);");
        context.appendSourceLine(sb.toString());
      }
      else ((Container)container).add((Component)component, BorderLayout.SOUTH);
      return;
    }

    if (orientation.equalsIgnoreCase("EAST")) {
      if (asString) {
        StringBuffer sb = new StringBuffer(containerName).append(".add(");
        sb.append(component.toString()).append(", BorderLayout.EAST);");
        context.appendSourceLine(sb.toString());
      }
      else ((Container)container).add((Component)component, BorderLayout.EAST);
      return;
    }

    throw ServiceException
      .newRuntimeException("BuilderContext", "addComponent(BorderLayout)",
      new StringBuffer("Constraint(").append(orientation)
        .append(") not supported").toString());
  }

  // check for FlowLayout, GridLayout and BoxLayout
  if (manager.equalsIgnoreCase("FlowLayout") || manager.equalsIgnoreCase("GridLayout")
    || manager.equalsIgnoreCase("BoxLayout"))
  {
    // These three managers place children by insertion order, so the child is added without
    // constraints, in the same way as the null-layout case.
    if (asString) {
      StringBuffer sb = new StringBuffer(containerName);
      sb.append(".add(").append(component.toString()).append(");");
      context.appendSourceLine(sb.toString());
    }
    else ((Container)container).add((Component)component);
    return;
  }

  // check for GridBag constraints
  if (manager.equalsIgnoreCase("GridBagLayout")) {
    // For GridBagLayout each child needs a GridBagConstraints element under its Properties, or the
    // method throws with info lines naming the child and its parent.
    XMLElement childProps = xmlComponent.getElement("Properties", true);
    XMLElement constraints = childProps.getElement("GridBagConstraints", false);
    if (constraints == null) {
      throw ServiceException
        .newRuntimeException("LayoutHandler", "addComponent", new StringBuffer("Property GridBag not set in child component ")
           .append(componentClassName).append("::")
           .append(xmlComponent.getAttribute("Name")).toString())
        .addInfo(new StringBuffer("Parent container ")
           .append(containerClassName).append("::")
           .append(xmlContainer.getAttribute("Name"))
           .append(" has Layout set to GridBagLayout.").toString())
        .addInfo(new StringBuffer("Set GridBag(Constraints) in ")
           .append(componentClassName).append("::")
           .append(xmlComponent.getAttribute("Name")).toString());
    }
    if (asString) {
      StringBuffer sb = new StringBuffer(containerName);
      sb.append(".add(").append(component.toString()).append(", ");
      // The constraints are built in the same mode as the add: a source expression inlined into
      // the add line, or a GridBagConstraints object cast for the live add.
      sb.append(getGridBagConstraints(constraints, true, context)).append(");");
      context.appendSourceLine(sb.toString());
    }
    else ((Container)container).add((Component)component,
      (GridBagConstraints)getGridBagConstraints(constraints, false, context));
    return;
  }
  throw ServiceException
    .newRuntimeException("LayoutHandler", "addComponent", new StringBuffer("Layout(")
       .append(manager).append(") not supported").toString());
}

private static void setMenuBar(Object container, Object component,
  XMLElement xmlComponent, boolean asString, BuilderContext context)
  throws ServiceException
{
  // A menu bar can only go on a JFrame, JDialog or JInternalFrame parent; any other parent class
  // throws, with a stack trace attached to the exception.
  XMLElement xmlContainer = xmlComponent.getParent();
  String containerClass = xmlContainer.getAttribute("Class", true);
  if (!containerClass.equals("JFrame") && !containerClass.equals("JDialog")
    && !containerClass.equals("JInternalFrame"))
  {
    throw ServiceException
      .newRuntimeException("LayoutHandler", "setMenuBar", new StringBuffer("not possible to add JMenuBar(")
         .append(xmlComponent.getAttribute("Name")).append(") to Container(")
         .append(xmlContainer.getAttribute("Name")).append(")").toString())
      .addStackTrace(new Exception());
  }
  if (asString) {
    // Unlike addComponent, the menu bar is set on the window itself, not on its content pane, so
    // container.toString is used as it is.
    StringBuffer sb = new StringBuffer(container.toString());
    sb.append(".setJMenuBar(").append(component.toString()).append(");");
    context.appendSourceLine(sb.toString());
  }

  else {
    if (containerClass.equals("JFrame"))
      ((JFrame)container).setJMenuBar((JMenuBar)component);
    if (containerClass.equals("JDialog"))
      ((JDialog)container).setJMenuBar((JMenuBar)component);
    if (containerClass.equals("JInternalFrame"))
      ((JInternalFrame)container).setJMenuBar((JMenuBar)component);
  }
}

/**
 * Any num other than 0 or 1 adds nothing and emits nothing, so only the first two children of a
 * split pane end up in it.
 */
private static void addToSplitPane(Object container, Object component,
  boolean asString, int num, BuilderContext context)
  throws ServiceException
{
  // num 0 becomes the left component, num 1 the right one
  if (asString) {
    StringBuffer sb = new StringBuffer(container.toString());
    if (num == 0) {
      sb.append(".setLeftComponent(").append(component.toString()).append(");");
      context.appendSourceLine(sb.toString());
    }
    if (num == 1) {
      sb.append(".setRightComponent(").append(component.toString()).append(");");
      context.appendSourceLine(sb.toString());
    }
  }
  else {
    if (num == 0) ((JSplitPane)container).setLeftComponent((Component)component);
    if (num == 1) ((JSplitPane)container).setRightComponent((Component)component);
  }
}

private static void addToTabbedPane(Object container, Object component,
XMLElement xmlComponent, boolean asString, BuilderContext context)
throws ServiceException {
  String title = null;
  // image holds either a source expression or an ImageIcon, depending on asString; it stays null
  // when neither icon attribute is set.
  Object image = null;
  XMLElement properties = xmlComponent.getElement("Properties");
  if (properties != null) {
    title = properties.getAttribute("Title");
    String iconPath = properties.getAttribute("IconPath");
    if (iconPath != null) {
      if (asString) image = context.getImageIconSource(iconPath, false);
      else image = context.getImageIcon(iconPath, false);
    }
    // IconResource is read after IconPath, so when both are present the resource icon replaces the
    // path icon. The second argument of the context calls is true only for the resource case.
    iconPath = properties.getAttribute("IconResource");
    if (iconPath != null) {
      if (asString) image = context.getImageIconSource(iconPath, true);
      else image = context.getImageIcon(iconPath, true);
    }
  }

  // add component as a new tab
  if (asString) {
    StringBuffer sb = new StringBuffer(container.toString()).append(".addTab(");
    // A set title is escaped and quoted as a Java string literal, while a missing title prints as
    // the bare word null. A null image also prints as null, because StringBuffer.append of a null
    // object writes "null".
    sb.append(title == null ? "null" : "\"" + BuilderContext.escapeSource(title) + "\"").append(", ");
    sb.append(image).append(", ").append(component).append(");");
    context.appendSourceLine(sb.toString());
  }
  else
    ((JTabbedPane) container).addTab(title, (ImageIcon) image, (Component) component);
}

/**
 * Converts a GridBagConstraints element into a source expression or a live object, reading every
 * attribute as optional text. Each missing attribute gets a default: gridx and gridy RELATIVE,
 * gridwidth and gridheight REMAINDER, weights 0, pads 0 and zero insets. Numeric text that does
 * not parse throws NumberFormatException.
 */
private static Object getGridBagConstraints(XMLElement constraints,
  boolean asSource, BuilderContext context) throws ServiceException {
  String GridX = constraints.getAttribute("GridX");
  String GridY = constraints.getAttribute("GridY");
  String Anchor = constraints.getAttribute("Anchor");
  String Fill = constraints.getAttribute("Fill");
  String GridWidth = constraints.getAttribute("GridWidth");
  String GridHeight = constraints.getAttribute("GridHeight");
  String WeightX = constraints.getAttribute("WeightX");
  String WeightY = constraints.getAttribute("WeightY");
  String IPadX = constraints.getAttribute("IPadX");
  String IPadY = constraints.getAttribute("IPadY");
  XMLElement insetsElement = constraints.getElement("Insets");

  // A missing Anchor defaults to CENTER. Names are matched ignoring case, and some differ from the
  // constant names: PAGESTART maps to PAGE_START and FIRSTSTART to FIRST_LINE_START.
  if (Anchor == null) Anchor = "CENTER";
  // The 0 is only a placeholder: in object mode every accepted branch overwrites it, and an
  // unknown name throws before it is read.
  int anchor = 0;
  String anchorSource = null;
  if (Anchor.equalsIgnoreCase("CENTER")) {
    if (asSource) anchorSource = "GridBagConstraints.CENTER";
    else anchor = GridBagConstraints.CENTER;
  }
  else if (Anchor.equalsIgnoreCase("NORTH")) {
    if (asSource) anchorSource = "GridBagConstraints.NORTH";
    else anchor = GridBagConstraints.NORTH;
  }
  else if (Anchor.equalsIgnoreCase("NORTHEAST")) {
    if (asSource) anchorSource = "GridBagConstraints.NORTHEAST";
    else anchor = GridBagConstraints.NORTHEAST;
  }
  else if (Anchor.equalsIgnoreCase("NORTHWEST")) {
    if (asSource) anchorSource = "GridBagConstraints.NORTHWEST";
    else anchor = GridBagConstraints.NORTHWEST;
  }
  else if (Anchor.equalsIgnoreCase("SOUTH")) {
    if (asSource) anchorSource = "GridBagConstraints.SOUTH";
    else anchor = GridBagConstraints.SOUTH;
  }
  else if (Anchor.equalsIgnoreCase("SOUTHEAST")) {
    if (asSource) anchorSource = "GridBagConstraints.SOUTHEAST";
    else anchor = GridBagConstraints.SOUTHEAST;
  }
  else if (Anchor.equalsIgnoreCase("SOUTHWEST")) {
    if (asSource) anchorSource = "GridBagConstraints.SOUTHWEST";
    else anchor = GridBagConstraints.SOUTHWEST;
  }
  else if (Anchor.equalsIgnoreCase("EAST")) {
    if (asSource) anchorSource = "GridBagConstraints.EAST";
    else anchor = GridBagConstraints.EAST;
  }
  else if (Anchor.equalsIgnoreCase("WEST")) {
    if (asSource) anchorSource = "GridBagConstraints.WEST";
    else anchor = GridBagConstraints.WEST;
  }
  else if (Anchor.equalsIgnoreCase("PAGESTART")) {
    if (asSource) anchorSource = "GridBagConstraints.PAGE_START";
    else anchor = GridBagConstraints.PAGE_START;
  }
  else if (Anchor.equalsIgnoreCase("PAGEEND")) {
    if (asSource) anchorSource = "GridBagConstraints.PAGE_END";
    else anchor = GridBagConstraints.PAGE_END;
  }
  else if (Anchor.equalsIgnoreCase("LINESTART")) {
    if (asSource) anchorSource = "GridBagConstraints.LINE_START";
    else anchor = GridBagConstraints.LINE_START;
  }
  else if (Anchor.equalsIgnoreCase("LINEEND")) {
    if (asSource) anchorSource = "GridBagConstraints.LINE_END";
    else anchor = GridBagConstraints.LINE_END;
  }
  else if (Anchor.equalsIgnoreCase("FIRSTSTART")) {
    if (asSource) anchorSource = "GridBagConstraints.FIRST_LINE_START";
    else anchor = GridBagConstraints.FIRST_LINE_START;
  }
  else if (Anchor.equalsIgnoreCase("FIRSTEND")) {
    if (asSource) anchorSource = "GridBagConstraints.FIRST_LINE_END";
    else anchor = GridBagConstraints.FIRST_LINE_END;
  }
  else if (Anchor.equalsIgnoreCase("LASTSTART")) {
    if (asSource) anchorSource = "GridBagConstraints.LAST_LINE_START";
    else anchor = GridBagConstraints.LAST_LINE_START;
  }
  else if (Anchor.equalsIgnoreCase("LASTEND")) {
    if (asSource) anchorSource = "GridBagConstraints.LAST_LINE_END";
    else anchor = GridBagConstraints.LAST_LINE_END;
  }
  else {
    throw ServiceException
      .newRuntimeException("BuilderContext", "getGridBagConstraints",
      new StringBuffer("Anchor (").append(Anchor)
        .append(") not supported").toString());
  }

  // A missing Fill defaults to NONE; only NONE, HORIZONTAL, VERTICAL and BOTH are accepted,
  // ignoring case.
  if (Fill == null) Fill = "NONE";
  int fill = GridBagConstraints.NONE;
  String fillSource = null;
  if (Fill.equalsIgnoreCase("NONE")) {
    if (asSource) fillSource = "GridBagConstraints.NONE";
    else fill = GridBagConstraints.NONE;
  }
  else if (Fill.equalsIgnoreCase("HORIZONTAL")) {
    if (asSource) fillSource = "GridBagConstraints.HORIZONTAL";
    else fill = GridBagConstraints.HORIZONTAL;
  }
  else if (Fill.equalsIgnoreCase("VERTICAL")) {
    if (asSource) fillSource = "GridBagConstraints.VERTICAL";
    else fill = GridBagConstraints.VERTICAL;
  }
  else if (Fill.equalsIgnoreCase("BOTH")) {
    if (asSource) fillSource = "GridBagConstraints.BOTH";
    else fill = GridBagConstraints.BOTH;
  }
  else {
    throw ServiceException
      .newRuntimeException("BuilderContext", "getGridBagConstraints",
      new StringBuffer("Fill (").append(Fill)
        .append(") not supported").toString());
  }

  if (asSource) {
    // Numbers are parsed and printed again so the source holds a valid literal; "007" becomes "7",
    // and a weight of "1" becomes "1.0".
    String gridx = (GridX == null) ? "GridBagConstraints.RELATIVE" :
      new Integer(GridX).toString();
    String gridy = (GridY == null) ? "GridBagConstraints.RELATIVE" :
      new Integer(GridY).toString();
    String gridwidth = (GridWidth == null) ? "GridBagConstraints.REMAINDER" :
      new Integer(GridWidth).toString();
    String gridheight = (GridHeight == null) ? "GridBagConstraints.REMAINDER" :
      new Integer(GridHeight).toString();
    // ".0d" is source text for a double literal zero, so it compiles in the weight argument
    // positions.
    String weightx = (WeightX == null) ? ".0d" : new Double(WeightX).toString();
    String weighty = (WeightY == null) ? ".0d" : new Double(WeightY).toString();
    String ipadx = (IPadX == null) ? "0" : new Integer(IPadX).toString();
    String ipady = (IPadY == null) ? "0" : new Integer(IPadY).toString();
    String insets = (insetsElement == null) ? "new Insets(0, 0, 0, 0)" :
      context.getInsetsSource(insetsElement);

    // Arguments follow the eleven-argument GridBagConstraints constructor order. For example,
    // GridX "2" and Fill "horizontal", with nothing else set, give "new GridBagConstraints(2,
    // GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER,
    // .0d, .0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
    // 0, 0)".
    StringBuffer sb = new StringBuffer("new GridBagConstraints(");
    sb.append(gridx).append(", ");
    sb.append(gridy).append(", ");
    sb.append(gridwidth).append(", ");
    sb.append(gridheight).append(", ");
    sb.append(weightx).append(", ");
    sb.append(weighty).append(", ");
    sb.append(anchorSource).append(", ");
    sb.append(fillSource).append(", ");
    sb.append(insets).append(", ");
    sb.append(ipadx).append(", ");
    sb.append(ipady).append(")");
    return sb.toString();
  }

  int gridx = (GridX == null) ? GridBagConstraints.RELATIVE :
    Integer.parseInt(GridX);
  int gridy = (GridY == null) ? GridBagConstraints.RELATIVE :
    Integer.parseInt(GridY);
  int gridwidth = (GridWidth == null) ? GridBagConstraints.REMAINDER :
    Integer.parseInt(GridWidth);
  int gridheight = (GridHeight == null) ? GridBagConstraints.REMAINDER :
    Integer.parseInt(GridHeight);
  double weightx = (WeightX == null) ? .0d : Double.parseDouble(WeightX);
  double weighty = (WeightY == null) ? .0d : Double.parseDouble(WeightY);
  int ipadx = (IPadX == null) ? 0 : Integer.parseInt(IPadX);
  int ipady = (IPadY == null) ? 0 : Integer.parseInt(IPadY);
  // The insets come from the context, in the same mode as the source branch uses getInsetsSource,
  // so both modes read the Insets element the same way.
  Insets insets = (insetsElement == null) ? new Insets(0, 0, 0, 0) :
    context.getInsets(insetsElement);

  return new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx,
    weighty, anchor, fill, insets, ipadx, ipady);
}
}
