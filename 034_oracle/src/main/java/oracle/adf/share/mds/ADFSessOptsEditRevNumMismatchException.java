package oracle.adf.share.mds;

import java.util.List;

import oracle.adf.share.ADFContext;
import oracle.adf.share.ADFShareException;
import oracle.adf.share.ResourceKey;

/**
 * Represents an exception entailed from the edit revision number specified during
 * commit() call being not equal to the current latest internal revision number. 
 * This means that another change has been made thereby
 * invalidating this change. The client needs to reapply the intended changes
 * on the latest copy of the ADFSessionOptions object. 
 *
 * getChangedItems() method can be used for that purpose.
 * 
 * @see ADFSessionOptions
 */
public class ADFSessOptsEditRevNumMismatchException extends ADFShareException 
{
  /**
   * The two edit revision numbers that conflict with each other
   */
  private int mOldEditRevNum = -1, mNewEditRevNum = -1;

  /**
   * Both revision numbers become the message parameters in this order, old first. The fields start
   * at -1 but are always overwritten here.
   */
  public ADFSessOptsEditRevNumMismatchException(int aOldRevNum, int aNewRevNum) 
  {
    // no nesting exception for this
    super(ResourceKey.ADF_SESSOPTS_EDIT_REV_NUM_MISMATCH, null,
          new Object[] { aOldRevNum, aNewRevNum });
    mOldEditRevNum = aOldRevNum;
    mNewEditRevNum = aNewRevNum;
  }

  /**
   * 
   * @return a localized header string for listing the textual
   * descriptions for changed items in call to this.getChangedItems()
   */ 
  public String getChangedItemsHeader() 
  {
    String lRsKey = getResourceKey().toString();    
    // The header text is looked up under the resource key's string plus a fixed suffix, e.g. key
    // "K" gives "K.ChangedItemsHeader".
    return getResourceBundle().getString(lRsKey+".ChangedItemsHeader");
  }
    
  /**
   * Returns the textual descriptions of the items changed since the old
   * edit revision number of this exception, as reported by the current
   * ADFContext's ADFSessionOptions.
   * 
   * If there is no current ADFSessionOptions object, this method returns null.
   *
   * @return a list of changed items.
   */ 
  public List<String> getChangedItems() 
  {
    ADFSessionOptions lADFSessOpts = (ADFSessionOptions)
                                     (ADFContext.getCurrent().
                                      getCurrentADFSessionOptions());
    if (lADFSessOpts != null) 
    {
      // Only the old revision number is used. Items are reported from the session options of the
      // ADFContext current at call time, not at throw time.
      return lADFSessOpts.getChangedItemsFor(this.mOldEditRevNum);
    } 
    return null;    
  }
}
