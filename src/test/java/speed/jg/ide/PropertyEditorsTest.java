/*
 * Drives the IDE's component editor end to end. Each test writes a .gpr project into a temporary
 * folder, starts the IDE on it, selects components in the tree and fills their property editor
 * widgets on the event thread, then presses the editor's save button. It checks the element's
 * Properties in the open project, output tab 1 for refusals and tab 2 for warnings. After Project
 * save it rebuilds the GUI from the written file with BuilderContext. Which editors each class
 * gets, and their default values, come from the IdeComponentEditor.xml resource, so two of the
 * tests follow that configuration rather than a fixed list.
 */
package speed.jg.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Collections;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingConstants;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import speed.jg.GUIObject;
import speed.jg.gen.BuilderContext;
import speed.util.XMLDocument;
import speed.util.XMLElement;

/**
 * The property editors of speed.jg.ide.edit, run from the IDE on projects written here
 */
public class PropertyEditorsTest {

  /**
   * JUnit gives each test a fresh directory and deletes it afterwards, so every test writes its
   * own project file.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Each test starts its own IDE, and disposing its windows keeps them from leaking into the next
   * test without exiting the JVM.
   */
  @After public void tearDown() throws Exception {
    IdeTestSupport.disposeAll();
  }

  /**
   * The label has no Constraint, and the others carry BorderLayout constraints while their panel
   * still uses FlowLayout. Job 1 switches the panel to BorderLayout so these constraints take
   * effect in the build.
   */
  static final String JOBS =
      "<Component Class=\"JFrame\" Name=\"mainFrame\">\n"
    + " <Properties Title=\"Old\"><Layout Manager=\"BorderLayout\"/></Properties>\n"
    + " <Component Class=\"JPanel\" Name=\"panel\"><Properties Constraint=\"Center\"><Layout Manager=\"FlowLayout\"/></Properties>\n"
    + "  <Component Class=\"JLabel\" Name=\"label\"><Properties Text=\"Old\"/></Component>\n"
    + "  <Component Class=\"JSlider\" Name=\"slider\"><Properties Constraint=\"North\"/></Component>\n"
    + "  <Component Class=\"JTable\" Name=\"table\"><Properties Constraint=\"Center\"/></Component>\n"
    + "  <Component Class=\"JList\" Name=\"list\"><Properties Constraint=\"East\"/></Component>\n"
    + " </Component>\n"
    + " <Component Class=\"JToolBar\" Name=\"toolBar\"><Properties Constraint=\"North\"/>\n"
    + "  <Component Class=\"JToolBarSeparator\" Name=\"toolSep\"><Properties><Size DimX=\"4\" DimY=\"4\"/></Properties></Component>\n"
    + " </Component>\n"
    + "</Component>";

  /**
   * editorGUIs maps an editor name such as "LabelEditor" to the GUIObject that shows it; its
   * values are untyped, hence the cast.
   */
  GUIObject gui(IdeComponentEditor editor, String name) {
    return (GUIObject) editor.editorGUIs.get(name);
  }

  /** sets a text field's text, ticks a check box or selects a combo item of one property editor */
  void set(IdeComponentEditor editor, String name, String widget, Object value) throws Exception {
    // The widget is looked up on the calling thread, and only the change runs on the event thread.
    Object c = gui(editor, name).getComponent(widget);
    // Any widget that is neither a text field nor a combo box is cast to JCheckBox. That box is
    // clicked only while unticked, so set never unticks and ignores value. doClick(0) presses with
    // no visible delay.
    IdeTestSupport.edt(() -> {
      if (c instanceof JTextField) ((JTextField) c).setText((String) value);
      else if (c instanceof JComboBox) ((JComboBox) c).setSelectedItem(value);
      else if (!((JCheckBox) c).isSelected()) ((JCheckBox) c).doClick(0);
      return null;
    });
  }

  /**
   * Fails with tab 1's text when no editor opens for the selected node.
   */
  IdeComponentEditor edit(IdeContext ide, String name) throws Exception {
    IdeTestSupport.select(ide, name);
    return IdeTestSupport.openEditor(ide);
  }

  /**
   * Serialises the live element of the open project, not the file, for before-and-after
   * comparisons.
   */
  String properties(IdeContext ide, String name) {
    return IdeTestSupport.element(ide, name).getElement("Properties").asXMLString();
  }

