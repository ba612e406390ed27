package speed.jg.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import speed.jg.GUIObject;
import speed.jg.gen.BuilderContext;
import speed.jg.ide.edit.PropertyEditor;
import speed.util.ServiceException;
import speed.util.XMLDocument;
import speed.util.XMLElement;

/**
 * One tab of the IDE's editors area: it edits one component or
 * project with the property editors its class gets (see
 * IdeComponentEditor.xml), on a working copy of its element.
 */
public class IdeComponentEditor implements ActionListener {
  String     editorName;          // the edited element's class
  IdeContext context;
  XMLElement originalData;        // the live element in the tree
  XMLElement workingData;         // the copy the property editors work on
  XMLElement project;
  GUIObject  gui;
  JPanel     ideComponentEditor;
  JPanel     editorsPanel;
  JButton    editSaveBtn;
  JButton    editCheckBtn;
  JButton    editCloseBtn;
  Vector     propertyEditors;
  Hashtable  editorGUIs;          // editor name -> its GUIObject
  XMLElement currentConfig;       // the config of the editor being initialized
  StringBuffer warnings = new StringBuffer();
  boolean    initialized;
  boolean    changed;

  /**
   * c'tor: builds the property editors of the element's class
   *
   * @param context the IDE
   * @param element the component's or project's live XMLElement
   * @param project the element's project
   * @exception Exception if an editor cannot be built
   */
  IdeComponentEditor(IdeContext context, XMLElement element, XMLElement project) throws Exception {
    // Only the working copy is edited. The tree element changes only on save.
    this.context = context;
    this.project = project;
    originalData = element;
    editorName = element.getAttribute("Class");
    // Elements without a Class attribute, such as projects, are keyed by their element name.
    // getEditorNames uses the same key.
    if(editorName == null) editorName = element.getName();
    workingData = element.cloned();
    // Every editor can rely on a Properties element. It sits at index 0, the same place saving
    // puts it.
    if(workingData.getElement("Properties") == null)
      workingData.addElement(0, new XMLElement("Properties"));

    gui = new BuilderContext().createGUI(context.getTopLevelGPRComponent("ideComponentEditor"));
    ideComponentEditor = (JPanel) gui.getComponent("ideComponentEditor");
    editorsPanel = (JPanel) gui.getComponent("editorsPanel");
    editSaveBtn = (JButton) gui.getComponent("editSaveBtn");
    editSaveBtn.addActionListener(this);
    editCheckBtn = (JButton) gui.getComponent("editCheckBtn");
    editCheckBtn.addActionListener(this);
    editCloseBtn = (JButton) gui.getComponent("editCloseBtn");
    editCloseBtn.addActionListener(this);

    String configResource = GUIObject.getFileResource("/speed/jg/ide/IdeComponentEditor.xml");
    XMLElement config = XMLDocument.fromString(configResource).getContent();
    XMLElement editorConfigs = config.getElement("Editors", true);
    Vector names = getEditorNames(config);
    propertyEditors = new Vector();
    editorGUIs = new Hashtable();
    for(int i = 0; i < names.size(); ++i) {
      String name = (String) names.get(i);
      // This must be set before initialize, because getPropertyActivationDefaults reads it during
      // initialization.
      currentConfig = editorConfigs.getElement(name, true);
      // Each name must be a PropertyEditor class in speed.jg.ide.edit with a no-argument
      // constructor. Otherwise the exception aborts the whole editor.
      PropertyEditor editor =
        (PropertyEditor) Class.forName("speed.jg.ide.edit." + name).newInstance();
      GUIObject editorGUI = new BuilderContext().createGUI(context.getTopLevelGPRComponent(name));
      editor.initialize(this, currentConfig, workingData, editorGUI);
      propertyEditors.addElement(editor);
      editorGUIs.put(name, editorGUI);
      editorsPanel.add(editorGUI.getComponent(name));
    }
    // Cleared here, so defaults requested after construction come back as an empty Properties.
    currentConfig = null;
    // postInitialize runs only once every editor has been initialized and added to the panel.
    for(int i = 0; i < propertyEditors.size(); ++i)
      ((PropertyEditor) propertyEditors.get(i)).postInitialize();
    // Set last, so propertyDataChanged calls during construction do not mark the tab as changed.
    initialized = true;
  } // IdeComponentEditor

