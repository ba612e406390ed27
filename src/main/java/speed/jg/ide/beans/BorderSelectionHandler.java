package speed.jg.ide.beans;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import speed.jg.ide.IdeBorderDialog;
import speed.util.XMLElement;

/**
Handles the processing of a Border Selection
GUI lock-down. The GUI consists of a ComboBox,
a Custom JTextField, and a custom dialog
called via a JButton that allows for a variety
of special parameters to be set.
<p>
Call setEnabled(boolean) to enable or disable
the GUI; calling setEnabled(false) throws the
components into an inactive state (combo and
button being set to inactive, and the text field
being set to null).
*/
public class BorderSelectionHandler extends SelectionHandler implements ActionListener {
    
    private Vector borderSelectionListeners;
    private JComboBox coBorder;
    private JTextField tfCustom;
    private JButton btnDialog;
    private XMLElement customCache = null;
    private static final String[] borders = new String [] {
        "Custom",
        "EtchedLow",
        "EtchedHigh",
        "BevelLow",
        "BevelHigh",
        "SoftBvLow",
        "SoftBvHigh"
    };
    
    /**
    Constructor. Uses the combo, field and button to
    define the border interface.
    @param co A ComboBox used to select a pre-defined border.
    @param cf A JTextField to show custom selected borders.
    Note that this is disabled (not editable).
    @param btn A JButton to call a custom GUI to create custom
    borders.
    @param border A Border definition to start the handler
    with. New borders may be subsequently created.
    If null, then a default Etched(Lowered) border will be
    defined.
    */
    public BorderSelectionHandler(
    JComboBox co,
    JTextField cf,
    JButton btn,
    XMLElement border)
    throws Exception {
        borderSelectionListeners = new Vector();
        coBorder = co;
        tfCustom = cf;
        btnDialog = btn;
        XMLElement borderElement = new XMLElement("Border");
        if (border == null) {
            borderElement.setAttribute("Type","Etched");
            borderElement.setAttribute("SubType","Lowered");
        }
        else {
            borderElement = border.cloned();
        }
        int n = borders.length;
        for (int i = 0; i < n; i++) {
            coBorder.addItem(borders[i]);
        }
        coBorder.setEnabled(true);
        tfCustom.setEnabled(false);
        // Must run before the customCache check below. A starting border that matches no preset
        // becomes the custom cache; otherwise a default raised bevel is supplied.
        setItemsFrom(borderElement);
        if (customCache == null) {
            customCache = new XMLElement("Border");
            customCache.setAttribute("Type","Bevel");
            customCache.setAttribute("SubType","Raised");
            customCache.setAttribute("HighlightInner","LightGray");
            customCache.setAttribute("HighlightOuter","White");
            customCache.setAttribute("ShadowInner","LightGray");
            customCache.setAttribute("ShadowOuter","Black");
        }
        // Added after the items are inserted, because addItem on an empty combo selects the first
        // item and fires an action event.
        coBorder.addActionListener(this);
        btnDialog.addActionListener(this);
    }
    
