/*
 * Configures Swing buttons from an XML description in two parallel ways: setProperties applies
 * each attribute directly to a live AbstractButton, while setSourceProps writes equivalent Java
 * statements through context.appendSourceLine. Each property has a pair of methods that read the
 * same attribute or child element, skip it when it is absent, and otherwise either call the setter
 * or build a line such as btn.setText("OK");. Both entry points call the superclass first and then
 * walk the properties in the same fixed order, so the generated code repeats the runtime
 * configuration step for step. The alignment and text-position helpers serve both paths, returning
 * an Integer or a constant name depending on their flag.
 */
package speed.jg.gen;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;

import speed.util.ServiceException;
import speed.util.XMLElement;

/**
 * Este builder  es el builder  padre  de  los objetos que tienen  heredados de la clase 
 * javax.swing.AbstractButton. 
 *
 */
public abstract class AbstractButtonBuilder extends JComponentBuilder
{
 	/**
  * Este método es llamado  para que se asignen las propiedades generales al componente.
  *
  *
  * @param component      Objeto  del  componente el cual se asignarán sus propiedades.
  */

 protected void setProperties( Component component ) throws ServiceException
  {
  // The superclass runs first so the general component properties are applied before the
  // button-specific ones; every cast below throws ClassCastException if a builder of this family
  // is handed a component that is not an AbstractButton.
  super.setProperties(component);
  setText( (AbstractButton)component);
  // Selected is applied before Group on purpose: Swing's ButtonGroup.add keeps a selected button
  // selected only if the group has no selection yet, and otherwise deselects it, so the first
  // selected button added to a group wins.
  setSelected( (AbstractButton)component);
  setGroup( (AbstractButton)component);
  setMargin( (AbstractButton)component);
  setMnemonic( (AbstractButton)component);
  setIcon( (AbstractButton)component);
  setIconPressed( (AbstractButton)component);
  setIconSelected( (AbstractButton)component);
  setDisabledIcon( (AbstractButton)component);
  setIconTextGap( (AbstractButton)component);
  setHorizontalAlignment( (AbstractButton)component);
  setVerticalAlignment( (AbstractButton)component);
  setHorizontalTextPosition( (AbstractButton)component);
  setVerticalTextPosition( (AbstractButton)component);
  }


 /**
  * Este método es llamado  para generar el código fuente que asigna las propiedades
  * generales al componente.
  *
  *
  * @param componentName      Nombre  del  componente el cual se asignarán sus propiedades.
  */

 protected void setSourceProps( String componentName ) throws ServiceException
  {
  // Keeps exactly the same property order as setProperties, so the generated statements reproduce
  // the same final state, including the Selected-before-Group interplay.
  super.setSourceProps(componentName);
  setTextSource( componentName );
  setSelectedSource( componentName );
  setGroupSource( componentName );
  setMarginSource( componentName );
  setMnemonicSource( componentName );
  setIconSource( componentName );
  setIconPressedSource( componentName );
  setIconSelectedSource( componentName );
  setDisabledIconSource( componentName );
  setIconTextGapSource( componentName );
  setHorizontalAlignmentSource( componentName );
  setVerticalAlignmentSource( componentName );
  setHorizontalTextPositionSource( componentName );
  setVerticalTextPositionSource( componentName );
  }

 /**
  * Asigna el text  con la propiedad Text 
  */

  protected void setText( AbstractButton component ) throws ServiceException
    {
    // A null attribute means the property was not given, and the component keeps its default text;
    // an empty string is still applied.
    String att = getAttribute( "Text" );
    if (att != null)
      component.setText(att);
    }

 /**
  * Asigna el text  con la propiedad Text 
  */

  protected void setTextSource( String componentName ) throws ServiceException
    {
    String att = getAttribute( "Text" );
    if (att != null)
      {
      StringBuffer sb = new StringBuffer( componentName );
      // The value is passed through BuilderContext.escapeSource before being placed between
      // quotes, so a text containing quotes or backslashes still yields a valid Java string
      // literal, e.g. componentName "btn" and Text OK give btn.setText("OK");.
      sb.append(".setText(\"").append(BuilderContext.escapeSource(att)).append("\");");
      context.appendSourceLine( sb.toString() );
      }
    }

  protected void setSelected( AbstractButton component ) throws ServiceException
    {
    // The attribute text is turned into a boolean by checkBoolean, the same conversion the source
    // path mirrors with getBooleanString.
    String att = getAttribute( "Selected" );
    if (att != null)
      {
      boolean b = checkBoolean(att);
      component.setSelected(b);
      }
    }

 /**
  * Fuente  generado  para  la propiedad Selected
  */

