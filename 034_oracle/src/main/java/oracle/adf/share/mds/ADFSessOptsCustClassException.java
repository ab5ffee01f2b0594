package oracle.adf.share.mds;

import oracle.adf.share.ADFShareException;
import oracle.adf.share.ResourceKey;

/**
 * Represents an exception related to a change to a CustClassList element in an ADFSessionOptions 
 * element by a listener.
 */
public class ADFSessOptsCustClassException extends ADFShareException 
{
  /**
   * create a BC-MDS specific instance 
   * @param resourceKey
   * @param throwable
   * @param params
   */
  public ADFSessOptsCustClassException(ResourceKey resourceKey, Throwable throwable, Object ... params)
  {
    // Each constructor hands its arguments unchanged to ADFShareException; params go along with
    // resourceKey, and throwable becomes the cause.
    super(resourceKey, throwable, params);
  }

  /**
   * create a BC-MDS specific instance 
   * @param resourceKey
   * @param throwable
   */
  public ADFSessOptsCustClassException(ResourceKey resourceKey, Throwable throwable)
  {
    super(resourceKey, throwable);
  }

  /**
   * create a BC-MDS specific instance 
   * @param resourceKey
   */
  public ADFSessOptsCustClassException(ResourceKey resourceKey)
  {
    super(resourceKey);
  }

  /**
   * Create a BC-MDS specific instance
   * @param throwable
   */
  public ADFSessOptsCustClassException(Throwable throwable)
  {
    super(throwable);
  }
}
