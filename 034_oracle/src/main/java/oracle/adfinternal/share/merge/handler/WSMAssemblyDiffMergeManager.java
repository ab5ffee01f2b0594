/*
 * Resolves sandbox-refresh conflicts on a metadata object by comparing three versions of it: the
 * sandbox branch point, the mainline and the sandbox tip. mergeDocumentForRefresh stores the three
 * MDS sessions and the MO reference in instance fields. It then handles each part conflict that
 * has a sandbox-side part, either accepting that part outright when the tip document is an empty
 * stub or passing it to mergeConflicts. mergeConflicts sets layerName and layerValue, and the
 * three MO getters read those fields to pick the customization layer, so the fields must be set
 * before the getters run. The parts judged merged are handed back to the MergeContext as the
 * resolved list.
 */
package oracle.adfinternal.share.merge.handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.mds.ADFSessionOptions;
import oracle.adf.share.merge.ADFDiffResolver;
import oracle.adf.share.merge.DiffMergeManager;
import oracle.adfinternal.share.merge.ConnectionsDummyCC;
import oracle.adfinternal.share.merge.WSMAssemblyMergeUtils;
import oracle.adfinternal.share.merge.resolver.WSMAssemblyMergeResolver;
import oracle.adfinternal.share.merge.resolver.WSMAssemblyMergeResolverResult;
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
 * Holds per-call state in instance fields that each mergeDocumentForRefresh call overwrites,
 * including on the shared instance returned by getSingleton.
 */
public class WSMAssemblyDiffMergeManager extends DiffMergeManager
{
    /* MDS Session to get Sandbox Branch Point Custom MO
    **/
    private MDSSession sbBPMDSSess = null;
    
    /* MDS Session to get Mainline Custom MO
    **/
    private MDSSession mlMDSSess = null;
    
    /* MDS Session to get Sandbox Tip Custom MO
    **/
    private MDSSession sbTipMDSSess = null;
    
    /* MO Reference from MergeContext
    **/
    private MOReference moRef = null;
    
    /* MO Layer Name from MergeContext
    **/
    private String layerName = null;
    
    /* MO Layer Value from MergeContext
    **/
    private String layerValue = null;
    
    private static final  ADFLogger logger =
        ADFLogger.createADFLogger(WSMAssemblyDiffMergeManager.class);
        
    /**
     * Assigned lazily by getSingleton, but it is public and can also be set directly.
     */
    public static WSMAssemblyDiffMergeManager mInst = null;
    
    
    public WSMAssemblyDiffMergeManager()
    {
                    
    }
    
    /**
     * Returns the shared instance, creating it on first use.
     * @return the shared WSMAssemblyDiffMergeManager
     */
    public static WSMAssemblyDiffMergeManager getSingleton()
    {
        if (mInst == null)
        {
            mInst = new WSMAssemblyDiffMergeManager();
        }
        return mInst;

    }

    @Override
    public void mergeDocumentForRefresh(MergeContext mergeContext, SandboxConflict conflict) 
    {
        // These sessions must be stored before the loop, because the getters reached through
        // isStubBaseDoc and mergeConflicts read them from the fields.
        sbBPMDSSess = mergeContext.getBranchPointSession();
        mlMDSSess = mergeContext.getMainlineSession();
        sbTipMDSSess = mergeContext.getSandboxSession();
        
        if(logger.isFinest()){
            logger.finest(this + ": sbBPMDSSess = " + sbBPMDSSess + 
            " mlMDSSess = " + mlMDSSess + " sbTipMDSSess = " + sbTipMDSSess);
        }
        
        List<MOPart> resolvedConflicts = new ArrayList();
        // moRef is taken from the conflict, not from the context, and every getter in the loop
        // reads it.
        List<MOPartConflict> moPartConflicts = conflict.getMOPartConflicts();
        moRef = conflict.getMOReference();
        if(logger.isFinest()){
            logger.finest(this + ": Processing MO = "  + ((moRef != null) ? moRef.getName() : null));
        }
        
        // A part conflict with no sandbox change or sandbox part is skipped and never added to the
        // resolved list. The mainline part may be null and is passed on as such.
        for (MOPartConflict moPartConflict :  moPartConflicts){
            MOPartChange mlMOPartChange = moPartConflict.getMainlineChange();
            MOPartChange sbMOPartChange = moPartConflict.getSandboxChange();
            MOPart mlMOPart = (mlMOPartChange != null) ? mlMOPartChange.getMOPart() : null;
            MOPart sbMOPart = (sbMOPartChange != null) ? sbMOPartChange.getMOPart() : null;
            if(null != sbMOPart){
                // isStubBaseDoc loads the tip MO using layerName and layerValue as last set by
                // mergeConflicts. Those are null if mergeConflicts has not yet run on this
                // instance.
                if(sbMOPart.getPartType() == MOPart.MOPartType.BASE && isStubBaseDoc()){
                    if(logger.isFinest()){
                        logger.finest(this + ": Stub BASE MO " + sbMOPart.toString());
                    }
                    resolvedConflicts.add(sbMOPart);
                }else{
                    boolean isMerged = false;
                    isMerged = mergeConflicts(mlMOPart, sbMOPart);
                    if(logger.isFinest()){
                        logger.finest(this + ": isMerged =  "  + isMerged + " For MO = " + 
                        ((moRef != null) ? moRef.getName() : null));
                    }
                    // Parts that fail to merge are left out of the list, so the context does not
                    // treat them as resolved.
                    if(isMerged){
                        resolvedConflicts.add(sbMOPart);
                    }
                }
            }
        }
        
        // Called even when nothing was resolved, in which case the list is empty.
        mergeContext.setResolvedConflicts(resolvedConflicts);
    }
    
