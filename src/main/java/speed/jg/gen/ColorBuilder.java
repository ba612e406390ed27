/*
 * Converts a color attribute into a java.awt.Color, or into Java source text that creates the same
 * color, with one flag choosing which. Thirteen names are matched first, ignoring case; otherwise
 * the value is parsed as "red:green:blue" or as one integer, and anything else raises a
 * ServiceException.
 */
package speed.jg.gen;

import java.awt.Color;

import speed.util.ServiceException;

public class ColorBuilder
  {
  public ColorBuilder()
    {
    }

  /**
   * Object-only entry point; the false flag means the result is always a Color.
   */
  public static Color getColor(String color) throws ServiceException
    {
    return (Color) getColor(color, false);
    }

  //======================================
  protected static Object getColor(String colorAttribute, boolean asString) throws ServiceException
    {
    //--named colors
    if (colorAttribute.equalsIgnoreCase("Black"))
      {
      // Each named color returns either the constant's source text or the constant itself, e.g.
      // "lightgray" gives Color.LIGHT_GRAY.
      if (asString)
        {
        return "Color.BLACK";
        }
      return Color.BLACK;
      }
    if (colorAttribute.equalsIgnoreCase("Blue"))
      {
      if (asString)
        {
        return "Color.BLUE";
        }
      return Color.BLUE;
      }
    if (colorAttribute.equalsIgnoreCase("Cyan"))
      {
      if (asString)
        {
        return "Color.CYAN";
        }
      return Color.CYAN;
      }
    if (colorAttribute.equalsIgnoreCase("DarkGray"))
      {
      if (asString)
        {
        return "Color.DARK_GRAY";
        }
      return Color.DARK_GRAY;
      }
    if (colorAttribute.equalsIgnoreCase("Gray"))
      {
      if (asString)
        {
        return "Color.GRAY";
        }
      return Color.GRAY;
      }
    if (colorAttribute.equalsIgnoreCase("Green"))
      {
      if (asString)
        {
        return "Color.GREEN";
        }
      return Color.GREEN;
      }
    if (colorAttribute.equalsIgnoreCase("LightGray"))
      {
      if (asString)
        {
        return "Color.LIGHT_GRAY";
        }
      return Color.LIGHT_GRAY;
      }
    if (colorAttribute.equalsIgnoreCase("Magenta"))
      {
      if (asString)
        {
        return "Color.MAGENTA";
        }
      return Color.MAGENTA;
      }
    if (colorAttribute.equalsIgnoreCase("Orange"))
      {
      if (asString)
        {
        return "Color.ORANGE";
        }
      return Color.ORANGE;
      }
    if (colorAttribute.equalsIgnoreCase("Pink"))
      {
      if (asString)
        {
        return "Color.PINK";
        }
      return Color.PINK;
      }
    if (colorAttribute.equalsIgnoreCase("Red"))
      {
      if (asString)
        {
        return "Color.RED";
        }
      return Color.RED;
      }
    if (colorAttribute.equalsIgnoreCase("White"))
      {
      if (asString)
        {
        return "Color.WHITE";
        }
      return Color.WHITE;
      }
    if (colorAttribute.equalsIgnoreCase("Yellow"))
      {
      if (asString)
        {
        return "Color.YELLOW";
        }
      return Color.YELLOW;
      }
    
    //------------- no named color, get color as integer-values
    try
      {
      int firstColon = -1;
      int secondColon = -1;
      // A colon at index 0 fails the > 0 test, so ":1:2" falls through to the single-integer parse
      // and fails there.
      firstColon = colorAttribute.indexOf(':');        //a color of three values "red:green:blue"
      if (firstColon > 0)
        {
        // E.g. "255:128:0" gives red 255, green 128 and blue 0. With only one colon, secondColon
        // is -1 and the substring call below throws, so "1:2" ends in the catch; extra colons land
        // in the blue part and fail to parse.
        secondColon = colorAttribute.indexOf(':', firstColon+1);
        int red = Integer.parseInt(colorAttribute.substring(0, firstColon));
        int green = Integer.parseInt(colorAttribute.substring(firstColon+1, secondColon));
        int blue = Integer.parseInt(colorAttribute.substring(secondColon+1));
        if (asString)
          {
          StringBuffer sb = new StringBuffer("new Color(");
          sb.append(red).append(", ");
          sb.append(green).append(", ");
          sb.append(blue).append(")");
          return sb.toString();
          }
        // Color's constructor throws IllegalArgumentException for components outside 0..255, which
        // the catch also turns into a ServiceException; the source form above has no such check
        // and prints the numbers as given.
        return new Color(red, green, blue);
        }
      int color = Integer.parseInt(colorAttribute);
      if (asString)
        {
        return new StringBuffer("new Color(").append(color).append(")").toString();
        }
      // The single integer holds RGB as 0xRRGGBB, e.g. 16711680 is pure red; Color(int) ignores
      // the top byte. parseInt reads decimal only, so "0xFF0000" is rejected.
      return new Color(color);
      }
    catch (Exception e)
      {
      // Every parse or range failure ends up here, and the message names the rejected attribute.
      throw ServiceException.newRuntimeException("ColorBuilder",
        new StringBuffer("getColorObject(").append(colorAttribute).append(")").toString(),
        new StringBuffer("Color-Attribute ").append(colorAttribute).append(" not supported").toString());
      }
    }
  }
