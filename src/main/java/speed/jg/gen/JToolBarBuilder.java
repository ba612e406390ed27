/*
 * Builds a JToolBar from XML configuration, either as a live component or as generated Java
 * source. Both paths apply the superclass properties first, then Floatable, BorderPainted, Margin
 * and Orientation. Child components come last, through addSubComponents for the live bar and
 * addSubSources for the source. Creation always yields a plain JToolBar, with no preferred-size
 * subclass.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import speed.util.ServiceException;
import speed.util.XMLElement;

public class JToolBarBuilder extends JComponentBuilder {

    /**
     * The Name attribute becomes the component name here, and the variable name in
     * createNewInstanceSource.
     */
    protected Component createNewInstance() throws speed.util.ServiceException  {
        Component component = new JToolBar();

        component.setName(xmlConfig.getAttribute("Name", true));

        return component;
    }


    protected String createNewInstanceSource() throws speed.util.ServiceException  {
        String componentName = xmlConfig.getAttribute("Name", true);
        getPreferredSizeFraction();

        StringBuffer sb = new StringBuffer("{ JToolBar ").append(componentName);
        context.appendSourceLine(sb.append(" = new JToolBar();").toString());

        // increaseOffset follows the brace-opening declaration, so it applies to the lines that
        // the property setters emit next.
        context.increaseOffset();

        return componentName;
    }


    protected void setProperties(Component component) throws speed.util.ServiceException {
        super.setProperties(component);

        setFloatable((JToolBar)component);
        setBorderPainted((JToolBar)component);
        setMargin((JToolBar)component);
        setOrientation((JToolBar)component);
        // Children are added only after all of the bar's own settings, orientation included, are
        // applied; setSourceProps keeps the same order in the generated code.
        super.addSubComponents((Container)component);
    }


    protected void setSourceProps(String componentName) throws speed.util.ServiceException {
        super.setSourceProps(componentName);

        setFloatableSource(componentName);
        setBorderPaintedSource(componentName);
        setMarginSource(componentName);
        setOrientationSource(componentName);
        super.addSubSources(componentName);
    }


    protected void setFloatable(JToolBar component) throws speed.util.ServiceException {
        String att = getAttribute("Floatable");

        if (att != null) {
            // checkBoolean converts Floatable for the live bar, while the source variant passes
            // the same attribute through getBooleanString, so both paths agree.
            boolean b = checkBoolean(att);
            component.setFloatable(b);
        }
    }


    protected void setFloatableSource(String componentName)
            throws speed.util.ServiceException {
        String att = getAttribute("Floatable");

        if (att != null) {
            String b = getBooleanString(att);
            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".setFloatable(").append(b).append(");");
            context.appendSourceLine(sb.toString());
        }
    }


    protected void setBorderPainted(JToolBar component) throws speed.util.ServiceException {
        String att = getAttribute("BorderPainted");

        if (att != null) {
            boolean b = checkBoolean(att);
            component.setBorderPainted(b);
        }
    }


    protected void setBorderPaintedSource(String componentName)
            throws speed.util.ServiceException {
        String att = getAttribute("BorderPainted");

        if (att != null) {
            String b = getBooleanString(att);
            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".setBorderPainted(").append(b).append(");");
            context.appendSourceLine(sb.toString());
        }
    }


    protected void setMargin(JToolBar component) throws speed.util.ServiceException {
        // Margin is read as a child element, not an attribute, and context.getInsets turns it into
        // the Insets passed to setMargin. Without the element, setMargin is not called.
        XMLElement element = getElement("Margin");

        if (element != null)
            component.setMargin(context.getInsets(element));
    }


    protected void setMarginSource(String componentName)
            throws speed.util.ServiceException {
        XMLElement element = getElement("Margin");

        if (element != null) {
            StringBuffer sb = new StringBuffer(componentName);
            // getInsetsSource supplies the expression text for the same element, and that text is
            // placed inside the generated setMargin call.
            sb.append(".setMargin(").append(context.getInsetsSource(element)).append(");");
            context.appendSourceLine(sb.toString());
        }
    }


    protected void setOrientation(JToolBar component) throws speed.util.ServiceException {
        Object orientation = getOrientation(false);

        // getOrientation(false) returns only null or an Integer, so the cast and unboxing apply
        // only to a configured value.
        if (orientation != null) component.setOrientation((Integer) orientation);
    }


    /**
     * Matches Orientation case-insensitively: "vertical" gives SwingConstants.VERTICAL, or the
     * text JToolBar.VERTICAL when asString is true, which compiles because JToolBar implements
     * SwingConstants. An absent attribute gives null; any other value, such as "diagonal", throws
     * in both the live and the source path.
     */
    private Object getOrientation(boolean asString) throws speed.util.ServiceException {
        String att = getAttribute("Orientation");

        if (att == null)
            return null;
        else if (att.equalsIgnoreCase("VERTICAL"))
            return (asString) ? "JToolBar.VERTICAL" : new Integer(SwingConstants.VERTICAL);
        else if (att.equalsIgnoreCase("HORIZONTAL"))
            return (asString) ? "JToolBar.HORIZONTAL" : new Integer(SwingConstants.HORIZONTAL);
        else {
            throw ServiceException.newRuntimeException("JToolBarBuilder", "getOrientation",
                    "Orientation(" + att + ") not supported").addStackTrace(new Exception());
        }
    }


    protected void setOrientationSource(String componentName)
            throws speed.util.ServiceException {
        Object orientation = getOrientation(true);

        if (orientation != null) {
            StringBuffer sb = new StringBuffer(componentName);
            // The orientation text is appended unquoted, so the generated call refers to the
            // constant.
            sb.append(".setOrientation(").append(orientation.toString());
            sb.append(");");
            context.appendSourceLine(sb.toString());
        }
    }

}