  protected void setSelectedSource( String componentName ) throws ServiceException
    {
    String att = getAttribute( "Selected" );
    if (att != null)
      {
      // The boolean is written as the text returned by getBooleanString rather than the raw
      // attribute, so the emitted call carries whatever form that helper produces instead of the
      // author's spelling.
      String b = getBooleanString(att);
      StringBuffer sb = new StringBuffer( componentName );
      sb.append(".setSelected(").append(b).append(");");
      context.appendSourceLine( sb.toString() );
      }
    }

 /**
  * Establece el grupo al cual pertenece.
  */

  protected void setGroup( AbstractButton component ) throws ServiceException
    {
    String att = getAttribute( "Group" );
    if (att != null)
      {
      // The group is looked up in the shared builder context by its name, so buttons built with
      // the same Group value are added through the same lookup.
      ButtonGroup group = context.getButtonGroup(att);
      group.add(component);
      }
    }

  /**
  * Genera el código que agrega el componente a su buttongroup.
  *
  */

  protected void setGroupSource( String componentName ) throws ServiceException
    {
    String att = getAttribute( "Group" );
    if (att != null)
      {
      // The generated line resolves the group through getButtonGroup on super, so the class that
      // receives this code must inherit a getButtonGroup(String) method, e.g. Group radios gives
      // super.getButtonGroup("radios").add(btn);.
      StringBuffer sb = new StringBuffer("super.getButtonGroup(\"");
      sb.append(att).append("\").add(").append(componentName);
      context.appendSourceLine( sb.append(");").toString() );
      }
    }

  /**
  *  Este método ajusta los márgenes de los elementos
  */ 

  protected void setMargin( AbstractButton component ) throws ServiceException
    {
    // Margin comes from a child element, not an attribute, because insets need several values; the
    // context converts the element into an Insets object.
    XMLElement element = getElement( "Margin" );
    if (element != null)
      {
      component.setMargin( context.getInsets(element) );
      }
    }

  /**
   * Mirrors setMargin, letting the context write the Insets construction expression that becomes
   * the argument of the emitted setMargin call.
   */
  protected void setMarginSource( String componentName ) throws ServiceException
    {
    XMLElement element = getElement( "Margin" );
    if (element != null)
      {
      StringBuffer sb = new StringBuffer( componentName );
      sb.append(".setMargin(").append(context.getInsetsSource(element));
      context.appendSourceLine( sb.append(");").toString() );
      }
    }

  // Mnemonic
  /**
  *   Creat Mnemonic.
  */

  protected void setMnemonic( AbstractButton component ) throws ServiceException
    {
    // Only the first character of the attribute is used, and an empty string is skipped so
    // charAt(0) cannot throw; e.g. Mnemonic Save sets the mnemonic from 'S'.
    String att = getAttribute( "Mnemonic" );
    if (att != null)
      {
      if (att.length() > 0)
		{
        component.setMnemonic( att.charAt(0) );
		}
      }
    }

  /**
   * Same null and empty checks as setMnemonic, then the first character is written as a char
   * literal between single quotes, e.g. btn.setMnemonic('S');.
   */
  protected void setMnemonicSource( String componentName ) throws ServiceException
    {
    String att = getAttribute( "Mnemonic" );
    if (att != null)
      {
      if (att.length() > 0)
        {
        StringBuffer sb = new StringBuffer( componentName );
        sb.append(".setMnemonic('").append(att.charAt(0));
        context.appendSourceLine( sb.append("');").toString() );
        }
      }
    }

 /**
  *  Obtiene el ícono  para el componente.
  *
  *
  *
  * @exception  ServiceException It was not possible to obtain the icon
  */

  protected void setIcon( AbstractButton component ) throws ServiceException
    {
    // IconPath takes precedence over IconResource: the resource flag becomes true only when no
    // path is given and a resource name is, e.g. IconResource alone gives (name, true), while both
    // present gives (path, false).
    boolean iconAsResource = false;
    String att = getAttribute("IconPath");
    if (att == null)
      {
      att = getAttribute( "IconResource" );
      iconAsResource = (att != null);
      }
    // The context builds the ImageIcon from the chosen name, reading it as a resource or a path
    // according to the flag; neither attribute means no icon is set.
    if (att != null)
      component.setIcon( context.getImageIcon(att, iconAsResource) );
    }

