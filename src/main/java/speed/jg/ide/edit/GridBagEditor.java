/*
 * Edits the GridBagConstraints child of a component's property tree through check boxes, combo
 * boxes and text fields. initialize fetches the widgets, seeds propertyCache with defaults, fills
 * the widgets from the properties and only then registers listeners. Action and key events are
 * routed to handlers that enable, disable, fill or clear widget groups and call
 * propertyDataChanged. propertyCache keeps field values and check box states while a group is
 * switched off, so switching it back on restores them. setPropertyData rebuilds the
 * GridBagConstraints element from the widgets, and checkPropertyData validates its numbers and
 * warns when it does not match the parent container's layout manager.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import speed.util.XMLElement;

/**
 * Component editor for a GridBagConstraints.
 **/
public class GridBagEditor extends PropertyEditor implements ActionListener {

  /* GUI components accessed globally: */
  JCheckBox cbAnchor;
  /**
   * cbGridBag switches the whole constraints element on or off; cbInsets, cbGridFill and cbAnchor
   * switch only the optional Insets, Fill and Anchor parts. The matching fields and combos are
   * usable only while their check box is selected.
   */
  JCheckBox cbGridBag;
  JCheckBox cbGridFill;
  JCheckBox cbInsets;
  JComboBox coAnchor;
  JComboBox coGridFill;
  JTextField tfGridX;
  JTextField tfGridY;
  JTextField tfHeight;
  JTextField tfIPadX;
  JTextField tfIPadY;
  JTextField tfInsetsBottom;
  JTextField tfInsetsLeft;
  JTextField tfInsetsRight;
  JTextField tfInsetsTop;
  JTextField tfWeightX;
  JTextField tfWeightY;
  JTextField tfWidth;

  /**
   * Each widget is looked up by name in gui and cast, so a name or widget type that differs from
   * the form fails here with an exception. Listeners are registered after setInitialGUIItems
   * because JComboBox.setSelectedItem fires an ActionEvent, which would otherwise call
   * propertyDataChanged while the editor is still being filled.
   */
  @Override
  public void initialize() throws Exception {
    /* Access GUI components: */
    cbAnchor = (JCheckBox)gui.getComponent("cbAnchor");
    cbGridBag = (JCheckBox)gui.getComponent("cbGridBag");
    cbGridFill = (JCheckBox)gui.getComponent("cbGridFill");
    cbInsets = (JCheckBox)gui.getComponent("cbInsets");
    coAnchor = (JComboBox)gui.getComponent("coAnchor");
    coGridFill = (JComboBox)gui.getComponent("coGridFill");
    tfGridX = (JTextField)gui.getComponent("tfGridX");
    tfGridY = (JTextField)gui.getComponent("tfGridY");
    tfHeight = (JTextField)gui.getComponent("tfHeight");
    tfIPadX = (JTextField)gui.getComponent("tfIPadX");
    tfIPadY = (JTextField)gui.getComponent("tfIPadY");
    tfInsetsBottom = (JTextField)gui.getComponent("tfInsetsBottom");
    tfInsetsLeft = (JTextField)gui.getComponent("tfInsetsLeft");
    tfInsetsRight = (JTextField)gui.getComponent("tfInsetsRight");
    tfInsetsTop = (JTextField)gui.getComponent("tfInsetsTop");
    tfWeightX = (JTextField)gui.getComponent("tfWeightX");
    tfWeightY = (JTextField)gui.getComponent("tfWeightY");
    tfWidth = (JTextField)gui.getComponent("tfWidth");
    /* Initialize property cache: */
    propertyCache = new XMLElement("GridBagConstraints").
                    setAttribute("IPadX", "0").
                    setAttribute("IPadY", "0").
                    setAttribute("GridWidth", "1").
                    setAttribute("GridHeight", "1").
                    setIntAttribute("GridX", -1).
                    setIntAttribute("GridY", -1).
                    setAttribute("WeightX", ".0d").
                    setAttribute("WeightY", ".0d").
                    setAttribute("Fill", "None").
                    setAttribute("Anchor", "Center").
                    addElement
                    ( new XMLElement("Insets").
                      setAttribute("Top", "0").
                      setAttribute("Left", "0").
                      setAttribute("Bottom", "0").
                      setAttribute("Right", "0")
                    );
    // These flags sit on the cache element next to the real attributes and record which optional
    // groups are selected. Seeding them true means the first time cbGridBag is checked, Insets,
    // Fill and Anchor all come on with the default values above.
    propertyCache.setBooleanAttribute("cbInsets", true);
    propertyCache.setBooleanAttribute("cbGridFill", true);
    propertyCache.setBooleanAttribute("cbAnchor", true);
    /* Set GUI items: */
    setInitialGUIItems();
    /* Register action and key listeners: */
    cbAnchor.addActionListener(this);
    cbGridBag.addActionListener(this);
    cbGridFill.addActionListener(this);
    cbInsets.addActionListener(this);
    coAnchor.addActionListener(this);
    coGridFill.addActionListener(this);
    tfGridX.addKeyListener(this);
    tfGridY.addKeyListener(this);
    tfHeight.addKeyListener(this);
    tfIPadX.addKeyListener(this);
    tfIPadY.addKeyListener(this);
    tfInsetsBottom.addKeyListener(this);
    tfInsetsLeft.addKeyListener(this);
    tfInsetsRight.addKeyListener(this);
    tfInsetsTop.addKeyListener(this);
    tfWeightX.addKeyListener(this);
    tfWeightY.addKeyListener(this);
    tfWidth.addKeyListener(this);
  }

