/*
 * Builds a JSlider from an XML configuration in two parallel ways: createNewInstance plus
 * setProperties produce a live component, while createNewInstanceSource plus setSourceProps append
 * equivalent Java statements to the shared context. Each slider property has a pair of methods
 * that read the same attribute, skip it when absent, and either call the matching JSlider setter
 * or emit a line calling that setter on the named variable. When a preferred-size fraction element
 * is present, the live path uses the inner GJSlider subclass and the source path continues through
 * createPreferredSizeSource. Both property passes apply the inherited settings first.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JSlider;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLElement;

public class JSliderBuilder extends JComponentBuilder
{
	/**
	 * Picks the sizing subclass only when a preferred-size fraction element exists, so plain
	 * sliders keep JSlider's own sizing; the Name attribute is read with the required flag and set
	 * on either variant.
	 */
	protected Component createNewInstance() throws ServiceException
	{
		XMLElement ps = getPreferredSizeFraction();
		Component component = ps != null ? new GJSlider(ps)
										 : new JSlider();
		component.setName(xmlConfig.getAttribute("Name", true));
		return component;
	}

	/**
	 * Slider whose preferred size is recomputed on every query from Swing's default size, the
	 * current parent and the DivX, DivY, MulX, MulY, PlusX and PlusY attributes of the fraction
	 * element, which are read fresh each time rather than cached.
	 */
	private class GJSlider extends JSlider
	{
		/**
		 * Fraction element captured at construction; not null here, because createNewInstance
		 * builds this class only when one was found.
		 */
		XMLElement ps;

		GJSlider(XMLElement ps)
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
	 * Opens a block with "{", declares the variable and raises the context offset so later
	 * property lines are indented inside it; the returned name is the call target that
	 * setSourceProps uses. With a fraction element the declaration is left without a semicolon and
	 * createPreferredSizeSource carries on from there.
	 */
	protected String createNewInstanceSource() throws ServiceException
	{
		String componentName = xmlConfig.getAttribute("Name", true);
		XMLElement ps = getPreferredSizeFraction();
		StringBuffer sb = new StringBuffer("{ JSlider ");
		sb.append(componentName);
		if (ps == null)
			context.appendSourceLine(sb.append(" = new JSlider();").toString());
		else
		{
			context.appendSourceLine(sb.append(" = new JSlider()").toString());
			createPreferredSizeSource(ps);
			
		}
		context.increaseOffset();
		return componentName;
	}

	/**
	 * Each cast assumes the component came from createNewInstance; anything other than a JSlider
	 * would fail with ClassCastException.
	 */
	protected void setProperties(Component component) throws ServiceException
	{
		// Inherited settings run first, then the slider settings in a fixed order that
		// setSourceProps mirrors, so the live and generated components match.
		super.setProperties(component);

		// JSlider properties
		setExtent((JSlider) component);
		setInverted((JSlider) component);
		setMajorTick((JSlider) component);
		setMinorTick((JSlider) component);
		setMaximum((JSlider) component);
		setMinimum((JSlider) component);
		setOrientation((JSlider) component);
		setPaintLabels((JSlider) component);
		setPaintTicks((JSlider) component);
		setPaintTrack((JSlider) component);
		setSnapToTicks((JSlider) component);
		// Value comes after Maximum and Minimum so the model clamps it against the configured
		// range rather than the default 0..100: with Minimum=200, Maximum=300, Value=250 the
		// slider ends at 250, whereas setting Value first would clamp it to 100 and Minimum would
		// then lift it to 200.
		setValue((JSlider) component);
		setValueIsAdjusting((JSlider) component);
	}

	protected void setSourceProps(String componentName) throws ServiceException
	{
		super.setSourceProps(componentName);

		// Same order as setProperties, so the generated statements reproduce the live component's
		// clamping behaviour.
		setExtentSource(componentName);
		setInvertedSource(componentName);
		setMajorTickSource(componentName);
		setMinorTickSource(componentName);
		setMaximumSource(componentName);
		setMinimumSource(componentName);
		setOrientationSource(componentName);
		setPaintLabelsSource(componentName);
		setPaintTicksSource(componentName);
		setPaintTrackSource(componentName);
		setSnapToTicksSource(componentName);
		setValueSource(componentName);
		setValueIsAdjustingSource(componentName);
	}

	/**
	 * Numeric attributes go through Integer.parseInt, so a non-numeric value such as "ten" raises
	 * NumberFormatException instead of being ignored.
	 */
	protected void setExtent(JSlider component) throws ServiceException
	{
		String att = getAttribute("Extent");
		if (att != null)
			component.setExtent(Integer.parseInt(att));
	}

	/**
	 * Parsing before appending both validates the text and normalises it: an attribute of "007" is
	 * emitted as setExtent(7).
	 */
	protected void setExtentSource(String componentName) throws ServiceException
	{
		String att = getAttribute("Extent");
		if (att != null)
		{
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setExtent(").append(Integer.parseInt(att));
			sb.append(");");
			context.appendSourceLine(sb.toString());
		}
	}

	/**
	 * Boolean attributes are interpreted by checkBoolean here; the source counterpart formats the
	 * same attribute through getBooleanString instead.
	 */
	protected void setInverted(JSlider component) throws ServiceException
	{
		String att = getAttribute("Inverted");
		if (att != null)
		{
			boolean b = checkBoolean(att);
			component.setInverted(b);
		}
	}

	protected void setInvertedSource(String componentName)
		throws ServiceException
	{
		String att = getAttribute("Inverted");
		if (att != null)
		{
			String b = getBooleanString(att);
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setInverted(").append(b).append(");");
			context.appendSourceLine(sb.toString());
		}
	}

	/**
	 * Sets the spacing only; Swing draws the ticks only when PaintTicks is also true.
	 */
	protected void setMajorTick(JSlider component) throws ServiceException
	{
		String att = getAttribute("MajorTick");
		if (att != null)
			component.setMajorTickSpacing(Integer.parseInt(att));
	}

	protected void setMajorTickSource(String componentName)
		throws ServiceException
	{
		String att = getAttribute("MajorTick");
		if (att != null)
		{
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setMajorTickSpacing(").append(Integer.parseInt(att));
			sb.append(");");
			context.appendSourceLine(sb.toString());
		}
	}

	protected void setMinorTick(JSlider component) throws ServiceException
	{
		String att = getAttribute("MinorTick");
		if (att != null)
			component.setMinorTickSpacing(Integer.parseInt(att));
	}

	protected void setMinorTickSource(String componentName)
		throws ServiceException
	{
		String att = getAttribute("MinorTick");
		if (att != null)
		{
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setMinorTickSpacing(").append(Integer.parseInt(att));
			sb.append(");");
			context.appendSourceLine(sb.toString());
		}
	}

	protected void setMaximum(JSlider component) throws ServiceException
	{
		String att = getAttribute("Maximum");
		if (att != null)
			component.setMaximum(Integer.parseInt(att));
	}

	protected void setMaximumSource(String componentName)
		throws ServiceException
	{
		String att = getAttribute("Maximum");
		if (att != null)
		{
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setMaximum(").append(Integer.parseInt(att));
			sb.append(");");
			context.appendSourceLine(sb.toString());
		}
	}

	protected void setMinimum(JSlider component) throws ServiceException
	{
		String att = getAttribute("Minimum");
		if (att != null)
			component.setMinimum(Integer.parseInt(att));
	}

	protected void setMinimumSource(String componentName)
		throws ServiceException
	{
		String att = getAttribute("Minimum");
		if (att != null)
		{
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setMinimum(").append(Integer.parseInt(att));
			sb.append(");");
			context.appendSourceLine(sb.toString());
		}
	}

	/**
	 * getOrientation(false) yields a boxed Swing constant that is unboxed here; null means the
	 * attribute is absent and the slider keeps the horizontal default of new JSlider().
	 */
	protected void setOrientation(JSlider component) throws ServiceException
	{
		Object orientation = getOrientation(false);
		if (orientation != null)
			component.setOrientation(((Integer) orientation).intValue());
	}

	/**
	 * Shared by both paths: asString chooses between the constant's source text and its boxed
	 * value. Matching ignores case, so "vertical" and "Vertical" both give JSlider.VERTICAL; any
	 * other text raises a runtime exception naming the rejected value, which aborts source
	 * generation as well as live building.
	 */
	private Object getOrientation(boolean asString) throws ServiceException
	{
		String att = getAttribute("Orientation");
		if (att == null)
			return null;
		if (att.equalsIgnoreCase("VERTICAL"))
			return asString ? (Object) "JSlider.VERTICAL"
							: (Object) new Integer(JSlider.VERTICAL);
		if (att.equalsIgnoreCase("HORIZONTAL"))
			return asString ? (Object) "JSlider.HORIZONTAL"
							: new Integer(JSlider.HORIZONTAL);
		throw ServiceException.newRuntimeException("JSliderBuilder",
												   "getOrientation",
												   new StringBuffer("Orientation(").append(att).append(") not supported").toString()).addStackTrace(new Exception());
	}

	/**
	 * The string form is appended verbatim, e.g. Orientation="horizontal" produces
	 * name.setOrientation(JSlider.HORIZONTAL);.
	 */
	protected void setOrientationSource(String componentName)
		throws ServiceException
	{
		Object orientation = getOrientation(true);
		if (orientation != null)
		{
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setOrientation(").append(orientation.toString());
			sb.append(");");
			context.appendSourceLine(sb.toString());
		}
	}

	protected void setPaintLabels(JSlider component) throws ServiceException
	{
		String att = getAttribute("PaintLabels");
		if (att != null)
		{
			boolean b = checkBoolean(att);
			component.setPaintLabels(b);
		}
	}

	protected void setPaintLabelsSource(String componentName)
		throws ServiceException
	{
		String att = getAttribute("PaintLabels");
		if (att != null)
		{
			String b = getBooleanString(att);
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setPaintLabels(").append(b).append(");");
			context.appendSourceLine(sb.toString());
		}
	}

	protected void setPaintTicks(JSlider component) throws ServiceException
	{
		String att = getAttribute("PaintTicks");
		if (att != null)
		{
			boolean b = checkBoolean(att);
			component.setPaintTicks(b);
		}
	}

	protected void setPaintTicksSource(String componentName)
		throws ServiceException
	{
		String att = getAttribute("PaintTicks");
		if (att != null)
		{
			String b = getBooleanString(att);
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setPaintTicks(").append(b).append(");");
			context.appendSourceLine(sb.toString());
		}
	}

	protected void setPaintTrack(JSlider component) throws ServiceException
	{
		String att = getAttribute("PaintTrack");
		if (att != null)
		{
			boolean b = checkBoolean(att);
			component.setPaintTrack(b);
		}
	}

	protected void setPaintTrackSource(String componentName)
		throws ServiceException
	{
		String att = getAttribute("PaintTrack");
		if (att != null)
		{
			String b = getBooleanString(att);
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setPaintTrack(").append(b).append(");");
			context.appendSourceLine(sb.toString());
		}
	}

	protected void setSnapToTicks(JSlider component) throws ServiceException
	{
		String att = getAttribute("SnapToTicks");
		if (att != null)
		{
			boolean b = checkBoolean(att);
			component.setSnapToTicks(b);
		}
	}

	protected void setSnapToTicksSource(String componentName)
		throws ServiceException
	{
		String att = getAttribute("SnapToTicks");
		if (att != null)
		{
			String b = getBooleanString(att);
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setSnapToTicks(").append(b).append(");");
			context.appendSourceLine(sb.toString());
		}
	}

	/**
	 * A value outside the current minimum..maximum is clamped by the slider's model rather than
	 * rejected.
	 */
	protected void setValue(JSlider component) throws ServiceException
	{
		String att = getAttribute("Value");
		if (att != null)
			component.setValue(Integer.parseInt(att));
	}

	protected void setValueSource(String componentName) throws ServiceException
	{
		String att = getAttribute("Value");
		if (att != null)
		{
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setValue(").append(Integer.parseInt(att));
			sb.append(");");
			context.appendSourceLine(sb.toString());
		}
	}

	/**
	 * Applied last, after every range and value change has been made.
	 */
	protected void setValueIsAdjusting(JSlider component)
		throws ServiceException
	{
		String att = getAttribute("ValueIsAdjusting");
		if (att != null)
		{
			boolean b = checkBoolean(att);
			component.setValueIsAdjusting(b);
		}
	}

	protected void setValueIsAdjustingSource(String componentName)
		throws ServiceException
	{
		String att = getAttribute("ValueIsAdjusting");
		if (att != null)
		{
			String b = getBooleanString(att);
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setValueIsAdjusting(").append(b).append(");");
			context.appendSourceLine(sb.toString());
		}
	}
}