    /**Check if this is a Stub Base Doc which can be resolved 
     * by just taking the TIP value
     * @return 
     */
    private boolean isStubBaseDoc(){
        // Returns true when the tip document has no root element, or has a root with no child
        // nodes. Returns false when the tip MO or its document is null, so a missing tip is never
        // treated as a stub.
        boolean result = false;
        MetadataObject sbMO = getSandboxMO();
        if(null != sbMO){
            Document doc = sbMO.getDocument();
            if(null != doc){
                Element element = doc.getDocumentElement();
                if(null != element){
                    NodeList childNodes = element.getChildNodes();
                    if(null == childNodes ||  childNodes.getLength() == 0){
                        result = true;
                    }                    
                }else{
                   result = true;
                }
            }
        }
        return result;
    }
    
    /** Resolve the conflicts by logically merging the 3 docs
     * MObase = SB branch point version, MO1 = SB tip version, MO2 = ML version
     * @param mlMOPart
     * @param sbMOPart
     * @return 
     */
    private boolean mergeConflicts(MOPart mlMOPart, MOPart sbMOPart){
        // Stays false, and the part stays unresolved, when either the mainline or tip MO is
        // missing or when no candidate conflicts are found.
        boolean isMerged = false;
        boolean hasFailedKey = false;
        //Get the layer name and value for customization
        if(sbMOPart instanceof CustomizationLayer){
            layerName = ((CustomizationLayer)sbMOPart).getName();
            layerValue = ((CustomizationLayer)sbMOPart).getValue();
        }else{
            layerName = null;
            layerValue = null;
        }
        
        if(logger.isFinest()){
            logger.finest(this + ": layerName " + layerName + " layerValue = " + layerValue + 
                          "For MO = " + ((moRef != null) ? moRef.getName() : null));
        }
        
        //get current MO versions 
        MetadataObject mlMO = getMainlineMO();
        MetadataObject sbMO = getSandboxMO();
        MetadataObject sbBPMO = getSandboxBPMO();
        
        if(logger.isFinest()){
            logger.finest(this + ": mlMO " + mlMO + " sbMO = " + sbMO + " sbBPMO = " + sbBPMO);
        }
        
        // Both the mainline and tip versions are required. The branch point may be absent, and it
        // then yields a null document and a null map below.
        if(mlMO != null && sbMO != null){
            Document mlDoc = mlMO.getDocument();
            Document sbBPDoc = (sbBPMO == null) ? null : sbBPMO.getDocument();
            Document sbDoc = sbMO.getDocument();            
            
            //all the candidate policies
            WSMAssemblyMergeDiffDetails sbBPMOMap = (sbBPDoc == null) ? 
                      null : WSMAssemblyMergeUtils.parse(sbBPDoc, moRef.getName(), "SandBoxBranchPointMO"); //m0
            // The labels "MainLineMO" and "SandBoxTipMO" are the exact strings that
            // WSMAssemblyMergeDiffDetails.isFromMainline and isFromSandbox compare origins
            // against.
            WSMAssemblyMergeDiffDetails mlMOMap = WSMAssemblyMergeUtils.parse(mlDoc, moRef.getName(), "MainLineMO"); //m4
            WSMAssemblyMergeDiffDetails sbMOMap = WSMAssemblyMergeUtils.parse(sbDoc, moRef.getName(), "SandBoxTipMO"); //m5
            
            //deleted (diff of mapBPMO and mapMLMO) and updated  (diff of mapBPMO and mapSBMO)
            WSMAssemblyMergeDiffDetails diffOfBPMOAndMLMO = WSMMergeHandlerHelper.getMOMapDiff(sbBPMOMap, mlMOMap);   //m1             
            WSMAssemblyMergeDiffDetails diffOfBPMOAndSBMO = WSMMergeHandlerHelper.getMOMapDiff(sbBPMOMap, sbMOMap);  //m2
            
            //the conflicts between deleted and updated map (m7 map)
            Map<String, WSMAssemblyMergeDiffDetails> candidateMergeConflicts = 
                WSMMergeHandlerHelper.getCandidateMergeConflicts(diffOfBPMOAndMLMO, diffOfBPMOAndSBMO);                        
             
            // A null or empty conflict map skips resolution entirely, and the method then returns
            // false.
            if(candidateMergeConflicts != null && candidateMergeConflicts.size() > 0 ){                  
                //print the conflict m7 map
                printMergeConflictMap(candidateMergeConflicts);                 
              
                //Get the sesson obj and the adf merge resolver (ADFDiffResolver)
                ADFSessionOptions sessOpts = 
                    (ADFSessionOptions)ADFContext.getCurrent().getCurrentADFSessionOptions();
                    
                // Stays null unless the current ADF session options carry a conflict resolver of
                // type ADFDiffResolver. In that case every non-auto key goes straight to the
                // default resolver.
                ADFDiffResolver adfResolver = null;
                if (sessOpts != null) {
                    Object mergeResolver = sessOpts.getMergeConflictResolver();
                    if (mergeResolver instanceof ADFDiffResolver) {
                        adfResolver = (ADFDiffResolver)mergeResolver;
                    }                    
                }

                //default WSM assembly resolver
                WSMAssemblyMergeResolver resolver = WSMAssemblyMergeUtils.getWSMAssemblyMergeResolver();
                
                //cumulative result across conflicts in cumResult and isMerged
                WSMAssemblyMergeResolverResult cumResult = null;
                
                //for each conflict (identified by key)
                for (Map.Entry<String, WSMAssemblyMergeDiffDetails> entry : candidateMergeConflicts.entrySet()) {
                    String key = entry.getKey();
                    WSMAssemblyMergeDiffDetails conflicts = entry.getValue();                        
                    
                    //policy counts as deleted when either diff is missing
                    boolean isPolicyDeleted = ((diffOfBPMOAndMLMO == null) || (diffOfBPMOAndSBMO == null))? true: false;
                   
                    // isPolicyDeleted is computed from the two whole-object diffs, so it has the
                    // same value for every key. A sandbox-originated auto-merge is accepted
                    // without any resolver and leaves cumResult and hasFailedKey untouched.
                    if(conflicts.isAutoMerge() && conflicts.isFromSandbox() && !isPolicyDeleted){
                        isMerged = true;                        
                        
                    }else{                        
                        //need to try to resolve it with a custom resolver
                        if(null != adfResolver){
                            WSMAssemblyMergeResolverResult rslt = 
                                    new WSMAssemblyMergeResolverResult();
                            rslt.setMORef(moRef);
                    
                            // The resolver receives the policy text for this key from the tip,
                            // mainline and branch-point documents in that order. The branch-point
                            // text is taken from a null document when there is no branch point.
                            int resolutionId = adfResolver.resolveADFMergeConflict(
                                14 , rslt  , key,
                                WSMAssemblyMergeUtils.getPolicyAsString(key, sbMO.getDocument()), //MO1
                                WSMAssemblyMergeUtils.getPolicyAsString(key, mlMO.getDocument()), //MO2
                                WSMAssemblyMergeUtils.getPolicyAsString(key, 
                                (null != sbBPMO) ? sbBPMO.getDocument() : null), //MOBase
                                null); //resolverSessionParameter
                   
                            // Result 3 makes this custom result the cumulative one and marks it
                            // unresolved. If it also signals through an exception, the exception
                            // is logged, the key counts as failed, and the default resolver is
                            // skipped for this key.
                            if (resolutionId == 3)
                            {
                                //if the customer sets the failed result on one of the conflicting policy
                                //make the final conflict result as failed
                                cumResult = rslt;                       
                                cumResult.setConflictsResolved(false);
                                if (!rslt.isConflictsResolved() && rslt.isSignalThroughException()){
                                    //log now and bail out
                                    adfResolver.logException(rslt.getSignalException());
                                    hasFailedKey = true;
                                    continue;
                                }
                            }
                            // Passes the custom resolution id to the default resolver before it
                            // resolves this key.
                            resolver.setResolveWinner(resolutionId);
                        }                        
                        
                        WSMAssemblyMergeUtils.getPolicyDetails(key, sbMOMap);
                    
                        WSMAssemblyMergeResolverResult result = 
                            resolver.resolveConflicts(key, sbMO, mlMO, conflicts, isPolicyDeleted);
                        // The default resolver's outcome decides this key, and it overrides any
                        // earlier auto-merge success held in isMerged.
                        boolean isConflictMerged = result.isConflictsResolved();
                        // isMerged reflects the latest resolved key. A failure on any key is also
                        // recorded in hasFailedKey.
                        isMerged = isConflictMerged;
                        hasFailedKey = hasFailedKey || !isConflictMerged;
                                                       
                        
                        // The first default-resolver result becomes the cumulative one. After
                        // that, only failed results are folded in through setResolutionFailed.
                        if(null == cumResult){
                            //first time
                            cumResult = result;
                        }else{
                            if(!isConflictMerged){
                                isMerged = false;
                                cumResult.setResolutionFailed(result);
                            }                            
                        }                        
                    }                            
                    
                    if(logger.isFinest()){                    
                        logger.finest(this + ": isMerged " + isMerged + " for key = " + key + 
                        " conflict = " + conflicts.toString() );
                    }                    
                }                
            }
        }
        // Success needs the last key handled to be merged and no key to have failed. For example,
        // if key A fails in the resolver and key B then auto-merges, isMerged is true but
        // hasFailedKey is true, so the result is false.
        return isMerged && !hasFailedKey;
    }
    
