/*
 * Builds the context menu for the IDE tree from components looked up by name, showing only the
 * actions whose paired ...Mit item is currently enabled. The constructor binds all fields once
 * from a GUIObject. createPopupMenu then clears the popup and refills it in a fixed group order,
 * so it can run again whenever enabled states change. Each ...Mit item is read only for its
 * enabled flag; the matching ...Pop item is what gets added. Separators are staged lazily, so the
 * built menu never starts or ends with one and never shows two in a row.
 */
package speed.jg.ide;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import speed.jg.GUIObject;

/**
 * Handles the IDETree PopupMenu
 *
 */
class IdeTreePopupHandler {

  /**
   * Popup that createPopupMenu rebuilds; the ...Pop fields and separators are placed into it,
   * while the ...Mit fields only supply enabled state.
   */
  JPopupMenu ideTreePopupMenu;
  JMenuItem closeProjectPop;
  JMenuItem closeProjectMit;
  JMenuItem copyComponentPop;
  JMenuItem copyComponentMit;
  JMenuItem cutComponentPop;
  JMenuItem cutComponentMit;
  JMenuItem editComponentPop;
  JMenuItem editComponentMit;
  JMenuItem editProjectPop;
  JMenuItem editProjectMit;
  JMenuItem moveDownComponentPop;
  JMenuItem moveDownComponentMit;
  JMenuItem moveUpComponentPop;
  JMenuItem moveUpComponentMit;
  JMenuItem newProjectPop;
  JMenuItem newProjectMit;
  JMenuItem openProjectPop;
  JMenuItem openProjectMit;
  JMenuItem pasteComponentPop;
  JMenuItem pasteComponentMit;
  JMenuItem saveProjectPop;
  JMenuItem saveProjectMit;
  JMenuItem editUnDoPop;
  JMenuItem editUnDoMit;
  /**
   * Six separators, one per group boundary in createPopupMenu; at most one of them lands between
   * any two adjacent visible groups.
   */
  JSeparator itmSeparator1;
  JSeparator itmSeparator2;
  JSeparator itmSeparator3;
  JSeparator itmSeparator4;
  JSeparator itmSeparator5;
  JSeparator itmSeparator6;

  /**
   * Fetches each component by its exact field name; a cast throws ClassCastException if a name
   * resolves to a component of another type. Only references are bound here; the popup's contents
   * are set by createPopupMenu.
   */
  IdeTreePopupHandler(GUIObject gui) {
    ideTreePopupMenu = ((JPopupMenu) gui.getComponent("ideTreePopupMenu"));
    closeProjectPop = ((JMenuItem) gui.getComponent("closeProjectPop"));
    closeProjectMit = ((JMenuItem) gui.getComponent("closeProjectMit"));
    copyComponentPop = ((JMenuItem) gui.getComponent("copyComponentPop"));
    copyComponentMit = ((JMenuItem) gui.getComponent("copyComponentMit"));
    cutComponentPop = ((JMenuItem) gui.getComponent("cutComponentPop"));
    cutComponentMit = ((JMenuItem) gui.getComponent("cutComponentMit"));
    editComponentPop = ((JMenuItem) gui.getComponent("editComponentPop"));
    editComponentMit = ((JMenuItem) gui.getComponent("editComponentMit"));
    editProjectPop = ((JMenuItem) gui.getComponent("editProjectPop"));
    editProjectMit = ((JMenuItem) gui.getComponent("editProjectMit"));
    moveDownComponentPop = ((JMenuItem) gui.getComponent("moveDownComponentPop"));
    moveDownComponentMit = ((JMenuItem) gui.getComponent("moveDownComponentMit"));
    moveUpComponentPop = ((JMenuItem) gui.getComponent("moveUpComponentPop"));
    moveUpComponentMit = ((JMenuItem) gui.getComponent("moveUpComponentMit"));
    newProjectPop = ((JMenuItem) gui.getComponent("newProjectPop"));
    newProjectMit = ((JMenuItem) gui.getComponent("newProjectMit"));
    openProjectPop = ((JMenuItem) gui.getComponent("openProjectPop"));
    openProjectMit = ((JMenuItem) gui.getComponent("openProjectMit"));
    pasteComponentPop = ((JMenuItem) gui.getComponent("pasteComponentPop"));
    pasteComponentMit = ((JMenuItem) gui.getComponent("pasteComponentMit"));
    saveProjectPop = ((JMenuItem) gui.getComponent("saveProjectPop"));
    saveProjectMit = ((JMenuItem) gui.getComponent("saveProjectMit"));
    editUnDoPop = ((JMenuItem) gui.getComponent("editUnDoPop"));
    editUnDoMit = ((JMenuItem) gui.getComponent("editUnDoMit"));
    itmSeparator1 = ((JSeparator) gui.getComponent("itmSeparator1"));
    itmSeparator2 = ((JSeparator) gui.getComponent("itmSeparator2"));
    itmSeparator3 = ((JSeparator) gui.getComponent("itmSeparator3"));
    itmSeparator4 = ((JSeparator) gui.getComponent("itmSeparator4"));
    itmSeparator5 = ((JSeparator) gui.getComponent("itmSeparator5"));
    itmSeparator6 = ((JSeparator) gui.getComponent("itmSeparator6"));
  }

