/*
 * Checks that BuilderContext rejects malformed component XML with a ServiceException whose text
 * names the problem, both when building with createGUI and when generating source with
 * createGUISource, and that a repeated name only raises a warning. Each test parses an XML string
 * with xml and, where a parent is needed, wraps the child in a one-panel document with panel. It
 * then hands the XML to refusal, which returns the exception text or fails the test. Warnings are
 * read back from the same BuilderContext after createGUI returns.
 */
package speed.jg.gen;

import static org.junit.Assert.*;

import org.junit.Test;

import speed.util.ServiceException;
import speed.util.XMLDocument;
import speed.util.XMLElement;

/**
 * The refusals and warnings both jobs rest on.
 */
public class BuilderErrorTest {

    /**
     * Parses the text with XMLDocument and returns its root element, the form that both createGUI
     * and createGUISource take.
     */
    private static XMLElement xml(String text) throws Exception {
        return XMLDocument.fromString(text).getContent();
    }

    /** the message of the ServiceException that building (or generating) the XML ends in */
    private static String refusal(String text, boolean asSource) throws Exception {
        // The xml call is inside the try, so a ServiceException raised while parsing is returned
        // just like one raised while building or generating.
        try {
            if (asSource)
                new BuilderContext().createGUISource(xml(text));
            else
                new BuilderContext().createGUI(xml(text));
        } catch (ServiceException e) {
            // The whole toString text is returned, so the callers' indexOf(...) > 0 checks match
            // fragments that appear anywhere after its first character.
            return e.toString();
        }
        // Reached only when the call returned normally, so a missing refusal fails the test and
        // shows the XML that was accepted.
        throw new AssertionError("not refused: " + text);
    }

    /**
     * The layout text goes inside Properties, so an empty string gives a panel with no Layout
     * element; panel("<Layout Manager=\"BorderLayout\"/>", label) nests the label under a
     * BorderLayout panel named p.
     */
    private static String panel(String layout, String child) {
        return "<Component Class=\"JPanel\" Name=\"p\"><Properties>" + layout + "</Properties>" + child + "</Component>";
    }

    @Test
    public void componentWithoutClassOrNameOrOfUnknownClassIsRefused() throws Exception {
        // A root without Class, a child without Name (refused in both modes) and an unknown class
        // each give their own message.
        assertTrue(refusal("<Component Name=\"a\"><Properties/></Component>", false).indexOf("getAttribute(Class)") > 0);
        assertTrue(refusal(panel("", "<Component Class=\"JLabel\"><Properties/></Component>"), false).indexOf("getAttribute(Name)") > 0);
        assertTrue(refusal(panel("", "<Component Class=\"JLabel\"><Properties/></Component>"), true).indexOf("getAttribute(Name)") > 0);
        assertTrue(refusal("<Component Class=\"JWidget\" Name=\"a\"><Properties/></Component>", false).indexOf("no builder-class found") > 0);
    }

    @Test
    public void childOfBorderOrGridBagLayoutWithoutConstraintIsRefused() throws Exception {
        // The label has Text but neither Constraint nor GridBag, which the BorderLayout and
        // GridBagLayout parents below each demand.
        String label = "<Component Class=\"JLabel\" Name=\"l\"><Properties Text=\"x\"/></Component>";
        assertTrue(refusal(panel("<Layout Manager=\"BorderLayout\"/>", label), false).indexOf("Property Constraint not set in JLabel::l") > 0);
        assertTrue(refusal(panel("<Layout Manager=\"BorderLayout\"/>", label), true).indexOf("Property Constraint not set in JLabel::l") > 0);
        assertTrue(refusal(panel("<Layout Manager=\"GridBagLayout\"/>", label), false).indexOf("Property GridBag not set") > 0);
    }

    @Test
    public void unsupportedPropertyValuesAreRefused() throws Exception {
        String button = "<Component Class=\"JButton\" Name=\"b\"><Properties Enabled=\"maybe\"/></Component>";
        // maybe is refused as a boolean in both modes, while the same property set to FALSE is
        // accepted in upper case and disables the button.
        assertTrue(refusal(button, false).indexOf("value(maybe) not boolean") > 0);
        assertTrue(refusal(button, true).indexOf("value(maybe) not boolean") > 0);
        assertFalse(new BuilderContext().createGUI(xml(button.replaceAll("maybe", "FALSE"))).getComponent("b").isEnabled());
        // Font styles and close operations are checked against fixed sets; JInternalFrame refuses
        // EXIT_ON_CLOSE even in source mode.
        assertTrue(refusal("<Component Class=\"JLabel\" Name=\"l\"><Properties><Font Name=\"Serif\" Style=\"Heavy\" Size=\"9\"/></Properties></Component>",
                false).indexOf("Style(Heavy) not supported") > 0);
        assertTrue(refusal("<Component Class=\"JFrame\" Name=\"f\"><Properties DefaultCloseOperation=\"CLOSE\"/></Component>",
                false).indexOf("DefaultCloseOperation(CLOSE) not supported") > 0);
        assertTrue(refusal("<Component Class=\"JInternalFrame\" Name=\"i\"><Properties DefaultCloseOperation=\"EXIT_ON_CLOSE\"/></Component>",
                true).indexOf("DefaultCloseOperation(EXIT_ON_CLOSE) not supported") > 0);
    }

    @Test
    public void nameUsedTwiceIsWarnedAboutOncePerGUI() throws Exception {
        // One context serves two builds: the first GUI has two components named x and its warning
        // names the second one (x (JButton)); the second GUI has a single x, and getWarning is
        // false again, so warnings are reset on each createGUI.
        BuilderContext context = new BuilderContext();
        context.createGUI(xml(panel("", "<Component Class=\"JLabel\" Name=\"x\"><Properties/></Component>"
                + "<Component Class=\"JButton\" Name=\"x\"><Properties/></Component>")));
        assertTrue(context.getWarning());
        assertTrue(context.getWarnings(), context.getWarnings().indexOf("x (JButton)") >= 0);
        context.createGUI(xml(panel("", "<Component Class=\"JLabel\" Name=\"x\"><Properties/></Component>")));
        assertFalse(context.getWarnings(), context.getWarning());
    }

}
