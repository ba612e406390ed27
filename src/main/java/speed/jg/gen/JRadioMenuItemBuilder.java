package speed.jg.gen;

import java.awt.Component;

import javax.swing.JRadioButtonMenuItem;

import speed.util.ServiceException;

/**
    JRadioMenuItemBuilder is a Builder for 
    a highly customized JRadioButtonMenuItem.
<br> Supported Attributes:
<br> - Name, Background, Border, Cursor, Enabled, Focusable, Font, Foreground          
 <br>  Opaque, Tooltip, Visible, Text, Icon, DisabledIcon, DisabledSelectedIcon,
<br> SelectedIcon, RolloverIcon, PressedIcon, RolloverSelectedIcon, Mnemonic,
<br> KeyStroke, AcceleratorText, AcceleratorKeyStroke, ActionCommand         
<br> Further Attributes: none       
*/
public class JRadioMenuItemBuilder extends JMenuItemBuilder
{

///////////////////////////////////// creating the JRadioButtonMenuItem

/** creates a new JRadioButtonMenuItem instance with properties */
protected Component createNewInstance()
  throws ServiceException
{
  Component component = new JRadioButtonMenuItem(); 
  component.setName(xmlConfig.getAttribute("Name", true));
  return component;
}
 
/** creates the source code and returns the Java name */
protected String createNewInstanceSource()
  throws ServiceException
{
  String componentName = xmlConfig.getAttribute("Name", true);
  StringBuffer sb = new StringBuffer("{ JRadioButtonMenuItem ");
  sb.append(componentName).append(" = new JRadioButtonMenuItem();");
  context.appendSourceLine(sb.toString());
  context.increaseOffset();
  return componentName;
}

}
