/*
 * Turns an XML GUI description into either live Swing components or Java source text that would
 * build them, handing each element to a per-class builder chosen by its "Class" attribute.
 * createGUI and createGUISource each reset the per-run state while holding the instance lock, then
 * recurse through createComponent or createComponentSource, which builders call back for child
 * elements. Builders share a stack of the windows being built, the GUIObject that collects
 * registered components, and, in source mode, an indented text buffer plus a set of imports that
 * is sorted and written ahead of the body. Helpers for colors, borders, fonts, layouts, dimensions
 * and images each come in an object form and a source form, and the source form also records the
 * import it needs.
 */
package speed.jg.gen;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Toolkit;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.border.Border;

import speed.jg.GUIObject;
import speed.jg.lic.LicenseHandler;
import speed.util.ServiceException;
import speed.util.XMLElement;

public class BuilderContext
	{
    /**
     * Builder instances cached by component class name; getBuilder fills it lazily and every
     * initialize empties it, so builders are reused only within one run.
     */
    private Hashtable builders;
    /**
     * Used as a stack: addWindowStack pushes, getWindowStackElement peeks at the last element, and
     * decreaseWindowStack pops it.
     */
    private Vector windowStack;                     //stack of the windows currently being built
    private GUIObject guiObject;                    //the GUI object created on the fly by the builder
    /**
     * Body of the generated source, written through appendSourceLine and appendSourceString;
     * createGUISource adds the header and imports in front only at the very end.
     */
    private StringBuffer source;

    private XMLElement guiConfig;
    /**
     * Collects references through registerReferences, and getWarning and getWarnings report the
     * warnings it gathered.
     */
    private ComponentReferenceRegistry references;

    public static final String Version = "2.01.02";

    //maps component class names to their builder classes
    private static final String[][] BuilderClasses =
        {
        { "Box", "speed.jg.gen.BoxBuilder" },
        { "JButton", "speed.jg.gen.JButtonBuilder" },
        { "JCheckBox", "speed.jg.gen.JCheckBoxBuilder" },
        { "JCheckBoxMenuItem", "speed.jg.gen.JCheckBoxMenuItemBuilder" },
        { "JComboBox", "speed.jg.gen.JComboBoxBuilder" },
        { "JDesktopPane", "speed.jg.gen.JDesktopPaneBuilder" },
        { "JDialog", "speed.jg.gen.JDialogBuilder" },
        { "JEditorPane", "speed.jg.gen.JEditorPaneBuilder" },
        { "JFormattedTextField", "speed.jg.gen.JFormattedTextBuilder" },
        { "JFrame", "speed.jg.gen.JFrameBuilder" },
        { "JInternalFrame", "speed.jg.gen.JInternalFrameBuilder" },
        { "JLabel", "speed.jg.gen.JLabelBuilder" },
        { "JList", "speed.jg.gen.JListBuilder" },
        { "JMenu", "speed.jg.gen.JMenuBuilder" },
        { "JMenuBar", "speed.jg.gen.JMenuBarBuilder" },
        { "JMenuItem", "speed.jg.gen.JMenuItemBuilder" },
        { "JPanel", "speed.jg.gen.JPanelBuilder" },
        { "JPasswordField", "speed.jg.gen.JPasswordFieldBuilder" },
        { "JPopupMenu", "speed.jg.gen.JPopupMenuBuilder" },
        { "JProgressBar", "speed.jg.gen.JProgressBarBuilder" },
        { "JRadioButton", "speed.jg.gen.JRadioButtonBuilder" },
        { "JRadioButtonMenuItem", "speed.jg.gen.JRadioMenuItemBuilder" },
        { "JScrollPane", "speed.jg.gen.JScrollPaneBuilder" },
        { "JSeparator", "speed.jg.gen.JSeparatorBuilder" },
        { "JSplitPane", "speed.jg.gen.JSplitPaneBuilder" },
        { "JSlider", "speed.jg.gen.JSliderBuilder" },
        { "JSpinner", "speed.jg.gen.JSpinnerBuilder" },
        { "JTable", "speed.jg.gen.JTableBuilder" },
        { "JTabbedPane", "speed.jg.gen.JTabbedPaneBuilder" },
        { "JTextArea", "speed.jg.gen.JTextAreaBuilder" },
        { "JTextField", "speed.jg.gen.JTextFieldBuilder" },
        { "JToggleButton", "speed.jg.gen.JToggleButtonBuilder" },
        { "JToolBar", "speed.jg.gen.JToolBarBuilder" },
        { "JToolBarSeparator", "speed.jg.gen.JToolBarSeparatorBuilder" },
        { "JTree", "speed.jg.gen.JTreeBuilder" }
        };
    
    //------------ object-source generation members variable
    private static final int offsetTab = 2;
    /**
     * Current indentation depth, where each level is offsetTab (2) spaces, so depth 3 gives 6
     * leading spaces. It is not clamped, and a negative depth makes appendOffset write nothing.
     */
    private int lineOffset;
    /**
     * Distinct import package names for the generated source; it stays null until the first
     * addImportString, and getImports treats null as no imports.
     */
    private Vector imports;

    /**
     * generateLeadIn sets this and the controller name from the "Name" attribute, and
     * generateLeadOut reads both, so lead-in must run first.
     */
    private String sourceGUIClassName;                     //only used when generating source code
    private String sourceControllerName;                   //only used when generating source code
    
    /**
     * Replaces each per-run structure with a new one so that nothing from an earlier run on the
     * same instance carries over; lineOffset and imports are not reset here, and createGUISource
     * resets them itself.
     */
    private void initialize(XMLElement config) throws ServiceException
        {
        guiConfig = config;
        windowStack = new Vector();
        builders = new Hashtable();
        guiObject = new GUIObject();
        source = new StringBuffer();
        references = new ComponentReferenceRegistry();
        }
    
    /**
     * Builds the GUI object described by the given configuration
     *
     * @param config
     * @return
     * @throws speed.util.ServiceException
     */
    public GUIObject createGUI(XMLElement config) throws ServiceException
    	{
      // The lock spans initialize and the whole build because all state sits in instance fields
      // used by the nested builder calls; two concurrent runs would otherwise write into one
      // GUIObject or buffer.
      synchronized(this) {
        initialize(config);
    		// The root element goes through the same dispatch as any child, so its builder decides
    		// what is registered in guiObject.
    		createComponent(config);
        return guiObject;
        }
    	}

    public Component createComponent(XMLElement xmlConfig) throws ServiceException
    	{
    	// The "Class" attribute selects the builder, e.g. "JButton" maps to JButtonBuilder through
    	// BuilderClasses; the builder receives this context so it can recurse into children and
    	// register its results.
    	ComponentBuilder builder = getBuilder(xmlConfig.getAttribute("Class", true));
    	return builder.createComponent(xmlConfig, this);
    	}
    	
    /**
     * Returns the cached builder for the given class name, creating it if needed
     *
     * @param className
     * @throws speed.util.ServiceException
     * @return
     */
    private ComponentBuilder getBuilder(String className) throws ServiceException
    	{
    	// On a miss the builder is created and cached, so each class name is instantiated at most
    	// once per run.
    	ComponentBuilder builder = (ComponentBuilder) builders.get(className);
    	if (builder == null)
    		{
    		builder = createBuilder(className);
    		builders.put(className, builder);
    		}
    	return builder;
    	}
    
    /**
     * Instantiates the builder class registered for the given component class name
     *
     * @param className
     * @throws speed.util.ServiceException
     * @return
     */
    private ComponentBuilder createBuilder(String className) throws ServiceException
    	{
      String builderClassName = null;
      // Linear search with an exact, case-sensitive match on the first column; "jbutton" would not
      // find the "JButton" row.
      for (int i=0; i<BuilderClasses.length; i++)
      	{
      	if (BuilderClasses[i][0].equals(className))
      		{
      		builderClassName = BuilderClasses[i][1];
      		break;
      		}
      	}
      // An unknown class name fails here, before any reflection is attempted.
      if (builderClassName == null)
      	{
      	throw ServiceException.newRuntimeException("GuiBuilderContext", "createBuilder(" + className + ")", 
      	  "no builder-class found for given component-name").addStackTrace(new Exception());
      	}
      try
      	{
  			// Loads the class by name and calls its no-argument constructor; any failure,
  			// including a class that is not a ComponentBuilder and so fails the cast, is wrapped
  			// in the catch below.
  			return (ComponentBuilder) Class.forName(builderClassName).newInstance();
        }
        catch (Exception e)
        	{
        	throw ServiceException.newRuntimeException("GuiBuilderContext", "createBuilder", e);
        	}
    	}
    	
    protected void registerComponent(Component component)
    	{
    	guiObject.add(component);
    	}

    protected ButtonGroup getButtonGroup(String groupName)
      {
      return guiObject.getButtonGroup(groupName);
      }
      
    protected void registerReferences(XMLElement reference) throws ServiceException 
    	{
    	references.registerReferences(reference);
    	}

    //----------------------------------
    public boolean getWarning()
    	{
    	return references.getWarning();
    	}
    
    public String getWarnings()
    	{
    	return references.getWarnings();
    	}
    
    //------------------------------------ Methods to set element and configurationElement on the window stack
    protected void addWindowStack(Object window)
    	{
    	// Push; decreaseWindowStack pops it again, which keeps the top of the stack equal to the
    	// innermost window being built.
    	windowStack.add(window);
    	}
    
    protected Object getWindowStackElement()
    	{
    	// An empty stack returns null instead of throwing.
    	if (windowStack.size() == 0)
    		{
    		return null;
    		}
    	return windowStack.lastElement();
    	}
    
    protected void decreaseWindowStack()
    	{
    	// Popping an empty stack is ignored instead of failing.
    	if (windowStack.size() > 0)
    		{
		    windowStack.removeElementAt(windowStack.size()-1);
    		}
    	}

    //-------------------------------------------------------------------------- SOURCE_CODE
    /**
     * Returns the source code
     *
     * @param config
     * @throws speed.util.ServiceException
     * @return
     */
    public String createGUISource(XMLElement config) throws ServiceException
      {
      synchronized(this) {
        initialize(config);
        // initialize leaves these two fields alone, so without this a second call on the same
        // instance would start indented and keep the previous run's imports.
        lineOffset = 0;                     //reset indentation when the object is reused
        imports = null;                     //and the imports of the previous source

        // Lead-in writes the GUI class header and its constructor header, component source is
        // appended after it, and lead-out closes with two braces and adds the wrapper class, so
        // these three calls must run in this order.
        generateLeadIn();
        createComponentSource(config);
        generateLeadOut();
        
        StringBuffer sourceCodeBuffer = new StringBuffer();
        // The final layout is header, a blank line, the sorted imports, then the body; imports are
        // gathered while the body is generated, so they can only be put in front once the body is
        // complete.
        sourceCodeBuffer.append(LicenseHandler.getSourceHeader());
        sourceCodeBuffer.append("\n").append(getImports());
        sourceCodeBuffer.append(source);
        
        return sourceCodeBuffer.toString();
        }
      }
    
    /**
     * A main source code generation-method - all other source-methods are called by this method directly or indirectly
     *
     * @param xmlConfig
     * @throws speed.util.ServiceException
     */
    public void createComponentSource(XMLElement xmlConfig) throws ServiceException
    	{
    	ComponentBuilder builder = getBuilder(xmlConfig.getAttribute("Class", true));
    	builder.createComponentSource(xmlConfig, this);
    	}
    
    public void registerComponentSource(String componentName)
    	{
      // For a component named okButton this emits okButton.setName("okButton"); and
      // super.add(okButton); at the current indentation.
      appendSourceLine(new StringBuffer(componentName).append(".setName(\"").append(componentName).append("\");").toString());
      appendSourceLine(new StringBuffer("super.add(").append(componentName).append(");").toString());
    	}
    
    /**
     * Class and Constructor definition of the GUIObject
     */
    private void generateLeadIn() throws ServiceException
    	{
      // Both names come from the root "Name" attribute with its first letter raised, e.g. "login"
      // gives LoginController and LoginGUI.
      sourceControllerName = toUpperFirst(new StringBuffer(String.valueOf(guiConfig.getAttribute("Name", true))).append("Controller").toString());
      sourceGUIClassName = toUpperFirst(new StringBuffer(String.valueOf(guiConfig.getAttribute("Name", true))).append("GUI").toString());
      appendSourceLine(new StringBuffer("class ").append(sourceGUIClassName).append(" extends GUIObject").toString());
      appendSourceLine("{");
      increaseOffset();
      appendSourceLine(new StringBuffer("protected ").append(sourceGUIClassName).append("()").toString());
      // The generated class extends GUIObject, hence the speed.jg.* import.
      addImportString("speed.jg.*");
    	}
    
  /**
   * Class and Constructor definition of the Java file
   */
    private void generateLeadOut() throws ServiceException
    	{
      // Steps back one level and writes a closing brace, then steps back again and writes the
      // brace that closes the GUI class.
      decreaseOffset();
      appendSourceLine("}");
      
      //- java file class and constructor that instantiates the GUIObject
      decreaseOffset();
      appendSourceLine("}\n");
      // The wrapper class is named after the configuration, e.g. "login" gives public class Login,
      // whose constructor creates a LoginGUI.
      String javaClassName = toUpperFirst(guiConfig.getAttribute("Name", true));
      appendSourceLine(new StringBuffer("public class ").append(javaClassName).toString());
      appendSourceLine("{");
      increaseOffset();
      appendSourceLine(new StringBuffer("public ").append(javaClassName).append("()").toString());
      appendSourceLine(new StringBuffer("{ GUIObject gui = new ").append(sourceGUIClassName).append("();").toString());
      increaseOffset();
      
      // The controller line is written as a comment in the generated code, so it is not compiled
      // there.
      StringBuffer sb = new StringBuffer("//").append(sourceControllerName).append(" controller = new ");
      appendSourceLine(sb.append(sourceControllerName).append("(gui);").toString());
      
      //if we have a Frame or Dialog, assign a variable and show it, if not it is an usable Panel
      String windowVariableName = null;
      // Only a JFrame or JDialog root gets a variable, a show() call and a main method; any other
      // root class yields a wrapper that only builds the GUI object.
      String windowClassName = guiConfig.getAttribute("Class", true);
      if (windowClassName.equals("JFrame"))
        {
        windowVariableName = "frame";
        }
      else if (windowClassName.equals("JDialog"))
        {
        windowVariableName = "dialog";
        }
      if (windowVariableName != null)
        {
        sb = new StringBuffer(windowClassName).append(" ");
        sb.append(windowVariableName).append(" = (").append(windowClassName);
        sb.append(") gui.getComponent(\"").append(guiConfig.getAttribute("Name", true));
        appendSourceLine(sb.append("\");").toString());
        // pack() is emitted only when the root's Properties element has no Bounds element, so a
        // window with explicit bounds keeps them and one without them is sized by pack().
        if (guiConfig.getElement("Properties", true).getElement("Bounds") == null)
          {
          appendSourceLine(new StringBuffer(String.valueOf(windowVariableName)).append(".pack();").toString());
          }
        appendSourceLine(new StringBuffer(String.valueOf(windowVariableName)).append(".show();").toString());
        }
      decreaseOffset();
      appendSourceLine("}\n");

      //- if it is a JFrame or JDialog, add a main-method
      if (windowVariableName != null)
        {
        // main just constructs the wrapper, e.g. Login login = new Login(); the window itself is
        // shown from the wrapper's constructor.
        appendSourceLine("public static void main(String[] args)");
        sb = new StringBuffer("{ ").append(javaClassName).append(" ");
        sb.append(toLowerFirst(javaClassName)).append(" = new ").append(javaClassName);
        appendSourceLine(sb.append("();").toString());
        appendSourceLine("}\n");
        addImportString("javax.swing.*");
        }
      decreaseOffset();
      appendSourceLine("}");
    	}
    
    /**
     * Lowers only the first character; an empty string makes substring(0, 1) throw
     * StringIndexOutOfBoundsException.
     */
    public static String toLowerFirst(String convert)
      {
      StringBuffer sb = new StringBuffer(convert.substring(0, 1).toLowerCase());
      return sb.append(convert.substring(1)).toString();
      }
  
    /**
     * Raises only the first character, e.g. "login" becomes "Login"; an empty string throws in the
     * same way as toLowerFirst.
     */
    public static String toUpperFirst(String convert)
      {
      StringBuffer sb = new StringBuffer(convert.substring(0, 1).toUpperCase());
      return sb.append(convert.substring(1)).toString();
      }
  
    /**
     * Escapes backslashes, quotes and line breaks for use inside a Java string literal
     *
     * @param text
     * @return
     */
    public static String escapeSource(String text)
      {
      // Copies each character, turning newline and carriage return into the two-character escapes
      // \n and \r and putting a backslash before each backslash or double quote, e.g. a"b becomes
      // a\"b. Other control characters pass through unchanged.
      StringBuffer sb = new StringBuffer();
      for (int i=0; i<text.length(); i++)
        {
        char c = text.charAt(i);
        if (c == '\n')
          {
          sb.append("\\n");
          }
        else if (c == '\r')
          {
          sb.append("\\r");
          }
        else
          {
          if (c == '\\' || c == '"')
            {
            sb.append('\\');
            }
          sb.append(c);
          }
        }
      return sb.toString();
      }
    	
    //------------------------ Source code helper-methods
    protected void appendOffset()
    	{
      // E.g. lineOffset 2 gives 4 spaces; a negative offset gives none.
      int n = lineOffset * offsetTab;
    	for (int i=0; i<n; i++)
    		{
    		source.append(" ");
    		}
    	}
    protected void increaseOffset()
    	{
    	lineOffset++;
    	}
    protected void decreaseOffset()
    	{
    	lineOffset--;
    	}
    protected void appendSourceLine(String sourceLine)
    	{
    	appendOffset();
    	source.append(sourceLine).append("\n");
    	}
    protected void appendSourceString(String sourceString)
    	{
    	// Unlike appendSourceLine, this adds neither indentation nor a newline, for text that
    	// continues the current line.
    	source.append(sourceString);
    	}
    
    protected void addImportString(String packageName)
    	{
    	if (imports == null)
    		{
    		imports = new Vector();
    		}
    	// Duplicates are dropped, so many helpers can ask for java.awt.* and it is emitted only
    	// once.
    	if (!imports.contains(packageName))
    		{
    		imports.add(packageName);
    		}
    	}
    
    /**
     * Generates the import-statements from Vector and sorts them
     *
     * @return
     */
  	private StringBuffer getImports()
      {
      StringBuffer sb = new StringBuffer();
      if (imports == null)
        {
        return sb;
        }
      // Sorts the shared vector in place in natural String order, then writes one import line for
      // each entry and a trailing blank line; with no imports, an empty buffer is returned and no
      // blank line is added.
      Collections.sort(imports);
  	  for (int i=0; i<imports.size(); i++)
  	  	{
				sb.append("import ").append(imports.get(i)).append(";\n");
  	  	}
  	  return sb.append("\n");
      }
    	
    //------------------------------- Source and Object generation of Color
    
  /**
   * Creates a Color object from a color attribute
   *
   * @param colorAttribute
   * @throws speed.util.ServiceException
   * @return
   */
  public static Color createColor(String colorAttribute) throws ServiceException
    {
    // Object form of ColorBuilder.getColor; an unsupported value comes out as the ServiceException
    // thrown there.
    return (Color) ColorBuilder.getColor(colorAttribute, false);
    }
  
  protected Color getColor(String colorAttribute) throws ServiceException
    {
    return (Color) ColorBuilder.getColor(colorAttribute, false);
    }
    
  protected String getColorSource(String colorAttribute) throws ServiceException
    {
    // The source form returns a Color constant or a new Color(...) expression, both of which need
    // java.awt.
    addImportString("java.awt.*");
    return (String) ColorBuilder.getColor(colorAttribute, true);
    }
    
    //------------------------------- Source and Object generation of Insets
    protected Insets getInsets(XMLElement insetsXML)
      {
      // BorderBuilder returns an Object whose type depends on the flag: Insets here, a source
      // String in getInsetsSource.
      return (Insets) BorderBuilder.getInsets(insetsXML, false);
      }
      
    protected String getInsetsSource(XMLElement insetsXML)
      {
      addImportString("java.awt.*");
      return (String) BorderBuilder.getInsets(insetsXML, true);
      }
    
    //------------------------------- Source and Object generation of Border
    /**
     * Creates a Border object from config-attributes
     *
     * @param borderElement
     * @throws speed.util.ServiceException
     * @return
     */
    public Border getBorder(XMLElement borderElement) throws ServiceException
        {
        return (Border) BorderBuilder.getBorder(borderElement, false, this);
        }
    
    /**
     * Creates the source code of a Border from config-attributes
     *
     * @param borderElement
     * @throws speed.util.ServiceException
     * @return
     */
    public String getBorderSource(XMLElement borderElement) throws ServiceException
        {
        return (String) BorderBuilder.getBorder(borderElement, true, this);
        }
    
    //-------------------------------------
    protected Dimension getDimension(XMLElement dimElement)
    	{
    	try
    		{
  			// Reads DimX and DimY as integers and turns a ServiceException into an unchecked
  			// RuntimeException, so callers need no throws clause.
  			return new Dimension(dimElement.getIntAttribute("DimX", false), dimElement.getIntAttribute("DimY", false));
        }
        catch (ServiceException unexpected)
        	{
        	throw new RuntimeException("Unexpected error in 'BuilderContext::getDimension()'");
        	}
    	}
    
    protected String getDimensionSource(XMLElement dimElement)
    	{
      addImportString("java.awt.*");
    	// Builds a real Dimension first and prints its fields, e.g. DimX 200 and DimY 30 give new
    	// Dimension(200, 30).
    	Dimension dim = getDimension(dimElement);
 	  	StringBuffer sb = new StringBuffer("new Dimension(");
		  sb.append(dim.width).append(", ");
		  sb.append(dim.height).append(")");
		  return sb.toString();
    	}
    	
    //----------------------------------
    protected String getFontSource(XMLElement fontElement) throws ServiceException
    	{
      addImportString("java.awt.*");
    	return (String) FontBuilder.getFont(fontElement, true);
    	}
    
    protected Font getFont(XMLElement fontElement) throws ServiceException
    	{
    	return (Font) FontBuilder.getFont(fontElement, false);
    	}

    //---------------------------------
    protected LayoutManager getLayoutManager(XMLElement layoutXML, Container container)	throws ServiceException
    	{
        // The object form passes the live container; the source form passes the container's
        // variable name instead.
        return (LayoutManager) LayoutHandler.getLayoutManager(layoutXML, false, container, this);
    	}
    	
  	protected String getLayoutManagerSource(XMLElement layoutXML, String containerName) throws ServiceException
  		{
      addImportString("java.awt.*");
      return (String) LayoutHandler.getLayoutManager(layoutXML, true, containerName, this);
  		}
  
  protected ImageIcon getImageIcon(String iconPath, boolean asResource)
    {
    if (asResource)
      {
      // With asResource the image is loaded through GUIObject.getImageResource; otherwise iconPath
      // is given to ImageIcon as a file path.
      return new ImageIcon(GUIObject.getImageResource(iconPath));
      }
    return new ImageIcon(iconPath);
    }
  
  protected String getImageIconSource(String iconPath, boolean asResource)
    {
    addImportString("javax.swing.*");
    if (asResource)
      {
      // Emits the same call the object form makes, with the path escaped, e.g. icons/a.png gives
      // new ImageIcon(GUIObject.getImageResource("icons/a.png")).
      return new StringBuffer("new ImageIcon(GUIObject.getImageResource(\"").append(escapeSource(iconPath)).append("\"))").toString();
      }
    return new StringBuffer("new ImageIcon(\"").append(escapeSource(iconPath)).append("\")").toString();
    }
  
  protected Image getImage(String iconPath, boolean asResource)
    {
    if (asResource)
      {
      return GUIObject.getImageResource(iconPath);
      }
    return Toolkit.getDefaultToolkit().getImage(iconPath);
    }
  
  protected String getImageSource(String iconPath, boolean asResource)
    {
    // Only java.awt.* is added here, for Toolkit; the resource form names GUIObject, which is
    // covered by the speed.jg.* import from generateLeadIn.
    addImportString("java.awt.*");
    if (asResource)
      {
      return new StringBuffer("GUIObject.getImageResource(\"").append(escapeSource(iconPath)).append("\")").toString();
      }
    StringBuffer sb = new StringBuffer("Toolkit.getDefaultToolkit().getImage(");
    return sb.append("\"").append(escapeSource(iconPath)).append("\")").toString();
    }
	}
