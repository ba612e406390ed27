package speed.jg.gen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JPanel;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLElement;

/**
 * This is the supporting class for the ComponentBuilder to build the JPanel. 
 */
public class JPanelBuilder extends JComponentBuilder {

  /**
   * Creates the component instance.
   */
  protected Component createNewInstance ( )  throws ServiceException {
    XMLElement ps = getPreferredSizeFraction();
    Component component = ps == null ? new JPanel() : new GJPanel( ps);
    component.setName( xmlConfig.getAttribute("Name", true));
    return component;
  }
  
  /**
   * Set the correct preferredSize from the guicfg file.
   */
  private class GJPanel extends JPanel {
    
    GJPanel ( XMLElement ps) { this.ps = ps; }
    
    public Dimension getPreferredSize ( ) {
      Dimension acPrefSize = super.getPreferredSize();
      return GUIObject.getPreferredSize( acPrefSize, getParent(), 
          ps.getAttribute("DivX"), ps.getAttribute("DivY"), 
          ps.getAttribute("MulX"), ps.getAttribute("MulY"), 
          ps.getAttribute("PlusX"), ps.getAttribute("PlusY"));
    }

    XMLElement ps;
  }
  
  /**
   * Creates the source that instantiates the component.
   */
  protected String createNewInstanceSource ( )  throws ServiceException {
    String componentName = xmlConfig.getAttribute("Name", true);
    XMLElement ps = getPreferredSizeFraction();
    StringBuffer sb = new StringBuffer("{ JPanel ");
    sb.append( componentName);
    if ( ps == null)
      context.appendSourceLine( sb.append(" = new JPanel();").toString());
    else {
      context.appendSourceLine( sb.append(" = new JPanel()").toString());
      createPreferredSizeSource( ps);
    }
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
  
}
