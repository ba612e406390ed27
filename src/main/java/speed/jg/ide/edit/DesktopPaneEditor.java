/*
 * Edits the optional DragMode property of a desktop pane with a checkbox and a combo of values.
 * initialize shows the stored value, or the activation default when none is stored, and registers
 * listeners only afterwards. setPropertyData writes the combo's selection back only while the box
 * is checked.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/**
 * A property editor for JDesktopPanes.
 */
public class DesktopPaneEditor extends PropertyEditor implements ActionListener {

	JCheckBox cbDragMode;
	JComboBox coDragMode;


	public void initialize() throws Exception {

		cbDragMode = (JCheckBox) gui.getComponent("cbDragMode");
		coDragMode = (JComboBox) gui.getComponent("coDragMode");

		// The default is selected first and then overridden by a stored value, so an inactive
		// property still displays the default.
		coDragMode.setSelectedItem(getPropertyActivationDefaults()
				.getAttribute("DragMode", true));
		String att = properties.getAttribute("DragMode");
		cbDragMode.setSelected(att != null);
		if (att != null) {
			coDragMode.setSelectedItem(att);
		}
		coDragMode.setEnabled(cbDragMode.isSelected());

		cbDragMode.addActionListener(this);
		coDragMode.addActionListener(this);
	}


	public void setPropertyData() throws Exception {

		properties.removeAttribute("DragMode");
		if (cbDragMode.isSelected()) {
			properties.setAttribute("DragMode"
					, coDragMode.getSelectedItem().toString());
		}
	}


	/**
	 * No checks: the only property is taken from the combo selection.
	 */
	public void checkPropertyData() throws Exception {

	}


	public void actionPerformed(ActionEvent e) {

		try {
			Object component = e.getSource();

			if (component.equals(cbDragMode)) {
				coDragMode.setEnabled(cbDragMode.isSelected());
			}
			// Every event, including a new combo selection, is reported as a change.
			propertyDataChanged();
		} catch (Exception ex) {
			protocolException(ex, "DesktopPaneEditor", "actionPerformed");
		}
	}
}
