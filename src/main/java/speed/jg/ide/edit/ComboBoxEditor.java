/*
 * Edits three optional JComboBox properties, SelectedIndex, MaximumRowCount and Editable, each
 * switched on by its own checkbox. initialize fills the widgets from the stored properties and
 * only then registers listeners. actionPerformed enables or disables the fields and keeps the
 * values of unchecked text fields in propertyCache. setPropertyData writes the checked values
 * back, and checkPropertyData validates the stored numbers. propertyCache starts from the
 * activation defaults, so a freshly checked field shows the default value.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * A property editor for JComboBoxes.
 */
public class ComboBoxEditor extends PropertyEditor implements ActionListener {

	JCheckBox cbEditable;
	JCheckBox cbMaxRows;
	JCheckBox cbSelIndex;
	JComboBox coEditable;
	JTextField tfMaxRows;
	JTextField tfSelIndex;


	public void initialize() throws Exception {

		cbEditable = (JCheckBox) gui.getComponent("cbEditable");
		cbMaxRows = (JCheckBox) gui.getComponent("cbMaxRows");
		cbSelIndex = (JCheckBox) gui.getComponent("cbSelIndex");
		coEditable = (JComboBox) gui.getComponent("coEditable");
		tfMaxRows = (JTextField) gui.getComponent("tfMaxRows");
		tfSelIndex = (JTextField) gui.getComponent("tfSelIndex");

		propertyCache = getPropertyActivationDefaults().cloned();
		String att = properties.getAttribute("SelectedIndex");
		// A property counts as active exactly when its attribute is present; with no SelectedIndex
		// attribute the box stays unchecked and the text field stays empty and disabled.
		cbSelIndex.setSelected(att != null);
		if (cbSelIndex.isSelected()) {
			tfSelIndex.setText(att);
		}
		tfSelIndex.setEnabled(cbSelIndex.isSelected());

		att = properties.getAttribute("MaximumRowCount");
		cbMaxRows.setSelected(att != null);
		if (cbMaxRows.isSelected()) {
			tfMaxRows.setText(att);
		}
		tfMaxRows.setEnabled(cbMaxRows.isSelected());

		att = properties.getAttribute("Editable");
		cbEditable.setSelected(att != null);
		if (cbEditable.isSelected()) {
			coEditable.setSelectedItem(att);
		} else {
			// With Editable inactive, the combo still shows the default value, greyed out, so
			// checking the box later starts from it.
			coEditable.setSelectedItem(propertyCache.getAttribute("Editable"));
		}
		coEditable.setEnabled(cbEditable.isSelected());

		// Listeners are added only after all widgets are filled, so the setSelected and
		// setSelectedItem calls above raise no events and do not report a change.
		cbEditable.addActionListener(this);
		cbMaxRows.addActionListener(this);
		cbSelIndex.addActionListener(this);
		coEditable.addActionListener(this);
		tfMaxRows.addKeyListener(this);
		tfSelIndex.addKeyListener(this);
	}


	public void setPropertyData() throws Exception {

		// All three attributes are removed first so that an unchecked property disappears instead
		// of keeping its old value; checked text values are trimmed before being written.
		properties.removeAttribute("SelectedIndex");
		properties.removeAttribute("MaximumRowCount");
		properties.removeAttribute("Editable");
		if (cbSelIndex.isSelected()) {
			properties.setAttribute("SelectedIndex"
					, tfSelIndex.getText().toString().trim());
		}
		if (cbMaxRows.isSelected()) {
			properties.setAttribute("MaximumRowCount"
					, tfMaxRows.getText().toString().trim());
		}
		if (cbEditable.isSelected()) {
			properties.setAttribute("Editable"
					, coEditable.getSelectedItem().toString());
		}
	}


	public void checkPropertyData() throws Exception {
		String methodName = "checkPropertyData";
		String propertyName = null;

		// propertyName records which property is being parsed, so a NumberFormatException from
		// either block yields a message naming it, e.g. "Property Maximum Row-Count is no valid
		// Integer".
		try {
			if (properties.getAttribute("SelectedIndex") != null) {
				propertyName = "Selected-Index";
				getIntString(properties.getAttribute("SelectedIndex"), true);
			}
			if (properties.getAttribute("MaximumRowCount") != null) {
				propertyName = "Maximum Row-Count";
				getIntString(properties.getAttribute("MaximumRowCount"), true);
				// Only the row count also goes through checkNegativeInt; the selected index is
				// just parsed.
				checkNegativeInt(propertyName
						, properties.getIntAttribute("MaximumRowCount", true));
			}
		} catch (NumberFormatException ex) {
			throw ideEditException(methodName, new StringBuffer("Property ")
					.append(propertyName).append(" is no valid Integer").toString());
		}
	}


	public void actionPerformed(ActionEvent e) {

		try {
			Object component = e.getSource();

			if (component.equals(cbSelIndex)) {
				if (cbSelIndex.isSelected()) {
					// Rechecking restores the value saved when the box was last cleared: typing 3,
					// unchecking and checking again brings back 3. The first time, the cached
					// default is shown.
					tfSelIndex.setText(propertyCache.getAttribute("SelectedIndex"));
				} else {
					propertyCache.setAttribute("SelectedIndex", tfSelIndex.getText());
					tfSelIndex.setText(null);
				}
				tfSelIndex.setEnabled(cbSelIndex.isSelected());
			}
			if (component.equals(cbMaxRows)) {
				if (cbMaxRows.isSelected()) {
					tfMaxRows.setText(propertyCache.getAttribute("MaximumRowCount"));
				} else {
					propertyCache.setAttribute("MaximumRowCount", tfMaxRows.getText());
					tfMaxRows.setText(null);
				}
				tfMaxRows.setEnabled(cbMaxRows.isSelected());
			}
			if (component.equals(cbEditable)) {
				coEditable.setEnabled(cbEditable.isSelected());
			}
			// Runs for every source, including plain combo selections; exceptions go to
			// protocolException instead of escaping the listener.
			propertyDataChanged();
		} catch (Exception ex) {
			protocolException(ex, "ComboBoxEditor", "actionPerformed");
		}
	}


	public void keyTyped(KeyEvent e) {

		try {
			// Keys typed in the selected-index field go to handleIntKeyTypedEvent; any other
			// source, here the max-rows field, goes to handleAbsIntKeyTypedEvent.
			if (e.getSource().equals(tfSelIndex)) {
				handleIntKeyTypedEvent(e);
			} else {
				handleAbsIntKeyTypedEvent(e);
			}
		} catch (Exception ex) {
			protocolException(ex, "ComboBoxEditor", "keyTyped");
		}
	}
}
