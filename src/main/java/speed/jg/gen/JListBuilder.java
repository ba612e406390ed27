package speed.jg.gen;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLDocument;
import speed.util.XMLElement;

/**
 * This is the supporting class for the ComponentBuilder to build the JList. 
 */
public class JListBuilder extends JComponentBuilder {

  /**
   * Creates the component instance.
   */
  protected Component createNewInstance ( )  throws ServiceException {
    XMLElement ps = getPreferredSizeFraction();
    // The subclass is only used when a preferred-size fraction is configured; otherwise Swing's
    // own sizing is kept.
    Component component = ps == null ? new JList() : new GJList( ps); 
    component.setName( xmlConfig.getAttribute("Name", true));
    return component;
  }
  
  /**
   * Set the correct preferredSize from the guicfg file.
   */
  private class GJList extends JList {
    
    /**
     * The element is held for the lifetime of the list and read again on every size query. Being a
     * non-static inner class, each GJList also keeps a reference to its builder.
     */
    GJList ( XMLElement ps) { this.ps = ps; }
    
    public Dimension getPreferredSize ( ) {
      Dimension acPrefSize = super.getPreferredSize();
      // The result is derived from Swing's own preferred size and the parent, using the DivX/DivY,
      // MulX/MulY and PlusX/PlusY attributes of the fraction element.
      return GUIObject.getPreferredSize( acPrefSize, getParent(), 
          ps.getAttribute("DivX"), ps.getAttribute("DivY"), 
          ps.getAttribute("MulX"), ps.getAttribute("MulY"), 
          ps.getAttribute("PlusX"), ps.getAttribute("PlusY"));
    }

    XMLElement ps;
  }
  
  /**
   * Creates the source that instantiates the component.
   */
  protected String createNewInstanceSource ( )  throws ServiceException {
    // The Name attribute becomes a local variable name in the generated source, so it has to be a
    // valid Java identifier there.
    String componentName = xmlConfig.getAttribute("Name", true);
    XMLElement ps = getPreferredSizeFraction();
    // The brace opens a block that scopes the local variable; increaseOffset below indents the
    // lines that go inside it.
    StringBuffer sb = new StringBuffer("{ JList ");
    sb.append( componentName);
    if ( ps == null)
      context.appendSourceLine( sb.append(" = new JList();").toString());
    else {
      // Unlike the null branch, this line gets no semicolon, so the next emitted source continues
      // the same statement.
      context.appendSourceLine( sb.append(" = new JList()").toString());
      createPreferredSizeSource( ps);
    }
    context.increaseOffset();
    return componentName;
  }
  
  /**
   * Initialise the parameters. This method is to be used when instantiating
   * the component not for a GUI Builder
   */
  protected void setProperties ( Component component)  throws ServiceException {
    super.setProperties( component);
    // Items must be installed before setSelectedIndex runs further down, because JList ignores an
    // index that is not below the model size; on the empty default model any SelectedIndex would
    // be dropped.
    setItems( (JList)component);
    setDragEnabled( (JList)component);
    setFixedCellHeight( (JList)component);
    setFixedCellWidth( (JList)component);
    setLayoutOrientation( (JList)component);
    setSelectedIndex( (JList)component);
    setSelectedTextColor( (JList)component);
    setSelectionColor( (JList)component);
    setSelectionMode( (JList)component);
    setValueIsAdjusting( (JList)component);
    setVisibleRowCount( (JList)component);
  }
  
  /**
   * Creates the source to display the component in the GUIBuilder.
   */
  protected void setSourceProps ( String componentName) 
                                                throws ServiceException {
    super.setSourceProps( componentName);
    setItemsSource( componentName);
    setDragEnabledSource( componentName);
    setFixedCellHeightSource( componentName);
    setFixedCellWidthSource( componentName);
    setLayoutOrientationSource( componentName);
    // As in setProperties, this follows setItemsSource so the generated selection is applied after
    // the generated model is set.
    setSelectedIndexSource( componentName);
    setSelectedTextColorSource( componentName);
    setSelectionColorSource( componentName);
    setSelectionModeSource( componentName);
    setValueIsAdjustingSource( componentName);
    setVisibleRowCountSource( componentName);
  }
  
