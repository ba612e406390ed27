/*
 * Turns one Component element of the configuration into either a live AWT component
 * (createComponent) or Java source lines that build it (createComponentSource), along two parallel
 * paths of the same shape. Each path saves the caller's element, registers the element's
 * references, lets the subclass create the instance, applies the common properties from the
 * element's Properties child, registers the result and restores the caller's element. All property
 * helpers read the xmlConfig and context fields, so they only work while a build is in progress.
 */
package speed.jg.gen;

import java.awt.Component;

import speed.util.ServiceException;
import speed.util.XMLElement;

/**
 * The root of all builders. A builder is shared by all components of its class
 * within one BuilderContext, so the current configuration is kept in xmlConfig
 * and restored after nested builds.
 */
public abstract class ComponentBuilder {

    /**
     * Null until the first build and again after an outermost build restores it, so getAttribute
     * or getElement called outside a build throws NullPointerException.
     */
    protected XMLElement xmlConfig;             //the Component element being built
    protected BuilderContext context;

    /**
     * Creates the component described by the given element with its properties
     * and registers it in the GUIObject of the context.
     */
    public Component createComponent(XMLElement xmlConfig, BuilderContext context) throws ServiceException {
        // A subclass's createNewInstance may build a child with this same builder; that nested
        // call resets xmlConfig to this element before setProperties below reads it.
        XMLElement callerXML = this.xmlConfig;    //the element of an enclosing build by this builder
        this.xmlConfig = xmlConfig;
        this.context = context;
        // Called before the instance exists, so a parent's name is registered ahead of any child
        // built inside createNewInstance.
        context.registerReferences(xmlConfig);

        Component component = createNewInstance();
        setProperties(component);
        context.registerComponent(component);

        // Skipped when any step above throws, so after a failed build the builder still holds the
        // failed element.
        this.xmlConfig = callerXML;
        return component;
    }

    /**
     * Creates the source of the component described by the given element. The block
     * opened by createNewInstanceSource stays open: the parent (or the lead-out) closes it.
     */
    public void createComponentSource(XMLElement xmlConfig, BuilderContext context) throws ServiceException {
        XMLElement callerXML = this.xmlConfig;    //the element of an enclosing build by this builder
        this.xmlConfig = xmlConfig;
        this.context = context;
        context.registerReferences(xmlConfig);

        // The returned variable name is the prefix of every statement that setSourceProps appends,
        // such as "name.setBounds(...);".
        String componentName = createNewInstanceSource();
        setSourceProps(componentName);
        context.registerComponentSource(componentName);

        this.xmlConfig = callerXML;
    }

    protected abstract Component createNewInstance() throws ServiceException;

    protected abstract String createNewInstanceSource() throws ServiceException;

    /**
     * Size is applied after Bounds, so it wins on width and height but keeps the position: Bounds
     * 10,20,100,50 followed by a 200x80 Size leaves the component at 10,20 with size 200x80.
     */
    protected void setProperties(Component component) throws ServiceException {
        setBounds(component);
        setComponentSize(component);
        setForeground(component);
        setBackground(component);
        setEnabled(component);
        setVisible(component);
    }

    /**
     * Same order as setProperties, so the generated code ends in the same state as a component
     * built directly.
     */
    protected void setSourceProps(String componentName) throws ServiceException {
        setBoundsSource(componentName);
        setComponentSizeSource(componentName);
        setForegroundSource(componentName);
        setBackgroundSource(componentName);
        setEnabledSource(componentName);
        setVisibleSource(componentName);
    }

    //------------------------------------------------ access to the Properties element
    protected String getAttribute(String name) {
        // Every property lives under the Properties child; without one every lookup returns null
        // and each setter leaves the component untouched.
        XMLElement properties = xmlConfig.getElement("Properties");
        if (properties == null)
            return null;
        return properties.getAttribute(name);
    }

    protected XMLElement getElement(String name) {
        XMLElement properties = xmlConfig.getElement("Properties");
        if (properties == null)
            return null;
        return properties.getElement(name);
    }

    protected XMLElement getPreferredSizeFraction() {
        return getElement("PreferredSizeFraction");
    }

    /**
     * Completes the declaration "... = new T()" with a body that computes the
     * preferred size from the parent's size.
     */
    protected void createPreferredSizeSource(XMLElement ps) throws ServiceException {
        // Opens an anonymous subclass that overrides getPreferredSize. With DivX "2" and PlusX
        // "-10", a parent 400 wide gives 400 * 1 / 2 - 10 = 190, and an axis with none of its
        // three attributes keeps super's preferred size.
        context.addImportString("java.awt.*");
        context.increaseOffset();
        context.appendSourceLine("{ public Dimension getPreferredSize()");
        context.increaseOffset();
        StringBuffer sb = new StringBuffer("{ return GUIObject.getPreferredSize(super.getPreferredSize(), getParent(), ");
        sb.append(getStringSource(ps.getAttribute("DivX"))).append(", ");
        sb.append(getStringSource(ps.getAttribute("DivY"))).append(", ");
        sb.append(getStringSource(ps.getAttribute("MulX"))).append(", ");
        sb.append(getStringSource(ps.getAttribute("MulY"))).append(", ");
        sb.append(getStringSource(ps.getAttribute("PlusX"))).append(", ");
        sb.append(getStringSource(ps.getAttribute("PlusY"))).append(");");
        context.appendSourceLine(sb.toString());
        context.appendSourceLine("}");
        context.decreaseOffset();
        // The semicolon ends the declaration statement whose "new T()" this body completes; the
        // two decreaseOffset calls undo the two increases above.
        context.appendSourceLine("};");
        context.decreaseOffset();
    }

