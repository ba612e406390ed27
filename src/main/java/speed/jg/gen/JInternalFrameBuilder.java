/*
 * Builds a JInternalFrame from an XML configuration element, either as a live component
 * (createNewInstance then setProperties) or as generated Java statements appended to the shared
 * context (createNewInstanceSource then setSourceProps). When a preferred-size fraction is
 * configured, the live frame is the inner GJInternalFrame subclass, which recomputes its preferred
 * size from that element on every query. Each attribute has an apply method and a source-emitting
 * twin that read the same name, and the two setup methods call them in the same order. Colour and
 * layout go to the content pane, and children are added last.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JInternalFrame;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLElement;

public class JInternalFrameBuilder extends JComponentBuilder {

	/**
	 * getPreferredSizeFraction decides the class. Null gives a plain JInternalFrame; otherwise a
	 * GJInternalFrame holds the element.
	 */
	protected Component createNewInstance() throws ServiceException {
		XMLElement ps = getPreferredSizeFraction();
		Component component = (ps == null)?new JInternalFrame():new GJInternalFrame(ps);
		component.setName(xmlConfig.getAttribute("Name", true));
		return component;
	}

	// Internal frame whose preferred size is derived from the configured size fraction
	private class GJInternalFrame extends JInternalFrame {
	  /**
	   * The size-fraction element. Its DivX, DivY, MulX, MulY, PlusX and PlusY attributes are read
	   * as strings on each getPreferredSize call.
	   */
	  XMLElement ps;
	  GJInternalFrame(XMLElement ps) {
		  this.ps = ps;
	  }
	  /**
	   * Starts from the size Swing would otherwise report and passes it, together with the current
	   * parent, to GUIObject.getPreferredSize. The result is therefore recomputed against the
	   * parent whenever layout asks again. getParent returns null until the frame has been added
	   * to a container.
	   */
	  public Dimension getPreferredSize() {
		  Dimension preferred = super.getPreferredSize();
		  return GUIObject.getPreferredSize(preferred, getParent(), ps.getAttribute("DivX"),ps.getAttribute("DivY"),
							  											ps.getAttribute("MulX"),ps.getAttribute("MulY"),
							  											ps.getAttribute("PlusX"),ps.getAttribute("PlusY"));
	  }
	}

	/**
	 * With no size fraction, the declaration ends with ";". Otherwise the line is appended without
	 * a semicolon after "new JInternalFrame()", and createPreferredSizeSource(ps) is called next
	 * to append its own source. In both cases an opening "{" starts a block, and the offset is
	 * raised for the lines that follow.
	 */
	protected String createNewInstanceSource() throws ServiceException {
		String componentName = xmlConfig.getAttribute("Name", true);
		XMLElement ps = getPreferredSizeFraction();
		StringBuffer sb = new StringBuffer("{ JInternalFrame ");
		sb.append(componentName);
		if (ps == null) 
		  context.appendSourceLine(sb.append(" = new JInternalFrame();").toString());
		else {
		  context.appendSourceLine(sb.append(" = new JInternalFrame()").toString());
		  createPreferredSizeSource(ps);
		}
		context.increaseOffset();
		return componentName;
	}

	/**
	 * Inherited properties come first, then each frame attribute, then sub-components, so children
	 * join a frame that is already configured. The casts rely on createNewInstance having produced
	 * a JInternalFrame, which a GJInternalFrame also is.
	 */
	protected void setProperties(Component component) throws ServiceException {
		super.setProperties(component);
        setDefaultCloseOperation((JInternalFrame)component);
        setFrameIcon((JInternalFrame)component);
        setTitle((JInternalFrame)component);
        setClosable((JInternalFrame)component);
        setIconifiable((JInternalFrame)component);
        setMaximizable((JInternalFrame)component);
        setResizable((JInternalFrame)component);
        super.addSubComponents((Container) component);
	}

	/**
	 * Uses the same order as setProperties, so the generated code configures the frame
	 * identically. componentName is the variable declared in createNewInstanceSource.
	 */
	protected void setSourceProps(String componentName) throws ServiceException {
		super.setSourceProps(componentName);
        setDefaultCloseOpSource(componentName);
        setFrameIconSource(componentName);
        setTitleSource(componentName);
        setClosableSource(componentName);
        setIconifiableSource(componentName);
        setMaximizableSource(componentName);
        setResizableSource(componentName);
        super.addSubSources(componentName);
	}

    /**
     * Uses the static ContainerBuilder helper for internal-frame close operations. With false it
     * returns an Integer, unboxed here. With true it returns an object whose toString is the
     * source text used by setDefaultCloseOpSource.
     */
    protected void setDefaultCloseOperation(JInternalFrame frame) throws ServiceException {
        String op = getAttribute("DefaultCloseOperation");
        if (op != null)
            frame.setDefaultCloseOperation(((Integer) ContainerBuilder.getDefaultInternalFrameCloseOperation(op,false)).intValue());
    }

    protected void setDefaultCloseOpSource(String internalFrameName) throws ServiceException {
        String op = getAttribute("DefaultCloseOperation");
        if (op != null) {
            StringBuffer sb = new StringBuffer(internalFrameName);
            sb.append(".setDefaultCloseOperation(");
            sb.append(ContainerBuilder.getDefaultInternalFrameCloseOperation(op,true).toString());
            sb.append(");");
            context.appendSourceLine(sb.toString());
        }
    }

    /**
     * IconPath wins. IconResource is read only when IconPath is absent, and only then is
     * iconAsResource true. setFrameIcon takes an Icon, so the context supplies an image icon
     * rather than the Image that a JFrame's setIconImage takes.
     */
    protected void setFrameIcon(JInternalFrame component) throws ServiceException {
        boolean iconAsResource = false;
        String att = getAttribute("IconPath");
        if (att == null) {
            att = getAttribute("IconResource");
            iconAsResource = (att != null);
        }

        if (att != null)
            component.setFrameIcon(context.getImageIcon(att,iconAsResource));

    }

    protected void setFrameIconSource(String componentName) throws ServiceException {
        boolean iconAsResource = false;
        String att = getAttribute("IconPath");
        if (att == null) {
            att = getAttribute("IconResource");
            iconAsResource = (att != null);
        }
        if (att != null) {
            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".setFrameIcon(").append(context.getImageIconSource(att,iconAsResource));
            context.appendSourceLine(sb.append(");").toString());
        }
    }

    protected void setTitle(JInternalFrame frame) throws ServiceException {
        String att = getAttribute("Title");
        if (att != null)
            frame.setTitle(getHeader(att));

    }

    protected void setTitleSource(String componentName) throws ServiceException {
        String att = getAttribute("Title");
        if (att != null) {
            StringBuffer sb = new StringBuffer(componentName);
            // The header text goes through BuilderContext.escapeSource before it is wrapped in
            // quotes as a string literal.
            sb.append(".setTitle(\"").append(BuilderContext.escapeSource(getHeader(att))).append("\");");
            context.appendSourceLine(sb.toString());
        }
    }

    /**
     * All four boolean flags (Closable, Iconifiable, Maximizable, Resizable) follow one shape. A
     * missing attribute leaves the frame's current value. checkBoolean converts the text for the
     * live frame, and getBooleanString supplies the literal that the Source twin writes.
     */
    protected void setClosable(JInternalFrame frame) throws ServiceException {
        String att = getAttribute("Closable");
        if (att != null) {
            boolean b = checkBoolean(att);
            frame.setClosable(b);
        }

    }

    protected void setClosableSource(String componentName) throws ServiceException {
        String att = getAttribute("Closable");
        if (att != null) {
            String b = getBooleanString(att);
            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".setClosable(").append(b).append(");");
            context.appendSourceLine(sb.toString());
        }
    }

    protected void setIconifiable(JInternalFrame frame) throws ServiceException {
        String att = getAttribute("Iconifiable");
        if (att != null) {
            boolean b = checkBoolean(att);
            frame.setIconifiable(b);
        }
    }

    protected void setIconifiableSource(String componentName) throws ServiceException {
        String att = getAttribute("Iconifiable");
        if (att != null) {
            String b = getBooleanString(att);
            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".setIconifiable(").append(b).append(");");
            context.appendSourceLine(sb.toString());
        }
    }

    protected void setMaximizable(JInternalFrame frame) throws ServiceException {
        String att = getAttribute("Maximizable");
        if (att != null) {
            boolean b = checkBoolean(att);
            frame.setMaximizable(b);
        }

    }

    protected void setMaximizableSource(String componentName) throws ServiceException {
        String att = getAttribute("Maximizable");
        if (att != null) {
            String b = getBooleanString(att);
            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".setMaximizable(").append(b).append(");");
            context.appendSourceLine(sb.toString());
        }
    }

    protected void setResizable(JInternalFrame frame) throws ServiceException {
        String att = getAttribute("Resizable");
        if (att != null) {
            boolean b = checkBoolean(att);
            frame.setResizable(b);
        }
    }

    protected void setResizableSource(String componentName) throws ServiceException {
        String att = getAttribute("Resizable");
        if (att != null) {
            String b = getBooleanString(att);
            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".setResizable(").append(b).append(");");
            context.appendSourceLine(sb.toString());
        }
    }

    /**
     * Sends the FG value of the Color element to the content pane instead of the frame itself. A
     * missing element or attribute changes nothing.
     */
    protected void setForeground(Component component) throws ServiceException {
        XMLElement element = getElement("Color");
        if (element != null) {
            String color = element.getAttribute("FG");
            if (color != null)
                ((JInternalFrame) component).getContentPane().setForeground(context.getColor(color));
        }
    }

    protected void setForegroundSource(String componentName) throws ServiceException {
        XMLElement element = getElement("Color");
        if (element != null) {
            String color = element.getAttribute("FG");
            if (color != null) {
                StringBuffer sb = new StringBuffer(componentName);
                sb.append(".getContentPane().setForeground(");
                sb.append(context.getColorSource(color));
                sb.append(");");
                context.appendSourceLine(sb.toString());
            }
        }
    }

    /**
     * Works like setForeground but reads the BG attribute, again targeting the content pane.
     */
    protected void setBackground(Component component) throws ServiceException {
        XMLElement element = getElement("Color");
        if (element != null) {
            String color = element.getAttribute("BG");
            if (color != null)
                ((JInternalFrame) component).getContentPane().setBackground(context.getColor(color));
        }
    }

    protected void setBackgroundSource(String componentName) throws ServiceException {
        XMLElement element = getElement("Color");
        if (element != null) {
            String color = element.getAttribute("BG");
            if (color != null) {
                StringBuffer sb = new StringBuffer(componentName);
                sb.append(".getContentPane().setBackground(");
                sb.append(context.getColorSource(color));
                sb.append(");");
                context.appendSourceLine(sb.toString());
            }
        }
    }

    /**
     * The content pane is both the container receiving the layout and the target passed to
     * context.getLayoutManager.
     */
    protected void setLayout(Container container) throws ServiceException {
        XMLElement element = getElement("Layout");
        if (element != null) {
            ((JInternalFrame) container).getContentPane().setLayout(context.getLayoutManager(element,((JInternalFrame) container).getContentPane()));
        }
    }

    /**
     * Passes the text "name.getContentPane()" as the layout target, so the generated code
     * addresses the same pane as the live path.
     */
    protected void setLayoutSource(String containerName) throws ServiceException {
        XMLElement element = getElement("Layout");
        if (element != null) {
            StringBuffer sb = new StringBuffer(containerName);
            sb.append(".getContentPane()").append(".setLayout(");
            sb.append(context.getLayoutManagerSource(element,new StringBuffer(containerName).append(".getContentPane()").toString()));
            sb.append(");");
            context.appendSourceLine(sb.toString());
        }
    }
}
