/*
 * Callback contract for receiving a ColorSelectionEvent each time a color selection is performed.
 */
package speed.jg.ide.beans;

public interface ColorSelectionListener {

    public void colorSelectionPerformed(ColorSelectionEvent e);

}
