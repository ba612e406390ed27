/*
 * Edits six optional table properties: RowHeight as a text field and five properties as combo
 * boxes, each behind a check box that marks it as present. initialize fetches the widgets, fills
 * propertyCache from the activation defaults, and then loads each property through the inherited
 * initItem and initCombo helpers before it registers listeners. setPropertyData writes back only
 * the ticked properties, and checkPropertyData validates RowHeight as a non-negative integer. The
 * event handlers keep the fields' enabled state in step with their boxes and filter keystrokes in
 * the row-height field.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class TableEditor extends PropertyEditor implements ActionListener {

	JCheckBox   cbColSel;
	JCheckBox   cbResMode;
	JCheckBox   cbRowHeight;
	JCheckBox   cbRowSel;
	JCheckBox   cbSelMode;
	JCheckBox   cbShowGrid;
	JComboBox   coColSel;
	JComboBox   coResMode;
	JComboBox   coRowSel;
	JComboBox   coSelMode;
	JComboBox   coShowGrid;
	JTextField  tfRowHeight;


// Initialisiert den Editor.
	public void initialize() throws Exception {

		cbColSel    = (JCheckBox) gui.getComponent("cbColSel");
		cbResMode   = (JCheckBox) gui.getComponent("cbResMode");
		cbRowHeight = (JCheckBox) gui.getComponent("cbRowHeight");
		cbRowSel    = (JCheckBox) gui.getComponent("cbRowSel");
		cbSelMode   = (JCheckBox) gui.getComponent("cbSelMode");
		cbShowGrid  = (JCheckBox) gui.getComponent("cbShowGrid");
		coColSel    = (JComboBox)  gui.getComponent("coColSel");   
		coResMode   = (JComboBox)  gui.getComponent("coResMode");    
		coRowSel    = (JComboBox)  gui.getComponent("coRowSel");   
		coSelMode   = (JComboBox)  gui.getComponent("coSelMode");
		coShowGrid  = (JComboBox)  gui.getComponent("coShowGrid");
		tfRowHeight = (JTextField) gui.getComponent("tfRowHeight");

		// Defaultwerte der Activation in Cache setzen
		propertyCache = getPropertyActivationDefaults().cloned();

		// Mit Properties füllen
		initItem ("RowHeight",cbRowHeight,tfRowHeight);
		// Each property here is tied to one box and one widget; the five combo properties all go
		// through initCombo, and only the text-valued RowHeight uses initItem.
		initCombo("ColumnSelectionAllowed", cbColSel   , coColSel);
		initCombo("SelectionMode", cbSelMode  , coSelMode);
		initCombo("AutoResizeMode", cbResMode  , coResMode);
		initCombo("RowSelectionAllowed", cbRowSel   , coRowSel);
		initCombo("ShowGrid", cbShowGrid , coShowGrid);

		// Listener anmelden
		cbColSel   .addActionListener(this);
		cbResMode  .addActionListener(this);
		cbRowHeight.addActionListener(this);
		cbRowSel   .addActionListener(this);
		cbSelMode  .addActionListener(this);
		cbShowGrid .addActionListener(this);
		coColSel   .addActionListener(this);
		coResMode  .addActionListener(this);
		coRowSel   .addActionListener(this);
		coSelMode  .addActionListener(this);
		coShowGrid .addActionListener(this);
		// Only the row-height text field gets a key listener; keyTyped filters what can be typed
		// into it.
		tfRowHeight.addKeyListener   (this);
	}


// Setzt Properties aus den Dialogwerten.
	public void setPropertyData() throws Exception {

		//Alte Werte löschen
		properties.removeAttribute("RowHeight");
		properties.removeAttribute("ColumnSelectionAllowed");
		properties.removeAttribute("SelectionMode");
		properties.removeAttribute("AutoResizeMode");
		properties.removeAttribute("RowSelectionAllowed");
		properties.removeAttribute("ShowGrid");

		//Neue Werte setzen
		if(cbRowHeight.isSelected())
			properties.setAttribute("RowHeight", tfRowHeight.getText().toString().trim());

		if(cbColSel.isSelected())
			properties.setAttribute("ColumnSelectionAllowed", coColSel.getSelectedItem().toString());

		if(cbSelMode.isSelected())
			properties.setAttribute("SelectionMode", coSelMode.getSelectedItem().toString());

		if(cbResMode.isSelected())
			properties.setAttribute("AutoResizeMode", coResMode.getSelectedItem().toString());

		if(cbRowSel.isSelected())
			properties.setAttribute("RowSelectionAllowed", coRowSel.getSelectedItem().toString());

		if(cbShowGrid.isSelected())
			properties.setAttribute("ShowGrid", coShowGrid.getSelectedItem().toString());
	}


// Prüft Dialogdaten auf Integrität.
	public void checkPropertyData() throws Exception {

		String  methodName   = "checkPropertyData";
		String  propertyName = null;

		try {

			// The check runs only if RowHeight is present. getIntString rejects non-numeric text
			// such as "12a" with a NumberFormatException, which the catch turns into "Property
			// Table-Row Height is no valid Integer". A parseable value such as "-3" passes on to
			// checkNegativeInt.
			if(properties.getAttribute("RowHeight") != null) {
				propertyName = "Table-Row Height";
				getIntString(properties.getAttribute("RowHeight"), true);
				checkNegativeInt(propertyName, properties.getIntAttribute("RowHeight", true));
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
			if(component.equals(cbRowHeight)) {
				// RowHeight is the only text-valued property, so its toggle goes through the
				// shared item helper; the combo boxes only switch their enabled state.
				handleItemActionPerformedEvent("RowHeight", cbRowHeight, tfRowHeight);

			} else if(component.equals(cbColSel)) {
				coColSel.setEnabled(cbColSel.isSelected());

			} else if(component.equals(cbResMode)) {
				coResMode.setEnabled(cbResMode.isSelected());

			} else if(component.equals(cbRowSel)) {
				coRowSel.setEnabled(cbRowSel.isSelected());

			} else if(component.equals(cbSelMode)) {
				coSelMode.setEnabled(cbSelMode.isSelected());

			} else if(component.equals(cbShowGrid)) {
				coShowGrid.setEnabled(cbShowGrid.isSelected());
			}

			// Reached for every source, including combo selections that match no branch, so any
			// edit marks the data as changed.
			propertyDataChanged();

		} catch(Exception ex) {
			protocolException(ex, "TableEditor", "actionPerformed");
		}
	}


// Eventbehandlung
	public void keyTyped(KeyEvent e) {

		try {

			Object component = e.getSource();

			// Textfelder
			if(component.equals(tfRowHeight))
				handleAbsIntKeyTypedEvent(e);

		}
		catch(Exception ex) {
			protocolException(ex, "TableEditor", "keyTyped");
		}
	}
}
