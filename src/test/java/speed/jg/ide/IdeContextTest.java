/*
 * Drives the IDE as a user would, each test starting IdeContext through IdeTestSupport.startIde
 * with either no arguments or the path of a project file written into a temporary folder. Menu
 * items, popup items and buttons are clicked by component name, and tree rows get synthetic mouse
 * events. Dialogs are reached by queuing the click and then waiting for their window. Results are
 * read back from the tree model, the project XML, files on disk, the output tabs and the tree
 * controller's change and undo state. FRAME is the project most tests share.
 */
package speed.jg.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.tree.TreeModel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import speed.jg.GUIObject;
import speed.util.XMLDocument;
import speed.util.XMLElement;

/**
 * The IDE's jobs, each started as the README's start command does (IdeContext.start)
 */
public class IdeContextTest {

  /**
   * A JFrame with BorderLayout holding a FlowLayout panel, with nameLabel before okButton;
   * okButton also carries a Constraint, and the rename test expects a LayinEditor note about
   * Constraint when it saves.
   */
  static final String FRAME =
      "<Component Class=\"JFrame\" Name=\"demoFrame\">\n"
    + " <Properties Title=\"Demo\"><Layout Manager=\"BorderLayout\" Hgap=\"0\" Vgap=\"0\"/></Properties>\n"
    + " <Component Class=\"JPanel\" Name=\"mainPanel\">\n"
    + "  <Properties Constraint=\"Center\"><Layout Manager=\"FlowLayout\" Alignment=\"Left\" Hgap=\"5\" Vgap=\"5\"/></Properties>\n"
    + "  <Component Class=\"JLabel\" Name=\"nameLabel\"><Properties Text=\"Name:\"/></Component>\n"
    + "  <Component Class=\"JButton\" Name=\"okButton\"><Properties Text=\"OK\" Constraint=\"North\"/></Component>\n"
    + " </Component>\n"
    + "</Component>";

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @After public void tearDown() throws Exception {
    IdeTestSupport.disposeAll();
  }

  /**
   * Writes FRAME as project "demo" into the temporary folder, which later tests read back as
   * demo.gpr, and starts the IDE on that file.
   */
  IdeContext startWithProject() throws Exception {
    File gpr = IdeTestSupport.writeProject(tmp.getRoot(), "demo", FRAME);
    return IdeTestSupport.startIde(new String[] { gpr.getPath() });
  }

