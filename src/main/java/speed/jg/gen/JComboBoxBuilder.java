/*
 * Builds a JComboBox from an XML configuration element in two matching ways. createNewInstance and
 * setProperties make a live component, while createNewInstanceSource and setSourceProps append
 * equivalent Java statements through the shared context. Each live setter and its Source twin read
 * the same attribute, so both results agree. Items come from an XML file, a resource, or a child
 * of the Properties element. A preferred-size fraction element switches the live component to a
 * subclass that recomputes its preferred size.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComboBox;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLDocument;
import speed.util.XMLElement;

public class JComboBoxBuilder extends JComponentBuilder {

    protected Component createNewInstance() throws ServiceException {
        // A non-null fraction element means the preferred size must follow the parent, so the
        // plain JComboBox is replaced by GJComboBox.
        XMLElement ps = getPreferredSizeFraction();
        
        Component component
        = ps == null ?
          new JComboBox() :
          new GJComboBox(ps);

        component.setName(xmlConfig.getAttribute("Name", true));

        return component;
    }

    /**
     * Keeps the fraction element and reads its six attributes on every getPreferredSize call, so
     * the result follows the current parent instead of being fixed once; the normal preferred size
     * is passed in as the base.
     */
    private class GJComboBox extends JComboBox {
        XMLElement ps;
        GJComboBox(XMLElement ps) { this.ps = ps; }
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
        
        // Opens a brace block declaring a local named after the component; increaseOffset then
        // indents the property lines emitted after it.
        StringBuffer sb = new StringBuffer("{ JComboBox ");
        sb.append(componentName);
        
        if (ps == null) {
            context.appendSourceLine(sb.append(" = new JComboBox();").toString());
        } else {
            // No semicolon here: the statement is left open and createPreferredSizeSource(ps)
            // emits what follows it.
            context.appendSourceLine(sb.append(" = new JComboBox()").toString());
            createPreferredSizeSource(ps);
        }
        
        context.increaseOffset();
        
        return componentName;
    }

    /**
     * Items are added before the index is selected because JComboBox.setSelectedIndex throws
     * IllegalArgumentException outside -1 to size-1; with three items, SelectedIndex 2 works only
     * once they exist.
     */
    protected void setProperties(Component component) throws ServiceException {
        super.setProperties(component);

        setItems((JComboBox) component);
        setEditable((JComboBox) component);
        setSelectedIndex((JComboBox) component);
        setMaximumRowCount((JComboBox) component);
    }

    /**
     * Emits statements in the same order as setProperties, so generated code also selects an index
     * only after adding items.
     */
    protected void setSourceProps(String componentName) throws ServiceException {
        super.setSourceProps(componentName);

        setItemsSource(componentName);
        setEditableSource(componentName);
        setSelectedIndexSource(componentName);
        setMaximumRowCountSource(componentName);
    }

    protected void setItems(JComboBox component) throws ServiceException {
        String type   = getAttribute("ItemSourceType");
        String source = getAttribute("ItemSource");

        // Without ItemSource nothing is added, whatever ItemSourceType says.
        if (source == null) return;
        
        XMLElement itemSourceElement = null;
        
        // The type match ignores case, so "file" and "FILERESOURCE" both count; any other type, or
        // none, falls through to the Properties lookup below.
        if (type != null && (type.equalsIgnoreCase("File") || type.equalsIgnoreCase("FileResource"))) {
            itemSourceElement = type.equalsIgnoreCase("File") ?
                                XMLDocument.fromFile(source).getContent() :
                                XMLDocument.fromString(GUIObject.getFileResource(source)).getContent();
            
            Vector elements = itemSourceElement.getElements();
            
            for (int i = 0, n = elements.size(); i < n; i++) {
                // File and resource items are added as the element objects themselves, unlike the
                // Properties branch, which adds strings.
                component.addItem(elements.get(i));
            }
            
            return;
        }
        
        // Here ItemSource names a child of this component's Properties element; each of that
        // child's elements becomes one item.
        itemSourceElement = xmlConfig.getElement("Properties").getElement(source, true);

        Vector elements = itemSourceElement.getElements();
        for (int i = 0, n = elements.size(); i < n; i++) {
            String value = ((XMLElement) elements.get(i)).getValue();
            
            // An element without a value falls back to its toString text, so an item is still
            // added.
            if (value == null) value = elements.get(i).toString();
            
            component.addItem(value);
        }
    }

    protected void setItemsSource(String componentName) throws ServiceException {
        String type   = getAttribute("ItemSourceType");
        String source = getAttribute("ItemSource");

        if (source == null) return;
        
        XMLElement itemSourceElement = null;
        
        if (type != null && (type.equalsIgnoreCase("File") || type.equalsIgnoreCase("FileResource"))) {
            // File sources are read when the generated code runs, not now; the emitted try block
            // prints a ServiceException to System.err instead of propagating it.
            context.appendSourceLine("try");
            StringBuffer sb = new StringBuffer("{ Vector v = XMLDocument");
            if (type.equalsIgnoreCase("File")) {
                sb.append(".fromFile(\"").append(BuilderContext.escapeSource(source)).append("\")");
            } else {
                sb.append(".fromString(GUIObject.getFileResource(\"").append(BuilderContext.escapeSource(source)).append("\"))");
            }
            sb.append(".getContent().getElements();");
            context.appendSourceLine(sb.toString());
            sb = new StringBuffer("  for (int i = 0, n = v.size(); i < n; i++) ");
            sb.append(componentName).append(".addItem(v.get(i));");
            context.appendSourceLine(sb.toString());
            context.appendSourceLine("} catch (ServiceException e) { e.printStackTrace(System.err); }");
            
            // Registers the imports the emitted lines need for Vector, XMLDocument and
            // ServiceException.
            context.addImportString("java.util.*");
            context.addImportString("speed.util.*");
            
            return;
        }        
        
        // Property items are resolved now and written as escaped string literals, one addItem line
        // per element.
        itemSourceElement = xmlConfig.getElement("Properties").getElement(source, true);

        Vector elements = itemSourceElement.getElements();
        for (int i = 0, n = elements.size(); i < n; i++) {
            String value = ((XMLElement) elements.get(i)).getValue();
            
            if (value == null) value = elements.get(i).toString();

            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".addItem(\"").append(BuilderContext.escapeSource(value)).append("\");");
            context.appendSourceLine(sb.toString());
        }
    }

    protected void setEditable(JComboBox component) throws ServiceException {
        String att = getAttribute("Editable");

        if (att != null) {
            boolean b = checkBoolean(att);
            component.setEditable(b);
        }
    }

    protected void setEditableSource(String componentName) throws ServiceException {
        String att = getAttribute("Editable");

        if (att != null) {
            String b = getBooleanString(att);
            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".setEditable(").append(b).append(");");
            context.appendSourceLine(sb.toString());
        }
    }

    protected void setSelectedIndex(JComboBox component) throws ServiceException {
        String att = getAttribute("SelectedIndex");

        if (att != null) {
            component.setSelectedIndex(Integer.parseInt(att));
        }
    }

    protected void setSelectedIndexSource(String componentName) throws ServiceException {
        String att = getAttribute("SelectedIndex");

        if (att != null) {
            StringBuffer sb = new StringBuffer(componentName);
            // Parsing before appending makes non-numeric text fail during generation instead of
            // yielding uncompilable source, and rewrites "007" as 7.
            sb.append(".setSelectedIndex(").append(Integer.parseInt(att));
            context.appendSourceLine(sb.append(");").toString());
        }
    }

    protected void setMaximumRowCount(JComboBox component) throws ServiceException {
        String att = getAttribute("MaximumRowCount");

        if (att != null) {
            // Integer.parseInt throws NumberFormatException on text such as "ten"; there is no
            // default.
            component.setMaximumRowCount(Integer.parseInt(att));
        }
    }

    protected void setMaximumRowCountSource(String componentName) throws ServiceException {
        String att = getAttribute("MaximumRowCount");

        if (att != null) {
            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".setMaximumRowCount(").append(Integer.parseInt(att));
            context.appendSourceLine(sb.append(");").toString());
        }
    }

}
