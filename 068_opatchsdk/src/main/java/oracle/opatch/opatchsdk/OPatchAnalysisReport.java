/*
 * Collects the outcome of analysing candidate patches against a target: the patches cleared for
 * n-apply or n-rollback, prerequisite results overall and per failed or skipped patch, the options
 * and the delta-file maps. Patches are added by id, looked up in the candidate array or, for
 * automatic rollback, in the installed active patches read at construction. Prerequisite results
 * arrive through the add methods, which create or append to StatusCheck entries and then set a
 * status code of 0, 1 or 2. Once results are in, the remove methods drop failed and skipped
 * patches from the lists, and composite constituents can be inserted into the rollback list.
 */
package oracle.opatch.opatchsdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import oracle.opatch.CompositePatchObject;
import oracle.opatch.OPatchEnv;
import oracle.opatch.opatchlogger.OLogger;
import oracle.opatch.opatchprereq.PrereqResult;

public class OPatchAnalysisReport implements IAnalysisReport
{
    // Keeps the patches which have passed analysis
    private List<OPatchPatch> napplyPatches = new ArrayList<OPatchPatch>();
    /**
     * Rollback list, which may hold candidate patches or installed ones, depending on the
     * autoRollback flag given to addNRollbackPatch.
     */
    private List<OPatchPatch> nrollbackPatches = new ArrayList<OPatchPatch>();

    // It keeps track of all prereq check results for patches.
    // Failure for one patch may be success for other patch
    private HashMap<OPatchPatchPrereq, OPatchTarget.StatusCheck> prereqResults
            = new HashMap<OPatchPatchPrereq, OPatchTarget.StatusCheck>();

    /**
     * Per-patch results for patches whose analysis failed; its key set is what the remove methods
     * subtract from the apply and rollback lists.
     */
    private Map<OPatchPatch,Map<OPatchPatchPrereq, OPatchTarget.StatusCheck>>
        prereqResultsForFailedPatches
            = new HashMap<OPatchPatch,Map<OPatchPatchPrereq, OPatchTarget.StatusCheck>>();

    /**
     * Per-patch results for skipped patches, used the same way as the failed map.
     */
    private Map<OPatchPatch,Map<OPatchPatchPrereq, OPatchTarget.StatusCheck>>
        prereqResultsForSkipPatches
            = new HashMap<OPatchPatch,Map<OPatchPatchPrereq, OPatchTarget.StatusCheck>>();

    private OPatchNApplyOptions options = null;

    private OPatchNRollbackOptions nrollbackOptions = null;

    private OPatchPatch[] patches;

    private OPatchTarget target;

    /**
     * Searched by addNRollbackPatch when autoRollback is true; filled once in each constructor
     * that takes arguments.
     */
    private OPatchPatch[] installedPatches;

    private Map<String, Set> napplyDeltaFiles = null;

    private Map<String, Set> nrollbackDeltaFiles = null;

    /**
     * Chooses which per-patch map addOPatchPatchPrereqResultForPatches writes to.
     */
    public static enum PrereqStatusForPatch{
        FAILED,
        SKIP
    }
    
    /**
     * Leaves patches and installedPatches null, so the id-based add methods need one of the other
     * constructors.
     */
    public OPatchAnalysisReport(){
        
    }

    public OPatchAnalysisReport(OPatchPatch[] patches, OPatchTarget target)
        throws OPatchException
    {
        this.patches = patches;
        this.target = target;
        // Getting installed patches here fixes the auto-rollback lookup set at construction; an
        // OPatchException from the context propagates to the caller.
        this.installedPatches = target.getContext().getInstalledActivePatches();
    }

    public OPatchAnalysisReport(OPatchPatch[] patches, OPatchTarget target, OPatchNApplyOptions options)
        throws OPatchException
    {
        this.patches = patches;
        this.target = target;
        this.options = options;
        this.installedPatches = target.getContext().getInstalledActivePatches();
    }

    public OPatchAnalysisReport(OPatchPatch[] patches, OPatchTarget target, OPatchNRollbackOptions options)
        throws OPatchException
    {
        this.patches = patches;
        this.target = target;
        this.nrollbackOptions = options;
        this.installedPatches = target.getContext().getInstalledActivePatches();
    }