  /**
   * Removing first leaves at most one GridBagConstraints element, and none at all when cbGridBag
   * is unchecked. Text is stored trimmed but unvalidated; checkPropertyData does the validation.
   */
  @Override
  public void setPropertyData() throws Exception {
    /* Remove GridBagConstraints property: */
    properties.removeElement("GridBagConstraints");
    /* Set new GridBagConstraints property: */
    if(cbGridBag.isSelected()) {
      // Insets, Fill and Anchor are written only when their check box is selected. IPad, grid
      // size, grid position and weights are always written, even when a field is empty.
      XMLElement constraints = new XMLElement("GridBagConstraints");
      /* Insets: */
      if(cbInsets.isSelected()) {
        XMLElement insets = new XMLElement("Insets");
        insets.setAttribute("Top", tfInsetsTop.getText().trim());
        insets.setAttribute("Left", tfInsetsLeft.getText().trim());
        insets.setAttribute("Bottom", tfInsetsBottom.getText().trim());
        insets.setAttribute("Right", tfInsetsRight.getText().trim());
        constraints.addElement(insets);
      }
      /* Fill: */
      if(cbGridFill.isSelected()) {
        // The combo item's string form is stored as is, for example "None" or "Center" as in the
        // cache defaults.
        constraints.setAttribute("Fill",coGridFill.getSelectedItem().toString());
      }
      /* IPads: */
      constraints.setAttribute("IPadX",tfIPadX.getText().trim());
      constraints.setAttribute("IPadY",tfIPadY.getText().trim());
      /* Widths: */
      constraints.setAttribute("GridWidth",tfWidth.getText().trim());
      constraints.setAttribute("GridHeight",tfHeight.getText().trim());
      /* Anchor: */
      if(cbAnchor.isSelected()) {
        constraints.setAttribute("Anchor",coAnchor.getSelectedItem().toString());
      }
      /* Grid: */
      constraints.setAttribute("GridX",tfGridX.getText().trim());
      constraints.setAttribute("GridY",tfGridY.getText().trim());
      /* Weights: */
      constraints.setAttribute("WeightX",tfWeightX.getText().trim());
      constraints.setAttribute("WeightY",tfWeightY.getText().trim());
      properties.addElement( constraints );
    }
  }

