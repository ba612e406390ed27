/*
 * Creates a JToggleButton from XML configuration, either as a live component or as a generated
 * declaration line. Only creation is defined here, so property handling comes from the superclass
 * chain.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JToggleButton;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLElement;

public class JToggleButtonBuilder extends AbstractButtonBuilder {

    protected java.awt.Component createNewInstance() throws speed.util.ServiceException {        
        XMLElement ps = getPreferredSizeFraction();

        Component component = (ps == null)
                ? new JToggleButton()
                : new GJToggleButton(ps);

        component.setName(xmlConfig.getAttribute("Name", true));

        return component;
    }


    /**
     * Recomputes the preferred size on every call through GUIObject.getPreferredSize. It uses the
     * button's natural size, its parent and the fraction element's Div, Mul and Plus attributes.
     */
    private class GJToggleButton extends JToggleButton {
        XMLElement ps;

        GJToggleButton(XMLElement ps) {
            this.ps = ps;
        }

        public Dimension getPreferredSize() {
            Dimension dim = super.getPreferredSize();
            return GUIObject.getPreferredSize(dim, getParent(), ps.getAttribute("DivX"), ps.getAttribute("DivY"),
                    ps.getAttribute("MulX"), ps.getAttribute("MulY"), ps.getAttribute("PlusX"), ps.getAttribute("PlusY"));
        }
    }


    protected String createNewInstanceSource() throws speed.util.ServiceException {
        String componentName = xmlConfig.getAttribute("Name", true);
        XMLElement ps = getPreferredSizeFraction();

        StringBuffer sb = new StringBuffer("{ JToggleButton ").append(componentName);

        if (ps == null) {
            context.appendSourceLine(sb.append(" = new JToggleButton();").toString());
        }
        else {
            // This line is emitted without a semicolon, and createPreferredSizeSource(ps) supplies
            // the source that follows it.
            context.appendSourceLine(sb.append(" = new JToggleButton()").toString());
            createPreferredSizeSource(ps);
        }

        context.increaseOffset();

        return componentName;
    }

}
