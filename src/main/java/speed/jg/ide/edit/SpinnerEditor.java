/*
 * Edits an optional SpinnerModel child element that describes a spinner as Date, Double or
 * Integer, with init, step, start and stop values. The four value spinners are re-modelled to
 * match the chosen type. spinnerModelsCache holds one cloned element per model type, so values
 * typed for one type survive while the user switches to another and back. modelCache names the
 * type whose values the spinners currently show. actionPerformed keeps that cache in step when the
 * combo box changes, setPropertyData writes the shown values into a new SpinnerModel element, and
 * checkPropertyData checks that start, init and stop are in order.
 */
package speed.jg.ide.edit;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import speed.util.XMLElement;

public class SpinnerEditor extends PropertyEditor implements ActionListener, ChangeListener
{
  JCheckBox cbModel;
  JComboBox coModel;
  JSpinner spInitValue;
  JSpinner spStartValue;
  JSpinner spStepValue;
  JSpinner spStopValue;
  /**
   * Cloned from the activation defaults, so writing edited values into its children leaves the
   * defaults themselves unchanged.
   */
  private XMLElement spinnerModelsCache;
  /**
   * Model type whose values the spinners currently show; actionPerformed saves the spinners back
   * into the cache element of this type before switching to another one.
   */
  private String modelCache;

  public void initialize() throws Exception
  {
    cbModel = (JCheckBox)gui.getComponent("cbModel");
    coModel = (JComboBox)gui.getComponent("coModel");
    spInitValue = (JSpinner)gui.getComponent("spInitValue");
    spStartValue = (JSpinner)gui.getComponent("spStartValue");
    spStepValue = (JSpinner)gui.getComponent("spStepValue");
    spStopValue = (JSpinner)gui.getComponent("spStopValue");

    // The clone must exist before either branch below, because the unselected branch reads its
    // ActivationModel and per-type elements.
    spinnerModelsCache =
    getPropertyActivationDefaults().getElement("SpinnerModels").cloned();

    XMLElement spinnerElement = properties.getElement("SpinnerModel");
    cbModel.setSelected(spinnerElement != null);
    if (cbModel.isSelected())
    {
      // setSpinnersData returns the element's Model attribute, so modelCache and the combo box
      // start on the stored type.
      modelCache = setSpinnersData(spinnerElement);
      coModel.setSelectedItem(modelCache);
    } else
    {
      // With no stored model, the spinners show the cached values of the default type, and the
      // controls stay disabled until the check box is ticked.
      modelCache = spinnerModelsCache.getAttribute("ActivationModel");
      coModel.setSelectedItem(modelCache);
      spinnerElement = getSpinnerCacheElement(modelCache);
      setSpinnersData(spinnerElement);
      coModel.setEnabled(false);
      spInitValue.setEnabled(false);
      spStartValue.setEnabled(false);
      spStepValue.setEnabled(false);
      spStopValue.setEnabled(false);
    }

    // Listeners are added only after the controls are filled, so setSelectedItem and setValue
    // above do not run actionPerformed or stateChanged during setup.
    cbModel.addActionListener(this);
    coModel.addActionListener(this);
    spInitValue.addChangeListener(this);
    spStartValue.addChangeListener(this);
    spStepValue.addChangeListener(this);
    spStopValue.addChangeListener(this);

  }

