/*
 * Keeps a combo box of named colors, a text field for "red:green:blue" values and a chooser button
 * in step, and turns their state into a color string or a Color. The combo picks the mode: its
 * "R:G:B" entry enables the field and button, and any other entry disables them so that the combo
 * text is the color. Combo and button actions and keys in the field all come back to this object,
 * which updates the widgets and then reports the resulting Color to registered listeners. rgbCache
 * and tfColorCache keep field text across mode switches and disable/enable cycles.
 */
package speed.jg.ide.beans;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import speed.jg.gen.BuilderContext;
import speed.jg.gen.ColorBuilder;
import speed.util.ServiceException;

public class ColorSelectionHandler extends KeyAdapter implements ActionListener {

    /**
     * Listeners are added, removed and walked only while holding this object's lock.
     */
    private Vector colorSelectionListeners = new Vector();

    private String colorType;     // used in dialog title and error messages

    /**
     * When set, it is added as the first combo entry, and getColorString maps it to null.
     */
    private String nullColor;     // optional combo entry that stands for "no color"

    private JComboBox coColor;
    private JTextField tfColor;
    private JButton btnColor;

    /**
     * Text restored into the field on switching back to "R:G:B"; it starts as black and is also
     * used by initialize for unrecognized colors.
     */
    private String rgbCache = "0:0:0";
    private String tfColorCache = "";