  /**
   * The names of the editors for the element's class, then those its parent's
   * class and its parent's layout manager call for
   */
  Vector getEditorNames(XMLElement config) throws ServiceException {
    String key = originalData.getAttribute("Class");
    if(key == null) key = originalData.getName();
    StringBuffer names = new StringBuffer(
      config.getElement("Classes", true).getElement(key, true).getAttribute("Editors", true));
    XMLElement parents = config.getElement("Parents");
    String parentClassName = getParentClassName();
    if(parents != null && parentClassName != null) {
      XMLElement byParent = parents.getElement(parentClassName);
      // The parent's editors are skipped when the class's own list names any editor in Except.
      // E.g. own "A B" with Except "B C" skips them.
      if(byParent != null && !namesAny(names.toString(), byParent.getAttribute("Except")))
        names.append(" ").append(byParent.getAttribute("Editors", true));
      // This is not null here, because parentClassName is not null. For a JScrollPane parent the
      // Layout is removed, so no layout editors are added.
      XMLElement layout = getParentProperties().getElement("Layout");
      if(layout != null && layout.getAttribute("Manager") != null) {
        XMLElement byLayout = parents.getElement(layout.getAttribute("Manager"));
        if(byLayout != null) names.append(" ").append(byLayout.getAttribute("Editors", true));
      }
    }
    Vector v = new Vector();
    StringTokenizer st = new StringTokenizer(names.toString());
    while(st.hasMoreTokens()) v.addElement(st.nextToken());
    return v;
  } // getEditorNames

  /**
   * True if the blank-separated list of editors names one of the blank-separated others
   */
  boolean namesAny(String list, String others) {
    if(others == null) return false;
    StringTokenizer st = new StringTokenizer(others);
    while(st.hasMoreTokens())
      if((" " + list + " ").indexOf(" " + st.nextToken() + " ") >= 0) return true;
    return false;
  } // namesAny

  // ACTION PERFORMED

  public void actionPerformed(ActionEvent e) {
    try {
      Object component = e.getSource();
      if(component.equals(editSaveBtn)) handleEditSaveBtnActionPerformedEvent(e);
      else if(component.equals(editCheckBtn)) handleEditCheckBtnActionPerformedEvent(e);
      else if(component.equals(editCloseBtn)) handleEditCloseBtnActionPerformedEvent(e);
    } catch(Exception ex) {
      context.outputException(ex, "IdeComponentEditor", "actionPerformed");
    }
  } // actionPerformed

  /**
   * Runs setPropertyData, then checkPropertyData of all editors on the working copy
   */
  void setAndCheckPropertyData() throws Exception {
    // Reset on every run. Editors fill it through appendWarning while checking.
    warnings = new StringBuffer();
    // Every editor writes its data before any editor checks, so the checks see the complete
    // working copy.
    for(int i = 0; i < propertyEditors.size(); ++i)
      ((PropertyEditor) propertyEditors.get(i)).setPropertyData();
    for(int i = 0; i < propertyEditors.size(); ++i)
      ((PropertyEditor) propertyEditors.get(i)).checkPropertyData();
    if(warnings.length() > 0) context.outputTo(2, warnings.toString(), false, true);
  } // setAndCheckPropertyData

  /**
   * Saves the edited values into the tree's element, keeping the old one for undo
   *
   * @param e the event (may be null)
   * @exception Exception if an editor refuses a value
   */
  void handleEditSaveBtnActionPerformedEvent(ActionEvent e) throws Exception {
    // An editor's exception stops the save before the undo entry is pushed and before the tree is
    // touched.
    setAndCheckPropertyData();
    context.treeController.pushUndo(originalData);
    originalData.setData(workingData.getData());
    // A copy is taken, so further edits in the working copy do not reach the tree. The other
    // children of the original element, such as child components, are kept.
    XMLElement properties = workingData.getElement("Properties").cloned();
    XMLElement oldProperties = originalData.getElement("Properties");
    if(oldProperties == null) originalData.addElement(0, properties);
    else originalData.replaceElement(oldProperties, properties);
    // The " *" set by propertyDataChanged is dropped from the title again.
    changed = false;
    int index = context.editorsTabbedPane.indexOfComponent(ideComponentEditor);
    if(index >= 0) context.editorsTabbedPane.setTitleAt(index, originalData.getAttribute("Name"));
    context.treeController.elementChanged(originalData);
  } // handleEditSaveBtnActionPerformedEvent

