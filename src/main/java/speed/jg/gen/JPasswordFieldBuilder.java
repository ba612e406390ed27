/*
 * Builds a JPasswordField from its XML configuration, either as a live component or as generated
 * source; both paths check the preferred-size fraction element first to choose a plain field or a
 * size-adjusted one.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPasswordField;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLElement;

/**
 * This is the supporting class for the ComponentBuilder to build the JPasswordField. 
 */
public class JPasswordFieldBuilder extends JTextFieldBuilder {

  /**
   * Creates the component instance.
   */
  protected Component createNewInstance ( )  throws ServiceException {
    XMLElement ps = getPreferredSizeFraction();
    // The subclass is used only when a fraction element exists, so a plain field keeps Swing's own
    // preferred size.
    Component component = ps == null ? new JPasswordField() : new GJPasswordField( ps);
    component.setName(xmlConfig.getAttribute("Name", true));
    return component;
  }
  
  /**
   * Set the correct preferredSize from the guicfg file.
   */
  private class GJPasswordField extends JPasswordField {
    
    GJPasswordField ( XMLElement ps) { this.ps = ps; }
    
    public Dimension getPreferredSize ( ) {
      Dimension acPrefSize = super.getPreferredSize();
      // Each call recomputes from the field's natural size and current parent, so the result
      // depends on the parent at that moment.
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
    StringBuffer sb = new StringBuffer("{ JPasswordField ");
    sb.append( componentName);
    if ( ps == null)
      context.appendSourceLine( sb.append(" = new JPasswordField();").toString());
    else {
      // The statement is left without a semicolon so the source from createPreferredSizeSource can
      // continue it.
      context.appendSourceLine( sb.append(" = new JPasswordField()").toString());
      createPreferredSizeSource( ps);
    }
    // The emitted line opens a brace block, so later lines are indented one level deeper.
    context.increaseOffset();
    return componentName;
  }
  
}
