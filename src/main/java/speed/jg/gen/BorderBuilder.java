/*
 * Turns a border description held in an XMLElement into either a live Swing border or a Java
 * source expression that would build the same border, chosen by the asString flag that every
 * method takes. getBorder reads the Type attribute and hands the element to one private builder
 * per border kind. Each builder reads its attributes, maps names such as LOWERED or LEFT to Swing
 * constants or to their source spelling, and picks a constructor or BorderFactory call by which
 * optional attributes are present. Colors, fonts, icons, insets and nested borders are resolved
 * through the shared BuilderContext, which in source mode also collects the import lines the
 * generated code needs.
 */
package speed.jg.gen;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

import speed.util.ServiceException;
import speed.util.XMLElement;

/**
 * This Builder is for internal Use by some JComponentBuilder subclasses.
 */
public class BorderBuilder
{
	/**
	 * Creates one java.awt.Insets object or a String with an Insets constructor
	 * e.g. new Insets(1, 2, 3, 4), if the boolean parameter is true.
	 */
	protected static Object getInsets(XMLElement insetsXML, boolean asString)
	{
		// In source mode the Insets is built first by the object branch and then printed, so both
		// modes read the same attributes; the printed order top, left, bottom, right matches the
		// Insets constructor, e.g. Top=1 Left=2 Bottom=3 Right=4 gives "new Insets(1, 2, 3, 4)".
		if (asString)
		{
			Insets in = (Insets)getInsets(insetsXML, false);
			StringBuffer sb = new StringBuffer("new Insets(");
			sb.append(in.top).append(", ");
			sb.append(in.left).append(", ");
			sb.append(in.bottom).append(", ");
			sb.append(in.right).append(")");
			return sb.toString();
		}
		try
		{
			return new Insets(insetsXML.getIntAttribute("Top", false),
							  insetsXML.getIntAttribute("Left", false),
							  insetsXML.getIntAttribute("Bottom", false),
							  insetsXML.getIntAttribute("Right", false));
		}
		catch (ServiceException ex)
		{
			// should never happen because second argument is false
			throw new RuntimeException("Unexpected error in 'BorderBuilder::getInsets()'");
		}
	}

	/**
	 * Dispatches on the Type attribute compared case-insensitively, so "bevel" and "SoftBevel"
	 * both reach getBevelBorder; any other value raises the runtime exception built by
	 * ServiceException.newRuntimeException.
	 */
	protected static Object getBorder(XMLElement borderElement, boolean asString, BuilderContext context)
			throws ServiceException
	{
		// A missing border element is accepted: object mode returns null and source mode returns
		// the literal text null, so the generated call still gets an argument in that slot.
		if (borderElement == null)
		{
			if (asString) return "null";
			return null;
		}
		String borderType = borderElement.getAttribute("Type", true);
		if (borderType.equalsIgnoreCase("Bevel") || borderType.equalsIgnoreCase("SoftBevel"))
			return getBevelBorder(borderElement, asString, context);
		else if (borderType.equalsIgnoreCase("Compound"))
			return getCompoundBorder(borderElement, asString, context);
		else if (borderType.equalsIgnoreCase("Line"))
			return getLineBorder(borderElement, asString, context);
		else if (borderType.equalsIgnoreCase("Empty"))
			return getEmptyBorder(borderElement, asString, context);
		else if (borderType.equalsIgnoreCase("Etched"))
			return getEtchedBorder(borderElement, asString, context);
		else if (borderType.equalsIgnoreCase("Matte"))
			return getMatteBorder(borderElement, asString, context);
		else if (borderType.equalsIgnoreCase("Titled"))
			return getTitledBorder(borderElement, asString, context);
		else
			throw ServiceException.newRuntimeException("BorderBuilder", "getBorder",
											"Border-Type (" + borderType + ") not supported");
	}

