/*
 * Keeps a font-name combo, a style combo, a size field and a disabled platform-name field with its
 * dialog button in step, and turns them into a Font or a "Font" XMLElement with Name, Size and
 * Style attributes. The constructor fills the combos and shows an initial element before attaching
 * listeners. After that, combo changes and dialog results rebuild the font through
 * createFontElement and hand it to registered listeners. The size field takes only digits and a
 * few control keys, and platformCache and sizeCache keep field text while the platform entry is
 * deselected or the handler is disabled.
 */
package speed.jg.ide.beans;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import speed.jg.gen.FontBuilder;
import speed.jg.ide.IdeFontDialog;
import speed.util.ServiceException;
import speed.util.XMLElement;

public class FontSelectionHandler extends SelectionHandler implements ActionListener {

    private Vector fontSelectionListeners = new Vector();

    private JComboBox coFont;
    private JComboBox coStyle;
    private JTextField tfSize;
    private JTextField tfPlatform;
    private JButton btnPlatform;

    /**
     * Last platform font name, restored when "Platform" is selected again.
     */
    private String platformCache = "";
    /**
     * Size text saved by setEnabled(false) and restored by setEnabled(true).
     */
    private String sizeCache = "";

    /**
     * "Platform" stands for any name not listed here; that name is held in tfPlatform.
     */
    private static final String[] fonts = { "Platform", "Dialog", "DialogInput", "Monospaced", "Serif", "SansSerif" };
    private static final String[] styles = { "Plain", "Bold", "Italic", "BoldItalic" };
    private static final char[] absIntChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', KeyEvent.VK_BACK_SPACE };
    private static final int[] validCtrlKeys = { KeyEvent.VK_BACK_SPACE, KeyEvent.VK_CONTROL, KeyEvent.VK_SHIFT, KeyEvent.VK_C, KeyEvent.VK_V, KeyEvent.VK_X };

    public FontSelectionHandler(JComboBox ft, JComboBox st, JTextField sz, JTextField pl, JButton btn, XMLElement font) {
        super();
        coFont = ft;
        coStyle = st;
        tfSize = sz;
        tfPlatform = pl;
        btnPlatform = btn;
        XMLElement fontElement = new XMLElement("Font");
        // With no element given, the fallback is Dialog, 12, Plain.
        if (font == null) {
            fontElement.setAttribute("Name", "Dialog");
            fontElement.setAttribute("Size", "12");
            fontElement.setAttribute("Style", "Plain");
        } else {
            try {
                // A failed clone silently keeps the empty "Font" element, so the name, size and
                // style shown may be null.
                fontElement = font.cloned();
            } catch (Exception e) {
            }
        }
        for (int n = fonts.length, i = 0; i < n; i++)
            coFont.addItem(fonts[i]);
        for (int n = styles.length, i = 0; i < n; i++)
            coStyle.addItem(styles[i]);
        // The platform field is never enabled in this class; its text is set by code, through
        // setFontName and the dialog result.
        tfPlatform.setEnabled(false);
        // Runs before any listener is attached, so the selections made here trigger no handlers.
        showGuiItems(fontElement);
        platformCache = tfPlatform.getText().trim();
        sizeCache = tfSize.getText().trim();
        // tfSize gets this object as its key listener, which filters input through keyTyped and
        // keyPressed.
        tfSize.addKeyListener(this);
        coFont.addActionListener(this);
        coStyle.addActionListener(this);
        btnPlatform.addActionListener(this);
    }

    public Font getFont() throws ServiceException {
        return (Font) createFontElement(false);
    }

    public XMLElement getFontElement() throws ServiceException {
        return (XMLElement) createFontElement(true);
    }

    private Object createFontElement(boolean asXMLElement) throws ServiceException {
        XMLElement fontElement = new XMLElement("Font");
        String name = coFont.getSelectedItem().toString();
        if (name.equals("Platform")) {
            // With "Platform" selected the name comes from the platform field, and an empty field
            // is an error.
            name = tfPlatform.getText().trim();
            if (name.length() == 0)
                throw ServiceException.newIOException("FontSelectionHandler", "createFontElement", "no valid Font-Name defined");
        }
        fontElement.setAttribute("Name", name);
        try {
            // Parsing the size rejects empty, non-digit or out-of-int-range text and normalizes
            // it, so "012" is stored as "12".
            fontElement.setAttribute("Size", new Integer(tfSize.getText()).toString());
        } catch (Exception e) {
            throw ServiceException.newIOException("FontSelectionHandler", "createFontElement", "invalid Font-Size");
        }
        fontElement.setAttribute("Style", coStyle.getSelectedItem().toString());
        // The Font is always built, so getFontElement fails on an element FontBuilder cannot turn
        // into a font.
        Font font = FontBuilder.getFont(fontElement);   // built in either case, to check the element
        if (asXMLElement)
            return fontElement;
        else
            return font;
    }

    protected void showGuiItems(XMLElement fontElement) {
        setFontName(fontElement.getAttribute("Name"));
        tfSize.setText(fontElement.getAttribute("Size"));
        coStyle.setSelectedItem(fontElement.getAttribute("Style"));
    }