  /**
   * create a related popup-menu
   */
  void createPopupMenu() {
    // Clearing first lets the method run repeatedly without duplicating entries, since every item
    // and separator it needs is re-added below.
    ideTreePopupMenu.removeAll();
    // addSeparator turns true once any item is added and is never reset, so every later group
    // boundary stages a separator; sep holds the staged one until an item needs it.
    boolean addSeparator = false;
    JSeparator sep = null;
    // EditComponentMenuItem
    if (editComponentMit.isEnabled()) {
      ideTreePopupMenu.add(editComponentPop);
      addSeparator = true;
    }
    // --------
    if (addSeparator) sep = itmSeparator1;
    // MoveComponentMenuItems
    if (moveUpComponentMit.isEnabled()) {
      // The staged separator goes in only right before an item and is then cleared, so later items
      // in the same group don't get another one.
      if (sep != null) {
        ideTreePopupMenu.add(sep);
        sep = null;
      }
      ideTreePopupMenu.add(moveUpComponentPop);
      addSeparator = true;
    }
    if (moveDownComponentMit.isEnabled()) {
      if (sep != null) {
        ideTreePopupMenu.add(sep);
        sep = null;
      }
      ideTreePopupMenu.add(moveDownComponentPop);
      addSeparator = true;
    }
    // --------
    if (addSeparator) sep = itmSeparator2;
    // CutCompMenuItem
    if (cutComponentMit.isEnabled()) {
      if (sep != null) {
        ideTreePopupMenu.add(sep);
        sep = null;
      }
      ideTreePopupMenu.add(cutComponentPop);
      addSeparator = true;
    }
    // CopyCompMenuItem
    if (copyComponentMit.isEnabled()) {
      if (sep != null) {
        ideTreePopupMenu.add(sep);
        sep = null;
      }
      ideTreePopupMenu.add(copyComponentPop);
      addSeparator = true;
    }
    // PasteCompMenuItem
    if (pasteComponentMit.isEnabled()) {
      if (sep != null) {
        ideTreePopupMenu.add(sep);
        sep = null;
      }
      ideTreePopupMenu.add(pasteComponentPop);
      addSeparator = true;
    }
    // --------  
    if (addSeparator) sep = itmSeparator3;

    // EditUnDoMenuItem
    if (editUnDoMit.isEnabled()) {
      if (sep != null) {
        ideTreePopupMenu.add(sep);
        sep = null;
      }
      ideTreePopupMenu.add(editUnDoPop);
      addSeparator = true;
    }
    // --------  
    if (addSeparator) sep = itmSeparator4;

    // NewProjectMenuItem
    if (newProjectMit.isEnabled()) {
      if (sep != null) {
        ideTreePopupMenu.add(sep);
        sep = null;
      }
      ideTreePopupMenu.add(newProjectPop);
      addSeparator = true;
    }
    // --------  
    if (addSeparator) sep = itmSeparator5;
    // EditProjectMenuItem
    if (editProjectMit.isEnabled()) {
      if (sep != null) {
        ideTreePopupMenu.add(sep);
        sep = null;
      }
      ideTreePopupMenu.add(editProjectPop);
      addSeparator = true;
    }
    // --------  
    if (addSeparator) sep = itmSeparator6;
    // OpenProjectMenuItem
    if (openProjectMit.isEnabled()) {
      if (sep != null) {
        ideTreePopupMenu.add(sep);
        sep = null;
      }
      ideTreePopupMenu.add(openProjectPop);
      addSeparator = true;
    }
    // SaveProjectMenuItem
    if (saveProjectMit.isEnabled()) {
      if (sep != null) {
        ideTreePopupMenu.add(sep);
        sep = null;
      }
      ideTreePopupMenu.add(saveProjectPop);
      addSeparator = true;
    }
    // CloseProjectMenuItem
    if (closeProjectMit.isEnabled()) {
      // Close is last; a separator staged but never used stays out of the menu, so the popup never
      // ends with a separator.
      if (sep != null) {
        ideTreePopupMenu.add(sep);
        sep = null;
      }
      ideTreePopupMenu.add(closeProjectPop);
      addSeparator = true;
    }
  }
}
