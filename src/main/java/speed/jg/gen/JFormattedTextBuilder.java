/*
 * Builds a JFormattedTextField from XML, choosing a date or number Format from the Format and
 * Pattern attributes and optionally wrapping the field so its preferred size is scaled by a
 * size-fraction element. Pattern handling is centralised in getFormat, which both the runtime path
 * and the source-generation path call: it validates the pattern by formatting a sample value and
 * returns either a Format object or the Java expression that recreates it. Initial values are
 * parsed from the Text attribute with the same format, and generated code wraps that parse in
 * try/catch with a default fallback. Focus-lost behaviour is mapped from a name to the matching
 * JFormattedTextField constant, again as a value or as source.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Dimension;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.text.JTextComponent;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLElement;

 /**
 * Builds a JFormattedTextField from ml:
 *
 * <pre>
 * &lt;JFormattedTextField
 *     Name="etf"
 *     Format="Date" | "Number"
 *     Pattern="yyyy-MM-dd" &gt;
 * </pre>
 *
 * @see     java.text.SimpleDateFormat
 * @see     java.text.DecimalFormat
 * @see     javax.swing.JFormattedTextField
 */
public class JFormattedTextBuilder extends JTextFieldBuilder
{

  /**
   * Creates a date or number Format for the pattern depending on
   * Format:="Date" or Format:="Number", or its source code
   * when asString is true
   */
  private static Object getFormat(String type, String pattern,
                                   boolean asString)
      throws ServiceException
    {

			// Type names are matched case-sensitively; anything other than exactly "Date" or
			// "Number" reaches the final else and is rejected.
			if(type.equals("Date")) {
      
	      try
		{
	      Format format = new SimpleDateFormat(pattern);
		  // A trial format of the current date makes a bad pattern fail here, inside the try,
		  // instead of later when the field is shown.
		  format.format(new Date());
	
		  if(asString)
		    {
		      StringBuffer sb = new StringBuffer("new SimpleDateFormat(\"");
		      // For example type "Date", pattern "yyyy-MM-dd" and asString true yield the text new
		      // SimpleDateFormat("yyyy-MM-dd"); the pattern is inserted unescaped.
		      return sb.append(pattern).append("\")").toString();
		    }
		  return format;
		}
	      catch(Exception ex)
		{
		  throw ServiceException.newRuntimeException(
		    "JFormattedTextBuilder", "getFormat",
		    "Cannot format Date with \"" + pattern + "\"");
		}}
			else if(type.equals("Number")) {
      
	      try
		{
	      Format format = new DecimalFormat(new StringBuffer(pattern).toString());
		  // Formatting zero serves the same purpose as the date trial above: any pattern problem
		  // surfaces as an exception caught below.
		  format.format(new Double(0.0D));
	
		  if(asString)
		    {
		      StringBuffer sb = new StringBuffer("new DecimalFormat(\"");
		      return sb.append(pattern).append("\")").toString();
		    }
		  return format;
		}
	      catch(Exception ex)
		{
		  throw ServiceException.newRuntimeException(
		    "JFormattedTextBuilder", "getFormat",
		    "Cannot format Number with \"" + pattern + "\"");
		}
			}
			else {
	      throw ServiceException.newRuntimeException(
		"JFormattedTextBuilder", "getFormat",
		"Format-Type (" + type + ") "
		+ "not supported")
		.addInfo("Use: Date or Number");
			}
    }
    
