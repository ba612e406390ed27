/*
 * Edits the ToolTip, Enabled and Visible properties of a GUI element, each controlled by a
 * checkbox paired with a text field or combo. Widget events mark the data as changed, and
 * setPropertyData copies only the ticked properties into the attributes.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class AppearanceEditor extends PropertyEditor
implements ActionListener
{
	JCheckBox cbEnabled, cbToolTip, cbVisible;
	JComboBox coEnabled, coVisible;
	JTextField tfToolTip;


	public void initialize() throws Exception {
		cbEnabled = (JCheckBox)gui.getComponent ("cbEnabled");
		cbToolTip = (JCheckBox)gui.getComponent ("cbToolTip");
		cbVisible = (JCheckBox)gui.getComponent ("cbVisible");
		coEnabled = (JComboBox)gui.getComponent ("coEnabled");
		coVisible = (JComboBox)gui.getComponent ("coVisible");
		tfToolTip = (JTextField)gui.getComponent ("tfToolTip");
		propertyCache = getPropertyActivationDefaults().cloned();
		initItem ("ToolTip", cbToolTip, tfToolTip);
		initCombo ("Enabled", cbEnabled, coEnabled);
		initCombo ("Visible", cbVisible, coVisible);
		// Listeners are attached after the init calls have filled the widgets, so initialization
		// does not run actionPerformed.
		cbEnabled.addActionListener (this);
		cbToolTip.addActionListener (this);
		cbVisible.addActionListener (this);
		coEnabled.addActionListener (this);
		coVisible.addActionListener (this);
		tfToolTip.addKeyListener (this);
	}


	public void setPropertyData() throws Exception {
		// Clearing all three first drops any property whose box is unticked.
		properties.removeAttribute ("ToolTip");
		properties.removeAttribute ("Enabled");
		properties.removeAttribute ("Visible");
		if (cbToolTip.isSelected())
			properties.setAttribute ("ToolTip",
					tfToolTip.getText().toString().trim());
		if (cbEnabled.isSelected())
			properties.setAttribute ("Enabled",
					coEnabled.getSelectedItem().toString());
		if (cbVisible.isSelected())
			properties.setAttribute ("Visible",
					coVisible.getSelectedItem().toString());
	}


	public void checkPropertyData() throws Exception {
		String text = properties.getAttribute ("ToolTip");
		// A blank tooltip produces only a warning, not an editing error.
		if ((text != null) && (text.trim().length() == 0)) {
			appendWarning
					("Deactivate ToolTip-Property! No ToolTip set.");
		}
	}


	public void actionPerformed (ActionEvent e) {
		try {
			Object component = e.getSource();
			// The ToolTip toggle goes to the inherited item handler; the combos only follow their
			// checkboxes.
			if (component.equals (cbToolTip)) {
				handleItemActionPerformedEvent ("ToolTip",
						cbToolTip, tfToolTip);
			} else if (component.equals (cbEnabled)) {
				coEnabled.setEnabled (cbEnabled.isSelected());
			} else if (component.equals (cbVisible)) {
				coVisible.setEnabled (cbVisible.isSelected());
			}
			// Reached for every source, combo selections included.
			propertyDataChanged();
		} catch (Exception ex) {
			protocolException (ex, "AppearanceEditor", "actionPerformed");
		}
	}


}