  /**
   * Set the list items.
   * <p><table border cellspacing=0>
   * <tr><td><i>attribute</i></td><td><i>description</i></td></tr>
   * <tr><td>ItemSourceType</td><td>
   *   Type of <code>ItemSource</code>: File or FileResource.
   *   Otherwise <code>ItemSource</code> names an element from the
   *   Properties-section.
   *   </td></tr>
   * <tr><td>ItemSource</td><td>File, file resource or element name.</td></tr>
   * </table>
   * @see speed.util.XMLElement */
  protected void setItems ( JList component)  throws ServiceException {
    String iType = getAttribute("ItemSourceType");
    String iSrc= getAttribute("ItemSource");
    // Without ItemSource the list keeps its existing model and ItemSourceType is ignored.
    if ( iSrc == null) return;
    XMLElement iseItem = null;
    DefaultListModel model = new DefaultListModel();
    // The type is matched case-insensitively; null or any other value means ItemSource names a
    // child of the Properties element.
    if ( iType != null && ( iType.equalsIgnoreCase("File") ||
                            iType.equalsIgnoreCase("FileResource")))
    {
      // Here the child XMLElement objects themselves become the list items, so the list shows
      // their toString; the Properties branch below stores getValue text instead.
      iseItem = iType.equalsIgnoreCase("File") ? 
         XMLDocument.fromFile( iSrc).getContent(): 
         XMLDocument.fromString( GUIObject.getFileResource( iSrc)).getContent();
      Vector elements = iseItem.getElements();
      for (int i = 0, n = elements.size(); i < n; i++)
        model.addElement ( elements.get(i));  
    } else {
      iseItem = xmlConfig.getElement("Properties").getElement( iSrc, true);
      Vector elements = iseItem.getElements();
      for (int i = 0, n = elements.size(); i < n; i++) {
        // Elements without a value fall back to their toString, so every child yields exactly one
        // item.
        String value = ((XMLElement)elements.get(i)).getValue(); 
        if ( value == null)
          value = elements.get(i).toString();
        model.addElement( value);
      }
    }
    // The model is replaced outright; a source with no child elements leaves the list empty.
    component.setModel( model);
  }
  
  /**
   * This method returns the source for <code>setItems</code>.
   * @see #setItems */
  protected void setItemsSource ( String compName)  throws ServiceException {
    String iType = getAttribute("ItemSourceType");
    String iSrc= getAttribute("ItemSource");
    if ( iSrc == null) return;
    XMLElement iseItem = null;
    if ( iType != null && ( iType.equalsIgnoreCase("File") ||
                            iType.equalsIgnoreCase("FileResource")))
    {
      // The generated code catches ServiceException and only prints it, so a missing or unreadable
      // file leaves the list with its previous model when that code runs, whereas setItems lets
      // the same exception propagate.
      context.appendSourceLine("try");
      // The path is passed through escapeSource before being put between quotes in the generated
      // literal.
      StringBuffer sb = new StringBuffer("{ Vector v = XMLDocument");
      if ( iType.equalsIgnoreCase("File"))
        sb.append(".fromFile(\"").append(BuilderContext.escapeSource(iSrc)).append("\")");
      else
        sb.append(".fromString(GUIObject.getFileResource(\"").append(BuilderContext.escapeSource(iSrc))
          .append("\"))");
      sb.append( ".getContent().getElements();");
      context.appendSourceLine( sb.toString());
      context.appendSourceLine(
        "  DefaultListModel model = new DefaultListModel();");
      sb = new StringBuffer("  for (int i = 0, n = v.size(); i < n; i++) ");
      sb.append("model.addElement(v.get(i));");
      context.appendSourceLine( sb.toString());
      sb = new StringBuffer("  ");
      sb.append( compName).append(".setModel(model);");
      context.appendSourceLine( sb.toString());
      context.appendSourceLine(
        "} catch (ServiceException e) { e.printStackTrace(System.err); }");
      // The generated code uses Vector and XMLDocument, so these imports must accompany it.
      context.addImportString("java.util.*");                               
      context.addImportString("speed.util.*");                               
    } else {
      // Unlike the file branch, the item texts are resolved now and written as string literals, so
      // the generated code never reads the configuration.
      iseItem = xmlConfig.getElement("Properties").getElement( iSrc, true);
      context.appendSourceLine("DefaultListModel model = new DefaultListModel();");
      Vector elements = iseItem.getElements();
      for (int i = 0, n = elements.size(); i < n; i++) {
        // Uses the same getValue-then-toString fallback as setItems, so the builder display and
        // the generated list show the same strings.
        String value = ((XMLElement)elements.get(i)).getValue(); 
        if ( value == null)
          value = elements.get(i).toString();
        StringBuffer sb = new StringBuffer("model");
        // Each value goes through escapeSource before being placed inside the generated string
        // literal.
        sb.append(".addElement(\"").append(BuilderContext.escapeSource(value)).append("\");");
        context.appendSourceLine( sb.toString());
      }
      StringBuffer sb = new StringBuffer( compName);
      sb.append(".setModel(model);");
      context.appendSourceLine( sb.toString());
    }
  }
  
