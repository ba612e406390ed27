/*
 * Checks the static helpers of IdeSupport that the property editors rest on. It covers which typed
 * characters count as pseudo chars, and that each of the five key checks takes its own characters
 * and backspace while consuming every other event. It also checks that getIntString and
 * getDoubleString normalise number text, and either throw NumberFormatException or fall back to
 * zero, depending on the flag.
 */
package speed.jg.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import org.junit.Test;

/**
 * The key checks and number texts the property editors rest on
 */
public class IdeSupportTest {

  /**
   * Builds a KEY_TYPED event that carries only the character and no key code, the form a text
   * field gets when c is typed.
   */
  static KeyEvent typed(char c) {
    return new KeyEvent(new JTextField(), KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c);
  }

  @Test public void pseudoCharsAreTheKeysThatDoNotChangeText() {
    assertTrue(IdeSupport.isPseudoChar('\n'));
    assertTrue(IdeSupport.isPseudoChar((char) 27));
    assertTrue(IdeSupport.isPseudoChar((char) 3));          // ctrl-c
    assertTrue(IdeSupport.isPseudoChar(KeyEvent.CHAR_UNDEFINED));
    assertFalse(IdeSupport.isPseudoChar('a'));
    // Backspace and ctrl-v alter the text, so they are not pseudo chars.
    assertFalse(IdeSupport.isPseudoChar('\b'));
    assertFalse(IdeSupport.isPseudoChar((char) 127));
    assertFalse(IdeSupport.isPseudoChar((char) 22));         // ctrl-v
  }

  @Test public void keyChecksConsumeWhatTheyRefuse() {
    // The index kind follows the switch below: abs int, int, RGB color, float, abs float. Each
    // string lists the characters that check must take.
    String[] accepted = { "0123456789", "0123456789-", "0123456789:", "0123456789.-", "0123456789." };
    // The probe mixes digits, the three separators, a letter, a space and backspace, so each check
    // meets keys it takes and keys it refuses.
    String probe = "05-:.a \b";
    for (int kind = 0; kind < accepted.length; kind++) {
      for (int i = 0; i < probe.length(); i++) {
        char c = probe.charAt(i);
        KeyEvent e = typed(c);
        boolean taken;
        switch (kind) {
          case 0: taken = IdeSupport.checkAbsIntKeyEvent(e); break;
          case 1: taken = IdeSupport.checkIntKeyEvent(e); break;
          case 2: taken = IdeSupport.checkRGBColorKeyEvent(e); break;
          case 3: taken = IdeSupport.checkFloatKeyEvent(e); break;
          default: taken = IdeSupport.checkAbsFloatKeyEvent(e);
        }
        // Backspace is expected to be taken by all five checks although no string lists it. For
        // example, kind 0 with '-' expects false and a consumed event.
        boolean expected = c == '\b' || accepted[kind].indexOf(c) >= 0;
        assertEquals(kind + ":" + c, expected, taken);
        assertEquals(kind + ":" + c, !expected, e.isConsumed());
      }
    }
  }

  @Test public void numberTextsThrowOrFallBack() {
    // With true, spaces and a leading zero are dropped: " 012 " gives "12".
    assertEquals("12", IdeSupport.getIntString(" 012 ", true));
    assertEquals("-3", IdeSupport.getIntString("-3", true));
    // With false, unparsable or null text falls back to "0", or "0.0" for doubles.
    assertEquals("0", IdeSupport.getIntString("x", false));
    assertEquals("0", IdeSupport.getIntString(null, false));
    assertEquals("0.5", IdeSupport.getDoubleString(".5", true));
    assertEquals("0.0", IdeSupport.getDoubleString(null, false));
    // With true, each of these must throw. The AssertionError inside the try is not a
    // NumberFormatException, so it escapes the catch.
    String[] bad = { "1.5", "", null, "abc" };
    for (int i = 0; i < bad.length; i++) {
      try {
        IdeSupport.getIntString(bad[i], true);
        throw new AssertionError("took " + bad[i]);
      } catch (NumberFormatException ex) {
        // refused
      }
    }
    try {
      // A comma as the decimal separator is refused.
      IdeSupport.getDoubleString("1,5", true);
      throw new AssertionError("took 1,5");
    } catch (NumberFormatException ex) {
      // refused
    }
  }
}
