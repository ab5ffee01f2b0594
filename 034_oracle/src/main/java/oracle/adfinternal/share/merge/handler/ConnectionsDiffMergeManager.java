package oracle.adfinternal.share.merge.handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.mds.ADFSessionOptions;
import oracle.adf.share.merge.ADFDiffResolver;
import oracle.adf.share.merge.DiffMergeManager;
import oracle.adfinternal.share.merge.ConnectionsDummyCC;
import oracle.adfinternal.share.merge.MergeUtils;
import oracle.adfinternal.share.merge.ReferenceDetails;
import oracle.adfinternal.share.merge.resolver.ConnectionsMergeResolver;
import oracle.adfinternal.share.merge.resolver.ConnectionsMergeResolverResult;
import oracle.mds.change.MOPartChange;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.core.MetadataObject;
import oracle.mds.cust.CustClassList;
import oracle.mds.cust.CustomizationClass;
import oracle.mds.mopart.CustomizationLayer;
import oracle.mds.mopart.MOPart;
import oracle.mds.sandbox.SandboxConflict;
import oracle.mds.sandbox.merge.MOPartConflict;
import oracle.mds.sandbox.merge.MergeContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Session, MO reference and layer fields are overwritten on each refresh merge, so one instance
 * handles one conflict at a time; concurrent merges through the shared singleton would see each
 * other's values.
 */
public class ConnectionsDiffMergeManager extends DiffMergeManager
{
    private MDSSession sbBPMDSSess = null;
    private MDSSession mlMDSSess   = null;
    private MDSSession sbTipMDSSess = null;
    private MOReference moRef      = null;
    private String      layerName  = null;
    private String      layerValue = null;

    private static final ADFLogger logger =  ADFLogger.createADFLogger(ConnectionsDiffMergeManager.class); 
    
    /**
     * The instance is created lazily without synchronization, so two threads calling getSingleton
     * at once may each build their own.
     */
    public static  ConnectionsDiffMergeManager mInst = null;
 
    public static ConnectionsDiffMergeManager  getSingleton()
    {
       if(mInst == null)
          mInst = new ConnectionsDiffMergeManager();
      return mInst;                
    }
//************************************************************************************************//
//  mergeDocumentForRefresh()-Merges the conflicting MO parts of the mainline and the sandbox     //
//  and records the resolved ones in the merge context.                                            //
//************************************************************************************************//
    @Override
    public void mergeDocumentForRefresh(MergeContext mergeContext, 
                                          SandboxConflict conflict)
    {

       // These sessions must be stored before any getXxxMO helper runs, since those helpers read
       // the fields rather than take parameters.
       sbBPMDSSess = mergeContext.getBranchPointSession();
       mlMDSSess = mergeContext.getMainlineSession();
       sbTipMDSSess = mergeContext.getSandboxSession();
      if(logger.isFinest())
        logger.finest(this + ": sbBPMDSSess = " + sbBPMDSSess + " mlMDSSess = " + mlMDSSess +  " sbTipMDSSess = " + sbTipMDSSess);
       List<MOPart> resolvedConflicts = new ArrayList<MOPart>();
    
       List<MOPartConflict> moPartConflicts = conflict.getMOPartConflicts();

       // moRef feeds every MO lookup and every MergeUtils.parse call below, so it must be set
       // before the loop starts.
       moRef = conflict.getMOReference();
      
      if(logger.isFinest())
       logger.finest(this + ": Processing MO = " + (moRef != null ? moRef.getName() : null));
    
       // Only parts that have a sandbox side are considered; a conflict whose sandbox change or
       // part is null never reaches resolvedConflicts.
       for(MOPartConflict moPartConflict: moPartConflicts) {

               // Get MLMOPartChange
               MOPartChange mlMOPartChange = moPartConflict.getMainlineChange();

               // Get SBMOPartChange
               MOPartChange sbMOPartChange = moPartConflict.getSandboxChange();

               // Get MLMO
               MOPart mlMOPart = mlMOPartChange != null ? mlMOPartChange.getMOPart() : null;
 
               // Get SBMO
               MOPart sbMOPart = sbMOPartChange != null ? sbMOPartChange.getMOPart() : null;

               if(sbMOPart != null) {
    
                  // A stub base MO part is taken as resolved
                  if(sbMOPart.getPartType() == MOPart.MOPartType.BASE && isStubBaseDoc()) {
      
                      if(logger.isFinest())
                        logger.finest(this + ": Stub BASE MO " + sbMOPart.toString());
                        
                       // Using the sandbox tip MO part for stub base doc
                       resolvedConflicts.add(sbMOPart);
              
                       // Continue to next MO part
                       continue;
                   }
      
                  boolean isMerged = false;
                  // The returned local part is discarded; this call has no effect on the merge
                  // result.
                  conflict.getMOTypeName().getLocalPart();
       
                  // mergeConflicts also sets layerName and layerValue, which the later MO lookups
                  // depend on.
                  isMerged = mergeConflicts(mlMOPart, sbMOPart);
      
                  if(logger.isFinest())
                     logger.finest(this + ": isMerged =  " + isMerged + " For MO = " + (moRef != null ? moRef.getName() : null));
 
                  // A part that failed to merge is left out of the list, so the merge context only
                  // ever holds fully merged sandbox parts.
                  if(isMerged) {
                     resolvedConflicts.add(sbMOPart);
                  }
      
                }
      
              } 
      
         // Update the resolved conflicts to the merge context for later use.    
         mergeContext.setResolvedConflicts(resolvedConflicts);
  
    }

