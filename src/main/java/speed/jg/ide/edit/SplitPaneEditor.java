/*
 * Edits six optional split-pane attributes, each switched on or off by its own check box: divider
 * size, continuous layout, one-touch expandable, divider location, divider location percentage and
 * resize weight. initialize loads the present attributes into the fields and disables the controls
 * of absent ones. propertyCache, cloned from the activation defaults, supplies the default combo
 * selections and keeps a text field's value while its check box is off, so ticking the box again
 * restores it. setPropertyData rewrites all six attributes from the controls, and
 * checkPropertyData checks the number formats and ranges.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class SplitPaneEditor extends PropertyEditor  implements ActionListener
{
  JCheckBox cbContLayout;
  JCheckBox cbDivLoc;
  JCheckBox cbDivLocP;
  JCheckBox cbDivSize;
  JCheckBox cbOneTouch;
  JCheckBox cbResWeight;
  JComboBox coContLayout;
  JComboBox coOneTouch;
  JTextField tfDivLoc;
  JTextField tfDivLocP;
  JTextField tfDivSize;
  JTextField tfResWeight;

  public void initialize() throws Exception
  {
    cbContLayout = (JCheckBox)gui.getComponent("cbContLayout");
    cbDivLoc = (JCheckBox)gui.getComponent("cbDivLoc");
    cbDivLocP = (JCheckBox)gui.getComponent("cbDivLocP");
    cbDivSize = (JCheckBox)gui.getComponent("cbDivSize");
    cbOneTouch = (JCheckBox)gui.getComponent("cbOneTouch");
    cbResWeight = (JCheckBox)gui.getComponent("cbResWeight");
    coContLayout = (JComboBox)gui.getComponent("coContLayout");
    coOneTouch = (JComboBox)gui.getComponent("coOneTouch");
    tfDivLoc = (JTextField)gui.getComponent("tfDivLoc");
    tfDivLocP = (JTextField)gui.getComponent("tfDivLocP");
    tfDivSize = (JTextField)gui.getComponent("tfDivSize");
    tfResWeight = (JTextField)gui.getComponent("tfResWeight");

    // A clone, so text stored here while a check box is off never changes the shared activation
    // defaults.
    propertyCache = getPropertyActivationDefaults().cloned();
    
    // initialise Divider Size
    String att = properties.getAttribute("DividerSize");
    cbDivSize.setSelected(att != null);
    if (cbDivSize.isSelected())
      tfDivSize.setText(att);
    else
      tfDivSize.setEnabled(false);

    // initialise Continuous Layout
    att = properties.getAttribute("ContinuousLayout");
    cbContLayout.setSelected(att != null);
    if (cbContLayout.isSelected())
      coContLayout.setSelectedItem(att);
    else
    {
      // An unset flag shows the default value, read with what looks like a required lookup, so the
      // combo box is not left blank while disabled.
      coContLayout.setSelectedItem(propertyCache.getAttribute("ContinuousLayout", true));
      coContLayout.setEnabled(false);
    }

    // initialise One Touch Expandable
    att = properties.getAttribute("OneTouchExpandable");
    cbOneTouch.setSelected(att != null);
    if (cbOneTouch.isSelected())
      coOneTouch.setSelectedItem(att);
    else
    {
      coOneTouch.setSelectedItem(propertyCache.getAttribute("OneTouchExpandable", true));
      coOneTouch.setEnabled(false);
    }

    // initialise Divider Location
    att = properties.getAttribute("DividerLocation");
    cbDivLoc.setSelected(att != null);
    if (cbDivLoc.isSelected())
      tfDivLoc.setText(att);
    else
      tfDivLoc.setEnabled(false);

    // initialise Divider Location %
    att = properties.getAttribute("DividerLocationP");
    cbDivLocP.setSelected(att != null);
    if (cbDivLocP.isSelected())
      tfDivLocP.setText(att);
    else
      tfDivLocP.setEnabled(false);

    // initialise Resize Weight
    att = properties.getAttribute("ResizeWeight");
    cbResWeight.setSelected(att != null);
    if (cbResWeight.isSelected())
      tfResWeight.setText(att);
    else
      tfResWeight.setEnabled(false);

    cbContLayout.addActionListener(this);
    cbDivLoc.addActionListener(this);
    cbDivLocP.addActionListener(this);
    cbDivSize.addActionListener(this);
    cbOneTouch.addActionListener(this);
    cbResWeight.addActionListener(this);
    coContLayout.addActionListener(this);
    coOneTouch.addActionListener(this);
    tfDivLoc.addKeyListener(this);
    tfDivLocP.addKeyListener(this);
    tfDivSize.addKeyListener(this);
    tfResWeight.addKeyListener(this);
  }

  public void setPropertyData() throws Exception
  {
    // All six are removed first, so an unticked check box drops its attribute instead of keeping a
    // stale value.
    properties.removeAttribute("DividerSize");
    properties.removeAttribute("ContinuousLayout");
    properties.removeAttribute("OneTouchExpandable");
    properties.removeAttribute("DividerLocation");
    properties.removeAttribute("DividerLocationP");
    properties.removeAttribute("ResizeWeight");

    if (cbDivSize.isSelected())
      properties.setAttribute("DividerSize", tfDivSize.getText().trim());
    if (cbContLayout.isSelected())
      properties.setAttribute("ContinuousLayout", coContLayout.getSelectedItem().toString());
    if (cbOneTouch.isSelected())
      properties.setAttribute("OneTouchExpandable", coOneTouch.getSelectedItem().toString());
    if (cbDivLoc.isSelected())
      properties.setAttribute("DividerLocation", tfDivLoc.getText().trim());
    if (cbDivLocP.isSelected())
      properties.setAttribute("DividerLocationP", tfDivLocP.getText().trim());
    if (cbResWeight.isSelected())
      properties.setAttribute("ResizeWeight", tfResWeight.getText().trim());
  }

  /**
   * DividerSize must be a non-negative integer, and DividerLocation an integer that may be
   * negative. DividerLocationP and ResizeWeight must be numbers from 0.0 to 1.0 inclusive; for
   * example ResizeWeight "1.5" gives d = 1.5 > 1.0 and throws. propertyName is updated before each
   * check, so a NumberFormatException raised during any of them is reported under the last name
   * set.
   */
  public void checkPropertyData() throws Exception
  {
    final String methodName = "checkPropertyData";
    String propertyName = null;
     try
    {
      if (properties.getAttribute("DividerSize") != null)
      {
        propertyName = "Divider-Size";
        // The result is not used; the call is made only to parse the text, with the same true flag
        // as the required integer read on the next line.
        getIntString(properties.getAttribute("DividerSize"), true);
        checkNegativeInt(propertyName, properties.getIntAttribute("DividerSize", true));
      }
      if (properties.getAttribute("DividerLocation") != null)
      {
        propertyName = "Divider-Location";
        getIntString(properties.getAttribute("DividerLocation"), true);
      }
      if (properties.getAttribute("DividerLocationP") != null)
      {
        propertyName = "Divider-Location %";
        double d = new Double(getDoubleString(properties.getAttribute("DividerLocationP"), true)).doubleValue();
        checkNegativeDouble(propertyName, d);
        if (d > 1.0 )
        {
          throw ideEditException(methodName,
          new StringBuffer("value > 1.0 for \"").append(propertyName).append("\" not allowed").toString());
        }
      }
      if (properties.getAttribute("ResizeWeight") != null)
      {
        propertyName = "Resize-Weight";
        double d = new Double(getDoubleString(properties.getAttribute("ResizeWeight"), true)).doubleValue();
        checkNegativeDouble(propertyName, d);
        if (d > 1.0 )
        {
          throw ideEditException(methodName,
          new StringBuffer("value > 1.0 for \"").append(propertyName).append("\" not allowed").toString());
        }
      }
    } catch (NumberFormatException ex)
    {
      throw ideEditException(methodName,
          new StringBuffer("Property ")
          .append(propertyName).append(" is no valid Integer").toString());
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    try
    {
      Object component = e.getSource();
      if (component.equals(cbDivSize))
      {
        // Ticking restores the text kept in propertyCache, or the activation default if the box
        // was never unticked.
        if (cbDivSize.isSelected())
          tfDivSize.setText(propertyCache.getAttribute("DividerSize"));
        else
        {
          // Unticking stores the current text in the cache before clearing the field, so the value
          // can come back on the next tick.
          propertyCache.setAttribute("DividerSize",tfDivSize.getText());
          tfDivSize.setText(null);
        }
        tfDivSize.setEnabled(cbDivSize.isSelected());
      }else
      if (component.equals(cbContLayout))
      {
        // The combo boxes keep their selection while disabled, so unlike the text fields they need
        // no cache round trip.
        coContLayout.setEnabled(cbContLayout.isSelected());
      }else
      if (component.equals(cbOneTouch))
      {
        coOneTouch.setEnabled(cbOneTouch.isSelected());
      }
     // The remaining checks are separate ifs rather than an else-if chain, but each source matches
     // only one component, so at most one branch runs.
     if (component.equals(cbDivLoc))
     {
       if (cbDivLoc.isSelected())
         tfDivLoc.setText(propertyCache.getAttribute("DividerLocation"));
       else
       {
         propertyCache.setAttribute("DividerLocation", tfDivLoc.getText());
         tfDivLoc.setText(null);
       }
       tfDivLoc.setEnabled(cbDivLoc.isSelected());
     }
     if (component.equals(cbDivLocP))
      {
        if (cbDivLocP.isSelected())
          tfDivLocP.setText(propertyCache.getAttribute("DividerLocationP"));
        else
        {
          propertyCache.setAttribute("DividerLocationP", tfDivLocP.getText());
          tfDivLocP.setText(null);
        }
        tfDivLocP.setEnabled(cbDivLocP.isSelected());
      }
      if (component.equals(cbResWeight))
      {
        if (cbResWeight.isSelected())
          tfResWeight.setText(propertyCache.getAttribute("ResizeWeight"));
        else
        {
          propertyCache.setAttribute("ResizeWeight", tfResWeight.getText());
          tfResWeight.setText(null);
        }
        tfResWeight.setEnabled(cbResWeight.isSelected());
      }
      propertyDataChanged();

    }catch (Exception ex)
    {
      protocolException(ex, "SplitPaneEditor", "actionPerformed");
    }
  }

  /**
   * Sends each keystroke to the filter that fits the field: unsigned integers for divider size,
   * signed integers for divider location, and unsigned decimals for the percentage and the weight.
   */
  public void keyTyped(KeyEvent e)
  {
    try
    {
      Object component = e.getSource();
      if (component.equals(tfDivSize))
        handleAbsIntKeyTypedEvent(e);
      else
      if (component.equals(tfDivLoc))
        handleIntKeyTypedEvent(e);
      else
      if (component.equals(tfDivLocP))
        handleAbsFloatKeyTypedEvent(e);
      else
      if (component.equals(tfResWeight))
        handleAbsFloatKeyTypedEvent(e);
      // Called for every key event, whichever field it comes from.
      propertyDataChanged();
    } catch (Exception ex)
    {
      protocolException(ex, "SplitPaneEditor", "keyTyped");
    }
  }
  
}
