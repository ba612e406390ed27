package speed.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Vector;

public class ServiceException extends Exception {

  private Hashtable description;

  /**
   *  Constructor for the ServiceException object
   *
   * @exception  ServiceException
   */
  protected ServiceException() throws ServiceException {
    throw newRuntimeException("ServiceException",
        "instanciation", "not supported");
  }


  /**
   *  Gets the ExceptionType attribute of the ServiceException object
   *
   * @return    The ExceptionType value
   */
  protected String getExceptionType() {
    return exceptionType == null ? "ServiceException" : exceptionType;
  }


  private String exceptionType;

  /**
   *  Constructor for the ServiceException object
   */
  protected ServiceException(String className, String method, String msg) {
    super(msg == null ? "unknown" : msg);
    description = new Hashtable();
    description.put(OutlineText[0], getExceptionType());
    description.put(OutlineText[1], className);
    description.put(OutlineText[2], method);
    description.put(OutlineText[3], super.getMessage());
  }


  /**
   *  Gets the ServiceException attribute of the ServiceException class
   *
   * @return             The ServiceException value
   */
  public static ServiceException newServiceException(
      String type, String className,
      String method, String msg) {
    ServiceException ex = new ServiceException(className, method, msg);
    ex.exceptionType = type;
    ex.description.put(OutlineText[0], ex.getExceptionType());
    return ex;
  }

  /**
   *  Gets the IOException attribute of the ServiceException class
   *
   * @return                                  The IOException value
   */
  public static ServiceException newIOException(
      String className, String method, String msg) {
    return new ServiceIOException(className, method, msg);
  }

  /**
   *  Gets the IOException attribute of the ServiceException class
   *
   * @return             The IOException value
   */
  public static ServiceException newIOException(
      String className, String method, Exception e) {
    ServiceException ex = new ServiceIOException(
        className, method, e.getMessage());
    return ex.addStackTrace(e);
  }

  /**
   *  Gets the RuntimeException attribute of the ServiceException class
   *
   * @return                                  The RuntimeException value
   */
  public static ServiceException newRuntimeException(
      String className, String method, String msg) {
    return new ServiceRuntimeException(className, method, msg);
  }

  /**
   *  Gets the RuntimeException attribute of the ServiceException class
   *
   * @return             The RuntimeException value
   */
  public static ServiceException newRuntimeException(
      String className, String method, Exception e) {
    ServiceException ex = new ServiceRuntimeException(
        className, method, e.getMessage());
    return ex.addStackTrace(e);
  }


  /**
   *  Gets the IOException attribute of the ServiceException object
   *
   * @return    The IOException value
   */
  public boolean isIOException() {
    return false;
  }


  /**
   *  Gets the RuntimeException attribute of the ServiceException object
   *
   * @return    The RuntimeException value
   */
  public boolean isRuntimeException() {
    return false;
  }


  /**
   *  Adds a feature to the StackTrace attribute of the ServiceException object
   *
   * @param  t                 The feature to be added to the StackTrace
   *      attribute
   */
  public ServiceException addStackTrace(Throwable t) {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    t.printStackTrace(new PrintStream(output));
    description.put(OutlineText[4], output.toString());
    return this;
  }


  /**
   *  Adds a feature to the Info attribute of the ServiceException object
   *
   * @param  additionalInfo    The feature to be added to the Info attribute
   */
  public ServiceException addInfo(Object additionalInfo) {
    Vector additional = (Vector) description.get(OutlineText[5]);
    if (additional == null) {
      additional = new Vector();
    }
    additional.addElement(additionalInfo);
    description.put(OutlineText[5], additional);
    return this;
  }


  /**
   *  Gets the String attribute of the ServiceException object
   *
   * @return    The String value
   */
    public String toString() {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < 4; i++) {
        if (i > 0) {
          sb.append("  ");
        }
        sb.append(OutlineText[i]).append(description.get(OutlineText[i])).append("\n");
      }
      String stackTrace = (String) description.get(OutlineText[4]);
      if (stackTrace != null) {
        sb.append("  " + OutlineText[4]).append(description.get(OutlineText[4]));
      }
      Vector additional = (Vector) description.get(OutlineText[5]);
      if (additional != null) {
        sb.append("  " + OutlineText[5]).append("\n");
        for (int i = 0; i < additional.size(); i++) {
          sb.append("    ").append(additional.elementAt(i).toString()).append("\n");
        }
      }
      return sb.toString();
    }

  /**
   *  Gets the XMLElement attribute of the ServiceException object
   *
   * @return    The XMLElement value
   */
  public XMLElement asXMLElement() {
    XMLElement xmlElement = new XMLElement(getExceptionType());
    for (int i = 1; i < 4; i++) {
      xmlElement.setAttribute(
          OutlineText[i],
          description.get(OutlineText[i]).toString());
    }
    String stackTrace = (String) description.get(OutlineText[4]);
    if (stackTrace != null) {
      xmlElement.addElement(
          new XMLElement("StackTrace").
          setValue(stackTrace));
    }
    Vector additional = (Vector) description.get(OutlineText[5]);
    if (additional != null) {
      for (int i = 0; i < additional.size(); i++) {
        xmlElement.addElement(
            new XMLElement("Addendum").
            setValue(additional.elementAt(i).toString()));
      }
    }
    return xmlElement;
  }

  private static final String[] OutlineText = {
      "ExceptionType : ",
      "WithinClass : ",
      "WithinMethod: ",
      "ErrorMessage: ",
      "StackTrace  : ",
      "Addendum    : "};

}
