/*
 * Edits the Text and HorizontalAlignment properties of a text-bearing component, and its behaviour
 * depends on the component's Class attribute. For JTextArea the alignment controls are cleared and
 * disabled, and for JFormattedTextField the text box is relabelled "Value". Text switches through
 * a private textCache string rather than propertyCache. Alignment is written back only while its
 * box is ticked, and blank text produces a warning instead of an error.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Belegt die Komponenten mit Properties.
 */

public class TextEditor extends PropertyEditor implements ActionListener {
	
	JCheckBox    cbHAlign;
	JComboBox    coHAlign;
	JCheckBox    cbText;
	JTextField   tfText;

	private String textCache;
	private boolean isJTextArea;
	private String cbTextLabel;


// Initialisiert den Editor.
	public void initialize() throws Exception {

		// This requires componentData to carry a Class attribute, because equals is called on the
		// value it returns.
		isJTextArea = componentData.getAttribute("Class").equals("JTextArea");
		
		cbHAlign  = (JCheckBox) gui.getComponent("cbHAlign");
		coHAlign  = (JComboBox)  gui.getComponent("coHAlign");
		cbText    = (JCheckBox) gui.getComponent("cbText");
		tfText    = (JTextField) gui.getComponent("tfText");


		if(componentData.getAttribute("Class").equals("JFormattedTextField"))
				cbText.setText("Value");

		// The label is read after the possible rename, so checkPropertyData's warning says "Value"
		// for a formatted text field.
		cbTextLabel = cbText.getText();
		
		// Tetwert für Activation in Cache setzen
		textCache = getPropertyActivationDefaults().getAttribute("Text",true); 

		// Join Properties an Dialog 
		// ->Text
		String text = properties.getAttribute("Text");
		cbText.setSelected(text != null);
		if(cbText.isSelected()) {
				tfText.setText(text);
		} else {
				tfText.setEnabled(false);
		}

		// ->Horizontal Alignment
		if(isJTextArea) {
			// The box is both unticked and disabled, so setPropertyData can never write
			// HorizontalAlignment for a text area.
			cbHAlign.setSelected(false);
			cbHAlign.setEnabled(false);
			coHAlign.setEnabled(false);
		} else {
			String att = properties.getAttribute("HorizontalAlignment");
			cbHAlign.setSelected(att!=null);
			if(cbHAlign.isSelected()) {
				coHAlign.setSelectedItem(att);
			} else { 
				// When the property is absent the combo shows the activation default, so ticking
				// the box starts from that value.
				coHAlign.setSelectedItem(getPropertyActivationDefaults().getAttribute("HorizontalAlignment",true));
			}
			coHAlign   .setEnabled ( cbHAlign.isSelected() );
		}

		// Listener anmelden
		cbHAlign.addActionListener ( this );
		coHAlign.addActionListener ( this );
		cbText.addActionListener   ( this );
		tfText.addKeyListener      ( this );
	}


// Setzt Properties aus den Dialogwerten.
	public void setPropertyData() throws Exception {

		//Alte Werte löschen
		properties.removeAttribute("HorizontalAlignment");
		properties.removeAttribute("Text");

		//Neue Werte setzen
		if(cbHAlign.isSelected())
			properties.setAttribute("HorizontalAlignment", coHAlign.getSelectedItem().toString());

		if(cbText.isSelected())
			properties.setAttribute("Text", tfText.getText());
	}


// Prüft Dialogdaten auf Integrität.
	public void checkPropertyData() throws Exception {

		String text = properties.getAttribute("Text");
		// This only warns and does not reject. For example, a formatted field with the value "  "
		// gives "Deactivate Value-Property! No Value set."
		if(text != null && text.trim().length()==0)
				appendWarning("Deactivate "+cbTextLabel+"-Property! No "+cbTextLabel+" set.");
	}


// Eventbehandlung
	public void actionPerformed(ActionEvent e) {

		try {

			Object component = e.getSource();

      // Text
			if(component.equals(cbText)) {
				// Ticking restores textCache, which at first holds the activation default.
				// Unticking keeps the typed text in textCache and clears the field.
				if(cbText.isSelected()) {
						tfText.setText(textCache);
				} else {
						textCache = tfText.getText();
						tfText.setText(null);
				}
				tfText.setEnabled(cbText.isSelected());

			} else if(component.equals(cbHAlign))
				coHAlign.setEnabled(cbHAlign.isSelected());


			// Also reached for events from coHAlign, which match neither branch.
			propertyDataChanged();
		}
		catch(Exception ex) {
			protocolException(ex, "TextEditor", "actionPerformed");
		}
	}

}