  /**
   * Replaces all four spinner models to suit the element's Model type, then loads its attribute
   * strings into them and returns the type name. For Date, init, start and stop are millisecond
   * counts and step is a Calendar field name picked from a list. For Double and Integer, the
   * models have no bounds and a step of 1. Any other type leaves the models as they are and loads
   * no values.
   */
  private String setSpinnersData(XMLElement spinnerElement)
  {
    String modelType = spinnerElement.getAttribute("Model");
    if (modelType.equals("Date"))
    {
      spInitValue.setModel(new SpinnerDateModel(new Date(System.currentTimeMillis()),
                                                null, null, Calendar.HOUR));
      spStepValue.setModel(new SpinnerListModel(new String[]
      {"YEAR", "MONTH", "DAY_OF_MONTH", "HOUR", "MINUTE"}));
      spStartValue.setModel(new SpinnerDateModel(new Date(System.currentTimeMillis()),
                                                 null, null, Calendar.HOUR));
      spStopValue.setModel(new SpinnerDateModel(new Date(System.currentTimeMillis()),
                                                null, null, Calendar.HOUR));
      // A Date attribute such as "0" becomes new Date(0). The SpinnerDateModel above was created
      // with the current time only as a placeholder.
      spInitValue.setValue(new Date(new Long(spinnerElement.getAttribute("init")).longValue()));
      spStepValue.setValue(spinnerElement.getAttribute("step"));
      spStartValue.setValue(new Date(new Long(spinnerElement.getAttribute("start")).longValue()));
      spStopValue.setValue(new Date(new Long(spinnerElement.getAttribute("stop")).longValue()));

    } else if (modelType.equals("Double"))
    {
      spInitValue.setModel(new SpinnerNumberModel(new Double(0.0), null, null, new Double(1.0)));
      spStepValue.setModel(new SpinnerNumberModel(new Double(0.0), null, null, new Double(1.0)));
      spStartValue.setModel(new SpinnerNumberModel(new Double(0.0), null, null, new Double(1.0)));
      spStopValue.setModel(new SpinnerNumberModel(new Double(0.0), null, null, new Double(1.0)));
      spInitValue.setValue(new Double(spinnerElement.getAttribute("init")));
      spStepValue.setValue(new Double(spinnerElement.getAttribute("step")));
      spStartValue.setValue(new Double(spinnerElement.getAttribute("start")));
      spStopValue.setValue(new Double(spinnerElement.getAttribute("stop")));

    } else if (modelType.equals("Integer"))
    {
      spInitValue.setModel(new SpinnerNumberModel(new Integer(0), null, null, new Integer(1)));
      spStepValue.setModel(new SpinnerNumberModel(new Integer(0), null, null, new Integer(1)));
      spStartValue.setModel(new SpinnerNumberModel(new Integer(0), null, null, new Integer(1)));
      spStopValue.setModel(new SpinnerNumberModel(new Integer(0), null, null, new Integer(1)));
      spInitValue.setValue(new Integer(spinnerElement.getAttribute("init")));
      spStepValue.setValue(new Integer(spinnerElement.getAttribute("step")));
      spStartValue.setValue(new Integer(spinnerElement.getAttribute("start")));
      spStopValue.setValue(new Integer(spinnerElement.getAttribute("stop")));
    }
    ((JSpinner.DefaultEditor)spInitValue.getEditor()).getTextField().addKeyListener(this);
    ((JSpinner.DefaultEditor)spStepValue.getEditor()).getTextField().addKeyListener(this);
    ((JSpinner.DefaultEditor)spStartValue.getEditor()).getTextField().addKeyListener(this);
    ((JSpinner.DefaultEditor)spStopValue.getEditor()).getTextField().addKeyListener(this);

    ((JSpinner.DefaultEditor)spInitValue.getEditor()).getTextField().setMargin(new Insets(0, 1, 2, 1));
    ((JSpinner.DefaultEditor)spStepValue.getEditor()).getTextField().setMargin(new Insets(0, 1, 2, 1));
    ((JSpinner.DefaultEditor)spStartValue.getEditor()).getTextField().setMargin(new Insets(0, 1, 2, 1));
    ((JSpinner.DefaultEditor)spStopValue.getEditor()).getTextField().setMargin(new Insets(0, 1, 2, 1));

    // The casts above assume each spinner uses a JSpinner.DefaultEditor, which all of the number,
    // date and list models set here get.
    return modelType;
  }

  /**
   * Reverse of setSpinnersData: writes the spinners' current values as strings into the given
   * element, chosen by that element's Model attribute. For Date, each date is stored as its
   * getTime() milliseconds and the step as the selected field name. The casts need the spinner
   * models to match that Model type, so setSpinnersData must have run for the same type first.
   */
  private void setCachedData(XMLElement spinnerElement)
  {
    String model = spinnerElement.getAttribute("Model");
    if (model.equals("Date"))
    {
      long init = ((Date)spInitValue.getValue()).getTime();
      String step = spStepValue.getValue().toString();
      long start = ((Date)spStartValue.getValue()).getTime();
      long stop = ((Date)spStopValue.getValue()).getTime();
      spinnerElement.setAttribute("init", new Long(init).toString());
      spinnerElement.setAttribute("step", step);
      spinnerElement.setAttribute("start", new Long(start).toString());
      spinnerElement.setAttribute("stop", new Long(stop).toString());

    } else if (model.equals("Double"))
    {
      spinnerElement.setAttribute("init", ((Double)spInitValue.getValue()).toString());
      spinnerElement.setAttribute("step", ((Double)spStepValue.getValue()).toString());
      spinnerElement.setAttribute("start", ((Double)spStartValue.getValue()).toString());
      spinnerElement.setAttribute("stop", ((Double)spStopValue.getValue()).toString());
    } else if (model.equals("Integer"))
    {
      spinnerElement.setAttribute("init", ((Integer)spInitValue.getValue()).toString());
      spinnerElement.setAttribute("step", ((Integer)spStepValue.getValue()).toString());
      spinnerElement.setAttribute("start", ((Integer)spStartValue.getValue()).toString());
      spinnerElement.setAttribute("stop", ((Integer)spStopValue.getValue()).toString());
    }
  }