	/**
	 * Bevel and SoftBevel share this method, and Type is read again only to choose BevelBorder or
	 * SoftBevelBorder. The constructor form depends on the color attributes: Highlight plus Shadow
	 * gives the two-color form, otherwise all four of HighlightOuter, HighlightInner, ShadowOuter
	 * and ShadowInner give the four-color form, otherwise only the bevel type is passed.
	 */
	private static Object getBevelBorder(XMLElement borMl, boolean asString, BuilderContext context)
			throws ServiceException
	{
		String borderType = borMl.getAttribute("Type", true);
		String subType = borMl.getAttribute("SubType", true);
		String highLstr = borMl.getAttribute("Highlight", false);
		String shadowStr = borMl.getAttribute("Shadow", false);
		int bType = 0;
		String bTypeStr = null;
		// Only one of bType and bTypeStr is filled, matching the mode; the other keeps its initial
		// value and is not read later in that mode.
		if (subType.equalsIgnoreCase("LOWERED"))
		{
			if (asString)
				bTypeStr = "BevelBorder.LOWERED";
			else bType = BevelBorder.LOWERED;
		}
		else if (subType.equalsIgnoreCase("RAISED"))
		{
			if (asString)
				bTypeStr = "BevelBorder.RAISED";
			else bType = BevelBorder.RAISED;
		}
		else
			throw ServiceException.newRuntimeException("BorderBuilder", "getBevelBorder",
											"SubType (" + subType + ") not supported");
		// A lone Highlight or Shadow is not used: both must be present for the two-color form,
		// otherwise the code falls through to the four-color check.
		if (highLstr == null || shadowStr == null)
		{
			String oh = borMl.getAttribute("HighlightOuter", false);
			String ih = borMl.getAttribute("HighlightInner", false);
			String os = borMl.getAttribute("ShadowOuter", false);
			String is = borMl.getAttribute("ShadowInner", false);
			// A partial four-color set is dropped as well; e.g. Type=Bevel, SubType=RAISED with
			// only HighlightOuter set yields new BevelBorder(BevelBorder.RAISED).
			if (oh == null || ih == null || os == null || is == null)
			{
				if (asString)
				{
					// The import is registered because the generated text names BevelBorder or
					// SoftBevelBorder and their constants directly rather than going through
					// BorderFactory.
					context.addImportString("javax.swing.border.*");
					StringBuffer sb = new StringBuffer("new ");
					if (borderType.equalsIgnoreCase("Bevel"))
						sb.append("BevelBorder(");
					else sb.append("SoftBevelBorder(");
					sb.append(bTypeStr).append(")");
					return sb.toString();
				}
				else
				{
					if (borderType.equalsIgnoreCase("Bevel"))
						return new BevelBorder(bType);
					else return new SoftBevelBorder(bType);
				}
			}
			else
			{
				if (asString)
				{
					context.addImportString("javax.swing.border.*");
					StringBuffer sb = new StringBuffer("new ");
					if (borderType.equalsIgnoreCase("Bevel"))
						sb.append("BevelBorder(");
					else sb.append("SoftBevelBorder(");
					// Color arguments follow the constructor order outer highlight, inner
					// highlight, outer shadow, inner shadow; swapping these lines would swap the
					// rendered colors.
					sb.append(bTypeStr).append(", ");
					sb.append(context.getColorSource(oh)).append(", ");
					sb.append(context.getColorSource(ih)).append(", ");
					sb.append(context.getColorSource(os)).append(", ");
					sb.append(context.getColorSource(is)).append(")");
					return sb.toString();
				}
				else
				{
					if (borderType.equalsIgnoreCase("Bevel"))
						return new BevelBorder(bType, context.getColor(oh), context.getColor(ih),
												context.getColor(os), context.getColor(is));
					else return new SoftBevelBorder(bType, context.getColor(oh), context.getColor(ih),
												context.getColor(os), context.getColor(is));
				}
			}
		}
		else
		{
			if (asString)
			{
				context.addImportString("javax.swing.border.*");
				StringBuffer sb = new StringBuffer("new ");
				if (borderType.equalsIgnoreCase("Bevel"))
					sb.append("BevelBorder(");
				else sb.append("SoftBevelBorder(");
				sb.append(bTypeStr).append(", ");
				sb.append(context.getColorSource(highLstr)).append(", ");
				sb.append(context.getColorSource(shadowStr)).append(")");
				return sb.toString();
			}
			else
			{
				if (borderType.equalsIgnoreCase("Bevel"))
					return new BevelBorder(bType, context.getColor(highLstr), context.getColor(shadowStr));
				else return new SoftBevelBorder(bType, context.getColor(highLstr), context.getColor(shadowStr));
			}
		}
	}

