/*
 * Drives the IDE through IdeTestSupport with a project written from GUIS: a tree entry is
 * selected, a named button is clicked, and the tabs of outputTabbedPane are read. The check view
 * puts panels in tab 3, opens frames and dialogs as windows, shows a popup on its invoker and
 * reports a message for the project. Source generation ends in the licence message in tab 1, and
 * generated XML goes to tab 5 and rebuilds with createGUI. Controller code is refused in the IDE,
 * while ControllerCodeDialog.createControllerSource output is compiled with a probe subclass and
 * run. tearDown disposes every window after each test.
 */
package speed.jg.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import speed.jg.GUIObject;
import speed.jg.gen.BuilderContext;
import speed.jg.lic.LicenseHandler;
import speed.util.ServiceException;
import speed.util.XMLDocument;
import speed.util.XMLElement;

/**
 * Check view, source, XML and controller code, pressed in the IDE started as the README's start command does
 */
public class IdeComponentBuilderTest {

  /**
   * A frame whose panel holds a button, a text field, a list with two items and a strut, plus a
   * dialog and a popup menu; written out as the project named demo.
   */
  static final String GUIS =
      "<Component Class=\"JFrame\" Name=\"demoFrame\">\n"
    + " <Properties Title=\"Demo\"><Layout Manager=\"BorderLayout\"/></Properties>\n"
    + " <Component Class=\"JPanel\" Name=\"mainPanel\">\n"
    + "  <Properties Constraint=\"Center\"><Layout Manager=\"FlowLayout\"/></Properties>\n"
    + "  <Component Class=\"JButton\" Name=\"okButton\"><Properties Text=\"OK\"/></Component>\n"
    + "  <Component Class=\"JTextField\" Name=\"nameField\"><Properties Text=\"abc\" Cols=\"8\"/></Component>\n"
    + "  <Component Class=\"JList\" Name=\"itemList\">\n"
    + "   <Properties ItemSource=\"Items\"><Items><I>one</I><I>two</I></Items></Properties>\n"
    + "  </Component>\n"
    + "  <Component Class=\"Box\" Name=\"gap\"><Properties Type=\"HorizontalStrut\" Width=\"10\"/></Component>\n"
    + " </Component>\n"
    + "</Component>\n"
    + "<Component Class=\"JDialog\" Name=\"demoDialog\">\n"
    + " <Properties Title=\"Dialog\"><Layout Manager=\"BorderLayout\"/></Properties>\n"
    + " <Component Class=\"JButton\" Name=\"dlgButton\"><Properties Constraint=\"Center\" Text=\"Go\"/></Component>\n"
    + "</Component>\n"
    + "<Component Class=\"JPopupMenu\" Name=\"demoPopup\">\n"
    + " <Properties/>\n"
    + " <Component Class=\"JMenuItem\" Name=\"popItem\"><Properties Text=\"Item\"/></Component>\n"
    + "</Component>";

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Runs after every test, so windows left by one test cannot be found by the next one's window
   * lookups.
   */
  @After public void tearDown() throws Exception {
    IdeTestSupport.disposeAll();
  }

  /**
   * Each test starts its own IDE with the project file path as its only argument.
   */
  IdeContext startWithProject() throws Exception {
    File gpr = IdeTestSupport.writeProject(tmp.getRoot(), "demo", GUIS);
    return IdeTestSupport.startIde(new String[] { gpr.getPath() });
  }

  /**
   * Selection comes first because the buttons act on the element selected in the tree.
   */
  void press(IdeContext ide, String component, String button) throws Exception {
    IdeTestSupport.select(ide, component);
    IdeTestSupport.click(ide.gui, button);
  }

  /**
   * Reads the FileName client property of the tab's component on the event thread; it is null when
   * nothing was saved under a name there.
   */
  Object fileName(final IdeContext ide, final int tab) throws Exception {
    return IdeTestSupport.edt(() -> ((JComponent) ide.outputTabbedPane.getComponentAt(tab)).getClientProperty("FileName"));
  }

