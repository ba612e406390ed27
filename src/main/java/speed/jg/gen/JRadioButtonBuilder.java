package speed.jg.gen;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JRadioButton;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLElement;

/**
    JRadioButtonBuilder is a Builder for 
    a highly customized JRadioButton.
<br> Supported Attributes:
<br> - Name, Background, Border, Cursor, Enabled, Focusable, Font, Foreground          
 <br>  Opaque, Tooltip, Visible, Text, Icon, DisabledIcon, DisabledSelectedIcon,
<br> SelectedIcon, RolloverIcon, PressedIcon, RolloverSelectedIcon 
<br> Further Attributes: 
<br> - Borderpainted        
*/
public class JRadioButtonBuilder extends AbstractButtonBuilder
{

///////////////////////////////////// creating the JRadioButton

/** creates a new JRadioButton instance with properties */
protected Component createNewInstance()
  throws ServiceException
{
Component component;
XMLElement ps = getPreferredSizeFraction();
  component = ps == null ? new JRadioButton() : new GJRadioButton(ps);
  component.setName(xmlConfig.getAttribute("Name", true));
  return component;
}

// the JRadioButton has a "PreferredSizeFraction"

private class GJRadioButton extends JRadioButton {

XMLElement ps;

  GJRadioButton(XMLElement ps) { super(); this.ps = ps;}

public Dimension getPreferredSize() {
Dimension preferred;
  preferred = super.getPreferredSize();
  return GUIObject.getPreferredSize(preferred, this.getParent(), ps.getAttribute("DivX"), 
      ps.getAttribute("DivY"), ps.getAttribute("MulX"), ps.getAttribute("MulY"),
      ps.getAttribute("PlusX"), ps.getAttribute("PlusY"));
  }

}

/** creates the source code and returns the Java name */
protected String createNewInstanceSource()
  throws ServiceException
{
  String componentName = xmlConfig.getAttribute("Name", true);
XMLElement ps = getPreferredSizeFraction();
StringBuffer sb = new StringBuffer("{ JRadioButton ");
  sb.append(componentName);
  if (ps == null)
    context.appendSourceLine(sb.append(" = new JRadioButton();").toString());
  else {
    context.appendSourceLine(sb.append(" = new JRadioButton()").toString());
    this.createPreferredSizeSource(ps);
  }
  context.increaseOffset();
  return componentName;
}

/////////////// create the border for JRadioButton

protected void setBorder(JComponent component)
  throws ServiceException
{
XMLElement element = super.getElement("Border");
  if (element != null) {
      ((JRadioButton)component).setBorderPainted(true);
      super.setBorder(component);
  }
}

protected void setBorderSource(String componentName)
  throws ServiceException
{
XMLElement element = super.getElement("Border");
  if (element != null) {
  StringBuffer sb = new StringBuffer(componentName);
    sb.append(".setBorderPainted(true);");
    context.appendSourceLine(sb.toString());
    super.setBorderSource(componentName);
  }
}

}
