package oracle.as.scheduler.core;

/**
 * Exception type for ESS needed in where use of the existence of the checked
 * out feature in MDS needs to be tracked. This is used by ESS to identify
 * problem code when it does not find expected metadata features. 
 */
public class EssNotCheckedOutException extends EssCoreException
{
  public EssNotCheckedOutException()
  {
  }

  public EssNotCheckedOutException(String msg)
  {
    super(msg);
  }

  public EssNotCheckedOutException(Throwable cause)
  {
    super(cause);
  }

  public EssNotCheckedOutException(String msg, Throwable cause)
  {
    super(msg, cause);
  }


}