    /**
     * Null becomes the literal null, so GUIObject treats that factor as absent. Other values are
     * emitted as quoted strings and are only parsed with Integer.parseInt when the generated GUI
     * computes its size, so a non-numeric value fails at that point, not here.
     */
    private String getStringSource(String value) {
        if (value == null)
            return "null";
        return new StringBuffer("\"").append(value).append("\"").toString();
    }

    /**
     * "true" or "false" in any case, null counts as false; anything else is refused.
     */
    protected boolean checkBoolean(String value) throws ServiceException {
        // "TRUE" gives true, a null value gives false, and "yes" throws.
        if (value == null || value.equalsIgnoreCase("false"))
            return false;
        if (value.equalsIgnoreCase("true"))
            return true;
        throw ServiceException.newRuntimeException("ComponentBuilder", "checkBoolean",
                new StringBuffer("value(").append(value).append(") not boolean").toString()).addStackTrace(new Exception());
    }

    protected String getBooleanString(String value) throws ServiceException {
        // Normalizes case for the generated literal: "TRUE" becomes "true", which compiles, and a
        // refused value throws before any source is written.
        return checkBoolean(value) ? "true" : "false";
    }

    protected String getHeader(String header) {
        return header;
    }

    //------------------------------------------------ the properties common to all components
    private void setBounds(Component component) throws ServiceException {
        XMLElement element = getElement("Bounds");
        if (element != null)
            component.setBounds(element.getIntAttribute("PosX", true), element.getIntAttribute("PosY", true),
                    element.getIntAttribute("DimX", true), element.getIntAttribute("DimY", true));
    }

    private void setBoundsSource(String componentName) throws ServiceException {
        XMLElement element = getElement("Bounds");
        if (element != null) {
            // Example output: "button1.setBounds(10, 20, 100, 50);".
            StringBuffer sb = new StringBuffer(componentName).append(".setBounds(");
            sb.append(element.getIntAttribute("PosX", true)).append(", ");
            sb.append(element.getIntAttribute("PosY", true)).append(", ");
            sb.append(element.getIntAttribute("DimX", true)).append(", ");
            sb.append(element.getIntAttribute("DimY", true)).append(");");
            context.appendSourceLine(sb.toString());
        }
    }

    private void setComponentSize(Component component) throws ServiceException {
        XMLElement element = getElement("Size");
        if (element != null)
            component.setSize(context.getDimension(element));
    }

    private void setComponentSizeSource(String componentName) throws ServiceException {
        XMLElement element = getElement("Size");
        if (element != null) {
            StringBuffer sb = new StringBuffer(componentName).append(".setSize(");
            sb.append(context.getDimensionSource(element)).append(");");
            context.appendSourceLine(sb.toString());
        }
    }

    protected void setForeground(Component component) throws ServiceException {
        // FG and BG are read separately from the same Color element, so either may be missing and
        // that color keeps its default.
        XMLElement element = getElement("Color");
        if (element != null) {
            String color = element.getAttribute("FG");
            if (color != null)
                component.setForeground(context.getColor(color));
        }
    }

    protected void setForegroundSource(String componentName) throws ServiceException {
        XMLElement element = getElement("Color");
        if (element != null) {
            String color = element.getAttribute("FG");
            if (color != null) {
                StringBuffer sb = new StringBuffer(componentName).append(".setForeground(");
                sb.append(context.getColorSource(color)).append(");");
                context.appendSourceLine(sb.toString());
            }
        }
    }

    protected void setBackground(Component component) throws ServiceException {
        XMLElement element = getElement("Color");
        if (element != null) {
            String color = element.getAttribute("BG");
            if (color != null)
                component.setBackground(context.getColor(color));
        }
    }

    protected void setBackgroundSource(String componentName) throws ServiceException {
        XMLElement element = getElement("Color");
        if (element != null) {
            String color = element.getAttribute("BG");
            if (color != null) {
                StringBuffer sb = new StringBuffer(componentName).append(".setBackground(");
                sb.append(context.getColorSource(color)).append(");");
                context.appendSourceLine(sb.toString());
            }
        }
    }

    private void setEnabled(Component component) throws ServiceException {
        // The missing-attribute check comes first because checkBoolean would map null to false and
        // disable the component; without the attribute the component's own default stays.
        String att = getAttribute("Enabled");
        if (att != null)
            component.setEnabled(checkBoolean(att));
    }

    private void setEnabledSource(String componentName) throws ServiceException {
        String att = getAttribute("Enabled");
        if (att != null) {
            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".setEnabled(").append(getBooleanString(att)).append(");");
            context.appendSourceLine(sb.toString());
        }
    }

    private void setVisible(Component component) throws ServiceException {
        // Like Enabled, a missing Visible attribute leaves visibility unchanged instead of hiding
        // the component.
        String att = getAttribute("Visible");
        if (att != null)
            component.setVisible(checkBoolean(att));
    }

    private void setVisibleSource(String componentName) throws ServiceException {
        String att = getAttribute("Visible");
        if (att != null) {
            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".setVisible(").append(getBooleanString(att)).append(");");
            context.appendSourceLine(sb.toString());
        }
    }

}
