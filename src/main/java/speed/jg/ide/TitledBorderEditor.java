/*
 * Edits a titled border in the border dialog. initialize reads the panel's controls, seeds default
 * title, font and sub-border elements, and overlays any existing Titled border from the context.
 * It then builds three selection handlers and registers itself on them and on the combos and
 * checkboxes. Every combo change, checkbox toggle or handler event rebuilds the Border XML from
 * the current control state through createBorder and pushes the resulting border to the context.
 * Errors in these callbacks go to the dialog's error area instead of propagating. initialize must
 * run before activate or any event, because createBorder reads the fields it fills.
 */
package speed.jg.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

import speed.jg.ide.beans.BorderSelectionEvent;
import speed.jg.ide.beans.BorderSelectionHandler;
import speed.jg.ide.beans.BorderSelectionListener;
import speed.jg.ide.beans.ColorSelectionEvent;
import speed.jg.ide.beans.ColorSelectionHandler;
import speed.jg.ide.beans.ColorSelectionListener;
import speed.jg.ide.beans.FontSelectionEvent;
import speed.jg.ide.beans.FontSelectionHandler;
import speed.jg.ide.beans.FontSelectionListener;
import speed.util.XMLElement;

class TitledBorderEditor
extends BorderEditor
implements ActionListener,
ColorSelectionListener,
FontSelectionListener,
BorderSelectionListener {
    
    /**
     * Created in initialize; each handler drives its own group of controls and is enabled only
     * while its matching checkbox is selected.
     */
    ColorSelectionHandler colorHandler;
    FontSelectionHandler fontHandler;
    BorderSelectionHandler borderHandler;
    
    JButton btnBorderDialog;
    JButton btnColorDialog;
    JButton btnFontDialog;
    JCheckBox cbBorder;
    JCheckBox cbColor;
    JCheckBox cbFont;
    JComboBox coBorder;
    JComboBox coFont;
    JComboBox coForeground;
    JComboBox coStyle;
    JComboBox coTBJustification;
    JComboBox coTBPosition;
    JTextField tfBorder;
    JTextField tfForeground;
    JTextField tfPlatform;
    JTextField tfSize;
    JTextField tfTBTitle;
    
    /**
     * borderCache is rebuilt from scratch on each createBorder call. fontCache and subBorderCache
     * are replaced there only while their checkbox is selected; otherwise they keep the values set
     * in initialize.
     */
    XMLElement borderCache;
    XMLElement fontCache;
    XMLElement subBorderCache;
    
    
    
    String getBorderType()
    {return("Titled");
    }
    
    String getEditorPanelName() {return("TitledBorderEditor");}
    
    JPanel getEditorPanel()
    {return((JPanel)gui.getComponent(getEditorPanelName()));
    }
    
    void activate()
    throws Exception {
        super.activate();
        // Shows the current control state as the context's border as soon as this editor becomes
        // active.
        context.setBorder(createBorder());
    }
    
    void deactivate() {
        super.deactivate();
    }
    
    Border createBorder()
    throws Exception {
        borderCache = new XMLElement("Border");
        borderCache.setAttribute("Type",getBorderType());
        borderCache.setAttribute("Title",tfTBTitle.getText());
        // The combos carry a placeholder item named after the attribute. Choosing it leaves the
        // attribute out, while choosing e.g. "TOP" writes Position="TOP".
        String att = coTBPosition.getSelectedItem().toString();
        if (!att.equals("Position")) {
            borderCache.setAttribute("Position",att);
        }
        att = coTBJustification.getSelectedItem().toString();
        if (!att.equals("Justification")) {
            borderCache.setAttribute("Justification",att);
        }
        // Font, color and sub-border are each included only when their checkbox is ticked; an
        // unticked one is simply absent from the element.
        if (cbFont.isSelected()) {
            fontCache = fontHandler.getFontElement();
            borderCache.addElement(fontCache);
        }
        if (cbColor.isSelected()) {
            borderCache.setAttribute("Color",colorHandler.getColorString());
        }
        if (cbBorder.isSelected()) {
            subBorderCache = borderHandler.getBorderElement();
            borderCache.addElement(subBorderCache);
        }
        // builderContext turns the XML into a Swing Border; any exception it throws reaches the
        // caller, which in the event methods is reported to the error area.
        return(context.builderContext.getBorder(borderCache));
    }
    
    XMLElement getBorderXML()
    throws Exception {
        // The built Border is discarded; only the side effect of refreshing borderCache is needed,
        // so the returned XML always matches the current controls.
        createBorder();
        return(borderCache);
    }
    
    public void actionPerformed(ActionEvent e) {
        try {
            Object component = e.getSource();
            // A checkbox toggle first enables or disables its handler. Events from the position
            // and justification combos match no branch and fall straight through to the rebuild.
            if (component.equals(cbBorder)) {
                borderHandler.setEnabled(cbBorder.isSelected());
            }
            else if (component.equals(cbFont)) {
                fontHandler.setEnabled(cbFont.isSelected());
            }
            else if (component.equals(cbColor)) {
                colorHandler.setEnabled(cbColor.isSelected());
            }
            context.setBorder(createBorder());
        }
        catch(Exception ex) {
            context.outputTo(IdeBorderDialog.ErrorArea,
            ex.toString(),
            false,
            true);
        }
    }
    
    /**
     * Registered on tfSize only; each typed key is checked by IdeSupport, and a rejection is
     * reported to the error area rather than thrown.
     */
    public void keyTyped(KeyEvent e) {
        try {
            IdeSupport.checkAbsIntKeyEvent(e);
        }
        
        catch (Exception ex) {
            context.outputTo(IdeBorderDialog.ErrorArea,
            ex.toString(),
            false,
            true);
        }
    }
    
    /**
     * The event's payload is ignored; the rebuild asks the handler for its current element
     * instead, which gives the same result.
     */
    public void borderSelectionPerformed(BorderSelectionEvent e) {
        try {
            context.setBorder(createBorder());
        }
        catch(Exception ex) {
            context.outputTo(IdeBorderDialog.ErrorArea,
            ex.toString(),
            false,
            true);
        }
    }
    
    public void colorSelectionPerformed(ColorSelectionEvent e) {
        try {
            context.setBorder(createBorder());
        }
        catch(Exception ex) {
            context.outputTo(IdeBorderDialog.ErrorArea,
            ex.toString(),
            false,
            true);
        }
    }
    
    public void fontSelectionPerformed(FontSelectionEvent e) {
        try {
            context.setBorder(createBorder());
        }
        catch(Exception ex) {
            context.outputTo(IdeBorderDialog.ErrorArea,
            ex.toString(),
            false,
            true);
        }
    }
    
    void initialize(IdeBorderDialog context)
    throws Exception {
        super.initialize(context);
        
        btnBorderDialog = (JButton)gui.getComponent("btnBorderDialog");
        btnColorDialog = (JButton)gui.getComponent("btnColorDialog");
        btnFontDialog = (JButton)gui.getComponent("btnFontDialog");
        cbBorder = (JCheckBox)gui.getComponent("cbBorder");
        cbColor = (JCheckBox)gui.getComponent("cbColor");
        cbFont = (JCheckBox)gui.getComponent("cbFont");
        coBorder = (JComboBox)gui.getComponent("coBorder");
        coFont = (JComboBox)gui.getComponent("coFont");
        coForeground = (JComboBox)gui.getComponent("coForeground");
        coStyle = (JComboBox)gui.getComponent("coStyle");
        coTBJustification = (JComboBox)gui.getComponent("coTBJustification");
        coTBPosition = (JComboBox)gui.getComponent("coTBPosition");
        tfBorder = (JTextField)gui.getComponent("tfBorder");
        tfForeground = (JTextField)gui.getComponent("tfForeground");
        tfPlatform = (JTextField)gui.getComponent("tfPlatform");
        tfSize = (JTextField)gui.getComponent("tfSize");
        tfTBTitle = (JTextField)gui.getComponent("tfTBTitle");
        
        // Defaults used when no Titled border is being edited. Color "Black" is only the color
        // handler's starting value until cbColor is ticked.
        borderCache = new XMLElement("Border")
        .setAttribute("Title","myBorderTitle")
        .setAttribute("Type",getBorderType())
        .setAttribute("Title", "myBorderTitle")
        .setAttribute("Position","TOP")
        .setAttribute("Justification","LEADING")
        .setAttribute("Color", "Black");
        
        fontCache = new XMLElement("Font")
        .setAttribute("Name", "Dialog")
        .setAttribute("Size", "12")
        .setAttribute("Style", "Bold");
        
        subBorderCache = new XMLElement("Border")
        .setAttribute("Type", "Etched")
        .setAttribute("SubType", "Lowered");
        
        // Cleared so that the ticked state reflects nothing but what the old element holds.
        cbBorder.setSelected(false);
        cbFont.setSelected(false);
        cbColor.setSelected(false);
        
        XMLElement oldBorderElement = context.getOldBorderElement();
        // Restoring happens only when the previous border was also Titled; any other type starts
        // from the defaults above.
        if (oldBorderElement != null &&
        oldBorderElement.getAttribute("Type").equals(getBorderType())) {
            if (oldBorderElement.getAttribute("Position") != null) {
                borderCache.setAttribute("Position",
                oldBorderElement.getAttribute("Position"));
            }
            if (oldBorderElement.getAttribute("Title") != null) {
                borderCache.setAttribute("Title",
                oldBorderElement.getAttribute("Title"));
            }
            if (oldBorderElement.getAttribute("Justification") != null) {
                borderCache.setAttribute("Justification",
                oldBorderElement.getAttribute("Justification"));
            }
            // A nested Border or Font in the old element replaces the seed, becomes the handler's
            // starting value, and ticks its checkbox so createBorder keeps it.
            if (oldBorderElement.getElement("Border") != null) {
                subBorderCache = oldBorderElement.getElement("Border");
                borderCache.addElement(subBorderCache);
                cbBorder.setSelected(true);
            }
            if (oldBorderElement.getElement("Font") != null) {
                fontCache = oldBorderElement.getElement("Font");
                borderCache.addElement(fontCache);
                cbFont.setSelected(true);
            }
            if (oldBorderElement.getAttribute("Color") != null) {
                borderCache.setAttribute("Color",
                oldBorderElement.getAttribute("Color"));
                cbColor.setSelected(true);
            }
        }
        
        // A missing attribute maps to the placeholder item, mirroring how createBorder omits the
        // attribute for the placeholder.
        String att = borderCache.getAttribute("Position");
        if (att == null) {
            att = "Position";
        }
        coTBPosition.setSelectedItem(att);
        
        tfTBTitle.setText(borderCache.getAttribute("Title"));
        
        att = borderCache.getAttribute("Justification");
        if (att == null) {
            att = "Justification";
        }
        coTBJustification.setSelectedItem(att);
        
        // Handlers are built after the checkboxes are set, so each starts enabled or disabled to
        // match.
        borderHandler = new BorderSelectionHandler(
        coBorder, tfBorder, btnBorderDialog, subBorderCache);
        borderHandler.setEnabled(cbBorder.isSelected());
        
        fontHandler = new FontSelectionHandler(
        coFont,
        coStyle,
        tfSize,
        tfPlatform,
        btnFontDialog,
        fontCache);
        fontHandler.setEnabled(cbFont.isSelected());
        
        // The color handler starts from borderCache's Color: the old border's color if it had one,
        // otherwise "Black".
        colorHandler = new ColorSelectionHandler(
        "Title Color",
        coForeground,
        tfForeground,
        btnColorDialog,
        borderCache.getAttribute("Color"));
        colorHandler.setEnabled(cbColor.isSelected());
        
        // Listeners are attached last, so the setSelectedItem calls above do not call back into
        // createBorder before every handler exists.
        borderHandler.addBorderSelectionListener(this);
        fontHandler.addFontSelectionListener(this);
        colorHandler.addColorSelectionListener(this);
        
        coTBPosition.addActionListener(this);
        coTBJustification.addActionListener(this);
        cbBorder.addActionListener(this);
        cbFont.addActionListener(this);
        cbColor.addActionListener(this);
        tfSize.addKeyListener(this);
    }
    
}
