/*
 * Exercises the border, font, colour and resource dialogs reached from the IDE's property editors.
 * It checks that their choices are saved into the project XML and survive a build of the frame by
 * BuilderContext. Components are found by name, either in an editor's GUIObject or in a window's
 * component tree, and the set helper types, selects or clicks them on the event thread. Dialogs
 * are opened by queuing the button click and polling the open windows until one with the wanted
 * name or title shows; they are closed by one of their buttons and awaited. The IDE is started on
 * PROJECT by the first edit call of each test.
 */
package speed.jg.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import speed.jg.GUIObject;
import speed.jg.gen.BuilderContext;
import speed.util.XMLDocument;
import speed.util.XMLElement;

/**
 * The border, font, colour and resource dialogs, opened from the property editors of the IDE
 */
public class IdeSelectionDialogsTest {

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @After public void tearDown() throws Exception {
    IdeTestSupport.disposeAll();
  }

  /**
   * Three components under a BorderLayout frame. "shown" already carries an icon resource, a bold
   * 14-point Serif font and a red line border 3 pixels thick, so the dialogs can be checked for
   * opening on current values. The resource /speed/jg/ide/dlg.gif has to be on the test class
   * path.
   */
  static final String PROJECT =
      "<Component Class=\"JFrame\" Name=\"dlgFrame\">\n"
    + " <Properties Title=\"Dialogs\"><Layout Manager=\"BorderLayout\"/></Properties>\n"
    + " <Component Class=\"JLabel\" Name=\"label\"><Properties Constraint=\"North\" Text=\"L\"/></Component>\n"
    + " <Component Class=\"JComboBox\" Name=\"combo\"><Properties Constraint=\"South\"/></Component>\n"
    + " <Component Class=\"JLabel\" Name=\"shown\">"
    + "<Properties Constraint=\"Center\" Text=\"S\" IconResource=\"/speed/jg/ide/dlg.gif\">"
    + "<Font Name=\"Serif\" Style=\"Bold\" Size=\"14\"/><Border Type=\"Line\" Color=\"Red\" Thickness=\"3\"/></Properties></Component>\n"
    + "</Component>";

  /**
   * Null at the start of every test, since JUnit makes a new instance for each test method; set
   * together with gpr by the first edit call.
   */
  IdeContext ide;
  File gpr;

  IdeComponentEditor edit(String name) throws Exception {
    // Only the first call writes the project and starts the IDE; later calls reuse it and just
    // select another node.
    if (ide == null) {
      gpr = IdeTestSupport.writeProject(tmp.getRoot(), "dlg", PROJECT);
      ide = IdeTestSupport.startIde(new String[] { gpr.getPath() });
    }
    IdeTestSupport.select(ide, name);
    return IdeTestSupport.openEditor(ide);
  }

  static Component in(Object parent, String name) {
    // Editor panels are GUIObjects and are looked up by name; anything else is a window or
    // container, searched through IdeTestSupport.find with no class filter.
    if (parent instanceof GUIObject) return ((GUIObject) parent).getComponent(name);
    return IdeTestSupport.find((Component) parent, name, null);
  }

  static Component in(IdeComponentEditor editor, String editorName, String name) {
    // Goes through editorGUIs, keyed by editor name such as BorderEditor or IconEditor.
    return in(editor.editorGUIs.get(editorName), name);
  }

  /** sets a text field, selects a combo item, or presses a button or check box */
  static void set(final Component c, final Object value) throws Exception {
    // The value is ignored for buttons and check boxes, which are simply clicked. A component of
    // any other type than the four handled ends in a ClassCastException. A JList selection also
    // scrolls the value into view.
    IdeTestSupport.edt(() -> {
      if (c instanceof JTextField) ((JTextField) c).setText((String) value);
      else if (c instanceof JComboBox) ((JComboBox) c).setSelectedItem(value);
      else if (c instanceof JList) ((JList) c).setSelectedValue(value, true);
      else ((AbstractButton) c).doClick();
      return null;
    });
  }