  /** job 1: a changed value is saved into the element, and the GUI built from the saved file shows it */
  @Test public void changedValuesAreSavedAndBuilt() throws Exception {
    File gpr = IdeTestSupport.writeProject(tmp.getRoot(), "jobs", JOBS);
    // The project path passed as an argument is opened at start-up, as with main.
    IdeContext ide = IdeTestSupport.startIde(new String[] { gpr.getPath() });
    // Each property is switched on by ticking its cb box before its tf field or co combo gets a
    // value.
    IdeComponentEditor ed = edit(ide, "label");
    // The editor opens filled from Text="Old" in the project.
    assertEquals("Old", ((JTextField) gui(ed, "LabelEditor").getComponent("tfLabelText")).getText());
    set(ed, "LabelEditor", "tfLabelText", "New");
    set(ed, "LabelEditor", "cbHAlign", null);
    set(ed, "LabelEditor", "coHAlign", "RIGHT");
    set(ed, "LayinEditor", "cbConstraint", null);
    set(ed, "LayinEditor", "coConstraint", "South");
    // Saving writes the editor's values into this component's element before the next component is
    // edited.
    IdeTestSupport.click(ed.gui, "editSaveBtn");
    // BorderLayout here makes the label's South constraint count in the built panel.
    ed = edit(ide, "panel");
    set(ed, "LayoutEditor", "coLayout", "BorderLayout");
    IdeTestSupport.click(ed.gui, "editSaveBtn");
    ed = edit(ide, "slider");
    set(ed, "SliderEditor", "cbMinValue", null);
    set(ed, "SliderEditor", "tfMinValue", "10");
    set(ed, "SliderEditor", "cbMaxValue", null);
    set(ed, "SliderEditor", "tfMaxValue", "20");
    set(ed, "OrientationEditor", "cbOrientation", null);
    set(ed, "OrientationEditor", "coOrientation", "VERTICAL");
    IdeTestSupport.click(ed.gui, "editSaveBtn");
    ed = edit(ide, "table");
    set(ed, "TableEditor", "cbColSel", null);
    set(ed, "TableEditor", "coColSel", "true");
    set(ed, "TableEditor", "cbResMode", null);
    set(ed, "TableEditor", "coResMode", "Off");
    IdeTestSupport.click(ed.gui, "editSaveBtn");
    // Items are typed as one string split at '|'. Below they come back as three list items.
    ed = edit(ide, "list");
    set(ed, "ItemsEditor", "cbItems", null);
    set(ed, "ItemsEditor", "tfItemSource", "red|green|blue");
    IdeTestSupport.click(ed.gui, "editSaveBtn");
    ed = edit(ide, "mainFrame");
    set(ed, "WindowEditor", "tfTitle", "New");
    set(ed, "BoundsEditor", "cbBounds", null);
    set(ed, "BoundsEditor", "tfBoundsPosX", "10");
    set(ed, "BoundsEditor", "tfBoundsPosY", "20");
    set(ed, "BoundsEditor", "tfBoundsDimX", "300");
    set(ed, "BoundsEditor", "tfBoundsDimY", "200");
    // Saving the frame with a position of 10,20 and a size of 300x200 is checked at the end as its
    // bounds.
    IdeTestSupport.click(ed.gui, "editSaveBtn");
    // An empty tab 1 shows that none of the six saves was refused.
    assertEquals("", IdeTestSupport.output(ide, 1));
    // The project node must be selected for saveProjectMit to write this project to the .gpr file.
    IdeTestSupport.select(ide, "jobs");
    IdeTestSupport.click(ide.gui, "saveProjectMit");

    // Reading back from disk makes the checks below test the written file, not the live elements.
    // The first Component child is the frame.
    XMLElement frameXML = XMLDocument.fromFile(gpr.getPath()).getContent().getElement("Component");
    GUIObject built = new BuilderContext().createGUI(frameXML);
    JLabel label = (JLabel) built.getComponent("label");
    assertEquals("New", label.getText());
    assertEquals(SwingConstants.RIGHT, label.getHorizontalAlignment());
    BorderLayout layout = (BorderLayout) ((JPanel) built.getComponent("panel")).getLayout();
    // The label's constraint, set in the editor as "South", must come out as BorderLayout.SOUTH.
    assertEquals(BorderLayout.SOUTH, layout.getConstraints(label));
    JSlider slider = (JSlider) built.getComponent("slider");
    assertEquals(10, slider.getMinimum());
    assertEquals(20, slider.getMaximum());
    assertEquals(SwingConstants.VERTICAL, slider.getOrientation());
    JTable table = (JTable) built.getComponent("table");
    assertTrue(table.getColumnSelectionAllowed());
    assertEquals(JTable.AUTO_RESIZE_OFF, table.getAutoResizeMode());
    // "red|green|blue" gives three items, with "green" at index 1.
    ListModel items = ((JList) built.getComponent("list")).getModel();
    assertEquals(3, items.getSize());
    assertEquals("green", items.getElementAt(1));
    JFrame frame = (JFrame) built.getComponent("mainFrame");
    assertEquals("New", frame.getTitle());
    assertEquals(new Rectangle(10, 20, 300, 200), frame.getBounds());
  }

