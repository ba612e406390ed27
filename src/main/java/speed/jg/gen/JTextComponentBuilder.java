/*
 * Configures a Swing text component from named attributes and a child element, and also emits Java
 * source statements that would apply the same settings. setProperties sets values on a live
 * component, while setSourceProps writes one statement per setting to the shared context. Both run
 * after the superclass has handled the general component settings, and both use the same order.
 * Each setting has a pair of methods that read the same attribute name, so the live component and
 * the generated code match. When an attribute or element is absent, its setter is never called and
 * the component keeps whatever value it already had.
 */
package speed.jg.gen;

import java.awt.Component;

import javax.swing.text.JTextComponent;

import speed.util.ServiceException;
import speed.util.XMLElement;

/**
 * Abstract, so a subclass supplies the concrete text component; the attribute lookups and the
 * context come from JComponentBuilder.
 */
public abstract class JTextComponentBuilder extends JComponentBuilder  {

    /**
     * The component must be a JTextComponent; any other type fails with ClassCastException at the
     * first cast below.
     */
    protected void setProperties(Component component) throws speed.util.ServiceException {
        super.setProperties(component);

        // Text is set before the caret position because setCaretPosition rejects positions past
        // the document length; for example, Text "abc" with CaretPosition 5 throws
        // IllegalArgumentException.
        setText((JTextComponent)component);
        setCaretPosition((JTextComponent)component);
        setEditable((JTextComponent)component);
        setDisabledTextColor((JTextComponent)component);
        setSelectedTextColor((JTextComponent)component);
        setSelectionColor((JTextComponent)component);
        setMargin((JTextComponent)component);
    }


    /**
     * Emits statements in the same order as setProperties, so the generated setText also comes
     * before setCaretPosition.
     */
    protected void setSourceProps(String componentName) throws speed.util.ServiceException {
        super.setSourceProps(componentName);

        setTextSource(componentName);
        setCaretPositionSource(componentName);
        setEditableSource(componentName);
        setDisabledTextColorSource(componentName);
        setSelectedTextColorSource(componentName);
        setSelectionColorSource(componentName);
        setMarginSource(componentName);
    }


    protected void setText(JTextComponent component) throws speed.util.ServiceException {
        String att = getAttribute("Text");

        if (att != null)
            component.setText(att);
    }


    protected void setTextSource(String componentName)
            throws speed.util.ServiceException {
        String att = getAttribute("Text");

        if (att != null) {
            StringBuffer sb = new StringBuffer(componentName);
            // The text goes through escapeSource before it is quoted; for componentName "field"
            // and Text hello this appends field.setText("hello");.
            sb.append(".setText(\"").append(BuilderContext.escapeSource(att)).append("\");");
            context.appendSourceLine(sb.toString());
        }
    }


    protected void setCaretPosition(JTextComponent component)
            throws speed.util.ServiceException {
        String att = getAttribute("CaretPosition");

        // A non-numeric value throws NumberFormatException, which is not a ServiceException, so it
        // passes through the declared throws clause unchecked.
        if (att != null)
            component.setCaretPosition(Integer.parseInt(att));
    }


    protected void setCaretPositionSource(String componentName)
            throws speed.util.ServiceException {
        String att = getAttribute("CaretPosition");

        if (att != null) {
            StringBuffer sb = new StringBuffer(componentName);
            // The value is parsed and then printed again, so "007" is emitted as 7, and a bad
            // number fails during generation rather than when the output is compiled.
            sb.append(".setCaretPosition(").append(Integer.parseInt(att));
            sb.append(");");
            context.appendSourceLine(sb.toString());
        }
    }


    protected void setEditable(JTextComponent component) throws speed.util.ServiceException {
        String att = getAttribute("Editable");

        if (att != null) {
            // checkBoolean turns the attribute text into the live value, while the source path
            // uses getBooleanString to get the literal it writes.
            boolean b = checkBoolean(att);
            component.setEditable(b);
        }
    }


    protected void setEditableSource(String componentName)
            throws speed.util.ServiceException {
        String att = getAttribute("Editable");

        if (att != null) {
            String b = getBooleanString(att);
            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".setEditable(").append(b).append(");");
            context.appendSourceLine(sb.toString());
        }
    }


    protected void setDisabledTextColor(JTextComponent component) throws speed.util.ServiceException {
        String color = getAttribute("DisabledTextColor");

        // The color name is resolved through the context; the matching source method writes
        // whatever expression getColorSource returns.
        if (color != null)
            component.setDisabledTextColor(context.getColor(color));
    }


    protected void setDisabledTextColorSource(String componentName)
            throws speed.util.ServiceException {
        String color = getAttribute("DisabledTextColor");

        if (color != null) {
            StringBuffer sb = new StringBuffer(componentName).append(".setDisabledTextColor(");
            sb.append(context.getColorSource(color));
            sb.append(");");
            context.appendSourceLine(sb.toString());
        }
    }


    protected void setSelectedTextColor(JTextComponent component) throws speed.util.ServiceException {
        String color = getAttribute("SelectedTextColor");

        if (color != null)
            component.setSelectedTextColor(context.getColor(color));
    }


    protected void setSelectedTextColorSource(String componentName)
            throws speed.util.ServiceException {
        String color = getAttribute("SelectedTextColor");

        if (color != null) {
            StringBuffer sb = new StringBuffer(componentName).append(".setSelectedTextColor(");
            sb.append(context.getColorSource(color));
            sb.append(");");
            context.appendSourceLine(sb.toString());
        }
    }


    protected void setSelectionColor(JTextComponent component) throws speed.util.ServiceException {
        String color = getAttribute("SelectionColor");

        if (color != null)
            component.setSelectionColor(context.getColor(color));
    }


    protected void setSelectionColorSource(String componentName)
            throws speed.util.ServiceException {
        String color = getAttribute("SelectionColor");

        if (color != null) {
            StringBuffer sb = new StringBuffer(componentName).append(".setSelectionColor(");
            sb.append(context.getColorSource(color));
            sb.append(");");
            context.appendSourceLine(sb.toString());
        }
    }


    protected void setMargin(JTextComponent component) throws speed.util.ServiceException  {
        // Unlike the other settings, the margin comes from a child element rather than an
        // attribute, and the context converts it into an Insets.
        XMLElement element = getElement("Margin");

        if (element != null)
            component.setMargin(context.getInsets(element));
    }


    protected void setMarginSource(String componentName)
            throws speed.util.ServiceException {
        XMLElement element = getElement("Margin");

        if (element != null) {
            StringBuffer sb = new StringBuffer(componentName);
            // For componentName "field" this appends field.setMargin(...); where the argument is
            // the expression returned by getInsetsSource for the same element.
            sb.append(".setMargin(").append(context.getInsetsSource(element)).append(");");
            context.appendSourceLine(sb.toString());
        }
    }
}
