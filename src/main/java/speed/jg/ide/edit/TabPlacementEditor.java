/*
 * Edits two optional tab properties, TabPlacement and TabLayout, each shown as a check box that
 * marks the property as present and a combo box that holds its value. initialize fetches the
 * widgets from gui, fills them from the defaults and the current properties, and registers
 * listeners only after that. setPropertyData writes the ticked values back. actionPerformed keeps
 * each combo enabled only while its box is ticked and reports every change.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

public class TabPlacementEditor extends PropertyEditor implements ActionListener {

	JCheckBox   cbTabLayout;
	JCheckBox   cbTabPlacement;
	JComboBox   coTabLayout;
	JComboBox   coTabPlacement;



// Initialisiert den Editor.
	public void initialize() throws Exception {

		cbTabLayout    = (JCheckBox) gui.getComponent("cbTabLayout");
		cbTabPlacement = (JCheckBox) gui.getComponent("cbTabPlacement"); 
		coTabLayout    = (JComboBox)  gui.getComponent("coTabLayout"); 
		coTabPlacement = (JComboBox)  gui.getComponent("coTabPlacement");

		// Combos mit sinnvollen Defaultwerten für Add belegen
		coTabPlacement.setSelectedItem(getPropertyActivationDefaults().getAttribute("TabPlacement", true));
		coTabLayout   .setSelectedItem(getPropertyActivationDefaults().getAttribute("TabLayout"   , true));

		String att;

		//Werte aus Property-Data holen und an Dialogwerte binden
		att = properties.getAttribute("TabPlacement");
		// A present attribute ticks the box, and the combo can be edited only while its box is
		// ticked.
		cbTabPlacement.setSelected(att!=null);
		coTabPlacement.setEnabled(cbTabPlacement.isSelected());
		if(att != null)
			coTabPlacement.setSelectedItem(att);

		att = properties.getAttribute("TabLayout");
		cbTabLayout.setSelected(att!=null);
		coTabLayout.setEnabled(cbTabLayout.isSelected());
		if(att != null)
			coTabLayout.setSelectedItem(att);


		// Listeners are added last, so the setSelectedItem calls above fire no events to this
		// editor and do not call propertyDataChanged during setup.
		cbTabLayout   .addActionListener(this);
		cbTabPlacement.addActionListener(this);
		coTabLayout   .addActionListener(this);
		coTabPlacement.addActionListener(this);
	}


// Setzt Properties aus den Dialogwerten.
	public void setPropertyData() throws Exception {

		//Alte Werte löschen
		properties.removeAttribute("TabPlacement");
		// Both attributes are removed first, so an unticked box leaves its property absent instead
		// of keeping the old value.
		properties.removeAttribute("TabLayout");

		//Neue Werte setzen
		if(cbTabPlacement.isSelected())
			properties.setAttribute("TabPlacement", coTabPlacement.getSelectedItem().toString());

		if(cbTabLayout.isSelected())
			properties.setAttribute("TabLayout", coTabLayout.getSelectedItem().toString());
	}


// Prüft Dialogdaten auf Integrität.
	public void checkPropertyData() throws Exception { }


// Eventbehandlung
	public void actionPerformed(ActionEvent e) {

		try {
			Object component = e.getSource();

			//CheckBoxen
			if(component.equals(cbTabPlacement)) {
				coTabPlacement.setEnabled(cbTabPlacement.isSelected());
			} 

			if(component.equals(cbTabLayout)) {
				coTabLayout.setEnabled(cbTabLayout.isSelected());
			}

			propertyDataChanged();
		}
		catch(Exception ex) {
			// actionPerformed cannot throw checked exceptions, so failures are passed to
			// protocolException instead of propagating.
			protocolException(ex, "TabPlacementEditor", "actionPerformed");
		}
	}

}
