package speed.jg.gen;

import java.awt.Component;
import java.awt.Toolkit;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import speed.util.ServiceException;

/**
 * This is the supporting class for the ComponentBuilder to build the JMenuItem. 
 */
public class JMenuItemBuilder extends AbstractButtonBuilder {

  /**
   * Creates the component instance.
   */
  protected Component createNewInstance ( )  throws ServiceException {
    Component component =  new JMenuItem();
    component.setName(xmlConfig.getAttribute("Name", true));
    return component;
  }
  
  /**
   * Creates the source that instantiates the component.
   */
  protected String createNewInstanceSource ( )  
                                              throws ServiceException {
    // The Name attribute becomes a local variable in the generated source, so it must be a valid
    // Java identifier.
    String componentName = xmlConfig.getAttribute("Name", true);
    StringBuffer sb = new StringBuffer("{ JMenuItem ");
    sb.append( componentName);
    sb.append(" = new JMenuItem();");
    context.appendSourceLine( sb.toString());
    // Indents the following generated lines inside the block opened above.
    context.increaseOffset();
    return componentName;
  }
  
  /**
   * Initialise the parameters. This method is to be used when instantiating
   * the component not for a GUI Builder
   */
  protected void setProperties ( Component component)  throws ServiceException {
    super.setProperties( component);
    setAccelerator( (JMenuItem)component);
    setArmed( (JMenuItem)component);
  }
  
  /**
   * Creates the source to display the component in the GUIBuilder.
   */
  protected void setSourceProps ( String componentName) 
                                              throws ServiceException {
    super.setSourceProps( componentName);
    setAcceleratorSource( componentName);
    setArmedSource( componentName);
  }
  
  /**
   * Set the armed state.
   * <p><table border cellspacing=0>
   * <tr><td><i>attribute</i></td><td><i>description</i></td></tr>
   * <tr><td>Armed</td><td>
   *   Marks the menu item as armed.
   *   </td></tr>
   * </table>*/
  protected void setArmed ( JMenuItem component)  throws ServiceException {
    String att = getAttribute("Armed");
    if ( att != null) {
      boolean b = checkBoolean( att);
      component.setArmed( b);
    }
  }
  
  /**
   * This method returns the source for <code>setArmed</code>.
   * @see #setArmed */
  protected void setArmedSource ( String compName)  throws ServiceException {
    String att = getAttribute("Armed");
    if ( att != null) {
      String b = getBooleanString( att);
      StringBuffer sb = new StringBuffer( compName);
      sb.append( ".setArmed(").append( b).append(");");
      context.appendSourceLine( sb.toString());
    }
  }
  
  /**
   * Set the accelerator.
   * <p><table border cellspacing=0>
   * <tr><td><i>attribute</i></td><td><i>description</i></td></tr>
   * <tr><td>Accelerator</td><td>
   *   The first character is the Accelerator.
   *   </td></tr>
   * <tr><td>OnRelease</td><td>
   *   If <b>true</b>, than the accelerator is executed on release
   *   otherwise on pressed.
   *   </td></tr>
   * </table>
   * @see speed.util.XMLElement */
  protected void setAccelerator ( JMenuItem component)  throws ServiceException {
    String acc = getAttribute("Accelerator"); 
    // An empty Accelerator is treated like a missing one and sets nothing.
    if ( acc != null && acc.length() > 0) {
      String onRelease = getAttribute("OnRelease"); 
      boolean b = checkBoolean( onRelease);
      // Only the first character counts, upper-cased because it widens to an int key code and
      // letter key codes equal the upper-case character: 'a' becomes 'A', 65, which is VK_A. The
      // modifier is the platform's menu shortcut key.
      component.setAccelerator( KeyStroke.getKeyStroke( Character.toUpperCase( acc.charAt(0)),
      Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), b));
    }
  }
  
  /**
   * This method returns the source for <code>setAccelerator</code>.
   * @see #setAccelerator */
  protected void setAcceleratorSource ( String compName)  throws ServiceException {
    String acc = getAttribute("Accelerator"); 
    if ( acc != null && acc.length() > 0) {
      String onRelease = getAttribute("OnRelease"); 
      boolean b = checkBoolean( onRelease);
      StringBuffer sb = new StringBuffer( compName);
      sb.append(".setAccelerator(KeyStroke.getKeyStroke(");
      // The generated call puts the character in quotes, so it resolves to the same int key-code
      // overload as setAccelerator.
      sb.append("\'").append(Character.toUpperCase( acc.charAt(0))).append("\', ");
      sb.append("Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), ");
      // Emits the literal true or false for the onKeyRelease argument.
      sb.append( new Boolean( b).toString()).append("));");
      context.appendSourceLine( sb.toString());
      // Toolkit in the generated line comes from java.awt.
      context.addImportString("java.awt.*");
    }
  }
  
}
