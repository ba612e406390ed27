package speed.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.nio.charset.Charset;

public class XMLDocument implements Serializable {

  protected XMLElement content;

  public static String DefaultHeader() {return _documentHeaders[ISO88591];}

   /**
    *  Constructor for the XMLDocument object
    */
   public XMLDocument(XMLElement rootElement) {
      content = rootElement;
   }

   /**
    *  Gets the Content attribute of the XMLDocument object
    *
    * @return    The Content value
    */
   public XMLElement getContent() {
      return content;
   }

  /**
   *  Gets the DefaultHeader attribute of the XMLDocument object
   *
   * @return    The DefaultHeader value
   */
   public int getDefaultHeader() {
      return DefaultHeader;
   }

  /**
   *  Sets the DefaultHeader attribute of the XMLDocument object
   *
   * @param  headerID          The new DefaultHeader value
   * @exception  ServiceException
   */
   public XMLDocument setDefaultHeader(int headerID) throws ServiceException {
      // Only 0 (UTF8) and 1 (ISO88591) are accepted; returning this allows calls to be chained.
      if (headerID < 0 || headerID >= _documentHeaders.length) {
         throw ServiceException.newRuntimeException(
            "XMLDocument",
            "setDefaultHeader", "invalid headerID");
      }
      DefaultHeader = headerID;
      return this;
   }

   /**
    *  Gets the XMLString attribute of the XMLDocument object
    *
    * @return    The XMLString value
    */
   public String asXMLString() {
      // Returns null when rendering throws, because the exception is swallowed.
      String xmlString = null;
      try {
         xmlString = asXMLString(DefaultHeader, true);
      } catch (Exception e) {
      }
      return xmlString;
   }

  /**
   *  Gets the XMLString attribute of the XMLDocument object
   *
   * @return                      The XMLString value
   * @exception  ServiceException
   */
   public String asXMLString(int headerID, boolean filtered) throws ServiceException {
      StringBuffer sb = new StringBuffer();
      if (headerID < 0 || headerID >= _documentHeaders.length) {
         throw ServiceException.newRuntimeException(
            "XMLDocument", "asXMLString", "invalid headerID");
      }
      // Layout: the selected header, a newline, then the root element rendered with the given
      // filter flag.
      sb.append(_documentHeaders[headerID]).append("\n");
      sb.append(content.asXMLString(filtered));
      return sb.toString();
   }


   public void toFile(String fileName) throws ServiceException {
      try {
         PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(fileName)),
            Charset.forName(DefaultHeader == UTF8 ? "UTF-8" : "ISO-8859-1")));     //the header's encoding
         pw.print(asXMLString());
         pw.close();
      }
      catch(FileNotFoundException ex) {
         throw new ServiceIOException(
            "XMLDocument", "toFile(" + fileName + ")",
            "Error while writing to given file; reported error was").addStackTrace(ex);
      }
   }

   public static XMLDocument fromFile(String uri) throws ServiceException {
      XMLElement content = XMLDocumentHandler.parseFile(uri);
      return new XMLDocument(content);
   }

   /**
    *  Parses the given string into an XMLDocument
    */
   public static XMLDocument fromString(String xmlContentString) throws ServiceException {
      XMLElement content = XMLDocumentHandler.parseString(xmlContentString);
      return new XMLDocument(content);
   }

  /**
   * These are indexes into _documentHeaders, so their values must match the order of that array.
   */
  public final static int
         UTF8 = 0,
         ISO88591 = 1;

   private static final String[] _documentHeaders = {
     "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>",
     "<?xml version=\"1.0\" encoding=\"ISO-8859-1\" standalone=\"yes\" ?>"
   };

   /**
    * The header choice is static, so setDefaultHeader on any instance changes the header and file
    * encoding of every XMLDocument.
    */
   private static int
      DefaultHeader = ISO88591;

}
