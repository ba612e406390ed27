package speed.jg.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import speed.jg.GUIObject;
import speed.jg.gen.BuilderContext;
import speed.jg.ide.beans.ColorSelectionHandler;
import speed.util.ServiceException;
import speed.util.XMLDocument;
import speed.util.XMLElement;

/**
 * The controller of the IDE's main window: it builds the frame
 * from IdeContext.gpr, joins the tree controller, the component
 * builder and the help system, and holds the output tabs and
 * the editor tabs.
 */
public class IdeContext extends WindowAdapter implements ActionListener {
  XMLElement ideGPR;                  // the IDE's own GUI project
  GUIObject  gui;                     // the main frame's GUIObject
  JFrame     ideFrame;
  JTree      ideTree;
  JTabbedPane outputTabbedPane;
  JTabbedPane editorsTabbedPane;
  JTextArea[] outputAreas;
  JMenuItem  exitMit;
  IdeTreeController   treeController;
  IdeComponentBuilder componentBuilder;
  Vector     editors;                 // the open IdeComponentEditor's

  /**
   * c'tor: builds and shows the main frame
   *
   * @exception Exception if the IDE's resources are missing or wrong
   */
  IdeContext() throws Exception {
    String gprResource = GUIObject.getFileResource("/speed/jg/ide/IdeContext.gpr");
    ideGPR = XMLDocument.fromString(gprResource).getContent();
    gui = new BuilderContext().createGUI(getTopLevelGPRComponent("ideFrame"));

    ideFrame = (JFrame) gui.getComponent("ideFrame");
    ideTree = (JTree) gui.getComponent("ideTree");
    outputTabbedPane = (JTabbedPane) gui.getComponent("ideOutputTabbedPane");
    editorsTabbedPane = (JTabbedPane) gui.getComponent("ideEditorsTabbedPane");
    // Index 3 has no text area and stays null. outputTo skips null slots.
    outputAreas = new JTextArea[6];
    for(int i = 0; i < outputAreas.length; ++i) {
      if(i != 3) outputAreas[i] = (JTextArea) gui.getComponent("outputTextArea" + i);
    }
    editors = new Vector();

    componentBuilder = new IdeComponentBuilder(this, gui);
    // Kept by no field. It is constructed only for the wiring it does.
    new IdeHelpSystem(this, gui);
    ideTree.addMouseListener(new TreeMouseListener(ideTree, this));
    treeController = new IdeTreeController(this, gui, new IdeTreePopupHandler(gui));

    exitMit = (JMenuItem) gui.getComponent("exitMit");
    exitMit.addActionListener(this);
    ideFrame.addWindowListener(this);
    ideFrame.show();
  } // IdeContext

  /**
   * Starts the IDE and opens the project file the first argument names
   *
   * @param args the command line arguments
   * @return the IDE
   * @exception Exception if the IDE cannot be built
   */
  static IdeContext start(String[] args) throws Exception {
    IdeContext context = new IdeContext();
    // Only the first argument is used. A failure to open it shows in the error tab, and the IDE
    // stays up.
    if(args.length > 0) {
      try {
        context.treeController.openProject(new File(args[0]));
      } catch(Exception ex) {
        context.outputException(ex, "IdeContext", "start");
      }
    }
    return context;
  } // start

