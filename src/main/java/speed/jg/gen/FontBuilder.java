/*
 * Turns a Font configuration element into either a java.awt.Font or the Java source expression
 * that constructs one, using a single shared parsing step. The Name, Size and Style attributes are
 * all required.
 */
package speed.jg.gen;

import java.awt.Font;

import speed.util.ServiceException;
import speed.util.XMLElement;

public class FontBuilder
  {
  public static Font getFont(XMLElement fontElement) throws ServiceException
    {
    // Delegates with asString set to false, so the result is always a Font and the cast holds.
    return (Font) getFont(fontElement, false);
    }

  //======================================
  protected static Object getFont(XMLElement fontElement, boolean asString) throws ServiceException
    {
    String name = fontElement.getAttribute("Name", true);
    int size = fontElement.getIntAttribute("Size", true);
    String style = fontElement.getAttribute("Style", true);
    int fontStyle;
    String sourceStyle;
    // Style matches case-insensitively, and BoldItalic combines the two style bits with a bitwise
    // OR.
    if (style.equalsIgnoreCase("Plain"))
      {
      fontStyle = Font.PLAIN;
      sourceStyle = "Font.PLAIN";
      }
    else if (style.equalsIgnoreCase("Bold"))
      {
      fontStyle = Font.BOLD;
      sourceStyle = "Font.BOLD";
      }
    else if (style.equalsIgnoreCase("Italic"))
      {
      fontStyle = Font.ITALIC;
      sourceStyle = "Font.ITALIC";
      }
    else if (style.equalsIgnoreCase("BoldItalic"))
      {
      fontStyle = Font.BOLD | Font.ITALIC;
      sourceStyle = "Font.BOLD | Font.ITALIC";
      }
    else
      {
      throw ServiceException.newRuntimeException("FontBuilder", "getFont",
        new StringBuffer("Style(").append(style).append(") not supported").toString()).addStackTrace(new Exception());
      }
    if (asString)
      {
      // For example, Name Dialog, Size 12 and Style bold give new Font("Dialog", Font.BOLD, 12);
      // the name is inserted as it stands.
      StringBuffer sb = new StringBuffer("new Font(\"").append(name).append("\", ");
      return sb.append(sourceStyle).append(", ").append(size).append(")").toString();
      }
    return new Font(name, fontStyle, size);
    }
  }