    /**
     * Reads the sandbox tip MO using whatever layer fields the previous part left set, because
     * this check runs before mergeConflicts updates them for the current part.
     */
    private boolean isStubBaseDoc() 
    {
          boolean result = false;
    
          MetadataObject sbMO = getSandboxMO();

          if (sbMO != null) {
    
              Document doc = sbMO.getDocument();
    
              if(doc != null) {
    
                  Element element = doc.getDocumentElement();

                  if(element != null) {

                     NodeList childNodes = element.getChildNodes();

                     // A missing or empty child list marks the document as a stub.
                     if(childNodes == null || childNodes.getLength() == 0) {
                        result = true;
                      }

                  }
        }

      }

     return result;
    }
      
    // Method to merge the conflicts for each MO part 
    private boolean mergeConflicts(MOPart mlMOPart, MOPart sbMOPart)
    {
        // Starts true and turns false when an MO cannot be loaded or a conflict fails to resolve;
        // with no candidate conflicts the part counts as merged.
        boolean isMerged = true;

       // Layer information
       layerName =  sbMOPart instanceof CustomizationLayer ? ((CustomizationLayer) sbMOPart).getName() : null;
       // Non-layer parts set both fields to null, which makes every MO lookup below run without a
       // customization class list.
       layerValue = sbMOPart instanceof CustomizationLayer ? ((CustomizationLayer) sbMOPart).getValue() : null;

       if(logger.isFinest())
        logger.finest(this + ": layerName " + layerName + " layerValue = " + layerValue + "For MO = " + (moRef != null ? moRef.getName() : null));
    
       MetadataObject mlMO = getMainlineMO();

       MetadataObject sbMO = getSandboxMO();

       MetadataObject sbBPMO = getSandboxBPMO();
    
       if(logger.isFinest())
        logger.finest(this + ": mlMO " + mlMO + " sbMO = " + sbMO + " sbBPMO = " + sbBPMO);
    
      // A mainline or sandbox MO that cannot be loaded fails the merge.
      if(mlMO == null || sbMO == null) {
         isMerged = false;
      }
      if(mlMO != null && sbMO != null) {
 
         Document mlDoc = mlMO.getDocument();
         Document sbBPDoc = sbBPMO == null ? null : sbBPMO.getDocument();
         Document sbDoc = sbMO.getDocument();

         // Build the doc map for each Metadata object
         
         ConnectionsMergeDiffDetails sbBPMOMap = sbBPDoc == null ? null : MergeUtils.parse(sbBPDoc,moRef.getName(), "SandBoxBranchPointMO");
         
         // The origin strings passed here are the ones isFromSandbox and isFromMainline later
         // compare against, so they must stay in step.
         ConnectionsMergeDiffDetails mlMOMap = MergeUtils.parse(mlDoc,moRef.getName(), "MainLineMO");
    
         ConnectionsMergeDiffDetails sbMOMap = MergeUtils.parse(sbDoc,moRef.getName(), "SandBoxTipMO");

         // Get the diff of SBBP MO & ML MO
         ConnectionsMergeDiffDetails diffOfBPMOAndMLMO = ConnectionsMergeHandlerHelper.getMOMapDiff(sbBPMOMap, mlMOMap);

         // Get the diff of SBMO and BP MO
         ConnectionsMergeDiffDetails diffOfBPMOAndSBMO = ConnectionsMergeHandlerHelper.getMOMapDiff(sbBPMOMap, sbMOMap);

         // Get all the conflicts between SBMO,BPMO,MLMO
         Map<String, ConnectionsMergeDiffDetails> candidateMergeConflicts = ConnectionsMergeHandlerHelper.getCandidateMergeConflicts(diffOfBPMOAndMLMO, diffOfBPMOAndSBMO);

         // A null or empty map means the three versions agree, so there is nothing to resolve.
         if(candidateMergeConflicts != null && candidateMergeConflicts.size() > 0) {

            printMergeConflictMap(candidateMergeConflicts);
  
            //update adf resolver details if it exists
            ADFSessionOptions sessOpts = (ADFSessionOptions)ADFContext.getCurrent().getCurrentADFSessionOptions();
            
            ADFDiffResolver adfResolver = null;

            if (sessOpts != null) {
              // Any other resolver type is ignored and resolution falls back to the mode-based
              // resolver alone.
              Object mergeResolver = sessOpts.getMergeConflictResolver();
              if (mergeResolver instanceof ADFDiffResolver) {
                  adfResolver = (ADFDiffResolver)mergeResolver;
              }
            }

           // Get the resolver based on the mode selected
            ConnectionsMergeResolver resolver = MergeUtils.getConnectionsMergeResolver();
            // Collects the first result and then records later failures on it, so it reflects the
            // whole MO rather than one key.
            ConnectionsMergeResolverResult cumResult = null;

          // Resolve the candidate merge conflicts based on the resolve selected
          Iterator<Map.Entry<String, ConnectionsMergeDiffDetails>> it = candidateMergeConflicts.entrySet().iterator();

          while(it.hasNext()) {

            Map.Entry<String, ConnectionsMergeDiffDetails> entry = it.next(); 

            String key = entry.getKey();
            
            ConnectionsMergeDiffDetails conflicts = entry.getValue();

            // A null diff on either side is taken to mean a connection was removed, which stops
            // sandbox auto-merge entries from being skipped.
            boolean isConnDeleted = diffOfBPMOAndMLMO == null || diffOfBPMOAndSBMO == null;
    
            // Auto-merge conflicts coming from the sandbox are skipped unless a connection was deleted
            if(conflicts.isAutoMerge() && conflicts.isFromSandbox() && !isConnDeleted) {
               // Sandbox-only additions or deletions already exist in the sandbox tip, so leaving
               // them unchanged keeps the sandbox version.
               continue;
            }  

            // Let the ADF resolver pick the winner when one is registered
            if(adfResolver != null) {
    
               ConnectionsMergeResolverResult rslt = new ConnectionsMergeResolverResult();

               rslt.setMORef(moRef);
               
               // Sandbox, mainline and branch point connections are passed as strings
               int resolutionId = adfResolver.resolveADFMergeConflict(14, rslt,key,
                                                                    MergeUtils.getConnectionAsString(key, sbMO.getDocument()), MergeUtils.getConnectionAsString(key, mlMO.getDocument()), MergeUtils.getConnectionAsString(key, sbBPMO != null ? sbBPMO.getDocument() : null), null);
                  // 3: the conflict was left unresolved by the ADF resolver
                  if(resolutionId == 3) {
                     // The first unresolved result becomes the running result so it is forced to
                     // unresolved before any later outcome is merged into it.
                     cumResult = rslt;  
                     cumResult.setConflictsResolved(false);
                     if(!rslt.isConflictsResolved() && rslt.isSignalThroughException()) { 
                        adfResolver.logException(rslt.getSignalException());                     
                        isMerged = false;
                        // Only skips the key when the resolver reported its failure through an
                        // exception; otherwise the resolution id is still applied.
                        continue;
                      }
                   }
                   resolver.setResolveWinner(resolutionId);
            }
             
                // Track the pre merge details before merge occurs with MLMO (Used later for log)
                ReferenceDetails SBPreMergeConn = MergeUtils.getConnectionDetails(key, sbMOMap);

                // The sandbox MO is passed as the target and modified in place through its mutable
                // handle.
                ConnectionsMergeResolverResult result = resolver.resolveConflicts(key,sbMO, mlMO, conflicts, isConnDeleted);
                
                // Consolidated merge conflict information.
                boolean isConflictMerged = result.isConflictsResolved();
                // The first key's outcome becomes the running result; a failure there also clears
                // isMerged.
                if(cumResult == null) {
                    cumResult = result;
                    if(!isConflictMerged) {
                      isMerged = false;
                    }
                }
                else
                {
                  if(!isConflictMerged) {
                    isMerged = false;
                    cumResult.setResolutionFailed(result);
                  }
                }
                // Log merge conflict detail of resolved conflict.
                if(result.isConflictsResolved()) {

                   // The pre-merge sandbox details are logged next to the merged state so the
                   // change can be traced.
                   ConnectionsMergeHandlerHelper.logObjectMergeDetails(key, conflicts, resolver.getResolveMode(), mlMO, SBPreMergeConn);  
                }
    
            if(logger.isFinest())
               logger.finest(this + ": isMerged " + isMerged + " for key = " + key + " conflict = " + conflicts.toString());
    
           }
         }
       }

      return isMerged;      
    }
    
