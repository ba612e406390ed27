package speed.jg.gen;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JMenuBar;

import speed.util.ServiceException;
import speed.util.XMLElement;

/**
 * This is the supporting class for the ComponentBuilder to build the JMenuBar. 
 */
public class JMenuBarBuilder extends JComponentBuilder {

  /**
   * Creates the component instance.
   */
  protected Component createNewInstance ( )  throws ServiceException {
    Component component = new JMenuBar(); 
    component.setName( xmlConfig.getAttribute("Name", true));
    return component;
  }
  
  /**
   * Creates the source that instantiates the component.
   */
  protected String createNewInstanceSource ( )  throws ServiceException {
    String componentName = xmlConfig.getAttribute("Name", true);
    StringBuffer sb = new StringBuffer("{ JMenuBar ");
    sb.append( componentName);
    sb.append(" = new JMenuBar();");
    context.appendSourceLine( sb.toString());
    context.increaseOffset();
    return componentName;
  }
  
  /**
   * Initialise the parameters. This method is to be used when instantiating
   * the component not for a GUI Builder
   */
  protected void setProperties ( Component component)  throws ServiceException {
    super.setProperties( component);
    setMargin( (JMenuBar)component);
    super.addSubComponents( (Container)component);
  }
  
  /**
   * Creates the source to display the component in the GUIBuilder.
   */
  protected void setSourceProps ( String componentName) 
                                              throws ServiceException {
    super.setSourceProps( componentName);
    setMarginSource( componentName);
    super.addSubSources( componentName);
  }
  
  /**
   * Set the Margin properties.
   * <p><table border cellspacing=0>
   * <tr><th>Margin elements and attributes</th></tr>
   * <tr><td>Top, Left, Bottom, Right</td></tr>
   * </table>
   * @see speed.util.XMLElement */
  protected void setMargin ( JMenuBar component)  throws ServiceException {
    XMLElement iseInsets = getElement("Margin");
    if ( iseInsets != null) 
      component.setMargin( context.getInsets( iseInsets));
  }
  
  /**
   * This method returns the source for <code>setMargin</code>.
   * @see #setMargin */
  protected void setMarginSource ( String compName)  throws ServiceException {
    XMLElement iseInsets = getElement("Margin");
    if ( iseInsets != null) {
      StringBuffer sb = new StringBuffer( compName);
      sb.append(".setMargin(").append( context.getInsetsSource( iseInsets));
      sb.append(");");
      context.appendSourceLine( sb.toString());
    }
  }
  
}
