/*
 * Checks what IdeComponentEditor reports about the edited component's surroundings: its parent's
 * class and properties, the button groups in the project, the editor names a configuration yields,
 * and how a property change stays pending until it is saved. One IDE is started on a temporary
 * project, a FlowLayout panel holding a scroll pane with a list and three radio buttons, and
 * editors are opened for several of its nodes.
 */
package speed.jg.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import speed.util.XMLDocument;
import speed.util.XMLElement;

/**
 * What IdeComponentEditor tells the property editors about the edited component's place
 */
public class IdeComponentEditorTest {

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @After public void tearDown() throws Exception {
    // Runs after every test, failing ones included, since JUnit calls @After methods regardless of
    // the outcome.
    IdeTestSupport.disposeAll();
  }

  @Test public void parentDataEditorNamesAndButtonGroups() throws Exception {
    File gpr = IdeTestSupport.writeProject(tmp.getRoot(), "host",
        "<Component Class=\"JPanel\" Name=\"topPanel\">\n"
      + " <Properties><Layout Manager=\"FlowLayout\"/></Properties>\n"
      + " <Component Class=\"JScrollPane\" Name=\"scroller\">\n"
      + "  <Properties><Layout HorizontalScrollBar=\"NEVER\" VerticalScrollBar=\"ALWAYS\"/></Properties>\n"
      + "  <Component Class=\"JList\" Name=\"list\"><Properties/></Component>\n"
      + " </Component>\n"
      + " <Component Class=\"JRadioButton\" Name=\"rb1\"><Properties Group=\"g1\"/></Component>\n"
      + " <Component Class=\"JRadioButton\" Name=\"rb2\"><Properties Group=\"g2\"/></Component>\n"
      + " <Component Class=\"JRadioButton\" Name=\"rb3\"><Properties Group=\"g1\"/></Component>\n"
      + "</Component>");
    IdeContext ide = IdeTestSupport.startIde(new String[] { gpr.getPath() });

    IdeTestSupport.select(ide, "topPanel");
    IdeComponentEditor top = IdeTestSupport.openEditor(ide);
    assertNull(top.getParentClassName());
    assertNull(top.getParentProperties());
    // rb1 and rb3 share g1 and rb2 has g2, so each group name is listed once, in this order.
    assertEquals("[g1, g2]", top.getButtonGroups().toString());

    // a JScrollPane parent's Layout holds no Manager: the editors do not see it
    IdeTestSupport.select(ide, "list");
    IdeComponentEditor list = IdeTestSupport.openEditor(ide);
    assertEquals("JScrollPane", list.getParentClassName());
    // The Layout element does exist in the scroller's XML, as the next line shows, yet the
    // Properties handed out by getParentProperties come without it.
    assertNull(list.getParentProperties().getElement("Layout"));
    assertNotNull(IdeTestSupport.element(ide, "scroller").getElement("Properties").getElement("Layout"));

    // the class's editors, then those of the parent's class and of its layout manager
    XMLElement config = XMLDocument.fromString("<C><Classes><JRadioButton Editors=\"ClassEditor  Two\"/></Classes>"
        + "<Parents><JPanel Editors=\"Three\"/><FlowLayout Editors=\"Four Five\"/>"
        + "<JScrollPane Editors=\"Six\"/></Parents></C>").getContent();
    IdeTestSupport.select(ide, "rb2");
    IdeComponentEditor rb = IdeTestSupport.openEditor(ide);
    // The double blank in the Classes list yields no empty name. rb2's parent is topPanel, a
    // JPanel with FlowLayout, so Three, then Four and Five follow; Six, listed for JScrollPane,
    // does not apply.
    assertEquals("[ClassEditor, Two, Three, Four, Five]", rb.getEditorNames(config).toString());

    // opening the editors changes nothing; a change counts until it is saved
    assertNull(ide.getPendingChangesObjectsFor(null));
    IdeTestSupport.edt(() -> { rb.propertyDataChanged(); return null; });
    XMLElement project = IdeTestSupport.element(ide, "host");
    // For the project, the returned map holds a Vector of the editors with pending changes, and rb
    // is among them.
    assertTrue(((java.util.Vector) ide.getPendingChangesObjectsFor(project).get(project)).contains(rb));
    IdeTestSupport.click(rb.gui, "editSaveBtn");
    // After the save the project's entry is still there, but its Vector is empty.
    assertEquals(0, ((java.util.Vector) ide.getPendingChangesObjectsFor(project).get(project)).size());
  }
}
