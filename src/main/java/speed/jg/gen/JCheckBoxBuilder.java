/*
 * Builds a Swing check box from the builder's XML configuration, either as a live component or as
 * lines of generated Java source that construct the same component. When a preferred-size fraction
 * element is present, the live path creates an inner subclass whose preferred size is recomputed
 * from the parent on each call, and the source path hands that element to
 * createPreferredSizeSource. Border handling is overridden so border painting is switched on only
 * when a Border element exists.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLElement;

public class JCheckBoxBuilder extends AbstractButtonBuilder {

    protected Component createNewInstance() throws ServiceException {
        // A null fraction means a plain JCheckBox; otherwise the subclass keeps the element and
        // reads its attributes lazily.
        XMLElement ps = getPreferredSizeFraction();
        Component component
        = ps == null ?
          new JCheckBox() :
          new GJCheckBox(ps);

        component.setName(xmlConfig.getAttribute("Name", true));

        return component;
    }

    private class GJCheckBox extends JCheckBox {
        XMLElement ps;
        GJCheckBox(XMLElement ps) { this.ps = ps; }
        /**
         * Starts from the normal Swing preferred size and lets GUIObject scale it against the
         * current parent using the Div, Mul and Plus attributes, which are read again on every
         * layout pass.
         */
        public Dimension getPreferredSize() {
            Dimension preferred = super.getPreferredSize();
            return GUIObject.getPreferredSize(preferred, getParent(),
                ps.getAttribute("DivX"),
                ps.getAttribute("DivY"),
                ps.getAttribute("MulX"),
                ps.getAttribute("MulY"),
                ps.getAttribute("PlusX"),
                ps.getAttribute("PlusY"));
        }
    }

    protected String createNewInstanceSource() throws ServiceException {
        String componentName = xmlConfig.getAttribute("Name", true);
        XMLElement ps = getPreferredSizeFraction();
        
        StringBuffer sb = new StringBuffer("{ JCheckBox ");
        sb.append(componentName);
        
        // With a fraction the statement is left open, without a semicolon, so the lines emitted by
        // createPreferredSizeSource continue it.
        if (ps == null) {
            context.appendSourceLine(sb.append(" = new JCheckBox();").toString());
        } else {
            context.appendSourceLine(sb.append(" = new JCheckBox()").toString());
            createPreferredSizeSource(ps);
        }
        
        // The emitted line opens a brace block, and the offset is raised so later lines for this
        // component nest inside it.
        context.increaseOffset();
        
        return componentName;
    }

    protected void setBorder(JComponent component) throws ServiceException {
        XMLElement element = getElement("Border");
        // Without a Border element nothing is done, not even the superclass border handling.
        if (element != null) {
            ((JCheckBox) component).setBorderPainted(true);
            super.setBorder(component);
        }
    }

    protected void setBorderSource(String componentName) throws ServiceException {
        XMLElement element = getElement("Border");
        // Mirrors setBorder in generated source: setBorderPainted(true) is emitted before the
        // superclass border lines.
        if (element != null) {
            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".setBorderPainted(true);");
            context.appendSourceLine(sb.toString());
            super.setBorderSource(componentName);
        }
    }

}