  /**
   * Checks run only when a GridBagConstraints element exists. Insets, IPadX, IPadY, GridWidth and
   * GridHeight must be integers and pass checkNegativeInt. GridX and GridY need only be integers,
   * and the weights must parse as doubles. The parent layout is checked afterwards in either case.
   */
  @Override
  public void checkPropertyData() throws Exception {
    String methodName = "checkPropertyData";
    /* Check "GridBagConstraints" property: */
    XMLElement constraints = properties.getElement("GridBagConstraints");
    /* Check numeric values: */
    if(constraints!=null) {
      // propertyName is set before each check so the catch can name the failing property. For
      // example, if IPadY holds "4a", the message reads "Property IPadY is no valid Integer".
      String propertyName = null;
      // The Insets group is checked only when present, since setPropertyData leaves it out while
      // cbInsets is unchecked.
      XMLElement insets = constraints.getElement("Insets");
      if(insets!=null) {
        try {
          propertyName = "Insets.Top";
          getIntString(insets.getAttribute("Top"), true);
          checkNegativeInt(propertyName, insets.getIntAttribute("Top", true));
          propertyName = "Insets.Left";
          getIntString(insets.getAttribute("Left"), true);
          checkNegativeInt(propertyName, insets.getIntAttribute("Left", true));
          propertyName = "Insets.Bottom";
          getIntString(insets.getAttribute("Bottom"), true);
          checkNegativeInt(propertyName, insets.getIntAttribute("Bottom", true));
          propertyName = "Insets.Right";
          getIntString(insets.getAttribute("Right"), true);
          checkNegativeInt(propertyName, insets.getIntAttribute("Right", true));
        }
        catch(NumberFormatException ex) {
          throw ideEditException
          (methodName,
           new StringBuffer("Property ").append(propertyName).
               append(" is no valid Integer").toString()
          );
        }
      }
      try {
        propertyName = "IPadX";
        getIntString(constraints.getAttribute(propertyName), true);
        checkNegativeInt(propertyName, constraints.getIntAttribute(propertyName, true));
        propertyName = "IPadY";
        getIntString(constraints.getAttribute(propertyName), true);
        checkNegativeInt(propertyName, constraints.getIntAttribute(propertyName, true));
        propertyName = "GridWidth";
        getIntString(constraints.getAttribute(propertyName), true);
        checkNegativeInt(propertyName, constraints.getIntAttribute(propertyName, true));
        propertyName = "GridHeight";
        getIntString(constraints.getAttribute(propertyName), true);
        checkNegativeInt(propertyName, constraints.getIntAttribute(propertyName, true));
        // GridX and GridY skip the negativity check, which fits the cache default of -1 for both.
        propertyName = "GridX";
        getIntString(constraints.getAttribute(propertyName), true);
        propertyName = "GridY";
        getIntString(constraints.getAttribute(propertyName), true);
      }
      catch(NumberFormatException ex) {
        throw ideEditException
        (methodName,
         new StringBuffer("Property ").append(propertyName).
             append(" is no valid Integer").toString()
        );
      }
      // Weights get their own try block so that a failure is reported as "no valid Double" rather
      // than Integer.
      try {
        propertyName = "WeightX";
        getDoubleString(constraints.getAttribute(propertyName), true);
        propertyName = "WeightY";
        getDoubleString(constraints.getAttribute(propertyName), true);
      }
      catch(NumberFormatException ex) {
        throw ideEditException
        (methodName,
         new StringBuffer("Property ").append(propertyName).
             append(" is no valid Double").toString()
        );
      }
    }
    /* Check parent container: */
    if(constraints==null) {
      // No constraints: warn only when the parent class name and parent properties are both
      // available and the parent's Layout element names GridBagLayout as Manager.
      String className = getParentClassName();
      if(className!=null) {
        XMLElement parentProps = getParentProperties();
        if(parentProps!=null) {
          StringBuffer sb = new StringBuffer( "Set \"GridBagConstraints\"! ");
          sb.append( "Parent container has \"GridBagLayout\".");
          XMLElement parentLayout = parentProps.getElement("Layout");
          if(parentLayout!=null && parentLayout.getAttribute("Manager",true).
                                                equals("GridBagLayout")) {
            appendWarning(sb.toString());
          }
        }
      }
    } else {
      // Constraints present: warn when the parent has no Layout element or its Manager is anything
      // other than GridBagLayout.
      String className = getParentClassName();
      if(className!=null) {
        XMLElement parentProps = getParentProperties();
        if(parentProps!=null) {
          StringBuffer sb = new StringBuffer( "Disable \"GridBagConstraints\"! ");
          sb.append( "Parent container has no \"GridBagLayout\".");
          XMLElement parentLayout = parentProps.getElement("Layout");
          if(parentLayout==null || !parentLayout.getAttribute("Manager",true).
                                                 equals("GridBagLayout")) {
            appendWarning(sb.toString());
          }
        }
      }
    }
  }

  /* Private helpers: */

