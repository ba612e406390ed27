package speed.jg.ide.beans;

import java.awt.Color;
import java.util.EventObject;

/**
Event object published by ColorSelectionHandler
whenever the user selects a color value via the
GUI. The event is received by ColorSelectionListener.
Call getColor() to get the selected Color
value if this event is sent from a ColorSelectionHandler.
@see ColorSelectionListener
@see ColorSelectionHandler
*/
public class ColorSelectionEvent extends EventObject {
    
    Color color = null;
    
    ColorSelectionEvent(Object eventPublisher) {
        super(eventPublisher);
    }
    
    public void setColor(Color color) {
        this.color = color;
    }
    
    /**
    Get the selected color element from the ColorSelectionHandler
    whenever the user selects a color value via the GUI.
    @return Color value set by the user.
    */
    public Color getColor() {
        return(color);
    }
    
}
