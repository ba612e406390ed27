/*
 * Edits optional "MinimumSize" and "MaximumSize" elements, each with DimX and DimY, through two
 * checkbox-controlled pairs of text fields. Each pair has its own cache element. The cache starts
 * as either the existing element or a clone of the activation defaults. It is refreshed from the
 * fields whenever the pair is disabled, and it refills the fields when the pair is enabled again.
 * setPropertyData rebuilds the cache from the fields before adding it, and checkPropertyData
 * checks that stored values parse as integers.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import speed.util.XMLElement;

public class SizeMinMaxEditor extends PropertyEditor implements ActionListener
{
	JCheckBox cbSizeMax;
	JCheckBox cbSizeMin;
	JTextField tfSizeMaxDimX;
	JTextField tfSizeMaxDimY;
	JTextField tfSizeMinDimX;
	JTextField tfSizeMinDimY;
	/**
	 * Holds the last minimum values, so toggling the checkbox off and on restores what was typed.
	 */
	private XMLElement sizeMinCache;
	private XMLElement sizeMaxCache;
	
	public void initialize() throws Exception
	{
		// Basis: gui
		this.cbSizeMax = (JCheckBox)gui.getComponent("cbSizeMax");
		this.cbSizeMin = (JCheckBox)gui.getComponent("cbSizeMin");
		this.tfSizeMaxDimX = (JTextField)gui.getComponent("tfSizeMaxDimX");
		this.tfSizeMaxDimY = (JTextField)gui.getComponent("tfSizeMaxDimY");
		this.tfSizeMinDimX = (JTextField)gui.getComponent("tfSizeMinDimX");
		this.tfSizeMinDimY = (JTextField)gui.getComponent("tfSizeMinDimY");
		// Initialisierung
		this.sizeMinCache = this.properties.getElement("MinimumSize");
		// Here enableSizeMinProperties(false) builds a cache from the fields, but it is replaced
		// right after by the defaults clone.
		if (this.sizeMinCache == null)
		{
			cbSizeMin.setSelected(false);
            enableSizeMinProperties(false);
            this.sizeMinCache = getInitializedMinimumSizeCache();
		}
        else
        {
            cbSizeMin.setSelected(true);
            // The cache is the element read from properties, so the fields are filled from its
            // DimX and DimY.
            enableSizeMinProperties(true);
        }
		this.sizeMaxCache = this.properties.getElement("MaximumSize");
		if (this.sizeMaxCache == null)
		{
			cbSizeMax.setSelected(false);
            enableSizeMaxProperties(false);
            this.sizeMaxCache = getInitializedMaximumSizeCache();
		}
        else
        {
            cbSizeMax.setSelected(true);
            enableSizeMaxProperties(true);
        }
		// Interrupts
		cbSizeMin.addActionListener(this);
		cbSizeMax.addActionListener(this);
		tfSizeMinDimX.addKeyListener(this);
		tfSizeMinDimY.addKeyListener(this);
		tfSizeMaxDimX.addKeyListener(this);
		tfSizeMaxDimY.addKeyListener(this);
	}

    private XMLElement getInitializedMinimumSizeCache() throws Exception
    {
        // Cloned so that edits to the cache never touch the shared defaults.
        return getPropertyActivationDefaults().getElement("MinimumSize", true).cloned();
    }

    private XMLElement getInitializedMaximumSizeCache() throws Exception
    {
        return getPropertyActivationDefaults().getElement("MaximumSize", true).cloned();
    }

    public void setPropertyData() throws Exception
	{
		this.properties.removeElement("MinimumSize");
		if (cbSizeMin.isSelected())
		{
            // The cache is rebuilt from the current field text before being added, so the written
            // element reflects what is typed.
            setSizeMinCache();
			this.properties.addElement(this.sizeMinCache);
		}
		this.properties.removeElement("MaximumSize");
		if (cbSizeMax.isSelected())
		{
            setSizeMaxCache();
			this.properties.addElement(this.sizeMaxCache);
		}
	}
	
	public void checkPropertyData() throws Exception
	{
		String methodName = "checkPropertyData";
		XMLElement sizeXML = this.properties.getElement("MinimumSize");
		String propertyName = null;
		// Only integer syntax is checked here; negative values are not rejected.
		if (sizeXML != null)
		{
			try
			{
				propertyName = "DimX";
				getIntString(sizeXML.getAttribute(propertyName), true);
				propertyName = "DimY";
				getIntString(sizeXML.getAttribute(propertyName), true);
			}
			catch (NumberFormatException ex)
			{
				// The propertyName set just before the failing call is reported, e.g.
				// "Size-Min-Property DimY is no valid Integer".
				throw ideEditException (methodName, "Size-Min-Property "+propertyName+" is no valid Integer");
			}
		}
		sizeXML = this.properties.getElement("MaximumSize");
		if (sizeXML != null)
		{
			try
			{
				propertyName = "DimX";
				getIntString(sizeXML.getAttribute(propertyName), true);
				propertyName = "DimY";
				getIntString(sizeXML.getAttribute(propertyName), true);
			}
			catch (NumberFormatException ex)
			{
				throw ideEditException (methodName, "Size-Max-Property "+propertyName+" is no valid Integer");
			}
		}
	}
	
	// session: Hilfsmethoden
	
    private void enableSizeMinProperties(boolean enable) throws Exception
    {
        tfSizeMinDimX.setEnabled(enable);
        tfSizeMinDimY.setEnabled(enable);
        if (enable)
        {
            tfSizeMinDimX.setText(sizeMinCache.getAttribute("DimX"));
            tfSizeMinDimY.setText(sizeMinCache.getAttribute("DimY"));
        }
        else
        {
            // The typed values are saved before the fields are cleared; reversing these steps
            // would cache empty strings.
            setSizeMinCache();
            tfSizeMinDimX.setText(null);
            tfSizeMinDimY.setText(null);
        }
    }

    private void enableSizeMaxProperties(boolean enable) throws Exception
    {
        tfSizeMaxDimX.setEnabled(enable);
        tfSizeMaxDimY.setEnabled(enable);
        if (enable)
        {
            tfSizeMaxDimX.setText(sizeMaxCache.getAttribute("DimX"));
            tfSizeMaxDimY.setText(sizeMaxCache.getAttribute("DimY"));
        }
        else
        {
            setSizeMaxCache();
            tfSizeMaxDimX.setText(null);
            tfSizeMaxDimY.setText(null);
        }
    }

    private void setSizeMinCache() throws Exception
    {
        // A new element replaces the cache instead of editing it, so an element already held in
        // properties is not modified in place.
        this.sizeMinCache = new XMLElement("MinimumSize");
        this.sizeMinCache.setAttribute("DimX", tfSizeMinDimX.getText().trim());
        this.sizeMinCache.setAttribute("DimY", tfSizeMinDimY.getText().trim());
    }

    private void setSizeMaxCache() throws Exception
    {
        this.sizeMaxCache = new XMLElement("MaximumSize");
        this.sizeMaxCache.setAttribute("DimX", tfSizeMaxDimX.getText().trim());
        this.sizeMaxCache.setAttribute("DimY", tfSizeMaxDimY.getText().trim());
    }

	// session: Interrupts
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			Object component = e.getSource();
			if (component.equals(cbSizeMax))
			{
                // Each checkbox toggles only its own pair of fields and then reports the change.
                enableSizeMaxProperties(cbSizeMax.isSelected());
				propertyDataChanged();
			}
			if (component.equals(cbSizeMin))
			{
                enableSizeMinProperties(cbSizeMin.isSelected());
				propertyDataChanged();
			}
		}
		catch (Exception ex)
		{
			protocolException (ex, "SizeMinMaxEditor", "actionPerformed");
		}
	}

	public void keyTyped(KeyEvent e)
	{
		try
		{
			Object component = e.getSource();
			// Only the four size fields are filtered; the change is reported only if the
			// absolute-integer check accepts the key.
			if (component.equals(tfSizeMaxDimX) || component.equals(tfSizeMaxDimY) ||
				component.equals(tfSizeMinDimX) || component.equals(tfSizeMinDimY) )
				handleAbsIntKeyTypedEvent(e);
		}
		catch (Exception ex)
		{
			protocolException (ex, "SizeMinMaxEditor", "keyTyped");
		}
	}

}
