/*
 * Builds a Swing JDialog from a JDialog XML element, either as a live component or as generated
 * Java source lines, with each runtime method paired to a source-emitting twin that reads the same
 * attributes. The dialog is owned by whatever window is currently on the context's window stack
 * unless Dynamic is set or the stack is empty. While its properties are applied, the dialog itself
 * is pushed onto that stack so that nested elements, including nested dialogs, see it as their
 * parent, and it is popped again once the children are added. Colour and layout settings go to the
 * content pane rather than to the dialog.
 */
package speed.jg.gen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JDialog;

import speed.util.ServiceException;
import speed.util.XMLElement;

/**
 *  JML-Syntax:
 * <pre>
 *  &lt;JDialog 
 *      Name="d"
 *      [Dynamic = "true"| "false "] (optional = false) // decides whether
 *                        the dialog is an independent top-level window
 *                        or a child of the current window stack.
 *                        When <b>true</b> it is independent from any
 *                        parent on the window stack
 *      Title = "Titel"
 *      Resizable  = "false" | "true"
 *      Modal      = "false" | "true"
 *  <child elements>
 *  </pre>
 * <pre>
 *  Example:
 *  &lt;JDialog Name="d" Title="TEST"&gt;
 *  &lt;/JDialog&gt;
 * </pre>
 *  @see speed.jg.gen.ContainerBuilder 
 */

