package oracle.as.scheduler.core;

/**
 * This is the recoverable version of EssStoreAccess indicating the exception is recoverable.
 */
public class EssStoreAccessRecoverableException
   extends EssStoreAccessException
{
   /**
    * Signals that the same store operation may be retried.
    */
   public EssStoreAccessRecoverableException()
   {
      super();
   }

   public EssStoreAccessRecoverableException(String msg)
   {
      super(msg);
   }

   public EssStoreAccessRecoverableException(Throwable cause)
   {
      super(cause);
   }

   public EssStoreAccessRecoverableException(String msg, Throwable cause)
   {
      super(msg, cause);
   }
}
