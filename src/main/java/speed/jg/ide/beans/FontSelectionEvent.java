/*
 * Carries a Font from a publisher to FontSelectionListener callbacks; the font stays null until
 * setFont is called.
 */
package speed.jg.ide.beans;

import java.awt.Font;
import java.util.EventObject;

public class FontSelectionEvent extends EventObject {

    Font font = null;

    /**
     * The constructor is package-private, so only classes in this package can create the event.
     */
    FontSelectionEvent(Object eventPublisher) {
        super(eventPublisher);
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Font getFont() {
        return font;
    }

}