  /** job 2: a value an editor refuses is not taken, or ends in its message in tab 1 and is not saved */
  @Test public void refusedValuesAreReportedAndNotSaved() throws Exception {
    File gpr = IdeTestSupport.writeProject(tmp.getRoot(), "jobs", JOBS);
    IdeContext ide = IdeTestSupport.startIde(new String[] { gpr.getPath() });
    // letters typed into a number field are not taken
    IdeComponentEditor ed = edit(ide, "slider");
    set(ed, "SliderEditor", "cbMaxValue", null);
    // Key events are dispatched straight to the field, so its own key handling decides what is
    // taken.
    JTextField max = (JTextField) gui(ed, "SliderEditor").getComponent("tfMaxValue");
    IdeTestSupport.edt(() -> {
      max.setText("");
      // 'x' is refused and consumed, while '1', '2' and '-' are taken, so the field ends as "12-".
      String typed = "1x2-";
      for (int i = 0; i < typed.length(); i++)
        max.dispatchEvent(new KeyEvent(max, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, typed.charAt(i)));
      return null;
    });
    assertEquals("12-", max.getText());

    // a negative size, an empty required field, a grid of no rows and no columns
    String[][] refused = {
      { "toolSep", "SeparatorSizeEditor", "tfSeparatorSizeDimX", "-5", "negative value for \"DimX\" not allowed" },
      { "label", "LabelEditor", "tfLabelText", " ", "Property \"JLabel-Text\" not set" },
      { "panel", "LayoutEditor", "coLayout", "GridLayout", "Properties Rows and Cols must not both be 0" } };
    // Each row holds the component, editor, widget, value and the message expected in tab 1.
    for (int i = 0; i < refused.length; i++) {
      // Captured before the editor opens, so the comparison below shows that the refused save left
      // Properties as they were.
      String before = properties(ide, refused[i][0]);
      ed = edit(ide, refused[i][0]);
      set(ed, refused[i][1], refused[i][2], refused[i][3]);
      // Choosing GridLayout alone is not enough: rows and cols must both be 0 to trigger the
      // refusal.
      if (i == 2) {
        set(ed, "LayoutEditor", "tfRows", "0");
        set(ed, "LayoutEditor", "tfCols", "0");
      }
      IdeTestSupport.click(ed.gui, "editSaveBtn");
      // The failure message includes tab 1's text, so a wrong or missing message shows up in the
      // report.
      assertTrue(refused[i][0] + ": " + IdeTestSupport.output(ide, 1), IdeTestSupport.output(ide, 1).contains(refused[i][4]));
      assertEquals(before, properties(ide, refused[i][0]));
      IdeTestSupport.edt(() -> { ide.outputTo(1, "", false, false); return null; });
    }
  }

