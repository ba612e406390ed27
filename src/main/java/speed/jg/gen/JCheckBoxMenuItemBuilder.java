/*
 * Creates a JCheckBoxMenuItem named from the XML "Name" attribute, or emits the matching
 * declaration into generated source; everything else is inherited from the menu item builder.
 */
package speed.jg.gen;

import java.awt.Component;

import javax.swing.JCheckBoxMenuItem;

import speed.util.ServiceException;

public class JCheckBoxMenuItemBuilder extends JMenuItemBuilder {

    protected Component createNewInstance() throws ServiceException {
        Component component = new JCheckBoxMenuItem();

        component.setName(xmlConfig.getAttribute("Name", true));

        return component;
    }

    /**
     * Emits e.g. "{ JCheckBoxMenuItem item = new JCheckBoxMenuItem();" for Name="item", opening a
     * brace block and raising the offset, then returns the name.
     */
    protected String createNewInstanceSource() throws ServiceException {
        String componentName = xmlConfig.getAttribute("Name", true);
        StringBuffer sb = new StringBuffer("{ JCheckBoxMenuItem ");
        sb.append(componentName);
        sb.append(" = new JCheckBoxMenuItem();");
        context.appendSourceLine(sb.toString());
        context.increaseOffset();

        return componentName;
    }

}
