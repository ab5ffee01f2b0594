package oracle.as.scheduler.core;

/**
 * This exception is to be thrown when a backend task is rolled back.
 */
public class EssStoreRollbackException
   extends EssStoreAccessException
{
   /**
    * Signals the backend work was undone, so nothing it wrote should be assumed persisted.
    */
   public EssStoreRollbackException()
   {
      super();
   }

   public EssStoreRollbackException(String msg)
   {
      super(msg);
   }

   public EssStoreRollbackException(Throwable cause)
   {
      super(cause);
   }

   public EssStoreRollbackException(String msg, Throwable cause)
   {
      super(msg, cause);
   }
}
