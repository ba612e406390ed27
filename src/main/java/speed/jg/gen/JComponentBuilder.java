/*
 * Applies the properties shared by Swing JComponents on top of the inherited container properties,
 * again in a live form and a source-generating form. Each property is optional: a missing
 * attribute or element leaves the component unchanged. Alignments and the tool tip are parsed
 * here, while sizes, fonts and borders are converted by the shared context, whose Source methods
 * return Java expression text for the emitted lines. setSourceProps calls its helpers in the same
 * order as setProperties, so both forms set properties in one sequence.
 */
package speed.jg.gen;

import java.awt.Component;

import javax.swing.JComponent;

import speed.util.ServiceException;
import speed.util.XMLElement;

public abstract class JComponentBuilder extends ContainerBuilder {

    /**
     * The superclass settings run first; the casts assume the created instance is a JComponent and
     * would throw ClassCastException otherwise.
     */
    protected void setProperties(Component component) throws ServiceException {
        super.setProperties(component);

        setAlignmentX((JComponent) component);
        setAlignmentY((JComponent) component);
        setMinimumSize((JComponent) component);
        setMaximumSize((JComponent) component);
        setPreferredSize((JComponent) component);
        setToolTipText((JComponent) component);
        setFont((JComponent) component);
        setBorder((JComponent) component);
    }

    protected void setSourceProps(String componentName) throws ServiceException {
        // Registers the javax.swing.* import that the emitted Swing calls rely on.
        context.addImportString("javax.swing.*");
        super.setSourceProps(componentName);

        setAlignmentXSource(componentName);
        setAlignmentYSource(componentName);
        setMinimumSizeSource(componentName);
        setMaximumSizeSource(componentName);
        setPreferredSizeSource(componentName);
        setToolTipSource(componentName);
        setFontSource(componentName);
        setBorderSource(componentName);
    }

    protected void setAlignmentX(JComponent component) throws ServiceException {
        String att = getAttribute("AlignmentX");

        if (att != null) {
            // Float.parseFloat throws NumberFormatException on bad text; no range check is made
            // here.
            component.setAlignmentX(Float.parseFloat(att));
        }
    }

    protected void setAlignmentXSource(String componentName) throws ServiceException {
        String att = getAttribute("AlignmentX");

        if (att != null) {
            StringBuffer sb = new StringBuffer(componentName);
            // The value is parsed and printed again with an f suffix because the setter takes a
            // float and a bare decimal literal is a double: "0.5" becomes 0.5f and "1" becomes
            // 1.0f.
            sb.append(".setAlignmentX(").append(Float.parseFloat(att));
            sb.append("f);");
            context.appendSourceLine(sb.toString());
        }
    }

    protected void setAlignmentY(JComponent component) throws ServiceException {
        String att = getAttribute("AlignmentY");

        if (att != null) {
            component.setAlignmentY(Float.parseFloat(att));
        }
    }

    protected void setAlignmentYSource(String componentName) throws ServiceException {
        String att = getAttribute("AlignmentY");

        if (att != null) {
            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".setAlignmentY(").append(Float.parseFloat(att));
            sb.append("f);");
            context.appendSourceLine(sb.toString());
        }
    }

    protected void setMinimumSize(JComponent component) throws ServiceException {
        XMLElement element = getElement("MinimumSize");

        if (element != null) {
            // context.getDimension builds the Dimension from the element; the Source twin writes
            // the matching expression text instead.
            component.setMinimumSize(context.getDimension(element));
        }
    }

    protected void setMinimumSizeSource(String componentName) throws ServiceException {
        XMLElement element = getElement("MinimumSize");

        if (element != null) {
            StringBuffer sb = new StringBuffer(componentName).append(".setMinimumSize(");
            sb.append(context.getDimensionSource(element));
            sb.append(");");
            context.appendSourceLine(sb.toString());
        }
    }

    protected void setMaximumSize(JComponent component) throws ServiceException {
        XMLElement element = getElement("MaximumSize");

        if (element != null) {
            component.setMaximumSize(context.getDimension(element));
        }
    }

    protected void setMaximumSizeSource(String componentName) throws ServiceException {
        XMLElement element = getElement("MaximumSize");

        if (element != null) {
            StringBuffer sb = new StringBuffer(componentName).append(".setMaximumSize(");
            sb.append(context.getDimensionSource(element));
            sb.append(");");
            context.appendSourceLine(sb.toString());
        }
    }

    protected void setPreferredSize(JComponent component) throws ServiceException {
        XMLElement element = getElement("PreferredSize");

        if (element != null) {
            // Once set, this size is what JComponent.getPreferredSize returns, so for GJComboBox
            // it becomes the base that the fraction attributes are applied to.
            component.setPreferredSize(context.getDimension(element));
        }
    }

    protected void setPreferredSizeSource(String componentName) throws ServiceException {
        XMLElement element = getElement("PreferredSize");

        if (element != null) {
            StringBuffer sb = new StringBuffer(componentName).append(".setPreferredSize(");
            sb.append(context.getDimensionSource(element));
            sb.append(");");
            context.appendSourceLine(sb.toString());
        }
    }

    protected void setToolTipText(JComponent component) throws ServiceException {
        String att = getAttribute("ToolTip");

        if (att != null) {
            // The text is used as given; the Source twin escapes it so quotes or backslashes stay
            // valid inside the emitted string literal.
            component.setToolTipText(att);
        }
    }

    protected void setToolTipSource(String componentName) throws ServiceException {
        String att = getAttribute("ToolTip");

        if (att != null) {
            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".setToolTipText(\"").append(BuilderContext.escapeSource(att)).append("\");");
            context.appendSourceLine(sb.toString());
        }
    }

    protected void setFont(JComponent component) throws ServiceException {
        XMLElement element = getElement("Font");

        if (element != null) {
            // The Font element is read entirely by the context; this method only checks whether it
            // exists.
            component.setFont(context.getFont(element));
        }
    }

    protected void setFontSource(String componentName) throws ServiceException {
        XMLElement element = getElement("Font");

        if (element != null) {
            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".setFont(").append(context.getFontSource(element));
            context.appendSourceLine(sb.append(");").toString());
        }
    }

    protected void setBorder(JComponent component) throws ServiceException {
        XMLElement element = getElement("Border");

        if (element != null) {
            // As with Font, the context builds the Border, and an absent element leaves the
            // existing border.
            component.setBorder(context.getBorder(element));
        }
    }

    protected void setBorderSource(String componentName) throws ServiceException {
        XMLElement element = getElement("Border");

        if (element != null) {
            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".setBorder(").append(context.getBorderSource(element));
            context.appendSourceLine(sb.append(");").toString());
        }
    }

}