  /** presses a button that opens a modal dialog, and returns that dialog once it shows */
  static Window open(final Component button, String dialogName, Window other) throws Exception {
    // The click is queued rather than awaited, because a modal dialog keeps doClick from returning
    // until the dialog closes.
    IdeTestSupport.later(() -> { ((AbstractButton) button).doClick(); return null; });
    long end = System.currentTimeMillis() + IdeTestSupport.TIMEOUT;
    while (System.currentTimeMillis() < end) {
      Window[] windows = Window.getWindows();
      // A window matches by component name or, for a dialog such as the colour chooser, by title.
      // The other window is skipped, so a nested dialog with the same name as its owner, such as
      // the outside-border dialog of a Compound border, is not mistaken for the owner.
      for (int i = 0; i < windows.length; i++)
        if (windows[i] != other && windows[i].isShowing() && (dialogName.equals(windows[i].getName())
            || windows[i] instanceof JDialog && dialogName.equals(((JDialog) windows[i]).getTitle()))) {
          // A round trip through IdeTestSupport.edt happens before the window is returned, so work
          // queued on the event thread while the dialog opened gets its turn first.
          IdeTestSupport.edt(() -> null);
          return windows[i];
        }
      // Polls every 50 ms until IdeTestSupport.TIMEOUT has passed, then fails.
      Thread.sleep(50);
    }
    throw new AssertionError("no dialog " + dialogName);
  }

  /** presses the dialog's button (a name, or the button itself) and waits until the dialog closes */
  static void close(Window dialog, Object button) throws Exception {
    set(button instanceof String ? in(dialog, (String) button) : (Component) button, null);
    // set with a null value clicks the button, and the wait ends once the dialog has closed.
    IdeTestSupport.waitForClose(dialog);
  }

  /** the button showing the text */
  static Component button(Component parent, String text) {
    // Searches the component tree depth-first and returns the first button whose text equals the
    // given one, or null. It is used for the colour chooser's OK button, which has no name.
    if (parent instanceof AbstractButton && text.equals(((AbstractButton) parent).getText())) return parent;
    Component[] children = ((java.awt.Container) parent).getComponents();
    for (int i = 0; i < children.length; i++) {
      Component found = button(children[i], text);
      if (found != null) return found;
    }
    return null;
  }

  void save(IdeComponentEditor editor) throws Exception {
    IdeTestSupport.click(editor.gui, "editSaveBtn");
    // An empty output tab 1 after saving means the editor reported no error.
    assertEquals("", IdeTestSupport.output(ide, 1));
  }

  /** the project saved to its file and its frame built from there */
  GUIObject built() throws Exception {
    IdeTestSupport.select(ide, "dlg");
    IdeTestSupport.click(ide.gui, "saveProjectMit");
    // Saves through the project menu with the project node selected, then builds from the file's
    // first Component element, so the result reflects what was written to disk.
    return new BuilderContext().createGUI(XMLDocument.fromFile(gpr.getPath()).getContent().getElement("Component"));
  }

  XMLElement properties(String name) {
    return IdeTestSupport.element(ide, name).getElement("Properties");
  }

  XMLElement saved(String name, String element) {
    return properties(name).getElement(element);
  }

  /** goes down the path in the resource dialog's file list, from the list of roots */
  static void walk(Window dialog, File file) throws Exception {
    JList files = (JList) in(dialog, "fileList");
    set(files, File.separator);
    // For a path such as /tmp/j1/picture.gif the first character is dropped and the rest split,
    // giving tmp, j1 and picture.gif. Each is selected in turn after the root entry,
    // File.separator.
    String[] steps = file.getAbsolutePath().substring(1).split(java.util.regex.Pattern.quote(File.separator));
    for (int i = 0; i < steps.length; i++) set(files, steps[i]);
  }

  /**
   * Each name plus "Border" is a class in javax.swing.border, which the preview check compares
   * against. Titled comes last, so the final built() sees its title and inner border.
   */
  static final String[] TYPES = { "Bevel", "SoftBevel", "Compound", "Etched", "Empty", "Line", "Matte", "Titled" };