  /**
   * Uses the same path-over-resource choice as setIcon, and the context writes the matching icon
   * expression used as the setIcon argument.
   */
  protected void setIconSource( String componentName ) throws ServiceException
    {
    boolean iconAsResource = false;
    String att = getAttribute( "IconPath" );
    if (att == null)
      {
      att = getAttribute( "IconResource" );
      iconAsResource = (att != null);
      }
    if (att != null)
      {
      StringBuffer sb = new StringBuffer( componentName );
      sb.append(".setIcon(").append(context.getImageIconSource(att, iconAsResource));
      context.appendSourceLine( sb.append(");").toString() );
      }
    }

 /**
  *  Obtiene el ícono  para el componente.
  *
  *
  *
  * @exception  ServiceException It was not possible to obtain the icon
  */

  protected void setIconSelected( AbstractButton component ) throws ServiceException
    {
    // Same path-over-resource rule as setIcon, applied to the icon shown while the button is
    // selected.
    boolean iconAsResource = false;
    String att = getAttribute("IconSelectedPath");
    if (att == null)
      {
      att = getAttribute( "IconSelectedResource" );
      iconAsResource = (att != null);
      }
    if (att != null)
      component.setSelectedIcon( context.getImageIcon(att, iconAsResource) );
    }

  /**
   * Source counterpart of setIconSelected, emitting setSelectedIcon with the icon expression from
   * the context.
   */
  protected void setIconSelectedSource( String componentName ) throws ServiceException
    {
    boolean iconAsResource = false;
    String att = getAttribute( "IconSelectedPath" );
    if (att == null)
      {
      att = getAttribute( "IconSelectedResource" );
      iconAsResource = (att != null);
      }
    if (att != null)
      {
      StringBuffer sb = new StringBuffer( componentName );
      sb.append(".setSelectedIcon(").append(context.getImageIconSource(att, iconAsResource));
      context.appendSourceLine( sb.append(");").toString() );
      }
    }

 /**
  *  Obtiene el ícono  para el componente.
  *
  *
  *
  * @exception  ServiceException It was not possible to obtain the icon
  */

  protected void setIconPressed( AbstractButton component ) throws ServiceException
    {
    // Same path-over-resource rule, here for the icon shown while the button is pressed.
    boolean iconAsResource = false;
    String att = getAttribute( "IconPressedPath" );
    if (att == null)
      {
      att = getAttribute( "IconPressedResource" );
      iconAsResource = (att != null);
      }
    if (att != null)
      component.setPressedIcon( context.getImageIcon(att, iconAsResource) );
    }

  /**
   * Source counterpart of setIconPressed, emitting setPressedIcon.
   */
  protected void setIconPressedSource( String componentName ) throws ServiceException
    {
    boolean iconAsResource = false;
    String att = getAttribute( "IconPressedPath" );
    if (att == null)
      {
      att = getAttribute( "IconPressedResource" );
      iconAsResource = (att != null);
      }
    if (att != null)
      {
      StringBuffer sb = new StringBuffer( componentName );
      sb.append(".setPressedIcon(").append(context.getImageIconSource(att, iconAsResource));
      context.appendSourceLine( sb.append(");").toString() );
      }
    }

 /**
  *  Obtiene el ícono  para el componente.
  *
  *
  *
  * @exception  ServiceException It was not possible to obtain the icon
  */

  protected void setDisabledIcon( AbstractButton component ) throws ServiceException
    {
    // Same path-over-resource rule, here for the icon shown while the button is disabled.
    boolean iconAsResource = false;
    String att = getAttribute( "DisabledIconPath" );
    if (att == null)
      {
      att = getAttribute( "DisabledIconResource" );
      iconAsResource = (att != null);
      }
    if (att != null)
      component.setDisabledIcon( context.getImageIcon(att, iconAsResource) );
    }

  /**
   * Source counterpart of setDisabledIcon, emitting setDisabledIcon.
   */
  protected void setDisabledIconSource( String componentName ) throws ServiceException
    {
    boolean iconAsResource = false;
    String att = getAttribute( "DisabledIconPath" );
    if (att == null)
      {
      att = getAttribute( "DisabledIconResource" );
      iconAsResource = (att != null);
      }
    if (att != null)
      {
      StringBuffer sb = new StringBuffer( componentName );
      sb.append(".setDisabledIcon(").append(context.getImageIconSource(att, iconAsResource));
      context.appendSourceLine( sb.append(");").toString() );
      }
    }

  protected void setIconTextGap( AbstractButton component ) throws ServiceException
    {
    // Integer.parseInt throws NumberFormatException for a value that is not a plain integer, which
    // stops the build rather than leaving the gap unset.
    String att = getAttribute("IconTextGap");
    if (att != null)
      component.setIconTextGap(Integer.parseInt(att));
    }

