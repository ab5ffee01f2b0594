package oracle.adfinternal.share.merge.handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.share.merge.ConnectionsDummyCC;
import oracle.adfinternal.share.merge.MergeUtils;
import oracle.adfinternal.share.merge.ReferenceDetails;
import oracle.adfinternal.share.merge.res.ConnectionsMergeHandlerMsg;
import oracle.adfinternal.share.merge.resolver.ConnectionsMergeResolver;
import oracle.adfinternal.share.merge.resolver.ConnectionsMergeResolverResult;
import oracle.mds.change.MOPartChange;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.core.MetadataObject;
import oracle.mds.cust.CacheHint;
import oracle.mds.cust.CustClassList;
import oracle.mds.cust.CustomizationClass;
import oracle.mds.mopart.CustomizationLayer;
import oracle.mds.mopart.MOPart;
import oracle.mds.sandbox.SandboxConflict;
import oracle.mds.sandbox.merge.MOPartConflict;
import oracle.mds.sandbox.merge.MergeContext;
import oracle.mds.sandbox.merge.MergeHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Merge handler for connections metadata objects. It compares the sandbox branch point, the
 * mainline tip and the sandbox tip, and hands each conflicting connection key to the connections
 * merge resolver.
 */
public class ConnectionsMergeHandler extends MergeHandler {

  /**
   * This value is returned by getOrder and is never changed.
   */
  private float order = 0.99f;

  /**
   * These fields are set by merge() and by the conflict loop, and they are read by the MO getters.
   * One instance therefore carries per-call state, so a single instance should not run merges
   * concurrently.
   */
  private MDSSession sbBPMDSSess   = null ;
  private MDSSession mlMDSSess     = null ;
  private MDSSession sbTipMDSSess  = null ;
  private MOReference moRef     = null ;
  private String layerName      = null;
  private String layerValue     = null;
  private CacheHint cacheHint   = null;

  private static final ADFLogger
    logger = ADFLogger.createADFLogger(ConnectionsMergeHandler.class);

  public ConnectionsMergeHandler() {
    super();
  }
  
  public String getDescription() {
      return ConnectionsMergeHandlerMsg.get("HANDLER_DESCRIPTION");
    }
    
  public String getIdentifier() {
      return ConnectionsMergeHandlerMsg.get("HANDLER_IDENTIFIER");
    }

  public float getOrder() {
      return order;
    }

  public void merge(MergeContext mergeContext) {

    // The sessions must be captured before any MO lookup, because the getters dereference them
    // without checking for null.
    sbBPMDSSess = mergeContext.getBranchPointSession();
    mlMDSSess = mergeContext.getMainlineSession();
    sbTipMDSSess = mergeContext.getSandboxSession();

    if(logger.isFinest())
     logger.finest(this+": sbBPMDSSess = "+sbBPMDSSess+" mlMDSSess = "+mlMDSSess+" sbTipMDSSess = "+sbTipMDSSess);

    List<SandboxConflict> conflicts = mergeContext.getConflicts() ;
    if(conflicts != null) {
       if(logger.isFinest())
         logger.finest(this+": conflicts size = "+conflicts.size());
       // Any exception from the merge is caught and printed here, so merge() itself never throws.
       // Conflicts that were processed before the failure stay as they were set.
       try {
          mergeSandboxConflicts(conflicts, mergeContext);
       } catch(Exception ex) {
         System.out.println("Exception :: "+ex.toString());
         ex.printStackTrace();
       }
    }
  }