    /**
     * The first result for a prereq creates a StatusCheck with code 0 and the result text; later
     * results append a newline and their text. The status code is then set from the latest result.
     */
    public void addOPatchPatchPrereqResult(OPatchPatchPrereq prereq, PrereqResult result)
    {
        OPatchTarget.StatusCheck sc;
        if (prereqResults.containsKey(prereq)) {
            sc = prereqResults.get(prereq);
            StringBuffer buff = new StringBuffer(sc.getResult());
            buff.append("\n");
            buff.append(result.toString());
            sc.setResult(buff.toString());
            buff = null;
        } else {
            sc = new OPatchTarget.StatusCheck(0, result.toString());
            prereqResults.put(prereq, sc);
        }

        // A null status gets code 2, like NOT_EXECUTED. Because each call overwrites the code, it
        // reflects only the most recent result: a FAILED followed by a non-null status other than
        // FAILED or NOT_EXECUTED ends at 0.
        if(result.getResult() == null) {
            sc.setStatusCode(2);
        } else {
            setOPatchPatchPrereqResult(prereq, result.getResult());
        }
    }

    /**
     * Routes the result to the failed or skipped map according to psp; a null psp records nothing.
     */
    public void addOPatchPatchPrereqResultForPatches(String patchId, OPatchPatchPrereq prereq,
            PrereqResult result, PrereqStatusForPatch psp){
        if ( psp == PrereqStatusForPatch.FAILED){
            addOPatchPatchPrereqResultForPatches(patchId, prereq, result, prereqResultsForFailedPatches);
        }
        if ( psp == PrereqStatusForPatch.SKIP){
            addOPatchPatchPrereqResultForPatches(patchId, prereq, result, prereqResultsForSkipPatches);
        }
    }

       /**
        * Records the result under the first candidate patch with this id, in the given map. It
        * creates the inner map on first use and appends text for a repeated prereq, as in the
        * overall map. An id that matches no candidate records nothing.
        */
       public void addOPatchPatchPrereqResultForPatches(String patchId, OPatchPatchPrereq prereq,
                 PrereqResult result, Map<OPatchPatch,
                 Map<OPatchPatchPrereq, OPatchTarget.StatusCheck>> patchPrereqResults){

        for ( OPatchPatch patch : patches ) {
            if ( patch.getPatchId().equals(patchId)) {
                OPatchTarget.StatusCheck sc;
                if (patchPrereqResults.containsKey(patch)) {
                    Map<OPatchPatchPrereq, OPatchTarget.StatusCheck> prereqMap = patchPrereqResults.get(patch);
                    if (prereqMap == null){
                        prereqMap = new HashMap<OPatchPatchPrereq, OPatchTarget.StatusCheck>();
                    }
                    if (prereqMap.containsKey(prereq)) {
                        sc = prereqMap.get(prereq);
                        StringBuffer buff = new StringBuffer(sc.getResult());
                        buff.append("\n");
                        buff.append(result.toString());
                        sc.setResult(buff.toString());
                    } else {
                        sc = new OPatchTarget.StatusCheck(0, result.toString());
                        prereqMap.put(prereq, sc);
                    }
                } else {
                    sc = new OPatchTarget.StatusCheck(0, result.toString());
                    Map<OPatchPatchPrereq, OPatchTarget.StatusCheck> prereqMap = new HashMap<OPatchPatchPrereq, OPatchTarget.StatusCheck>();
                    prereqMap.put(prereq, sc);
                    patchPrereqResults.put(patch, prereqMap);
                }

                // Same rule as the overall map, applied only to this patch's entry: a null status
                // gives 2; otherwise FAILED gives 1, NOT_EXECUTED gives 2 and anything else gives
                // 0.
                if(result.getResult() == null) {
                    sc.setStatusCode(2);
                } else {
                    setOPatchPatchPrereqResultForAllPatches(patch, prereq, result.getResult(), patchPrereqResults);
                }
                // Stops at the first match, so a duplicate id in the candidate array receives the
                // result only once.
                break;
            }
        }
    }

    /**
     * Acts only on prereqs already in the overall map: it sets the code, then appends the message
     * on a new line. An unrecorded prereq is ignored.
     */
    public void setOPatchPatchPrereqResult(OPatchPatchPrereq prereq,
            PrereqResult.ExecuteStatus status, String message)
    {
        if (prereqResults.containsKey(prereq)) {
            setOPatchPatchPrereqResult(prereq, status);
            OPatchTarget.StatusCheck sc = prereqResults.get(prereq);
            StringBuffer buff = new StringBuffer(sc.getResult());
            buff.append("\n");
            buff.append(message);
            sc.setResult(buff.toString());
            buff = null;
        }
    }

