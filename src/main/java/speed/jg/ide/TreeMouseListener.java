/*
 * Wraps a JTree's own mouse listeners: the constructor takes them off the tree and keeps them, and
 * each callback passes the event on to them in array order. Only presses are filtered: a press
 * with click count 2 on a row is dropped when the context reports the double-click as handled, so
 * the tree's listeners never see it.
 */
package speed.jg.ide;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTree;

/**
MouseListener that replaces the tree's own mouse
listeners and forwards every event to them.
A double-click press on a tree row is dropped
when the context reports it as already handled.
@see IdeContext#doubleClickHandled()
*/
class TreeMouseListener implements MouseListener {
    
    MouseListener[] defaultListeners;
    IdeContext context;
    
    TreeMouseListener(JTree tree, IdeContext context) {
        this.context    = context;
        // The listener list is read once here, so listeners added to the tree later are not
        // forwarded by this class.
        defaultListeners = tree.getMouseListeners();
        for (int i = 0; i < defaultListeners.length; i++) {
            tree.removeMouseListener(defaultListeners[i]);
        }
    }
    
    public void mouseClicked(MouseEvent e) {
        for (int i = 0; i < defaultListeners.length; i++) {
            defaultListeners[i].mouseClicked(e);
        }
    }
    
    public void mouseEntered(MouseEvent e) {
        for (int i = 0; i < defaultListeners.length; i++) {
            defaultListeners[i].mouseEntered(e);
        }
    }
    
    public void mouseExited(MouseEvent e) {
        for (int i = 0; i < defaultListeners.length; i++) {
            defaultListeners[i].mouseExited(e);
        }
    }
    
    public void mousePressed(MouseEvent e) {
        JTree tree = (JTree)e.getSource();
        // A result of -1 means the press hit no row, such as empty space below the last node;
        // those double-clicks are always forwarded.
        int row = tree.getRowForLocation(e.getX(), e.getY());
        if (e.getClickCount() == 2) {
            // The row is checked first, so doubleClickHandled() is only called for double-clicks
            // on a row.
            if (row != -1 && context.doubleClickHandled()) {
                return;
            }
        }
        for (int i = 0; i < defaultListeners.length; i++) {
            defaultListeners[i].mousePressed(e);
        }
    }
    
    public void mouseReleased(MouseEvent e) {
        for (int i = 0; i < defaultListeners.length; i++) {
            defaultListeners[i].mouseReleased(e);
        }
    }
    
}