  /** job 3: an editor's warning on save goes to tab 2 and the value is saved */
  @Test public void warningsOnSaveGoToTab2() throws Exception {
    File gpr = IdeTestSupport.writeProject(tmp.getRoot(), "jobs", JOBS);
    IdeContext ide = IdeTestSupport.startIde(new String[] { gpr.getPath() });
    // The label sits in a FlowLayout panel, so setting its Bounds draws a warning rather than a
    // refusal.
    IdeComponentEditor ed = edit(ide, "label");
    set(ed, "BoundsEditor", "cbBounds", null);
    IdeTestSupport.click(ed.gui, "editSaveBtn");
    assertTrue(IdeTestSupport.output(ide, 2),
        IdeTestSupport.output(ide, 2).contains("BoundsEditor: Unnecessary \"Bounds\" properties set!"));
    // A warning goes to tab 2 only, and tab 1 stays empty.
    assertEquals("", IdeTestSupport.output(ide, 1));
    // The Bounds element is present, so the value was saved despite the warning.
    assertNotNull(IdeTestSupport.element(ide, "label").getElement("Properties").getElement("Bounds"));

    // a frame's maximized width of 800 is less than its width of 1000
    ed = edit(ide, "mainFrame");
    set(ed, "BoundsEditor", "cbBounds", null);
    set(ed, "BoundsEditor", "tfBoundsDimX", "1000");
    set(ed, "FrameEditor", "cbMaxBounds", null);
    set(ed, "FrameEditor", "tfMaxBoundsDimX", "800");
    // A frame width of 1000 with a maximized width of 800 warns, since 800 < 1000.
    IdeTestSupport.click(ed.gui, "editSaveBtn");
    assertTrue(IdeTestSupport.output(ide, 2), IdeTestSupport.output(ide, 2).contains("MaximizedBounds DimX < Bounds DimX"));
  }

