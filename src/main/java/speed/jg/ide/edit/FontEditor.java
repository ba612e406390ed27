/*
 * Edits a component's optional Font element. The font widgets are driven by a FontSelectionHandler
 * built on propertyCache, which is the stored Font element or, when none exists, the cloned
 * default one. The cbFont checkbox only enables or disables that handler. The checkbox and the
 * handler's selection events both report changes through propertyDataChanged. setPropertyData
 * replaces the stored Font element with the handler's element while the box is checked.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import speed.jg.ide.beans.FontSelectionEvent;
import speed.jg.ide.beans.FontSelectionHandler;
import speed.jg.ide.beans.FontSelectionListener;

/**
 * Generic property editor to manipulate Font elements.
 */
public class FontEditor extends PropertyEditor implements ActionListener
	, FontSelectionListener {

	JCheckBox cbFont;
	FontSelectionHandler fontHandler;


	public void initialize() throws Exception {

		cbFont = (JCheckBox) gui.getComponent("cbFont");

		propertyCache = properties.getElement("Font");
		if (propertyCache == null) {
			propertyCache = getPropertyActivationDefaults()
					.getElement("Font", true).cloned();
		}

		cbFont.addActionListener(this);

		((JTextField) gui.getComponent("tfSize")).addKeyListener(this);

		fontHandler = new FontSelectionHandler((JComboBox) gui.getComponent("coFont")
				, (JComboBox) gui.getComponent("coStyle")
				, (JTextField) gui.getComponent("tfSize")
				, (JTextField) gui.getComponent("tfPlatform")
				, (JButton) gui.getComponent("btnDialog")
				, propertyCache);
		fontHandler.addFontSelectionListener(this);

		// Runs after the handler exists, because setGUIItems enables or disables it.
		setGUIItems();
	}


	private void setGUIItems() throws Exception {

		// The property is active exactly when a Font element is stored.
		cbFont.setSelected((properties.getElement("Font") != null));

		fontHandler.setEnabled(cbFont.isSelected());
	}


	public void setPropertyData() throws Exception {

		// Removing first makes an unchecked font vanish and keeps a checked one from being added
		// twice.
		properties.removeElement("Font");
		if (cbFont.isSelected()) {
			properties.addElement(fontHandler.getFontElement());
		}
	}


	public void checkPropertyData() throws Exception {

	}


	public void actionPerformed(ActionEvent e) {

		try {
			// cbFont is the only action source this editor registers, so no source check is made.
			fontHandler.setEnabled(cbFont.isSelected());

			propertyDataChanged();
		} catch (Exception ex) {
			protocolException(ex, "FontEditor", "actionPerformed");
		}
	}


	public void fontSelectionPerformed(FontSelectionEvent e) {

		try {
			propertyDataChanged();
		} catch (Exception ex) {
			protocolException(ex, "FontEditor", "colorSelectionPerformed");
		}
	}
}