    public static Object formatValue(String type, String pattern, String value)
	throws ServiceException
	{
		try {
			Format format = (Format)getFormat(type, pattern, false);
			// Format.parseObject parses from the start of the text and may ignore trailing
			// characters, so with pattern "0.00" the text "12abc" yields 12 rather than failing;
			// only text that parses nothing throws.
			return format.parseObject(value);
		} catch(Exception ex) {
			// Every exception from building the format or parsing is replaced by one message
			// naming the type, the value and the pattern.
			throw ServiceException.newRuntimeException(
				"JFormattedTextBuilder", "formatValue",
				"Unable to parse a \""+type+"\" from \""
					+value+"\" with pattern \""
					+pattern+"\"");
		} 
	}

           
  protected Component createNewInstance() throws ServiceException
    {
	Component component = null;
	String formatType = getAttribute("Format");
	String pattern = getAttribute("Pattern");
	XMLElement ps = getPreferredSizeFraction();
	
	// A Format is only installed when both attributes are present; with only one of them the field
	// is created unformatted.
	if (formatType != null && pattern != null) {
		Format format = (Format)getFormat(formatType, pattern, false);
		// The subclass is used only when a preferred-size fraction element exists.
		component = ps == null ? new JFormattedTextField(format) : new GJFormattedTextField(ps, format);
	} else {
		component = ps == null ? new JFormattedTextField() : new GJFormattedTextField(ps);
	}
        component.setName(xmlConfig.getAttribute("Name", true));
        return component;
    } 

    /**
     * Inner (non-static) subclass that recomputes its preferred size from the fraction settings
     * each time layout asks.
     */
    private class GJFormattedTextField extends JFormattedTextField
    {
        XMLElement ps;
        GJFormattedTextField(XMLElement ps)
        {
            this.ps = ps;
        }
        GJFormattedTextField(XMLElement ps, Format format)
        {
	    super(format);
            this.ps = ps;
        }
        public Dimension getPreferredSize()
        {
            Dimension preferred = super.getPreferredSize();
            // The normal Swing preferred size and the parent container are passed with the six
            // DivX/DivY/MulX/MulY/PlusX/PlusY attributes, any of which may be null.
            return GUIObject.getPreferredSize(preferred, getParent(), ps.getAttribute("DivX"), ps.getAttribute("DivY"),
                ps.getAttribute("MulX"), ps.getAttribute("MulY"), ps.getAttribute("PlusX"), ps.getAttribute("PlusY"));
        }
    }    
    
    protected String createNewInstanceSource() throws ServiceException
	{
	    String componentName = xmlConfig.getAttribute("Name", true);
	    String formatType = getAttribute("Format");
	    String pattern = getAttribute("Pattern");
	    // Stays empty when no format applies, so the emitted constructor becomes new
	    // JFormattedTextField().
	    String format = new String();
	    if (formatType != null && pattern !=null) {
		format = (String)getFormat(formatType,pattern,true);
		// The import is added only when a SimpleDateFormat or DecimalFormat expression is emitted.
		context.addImportString("java.text.*");
	    }	
	    XMLElement ps = getPreferredSizeFraction();
	    StringBuffer sb = new StringBuffer("{ JFormattedTextField ");
	    sb.append(componentName);
	    if(ps == null)
	    {
	      sb.append(" = new JFormattedTextField(").append(format).append(");");
	      context.appendSourceLine(sb.toString());
	    }
	    else
	    {
		// Unlike the branch above, this line ends without a semicolon and is followed by
		// createPreferredSizeSource.
		sb.append(" = new JFormattedTextField(").append(format).append(")");
		context.appendSourceLine(sb.toString());
	        createPreferredSizeSource(ps);
	    }
	    context.increaseOffset();
	    return componentName;
	    
	} 

