/*
 * Edits a free-text remark stored as the value of a "Remarks" child element of the component's
 * properties, using one text area whose key events go through the base class change notification.
 */
package speed.jg.ide.edit;

import javax.swing.JTextArea;

import speed.util.XMLElement;

public class RemarksEditor extends PropertyEditor
{
	JTextArea textRemarks;
	
	public void initialize() throws Exception
	{
		// Basis: gui
		textRemarks = (JTextArea)gui.getComponent("textRemarks");
		// Initialisierung
		XMLElement remarksElement = properties.getElement("Remarks");
		// No Remarks element leaves the text area with whatever text it already has.
		if (remarksElement != null) textRemarks.setText(remarksElement.getValue());
		textRemarks.addKeyListener(this);
	}

	public void checkPropertyData()
	{
		// keine Prüfung nötig
	}

	public void setPropertyData()
	{
		String remarks = textRemarks.getText().trim();
		// The old element is always removed, so text that is empty after trimming deletes the
		// remark.
		properties.removeElement("Remarks");
		if (remarks.length() == 0) return;
		XMLElement remarksElement = (new XMLElement("Remarks")).setValue(remarks);
		properties.addElement (remarksElement);
	}
		
}