    public void setOPatchPatchPrereqResult(OPatchPatchPrereq prereq,
            PrereqResult.ExecuteStatus status)
    {
        // Codes used throughout this class: 1 for FAILED, 2 for NOT_EXECUTED, 0 for any other
        // status.
        if (prereqResults.containsKey(prereq)) {
            if(status == PrereqResult.ExecuteStatus.FAILED) {
                prereqResults.get(prereq).setStatusCode(1);
            } else if (status == PrereqResult.ExecuteStatus.NOT_EXECUTED) {
                prereqResults.get(prereq).setStatusCode(2);
            } else {
                prereqResults.get(prereq).setStatusCode(0);
            }

        }
    }

    /**
     * Per-patch counterpart of the status setter; it does nothing when the patch has no inner map
     * or the prereq is absent from it.
     */
    public void setOPatchPatchPrereqResultForAllPatches(OPatchPatch patch, OPatchPatchPrereq prereq,
                                                       PrereqResult.ExecuteStatus status, Map<OPatchPatch,
                                                       Map<OPatchPatchPrereq, OPatchTarget.StatusCheck>> patchPrereqResults){
        Map<OPatchPatchPrereq, OPatchTarget.StatusCheck> prMap = patchPrereqResults.get(patch);

        if(prMap != null && prMap.containsKey(prereq)) {
            if(status == PrereqResult.ExecuteStatus.FAILED) {
                prMap.get(prereq).setStatusCode(1);
            } else if (status == PrereqResult.ExecuteStatus.NOT_EXECUTED) {
                prMap.get(prereq).setStatusCode(2);
            } else {
                prMap.get(prereq).setStatusCode(0);
            }
         }

    }


    /**
     * Adds the first candidate with this id; an unknown id adds nothing. Repeating an id adds the
     * patch again, since the list does not check for duplicates.
     */
    public void addNApplyPatch(String patchId)
    {
        for ( OPatchPatch patch : patches ) {
            if ( patch.getPatchId().equals(patchId) ) {
                this.napplyPatches.add(patch);
                break;
            }
        }
    }

    /**
     * Searches the candidates for a user-requested rollback and the installed active patches when
     * autoRollback is true. Only the first match is added, and unknown ids are skipped silently.
     */
    public void addNRollbackPatch(String patchId, boolean autoRollback)
    {
        if ( autoRollback == false ) {
            for ( OPatchPatch patch : patches ) {
                if ( patchId.equals(patch.getPatchId()) ) {
                    this.nrollbackPatches.add(patch);
                    break;
                }
            }
        } else {
            for ( OPatchPatch patch : installedPatches ) {
                if ( patchId.equals(patch.getPatchId()) ) {
                    this.nrollbackPatches.add(patch);
                    break;
                }
            }
        }
    }

    /**
     * Returns a new list, so callers cannot change the internal list, though the OPatchPatch
     * objects themselves are shared.
     */
    public List<OPatchPatch> getNApplyPatches()
    {
        return new ArrayList<OPatchPatch>(napplyPatches);
    }

    public List<OPatchPatch> getNRollbackPatches()
    {
        return new ArrayList<OPatchPatch>(nrollbackPatches);
    }

    /**
     * The map is new, but the StatusCheck values are the same objects, so changing one still
     * changes this report.
     */
    public HashMap<OPatchPatchPrereq, OPatchTarget.StatusCheck> getPrereqResults()
    {
        return new HashMap<OPatchPatchPrereq, OPatchTarget.StatusCheck>(prereqResults);
    }

    public OPatchNApplyOptions getOptions()
    {
        return options;
    }
    
    public OPatchNRollbackOptions getNRollbackOptions()
    {
       return nrollbackOptions;
    }
    
    /**
     * Returns a read-only view rather than a copy, so later changes to the map given to the setter
     * show through. The setter must have run first, because Collections.unmodifiableMap throws
     * NullPointerException on null.
     */
    public Map <String, Set>getNApplyDeltaFiles(){
        return Collections.unmodifiableMap(napplyDeltaFiles);
    }

    public Map <String, Set>getNRollbackDeltaFiles(){
        // will return an unmodifiable view of the underlying collection map
        return Collections.unmodifiableMap(nrollbackDeltaFiles);
    }

    public void setNApplyDeltaFiles(Map <String, Set> napplyDeltaFiles){
        this.napplyDeltaFiles = napplyDeltaFiles ;
    }

