/*
 * Edits a component's layout-info properties: a Constraint chosen from a combo box, plus
 * AlignmentX and AlignmentY typed as numbers, each active only while its checkbox is ticked.
 * initialize looks up the widgets, fills propertyCache from the activation defaults and lets the
 * inherited initCombo and initItem load current values before listeners are added. setPropertyData
 * writes the ticked values back into properties. checkPropertyData validates the alignments and
 * warns when the Constraint setting does not fit whether the parent container uses BorderLayout.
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
 * LayoutInfo Editor Class
 * =======================
 */
public class LayinEditor extends PropertyEditor
                         implements ActionListener
{
  JCheckBox cbAlignX;
  JCheckBox cbAlignY;
  JCheckBox cbConstraint;
  JComboBox coConstraint;
  JTextField tfAlignX;
  JTextField tfAlignY;

  /**
   * initialize the editor
   * =====================
   */
  public void initialize() throws Exception
  {
    // get subcomponents by name
    cbAlignX      = (JCheckBox)   gui.getComponent("cbAlignX");
    cbAlignY      = (JCheckBox)   gui.getComponent("cbAlignY");
    cbConstraint  = (JCheckBox)   gui.getComponent("cbConstraint");
    coConstraint  = (JComboBox)   gui.getComponent("coConstraint");
    tfAlignX      = (JTextField)  gui.getComponent("tfAlignX");
    tfAlignY      = (JTextField)  gui.getComponent("tfAlignY");

    // setup the ComponentPropertyCache I.e. JContainer properties
    // ===========================================================
    propertyCache = getPropertyActivationDefaults().cloned();

    // prepare components
    initCombo("Constraint", cbConstraint, coConstraint);
    initItem("AlignmentX", cbAlignX, tfAlignX);
    initItem("AlignmentY", cbAlignY, tfAlignY);

    // add the Listeners
    cbAlignX.addActionListener(this);
    cbAlignY.addActionListener(this);
    cbConstraint.addActionListener(this);
    coConstraint.addActionListener(this);
    // The alignment fields get key listeners so keyTyped below can filter each typed character.
    tfAlignX.addKeyListener(this);
    tfAlignY.addKeyListener(this);
  }

  /**
   * actual property set
   * ===================
   */
  public void setPropertyData() throws Exception
  {
    // must remove first
    properties.removeAttribute("Constraint");
    // Removing all three first drops any property whose checkbox is no longer ticked.
    properties.removeAttribute("AlignmentX");
    properties.removeAttribute("AlignmentY");

    // now currently enabled data may be set
    if (cbConstraint.isSelected()) {
      properties.setAttribute("Constraint", coConstraint.getSelectedItem().toString());
    }
    if (cbAlignX.isSelected()) {
      // Alignment text is trimmed before storing, so " 0.5 " is saved as "0.5".
      properties.setAttribute("AlignmentX", tfAlignX.getText().trim());
    }
    if (cbAlignY.isSelected()) {
      properties.setAttribute("AlignmentY", tfAlignY.getText().trim());
    }
  }

  /**
   * check the contents of the property data
   * =======================================
   */
  public void checkPropertyData() throws Exception
  {
    String          className;
    String          constraint;
    XMLElement      parentProps;
    XMLElement      parentLayout;
    StringBuffer    sb;

    // check AlignmentX...
    checkPropertyDoubleData("AlignmentX", "Alignment-X", true);

    // check AlignmentY...
    checkPropertyDoubleData("AlignmentY", "Alignment-Y", true);

    // check to see if a Constraint should be added
    constraint = properties.getAttribute("Constraint");
    // Warnings apply only when a parent class name exists, parent properties are found and they
    // carry a Layout element; otherwise nothing is reported. Example: no Constraint under a parent
    // whose Layout Manager is BorderLayout adds the enable warning.
    if (constraint == null) {  // Constraint is disabled
      className = getParentClassName();
      if (className != null) {
        // object has a parent
        parentProps = getParentProperties();
        if (parentProps != null) {
          sb = new StringBuffer("Enable \"Constraint\" property! ");
          sb.append("Parent container has \"BorderLayout\".");
          parentLayout = parentProps.getElement("Layout");
          if (parentLayout != null) {
            if (parentLayout.getAttribute("Manager", true).equals("BorderLayout")) {
              appendWarning(sb.toString());
            }
          }
        }
      }
    }
    else  // Constraint is enabled
    { className = getParentClassName();
      if (className != null) {
        // object has a parent
        parentProps = getParentProperties();
        if (parentProps != null) {
          sb = new StringBuffer("Disable \"Constraint\" property! ");
          sb.append("Parent container has no \"BorderLayout\".");
          parentLayout = parentProps.getElement("Layout");
          if (parentLayout != null) {
            // Mirror case: a Constraint is set but the parent's Manager is anything other than
            // BorderLayout, e.g. FlowLayout, so the disable warning is passed to appendWarning.
            if (!parentLayout.getAttribute("Manager", true).equals("BorderLayout")) {
              appendWarning(sb.toString());
            }
          }
        }
      }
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
      // coConstraint matches no branch, so its selection changes only trigger propertyDataChanged;
      // the alignment checkboxes go through the inherited handleItemActionPerformedEvent with
      // their property name and field.
      if (component.equals(cbConstraint)) {
        // property \"Constraint\" changed
        coConstraint.setEnabled(cbConstraint.isSelected());
      }
      else
      if (component.equals(cbAlignX)) {
        // property \"AlignmentX\" changed
        handleItemActionPerformedEvent("AlignmentX", cbAlignX, tfAlignX);
      }
      else
      if (component.equals(cbAlignY)) {
        // property \"AlignmentY\" changed
        handleItemActionPerformedEvent("AlignmentY", cbAlignY, tfAlignY);
      }
      // property data changed (check input and notify parent panel)
      propertyDataChanged();
    } catch(Exception ex) { protocolException(ex, "LayinEditor", "actionPerformed"); }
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
        // Only the two alignment fields are filtered, through handleAbsFloatKeyTypedEvent; key
        // events from any other source are ignored here.
        if (component.equals(tfAlignX) || component.equals(tfAlignY)) {
          handleAbsFloatKeyTypedEvent(e);
        }
      } catch(Exception ex) { protocolException(ex, "LayinEditor", "keyTyped"); }
    }

}