	/**
	 * Both OutsideBorder and InsideBorder children are read with the flag true and each is turned
	 * into a border or its source by the context; the outside border is always the first argument
	 * to createCompoundBorder.
	 */
	private static Object getCompoundBorder(XMLElement cbMl, boolean asString, BuilderContext context)
			throws ServiceException
	{
		XMLElement outsideBorder = cbMl.getElement("OutsideBorder", true);
		XMLElement insideBorder = cbMl.getElement("InsideBorder", true);
		if (asString)
		{
			StringBuffer sb = new StringBuffer("BorderFactory.createCompoundBorder(");
			sb.append(context.getBorderSource(outsideBorder)).append(", ");
			sb.append(context.getBorderSource(insideBorder)).append(")");
			return sb.toString();
		}
		return BorderFactory.createCompoundBorder(context.getBorder(outsideBorder), context.getBorder(insideBorder));
	}

	/**
	 * Only Color is read with the flag true. Rounded lines need the LineBorder constructor with
	 * its rounded flag, so that branch registers the border import and defaults the thickness to
	 * 1; non-rounded lines use BorderFactory.createLineBorder with or without the thickness.
	 */
	private static Object getLineBorder(XMLElement lbMl, boolean asString, BuilderContext context)
			throws ServiceException
	{
		String color = lbMl.getAttribute("Color", true);
		String thiStr = lbMl.getAttribute("Thickness", false);
		boolean rounded = lbMl.getBooleanAttribute("Rounded", false);
		if (rounded)
		{
			if (thiStr == null)
			{
				if (asString)
				{
					context.addImportString("javax.swing.border.*");
					StringBuffer sb = new StringBuffer("new LineBorder(");
					sb.append(context.getColorSource(color)).append(", 1, true)");
					return sb.toString();
				}
				return new LineBorder(context.getColor(color), 1, true);
			}
			else
			{
				if (asString)
				{
					context.addImportString("javax.swing.border.*");
					StringBuffer sb = new StringBuffer("new LineBorder(");
					sb.append(context.getColorSource(color)).append(", ");
					// Wrapping the Thickness text in an Integer parses it before printing, so text
					// that is not an int fails with NumberFormatException just as in object mode,
					// and a value such as 03 is written as 3.
					sb.append(new Integer(thiStr));
					sb.append(", true)");
					return sb.toString();
				}
				return new LineBorder(context.getColor(color), Integer.parseInt(thiStr), true);
			}
		}
		else
		{
			if (thiStr == null)
			{
				if (asString)
				{
					StringBuffer sb = new StringBuffer("BorderFactory.createLineBorder(");
					sb.append(context.getColorSource(color)).append(")");
					return sb.toString();
				}
				return BorderFactory.createLineBorder(context.getColor(color));
			}
			else
			{
				if (asString)
				{
					StringBuffer sb = new StringBuffer("BorderFactory.createLineBorder(");
					sb.append(context.getColorSource(color)).append(", ");
					sb.append(new Integer(thiStr));
					sb.append(")");
					return sb.toString();
				}
				return BorderFactory.createLineBorder(context.getColor(color), Integer.parseInt(thiStr));
			}
		}
	}

	/**
	 * Top, left, bottom and right come from the context's insets reading of this same element, in
	 * the order createEmptyBorder expects.
	 */
	private static Object getEmptyBorder(XMLElement ebElement, boolean asString, BuilderContext context)
	{
		Insets in = context.getInsets(ebElement);
		if (asString)
		{
			StringBuffer sb = new StringBuffer("BorderFactory.createEmptyBorder(");
			sb.append(in.top).append(", ");
			sb.append(in.left).append(", ");
			sb.append(in.bottom).append(", ");
			sb.append(in.right).append(")");
			return sb.toString();
		}
		else
			return BorderFactory.createEmptyBorder(in.top, in.left, in.bottom, in.right);
	}

