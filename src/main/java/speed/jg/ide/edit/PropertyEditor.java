/*
 * Provides the shared base for the panels that edit one group of a component's properties. The
 * host calls initialize with its context, config, component data and GUI; that stores them and
 * then runs the subclass's own initialize. Subclasses fill their widgets from the "Properties"
 * element, write them back in setPropertyData and validate in checkPropertyData. Key handlers
 * filter typed characters through IdeSupport and report accepted edits to the context. The
 * dispatcher helpers at the end forward changes, errors and warnings to that context.
 */
package speed.jg.ide.edit;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import speed.jg.GUIObject;
import speed.jg.ide.IdeComponentEditor;
import speed.jg.ide.IdeSupport;
import speed.util.ServiceException;
import speed.util.XMLElement;

/**
 * abstrakte Basisklasse für Komponenten-Editoren
 */
public abstract class PropertyEditor extends KeyAdapter implements KeyListener 
{
	/*{section Member variable}{*/
	/*---------------------------------------------------------------------*
	 | Member variable
	 *---------------------------------------------------------------------*/	
	
	IdeComponentEditor context;
	/**
	 * Scratch element that keeps values while their checkbox is off. Subclasses must set it before
	 * initCombo or handleItemActionPerformedEvent use it.
	 */
	XMLElement propertyCache;
	XMLElement componentData;
	/**
	 * Child "Properties" element of componentData; all helpers read and write attributes here.
	 */
	XMLElement properties;
	XMLElement config;
	GUIObject gui;
	/*}*/
	/*{section Initialization}{*/
	/*---------------------------------------------------------------------*
	 | Initialization
	 *---------------------------------------------------------------------*/

	public void initialize(IdeComponentEditor context, XMLElement config, XMLElement data, GUIObject gui) throws Exception
	{
		this.context = context;
		this.config = config;
		this.componentData =  data;
		this.properties = this.componentData.getElement("Properties", true);
		this.gui = gui;
		// The subclass hook runs last so that gui, properties and config are already set when it
		// looks up widgets.
		initialize();
	}

	public void postInitialize() {}

	/**
	 * Subclasses fetch their widgets from gui here, fill them from properties and register
	 * listeners.
	 */
	public abstract void initialize() throws Exception;
	/*}*/
	/*{section Public Interface}{*/
	/*---------------------------------------------------------------------*
	 | Public Interface
	 *---------------------------------------------------------------------*/

	public abstract void setPropertyData() throws Exception;

	public abstract void checkPropertyData() throws Exception;
	/*}*/
	/*{section Implementation}{*/
	/*---------------------------------------------------------------------*
	 | Implementation
	 *---------------------------------------------------------------------*/

	protected void handleKeyTypedEvent(KeyEvent e) throws Exception
	{
		// Pseudo characters are dropped so they never mark the data as changed.
		if (IdeSupport.isPseudoChar (e.getKeyChar())) return;
		propertyDataChanged();
	}

	protected void handleAbsIntKeyTypedEvent(KeyEvent e) throws Exception
	{
		if (IdeSupport.isPseudoChar (e.getKeyChar())) return;
		// The context is notified only when the IdeSupport check accepts the key; the same pattern
		// repeats for int, colour, float and abs-float input.
		if (IdeSupport.checkAbsIntKeyEvent(e)) propertyDataChanged();
	}

	protected void handleIntKeyTypedEvent(KeyEvent e) throws Exception
	{
		if (IdeSupport.isPseudoChar (e.getKeyChar())) return;
		if (IdeSupport.checkIntKeyEvent(e)) propertyDataChanged();
	}

	protected void handleColorKeyTypedEvent(KeyEvent e) throws Exception
	{
		if (IdeSupport.isPseudoChar (e.getKeyChar())) return;
		if (IdeSupport.checkRGBColorKeyEvent(e)) propertyDataChanged();
	}

	protected void handleFloatKeyTypedEvent(KeyEvent e)throws Exception
	{
		if (IdeSupport.isPseudoChar (e.getKeyChar())) return;
		if (IdeSupport.checkFloatKeyEvent(e)) propertyDataChanged();
	}

	protected void handleAbsFloatKeyTypedEvent(KeyEvent e)throws Exception
	{
		if (IdeSupport.isPseudoChar (e.getKeyChar())) return;
		if (IdeSupport.checkAbsFloatKeyEvent(e)) propertyDataChanged();
	}

	/**
	 * Exceptions are not thrown out of the Swing listener; they are reported through the context
	 * instead.
	 */
	public void keyTyped(KeyEvent e)
	{
		try
		{
			handleKeyTypedEvent(e);
		}
		catch (Exception ex)
		{
			protocolException (ex, "PropertyEditor", "keyTyped");
		}
	}

	/**
	 * Cached lazily in a static field so the reflective lookup happens at most once per loaded
	 * class.
	 */
	static Class jTextComponentClass = null;
	public void keyReleased(KeyEvent e)
	{
		try
		{
			// Only the delete key is handled here; every other key returns at once.
			if (e.getKeyCode() != KeyEvent.VK_DELETE) return;
			Class cls = jTextComponentClass;
			if (cls == null)
			{
				try
				{
					cls = Class.forName ("javax.swing.text.JTextComponent");
				}
				catch (ClassNotFoundException notFound)
				{
					// A NoClassDefFoundError is an Error, so the catch below does not stop it.
					throw new NoClassDefFoundError (notFound.getMessage());
				}
				jTextComponentClass = cls;
			}
			if ((cls.isInstance(e.getSource())))
			{
				// workaround for the delete key, which is not handled in keyTyped(...)
				handleKeyTypedEvent(e);
			}
		}
		catch (Exception ex) 
		{
			// Unlike keyTyped, failures here go to standard error, not to the context.
			ex.printStackTrace (System.err);	
		}
	}
	
