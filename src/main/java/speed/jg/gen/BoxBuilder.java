/*
 * Builds Swing Box containers and Box filler components (rigid areas, struts, glue) from the XML
 * configuration, either as live components through createNewInstance or as generated source lines
 * through createNewInstanceSource. The Properties element's Type picks the kind; a plain Box also
 * needs an Axis and may carry a preferred-size element, in which case the live object is a GBox
 * whose preferred size is recalculated. After creation, setProperties and setSourceProps apply the
 * inherited property handling and then add the configured child components.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLElement;

public class BoxBuilder extends JComponentBuilder
{
	/**
	 * Used only when a preferred-size element exists; the element is kept and its attributes are
	 * re-read on each size query.
	 */
	private class GBox extends Box
	{
		XMLElement ps;

		GBox(int axis, XMLElement ps)
		{
			super(axis);
			this.ps = ps;
		}

		public Dimension getPreferredSize()
		{
			Dimension d = super.getPreferredSize();
			// The Box's own preferred size is passed, with the parent and the DivX, DivY, MulX,
			// MulY, PlusX and PlusY attributes, to GUIObject.getPreferredSize, whose result
			// becomes the reported size.
			return GUIObject.getPreferredSize(d, getParent(),
					ps.getAttribute("DivX"), ps.getAttribute("DivY"), ps.getAttribute("MulX"),
					ps.getAttribute("MulY"), ps.getAttribute("PlusX"), ps.getAttribute("PlusY"));
		}
	}

	protected Component createNewInstance() throws ServiceException
	{
		Component c = null;
		XMLElement xmlProps = xmlConfig.getElement("Properties", true);
		String type = xmlProps.getAttribute("Type", true);
		// A plain Box is built when Type is null or Box; Horizontal and Vertical use the factory
		// boxes with fixed axes, and the remaining names create fillers, so only this branch reads
		// Axis.
		if (type == null || type.equalsIgnoreCase("Box"))
		{
			XMLElement ps = getPreferredSizeFraction();
			int axis = ((Integer)getAxis(false)).intValue();

			c = ps == null ? new Box(axis) : new GBox(axis, ps);
		}
		else if (type.equalsIgnoreCase("Horizontal")) c = Box.createHorizontalBox();
		else if (type.equalsIgnoreCase("Vertical")) c = Box.createVerticalBox();
		else if (type.equalsIgnoreCase("RigidArea"))
		{
			XMLElement dim = xmlProps.getElement("AreaSize", true);
			c = Box.createRigidArea(context.getDimension(dim));
		}
		else if (type.equalsIgnoreCase("HorizontalStrut"))
		{
			int w = xmlProps.getIntAttribute("Width", true);
			c = Box.createHorizontalStrut(w);
		}
		else if (type.equalsIgnoreCase("VerticalStrut"))
		{
			int h = xmlProps.getIntAttribute("Height", true);
			c = Box.createVerticalStrut(h);
		}
		else if (type.equalsIgnoreCase("HorizontalGlue")) c = Box.createHorizontalGlue();
		else if (type.equalsIgnoreCase("VerticalGlue")) c = Box.createVerticalGlue();
		else if (type.equalsIgnoreCase("Glue")) c = Box.createGlue();
		else
			throw ServiceException.newRuntimeException("BoxBuilder", "createNewInstance(Box)",
										"Type(" + type + ") not supported").addStackTrace(new Exception());

		// Name is read with the flag true and set on whichever component was created, fillers
		// included.
		String component_name = xmlConfig.getAttribute("Name", true);
		c.setName(component_name);

		return c;
	}

	/**
	 * Returns the BoxLayout constant name as text in source mode or the constant wrapped in an
	 * Integer otherwise; a missing or unknown Axis throws a runtime exception with a stack trace
	 * attached.
	 */
	private Object getAxis(boolean asString) throws ServiceException
	{
		String axis = getAttribute("Axis");
		if (axis == null)
			throw ServiceException.newRuntimeException("BoxBuilder", "getAxis",
												"Property Axis not found").addStackTrace(new Exception());
		else if (axis.equalsIgnoreCase("LINE_AXIS"))
		{
			if (asString) return "BoxLayout.LINE_AXIS";
			else return new Integer(BoxLayout.LINE_AXIS);
		}
		else if (axis.equalsIgnoreCase("PAGE_AXIS"))
		{
			if (asString) return "BoxLayout.PAGE_AXIS";
			else return new Integer(BoxLayout.PAGE_AXIS);
		}
		else if (axis.equalsIgnoreCase("X_AXIS"))
		{
			if (asString) return "BoxLayout.X_AXIS";
			else return new Integer(BoxLayout.X_AXIS);
		}
		else if (axis.equalsIgnoreCase("Y_AXIS"))
		{
			if (asString) return "BoxLayout.Y_AXIS";
			else return new Integer(BoxLayout.Y_AXIS);
		}
		else
			throw ServiceException.newRuntimeException("BoxBuilder", "getAxis",
							"Axis(" + axis + ") not supported").addStackTrace(new Exception());
	}

	/**
	 * Emits one declaration line that opens a block, e.g. Type=HorizontalStrut, Width=5, Name=gap
	 * gives "{ Component gap = Box.createHorizontalStrut(5);", and returns the name for later
	 * lines to refer to. Horizontal and Vertical are declared as Box, fillers as Component.
	 */
	protected String createNewInstanceSource() throws ServiceException
	{
		String boxSource = null;

		XMLElement xmlProps = xmlConfig.getElement("Properties", true);
		String component_name = xmlConfig.getAttribute("Name", true);
		String type = xmlProps.getAttribute("Type", true);
		if (type == null || type.equalsIgnoreCase("Box"))
		{
			XMLElement ps = getPreferredSizeFraction();
			String axis = (String)getAxis(true);

			StringBuffer sb = new StringBuffer();
			sb.append("{ Box ").append(component_name);
			sb.append(" = new Box(").append(axis);
			if (ps == null)
			{
				sb.append(");");
				boxSource = sb.toString();
				context.appendSourceLine(boxSource);
			}
			else
			{
				// With a preferred-size element the declaration is left without its closing
				// semicolon here and createPreferredSizeSource(ps) is called right after.
				sb.append(")");
				context.appendSourceLine(sb.toString());
				createPreferredSizeSource(ps);
			}
		}
		else
		{
			StringBuffer sb = new StringBuffer(type.equalsIgnoreCase("Horizontal")
					|| type.equalsIgnoreCase("Vertical") ? "{ Box " : "{ Component ");
			sb.append(component_name);
			if (type.equalsIgnoreCase("Horizontal"))
				sb.append(" = Box.createHorizontalBox();");
			else if (type.equalsIgnoreCase("Vertical"))
				sb.append(" = Box.createVerticalBox();");
			else if (type.equalsIgnoreCase("RigidArea"))
			{
				XMLElement dim = xmlProps.getElement("AreaSize", true);
				String dimStr = context.getDimensionSource(dim);
				sb.append(" = Box.createRigidArea(").append(dimStr).append(");");
			}
			else if (type.equalsIgnoreCase("HorizontalStrut"))
			{
				int w = xmlProps.getIntAttribute("Width", true);
				sb.append(" = Box.createHorizontalStrut(").append(w).append(");");
			}
			else if (type.equalsIgnoreCase("VerticalStrut"))
			{
				int h = xmlProps.getIntAttribute("Height", true);
				sb.append(" = Box.createVerticalStrut(").append(h).append(");");
			}
			else if (type.equalsIgnoreCase("HorizontalGlue"))
				sb.append(" = Box.createHorizontalGlue();");
			else if (type.equalsIgnoreCase("VerticalGlue"))
				sb.append(" = Box.createVerticalGlue();");
			else if (type.equalsIgnoreCase("Glue"))
				sb.append(" = Box.createGlue();");
			else
				throw ServiceException.newRuntimeException("BoxBuilder", "createNewInstance(Box)",
										"Type(" + type + ") not supported").addStackTrace(new Exception());

			boxSource = sb.toString();
			context.appendSourceLine(boxSource);
		}
		// Raises the context's offset after the opening brace has been written.
		context.increaseOffset();
		return component_name;
	}

	/**
	 * Properties are applied before sub-components are added; the cast to Container holds for Box
	 * and for the factory fillers alike.
	 */
	protected void setProperties(Component c) throws ServiceException
	{
		super.setProperties(c);
		super.addSubComponents((java.awt.Container) c);
	}

	/**
	 * Mirrors setProperties for generated source: property lines first, then the child component
	 * lines.
	 */
	protected void setSourceProps(String component_name) throws ServiceException
	{
		super.setSourceProps(component_name);
		super.addSubSources(component_name);
	}
}
