/*
 * Resolves a merge conflict for one connection reference by writing reference details read from
 * the mainline document into the sandbox document, and reports the outcome in a
 * ConnectionsMergeResolverResult. The int mode, which setResolveMode and setResolveWinner both
 * write, decides only whether mode 1 returns early; every other mode takes the same path. The
 * auto-merge flag in the diff details chooses between the auto-merge and conflict-merge helpers. A
 * static method registers the "References" doc type with the MDS merge handler's connections
 * diff-merge manager, unless that type is already registered.
 */
package oracle.adfinternal.share.merge.resolver;

import oracle.adf.share.merge.DiffMergeMgrEntry;
import oracle.adf.share.merge.MDSMergeHandler;
import oracle.adfinternal.share.merge.MergeUtils;
import oracle.adfinternal.share.merge.ReferenceDetails;
import oracle.adfinternal.share.merge.handler.ConnectionsDiffMergeManager;
import oracle.adfinternal.share.merge.handler.ConnectionsMergeDiffDetails;
import oracle.adfinternal.share.merge.handler.ConnectionsMergeHandlerHelper;
import oracle.adfinternal.share.merge.handler.DefaultMDSPublishPluginFactory;
import oracle.mds.core.MetadataObject;

import org.w3c.dom.Document;

public class ConnectionsMergeResolver
{
  /**
   * Starts at 0 and is shared by both setter pairs. Only the value 1 changes behaviour in
   * resolveConflicts; 0, 2 and any other value all update the sandbox from the mainline.
   */
  private int mode = 0 ;

  /**
   * Has a single entry, and the registration check reads only element 0's def type name. The
   * number is passed to the entry unchanged.
   */
  public static final DiffMergeMgrEntry[] CONNECTION_DOCTYPES_FOR_MERGE = new DiffMergeMgrEntry[] {new DiffMergeMgrEntry("References", 9999) };
  
  public ConnectionsMergeResolver()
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
 * @param isConnDeleted whether the connection was deleted
 * @return ConnectionsMergeResolverResult
 */
public ConnectionsMergeResolverResult resolveConflicts(String key, MetadataObject sandBoxMO, MetadataObject mainLineMO, ConnectionsMergeDiffDetails conflicts, boolean isConnDeleted)
  {
    boolean isAutoMerge = conflicts.isAutoMerge();
    // The result's resolved flag starts true, so only an exception below turns it false.
    ConnectionsMergeResolverResult result = new ConnectionsMergeResolverResult();

    Document toUpdateDocument = null;
    Document toCopyFromDocument = null;

    // Mode 1 example: with isAutoMerge true and isConnDeleted false, it falls through to the
    // merge. With any other combination it returns at once, reporting the conflict as resolved.
    switch (mode)
    {
      case 1:

        // For deleted connections, do not alter auto-merge result.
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

  // This lookup runs before the null check on key, so a null key still reaches
  // getConnectionDetailsFromMO.
  ReferenceDetails connDetails = MergeUtils.getConnectionDetailsFromMO(key,toCopyFromDocument);

  // With a null key no merge is attempted, and the result keeps its initial resolved state.
  if (key != null)
    {
    boolean isMerged = false;
    try
      {
      // Auto-merge also passes the conflict diff details to the helper; conflict merge uses only
      // the key and the mainline details.
      if (isAutoMerge)
        {
        isMerged = ConnectionsMergeHandlerHelper.autoMerge(toUpdateDocument,key, connDetails,conflicts);
        }
      else
        {
         isMerged = ConnectionsMergeHandlerHelper.conflictMerge(toUpdateDocument,key, connDetails);
        }
      // A false return leaves the flag untouched, and it is already true.
      if (isMerged)
        result.setConflictsResolved(true);
      }
    catch (Exception ex) {
      // The exception is printed and swallowed; the result's signal-exception fields stay unset,
      // so callers see only the false flag.
      ex.printStackTrace();
     result.setConflictsResolved(false);
      }
    }
    return result;
  }

  /**
   * Writes the same field as setResolveMode.
   */
  public void setResolveWinner(int mode)
  {
    this.mode = mode;
  }

  public int getResolveWinner()
  {
    return mode;
  }

  public static void connectionRegisterDiffMergeManagers()
  {
    MDSMergeHandler handler = MDSMergeHandler.getSingleton();
    // Only the first entry's type name is checked, so a repeat call is a no-op once that type is
    // registered.
    if(!handler.isDiffMergeManagersRegistered(CONNECTION_DOCTYPES_FOR_MERGE[0].getDefTypeName()))
    {
      handler.registerDiffMergeManager(CONNECTION_DOCTYPES_FOR_MERGE,
                                     ConnectionsDiffMergeManager.getSingleton(),
                                     new DefaultMDSPublishPluginFactory());
    }
  }

  // Utility to register the ADF merge DMMs
  public void registerDiffMergeManagers()
  {
    // Instance entry point that delegates to the static registration.
    ConnectionsMergeResolver.connectionRegisterDiffMergeManagers();
  }
}
