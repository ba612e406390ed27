/*
 * Callback contract for receiving a FontSelectionEvent; the chosen font is read through its
 * getFont method.
 */
package speed.jg.ide.beans;

public interface FontSelectionListener {

    public void fontSelectionPerformed(FontSelectionEvent e);

}
