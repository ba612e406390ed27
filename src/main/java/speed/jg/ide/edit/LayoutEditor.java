/*
 * Edits the nested Layout element of a container's properties: a combo box picks a layout, and
 * text fields hold horizontal and vertical gaps and grid columns and rows. The coLayoutValues
 * table drives everything. It maps each combo item to the Manager attribute, an optional extra
 * attribute such as Axis or Alignment, and which of the four numeric fields apply.
 * layoutProperties is the working Layout element that setComboFromProps reads and
 * setPropsFromCombo writes, while layoutPropertyCache keeps typed numbers across layout switches.
 * setPropertyData rebuilds the Layout element and checkPropertyData validates it.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import speed.util.ServiceException;
import speed.util.XMLElement;

/**
 * Layout Editor Class
 * ===================
 */
public class LayoutEditor extends PropertyEditor
                          implements ActionListener
{
  JCheckBox cbLayout;
  JComboBox coLayout;
  JTextField tfCols;
  JTextField tfHGap;
  JTextField tfRows;
  JTextField tfVGap;
  /**
   * Working Layout element: loaded from properties or defaults, rewritten by setPropsFromCombo on
   * each combo change and replaced in setPropertyData.
   */
  private XMLElement layoutProperties;
  /**
   * Keeps the last values of Hgap, Vgap, Cols and Rows, so a number typed for one layout reappears
   * when a layout using that field is chosen again.
   */
  private XMLElement layoutPropertyCache;
  /**
   * Column indexes into each coLayoutValues row, in the order of the table's header comment.
   */
  private static final int CoLayoutValue = 0;
  private static final int Manager       = 1;
  private static final int PropertyName  = 2;
  private static final int PropertyValue = 3;
  private static final int HGap          = 4;
  private static final int VGap          = 5;
  private static final int Cols          = 6;
  private static final int Rows          = 7;

  /**
   * initialize the editor
   * =====================
   */
  public void initialize() throws Exception
  {
    // get subcomponents by name
    cbLayout = (JCheckBox) gui.getComponent("cbLayout");
    coLayout = (JComboBox) gui.getComponent("coLayout");
    tfCols   = (JTextField) gui.getComponent("tfCols");
    tfHGap   = (JTextField) gui.getComponent("tfHGap");
    tfRows   = (JTextField) gui.getComponent("tfRows");
    tfVGap   = (JTextField) gui.getComponent("tfVGap");

    // try to get LayoutData
    layoutProperties = properties.getElement("Layout");
    // With no Layout element the editor starts from the activation defaults but leaves the
    // checkbox unticked, so nothing is written until the user enables it.
    if (layoutProperties == null) {
      // Layout data is *not* there
      layoutProperties = new XMLElement("Layout");
      initProperties();
      cbLayout.setSelected(false);
    }
    else
    { // Layout data is there...
      cbLayout.setSelected(true);
    }

    // create cache for all values (LayoutProperties)
    createCache();

    // initialize components
    setGUIItems();

    // add the Listeners
    cbLayout.addActionListener(this);
    coLayout.addActionListener(this);
    tfCols.addKeyListener(this);
    tfHGap.addKeyListener(this);
    tfRows.addKeyListener(this);
    tfVGap.addKeyListener(this);
  }

  /**
   * init Layout Properties
   * ======================
   */
  private void initProperties() throws Exception
  {
    // initialize properties
    layoutProperties = getPropertyActivationDefaults().getElement("Layout", true).cloned();

    // prepare JComboBox
    setComboFromProps();
  }

  /**
   * actual property set
   * ===================
   */
  public void setPropertyData() throws Exception
  {
    int       tableIndex;

    // remove Layout Element
    properties.removeElement("Layout");

    // now currently enabled data may be set (add layout element to properties)
    if (cbLayout.isSelected()) {
      // create layout element
      layoutProperties = new XMLElement("Layout");
      // A fresh element drops every attribute of the previous layout; setPropsFromCombo then adds
      // Manager and, where the row has one, Axis or Alignment, returning the row that decides the
      // numeric fields.
      tableIndex = setPropsFromCombo();

      // set correct properties from table
      if (hasProperty(tableIndex, HGap)) {
        // Example: GridLayout has all four flags true, so Hgap, Vgap, Cols and Rows are written;
        // BorderLayout writes only Hgap and Vgap, and Box_Axis_X writes none.
        layoutProperties.setAttribute("Hgap", tfHGap.getText().trim());
      }
      if (hasProperty(tableIndex, VGap)) {
        layoutProperties.setAttribute("Vgap", tfVGap.getText().trim());
      }
      if (hasProperty(tableIndex, Cols)) {
        layoutProperties.setAttribute("Cols", tfCols.getText().trim());
      }
      if (hasProperty(tableIndex, Rows)) {
        layoutProperties.setAttribute("Rows", tfRows.getText().trim());
      }

      // complete setup of layout element (add to properties)
      properties.addElement(layoutProperties);
    }
  }

  /**
   * check the contents of the property data
   * =======================================
   */
  public void checkPropertyData() throws Exception
  {
    // data declarations
    String        methodName;
    String        propertyName;
    String        propertyValue;
    XMLElement    checkProperties;

    // variable initializations
    methodName      = "checkPropertyData";
    propertyName    = null;
    propertyValue   = null;
    checkProperties = properties.getElement("Layout");

    // check data
    if (checkProperties != null)
    {
      try
      {
        // propertyName is updated before each parse so the NumberFormatException handler below can
        // name the attribute that failed.
        propertyName = "Hgap";
        propertyValue = checkProperties.getAttribute(propertyName);
        if (propertyValue != null) {
          getIntString(propertyValue, true);
        }

        propertyName = "Vgap";
        propertyValue   = checkProperties.getAttribute(propertyName);
        if (propertyValue != null) {
          getIntString(propertyValue, true);
        }

        propertyName = "Cols";
        propertyValue   = checkProperties.getAttribute(propertyName);
        if (propertyValue != null) {
          getIntString(propertyValue, true);
        }

        propertyName = "Rows";
        propertyValue = checkProperties.getAttribute(propertyName);
        if (propertyValue != null) {
          getIntString(propertyValue, true);
        }
      }
      catch (NumberFormatException ex)
      {
        throw ideEditException(methodName, new StringBuffer(
          "Property ").append(propertyName).append(" is no valid Integer").toString());
      }
      // propertyValue still holds the Rows value here, so the zero check runs only when Rows was
      // written, as for GridLayout. Example: Rows "0" with Cols "0" throws, while Rows "0" with
      // Cols "3" passes.
      if (propertyValue != null && checkProperties.getIntAttribute("Rows", true) == 0
          && checkProperties.getIntAttribute("Cols", true) == 0) {
        throw ideEditException(methodName, "Properties Rows and Cols must not both be 0");
      }
    }
  }

  /**
   * Every cell is a string: "null" in the Property and Value columns marks a row without an extra
   * attribute, and the last four columns are "true" or "false" flags read by hasProperty. Combo
   * items must match the first column, since getCoTableIndex throws for any other item.
   */
  private final static String[][] coLayoutValues = {
    //   coLayoutValue  || Manager      || Property   || Value   || HGap   || VGap   || Cols   || Rows
    //   -----------------------------------------------------------------------------------------------
    {  "BorderLayout"   , "BorderLayout" , "null"      , "null"     , "true"   , "true"   , "false"  , "false"   },
    {  "Box_Axis_X"     , "BoxLayout"    , "Axis"      , "X_AXIS"   , "false"  , "false"  , "false"  , "false"   },
    {  "Box_Axis_Y"     , "BoxLayout"    , "Axis"      , "Y_AXIS"   , "false"  , "false"  , "false"  , "false"   },
    {  "Box_Line"       , "BoxLayout"    , "Axis"      , "LINE_AXIS", "false"  , "false"  , "false"  , "false"   },
    {  "Box_Page"       , "BoxLayout"    , "Axis"      , "PAGE_AXIS", "false"  , "false"  , "false"  , "false"   },
    {  "FlowLayout"     , "FlowLayout"   , "null"      , "null"     , "true"   , "true"   , "false"  , "false"   },
    {  "Flow_Left"      , "FlowLayout"   , "Alignment" , "Left"     , "true"   , "true"   , "false"  , "false"   },
    {  "Flow_Center"    , "FlowLayout"   , "Alignment" , "Center"   , "true"   , "true"   , "false"  , "false"   },
    {  "Flow_Right"     , "FlowLayout"   , "Alignment" , "Right"    , "true"   , "true"   , "false"  , "false"   },
    {  "GridLayout"     , "GridLayout"   , "null"      , "null"     , "true"   , "true"   , "true"   , "true"    },
    {  "GridBagLayout"  , "GridBagLayout", "null"      , "null"     , "false"  , "false"  , "false"  , "false"   },
    {  "Null"           , "Null"         , "null"      , "null"     , "false"  , "false"  , "false"  , "false"   }
  };

  //============================================================================
  // return the row index from coLayoutValues based on coLayoutValue
  //============================================================================
  private int getCoTableIndex(String coLayoutValue) throws Exception
  {
    // try to find coLayoutValue in coLayoutValues
    for (int i=0; i<coLayoutValues.length; i++) {
      // Matching is case-sensitive and the first equal row wins; an item not in the table ends the
      // loop and throws the runtime exception below.
      if (coLayoutValues[i][CoLayoutValue].equals(coLayoutValue)) {
        return(i);
      }
    }

    // oops not found ??
    throw ServiceException.newRuntimeException("LayoutEditor", "getCoTableRow",
      new StringBuffer("no entry found for \"").append(coLayoutValue).append("\".").toString()).addStackTrace(new Exception());
  }

  //============================================================================
  // return true if table entry with index 'index' has property 'propertyID'
  //============================================================================
  private boolean hasProperty(int index, int propertyID)
  {
    // The Boolean constructor gives true only for text equal to "true" ignoring case, so a flag
    // cell must read "true" to enable its field.
    return(new Boolean(coLayoutValues[index][propertyID]).booleanValue());
  }

  // set coLayout from Properties
  //============================================================================
  private void setComboFromProps()
  {
    // get manager, property and value
    String manager  = layoutProperties.getAttribute("Manager");
    // Axis is tried before Alignment, and with neither present both become the string "null" so
    // they match table rows that carry no extra attribute.
    String attName  = "Axis";
    String attValue = layoutProperties.getAttribute(attName);
    if (attValue == null) {
      attName = "Alignment";
      attValue = layoutProperties.getAttribute(attName);
    }
    if (attValue == null) {
      attName  = "null";
      attValue = "null";
    }

    // scan list
    for (int i = 0; i < coLayoutValues.length; i++) {
      // All three columns compare ignoring case, so Manager FlowLayout with Alignment "left"
      // selects Flow_Left; with no matching row the combo keeps its current item.
      if (coLayoutValues[i][Manager].equalsIgnoreCase(manager)) {
        if (coLayoutValues[i][PropertyName].equalsIgnoreCase(attName)) {
          if (coLayoutValues[i][PropertyValue].equalsIgnoreCase(attValue)) {
            // found it
            coLayout.setSelectedItem(coLayoutValues[i][CoLayoutValue]);
            break;
          }
        }
      }
    }
  }

  // set Properties from coLayout
  //============================================================================
  private int setPropsFromCombo() throws Exception
  {
    int     tableIndex;
    String  propertyName;
    String  propertyValue;

    // get table index
    tableIndex = getCoTableIndex(coLayout.getSelectedItem().toString());

    // set manager
    layoutProperties.setAttribute("Manager", coLayoutValues[tableIndex][Manager]);

    // remove old property name
    for (int i = 0; i < coLayoutValues.length; i++) {
      // Every extra attribute name in the table is removed, so switching from Box_Axis_Y to
      // Flow_Left drops Axis before Alignment is set.
      propertyName = coLayoutValues[i][PropertyName];
      if (propertyName != null && !propertyName.equalsIgnoreCase("null")) {
        layoutProperties.removeAttribute(propertyName);
      }
    }

    // set new property
    propertyName  = coLayoutValues[tableIndex][PropertyName];
    propertyValue = coLayoutValues[tableIndex][PropertyValue];
    // Rows such as BorderLayout carry "null" here and add no extra attribute.
    if (propertyName != null && !propertyName.equalsIgnoreCase("null")) {
      layoutProperties.setAttribute(propertyName, propertyValue);
    }
    return(tableIndex);
  }

  //============================================================================
  // set state of GUI items from properties
  //============================================================================
  private void setGUIItems() throws Exception
  {
    int tableIndex;
    
    // first the coLayout
    boolean enable = cbLayout.isSelected();
    // The combo follows the checkbox; when enabled it is first re-synced from layoutProperties, so
    // callers that change the layout must update layoutProperties beforehand.
    coLayout.setEnabled(enable);

    // set properties, if currently selected
    if (enable) {
      setComboFromProps();
    }

    // get index to coLayout.getSelectedItem().toString() value
    tableIndex = getCoTableIndex(coLayout.getSelectedItem().toString());

    // now the GUI properties
    if (enable && hasProperty(tableIndex, HGap)) {
      tfHGap.setEnabled(true);
      tfHGap.setText(layoutPropertyCache.getAttribute("Hgap"));
    }
    else
    { tfHGap.setEnabled(false);
      tfHGap.setText(null);
    }

    if (enable && hasProperty(tableIndex, VGap)) {
      tfVGap.setEnabled(true);
      tfVGap.setText(layoutPropertyCache.getAttribute("Vgap"));
    }
    else
    { tfVGap.setEnabled(false);
      tfVGap.setText(null);
    }

    if (enable && hasProperty(tableIndex, Cols)) {
      tfCols.setEnabled(true);
      tfCols.setText(layoutPropertyCache.getAttribute("Cols"));
    }
    else
    { tfCols.setEnabled(false);
      tfCols.setText(null);
    }

    if (enable && hasProperty(tableIndex, Rows)) {
      tfRows.setEnabled(true);
      tfRows.setText(layoutPropertyCache.getAttribute("Rows"));
    }
    else
    { tfRows.setEnabled(false);
      tfRows.setText(null);
    }
  }


  //============================================================================
  // create cache from layoutProperties
  //============================================================================
  private void createCache() throws Exception
  {
    // create cache element
    layoutPropertyCache = new XMLElement("LayoutPropertyCache");

    // add values from layoutProperties
    layoutPropertyCache.setIntAttribute("Hgap", layoutProperties.getIntAttribute("Hgap", false));
    layoutPropertyCache.setIntAttribute("Vgap", layoutProperties.getIntAttribute("Vgap", false));
    layoutPropertyCache.setIntAttribute("Cols", layoutProperties.getIntAttribute("Cols", false));
    layoutPropertyCache.setIntAttribute("Rows", layoutProperties.getIntAttribute("Rows", false));
  }

  //============================================================================
  // save current text field values to cache
  //============================================================================
  private void saveToCache() throws Exception
  {
    // Disabled fields are skipped because setGUIItems emptied them, and storing them would lose
    // the cached value. Example: Hgap 5 typed under BorderLayout survives a switch to Box_Axis_X
    // and reappears on GridLayout.
    if (tfHGap.isEnabled()) {
      layoutPropertyCache.setAttribute("Hgap", getIntString(tfHGap, false));
    }
    if (tfVGap.isEnabled()) {
      layoutPropertyCache.setAttribute("Vgap", getIntString(tfVGap, false));
    }
    if (tfCols.isEnabled()) {
      layoutPropertyCache.setAttribute("Cols", getIntString(tfCols, false));
    }
    if (tfRows.isEnabled()) {
      layoutPropertyCache.setAttribute("Rows", getIntString(tfRows, false));
    }
  }

  /**
   * ActionListener implementation
   * handle user selections from checkboxes
   * =====================================
   */
  public void actionPerformed(ActionEvent e) {
    Object  component;

    try {
      component = e.getSource();

      // Ticking or unticking only re-syncs the widgets; layoutProperties still holds the last
      // chosen layout, so the combo returns to it.
      if (component.equals(cbLayout)) {
        setGUIItems();
        propertyDataChanged();
      }
      if (component.equals(coLayout)) {
        // Order matters: typed values are saved before setGUIItems empties fields, and
        // layoutProperties is updated before setGUIItems re-syncs the combo from it, or the combo
        // would snap back to the previous layout.
        saveToCache();
        setPropsFromCombo();
        setGUIItems();
        propertyDataChanged();
      }
    } catch(Exception ex) { protocolException(ex, "LayoutEditor", "actionPerformed"); }
  }

  /**
   * KeyListener implementation
   * handle user input data in JTextFields
   * =====================================
   */
    public void keyTyped(KeyEvent e) {
      Object  component;

      try {
        component = e.getSource();
        // All four numeric fields share handleAbsIntKeyTypedEvent; key events from any other
        // source are ignored.
        if (component.equals(tfCols)  ||
            component.equals(tfHGap)  ||
            component.equals(tfRows)  ||
            component.equals(tfVGap)) {
          handleAbsIntKeyTypedEvent(e);
        }
      } catch(Exception ex) { protocolException(ex, "LayoutEditor", "keyTyped"); }
    }

}
