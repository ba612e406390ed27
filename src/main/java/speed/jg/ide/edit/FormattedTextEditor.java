/*
 * Edits a JFormattedTextField's Format type with its Pattern, and its FocusLostBehavior. Patterns
 * are kept per format type in formatPattern, the FormatPattern element of propertyCache. Switching
 * the type saves the current pattern text under the old type and loads the new one, and unchecking
 * Format saves it under the current type. typeCache holds the last seen type so that events with
 * an unchanged selection are ignored. checkPropertyData test-formats a stored Text value with the
 * chosen format and pattern.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import speed.jg.gen.JFormattedTextBuilder;
import speed.util.XMLElement;

/**
 * A property editor for JFormattedTextFields.
 */
public class FormattedTextEditor extends PropertyEditor implements ActionListener {

	JCheckBox cbFormat;
	JComboBox coFormat;
	JTextField tfFormat;
	JCheckBox cbLostFocus;
	JComboBox coLostFocus;
	private XMLElement formatPattern;
	private String typeCache;


	public void initialize() throws Exception {

		cbFormat = (JCheckBox) gui.getComponent("cbFormat");
		coFormat = (JComboBox) gui.getComponent("coFormat");
		tfFormat = (JTextField) gui.getComponent("tfFormat");
		cbLostFocus = (JCheckBox) gui.getComponent("cbLostFocus");
		coLostFocus = (JComboBox) gui.getComponent("coLostFocus");

		propertyCache = getPropertyActivationDefaults().cloned();
		formatPattern = propertyCache.getElement("FormatPattern", true);

		initCombo("Format", cbFormat, coFormat);
		initCombo("FocusLostBehavior", cbLostFocus, coLostFocus);
		// Read after initCombo, so it matches the type the combo shows at start.
		typeCache = coFormat.getSelectedItem().toString();
		// The pattern field is filled only when Format is active; otherwise it stays disabled
		// until the box is checked, which loads the cached pattern for the shown type.
		if ( cbFormat.isSelected() ) {
			tfFormat.setText(properties.getAttribute("Pattern"));
		} else {
			tfFormat.setEnabled(false);
		}

		cbFormat.addActionListener(this);
		coFormat.addActionListener(this);
		tfFormat.addKeyListener(this);
		cbLostFocus.addActionListener(this);
		coLostFocus.addActionListener(this);
	}


	public void setPropertyData() throws Exception {

		properties.removeAttribute("Format");
		properties.removeAttribute("Pattern");
		properties.removeAttribute("FocusLostBehavior");
		if (cbFormat.isSelected()) {
			properties.setAttribute("Format", coFormat.getSelectedItem()
					.toString());
			// Pattern is stored only together with Format and, unlike the other values in these
			// editors, is not trimmed.
			properties.setAttribute("Pattern", tfFormat.getText().toString());
		}
		if (cbLostFocus.isSelected()) {
			properties.setAttribute("FocusLostBehavior", coLostFocus
					.getSelectedItem().toString());
		}
	}


	public void checkPropertyData() throws Exception {
		String formats = properties.getAttribute("Format");
		String pattern = properties.getAttribute("Pattern");
		// Text is not written by this editor; it is read from the shared properties.
		String value = properties.getAttribute("Text");

		if ((formats != null) && (pattern != null)) {
			if (value != null) {
				// The return value is ignored; any exception raised while formatting propagates
				// out of this method.
				JFormattedTextBuilder.formatValue(formats, pattern, value);
			}
		} else if (value != null) {
			// A Text value without both Format and Pattern only produces a warning.
			appendWarning("Deactivale Value-Property! It has no effect without Format.");
		}
	}


	public void actionPerformed(ActionEvent e) {

		try {
			Object component = e.getSource();

			if (component.equals(cbFormat)) {
				handleCbFormatActionPerformedEvent(e);
			} else if (component.equals(coFormat)) {
				handleCoFormatActionPerformedEvent(e);
			} else if (component.equals(cbLostFocus)) {
				coLostFocus.setEnabled(cbLostFocus.isSelected());
			}
			propertyDataChanged();
		} catch (Exception ex) {
			protocolException(ex, "FormattedTextEditor", "actionPerformed");
		}
	}


	void handleCbFormatActionPerformedEvent(ActionEvent e) throws Exception {
		if (cbFormat.isSelected()) {
			tfFormat.setText(formatPattern.getAttribute(coFormat
					.getSelectedItem().toString()));
		} else {
			// Unchecking keeps the typed pattern under the current type, so rechecking with the
			// same type brings it back.
			formatPattern.setAttribute(coFormat.getSelectedItem().toString()
					, tfFormat.getText());
			tfFormat.setText(null);
		}
		coFormat.setEnabled(cbFormat.isSelected());
		tfFormat.setEnabled(cbFormat.isSelected());
	}


	void handleCoFormatActionPerformedEvent(ActionEvent e) throws Exception {
		String newType = coFormat.getSelectedItem().toString();

		// Without this guard, reselecting the current type would store the text under the wrong
		// type.
		if (newType.equals(typeCache)) {
			// Selection did not change the format type.
			return;
		}
		typeCache = newType;
		// Only "Date" is tested; every other type is treated as "Number". Going from Number to
		// Date, the field's text is saved under Number and the cached Date pattern replaces it.
		if (newType.equals("Date")) {
			formatPattern.setAttribute("Number", tfFormat.getText());
			tfFormat.setText(formatPattern.getAttribute("Date"));
		} else {
			formatPattern.setAttribute("Date", tfFormat.getText());
			tfFormat.setText(formatPattern.getAttribute("Number"));
		}
	}
}
