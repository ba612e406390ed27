/*
 * Asks the user which pending changes to save when the IDE or a project is being closed, then
 * carries out that choice. exitIDE first calls changesPending, which fetches a map from project
 * elements to editors with unsaved work. Only if that map is non-null is the dialog GUI built,
 * wired up by initialize and shown. createTableData turns the map into one checkbox row per
 * editor, followed by one "XMLData" row for that editor's project, and workRelated keeps the
 * object behind each row at the same index. tableChanged keeps editor and project checkboxes
 * consistent, and the OK handler walks the rows to save or close before setting exitOK, which
 * exitIDE returns.
 */
package speed.jg.ide;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import speed.jg.GUIObject;
import speed.jg.gen.BuilderContext;
import speed.util.ServiceException;
import speed.util.XMLElement;

/**
* Holds the handler-class for the 'IdeExitDialog' GUIObject and
* some helper-methods to perform the actual work.
 */
public class IdeExitDialog extends WindowAdapter 
                           implements ActionListener,
                                      WindowListener,
                                      TableModelListener {
  GUIObject gui;
  /**
   * True when nothing was pending or when OK finished every row; false after cancel, window close
   * or any failed action.
   */
  boolean   exitOK;
  IdeContext context;
  /**
   * Set on each exitIDE call. When true, the OK handler closes every listed project and passes its
   * checkbox as the save flag; when false, it only saves checked projects.
   */
  boolean   exitProject;
  Object[]   workRelated;     // IdeComponentEditor's and XMLElement's
  /**
   * Each row is {checked Boolean, name, type}. The type "XMLData" marks a project row; any other
   * value is an editor's name.
   */
  Object[][] tableData;
  ListenerTableModel listenerTableModel;
  Hashtable  pendingChanges;  // Project-XMLElement -> Vector of IdeComponentEditor's
  JButton  cancelButton;
  JButton  deSelectButton;
  JButton  okButton;
  JButton  selectButton;
  JDialog  ideExitDialog;
  JTable   ideExitTable;
  
  /**
   * Requires changesPending to have run first, because createTableData reads pendingChanges.
   */
  void initialize(GUIObject gui) {
    this.gui = gui;
    cancelButton = (JButton) gui.getComponent("cancelButton");
    cancelButton.addActionListener(this);
    deSelectButton = (JButton) gui.getComponent("deSelectButton");
    deSelectButton.addActionListener(this);
    ideExitDialog = (JDialog) gui.getComponent("ideExitDialog");
    ideExitDialog.addWindowListener(this);
    okButton = (JButton) gui.getComponent("okButton");
    okButton.addActionListener(this);
    selectButton = (JButton) gui.getComponent("selectButton");
    selectButton.addActionListener(this);
    ideExitTable = (JTable) gui.getComponent("ideExitTable");
    createTableData();
  }

  public void actionPerformed(ActionEvent e) {
    try {
      Object component = e.getSource();
      if(component.equals(cancelButton)) {
        handleCancelButtonActionPerformedEvent(e);
      } else if(component.equals(deSelectButton)) {
        handleDeSelectButtonActionPerformedEvent(e);
      } else if(component.equals(okButton)) {
        handleOkButtonActionPerformedEvent(e);
      } else if(component.equals(selectButton)) {
        handleSelectButtonActionPerformedEvent(e);
      }
      // Reaching this return means the handler finished without throwing; the code below runs only
      // after an error.
      return;              // done for mostly all actionPerformed-calls
    } catch(ServiceException ex) {
      // A ServiceException is reported as is; any other exception is first wrapped together with
      // its stack trace before going to context.outputTo.
      context.outputTo(1, ex.toString(), false, true);
    } catch(Exception ex) {
      context.outputTo(1,
                       ServiceException.newRuntimeException(
                                          "IdeExitDialog", 
                                          "actionPerformed", 
                                          "unexpected error")
                                       .addStackTrace(ex).toString(),
                       false, true);
    }
    // After any failure the dialog beeps and closes as a cancel, so exitOK stays false and the
    // exit does not proceed.
    Toolkit.getDefaultToolkit().beep();
    windowClosing(null);
  } // actionPerformed

  /**
   * Reporting Boolean for column 0 makes JTable draw and edit that column as checkboxes. Only that
   * column is editable, so names and types stay fixed.
   */
  class ListenerTableModel extends DefaultTableModel {
    public ListenerTableModel(Object[][] tableData, Object[] columnNames) {
      super(tableData, columnNames);
    }

    public Class getColumnClass(int col) {
      if(col == 0) return Boolean.class;
      return String.class;
    } // getColumnClass

    public boolean isCellEditable(int row, int col) {
      if(col != 0) return false;
      return true;
    } // isCellEditable
  } // ListenerTableModel

  /**
   * Registered only for String columns, so it colours the name and type cells while the checkbox
   * column keeps JTable's default Boolean renderer.
   */
  class ListenerTableCellRenderer extends DefaultTableCellRenderer {
    public ListenerTableCellRenderer() {
      // empty
    } // ListenerTableCellRenderer

    public Component getTableCellRendererComponent(JTable table, Object val,
                                                   boolean isSel, boolean hasFocus,
                                                   int row, int col) {
      // The renderer component is reused for every cell, so the background is reset on each call
      // before one is chosen. Unchecked rows are red and checked rows green, with project rows in
      // the stronger shade.
      setBackground(new Color(255, 255, 255));
      if(listenerTableModel.getValueAt(row, 0).equals(new Boolean(false))) {
        if(isXMLDataRow(row)) setBackground(new Color(255, 128, 128));
         else                 setBackground(new Color(255, 224, 224));
      } else {
        if(isXMLDataRow(row)) setBackground(new Color(128, 255, 128));
         else                 setBackground(new Color(224, 255, 224));
      }
      return super.getTableCellRendererComponent(table, val, isSel, hasFocus,
                                                 row, col);
    } // getTableCellRendererComponent
  } // ListenerTableCellRenderer

  /**
   * Column 2 holds "XMLData" only for the project rows built in createTableData.
   */
  boolean isXMLDataRow(int row) {
     return(listenerTableModel.getValueAt(row, 2).equals("XMLData"));
  }

  /**
   * The changes that tableChanged makes fire further TableModelEvents. These flags make those
   * nested events skip the propagation that started them, which prevents editor and project rows
   * from updating each other in a loop.
   */
  private boolean isAutoEditorSelectionMode = false;
  private boolean isAutoXMLDataSelectionMode = false;

  /**
   * A project row's checkbox is copied to all its editors. An editor row's checkbox checks its
   * project when set, and clears it only when every editor of that project is unchecked. Example:
   * project A has editors at rows 0 and 1 and its project row at 2. Unchecking row 0 leaves row 2
   * checked because row 1 is still checked; unchecking row 1 as well clears row 2.
   */
  public void tableChanged(TableModelEvent e) {
    int row = e.getFirstRow();
    if(row < 0) return;     // not an "Update"
    if(isXMLDataRow(row)) {
      if(! isAutoXMLDataSelectionMode) {
        isAutoEditorSelectionMode = true;
        setEditorChecksTo(row, listenerTableModel.getValueAt(row, 0));
        isAutoEditorSelectionMode = false;
      }
    } else {
      if(! isAutoEditorSelectionMode) {
        boolean selected = listenerTableModel.getValueAt(row, 0).equals(Boolean.TRUE);
        int dataRow = findXMLDataRowFor(row);
        if(dataRow >= 0) {
          isAutoXMLDataSelectionMode = true;
          if(selected) {
            listenerTableModel.setValueAt(Boolean.TRUE, dataRow, 0);
          } else if(isAllEditorValueFalseFor(dataRow)) {
            listenerTableModel.setValueAt(Boolean.FALSE, dataRow, 0);
          }
          isAutoXMLDataSelectionMode = false;
        }
      }
    }
    ideExitTable.repaint();
  } // tableChanged

  /**
   * Editor rows sit directly above their project row, so walking upward until the previous project
   * row, or the top, visits exactly this project's editors.
   */
  private void setEditorChecksTo(int row, Object value) {
    int r = row - 1;
    while(r >= 0 && ! isXMLDataRow(r)) {
      listenerTableModel.setValueAt(value, r, 0);
      --r;
    }
  }

  /**
   * Scans the same block of editor rows as setEditorChecksTo and stops at the first checked one. A
   * project with no editors yields true.
   */
  private boolean isAllEditorValueFalseFor(int dataRow) {
    boolean allFalse = true;
    int r = dataRow - 1;
    while(r >= 0 && ! isXMLDataRow(r)) {
      if(listenerTableModel.getValueAt(r, 0).equals(Boolean.TRUE)) {
        allFalse = false;
        break;
      }
      --r;
    }
    return allFalse;
  }

  /**
   * By construction, the first project row below an editor row is the one that owns it; -1 is
   * returned only if no project row follows.
   */
  private int findXMLDataRowFor(int row) {
    for(int r = row + 1; r < tableData.length; ++r) {
      if(isXMLDataRow(r)) return r;
    }
    return -1;
  } // findXMLDataRowFor

  /**
   * Also called with a null event by the cancel button and the error path, so it does not read e.
   */
  public void windowClosing(WindowEvent e) {
    exitOK = false;
    ideExitDialog.dispose();
  } // windowClosing

  void handleCancelButtonActionPerformedEvent(ActionEvent e) throws Exception {
    windowClosing(null);
  } // handleCancelButtonActionPerformedEvent

  void handleDeSelectButtonActionPerformedEvent(ActionEvent e) throws Exception {
    // we loop over the tableData and set "checked" to "false" 
    // for every non-Editor row (TableModelEvents will handle the rest!) 
    for(int i = 0; i < tableData.length; ++i) {
      if(isXMLDataRow(i)) listenerTableModel.setValueAt(Boolean.FALSE, i, 0);
    } // for
  } // handleDeSelectButtonActionPerformedEvent

  /**
   * Rows run top to bottom, so each project's editors are saved before the project itself is saved
   * or closed. If an editor's save throws, that editor is brought forward with setSelectedEditor
   * and the error is rethrown, leaving exitOK false. Rows handled before it are not undone.
   */
  void handleOkButtonActionPerformedEvent(ActionEvent e) throws Exception {
    for(int i = 0; i < tableData.length; ++i) {
      boolean saveIfNecessary = listenerTableModel.getValueAt(i, 0).equals(Boolean.TRUE);
      if(isXMLDataRow(i)) {
        if(exitProject) {
          context.closeProjectImmediately((XMLElement) workRelated[i], 
                                          saveIfNecessary);
        } else if(saveIfNecessary) {
          context.saveProjectImmediately((XMLElement) workRelated[i]);
        }
      } else {
        if(saveIfNecessary) {
          IdeComponentEditor editor = null;
          try {
            editor = (IdeComponentEditor) workRelated[i];
            editor.handleEditSaveBtnActionPerformedEvent(null);
          } catch(Exception ex) {
            if(editor != null) {
              try {
                editor.setSelectedEditor();
              } catch(Exception e2) {
                // nothing to do
              }
            }
            throw ex;
          }
        } // if
      } // else
    } // for
    // Only reached when every row was handled without an exception.
    exitOK = true;
    ideExitDialog.dispose();
  } // handleOkButtonActionPerformedEvent

  void handleSelectButtonActionPerformedEvent(ActionEvent e) throws Exception {
    // we loop over the tableData and set "checked" to "true" 
    // for every non-Editor row (TableModelEvents will handle the rest!) 
    for(int i = 0; i < tableData.length; ++i) {
       if(isXMLDataRow(i)) listenerTableModel.setValueAt(Boolean.TRUE, i, 0);
    } // for
  } // handleSelectButtonActionPerformedEvent

  /**
   * Makes two passes over the same unchanged Hashtable, so both enumerate the keys in the same
   * order. The first pass counts each project's editors plus one; for example, 2 editors + 1 and 0
   * editors + 1 give 4 rows. The second pass fills those rows.
   */
  void createTableData() {
    final String[] titles = { "Select", "Work-Related Object", "Object-Type" };
    Vector editors;
    int rowIndex = 0;
    Enumeration keys = pendingChanges.keys();
    while(keys.hasMoreElements()) {
      XMLElement project = (XMLElement) keys.nextElement();
      editors = (Vector) pendingChanges.get(project);
      rowIndex += editors.size() + 1;
    }
    workRelated = new Object[rowIndex];
    tableData = new Object[rowIndex][3];
    rowIndex = 0;
    keys = pendingChanges.keys();
    while(keys.hasMoreElements()) {
      XMLElement project = (XMLElement) keys.nextElement();
      editors = (Vector) pendingChanges.get(project);
      for(int i = 0; i < editors.size(); ++i) {
        IdeComponentEditor editor = (IdeComponentEditor) editors.get(i);
        workRelated[rowIndex] = editor;
        // Every row starts checked, so pressing OK without changes saves everything listed.
        tableData[rowIndex][0] = new Boolean(true);  // checked
        tableData[rowIndex][1] = editor.getOriginalData().getAttribute("Name");
        tableData[rowIndex][2] = editor.editorName;  // actually type
        ++rowIndex;
      }
      // data pending ...
      workRelated[rowIndex] = project;
      tableData[rowIndex][0] = new Boolean(true);            // checked
      tableData[rowIndex][1] = project.getAttribute("Name");
      tableData[rowIndex][2] = "XMLData";                    // Type is XMLData
      ++rowIndex;
    } // project
    // The listener is attached only after the model already holds the data, so filling the rows
    // triggers no tableChanged calls.
    listenerTableModel = new ListenerTableModel(tableData, titles);
    listenerTableModel.addTableModelListener(this);
    ideExitTable.setCellSelectionEnabled(false);
    ideExitTable.setDefaultRenderer(String.class,
                                    new ListenerTableCellRenderer());
    ideExitTable.setModel(listenerTableModel);
  } // createTableData

  /**
   * Keeps the context for later use and treats a null map as nothing pending. In that case exitOK
   * is preset to true, so exitIDE can return without showing the dialog.
   */
  boolean changesPending(IdeContext context,
                         XMLElement projectElement) {
    this.context = context;
    pendingChanges = context.getPendingChangesObjectsFor(projectElement);
    exitOK = (pendingChanges == null);
    return ! exitOK;
  } // changesPending

  /**
   * Returns exitOK as it stands when show returns: true when nothing was pending or OK completed.
   * A ServiceException passes through unchanged; any other exception is wrapped together with its
   * stack trace.
   */
  public boolean exitIDE(IdeContext context,
                         XMLElement guiElement,
                         XMLElement projectElement,
                         boolean    exitProject) 
                  throws ServiceException {
    try {
      this.exitProject = exitProject;
      if(changesPending(context, projectElement)) {
        gui = (new BuilderContext()).createGUI(guiElement);
        initialize(gui);
        JDialog dialog = (JDialog) gui.getComponent("ideExitDialog");
        dialog.show();
      }
      return exitOK;
    } catch(ServiceException ex) {
      throw ex;
    } catch(Exception ex) {
      throw ServiceException.newRuntimeException("IdeExitDialog", 
                                                 "exitIDE", 
                                                 "unexpected error")
                            .addStackTrace(ex);
    }
  } // exitIDE
} // IdeExitDialog
