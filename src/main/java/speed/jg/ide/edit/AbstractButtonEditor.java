/*
 * Edits the button properties Group, Mnemonic, Selected and the selected-state icon of a GUI
 * element. initialize reads the current attributes into checkbox/widget pairs and hands the icon
 * widgets to an IconSelectionHandler. postInitialize then fills the group combo and attaches the
 * listeners. Each widget change or icon selection calls propertyDataChanged. setPropertyData
 * rewrites the attributes from the widgets, and checkPropertyData rejects blank values but only
 * warns about icons that cannot be loaded.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import speed.jg.ide.beans.IconSelectionEvent;
import speed.jg.ide.beans.IconSelectionHandler;
import speed.jg.ide.beans.IconSelectionListener;
import speed.util.XMLElement;

public class AbstractButtonEditor extends PropertyEditor
implements ActionListener, IconSelectionListener {
	IconSelectionHandler iconSelHandler;
	JButton btnIconSel;
	JCheckBox cbGroup;
	JCheckBox cbIconSel;
	JCheckBox cbIconSelCP;
	JCheckBox cbMnemonic;
	JCheckBox cbSelected;
	JComboBox coGroup;
	JComboBox coSelected;
	JTextField tfIconSel;
	JTextField tfMnemonic;

	public void initialize() throws Exception {
		btnIconSel = (JButton)gui.getComponent ("btnIconSel");
		cbGroup = (JCheckBox)gui.getComponent ("cbGroup");
		cbIconSel = (JCheckBox)gui.getComponent ("cbIconSel");
		cbIconSelCP = (JCheckBox)gui.getComponent ("cbIconSelCP");
		cbMnemonic = (JCheckBox)gui.getComponent ("cbMnemonic");
		cbSelected = (JCheckBox)gui.getComponent ("cbSelected");
		coGroup = (JComboBox)gui.getComponent ("coGroup");
		coSelected = (JComboBox)gui.getComponent ("coSelected");
		tfIconSel = (JTextField)gui.getComponent ("tfIconSel");
		tfMnemonic = (JTextField)gui.getComponent ("tfMnemonic");
		// Working copy of the activation defaults; it also holds the mnemonic text while that
		// checkbox is off.
		propertyCache = getPropertyActivationDefaults().cloned();
		String att = properties.getAttribute ("Mnemonic");
		// Each optional property follows one pattern: the checkbox is ticked only when the
		// attribute exists, and otherwise its editor widget starts disabled.
		cbMnemonic.setSelected (att != null);
		if (cbMnemonic.isSelected()) {
			tfMnemonic.setText (att);
		} else
			tfMnemonic.setEnabled (false);
		att = properties.getAttribute ("Group");
		cbGroup.setSelected (att != null);
		if (cbGroup.isSelected()) {
			coGroup.setSelectedItem (att);
		} else
			coGroup.setEnabled (false);
		att = properties.getAttribute ("Selected");
		cbSelected.setSelected (att != null);
		if (cbSelected.isSelected()) {
			coSelected.setSelectedItem (att);
		} else {
			// With no Selected attribute, the combo still shows the cached default, so ticking the
			// box later starts from that value.
			coSelected.setSelectedItem (propertyCache.getAttribute
					("Selected", true).toString());
			coSelected.setEnabled (false);
		}
		// The Resource form wins when both attributes exist. When neither exists, the handler gets
		// "IconSelectedPath" with a null path and starts with the toggle off and the classpath box
		// clear. Both names give the prefix "IconSelected".
		String pathType = "IconSelectedResource";
		String path = properties.getAttribute (pathType);
		if (path == null) {
			pathType = "IconSelectedPath";
			path = properties.getAttribute (pathType);
		}
		iconSelHandler =
			new IconSelectionHandler (cbIconSel, tfIconSel,
					cbIconSelCP, btnIconSel,
					pathType, path);
		iconSelHandler.addIconSelectionListener (this);
	}

	public void postInitialize() {
		Vector buttonGroups = context.getButtonGroups();
		int n = buttonGroups.size();
		// Listeners are attached only after the combo is filled, so adding the items does not run
		// actionPerformed.
		for (int i=0; i<n; i++) {
			coGroup.addItem (buttonGroups.get(i));
		}
		cbGroup.addActionListener (this);
		cbMnemonic.addActionListener (this);
		cbSelected.addActionListener (this);
		coGroup.addActionListener (this);
		coSelected.addActionListener (this);
		tfIconSel.addKeyListener (this);
		tfMnemonic.addKeyListener (this);
	}

  
	public void setPropertyData()
	throws Exception {
		// Removing all five attributes first makes unticked properties disappear, and leaves only
		// one icon attribute: the one named by the handler's element.
		properties.removeAttribute ("Group");
		properties.removeAttribute ("Mnemonic");
		properties.removeAttribute ("Selected");
		properties.removeAttribute ("IconSelectedPath");
		properties.removeAttribute ("IconSelectedResource");
		if (cbGroup.isSelected())
			properties.setAttribute ("Group",
					coGroup.getSelectedItem().toString().trim());
		if (cbMnemonic.isSelected())
			properties.setAttribute ("Mnemonic",
					tfMnemonic.getText().trim());
		if (cbSelected.isSelected())
			properties.setAttribute ("Selected",
					coSelected.getSelectedItem().toString().trim());
		XMLElement iconElement = iconSelHandler.getIconElement();
		if (iconElement != null) {
			properties.setAttribute (iconElement.getName(),
					iconElement.getValue());
		}
	}

	public void checkPropertyData()
	throws Exception {
		String methodName = "checkPropertyData";
		String propertyName = "\"Button Group\"";
		// These checks read the attributes written by setPropertyData; a value that is present but
		// blank is an error.
		String attribute = properties.getAttribute ("Group");
		if ((attribute != null) && (attribute.trim().length() == 0))
			throw ideEditException (methodName,
					"Property "+ propertyName +" not set");
		propertyName = "\"Mnemonic\"";
		attribute = properties.getAttribute ("Mnemonic");
		if ((attribute != null) && (attribute.trim().length() == 0))
			throw ideEditException (methodName,
					"Property "+ propertyName +" not set");
		propertyName = "\"Selected Icon-Path\"";
		// Uses the same Resource-before-Path order as initialize.
		attribute = properties.getAttribute ("IconSelectedResource");
		if (attribute == null)
			attribute = properties.getAttribute ("IconSelectedPath");
		if ((attribute != null) && (attribute.trim().length() == 0))
			throw ideEditException (methodName,
					"Property "+ propertyName +" not set");
		// Loadability is checked on the handler's current widget state, and a failure only appends
		// a warning. The message shows the attribute value read above.
		XMLElement iconElement = iconSelHandler.getIconElement();
		if (iconElement != null) {
			String fromCP = iconElement.getName().endsWith ("Resource")
			? " from Classpath" : "";
			try {
				iconSelHandler.checkIconElement (iconElement);
			} catch (Exception e) {
				appendWarning ("Icon ("+ attribute +") not loadable"+ fromCP);
			}
		}
	}
  
  
	public void actionPerformed (ActionEvent e) {
		try {
			Object component = e.getSource();
			if (component.equals (cbGroup)) {
				coGroup.setEnabled (cbGroup.isSelected());
			} else if (component.equals (cbMnemonic)) {
				// As in IconSelectionHandler.setEnabled, the mnemonic text is parked in
				// propertyCache while the box is off and restored when it is ticked again.
				if (cbMnemonic.isSelected()) {
					tfMnemonic.setText (propertyCache.
							getAttribute ("Mnemonic"));
				} else {
					propertyCache.setAttribute ("Mnemonic",
							tfMnemonic.getText());
					tfMnemonic.setText (null);
				}
				tfMnemonic.setEnabled (cbMnemonic.isSelected());
			} else if (component.equals (cbSelected)) {
				coSelected.setEnabled (cbSelected.isSelected());
			}
			// Every action event, including combo changes, marks the data as changed.
			propertyDataChanged();
		} catch (Exception ex) {
			protocolException (ex, "AbstractButtonEditor",
					"actionPerformed");
		}
	}


	public void iconSelectionPerformed (IconSelectionEvent e) {
		try {
			// Any icon change reported by the handler counts as a data change.
			propertyDataChanged();
		} catch (Exception ex) {
			protocolException (ex, "IconEditor", "iconSelectionPerformed");
		}
	}

}