  /**
   * Set the drag enabled flag.
   * <p><table border cellspacing=0>
   * <tr><td><i>attribute</i></td><td><i>description</i></td></tr>
   * <tr><td>DragEnabled</td><td>
   *   <code>true</code> if the component handles drag events
   *   </td></tr>
   * </table>*/
  protected void setDragEnabled ( JList component)  throws ServiceException {
    String att = getAttribute("DragEnabled");
    if ( att != null) {
      boolean b = checkBoolean( att);
      component.setDragEnabled( b);
    }
  }
  
  /**
   * This method returns the source for <code>setDragEnabled</code>.
   * @see #setDragEnabled */
  protected void setDragEnabledSource ( String compName)  
                                              throws ServiceException {
    String att = getAttribute("DragEnabled");
    if ( att != null) {
      String b = getBooleanString( att);
      StringBuffer sb = new StringBuffer( compName);
      sb.append(".setDragEnabled(").append(b).append(");");
      context.appendSourceLine( sb.toString());
    }
  }
  /**
   * Set the fixed cell height.
   * <p><table border cellspacing=0>
   * <tr><td><i>attribute</i></td><td><i>description</i></td></tr>
   * <tr><td>FixedCellHeight</td><td>
   *   Defines a fixed cell height for all items.
   *   </td></tr>
   * </table>*/
  protected void setFixedCellHeight ( JList component)  
                                              throws ServiceException {
    String att = getAttribute("FixedCellHeight");
    if ( att != null) {
      // Integer.parseInt throws an unchecked NumberFormatException on non-numeric text, not a
      // ServiceException. JList treats -1 as "compute height from the cells".
      component.setFixedCellHeight( Integer.parseInt( att)); 
    }
  }
  
  /**
   * This method returns the source for <code>setFixedCellHeight</code>.
   * @see #setFixedCellHeight */
  protected void setFixedCellHeightSource ( String compName)  
                                                throws ServiceException {
    String att = getAttribute("FixedCellHeight");
    if ( att != null) {
      StringBuffer sb = new StringBuffer( compName);
      // The value is parsed and re-emitted as a decimal int, which rejects non-numeric text early
      // and normalises it: "020" is written as 20 rather than becoming an octal literal worth 16.
      sb.append(".setFixedCellHeight(").append( Integer.parseInt( att));
      sb.append(");");
      context.appendSourceLine( sb.toString());
    }
  }
  
  /**
   * Set the fixed cell width.
   * <p><table border cellspacing=0>
   * <tr><td><i>attribute</i></td><td><i>description</i></td></tr>
   * <tr><td>FixedCellWidth</td><td>
   *   Defines a fixed cell width for all items.
   *   </td></tr>
   * </table>*/
  protected void setFixedCellWidth ( JList component)  
                                              throws ServiceException {
    String att = getAttribute("FixedCellWidth");
    if ( att != null) {
      // Same parsing rule as FixedCellHeight; -1 lets JList compute the width from the cells.
      component.setFixedCellWidth( Integer.parseInt( att)); 
    }
  }
  
  /**
   * This method returns the source for <code>setFixedCellWidth</code>.
   * @see #setFixedCellWidth */
  protected void setFixedCellWidthSource ( String compName)  
                                               throws ServiceException {
    String att = getAttribute("FixedCellWidth");
    if ( att != null) {
      StringBuffer sb = new StringBuffer( compName);
      sb.append(".setFixedCellWidth(").append( Integer.parseInt( att));
      sb.append(");");
      context.appendSourceLine( sb.toString());
    }
  }
  
  /**
   * Set the layout orientation.
   * <p><table border cellspacing=0>
   * <tr><td><i>attribute</i></td><td><i>description</i></td></tr>
   * <tr><td>LayoutOrientation</td><td>
   *   The orientation of the list cells. Must be one of:
   *   <ul><li>VERTICAL</li> <li>HORIZONTAL_WRAP</li> <li>VERTICAL_WRAP.</li></ul>
   *   Default is VERTICAL.
   *   </td></tr>
   * </table>*/
  protected void setLayoutOrientation ( JList component)  
                                              throws ServiceException {
    Object orientation = getLayoutOrientation( false);
    if ( orientation != null) 
      component.setLayoutOrientation( ((Integer)orientation).intValue()); 
  }
  
