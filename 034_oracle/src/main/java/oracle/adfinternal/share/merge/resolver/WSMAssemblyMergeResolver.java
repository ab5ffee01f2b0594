/*
 * Resolves a merge conflict for one wsm-assembly policy entry by writing policy details read from
 * the mainline document into the sandbox document, and reports the outcome in a
 * WSMAssemblyMergeResolverResult. setResolveMode and setResolveWinner both write the one mode
 * field; only mode 1 can return early, and all other modes share one path. The auto-merge flag in
 * the diff details picks the WSM auto-merge or conflict-merge helper. A static method registers
 * the "wsm-assembly" doc type with the MDS merge handler's assembly diff-merge manager when that
 * type is not yet registered.
 */
package oracle.adfinternal.share.merge.resolver;

import oracle.adf.share.merge.DiffMergeMgrEntry;
import oracle.adf.share.merge.MDSMergeHandler;
import oracle.adfinternal.share.merge.ReferenceDetails;
import oracle.adfinternal.share.merge.WSMAssemblyMergeUtils;
import oracle.adfinternal.share.merge.handler.DefaultMDSPublishPluginFactory;
import oracle.adfinternal.share.merge.handler.WSMAssemblyDiffMergeManager;
import oracle.adfinternal.share.merge.handler.WSMAssemblyMergeDiffDetails;
import oracle.adfinternal.share.merge.handler.WSMMergeHandlerHelper;
import oracle.mds.core.MetadataObject;

import org.w3c.dom.Document;

public class WSMAssemblyMergeResolver

{
  /**
   * Defaults to 0. Mode 1 may skip the merge; every other value, including 0, merges the mainline
   * into the sandbox.
   */
  private int mode = 0 ;

  /**
   * The single entry's type name is what the registration check tests. The number is passed to the
   * entry as is.
   */
  public static final DiffMergeMgrEntry[] WSM_ASSEMBLY_DOCTYPES_FOR_MERGE = new DiffMergeMgrEntry[] {new DiffMergeMgrEntry("wsm-assembly", 9998) };

  public WSMAssemblyMergeResolver()
  {

  }

  public void setResolveMode(int mode)
  {
    this.mode = mode;
  }

  public int getResolveMode()
  {
    return mode;
  }


/**
 * resolveConflicts: based on the resolution mode resolve the conflicted resources.
 * @param key path that corresponds to the conflicting component
 * @param sandBoxMO sandbox MO
 * @param mainLineMO mainline version MO
 * @param conflicts diff details of the conflicting component
 * @param isConnDeleted whether the policy was deleted
 * @return WSMAssemblyMergeResolverResult
 */
public WSMAssemblyMergeResolverResult resolveConflicts(String key, MetadataObject sandBoxMO, MetadataObject mainLineMO, WSMAssemblyMergeDiffDetails conflicts, boolean isConnDeleted)
  {
    boolean isAutoMerge = conflicts.isAutoMerge();
    // The result starts with its resolved flag true; only a caught exception below sets it false.
    WSMAssemblyMergeResolverResult result = new WSMAssemblyMergeResolverResult();

    Document toUpdateDocument = null;
    Document toCopyFromDocument = null;

    // Mode 1 example: with auto-merge on and the policy not deleted, it proceeds to merge. With
    // auto-merge off or the policy deleted, it returns immediately as resolved.
    switch (mode)
    {
      case 1:

        // For policy deleted situations, do not alter auto-merge result.
        if (isAutoMerge && !isConnDeleted)
        {
        toUpdateDocument =  sandBoxMO.getDocument();
        toCopyFromDocument = mainLineMO.getDocument();
        }
        else
        {
          result.setConflictsResolved(true);
          return result;
        }

        break;
      case 2:
        toUpdateDocument =  sandBoxMO.getDocument();
        toCopyFromDocument = mainLineMO.getDocument();
        break;
      default:
       toUpdateDocument =  sandBoxMO.getDocument();
        toCopyFromDocument = mainLineMO.getDocument();
    }

  // Runs before the key null check, so getPolicyDetailsFromMO may receive a null key.
  ReferenceDetails connDetails = WSMAssemblyMergeUtils.getPolicyDetailsFromMO(key,toCopyFromDocument);

  // A null key skips merging and returns the result still marked resolved.
  if (key != null)
    {
    boolean isMerged = false;
    try
      {
      // Only the auto-merge helper receives the conflict diff details.
      if (isAutoMerge)
        {
        isMerged = WSMMergeHandlerHelper.autoMerge(toUpdateDocument,key, connDetails,conflicts);
        }
      else
        {
         isMerged = WSMMergeHandlerHelper.conflictMerge(toUpdateDocument,key, connDetails);
        }
      // A false return changes nothing because the flag starts true.
      if (isMerged)
        result.setConflictsResolved(true);
      }
    catch (Exception ex) {
      // The exception is printed and not rethrown, and the signal fields are not filled in.
      ex.printStackTrace();
     result.setConflictsResolved(false);
      }
    }
    return result;
  }

  /**
   * Same field as setResolveMode.
   */
  public void setResolveWinner(int mode)
  {
    this.mode = mode;
  }

  public int getResolveWinner()
  {
    return mode;
  }

  public static void wsmAssemblyRegisterDiffMergeManagers()
  {
    MDSMergeHandler handler = MDSMergeHandler.getSingleton();
    // Checking the first entry's type name makes repeated registration calls harmless.
    if(!handler.isDiffMergeManagersRegistered(WSM_ASSEMBLY_DOCTYPES_FOR_MERGE[0].getDefTypeName()))
    {
      handler.registerDiffMergeManager(  WSM_ASSEMBLY_DOCTYPES_FOR_MERGE,
                                     WSMAssemblyDiffMergeManager.getSingleton(),
                                     new DefaultMDSPublishPluginFactory());
    }
  }

  // Utility to register the ADF merge DMMs
  public void registerDiffMergeManagers()
  {
    // Delegates to the static registration method.
    WSMAssemblyMergeResolver.wsmAssemblyRegisterDiffMergeManagers();
  }
}