    /**
    Returns a structured string representation of a border using
    the supplied XMLElement's attributes, and possibly sub
    borders or fonts.
    This is the output string:
    "Type"."SubType"("Param",*).
    If there is no SubType attribute, the
    dot separator is not used.
    <br>
    Example etched low:
    Etched.Lowered()
    */
    public static String toString(XMLElement borderElement) {
        
        StringBuffer sb = new StringBuffer();
        try {
            String type = borderElement.getAttribute("Type");
            if (type != null) {
                sb.append(type);
                String subType = borderElement.getAttribute("SubType");
                if (subType != null) {
                    sb.append(".").append(subType);
                }
                sb.append("(");
                boolean first = true;
                String[] attributes = new String [0];
                Vector elements = new Vector();
                if (type.equals("Bevel") ||
                type.equals("SoftBevel") ||
                type.equals("Etched")) {
                    attributes = new String [] {
                        "Highlight",
                        "Shadow",
                        "HighlightInner",
                        "HighlightOuter",
                        "ShadowInner",
                        "ShadowOuter"
                    };
                }
                else if (type.equals("Empty")) {
                    attributes = new String [] {
                        "Top",
                        "Left",
                        "Bottom",
                        "Right"
                    };
                }
                else if (type.equals("Line")) {
                    attributes = new String [] {
                        "Thickness",
                        "Color",
                        "Rounded"
                    };
                }
                else if (type.equals("Matte")) {
                    attributes = new String [] {
                        "Top",
                        "Left",
                        "Bottom",
                        "Right",
                        "Color",
                        "IconPath",
                        "IconResource"
                    };
                }
                else if (type.equals("Titled")) {
                    attributes = new String [] {
                        "Title",
                        "Position",
                        "Justification"
                    };
                    if (borderElement.getElement("Font") != null) {
                        elements.add(borderElement.getElement("Font"));
                    }
                    if (borderElement.getElement("Border") != null) {
                        elements.add(borderElement.getElement("Border"));
                    }
                }
                else if (type.equals("Compound")) {
                    elements = borderElement.getElements();
                }
                for (int i = 0; i < attributes.length; i++) {
                    String att = borderElement.getAttribute(attributes[i]);
                    if (att != null) {
                        if (first) {
                            first = false;
                        }
                        else {
                            sb.append(",");
                        }
                        sb.append(att);
                    }
                }
                // Children are appended after the attributes. Children named other than Font,
                // OutsideBorder, InsideBorder or Border add only a separator comma.
                for (int i = 0; i < elements.size(); i++) {
                    if (first) {
                        first = false;
                    }
                    else {
                        sb.append(",");
                    }
                    XMLElement subElement = (XMLElement)elements.get(i);
                    if (subElement.getName().equals("Font")) {
                        sb.append("Font.");
                        sb.append(subElement.getAttribute("Name"));
                    }
                    else if (subElement.getName().equals("OutsideBorder")) {
                        sb.append(toString(subElement));
                    }
                    else if (subElement.getName().equals("InsideBorder")) {
                        sb.append(toString(subElement));
                    }
                    else if (subElement.getName().equals("Border")) {
                        sb.append(toString(subElement));
                    }
                }
                sb.append(")");
            }
        }
        
        catch (Exception e) {}
        return(sb.toString());
        
    }
    
    /**
     * A dialog result that happens to match a preset switches the combo to that preset and
     * disables the button. The element is not kept as the custom cache in that case.
     */
    private void setItemsFrom(XMLElement borderElement) {
        String comboValue = getComboValueFrom(borderElement);
        if (comboValue == null) {
            customCache = borderElement;
            coBorder.setSelectedItem(borders[0]);
            tfCustom.setText(toString(borderElement));
            btnDialog.setEnabled(true);
        }
        else {
            coBorder.setSelectedItem(comboValue);
            tfCustom.setText(null);
            btnDialog.setEnabled(false);
        }
    }
    
    /**
     * Etched, Bevel and SoftBevel count as presets only with exactly two attributes, Type and
     * SubType. Any extra attribute, such as a highlight colour, makes the border custom. Any
     * SubType other than "Lowered" maps to the "High" preset. Every other type, including Line,
     * returns null and is treated as custom.
     */
    private String getComboValueFrom(XMLElement borderElement) {
        
        String type = borderElement.getAttribute("Type");
        if (type.equals("Etched") ||
        type.equals("Bevel") ||
        type.equals("SoftBevel") ||
        type.equals("Line")) {
            Vector attNames = borderElement.getAttributeNames();
            if (attNames.size() != 2) {
                return(null);
            }
        }
        String subType = borderElement.getAttribute("SubType");
        if (type.equals("Etched")) {
            if (subType.equals("Lowered")) {
                return("EtchedLow");
            }
            else {
                return("EtchedHigh");
            }
        }
        else if (type.equals("Bevel")) {
            if (subType.equals("Lowered")) {
                return("BevelLow");
            }
            else {
                return("BevelHigh");
            }
        }
        else if (type.equals("SoftBevel")) {
            if (subType.equals("Lowered")) {
                return("SoftBvLow");
            }
            else {
                return("SoftBvHigh");
            }
        }
        return(null);
    }
    