  void handleEditCheckBtnActionPerformedEvent(ActionEvent e) throws Exception {
    setAndCheckPropertyData();
    // The check runs on the working copy in place of the original, and nothing is written to the
    // tree.
    context.componentBuilder.checkComponent(workingData, originalData.getParent());
  }

  void handleEditCloseBtnActionPerformedEvent(ActionEvent e) throws Exception {
    context.closeEditor(this);
  }

  void setSelectedEditor() {
    context.editorsTabbedPane.setSelectedComponent(ideComponentEditor);
  }

  XMLElement getOriginalData() {
    return originalData;
  }

  // SERVICES OF THE PROPERTY EDITORS

  public void propertyDataChanged() {
    // Only the first change after construction or after a save updates the title.
    if(!initialized || changed) return;
    changed = true;
    int index = context.editorsTabbedPane.indexOfComponent(ideComponentEditor);
    if(index >= 0) context.editorsTabbedPane.setTitleAt(index, originalData.getAttribute("Name") + " *");
  } // propertyDataChanged

  public void protocolException(Exception e, String className, String methodName) {
    context.outputException(e, className, methodName);
  }

  public Exception ideEditException(String editorName, String methodName, String message) {
    return ServiceException.newIOException("IdeComponentEditor(" + editorName + ")", methodName, message);
  }

  public void appendWarning(String w) {
    warnings.append(w).append("\n");
  }

  /**
   * The class of the parent component, null if the parent is no component
   */
  public String getParentClassName() {
    XMLElement parent = originalData.getParent();
    // Only a parent element named "Component" counts. A project or a root element gives null.
    if(parent == null || !parent.getName().equals("Component")) return null;
    return parent.getAttribute("Class");
  } // getParentClassName

  /**
   * The parent component's Properties (a JScrollPane's without its Layout),
   * null if the parent is no component
   */
  public XMLElement getParentProperties() {
    String parentClassName = getParentClassName();
    if(parentClassName == null) return null;
    XMLElement properties = originalData.getParent().getElement("Properties");
    try {
      // An empty Properties is returned instead of null when the parent has none.
      if(properties == null) return new XMLElement("Properties");
      if(parentClassName.equals("JScrollPane")) {
        // Removing Layout from a copy leaves the tree's element unchanged.
        properties = properties.cloned();
        properties.removeElement("Layout");
      }
    } catch(ServiceException ex) {
      protocolException(ex, "IdeComponentEditor", "getParentProperties");
    }
    return properties;
  } // getParentProperties

  /**
   * A fresh copy of the activation defaults of the editor being initialized
   */
  public XMLElement getPropertyActivationDefaults() throws Exception {
    XMLElement defaults = null;
    if(currentConfig != null) defaults = currentConfig.getElement("Properties");
    if(defaults == null) return new XMLElement("Properties");
    // Returns a copy, so an editor that changes its defaults leaves the config untouched.
    return defaults.cloned();
  } // getPropertyActivationDefaults

  /**
   * The names of the button groups used in the edited component's GUI
   */
  public Vector getButtonGroups() {
    XMLElement top = originalData;
    while(top.getParent() != null && top.getParent().getName().equals("Component")) top = top.getParent();
    Vector groups = new Vector();
    collectButtonGroups(top, groups);
    return groups;
  } // getButtonGroups

  void collectButtonGroups(XMLElement component, Vector groups) {
    XMLElement properties = component.getElement("Properties");
    if(properties != null) {
      String group = properties.getAttribute("Group");
      // Each name appears once, in the order the depth-first walk first finds it.
      if(group != null && !groups.contains(group)) groups.addElement(group);
    }
    Vector children = component.getElements("Component");
    for(int i = 0; i < children.size(); ++i) collectButtonGroups((XMLElement) children.get(i), groups);
  } // collectButtonGroups

  /**
   * Lets the user choose a directory
   *
   * @param currentPath the directory to start in
   * @return the chosen directory, or currentPath if none was chosen
   */
  public String getExistingPath(String currentPath) throws Exception {
    JFileChooser chooser = new JFileChooser(currentPath);
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    if(chooser.showOpenDialog(context.ideFrame) == JFileChooser.APPROVE_OPTION)
      return chooser.getSelectedFile().getPath();
    return currentPath;
  } // getExistingPath
} // IdeComponentEditor