  /****************************************************************/
  /* Description:                                                 */
  /*   Merge all conflicting Sandbox vs Mainline changes at once. */
  /* Input :                                                      */
  /*   conflicts - List of Sandbox conflicts                      */
  /*   mergeContext - Returning data to Sandbox infra code        */
  /****************************************************************/
  private void mergeSandboxConflicts(List<SandboxConflict> conflicts, MergeContext mergeContext) throws Exception {
  
     for (SandboxConflict conflict : conflicts) {
       // A fresh list is built for each SandboxConflict, and setResolvedConflicts is called once
       // per conflict. Whatever setResolvedConflicts keeps from earlier calls is up to the
       // context.
       List<MOPart> resolvedConflicts = new ArrayList<MOPart>();
       List<MOPartConflict> moPartConflicts = conflict.getMOPartConflicts();

       // The current MO reference is stored in a field because the getters and mergeConflicts read
       // it rather than taking it as a parameter.
       moRef = conflict.getMOReference();
       if(logger.isFinest())
         logger.finest(this+": Processing MO = "+(moRef != null ? moRef.getName(): null));

       for (MOPartConflict moPartConflict : moPartConflicts) {
         MOPartChange mlMOPartChange = moPartConflict.getMainlineChange();
         MOPartChange sbMOPartChange = moPartConflict.getSandboxChange();

         MOPart mlMOPart = (mlMOPartChange != null ? mlMOPartChange.getMOPart(): null); 
         MOPart sbMOPart = (sbMOPartChange != null ? sbMOPartChange.getMOPart(): null);

         // A part changed only on mainline (sandbox part is null) is skipped. It is never added to
         // the resolved list.
         if(sbMOPart != null) {
         //Matadata conflict should not happen. Handle(Ignore) such stub doc while computing diff.
           if(sbMOPart.getPartType() == MOPart.MOPartType.BASE && isStubBaseDoc()) {
             if(logger.isFinest())
               logger.finest(this+": Stub BASE MO "+sbMOPart.toString());
             // A stub BASE part is marked resolved without being compared at all.
             resolvedConflicts.add(sbMOPart);
             continue;  
           }

         //<IMP> Any customization specific custom logic can be implemented here if adequate
         //information is available. 

         //Call the real merge logic
           boolean isMerged = mergeConflicts(mlMOPart, sbMOPart);
           if(logger.isFinest()) 
              logger.finest(this+": isMerged =  "+isMerged+" For MO = "+(moRef != null ? moRef.getName(): null));

         //Add the merged MOPart to the resolvedConflicts list  
           if(isMerged) 
              resolvedConflicts.add(sbMOPart);
         }
       }
       mergeContext.setResolvedConflicts(resolvedConflicts);
     }

    //Note:- Once conflicts of a MO are processed, new set of conflicts are available. 
    //Recursively handle such conflicts processing using the same logic until no new conflicts available.

    List<SandboxConflict> newConflicts = mergeContext.getConflicts() ;
    // The method recurses for as long as the context reports conflicts. If resolving never empties
    // that list, the recursion does not end.
    if(newConflicts != null && newConflicts.size() > 0) 
       mergeSandboxConflicts(newConflicts, mergeContext);
  }
  
  //Any Stub SBoxAdfc BASE MO can be ignored while computing the diff/conflict.
  //A sandbox tip MO whose document has no root element, or a root element without child nodes, is treated as a stub.
  private boolean isStubBaseDoc() {
    // The document counts as a stub only when it has no root element, or when the root element
    // has no child nodes.
    boolean result = false;
    MetadataObject sbMO = getSandboxMO();
    if(sbMO != null) {
      Document doc = sbMO.getDocument();
      if (doc != null) {
        Element element = doc.getDocumentElement();
          if (element != null) {
            NodeList childNodes = element.getChildNodes();
              if(childNodes == null || childNodes.getLength() == 0)  {
                result = true;
              } 
          } else {
          result = true;   
          }
      }
    }
    return result;
  }
  
