/*
 * Builds a JSpinner from XML configuration either as a live component or as generated Java
 * statements appended to the shared context, with each live setter paired with a Source method
 * that reads the same element or attribute. The optional SpinnerModel element selects a date,
 * double or integer model and is applied before everything else. Colour, margin, font, foreground,
 * background and tooltip settings target the text field inside the spinner's editor rather than
 * the spinner itself, by casting the editor to JSpinner.DefaultEditor in both the live and the
 * generated code. A preferred-size fraction element switches the live path to the GJSpinner
 * subclass.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLElement;

public class JSpinnerBuilder extends JComponentBuilder
{
	/**
	 * Chooses GJSpinner only when a preferred-size fraction element exists; otherwise a plain
	 * JSpinner with Swing's default number model is created and named from the required Name
	 * attribute.
	 */
	protected Component createNewInstance() throws ServiceException
	{
		XMLElement ps = getPreferredSizeFraction();
		Component component = ps != null ? new GJSpinner(ps)
										 : new JSpinner();
		component.setName(xmlConfig.getAttribute("Name", true));
		return component;
	}

	/**
	 * Recomputes its preferred size on each query from Swing's default size, the parent and the
	 * fraction element's six attributes, read fresh every time.
	 */
	private class GJSpinner extends JSpinner
	{
		XMLElement ps;

		GJSpinner(XMLElement ps)
		{
			this.ps = ps;
		}

		public Dimension getPreferredSize()
		{
			Dimension preferred = super.getPreferredSize();
			return GUIObject.getPreferredSize(preferred, getParent(),
											  ps.getAttribute("DivX"),
											  ps.getAttribute("DivY"),
											  ps.getAttribute("MulX"),
											  ps.getAttribute("MulY"),
											  ps.getAttribute("PlusX"),
											  ps.getAttribute("PlusY"));
		}
	}

	/**
	 * Declares the variable inside a new "{" block and raises the indentation offset; with a
	 * fraction element the declaration stays unterminated and createPreferredSizeSource continues
	 * it.
	 */
	protected String createNewInstanceSource() throws ServiceException
	{
		String componentName = xmlConfig.getAttribute("Name", true);
		XMLElement ps = getPreferredSizeFraction();
		StringBuffer sb = new StringBuffer("{ JSpinner ");
		sb.append(componentName);
		if (ps == null)
			context.appendSourceLine(sb.append(" = new JSpinner();").toString());
		else
		{
			context.appendSourceLine(sb.append(" = new JSpinner()").toString());
			createPreferredSizeSource(ps);
			
		}
		context.increaseOffset();
		return componentName;
	}

	/**
	 * The model is set before the inherited and editor-level settings because JSpinner.setModel
	 * replaces a default editor with a new one, so styling applied to the previous editor's text
	 * field would be lost.
	 */
	protected void setProperties(Component component) throws ServiceException
	{
		setModel((JSpinner) component);
		super.setProperties(component);

		setSelectedTextColor((JSpinner) component);
		setSelectionColor((JSpinner) component);
		setMargin((JSpinner) component);
	}

	/**
	 * Mirrors setProperties so the generated setModel call also precedes every line that reaches
	 * into the editor.
	 */
	protected void setSourceProps(String componentName) throws ServiceException
	{
		setModelSource(componentName);
		super.setSourceProps(componentName);

		setSelectedTextColorSource(componentName);
		setSelectionColorSource(componentName);
		setMarginSource(componentName);
	}

	/**
	 * Model and its parameters are read with the required flag; a Model other than Date, Double or
	 * Integer leaves the spinner's existing model in place.
	 */
	protected void setModel(JSpinner component) throws ServiceException
	{
		XMLElement spinnerModel = getElement("SpinnerModel");
		if (spinnerModel != null)
		{
			String model = spinnerModel.getAttribute("Model", true);
			if (model.equals("Date"))
			{
				String step = spinnerModel.getAttribute("step", true);
				// For Date models step holds a Calendar field name, not a number; Calendar.MONTH
				// is used when it matches none of the five names checked below.
				int calendarInt = Calendar.MONTH;
				if (step.equals("YEAR")) calendarInt = Calendar.YEAR;
				if (step.equals("MONTH")) calendarInt = Calendar.MONTH;
				if (step.equals("DAY_OF_MONTH")) calendarInt = Calendar.DAY_OF_MONTH;
				if (step.equals("HOUR")) calendarInt = Calendar.HOUR;
				if (step.equals("MINUTE")) calendarInt = Calendar.MINUTE;
				// init, start and stop are epoch milliseconds; a non-numeric value fails with
				// NumberFormatException, and SpinnerDateModel rejects an init outside start..stop
				// with IllegalArgumentException.
				SpinnerDateModel dateModel = new SpinnerDateModel(new Date(new Long(spinnerModel.getAttribute("init", true)).longValue()),
																  new Date(new Long(spinnerModel.getAttribute("start", true)).longValue()),
																  new Date(new Long(spinnerModel.getAttribute("stop", true)).longValue()),
																  calendarInt);
				component.setModel(dateModel);
			}
			else if (model.equals("Double"))
			{
				// Each value is parsed as a Double, so init 2.5, start 0, stop 10, step 0.5 gives
				// a spinner moving 2.5, 3.0, 3.5 and so on; SpinnerNumberModel rejects an init
				// outside start..stop.
				SpinnerNumberModel numberModel = new SpinnerNumberModel
					(new Double(spinnerModel.getAttribute("init", true)),
					 new Double(spinnerModel.getAttribute("start", true)),
					 new Double(spinnerModel.getAttribute("stop", true)),
					 new Double(spinnerModel.getAttribute("step", true)));
				component.setModel(numberModel);
			}
			else if (model.equals("Integer"))
			{
				// Integer variant; a decimal such as 1.5 in any attribute fails with
				// NumberFormatException rather than being truncated.
				SpinnerNumberModel numberModel = new SpinnerNumberModel
					(new Integer(spinnerModel.getAttribute("init", true)),
					 new Integer(spinnerModel.getAttribute("start", true)),
					 new Integer(spinnerModel.getAttribute("stop", true)),
					 new Integer(spinnerModel.getAttribute("step", true)));
				component.setModel(numberModel);
			}
		}
	}

	/**
	 * Builds the model constructor as text and emits a single setModel call; attribute text is
	 * copied into the generated code unparsed, so the live path's number checks do not run here.
	 */
	protected void setModelSource(String componentName) throws ServiceException
	{
		XMLElement spinnerModel = getElement("SpinnerModel");
		if (spinnerModel != null)
		{
			StringBuffer sbModel = new StringBuffer();
			String model = spinnerModel.getAttribute("Model", true);
			if (model.equals("Date"))
			{
				String step = spinnerModel.getAttribute("step", true);
				String calendarStep = "Calendar.MONTH";
				if (step.equals("YEAR")) calendarStep = "Calendar.YEAR";
				if (step.equals("MONTH")) calendarStep = "Calendar.MONTH";
				if (step.equals("DAY_OF_MONTH")) calendarStep = "Calendar.DAY_OF_MONTH";
				if (step.equals("HOUR")) calendarStep = "Calendar.HOUR";
				if (step.equals("MINUTE")) calendarStep = "Calendar.MINUTE";
				sbModel.append("new SpinnerDateModel(");
				// The "l" suffix makes each millisecond value a long literal, e.g. init 86400000
				// becomes new Date(86400000l); without it a value beyond int range would not
				// compile.
				sbModel.append("new Date(").append(spinnerModel.getAttribute("init", true)).append("l), ");
				sbModel.append("new Date(").append(spinnerModel.getAttribute("start", true)).append("l), ");
				sbModel.append("new Date(").append(spinnerModel.getAttribute("stop", true)).append("l), ");
				sbModel.append(calendarStep).append(")");
				// Date and Calendar in the generated code need java.util; only the Date branch
				// registers this import.
				context.addImportString("java.util.*");
			}
			else if (model.equals("Double"))
			{
				sbModel.append("new SpinnerNumberModel(");
				// Text is pasted verbatim, so an init of 2 emits new Double(2), which compiles
				// through int-to-double widening.
				sbModel.append("new Double(").append(spinnerModel.getAttribute("init", true)).append("), ");
				sbModel.append("new Double(").append(spinnerModel.getAttribute("start", true)).append("), ");
				sbModel.append("new Double(").append(spinnerModel.getAttribute("stop", true)).append("), ");
				sbModel.append("new Double(").append(spinnerModel.getAttribute("step", true)).append("))");
			}
			else if (model.equals("Integer"))
			{
				sbModel.append("new SpinnerNumberModel(");
				sbModel.append("new Integer(").append(spinnerModel.getAttribute("init", true)).append("), ");
				sbModel.append("new Integer(").append(spinnerModel.getAttribute("start", true)).append("), ");
				sbModel.append("new Integer(").append(spinnerModel.getAttribute("stop", true)).append("), ");
				sbModel.append("new Integer(").append(spinnerModel.getAttribute("step", true)).append("))");
			}

			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setModel(").append(sbModel).append(");");
			context.appendSourceLine(sb.toString());
		}
	}

	/**
	 * Reaches the editor's text field through JSpinner.DefaultEditor, which Swing's own number,
	 * date and list editors extend; an editor not derived from it would cause ClassCastException.
	 */
	protected void setSelectedTextColor(JSpinner component) throws ServiceException
	{
		String color = getAttribute("SelectedTextColor");
		if (color != null)
			((JSpinner.DefaultEditor)component.getEditor()).getTextField().setSelectedTextColor(context.getColor(color));
	}
	
	protected void setSelectedTextColorSource(String componentName)	throws ServiceException
	{
		String color = getAttribute("SelectedTextColor");
		if (color != null)
		{
			// The generated statement repeats the same cast so it behaves like the live path.
			StringBuffer sb = new StringBuffer("((JSpinner.DefaultEditor)").append(componentName);
			sb.append(".getEditor()).getTextField().setSelectedTextColor(");
			sb.append(context.getColorSource(color));
			sb.append(");");
			context.appendSourceLine(sb.toString());
		}
	}

	protected void setSelectionColor(JSpinner component) throws ServiceException
	{
		String color = getAttribute("SelectionColor");
		if (color != null)
			((JSpinner.DefaultEditor)component.getEditor()).getTextField().setSelectionColor(context.getColor(color));
	}
	
	protected void setSelectionColorSource(String componentName)	throws ServiceException
	{
		String color = getAttribute("SelectionColor");
		if (color != null)
		{
			StringBuffer sb = new StringBuffer("((JSpinner.DefaultEditor)").append(componentName);
			sb.append(".getEditor()).getTextField().setSelectionColor(");
			sb.append(context.getColorSource(color));
			sb.append(");");
			context.appendSourceLine(sb.toString());
		}
	}

	/**
	 * Margin is a child element, not an attribute; context.getInsets turns it into Insets applied
	 * to the text field.
	 */
	protected void setMargin(JSpinner component) throws ServiceException
	{
		XMLElement element = getElement("Margin");
		if (element != null)
			((JSpinner.DefaultEditor)component.getEditor()).getTextField().setMargin(context.getInsets(element));
	}
	
	protected void setMarginSource(String componentName)	throws ServiceException
	{
		XMLElement element = getElement("Margin");
		if (element != null)
		{
			StringBuffer sb = new StringBuffer("((JSpinner.DefaultEditor)").append(componentName);
			sb.append(".getEditor()).getTextField().setMargin(").append(context.getInsetsSource(element)).append(");");
			context.appendSourceLine(sb.toString());
		}
	}

	/**
	 * Font is applied to the editor's text field, where the spinner's value is shown; the
	 * JComponent parameter is cast to JSpinner.
	 */
	protected void setFont(JComponent component)
		throws ServiceException
	{
		XMLElement element = getElement("Font");
		if (element != null)
			((JSpinner.DefaultEditor)((JSpinner)component).getEditor()).getTextField().setFont(context.getFont(element));
	}
	
	protected void setFontSource(String componentName)
		throws ServiceException
	{
		XMLElement element = getElement("Font");
		if (element != null)
		{
			StringBuffer sb = new StringBuffer("((JSpinner.DefaultEditor)").append(componentName);
			sb.append(".getEditor()).getTextField().setFont(").append(context.getFontSource(element)).append(");");
			context.appendSourceLine(sb.toString());
		}
	}

	/**
	 * Only the FG attribute of the Color element is used here, while setBackground reads BG from
	 * the same element, so one element can carry both.
	 */
	protected void setForeground(Component component)
		throws ServiceException
	{
		XMLElement element = getElement("Color");
		if (element != null)
		{
			String color = element.getAttribute("FG");
			if (color != null)
				((JSpinner.DefaultEditor)((JSpinner)component).getEditor()).getTextField().setForeground(context.getColor(color));
		}
	}
	
	protected void setForegroundSource(String componentName)
		throws ServiceException
	{
		XMLElement element = getElement("Color");
		if (element != null)
		{
			String color = element.getAttribute("FG");
			if (color != null)
			{
				StringBuffer sb = new StringBuffer("((JSpinner.DefaultEditor)");
				sb.append(componentName).append(".getEditor()).getTextField().setForeground(");
				sb.append(context.getColorSource(color));
				sb.append(");");
				context.appendSourceLine(sb.toString());
			}
		}
	}

	/**
	 * Background likewise goes to the text field, so the value area takes the colour rather than
	 * the spinner's outer panel.
	 */
	protected void setBackground(Component component)
		throws ServiceException
	{
		XMLElement element = getElement("Color");
		if (element != null)
		{
			String color = element.getAttribute("BG");
			if (color != null)
				((JSpinner.DefaultEditor)((JSpinner)component).getEditor()).getTextField().setBackground(context.getColor(color));
		}
	}
	
	protected void setBackgroundSource(String componentName)
		throws ServiceException
	{
		XMLElement element = getElement("Color");
		if (element != null)
		{
			String color = element.getAttribute("BG");
			if (color != null)
			{
				StringBuffer sb = new StringBuffer("((JSpinner.DefaultEditor)");
				sb.append(componentName).append(".getEditor()).getTextField().setBackground(");
				sb.append(context.getColorSource(color));
				sb.append(");");
				context.appendSourceLine(sb.toString());
			}
		}
	}

	/**
	 * Sets the tooltip on the editor's text field instead of on the spinner.
	 */
	protected void setToolTipText(JComponent component)
		throws ServiceException
	{
		String att =  getAttribute("ToolTip");
		if (att != null)
			((JSpinner.DefaultEditor)((JSpinner)component).getEditor()).getTextField().setToolTipText(att);
	}
	
	/**
	 * The text is passed through BuilderContext.escapeSource before being placed between double
	 * quotes in the generated call, while the live path uses it unchanged.
	 */
	protected void setToolTipSource(String componentName)
		throws ServiceException
	{
		String att =  getAttribute("ToolTip");
		if (att != null)
		{
			StringBuffer sb = new StringBuffer("((JSpinner.DefaultEditor)");
			sb.append(componentName).append(".getEditor()).getTextField()");
			sb.append(".setToolTipText(\"").append(BuilderContext.escapeSource(att)).append("\");");
			context.appendSourceLine(sb.toString());
		}
	}
}
