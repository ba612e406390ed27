/*
 * Finds a named top-level Component element in the IDE context GUI resource, reading and parsing
 * that resource again on every lookup.
 */
package speed.jg.ide.beans;

import java.awt.event.KeyAdapter;
import java.util.Vector;

import speed.jg.GUIObject;
import speed.util.ServiceException;
import speed.util.XMLDocument;
import speed.util.XMLElement;

public class SelectionHandler extends KeyAdapter {
  private static final String guiObjectResourcePath =
   "/speed/jg/ide/IdeContext.gpr";


  public static XMLElement findGuiElement (String elementName)
  throws Exception {
    String fileResource =
      GUIObject.getFileResource (guiObjectResourcePath);
    XMLElement ideContextGPR =
      XMLDocument.fromString(fileResource).getContent();
    // Only the root's Component elements are searched; the first one whose Name attribute matches
    // is returned.
    Vector components = ideContextGPR.getElements("Component");
    for (int i=0; i<components.size(); i++) {
      XMLElement topLevelElement = (XMLElement) components.get (i);
      if (topLevelElement.getAttribute("Name").equals (elementName))
        return topLevelElement;
    }
    // When no element matches, a runtime exception is thrown instead of returning null.
    throw ServiceException.newRuntimeException
     ("SelectionHandler", "findGuiElement", "GUI-Resource not found");
  }

} // end of class SelectionHandler
