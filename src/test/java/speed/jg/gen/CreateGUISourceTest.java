package speed.jg.gen;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLElement;

/**
 * Job 2: createGUISource ends in the licence refusal (there is no key); the
 * source the builders emit before it declares and adds each component and compiles.
 */
public class CreateGUISourceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** catches the lines and imports the builders emit */
    static class CapturingContext extends BuilderContext {
        StringBuffer lines = new StringBuffer();
        StringBuffer imports = new StringBuffer();

        protected void appendSourceLine(String sourceLine) {
            super.appendSourceLine(sourceLine);
            lines.append(sourceLine).append("\n");
        }

        protected void addImportString(String packageName) {
            super.addImportString(packageName);
            String line = "import " + packageName + ";\n";
            if (imports.indexOf(line) < 0)
                imports.append(line);
        }
    }

    @Test
    public void emittedSourceBuildsTheSameComponentsAndTheLicenceCheckStays() throws Exception {
        String[] names = { "mainFrame", "optionsDialog" };
        for (int i = 0; i < names.length; i++) {
            XMLElement config = CreateGUITest.topLevel(names[i]);
            CapturingContext context = new CapturingContext();
            try {
                context.createGUISource(config);
                fail("source without a licence key");
            } catch (ServiceException e) {
                assertEquals("not found", e.getMessage());
                assertTrue(e.toString(), e.toString().indexOf("LicenseHandler") > 0);
            }
            String lines = context.lines.toString();
            Vector components = new Vector();
            collect(config, components);
            for (int j = 0; j < components.size(); j++) {
                String name = ((XMLElement) components.get(j)).getAttribute("Name");
                assertTrue(name, lines.indexOf(" " + name + " = ") > 0);
                assertTrue(name, lines.indexOf("super.add(" + name + ");") > 0);
            }

            // compile the lines and compare what the generated GUI class builds with createGUI
            String className = BuilderContext.toUpperFirst(names[i]);
            File source = new File(folder.getRoot(), className + ".java");
            FileWriter writer = new FileWriter(source);
            writer.write(context.imports + "\n" + lines);
            writer.close();
            String classes = new File(GUIObject.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
            JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
            assertEquals(lines, 0, compiler.run(null, null, null, "-nowarn", "-proc:none", "-cp", classes,
                    "-d", folder.getRoot().getPath(), source.getPath()));
            URLClassLoader loader = new URLClassLoader(new URL[] { folder.getRoot().toURI().toURL() }, getClass().getClassLoader());
            Constructor constructor = loader.loadClass(className + "GUI").getDeclaredConstructor(new Class[0]);
            constructor.setAccessible(true);
            GUIObject generated = (GUIObject) constructor.newInstance(new Object[0]);
            GUIObject built = new BuilderContext().createGUI(config);
            for (int j = 0; j < components.size(); j++) {
                String name = ((XMLElement) components.get(j)).getAttribute("Name");
                assertEquals(name, describe(built.getComponent(name)), describe(generated.getComponent(name)));
            }
            ((Window) built.getComponent(names[i])).dispose();
            ((Window) generated.getComponent(names[i])).dispose();
            loader.close();
        }
    }

    private static void collect(XMLElement component, Vector components) {
        components.add(component);
        Vector children = component.getElements("Component");
        for (int i = 0; i < children.size(); i++)
            collect((XMLElement) children.get(i), components);
    }

    /** the Swing class of a component and the chain of its parents up to the window */
    private static String describe(Component component) {
        Class type = component.getClass();
        while (!type.getName().startsWith("java"))
            type = type.getSuperclass();          // the Swing class of a generated or G... subclass
        StringBuffer sb = new StringBuffer(type.getName());
        for (Container parent = component.getParent(); parent != null && !(parent instanceof Window); parent = parent.getParent())
            sb.append(" < ").append(parent.getName() == null ? parent.getClass().getName() : parent.getName());
        if (component instanceof JScrollPane)       // its scroll-bar policies
            sb.append(" ").append(((JScrollPane) component).getHorizontalScrollBarPolicy())
              .append(" ").append(((JScrollPane) component).getVerticalScrollBarPolicy());
        return sb.toString();
    }

}
