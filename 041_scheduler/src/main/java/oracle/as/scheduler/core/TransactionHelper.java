/*
 * Looks up the JTA TransactionManager through JndiUtil and reports on, or marks, the transaction
 * bound to the calling thread; every exception from these calls is wrapped in EssCoreException.
 */
package oracle.as.scheduler.core;

import javax.transaction.Status;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

// ---------------------------------------------------------------------------
// ---------------------------------------------------------------------------
// -- TransactionHelper
/**
* Utility class to help with transaction tasks.
*/
public class TransactionHelper
{
   public static Transaction getTransaction() throws EssCoreException
   {
     Transaction txn = null;
     
     try
     {
       TransactionManager txmgr = 
         JndiUtil.getTransactionManager();
       
       // This is null when no transaction is associated with the calling thread, which
       // isTransacted treats as not transacted.
       txn = txmgr.getTransaction();
           
       return txn;
     }
     catch (Exception e)
     {
       throw new EssCoreException(e);
     }
   }
   
   public static boolean isTransacted() throws EssCoreException
   {
     Transaction tx = getTransaction();
     
     return isTransacted(tx);
   }
   
   public static boolean isTransacted(Transaction tx) throws EssCoreException
   {
     boolean transacted = true;
     
     try
     {
       // A null transaction and a STATUS_NO_TRANSACTION status both count as not transacted; any
       // other status, including marked-rollback, counts as transacted.
       if (tx == null || tx.getStatus() == Status.STATUS_NO_TRANSACTION)
       {
         transacted = false;                   
       }
       
       return transacted;
     }
     catch (Exception e)
     {
       throw new EssCoreException(e);
     }
   }

   public static boolean setRollbackOnlyIfTransacted() throws EssCoreException
   {
     boolean result = false;
     Transaction tx = getTransaction();
     
     try
     {
       if (isTransacted(tx))
       {
         // The result is true only when setRollbackOnly was called; outside a transaction nothing
         // changes and false is returned.
         tx.setRollbackOnly();                         
         result = true;
       }
         
       return result;
     }
     catch (Exception e)
     {
       throw new EssCoreException(e);
     }
   }
   
} // class TransactionHelper