    /**
    Set the enabled state of this event handler.
    This sets the enabled state of the combo and
    button and the text of the field. The button is
    enabled only when enabling with the "custom"
    border selected.
    @param enable True to enable the handler,
    false to disable it.
    */
    public void setEnabled(boolean enable) {
        coBorder.setEnabled(enable);
        if (enable) {
            // When enabling with a preset selected, the text field and button are left as they
            // were.
            if (coBorder.getSelectedItem().toString().equals(borders[0])) {
                tfCustom.setText(toString(customCache));
                btnDialog.setEnabled(true);
            }
        }
        else {
            tfCustom.setText(null);
            btnDialog.setEnabled(false);
        }
    }
    
    
    /**
    Get the border that was selected through
    the combo box or (if custom was selected) that
    was edited via the custom border dialog.
    @return A border element based on the combo
    selection.
    */
    public XMLElement getBorderElement() {
        
        // "Custom" returns the cached element itself, so callers share that instance. A preset
        // builds a new element, for example "BevelLow" gives Type Bevel, SubType Lowered.
        String coType = coBorder.getSelectedItem().toString();
        if (coType.equals(borders[0])) {
            return(customCache); // custom selected
        }
        XMLElement borderElement = new XMLElement("Border");
        if (coType.startsWith("Etched")) {
            borderElement.setAttribute("Type","Etched");
        }
        else if (coType.startsWith("Bevel")) {
            borderElement.setAttribute("Type","Bevel");
        }
        else if (coType.startsWith("SoftBv")) {
            borderElement.setAttribute("Type","SoftBevel");
        }
        if (coType.endsWith("Low")) {
            borderElement.setAttribute("SubType","Lowered");
        }
        else if (coType.endsWith("High")) {
            borderElement.setAttribute("SubType","Raised");
        }
        return(borderElement);
    }
    
    /**
    Add a BorderSelectionListener to this
    handler.
    @param listener BorderSelectionListener This
    may be the same listener that was
    created to handle other events, or
    it may be a unique listener for secondary
    processing.
    */
    public void addBorderSelectionListener(BorderSelectionListener listener) {
        synchronized(this) {
            borderSelectionListeners.add(listener);
        }
    }
    
    /**
    Remove the provided listener from the
    vector containing the registered listeners.
    Only updates the handler with the
    given listener if the listener is currently
    on the list.
    @param listener BorderSelectionListener Remove
    this listener from the list of "listeners"
    that will be notified when the user performs an
    action.
    */
    public void removeBorderSelectionListener(BorderSelectionListener listener) {
        synchronized(this) {
            borderSelectionListeners.remove(listener);
        }
    }
    
    /**
    Loop through all registered border selection listeners
    and notify them that the selected border has
    changed.
    @param borderElement XMLElement Passed along to the
    listener via the generated event.
    This is usually the XMLElement
    currently associated with this handler.
    */
    protected void notifyListeners(XMLElement borderElement) {
        // This is the same monitor as add and remove, so the list cannot change from another
        // thread while it is being iterated.
        synchronized (this) {
            BorderSelectionEvent e = new BorderSelectionEvent(this);
            e.setBorderElement(borderElement);
            int n = borderSelectionListeners.size();
            for (int i = 0; i < n; i++) {
                BorderSelectionListener listener =
                (BorderSelectionListener)borderSelectionListeners.get(i);
                listener.borderSelectionPerformed(e);
            }
        }
    }
    
    
    /**
    Process the dialog button and border combo
    actions triggered by the user.
    @param e ActionEvent passed to this method via
    the registered ActionListener.
    */
    public void actionPerformed(ActionEvent e) {
        try {
            Object component = e.getSource();
            if (component.equals(btnDialog)) {
                handleBtnDialogActionPerformedEvent(e);
            }
            else if (component.equals(coBorder)) {
                handleCoBorderActionPerformedEvent(e);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace(System.err);
        }
    }
    
    private void handleBtnDialogActionPerformedEvent(ActionEvent e)
    throws Exception {
        XMLElement borderElement = getBorderElement();
        // A null result means the dialog was cancelled. The current selection and listeners are
        // then left untouched.
        borderElement = new IdeBorderDialog().showDialog(
        SelectionHandler.findGuiElement("ideBorderDialog"),
        borderElement
        );
        // null when the dialog was cancelled
        if (borderElement != null) {
            setItemsFrom(borderElement);
            notifyListeners(borderElement);
        }
    }
    
    /**
     * Selecting "Custom" re-applies the cached custom border, which can move the combo to a
     * matching preset.
     */
    private void handleCoBorderActionPerformedEvent(ActionEvent e) {
        XMLElement borderElement = getBorderElement();
        setItemsFrom(borderElement);
        notifyListeners(borderElement);
    }
    
}
