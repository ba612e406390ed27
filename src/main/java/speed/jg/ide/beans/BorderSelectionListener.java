package speed.jg.ide.beans;

/**
A listener for events published by a BorderSelectionHandler.
@see BorderSelectionHandler
@see BorderSelectionEvent
*/
public interface BorderSelectionListener {
    
    /**
    Process the BorderSelectionEvent published by the
    BorderSelectionHandler. Receives the publisher
    as well as the XMLElement associated with the
    selected (current state) border.
    @param e A non-null BorderSelectionEvent object.
    */
    public void borderSelectionPerformed(
    BorderSelectionEvent e);
    
}
