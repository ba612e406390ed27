/*
 * Extends the component builder with layout and child handling along two parallel paths: one
 * applies the Layout element and the child components to a live Container, and the other emits the
 * equivalent Java source lines through the context. setProperties and setSourceProps each run the
 * inherited step first and then the layout step. Building a child goes through the shared
 * xmlConfig field, so both add methods save it and restore it around each child. The close
 * operation helpers map configuration names to WindowConstants values or to their source text.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import speed.util.ServiceException;
import speed.util.XMLElement;

/**
 * The base of all builders whose components hold sub-components: the layout
 * and the children, which are added through the LayoutHandler.
 */
public abstract class ContainerBuilder extends ComponentBuilder {

    protected void setProperties(Component component) throws ServiceException {
        super.setProperties(component);
        setLayout((Container) component);
    }

    protected void setSourceProps(String componentName) throws ServiceException {
        super.setSourceProps(componentName);
        setLayoutSource(componentName);
    }

    protected void setLayout(Container container) throws ServiceException {
        // When there is no Layout element, the container keeps its current layout manager.
        XMLElement element = getElement("Layout");
        if (element != null)
            container.setLayout(context.getLayoutManager(element, container));
    }

    protected void setLayoutSource(String containerName) throws ServiceException {
        XMLElement element = getElement("Layout");
        if (element != null) {
            // Emits one statement, for example "panel.setLayout(<manager source>);", with the
            // container's variable name as the target.
            StringBuffer sb = new StringBuffer(containerName).append(".setLayout(");
            sb.append(context.getLayoutManagerSource(element, containerName));
            sb.append(");");
            context.appendSourceLine(sb.toString());
        }
    }

    /**
     * Creates the sub-components and adds them to the container
     */
    protected void addSubComponents(Container container) throws ServiceException {
        // xmlConfig is saved here and restored after each child is created, and again after the
        // loop, so that LayoutHandler and any later steps read this container's configuration
        // rather than a child's.
        XMLElement ownXML = xmlConfig;
        Vector components = ownXML.getElements("Component");
        for (int i = 0; i < components.size(); i++) {
            XMLElement componentXML = (XMLElement) components.get(i);
            Component component = context.createComponent(componentXML);
            xmlConfig = ownXML;
            // i is the child's position among the Component elements, and false selects
            // LayoutHandler's live-object path.
            LayoutHandler.addComponent(container, component, componentXML, false, i, context);
        }
        xmlConfig = ownXML;
    }

    /**
     * Creates the source of the sub-components, adds them and closes their blocks
     */
    protected void addSubSources(String containerName) throws ServiceException {
        XMLElement ownXML = xmlConfig;
        Vector components = ownXML.getElements("Component");
        for (int i = 0; i < components.size(); i++) {
            XMLElement componentXML = (XMLElement) components.get(i);
            context.createComponentSource(componentXML);
            xmlConfig = ownXML;
            // true selects source output; the child's Name attribute is required and must match
            // the variable that the child's source declared.
            LayoutHandler.addComponent(containerName, componentXML.getAttribute("Name", true), componentXML, true, i, context);
            // Each child's source opens a block and raises the indentation (JButtonBuilder emits
            // "{ JButton name ..." and then increaseOffset), so after the add statement the
            // indentation is lowered and the block is closed.
            context.decreaseOffset();
            context.appendSourceLine("}");
        }
        xmlConfig = ownXML;
    }

    /**
     * Returns an Integer constant for the live path or its Java source text when asString is set.
     * Names match case-insensitively, and a null name throws a NullPointerException. Only
     * EXIT_ON_CLOSE is handled here; every other name goes to the internal frame mapping.
     */
    protected static Object getDefaultCloseOperation(String operation, boolean asString) throws ServiceException {
        if (operation.equalsIgnoreCase("EXIT_ON_CLOSE")) {
            if (asString)
                return "JFrame.EXIT_ON_CLOSE";
            return new Integer(JFrame.EXIT_ON_CLOSE);
        }
        return getDefaultInternalFrameCloseOperation(operation, asString);
    }

    protected static Object getDefaultInternalFrameCloseOperation(String operation, boolean asString) throws ServiceException {
        if (operation.equalsIgnoreCase("DISPOSE_ON_CLOSE")) {
            if (asString)
                return "WindowConstants.DISPOSE_ON_CLOSE";
            return new Integer(WindowConstants.DISPOSE_ON_CLOSE);
        }
        if (operation.equalsIgnoreCase("HIDE_ON_CLOSE")) {
            if (asString)
                return "WindowConstants.HIDE_ON_CLOSE";
            return new Integer(WindowConstants.HIDE_ON_CLOSE);
        }
        if (operation.equalsIgnoreCase("DO_NOTHING_ON_CLOSE")) {
            if (asString)
                return "WindowConstants.DO_NOTHING_ON_CLOSE";
            return new Integer(WindowConstants.DO_NOTHING_ON_CLOSE);
        }
        // Any name not matched above, including an empty one, ends in a runtime ServiceException
        // that names the rejected value.
        throw ServiceException.newRuntimeException("ContainerBuilder", "getDefaultCloseOperation",
                new StringBuffer("DefaultCloseOperation(").append(operation).append(") not supported").toString()).addStackTrace(new Exception());
    }

}
