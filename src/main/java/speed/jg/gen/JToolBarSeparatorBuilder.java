/*
 * Builds a toolbar separator (JToolBar.Separator) from XML configuration, either live or as
 * generated source. Creation chooses a preferred-size subclass when a fraction element is present.
 * Property handling runs the JSeparatorBuilder properties first and then applies the separator
 * size from an optional Size element.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JToolBar;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLElement;

public class JToolBarSeparatorBuilder extends JSeparatorBuilder {

    protected Component createNewInstance() throws speed.util.ServiceException  {
        XMLElement ps = getPreferredSizeFraction();

        Component component = (ps == null)
                ? new JToolBar.Separator()
                : new GJToolBarSeparator(ps);

        component.setName(xmlConfig.getAttribute("Name", true));

        return component;
    }


    /**
     * Recomputes getPreferredSize on every call through GUIObject.getPreferredSize, using the
     * separator's natural size, its parent and the fraction element's Div, Mul and Plus
     * attributes.
     */
    private class GJToolBarSeparator extends JToolBar.Separator {
        XMLElement ps;

        GJToolBarSeparator(XMLElement ps) {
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

        StringBuffer sb = new StringBuffer("{ JToolBar.Separator ").append(componentName);

        if (ps == null) {
            context.appendSourceLine(sb.append(" = new JToolBar.Separator();").toString());
        }
        else {
            // The line has no semicolon, and createPreferredSizeSource(ps) emits what follows for
            // the size fraction.
            context.appendSourceLine(sb.append(" = new JToolBar.Separator()").toString());
            createPreferredSizeSource(ps);
        }

        context.increaseOffset();

        return componentName;
    }


    protected void setProperties(Component component) throws speed.util.ServiceException {
        super.setProperties(component);
        // Size is applied after the inherited separator properties, and setSourceProps keeps that
        // order in the generated code.
        setSize((JToolBar.Separator) component);
    }


    protected void setSourceProps(String componentName) throws speed.util.ServiceException {
        super.setSourceProps(componentName);
        setSizeSource(componentName);
    }


    /**
     * Size is a child element that context.getDimension converts into the Dimension passed to
     * setSeparatorSize. Without the element, setSeparatorSize is not called.
     */
    protected void setSize(JToolBar.Separator component) throws speed.util.ServiceException {
        XMLElement element = getElement("Size");

        if (element != null)
            component.setSeparatorSize(context.getDimension(element));
    }


    protected void setSizeSource(String componentName)
            throws speed.util.ServiceException {
        XMLElement element = getElement("Size");

        if (element != null) {
            // getDimensionSource supplies the expression text for the same element, so the
            // generated call mirrors what setSize applies.
            StringBuffer sb = new StringBuffer(componentName).append(".setSeparatorSize(");
            sb.append(context.getDimensionSource(element));
            sb.append(");");
            context.appendSourceLine(sb.toString());
        }
    }

}
