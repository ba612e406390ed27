package speed.jg.ide;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import speed.jg.GUIObject;
import speed.util.XMLElement;

/**
 * Helpers for the IDE tests: start the IDE as main does, write and open
 * projects, run on the event thread, find windows and drive the tree.
 */
class IdeTestSupport {

  /** a piece of work run on the event thread */
  interface Action {
    /**
     * A checked exception thrown here reaches the caller of edt unchanged.
     */
    Object run() throws Exception;
  }

  /**
   * The limit in milliseconds for each wait loop below. It is spent in 50 ms sleeps.
   */
  static final long TIMEOUT = 15000;

  /** starts the IDE as main does (IdeContext.start) and returns it once its frame shows */
  static IdeContext startIde(final String[] args) throws Exception {
    // The IDE is built on the event thread. The wait that follows runs on the caller's thread, so
    // the frame can show meanwhile.
    final IdeContext ide = (IdeContext) edt(new Action() {
      public Object run() throws Exception { return IdeContext.start(args); }
    });
    waitForWindow("ideFrame");
    return ide;
  }

  /** writes dir/name.gpr: a GUIProject named name, Path dir, holding the given component XML */
  static File writeProject(File dir, String name, String componentsXml) throws Exception {
    File file = new File(dir, name + ".gpr");
    // Written as ISO-8859-1 to match the declared encoding and XMLEncoding. Name and path are
    // written unescaped, so they must hold no quote, '<' or '&'.
    Writer w = new OutputStreamWriter(new FileOutputStream(file), "ISO-8859-1");
    w.write("<?xml version=\"1.0\" encoding=\"ISO-8859-1\" standalone=\"yes\" ?>\n"
            + "<GUIProject Name=\"" + name + "\" Path=\"" + dir.getPath() + "\">\n"
            + " <Properties XMLEncoding=\"ISO-8859-1\"/>\n" + componentsXml + "\n</GUIProject>\n");
    // Closing flushes the writer. Without it the IDE may read a short or empty file.
    w.close();
    return file;
  }

  /** opens the .gpr file in the IDE (as Project > Open does) and returns the live project element */
  static XMLElement openProject(final IdeContext ide, final File gpr) throws Exception {
    return (XMLElement) edt(new Action() {
      public Object run() throws Exception { return ide.treeController.openProject(gpr); }
    });
  }