  /**
   * Holds one component of most classes with non-default Properties, nested in menus, a toolbar,
   * tabs, split, scroll, grid bag and desktop containers, plus a top-level popup and dialog. This
   * lets an unchanged save be compared class by class.
   */
  static final String ALL =
      "<Component Class=\"JFrame\" Name=\"allFrame\">\n"
    + " <Properties Title=\"All\" DefaultCloseOperation=\"DISPOSE_ON_CLOSE\" Resizable=\"true\" ExtendedState=\"NORMAL\">"
    + "<Layout Manager=\"BorderLayout\" Hgap=\"2\" Vgap=\"2\"/><Bounds PosX=\"1\" PosY=\"2\" DimX=\"600\" DimY=\"400\"/>"
    + "<MaximizedBounds DimX=\"800\" DimY=\"600\"/><Color BG=\"LightGray\"/></Properties>\n"
    + " <Component Class=\"JMenuBar\" Name=\"menuBar\"><Properties><Margin Top=\"1\" Left=\"2\" Bottom=\"1\" Right=\"2\"/></Properties>\n"
    + "  <Component Class=\"JMenu\" Name=\"menu\"><Properties Text=\"File\" Mnemonic=\"F\" Armed=\"false\"/>\n"
    + "   <Component Class=\"JMenuItem\" Name=\"menuItem\"><Properties Text=\"Open\" Accelerator=\"O\" OnRelease=\"false\" IconTextGap=\"3\"/></Component>\n"
    + "   <Component Class=\"JCheckBoxMenuItem\" Name=\"checkItem\"><Properties Text=\"Check\" Selected=\"true\"/></Component>\n"
    + "   <Component Class=\"JRadioButtonMenuItem\" Name=\"radioItem\"><Properties Text=\"Radio\" Group=\"items\"/></Component>\n"
    + "  </Component>\n"
    + " </Component>\n"
    + " <Component Class=\"JToolBar\" Name=\"toolBar\"><Properties Constraint=\"North\" Floatable=\"false\" Orientation=\"HORIZONTAL\" BorderPainted=\"true\"/>\n"
    + "  <Component Class=\"JButton\" Name=\"button\"><Properties Text=\"B\" HorizontalAlignment=\"LEFT\" ToolTip=\"tip\" Enabled=\"true\">"
    + "<Font Name=\"Serif\" Style=\"Bold\" Size=\"14\"/><Border Type=\"Etched\" SubType=\"Lowered\"/>"
    + "<Margin Top=\"1\" Left=\"1\" Bottom=\"1\" Right=\"1\"/></Properties></Component>\n"
    + "  <Component Class=\"JToolBarSeparator\" Name=\"toolSep\"><Properties Orientation=\"VERTICAL\"><Size DimX=\"4\" DimY=\"20\"/></Properties></Component>\n"
    + "  <Component Class=\"JToggleButton\" Name=\"toggle\"><Properties Text=\"T\" Selected=\"true\"><PreferredSizeFraction MulX=\"1\" DivX=\"2\"/></Properties></Component>\n"
    + " </Component>\n"
    + " <Component Class=\"JTabbedPane\" Name=\"tabs\"><Properties Constraint=\"Center\" TabPlacement=\"BOTTOM\" TabLayout=\"SCROLL\"/>\n"
    + "  <Component Class=\"JPanel\" Name=\"gridPanel\"><Properties Title=\"Grid\"><Layout Manager=\"GridBagLayout\"/></Properties>\n"
    + "   <Component Class=\"JLabel\" Name=\"label\"><Properties Text=\"L\" VerticalAlignment=\"TOP\">"
    + "<GridBagConstraints GridX=\"0\" GridY=\"0\" GridWidth=\"1\" GridHeight=\"1\" WeightX=\"0.5\" WeightY=\"0.0\" IPadX=\"0\" IPadY=\"0\""
    + " Fill=\"Both\" Anchor=\"North\"><Insets Top=\"1\" Left=\"2\" Bottom=\"3\" Right=\"4\"/></GridBagConstraints></Properties></Component>\n"
    + "   <Component Class=\"JPanel\" Name=\"fields\"><Properties><Layout Manager=\"FlowLayout\" Alignment=\"Left\" Hgap=\"3\" Vgap=\"3\"/>"
    + "<GridBagConstraints GridX=\"1\" GridY=\"0\" GridWidth=\"1\" GridHeight=\"1\" WeightX=\"1.0\" WeightY=\"1.0\" IPadX=\"0\" IPadY=\"0\"/></Properties>\n"
    + "    <Component Class=\"JCheckBox\" Name=\"checkBox\"><Properties Text=\"C\" Selected=\"false\"/></Component>\n"
    + "    <Component Class=\"JRadioButton\" Name=\"radio\"><Properties Text=\"R\" Group=\"radios\"/></Component>\n"
    + "    <Component Class=\"JTextField\" Name=\"textField\"><Properties Text=\"t\" Cols=\"8\" Editable=\"false\" CaretPosition=\"0\""
    + " HorizontalAlignment=\"RIGHT\" SelectedTextColor=\"Red\" SelectionColor=\"Yellow\"/></Component>\n"
    + "    <Component Class=\"JPasswordField\" Name=\"password\"><Properties Cols=\"6\"/></Component>\n"
    + "    <Component Class=\"JFormattedTextField\" Name=\"formatted\"><Properties Format=\"Number\" Pattern=\"#0\" Text=\"12\" FocusLostBehavior=\"Commit\"/></Component>\n"
    + "    <Component Class=\"JComboBox\" Name=\"combo\"><Properties ItemSource=\"ItemElements\" Editable=\"true\" SelectedIndex=\"1\" MaximumRowCount=\"5\">"
    + "<ItemElements><Item>a</Item><Item>b</Item></ItemElements></Properties></Component>\n"
    + "    <Component Class=\"JSlider\" Name=\"slider\"><Properties Minimum=\"0\" Maximum=\"50\" Value=\"5\" PaintTicks=\"true\" MajorTick=\"10\" Orientation=\"VERTICAL\"/></Component>\n"
    + "    <Component Class=\"JProgressBar\" Name=\"progress\"><Properties Minimum=\"0\" Maximum=\"10\" Value=\"3\" StringPainted=\"true\" String=\"s\" Orientation=\"HORIZONTAL\"/></Component>\n"
    + "    <Component Class=\"JSpinner\" Name=\"spinner\"><Properties><SpinnerModel Model=\"Integer\" init=\"5\" start=\"0\" stop=\"10\" step=\"1\"/></Properties></Component>\n"
    + "    <Component Class=\"JSeparator\" Name=\"separator\"><Properties Orientation=\"VERTICAL\"/></Component>\n"
    + "    <Component Class=\"Box\" Name=\"box\"><Properties Type=\"HorizontalStrut\" Width=\"5\"/></Component>\n"
    + "   </Component>\n"
    + "  </Component>\n"
    + "  <Component Class=\"JSplitPane\" Name=\"split\"><Properties Title=\"Split\" DividerSize=\"6\" ContinuousLayout=\"true\""
    + " OneTouchExpandable=\"true\" DividerLocation=\"50\" ResizeWeight=\"0.3\" Orientation=\"VERTICAL\"/>\n"
    + "   <Component Class=\"JList\" Name=\"list\"><Properties ItemSource=\"ItemElements\" SelectionMode=\"M-Interval\" LayoutOrientation=\"VERTICAL_WRAP\""
    + " VisibleRowCount=\"4\"><ItemElements><Item>x</Item><Item>y</Item></ItemElements></Properties></Component>\n"
    + "   <Component Class=\"JTree\" Name=\"tree\"><Properties ItemSource=\"Root\"><Root><a/><b/></Root></Properties></Component>\n"
    + "  </Component>\n"
    + "  <Component Class=\"JScrollPane\" Name=\"scroll\"><Properties Title=\"Scroll\"><Layout HorizontalScrollBar=\"NEVER\" VerticalScrollBar=\"ALWAYS\"/></Properties>\n"
    + "   <Component Class=\"JTable\" Name=\"table\"><Properties RowHeight=\"20\" ShowGrid=\"false\" SelectionMode=\"Single\" AutoResizeMode=\"LastColumn\"/></Component>\n"
    + "  </Component>\n"
    + "  <Component Class=\"JPanel\" Name=\"textPanel\"><Properties Title=\"Texts\"><Layout Manager=\"GridLayout\" Rows=\"2\" Cols=\"1\" Hgap=\"0\" Vgap=\"0\"/></Properties>\n"
    + "   <Component Class=\"JTextArea\" Name=\"textArea\"><Properties Text=\"area\" Rows=\"3\" Cols=\"10\" LineWrap=\"true\" WordWrap=\"true\"/></Component>\n"
    + "   <Component Class=\"JEditorPane\" Name=\"editorPane\"><Properties Text=\"&lt;b&gt;e&lt;/b&gt;\" ContentType=\"text/html\" Editable=\"false\"/></Component>\n"
    + "  </Component>\n"
    + "  <Component Class=\"JDesktopPane\" Name=\"desktop\"><Properties Title=\"Desktop\" DragMode=\"OUTLINE\"/>\n"
    + "   <Component Class=\"JInternalFrame\" Name=\"internal\"><Properties Title=\"I\" Closable=\"true\" Maximizable=\"false\" Iconifiable=\"true\" Resizable=\"true\">"
    + "<Bounds PosX=\"0\" PosY=\"0\" DimX=\"80\" DimY=\"60\"/></Properties></Component>\n"
    + "  </Component>\n"
    + "  <Component Class=\"JLabel\" Name=\"tabLabel\"><Properties Title=\"Tab\" Text=\"tab\" IconResource=\"/speed/jg/ide/images/Component.png\"/></Component>\n"
    + " </Component>\n"
    + "</Component>\n"
    + "<Component Class=\"JPopupMenu\" Name=\"popup\"><Properties Label=\"pop\" BorderPainted=\"false\"><Size DimX=\"60\" DimY=\"40\"/></Properties>\n"
    + " <Component Class=\"JMenuItem\" Name=\"popupItem\"><Properties Text=\"P\"/></Component>\n"
    + "</Component>\n"
    + "<Component Class=\"JDialog\" Name=\"dialog\"><Properties Title=\"D\" Modal=\"false\" Resizable=\"false\">"
    + "<Layout Manager=\"FlowLayout\" Hgap=\"5\" Vgap=\"5\"/><Bounds PosX=\"5\" PosY=\"5\" DimX=\"200\" DimY=\"100\"/><Remarks>a note</Remarks></Properties></Component>\n";

