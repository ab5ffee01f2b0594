package oracle.adfinternal.share.jndi;

import oracle.adf.share.jndi.MDSBackingStore;
import oracle.adf.share.mds.MDSUtil;
import oracle.adf.share.platform.mt.MTHelper;
import oracle.mds.cust.CustClassList;

public class MDSTenantBackingStore extends MDSBackingStore {

  public MDSTenantBackingStore(String uriRoot) throws Exception {
    super(uriRoot);
  }

  public MDSTenantBackingStore() {
    super();
  }

  /**
   * Obtain the Tenant related CustClassList from the MDS Engine.
   * @see oracle.adf.share.mds.MDSUtil#getTenantCustClassList
   * @see oracle.adf.share.mds.MDSUtil#getCustClassList
   * @return the CustClassList obtained
   */
  @Override
  protected CustClassList getCustClassList() {
    // When reading the base document, no customization layers apply, so null is returned.
    if (this.accessBaseDocument) {
      return null;
    }
    // The list is resolved once and cached; later changes to shared mode do not replace it.
    if (this.custClassList == null) {
      // if in shared mode, then get the tenant customization layer class list.
      // otherwise, get the default customization layer class list.
         this.custClassList =
                     MTHelper.getSharedMode() ? 
                                              MDSUtil.getTenantCustClassList(this.useApplicationId) : 
                                              MDSUtil.getCustClassList(this.useApplicationId);
    }
    return this.custClassList;
  }

}