    protected void setProperties(Component component)
                  throws ServiceException
    {
        super.setProperties(component);
        setFocusLostBehavior((JFormattedTextField)component);
    }
    protected void setSourceProps(String componentName)
                  throws ServiceException
    {
        super.setSourceProps(componentName);
        setFocusLostBehaviorSource(componentName);
    }
    /**
    * @see speed.jg.gen.JTextComponentBuilder#setText(JTextComponent)
    */
    protected void setText(JTextComponent component) throws ServiceException
    {
		String formatType = getAttribute("Format");
		String pattern = getAttribute("Pattern");
		String value = getAttribute("Text");
		// Formatted fields get a typed value rather than plain text; without both Format and
		// Pattern the inherited text handling applies.
		if (formatType != null && pattern != null) {
			if (value != null) {
				((JFormattedTextField)component).setValue(formatValue(formatType, pattern, value));
			}
			else {
				// No Text given: a Date type starts at the current date, any other type at 0.0.
				if(formatType.equals("Date")) {
					((JFormattedTextField)component).setValue(new Date());
				}
				else {
					((JFormattedTextField)component).setValue(new Double(0.0D));
				}
			}
		}	
		else super.setText(component);
    }
    /**
    * @see speed.jg.gen.JTextComponentBuilder#setTextSource(String)
    */
    protected void setTextSource(String componentName) throws ServiceException
    {
		String formatType = getAttribute("Format");
		String pattern = getAttribute("Pattern");
		String value = getAttribute("Text");
		if (formatType != null && pattern != null) {
			if (value != null) {
				// Parsing once at generation time makes an unparseable Text fail generation
				// instead of being silently replaced in the generated code.
				formatValue(formatType, pattern, value); // check parse
				StringBuffer sb = new StringBuffer("{ ").append(componentName).append(".setValue(");
				sb.append(getFormat(formatType, pattern, true));
				sb.append(".parseObject(\"").append(BuilderContext.escapeSource(value)).append("\"));");
				// The generated code is: try { name.setValue(<format
				// expression>.parseObject("text")); } catch (Exception ex) { name.setValue(new
				// Date()); }, with Double(0.0) in place of Date() for numbers.
				context.appendSourceLine("try");
				context.appendSourceLine(sb.toString());
				sb = new StringBuffer("} catch (Exception ex) { ");
				sb.append(componentName).append(".setValue(new ");
				if (formatType.equals("Date")) {
					sb.append("Date()); }");
					// java.util.* is imported only for Date; Double needs no import.
					context.addImportString("java.util.*");
				}
				else {
					sb.append("Double(0.0)); }");
				}
				context.appendSourceLine(sb.toString());
			}
			else {
				if(formatType.equals("Date")) {
					context.appendSourceLine(new StringBuffer(componentName).append(".setValue(new Date());").toString());
					context.addImportString("java.util.*");
				}
				else {
					context.appendSourceLine(new StringBuffer(componentName).append(".setValue(new Double(0.0));").toString());
				}
			}
		}	
		else super.setTextSource(componentName);
    }
    protected void setFocusLostBehavior(JFormattedTextField component)
            throws ServiceException
    {
        // Returns null when the attribute is absent, leaving Swing's default focus-lost policy in
        // place.
        Object behavior = getFocusLostBehavior(false);
        if(behavior != null)
        {
            component.setFocusLostBehavior(((Integer)behavior).intValue());
        }
    }
    private Object getFocusLostBehavior(boolean asString)
            throws ServiceException
    {
      // Names are compared ignoring case, so "commitorrevert" maps to COMMIT_OR_REVERT; an unknown
      // name throws instead of being ignored.
      String att = getAttribute("FocusLostBehavior");
      if(att == null)
      {
          return null;
      }
      else if(att.equalsIgnoreCase("Commit"))
      {
          // The same branch yields either the constant's source name or its Integer value, keeping
          // runtime and generated behaviour aligned.
          return asString ? (Object) "JFormattedTextField.COMMIT" : new Integer(
              JFormattedTextField.COMMIT);
      }
      else if(att.equalsIgnoreCase("CommitOrRevert"))
      {
          return asString ? (Object)"JFormattedTextField.COMMIT_OR_REVERT"
              : new Integer(JFormattedTextField.COMMIT_OR_REVERT);
      }
      else if(att.equalsIgnoreCase("Revert"))
      {
          return asString ? (Object)"JFormattedTextField.REVERT" : new Integer(
              JFormattedTextField.REVERT);
      }
      else if(att.equalsIgnoreCase("Persist"))
      {
          return asString ? (Object)"JFormattedTextField.PERSIST" : new Integer(
              JFormattedTextField.PERSIST);
      }
      else
      {
          throw ServiceException.newRuntimeException(
            "JTextFormattedFieldBuilder", "getFocusLostBehavior",
            "FocusLostBehavior(" + att + ") not supported")
          .addStackTrace(new Exception());
      }
    }

    protected void setFocusLostBehaviorSource(String componentName)
        throws ServiceException
    {
        Object behavior = getFocusLostBehavior(true);
        if(behavior != null)
        {
            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".setFocusLostBehavior(").append(behavior.toString());
            sb.append(");");
            context.appendSourceLine(sb.toString());
        }
    }
}