  @Test public void checkViewShowsPanelWindowsPopupAndRefusesProject() throws Exception {
    final IdeContext ide = startWithProject();
    final JPanel checkEditPanel = (JPanel) ide.gui.getComponent("checkEditPanel");

    // a JPanel with children (it has a Constraint): built into tab 3
    press(ide, "mainPanel", "checkComponentBtn");
    assertEquals(3, ide.outputTabbedPane.getSelectedIndex());
    JButton ok = (JButton) IdeTestSupport.find(checkEditPanel, "okButton", JButton.class);
    assertEquals("OK", ok.getText());
    assertEquals(2, ((JList) IdeTestSupport.find(checkEditPanel, "itemList", JList.class)).getModel().getSize());

    // a child without Constraint: put into a check panel with its parent's layout
    press(ide, "nameField", "checkComponentBtn");
    Component checkPanel = IdeTestSupport.find(checkEditPanel, "checkPanel", JPanel.class);
    assertTrue(((JPanel) checkPanel).getLayout() instanceof java.awt.FlowLayout);
    assertEquals("abc", ((JTextField) IdeTestSupport.find(checkPanel, "nameField", null)).getText());
    assertNull(IdeTestSupport.find(checkEditPanel, "okButton", null));

    // a JFrame and a JDialog: windows of their own
    press(ide, "demoFrame", "checkComponentBtn");
    Window frame = IdeTestSupport.waitForWindow("demoFrame");
    assertEquals("Demo", ((JFrame) frame).getTitle());
    assertNotNull(IdeTestSupport.find(frame, "okButton", JButton.class));
    press(ide, "demoDialog", "checkComponentBtn");
    assertNotNull(IdeTestSupport.find(IdeTestSupport.waitForWindow("demoDialog"), "dlgButton", JButton.class));

    // a JPopupMenu: shown by the popup trigger on the check panel's invoker
    press(ide, "demoPopup", "checkComponentBtn");
    // The first child of checkEditPanel gets a MOUSE_PRESSED event with the popup-trigger flag
    // set, dispatched on the event thread.
    final Component invoker = checkEditPanel.getComponent(0);
    IdeTestSupport.edt(() -> {
      invoker.dispatchEvent(new MouseEvent(invoker, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, true));
      return null;
    });
    JPopupMenu shown = null;
    // Polls up to 100 times at 20 ms (about two seconds), because the popup may show after the
    // dispatch has returned.
    for (int i = 0; i < 100 && shown == null; i++) {
      shown = findShowingPopup();
      Thread.sleep(20);
    }
    assertNotNull("popup shown", shown);
    assertEquals("popItem", shown.getComponent(0).getName());

    // a project has no Class: a message in tab 1
    press(ide, "demo", "checkComponentBtn");
    assertEquals(1, ide.outputTabbedPane.getSelectedIndex());
    assertTrue(IdeTestSupport.output(ide, 1), IdeTestSupport.output(ide, 1).indexOf("Class") >= 0);
  }

  /**
   * Runs on the event thread, looks only in showing windows and returns demoPopup only if the
   * popup is showing itself.
   */
  JPopupMenu findShowingPopup() throws Exception {
    return (JPopupMenu) IdeTestSupport.edt(() -> {
      Window[] windows = Window.getWindows();
      for (int i = 0; i < windows.length; i++) {
        Component c = windows[i].isShowing() ? IdeTestSupport.find(windows[i], "demoPopup", JPopupMenu.class) : null;
        if (c != null && c.isShowing()) return c;
      }
      return null;
    });
  }