  /**
   * Linear search of the cache's children for the first one whose Model attribute equals
   * modelName; returns null if there is none.
   */
  private XMLElement getSpinnerCacheElement(String modelName)
  {
    Vector cacheElements = spinnerModelsCache.getElements();
    for (int i = 0; i < cacheElements.size(); i++)
    {
      XMLElement spinnerCacheElement = (XMLElement)cacheElements.get(i);
      if (spinnerCacheElement.getAttribute("Model").equals(modelName))
        return spinnerCacheElement;
    }
    return null;
  }

  public void setPropertyData() throws Exception
  {
    // The old element is always removed, so an unticked check box leaves the properties with no
    // SpinnerModel at all.
    properties.removeElement("SpinnerModel");

    if (cbModel.isSelected())
    {
      XMLElement spinnerElement = new XMLElement("SpinnerModel");
      spinnerElement.setAttribute("Model", coModel.getSelectedItem().toString());
      // The new element is filled from the spinners, whose models match the combo selection
      // because actionPerformed reloads them on every combo change.
      setCachedData(spinnerElement);
      properties.addElement(spinnerElement);
    }
  }

  /**
   * All three bounds are parsed as doubles for every model type, so Date millisecond strings and
   * Integer values are compared the same way, and equal values pass. Example: start "0", stop
   * "10", init "12" gives 12 > 10 and throws. The step value is not checked.
   */
  public void checkPropertyData() throws Exception
  {
    XMLElement spinnerElement = properties.getElement("SpinnerModel");
    if (spinnerElement != null)
    {
      double min = new Double(spinnerElement.getAttribute("start")).doubleValue();
      double max = new Double(spinnerElement.getAttribute("stop")).doubleValue();
      double val = new Double(spinnerElement.getAttribute("init")).doubleValue();
      if (min > val || val > max)
      {
        StringBuffer sb = new StringBuffer("Start-Value has to be less then ");
        sb.append("Init-Value, and Init-Value has to be less then Stop-Value");
        throw ideEditException("checkPropertyData", sb.toString());
      }
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    try
    {
      Object component = e.getSource();
      if (component.equals(cbModel))
      {
        if (cbModel.isSelected())
        {
          coModel.setEnabled(true);
          spInitValue.setEnabled(true);
          spStartValue.setEnabled(true);
          spStepValue.setEnabled(true);
          spStopValue.setEnabled(true);
        } else
        {
          coModel.setEnabled(false);
          spInitValue.setEnabled(false);
          spStartValue.setEnabled(false);
          spStepValue.setEnabled(false);
          spStopValue.setEnabled(false);
        }
      } else if (component.equals(coModel))
      {
        // take changed values from spinner model
        XMLElement spinnerElement = getSpinnerCacheElement(modelCache);
        setCachedData(spinnerElement);
        // set new values to spinner model
        modelCache = coModel.getSelectedItem().toString();
        spinnerElement = getSpinnerCacheElement(modelCache);
        // Loads the newly chosen type's cached values, replacing the spinner models with ones that
        // fit that type.
        setSpinnersData(spinnerElement);
      }
      // Reached for both sources, including a check box toggle that changes nothing but enabled
      // states.
      propertyDataChanged();

    } catch (Exception ex)
    {
      protocolException(ex, "SpinnerEditor", "actionPerformed");
    }
  }

  /**
   * Any change to any of the four spinners only marks the property data as changed; the values are
   * read later by setPropertyData.
   */
  public void stateChanged(ChangeEvent e)
  {
    try
    {
      Object component = e.getSource();

      propertyDataChanged();

    } catch (Exception ex)
    {
      protocolException(ex, "SpinnerEditor", "stateChanged");
    }
  }

}