    public void setNRollbackDeltaFiles(Map <String, Set> nrollbackDeltaFiles){
        this.nrollbackDeltaFiles = nrollbackDeltaFiles;
    }

    /**
     * Returns the live map, unlike the list getters, so caller changes alter what the remove
     * methods subtract.
     */
    public Map<OPatchPatch, Map<OPatchPatchPrereq, OPatchTarget.StatusCheck> > getSkipPatches(){
        return this.prereqResultsForSkipPatches;
    }

    public Map<OPatchPatch, Map<OPatchPatchPrereq, OPatchTarget.StatusCheck> > getFailedPatches(){
        return this.prereqResultsForFailedPatches;
    }

    /**
     * Matching relies on OPatchPatch equals, and removeAll drops every occurrence of each key.
     */
    public void removeFailedAndSkipedPatchesFromNApplyPatches(){
        this.napplyPatches.removeAll(this.prereqResultsForFailedPatches.keySet());
        this.napplyPatches.removeAll(this.prereqResultsForSkipPatches.keySet());
    
    }

    public void removeFailedAndSkipedPatchesFromNRollbackPatches(){
        this.nrollbackPatches.removeAll(this.prereqResultsForFailedPatches.keySet());
        this.nrollbackPatches.removeAll(this.prereqResultsForSkipPatches.keySet());
        // If any failed or skipped patch is composite, patches are also removed by id when
        // CompositePatchObject lists them as constituents to roll back for the current home and
        // composite active id. For example, [A, B, C] with constituents [B] leaves [A, C].
        boolean compositePatchFailedOrSkipped = false;
        String constituentsToRollback[] = null;
        String oh = OPatchEnv.getOracleHome();
        for (OPatchPatch failedPatch : this.prereqResultsForFailedPatches.keySet()){
            if( failedPatch.isComposite()) compositePatchFailedOrSkipped = true;   
        }
        for (OPatchPatch skipPatch : this.prereqResultsForSkipPatches.keySet()){
            if(skipPatch.isComposite())compositePatchFailedOrSkipped = true;   
        }
        if(compositePatchFailedOrSkipped){
            constituentsToRollback = CompositePatchObject.getConstituentsToRollback(oh, OPatchEnv.getCompositeActiveID());
            List<String> constituentsToRollbackList = Arrays.asList(constituentsToRollback);      
            // Removing through the iterator lets the list shrink during the walk without a
            // ConcurrentModificationException.
            for(ListIterator<OPatchPatch> it = nrollbackPatches.listIterator(); it.hasNext();){
                final OPatchPatch patch = it.next();
                if(constituentsToRollbackList.contains(patch.getPatchId())) it.remove();
            }
        }
    }

    /**
     * Finds the first composite patch in the rollback list and inserts the installed active
     * patches for every user-supplied id except the last, at that patch's index. This places them
     * just before the composite. For example, [X, C] with ids [p1, p2, C] becomes [X, p1, p2, C].
     */
    public void addCompositeSubPatchesForNRollbackPatches(OPatchContext context ) {
        int j =0;
        for(ListIterator<OPatchPatch> it = nrollbackPatches.listIterator(); it.hasNext();){
            OPatchPatch patch = it.next();
            if(patch.isComposite()){
                String contituentPatchIDs[] = OPatchEnv.getUserSuppliedPatchIDs();
                int len = contituentPatchIDs.length;
                List<OPatchPatch> contituentPatches = new ArrayList<OPatchPatch>() ;
                for ( int i = 0 ; i < len; i++) {
                        // With a single user-supplied id, nothing is inserted.
                        if (i < len-1){   // not adding the composite parent itself
                            try{
                                OPatchPatch subPatch = context.getInstalledActivePatch(contituentPatchIDs[i]);
                                contituentPatches.add(subPatch);
                            }catch(OPatchException e){
                                StringBuffer buff = new StringBuffer(" Fail To add Composite Subpatches for NRollbackPatches.");
                                buff.append(e.getMessage());
                                OLogger.log(null, new Object[] {buff});
                                throw new RuntimeException(buff.toString());
                            }
                        }
                 }
                 nrollbackPatches.addAll(j, contituentPatches);
                 // Only the first composite is expanded; stopping here also avoids reusing an
                 // iterator over a list that addAll has just changed.
                 break;
             }
             // j tracks the current element's index, because the iterator is never asked for its
             // position.
             j++;
        }

    }

}