  @Test public void generateSourceWithoutKeyShowsTheRefusalOnly() throws Exception {
    IdeContext ide = startWithProject();
    // Without a userkey resource on the class path, the licence check cannot pass.
    assertNull(LicenseHandler.class.getResource("/speed/jg/lic/userkey"));
    press(ide, "demoFrame", "generateSourceCodeBtn");
    String errors = IdeTestSupport.output(ide, 1);
    assertTrue(errors, errors.indexOf("LicenseHandler") >= 0 && errors.indexOf("not found") >= 0);
    assertEquals(1, ide.outputTabbedPane.getSelectedIndex());
    // Tab 4 stays empty and without a file name, so no source reaches the output when the refusal
    // occurs.
    assertEquals("", IdeTestSupport.output(ide, 4));
    assertNull(fileName(ide, 4));
  }

  @Test public void generateXmlBuildsTheSameGuiAgain() throws Exception {
    IdeContext ide = startWithProject();
    press(ide, "demoFrame", "generateXmlCodeBtn");
    // A frame's XML goes to tab 5 under the upper-first name plus .xml; its text must equal the
    // IDE's element and must rebuild the same GUI.
    assertEquals(5, ide.outputTabbedPane.getSelectedIndex());
    assertEquals("DemoFrame.xml", fileName(ide, 5));
    XMLElement xml = XMLDocument.fromString(IdeTestSupport.output(ide, 5)).getContent();
    assertEquals(IdeTestSupport.element(ide, "demoFrame").asXMLString(true), xml.asXMLString(true));
    GUIObject gui = new BuilderContext().createGUI(xml);
    assertEquals("Demo", ((JFrame) gui.getComponent("demoFrame")).getTitle());
    assertEquals("OK", ((JButton) gui.getComponent("okButton")).getText());
    assertEquals("two", ((JList) gui.getComponent("itemList")).getModel().getElementAt(1));
    assertTrue(((JButton) gui.getComponent("okButton")).getParent() == gui.getComponent("mainPanel"));

    // For the project, the file name ends in .gpr, and the root GUIProject holds all three
    // components.
    press(ide, "demo", "generateXmlCodeBtn");
    assertEquals("Demo.gpr", fileName(ide, 5));
    XMLElement project = XMLDocument.fromString(IdeTestSupport.output(ide, 5)).getContent();
    assertEquals("GUIProject", project.getName());
    assertEquals(3, project.getElements("Component").size());
  }

  @Test public void controllerCodeIsGatedAndGeneratedControllerHandlesTheButton() throws Exception {
    IdeContext ide = startWithProject();
    // in the IDE: the dialog opens, OK without a licence ends in a message in tab 1
    IdeTestSupport.select(ide, "demoFrame");
    // clickLater does not wait for the click, so the test thread is free to find the dialog the
    // button opens and press OK in it.
    IdeTestSupport.clickLater(ide.gui, "generateControllerCodeBtn");
    final Window dialog = IdeTestSupport.waitForWindow("controllerCodeDialog");
    IdeTestSupport.edt(() -> { ((AbstractButton) IdeTestSupport.find(dialog, "okButton", null)).doClick(); return null; });
    IdeTestSupport.waitForClose(dialog);
    assertTrue(IdeTestSupport.output(ide, 1), IdeTestSupport.output(ide, 1).indexOf("no valid licence") >= 0);
    assertEquals("", IdeTestSupport.output(ide, 4));

    // behind the gate: the generator with every listener type of IdeComponentBuilder.xml
    XMLElement frameXml = IdeTestSupport.element(ide, "demoFrame");
    // The listener definitions come from the ControllerCodeDialog element of the IDE's XML
    // resource.
    Vector listeners = XMLDocument.fromString(GUIObject.getFileResource("/speed/jg/ide/IdeComponentBuilder.xml"))
      .getContent().getElement("ControllerCodeDialog").getElements("Listener");
    String source = ControllerCodeDialog.createControllerSource(frameXml, listeners);
    File dir = tmp.newFolder("ctrl");
    write(new File(dir, "DemoFrameController.java"), source);
    // The probe overrides the handlers for okButton actions and itemList selections and records
    // each call in a static string.
    write(new File(dir, "DemoFrameProbe.java"),
          "public class DemoFrameProbe extends DemoFrameController {\n"
        + "  public static String pressed = \"\";\n"
        + "  public DemoFrameProbe(speed.jg.GUIObject gui) { super(gui); }\n"
        + "  void handleOkButtonActionPerformedEvent(java.awt.event.ActionEvent e) { pressed += \"ok \"; }\n"
        + "  void handleItemListValueChangedEvent(javax.swing.event.ListSelectionEvent e) { pressed += \"list \"; }\n"
        + "}\n");
    String classes = new File(GUIObject.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    // Both files are compiled against the library classes, and the return code must be 0;
    // otherwise the generated source is shown as the message.
    int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-cp", classes, "-d", dir.getPath(),
      new File(dir, "DemoFrameController.java").getPath(), new File(dir, "DemoFrameProbe.java").getPath());
    assertEquals(source, 0, rc);

    final GUIObject gui = new BuilderContext().createGUI(frameXml);
    // The test's loader is the parent, so the GUIObject passed to the probe's constructor is of
    // the same class.
    final Class probe = new URLClassLoader(new URL[] { dir.toURI().toURL() }, getClass().getClassLoader())
      .loadClass("DemoFrameProbe");
    // Building the probe wires the controller to the GUI; a click and then a list selection must
    // reach the overrides in that order, giving "ok list ".
    IdeTestSupport.edt(() -> {
      probe.getConstructor(new Class[] { GUIObject.class }).newInstance(new Object[] { gui });
      ((JButton) gui.getComponent("okButton")).doClick();
      ((JList) gui.getComponent("itemList")).setSelectedIndex(1);
      return null;
    });
    assertEquals("ok list ", probe.getField("pressed").get(null));
  }

