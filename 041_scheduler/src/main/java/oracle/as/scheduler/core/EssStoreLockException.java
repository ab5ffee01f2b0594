/*
 * A subtype of EssStoreAccessException with no added state; each constructor only forwards message
 * and cause.
 */
package oracle.as.scheduler.core;

public class EssStoreLockException
   extends EssStoreAccessException
{
   public EssStoreLockException()
   {
      super();
   }

   public EssStoreLockException(String msg)
   {
      super(msg);
   }

   public EssStoreLockException(Throwable cause)
   {
      super(cause);
   }

   public EssStoreLockException(String msg, Throwable cause)
   {
      super(msg, cause);
   }
}
