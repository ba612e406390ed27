/*
 * Lets the user pick a font in a dialog built from a GUI description, returning the font or null.
 * showDialog builds the components, and initialize wires each control to this handler, fills the
 * name list with the system's font families and loads the starting font via setFont. Each change
 * to a checkbox, the combo box or either list rebuilds a font with createNewFont and feeds it back
 * into setFont. setFont updates the preview label and enables OK only when a complete font could
 * be formed. The combo box entry "Platform" makes the name come from the list of installed
 * families instead.
 */
package speed.jg.ide;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import speed.jg.GUIObject;
import speed.jg.gen.BuilderContext;
import speed.util.XMLElement;

/**
* Holds the handler-class for the 'IdeFontDialog' GUIObject and
* some helper-methods to perform the actual work.
 */
public class IdeFontDialog extends WindowAdapter 
                           implements ActionListener, ListSelectionListener {
  private GUIObject gui;
  private JButton  btnCancel;
  private JButton  btnOK;
  private JCheckBox  cbBold;
  private JCheckBox  cbItalic;
  private JComboBox fontComboBox;
  private JDialog  fontDialog;
  private JList  fontNameList;
  private JList  fontSizeList;
  /**
   * Set only by OK; cancel and closing the window clear it to null, so showDialog reports null in
   * both cases.
   */
  private Font     selectedFont;
  private JLabel   checkLabel;

  /**
   * Exceptions are only printed to standard error and the dialog stays open.
   */
  public void actionPerformed(ActionEvent e) {
    try {
      Object component = e.getSource();
      if(component.equals(btnCancel)) {
        handleBtnCancelActionEvent(e);
      } else if(component.equals(btnOK)) {
        handleBtnOKActionEvent(e);
      } else if(component.equals(cbBold)) {
        handleCbBoldActionEvent(e);
      } else if(component.equals(cbItalic)) {
        handleCbItalicActionEvent(e);
      } else if(component.equals(fontComboBox)) {
        handleFontComboBoxActionEvent(e);
      }
    } catch(Exception ex) {
      ex.printStackTrace(System.err);
    }
  } // actionPerformed

  public void valueChanged(ListSelectionEvent e) {
    try {
      Object component = e.getSource();
      if(component.equals(fontNameList)) {
        handleFontNameListListSelectionEvent(e);
      } else if(component.equals(fontSizeList)) {
        handleFontSizeListListSelectionEvent(e);
      }
    } catch(Exception ex) {
      ex.printStackTrace(System.err);
    }
  } // valueChanged

  public void windowClosing(WindowEvent e) {
    selectedFont = null;
    fontDialog.dispose();
  } // windowClosing

  void handleBtnCancelActionEvent(ActionEvent e) throws Exception {
    selectedFont = null;
    fontDialog.dispose();
  } // handleBtnCancelActionEvent

  void handleBtnOKActionEvent(ActionEvent e) throws Exception {
    // Captures the font from the current selections before the dialog is disposed.
    selectedFont = createNewFont();
    fontDialog.dispose();
  } // handleBtnOKActionEvent

  void handleCbBoldActionEvent(ActionEvent e) throws Exception {
    setFont(createNewFont());
  } // handleCbBoldActionEvent

  void handleCbItalicActionEvent(ActionEvent e) throws Exception {
    setFont(createNewFont());
  } // handleCbItalicActionEvent

  void handleFontComboBoxActionEvent(ActionEvent e) throws Exception {
    String fontName = fontComboBox.getSelectedItem().toString();
    fontName.equals("Platform");
    setFont(createNewFont());
  } // handleFontComboBoxActionEvent

  void handleFontNameListListSelectionEvent(ListSelectionEvent e) throws Exception {
    // select the matching entry in the JComboBox, otherwise switch it to "Platform"
    String name = (String) fontNameList.getSelectedValue();
    boolean itemFound = false;
    for(int i = 0, n = fontComboBox.getItemCount(); i < n; ++i) {
      String itemString = fontComboBox.getItemAt(i).toString();
      if(! itemString.equals(name)) continue;
      int oldIndex = fontComboBox.getSelectedIndex();
      if(oldIndex != i) fontComboBox.setSelectedIndex(i);
      itemFound = true;
      break;
    }
    if(! itemFound) {
      String oldValue = fontComboBox.getSelectedItem().toString();
      if(! oldValue.equals("Platform")) {
        fontComboBox.setSelectedItem("Platform");
      }
    }
    // Changing the combo selection above also fires actionPerformed, so one click in the list can
    // rebuild the font more than once.
    setFont(createNewFont());
  } // handleFontNameListListSelectionEvent

  void handleFontSizeListListSelectionEvent(ListSelectionEvent e) throws Exception {
    setFont(createNewFont());
  } // handleFontSizeListListSelectionEvent

  /**
   * Listeners are attached before setFont runs, so the selections it makes already fire the
   * handlers. Passing null leaves OK disabled and the preview hidden.
   */
  private void initialize(Font font) {
    btnCancel = (JButton) gui.getComponent("btnCancel");
    btnCancel.addActionListener(this);
    btnOK = (JButton) gui.getComponent("btnOK");
    btnOK.addActionListener(this);
    cbBold = (JCheckBox) gui.getComponent("cbBold");
    cbBold.addActionListener(this);
    cbItalic = (JCheckBox) gui.getComponent("cbItalic");
    cbItalic.addActionListener(this);
    fontComboBox = (JComboBox) gui.getComponent("fontComboBox");
    fontComboBox.addActionListener(this);
    fontDialog = (JDialog) gui.getComponent("ideFontDialog");
    fontDialog.addWindowListener(this);
    fontNameList = (JList) gui.getComponent("fontNameList");
    fontNameList.addListSelectionListener(this);
    fontSizeList = (JList) gui.getComponent("fontSizeList");
    fontSizeList.addListSelectionListener(this);
    selectedFont = null;
    checkLabel = (JLabel) gui.getComponent("checkLabel");
    checkLabel.setVisible(false);
    String[] familyNames =
      GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
    fontNameList.setListData(familyNames);
    setFont(font);
  } // initialize

  /**
  * The selected Font or 'null' if the dialog was canceled.
  */
  protected Font getSelectedFont() {
    return selectedFont;
  } // getSelectedFont

  /**
   * Pushes a font into the controls. The size is padded to two digits, so a 9-point font looks for
   * the entry "09" while 12 looks for "12". A name found in the combo box selects that entry; any
   * other name selects "Platform" plus that name in the family list.
   */
  protected void setFont(Font font) {
    int i, n;
    if(font == null) {
      checkLabel.setVisible(false);
      btnOK.setEnabled(false);
    } else {
      int sizeI = font.getSize();
      String sizeS = new Integer(sizeI).toString();
      if(sizeS.length() < 2) {
        sizeS = new StringBuffer("0").append(sizeS).toString();
      }
      fontSizeList.setSelectedValue(sizeS, true);
      cbBold.setSelected(font.isBold());
      cbItalic.setSelected(font.isItalic());
      String name = font.getName();
      boolean itemFound = false;
      for(i = 0, n = fontComboBox.getItemCount(); i < n; ++i) {
        String itemString = fontComboBox.getItemAt(i).toString();
        if(itemString.equals(name)) {
          fontComboBox.setSelectedIndex(i);
          itemFound = true;
          break;
        }
      }
      if(! itemFound) {
        fontComboBox.setSelectedItem("Platform");
        fontNameList.setSelectedValue(name, true);
      }
      // The preview label is drawn in the font itself, and OK is enabled only when the font is
      // non-null.
      checkLabel.setVisible(true);
      checkLabel.setFont(font);
      btnOK.setEnabled(true);
    }
  } // setFont

  /*
  * Returns 'null' or the new Font based on the current selections.
  */
  private Font createNewFont() {
    String size = (String) fontSizeList.getSelectedValue();
    if(size == null) return null;
    String standardName = fontComboBox.getSelectedItem().toString();
    // the name list is only consulted if "Platform" is selected in the JComboBox
    String name = standardName.equals("Platform") ? (String) fontNameList.getSelectedValue() : standardName;
    if(name == null) return null;
    int style = Font.PLAIN;
    if(cbBold.isSelected()) style |= Font.BOLD;
    if(cbItalic.isSelected()) style |= Font.ITALIC;
    // Styles combine as bit flags, so bold plus italic gives BOLD|ITALIC. The size string, such as
    // "09", parses to 9.
    return new Font(name, style, (new Integer(size)).intValue());
  } // createNewFont

  /**
   * Returns null when the dialog was cancelled or closed.
   */
  public Font showDialog(Font font, XMLElement guiElement) throws Exception {
    gui = (new BuilderContext()).createGUI(guiElement);
    initialize(font);
    JDialog dialog = (JDialog) gui.getComponent("ideFontDialog");
    dialog.show();
    return getSelectedFont();
  } // showDialog
} // IdeFontDialog
