/*
 * Edits the scroll bar policies of a component as a "Layout" element with HorizontalScrollBar and
 * VerticalScrollBar attributes. initialize shows the activation defaults in both combos and then
 * overrides them from an existing Layout element. The checkbox decides whether setPropertyData
 * writes Layout at all and enables the combos. Every widget action reports a data change to the
 * context.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import speed.util.XMLElement;

public class ScrollPaneEditor extends PropertyEditor implements ActionListener
{
	JCheckBox cbScrollBar;
	JComboBox coHorizontal;
	JComboBox coVertical;
	
	public void initialize() throws Exception
	{
		// Basis: gui
		this.cbScrollBar = (JCheckBox)gui.getComponent("cbScrollBar");
		this.coHorizontal = (JComboBox)gui.getComponent("coHorizontal");
		this.coVertical = (JComboBox)gui.getComponent("coVertical");
		// Initialisierung
		coHorizontal.setSelectedItem(getPropertyActivationDefaults().getElement("Layout").getAttribute("HorizontalScrollBar", true));
		coVertical.setSelectedItem(getPropertyActivationDefaults().getElement("Layout").getAttribute("VerticalScrollBar", true));
		XMLElement element = this.properties.getElement("Layout");
		cbScrollBar.setSelected(element != null);
		if (element != null)
		{
			coHorizontal.setSelectedItem(element.getAttribute("HorizontalScrollBar", true));
			coVertical.setSelectedItem(element.getAttribute("VerticalScrollBar", true));
		}
		coHorizontal.setEnabled(cbScrollBar.isSelected());
		coVertical.setEnabled(cbScrollBar.isSelected());
		// Interrupts
		cbScrollBar.addActionListener(this);
		coHorizontal.addActionListener(this);
		coVertical.addActionListener(this);
	}
	
	public void setPropertyData() throws Exception
	{
		// Remove-then-add replaces any earlier Layout element; with the checkbox off the element
		// is simply dropped.
		this.properties.removeElement("Layout");
		if (cbScrollBar.isSelected())
		{
			XMLElement layout = new XMLElement("Layout");
			layout.setAttribute("HorizontalScrollBar", coHorizontal.getSelectedItem().toString());
			layout.setAttribute("VerticalScrollBar", (coVertical.getSelectedItem().toString()));
			this.properties.addElement(layout);
		}
	}
	
	public void checkPropertyData() throws Exception
	{
	}
	
	// session: Interrupts
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			Object component = e.getSource();
			// Only the checkbox changes enablement; combo selections just fall through to the
			// change notification.
			if (component.equals(cbScrollBar))
			{
				coHorizontal.setEnabled(cbScrollBar.isSelected());
				coVertical.setEnabled(cbScrollBar.isSelected());
			}
			propertyDataChanged();
		}
		catch (Exception ex)
		{
			protocolException (ex, "ScrollPaneEditor", "actionPerformed");
		}
	}
	
}