  /** an element as text whose attributes and children are in name order */
  static String canonical(XMLElement element) {
    // Attribute names are sorted so that their order in the file does not change the text.
    Vector names = element.getAttributeNames();
    Collections.sort(names);
    StringBuffer sb = new StringBuffer(element.getName());
    for (int i = 0; i < names.size(); i++)
      sb.append(' ').append(names.get(i)).append('=').append(element.getAttribute((String) names.get(i)));
    // The element's value goes in braces, so a text such as the Remarks note is compared too.
    sb.append('{').append(element.getValue()).append('}');
    // Children are canonicalised recursively and then sorted, so a save that reorders child
    // elements still compares equal. Vector's toString joins them as "[a, b]".
    Vector children = new Vector();
    for (int i = 0; i < element.getElements().size(); i++)
      children.addElement(canonical((XMLElement) element.getElements().get(i)));
    Collections.sort(children);
    return sb.append(children).toString();
  }

  /** every component's element in the project, depth first */
  static void components(XMLElement parent, Vector all) {
    // Only Component children are followed, each parent before its own children, so Properties and
    // other elements are skipped.
    Vector children = parent.getElements("Component");
    for (int i = 0; i < children.size(); i++) {
      all.addElement(children.get(i));
      components((XMLElement) children.get(i), all);
    }
  }