    /**
     * Loads the branch-point version, for the current layer if one is set. Any exception is
     * printed and yields null, which mergeConflicts treats as having no branch point.
     */
    private MetadataObject getSandboxBPMO(){
        MetadataObject sbBPMO = null;
        CustClassList custClassList = null;
        try{
            //get Sandbox BP version
            if(null != layerName && null != layerValue){
                //customization
                custClassList = getCustClassList();
            }
            sbBPMO = sbBPMDSSess.getMutableMO(moRef, custClassList, null);
        }catch(Exception ex){
            System.out.println("Exception getting Sandbox BP MO :: " + ex.toString());
        }
        return sbBPMO;
    }
    
    /**
     * Loads the tip version in the same way. A null result makes isStubBaseDoc return false and
     * makes mergeConflicts return false.
     */
    private MetadataObject getSandboxMO(){
        MetadataObject sbMO = null;
        CustClassList custClassList = null;
        try{
            //get Sandbox Tip version
            if(null != layerName && null != layerValue){
                //customization
                custClassList = getCustClassList();
            }
            sbMO = sbTipMDSSess.getMutableMO(moRef, custClassList, null);
        }catch(Exception ex){
            System.out.println("Exception getting Sandbox Tip MO :: " + ex.toString());
        }
        return sbMO;
    }
    
