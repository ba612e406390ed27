/*
 * Keeps the IDE's project tree in step with the open GUIProject elements and runs the project,
 * component and undo actions that its menu items trigger. Each action changes the live XML
 * elements in place, and elementChanged or refreshTree then rebuilds the tree while keeping its
 * expanded paths and selection. Before any change, pushUndo stores a stamped clone in undoBuffer,
 * and undoOrigins maps that clone back to the live element it came from. updateMenuItems runs
 * after every action and every selection change, so items are enabled only where they apply to the
 * selected node.
 */
package speed.jg.ide;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import speed.jg.GUIObject;
import speed.jg.XMLDocumentTree;
import speed.util.ServiceException;
import speed.util.XMLDocument;
import speed.util.XMLElement;

/**
 * Controls the project tree of the IDE: its nodes are the live
 * GUIProject and Component elements of the open projects.
 * Handles the project and component menu items and the tree's
 * popup menu, and keeps the undo buffer.
 */
public class IdeTreeController extends MouseAdapter
                               implements ActionListener, TreeSelectionListener {
  IdeContext context;
  IdeTreePopupHandler popup;
  JTree      tree;
  ProjectTreeModel treeModel;
  /**
   * Never shown, since the tree hides its root; it is the only parent that getChildElements
   * filters by GUIProject, and isInTree treats reaching it as being open.
   */
  XMLElement projects;           // the (invisible) root of the open projects
  Vector     changedProjects;    // the projects with unsaved changes
  Vector     undoBuffer;         // earlier versions, stamped with IdeTimeStamp, the latest first
  /**
   * Each key is a clone held in undoBuffer; entries are added in pushUndo and removed together
   * with their buffer entry in removeProject.
   */
  Hashtable  undoOrigins;        // earlier version -> the live element it belongs to
  XMLElement clipboard;
  Hashtable  icons;
  File       currentDirectory;
  /**
   * Only ever incremented, so new projects get the names NewProject1, NewProject2 and so on, even
   * after earlier ones are closed.
   */
  int        newProjectCount;

  /**
   * c'tor
   *
   * @param context the IDE
   * @param gui the main frame's GUIObject
   * @param popup the tree's popup menu handler, which holds the menu items
   */
  IdeTreeController(IdeContext context, GUIObject gui, IdeTreePopupHandler popup) {
    this.context = context;
    this.popup = popup;
    projects = new XMLElement("Projects");
    changedProjects = new Vector();
    undoBuffer = new Vector();
    undoOrigins = new Hashtable();
    icons = new Hashtable();
    currentDirectory = new File(System.getProperty("user.dir"));

    // The JTree is built by the GUIObject from its description and looked up by its name.
    tree = (JTree) gui.getComponent("ideTree");
    treeModel = new ProjectTreeModel(projects);
    tree.setModel(treeModel);
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    tree.setCellRenderer(new ProjectTreeCellRenderer());
    tree.addTreeSelectionListener(this);
    tree.addMouseListener(this);

    // Each action has two menu items, and both are routed to actionPerformed, which compares the
    // source against both.
    popup.closeProjectMit.addActionListener(this);
    popup.closeProjectPop.addActionListener(this);
    popup.copyComponentMit.addActionListener(this);
    popup.copyComponentPop.addActionListener(this);
    popup.cutComponentMit.addActionListener(this);
    popup.cutComponentPop.addActionListener(this);
    popup.editComponentMit.addActionListener(this);
    popup.editComponentPop.addActionListener(this);
    popup.editProjectMit.addActionListener(this);
    popup.editProjectPop.addActionListener(this);
    popup.moveDownComponentMit.addActionListener(this);
    popup.moveDownComponentPop.addActionListener(this);
    popup.moveUpComponentMit.addActionListener(this);
    popup.moveUpComponentPop.addActionListener(this);
    popup.newProjectMit.addActionListener(this);
    popup.newProjectPop.addActionListener(this);
    popup.openProjectMit.addActionListener(this);
    popup.openProjectPop.addActionListener(this);
    popup.pasteComponentMit.addActionListener(this);
    popup.pasteComponentPop.addActionListener(this);
    popup.saveProjectMit.addActionListener(this);
    popup.saveProjectPop.addActionListener(this);
    popup.editUnDoMit.addActionListener(this);
    popup.editUnDoPop.addActionListener(this);
    // Sets the initial enabled state, which with no selection leaves every selection-bound item
    // disabled.
    updateMenuItems();
  } // IdeTreeController

  // ACTION PERFORMED

  public void actionPerformed(ActionEvent e) {
    try {
      // Dispatch compares the source against the known items; a source matching none of them does
      // nothing but refresh the menu items.
      Object c = e.getSource();
      if(c.equals(popup.newProjectMit) || c.equals(popup.newProjectPop))
        handleNewProjectActionPerformedEvent(e);
      else if(c.equals(popup.openProjectMit) || c.equals(popup.openProjectPop))
        handleOpenProjectActionPerformedEvent(e);
      else if(c.equals(popup.saveProjectMit) || c.equals(popup.saveProjectPop))
        handleSaveProjectActionPerformedEvent(e);
      else if(c.equals(popup.closeProjectMit) || c.equals(popup.closeProjectPop))
        handleCloseProjectActionPerformedEvent(e);
      else if(c.equals(popup.editProjectMit) || c.equals(popup.editProjectPop))
        context.openEditor(getProjectOf(getSelectedElement()));
      else if(c.equals(popup.editComponentMit) || c.equals(popup.editComponentPop))
        context.openEditor(getSelectedElement());
      else if(c.equals(popup.moveUpComponentMit) || c.equals(popup.moveUpComponentPop))
        moveComponent(getSelectedElement(), true);
      else if(c.equals(popup.moveDownComponentMit) || c.equals(popup.moveDownComponentPop))
        moveComponent(getSelectedElement(), false);
      else if(c.equals(popup.cutComponentMit) || c.equals(popup.cutComponentPop))
        handleCutComponentActionPerformedEvent(e);
      else if(c.equals(popup.copyComponentMit) || c.equals(popup.copyComponentPop))
        handleCopyComponentActionPerformedEvent(e);
      else if(c.equals(popup.pasteComponentMit) || c.equals(popup.pasteComponentPop))
        handlePasteComponentActionPerformedEvent(e);
      else if(c.equals(popup.editUnDoMit) || c.equals(popup.editUnDoPop))
        handleEditUnDoActionPerformedEvent(e);
    } catch(Exception ex) {
      // Any failure of an action is reported through the context rather than thrown back into the
      // event queue.
      context.outputException(ex, "IdeTreeController", "actionPerformed");
    }
    // Runs even after a failure, since the clipboard, selection or undo buffer may already have
    // changed.
    updateMenuItems();
  } // actionPerformed

  public void valueChanged(TreeSelectionEvent e) {
    updateMenuItems();
  }

  /**
   * Both press and release are handled because platforms differ in which of the two events reports
   * isPopupTrigger.
   */
  public void mousePressed(MouseEvent e) {
    showPopupMenu(e);
  }

  public void mouseReleased(MouseEvent e) {
    showPopupMenu(e);
  }

  void showPopupMenu(MouseEvent e) {
    if(!e.isPopupTrigger()) return;
    TreePath path = tree.getPathForLocation(e.getX(), e.getY());
    // A right click first selects the node under the mouse, so the popup's actions apply to it; a
    // click on empty space keeps the old selection.
    if(path != null) tree.setSelectionPath(path);
    updateMenuItems();
    popup.createPopupMenu();
    popup.ideTreePopupMenu.show(tree, e.getX(), e.getY());
  } // showPopupMenu

  // PROJECTS

  void handleNewProjectActionPerformedEvent(ActionEvent e) throws Exception {
    XMLElement project = new XMLElement("GUIProject");
    project.setAttribute("Name", "NewProject" + (++newProjectCount));
    project.setAttribute("Path", currentDirectory.getPath());
    project.addElement(new XMLElement("Properties").setAttribute("XMLEncoding", "ISO-8859-1"));
    addProject(project);
    // A new project exists only in memory, so it counts as changed until saved.
    changedProjects.addElement(project);
  } // handleNewProjectActionPerformedEvent

  void handleOpenProjectActionPerformedEvent(ActionEvent e) throws Exception {
    JFileChooser chooser = new JFileChooser(currentDirectory);
    chooser.setFileFilter(new ProjectFileFilter());
    if(chooser.showOpenDialog(context.ideFrame) == JFileChooser.APPROVE_OPTION)
      openProject(chooser.getSelectedFile());
  } // handleOpenProjectActionPerformedEvent

  /**
   * Reads a .gpr file and shows its project in the tree
   *
   * @param file the project file
   * @return the project's XMLElement
   * @exception ServiceException if the file holds no project
   */
  XMLElement openProject(File file) throws ServiceException {
    // A file that is not XML fails inside XMLDocument; a well-formed file with another root
    // element is rejected just below.
    XMLElement project = XMLDocument.fromFile(file.toURI().toString()).getContent();
    if(!project.getName().equals("GUIProject"))
      throw ServiceException.newIOException("IdeTreeController", "openProject(" + file + ")",
                                            "the file holds no GUIProject");
    // The chooser's directory follows the last project opened successfully.
    currentDirectory = file.getAbsoluteFile().getParentFile();
    addProject(project);
    return project;
  } // openProject

  void addProject(XMLElement project) {
    projects.addElement(project);
    refreshTree();
    // Selection must come after refreshTree, since the new project has no tree node before the
    // structure event.
    selectElement(project);
    tree.expandPath(tree.getSelectionPath());
  } // addProject

  void handleSaveProjectActionPerformedEvent(ActionEvent e) throws Exception {
    XMLElement project = getProjectOf(getSelectedElement());
    Hashtable pending = context.getPendingChangesObjectsFor(project);
    // The pending table is keyed by the project and holds a Vector of editors with unsaved
    // changes; an empty Vector means a direct save is enough.
    if(pending != null && ((Vector) pending.get(project)).size() > 0) {
      // the dialog saves the ticked editors and the project if ticked
      new IdeExitDialog().exitIDE(context, context.getTopLevelGPRComponent("ideExitDialog"),
                                  project, false);
    } else {
      saveProject(project);
    }
  } // handleSaveProjectActionPerformedEvent

  /**
   * Writes the project to the file &lt;Name&gt;.gpr in its Path
   *
   * @param project the project's XMLElement
   * @exception Exception if the file cannot be written
   */
  void saveProject(XMLElement project) throws Exception {
    XMLElement properties = project.getElement("Properties");
    String encoding = null;
    if(properties != null) encoding = properties.getAttribute("XMLEncoding");
    // Without a Properties element or XMLEncoding attribute, the file is written in ISO-8859-1.
    if(encoding == null) encoding = "ISO-8859-1";
    // Only UTF-8 (in any case) selects the UTF-8 header; every other encoding gets the ISO-8859-1
    // header.
    int header = encoding.equalsIgnoreCase("UTF-8") ? XMLDocument.UTF8 : XMLDocument.ISO88591;
    File file = new File(project.getAttribute("Path", true),
                         project.getAttribute("Name", true) + ".gpr");
    String xml = new XMLDocument(project).asXMLString(header, true);
    Charset charset = Charset.forName(encoding);    // before the file is opened
    // Opening a FileOutputStream truncates an existing file, which is why an unknown encoding must
    // fail on the line above first.
    Writer writer = new OutputStreamWriter(new FileOutputStream(file), charset);
    try {
      writer.write(xml);
    } finally {
      writer.close();
    }
    // Reached only after the write and close succeeded, so a failed save leaves the project marked
    // as changed.
    changedProjects.remove(project);
    context.outputTo(0, "Project saved: " + file.getPath() + "\n", true, false);
  } // saveProject

  void handleCloseProjectActionPerformedEvent(ActionEvent e) throws Exception {
    XMLElement project = getProjectOf(getSelectedElement());
    // exitIDE returns true only when the close may go ahead, after the dialog has saved whatever
    // the user ticked.
    if(new IdeExitDialog().exitIDE(context, context.getTopLevelGPRComponent("ideExitDialog"),
                                   project, true))
      context.closeProjectImmediately(project, false);
  } // handleCloseProjectActionPerformedEvent

  void removeProject(XMLElement project) throws ServiceException {
    // Closing can arrive more than once for the same project; once it is detached from projects,
    // this returns at once.
    if(project.getParent() != projects) return;       // already closed
    projects.removeElement(project);
    changedProjects.remove(project);
    // Runs from the end backwards, so removing entry i does not shift the entries still to be
    // visited.
    for(int i = undoBuffer.size() - 1; i >= 0; --i) {
      XMLElement origin = (XMLElement) undoOrigins.get(undoBuffer.get(i));
      // The undoOrigins entry and the buffer entry are dropped together, so the map holds no keys
      // that are missing from the buffer.
      if(getProjectOf(origin) == project) undoOrigins.remove(undoBuffer.remove(i));
    }
    refreshTree();
  } // removeProject

  // COMPONENTS

  void moveComponent(XMLElement element, boolean up) throws Exception {
    XMLElement parent = element.getParent();
    // Only Component children count as neighbours, so other elements such as Properties are never
    // swapped with a component.
    Vector siblings = parent.getElements("Component");
    int i = siblings.indexOf(element);
    XMLElement other = (XMLElement) siblings.get(up ? i - 1 : i + 1);
    // The parent is cloned before the change, so undo restores the old order.
    pushUndo(parent);
    parent.removeElement(element);
    // The neighbour's index is looked up after the removal, among all children. For children
    // [Properties, A, B, C], moving C up: other is B, removal leaves B at 2, and inserting at 2
    // gives [Properties, A, C, B]; moving A down: other is B at 1 after removal, and inserting at
    // 2 gives [Properties, B, A, C].
    int index = parent.getIndexOf(other);
    parent.addElement(up ? index : index + 1, element);
    elementChanged(element);
  } // moveComponent

  void handleCutComponentActionPerformedEvent(ActionEvent e) throws Exception {
    XMLElement element = getSelectedElement();
    XMLElement parent = element.getParent();
    // The clipboard takes a clone before removal, so later edits to other elements never reach it.
    clipboard = element.cloned();
    pushUndo(parent);
    context.closeEditorsWithin(element);
    parent.removeElement(element);
    // The parent is reported, not the cut element, because the element is no longer in the tree
    // and could not be selected.
    elementChanged(parent);
  } // handleCutComponentActionPerformedEvent

  void handleCopyComponentActionPerformedEvent(ActionEvent e) throws Exception {
    clipboard = getSelectedElement().cloned();
  }

  void handlePasteComponentActionPerformedEvent(ActionEvent e) throws Exception {
    XMLElement target = getSelectedElement();
    // Each paste inserts a fresh clone, so the clipboard can be pasted any number of times without
    // sharing elements between places.
    XMLElement pasted = clipboard.cloned();
    pushUndo(target);
    target.addElement(pasted);
    elementChanged(pasted);
  } // handlePasteComponentActionPerformedEvent

  // UNDO

  /**
   * Keeps a copy of the element, stamped with the time, in the undo buffer
   */
  void pushUndo(XMLElement element) throws ServiceException {
    XMLElement earlier = element.cloned();
    // The stamp holds only hours, minutes and seconds and is what IdeUndoDialog can show for each
    // entry; it is stripped again when an entry is restored.
    earlier.setAttribute("IdeTimeStamp", new SimpleDateFormat("HH:mm:ss").format(new Date()));
    // Inserting at index 0 keeps the buffer ordered from newest to oldest.
    undoBuffer.insertElementAt(earlier, 0);
    undoOrigins.put(earlier, element);
  } // pushUndo

  /**
   * The undo buffer's entries for the given project
   */
  Vector getUndoElementsFor(XMLElement project) {
    Vector elements = new Vector();
    for(int i = 0; i < undoBuffer.size(); ++i) {
      XMLElement origin = (XMLElement) undoOrigins.get(undoBuffer.get(i));
      // An entry is listed only while its live element still lies in the given project and that
      // project is still open; a null project yields an empty Vector.
      if(project != null && getProjectOf(origin) == project && project.getParent() == projects)
        elements.addElement(undoBuffer.get(i));
    }
    return elements;
  } // getUndoElementsFor

  void handleEditUnDoActionPerformedEvent(ActionEvent e) throws Exception {
    Vector elements = getUndoElementsFor(getProjectOf(getSelectedElement()));
    IdeUndoDialog dialog = new IdeUndoDialog(this, elements,
                                             context.getTopLevelGPRComponent("ideUndoDialog"));
    XMLElement earlier = dialog.getUndoElement();
    // A null result means the dialog was left without choosing an entry.
    if(earlier == null) return;
    // the live element takes the earlier version's data and children
    XMLElement origin = (XMLElement) undoOrigins.get(earlier);
    // The current state is pushed first, so the undo itself can be undone.
    pushUndo(origin);
    context.closeEditorsWithin(origin);
    // The buffer entry is cloned, so it stays intact and can be restored again later.
    XMLElement restored = earlier.cloned();
    restored.removeAttribute("IdeTimeStamp");
    // The live element is refilled instead of being replaced, so it keeps its place under its
    // parent and every undoOrigins entry that points to it stays valid.
    origin.setData(restored);
    origin.removeElements();
    Vector children = restored.getElements();
    // The loop relies on removeElement shrinking the Vector that getElements returned; each child
    // is detached from the clone before being added to origin.
    while(children.size() > 0) {
      XMLElement child = (XMLElement) children.get(0);
      restored.removeElement(child);
      origin.addElement(child);
    }
    elementChanged(origin);
  } // handleEditUnDoActionPerformedEvent

  // TREE

  /**
   * Marks the element's project as changed, shows the tree anew
   * and selects the element
   */
  void elementChanged(XMLElement element) {
    XMLElement project = getProjectOf(element);
    // The contains check keeps each project in changedProjects only once.
    if(project != null && !changedProjects.contains(project)) changedProjects.addElement(project);
    refreshTree();
    selectElement(element);
  } // elementChanged

  void refreshTree() {
    TreePath selected = tree.getSelectionPath();
    // Expanded paths and selection are captured before the structure event, because the tree drops
    // them when it rebuilds below the root.
    Enumeration expanded = tree.getExpandedDescendants(new TreePath(projects));
    treeModel.fireTreeStructureChanged();
    while(expanded != null && expanded.hasMoreElements()) {
      TreePath path = (TreePath) expanded.nextElement();
      // Paths of cut, undone or closed elements no longer reach the root and are skipped.
      if(isInTree((XMLElement) path.getLastPathComponent())) tree.expandPath(path);
    }
    if(selected != null) selectElement((XMLElement) selected.getLastPathComponent());
    updateMenuItems();
  } // refreshTree

  boolean isInTree(XMLElement element) {
    while(element != null && element != projects) element = element.getParent();
    return element != null;
  }

  /**
   * Selects the tree node of the element, if it is in the tree
   */
  boolean selectElement(XMLElement element) {
    if(!isInTree(element)) return false;
    Vector path = new Vector();
    // The path is built from the element up to the topmost ancestor, which for an element in the
    // tree is the projects root, matching the model's root.
    for(XMLElement e = element; e != null; e = e.getParent()) path.insertElementAt(e, 0);
    TreePath treePath = new TreePath(path.toArray());
    tree.setSelectionPath(treePath);
    tree.scrollPathToVisible(treePath);
    return true;
  } // selectElement

  XMLElement getSelectedElement() {
    TreePath path = tree.getSelectionPath();
    if(path == null) return null;
    return (XMLElement) path.getLastPathComponent();
  }

  XMLElement getProjectOf(XMLElement element) {
    while(element != null && !element.getName().equals("GUIProject")) element = element.getParent();
    return element;
  }

  /**
   * Enables each menu item where it applies to the selected node
   */
  void updateMenuItems() {
    XMLElement selected = getSelectedElement();
    boolean isComponent = selected != null && selected.getName().equals("Component");
    boolean canMoveUp = false;
    boolean canMoveDown = false;
    if(isComponent) {
      Vector siblings = selected.getParent().getElements("Component");
      int i = siblings.indexOf(selected);
      canMoveUp = i > 0;
      // For three components, the first gets only down, the middle gets both and the last gets
      // only up.
      canMoveDown = i < siblings.size() - 1;
    }
    popup.editProjectMit.setEnabled(selected != null);
    popup.saveProjectMit.setEnabled(selected != null);
    popup.closeProjectMit.setEnabled(selected != null);
    popup.editComponentMit.setEnabled(isComponent);
    popup.cutComponentMit.setEnabled(isComponent);
    popup.copyComponentMit.setEnabled(isComponent);
    popup.moveUpComponentMit.setEnabled(canMoveUp);
    popup.moveDownComponentMit.setEnabled(canMoveDown);
    popup.pasteComponentMit.setEnabled(selected != null && clipboard != null);
    // Undo is enabled only when the buffer holds entries for the selected node's project.
    popup.editUnDoMit.setEnabled(selected != null
                                 && getUndoElementsFor(getProjectOf(selected)).size() > 0);
  } // updateMenuItems

  /**
   * Returns the tree icon of a component class (of a project for null)
   *
   * @param className the component's class
   * @return the icon
   */
  Icon getImageIconFor(String className) {
    // A null class name, as a project node has, maps to the project icon.
    String name = className == null ? "GUIProject" : className;
    ImageIcon icon = (ImageIcon) icons.get(name);
    if(icon == null) {
      Image image = GUIObject.getImageResource("/speed/jg/ide/images/" + name + ".png");
      // Classes without their own image fall back to the generic component image; the result is
      // cached under the requested name, so the lookup happens once per name.
      if(image == null) image = GUIObject.getImageResource("/speed/jg/ide/images/Component.png");
      icon = new ImageIcon(image);
      icons.put(name, icon);
    }
    return icon;
  } // getImageIconFor

  /**
   * The tree model: only GUIProject and Component elements are nodes
   */
  class ProjectTreeModel extends XMLDocumentTree {
    /**
     * The children are filtered views, so the indices JTree passes in refer to these filtered
     * Vectors and not to the element's full child list.
     */
    ProjectTreeModel(XMLElement root) {
      super(root);
    }

    public Object getChild(Object parent, int index) {
      return getChildElements((XMLElement) parent).get(index);
    }

    public int getChildCount(Object parent) {
      return getChildElements((XMLElement) parent).size();
    }

    public int getIndexOfChild(Object parent, Object child) {
      return getChildElements((XMLElement) parent).indexOf(child);
    }

    public boolean isLeaf(Object node) {
      return getChildCount(node) == 0;
    }

    Vector getChildElements(XMLElement parent) {
      // Directly under the root only projects are nodes; below that only Component children, so
      // Properties and other elements never appear.
      if(parent == projects) return projects.getElements("GUIProject");
      return parent.getElements("Component");
    }

    void fireTreeStructureChanged() {
      // A single event rooted at the projects root tells each listener to rebuild the whole tree;
      // listeners is the superclass's list.
      TreeModelEvent e = new TreeModelEvent(this, new Object[] { projects });
      for(int i = listeners.size() - 1; i >= 0; --i)
        ((TreeModelListener) listeners.get(i)).treeStructureChanged(e);
    }
  } // ProjectTreeModel

  /**
   * Shows a node's Name and its class's icon
   */
  class ProjectTreeCellRenderer extends DefaultTreeCellRenderer {
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
                                                  boolean expanded, boolean leaf, int row,
                                                  boolean hasFocus) {
      // The superclass call sets the selection colours and focus look; text and icon are then
      // replaced with the element's Name and class icon.
      super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
      XMLElement element = (XMLElement) value;
      setText(element.getAttribute("Name"));
      setIcon(getImageIconFor(element.getAttribute("Class")));
      return this;
    }
  } // ProjectTreeCellRenderer

  /**
   * Shows directories and .gpr files
   */
  class ProjectFileFilter extends FileFilter {
    public boolean accept(File f) {
      return f.isDirectory() || f.getName().toLowerCase().endsWith(".gpr");
    }

    public String getDescription() {
      return "GUI Projects (*.gpr)";
    }
  } // ProjectFileFilter
} // IdeTreeController