  /****************************************************************/
  /* Description:                                                 */
  /*   Main merge conflicts logic.                                */
  /* Input :                                                      */
  /*   mlMOPart - Mainline MO part                                */
  /*   sbMOPart - Sandbox MO part                                 */
  /* Output :                                                     */
  /*   true  : If conflicts are marked as resolved                */ 
  /*   false : If conflicts are not marked as resolved            */ 
  /****************************************************************/
  private boolean mergeConflicts(MOPart mlMOPart, MOPart sbMOPart) throws Exception {

     // The default is true, so any missing MO or an empty conflict map counts as merged.
     boolean isMerged = true;
     // Only CustomizationLayer parts carry a layer. For any other part both fields are null, and
     // the MOs are then fetched without a customization class list.
     layerName  = sbMOPart instanceof CustomizationLayer ? ((CustomizationLayer)sbMOPart).getName() : null;
     layerValue = sbMOPart instanceof CustomizationLayer ? ((CustomizationLayer)sbMOPart).getValue() : null;

     if(logger.isFinest())
        logger.finest(this+": layerName "+layerName+" layerValue = "+layerValue+"For MO = "+(moRef != null ? moRef.getName(): null));

    //Note: Here we are fetching metadata object from sandbox session in mutable mode 
    //although they are not being used in any write operations.

     MetadataObject mlMO = getMainlineMO();
     MetadataObject sbMO = getSandboxMO();
     MetadataObject sbBPMO = getSandboxBPMO();

     if(logger.isFinest())
       logger.finest(this+": mlMO "+mlMO+" sbMO = "+sbMO+" sbBPMO = "+sbBPMO);

     // If any one of the three versions cannot be fetched, the part is reported as merged with no
     // comparison made.
     if(mlMO == null || sbMO == null || sbBPMO == null)
       return isMerged;

     Document mlDoc = mlMO.getDocument() ;
     Document sbBPDoc = sbBPMO.getDocument() ;
     Document sbDoc = sbMO.getDocument() ;

  //Parse sandbox branch point MO and build connections MOmap
     ConnectionsMergeDiffDetails sbBPMOMap = MergeUtils.parse(sbBPDoc, moRef.getName(), "SandBoxBranchPointMO") ;
  //Parse mainline tip MO and build connections MOmap
     ConnectionsMergeDiffDetails mlMOMap = MergeUtils.parse(mlDoc, moRef.getName(), "MainLineMO") ;
  //Parse sandbox tip MO and build connections MOmap
     ConnectionsMergeDiffDetails sbMOMap = MergeUtils.parse(sbDoc, moRef.getName(), "SandBoxTipMO") ;

  //Get difference between branch point connections and mainline connections
     ConnectionsMergeDiffDetails diffOfBPMOAndMLMO = ConnectionsMergeHandlerHelper.getMOMapDiff(sbBPMOMap, mlMOMap);
  //Get difference between branch point connections and sandbox connections 
     ConnectionsMergeDiffDetails diffOfBPMOAndSBMO = ConnectionsMergeHandlerHelper.getMOMapDiff(sbBPMOMap, sbMOMap);

  //Get the difference between the above two differences.
  //This will be the conflicts between mainline MO and Sandbox MO concurrent changes
     Map<String, ConnectionsMergeDiffDetails> candidateMergeConflicts = ConnectionsMergeHandlerHelper.getCandidateMergeConflicts(diffOfBPMOAndMLMO, diffOfBPMOAndSBMO);

     if(candidateMergeConflicts != null && candidateMergeConflicts.size() > 0)  {
      //Merge just the difference/conflicts instead of merging whole MO.
        printMergeConflictMap(candidateMergeConflicts);
        ConnectionsMergeResolver resolver = MergeUtils.getConnectionsMergeResolver();
        ConnectionsMergeResolverResult result = null;
           for (Map.Entry<String, ConnectionsMergeDiffDetails> entry : candidateMergeConflicts.entrySet())  {
              String key = entry.getKey();
              ConnectionsMergeDiffDetails conflicts = entry.getValue();

             //auto mergeable changes will be created in sandbox tip MO session already. No need to merge them
               boolean isConnDeleted = (diffOfBPMOAndMLMO == null || diffOfBPMOAndSBMO == null) ;
               
              // Auto-merge changes that come from the sandbox are already present in the sandbox
              // tip, so they are skipped.
              if(conflicts.isAutoMerge() && conflicts.isFromSandbox() && !isConnDeleted) {
                continue;
              }
              
              // Fetching preMergeconnectionDetailsValue for connection from SB
              ReferenceDetails SBPreMergeConn = MergeUtils.getConnectionDetails(key, sbMOMap);
            //Let resolver to resolve conflicts
               result =  resolver.resolveConflicts(key, sbMO, mlMO, conflicts, isConnDeleted);

              if(result.isConflictsResolved()) {
                 ConnectionsMergeHandlerHelper.logObjectMergeDetails(key, conflicts,resolver.getResolveMode(), mlMO, SBPreMergeConn);
                 if(logger.isFinest()) 
                    logger.finest(this+": isMerged "+isMerged+" for key = "+key+" conflict = "+conflicts.toString());
              } else {
                //If any merge conflict cannot be resolved, return false immediately.
                 isMerged = false;
                 // The first unresolved key stops the loop, and keys later in the map iteration
                 // order are not attempted.
                 break;
              }
          }
       }

     return isMerged;
  }