  /**
   * Joins the Name attributes of the element's direct Component children in document order,
   * separated by blanks. For FRAME's mainPanel it gives "nameLabel okButton"; with no children it
   * gives the empty string, which the undo check relies on.
   */
  String names(XMLElement parent) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < parent.getElements("Component").size(); i++)
      sb.append(((XMLElement) parent.getElements("Component").get(i)).getAttribute("Name")).append(" ");
    return sb.toString().trim();
  }

  GUIObject editorGUI(IdeComponentEditor editor, String name) {
    // editorGUIs maps an editor name such as ClassEditor or ProjectEditor to the GUIObject of that
    // editor's panel.
    return (GUIObject) editor.editorGUIs.get(name);
  }

  void setText(final GUIObject gui, final String field, final String text) throws Exception {
    // The text is set on the event thread through IdeTestSupport.edt, where Swing components are
    // meant to be changed.
    IdeTestSupport.edt(() -> { ((JTextField) gui.getComponent(field)).setText(text); return null; });
  }

  @Test public void ideStartsWithTreeEditorsOutputMenusAndToolbar() throws Exception {
    IdeContext ide = IdeTestSupport.startIde(new String[0]);
    assertTrue(ide.ideFrame.isShowing());
    assertTrue(ide.ideTree.isShowing());
    assertTrue(ide.editorsTabbedPane.isShowing());
    // Six output tabs, the fourth of them (index 3) being checkEditPanel, and four menus in the
    // menu bar.
    assertEquals(6, ide.outputTabbedPane.getTabCount());
    assertSame(ide.gui.getComponent("checkEditPanel"), ide.outputTabbedPane.getComponentAt(3));
    assertEquals(4, ide.ideFrame.getJMenuBar().getMenuCount());
    assertTrue(ide.gui.getComponent("generateXmlCodeBtn").isShowing());
    // nothing selected: only new and open apply
    assertTrue(ide.gui.getComponent("openProjectMit").isEnabled());
    assertFalse(ide.gui.getComponent("saveProjectMit").isEnabled());
    assertFalse(ide.gui.getComponent("editComponentMit").isEnabled());
  }

  @Test public void openNewEditSaveAndCloseProject() throws Exception {
    IdeContext ide = startWithProject();
    TreeModel model = ide.ideTree.getModel();
    // The root's children are the open projects, and each project's first child is its top
    // component, here demoFrame.
    XMLElement project = (XMLElement) model.getChild(model.getRoot(), 0);
    assertEquals("demo", project.getAttribute("Name"));
    XMLElement frame = (XMLElement) model.getChild(project, 0);
    XMLElement panel = (XMLElement) model.getChild(frame, 0);
    assertEquals(2, model.getChildCount(panel));
    assertEquals("okButton", ((XMLElement) model.getChild(panel, 1)).getAttribute("Name"));
    assertSame(panel, IdeTestSupport.select(ide, "mainPanel"));
    assertSame(panel, ide.getSelectedXmlTreeElement());

    // The new project is appended as the second root child, named NewProject1 and selected.
    IdeTestSupport.click(ide.gui, "newProjectMit");
    assertEquals(2, model.getChildCount(model.getRoot()));
    assertEquals("NewProject1", ide.getSelectedXmlTreeElement().getAttribute("Name"));

    // edit project: a path that is no directory is refused
    IdeTestSupport.select(ide, "okButton");
    // With okButton selected, editing the project opens the editor of the project that holds it,
    // which getEditorFor(project) then finds.
    IdeTestSupport.click(ide.gui, "editProjectMit");
    IdeComponentEditor editor = ide.getEditorFor(project);
    GUIObject gui = editorGUI(editor, "ProjectEditor");
    // The path of a file, demo.gpr, is refused: output tab 1 says so, and Path keeps the temporary
    // folder it had before.
    setText(gui, "textPath", new File(tmp.getRoot(), "demo.gpr").getPath());
    IdeTestSupport.click(editor.gui, "editSaveBtn");
    assertTrue(IdeTestSupport.output(ide, 1).indexOf("contains no valid directory") >= 0);
    assertEquals(tmp.getRoot().getPath(), project.getAttribute("Path"));

    File dir = tmp.newFolder("saved");
    setText(gui, "textPath", dir.getPath());
    setText(gui, "txName", "renamed");
    // A real directory and a new name are taken, and the project is marked as changed but not yet
    // written.
    IdeTestSupport.click(editor.gui, "editSaveBtn");
    assertEquals("renamed", project.getAttribute("Name"));
    assertTrue(ide.treeController.changedProjects.contains(project));

    IdeTestSupport.select(ide, "renamed");
    // Saving writes saved/renamed.gpr, whose XML equals the project in memory, and clears the
    // changed mark.
    IdeTestSupport.click(ide.gui, "saveProjectMit");
    File saved = new File(dir, "renamed.gpr");
    assertEquals(project.asXMLString(), XMLDocument.fromFile(saved.getPath()).getContent().asXMLString());
    assertFalse(ide.treeController.changedProjects.contains(project));

    // nothing pending: close without a dialog, its editor goes too
    IdeTestSupport.click(ide.gui, "closeProjectMit");
    // Only NewProject1 is left under the root, and the closed project has no editor any more.
    assertEquals(1, model.getChildCount(model.getRoot()));
    assertNull(ide.getEditorFor(project));

    // Project > Open with the file dialog brings it back
    IdeTestSupport.clickLater(ide.gui, "openProjectMit");
    JFileChooser chooser = IdeTestSupport.waitForFileChooser();
    IdeTestSupport.edt(() -> { chooser.setSelectedFile(saved); chooser.approveSelection(); return null; });
    // Waits for the window named ideFrame before comparing, so the reopened project is read only
    // after the chooser is done.
    IdeTestSupport.waitForWindow("ideFrame");
    // The reopened project's XML is identical to what was saved.
    assertEquals(project.asXMLString(), IdeTestSupport.element(ide, "renamed").asXMLString());
  }

  @Test public void fileThatIsNoXmlOrNoProjectEndsInErrorTab() throws Exception {
    File bad = new File(tmp.getRoot(), "bad.gpr");
    FileWriter w = new FileWriter(bad);
    w.write("this is no XML");
    w.close();
    // A file that does not parse as XML leads to a parse message in output tab 1, and no project
    // is added.
    IdeContext ide = IdeTestSupport.startIde(new String[] { bad.getPath() });
    assertTrue(IdeTestSupport.output(ide, 1).indexOf("parse") >= 0);
    assertEquals(0, ide.treeController.projects.getElements().size());

    File other = new File(tmp.getRoot(), "other.gpr");
    w = new FileWriter(other);
    w.write("<Component Class=\"JPanel\" Name=\"p\"><Properties/></Component>");
    w.close();
    try {
      // Well-formed XML without a GUIProject makes openProject throw. The AssertionError raised if
      // it returns normally is an Error, so the catch for Exception does not swallow it.
      IdeTestSupport.openProject(ide, other);
      throw new AssertionError("opened a file without GUIProject");
    } catch (Exception ex) {
      assertTrue(ex.toString().indexOf("no GUIProject") >= 0);
    }
  }

  @Test public void editComponentRenamesAndRefusesNameWithBlank() throws Exception {
    IdeContext ide = startWithProject();
    XMLElement button = IdeTestSupport.select(ide, "okButton");
    IdeTestSupport.edt(() -> {             // a double click on the row opens its editor
      Rectangle r = ide.ideTree.getPathBounds(ide.ideTree.getSelectionPath());
      // Two MOUSE_PRESSED events with click counts 1 and 2, five pixels inside the selected row's
      // bounds, make up the double click.
      for (int n = 1; n <= 2; n++)
        ide.ideTree.dispatchEvent(new MouseEvent(ide.ideTree, MouseEvent.MOUSE_PRESSED, 0,
            InputEvent.BUTTON1_DOWN_MASK, r.x + 5, r.y + 5, n, false, MouseEvent.BUTTON1));
      return null; });
    IdeComponentEditor editor = ide.getEditorFor(button);
    // getOriginalData is the tree's own element instance.
    assertSame(button, editor.getOriginalData());
    GUIObject gui = editorGUI(editor, "ClassEditor");
    assertEquals("okButton", ((JTextField) gui.getComponent("tfName")).getText());

    // Renaming to sendButton changes the element's Name and reaches the project XML three levels
    // up (panel, frame, project), and the tree renderer shows the new name. Output tab 2 starts
    // with a LayinEditor note on Constraint, and exactly one undo entry is recorded.
    setText(gui, "tfName", "sendButton");
    IdeTestSupport.click(editor.gui, "editSaveBtn");
    assertEquals("sendButton", button.getAttribute("Name"));
    assertTrue(IdeTestSupport.output(ide, 2).startsWith("LayinEditor: Disable \"Constraint\""));
    assertTrue(button.getParent().getParent().getParent().asXMLString().indexOf("Name=\"sendButton\"") > 0);
    JLabel row = (JLabel) IdeTestSupport.edt(() -> ide.ideTree.getCellRenderer().getTreeCellRendererComponent(
        ide.ideTree, button, false, false, true, 0, false));
    assertEquals("sendButton", row.getText());
    assertEquals(1, ide.treeController.undoBuffer.size());

    // A name with a blank is refused with a message in output tab 1; the name stays as it was and
    // no undo entry is added.
    setText(gui, "tfName", "send Button");
    IdeTestSupport.click(editor.gui, "editSaveBtn");
    assertTrue(IdeTestSupport.output(ide, 1).indexOf("must not contain blanks") >= 0);
    assertEquals("sendButton", button.getAttribute("Name"));
    assertEquals(1, ide.treeController.undoBuffer.size());
  }

  @Test public void moveCutCopyPasteAndUndo() throws Exception {
    IdeContext ide = startWithProject();
    XMLElement panel = IdeTestSupport.element(ide, "mainPanel");
    IdeTestSupport.select(ide, "nameLabel");
    // nameLabel is the panel's first child, so it cannot move up, and nothing has been copied yet,
    // so paste is off.
    assertFalse(ide.gui.getComponent("moveUpComponentMit").isEnabled());
    assertFalse(ide.gui.getComponent("pasteComponentMit").isEnabled());
    // the popup offers what applies to the node
    JPopupMenu popup = (JPopupMenu) ide.gui.getComponent("ideTreePopupMenu");
    IdeTestSupport.edt(() -> {
      Rectangle r = ide.ideTree.getPathBounds(ide.ideTree.getSelectionPath());
      // A right-button press flagged as a popup trigger opens the tree popup. The popup holds only
      // the items that apply, so move down is in it while the move up item has no parent.
      ide.ideTree.dispatchEvent(new MouseEvent(ide.ideTree, MouseEvent.MOUSE_PRESSED, 0,
          InputEvent.BUTTON3_DOWN_MASK, r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
      return null; });
    assertTrue(popup.isShowing());
    assertTrue(ide.gui.getComponent("moveDownComponentPop").getParent() == popup);
    assertTrue(ide.gui.getComponent("moveUpComponentPop").getParent() == null);
    // Moving down and then up swaps the two children and swaps them back.
    IdeTestSupport.click(ide.gui, "moveDownComponentPop");
    assertEquals("okButton nameLabel", names(panel));
    IdeTestSupport.click(ide.gui, "moveUpComponentMit");
    assertEquals("nameLabel okButton", names(panel));

    // The copy of nameLabel pasted onto demoFrame is appended after mainPanel, and nameLabel stays
    // in the panel.
    IdeTestSupport.click(ide.gui, "copyComponentMit");
    IdeTestSupport.select(ide, "demoFrame");
    IdeTestSupport.click(ide.gui, "pasteComponentMit");
    assertEquals("mainPanel nameLabel", names(IdeTestSupport.element(ide, "demoFrame")));

    IdeTestSupport.select(ide, "okButton");
    // Cut removes okButton from the panel; pasting with nameLabel selected makes okButton a child
    // of nameLabel.
    IdeTestSupport.click(ide.gui, "cutComponentMit");
    assertEquals("nameLabel", names(panel));
    IdeTestSupport.select(ide, "nameLabel");
    IdeTestSupport.click(ide.gui, "pasteComponentMit");
    assertEquals("okButton", names(IdeTestSupport.element(ide, "nameLabel")));

    // the undo dialog lists the latest first: take back the paste
    IdeTestSupport.clickLater(ide.gui, "editUnDoMit");
    Window dialog = IdeTestSupport.waitForWindow("ideUndoDialog");
    JList list = (JList) IdeTestSupport.find(dialog, "undoList", null);
    // Five undoable steps: move down, move up, the two pastes and the cut; the copy adds none.
    assertEquals(5, list.getModel().getSize());
    // Index 0 is the latest step, the second paste. Undoing it leaves nameLabel without children,
    // while the cut stays in effect, so the panel still lacks okButton.
    IdeTestSupport.edt(() -> { list.setSelectedIndex(0); return null; });
    IdeTestSupport.edt(() -> { ((JButton) IdeTestSupport.find(dialog, "selectButton", null)).doClick(); return null; });
    IdeTestSupport.waitForClose(dialog);
    assertEquals("", names(IdeTestSupport.element(ide, "nameLabel")));
    assertEquals("nameLabel", names(panel));
  }

  @Test public void exitDialogCancelKeepsIdeOpenOkSavesTickedAndCloses() throws Exception {
    IdeContext ide = startWithProject();
    XMLElement project = IdeTestSupport.element(ide, "demo");
    // With no editor change made yet, the pending lookup returns null.
    assertNull(ide.getPendingChangesObjectsFor(null));
    IdeTestSupport.select(ide, "nameLabel");
    // The move marks the project as changed, and the rename reported through propertyDataChanged
    // adds one pending editor.
    IdeTestSupport.click(ide.gui, "moveDownComponentMit");
    IdeComponentEditor editor = IdeTestSupport.openEditor(ide);
    setText(editorGUI(editor, "ClassEditor"), "tfName", "titleLabel");
    IdeTestSupport.edt(() -> { editor.propertyDataChanged(); return null; });
    assertEquals(1, ((java.util.Vector) ide.getPendingChangesObjectsFor(project).get(project)).size());

    // closing the frame: Cancel keeps the IDE open
    IdeTestSupport.later(() -> {
      ide.ideFrame.dispatchEvent(new WindowEvent(ide.ideFrame, WindowEvent.WINDOW_CLOSING)); return null; });
    // The close event was queued so this thread can wait for the exit dialog. Its table lists two
    // rows, and Cancel leaves the frame showing.
    Window dialog = IdeTestSupport.waitForWindow("ideExitDialog");
    assertEquals(2, ((JTable) IdeTestSupport.find(dialog, "ideExitTable", null)).getRowCount());
    IdeTestSupport.edt(() -> { ((JButton) IdeTestSupport.find(dialog, "cancelButton", null)).doClick(); return null; });
    IdeTestSupport.waitForClose(dialog);
    assertTrue(ide.ideFrame.isShowing());

    // closing the project: OK saves the ticked editor and the project, then closes it
    IdeTestSupport.clickLater(ide.gui, "closeProjectMit");
    // Closing the project with changes pending brings up the same dialog. OK writes both the move
    // and the rename to demo.gpr and removes the project, so the saved panel reads okButton then
    // titleLabel. With nothing left pending, exitIDE then returns true.
    Window dialog2 = IdeTestSupport.waitForWindow("ideExitDialog");
    IdeTestSupport.edt(() -> { ((JButton) IdeTestSupport.find(dialog2, "okButton", null)).doClick(); return null; });
    IdeTestSupport.waitForClose(dialog2);
    assertEquals(0, ide.treeController.projects.getElements().size());
    XMLElement saved = XMLDocument.fromFile(new File(tmp.getRoot(), "demo.gpr").getPath()).getContent();
    XMLElement panel = saved.getElement("Component").getElement("Component");
    assertEquals("okButton titleLabel", names(panel));
    // nothing pending any more: the exit dialog lets the IDE go without showing
    assertTrue(new IdeExitDialog().exitIDE(ide, ide.getTopLevelGPRComponent("ideExitDialog"), null, true));
  }

  @Test public void saveDialogLeavesTheProjectWhoseRowIsUnticked() throws Exception {
    IdeContext ide = startWithProject();
    File gpr = new File(tmp.getRoot(), "demo.gpr");
    String before = XMLDocument.fromFile(gpr.getPath()).getContent().asXMLString();
    IdeTestSupport.select(ide, "nameLabel");
    IdeTestSupport.click(ide.gui, "moveDownComponentMit");
    IdeComponentEditor editor = IdeTestSupport.openEditor(ide);
    IdeTestSupport.edt(() -> { editor.propertyDataChanged(); return null; });

    // Project > Save: the project's row unticked (its editor's row goes with it), then OK
    IdeTestSupport.clickLater(ide.gui, "saveProjectMit");
    Window dialog = IdeTestSupport.waitForWindow("ideExitDialog");
    JTable table = (JTable) IdeTestSupport.find(dialog, "ideExitTable", null);
    // Row 1, column 0 is the project's tick. Unticking it and pressing OK leaves demo.gpr as it
    // was, and the project stays marked as changed.
    IdeTestSupport.edt(() -> { table.setValueAt(Boolean.FALSE, 1, 0); return null; });
    IdeTestSupport.edt(() -> { ((JButton) IdeTestSupport.find(dialog, "okButton", null)).doClick(); return null; });
    IdeTestSupport.waitForClose(dialog);
    assertEquals(before, XMLDocument.fromFile(gpr.getPath()).getContent().asXMLString());
    assertTrue(ide.treeController.changedProjects.contains(IdeTestSupport.element(ide, "demo")));
  }

  @Test public void aboutDialogShowsNoLicenseeWithoutKey() throws Exception {
    IdeContext ide = IdeTestSupport.startIde(new String[0]);
    IdeTestSupport.click(ide.gui, "aboutMit");
    Window about = IdeTestSupport.waitForWindow("ideAboutDialog");
    // Without a licence key the version text is non-empty, the licensee name is a single blank and
    // the header says there is no licence.
    assertTrue(((JLabel) IdeTestSupport.find(about, "lbVersionText", null)).getText().length() > 0);
    assertEquals(" ", ((JLabel) IdeTestSupport.find(about, "lbLicenseeName", null)).getText());
    assertTrue(((JLabel) IdeTestSupport.find(about, "lbLicenseeHeader", null)).getText().indexOf("no licence") >= 0);
  }
}
