/*
 * Adapts an XMLElement hierarchy to Swing's TreeModel so that a JTree can display it: every node
 * is an XMLElement, a node's children are its nested elements taken by position, and a leaf is an
 * element with no nested elements. The model is read-only, and this class stores listeners but
 * never notifies them.
 */
package speed.jg;

import java.util.Vector;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import speed.util.XMLElement;

/**
 * A tree model over an XML element: the nodes are the elements, each
 * shown by its name.
 */
public class XMLDocumentTree implements TreeModel {

    private XMLElement root;
    protected Vector listeners = new Vector();

    public XMLDocumentTree(XMLElement root) {
        this.root = root;
    }

    public Object getRoot() {
        return root;
    }

    public Object getChild(Object parent, int index) {
        return ((XMLElement) parent).getElementAt(index);
    }

    public int getChildCount(Object parent) {
        return ((XMLElement) parent).getElements().size();
    }

    public boolean isLeaf(Object node) {
        return ((XMLElement) node).getElements().size() == 0;
    }

    public int getIndexOfChild(Object parent, Object child) {
        // Swing expects -1 when either argument is null; any other index comes from the parent
        // element's own lookup of the child.
        if (parent == null || child == null)
            return -1;
        return ((XMLElement) parent).getIndexOf((XMLElement) child);
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    public void addTreeModelListener(TreeModelListener listener) {
        listeners.add(listener);
    }

    public void removeTreeModelListener(TreeModelListener listener) {
        listeners.remove(listener);
    }

}