  @Test public void controllerHoldsOnlyTheChosenListenersAndNeedsClassAndName() throws Exception {
    // Wrapping GUIS in X gives one root, and getElement returns its first Component, demoFrame.
    XMLElement frame = XMLDocument.fromString("<X>" + GUIS + "</X>").getContent().getElement("Component");
    Vector listeners = new Vector();
    listeners.add(new XMLElement("Listener").setAttribute("Interface", "ListSelectionListener")
      .setAttribute("Method", "valueChanged").setAttribute("Package", "javax.swing.event").setAttribute("Classes", "JList"));
    listeners.add(new XMLElement("Listener").setAttribute("Interface", "WindowListener").setAttribute("Adapter", "WindowAdapter")
      .setAttribute("Method", "windowClosing").setAttribute("Package", "java.awt.event").setAttribute("Classes", "JDialog"));
    // Of the two listeners only ListSelectionListener applies, since the frame holds a JList but
    // no JDialog; okButton is still declared as a field, while actionPerformed and windowClosing
    // appear nowhere.
    String source = ControllerCodeDialog.createControllerSource(frame, listeners);
    assertTrue(source, source.indexOf("public class DemoFrameController implements ListSelectionListener {") >= 0);
    assertTrue(source.indexOf("JButton okButton;") >= 0);
    assertEquals(-1, source.indexOf("actionPerformed"));
    assertEquals(-1, source.indexOf("windowClosing"));
    assertTrue(source.indexOf("itemList.addListSelectionListener(this);") >= 0);

    // Class is removed from okButton, the first child of mainPanel, and generation must then fail
    // with a ServiceException naming Class.
    frame.getElement("Component").getElement("Component").removeAttribute("Class");
    try {
      ControllerCodeDialog.createControllerSource(frame, listeners);
      fail("component without Class accepted");
    } catch (ServiceException ex) {
      assertTrue(ex.toString(), ex.toString().indexOf("Class") >= 0);
    }
  }

  /**
   * Writes the text with the platform's default charset and closes the writer before the compiler
   * reads the file.
   */
  static void write(File file, String text) throws Exception {
    FileWriter w = new FileWriter(file);
    w.write(text);
    w.close();
  }
}