  @Test public void eachBorderTypeIsPreviewedTakenAndBuilt() throws Exception {
    IdeComponentEditor ed = edit("label");
    set(in(ed, "BorderEditor", "cbBorder"), null);
    set(in(ed, "BorderEditor", "coBorder"), "Custom");
    for (int i = 0; i < TYPES.length; i++) {
      Window dialog = open(in(ed, "BorderEditor", "btnBorderDialog"), "ideBorderDialog", null);
      set(in(dialog, "coType"), TYPES[i]);
      if (TYPES[i].equals("Compound")) {
        // A Compound border gets its outside border from a nested dialog: a Line border 3 pixels
        // thick, checked on the built border below.
        Window inner = open(in(dialog, "btnOutsideBorderDialog"), "ideBorderDialog", dialog);
        set(in(inner, "coType"), "Line");
        set(in(inner, "tfLBThickness"), "3");
        close(inner, "btnOk");
      } else if (TYPES[i].equals("Titled")) {
        set(in(dialog, "tfTBTitle"), "Hello");
        set(in(dialog, "cbBorder"), null);
        set(in(dialog, "coBorder"), "Custom");
        // The Titled border's own border also comes from a nested dialog: an Empty border with a
        // top inset of 7.
        Window inner = open(in(dialog, "btnBorderDialog"), "ideBorderDialog", dialog);
        set(in(inner, "coType"), "Empty");
        set(in(inner, "tfEMBTop"), "7");
        close(inner, "btnOk");
      } else if (TYPES[i].equals("Line")) {
        set(in(dialog, "tfLBThickness"), "5");
      }
      set(in(dialog, "btnCheck"), null);
      // After btnCheck, the preview panel carries the chosen border and the preview tab is in
      // front.
      Border preview = ((JPanel) in(dialog, "borderedPanel")).getBorder();
      assertEquals(TYPES[i], "javax.swing.border." + TYPES[i] + "Border", preview.getClass().getName());
      assertSame(in(dialog, "borderPanelHolder"), ((JTabbedPane) in(dialog, "tpOutput")).getSelectedComponent());
      close(dialog, "btnOk");
      save(ed);
      assertEquals(TYPES[i], saved("label", "Border").getAttribute("Type"));
      // The label built from the element in memory, not from the file, must carry a border of the
      // same class as the preview.
      Border built = ((JLabel) new BuilderContext().createGUI(IdeTestSupport.element(ide, "dlgFrame"))
          .getComponent("label")).getBorder();
      assertEquals(preview.getClass(), built.getClass());
      if (TYPES[i].equals("Compound"))
        assertEquals(3, ((LineBorder) ((CompoundBorder) built).getOutsideBorder()).getThickness());
      if (TYPES[i].equals("Line")) assertEquals(5, ((LineBorder) built).getThickness());
    }
    // After the loop the label holds the Titled border, read back from the saved file.
    TitledBorder titled = (TitledBorder) ((JLabel) built().getComponent("label")).getBorder();
    assertEquals("Hello", titled.getTitle());
    assertEquals(7, ((EmptyBorder) titled.getBorder()).getBorderInsets().top);
  }

  @Test public void fontChosenInTheDialogIsSaved() throws Exception {
    IdeComponentEditor ed = edit("label");
    set(in(ed, "FontEditor", "cbFont"), null);
    Window dialog = open(in(ed, "FontEditor", "btnDialog"), "ideFontDialog", null);
    JList names = (JList) in(dialog, "fontNameList");
    // Any family the list offers will do, so the first one is taken.
    String family = (String) names.getModel().getElementAt(0);
    set(names, family);
    set(in(dialog, "fontSizeList"), "18");
    set(in(dialog, "cbBold"), null);
    set(in(dialog, "cbItalic"), null);
    // The check label shows the choice at once: the first family, bold and italic, 18 points.
    assertEquals(new Font(family, Font.BOLD | Font.ITALIC, 18), ((JLabel) in(dialog, "checkLabel")).getFont());
    close(dialog, "btnOK");
    // OK copies the size and style into the font editor, the style as the combined name
    // BoldItalic.
    assertEquals("18", ((JTextField) in(ed, "FontEditor", "tfSize")).getText());
    assertEquals("BoldItalic", ((JComboBox) in(ed, "FontEditor", "coStyle")).getSelectedItem());
    save(ed);
    XMLElement font = saved("label", "Font");
    assertEquals(family, font.getAttribute("Name"));
    assertEquals("BoldItalic", font.getAttribute("Style"));
    Font built = ((JLabel) built().getComponent("label")).getFont();
    assertEquals(18, built.getSize());
    assertEquals(Font.BOLD | Font.ITALIC, built.getStyle());
  }

  @Test public void platformFontNameComesBackAfterTwoNamedFonts() throws Exception {
    IdeComponentEditor ed = edit("label");
    set(in(ed, "FontEditor", "cbFont"), null);
    set(in(ed, "FontEditor", "coFont"), "Platform");
    set(in(ed, "FontEditor", "tfPlatform"), "Arial"); // as the font dialog writes it
    set(in(ed, "FontEditor", "coFont"), "Serif");
    set(in(ed, "FontEditor", "coFont"), "Monospaced");
    set(in(ed, "FontEditor", "coFont"), "Platform");
    // Platform is chosen with the text Arial, then Serif, Monospaced and Platform again; the saved
    // Name is still Arial, so the platform text outlives the switches.
    save(ed);
    assertEquals("Arial", saved("label", "Font").getAttribute("Name"));
  }

