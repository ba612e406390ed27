/*
 * Builds a Swing JLabel from an XML configuration, in one of two ways: as a live component, or as
 * lines of Java source that recreate it. createNewInstance and setProperties configure a real
 * label. createNewInstanceSource and setSourceProps emit the matching statements through the
 * shared context. Each runtime setter has a *Source twin that reads the same attribute, so the two
 * paths stay equivalent. A preferred-size fraction element, when present, switches to a label
 * subclass whose preferred size is derived from its parent.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLElement;

public class JLabelBuilder extends JComponentBuilder {
	
	/**
	 * Chooses the label type from getPreferredSizeFraction. When it returns null a plain JLabel is
	 * enough; otherwise GJLabel keeps the element so sizing can be recomputed later. The Name
	 * attribute is applied in both cases.
	 */
	protected Component createNewInstance() throws ServiceException {
		XMLElement ps = getPreferredSizeFraction();
		Component component = ps == null ? new JLabel() : new GJLabel(ps);
		component.setName( xmlConfig.getAttribute("Name", true));
		return component;
	}
	
	/**
	 * A JLabel whose preferred size is recomputed on every query, so it follows whatever parent
	 * the label currently has rather than a value fixed at construction.
	 */
	private class GJLabel extends JLabel {
		/**
		 * The preferred-size element, read afresh on each getPreferredSize call, so its attributes
		 * are never cached here.
		 */
		XMLElement ps;
		GJLabel(XMLElement ps) {this.ps = ps;}
		
		/**
		 * Starts from the size Swing computes for the text and icon, then hands it to
		 * GUIObject.getPreferredSize with the current parent and the six Div/Mul/Plus attributes
		 * of the element.
		 */
		public Dimension getPreferredSize() {
			Dimension preferred = super.getPreferredSize();
			return GUIObject.getPreferredSize(preferred, getParent(), 
					ps.getAttribute("DivX"), ps.getAttribute("DivY"),
					ps.getAttribute("MulX"), ps.getAttribute("MulY"),
					ps.getAttribute("PlusX"), ps.getAttribute("PlusY"));
		}
	}
	
	/**
	 * Emits the declaration of a local variable named after the Name attribute, then returns that
	 * name for the property emitters.
	 */
	protected String createNewInstanceSource() throws ServiceException {
		String componentName = xmlConfig.getAttribute("Name", true);
		XMLElement ps = getPreferredSizeFraction();
		// The generated text opens with a brace, so the declaration and all following property
		// lines sit inside their own block; this method does not close it.
		StringBuffer sb = new StringBuffer("{ JLabel ").append(componentName);
		if (ps == null)
			context.appendSourceLine(sb.append(" = new JLabel();").toString());
		else {
			// This branch emits the line without a semicolon, unlike the other branch, and the
			// preferred-size source is emitted right after it.
			context.appendSourceLine(sb.append(" = new JLabel()").toString());
			createPreferredSizeSource(ps);
		}
		// Indents everything emitted afterwards, matching the block opened by the leading brace.
		context.increaseOffset();
		return componentName;
	}
	
	/**
	 * Applies the base-class properties first, then the label-specific ones; any attribute left
	 * unset keeps the JLabel default.
	 */
	protected void setProperties(Component component) throws ServiceException {
		super.setProperties(component);
		setText((JLabel)component);
		setIcon((JLabel)component);
		setDisabledIcon((JLabel)component);
		setIconTextGap((JLabel)component);
		setHorizontalAlignment((JLabel)component);
		setVerticalAlignment((JLabel)component);
		setHorizontalTextPosition((JLabel)component);
		setVerticalTextPosition((JLabel)component);
	}
	
	/**
	 * Mirrors setProperties in the same order, so the generated code sets properties in the same
	 * sequence as the runtime path.
	 */
	protected void setSourceProps(String componentName) throws ServiceException {
		super.setSourceProps(componentName);
		setTextSource(componentName);
		setIconSource(componentName);
		setDisabledIconSource(componentName);
		setIconTextGapSource(componentName);
		setHorizontalAlignmentSource(componentName);
		setVerticalAlignmentSource(componentName);
		setHorizontalTextPositionSource(componentName);
		setVerticalTextPositionSource(componentName);
	}
	
	protected void setText(JLabel component) throws ServiceException {
		String att = getAttribute("Text");
		if (att != null) component.setText(att);
	}
	
	/**
	 * A missing Text attribute emits nothing, so the generated label keeps its default text.
	 */
	protected void setTextSource(String componentName) throws ServiceException {
		String att = getAttribute("Text");
		if (att != null) {
			// escape for use inside a Java string literal
			String escaped = BuilderContext.escapeSource(att);
			StringBuffer sb = new StringBuffer(componentName);
			// Produces, for a component named lbl and text He said "hi", the line lbl.setText("He
			// said \"hi\""); assuming escapeSource escapes the quotes.
			sb.append(".setText(").append("\"").append(escaped).append("\");");
			context.appendSourceLine(sb.toString());
		}
	}
	
	/**
	 * IconPath takes precedence over IconResource. The resource flag is true only when the path is
	 * absent and the resource attribute is present, so it tells the context how to load the image.
	 */
	protected void setIcon(JLabel component) throws ServiceException {
		boolean iconAsResource = false;
		String att = getAttribute("IconPath");
		if (att == null) {
			att = getAttribute("IconResource");
			iconAsResource = att != null;
		}
		if (att != null) component.setIcon(context.getImageIcon(att, iconAsResource));
	}
	
	/**
	 * Uses the same precedence as setIcon, but asks the context for the source expression of the
	 * icon instead of the icon itself.
	 */
	protected void setIconSource(String componentName) throws ServiceException {
		boolean iconAsResource = false;
		String att = getAttribute("IconPath");
		if (att == null) {
			att = getAttribute("IconResource");
			iconAsResource = att != null;
		}
		if (att != null) {
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setIcon(").append(context.getImageIconSource(att, iconAsResource));
			context.appendSourceLine(sb.append(");").toString());
		}
	}
	
	/**
	 * Same precedence rule as setIcon, applied to the DisabledIconPath and DisabledIconResource
	 * attributes.
	 */
	protected void setDisabledIcon(JLabel component) throws ServiceException {
		boolean iconAsResource = false;
		String att = getAttribute("DisabledIconPath");
		if (att == null) {
			att = getAttribute("DisabledIconResource");
			iconAsResource = att != null;
		}
		if (att != null) component.setDisabledIcon(context.getImageIcon(att, iconAsResource));
	}
	
	protected void setDisabledIconSource(String componentName) throws ServiceException {
		boolean iconAsResource = false;
		String att = getAttribute("DisabledIconPath");
		if (att == null) {
			att = getAttribute("DisabledIconResource");
			iconAsResource = att != null;
		}
		if (att != null) {
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setDisabledIcon(").append(context.getImageIconSource(att, iconAsResource));
			context.appendSourceLine(sb.append(");").toString());
		}
	}
	
	
	
	/**
	 * A non-numeric value makes Integer.parseInt throw NumberFormatException, so a bad gap fails
	 * the build instead of being ignored.
	 */
	protected void setIconTextGap(JLabel component) throws ServiceException {
		String att = getAttribute("IconTextGap");
		if (att != null) component.setIconTextGap(Integer.parseInt(att));
	}

	protected void setIconTextGapSource(String componentName) throws ServiceException {
		String att = getAttribute("IconTextGap");
		if (att != null) {
			StringBuffer sb = new StringBuffer(componentName);
			// Parses before appending, so the emitted literal is normalised: an attribute of 007
			// produces setIconTextGap(7), and text that is not a number fails here rather than in
			// the generated code.
			sb.append(".setIconTextGap(").append(Integer.parseInt(att)); 
			sb.append(");");
			context.appendSourceLine(sb.toString());
		}
	}
	
	
	protected void setHorizontalAlignment(JLabel component) throws ServiceException {
		Object align = getHorizontalAlignment(false);
		if (align != null) component.setHorizontalAlignment(((Integer)align).intValue());
	}
	
	/**
	 * Maps the attribute, compared without regard to case, either to the SwingConstants int
	 * (boxed) for the runtime path or to the qualified constant name for source. For example,
	 * center becomes SwingConstants.CENTER in both modes. A missing attribute returns null, which
	 * callers treat as leave the default.
	 */
	private Object getHorizontalAlignment(boolean asString) throws ServiceException {
		String att = getAttribute("HorizontalAlignment");
		if (att == null) return null;
		if (att.equalsIgnoreCase("LEFT")) {
			if (asString) return "SwingConstants.LEFT";
			return new Integer(SwingConstants.LEFT);
		}
		if (att.equalsIgnoreCase("CENTER")) {
			if (asString) return "SwingConstants.CENTER";
			return new Integer(SwingConstants.CENTER);
		}
		if (att.equalsIgnoreCase("RIGHT")) {
			if (asString) return "SwingConstants.RIGHT";
			return new Integer(SwingConstants.RIGHT);
		}
		if (att.equalsIgnoreCase("LEADING")) {
			if (asString) return "SwingConstants.LEADING";
			return new Integer(SwingConstants.LEADING);
		}
		if (att.equalsIgnoreCase("TRAILING")) {
			if (asString) return "SwingConstants.TRAILING";
			return new Integer(SwingConstants.TRAILING);
		}
		// Any value outside the five accepted words is rejected with a runtime exception naming
		// the offending value, so typos are not silently ignored.
		throw ServiceException.newRuntimeException("JLabelBuilder", "getHorizontalAlignment", 
				new StringBuffer("HorizontalAlignment(").append(att).
						append(") not supported").toString()).addStackTrace(new Exception());
	}

	protected void setHorizontalAlignmentSource(String componentName) throws ServiceException {
		Object align = getHorizontalAlignment(true);
		if (align != null) {
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setHorizontalAlignment(").append(align.toString());
			sb.append(");");
			context.appendSourceLine(sb.toString());
		}
	}
	
	
	protected void setVerticalAlignment(JLabel component) throws ServiceException {
		Object align = getVerticalAlignment(false);
		if (align != null) component.setVerticalAlignment(((Integer)align).intValue());
	}
	
	/**
	 * Accepts only TOP, CENTER and BOTTOM; LEFT, RIGHT, LEADING and TRAILING are rejected here
	 * even though they are valid for the horizontal attributes.
	 */
	private Object getVerticalAlignment(boolean asString) throws ServiceException {
		String att = getAttribute("VerticalAlignment");
		if (att == null) return null;
		if (att.equalsIgnoreCase("TOP")) {
			if (asString) return "SwingConstants.TOP";
			return new Integer(SwingConstants.TOP);
		}
		if (att.equalsIgnoreCase("CENTER")) {
			if (asString) return "SwingConstants.CENTER";
			return new Integer(SwingConstants.CENTER);
		}
		if (att.equalsIgnoreCase("BOTTOM")) {
			if (asString) return "SwingConstants.BOTTOM";
			return new Integer(SwingConstants.BOTTOM);
		}
		throw ServiceException.newRuntimeException("JLabelBuilder", "getVerticalAlignment", 
				new StringBuffer("VerticalAlignment(").append(att).
						append(") not supported").toString()).addStackTrace(new Exception());
	}
	
	protected void setVerticalAlignmentSource(String componentName) throws ServiceException {
		Object align = getVerticalAlignment(true);
		if (align != null) {
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setVerticalAlignment(").append(align.toString());
			sb.append(");");
			context.appendSourceLine(sb.toString());
		}
	}
	
	
	protected void setHorizontalTextPosition(JLabel component) throws ServiceException {
		Object align = getHorizontalTextPosition(false);
		if (align != null) component.setHorizontalTextPosition(((Integer)align).intValue());
	}
	
	/**
	 * Same five accepted words and the same two return forms as getHorizontalAlignment, but read
	 * from the HorizontalTextPosition attribute.
	 */
	private Object getHorizontalTextPosition(boolean asString) throws ServiceException {
		String att = getAttribute("HorizontalTextPosition");
		if (att == null) return null;
		if (att.equalsIgnoreCase("LEFT")) {
			if (asString) return "SwingConstants.LEFT";
			return new Integer(SwingConstants.LEFT);
		}
		if (att.equalsIgnoreCase("CENTER")) {
			if (asString) return "SwingConstants.CENTER";
			return new Integer(SwingConstants.CENTER);
		}
		if (att.equalsIgnoreCase("RIGHT")) {
			if (asString) return "SwingConstants.RIGHT";
			return new Integer(SwingConstants.RIGHT);
		}
		if (att.equalsIgnoreCase("LEADING")) {
			if (asString) return "SwingConstants.LEADING";
			return new Integer(SwingConstants.LEADING);
		}
		if (att.equalsIgnoreCase("TRAILING")) {
			if (asString) return "SwingConstants.TRAILING";
			return new Integer(SwingConstants.TRAILING);
		}
		throw ServiceException.newRuntimeException("JLabelBuilder", "getHorizontalTextPosition", 
				new StringBuffer("HorizontalTextPosition(").append(att).
						append(") not supported").toString()).addStackTrace(new Exception());
	}

	protected void setHorizontalTextPositionSource(String componentName) throws ServiceException {
		Object align = getHorizontalTextPosition(true);
		if (align != null) {
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setHorizontalTextPosition(").append(align.toString());
			sb.append(");");
			context.appendSourceLine(sb.toString());
		}
	}
	
	
	protected void setVerticalTextPosition(JLabel component) throws ServiceException {
		Object align = getVerticalTextPosition(false);
		if (align != null) component.setVerticalTextPosition(((Integer)align).intValue());
	}
	
	/**
	 * Same three accepted words as getVerticalAlignment, read from the VerticalTextPosition
	 * attribute; the result places the text relative to the icon.
	 */
	private Object getVerticalTextPosition(boolean asString) throws ServiceException {
		String att = getAttribute("VerticalTextPosition");
		if (att == null) return null;
		if (att.equalsIgnoreCase("TOP")) {
			if (asString) return "SwingConstants.TOP";
			return new Integer(SwingConstants.TOP);
		}
		if (att.equalsIgnoreCase("CENTER")) {
			if (asString) return "SwingConstants.CENTER";
			return new Integer(SwingConstants.CENTER);
		}
		if (att.equalsIgnoreCase("BOTTOM")) {
			if (asString) return "SwingConstants.BOTTOM";
			return new Integer(SwingConstants.BOTTOM);
		}
		throw ServiceException.newRuntimeException("JLabelBuilder", "getVerticalTextPosition", 
				new StringBuffer("VerticalTextPosition(").append(att).
						append(") not supported").toString()).addStackTrace(new Exception());
	}
	
	
	
	protected void setVerticalTextPositionSource(String componentName) throws ServiceException {
		Object align = getVerticalTextPosition(true);
		if (align != null) {
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setVerticalTextPosition(").append(align.toString());
			sb.append(");");
			context.appendSourceLine(sb.toString());
		}
	}
	
	/**
	 * A JLabel is not opaque by default, so a background color would not be painted. Opacity is
	 * switched on only when a Color element with a BG attribute exists, and only then is the
	 * inherited setter called.
	 */
	protected void setBackground(Component component) throws ServiceException {
		XMLElement element = getElement("Color");
		if (element != null) {
			String color = element.getAttribute("BG");
			if (color != null) {
				((JLabel)component).setOpaque(true);
				super.setBackground(component);
			}
		}
	}

	/**
	 * Emits the setOpaque(true) line before the inherited background lines, matching the runtime
	 * order; without the BG attribute nothing at all is emitted.
	 */
	protected void setBackgroundSource(String componentName) throws ServiceException {
		XMLElement element = getElement("Color");
		if (element != null) {
			String color = element.getAttribute("BG");
			if (color != null) {
				StringBuffer sb = new StringBuffer(componentName).append(".setOpaque(true);");
				context.appendSourceLine(sb.toString());
				super.setBackgroundSource(componentName);
			}
		}
	}
	
}
