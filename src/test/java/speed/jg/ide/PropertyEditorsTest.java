package speed.jg.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.File;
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

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @After public void tearDown() throws Exception {
    IdeTestSupport.disposeAll();
  }

  static final String ALL =
      "<Component Class=\"JFrame\" Name=\"allFrame\">\n"
    + " <Properties Title=\"All\"><Layout Manager=\"BorderLayout\"/></Properties>\n"
    + " <Component Class=\"JMenuBar\" Name=\"menuBar\"><Properties/>\n"
    + "  <Component Class=\"JMenu\" Name=\"menu\"><Properties Text=\"File\"/>\n"
    + "   <Component Class=\"JMenuItem\" Name=\"menuItem\"><Properties Text=\"Open\" Accelerator=\"O\" OnRelease=\"false\"/></Component>\n"
    + "   <Component Class=\"JCheckBoxMenuItem\" Name=\"checkItem\"><Properties Text=\"Check\"/></Component>\n"
    + "   <Component Class=\"JRadioButtonMenuItem\" Name=\"radioItem\"><Properties Text=\"Radio\" Group=\"items\"/></Component>\n"
    + "  </Component>\n"
    + " </Component>\n"
    + " <Component Class=\"JToolBar\" Name=\"toolBar\"><Properties Constraint=\"North\"/>\n"
    + "  <Component Class=\"JButton\" Name=\"button\"><Properties Text=\"B\"/></Component>\n"
    + "  <Component Class=\"JToolBarSeparator\" Name=\"toolSep\"><Properties/></Component>\n"
    + "  <Component Class=\"JToggleButton\" Name=\"toggle\"><Properties Text=\"T\"/></Component>\n"
    + " </Component>\n"
    + " <Component Class=\"JTabbedPane\" Name=\"tabs\"><Properties Constraint=\"Center\"/>\n"
    + "  <Component Class=\"JPanel\" Name=\"gridPanel\"><Properties Title=\"Grid\"><Layout Manager=\"GridBagLayout\"/></Properties>\n"
    + "   <Component Class=\"JLabel\" Name=\"label\"><Properties Text=\"L\">"
    + "<GridBagConstraints GridX=\"0\" GridY=\"0\" GridWidth=\"1\" GridHeight=\"1\" WeightX=\"0.0\" WeightY=\"0.0\" IPadX=\"0\" IPadY=\"0\"/></Properties></Component>\n"
    + "   <Component Class=\"JPanel\" Name=\"fields\"><Properties>"
    + "<GridBagConstraints GridX=\"1\" GridY=\"0\" GridWidth=\"1\" GridHeight=\"1\" WeightX=\"1.0\" WeightY=\"1.0\" IPadX=\"0\" IPadY=\"0\"/></Properties>\n"
    + "   <Component Class=\"JCheckBox\" Name=\"checkBox\"><Properties Text=\"C\"/></Component>\n"
    + "   <Component Class=\"JRadioButton\" Name=\"radio\"><Properties Text=\"R\" Group=\"radios\"/></Component>\n"
    + "   <Component Class=\"JTextField\" Name=\"textField\"><Properties Text=\"t\"/></Component>\n"
    + "   <Component Class=\"JPasswordField\" Name=\"password\"><Properties/></Component>\n"
    + "   <Component Class=\"JFormattedTextField\" Name=\"formatted\"><Properties Format=\"Number\" Pattern=\"#0\" Text=\"12\"/></Component>\n"
    + "   <Component Class=\"JComboBox\" Name=\"combo\"><Properties ItemSource=\"ItemElements\"><ItemElements><Item>a</Item></ItemElements></Properties></Component>\n"
    + "   <Component Class=\"JSlider\" Name=\"slider\"><Properties/></Component>\n"
    + "   <Component Class=\"JProgressBar\" Name=\"progress\"><Properties/></Component>\n"
    + "   <Component Class=\"JSpinner\" Name=\"spinner\"><Properties/></Component>\n"
    + "   <Component Class=\"JSeparator\" Name=\"separator\"><Properties/></Component>\n"
    + "   <Component Class=\"Box\" Name=\"box\"><Properties Type=\"Glue\"/></Component>\n"
    + "   </Component>\n"
    + "  </Component>\n"
    + "  <Component Class=\"JSplitPane\" Name=\"split\"><Properties Title=\"Split\"/>\n"
    + "   <Component Class=\"JList\" Name=\"list\"><Properties/></Component>\n"
    + "   <Component Class=\"JTree\" Name=\"tree\"><Properties/></Component>\n"
    + "  </Component>\n"
    + "  <Component Class=\"JScrollPane\" Name=\"scroll\"><Properties Title=\"Scroll\"/>\n"
    + "   <Component Class=\"JTable\" Name=\"table\"><Properties/></Component>\n"
    + "  </Component>\n"
    + "  <Component Class=\"JPanel\" Name=\"textPanel\"><Properties Title=\"Texts\"><Layout Manager=\"GridLayout\" Rows=\"2\" Cols=\"1\"/></Properties>\n"
    + "   <Component Class=\"JTextArea\" Name=\"textArea\"><Properties/></Component>\n"
    + "   <Component Class=\"JEditorPane\" Name=\"editorPane\"><Properties/></Component>\n"
    + "  </Component>\n"
    + "  <Component Class=\"JDesktopPane\" Name=\"desktop\"><Properties Title=\"Desktop\"/>\n"
    + "   <Component Class=\"JInternalFrame\" Name=\"internal\"><Properties Title=\"I\"><Bounds PosX=\"0\" PosY=\"0\" DimX=\"80\" DimY=\"60\"/></Properties></Component>\n"
    + "  </Component>\n"
    + " </Component>\n"
    + "</Component>\n"
    + "<Component Class=\"JPopupMenu\" Name=\"popup\"><Properties/>\n"
    + " <Component Class=\"JMenuItem\" Name=\"popupItem\"><Properties Text=\"P\"/></Component>\n"
    + "</Component>\n"
    + "<Component Class=\"JDialog\" Name=\"dialog\"><Properties Title=\"D\"/></Component>\n";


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

  GUIObject gui(IdeComponentEditor editor, String name) {
    return (GUIObject) editor.editorGUIs.get(name);
  }

  /** sets a text field's text, ticks a check box or selects a combo item of one property editor */
  void set(IdeComponentEditor editor, String name, String widget, Object value) throws Exception {
    Object c = gui(editor, name).getComponent(widget);
    IdeTestSupport.edt(() -> {
      if (c instanceof JTextField) ((JTextField) c).setText((String) value);
      else if (c instanceof JComboBox) ((JComboBox) c).setSelectedItem(value);
      else if (!((JCheckBox) c).isSelected()) ((JCheckBox) c).doClick();
      return null;
    });
  }

  IdeComponentEditor edit(IdeContext ide, String name) throws Exception {
    IdeTestSupport.select(ide, name);
    return IdeTestSupport.openEditor(ide);
  }

  String properties(IdeContext ide, String name) {
    return IdeTestSupport.element(ide, name).getElement("Properties").asXMLString();
  }

  @Test public void changedValuesAreSavedAndBuilt() throws Exception {
    File gpr = IdeTestSupport.writeProject(tmp.getRoot(), "jobs", JOBS);
    IdeContext ide = IdeTestSupport.startIde(new String[] { gpr.getPath() });
    IdeComponentEditor ed = edit(ide, "label");
    assertEquals("Old", ((JTextField) gui(ed, "LabelEditor").getComponent("tfLabelText")).getText());
    set(ed, "LabelEditor", "tfLabelText", "New");
    set(ed, "LabelEditor", "cbHAlign", null);
    set(ed, "LabelEditor", "coHAlign", "RIGHT");
    set(ed, "LayinEditor", "cbConstraint", null);
    set(ed, "LayinEditor", "coConstraint", "South");
    IdeTestSupport.click(ed.gui, "editSaveBtn");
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
    IdeTestSupport.click(ed.gui, "editSaveBtn");
    assertEquals("", IdeTestSupport.output(ide, 1));
    IdeTestSupport.select(ide, "jobs");
    IdeTestSupport.click(ide.gui, "saveProjectMit");

    XMLElement frameXML = XMLDocument.fromFile(gpr.getPath()).getContent().getElement("Component");
    GUIObject built = new BuilderContext().createGUI(frameXML);
    JLabel label = (JLabel) built.getComponent("label");
    assertEquals("New", label.getText());
    assertEquals(SwingConstants.RIGHT, label.getHorizontalAlignment());
    BorderLayout layout = (BorderLayout) ((JPanel) built.getComponent("panel")).getLayout();
    assertEquals(BorderLayout.SOUTH, layout.getConstraints(label));
    JSlider slider = (JSlider) built.getComponent("slider");
    assertEquals(10, slider.getMinimum());
    assertEquals(20, slider.getMaximum());
    assertEquals(SwingConstants.VERTICAL, slider.getOrientation());
    JTable table = (JTable) built.getComponent("table");
    assertTrue(table.getColumnSelectionAllowed());
    assertEquals(JTable.AUTO_RESIZE_OFF, table.getAutoResizeMode());
    ListModel items = ((JList) built.getComponent("list")).getModel();
    assertEquals(3, items.getSize());
    assertEquals("green", items.getElementAt(1));
    JFrame frame = (JFrame) built.getComponent("mainFrame");
    assertEquals("New", frame.getTitle());
    assertEquals(new Rectangle(10, 20, 300, 200), frame.getBounds());
  }

  @Test public void refusedValuesAreReportedAndNotSaved() throws Exception {
    File gpr = IdeTestSupport.writeProject(tmp.getRoot(), "jobs", JOBS);
    IdeContext ide = IdeTestSupport.startIde(new String[] { gpr.getPath() });
    // letters typed into a number field are not taken
    IdeComponentEditor ed = edit(ide, "slider");
    set(ed, "SliderEditor", "cbMaxValue", null);
    JTextField max = (JTextField) gui(ed, "SliderEditor").getComponent("tfMaxValue");
    IdeTestSupport.edt(() -> {
      max.setText("");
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
    for (int i = 0; i < refused.length; i++) {
      String before = properties(ide, refused[i][0]);
      ed = edit(ide, refused[i][0]);
      set(ed, refused[i][1], refused[i][2], refused[i][3]);
      if (i == 2) {
        set(ed, "LayoutEditor", "tfRows", "0");
        set(ed, "LayoutEditor", "tfCols", "0");
      }
      IdeTestSupport.click(ed.gui, "editSaveBtn");
      assertTrue(refused[i][0] + ": " + IdeTestSupport.output(ide, 1), IdeTestSupport.output(ide, 1).contains(refused[i][4]));
      assertEquals(before, properties(ide, refused[i][0]));
      IdeTestSupport.edt(() -> { ide.outputTo(1, "", false, false); return null; });
    }
  }

  @Test public void warningsOnSaveGoToTab2() throws Exception {
    File gpr = IdeTestSupport.writeProject(tmp.getRoot(), "jobs", JOBS);
    IdeContext ide = IdeTestSupport.startIde(new String[] { gpr.getPath() });
    IdeComponentEditor ed = edit(ide, "label");
    set(ed, "BoundsEditor", "cbBounds", null);
    IdeTestSupport.click(ed.gui, "editSaveBtn");
    assertTrue(IdeTestSupport.output(ide, 2),
        IdeTestSupport.output(ide, 2).contains("BoundsEditor: Unnecessary \"Bounds\" properties set!"));
    assertEquals("", IdeTestSupport.output(ide, 1));
    assertNotNull(IdeTestSupport.element(ide, "label").getElement("Properties").getElement("Bounds"));
  }

  /** every component's element in the project, depth first */
  static void components(XMLElement parent, Vector all) {
    Vector children = parent.getElements("Component");
    for (int i = 0; i < children.size(); i++) {
      all.addElement(children.get(i));
      components((XMLElement) children.get(i), all);
    }
  }

  @Test public void everyClassOpensItsEditorsAndSaves() throws Exception {
    File gpr = IdeTestSupport.writeProject(tmp.getRoot(), "all", ALL);
    IdeContext ide = IdeTestSupport.startIde(new String[] { gpr.getPath() });
    XMLElement project = IdeTestSupport.element(ide, "all");
    Vector all = new Vector();
    components(project, all);
    for (int i = 0; i < all.size(); i++) {
      String name = ((XMLElement) all.get(i)).getAttribute("Name");
      IdeTestSupport.select(ide, name);
      IdeComponentEditor editor = IdeTestSupport.openEditor(ide);
      System.out.println(name + ": " + editor.editorGUIs.keySet());
      IdeTestSupport.click(editor.gui, "editSaveBtn");
      assertEquals(name, "", IdeTestSupport.output(ide, 1));
    }
    System.out.println("warnings: " + IdeTestSupport.output(ide, 2));
    Vector tops = IdeTestSupport.element(ide, "all").getElements("Component");
    for (int i = 0; i < tops.size(); i++)
      assertNotNull(new BuilderContext().createGUI((XMLElement) tops.get(i)));
  }
}