	/**
	 * Same SubType handling as bevels but with EtchedBorder constants; custom colors are used only
	 * when both Highlight and Shadow are set, otherwise the plain etched border of the chosen type
	 * is built.
	 */
	private static Object getEtchedBorder(XMLElement eb, boolean asString, BuilderContext context)
			throws ServiceException
	{
		String subType = eb.getAttribute("SubType", true);
		String highLstr = eb.getAttribute("Highlight", false);
		String shadowStr = eb.getAttribute("Shadow", false);
		int eType = 0;
		String eTypeStr = null;
		if (subType.equalsIgnoreCase("LOWERED"))
		{
			if (asString)
				eTypeStr = "EtchedBorder.LOWERED";
			else eType = EtchedBorder.LOWERED;
		}
		else if (subType.equalsIgnoreCase("RAISED"))
		{
			if (asString)
				eTypeStr = "EtchedBorder.RAISED";
			else eType = EtchedBorder.RAISED;
		}
		else
			throw ServiceException.newRuntimeException("BorderBuilder", "getEtchedBorder",
											"SubType (" + subType + ") not supported");
		if (highLstr == null || shadowStr == null)
		{
			if (asString)
			{
				// BorderFactory is used here, but the emitted EtchedBorder.LOWERED or
				// EtchedBorder.RAISED constant needs the border package import.
				context.addImportString("javax.swing.border.*");
				StringBuffer sb = new StringBuffer("BorderFactory.createEtchedBorder(");
				sb.append(eTypeStr).append(")");
				return sb.toString();
			}
			return BorderFactory.createEtchedBorder(eType);
		}
		else
		{
			if (asString)
			{
				context.addImportString("javax.swing.border.*");
				StringBuffer sb = new StringBuffer("BorderFactory.createEtchedBorder(");
				sb.append(eTypeStr).append(", ");
				sb.append(context.getColorSource(highLstr)).append(", ");
				sb.append(context.getColorSource(shadowStr)).append(")");
				return sb.toString();
			}
			return BorderFactory.createEtchedBorder(eType, context.getColor(highLstr),
					context.getColor(shadowStr));
		}
	}

	/**
	 * Sizes come from the context's insets reading of this element. IconPath is checked before
	 * IconResource, and isResource is true only when the icon came from IconResource. A Color wins
	 * over an icon, and with neither the color falls back to Gray; e.g. only IconResource set
	 * gives an icon matte with isResource true, while Color plus IconPath gives a color matte and
	 * ignores the icon.
	 */
	private static Object getMatteBorder(XMLElement mb, boolean asString, BuilderContext context)
			throws ServiceException
	{
		Insets in = context.getInsets(mb);
		boolean isResource = false;
		String color = mb.getAttribute("Color", false);
		String icon = mb.getAttribute("IconPath", false);
		if (icon == null)
		{
			icon = mb.getAttribute("IconResource", false);
			isResource = icon != null;
		}
		if (color == null && icon == null)
			color = "Gray";
		if (color != null)
		{
			if (asString)
			{
				StringBuffer sb = new StringBuffer("BorderFactory.createMatteBorder(");
				sb.append(in.top).append(", ");
				sb.append(in.left).append(", ");
				sb.append(in.bottom).append(", ");
				sb.append(in.right);
				sb.append(", ").append(context.getColorSource(color));
				sb.append(")");
				return sb.toString();
			}
			return BorderFactory.createMatteBorder(in.top, in.left, in.bottom, in.right, context.getColor(color));
		}
		else
		{
			if (asString)
			{
				StringBuffer sb = new StringBuffer("BorderFactory.createMatteBorder(");
				sb.append(in.top).append(", ");
				sb.append(in.left).append(", ");
				sb.append(in.bottom).append(", ");
				sb.append(in.right);
				sb.append(", ").append(context.getImageIconSource(icon, isResource));
				sb.append(")");
				return sb.toString();
			}
			return   BorderFactory.createMatteBorder(in.top, in.left, in.bottom, in.right,
														context.getImageIcon(icon, isResource));
		}
	}