  //Get Sandbox branc point MO to be merged
  private MetadataObject getSandboxBPMO() {
    MetadataObject sbBPMO = null;
    CustClassList custClassList = null;
    try {
       // A customization class list is built only when both the layer name and the layer value are
       // set. Otherwise the MO is fetched uncustomized with a null list.
       if(null != layerName && null != layerValue)
          custClassList = getCustClassList();
       // If fetching fails, the error is printed and null is returned. The caller then treats the
       // part as merged.
       sbBPMO = sbBPMDSSess.getMutableMO(moRef, custClassList, null);
    } catch(Exception ex) {
      System.out.println("Exception getting Sandbox BP MO :: "+ex.toString());
    }
    return sbBPMO;
 }

  //Get mutable sandbox tip MO to be merged
  private MetadataObject getSandboxMO() {
    MetadataObject sbMO = null;
    CustClassList custClassList = null;
    try {
       if(null != layerName && null != layerValue)
          custClassList = getCustClassList();
       sbMO = sbTipMDSSess.getMutableMO(moRef, custClassList, null);
    } catch(Exception ex) {
      System.out.println("Exception getting Sandbox Tip MO :: "+ex.toString());
    }
    return sbMO;
  }

  //Get mutable mainline MO to be merged
  private MetadataObject getMainlineMO() {
    MetadataObject mlMO = null;
    CustClassList custClassList = null;
    try {
       if(null != layerName && null != layerValue)
          custClassList = getCustClassList();
       mlMO = mlMDSSess.getMutableMO(moRef, custClassList, null);
    } catch(Exception ex) {
      System.out.println("Exception getting Mainline MO :: "+ex.toString());
    }
    return mlMO;
  }

  /**
   * A new list is built on each call, wrapping a single dummy class for the current layer name and
   * value.
   */
  private CustClassList getCustClassList() {
    //Dummy customization class
    CustomizationClass[] custClass = { new ConnectionsDummyCC(layerName, layerValue)};
    return new CustClassList(custClass);
  }
  
  private void printMergeConflictMap(Map<String, ConnectionsMergeDiffDetails> candidateMergeConflicts) {
    // The loop runs even when finest logging is off; only the log call itself is guarded.
    for (Map.Entry<String, ConnectionsMergeDiffDetails> entry : candidateMergeConflicts.entrySet())  {
      String key = entry.getKey();
      ConnectionsMergeDiffDetails conflicts = entry.getValue();
      String conflict = conflicts.toString();
      if(logger.isFinest()) 
         logger.finest(this+": key "+key+" conflict = "+conflict);
    }
  }
}
