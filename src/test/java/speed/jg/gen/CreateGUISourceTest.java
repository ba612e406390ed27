/*
 * Checks source generation by subclassing BuilderContext so that every emitted source line and
 * import is captured. createGUISource is run until it stops at the licence refusal, and the
 * captured text is then compiled with the system Java compiler. The compiled GUI class is
 * instantiated through a new class loader, and each component is compared through describe with
 * what createGUI builds from the same XML. CreateGUITest.topLevel supplies the configurations, and
 * collect flattens each component tree so that every name is checked.
 */
package speed.jg.gen;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLDocument;
import speed.util.XMLElement;

/**
 * Job 2: createGUISource ends in the licence refusal (there is no key); the
 * source the builders emit before it declares and adds each component and compiles.
 */
public class CreateGUISourceTest {

    /**
     * Holds the generated .java file and its class files; JUnit deletes it after each test, so
     * each test compiles into an empty folder.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** catches the lines and imports the builders emit */
    static class CapturingContext extends BuilderContext {
        /**
         * Lines are kept in emission order, each ending in a newline, and are later written after
         * the imports as one compilation unit.
         */
        StringBuffer lines = new StringBuffer();
        StringBuffer imports = new StringBuffer();

        /**
         * super is called first, so the context keeps its own handling and the buffer only gets a
         * copy.
         */
        protected void appendSourceLine(String sourceLine) {
            super.appendSourceLine(sourceLine);
            lines.append(sourceLine).append("\n");
        }

        protected void addImportString(String packageName) {
            super.addImportString(packageName);
            // Each distinct import line is kept once, in the order it was first requested, however
            // often the builders ask for the same package.
            String line = "import " + packageName + ";\n";
            if (imports.indexOf(line) < 0)
                imports.append(line);
        }
    }

    @Test
    public void emittedSourceBuildsTheSameComponentsAndTheLicenceCheckStays() throws Exception {
        // Both top-level windows of the project resource go through the same checks.
        String[] names = { "mainFrame", "optionsDialog" };
        for (int i = 0; i < names.length; i++) {
            XMLElement config = CreateGUITest.topLevel(names[i]);
            CapturingContext context = sourceBehindTheLicence(config);
            String lines = context.lines.toString();
            Vector components = new Vector();
            collect(config, components);
            for (int j = 0; j < components.size(); j++) {
                String name = ((XMLElement) components.get(j)).getAttribute("Name");
                // Every component, the window included, needs an assignment " name = " and a
                // super.add(name); call in the emitted lines.
                assertTrue(name, lines.indexOf(" " + name + " = ") > 0);
                assertTrue(name, lines.indexOf("super.add(" + name + ");") > 0);
            }

            assertSourceBuildsTheSame(names[i], config, context, components);
        }
    }

    /**
     * Texts with quotes, backslashes and line breaks, and file paths with backslashes
     * (as on Windows), keep their values in the emitted string literals.
     */
    @Test
    public void textsAndPathsAreEscapedInTheSource() throws Exception {
        XMLElement config = CreateGUITest.topLevel("mainFrame");
        // The text mixes double quotes, backslash sequences such as \n inside a path (which must
        // stay two characters) and a real line break, so any escaping gap shows up as a compile
        // error or a different text.
        String text = "say \"hi\" to C:\\new\\dir\nnext line";
        Vector components = new Vector();
        collect(config, components);
        for (int i = 0; i < components.size(); i++) {
            XMLElement properties = ((XMLElement) components.get(i)).getElement("Properties");
            String name = ((XMLElement) components.get(i)).getAttribute("Name");
            // Only components that have Properties are changed, amountField excepted, and only
            // those already carrying Text get the new text.
            if (properties == null || name.equals("amountField"))
                continue;
            if (properties.getAttribute("Text") != null)
                properties.setAttribute("Text", text);
            // boxButton alone also gets a tool tip and a backslash icon path, which covers two
            // more string properties.
            if (name.equals("boxButton")) {
                properties.setAttribute("ToolTip", text);
                properties.setAttribute("IconPath", "C:\\icons\\box.png");
            }
        }
        // The root's Title gets the same text, and describe compares it through Frame.getTitle.
        config.getElement("Properties").setAttribute("Title", text);
        CapturingContext context = sourceBehindTheLicence(config);
        assertSourceBuildsTheSame("mainFrame", config, context, components);

        // item files named as on Windows: the emitted lines compile
        String items = " ItemSourceType=\"File\" ItemSource=\"C:\\new\\items.xml\"/></Component>";
        config = XMLDocument.fromString("<Component Class=\"JPanel\" Name=\"itemPanel\">"
                + "<Component Class=\"JComboBox\" Name=\"combo\"><Properties" + items
                + "<Component Class=\"JList\" Name=\"list\"><Properties" + items
                + "<Component Class=\"JTree\" Name=\"tree\"><Properties" + items + "</Component>").getContent();
        compile("itemPanel", sourceBehindTheLicence(config)).close();
    }

