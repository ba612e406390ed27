/*
 * Builds a Swing JTree from an XML configuration element, either as a live component or as Java
 * source text that recreates it. createNewInstance, setProperties and setItems act on a real tree,
 * while createNewInstanceSource, setSourceProps and setItemsSource append matching lines through
 * the shared context. Items come either from a named child of the "Properties" element, giving a
 * one-level tree, or from an XML document loaded from a file or file resource and wrapped in an
 * XMLDocumentTree model. A configured preferred-size fraction swaps in a subclass that recomputes
 * its preferred size from its parent.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import speed.jg.GUIObject;
import speed.jg.XMLDocumentTree;
import speed.util.ServiceException;
import speed.util.XMLDocument;
import speed.util.XMLElement;

public class JTreeBuilder extends JComponentBuilder
{
    protected Component createNewInstance() throws ServiceException
    {
        XMLElement ps = getPreferredSizeFraction();
        // Without a preferred-size fraction a plain JTree is used; otherwise GJTree keeps the
        // element for later sizing.
        Component component = ((ps == null) ? new JTree() : new GJTree(ps));
        component.setName(xmlConfig.getAttribute("Name", true));
        return component;
    }

    /**
     * Reads the DivX, DivY, MulX, MulY, PlusX and PlusY attributes on every size query rather than
     * caching them once.
     */
    private class GJTree extends JTree
    {
        XMLElement ps;

        GJTree(XMLElement ps)
        {
            this.ps = ps;
        }

        // overwrite
        public Dimension getPreferredSize()
        {
            Dimension preferred = super.getPreferredSize();
            // The tree's own preferred size and its current parent go to
            // GUIObject.getPreferredSize with the six attributes, so each layout pass can get a
            // different result as the parent changes.
            return GUIObject.getPreferredSize(preferred, getParent(),
                    ps.getAttribute("DivX"), ps.getAttribute("DivY"),
                    ps.getAttribute("MulX"), ps.getAttribute("MulY"),
                    ps.getAttribute("PlusX"), ps.getAttribute("PlusY"));
        }
    }

    protected String createNewInstanceSource() throws ServiceException
    {
        String componentName = xmlConfig.getAttribute("Name", true);
        XMLElement ps = getPreferredSizeFraction();
        StringBuffer sb = new StringBuffer("{ JTree ").append(componentName);
        if (ps == null)
        {
            context.appendSourceLine(sb.append(" = new JTree();").toString());
        }
        else
        {
            // The statement is left without a semicolon so the lines emitted by
            // createPreferredSizeSource(ps) can continue it.
            context.appendSourceLine(sb.append(" = new JTree()").toString());
            createPreferredSizeSource(ps);
        }
        // The generated code opens a block with "{" and is not closed here; the offset indents the
        // following generated lines inside it.
        context.increaseOffset();
        // The returned name is the variable that setSourceProps later refers to.
        return componentName;
    }

    protected void setProperties(Component component)
            throws ServiceException
    {
        super.setProperties(component);
        // Base properties are applied first, then the items replace the tree model.
        setItems((JTree) component);
    }

    protected void setSourceProps(String componentName)
            throws ServiceException
    {
        super.setSourceProps(componentName);
        setItemsSource(componentName);
    }

    protected void setItems(JTree component) throws ServiceException
    {
        String type = getAttribute("ItemSourceType");
        String source = getAttribute("ItemSource");
        if (source == null)
        {
            // Without an ItemSource attribute the tree keeps its default model.
            return;
        }
        XMLElement itemSourceElement = null;
        // Any type other than File or FileResource, compared without case, including a missing
        // type, reads items from the Properties element.
        if ((type == null) ||
                (!type.equalsIgnoreCase("File") &&
                        !type.equalsIgnoreCase("FileResource")))
        {
            itemSourceElement = xmlConfig.getElement("Properties").getElement(source, true);
            DefaultMutableTreeNode root = new DefaultMutableTreeNode(itemSourceElement.getName());
            Vector elements = itemSourceElement.getElements();
            int n = elements.size();
            String value;
            for (int i = 0; i < n; i++)
            {
                // Only direct children become leaves, and a child with a null value falls back to
                // its toString. For example, ItemSource="Colors" with
                // <Colors><c>red</c><c>blue</c></Colors> gives root "Colors" with leaves "red" and
                // "blue".
                value = ((XMLElement) elements.get(i)).getValue();
                if (value == null)
                {
                    value = elements.get(i).toString();
                }
                root.add(new DefaultMutableTreeNode(value));
            }
            component.setModel(new DefaultTreeModel(root));
            return;
        }
        // else from file
        itemSourceElement = (type.equalsIgnoreCase("File")
                ? XMLDocument.fromFile(source).getContent()
                : XMLDocument.fromString(GUIObject.getFileResource(source)).getContent());
        // For File the source is a path; for FileResource its text comes from
        // GUIObject.getFileResource and is parsed; either way the document content becomes the
        // model.
        component.setModel(new XMLDocumentTree(itemSourceElement));
    }

    protected void setItemsSource(String componentName) throws ServiceException
    {
        String type = getAttribute("ItemSourceType");
        String source = getAttribute("ItemSource");
        if (source == null)
        {
            return;
        }
        XMLElement itemSourceElement = null;
        if ((type == null) ||
                (!type.equalsIgnoreCase("File") &&
                        !type.equalsIgnoreCase("FileResource")))
        {
            itemSourceElement = xmlConfig.getElement("Properties").getElement(source, true);
            StringBuffer sb = new StringBuffer("DefaultMutableTreeNode root = new DefaultMutableTreeNode(");
            sb.append("\"").append(itemSourceElement.getName()).append("\");");
            context.appendSourceLine(sb.toString());
            Vector elements = itemSourceElement.getElements();
            int n = elements.size();
            String value;
            for (int i = 0; i < n; i++)
            {
                value = ((XMLElement) elements.get(i)).getValue();
                if (value == null)
                {
                    value = elements.get(i).toString();
                }
                sb = new StringBuffer("root.add(new DefaultMutableTreeNode(");
                // Each value is escaped before it is placed inside quotes in the generated source.
                sb.append("\"").append(BuilderContext.escapeSource(value)).append("\"));");
                context.appendSourceLine(sb.toString());
            }
            sb = new StringBuffer(componentName).append(".setModel(new DefaultTreeModel(root));");
            context.appendSourceLine(sb.toString());
            // The generated lines use DefaultMutableTreeNode and DefaultTreeModel, so their
            // package import is registered.
            context.addImportString("javax.swing.tree.*");
            return;
        }
        // else from file
        context.appendSourceLine("try");
        StringBuffer sb = new StringBuffer("{ ").append(componentName);
        sb.append(".setModel(new XMLDocumentTree(XMLDocument");
        if (type.equalsIgnoreCase("File"))
        {
            sb.append(".fromFile(\"").append(BuilderContext.escapeSource(source)).append("\")");
        }
        else
        {
            sb.append(".fromString(GUIObject.getFileResource(\"").append(BuilderContext.escapeSource(source)).append("\"))");
        }
        sb.append(".getContent()));");
        context.appendSourceLine(sb.toString());
        context.appendSourceLine("} catch (Exception ex) { ex.printStackTrace(System.err); }");
        // Registers the import for XMLDocument, which the generated load statement uses.
        context.addImportString("speed.util.*");
    }


}
