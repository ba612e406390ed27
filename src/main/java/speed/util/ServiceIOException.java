package speed.util;

public class ServiceIOException extends ServiceException {

   protected ServiceIOException(String className, String method, String msg) {
      super(className, method, msg);
   }

   protected String getExceptionType() {
      return "ServiceIOException";
   }

  /**
   *  Gets the IOException attribute of the ServiceIOException object
   *
   * @return    The IOException value
   */
   public boolean isIOException() {
      return true;
   }

  /**
   *  Gets the RuntimeException attribute of the ServiceIOException object
   *
   * @return    The RuntimeException value
   */
   public boolean isRuntimeException() {
      return false;
   }

}