    /** createGUISource ends in the licence refusal; the context holds the lines emitted before it */
    private static CapturingContext sourceBehindTheLicence(XMLElement config) {
        // The refusal must have the message not found and mention LicenseHandler; any other
        // ServiceException, or none at all, fails the test, so the returned context holds the
        // lines emitted before that check.
        CapturingContext context = new CapturingContext();
        try {
            context.createGUISource(config);
            fail("source without a licence key");
        } catch (ServiceException e) {
            assertEquals("not found", e.getMessage());
            assertTrue(e.toString(), e.toString().indexOf("LicenseHandler") > 0);
        }
        return context;
    }

    /** compiles the lines the context caught and returns a loader of their classes */
    private URLClassLoader compile(String name, CapturingContext context) throws Exception {
        String lines = context.lines.toString();
        // The file is named from the upper-first component name, so mainFrame gives
        // MainFrame.java; javac requires any public top-level class in it to carry that name.
        File source = new File(folder.getRoot(), BuilderContext.toUpperFirst(name) + ".java");
        FileWriter writer = new FileWriter(source);
        writer.write(context.imports + "\n" + lines);
        writer.close();
        // The class path is the directory or jar that holds GUIObject, so the generated code
        // compiles against the library classes.
        String classes = new File(GUIObject.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        // The compiler must return 0; on failure the captured lines become the assertion message,
        // so the bad source is shown, and -proc:none turns off annotation processing.
        assertEquals(lines, 0, compiler.run(null, null, null, "-nowarn", "-proc:none", "-cp", classes,
                "-d", folder.getRoot().getPath(), source.getPath()));
        // The test's own loader is the parent, so GUIObject is the same class on both sides and
        // the cast to GUIObject works.
        return new URLClassLoader(new URL[] { folder.getRoot().toURI().toURL() }, getClass().getClassLoader());
    }

    /** compiles the lines and compares what the generated GUI class builds with createGUI */
    private void assertSourceBuildsTheSame(String name, XMLElement config, CapturingContext context, Vector components) throws Exception {
        URLClassLoader loader = compile(name, context);
        // The generated class is named after the upper-first component name plus GUI, so mainFrame
        // gives MainFrameGUI; its no-argument constructor is made accessible, since it need not be
        // public.
        Constructor constructor = loader.loadClass(BuilderContext.toUpperFirst(name) + "GUI").getDeclaredConstructor(new Class[0]);
        constructor.setAccessible(true);
        GUIObject generated = (GUIObject) constructor.newInstance(new Object[0]);
        GUIObject built = new BuilderContext().createGUI(config);
        for (int j = 0; j < components.size(); j++) {
            String componentName = ((XMLElement) components.get(j)).getAttribute("Name");
            // For each name, the class, the parent chain and the texts built by createGUI must
            // equal those built by the generated class.
            assertEquals(componentName, describe(built.getComponent(componentName)), describe(generated.getComponent(componentName)));
        }
        ((Window) built.getComponent(name)).dispose();
        ((Window) generated.getComponent(name)).dispose();
        // Both windows are disposed and the loader closed, so native and file resources are
        // released before the next configuration in the loop.
        loader.close();
    }

    /**
     * Walks the tree in preorder, so the root comes first and each component comes before its
     * children.
     */
    private static void collect(XMLElement component, Vector components) {
        components.add(component);
        Vector children = component.getElements("Component");
        for (int i = 0; i < children.size(); i++)
            collect((XMLElement) children.get(i), components);
    }

    /** the Swing class of a component and the chain of its parents up to the window */
    private static String describe(Component component) {
        Class type = component.getClass();
        // Climbs superclasses until the name starts with java, which covers java.awt and
        // javax.swing; a generated subclass of JButton is reported as javax.swing.JButton.
        while (!type.getName().startsWith("java"))
            type = type.getSuperclass();          // the Swing class of a generated or G... subclass
        StringBuffer sb = new StringBuffer(type.getName());
        // Each parent is written by name, or by class name when unnamed (as a viewport is), and
        // the walk stops before the window itself.
        for (Container parent = component.getParent(); parent != null && !(parent instanceof Window); parent = parent.getParent())
            sb.append(" < ").append(parent.getName() == null ? parent.getClass().getName() : parent.getName());
        if (component instanceof JScrollPane)       // its scroll-bar policies
            sb.append(" ").append(((JScrollPane) component).getHorizontalScrollBarPolicy())
              .append(" ").append(((JScrollPane) component).getVerticalScrollBarPolicy());
        // A property Swing leaves unset is appended as null, which the other side must match as
        // well.
        if (component instanceof Frame)             // its texts and items
            sb.append(" ").append(((Frame) component).getTitle());
        if (component instanceof JComponent)
            sb.append(" ").append(((JComponent) component).getToolTipText());
        if (component instanceof JLabel)
            sb.append(" ").append(((JLabel) component).getText());
        if (component instanceof AbstractButton)
            sb.append(" ").append(((AbstractButton) component).getText());
        if (component instanceof JTextComponent)
            sb.append(" ").append(((JTextComponent) component).getText());
        if (component instanceof JComboBox)
            sb.append(" ").append(((JComboBox) component).getItemCount());
        if (component instanceof JList)
            sb.append(" ").append(((JList) component).getModel().getSize());
        if (component instanceof JTree)
            sb.append(" ").append(((JTree) component).getRowCount());
        return sb.toString();
    }

}
