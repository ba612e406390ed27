/*
 * Edits an empty border given by four inset values, Top, Left, Bottom and Right, typed into text
 * fields. The values are stored as attribute strings in one XMLElement, checked as integers and
 * handed to the dialog's builder context for a preview. While the editor is active, the preview
 * panel gets a blue center on a yellow background so that the insets show as a yellow frame.
 * deactivate restores the panel's background and clears its children.
 */
package speed.jg.ide;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

import speed.util.ServiceException;
import speed.util.XMLElement;

class EmptyBorderEditor extends BorderEditor {
  private XMLElement borderCache;
  JTextField tfEMBBottom;
  JTextField tfEMBLeft;
  JTextField tfEMBRight;
  JTextField tfEMBTop;
  /**
   * Background of the bordered panel, saved by activate and restored by deactivate.
   */
  Color oldColor;

  String getBorderType() {  return "Empty";  }
  
  String getEditorPanelName() {  return "EmptyBorderEditor";  }

  JPanel getEditorPanel() { return (JPanel) gui.getComponent("EmptyBorderEditor"); }

  XMLElement getBorderXML() throws Exception {
	createBorder();
	return borderCache;
  }

  void activate() throws Exception {
    super.activate();
    JPanel borderedPanel = context.getBorderedPanel();
    // Saved before the yellow background is set below.
    oldColor = borderedPanel.getBackground();
    JPanel emptyPanel = new JPanel();
    emptyPanel.setBackground(Color.blue);
    borderedPanel.add(emptyPanel, BorderLayout.CENTER);
    borderedPanel.setBackground(Color.yellow);
	context.setBorder(createBorder());
  }

  void deactivate() {
    JPanel borderedPanel = context.getBorderedPanel();
    borderedPanel.setBackground(oldColor);
    // Removes every child of the bordered panel, including the blue panel added by activate.
    borderedPanel.removeAll();
	super.deactivate();
  }

  Border createBorder() throws Exception {
    borderCache = new XMLElement("Border");
    borderCache.setAttribute("Type", getBorderType());
    borderCache.setAttribute("Top", tfEMBTop.getText());
    borderCache.setAttribute("Left", tfEMBLeft.getText());
    borderCache.setAttribute("Bottom", tfEMBBottom.getText());
    borderCache.setAttribute("Right", tfEMBRight.getText());
    // The check runs after all four attributes are written, so an invalid entry stops the preview
    // with an exception before the builder sees the element.
    checkPropertyData();
    return context.builderContext.getBorder(borderCache);
  }

  /**
   * Each typed key goes through IdeSupport's check, and an exception from it is reported in the
   * dialog's error area.
   */
  public void keyTyped(KeyEvent e) {
    try {
      e.getSource();
      IdeSupport.checkAbsIntKeyEvent(e);
    } catch (Exception ex) {
  	  context.outputTo(IdeBorderDialog.ErrorArea,ex.toString(),false,true);
    }  
  }

  /**
   * Walks the four attributes in order and keeps the current name, so the error message names the
   * attribute that failed. A NumberFormatException from IdeSupport.getIntString becomes a beep
   * followed by an IOException.
   */
  void checkPropertyData() throws Exception {
    String propertyName = null;
    try {
      String[] attNames = { "Top", "Left", "Bottom", "Right" };
      for (int i = 0;i < attNames.length; i++) {
        propertyName = attNames[i];
        IdeSupport.getIntString(borderCache.getAttribute(propertyName),true);
      }  
		return;
	} catch (NumberFormatException ex) {
      Toolkit.getDefaultToolkit().beep();
      throw ServiceException.newIOException("EmptyBorderEditor","checkPropertyData","Property \""+propertyName+"\" is no valid Integer");
    }
  }

  void initialize(IdeBorderDialog context) throws Exception {
	super.initialize(context);
    tfEMBBottom = (JTextField) gui.getComponent("tfEMBBottom");
    tfEMBLeft   = (JTextField) gui.getComponent("tfEMBLeft");
    tfEMBRight  = (JTextField) gui.getComponent("tfEMBRight");
    tfEMBTop    = (JTextField) gui.getComponent("tfEMBTop");
    borderCache = new XMLElement("Border").setAttribute("Type",getBorderType())
                                          .setAttribute("Top","0")
                                          .setAttribute("Left","0")
                                          .setAttribute("Bottom","0")
                                          .setAttribute("Right","0");
    XMLElement oldBorderElement = context.getOldBorderElement();
    String[] attributeNames = { "Top", "Left", "Bottom", "Right" };
    // For example, an old border with Type "Empty" and Top "5" but no Left gives the fields 5, 0,
    // 0, 0, because missing attributes keep the default "0".
    if ((oldBorderElement != null) && (oldBorderElement.getAttribute("Type").equals(getBorderType()))) {
      for (int i = 0;i < attributeNames.length; i++) if (oldBorderElement.getAttribute(attributeNames[i]) != null) borderCache.setAttribute(attributeNames[i], oldBorderElement.getAttribute(attributeNames[i]));
    }
    tfEMBTop.setText(borderCache.getAttribute("Top"));
    tfEMBLeft.setText(borderCache.getAttribute("Left"));
    tfEMBBottom.setText(borderCache.getAttribute("Bottom"));
    tfEMBRight.setText(borderCache.getAttribute("Right"));
    // register the listener for edit fields
    tfEMBBottom.addKeyListener(this);
    tfEMBLeft.addKeyListener(this);
    tfEMBRight.addKeyListener(this);
    tfEMBTop.addKeyListener(this);
  }

}