  /**
   * Shared by the runtime and source paths so both accept exactly the same names,
   * case-insensitively. Returns a source constant when asString is set, else an Integer; null when
   * the attribute is absent, and an unknown name raises a runtime exception instead of being
   * ignored.
   */
  private Object getLayoutOrientation ( boolean asString)  
                                              throws ServiceException {
    String att = getAttribute("LayoutOrientation");
    if ( att == null) return null;
    if ( att.equalsIgnoreCase("VERTICAL")) 
      return asString ?  (Object)"JList.VERTICAL" : (Object)new Integer(JList.VERTICAL);
    if ( att.equalsIgnoreCase("HORIZONTAL_WRAP")) 
      return asString ?  (Object)"JList.HORIZONTAL_WRAP":(Object)new Integer(JList.HORIZONTAL_WRAP);
    if ( att.equalsIgnoreCase("VERTICAL_WRAP")) 
      return asString ?  (Object)"JList.VERTICAL_WRAP" : (Object)new Integer(JList.VERTICAL_WRAP);
    throw ServiceException.newRuntimeException( 
      "JListBuilder", "getLayoutOrientation", "LayoutOrientation("+att+
      ") not supported").addStackTrace(new Exception());
  }
  
  /**
   * This method returns the source for <code>setLayoutOrientation</code>.
   * @see #setLayoutOrientation */
  protected void setLayoutOrientationSource ( String compName)  
                                               throws ServiceException {
    Object orientation = getLayoutOrientation( true);
    if ( orientation != null) {
      StringBuffer sb = new StringBuffer( compName);
      sb.append(".setLayoutOrientation(").append( orientation.toString());
      sb.append(");");
      context.appendSourceLine( sb.toString());
    }
  }
  /**
   * Set the selected index.
   * <p><table border cellspacing=0>
   * <tr><td><i>attribute</i></td><td><i>description</i></td></tr>
   * <tr><td>SelectedIndex</td><td>
   *   The first selected item in the list
   *   </td></tr>
   * </table>*/
  protected void setSelectedIndex ( JList component)  throws ServiceException {
    String att = getAttribute("SelectedIndex");
    if ( att != null) 
      component.setSelectedIndex( Integer.parseInt( att)); 
  }
  
  /**
   * This method returns the source for <code>setSelectedIndex</code>.
   * @see #setSelectedIndex */
  protected void setSelectedIndexSource ( String compName)  
                                              throws ServiceException {
    String att = getAttribute("SelectedIndex");
    if ( att != null) {
      StringBuffer sb = new StringBuffer( compName);
      sb.append(".setSelectedIndex(").append( Integer.parseInt( att));
      context.appendSourceLine( sb.append(");").toString());
    }
  }
  
  /**
   * Set the selection foreground color.
   * <p><table border cellspacing=0>
   * <tr><td><i>attribute</i></td><td><i>description</i></td></tr>
   * <tr><td>SelectedTextColor</td><td>color id</td></tr>
   * </table>
   * @see speed.util.XMLElement */
  protected void setSelectedTextColor ( JList component)  throws ServiceException {
    String color = getAttribute("SelectedTextColor");
    if ( color != null) 
      component.setSelectionForeground( context.getColor(color));
  }
  
  /**
   * This method returns the source for <code>setSelectedTextColor</code>.
   * @see #setSelectedTextColor */
  protected void setSelectedTextColorSource ( String compName)
                                              throws ServiceException {
    String color = getAttribute("SelectedTextColor");
    if ( color != null) {
      StringBuffer sb = new StringBuffer( compName).append(
        ".setSelectionForeground(");
      sb.append( context.getColorSource(color));
      sb.append(");");
      context.appendSourceLine( sb.toString());
    }
  }
  
  /**
   * Set the selection background color.
   * <p><table border cellspacing=0>
   * <tr><td><i>attribute</i></td><td><i>description</i></td></tr>
   * <tr><td>SelectionColor</td><td>color id</td></tr>
   * </table>
   * @see speed.util.XMLElement */
  protected void setSelectionColor ( JList component)  throws ServiceException {
    String color = getAttribute("SelectionColor");
    if ( color != null) 
      component.setSelectionBackground( context.getColor(color));
  }
  
  /**
   * This method returns the source for <code>setSelectionColor</code>.
   * @see #setSelectionColor */
  protected void setSelectionColorSource ( String compName)  
                                              throws ServiceException {
    String color = getAttribute("SelectionColor");
    if ( color != null) {
      StringBuffer sb = new StringBuffer( compName).append(
        ".setSelectionBackground(");
      sb.append( context.getColorSource(color));
      sb.append(");");
      context.appendSourceLine( sb.toString());
    }
  }
  