  /** every class gets its editors (and its parent's), filled from its Properties: saving unchanged keeps them, and it builds */
  @Test public void everyClassOpensItsEditorsFilledFromItsPropertiesAndSavesThem() throws Exception {
    File gpr = IdeTestSupport.writeProject(tmp.getRoot(), "all", ALL);
    IdeContext ide = IdeTestSupport.startIde(new String[] { gpr.getPath() });
    // The Classes element maps each class name to a space-separated list of editor names in its
    // Editors attribute.
    XMLElement config = XMLDocument.fromString(GUIObject.getFileResource("/speed/jg/ide/IdeComponentEditor.xml")).getContent();
    Vector all = new Vector();
    components(IdeTestSupport.element(ide, "all"), all);
    for (int i = 0; i < all.size(); i++) {
      XMLElement component = (XMLElement) all.get(i);
      String name = component.getAttribute("Name");
      // Captured before the editor opens, to compare with the element after the unchanged save.
      String before = canonical(component.getElement("Properties"));
      IdeComponentEditor editor = edit(ide, name);
      // The Classes entry is the child element named after the component's class.
      String editors = config.getElement("Classes").getElement(component.getAttribute("Class")).getAttribute("Editors");
      for (StringTokenizer st = new StringTokenizer(editors); st.hasMoreTokens(); )
        assertTrue(name, editor.editorGUIs.containsKey(st.nextToken()));
      // GridBagEditor is expected only for the two children of the GridBagLayout panel.
      assertEquals(name, name.equals("label") || name.equals("fields"), editor.editorGUIs.containsKey("GridBagEditor"));
      // Commas around each name make indexOf match whole names only, so ",split," cannot match
      // inside a longer name.
      assertEquals(name, ",gridPanel,split,scroll,textPanel,desktop,".indexOf("," + name + ",") >= 0,
                   editor.editorGUIs.containsKey("TabComponentEditor"));
      // Saving without touching any widget must refuse nothing and leave Properties equal, as the
      // next two checks require.
      IdeTestSupport.click(editor.gui, "editSaveBtn");
      assertEquals(name, "", IdeTestSupport.output(ide, 1));
      assertEquals(name, before, canonical(IdeTestSupport.element(ide, name).getElement("Properties")));
    }
    // The project node is selected so saveProjectMit writes this project to the file read back
    // below.
    IdeTestSupport.select(ide, "all");
    IdeTestSupport.click(ide.gui, "saveProjectMit");
    // Each top-level Component (the frame, popup and dialog) must build from the saved file.
    Vector tops = XMLDocument.fromFile(gpr.getPath()).getContent().getElements("Component");
    for (int i = 0; i < tops.size(); i++)
      assertNotNull(new BuilderContext().createGUI((XMLElement) tops.get(i)));
  }

  /**
   * Each class is placed with empty Properties in the holder panel as c0, c1 and so on, by its
   * index here.
   */
  static final String[] CLASSES = { "Box", "JButton", "JToggleButton", "JCheckBox", "JRadioButton", "JMenuItem",
    "JCheckBoxMenuItem", "JRadioButtonMenuItem", "JMenu", "JLabel", "JTextField", "JPasswordField",
    "JFormattedTextField", "JTextArea", "JEditorPane", "JComboBox", "JList", "JTree", "JTable", "JSlider", "JProgressBar",
    "JSpinner", "JSeparator", "JToolBarSeparator", "JSplitPane", "JScrollPane", "JPanel", "JDesktopPane", "JToolBar",
    "JInternalFrame" };

  /** check boxes whose properties have no default by design (a path, a group, a key, a text the user types) */
  static final String UNTICKED = " cbDynamic cbIcon cbIconDis cbIconSel cbFrameIcon cbTabIcon cbGroup cbMnemonic cbShortcut"
    + " cbToolTip cbPopupLabel cbItems cbPage cbText cbString cbVisible ";