  @Test public void namedTypedAndChosenColoursAreSaved() throws Exception {
    IdeComponentEditor ed = edit("label");
    set(in(ed, "ColorEditor", "cbColor"), null);
    set(in(ed, "ColorEditor", "coForeground"), "Blue");
    set(in(ed, "ColorEditor", "coBackground"), "R:G:B");
    set(in(ed, "ColorEditor", "tfBackground"), "10:20:30");
    // With R:G:B chosen, the colour is typed into tfBackground as three numbers separated by
    // colons.
    save(ed);
    // A named colour is saved by its name, a typed one as its R:G:B text.
    assertEquals("Blue", saved("label", "Color").getAttribute("FG"));
    assertEquals("10:20:30", saved("label", "Color").getAttribute("BG"));

    set(in(ed, "ColorEditor", "coForeground"), "R:G:B");
    // The colour chooser window is matched by its title.
    Window chooser = open(in(ed, "ColorEditor", "btnForeground"), "IDE ColorEditor - Select Foreground Color", null);
    final JColorChooser colors = (JColorChooser) IdeTestSupport.find(chooser, null, JColorChooser.class);
    IdeTestSupport.edt(() -> { colors.setColor(new Color(200, 100, 50)); return null; });
    // Its OK button is found by the look and feel's text for it, taken from UIManager, since the
    // button has no name.
    close(chooser, button(chooser, UIManager.getString("ColorChooser.okText")));
    // The colour (200, 100, 50) is written back as "200:100:50".
    assertEquals("200:100:50", ((JTextField) in(ed, "ColorEditor", "tfForeground")).getText());
    save(ed);
    assertEquals("200:100:50", saved("label", "Color").getAttribute("FG"));
    JLabel label = (JLabel) built().getComponent("label");
    // Both colours reach the built label: foreground 200:100:50 and background 10:20:30.
    assertEquals(new Color(200, 100, 50), label.getForeground());
    assertEquals(new Color(10, 20, 30), label.getBackground());
  }

  @Test public void imagesAndItemsFileAreChosenAsResources() throws Exception {
    File picture = tmp.newFile("picture.gif");
    // A 6 by 4 GIF for the frame icon; its width of 6 tells it apart from dlg.gif, which is 8
    // pixels wide, on the built frame.
    ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "gif", picture);
    File items = tmp.newFile("items.xml");
    FileWriter w = new FileWriter(items);
    w.write("<Colours><Red/><Green/><Blue/></Colours>\n");
    w.close();

    // the label's icon from the class path
    IdeComponentEditor ed = edit("label");
    set(in(ed, "IconEditor", "cbIcon"), null);
    Window dialog = open(in(ed, "IconEditor", "btnIcon"), "ideResourceDialog", null);
    set(in(dialog, "rbtnClass"), null);
    File classes = new File(getClass().getResource("/speed/jg/ide/dlg.gif").toURI());
    // Starting from .../speed/jg/ide/dlg.gif, four steps up pass ide, jg and speed and end on the
    // class path directory that holds them.
    for (int i = 0; i < 4; i++) classes = classes.getParentFile();
    set(in(dialog, "cbClassDirs"), classes.getCanonicalPath());
    String[] steps = { "speed", "jg", "ide", "dlg.gif" };
    for (int i = 0; i < steps.length; i++) set(in(dialog, "fileList"), steps[i]);
    // The preview shows dlg.gif, 8 pixels wide.
    assertEquals(8, ((JLabel) in(dialog, "imageLabel")).getIcon().getIconWidth());
    close(dialog, "btnOK");
    // A class path choice is stored as the resource path with cbIconCP ticked, not as a file path.
    assertEquals("/speed/jg/ide/dlg.gif", ((JTextField) in(ed, "IconEditor", "tfIcon")).getText());
    assertTrue(((JCheckBox) in(ed, "IconEditor", "cbIconCP")).isSelected());
    save(ed);

    // the frame's icon from a file
    ed = edit("dlgFrame");
    set(in(ed, "FrameIconEditor", "cbFrameIcon"), null);
    dialog = open(in(ed, "FrameIconEditor", "btnFrameIcon"), "ideResourceDialog", null);
    walk(dialog, picture);
    close(dialog, "btnOK");
    save(ed);
    // A file choice is stored as its absolute path in IconPath.
    assertEquals(picture.getAbsolutePath(), properties("dlgFrame").getAttribute("IconPath"));