	protected String getIntString(JTextField textField, boolean throwException) throws Exception
	{
		return IdeSupport.getIntString(textField.getText().toString(), throwException);
	}

	protected String getIntString(String property, boolean throwException) throws Exception
	{
		return IdeSupport.getIntString(property, throwException);
	}

	/**
	 * Zero passes; any value below zero throws, naming itemName in the message.
	 */
	protected void checkNegativeInt(String itemName, int value) throws Exception
	{
		if (value < 0)
			throw ServiceException.newIOException("PropertyEditor", "checkNegativeInt("+itemName+")",
				"negative value for \""+itemName+"\" not allowed");
	}

	protected String getDoubleString(JTextField textField, boolean throwException) throws Exception
	{
		return IdeSupport.getDoubleString(textField.getText().toString(), throwException);
	}

	protected String getDoubleString(String property, boolean throwException) throws Exception
	{
		return IdeSupport.getDoubleString(property, throwException);
	}

	protected void checkNegativeDouble(String itemName, double value) throws Exception
	{
		if (value < 0.0)
			throw ServiceException.newIOException("PropertyEditor", "checkNegativeDouble("+itemName+")",
				"negative value for \""+itemName+"\" not allowed");
	}

	protected void initItem(String attName, JCheckBox cb, JTextField tf)
	{
		// A missing attribute leaves the checkbox off and the text field empty and disabled.
		String att = properties.getAttribute (attName);
		cb.setSelected(att != null);
		if (cb.isSelected()) tf.setText(att);
		tf.setEnabled(cb.isSelected());
	}

	protected void initCombo(String attName, JCheckBox cb, JComboBox co)
	{
		String att = properties.getAttribute (attName);
		cb.setSelected(att != null);
		if (cb.isSelected()) co.setSelectedItem(att);
		else co.setSelectedItem(propertyCache.getAttribute (attName));
		co.setEnabled(cb.isSelected());
	}

	/** zu verwenden bei Einträgen,die ein und ausgeschaltet werden können */
	protected void handleItemActionPerformedEvent(String attName, JCheckBox cb, JTextField tf)
	{
		// Turning the checkbox on restores the text saved in the cache. Turning it off first saves
		// the current text and then clears the field. For example, "12" survives an off/on toggle.
		if (cb.isSelected()) tf.setText (propertyCache.getAttribute(attName));
		else 
		{
			propertyCache.setAttribute (attName, tf.getText());
			tf.setText(null);
		}
		tf.setEnabled(cb.isSelected());
	}
	
	protected void checkPropertyIntData(String attName, String propName, boolean positive) throws Exception
	{
		// Absent attributes are not validated.
		if (properties.getAttribute(attName) != null)
		{
			try
			{
				getIntString(properties.getAttribute(attName), true);
				// A negative value throws from checkNegativeInt, which is not a
				// NumberFormatException, so it passes through unchanged.
				if (positive)
					checkNegativeInt (propName, properties.getIntAttribute(attName, true));
			}
			catch (NumberFormatException ex)
			{
				// Parse failures become an editor exception tagged with the config name, e.g.
				// "Property Width is no valid Integer".
				throw ideEditException ("checkPropertyData", "Property "+propName+" is no valid Integer");
			}
		}
	}

	protected void checkPropertyDoubleData(String attName, String propName, boolean positive) throws Exception
	{
		if (properties.getAttribute(attName) != null)
		{
			try
			{
				String s = getDoubleString(properties.getAttribute(attName), true);
				if (positive)
					checkNegativeDouble (propName, new Double(s));
			}
			catch (NumberFormatException ex)
			{
				throw ideEditException ("checkPropertyData", "Property "+propName+" is no valid Float/Double");
			}
		}
	}

	/*}*/
	/*{section IdeComponentEditor-Dispatcher}{*/
	/*---------------------------------------------------------------------*
	 | IdeComponentEditor-Dispatcher
	 *---------------------------------------------------------------------*/

	protected void propertyDataChanged()
	{
		context.propertyDataChanged();
	}

	protected void protocolException(Exception e, String className, String methodName)
	{
		context.protocolException (e, className, methodName);
	}

	protected Exception ideEditException (String methodName, String message)
	{
		// The config element's name identifies which editor raised the error.
		return context.ideEditException (config.getName(), methodName, message);
	}
	
	protected void appendWarning(String warning)
	{
		// Prefixed with the config name, so a config named "Size" and warning "x" yield "Size: x".
		context.appendWarning(new StringBuffer(config.getName()).append(": ").append(warning).toString());
	}
	
	protected String getParentClassName()
	{
		return context.getParentClassName();
	}
	
	protected XMLElement getParentProperties()
	{
		return context.getParentProperties();
	}

	protected XMLElement getPropertyActivationDefaults() throws Exception
	{
		return context.getPropertyActivationDefaults();
	}
	/*}*/
}
