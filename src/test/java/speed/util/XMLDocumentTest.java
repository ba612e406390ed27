/*
 * Tests how XMLDocument and XMLElement keep parent links when sub-elements are added or replaced,
 * and how non-ASCII attribute text survives parsing, writing to a file and reading back. Each test
 * builds its own documents; the second writes into a per-test temporary folder.
 */
package speed.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The XML that GUI descriptions and projects are read from and written to.
 */
public class XMLDocumentTest {

    /**
     * JUnit creates a fresh directory before each test and deletes it afterwards, so files never
     * leak between runs.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void addedAndReplacedSubElementsKnowTheirParent() throws Exception {
        XMLElement root = XMLDocument.fromString("<Project><Old/></Project>").getContent();
        XMLElement old = root.getElement("Old");
        Vector added = new Vector();
        added.add(new XMLElement("Component"));
        root.addElements(added);
        assertSame(root, ((XMLElement) added.get(0)).getParent());

        // Replacing the children must also detach Old, which is why its parent is expected to be
        // null afterwards.
        root.setSubElements(added);
        assertSame(root, root.getElement("Component").getParent());
        assertNull(old.getParent());
    }

    @Test
    public void nonAsciiTextSurvivesTheDeclaredEncoding() throws Exception {
        String text = "Gr\u00f6\u00dfe";
        XMLElement read = XMLDocument.fromString(XMLDocument.DefaultHeader() + "\n<Label Text=\"" + text + "\"/>").getContent();
        assertEquals(text, read.getAttribute("Text"));

        File file = new File(folder.getRoot(), "label.xml");
        new XMLDocument(read).toFile(file.getPath());
        FileInputStream in = new FileInputStream(file);
        byte[] bytes = new byte[(int) file.length()];
        in.read(bytes);
        in.close();
        // Decoding as ISO-8859-1 maps each byte to one char, so the text is found only if ö and ß
        // were written as single bytes; the index must be above zero because other content
        // precedes it.
        assertTrue(new String(bytes, "ISO-8859-1"), new String(bytes, "ISO-8859-1").indexOf(text) > 0);
        // fromFile takes a URI string, not a plain path.
        assertEquals(text, XMLDocument.fromFile(file.toURI().toString()).getContent().getAttribute("Text"));
    }

}
