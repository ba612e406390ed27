/*
 * Marks a ServiceException as the runtime kind: it reports its type as "ServiceRuntimeException"
 * and answers true only to isRuntimeException.
 */
package speed.util;

public class ServiceRuntimeException extends ServiceException {

   protected ServiceRuntimeException(String className, String method, String msg) {
      super(className, method, msg);
   }

   protected String getExceptionType() {
      return "ServiceRuntimeException";
   }

   public boolean isIOException() {
      return false;
   }

   public boolean isRuntimeException() {
      return true;
   }

}
