/*
 * Edits three optional text-component properties: Cols and CaretPosition as text fields, and
 * Editable as a combo box, each behind a check box that marks it as present. Unlike editors that
 * copy all activation defaults, initialize builds a new propertyCache that holds only these three
 * defaults and loads each widget directly from properties. The check-box handler swaps the text
 * values between the fields and the cache. setPropertyData writes back only the ticked values, and
 * checkPropertyData requires both numbers to be non-negative integers.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import speed.util.XMLElement;

public class TextComponentEditor extends PropertyEditor implements ActionListener {

	// Defaultvalues wegen bedingter Abhängigkeiten
	// Keine aktuelle Werte
	JCheckBox  cbCaretPos;
	JCheckBox  cbColumns;
	JCheckBox  cbEditable;
	JComboBox  coEditable;
	JTextField tfCaretPos;
	JTextField tfColumns;


// Initialisiert den Editor.
	public void initialize() throws Exception {

		cbCaretPos = (JCheckBox) gui.getComponent("cbCaretPos");
		cbColumns  = (JCheckBox) gui.getComponent("cbColumns");
		cbEditable = (JCheckBox) gui.getComponent("cbEditable");
		coEditable = (JComboBox)  gui.getComponent("coEditable");
		tfCaretPos = (JTextField) gui.getComponent("tfCaretPos");
		tfColumns  = (JTextField) gui.getComponent("tfColumns");

		// Defaultwerte der Activation in Cache setzen
		propertyCache = new XMLElement("PropertyCache");
		propertyCache.setAttribute("Cols"       , getPropertyActivationDefaults().getAttribute("Cols"       , true));
		propertyCache.setAttribute("CaretPosition", getPropertyActivationDefaults().getAttribute("CaretPosition", true));
		propertyCache.setAttribute("Editable"   , getPropertyActivationDefaults().getAttribute("Editable"   , true));



		String att = properties.getAttribute("Cols");
		cbColumns.setSelected(att!=null);
		// An absent value leaves the field empty and disabled; ticking the box later fills it from
		// the cache.
		if(cbColumns.isSelected())
			tfColumns.setText(att);
		else
			tfColumns.setEnabled(false);

		att = properties.getAttribute("CaretPosition");
		cbCaretPos.setSelected(att!=null);
		if(cbCaretPos.isSelected())
			tfCaretPos.setText(att);
		else
			tfCaretPos.setEnabled(false);
			
		att = properties.getAttribute("Editable");
		cbEditable.setSelected(att!=null);
		// When Editable is absent the combo is only disabled, so it keeps whatever item it already
		// showed rather than the cached default.
		if(cbEditable.isSelected())
			coEditable.setSelectedItem(att);
		else
			coEditable.setEnabled(false);

		// Listener anmelden
		cbCaretPos.addActionListener(this);
		cbColumns .addActionListener(this);
		cbEditable.addActionListener(this);
		coEditable.addActionListener(this);
		tfCaretPos.addKeyListener(this);
		tfColumns .addKeyListener(this);
	}



// Setzt Properties aus den Dialogwerten.
	public void setPropertyData() throws Exception {

		// Alte Werte löschen
		properties.removeAttribute("Cols");
		properties.removeAttribute("CaretPosition");
		properties.removeAttribute("Editable");

		// Neue Werte setzen
		if(cbColumns.isSelected())
			properties.setAttribute("Cols", tfColumns.getText().trim());

		if(cbCaretPos.isSelected())
			properties.setAttribute("CaretPosition", tfCaretPos.getText().trim());

		if(cbEditable.isSelected())
			properties.setAttribute("Editable", coEditable.getSelectedItem().toString());
	}


// Prüft Dialogdaten auf Integrität.
	public void checkPropertyData() throws Exception {

		String methodName   = "checkPropertyData";
		String att          = null;
		String attValue     = null;
		String propertyName = null;

		// propertyName is set before each check, so the shared catch names the property that
		// failed. For example, a valid Cols with CaretPosition "x" yields "Property Caret-Position
		// is no valid Integer". Cols is reported under the label "Columns".
		try {
			propertyName = "Columns";
			att          = "Cols";
			attValue     = properties.getAttribute(att);
			if(attValue != null) {
				getIntString(properties.getAttribute(att), true);
				checkNegativeInt(propertyName, properties.getIntAttribute(att, true));
			}

			propertyName = "Caret-Position";
			att          = "CaretPosition";
			attValue     = properties.getAttribute(att);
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
			if(component.equals(cbColumns)) {
				tfColumns.setEnabled(cbColumns.isSelected());

				// Ticking restores the cached text. Unticking saves the current text in the cache
				// and then clears the field, so a value typed before unticking comes back on the
				// next tick.
				if(cbColumns.isSelected())
					tfColumns.setText(propertyCache.getAttribute("Cols"));
				else {
					propertyCache.setAttribute("Cols", tfColumns.getText());
					tfColumns.setText(null);
				}

			} else if(component.equals(cbCaretPos)) {
				tfCaretPos.setEnabled(cbCaretPos.isSelected());

				if(cbCaretPos.isSelected())
					tfCaretPos.setText(propertyCache.getAttribute("CaretPosition"));
				else {
					propertyCache.setAttribute("CaretPosition", tfCaretPos.getText());
					tfCaretPos.setText(null);
				}

			} else if(component.equals(cbEditable)) {
				coEditable.setEnabled(cbEditable.isSelected());
			}

			// Reached for every source, so selecting an Editable item also marks the data as
			// changed.
			propertyDataChanged();

		} catch(Exception ex) {
			protocolException(ex, "TextComponentEditor", "actionPerformed");
		}
	}


// Eventbehandlung
	public void keyTyped(KeyEvent e) {

		try {
			// Both text fields take only numbers, so every key event is filtered without checking
			// its source.
			handleAbsIntKeyTypedEvent(e);
		}
		catch(Exception ex) {
			protocolException(ex, "TextComponentEditor", "keyTyped");
		}
	}
}
