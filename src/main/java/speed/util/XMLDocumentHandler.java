/*
 * Builds a tree of XMLElement objects from XML in a file URI or a string, using a SAX parser. Each
 * static call makes a fresh handler. The handler's element stack gains an element on each start
 * tag, and text is appended to the innermost open element. On each end tag the element is popped
 * and added to its parent, so the first entry left on the stack is the root. Any parse failure is
 * rethrown as a runtime-type ServiceException that carries the cause's stack trace.
 */
package speed.util;

import java.io.StringReader;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLDocumentHandler {

  private XMLDocumentHandler() {
  }


  public static XMLElement parseFile(String uri) throws ServiceException {
    return new XMLDocumentParseHandler().parseFile(uri);
  }


  public static XMLElement parseString(String str) throws ServiceException {
    return new XMLDocumentParseHandler().parseString(str);
  }


  private static class XMLDocumentParseHandler extends DefaultHandler {
    Vector elementStack;

    XMLDocumentParseHandler() {
    }


    // factory that does not resolve external entities or DTDs
    private static SAXParserFactory newSaxParserFactory() {
      SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
      // These features stop the parser from loading external entities and external DTDs. A parser
      // that rejects a feature name throws, and that is ignored so parsing can still go on.
      String[] features = {
          "http://xml.org/sax/features/external-general-entities",
          "http://xml.org/sax/features/external-parameter-entities",
          "http://apache.org/xml/features/nonvalidating/load-external-dtd"};
      for (int i = 0; i < features.length; i++) {
        try {
          saxParserFactory.setFeature(features[i], false);
        } catch (Exception e) {
          // feature not supported by this parser
        }
      }
      return saxParserFactory;
    }


    XMLElement parseFile(String uri) throws ServiceException {
      // The stack is reset for each parse. If no element is ever started, it stays null, and this
      // method then returns null instead of a root.
      elementStack = null;
      try {
        SAXParserFactory saxParserFactory = newSaxParserFactory();
        SAXParser saxParser = saxParserFactory.newSAXParser();
        saxParser.parse(uri, this);
        return elementStack == null ? null :
            (XMLElement) elementStack.firstElement();
      } catch (Exception e) {
        throw ServiceException.newRuntimeException(
                                                   "XMLDocumentParseHandler",
                                                   "parse(" + uri + ")", e);
      }
    }


    XMLElement parseString(String str) throws ServiceException {
      elementStack = null;
      try {
        SAXParserFactory saxParserFactory = newSaxParserFactory();
        SAXParser saxParser = saxParserFactory.newSAXParser();
        saxParser.parse(new InputSource(new StringReader(str)), this);
        return (XMLElement) elementStack.firstElement();
      } catch (Exception e) {
        throw ServiceException.newRuntimeException(
                                                   "XMLDocumentParseHandler", "parse(String)", e);
      }
    }


    public void startElement(String namespaceURI, String sName, String qName, Attributes attrs) throws SAXException {
      // The factory is not made namespace-aware, so the local name is usually empty and the
      // qualified name is used.
      String eName = sName;
      // element name
      if (eName.length() == 0) {
        eName = qName;
      }
      // not namespace-aware
      XMLElement xmlElement = new XMLElement(eName);
      if (attrs != null) {
        for (int i = 0; i < attrs.getLength(); i++) {
          String aName = attrs.getLocalName(i);
          // attr name
          if (aName.length() == 0) {
            aName = attrs.getQName(i);
          }
          xmlElement.setAttribute(aName, attrs.getValue(i));
        }
      }
      // The stack is created only when the first element starts, which keeps it null for input
      // that has no elements.
      if (elementStack == null) {
        elementStack = new Vector();
      }
      elementStack.addElement(xmlElement);
    }


    public void characters(char[] buf, int offset, int len) throws SAXException {
      // The parser may deliver one element's text in several chunks. Each chunk is appended to the
      // value already stored rather than replacing it.
      XMLElement current = (XMLElement) elementStack.lastElement();
      String value = current.getValue();
      StringBuffer valueBuffer = value == null ? new StringBuffer() : new StringBuffer(value);
      valueBuffer.append(new String(buf, offset, len));
      current.setValue(valueBuffer.toString());
    }


    public void endElement(String namespaceURI, String sName, String qName) throws SAXException {
      XMLElement current = (XMLElement) elementStack.lastElement();
      String value = current.getValue();
      // Text made only of whitespace, such as indentation between child tags, becomes null. Any
      // other text is kept untrimmed.
      if (value != null && value.trim().length() == 0) {
        current.setValue(null);
      } else {
        current.setValue(value);
      }
      // The root is never removed, so firstElement returns it after parsing. Once a nested element
      // is removed, its parent is the last stack entry, and it is added there.
      if (elementStack.size() > 1) {
        elementStack.remove(current);
        XMLElement parent = (XMLElement) elementStack.lastElement();
        parent.addElement(current);
      }
    }
  }
}
