package speed.jg.ide;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

/**
 * Static helpers of the IDE: the key checks of the
 * property editors' text fields and their number texts.
 */
public class IdeSupport {

  private IdeSupport() {
  }

  /**
   * Tells whether the typed character does not change the text
   * (enter, tab, escape, control characters but backspace,
   * delete and the ctrl-v/ctrl-x of paste and cut)
   *
   * @param c the typed character
   * @return true if the key can be ignored
   */
  public static boolean isPseudoChar(char c) {
    if (c == KeyEvent.CHAR_UNDEFINED) return true;
    if (c == '\b' || c == 127 || c == 22 || c == 24) return false;
    return c < ' ';
  } // isPseudoChar

  /**
   * Lets the character of the key event pass if it is one of the
   * allowed characters (or backspace/delete); consumes it otherwise
   *
   * @param e the key event
   * @param allowed the allowed characters
   * @return true if the character was taken
   */
  private static boolean checkKeyEvent(KeyEvent e, String allowed) {
    char c = e.getKeyChar();
    if (c == '\b' || c == 127 || c == 22 || c == 24 || allowed.indexOf(c) >= 0) return true;
    Toolkit.getDefaultToolkit().beep();
    e.consume();
    return false;
  } // checkKeyEvent

  public static boolean checkAbsIntKeyEvent(KeyEvent e) {
    return checkKeyEvent(e, "0123456789");
  }

  public static boolean checkIntKeyEvent(KeyEvent e) {
    return checkKeyEvent(e, "0123456789-");
  }

  public static boolean checkRGBColorKeyEvent(KeyEvent e) {
    return checkKeyEvent(e, "0123456789:");
  }

  public static boolean checkFloatKeyEvent(KeyEvent e) {
    return checkKeyEvent(e, "0123456789.-");
  }

  public static boolean checkAbsFloatKeyEvent(KeyEvent e) {
    return checkKeyEvent(e, "0123456789.");
  }

  /**
   * Returns the normalized text of an integer
   *
   * @param s the text
   * @param throwException whether a text which is no integer throws
   * @return the integer's text, "0" for no integer if not throwException
   * @exception NumberFormatException if s is no integer and throwException
   */
  public static String getIntString(String s, boolean throwException) {
    try {
      return Integer.toString(Integer.parseInt(s.trim()));
    } catch (RuntimeException ex) {
      if (throwException) throw new NumberFormatException("no valid Integer: " + s);
      return "0";
    }
  } // getIntString

  /**
   * Returns the normalized text of a floating point number
   *
   * @param s the text
   * @param throwException whether a text which is no number throws
   * @return the number's text, "0.0" for no number if not throwException
   * @exception NumberFormatException if s is no number and throwException
   */
  public static String getDoubleString(String s, boolean throwException) {
    try {
      return Double.toString(Double.parseDouble(s.trim()));
    } catch (RuntimeException ex) {
      if (throwException) throw new NumberFormatException("no valid Float/Double: " + s);
      return "0.0";
    }
  } // getDoubleString
} // IdeSupport
