package speed.jg.gen;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import speed.util.ServiceException;

/**
 * This is the supporting class for the ComponentBuilder to build the JMenu. 
 */
public class JMenuBuilder extends JMenuItemBuilder {

  /**
   * Creates the component instance.
   */
  protected Component createNewInstance ( )  throws ServiceException {
    Component component = new JMenu(); 
    component.setName( xmlConfig.getAttribute("Name", true));
    return component;
  }
  
  /**
   * Creates the source that instantiates the component.
   */
  protected String createNewInstanceSource ( )  throws ServiceException {
    String componentName = xmlConfig.getAttribute("Name", true);
    StringBuffer sb = new StringBuffer("{ JMenu ");
    sb.append( componentName);
    sb.append(" = new JMenu();");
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
    super.addSubComponents( (Container)component);
  }
  
  /**
   * Creates the source to display the component in the GUIBuilder.
   */
  protected void setSourceProps ( String componentName) 
                                              throws ServiceException {
    super.setSourceProps( componentName);
    super.addSubSources( componentName);
  }
  
  protected void setAccelerator ( JMenuItem component) throws ServiceException {
  }
  
  protected void setAcceleratorSource ( String compName) throws ServiceException {
  }
  
}