    // the combo's items from an XML file
    ed = edit("combo");
    set(in(ed, "ItemsEditor", "cbItems"), null);
    set(in(ed, "ItemsEditor", "coItems"), "XMLFile");
    dialog = open(in(ed, "ItemsEditor", "btnItemSource"), "ideResourceDialog", null);
    walk(dialog, items);
    // Choosing an XML file shows its content in the dialog's text area.
    assertTrue(((JTextArea) in(dialog, "contentTextArea")).getText().contains("<Green/>"));
    close(dialog, "btnOK");
    save(ed);
    assertEquals(items.getAbsolutePath(), properties("combo").getAttribute("ItemSource"));
    // The combo's source is stored as the file's absolute path, with ItemSourceType File.
    assertEquals("File", properties("combo").getAttribute("ItemSourceType"));

    GUIObject gui = built();
    assertEquals(8, ((JLabel) gui.getComponent("label")).getIcon().getIconWidth());
    assertEquals(6, ((JFrame) gui.getComponent("dlgFrame")).getIconImage().getWidth(null));
    JComboBox combo = (JComboBox) gui.getComponent("combo");
    // One item per child of Colours (Red, Green, Blue), so Green is at index 1.
    assertEquals(3, combo.getItemCount());
    assertEquals("Green", combo.getItemAt(1).toString());
  }

  /** types the characters into the field as the keyboard does */
  static void type(final JTextField field, final String chars) throws Exception {
    IdeTestSupport.edt(() -> {
      // Each KEY_TYPED event carries its character with key code VK_UNDEFINED. Unlike setText,
      // these events pass through the field's key handling, so characters the field refuses are
      // dropped.
      for (int i = 0; i < chars.length(); i++)
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, chars.charAt(i)));
      return null;
    });
  }

  @Test public void badNumbersAreRefusedByTheBorderDialog() throws Exception {
    IdeComponentEditor ed = edit("label");
    set(in(ed, "BorderEditor", "cbBorder"), null);
    set(in(ed, "BorderEditor", "coBorder"), "Custom");
    String before = ((JTextField) in(ed, "BorderEditor", "tfBorder")).getText();
    Window dialog = open(in(ed, "BorderEditor", "btnBorderDialog"), "ideBorderDialog", null);
    set(in(dialog, "coType"), "Line");
    JTextField thickness = (JTextField) in(dialog, "tfLBThickness");
    // The typed x is dropped and the 2 is added to the text already there, ending as "12".
    type(thickness, "x2");
    assertEquals("12", thickness.getText());
    // Each row gives the border type, the field, the refused value and the text the error tab must
    // show.
    String[][] refused = {
      { "Line", "tfLBThickness", "1x", "Property \"Thickness\" is no valid Integer" },
      { "Empty", "tfEMBLeft", "a", "Property \"Left\" is no valid Integer" },
      { "Matte", "tfMBInsetsTop", "b", "NumberFormatException" } };
    for (int i = 0; i < refused.length; i++) {
      set(in(dialog, "coType"), refused[i][0]);
      set(in(dialog, refused[i][1]), refused[i][2]);
      set(in(dialog, "btnOk"), null);
      // OK with a bad value keeps the dialog open and brings the error tab forward. The field is
      // then reset to 2, so each later row fails only on its own value.
      assertTrue(dialog.isShowing());
      assertTrue(((JTextArea) in(dialog, "taErrors")).getText().contains(refused[i][3]));
      assertSame(in(dialog, "spErrors"), ((JTabbedPane) in(dialog, "tpOutput")).getSelectedComponent());
      set(in(dialog, refused[i][1]), "2");
    }
    close(dialog, "btnCancel");
    // Cancel after the failed tries leaves the editor's border text as it was.
    assertEquals(before, ((JTextField) in(ed, "BorderEditor", "tfBorder")).getText());
  }

  @Test public void malformedRGBValuesAreRefused() throws Exception {
    IdeComponentEditor ed = edit("label");
    set(in(ed, "ColorEditor", "cbColor"), null);
    set(in(ed, "ColorEditor", "coBackground"), "R:G:B");
    JTextField rgb = (JTextField) in(ed, "ColorEditor", "tfBackground");
    set(rgb, "");
    type(rgb, "1a:2;-3:");
    // Typing 1a:2;-3: leaves 1:23:, since a, ; and - are dropped while digits and colons are kept.
    assertEquals("1:23:", rgb.getText());
    // Refused values: a trailing empty part, only two parts, 256 (outside 0 to 255) and empty
    // text.
    String[] refused = { "1:23:", "1:2", "256:0:0", "" };
    for (int i = 0; i < refused.length; i++) {
      set(rgb, refused[i]);
      IdeTestSupport.click(ed.gui, "editSaveBtn");
      assertTrue(refused[i], IdeTestSupport.output(ide, 1).contains("no valid Background Color defined"));
      // Nothing is saved on refusal, so the label still has no Color element.
      assertNull(saved("label", "Color"));
      // Output tab 1 is cleared, so the next value's check sees only its own message.
      IdeTestSupport.edt(() -> { ide.outputTo(1, "", false, false); return null; });
    }
  }

  @Test public void dialogsOpenOnTheCurrentValueAndCancelKeepsIt() throws Exception {
    IdeComponentEditor ed = edit("shown");
    Window dialog = open(in(ed, "BorderEditor", "btnBorderDialog"), "ideBorderDialog", null);
    // The border dialog opens on shown's Line border, with thickness 3 and colour Red.
    assertEquals("Line", ((JComboBox) in(dialog, "coType")).getSelectedItem());
    assertEquals("3", ((JTextField) in(dialog, "tfLBThickness")).getText());
    assertEquals("Red", ((JComboBox) in(dialog, "coLBColor")).getSelectedItem());
    set(in(dialog, "tfLBThickness"), "9");
    // Cancel drops the 9, and the Thickness saved below stays 3.
    close(dialog, "btnCancel");

    dialog = open(in(ed, "FontEditor", "btnDialog"), "ideFontDialog", null);
    // The font dialog opens on Serif, 14 points, bold, with OK already enabled.
    assertEquals("Serif", ((JComboBox) in(dialog, "fontComboBox")).getSelectedItem());
    assertEquals("14", ((JList) in(dialog, "fontSizeList")).getSelectedValue());
    assertTrue(((JCheckBox) in(dialog, "cbBold")).isSelected());
    assertTrue(in(dialog, "btnOK").isEnabled());
    set(in(dialog, "fontSizeList"), "20");
    close(dialog, "btnCancel");

    dialog = open(in(ed, "IconEditor", "btnIcon"), "ideResourceDialog", null);
    // The resource dialog opens set to the class path, with the current resource in its selection
    // field.
    assertTrue(((AbstractButton) in(dialog, "rbtnClass")).isSelected());
    assertEquals("/speed/jg/ide/dlg.gif", ((JTextField) in(dialog, "selectionTextField")).getText());
    assertTrue(in(dialog, "btnOK").isEnabled());
    close(dialog, "btnCancel");

    // Saving after the three cancels writes back the original values.
    save(ed);
    assertEquals("3", saved("shown", "Border").getAttribute("Thickness"));
    assertEquals("14", saved("shown", "Font").getAttribute("Size"));
    assertEquals("/speed/jg/ide/dlg.gif", properties("shown").getAttribute("IconResource"));
  }

  @Test public void iconsThatDoNotLoadAreWarned() throws Exception {
    IdeComponentEditor ed = edit("label");
    set(in(ed, "IconEditor", "cbIcon"), null);
    String[] paths = { "/speed/jg/ide/missing.gif", new File(tmp.getRoot(), "missing.gif").getPath() };
    // A class path resource that cannot be found and a file that does not exist each give a
    // warning in output tab 2; only the first message ends in "from Classpath".
    for (int i = 0; i < paths.length; i++) {
      set(in(ed, "IconEditor", "tfIcon"), paths[i]);
      set(in(ed, "IconEditor", "cbIconCP"), null); // ticked for the class path, then unticked for the file
      save(ed);
      assertTrue(IdeTestSupport.output(ide, 2), IdeTestSupport.output(ide, 2)
          .contains("Icon (" + paths[i] + ") not loadable" + (i == 0 ? " from Classpath" : "")));
    }
    ed = edit("combo");
    set(in(ed, "ItemsEditor", "cbItems"), null);
    set(in(ed, "ItemsEditor", "coItems"), "XMLFile");
    set(in(ed, "ItemsEditor", "tfItemSource"), "/speed/jg/ide/missing.xml");
    set(in(ed, "ItemsEditor", "cbItemSourceCP"), null);
    // The same check for a combo's item source file on the class path.
    save(ed);
    assertTrue(IdeTestSupport.output(ide, 2),
        IdeTestSupport.output(ide, 2).contains("File (/speed/jg/ide/missing.xml) not loadable from Classpath"));
  }
}
