/*
 * Builds a JEditorPane from an XML config element, either as a live Swing component or as lines of
 * generated Java source. createNewInstance and createNewInstanceSource create the pane. When a
 * preferred-size fraction element is configured, they use the inner subclass or
 * createPreferredSizeSource. setProperties and setSourceProps then apply ContentType, then
 * ContentPage, and leave the remaining properties to the superclass. All generated source is
 * written through the shared context.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JEditorPane;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLElement;

/**
 *  xmlConfig = 
 *  <pre>
 *  &lt;JEditorPane 
 *      Name="edit1"
 *      [ContentType="&lt;mime&gt;" (optional)] // e.G: text/html 
 *      [ContentPage="&lt;url&gt;" (optional)]
 *  &lt;/JEditorPane&gt;
 *  </pre>
 *  @see speed.jg.gen.JTextComponentBuilder 
 */
public class JEditorPaneBuilder extends JTextComponentBuilder
{
    /**
     * Uses a plain JEditorPane when getPreferredSizeFraction returns null, otherwise the sizing
     * subclass; either way the Name attribute (read with true) becomes the component name.
     */
    protected Component createNewInstance()
        throws ServiceException
    {
        XMLElement ps = getPreferredSizeFraction();
        Component component = ps == null ? new JEditorPane() : new GJEditorPane(ps);
        component.setName(xmlConfig.getAttribute("Name", true));
        return component;
    }

    /**
     * Recomputes the preferred size on each call by passing Swing's own preferred size, the
     * current parent and the fraction element's DivX, DivY, MulX, MulY, PlusX and PlusY attributes
     * to GUIObject.getPreferredSize.
     */
    private class GJEditorPane extends JEditorPane
    {
        XMLElement ps;
        GJEditorPane(XMLElement ps)
        {
            this.ps = ps;
        }
        public Dimension getPreferredSize()
        {
            Dimension preferred = super.getPreferredSize();
            return GUIObject.getPreferredSize(preferred, getParent(), ps.getAttribute("DivX"), ps.getAttribute("DivY"),
                ps.getAttribute("MulX"), ps.getAttribute("MulY"), ps.getAttribute("PlusX"), ps.getAttribute("PlusY"));
        }
    }    
    protected String createNewInstanceSource()
        throws ServiceException
    {
        String componentName = xmlConfig.getAttribute("Name", true);
        XMLElement ps = getPreferredSizeFraction();
        StringBuffer sb = new StringBuffer("{ JEditorPane ");
        sb.append(componentName);
        if(ps == null)
        {
            context.appendSourceLine(sb.append(" = new JEditorPane();").toString());
        }
        else
        {
            // The line is written without a semicolon, and createPreferredSizeSource(ps) writes
            // the lines that follow it.
            context.appendSourceLine(sb.append(" = new JEditorPane()").toString());
            createPreferredSizeSource(ps);
        }
        // The "{ " written at the start of the declaration opens a block, and raising the offset
        // indents the lines emitted inside it.
        context.increaseOffset();
        return componentName;
    }
    protected void setProperties(Component component)
        throws ServiceException
    {
        // Content type is applied before the page, the same order setSourceProps emits.
        setContentType((JEditorPane)component);
        setPage((JEditorPane)component);
        super.setProperties(component);
    }
    protected void setSourceProps(String componentName)
        throws ServiceException
    {
        setContentTypeSource(componentName);
        setPageSource(componentName);
        super.setSourceProps(componentName);
    }
    protected void setContentType(JEditorPane component)
        throws ServiceException
    {
        String att = getAttribute("ContentType");
        if(att != null)
        {
            component.setContentType(att);
        }
    }
    protected void setContentTypeSource(String componentName)
        throws ServiceException
    {
        String att = getAttribute("ContentType");
        if(att != null)
        {
            // For component edit1 and ContentType text/html this emits
            // edit1.setContentType("text/html"); with the attribute inserted as given.
            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".setContentType(\"").append(att);
            sb.append("\");");
            context.appendSourceLine(sb.toString());
        }
    }
    protected void setPage(JEditorPane component)
        throws ServiceException
    {
        String att = getAttribute("ContentPage");
        if(att != null)
        {
            // Any exception from loading is rethrown as a ServiceException IO error naming the
            // page, with the cause's stack trace attached.
            try
            {
                component.setPage(att);
            }
            catch(Exception ex)
            {
                throw ServiceException.newIOException("JEditorPaneBuilder",
                                                      "setPage","Page("+att+") not loadable")
                    .addStackTrace(ex);
            }
        }
    }
    protected void setPageSource(String componentName)
        throws ServiceException
    {
        String att = getAttribute("ContentPage");
        if(att != null)
        { 
            // Unlike setPage, the generated code only prints a load failure to System.err. For
            // edit1 and page p it emits try, then { edit1.setPage("p");, then the catch line.
            context.appendSourceLine("try");
            StringBuffer sb = new StringBuffer("{ ").append(componentName);
            sb.append(".setPage(\"").append(att).append("\");");
            context.appendSourceLine(sb.toString());
            context.appendSourceLine(
                "} catch(Exception ex) { ex.printStackTrace(System.err); }");
        }
    }
}