  /**
   * Set the selection mode.
   * <p><table border cellspacing=0>
   * <tr><td><i>attribute</i></td><td><i>description</i></td></tr>
   * <tr><td>SelectionMode</td><td>
   *   Determines what ranges of this list may be selected. Must be one of:
   *   <ul><li>Single.</li> <li>S-Interval.</li> <li>M-Interval.</li></ul>
   *   Default is M-Interval.
   *   </td></tr>
   * </table>*/
  protected void setSelectionMode ( JList component)  throws ServiceException {
    Object mode = getSelectionMode( false);
    if ( mode != null)
      component.setSelectionMode( ((Integer)mode).intValue()); 
  }
  
  /**
   * Same contract as getLayoutOrientation: null when absent, exception on an unknown name. Leaving
   * the attribute out keeps JList's own default, multiple-interval selection.
   */
  private Object getSelectionMode ( boolean asString)  throws ServiceException {
    String att = getAttribute("SelectionMode");
    if ( att == null) return null;
    if ( att.equalsIgnoreCase("Single")) return asString ? (Object)"ListSelectionModel.SINGLE_SELECTION" : (Object)new Integer(ListSelectionModel.SINGLE_SELECTION);
    if ( att.equalsIgnoreCase("S-Interval")) return asString ? (Object)"ListSelectionModel.SINGLE_INTERVAL_SELECTION" : (Object)new Integer(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    if ( att.equalsIgnoreCase("M-Interval")) return asString ? (Object)"ListSelectionModel.MULTIPLE_INTERVAL_SELECTION" : (Object)new Integer(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    throw ServiceException.newRuntimeException( "JListBuilder", "getSelectionMode",
      "SelectionMode("+att+") not supported").addStackTrace(new Exception());
  }
  
  /**
   * This method returns the source for <code>setSelectionMode</code>.
   * @see #setSelectionMode */
  protected void setSelectionModeSource ( String compName)  throws ServiceException {
    Object mode = getSelectionMode( true);
    if ( mode != null) {
      StringBuffer sb = new StringBuffer( compName);
      sb.append(".setSelectionMode(").append( mode.toString());
      sb.append(");");
      context.appendSourceLine( sb.toString());
    }
  }
  
  /**
   * Set the value is adjusting flag.
   * <p><table border cellspacing=0>
   * <tr><td><i>attribute</i></td><td><i>description</i></td></tr>
   * <tr><td>ValueIsAdjusting</td><td>Set the value is adjusting flag</td></tr>
   * </table>*/
  protected void setValueIsAdjusting ( JList component)  throws ServiceException {
    String att = getAttribute( "ValueIsAdjusting");
    if ( att != null) {
      boolean b = checkBoolean( att);
      component.setValueIsAdjusting( b);
    }
  }
  
  /**
   * This method returns the source for <code>setValueIsAdjusting</code>.
   * @see #setValueIsAdjusting */
  protected void setValueIsAdjustingSource ( String compName)  throws ServiceException {
    String att = getAttribute("ValueIsAdjusting");
    if ( att != null) {
      String b = getBooleanString( att);
      StringBuffer sb = new StringBuffer( compName);
      sb.append(".setValueIsAdjusting(").append(b).append(");");
      context.appendSourceLine( sb.toString());
    }
  }
  
  /**
   * Set the visible row count.
   * <p><table border cellspacing=0>
   * <tr><td><i>attribute</i></td><td><i>description</i></td></tr>
   * <tr><td>VisibleRowCount</td><td>Set the number visible rows</td></tr>
   * </table>*/
  protected void setVisibleRowCount ( JList component)  
                                  throws ServiceException {
    String att = getAttribute("VisibleRowCount");
    if ( att != null) 
      component.setVisibleRowCount( Integer.parseInt( att)); 
  }
  
  /**
   * This method returns the source for <code>setVisibleRowCount</code>.
   * @see #setVisibleRowCount */
  protected void setVisibleRowCountSource ( String compName)  
                                            throws ServiceException {
    String att = getAttribute("VisibleRowCount");
    if ( att != null) {
      StringBuffer sb = new StringBuffer( compName);
      sb.append(".setVisibleRowCount(").append( Integer.parseInt( att));
      sb.append(");");
      context.appendSourceLine( sb.toString());
    }
  }
  
}