  public static void main(final String[] args) {
    // The IDE is built on the event dispatch thread. If construction fails, the process exits with
    // status 1.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        try {
          start(args);
        } catch(Exception ex) {
          ex.printStackTrace(System.err);
          System.exit(1);
        }
      }
    });
  } // main

  public void actionPerformed(ActionEvent e) {
    try {
      if(e.getSource().equals(exitMit)) handleExitMitActionPerformedEvent(e);
    } catch(Exception ex) {
      outputException(ex, "IdeContext", "actionPerformed");
    }
  } // actionPerformed

  public void windowClosing(WindowEvent e) {
    try {
      // Closing the window goes through the same exit dialog. The frame is disposed only if
      // exitIDE returns true.
      handleExitMitActionPerformedEvent(null);
    } catch(Exception ex) {
      outputException(ex, "IdeContext", "windowClosing");
    }
  } // windowClosing

  void handleExitMitActionPerformedEvent(ActionEvent e) throws Exception {
    if(new IdeExitDialog().exitIDE(this, getTopLevelGPRComponent("ideExitDialog"), null, true)) {
      ideFrame.dispose();
      System.exit(0);
    }
  } // handleExitMitActionPerformedEvent

  // OUTPUT

  /**
   * Writes text into an output tab (1 errors, 2 warnings, 4 source, 5 XML)
   *
   * @param tab the tab's index
   * @param text the text
   * @param append whether the text is appended or replaces the old one
   * @param select whether the tab is brought to the front
   */
  void outputTo(int tab, String text, boolean append, boolean select) {
    try {
      // A tab index out of range, or one without a text area, is ignored without notice.
      if(tab >= 0 && tab < outputAreas.length && outputAreas[tab] != null) {
        JTextArea textArea = outputAreas[tab];
        if(append) {
          textArea.append(text);
          // Moving the caret to the end keeps appended text in view. Replaced text starts at the
          // top.
          textArea.setCaretPosition(textArea.getText().length());
        } else {
          textArea.setText(text);
          textArea.setCaretPosition(0);
        }
        if(select) outputTabbedPane.setSelectedIndex(tab);
      }
    } catch(Exception ex) {
      // Reported on stderr, because going through outputException would call outputTo again.
      ex.printStackTrace(System.err);
    }
  } // outputTo

  /**
   * Writes an exception into the error tab
   */
  void outputException(Exception ex, String className, String methodName) {
    // A ServiceException is shown as it is. Anything else is wrapped with class, method and stack
    // trace. Either one replaces the error tab's earlier text.
    if(ex instanceof ServiceException) {
      outputTo(1, ex.toString(), false, true);
    } else {
      outputTo(1, ServiceException.newRuntimeException(className, methodName, "unexpected error")
                                  .addStackTrace(ex).toString(), false, true);
    }
  } // outputException

  void setSelectedOutputTab(int tab) {
    outputTabbedPane.setSelectedIndex(tab);
  }

  /**
   * The tab's component must be a JComponent, or the cast throws.
   */
  void putOutputTabClientProperty(int tab, Object key, Object value) {
    ((JComponent) outputTabbedPane.getComponentAt(tab)).putClientProperty(key, value);
  }

  // GUI RESOURCES

  /**
   * Returns the top-level component of IdeContext.gpr with the given name
   *
   * @param name the component's name
   * @return the component's XMLElement
   * @exception ServiceException if there is no such component
   */
  XMLElement getTopLevelGPRComponent(String name) throws ServiceException {
    // Only top-level components are searched, and the first one with a matching Name wins.
    Vector components = ideGPR.getElements("Component");
    for(int i = 0; i < components.size(); ++i) {
      XMLElement component = (XMLElement) components.get(i);
      if(name.equals(component.getAttribute("Name"))) return component;
    }
    throw ServiceException.newRuntimeException("IdeContext",
                                               "getTopLevelGPRComponent(" + name + ")",
                                               "GUI-Resource not found");
  } // getTopLevelGPRComponent

  static String getColorString(String title, String oldColorString) {
    return ColorSelectionHandler.openColorDialog(title, oldColorString);
  }

  // TREE

  XMLElement getSelectedXmlTreeElement() {
    return treeController.getSelectedElement();
  }

  boolean doubleClickHandled() {
    try {
      XMLElement selected = getSelectedXmlTreeElement();
      if(selected == null) return false;
      openEditor(selected);
      return true;
    } catch(Exception ex) {
      outputException(ex, "IdeContext", "doubleClickHandled");
      return false;
    }
  } // doubleClickHandled

  // EDITORS

  /**
   * Opens the editor of a component or project, or brings its open one to the front
   *
   * @param element the component's or project's XMLElement
   * @exception Exception if the editor cannot be built
   */
  void openEditor(XMLElement element) throws Exception {
    IdeComponentEditor editor = getEditorFor(element);
    if(editor == null) {
      editor = new IdeComponentEditor(this, element, treeController.getProjectOf(element));
      editors.addElement(editor);
      editorsTabbedPane.addTab(element.getAttribute("Name"), editor.ideComponentEditor);
    }
    editor.setSelectedEditor();
  } // openEditor

  IdeComponentEditor getEditorFor(XMLElement element) {
    for(int i = 0; i < editors.size(); ++i) {
      IdeComponentEditor editor = (IdeComponentEditor) editors.get(i);
      // The match is by identity, so there is at most one editor per element object.
      if(editor.getOriginalData() == element) return editor;
    }
    return null;
  } // getEditorFor

  void closeEditor(IdeComponentEditor editor) {
    editors.remove(editor);
    editorsTabbedPane.remove(editor.ideComponentEditor);
  }

  /**
   * Closes the editors of the element and of all elements within it
   */
  void closeEditorsWithin(XMLElement element) {
    // Runs backwards because closeEditor removes entries from editors.
    for(int i = editors.size() - 1; i >= 0; --i) {
      IdeComponentEditor editor = (IdeComponentEditor) editors.get(i);
      XMLElement edited = editor.getOriginalData();
      while(edited != null && edited != element) edited = edited.getParent();
      if(edited != null) closeEditor(editor);
    }
  } // closeEditorsWithin

  // PROJECTS

  /**
   * Returns the projects with unsaved changes, each with the Vector of its
   * editors holding unsaved changes
   *
   * @param projectElement the project, or null for all open projects
   * @return project -> Vector of IdeComponentEditor's, or null if nothing is pending
   */
  Hashtable getPendingChangesObjectsFor(XMLElement projectElement) {
    Hashtable pending = new Hashtable();
    Vector projects = treeController.projects.getElements();
    for(int i = 0; i < projects.size(); ++i) {
      XMLElement project = (XMLElement) projects.get(i);
      if(projectElement != null && project != projectElement) continue;
      Vector changedEditors = new Vector();
      for(int j = 0; j < editors.size(); ++j) {
        IdeComponentEditor editor = (IdeComponentEditor) editors.get(j);
        if(editor.changed && editor.project == project) changedEditors.addElement(editor);
      }
      // A project whose tree alone changed is listed with an empty Vector.
      if(changedEditors.size() > 0 || treeController.changedProjects.contains(project))
        pending.put(project, changedEditors);
    }
    // Callers get null, not an empty table, when nothing is pending.
    if(pending.size() == 0) return null;
    return pending;
  } // getPendingChangesObjectsFor

  void closeProjectImmediately(XMLElement project, boolean saveIfNecessary) throws Exception {
    // Only the tree is saved. Unsaved edits in open editors are dropped when their editors close.
    if(saveIfNecessary && treeController.changedProjects.contains(project))
      saveProjectImmediately(project);
    // Editors close before the project leaves the tree, so none stays open on a removed element.
    closeEditorsWithin(project);
    treeController.removeProject(project);
  } // closeProjectImmediately

  void saveProjectImmediately(XMLElement project) throws Exception {
    treeController.saveProject(project);
  }
} // IdeContext