  /**
   * Set initial GUI items from the properties.
   **/
  private void setInitialGUIItems() throws Exception {
    /* Set GUI items: */
    XMLElement insets=null, gridProperties = properties.getElement("GridBagConstraints");
    /* Gridbag: */
    if(gridProperties==null) {
      // Everything except cbGridBag is disabled, and cbGridBag stays unselected but enabled so the
      // user can switch the constraints on; its handler then fills the fields from propertyCache.
      cbInsets.setEnabled(false);
      tfInsetsTop.setEnabled(false);
      tfInsetsLeft.setEnabled(false);
      tfInsetsBottom.setEnabled(false);
      tfInsetsRight.setEnabled(false);
      cbGridFill.setEnabled(false);
      coGridFill.setEnabled(false);
      tfIPadX.setEnabled(false);
      tfIPadY.setEnabled(false);
      tfWidth.setEnabled(false);
      tfHeight.setEnabled(false);
      cbAnchor.setEnabled(false);
      coAnchor.setEnabled(false);
      tfGridX.setEnabled(false);
      tfGridY.setEnabled(false);
      tfWeightX.setEnabled(false);
      tfWeightY.setEnabled(false);
    } else {
      cbGridBag.setSelected(true);
      /* Insets: */
      insets = gridProperties.getElement("Insets");
      // Missing Insets disables only the four fields; cbInsets stays enabled and unselected so the
      // group can be switched on, which loads the cache's Insets values.
      if(insets==null) {
        tfInsetsTop.setEnabled(false);
        tfInsetsLeft.setEnabled(false);
        tfInsetsBottom.setEnabled(false);
        tfInsetsRight.setEnabled(false);
      } else {
        cbInsets.setSelected(true);
        tfInsetsTop.setText(insets.getAttribute("Top",true));
        tfInsetsLeft.setText(insets.getAttribute("Left",true));
        tfInsetsBottom.setText(insets.getAttribute("Bottom",true));
        tfInsetsRight.setText(insets.getAttribute("Right",true));
      }
      /* Fill: */
      String att = gridProperties.getAttribute("Fill");
      // A missing Fill attribute disables only the combo, leaving cbGridFill enabled and
      // unselected; Anchor below follows the same rule.
      if(att==null) coGridFill.setEnabled(false);
      else {
        cbGridFill.setSelected(true);
        coGridFill.setSelectedItem(att);
      }
      /* IPads: */
      tfIPadX.setText(gridProperties.getAttribute("IPadX"));
      tfIPadY.setText(gridProperties.getAttribute("IPadY"));
      /* Widths: */
      tfWidth.setText(gridProperties.getAttribute("GridWidth"));
      tfHeight.setText(gridProperties.getAttribute("GridHeight"));
      /* Anchor: */
      att = gridProperties.getAttribute("Anchor");
      if(att==null) coAnchor.setEnabled(false);
      else {
        cbAnchor.setSelected(true);
        coAnchor.setSelectedItem(att);
      }
      /* Grid: */
      tfGridX.setText(gridProperties.getAttribute("GridX"));
      tfGridY.setText(gridProperties.getAttribute("GridY"));
      /* Weights: */
      tfWeightX.setText(getDoubleString(gridProperties.getAttribute("WeightX")
                                        ,false
                       ));
      // Both weights pass through getDoubleString with false before display, and
      // handleCbGridBagActionPerformedEvent formats the cached weights the same way.
      tfWeightY.setText(getDoubleString(gridProperties.getAttribute("WeightY")
                                        ,false
                       ));
    }
  }

  /* ActionListener implementation: */

  public void actionPerformed(ActionEvent e) {
    // The source is compared against each widget in turn and sources that match none are ignored.
    // Any exception is passed to protocolException instead of leaving the Swing listener.
    try {
      Object component = e.getSource();
      if(component.equals(cbAnchor)) handleCbAnchorActionPerformedEvent(e);
      else if(component.equals(cbGridBag)) handleCbGridBagActionPerformedEvent(e);
      else if(component.equals(cbGridFill)) handleCbGridFillActionPerformedEvent(e);
      else if(component.equals(cbInsets)) handleCbInsetsActionPerformedEvent(e);
      else if(component.equals(coAnchor)) handleCoAnchorActionPerformedEvent(e);
      else if(component.equals(coGridFill)) handleCoGridFillActionPerformedEvent(e);
    } catch(Exception ex) {
      protocolException(ex, "GridBagEditor","actionPerformed");
    }
  }

  /* KeyListener overridings: */