    private void setFontName(String name) {
        // The comparison ignores case, so "serif" selects "Serif" at index 4. Any unlisted name,
        // null included, selects "Platform" and goes into the platform field.
        for (int n = fonts.length, i = 0; i < n; i++)
            if (fonts[i].equalsIgnoreCase(name)) {
                coFont.setSelectedIndex(i);
                tfPlatform.setText(null);
                return;
            }
        coFont.setSelectedItem("Platform");
        tfPlatform.setText(name);
    }

    private boolean isAbsIntChar(char c) {
        for (int n = absIntChars.length, i = 0; i < n; i++)
            if (c == absIntChars[i])
                return true;
        return false;
    }

    private boolean isValidCtrlKeyCode(int c) {
        for (int n = validCtrlKeys.length, i = 0; i < n; i++)
            if (c == validCtrlKeys[i])
                return true;
        return false;
    }

    public void setEnabled(boolean enable) {
        coFont.setEnabled(enable);
        coStyle.setEnabled(enable);
        // Unlike the size field, the platform button is enabled here whatever font entry is
        // selected.
        if (enable)
            tfSize.setText(sizeCache);
        else {
            sizeCache = tfSize.getText().trim();
            tfSize.setText(null);
        }
        tfSize.setEnabled(enable);
        btnPlatform.setEnabled(enable);
    }

    public void addFontSelectionListener(FontSelectionListener listener) {
        synchronized (this) {
            fontSelectionListeners.add(listener);
        }
    }

    public void removeFontSelectionListener(FontSelectionListener listener) {
        synchronized (this) {
            fontSelectionListeners.remove(listener);
        }
    }

    protected void notifyListeners(Font font) {
        // Add, remove and notify share the same lock, so the list does not change during the loop.
        synchronized (this) {
            FontSelectionEvent e = new FontSelectionEvent(this);
            e.setFont(font);
            for (int n = fontSelectionListeners.size(), i = 0; i < n; i++) {
                FontSelectionListener listener = (FontSelectionListener) fontSelectionListeners.get(i);
                listener.fontSelectionPerformed(e);
            }
        }
    }

    // ActionListener implementation

    public void actionPerformed(ActionEvent e) {
        try {
            Object component = e.getSource();
            if (component.equals(btnPlatform)) {
                handleBtnPlatformActionPerformedEvent(e);
            } else if (component.equals(coFont)) {
                handleCoFontActionPerformedEvent(e);
            } else if (component.equals(coStyle)) {
                handleCoStyleActionPerformedEvent(e);
            }
        } catch (Exception ex) {
            ex.printStackTrace(System.err);
        }
    }

    // KeyListener implementation

    public void keyTyped(KeyEvent e) {
        try {
            char keyChar = e.getKeyChar();
            if (isAbsIntChar(keyChar)) {
                // allowed character, let it pass
            } else {
                // Consuming the typed event keeps non-digit characters out of the size field.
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
            // Digits, backspace and the listed control keys pass; any other key beeps and is
            // consumed.
            if (isAbsIntChar(keyChar)) {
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

    private void handleBtnPlatformActionPerformedEvent(ActionEvent e) throws Exception {
        Font font = null;
        XMLElement fontElement = null;
        try {
            // An invalid current state leaves font null, and the dialog is then opened with no
            // starting font.
            fontElement = getFontElement();
            font = FontBuilder.getFont(fontElement);
        } catch (Exception ex) {
        }

        // A null result, such as a cancelled dialog, skips the update and notifies no one.
        font = new IdeFontDialog().showDialog(font, SelectionHandler.findGuiElement("ideFontDialog"));

        if (font != null) {

            fontElement = new XMLElement("Font");
            fontElement.setAttribute("Name", font.getName());
            fontElement.setAttribute("Size", new Integer(font.getSize()).toString());

            int style = font.getStyle();

            // OR-ing in a flag leaves the style unchanged only if that bit is already set. A style
            // of Font.BOLD | Font.ITALIC sets both and becomes "BoldItalic".
            boolean bold = ((style | Font.BOLD) == style);
            boolean italic = ((style | Font.ITALIC) == style);

            String styleAtt = "Plain";
            if (bold && italic)
                styleAtt = "BoldItalic";
            else if (bold)
                styleAtt = "Bold";
            else if (italic)
                styleAtt = "Italic";

            fontElement.setAttribute("Style", styleAtt);
            // Showing the dialog's font moves any unlisted name into the platform field through
            // setFontName.
            showGuiItems(fontElement);

            notifyListeners(font);

        }

    }

    private void handleCoFontActionPerformedEvent(ActionEvent e) {
        // Selecting "Platform" enables the dialog button and brings back the cached name; other
        // entries save a nonempty name first and then clear the field.
        if (coFont.getSelectedItem().equals("Platform")) {
            btnPlatform.setEnabled(true);
            tfPlatform.setText(platformCache);
        } else {
            btnPlatform.setEnabled(false);
            if (tfPlatform.getText().length() > 0)
                platformCache = tfPlatform.getText();
            tfPlatform.setText(null);
        }
        try {
            // When no valid font can be built, for example "Platform" with no cached name, the
            // error is dropped and listeners are not called.
            notifyListeners(getFont());
        } catch (Exception ex) {
            // nothing to do
        }
    }

    private void handleCoStyleActionPerformedEvent(ActionEvent e) {
        try {
            // Style changes only re-report the font; no widget state changes here.
            notifyListeners(getFont());
        } catch (Exception ex) {
            // nothing to do
        }
    }

}
