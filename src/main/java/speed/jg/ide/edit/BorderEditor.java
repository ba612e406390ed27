/*
 * Edits the Border child element of a GUI element through a checkbox and a BorderSelectionHandler
 * that runs the border combo, text field and dialog button. The handler starts from the existing
 * Border element or, when there is none, from a clone of the default one. The checkbox enables or
 * disables the handler, and every change marks the data as changed. setPropertyData replaces the
 * Border element with the handler's, and checkPropertyData rejects a ticked box with no Border.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import speed.jg.ide.beans.BorderSelectionEvent;
import speed.jg.ide.beans.BorderSelectionHandler;
import speed.jg.ide.beans.BorderSelectionListener;
import speed.util.XMLElement;

public class BorderEditor extends PropertyEditor
implements ActionListener, BorderSelectionListener {
	JCheckBox cbBorder;		// is Border or none
	BorderSelectionHandler borderHandler;


	public void initialize() throws Exception {
		cbBorder = (JCheckBox)gui.getComponent ("cbBorder");
		propertyCache = properties.getElement ("Border");
		if (propertyCache == null) {
			propertyCache = getPropertyActivationDefaults()
			.getElement ("Border", true).cloned();
		}
		cbBorder.addActionListener (this);
		borderHandler = new BorderSelectionHandler
		((JComboBox)gui.getComponent ("coBorder"),
				(JTextField)gui.getComponent ("tfBorder"),
				(JButton)gui.getComponent ("btnBorderDialog"),
				propertyCache);
		borderHandler.addBorderSelectionListener (this);
		// The box is ticked only when a Border already exists; the call with null brings the
		// handler's enabled state in line before any user event.
		cbBorder.setSelected (properties.getElement ("Border") != null);
		handleCbBorderActionPerformedEvent (null);
	}

  
	public void setPropertyData()
	throws Exception {
		// The old Border is always removed, so an unticked box, or a null element from the
		// handler, leaves no Border.
		properties.removeElement ("Border");
		if (cbBorder.isSelected()) {
			XMLElement borderElement = borderHandler.getBorderElement();
			if (borderElement != null) {
				properties.addElement (borderElement);
			}
		}
	}

  
	public void checkPropertyData()
	throws Exception {
		String methodName = "checkPropertyData";
		XMLElement borderElement =
			properties.getElement ("Border");
		// Reached when the box is ticked but setPropertyData added nothing because the handler
		// returned null.
		if ((borderElement == null) && cbBorder.isSelected())
			throw ideEditException (methodName, "no Border defined");
	}


	public void actionPerformed (ActionEvent e) {
		try {
			// cbBorder is the only action source this editor registers, so each event re-syncs the
			// handler's enabled state.
			handleCbBorderActionPerformedEvent (e);
			propertyDataChanged();
		} catch (Exception ex) {
			protocolException (ex, "BorderEditor", "actionPerformed");
		}
	}
	
	
	public void borderSelectionPerformed (BorderSelectionEvent e){
		try {
			propertyDataChanged();
		} catch (Exception ex) {
			protocolException (ex, "BorderEditor", "borderSelectionPerformed");
		}
	}
	
	//
	// handler methods
	//
	void handleCbBorderActionPerformedEvent (ActionEvent e)
	throws Exception
	{
		borderHandler.setEnabled (cbBorder.isSelected());
	}


}