  protected void setIconTextGapSource( String componentName ) throws ServiceException
    {
    String att = getAttribute("IconTextGap");
    if (att != null)
      {
      StringBuffer sb = new StringBuffer( componentName );
      // The value is parsed even when only source is generated, so an invalid number fails here
      // instead of producing code that does not compile, and a value such as 04 is written as 4.
      sb.append(".setIconTextGap(").append(Integer.parseInt(att));
      sb.append(");");
      context.appendSourceLine( sb.toString() );
      }
    }

  // HorizontalAlignment
  protected void setHorizontalAlignment( AbstractButton component ) throws ServiceException
    {
    // The helper returns null when the attribute is absent, leaving the default alignment;
    // otherwise it returns an Integer when asked with false.
    Object align = getHorizontalAlignment(false);
    if (align != null)
      component.setHorizontalAlignment(((Integer)align).intValue());
    }

  /**
   * Shared by the runtime and source paths: with asString false it returns the JLabel constant as
   * an Integer, with true the qualified name of the same SwingConstants field, which holds the
   * same value since JLabel inherits those constants. Matching ignores case, so center gives
   * SwingConstants.CENTER or JLabel.CENTER. Any other value throws the exception built by
   * ServiceException.newRuntimeException.
   */
  private Object getHorizontalAlignment( boolean asString ) throws ServiceException
    {
    String att = getAttribute( "HorizontalAlignment" );
    if (att == null)
      return null;

    if (att.equalsIgnoreCase("LEFT"))
      {
      if (asString)
        return ("SwingConstants.LEFT");
      else
        return (new Integer(JLabel.LEFT));
      }
    else if (att.equalsIgnoreCase("CENTER"))
      {
      if (asString)
        return ("SwingConstants.CENTER");
      else
        return (new Integer(JLabel.CENTER));
      }
    else if (att.equalsIgnoreCase("RIGHT"))
      {
      if (asString)
        return ("SwingConstants.RIGHT");
      else
        return (new Integer(JLabel.RIGHT));
      }
    else if (att.equalsIgnoreCase("LEADING"))
      {
      if (asString)
        return ("SwingConstants.LEADING");
      else
        return (new Integer(JLabel.LEADING));
      }
    else if (att.equalsIgnoreCase("TRAILING"))
      {
      if (asString)
        return ("SwingConstants.TRAILING");
      else
        return (new Integer(JLabel.TRAILING));
      }
    else
      throw ServiceException.newRuntimeException("JLabelBuilder", "getHorizontalAlignment", "HorizontalAlignment("+att+") not supported").addStackTrace( new Exception() );
    }

  protected void setHorizontalAlignmentSource( String componentName ) throws ServiceException
    {
    // The returned String already names the constant, so toString gives text such as
    // SwingConstants.LEFT, and the generated file must be able to resolve SwingConstants.
    Object align = getHorizontalAlignment(true);
    if (align != null)
      {
      StringBuffer sb = new StringBuffer( componentName );
      sb.append(".setHorizontalAlignment(").append(align.toString());
      sb.append(");");
      context.appendSourceLine( sb.toString() );
      }
    }

  protected void setVerticalAlignment( AbstractButton component ) throws ServiceException
    {
    // Null means no VerticalAlignment attribute, so the button keeps its default.
    Object align = getVerticalAlignment(false);
    if (align != null)
      component.setVerticalAlignment(((Integer) align).intValue());
    }

  /**
   * Accepts only TOP, CENTER and BOTTOM, ignoring case; the horizontal-only values such as LEFT or
   * LEADING are rejected with the same kind of runtime exception as any unknown word.
   */
  private Object getVerticalAlignment( boolean asString ) throws ServiceException
    {
    String att = getAttribute( "VerticalAlignment" );
    if (att == null)
      return null;

    if (att.equalsIgnoreCase("TOP"))
      {
      if (asString)
        return ("SwingConstants.TOP");
      else
        return (new Integer(JLabel.TOP));
      }
    else if (att.equalsIgnoreCase("CENTER"))
      {
      if (asString)
        return ("SwingConstants.CENTER");
      else
        return (new Integer(JLabel.CENTER));
      }
    else if (att.equalsIgnoreCase("BOTTOM"))
      {
      if (asString)
        return ("SwingConstants.BOTTOM");
      else
        return (new Integer(JLabel.BOTTOM));
      }
    else
      throw ServiceException.newRuntimeException("JLabelBuilder", "getVerticalAlignment", "VerticalAlignment("+att+") not supported").addStackTrace( new Exception() );
    }