	/**
	 * Title is read with the flag true, while the inner Border, Justification, Position, Color and
	 * Font use the one-argument lookups. Unset Justification becomes LEFT and unset Position
	 * becomes TOP; any other name throws a runtime exception, e.g. Position=MIDDLE.
	 */
	private static Object getTitledBorder(XMLElement tb, boolean asString, BuilderContext context)
			throws ServiceException
	{
		String title = tb.getAttribute("Title", true);
		XMLElement bord = tb.getElement("Border");

		String justStr = tb.getAttribute("Justification");
		String justSourceStr = null;
		// justInt and posiInt start at -1, but each accepted branch overwrites them and the
		// unmatched case throws, so -1 never reaches the border.
		int justInt = -1;
		if (justStr == null)
			justStr = "LEFT";
		if (justStr.equalsIgnoreCase("LEFT"))
		{
			justSourceStr = "TitledBorder.LEFT";
			justInt = TitledBorder.LEFT;
		}
		else if (justStr.equalsIgnoreCase("CENTER"))
		{
			justSourceStr = "TitledBorder.CENTER";
			justInt = TitledBorder.CENTER;
		}
		else if (justStr.equalsIgnoreCase("RIGHT"))
		{
			justSourceStr = "TitledBorder.RIGHT";
			justInt = TitledBorder.RIGHT;
		}
		else if (justStr.equalsIgnoreCase("LEADING"))
		{
			justSourceStr = "TitledBorder.LEADING";
			justInt = TitledBorder.LEADING;
		}
		else if (justStr.equalsIgnoreCase("TRAILING"))
		{
			justSourceStr = "TitledBorder.TRAILING";
			justInt = TitledBorder.TRAILING;
		}
		else
			throw ServiceException.newRuntimeException("BorderBuilder", "getTitledBorder",
											"Justification (" + justStr + ") not supported");

		String posiStr = tb.getAttribute("Position");
		String posiSourceStr = null;
		int posiInt = -1;
		if (posiStr == null)
			posiStr = "TOP";
		if (posiStr.equalsIgnoreCase("ABOVE_TOP"))
		{
			posiSourceStr = "TitledBorder.ABOVE_TOP";
			posiInt = TitledBorder.ABOVE_TOP;
		}
		else if (posiStr.equalsIgnoreCase("TOP"))
		{
			posiSourceStr = "TitledBorder.TOP";
			posiInt = TitledBorder.TOP;
		}
		else if (posiStr.equalsIgnoreCase("BELOW_TOP"))
		{
			posiSourceStr = "TitledBorder.BELOW_TOP";
			posiInt =TitledBorder.BELOW_TOP;
		}
		else if (posiStr.equalsIgnoreCase("ABOVE_BOTTOM"))
		{
			posiSourceStr = "TitledBorder.ABOVE_BOTTOM";
			posiInt = TitledBorder.ABOVE_BOTTOM;
		}
		else if (posiStr.equalsIgnoreCase("BOTTOM"))
		{
			posiSourceStr = "TitledBorder.BOTTOM";
			posiInt = TitledBorder.BOTTOM;
		}
		else if (posiStr.equalsIgnoreCase("BELOW_BOTTOM"))
		{
			posiSourceStr = "TitledBorder.BELOW_BOTTOM";
			posiInt = TitledBorder.BELOW_BOTTOM;
		}
		else
			throw ServiceException.newRuntimeException("BorderBuilder", "getTitledBorder",
											"Position (" + posiStr + ") not supported");

		String colorStr = tb.getAttribute("Color");
		XMLElement font = tb.getElement("Font");

		if (asString)
		{
			StringBuffer sb = new StringBuffer("BorderFactory.createTitledBorder(");
			sb.append(context.getBorderSource(bord)).append(", \"");
			// The title passes through BuilderContext.escapeSource before it is placed between the
			// quotes of the generated string literal.
			sb.append(BuilderContext.escapeSource(title)).append("\"");

			// Both strings have defaults by this point, so this block runs whenever the method
			// gets here; an absent Font or Color is written as the literal null so the
			// six-argument createTitledBorder overload still applies.
			if (justStr != null && posiStr != null)
			{
				context.addImportString("javax.swing.border.*");
				sb.append(", ").append(justSourceStr);
				sb.append(", ").append(posiSourceStr);
				sb.append(", ");
				if (font != null) sb.append(context.getFontSource(font));
				else sb.append("null");
				sb.append(", ");
				if (colorStr != null) sb.append(context.getColorSource(colorStr));
				else sb.append("null");
			}
			sb.append(")");
			return sb.toString();
		}
		TitledBorder tBord = BorderFactory.createTitledBorder(context.getBorder(bord), title);
		// In object mode the font and color setters are skipped when unset, leaving the
		// TitledBorder's own defaults.
		if (justStr != null && posiStr != null)
		{
			tBord.setTitleJustification(justInt);
			tBord.setTitlePosition(posiInt);
			if (font != null) tBord.setTitleFont(context.getFont(font));
			if (colorStr != null) tBord.setTitleColor(context.getColor(colorStr));
		}
		return tBord;
	}
}
