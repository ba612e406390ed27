package speed.jg.ide;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import speed.jg.GUIObject;
import speed.jg.gen.BuilderContext;
import speed.util.XMLElement;

/**
 * Dialog for selecting an undo-action
 *
 */
public class IdeUndoDialog implements ActionListener, ListSelectionListener {
  private IdeTreeController treeController;
  private XMLElement undoElement;
  // components
  private JButton cancelButton;
  private JButton selectButton;
  private JList undoList;
  // --
  private GUIObject gui;
  private JDialog dialog;

  /**
   * c'tor
   *
   * @param idec the treecontroller
   * @param buffer the undobuffer
   * @param guiElement the gui template
   * @exception Exception if any error occurs
   */
  public IdeUndoDialog(IdeTreeController idec, Vector buffer, XMLElement guiElement) throws Exception {
    super();
    treeController = idec;
    undoElement = null;
    // create the GUI-Objects
    gui = new BuilderContext().createGUI(guiElement);
    // initialize the GUI-Objects
    initialize(buffer);
    dialog = ((JDialog) gui.getComponent("ideUndoDialog"));
    dialog.show();
  }

  /**
   * get the selected undoelement
   *
   * @return the selected undoelement, or null if none was selected
   */
  protected XMLElement getUndoElement() {
    return undoElement;
  }

  /**
   * actionPerformed
   *
   * @param e
   */
  public void actionPerformed(ActionEvent e) {
    try {
      Object component = e.getSource();
      if (component.equals(cancelButton)) handleCancelButtonActionPerformedEvent(e);
      else if (component.equals(selectButton)) handleSelectButtonActionPerformedEvent(e);
    } catch (Exception ex) {
      ex.printStackTrace(System.err);
    }
  }

  /**
   * valueChanged (for list-selection)
   *
   * @param e
   */
  public void valueChanged(ListSelectionEvent e) {
    try {
      Object component = e.getSource();
      if (component.equals(undoList)) handleUndoListValueChangedEvent(e);
    } catch (Exception ex) {
      ex.printStackTrace(System.err);
    }
  }

  /**
   * Initialize the gui-elements
   *
   * @param undoBuffer
   */
  void initialize(Vector undoBuffer) {

    cancelButton = ((JButton) gui.getComponent("cancelButton"));
    cancelButton.addActionListener(this);

    selectButton = ((JButton) gui.getComponent("selectButton"));
    selectButton.addActionListener(this);
    selectButton.setEnabled(false);

    undoList = ((JList) gui.getComponent("undoList"));
    undoList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    undoList.addListSelectionListener(this);
    undoList.setListData(undoBuffer);
    undoList.setCellRenderer(new UndoCellRenderer());

  }

  /**
   * CellRenderer for the undolist
   *
   */
  private class UndoCellRenderer extends JLabel implements ListCellRenderer {
    /**
     * UndoCellRenderer
     */
    public UndoCellRenderer() {
      // JLabel fields
      setIconTextGap(8);
      setOpaque(true);
    }

    /**
     * getListCellRendererComponent for the undolist
     *
     * @param list
     * @param value
     * @param index
     * @param isSelected
     * @param hasFocus
     * @return this label, prepared for the given undoelement
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus) {
      XMLElement element = (XMLElement) value;
      setText(element.getAttribute("IdeTimeStamp") + " " + element.getAttribute("Name"));
      setIcon(treeController.getImageIconFor(element.getAttribute("Class")));
      // background
      if (isSelected) {
        setBackground(new Color(204, 255, 204));
        setBorder(
          BorderFactory.createCompoundBorder(
            BorderFactory.createLineBorder(Color.ORANGE, 1),
            BorderFactory.createEmptyBorder(2, 2, 2, 2)));
      } else {
        setBackground(new Color(255, 255, 204));
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
      }
      return this;
    }
  }

  /**
   * handleCancelButtonActionPerformedEvent
   *
   * @param e
   * @exception Exception
   */
  void handleCancelButtonActionPerformedEvent(ActionEvent e) throws Exception {
    dialog.dispose();
  }

  /**
   * handleSelectButtonActionPerformedEvent
   *
   * @param e
   * @exception Exception
   */
  void handleSelectButtonActionPerformedEvent(ActionEvent e) throws Exception {
    undoElement = (XMLElement) undoList.getSelectedValue();
    dialog.dispose();
  }

  /**
   * handleUndoList valueChanged (selection) event
   *
   * @param e
   * @exception Exception
   */
  void handleUndoListValueChangedEvent(ListSelectionEvent e) throws Exception {
    if (!e.getValueIsAdjusting()) {
      Object value = undoList.getSelectedValue();
      if (value == null) selectButton.setEnabled(false);
      else selectButton.setEnabled(true);
    }
  }
}
