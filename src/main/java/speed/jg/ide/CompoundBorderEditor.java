/*
 * Edits a compound border made of an outside and an inside border, each chosen through its own
 * BorderSelectionHandler bound to a combo box, a text field and a dialog button. initialize sets
 * default child elements and replaces them with the children of an old compound border when one
 * exists. Only after that does it build the handlers from those elements. Each selection change
 * rebuilds the whole compound element from both handlers and shows the result in the dialog.
 */
package speed.jg.ide;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

import speed.jg.ide.beans.BorderSelectionEvent;
import speed.jg.ide.beans.BorderSelectionHandler;
import speed.jg.ide.beans.BorderSelectionListener;
import speed.util.XMLElement;

class CompoundBorderEditor extends BorderEditor implements BorderSelectionListener {
  BorderSelectionHandler outsideBorderHandler;
  BorderSelectionHandler insideBorderHandler;
  JButton btnInsideBorderDialog;
  JButton btnOutsideBorderDialog;
  JComboBox coInsideBorder;
  JComboBox coOutsideBorder;
  JTextField tfInsideBorder;
  JTextField tfOutsideBorder;
  /**
   * The whole compound element and its two child elements. createBorder rebuilds all three from
   * the handlers.
   */
  XMLElement borderCache;
  XMLElement outsideBorderCache;
  XMLElement insideBorderCache;

  String getBorderType() {  return "Compound";  }
  
  String getEditorPanelName() {  return "CompoundBorderEditor";  }

  JPanel getEditorPanel() {
	return (JPanel) this.gui.getComponent(getEditorPanelName());
  }

  void activate() throws Exception {
    super.activate();
	this.context.setBorder(this.createBorder());
  }

  void deactivate() {
	super.deactivate();
  }

  Border createBorder() throws Exception {
    // The type is written literally here and matches getBorderType.
    borderCache = new XMLElement("Border").setAttribute("Type","Compound");
    // The handler elements are renamed so that the children carry the OutsideBorder and
    // InsideBorder names that the compound element is built from.
    outsideBorderCache = outsideBorderHandler.getBorderElement().setName("OutsideBorder");
    borderCache.addElement(outsideBorderCache);
    insideBorderCache = insideBorderHandler.getBorderElement().setName("InsideBorder");
    borderCache.addElement(insideBorderCache);
    return context.builderContext.getBorder(borderCache);
  }

  XMLElement getBorderXML() throws Exception {
	// createBorder is called only to refresh borderCache, and the Border itself is discarded.
	createBorder();
	return this.borderCache;
  }
    
  public void borderSelectionPerformed(BorderSelectionEvent e) {
	try {
	  this.context.setBorder(this.createBorder());
	} catch (Exception ex) {
	  this.context.outputTo(IdeBorderDialog.ErrorArea,ex.toString(),false,true);
	}
  }
  
  void initialize(IdeBorderDialog context) throws Exception {
    super.initialize(context);
    btnInsideBorderDialog  = (JButton)   gui.getComponent("btnInsideBorderDialog");
    btnOutsideBorderDialog = (JButton)   gui.getComponent("btnOutsideBorderDialog");
    coInsideBorder  = (JComboBox)  gui.getComponent("coInsideBorder");
    coOutsideBorder = (JComboBox)  gui.getComponent("coOutsideBorder");
    tfInsideBorder  = (JTextField) gui.getComponent("tfInsideBorder");
    tfOutsideBorder = (JTextField) gui.getComponent("tfOutsideBorder");
    // The defaults are a raised four-color bevel outside and a lowered etched border inside.
    outsideBorderCache = new XMLElement("OutsideBorder").setAttribute("Type","Bevel")
                                                        .setAttribute("SubType","Raised")
                                                        .setAttribute("HighlightInner","LightGray")
                                                        .setAttribute("HighlightOuter","White")
                                                        .setAttribute("ShadowInner","LightGray")
                                                        .setAttribute("ShadowOuter","Black");
    insideBorderCache  = new XMLElement("InsideBorder").setAttribute("Type","Etched")
                                                       .setAttribute("SubType","Lowered")
                                                       .setAttribute("Highlight","White")
                                                       .setAttribute("Shadow","Blue");
    borderCache = new XMLElement("Border").setAttribute("Type","Compound")
										  .addElement(outsideBorderCache)
										  .addElement(insideBorderCache);
    XMLElement oldBorderElement = context.getOldBorderElement();
    // Only an old border whose type is Compound is reused. It is cloned, and its two children are
    // then looked up by name.
    if ((oldBorderElement != null) && (oldBorderElement.getAttribute("Type").equals(getBorderType()))) {
      borderCache = oldBorderElement.cloned();
      outsideBorderCache = borderCache.getElement("OutsideBorder",true);
      insideBorderCache  = borderCache.getElement("InsideBorder",true);
    }
    // create the border selection handlers
    this.outsideBorderHandler = new BorderSelectionHandler(this.coOutsideBorder,this.tfOutsideBorder,this.btnOutsideBorderDialog,this.outsideBorderCache);
    // The handlers are built from the caches chosen above, so they start with the old border's
    // children when one was reused.
    this.outsideBorderHandler.setEnabled(true);
    this.insideBorderHandler  = new BorderSelectionHandler(this.coInsideBorder,this.tfInsideBorder,this.btnInsideBorderDialog,this.insideBorderCache);
    this.insideBorderHandler.setEnabled(true);
    // register listeners
    this.outsideBorderHandler.addBorderSelectionListener(this);
    this.insideBorderHandler.addBorderSelectionListener(this);
  }
}