  /** runs the action on the event thread, waits, and returns its result or throws its exception */
  static Object edt(final Action action) throws Exception {
    // Slot 0 holds the result and slot 1 the exception. An array is used because the anonymous
    // Runnable can only capture final locals.
    final Object[] result = new Object[2];
    try {
      // invokeAndWait throws an Error when called from the event thread, so edt must only be
      // called from the test thread.
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          try {
            result[0] = action.run();
          } catch (Exception ex) {
            result[1] = ex;
          }
        }
      });
    } catch (InvocationTargetException ex) {
      // Every Exception is caught inside run, so only an Error such as AssertionError gets here.
      // It reaches the test wrapped in a RuntimeException.
      throw new RuntimeException(ex.getCause());
    }
    // Rethrown on the caller's thread so the test fails with the action's own exception.
    if (result[1] != null) throw (Exception) result[1];
    return result[0];
  }

  /** runs the action later on the event thread (for actions that open modal dialogs) */
  static void later(final Action action) {
    // invokeLater returns at once, so the test thread stays free to find and drive the modal
    // dialog that the action opens. Exceptions are only printed; they never fail the test.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        try {
          action.run();
        } catch (Exception ex) {
          ex.printStackTrace(System.err);
        }
      }
    });
  }

  /** presses the named button or menu item of gui on the event thread and waits */
  static void click(final GUIObject gui, final String name) throws Exception {
    edt(new Action() {
      // doClick runs the listeners right away on the event thread. A named component that is no
      // button fails with ClassCastException, which edt rethrows.
      public Object run() { ((AbstractButton) gui.getComponent(name)).doClick(); return null; }
    });
  }

  /** presses the named button or menu item later (when it opens a modal dialog) */
  static void clickLater(final GUIObject gui, final String name) {
    later(new Action() {
      public Object run() { ((AbstractButton) gui.getComponent(name)).doClick(); return null; }
    });
  }

  /** waits for a showing window whose component name is name and returns it */
  static Window waitForWindow(String name) throws Exception {
    // Polls every 50 ms until TIMEOUT.
    long end = System.currentTimeMillis() + TIMEOUT;
    while (System.currentTimeMillis() < end) {
      Window[] windows = Window.getWindows();
      for (int i = 0; i < windows.length; i++)
        if (name.equals(windows[i].getName()) && windows[i].isShowing()) {
          // The empty round trip lets events queued while the window was opening finish before the
          // test goes on.
          edt(new Action() { public Object run() { return null; } });
          return windows[i];
        }
      Thread.sleep(50);
    }
    throw new AssertionError("no showing window " + name);
  }

  /** waits for a showing file dialog and returns its JFileChooser (setSelectedFile + approveSelection on the EDT) */
  static JFileChooser waitForFileChooser() throws Exception {
    long end = System.currentTimeMillis() + TIMEOUT;
    while (System.currentTimeMillis() < end) {
      Window[] windows = Window.getWindows();
      for (int i = 0; i < windows.length; i++)
        if (windows[i].isShowing() && find(windows[i], null, JFileChooser.class) != null) {
          edt(new Action() { public Object run() { return null; } });
          return (JFileChooser) find(windows[i], null, JFileChooser.class);
        }
      Thread.sleep(50);
    }
    throw new AssertionError("no showing file chooser");
  }

  /** waits until the window is no longer showing */
  static void waitForClose(Window window) throws Exception {
    long end = System.currentTimeMillis() + TIMEOUT;
    // The deadline is checked only while the window still shows. A window that closes right at the
    // limit still passes.
    while (window.isShowing()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("window still showing " + window.getName());
      Thread.sleep(50);
    }
    // Lets the events of the closing finish before the test reads any state.
    edt(new Action() { public Object run() { return null; } });
  }

  /** finds the named descendant of a window, e.g. the JFileChooser of a file dialog (name null: first of cls) */
  static Component find(Component parent, String name, Class cls) {
    // The parent itself is tested first, then the children depth first; the first match wins. A
    // null name or null cls matches anything.
    if ((name == null || name.equals(parent.getName())) && (cls == null || cls.isInstance(parent)))
      return parent;
    if (parent instanceof java.awt.Container) {
      Component[] children = ((java.awt.Container) parent).getComponents();
      for (int i = 0; i < children.length; i++) {
        Component found = find(children[i], name, cls);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** the element named name (a project or a component) among the open projects, or null */
  static XMLElement element(IdeContext ide, String name) {
    return element(ide.treeController.projects, name);
  }

  private static XMLElement element(XMLElement parent, String name) {
    Vector children = parent.getElements();
    for (int i = 0; i < children.size(); i++) {
      XMLElement child = (XMLElement) children.get(i);
      // Only project and component elements are searched, so a Name inside Properties is never
      // matched. Component names must be unique across the open projects, since the first match
      // depth first is returned.
      if (!child.getName().equals("GUIProject") && !child.getName().equals("Component")) continue;
      if (name.equals(child.getAttribute("Name"))) return child;
      XMLElement found = element(child, name);
      if (found != null) return found;
    }
    return null;
  }

  /** selects the tree node of the project or component named name and returns its element */
  static XMLElement select(final IdeContext ide, String name) throws Exception {
    // The lookup runs on the calling thread; only the selection itself runs on the event thread.
    final XMLElement element = element(ide, name);
    if (element == null) throw new AssertionError("no element " + name);
    edt(new Action() {
      public Object run() { ide.treeController.selectElement(element); return null; }
    });
    return element;
  }

  /** opens the editor of the selected node (as a double click does) and returns it; fails with tab 1's text */
  static IdeComponentEditor openEditor(final IdeContext ide) throws Exception {
    return (IdeComponentEditor) edt(new Action() {
      public Object run() throws Exception {
        // The failure carries the text of output tab 1, where editor messages go. Being an Error,
        // it surfaces through edt as a RuntimeException.
        if (!ide.doubleClickHandled())
          throw new AssertionError("no editor: " + ((JTextArea) ide.gui.getComponent("outputTextArea1")).getText());
        return ide.getEditorFor(ide.getSelectedXmlTreeElement());
      }
    });
  }

  /** the text of output tab 0, 1, 2, 4 or 5 */
  static String output(final IdeContext ide, final int tab) throws Exception {
    return (String) edt(new Action() {
      public Object run() {
        return ((JTextArea) ide.gui.getComponent("outputTextArea" + tab)).getText();
      }
    });
  }

  /** disposes every window (call after each test; never exits the JVM) */
  static void disposeAll() throws Exception {
    edt(new Action() {
      public Object run() {
        Window[] windows = Window.getWindows();
        // Disposes windows only. The JVM keeps running, so later tests can start a new IDE.
        for (int i = 0; i < windows.length; i++) windows[i].dispose();
        return null;
      }
    });
  }
}
