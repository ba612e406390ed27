/*
 * Builds JButtons from configuration, either as live objects or as source. When the configuration
 * has a preferred-size fraction, the live button is a GJButton whose preferred size is recomputed
 * from its parent; the source path emits the creation statement and then the preferred-size
 * source.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JButton;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLElement;

public class JButtonBuilder extends AbstractButtonBuilder {

    protected java.awt.Component createNewInstance() throws speed.util.ServiceException {        
        XMLElement ps = getPreferredSizeFraction();

        Component component = (ps == null)
                ? new JButton()
                : new GJButton(ps);

        component.setName(xmlConfig.getAttribute("Name", true));

        return component;
    }


    /**
     * Reads the fraction attributes on every getPreferredSize call, so the size follows the
     * parent's current size. For example, DivX 2 with a parent 400 pixels wide gives 400 * 1 / 2 +
     * 0 = 200, while the height, which has no attributes, keeps the normal preferred value.
     */
    private class GJButton extends JButton {
        XMLElement ps;

        GJButton(XMLElement ps) {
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

        StringBuffer sb = new StringBuffer("{ JButton ").append(componentName);

        if (ps == null) {
            context.appendSourceLine(sb.append(" = new JButton();").toString());
        }
        else {
            context.appendSourceLine(sb.append(" = new JButton()").toString());
            createPreferredSizeSource(ps);
        }

        // Indents the block opened by "{"; ContainerBuilder.addSubSources lowers the indentation
        // again and appends the closing brace.
        context.increaseOffset();

        return componentName;
    }

}