    // Get the sandbox Branch Point MO for each MO part 
    private MetadataObject getSandboxBPMO() 
    {
       MetadataObject sbBPMO = null;
       
       CustClassList custClassList = null;
       
       try {
    
             if(null != layerName && null != layerValue) {
        
                  custClassList = getCustClassList();
        
             }
    
              // Every failure below is caught and printed, so callers only ever see a null MO and
              // must check for it.
              sbBPMO = sbBPMDSSess.getMutableMO(moRef, custClassList , null);
          
          }
          catch(Exception ex) {
     
            System.out.println("Exception getting Sandbox BP MO :: " + ex.toString());
          }

    return sbBPMO;
   }
 
   // Get the sandbox MO for each MO part 
   private MetadataObject getSandboxMO() 
   {
      MetadataObject sbMO = null;
    
      CustClassList custClassList = null;
    
      try {
    
            if(null != layerName && null != layerValue) {
    
                    custClassList = getCustClassList();
              
            }
    
           sbMO = sbTipMDSSess.getMutableMO(moRef, custClassList , null);
      }
      catch(Exception ex) {
        System.out.println("Exception getting Sandbox Tip MO :: " + ex.toString()); 
      }

    return sbMO;
   }
 
   // Get the mainline MO for each MO part 
   private MetadataObject getMainlineMO() 
   {
      MetadataObject mlMO = null;
    
      CustClassList custClassList = null;
    
      try {
    
             if(null != layerName && null != layerValue) {
    
                  custClassList = getCustClassList();
    
            }

            mlMO = mlMDSSess.getMutableMO(moRef, custClassList , null);
      }
      catch(Exception ex) {
  
        System.out.println("Exception getting Mainline MO :: " + ex.toString()); 

      }

    return mlMO;
  }

  /**
   * Wraps the current layer name and value in a single customization class so the mutable MO is
   * loaded for that layer.
   */
  private CustClassList getCustClassList()
   {
     CustomizationClass[] custClass = new CustomizationClass[1];

     CustomizationClass configCC =  new ConnectionsDummyCC(layerName, layerValue);
     custClass[0] = configCC;

     return new CustClassList(custClass);
  }
  
  /**
   * Each value's toString is built even when finest logging is off, because the level is checked
   * inside the loop.
   */
  private void printMergeConflictMap(Map<String, ConnectionsMergeDiffDetails> candidateMergeConflicts)
  {
    Iterator<Map.Entry<String, ConnectionsMergeDiffDetails>> it = candidateMergeConflicts.entrySet().iterator();

     while(it.hasNext()) {

       Map.Entry<String, ConnectionsMergeDiffDetails> entry = it.next();
       String key = entry.getKey();
       ConnectionsMergeDiffDetails conflicts = entry.getValue();

       String conflict = conflicts.toString();
      
       if(logger.isFinest())
            logger.finest(this + ": key " + key + " conflict = " + conflict);
       
    }

   }
}
