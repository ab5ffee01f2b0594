/*
 * Adds no state to EssCoreException; its four constructors pass message and cause straight
 * through, giving callers a distinct type to catch.
 */
package oracle.as.scheduler.core;

public class EssStoreAccessException
   extends EssCoreException
{
   public EssStoreAccessException()
   {
      super();
   }

   public EssStoreAccessException(String msg)
   {
      super(msg);
   }

   public EssStoreAccessException(Throwable cause)
   {
      super(cause);
   }

   public EssStoreAccessException(String msg, Throwable cause)
   {
      super(msg, cause);
   }
}
