/*
 * Edits an optional separator "Size" element holding integer DimX and DimY attributes. A checkbox
 * switches the element on and off. While it is off, the typed values are kept in a clone of the
 * activation defaults so they reappear when it is switched back on. checkPropertyData validates
 * the stored attributes as non-negative integers, and keystrokes in the two fields pass through
 * the absolute-integer filter.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import speed.util.XMLElement;

public class SeparatorSizeEditor extends PropertyEditor implements ActionListener
{
	JCheckBox cbSeparatorSize;
	JTextField tfSeparatorSizeDimX;
	JTextField tfSeparatorSizeDimY;

	public void initialize() throws Exception
	{
		// Basis: gui
		this.cbSeparatorSize = (JCheckBox)gui.getComponent("cbSeparatorSize");
		this.tfSeparatorSizeDimX = (JTextField)gui.getComponent("tfSeparatorSizeDimX");
		this.tfSeparatorSizeDimY = (JTextField)gui.getComponent("tfSeparatorSizeDimY");
		// Initialisierung
		this.propertyCache = getPropertyActivationDefaults ().cloned();
		XMLElement element = this.properties.getElement("Size");
		cbSeparatorSize.setSelected(element != null);
		// The fields stay at their current text when disabled; they are filled only from an
		// existing Size element.
		if (element == null)
		{
			tfSeparatorSizeDimX.setEnabled(false);
			tfSeparatorSizeDimY.setEnabled(false);
		}
		else
		{
			tfSeparatorSizeDimX.setText(element.getAttribute("DimX", true));
			tfSeparatorSizeDimY.setText(element.getAttribute("DimY", true));
		}
		// Interrupts
		cbSeparatorSize.addActionListener(this);
		tfSeparatorSizeDimX.addKeyListener(this);
		tfSeparatorSizeDimY.addKeyListener(this);
	}
	
	public void setPropertyData() throws Exception
	{
		// The old Size element is removed first so at most one exists afterwards.
		this.properties.removeElement("Size");
		if (cbSeparatorSize.isSelected())
		{
			XMLElement size = new XMLElement("Size");
			size.setAttribute("DimX", tfSeparatorSizeDimX.getText().trim());
			size.setAttribute("DimY", tfSeparatorSizeDimY.getText().trim());
			this.properties.addElement(size);
		}
	}
	
	public void checkPropertyData() throws Exception
	{
		String methodName = "checkPropertyData";
		// Tracks the attribute under test so the error message can name it. For example, DimY
		// "abc" gives "Size-Property DimY is invalid".
		String propertyName = null;
		XMLElement element = this.properties.getElement("Size");
		try
		{
			if (element != null)
			{
				propertyName = "DimX";
				String attribute = element.getAttribute(propertyName);
				if (attribute != null) getIntString(element.getAttribute(propertyName), true);
				// A negative number throws from checkNegativeInt, outside the
				// NumberFormatException handler, so it reaches the caller unchanged.
				checkNegativeInt (propertyName, element.getIntAttribute(propertyName, true));
				propertyName = "DimY";
				attribute = element.getAttribute(propertyName);
				if (attribute != null) getIntString(element.getAttribute(propertyName), true);
				checkNegativeInt (propertyName, element.getIntAttribute(propertyName, true));
			}
		}
		catch (NumberFormatException ex)
		{
			throw ideEditException (methodName, element.getName()+"-Property "+propertyName+" is invalid");
		}
	}
	
	// session: Interrupts
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			Object component = e.getSource();
			if (component.equals(cbSeparatorSize))
			{
				// The Size element of the cache supplies values when the checkbox is turned on and
				// receives the typed values when it is turned off.
				XMLElement size = propertyCache.getElement("Size", true);
				if (cbSeparatorSize.isSelected())
				{
					tfSeparatorSizeDimX.setText(size.getAttribute("DimX"));
					tfSeparatorSizeDimY.setText(size.getAttribute("DimY"));
				}
				else
				{
					size.setAttribute("DimX", tfSeparatorSizeDimX.getText());
					size.setAttribute("DimY", tfSeparatorSizeDimY.getText());
					tfSeparatorSizeDimX.setText(null);
					tfSeparatorSizeDimY.setText(null);
				}
				tfSeparatorSizeDimX.setEnabled(cbSeparatorSize.isSelected());
				tfSeparatorSizeDimY.setEnabled(cbSeparatorSize.isSelected());
			}
			propertyDataChanged();
		}
		catch (Exception ex)
		{
			protocolException (ex, "SeparatorSizeEditor", "actionPerformed");
		}
	}

	public void keyTyped(KeyEvent e)
	{
		try
		{
			Object component = e.getSource();
			if (component.equals(tfSeparatorSizeDimX) || component.equals(tfSeparatorSizeDimY))
				handleAbsIntKeyTypedEvent(e);
			// Runs for every key from any source, in addition to any notification that
			// handleAbsIntKeyTypedEvent makes.
			propertyDataChanged();
		}
		catch (Exception ex)
		{
			protocolException (ex, "SeparatorSizeEditor", "keyTyped");
		}
	}

}
