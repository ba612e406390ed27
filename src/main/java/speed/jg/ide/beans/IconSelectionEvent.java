/*
 * Carries an icon XMLElement from a publisher to listeners; getIconElement returns null until
 * setIconElement has been called.
 */
package speed.jg.ide.beans;

import java.util.EventObject;

import speed.util.XMLElement;

public class IconSelectionEvent extends EventObject {

    XMLElement iconElement = null;

    /**
     * The constructor is package-private, so only classes in speed.jg.ide.beans can create these
     * events.
     */
    IconSelectionEvent(Object eventPublisher) {
        super(eventPublisher);
    }

    public void setIconElement(XMLElement iconElement) {
        this.iconElement = iconElement;
    }

    public XMLElement getIconElement() {
        return iconElement;
    }

}
