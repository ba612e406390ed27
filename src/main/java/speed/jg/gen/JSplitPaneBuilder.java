/*
 * Builds a Swing split pane from an XML element in two parallel ways. createNewInstance and
 * setProperties configure a live component, while createNewInstanceSource and setSourceProps emit
 * equivalent Java statements through context.appendSourceLine. Each property reads one attribute,
 * and a null result sets or emits nothing, so the Swing default stays. Both paths follow the same
 * order: inherited properties, then continuous layout, divider size, one-touch buttons and
 * orientation, then the children, and only after them divider location and resize weight.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JSplitPane;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLElement;

public class JSplitPaneBuilder extends JComponentBuilder
{
	protected Component createNewInstance() throws ServiceException
	{
		XMLElement ps = getPreferredSizeFraction();
		Component component = ps == null
		                    ? new JSplitPane()
		                    : new GJSplitPane(ps);
		
		component.setName(xmlConfig.getAttribute("Name", true));
		
		return component;
	}

	/**
	 * On every getPreferredSize call, passes Swing's own preferred size, the parent at that moment
	 * and the six DivX to PlusY attribute strings to GUIObject.getPreferredSize. The attributes
	 * are read again each time.
	 */
	private class GJSplitPane extends JSplitPane
	{
		XMLElement ps;
		
		GJSplitPane(XMLElement ps)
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
		
		// For Name "split" and no fraction element this writes "{ JSplitPane split = new
		// JSplitPane();". With a fraction element the semicolon is left off and
		// createPreferredSizeSource(ps) runs next. The offset is raised after the brace is opened.
		StringBuffer sb = new StringBuffer("{ JSplitPane ");
		sb.append(componentName);
		
		if(ps == null)
		{
			context.appendSourceLine(sb.append(" = new JSplitPane();").toString());
		}
		else
		{
			context.appendSourceLine(sb.append(" = new JSplitPane()").toString());
			createPreferredSizeSource(ps);
		}
		
		context.increaseOffset();
		
		return componentName;
	}

	protected void setProperties(Component component) throws ServiceException
	{
		super.setProperties(component);
		setContinuousLayout((JSplitPane)component);
		setDividerSize((JSplitPane)component);
		setOneTouchExpandable((JSplitPane)component);
		setOrientation((JSplitPane)component);
		
		// The child step runs on the shared xmlConfig field, so it is restored afterwards. This
		// keeps the divider and resize-weight reads below on this pane's own element.
		XMLElement configSave = xmlConfig;
		super.addSubComponents((Container)component);
		xmlConfig = configSave;
		
		// Both divider setters call setDividerLocation. If DividerLocation and DividerLocationP
		// are both given, the proportional one runs second and is the one that takes effect.
		setDividerLocation((JSplitPane)component);
		setDividerLocationP((JSplitPane)component);
		setResizeWeight((JSplitPane)component);
	}
	
	protected void setSourceProps(String componentName) 
	   	throws ServiceException
	{
		super.setSourceProps(componentName);
		setContinuousLayoutSource(componentName);
		setDividerSizeSource(componentName);
		setOneTouchExpandableSource(componentName);
		setOrientationSource(componentName);
		
		XMLElement configSave = xmlConfig;
		super.addSubSources(componentName);
		xmlConfig = configSave;
		
		setDividerLocationSource(componentName);
		setDividerLocationPSource(componentName);
		setResizeWeightSource(componentName);
	}

	protected void setContinuousLayout(JSplitPane component) 
		throws ServiceException
	{
		String att = getAttribute("ContinuousLayout");
		if(att != null)
		{							
			boolean b = checkBoolean(att);
			component.setContinuousLayout(b);
		}
	}
	protected void setContinuousLayoutSource(String componentName) 
		throws ServiceException
	{
		String att = getAttribute("ContinuousLayout");
		if(att != null)
		{							
			String b = getBooleanString(att);
			
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setContinuousLayout(").append(b);
			sb.append(");");
			
			context.appendSourceLine(sb.toString());
		}
	}

	protected void setDividerLocation(JSplitPane component) 
		throws ServiceException
	{
		String att = getAttribute("DividerLocation");
		if(att != null)
		{
			component.setDividerLocation(Integer.parseInt(att));
		}
	}
	protected void setDividerLocationSource(String componentName) 
		throws ServiceException
	{
		String att = getAttribute("DividerLocation");
		if(att != null)
		{
			StringBuffer sb = new StringBuffer(componentName);
			// The value is parsed before it is written, so a non-integer fails at generation time
			// and "0120" is emitted as 120.
			sb.append(".setDividerLocation(").append(Integer.parseInt(att));
			sb.append(");");
			
			context.appendSourceLine(sb.toString());
		}
	}

	protected void setDividerLocationP(JSplitPane component) 
		throws ServiceException
	{
		String att = getAttribute("DividerLocationP");
		if(att != null)
		{
			// The double overload turns the fraction into a pixel position from the pane's current
			// width or height. For example, 0.25 puts the divider a quarter of the way along.
			component.setDividerLocation(Double.parseDouble(att));
		}
	}
	protected void setDividerLocationPSource(String componentName) 
		throws ServiceException
	{
		String att = getAttribute("DividerLocationP");
		if(att != null)
		{
			StringBuffer sb = new StringBuffer(componentName);
			// Appending the parsed double writes "1" as 1.0, so the generated call still picks the
			// double overload rather than the int one.
			sb.append(".setDividerLocation(").append(Double.parseDouble(att));
			sb.append(");");
			
			context.appendSourceLine(sb.toString());
		}
	}
	
	protected void setResizeWeight(JSplitPane component) 
		throws ServiceException
	{
		String att = getAttribute("ResizeWeight");
		if(att != null)
		{
			// JSplitPane rejects weights outside 0 to 1 with IllegalArgumentException. A weight of
			// 0.5 gives each side half of any extra space.
			component.setResizeWeight(Double.parseDouble(att));
		}
	}
	protected void setResizeWeightSource(String componentName) 
		throws ServiceException
	{
		String att = getAttribute("ResizeWeight");
		if(att != null)
		{
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setResizeWeight(").append(Double.parseDouble(att));
			sb.append(");");
			
			context.appendSourceLine(sb.toString());
		}
	}
	
	protected void setDividerSize(JSplitPane component) 
		throws ServiceException
	{
		String att = getAttribute("DividerSize");
		if(att != null)
		{
			component.setDividerSize(Integer.parseInt(att));
		}
	}
	protected void setDividerSizeSource(String componentName) 
		throws ServiceException
	{
		String att = getAttribute("DividerSize");
		if(att != null)
		{
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setDividerSize(").append(Integer.parseInt(att));
			sb.append(");");
			
			context.appendSourceLine(sb.toString());
		}
	}
	
	protected void setOneTouchExpandable(JSplitPane component) 
		throws ServiceException
	{
		String att = getAttribute("OneTouchExpandable");
		if(att != null)
		{
			boolean b = checkBoolean(att);
			component.setOneTouchExpandable(b);
		}
	}
	protected void setOneTouchExpandableSource(String componentName) 
		throws ServiceException
	{
		String att = getAttribute("OneTouchExpandable");
		if(att != null)
		{							
			String b = getBooleanString(att);
			
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setOneTouchExpandable(").append(b);
			sb.append(");");
			
			context.appendSourceLine(sb.toString());
		}
	}
	
	protected void setOrientation(JSplitPane component) 
		throws ServiceException
	{
		Object orientation = getOrientation(false);
		if(orientation != null)
		{
			component.setOrientation(((Integer)orientation).intValue());
		}
	}	
	/**
	 * Returns null when the attribute is absent, the boxed constant for the runtime path, or the
	 * constant's qualified name as text for the source path. Both paths therefore share one
	 * mapping. Case is ignored, so "vertical" gives VERTICAL_SPLIT, which stacks the children top
	 * and bottom.
	 */
	private Object getOrientation(boolean asString) throws ServiceException
	{
		String att = getAttribute("Orientation");
		if(att == null) return null;
		
		if(att.equalsIgnoreCase("VERTICAL"))
		{
			return asString ? "JSplitPane.VERTICAL_SPLIT"
			                : new Integer(JSplitPane.VERTICAL_SPLIT);
		}
		if(att.equalsIgnoreCase("HORIZONTAL"))
		{
			return asString ? "JSplitPane.HORIZONTAL_SPLIT"
			                : new Integer(JSplitPane.HORIZONTAL_SPLIT);
		}
		
		// Any other value stops the build. For "diagonal" the message reads "Orientation(diagonal)
		// not supported".
		throw ServiceException.newRuntimeException("JSplitPaneBuilder", "getOrientation", 
				new StringBuffer("Orientation(").append(att).append(") not supported").toString())
				.addStackTrace(new Exception());
	}
	protected void setOrientationSource(String componentName) 
		throws ServiceException
	{
		Object orientation = getOrientation(true);
		if(orientation != null)
		{
			StringBuffer sb = new StringBuffer(componentName);
			sb.append(".setOrientation(").append(orientation.toString());
			sb.append(");");
			
			context.appendSourceLine(sb.toString());
		}
	}
}