    /**
     * Loads the mainline version. A null result from a caught exception makes mergeConflicts
     * return false without attempting resolution.
     */
    private MetadataObject getMainlineMO(){
        MetadataObject mlMO = null;
        CustClassList custClassList = null;
        try{
        //get mainline version
        if(null != layerName && null != layerValue){
            //customization
            custClassList = getCustClassList();
        }
        mlMO = mlMDSSess.getMutableMO(moRef, custClassList, null);
            
        }catch(Exception ex){
            System.out.println("Exception getting Mainline MO :: " + ex.toString());
        }
        return mlMO;
    }
    
    /**
     * Builds a one-element class list so that getMutableMO selects exactly the layer named by
     * layerName and layerValue. It is called only when both fields are non-null.
     */
    private CustClassList getCustClassList(){
        CustomizationClass[] custClass = 
        {
        new ConnectionsDummyCC( layerName, layerValue)    
        };
        return new CustClassList(custClass);
    }
    
    /**
     * The map is walked even when finest logging is off. Only the log call itself is guarded.
     */
    private void printMergeConflictMap(Map<String, WSMAssemblyMergeDiffDetails> candidateMergeConflicts){        
        for (Map.Entry<String, WSMAssemblyMergeDiffDetails> entry : candidateMergeConflicts.entrySet()) {
            String key = entry.getKey();
            WSMAssemblyMergeDiffDetails conflicts = entry.getValue();
            String conflict = conflicts.toString(); 
            
            if(logger.isFinest()){
                logger.finest(this + ": key " + key + " conflict = " + conflict);
            }
        }
    }
}
