/*
 * Builds a Swing table from an XML element, as a live component or as emitted Java statements.
 * Both paths apply the inherited properties first, then selection colours, grid, auto-resize mode,
 * row height, whether rows and columns may be selected, and the selection mode, in that order. An
 * absent attribute sets or emits nothing. Colours are resolved by context.getColor, or written as
 * context.getColorSource text. Booleans go through checkBoolean or getBooleanString. Enumerated
 * values use private lookups that return either a boxed constant or its qualified name. No child
 * components are added.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLElement;

public class JTableBuilder extends JComponentBuilder
{
	protected Component createNewInstance() throws ServiceException
	{
		XMLElement ps = getPreferredSizeFraction();
		Component component = ps == null
		                    ? new JTable()
		                    : new GJTable(ps);
		
		component.setName(xmlConfig.getAttribute("Name", true));
		
		return component;
	}

	/**
	 * Preferred size is recomputed on each query from Swing's own value, the current parent and
	 * the fraction element's six attributes, via GUIObject.getPreferredSize.
	 */
	private class GJTable extends JTable
	{
		XMLElement ps;
		
		GJTable(XMLElement ps)
		{
			super();
			
			this.ps = ps;
		}
		
		public Dimension getPreferredSize()
		{
			Dimension preferred = super.getPreferredSize();
			return GUIObject.getPreferredSize(preferred, getParent(),
				ps.getAttribute("DivX"), ps.getAttribute("DivY"),
				ps.getAttribute("MulX"), ps.getAttribute("MulY"),
				ps.getAttribute("PlusX"), ps.getAttribute("PlusY"));
		}
	}
	
	protected String createNewInstanceSource() throws ServiceException
	{
		String componentName = xmlConfig.getAttribute("Name", true);
		XMLElement ps = getPreferredSizeFraction();
		
		// For Name "table" this writes "{ JTable table = new JTable();". With a fraction element
		// the semicolon is left off and createPreferredSizeSource(ps) runs next. The offset is
		// raised afterwards.
		StringBuffer sb = new StringBuffer("{ JTable ");
		sb.append(componentName);
		
		if(ps == null)
		{
			context.appendSourceLine(sb.append(" = new JTable();").toString());
		}
		else
		{
			context.appendSourceLine(sb.append(" = new JTable()").toString());
			createPreferredSizeSource(ps);
		}
		
		context.increaseOffset();
		
		return componentName;
	}

	protected void setProperties(Component component) throws ServiceException
	{
		super.setProperties(component);
		setSelectionForeground((JTable)component);
		setSelectionBackground((JTable)component);
		setShowGrid((JTable)component);
		setAutoResizeMode((JTable)component);
		setRowHeight((JTable)component);
		setColumnSelectionAllowed((JTable)component);
		setRowSelectionAllowed((JTable)component);
		setSelectionMode((JTable)component);
	}
	
	protected void setSourceProps(String componentName) 
	   	throws ServiceException
	{
		super.setSourceProps(componentName);
		setSelectionForegroundSource(componentName);
		setSelectionBackgroundSource(componentName);
		setShowGridSource(componentName);
		setAutoResizeModeSource(componentName);
		setRowHeightSource(componentName);
		setColumnSelectionAllowedSource(componentName);
		setRowSelectionAllowedSource(componentName);
		setSelectionModeSource(componentName);
	}
	
	/**
	 * The attribute SelectedTextColor drives the selection foreground. The background comes from a
	 * differently named attribute, SelectionColor.
	 */
	protected void setSelectionForeground(JTable component) throws ServiceException
	{
		String color = getAttribute("SelectedTextColor");
		if(color != null)
		{
			component.setSelectionForeground(context.getColor(color));
		}
	}

	protected void setSelectionForegroundSource(String componentName) throws ServiceException
	{
		String color = getAttribute("SelectedTextColor");
		if(color != null)
		{
			StringBuffer sb = new StringBuffer(componentName)
				.append(".setSelectionForeground(");
			// The argument is whatever expression text context.getColorSource produces for the
			// attribute value, placed unchanged between the parentheses.
			sb.append(context.getColorSource(color));
			sb.append(");");
			
			context.appendSourceLine(sb.toString());
		}
	}

	protected void setSelectionBackground(JTable component) throws ServiceException
	{
		String color = getAttribute("SelectionColor");
		if(color != null)
		{
			component.setSelectionBackground(context.getColor(color));
		}
	}

	protected void setSelectionBackgroundSource(String componentName) throws ServiceException
	{
		String color = getAttribute("SelectionColor");
		if(color != null)
		{
			StringBuffer sb = new StringBuffer(componentName)
				.append(".setSelectionBackground(");
			sb.append(context.getColorSource(color));
			sb.append(");");
			
			context.appendSourceLine(sb.toString());
		}
	}
	
	protected void setShowGrid(JTable component) throws ServiceException
	{
		String att = getAttribute("ShowGrid");
		if(att != null)
		{							
			boolean b = checkBoolean(att);
			component.setShowGrid(b);
		}
	}
	protected void setShowGridSource(String componentName) throws ServiceException
	{
		String att = getAttribute("ShowGrid");
		if(att != null)
		{							
			String b = getBooleanString(att);
			
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setShowGrid(").append(b);
			sb.append(");");
			
			context.appendSourceLine(sb.toString());
		}
	}
	
	/**
	 * Runs before setRowHeight and the selection settings. The source path keeps the same order.
	 */
	protected void setAutoResizeMode(JTable component) throws ServiceException
	{
		Object mode = getAutoResizeMode(false);
		if(mode != null)
		{
			component.setAutoResizeMode(((Integer)mode).intValue());
		}
	}	
	/**
	 * Returns null when the attribute is absent. Names are matched ignoring case, and the XML
	 * names are shorter than the constants. "SubColumns" maps to AUTO_RESIZE_SUBSEQUENT_COLUMNS
	 * and "Off" to AUTO_RESIZE_OFF, given as a boxed int or as qualified-name text depending on
	 * asString.
	 */
	private Object getAutoResizeMode(boolean asString) throws ServiceException
	{
		String att = getAttribute("AutoResizeMode");
		if(att == null) return null;
		
		if(att.equalsIgnoreCase("Off"))
		{
			return asString ? "JTable.AUTO_RESIZE_OFF"
			                : new Integer(JTable.AUTO_RESIZE_OFF);
		}
		if(att.equalsIgnoreCase("NextColumn"))
		{
			return asString ? "JTable.AUTO_RESIZE_NEXT_COLUMN"
			                : new Integer(JTable.AUTO_RESIZE_NEXT_COLUMN);
		}
		if(att.equalsIgnoreCase("SubColumns"))
		{
			return asString ? "JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS"
			                : new Integer(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		}
		if(att.equalsIgnoreCase("LastColumn"))
		{
			return asString ? "JTable.AUTO_RESIZE_LAST_COLUMN"
			                : new Integer(JTable.AUTO_RESIZE_LAST_COLUMN);
		}
		if(att.equalsIgnoreCase("AllColumns"))
		{
			return asString ? "JTable.AUTO_RESIZE_ALL_COLUMNS"
			                : new Integer(JTable.AUTO_RESIZE_ALL_COLUMNS);
		}
		
		// Any other name aborts the build. For "Fit" the message reads "AutoResizeMode(Fit) not
		// supported".
		throw ServiceException.newRuntimeException("JTableBuilder", "getAutoResizeMode", 
				new StringBuffer("AutoResizeMode(").append(att).append(") not supported").toString())
				.addStackTrace(new Exception());
	}
	protected void setAutoResizeModeSource(String componentName) throws ServiceException
	{
		Object mode = getAutoResizeMode(true);
		if(mode != null)
		{
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setAutoResizeMode(").append(mode.toString());
			sb.append(");");
			
			context.appendSourceLine(sb.toString());
		}
	}
	
	protected void setRowHeight(JTable component) 
		throws ServiceException
	{
		String att = getAttribute("RowHeight");
		if(att != null)
		{
			// JTable throws IllegalArgumentException for a height below 1, so the attribute must
			// be a positive integer number of pixels.
			component.setRowHeight(Integer.parseInt(att));
		}
	}
	protected void setRowHeightSource(String componentName) 
		throws ServiceException
	{
		String att = getAttribute("RowHeight");
		if(att != null)
		{
			StringBuffer sb = new StringBuffer(componentName);
			// The value is parsed first, so a non-number fails at generation time. "24" becomes
			// "table.setRowHeight(24);", with the closing semicolon added in the same call that
			// writes the line.
			sb.append(".setRowHeight(").append(Integer.parseInt(att));
			context.appendSourceLine(sb.append(");").toString());
		}
	}
	
	protected void setColumnSelectionAllowed(JTable component) throws ServiceException
	{
		String att = getAttribute("ColumnSelectionAllowed");
		if(att != null)
		{							
			boolean b = checkBoolean(att);
			component.setColumnSelectionAllowed(b);
		}
	}
	protected void setColumnSelectionAllowedSource(String componentName) throws ServiceException
	{
		String att = getAttribute("ColumnSelectionAllowed");
		if(att != null)
		{							
			String b = getBooleanString(att);
			
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setColumnSelectionAllowed(").append(b);
			sb.append(");");
			
			context.appendSourceLine(sb.toString());
		}
	}
	
	/**
	 * When both RowSelectionAllowed and ColumnSelectionAllowed are true, Swing treats the table as
	 * using cell selection.
	 */
	protected void setRowSelectionAllowed(JTable component) throws ServiceException
	{
		String att = getAttribute("RowSelectionAllowed");
		if(att != null)
		{							
			boolean b = checkBoolean(att);
			component.setRowSelectionAllowed(b);
		}
	}
	protected void setRowSelectionAllowedSource(String componentName) throws ServiceException
	{
		String att = getAttribute("RowSelectionAllowed");
		if(att != null)
		{							
			String b = getBooleanString(att);
			
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setRowSelectionAllowed(").append(b);
			sb.append(");");
			
			context.appendSourceLine(sb.toString());
		}
	}
		
	/**
	 * JTable applies the mode to both the row and the column selection models and clears any
	 * current selection. It is set last, after the row and column flags.
	 */
	protected void setSelectionMode(JTable component) throws ServiceException
	{
		Object mode = getSelectionMode(false);
		if(mode != null)
		{
			component.setSelectionMode(((Integer)mode).intValue());
		}
	}	
	/**
	 * Accepts "Single", "S-Interval" and "M-Interval", ignoring case. These map to the single,
	 * single-interval and multiple-interval ListSelectionModel constants. Returns null when the
	 * attribute is absent.
	 */
	private Object getSelectionMode(boolean asString) throws ServiceException
	{
		String att = getAttribute("SelectionMode");
		if(att == null) return null;
		
		if(att.equalsIgnoreCase("Single"))
		{
			return asString ? "ListSelectionModel.SINGLE_SELECTION"
			                : new Integer(ListSelectionModel.SINGLE_SELECTION);
		}
		if(att.equalsIgnoreCase("S-Interval"))
		{
			return asString ? "ListSelectionModel.SINGLE_INTERVAL_SELECTION"
			                : new Integer(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		}
		if(att.equalsIgnoreCase("M-Interval"))
		{
			return asString ? "ListSelectionModel.MULTIPLE_INTERVAL_SELECTION"
			                : new Integer(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
		
		// Any other value aborts the build. For "Multi" the message reads "SelectionMode(Multi)
		// not supported".
		throw ServiceException.newRuntimeException("JTableBuilder", "getSelectionMode", 
				new StringBuffer("SelectionMode(").append(att).append(") not supported").toString())
				.addStackTrace(new Exception());
	}
	protected void setSelectionModeSource(String componentName) throws ServiceException
	{
		Object mode = getSelectionMode(true);
		if(mode != null)
		{
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setSelectionMode(").append(mode.toString());
			sb.append(");");
			
			context.appendSourceLine(sb.toString());
		}
	}	
}
