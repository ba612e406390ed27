/*
 * Edits the optional Modal property of a dialog with a checkbox and a combo. When no value is
 * stored, the combo shows the activation default and is disabled. setPropertyData removes the
 * attribute and writes the combo's selection back only while the box is checked.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/**
 * A property editor for JDialogs.
 */
public class DialogEditor  extends PropertyEditor implements ActionListener {

	JCheckBox cbModal;
	JComboBox coModal;


	public void initialize() throws Exception {

		cbModal = (JCheckBox) gui.getComponent("cbModal");
		coModal = (JComboBox) gui.getComponent("coModal");

		String modal = properties.getAttribute("Modal");
		if (modal == null) {
			cbModal.setSelected(false);
			coModal.setSelectedItem(getPropertyActivationDefaults().getAttribute("Modal"));
			coModal.setEnabled(false);
		} else {
			cbModal.setSelected(true);
			coModal.setSelectedItem(modal);
		}

		// Listeners come after the widgets are set, so initialization fires no change events.
		cbModal.addActionListener(this);
		coModal.addActionListener(this);
	}


	public void setPropertyData() throws Exception {

		properties.removeAttribute("Modal");
		if (cbModal.isSelected()) {
			properties.setAttribute("Modal"
					, coModal.getSelectedItem().toString());
		}
	}


	public void checkPropertyData() throws Exception {

	}


	public void actionPerformed(ActionEvent e) {

		try {
			Object component = e.getSource();

			if (component.equals(cbModal)) {
				// The combo is enabled together with its checkbox, and every event, including a
				// new combo selection, goes through propertyDataChanged.
				coModal.setEnabled(cbModal.isSelected());
			}
			propertyDataChanged();
		} catch (Exception ex) {
			protocolException(ex, "DialogEditor", "actionPerformed");
		}
	}
}
