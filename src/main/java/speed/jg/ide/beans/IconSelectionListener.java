package speed.jg.ide.beans;

public interface IconSelectionListener {


public void iconSelectionPerformed (IconSelectionEvent e);


} // end of interface IconSelectionListener
