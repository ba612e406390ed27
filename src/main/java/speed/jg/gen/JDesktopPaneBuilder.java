/*
 * Builds a JDesktopPane from XML configuration, either as a live component or as generated source.
 * An optional preferred-size fraction swaps in a subclass whose preferred size scales with its
 * parent. After the inherited properties are applied, the drag mode is set and then the
 * sub-components are added; the live path and the source path follow the same order. setDragMode
 * serves both paths, taking either the pane itself or its variable name.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JDesktopPane;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLElement;

public class JDesktopPaneBuilder extends JComponentBuilder {
    
    
    protected Component createNewInstance() throws ServiceException {
        XMLElement ps = getPreferredSizeFraction();
        Component component = ps == null ? new JDesktopPane() : new GJDesktopPane(ps);
        component.setName(xmlConfig.getAttribute("Name", true));
        return component;
    }

    private class GJDesktopPane extends JDesktopPane {
        XMLElement ps;
        GJDesktopPane(XMLElement ps) { this.ps = ps; }
        /**
         * Recomputes from the superclass size and the current parent on every call, so the result
         * follows parent resizes.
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
        
        StringBuffer sb = new StringBuffer("{ JDesktopPane ");
        sb.append(componentName);
        
        if (ps == null) {
            context.appendSourceLine(sb.append(" = new JDesktopPane();").toString());
        } else {
            // The missing semicolon leaves the statement open for createPreferredSizeSource to
            // complete.
            context.appendSourceLine(sb.append(" = new JDesktopPane()").toString());
            createPreferredSizeSource(ps);
        }
        context.increaseOffset();
        return componentName;
    }

    protected void setProperties(Component component) throws ServiceException {
        super.setProperties(component);

        // Drag mode is applied after the inherited properties and before children are added.
        setDragMode(component, false);
        super.addSubComponents((Container) component);
    }

    protected void setSourceProps(String componentName) throws ServiceException {
        super.setSourceProps(componentName);

        setDragMode(componentName, true);
        super.addSubSources(componentName);
    }

    /**
     * desktopPaneObject must be a JDesktopPane when asString is false and the variable name when
     * it is true. A missing DragMode attribute leaves the pane unchanged. Matching ignores case,
     * so "outline" selects OUTLINE_DRAG_MODE. Any other value throws.
     */
    protected void setDragMode(Object desktopPaneObject, boolean asString)
                  throws ServiceException {
        String att = getAttribute("DragMode");
        String sourceAtt = null;
        int intAttribute = -1;

        if (att != null) {
            if (att.equalsIgnoreCase("LIVE")) {
                intAttribute = JDesktopPane.LIVE_DRAG_MODE;
                sourceAtt = "JDesktopPane.LIVE_DRAG_MODE";
            } else if (att.equalsIgnoreCase("OUTLINE")) {
                intAttribute = JDesktopPane.OUTLINE_DRAG_MODE;
                sourceAtt = "JDesktopPane.OUTLINE_DRAG_MODE";
            } else {
                throw ServiceException.newRuntimeException("JDesktopPaneBuilder", "setDragMode",
                      new StringBuffer("DragMode(").append(att).append(") not supported").toString()).
                      addStackTrace(new Exception());
            }
            
            // In source mode, a name of "desk" with LIVE produces
            // "desk.setDragMode(JDesktopPane.LIVE_DRAG_MODE);".
            if (asString) {
                StringBuffer sb = new StringBuffer(desktopPaneObject.toString());
                sb.append(".setDragMode(").append(sourceAtt);
                sb.append(");");
                context.appendSourceLine(sb.toString());
            } else {
                ((JDesktopPane) desktopPaneObject).setDragMode(intAttribute);
            }
        }
    }

}