  /** a property switched on takes its editor's default, spelled as the combo item, and the saved GUI builds */
  @Test public void switchedOnPropertiesTakeTheEditorsDefaults() throws Exception {
    // The frame holds a menu bar, and the holder uses a Null layout. The tabbed pane and
    // GridBagLayout panel added below give their children the tab and grid bag editors too.
    StringBuffer xml = new StringBuffer("<Component Class=\"JFrame\" Name=\"frame\"><Properties/>"
      + "<Component Class=\"JMenuBar\" Name=\"bar\"><Properties/></Component><Component Class=\"JPanel\" Name=\"holder\"><Properties><Layout Manager=\"Null\"/></Properties>");
    for (int i = 0; i < CLASSES.length; i++)
      xml.append("<Component Class=\"").append(CLASSES[i]).append("\" Name=\"c").append(i).append("\"><Properties/></Component>");
    xml.append("<Component Class=\"JTabbedPane\" Name=\"tabs\"><Properties/><Component Class=\"JPanel\" Name=\"tab\"><Properties/></Component></Component>"
      + "<Component Class=\"JPanel\" Name=\"bag\"><Properties><Layout Manager=\"GridBagLayout\"/></Properties>"
      + "<Component Class=\"JLabel\" Name=\"inBag\"><Properties/></Component></Component></Component></Component>"
      + "<Component Class=\"JPopupMenu\" Name=\"popup\"><Properties/></Component><Component Class=\"JDialog\" Name=\"dialog\"><Properties/></Component>");
    File gpr = IdeTestSupport.writeProject(tmp.getRoot(), "defaults", xml.toString());
    IdeContext ide = IdeTestSupport.startIde(new String[] { gpr.getPath() });
    // Each editor's Properties element in this section holds the default attribute values that the
    // saved Properties are compared with.
    XMLElement editors = XMLDocument.fromString(GUIObject.getFileResource("/speed/jg/ide/IdeComponentEditor.xml"))
      .getContent().getElement("Editors");
    Vector all = new Vector();
    components(IdeTestSupport.element(ide, "defaults"), all);
    for (int i = 0; i < all.size(); i++) {
      String name = ((XMLElement) all.get(i)).getAttribute("Name");
      IdeComponentEditor editor = edit(ide, name);
      for (Enumeration e = editor.editorGUIs.keys(); e.hasMoreElements(); ) {
        String editorName = (String) e.nextElement();
        // Only the direct children of the editor's root component, named like the editor, are
        // scanned for check boxes.
        Component[] boxes = ((Container) gui(editor, editorName).getComponent(editorName)).getComponents();
        for (int b = 0; b < boxes.length; b++) {
          Component c = boxes[b];
          // Disabled boxes and boxes named in UNTICKED are left alone. Every other box is ticked
          // through set, which leaves already-ticked boxes as they are.
          if (c instanceof JCheckBox && ((JCheckBox) c).isEnabled() && UNTICKED.indexOf(" " + ((JCheckBox) c).getName() + " ") < 0)
            set(editor, editorName, ((JCheckBox) c).getName(), null);
        }
      }
      IdeTestSupport.click(editor.gui, "editSaveBtn");
      // Taking every default must not make the save refuse anything.
      assertEquals(name, "", IdeTestSupport.output(ide, 1));
      XMLElement saved = IdeTestSupport.element(ide, name).getElement("Properties");
      for (Enumeration e = editor.editorGUIs.keys(); e.hasMoreElements(); ) {
        // Defaults are read for every editor the component got, not only the ones whose boxes were
        // ticked.
        XMLElement defaults = editors.getElement((String) e.nextElement()).getElement("Properties");
        Vector keys = defaults.getAttributeNames();
        for (int k = 0; k < keys.size(); k++) {
          String key = (String) keys.get(k);
          // OnRelease, Text, HorizontalAlignment and Visible are compared only when saved. Every
          // other default key must match exactly, so a key missing from the saved Properties fails
          // because null differs from its default.
          if (saved.getAttribute(key) != null || " OnRelease Text HorizontalAlignment Visible ".indexOf(" " + key + " ") < 0)
            assertEquals(name + " " + key, defaults.getAttribute(key), saved.getAttribute(key));
        }
      }
    }
    // The whole project is saved and each top-level component rebuilt, so every default that was
    // taken must also build.
    IdeTestSupport.select(ide, "defaults");
    IdeTestSupport.click(ide.gui, "saveProjectMit");
    Vector tops = XMLDocument.fromFile(gpr.getPath()).getContent().getElements("Component");
    for (int i = 0; i < tops.size(); i++)
      assertNotNull(new BuilderContext().createGUI((XMLElement) tops.get(i)));
  }
}
