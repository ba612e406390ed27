/*
 * Builds a Swing JTextArea from XML configuration in two parallel ways: as a live component,
 * through createNewInstance and then setProperties, and as Java source lines, through
 * createNewInstanceSource and then setSourceProps. Each setter pair reads the same attribute
 * (Cols, Rows, LineWrap, WordWrap, TabSize), so a live area and its generated code get the same
 * settings. Each pair does nothing when its attribute is absent. In both paths the superclass
 * properties are applied first, then the area-specific ones.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTextArea;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLElement;

public class JTextAreaBuilder extends JTextComponentBuilder {

    /**
     * When a preferred-size fraction element is present, the result is a GJTextArea that
     * recomputes its preferred size; otherwise it is a plain JTextArea. The Name attribute becomes
     * the component name, and createNewInstanceSource uses the same attribute as the variable
     * name.
     */
    protected Component createNewInstance() throws speed.util.ServiceException {
        XMLElement ps = getPreferredSizeFraction();

        Component component = (ps == null)
                ? new JTextArea()
                : new GJTextArea(ps);

        component.setName(xmlConfig.getAttribute("Name", true));

        return component;
    }


    /**
     * Inner subclass that keeps the fraction element and routes each getPreferredSize call through
     * GUIObject.getPreferredSize. The size is recomputed on every call from the area's natural
     * size, its parent, and the Div, Mul and Plus attributes, which are read afresh each time.
     */
    private class GJTextArea extends JTextArea {
        XMLElement ps;

        GJTextArea(XMLElement ps) {
            this.ps = ps;
        }

        public Dimension getPreferredSize() {
            Dimension dim = super.getPreferredSize();
            // getParent() is null until the area is added to a container, and that null is passed
            // on as is.
            return GUIObject.getPreferredSize(dim, getParent(), ps.getAttribute("DivX"), ps.getAttribute("DivY"),
                    ps.getAttribute("MulX"), ps.getAttribute("MulY"), ps.getAttribute("PlusX"), ps.getAttribute("PlusY"));
        }
    }


    /**
     * Emits the declaration line, which opens with a brace so the generated code forms its own
     * block, and returns the name that the property source lines use as their receiver.
     */
    protected String createNewInstanceSource() throws speed.util.ServiceException {
        String componentName = xmlConfig.getAttribute("Name", true);
        XMLElement ps = getPreferredSizeFraction();

        StringBuffer sb = new StringBuffer("{ JTextArea ").append(componentName);

        if (ps == null) {
            context.appendSourceLine(sb.append(" = new JTextArea();").toString());
        }
        else {
            // Here the statement has no semicolon, and createPreferredSizeSource(ps) emits the
            // source that follows it for the size fraction.
            context.appendSourceLine(sb.append(" = new JTextArea()").toString());
            createPreferredSizeSource(ps);
        }

        // increaseOffset is called only after the whole declaration is emitted, so it applies to
        // the lines that follow and not to the declaration; nothing here closes the opened brace.
        context.increaseOffset();

        return componentName;
    }


    protected void setProperties(Component component) throws speed.util.ServiceException  {
        super.setProperties(component);

        setColumns((JTextArea)component);
        setRows((JTextArea)component);
        setLineWrap((JTextArea)component);
        setWordWrap((JTextArea)component);
        setTabSize((JTextArea)component);
    }


    protected void setSourceProps(String componentName) throws speed.util.ServiceException {
        super.setSourceProps(componentName);

        setColumnsSource(componentName);
        setRowsSource(componentName);
        setLineWrapSource(componentName);
        setWordWrapSource(componentName);
        setTabSizeSource(componentName);
    }


    /**
     * Cols is parsed with Integer.parseInt, so a non-numeric value such as "ten" throws
     * NumberFormatException, and JTextArea.setColumns rejects a negative count.
     */
    protected void setColumns(JTextArea component) throws speed.util.ServiceException {
        String att = getAttribute("Cols");

        if (att != null)
            component.setColumns(Integer.parseInt(att));
    }


    protected void setColumnsSource(String componentName) throws speed.util.ServiceException {
        String att = getAttribute("Cols");

        if (att != null) {
            StringBuffer sb = new StringBuffer(componentName);
            // The value is parsed and appended as an int rather than copied as text. The generated
            // literal is therefore normalized, e.g. Cols="007" is written as setColumns(7), and
            // bad input fails here just as it does in setColumns.
            sb.append(".setColumns(").append(Integer.parseInt(att));
            sb.append(");");
            context.appendSourceLine(sb.toString());
        }
    }


    protected void setRows(JTextArea component) throws speed.util.ServiceException {
        String att = getAttribute("Rows");

        if (att != null) component.setRows(Integer.parseInt(att));
    }


    protected void setRowsSource(String componentName) throws speed.util.ServiceException {
        String att = getAttribute("Rows");

        if (att != null) {
            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".setRows(").append(Integer.parseInt(att));
            sb.append(");");
            context.appendSourceLine(sb.toString());
        }
    }


    protected void setLineWrap(JTextArea component) throws speed.util.ServiceException {
        String att = getAttribute("LineWrap");

        if (att != null) {
            // checkBoolean converts the attribute for the live area, while the source variant
            // passes the same attribute through getBooleanString, so both paths read LineWrap from
            // one value.
            boolean b = checkBoolean(att);
            component.setLineWrap(b);
        }
    }


    protected void setLineWrapSource(String componentName) throws speed.util.ServiceException {
        String att = getAttribute("LineWrap");

        if (att != null) {
            String b = getBooleanString(att);
            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".setLineWrap(").append(b).append(");");
            context.appendSourceLine(sb.toString());
        }
    }


    protected void setWordWrap(JTextArea component) throws speed.util.ServiceException {
        String att = getAttribute("WordWrap");

        if (att != null) {
            boolean b = checkBoolean(att);
            // WordWrap maps to setWrapStyleWord, which chooses word rather than character
            // boundaries and has a visible effect only when line wrapping is on.
            component.setWrapStyleWord(b);
        }
    }


    protected void setWordWrapSource(String componentName) throws speed.util.ServiceException {
        String att = getAttribute("WordWrap");

        if (att != null) {
            String b = getBooleanString(att);
            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".setWrapStyleWord(").append(b).append(");");
            context.appendSourceLine(sb.toString());
        }
    }


    protected void setTabSize(JTextArea component) throws speed.util.ServiceException {
        String att = getAttribute("TabSize");

        // TabSize is parsed like Cols, so non-numeric text throws NumberFormatException.
        if (att != null)
            component.setTabSize(Integer.parseInt(att));
    }


    protected void setTabSizeSource(String componentName) throws speed.util.ServiceException {
        String att = getAttribute("TabSize");

        if (att != null) {
            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".setTabSize(").append(Integer.parseInt(att));
            sb.append(");");
            context.appendSourceLine(sb.toString());
        }
    }

}
