/*
 * Builds a JFrame from an XML configuration element in one of two ways. createNewInstance followed
 * by setProperties configures a live frame. createNewInstanceSource followed by setSourceProps
 * appends matching Java statements to the shared context instead. Each attribute has one method
 * that applies it and a twin that emits it as text, and both read the same attribute name, so the
 * two outputs stay in step. Colour and layout go to the frame's content pane, and child components
 * are built while this frame sits on the context's window stack.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;

import javax.swing.JFrame;

import speed.util.ServiceException;
import speed.util.XMLElement;

public class JFrameBuilder extends ContainerBuilder {

    /**
     * Reads Name with a true second argument. The same call in createNewInstanceSource yields the
     * variable name, so the live frame and the generated frame share one identifier.
     */
    protected Component createNewInstance() throws ServiceException {
        Component component = new JFrame();
        component.setName(xmlConfig.getAttribute("Name", true));
        return component;
    }

    /**
     * Emits a line such as "{ JFrame frame1 = new JFrame();", which opens a brace block. It then
     * raises the context's offset so the property lines that follow are nested inside the block.
     * The returned name is what setSourceProps uses as the prefix of each call.
     */
    protected String createNewInstanceSource() throws ServiceException {
        String componentName = xmlConfig.getAttribute("Name", true);
        StringBuffer sb = new StringBuffer("{ JFrame ");
        sb.append(componentName);
        sb.append(" = new JFrame();");
        context.appendSourceLine(sb.toString());
        context.increaseOffset();
        return componentName;
    }

    /**
     * Inherited properties come first, then the frame-specific ones, and sub-components last, so
     * children are added to a frame that is already configured. The casts rely on
     * createNewInstance having produced a JFrame.
     */
    protected void setProperties(Component component) throws ServiceException {
        super.setProperties(component);
        setDefaultLookAndFeel((JFrame) component);
        setIcon((JFrame) component);
        setDefaultCloseOperation((JFrame) component);
        setTitle((JFrame) component);
        setExtendedState(component,false);
        setResizable((JFrame) component);
        setMaximizedBounds(component,false);
        // Pushes this frame onto the context's window stack while children are built.
        // decreaseWindowStack pops it again afterwards.
        context.addWindowStack(component);
        super.addSubComponents((Container) component);
        context.decreaseWindowStack();
    }

    /**
     * Follows setProperties step for step in the same order, so the generated statements reproduce
     * the live configuration. componentName is the variable declared by createNewInstanceSource.
     */
    protected void setSourceProps(String componentName) throws ServiceException {
        super.setSourceProps(componentName);
        setDefaultLAFSource(componentName);
        setIconSource(componentName);
        setDefaultCloseOpSource(componentName);
        setTitleSource(componentName);
        setExtendedState(componentName,true);
        setResizableSource(componentName);
        setMaximizedBounds(componentName,true);
        context.addWindowStack(componentName);
        super.addSubSources(componentName);
        context.decreaseWindowStack();
    }



    /**
     * getDefaultCloseOperation returns an Object. With false it is an Integer, unboxed here. With
     * true its toString is source text for the same constant, as setDefaultCloseOpSource uses. A
     * missing attribute leaves the frame's default untouched.
     */
    protected void setDefaultCloseOperation(JFrame frame) throws ServiceException {
        String op = getAttribute("DefaultCloseOperation");
        if (op != null)
            frame.setDefaultCloseOperation(((Integer) getDefaultCloseOperation(op,false)).intValue());
    }

    protected void setDefaultCloseOpSource(String frameName) throws ServiceException {
        String op = getAttribute("DefaultCloseOperation");
        if (op != null) {
            StringBuffer sb = new StringBuffer(frameName);
            sb.append(".setDefaultCloseOperation(");
            sb.append(getDefaultCloseOperation(op,true).toString());
            sb.append(");");
            context.appendSourceLine(sb.toString());
        }
    }

    /**
     * The decoration flag is static on JFrame, and Swing applies it to JFrames created after the
     * call. So it affects frames process-wide, not only this one. checkBoolean turns the attribute
     * text into the flag.
     */
    protected void setDefaultLookAndFeel(JFrame frame) throws ServiceException {
        String att = getAttribute("DefaultLookAndFeel");
        if (att != null) {
            boolean b = checkBoolean(att);
            JFrame.setDefaultLookAndFeelDecorated(b);
        }

    }

    /**
     * Emits a static call on the JFrame class rather than on componentName, because the setting is
     * not per instance.
     */
    protected void setDefaultLAFSource(String componentName) throws ServiceException {
        String att = getAttribute("DefaultLookAndFeel");
        if (att != null) {
            String b = getBooleanString(att);
            StringBuffer sb = new StringBuffer("JFrame");
            sb.append(".setDefaultLookAndFeelDecorated(").append(b).append(");");
            context.appendSourceLine(sb.toString());
        }
    }

    /**
     * IconPath takes precedence. IconResource is read only when IconPath is absent, and only then
     * is iconAsResource true, which tells context.getImage how to resolve the string. With neither
     * attribute the icon is left unchanged.
     */
    protected void setIcon(JFrame component) throws ServiceException {
        boolean iconAsResource = false;
        String att = getAttribute("IconPath");
        if (att == null) {
            att = getAttribute("IconResource");
            iconAsResource = (att != null);
        }

        if (att != null)
            component.setIconImage(context.getImage(att,iconAsResource));

    }

    protected void setIconSource(String componentName) throws ServiceException {
        boolean iconAsResource = false;
        String att = getAttribute("IconPath");
        if (att == null) {
            att = getAttribute("IconResource");
            iconAsResource = (att != null);
        }
        if (att != null) {
            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".setIconImage(").append(context.getImageSource(att,iconAsResource));
            context.appendSourceLine(sb.append(");").toString());
        }
    }

    protected void setTitle(JFrame frame) throws ServiceException {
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
     * One method serves both paths. When asString is false, frameObject is a JFrame; when it is
     * true, frameObject's toString is the variable name. The attribute is matched
     * case-insensitively against five Frame state names. For example, "maximized_both" sets
     * Frame.MAXIMIZED_BOTH on the live frame, or emits
     * "frame1.setExtendedState(Frame.MAXIMIZED_BOTH);". Any other value throws a runtime
     * ServiceException that names the value.
     */
    protected void setExtendedState(Object frameObject, boolean asString) throws ServiceException {
        String att = getAttribute("ExtendedState");
        String sourceAtt = null;
        int intAttribute = -1;
        if (att != null) {
            if (att.equalsIgnoreCase("NORMAL")) {
                intAttribute = Frame.NORMAL;
                sourceAtt = "Frame.NORMAL";
            } else if (att.equalsIgnoreCase("ICONIFIED")) {
                intAttribute = Frame.ICONIFIED;
                sourceAtt = "Frame.ICONIFIED";
            } else if (att.equalsIgnoreCase("MAXIMIZED_HORIZ")) {
                intAttribute = Frame.MAXIMIZED_HORIZ;
                sourceAtt = "Frame.MAXIMIZED_HORIZ";
            } else if (att.equalsIgnoreCase("MAXIMIZED_VERT")) {
                intAttribute = Frame.MAXIMIZED_VERT;
                sourceAtt = "Frame.MAXIMIZED_VERT";
            } else if (att.equalsIgnoreCase("MAXIMIZED_BOTH")) {
                intAttribute = Frame.MAXIMIZED_BOTH;
                sourceAtt = "Frame.MAXIMIZED_BOTH";
            } else
                throw ServiceException.newRuntimeException("JFrameBuilder","setExtendedState",new StringBuffer("ExtendedState(").append(att).append(") not supported").toString()).addStackTrace(new Exception());
            if (asString) {
                StringBuffer sb = new StringBuffer(frameObject.toString());
                sb.append(".setExtendedState(").append(sourceAtt);
                sb.append(");");
                context.appendSourceLine(sb.toString());
            } else
                ((JFrame) frameObject).setExtendedState(intAttribute);
        }
    }


    protected void setResizable(JFrame frame) throws ServiceException {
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
     * Reads DimX and DimY of the MaximizedBounds child element as integers. Rectangle(width,
     * height) puts the origin at 0,0, so DimX=800 and DimY=600 give bounds (0,0,800,600). As in
     * setExtendedState, asString chooses between emitting text for a variable name and applying
     * the value to a Frame.
     */
    protected void setMaximizedBounds(Object frameObject, boolean asString) throws ServiceException {
        XMLElement element = getElement("MaximizedBounds");
        if (element != null) {
            int dimx = element.getIntAttribute("DimX", true);
            int dimy = element.getIntAttribute("DimY", true);

            if (asString) {
                StringBuffer sb = new StringBuffer(frameObject.toString());
                sb.append(".setMaximizedBounds(new Rectangle(");
                sb.append(dimx).append(", ");
                sb.append(dimy).append("));");
                context.appendSourceLine(sb.toString());
            } else
                ((Frame) frameObject).setMaximizedBounds(new Rectangle(dimx, dimy));
        }

    }


    /**
     * Overrides the inherited colour handling so the FG value of the Color element goes to the
     * content pane, where children are placed, rather than to the frame. A missing element or
     * attribute changes nothing.
     */
    protected void setForeground(Component component) throws ServiceException {
        XMLElement element = getElement("Color");
        if (element != null) {
            String color = element.getAttribute("FG");
            if (color != null)
                ((JFrame) component).getContentPane().setForeground(context.getColor(color));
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
                ((JFrame) component).getContentPane().setBackground(context.getColor(color));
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
     * The content pane is both the container whose layout is set and the target passed to
     * context.getLayoutManager.
     */
    protected void setLayout(Container container) throws ServiceException {
        XMLElement element = getElement("Layout");
        if (element != null) {
            ((JFrame) container).getContentPane().setLayout(context.getLayoutManager(element,((JFrame) container).getContentPane()));
        }
    }

    /**
     * Passes the expression text "name.getContentPane()" as the target, so the generated layout
     * code refers to the same pane the live path uses.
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