  public void keyTyped(KeyEvent e) {
    // Fields that checkPropertyData requires to be non-negative go to handleAbsIntKeyTypedEvent,
    // GridX and GridY (which may be negative) go to handleIntKeyTypedEvent, and the weights go to
    // handleFloatKeyTypedEvent.
    try {
      Object component = e.getSource();
      if(component.equals(tfInsetsBottom)) handleAbsIntKeyTypedEvent(e);
      else if(component.equals(tfInsetsLeft)) handleAbsIntKeyTypedEvent(e);
      else if(component.equals(tfInsetsRight)) handleAbsIntKeyTypedEvent(e);
      else if(component.equals(tfInsetsTop)) handleAbsIntKeyTypedEvent(e);
      else if(component.equals(tfIPadX)) handleAbsIntKeyTypedEvent(e);
      else if(component.equals(tfIPadY)) handleAbsIntKeyTypedEvent(e);
      else if(component.equals(tfHeight)) handleAbsIntKeyTypedEvent(e);
      else if(component.equals(tfWidth)) handleAbsIntKeyTypedEvent(e);
      else if(component.equals(tfGridX)) handleIntKeyTypedEvent(e);
      else if(component.equals(tfGridY)) handleIntKeyTypedEvent(e);
      else if(component.equals(tfWeightX)) handleFloatKeyTypedEvent(e);
      else if(component.equals(tfWeightY)) handleFloatKeyTypedEvent(e);
    } catch(Exception ex) {
      protocolException(ex, "GridBagEditor","keyTyped");
    }
  }

  /* Event handler: */

  void handleCbAnchorActionPerformedEvent(ActionEvent e) throws Exception {
    // The event argument is not read, which lets handleCbGridBagActionPerformedEvent call this
    // with null to sync the combo after changing the check box itself.
    coAnchor.setEnabled(cbAnchor.isSelected());
    propertyDataChanged();
  }

  /**
   * Switching on restores the previous state from propertyCache, and switching off saves the
   * current state there before clearing and disabling. This makes an off-and-on round trip
   * lossless, and on the first switch-on it yields the defaults from initialize.
   */
  void handleCbGridBagActionPerformedEvent(ActionEvent e) throws Exception {
    if(cbGridBag.isSelected()) {
      /* Enable all items: */
      cbInsets.setEnabled(true);
      cbGridFill.setEnabled(true);
      cbAnchor.setEnabled(true);
      /* Restore check box states from property cache: */
      cbInsets.setSelected(propertyCache.getBooleanAttribute("cbInsets", false));
      if(cbInsets.isSelected()) handleCbInsetsActionPerformedEvent( null );
      cbGridFill.setSelected(propertyCache.getBooleanAttribute("cbGridFill", false));
      if(cbGridFill.isSelected()) handleCbGridFillActionPerformedEvent( null );
      cbAnchor.setSelected(propertyCache.getBooleanAttribute("cbAnchor", false));
      if(cbAnchor.isSelected()) handleCbAnchorActionPerformedEvent( null );
      /* Enabled text fields: */
      tfIPadX.setEnabled(true);
      tfIPadY.setEnabled(true);
      tfWidth.setEnabled(true);
      tfHeight.setEnabled(true);
      tfGridX.setEnabled(true);
      tfGridY.setEnabled(true);
      tfWeightX.setEnabled(true);
      tfWeightY.setEnabled(true);
      /* Set data in text fields: */
      tfIPadX.setText(propertyCache.getAttribute("IPadX"));
      tfIPadY.setText(propertyCache.getAttribute("IPadY"));
      tfWidth.setText(propertyCache.getAttribute("GridWidth"));
      tfHeight.setText(propertyCache.getAttribute("GridHeight"));
      tfGridX.setText(propertyCache.getAttribute("GridX"));
      tfGridY.setText(propertyCache.getAttribute("GridY"));
      tfWeightX.setText(getDoubleString(propertyCache.getAttribute("WeightX")
                                        ,false
                       ));
      tfWeightY.setText(getDoubleString(propertyCache.getAttribute("WeightY")
                                        ,false
                       ));
    } else  {
      /* Disable all items: */
      cbInsets.setEnabled(false);
      cbGridFill.setEnabled(false);
      cbAnchor.setEnabled(false);
      /* Store check box states in property cache: */
      propertyCache.setBooleanAttribute("cbInsets", cbInsets.isSelected());
      propertyCache.setBooleanAttribute("cbGridFill", cbGridFill.isSelected());
      propertyCache.setBooleanAttribute("cbAnchor", cbAnchor.isSelected());
      /* Deselect checked items and synchronize their dependent GUI items;
       * the insets values are stored in the property cache on the way:
       */
      if(cbInsets.isSelected()) {
        cbInsets.setSelected( false );
        handleCbInsetsActionPerformedEvent( null );
      }
      if(cbGridFill.isSelected()) {
        cbGridFill.setSelected( false );
        handleCbGridFillActionPerformedEvent( null );
      }
      if(cbAnchor.isSelected()) {
        cbAnchor.setSelected( false );
        handleCbAnchorActionPerformedEvent( null );
      }
      /* Store text fields data in property cache: */
      propertyCache.setAttribute("IPadX",tfIPadX.getText().trim());
      propertyCache.setAttribute("IPadY",tfIPadY.getText().trim());
      propertyCache.setAttribute("GridWidth",tfWidth.getText().trim());
      propertyCache.setAttribute("GridHeight",tfHeight.getText().trim());
      propertyCache.setAttribute("GridX",tfGridX.getText().trim());
      propertyCache.setAttribute("GridY",tfGridY.getText().trim());
      propertyCache.setAttribute("WeightX",tfWeightX.getText().trim());
      propertyCache.setAttribute("WeightY",tfWeightY.getText().trim());
      /* Clear text fields: */
      tfIPadX.setText(null);
      tfIPadY.setText(null);
      tfWidth.setText(null);
      tfHeight.setText(null);
      tfGridX.setText(null);
      tfGridY.setText(null);
      tfWeightX.setText(null);
      tfWeightY.setText(null);
      /* Disable text fields: */
      tfIPadX.setEnabled(false);
      tfIPadY.setEnabled(false);
      tfWidth.setEnabled(false);
      tfHeight.setEnabled(false);
      tfGridX.setEnabled(false);
      tfGridY.setEnabled(false);
      tfWeightX.setEnabled(false);
      tfWeightY.setEnabled(false);
    }
  }

