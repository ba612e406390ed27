package speed.jg.ide.beans;

import java.util.EventObject;

import speed.util.XMLElement;

/**
Event object published by BorderSelectionHandler
whenever the user selects a border type via the
GUI. The event is received by BorderSelectionListener.
Call getBorderElement() to get the selected Border
XMLElement.
@see BorderSelectionListener
@see BorderSelectionHandler
@see XMLElement
*/
public class BorderSelectionEvent extends EventObject {
    
    XMLElement borderElement = null;
    
    BorderSelectionEvent(Object eventPublisher) {
        super(eventPublisher);
    }
    
    public void setBorderElement(XMLElement borderElement) {
        this.borderElement = borderElement;
    }
    
    /**
    Get the selected border element from the BorderSelectionHandler
    whenever the user selects a border type via the GUI.
    @return XMLElement with a "Border" tag name
    */
    public XMLElement getBorderElement() {
        return(borderElement);
    }
    
}
