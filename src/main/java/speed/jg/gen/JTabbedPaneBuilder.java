/*
 * Builds a Swing tabbed pane from an XML element, either as a live component or as emitted Java
 * statements, with the same attribute handling on both paths. TabPlacement and TabLayout are each
 * mapped, ignoring case, to a Swing constant or, for source output, to that constant's qualified
 * name. Absent attributes leave the defaults in place. Children are added last, after the
 * inherited properties and both tab settings.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLElement;

public class JTabbedPaneBuilder extends JComponentBuilder
{
	protected Component createNewInstance() throws ServiceException
	{
		XMLElement ps = getPreferredSizeFraction();
		Component component = ps == null
		                    ? new JTabbedPane()
		                    : new GJTabbedPane(ps);
		
		component.setName(xmlConfig.getAttribute("Name", true));
		
		return component;
	}

	/**
	 * Preferred size is recomputed on each query from Swing's own value, the current parent and
	 * the fraction element's six attributes, via GUIObject.getPreferredSize.
	 */
	private class GJTabbedPane extends JTabbedPane
	{
		XMLElement ps;
		
		GJTabbedPane(XMLElement ps)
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
		
		// For Name "tabs" this writes "{ JTabbedPane tabs = new JTabbedPane();". With a fraction
		// element the semicolon is left off and createPreferredSizeSource(ps) runs next.
		StringBuffer sb = new StringBuffer("{ JTabbedPane ");
		sb.append(componentName);
		
		if(ps == null)
		{
			context.appendSourceLine(sb.append(" = new JTabbedPane();").toString());
		}
		else
		{
			context.appendSourceLine(sb.append(" = new JTabbedPane()").toString());
			createPreferredSizeSource(ps);
		}
		
		context.increaseOffset();
		
		return componentName;
	}

	protected void setProperties(Component component) throws ServiceException
	{
		super.setProperties(component);
		setTabPlacement((JTabbedPane)component);
		setTabLayout((JTabbedPane)component);
		// Placement and layout policy are set before the children are added, and setSourceProps
		// emits in the same order.
		super.addSubComponents((Container)component);		
	}
	
	protected void setSourceProps(String componentName) 
	   	throws ServiceException
	{
		super.setSourceProps(componentName);
		setTabPlacementSource(componentName);
		setTabLayoutSource(componentName);
		super.addSubSources(componentName);
	}
	
	protected void setTabPlacement(JTabbedPane component) 
		throws ServiceException
	{
		Object placement = getTabPlacement(false);
		if(placement != null)
		{
			component.setTabPlacement(((Integer)placement).intValue());
		}
	}
	/**
	 * Returns null when the attribute is absent. Otherwise "left" yields Integer
	 * SwingConstants.LEFT for the runtime path or the text "SwingConstants.LEFT" for the source
	 * path.
	 */
	private Object getTabPlacement(boolean asString) throws ServiceException
	{
		String att = getAttribute("TabPlacement");
		if(att == null) return null;
		
		if(att.equalsIgnoreCase("TOP"))
		{
			return asString ? "SwingConstants.TOP"
			                : new Integer(SwingConstants.TOP);
		}
		if(att.equalsIgnoreCase("LEFT"))
		{
			return asString ? "SwingConstants.LEFT"
			                : new Integer(SwingConstants.LEFT);
		}
		if(att.equalsIgnoreCase("RIGHT"))
		{
			return asString ? "SwingConstants.RIGHT"
			                : new Integer(SwingConstants.RIGHT);
		}
		if(att.equalsIgnoreCase("BOTTOM"))
		{
			return asString ? "SwingConstants.BOTTOM"
			                : new Integer(SwingConstants.BOTTOM);
		}
		
		// Values other than the four sides abort the build. For "CENTER" the message reads
		// "TabPlacement(CENTER) not supported".
		throw ServiceException.newRuntimeException("JTabbedPaneBuilder", "getTabPlacement", 
				new StringBuffer("TabPlacement(").append(att).append(") not supported").toString())
				.addStackTrace(new Exception());
	}
	protected void setTabPlacementSource(String componentName) 
		throws ServiceException
	{
		Object placement = getTabPlacement(true);
		if(placement != null)
		{
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setTabPlacement(").append(placement.toString());
			sb.append(");");
			
			context.appendSourceLine(sb.toString());
		}
	}
	
	protected void setTabLayout(JTabbedPane component) 
		throws ServiceException
	{
		Object layout = getTabLayout(false);
		if(layout != null)
		{
			component.setTabLayoutPolicy(((Integer)layout).intValue());
		}
	}
	/**
	 * Only WRAP and SCROLL are accepted, with case ignored. The error message for any other value
	 * uses the prefix TabLayoutPolicy, not the attribute name.
	 */
	private Object getTabLayout(boolean asString) throws ServiceException
	{
		String att = getAttribute("TabLayout");
		if(att == null) return null;
		
		if(att.equalsIgnoreCase("WRAP"))
		{
			return asString ? "JTabbedPane.WRAP_TAB_LAYOUT"
			                : new Integer(JTabbedPane.WRAP_TAB_LAYOUT);
		}
		if(att.equalsIgnoreCase("SCROLL"))
		{
			return asString ? "JTabbedPane.SCROLL_TAB_LAYOUT"
			                : new Integer(JTabbedPane.SCROLL_TAB_LAYOUT);
		}
		
		throw ServiceException.newRuntimeException("JTabbedPaneBuilder", "getTabLayout", 
				new StringBuffer("TabLayoutPolicy(").append(att).append(") not supported").toString())
				.addStackTrace(new Exception());
	}
	protected void setTabLayoutSource(String componentName) 
		throws ServiceException
	{
		Object layout = getTabLayout(true);
		if(layout != null)
		{
			StringBuffer sb = new StringBuffer(componentName);
			// For "scroll" this writes "tabs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);".
			sb.append(".setTabLayoutPolicy(").append(layout.toString());
			sb.append(");");
			
			context.appendSourceLine(sb.toString());
		}
	}
}