  void handleCbGridFillActionPerformedEvent(ActionEvent e) throws Exception {
    coGridFill.setEnabled(cbGridFill.isSelected());
    propertyDataChanged();
  }

  /**
   * Checking the box loads the values from the cache's Insets element; unchecking saves the field
   * values into a new Insets element and then clears and disables the fields. For example, typing
   * Top "5", unchecking and rechecking shows 5 again instead of the initial "0".
   */
  void handleCbInsetsActionPerformedEvent(ActionEvent e) throws Exception {
    if(cbInsets.isSelected()) {
      // An Insets child exists here because initialize adds one and the unchecked branch always
      // puts one back.
      XMLElement insets = propertyCache.getElement("Insets",true);
      tfInsetsTop.setEnabled(true);
      tfInsetsLeft.setEnabled(true);
      tfInsetsBottom.setEnabled(true);
      tfInsetsRight.setEnabled(true);
      tfInsetsTop.setText( insets.getAttribute("Top", true));
      tfInsetsLeft.setText( insets.getAttribute("Left", true));
      tfInsetsBottom.setText( insets.getAttribute("Bottom", true));
      tfInsetsRight.setText( insets.getAttribute("Right", true));
    } else {
      XMLElement insets = new XMLElement("Insets");
      insets.setAttribute("Top",tfInsetsTop.getText().trim());
      insets.setAttribute("Left",tfInsetsLeft.getText().trim());
      insets.setAttribute("Bottom",tfInsetsBottom.getText().trim());
      insets.setAttribute("Right",tfInsetsRight.getText().trim());
      tfInsetsTop.setText(null);
      tfInsetsLeft.setText(null);
      tfInsetsBottom.setText(null);
      tfInsetsRight.setText(null);
      tfInsetsTop.setEnabled(false);
      tfInsetsLeft.setEnabled(false);
      tfInsetsBottom.setEnabled(false);
      tfInsetsRight.setEnabled(false);
      // Removing before adding keeps a single Insets child in the cache, so the next lookup
      // returns the values just saved.
      propertyCache.removeElement("Insets");
      propertyCache.addElement(insets);
    }
    propertyDataChanged();
  }

  /**
   * Only a change notice is needed, since setPropertyData reads the selected anchor directly from
   * the combo.
   */
  void handleCoAnchorActionPerformedEvent(ActionEvent e) throws Exception {
    propertyDataChanged();
  }

  /**
   * As with the anchor combo, the fill value is read from coGridFill when setPropertyData runs.
   */
  void handleCoGridFillActionPerformedEvent(ActionEvent e) throws Exception {
    propertyDataChanged();
  }
}
