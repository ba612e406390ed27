/*
 * Edits three optional text-area properties: Rows as a text field, and LineWrap and WordWrap as
 * combo boxes, each behind a check box that marks it as present. initialize copies the activation
 * defaults into propertyCache before it loads the properties, and that cache later keeps the Rows
 * text while its box is unticked. setPropertyData writes back only the ticked values, and
 * checkPropertyData requires Rows to be a non-negative integer. keyTyped filters every keystroke
 * it receives, and tfRows is the only field it is registered on.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class TextAreaEditor extends PropertyEditor implements ActionListener {

	JCheckBox   cbLineWrap;
	JCheckBox   cbRows;
	JCheckBox   cbWordWrap;
	JComboBox   coLineWrap;
	JComboBox   coWordWrap;
	JTextField  tfRows;


// Initialisiert den Editor.
	public void initialize() throws Exception {

		cbLineWrap = (JCheckBox) gui.getComponent("cbLineWrap");
		cbRows     = (JCheckBox) gui.getComponent("cbRows");
		cbWordWrap = (JCheckBox) gui.getComponent("cbWordWrap");
		coLineWrap = (JComboBox)  gui.getComponent("coLineWrap");
		coWordWrap = (JComboBox)  gui.getComponent("coWordWrap");
		tfRows     = (JTextField) gui.getComponent("tfRows");


		// Defaultwerte der Activation in Cache setzen
		propertyCache = getPropertyActivationDefaults().cloned();

		// Mit Properties belegen und ansynchronisieren
		initItem ("Rows"     , cbRows    , tfRows);
		initCombo("LineWrap" , cbLineWrap, coLineWrap);
		initCombo("WordWrap" , cbWordWrap, coWordWrap);


		// Listener anmelden
		cbLineWrap.addActionListener(this);
		cbRows .addActionListener(this);
		cbWordWrap.addActionListener(this);
		coLineWrap.addActionListener(this);
		coWordWrap.addActionListener(this);
		tfRows.addKeyListener(this);
	}


// Setzt Properties aus den Dialogwerten.
	public void setPropertyData() throws Exception {

		//Alte Werte löschen
		properties.removeAttribute("LineWrap");
		properties.removeAttribute("Rows");
		properties.removeAttribute("WordWrap");

		//Neue Werte setzen
		if(cbRows.isSelected())
			properties.setAttribute("Rows", tfRows.getText().trim());

		if(cbLineWrap.isSelected())
			properties.setAttribute("LineWrap", coLineWrap.getSelectedItem().toString());

		if(cbWordWrap.isSelected())
			properties.setAttribute("WordWrap", coWordWrap.getSelectedItem().toString());
	}


// Prüft Dialogdaten auf Integrität.
	public void checkPropertyData() throws Exception {

		String methodName   = "checkPropertyData";
		String att          = null;
		String attValue     = null;
		String propertyName = null;

		try {
			propertyName = "Rows";
			att          = "Rows";
			attValue     = properties.getAttribute(att);
			// Rows is checked only when present. For example, "abc" fails getIntString and is
			// reported as "Property Rows is no valid Integer", while "-2" parses and goes on to
			// checkNegativeInt.
			if(attValue != null) {
				getIntString(properties.getAttribute(att), true);
				checkNegativeInt(propertyName, properties.getIntAttribute(att, true));
			}
		}
		catch(NumberFormatException ex) {
			throw ideEditException(methodName, "Property "+propertyName+" is no valid Integer");
		}
	}


// Eventbehandlung
	public void actionPerformed(ActionEvent e) {

		try {
			Object component = e.getSource();

			//CheckBoxen
			if(component.equals(cbRows)) {
				tfRows.setEnabled(cbRows.isSelected());

				// Unticking saves the current text in the cache and empties the field, and ticking
				// restores it. For example, typing 5 and then unticking stores Rows=5 and clears
				// the field; ticking again shows 5.
				if(cbRows.isSelected())
					tfRows.setText(propertyCache.getAttribute("Rows"));
				else {
					propertyCache.setAttribute("Rows", tfRows.getText());
					tfRows.setText(null);
				}

			} else if(component.equals(cbLineWrap)) {
				coLineWrap.setEnabled(cbLineWrap.isSelected());

			} else if(component.equals(cbWordWrap)) {
				coWordWrap.setEnabled(cbWordWrap.isSelected());
			}

			// Called for every event, including combo selections that match no branch.
			propertyDataChanged();

		} catch(Exception ex) {
			protocolException(ex, "TextAreaEditor", "actionPerformed");
		}
	}
	
	
// Eventbehandlung
	public void keyTyped(KeyEvent e) {
		
		try {
			// The source is not checked because tfRows is the only component this editor registers
			// as a key source.
			handleAbsIntKeyTypedEvent(e);
		}
		catch(Exception ex) {
			protocolException(ex, "TextAreaEditor", "keyTyped");
		}		
	}
}