  protected void setVerticalAlignmentSource( String componentName ) throws ServiceException
    {
    // Emits the constant name chosen by the helper, e.g. bottom becomes
    // btn.setVerticalAlignment(SwingConstants.BOTTOM);.
    Object align = getVerticalAlignment(true);
    if (align != null)
      {
      StringBuffer sb = new StringBuffer( componentName );
      sb.append(".setVerticalAlignment(").append(align.toString());
      sb.append(");");
      context.appendSourceLine( sb.toString() );
      }
    }

  // HorizontalTextPosition
  protected void setHorizontalTextPosition( AbstractButton component ) throws ServiceException
    {
    // The Integer cast holds because the helper returns an Integer whenever asString is false and
    // the attribute is present.
    Object align = getHorizontalTextPosition(false);
    if (align != null)
      component.setHorizontalTextPosition(((Integer) align).intValue());
    }

  /**
   * Recognises the same five values as getHorizontalAlignment, but reads HorizontalTextPosition,
   * which places the text relative to the icon rather than the content within the button.
   */
  private Object getHorizontalTextPosition( boolean asString ) throws ServiceException
    {
    String att = getAttribute( "HorizontalTextPosition" );
    if (att == null)
      return null;

    if (att.equalsIgnoreCase("LEFT"))
      {
      if (asString)
        return ("SwingConstants.LEFT");
      else
        return (new Integer(JLabel.LEFT));
      }
    else if (att.equalsIgnoreCase("CENTER"))
      {
      if (asString)
        return ("SwingConstants.CENTER");
      else
        return (new Integer(JLabel.CENTER));
      }
    else if (att.equalsIgnoreCase("RIGHT"))
      {
      if (asString)
        return ("SwingConstants.RIGHT");
      else
        return (new Integer(JLabel.RIGHT));
      }
    else if (att.equalsIgnoreCase("LEADING"))
      {
      if (asString)
        return ("SwingConstants.LEADING");
      else
        return (new Integer(JLabel.LEADING));
      }
    else if (att.equalsIgnoreCase("TRAILING"))
      {
      if (asString)
        return ("SwingConstants.TRAILING");
      else
        return (new Integer(JLabel.TRAILING));
      }
    else
      throw ServiceException.newRuntimeException("JLabelBuilder", "getHorizontalTextPosition", "HorizontalTextPosition("+att+") not supported").addStackTrace( new Exception() );
    }

  protected void setHorizontalTextPositionSource( String componentName ) throws ServiceException
    {
    // Passing true makes the helper return the constant name, which is copied verbatim into the
    // generated call.
    Object align = getHorizontalTextPosition(true);
    if (align != null)
      {
      StringBuffer sb = new StringBuffer( componentName );
      sb.append(".setHorizontalTextPosition(").append(align.toString());
      sb.append(");");
      context.appendSourceLine( sb.toString() );
      }
    }

  // VerticalTextPosition
  protected void setVerticalTextPosition( AbstractButton component ) throws ServiceException
    {
    // Absent attribute leaves the default vertical text position untouched.
    Object align = getVerticalTextPosition(false);
    if (align != null)
      component.setVerticalTextPosition(((Integer) align).intValue());
    }

  /**
   * Same three accepted values as getVerticalAlignment, read from VerticalTextPosition; unknown
   * values throw instead of being ignored.
   */
  private Object getVerticalTextPosition( boolean asString ) throws ServiceException
    {
    String att = getAttribute( "VerticalTextPosition" );
    if (att == null)
      return null;

    if (att.equalsIgnoreCase("TOP"))
      {
      if (asString)
        return ("SwingConstants.TOP");
      else
        return (new Integer(JLabel.TOP));
      }
    else if (att.equalsIgnoreCase("CENTER"))
      {
      if (asString)
        return ("SwingConstants.CENTER");
      else
        return (new Integer(JLabel.CENTER));
      }
    else if (att.equalsIgnoreCase("BOTTOM"))
      {
      if (asString)
        return ("SwingConstants.BOTTOM");
      else
        return (new Integer(JLabel.BOTTOM));
      }
    else
      throw ServiceException.newRuntimeException("JLabelBuilder", "getVerticalTextPosition", "VerticalTextPosition("+att+") not supported").addStackTrace( new Exception() );
    }

  protected void setVerticalTextPositionSource( String componentName ) throws ServiceException
    {
    // The last step of setSourceProps, emitting the vertical text position statement after all
    // other button properties.
    Object align = getVerticalTextPosition(true);
    if (align != null)
      {
      StringBuffer sb = new StringBuffer( componentName );
      sb.append(".setVerticalTextPosition(").append(align.toString());
      sb.append(");");
      context.appendSourceLine( sb.toString() );
      }
    }
}