public class JDialogBuilder extends ContainerBuilder
  {

    /**
     * Creation of the dialog at runtime
     */
    protected Component createNewInstance() throws ServiceException
      {
        Component component = null;
        // The current top of the window stack; null when no enclosing window is being built, which
        // forces an unowned dialog below.
        Object parent = context.getWindowStackElement();

        // When attibute dynamic is true, the dilog is created
        // independent from any parent hirarchy of decendent creations.
        if (checkBoolean(xmlConfig.getAttribute("Dynamic"))
            || parent == null)
          {
            // Unowned dialog: Swing supplies its own hidden shared owner frame.
            component = new JDialog();
          }

        else
          {
            // the Dialog class is looked up once and cached
            Class dialogClass = this.dialogClass;
            // The lookup runs only while the static cache is empty; after the first owned dialog
            // every builder instance reuses the same Class object.
            if (dialogClass == null)
              {
                try
                  {
                    dialogClass = Class.forName("java.awt.Dialog");
                  }
                catch (ClassNotFoundException ex)
                  {
                    // Rethrown as an Error because the class ships with the platform, so a missing
                    // one cannot be handled here.
                    throw new NoClassDefFoundError(ex.getMessage());
                  }
                this.dialogClass = dialogClass;
              }
            // Equivalent to an instanceof Dialog test on the stack element.
            if (dialogClass.isInstance(parent)) // parent is Dialog
              {
                // A JDialog is itself a Dialog, so a dialog nested inside another dialog takes
                // this branch and is owned by it.
                component = new JDialog((Dialog) parent);
              }
            else
              {
                // otherwise the parent is a Frame
                component = new JDialog((Frame) parent);
              }
          }
        component.setName(xmlConfig.getAttribute("Name",
            true));
        return component;
      }

    /**
     * Creation of the dialog source code
     */
    protected String createNewInstanceSource() throws ServiceException
      {
        Object parent = context.getWindowStackElement();
        String componentName = xmlConfig.getAttribute("Name",
                                                      true);
        // The emitted declaration opens a "{" block, and the offset is raised after the line is
        // written.
        StringBuffer sb = new StringBuffer("{ JDialog ");

        sb.append(componentName).append(" = new JDialog(");

        // When attibute dynamic is true, the dilog is created
        // independent from any parent hirarchy of decendent creations.
        if (checkBoolean(xmlConfig.getAttribute("Dynamic"))
            || parent == null)
          {
            // no parent available
          }
        else
          { // parent available
            // The stack element's string form is written between the parentheses as the
            // constructor argument; with no parent the call is emitted as new JDialog().
            sb.append(parent);
          }
        context.appendSourceLine(sb.append(");").toString());
        // Raised only after the declaration line, so the declaration stays at the outer offset.
        context.increaseOffset();
        return componentName;
      }

    /**
     * Sets the dialog properties and adds the sub-components while
     * the dialog is on top of the window stack.
     */
    protected void setProperties(Component component) throws ServiceException
      {
        // Common container properties are applied first, then the dialog-specific ones, all before
        // any child exists.
        super.setProperties(component);
        setDefaultLookAndFeel((JDialog) component);
        setDefaultCloseOperation((JDialog) component);
        setTitle((JDialog) component);
        setResizable((JDialog) component);
        setModal((JDialog) component);

        // Pushed here so every child built by addSubComponents finds this dialog through
        // getWindowStackElement, e.g. a nested JDialog element becomes owned by it.
        context.addWindowStack(component);

        // add sub-components with this dialog as parent
        super.addSubComponents((Container) component);

        // Must pair with the push above; skipping it would leave this dialog as the owner for
        // sibling elements built later.
        context.decreaseWindowStack();
      }

    protected void setSourceProps(String componentName) throws ServiceException
      {
        super.setSourceProps(componentName);
        setDefaultLAFSource(componentName);
        setDefaultCloseOpSource(componentName);
        setTitleSource(componentName);
        setResizableSource(componentName);
        setModalSource(componentName);

        // The generated-code path pushes the variable name instead of the component, so nested
        // elements get a name to refer to.
        context.addWindowStack(componentName);

        // add sub-components with this dialog as parent
        super.addSubSources(componentName);

        context.decreaseWindowStack();
      }

    protected void setDefaultCloseOperation(JDialog dialog)
        throws ServiceException
      {
        // Absent attribute leaves Swing's default close operation untouched.
        String op = getAttribute("DefaultCloseOperation");
        if (op != null)
          {
            // With false the helper returns an Integer constant that is unboxed for Swing; with
            // true it returns source text instead.
            dialog.setDefaultCloseOperation(((Integer) (getDefaultCloseOperation(op,
                false))).intValue());
          }
      }

    protected void setDefaultCloseOpSource(String dialogName)
        throws ServiceException
      {
        String op = getAttribute("DefaultCloseOperation");
        if (op != null)
          {
            StringBuffer sb = new StringBuffer(dialogName);
            sb.append(".setDefaultCloseOperation(");
            // Written as whatever text the helper returns for true, so the generated call matches
            // the runtime value.
            sb.append(getDefaultCloseOperation(op, true).toString()).append(");");
            context.appendSourceLine(sb.toString());
          }
      }

    protected void setDefaultLookAndFeel(JDialog dialog) throws ServiceException
      {
        String att = getAttribute("DefaultLookAndFeel");
        if (att != null)
          {
            boolean b = checkBoolean(att);
            // This is a static, process-wide Swing flag, not a property of the given dialog; the
            // dialog argument is not used.
            JDialog.setDefaultLookAndFeelDecorated(b);
          }
      }

    protected void setDefaultLAFSource(String componentName)
        throws ServiceException
      {
        String att = getAttribute("DefaultLookAndFeel");
        if (att != null)
          {
            String b = getBooleanString(att);
            // The emitted call targets the JDialog class rather than the variable, mirroring the
            // static call above.
            StringBuffer sb = new StringBuffer("JDialog");
            sb.append(".setDefaultLookAndFeelDecorated(").
                append(b).append(");");
            context.appendSourceLine(sb.toString());
          }
      }

    protected void setTitle(JDialog dialog) throws ServiceException
      {
        String att = getAttribute("Title");
        if (att != null)
          {
            // The attribute passes through getHeader before use, so the title may differ from the
            // raw attribute text.
            dialog.setTitle(getHeader(att));
          }
      }

    protected void setTitleSource(String componentName)
        throws ServiceException
      {
        String att = getAttribute("Title");
        if (att != null)
          {
            StringBuffer sb = new StringBuffer(componentName);
            // The header text is escaped so quotes or backslashes in it still form a valid Java
            // string literal.
            sb.append(".setTitle(\"").append(BuilderContext.escapeSource(getHeader(att))).append("\");");
            context.appendSourceLine(sb.toString());
          }
      }

    protected void setResizable(JDialog component) throws ServiceException
      {
        String att = getAttribute("Resizable");
        if (att != null)
          {
            // checkBoolean turns the attribute into a boolean; getBooleanString below produces the
            // matching source literal.
            boolean b = checkBoolean(att);
            component.setResizable(b);
          }
      }

    protected void setResizableSource(String componentName)
        throws ServiceException
      {
        String att = getAttribute("Resizable");
        if (att != null)
          {
            String b = getBooleanString(att);
            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".setResizable(").append(b).append(");");
            context.appendSourceLine(sb.toString());
          }
      }

    protected void setModal(JDialog component) throws ServiceException
      {
        String att = getAttribute("Modal");
        if (att != null)
          {
            boolean b = checkBoolean(att);
            // Only applied when Modal is present, so a missing attribute keeps the dialog's
            // constructor default.
            component.setModal(b);
          }
      }

    protected void setModalSource(String componentName)
        throws ServiceException
      {
        String att = getAttribute("Modal");
        if (att != null)
          {
            String b = getBooleanString(att);
            StringBuffer sb = new StringBuffer(componentName);
            sb.append(".setModal(").append(b).append(");");
            context.appendSourceLine(sb.toString());
          }
      }

    protected void setForeground(Component component) throws ServiceException
      {
        // Colours come from a nested Color element; its FG attribute is applied to the content
        // pane, not the dialog frame.
        XMLElement element = getElement("Color");
        if (element != null)
          {
            String color = element.getAttribute("FG");
            if (color != null)
              {
                ((JDialog) component).getContentPane().setForeground(context.
                    getColor(color));
              }
          }
      }

    protected void setForegroundSource(String componentName)
        throws ServiceException
      {
        XMLElement element = getElement("Color");
        if (element != null)
          {
            String color = element.getAttribute("FG");
            if (color != null)
              {
                StringBuffer sb = new StringBuffer(componentName);
                sb.append(".getContentPane().setForeground(").append(context.
                    getColorSource(color)).append(");");
                context.appendSourceLine(sb.toString());
              }
          }
      }

    protected void setBackground(Component component) throws ServiceException
      {
        XMLElement element = getElement("Color");
        if (element != null)
          {
            // Same lookup as the foreground, reading the BG attribute of the Color element
            // instead.
            String color = element.getAttribute("BG");
            if (color != null)
              {
                ( (JDialog) component).getContentPane().setBackground(context.
                    getColor(color));
              }
          }
      }

    protected void setBackgroundSource(String componentName)
        throws ServiceException
      {
        XMLElement element = getElement("Color");
        if (element != null)
          {
            String color = element.getAttribute("BG");
            if (color != null)
              {
                StringBuffer sb = new StringBuffer(componentName);
                sb.append(".getContentPane().setBackground(").append(context.
                    getColorSource(color)).append(");");
                context.appendSourceLine(sb.toString());
              }
          }
      }

    protected void setLayout(Container container) throws ServiceException
      {
        XMLElement element = getElement("Layout");
        if (element != null)
          {
            ( (JDialog) container).getContentPane().setLayout(context.
                getLayoutManager(element, ( (JDialog) container).getContentPane()));
          }
      }

    protected void setLayoutSource(String containerName)
        throws ServiceException
      {
        XMLElement element = getElement("Layout");
        if (element != null)
          {
            StringBuffer sb = new StringBuffer(containerName);
            sb.append(".getContentPane()").append(".setLayout(");
            // The target expression "name.getContentPane()" is built as text so the generated
            // layout refers to the same pane the runtime path uses.
            sb.append(context.getLayoutManagerSource(element,
                new StringBuffer(containerName).append(".getContentPane()").
                toString()));
            sb.append(");");
            context.appendSourceLine(sb.toString());
          }
      }
      
    /**
     * Static cache of the Dialog class shared by every builder instance; filled lazily by
     * createNewInstance.
     */
    static Class dialogClass;
  }