    /**
     * Index 0 is the pseudo entry that switches to the text field, which is why
     * isComboColorsString starts at 1.
     */
    private static final String[] colors = { "R:G:B", "Red", "Green", "Blue", "Cyan", "Magenta", "Orange", "Pink", "Yellow", "Black", "DarkGray", "Gray", "LightGray", "White" };
    /**
     * Backspace is listed so keyTyped lets it through along with digits and the separator.
     */
    private static final char[] colorChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ':', KeyEvent.VK_BACK_SPACE };
    private static final int[] validCtrlKeys = { KeyEvent.VK_BACK_SPACE, KeyEvent.VK_CONTROL, KeyEvent.VK_SHIFT, KeyEvent.VK_C, KeyEvent.VK_V, KeyEvent.VK_X };

    public ColorSelectionHandler(String ct, JComboBox co, JTextField tf, JButton btn, String color) {
        this(ct, co, tf, btn, color, null);
    }

    public ColorSelectionHandler(String ct, JComboBox co, JTextField tf, JButton btn, String color, String nc) {
        super();
        colorType = ct;
        coColor = co;
        tfColor = tf;
        btnColor = btn;
        nullColor = nc;
        // The null entry is added before the colors, so it comes first in the list.
        if (nullColor != null)
            coColor.addItem(nullColor);
        for (int n = colors.length, i = 0; i < n; i++)
            coColor.addItem(colors[i]);
        // Selecting items and setting text here happens before the listeners are attached below,
        // so filling the widgets fires no handler code.
        initialize(color);
        tfColorCache = tfColor.getText().trim();
        tfColor.addKeyListener(this);
        coColor.addActionListener(this);
        btnColor.addActionListener(this);
    }

    protected void initialize(String color) {
        // With no null entry, a null color leaves the combo selection as it is.
        if (color == null) {
            if (nullColor != null)
                coColor.setSelectedItem(nullColor);
        } else if (isRGBColorString(color)) {
            coColor.setSelectedItem("R:G:B");
            tfColor.setText(color);
        } else if (isComboColorsString(color)) {
            coColor.setSelectedItem(color);
            tfColor.setText(null);
        } else {
            coColor.setSelectedItem("R:G:B");
            tfColor.setText(rgbCache);
        }
        if (coColor.getSelectedItem().toString().equals("R:G:B")) {
            tfColor.setEnabled(true);
            btnColor.setEnabled(true);
        } else {
            tfColor.setEnabled(false);
            btnColor.setEnabled(false);
        }
    }

    protected boolean isComboColorsString(String color) {
        // Starts at 1, so "R:G:B" itself is not a valid color name.
        for (int n = colors.length, i = 1; i < n; i++)
            if (colors[i].equals(color))
                return true;
        return false;
    }

    private boolean isRGBColorString(String color) {
        // Any character outside colorChars rejects the string early; an empty string passes this
        // loop and then fails the separator checks.
        for (int n = color.length(), i = 0; i < n; i++)
            if (! isRGBColorChar(color.charAt(i)))
                return false;
        int pos1 = color.indexOf(':');
        // Requires a nonempty red part and a second separator. Example "12:200:7": pos1 = 2 and
        // pos2 = 6, which parse to 12, 200 and 7, all in 0..255, so the result is true. "12:300:7"
        // fails the range check. "1:2:3:4" makes the blue part "3:4", which fails parsing and
        // returns false.
        if (pos1 > 0) {
            int pos2 = color.indexOf(':', pos1 + 1);
            if (pos2 > pos1)
                try {
                    int red = Integer.parseInt(color.substring(0, pos1));
                    int green = Integer.parseInt(color.substring(pos1 + 1, pos2));
                    int blue = Integer.parseInt(color.substring(pos2 + 1));
                    if (red >= 0 && red <= 255 && green >= 0 && green <= 255 && blue >= 0 && blue <= 255)
                        return true;
                } catch (Exception e) {
                    return false;
                }
        }
        return false;
    }

    private boolean isRGBColorChar(char c) {
        for (int n = colorChars.length, i = 0; i < n; i++)
            if (c == colorChars[i])
                return true;
        return false;
    }

    private boolean isValidCtrlKeyCode(int c) {
        for (int n = validCtrlKeys.length, i = 0; i < n; i++)
            if (c == validCtrlKeys[i])
                return true;
        return false;
    }

    private String findColorString(String oldColorString) {
        StringBuffer sb = new StringBuffer("IDE ColorEditor - Select ").append(colorType);
        return openColorDialog(sb.toString(), oldColorString);
    }

    public static Color openColorDialog(String title, Color oldColor) {
        if (title == null)
            title = "SpeedJG-IDE Choose appropriate Color";
        return JColorChooser.showDialog(null, title, oldColor);
    }

    public static String openColorDialog(String title, String oldColorString) {
        Color color = null;
        try {
            // A string that cannot be parsed leaves color null, and the chooser opens without an
            // old color.
            color = BuilderContext.createColor(oldColorString);
        } catch (Exception e) {
        }
        color = openColorDialog(title, color);
        // JColorChooser returns null when the dialog is cancelled.
        if (color == null)
            return null;
        // Formats the choice in the same form isRGBColorString accepts, for example red 255, green
        // 128 and blue 0 become "255:128:0".
        StringBuffer sb = new StringBuffer();
        sb.append(color.getRed()).append(":");
        sb.append(color.getGreen()).append(":");
        sb.append(color.getBlue());
        return sb.toString();
    }

    public Color getColor() throws ServiceException {
        try {
            String color = getColorString();
            // Null here means the null-color entry is selected, so it returns no Color rather than
            // an error.
            if (color == null)
                return null;
            return ColorBuilder.getColor(color);
        } catch (Exception e) {
            throw ServiceException.newIOException("ColorSelectionHandler", "getColor", new StringBuffer("no valid ").append(colorType).append(" defined").toString());
        }
    }

    public String getColorString() throws Exception {
        // A disabled field means a named color is selected. If the field was disabled through
        // setEnabled(false) while "R:G:B" is selected, the combo text "R:G:B" is read and rejected
        // below.
        String color = tfColor.isEnabled() ? tfColor.getText() : coColor.getSelectedItem().toString();
        if (nullColor != null && color.equals(nullColor))
            return null;
        if (isRGBColorString(color) || isComboColorsString(color))
            return color;
        throw ServiceException.newIOException("ColorSelectionHandler", "getColorString", new StringBuffer("no valid ").append(colorType).append(" defined").toString());
    }

    public void setEnabled(boolean enable) {
        coColor.setEnabled(enable);
        // Field and button are re-enabled only in RGB mode, but the cached text is restored in
        // either mode.
        if (enable) {
            if (coColor.getSelectedItem().toString().equals("R:G:B")) {
                tfColor.setEnabled(true);
                btnColor.setEnabled(true);
            }
            tfColor.setText(tfColorCache);
        } else {
            // Saves the text before clearing it so that enabling again can bring it back.
            tfColorCache = tfColor.getText().trim();
            tfColor.setText(null);
            tfColor.setEnabled(false);
            btnColor.setEnabled(false);
        }
    }

    public void addColorSelectionListener(ColorSelectionListener listener) {
        synchronized (this) {
            colorSelectionListeners.add(listener);
        }
    }

    public void removeColorSelectionListener(ColorSelectionListener listener) {
        synchronized (this) {
            colorSelectionListeners.remove(listener);
        }
    }

    protected void notifyListeners(Color color) {
        // Holding the same lock as add and remove keeps the list from changing mid-loop. All
        // listeners receive the same event object.
        synchronized (this) {
            ColorSelectionEvent e = new ColorSelectionEvent(this);
            e.setColor(color);
            for (int n = colorSelectionListeners.size(), i = 0; i < n; i++) {
                ColorSelectionListener listener = (ColorSelectionListener) colorSelectionListeners.get(i);
                listener.colorSelectionPerformed(e);
            }
        }
    }

    private void colorChanged() {
        try {
            // If getColor fails, for example on incomplete RGB text, the exception is dropped and
            // no listener is notified.
            notifyListeners(getColor());
        } catch (Exception e) {
        }
    }

    // ActionListener implementation

    public void actionPerformed(ActionEvent e) {
        try {
            Object component = e.getSource();
            if (component.equals(btnColor)) {
                handleBtnColorActionPerformedEvent(e);
            } else if (component.equals(coColor)) {
                handleCoColorActionPerformedEvent(e);
            }
        } catch (Exception ex) {
            ex.printStackTrace(System.err);
        }
    }

    // KeyListener implementation

    public void keyTyped(KeyEvent e) {
        try {
            char keyChar = e.getKeyChar();
            if (isRGBColorChar(keyChar)) {
                // allowed character, let it pass
            } else {
                // Consuming the typed event keeps a disallowed character out of the field.
                e.consume();
            }
        } catch (Exception ex) {
            ex.printStackTrace(System.err);
        }
    }

    public void keyPressed(KeyEvent e) {
        try {
            char keyChar = e.getKeyChar();
            int keyCode = e.getKeyCode();
            // Lets through digits, ':', backspace and the listed control keys; every other key
            // beeps and is consumed.
            if (isRGBColorChar(keyChar)) {
                // allowed character, let it pass
            } else if (isValidCtrlKeyCode(keyCode)) {
                // allowed control key, let it pass
            } else {
                Toolkit.getDefaultToolkit().beep();
                e.consume();
            }
        } catch (Exception ex) {
            ex.printStackTrace(System.err);
        }
    }

    // Gui, Event Handlers

    void handleBtnColorActionPerformedEvent(ActionEvent e) throws Exception {
        // The current field text seeds the dialog; a cancelled dialog leaves the field unchanged
        // and notifies no one.
        String newColorString = findColorString(tfColor.getText());
        if (newColorString != null) {
            tfColor.setText(newColorString);
            colorChanged();
        }
    }

    void handleCoColorActionPerformedEvent(ActionEvent e) throws Exception {
        String comboColor = coColor.getSelectedItem().toString();
        if (nullColor != null)
            comboColor.equals(nullColor);
        // The field follows the selection: enabled only for "R:G:B", including when the null entry
        // is chosen, which disables it.
        tfColor.setEnabled(comboColor.equals("R:G:B"));
        if (tfColor.isEnabled()) {
            // Switching into RGB mode restores the last saved RGB text.
            tfColor.setText(rgbCache);
            btnColor.setEnabled(true);
        } else {
            String color = tfColor.getText().trim();
            // Only nonempty text replaces the cache. Example: the field holds "10:20:30" and "Red"
            // is chosen, so rgbCache becomes "10:20:30" and the field clears; choosing "R:G:B"
            // again shows "10:20:30".
            if (color.length() > 0) {
                rgbCache = color;
            }
            tfColor.setText(null);
            btnColor.setEnabled(false);
        }
        colorChanged();
    }

}
