/*
 * Builds a Swing JTextField from XML configuration, either as a live component (createNewInstance
 * then setProperties) or as generated Java source (createNewInstanceSource then setSourceProps).
 * Beyond the superclass properties, it handles Cols and HorizontalAlignment. Both paths share
 * getHorizontalAlignment, which returns an Integer constant for the live field or the constant's
 * source text for generated code, so the same attribute value gives matching results.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTextField;
import javax.swing.SwingConstants;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLElement;

public class JTextFieldBuilder extends JTextComponentBuilder {

    /**
     * A preferred-size fraction element selects the GJTextField subclass; without one, a plain
     * JTextField is created.
     */
    protected Component createNewInstance() throws speed.util.ServiceException  {
        XMLElement ps = getPreferredSizeFraction();

        Component component = (ps == null)
                ? new JTextField()
                : new GJTextField(ps);

        component.setName(xmlConfig.getAttribute("Name", true));

        return component;
    }


    /**
     * Keeps the fraction element and recomputes getPreferredSize on each call via
     * GUIObject.getPreferredSize. The inputs are the field's natural size, its parent (null before
     * the field is added to a container) and the Div, Mul and Plus attributes.
     */
    private class GJTextField extends JTextField {
        XMLElement ps;

        GJTextField(XMLElement ps) {
            this.ps = ps;
        }

        public Dimension getPreferredSize() {
            Dimension dim = super.getPreferredSize();
            return GUIObject.getPreferredSize(dim, getParent(), ps.getAttribute("DivX"), ps.getAttribute("DivY"),
                    ps.getAttribute("MulX"), ps.getAttribute("MulY"), ps.getAttribute("PlusX"), ps.getAttribute("PlusY"));
        }
    }


    protected String createNewInstanceSource() throws speed.util.ServiceException  {
        String componentName = xmlConfig.getAttribute("Name", true);
        XMLElement ps = getPreferredSizeFraction();

        StringBuffer sb = new StringBuffer("{ JTextField ").append(componentName);

        if (ps == null) {
            context.appendSourceLine(sb.append(" = new JTextField();").toString());
        }
        else {
            // Without the semicolon, the statement stays open for the source that
            // createPreferredSizeSource(ps) emits next.
            context.appendSourceLine(sb.append(" = new JTextField()").toString());
            createPreferredSizeSource(ps);
        }

        context.increaseOffset();

        return componentName;
    }


    protected void setProperties(Component component) throws speed.util.ServiceException  {
        super.setProperties(component);

        setColumns((JTextField)component);
        setHorizontalAlignment((JTextField)component);
    }


    protected void setSourceProps(String componentName) throws speed.util.ServiceException {
        super.setSourceProps(componentName);

        setColumnsSource(componentName);
        setHorizontalAlignmentSource(componentName);
    }


    protected void setHorizontalAlignment(JTextField component) throws speed.util.ServiceException {
        Object align = getHorizontalAlignment(false);

        // getHorizontalAlignment(false) returns only null or an Integer, so the cast and unboxing
        // apply only to a configured value.
        if (align != null) component.setHorizontalAlignment((Integer) align);
    }


    /**
     * Matches the attribute case-insensitively against five names, e.g. "center" gives
     * SwingConstants.CENTER, or the text JTextField.CENTER when asString is true. That text
     * compiles because JTextField implements SwingConstants. An absent attribute gives null, and
     * callers then skip it; any other value throws, in both the live and the source path.
     */
    private Object getHorizontalAlignment(boolean asString) throws speed.util.ServiceException  {
        String att = getAttribute("HorizontalAlignment");

        if (att == null)
            return null;
        else if (att.equalsIgnoreCase("LEFT"))
            return (asString) ? "JTextField.LEFT" : new Integer(SwingConstants.LEFT);
        else if (att.equalsIgnoreCase("CENTER"))
            return (asString) ? "JTextField.CENTER" : new Integer(SwingConstants.CENTER);
        else if (att.equalsIgnoreCase("RIGHT"))
            return (asString) ? "JTextField.RIGHT" : new Integer(SwingConstants.RIGHT);
        else if (att.equalsIgnoreCase("LEADING"))
            return (asString) ? "JTextField.LEADING" : new Integer(SwingConstants.LEADING);
        else if (att.equalsIgnoreCase("TRAILING"))
            return (asString) ? "JTextField.TRAILING" : new Integer(SwingConstants.TRAILING);
        else {
            throw ServiceException.newRuntimeException("JTextFieldBuilder", "getHorizontalAlignment",
                    "HorizontalAlignment(" + att + ") not supported").addStackTrace(new Exception());
        }
    }


    protected void setHorizontalAlignmentSource(String componentName)
            throws speed.util.ServiceException {
        Object align = getHorizontalAlignment(true);

        if (align != null) {
            StringBuffer sb = new StringBuffer(componentName);
            // align holds the constant's source text here and is appended unquoted, so the
            // generated call refers to the constant.
            sb.append(".setHorizontalAlignment(").append(align.toString());
            sb.append(");");
            context.appendSourceLine(sb.toString());
        }
    }


    protected void setColumns(JTextField component) throws speed.util.ServiceException {
        String att = getAttribute("Cols");

        // Integer.parseInt throws NumberFormatException on a non-numeric Cols, and
        // JTextField.setColumns rejects a negative count.
        if (att != null) component.setColumns(Integer.parseInt(att));
    }


    protected void setColumnsSource(String componentName) throws speed.util.ServiceException {
        String att = getAttribute("Cols");

        if (att != null) {
            StringBuffer sb = new StringBuffer(componentName);
            // Parsing before appending writes a normalized int literal, e.g. "012" becomes 12, and
            // fails on the same input that setColumns would.
            sb.append(".setColumns(").append(Integer.parseInt(att));
            sb.append(");");
            context.appendSourceLine(sb.toString());
        }
    }

}
