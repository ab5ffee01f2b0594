/*
 * Maps the generic sandbox operations onto MDS sandboxes in a customization store: branching,
 * refreshing, publishing, listing changes, destroying, merging conflicts and pre-publish
 * labelling. Each operation gets the MDS sandbox name and store namespace from the
 * MdsRepositoryInfo strategy, takes the MDS instance from the current ADFContext, and then calls
 * the MDS sandbox API. A refresh runs as an MdsSandboxTransaction: resume(null) begins it and
 * checks conflicts through beginRefresh, and a later resume with a hint, or undo or commit, ends,
 * cancels, reverses or finalizes it. Publish returns an MDSUndoableChanges whose undo and commit
 * reverse or finalize the apply to mainline. Each generated label joins a fixed prefix, the MDS
 * sandbox name and a one-second timestamp.
 */
package oracle.adf.share.sandbox;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.share.sandbox.SandboxUtil;
import oracle.mds.change.MOChange;
import oracle.mds.change.MOPartChange;
import oracle.mds.core.MDSInstance;
import oracle.mds.exception.InvalidNamespaceException;
import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionList;
import oracle.mds.naming.Namespace;
import oracle.mds.persistence.ConcurrentDocChangeException;
import oracle.mds.persistence.MDSIOException;
import oracle.mds.sandbox.ConcurrentSandboxMetadataChangeException;
import oracle.mds.sandbox.InvalidSandboxStateException;
import oracle.mds.sandbox.RefreshFailedException;
import oracle.mds.sandbox.SandboxConflict;
import oracle.mds.sandbox.SandboxConflictsSummary;
import oracle.mds.sandbox.SandboxExistsException;
import oracle.mds.sandbox.SandboxLockedException;
import oracle.mds.sandbox.SandboxMetadata;
import oracle.mds.sandbox.SandboxNotFoundException;
import oracle.mds.sandbox.SandboxNotSupportedException;
import oracle.mds.sandbox.SandboxRefreshMergeSupport;
import oracle.mds.sandbox.merge.MergeHandlerOrchestrator;
import oracle.mds.sandbox.merge.MergeHandlerOrchestratorFactory;
import oracle.mds.sandbox.merge.MergeResult;
import oracle.mds.versioning.LabelExistsException;
import oracle.mds.versioning.LabelNotFoundException;
import oracle.mds.versioning.MultipleLabelsException;
import oracle.mds.versioning.VersionHelper;
import oracle.mds.versioning.VersioningNotSupportedException;

/**
 * Sandbox repository backed by MDS sandboxes.
 */
public class MdsCommonRepository extends SandboxedRepository {
  
  /**
   * The get...LabelForSandbox helpers join these seven prefixes to the MDS sandbox name and
   * getTimeSuffix; for a sandbox named sb1, a refresh label reads Refresh_sb1_ followed by the
   * formatted time.
   */
  private static final String CREATION_LABEL_PREFIX = "Creation_"; // Label for sandbox creation
  private static final String REFRESH_LABEL_PREFIX = "Refresh_";  // Label for sandbox refresh
  private static final String PRE_MERGE_LABEL_PREFIX = "PreMerge_"; // Label for pre publish
  private static final String PRE_CERTIFIED_LABEL_PREFIX = "PreCertified_"; // Label for pre publish
  private static final String POST_MERGE_LABEL_PREFIX = "composer_PostMerge_"; // Label for post publish
  private static final String PRE_MERGE_UNDO_LABEL_PREFIX = "PreMerge_undo_"; // Label for undo publish
  private static final String POST_MERGE_UNDO_LABEL_PREFIX = "composer_PostMerge_undo_"; // Label for undo publish
  
  /**
   * Supplies both the store namespace and the mapping from unified sandbox id to MDS sandbox name.
   * It is final and cannot be null, because the constructor rejects null, so every operation calls
   * it without checking.
   */
  private final MdsRepositoryInfo mdsRepoInfo;
  
  private static final ADFLogger _logger =
    ADFLogger.createADFLogger(MdsCommonRepository.class); 
  
  /**
   * Adapts one MOChange to the ObjectDiffs view used in change listings; each accessor reads the
   * wrapped change on demand instead of caching values.
   */
  private class MDSChange extends ObjectDiffs {
    MOChange change = null;
    
    public MDSChange(MOChange chg) {
      change = chg;
    }
    
    public String getObjectName() {
      return change.getMOReference().getName();
    }

    /**
     * The content type of the first affected part's document is preferred. Only when that part,
     * its MO part or its document is missing does the method fall back on the object name's
     * suffix.
     */
    public String getObjectType() {
      Iterator<MOPartChange> parts = change.getAffectedParts();
      MOPartChange chg =  parts.hasNext() ? parts.next() : null;
      if(chg!=null && chg.getMOPart()!=null && chg.getMOPart().getPDocument()!=null){
        return chg.getMOPart().getPDocument().getContentType().toString();
      }
      // The initial value is replaced on every branch below. For example, a name ending in
      // EmpVO.xml with no part document yields View Object, and a name ending in .txt yields
      // Document.
      String type = "Page";
      String name = change.getMOReference().getName();
      if(name.endsWith("jspx")){
        type = "Page";
      }else if(name.endsWith("jsff")) {
        type = "Page Fragment";
      }else if(name.endsWith("xlf")) {
        type = "Resource Bundle";
      }else if(name.endsWith("EO.xml")){
        type = "Entity Object";
      }else if(name.endsWith("VO.xml")){
        type = "View Object";
      }else if(name.endsWith("PageDef.xml")){
        type = "Page Definition";
      }else {
        type = "Document";
      }
      return type;
    }

    /**
     * Takes the latest last-modified time across all affected parts that have a document. For
     * parts stamped 100 and 250 the result is 250.
     */
    public Date getUpdateDate() {
      // The value -1 marks that no part had a document. In that case the current time is reported,
      // so callers never get a null date.
      long timestamp = -1;
      Iterator<MOPartChange> parts = change.getAffectedParts();
      while(parts.hasNext()) {
        MOPartChange part = parts.next();
        if(part.getMOPart()!=null && part.getMOPart().getPDocument()!=null 
           && timestamp < part.getMOPart().getPDocument().getLastModifiedTime()) {
          timestamp = part.getMOPart().getPDocument().getLastModifiedTime();
        }
      }
      if(timestamp == -1)
        timestamp = System.currentTimeMillis();

      return new Date(timestamp);
    }

    /**
     * Reports the user from the current ADFContext through the outer getUserName, not a value read
     * from the change itself.
     */
    public String getUpdatedBy() {
      return MdsCommonRepository.this.getUserName();
    }
    
  }
  
  /**
   * Wraps each MOChange in a new MDSChange only as it is read, so nothing is converted up front.
   * Reading consumes the underlying MDS iterator, which means the listing can be walked once only.
   */
  private class MDSChangeIterator<ObjectDiff> implements Iterator {
    /** Underlying iterator over the MDS changes */
    Iterator<MOChange> changeList;

    
    public MDSChangeIterator(Iterator<MOChange> changes) {
      changeList = changes;
    }

    public boolean hasNext() {
      return changeList.hasNext();
    }
    
    public ObjectDiffs next() {
      return new MDSChange(changeList.next());
    }

    /**
     * Delegates to the MDS iterator, so whether removal works depends on that iterator.
     */
    public void remove() {
      changeList.remove();
    }
  }
  
  /**
   * Hooks that let a subclass point this repository at a different store namespace or sandbox
   * naming scheme without changing any operation.
   */
  public abstract static class MdsRepositoryInfo {
    public abstract Namespace getStoreLocator();
    public abstract String deriveMdsSandboxName(String unifiedSandboxId);
  }
  
  /**
   * Default strategy, which delegates both hooks to SandboxUtil.
   */
  private static class MdsCommonRepositoryInfo extends MdsRepositoryInfo {
    /**
     * Resolved on every call from the current ADFContext, so the namespace follows whatever MDS
     * instance is current at that moment. It requires a current context.
     */
    public Namespace getStoreLocator() {
      MDSInstance mdsInstance = (MDSInstance)ADFContext.getCurrent().getMDSInstanceAsObject();
      return SandboxUtil.getDefaultCustStoreMappedNs(mdsInstance);
    }

    public String deriveMdsSandboxName(String unifiedSandboxId) {
      return SandboxUtil.getMDSSandboxName(unifiedSandboxId);
    }
  }

  /**
   * Registers under the repository name MdsCommon with the SandboxUtil-based strategy.
   */
  public MdsCommonRepository() {
    this("MdsCommon", new MdsCommonRepositoryInfo());
  }

  /**
   * constructor taking in repo name and MdsRepositoryInfo object.
   * Any sub-class of this class can provide different implementation of MdsRepositoryInfo
   * and name for the repository.
   * @param name name of the repository
   * @param repoInfo MdsRepositoryInfo impl
   */
  protected MdsCommonRepository(String name, MdsRepositoryInfo repoInfo) {
    super(name);
    // Failing here keeps every later use of mdsRepoInfo free of null checks.
    if(repoInfo==null) {
      throw new IllegalArgumentException("Repository information is null.");
    }
    mdsRepoInfo = repoInfo;
  }

  /**
   * Derives the MDS sandbox name, chooses the creation label, and creates the sandbox between
   * progress updates of 0 and 100. It returns the MDS sandbox name rather than the label.
   */
  public String branch(final Sandbox sandbox, String sourceBaseLine) throws SandboxException {
    if(_logger.isFinest()) {
      _logger.finest(getClass().getName(), "branch", "Enter sbName = " + sandbox.getName() + ", sbDescription = " + sandbox.getDescription() + ", sourceBaseLine = " + sourceBaseLine);
    }
    String mdsSandboxName = mdsRepoInfo.deriveMdsSandboxName(sandbox.getId());

    // If sourceBaseLine is null or blank, then generate a creation label
    String mdsCreateLabel = (sourceBaseLine != null && !sourceBaseLine.trim().isEmpty())? 
                            sourceBaseLine : getCreationLabelForSandbox(mdsSandboxName);
    
    setProgress(sandbox, 0);
    // If this throws, the SandboxException propagates and progress is left at 0.
    String creationLabel = createSandbox(mdsSandboxName, sandbox.getDescription(), 
                                         mdsCreateLabel, sandbox);   
    setProgress(sandbox, 100);
    if(_logger.isInfo()) {
      // createSandbox returns the label it was given, so the logged mdsCreateLabel equals
      // creationLabel.
      _logger.info(getClass().getName(), "branch", "MDS Sandbox Created. Name = " + mdsSandboxName + ", sbDescription = " + sandbox.getDescription() + ", Creation Label = " + mdsCreateLabel);
    }
    if (_logger.isFinest()) {
      _logger.finest(getClass().getName(), "createSandbox", "Exit , creationLabel = "
                                + creationLabel);
    }
    return mdsSandboxName;
  }

  /**
   * Builds a transaction keyed by the MDS sandbox name and begins it right away. If
   * isPendingResume is false on return, the refresh has already ended. If it is true, merged
   * conflicts wait for the caller to resume with a hint.
   */
  public UndoableChanges refresh(final Sandbox sandbox, final String targetBaseline)
      throws MergeConflictsException, SandboxException {
    String mdsSandboxName = mdsRepoInfo.deriveMdsSandboxName(sandbox.getId());
    SandboxTransaction st = new MdsSandboxTransaction(sandbox, mdsSandboxName, targetBaseline);
    st.resume(null);
    return st;
  }

  /**
   * Rebuilds a transaction from its id, which is the MDS sandbox name. With a null target baseline
   * and pendingResume false, it is meant for resume with a hint, for undo or for commit, not for a
   * fresh begin.
   */
  @Override
  public SandboxTransaction getPendingTransaction(Sandbox sandbox, String transactionId) {
    return new MdsSandboxTransaction(sandbox, transactionId, null);
  }

  /**
   * Runs the MDS merge handler orchestrator over the sandbox's branch and turns any handler or
   * orchestration errors into a single SandboxException. The branch name comes from
   * sandbox.getBranchId(getId()), not from deriveMdsSandboxName.
   */
  public void mergeConflicts(Sandbox sandbox) throws SandboxException {
    Namespace storeLocator = mdsRepoInfo.getStoreLocator();
    String mdsSandboxName = sandbox.getBranchId(getId());
    MDSInstance mdsInstance = (MDSInstance)ADFContext.getCurrent().getMDSInstanceAsObject();
    oracle.mds.sandbox.Sandbox  mdsSandbox = null;
    MergeResult mergeResult;
    try {
      // The lookup makes a missing or unsupported sandbox fail as a SandboxException before any
      // merge handler runs.
      mdsSandbox = oracle.mds.sandbox.Sandbox.getSandbox(mdsInstance, mdsSandboxName,storeLocator);
      mergeResult = null;
    }catch(SandboxNotSupportedException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "Exception"+e+" occurred while retrieving sandbox object");
        _logger.severe(getClass().getName(), e);
      }
      throw new SandboxException(sandbox, e);
    }catch(InvalidNamespaceException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "Exception"+e+" occurred while retrieving sandbox object");
        _logger.severe(getClass().getName(), e);
      }
      throw new SandboxException(sandbox, e);
    }catch(SandboxNotFoundException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "Exception"+e+" occurred while retrieving sandbox object");
        _logger.severe(getClass().getName(), e);
      }
      throw new SandboxException(sandbox, e);
    }
    try{
      MergeHandlerOrchestrator orchestrator = MergeHandlerOrchestratorFactory.createMergeHandlerOrchestrator(mdsSandboxName,storeLocator);
      mergeResult = orchestrator.invokeObjectMerge();
      // Gathers one message per handler exception, shaped as "[id]: Handler: h: message", plus one
      // for orchestration exceptions, so every failure is reported together instead of only the
      // first.
      ArrayList<String> errorMessages = new ArrayList<String>(3);
      Map<String, List<Exception>> handlerExceptions = mergeResult.getHandlerExceptions();
      // Both the exception map and its lists may be null; null means that handler reported
      // nothing.
      if(handlerExceptions != null){
        for(String handler : handlerExceptions.keySet()){
          List<Exception> eList = handlerExceptions.get(handler);
          if(eList != null){
            for(Exception handlerE : eList){
              String eMessage = "[" + sandbox.getId() + "]: " + "Handler: " + handler + ": " + handlerE.getMessage();
              errorMessages.add(eMessage);
              if(_logger.isSevere()){
                _logger.severe(eMessage, handlerE);
              }
            }
          }
        }
      }
      MDSExceptionList orcExceptions = mergeResult.getOrchestrationExceptions();
      if(orcExceptions != null){
        String eMessage =  "[" + sandbox.getId() + "]: " + orcExceptions.getMessage();
        errorMessages.add(eMessage);
        if(_logger.isSevere()){
          _logger.severe(eMessage, orcExceptions);
        }
      }
      // Throws only when at least one message was gathered. An empty list means the merge
      // succeeded.
      if(!errorMessages.isEmpty()){
        throw new SandboxException(sandbox, errorMessages.toString());
      }
    }catch(Exception e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "Exception"+e+" occurred while resolving conflicts");
        _logger.severe(getClass().getName(), e);
      } 
      throw new SandboxException(sandbox, e);
    }
  }
  
  /**
   * Holds refresh state between calls. The inherited id is the MDS sandbox name, and pendingResume
   * tells the caller whether a hinted resume is still needed before commit or undo.
   */
  private class MdsSandboxTransaction extends SandboxTransaction {
    private boolean pendingResume;
    /** target base line to which the changes are refreshed from */
    private String targetBaseline;
    
    public MdsSandboxTransaction(Sandbox sandbox, String mdsSandboxName, String targetBaseline){
      super(sandbox, MdsCommonRepository.class.getName(), mdsSandboxName);
      this.targetBaseline = targetBaseline;
    }
    
    /**
     * A null hint begins the refresh. A non-null hint ends a refresh that was left pending after
     * conflicts were merged. Every MDS failure cancels any refresh in progress and is rethrown as
     * SandboxException.
     */
    @Override
    public void resume(final ChangeHint hint) throws MergeConflictsException, SandboxException {
      // refresh is one transaction operation and hence no need for doAsSandbox..
      Sandbox sandbox = getSandbox();
      String mdsSandboxName = getId();
      MDSInstance mdsInstance = (MDSInstance)ADFContext.getCurrent().getMDSInstanceAsObject();
      final Namespace custStoreNs = mdsRepoInfo.getStoreLocator();
      SandboxRefreshMergeSupport mergeSupport = null;
      try {
        // The sandbox and its merge support are fetched again on every call, so this object
        // carries only names and flags between calls, not MDS handles.
        oracle.mds.sandbox.Sandbox mdsSandbox = oracle.mds.sandbox.Sandbox.getSandbox(mdsInstance, mdsSandboxName,custStoreNs);
        mergeSupport = mdsSandbox.getRefreshMergeSupport();
        if (hint == null) {
          // We are asked to begin the transaction
          pendingResume =
              beginRefresh(sandbox, mdsInstance, custStoreNs, mergeSupport, mdsSandboxName, targetBaseline);
          // Without candidate conflicts, nothing needs the caller's decision, so the refresh ends
          // here and the transaction is not left pending.
          if (pendingResume == false) {
            // No conflicts to report: Complete the
            // transaction in one shot
            mergeSupport.endRefresh();
          }
        } else {
          // We are asked to resume the pending transaction
          if (ChangeHint.ACCEPT_ALL_CHANGES.equals(hint)) {
            mergeSupport.endRefresh();
            pendingResume = false;
          } else {
            mergeSupport.cancelRefresh();
            pendingResume = false;
            throw new MergeConflictsException(sandbox);
          }
        }
      } catch (MDSException e) {
        if (_logger.isSevere()) {
          _logger.severe(getClass().getName(),
                         "MdsCommonRepository::refresh:: " + "Exception " + e +
                         " while refreshing '" + sandbox.getName() + "'");
          _logger.severe(getClass().getName(), e);
        }
        // mergeSupport is still null when the sandbox lookup itself failed. In that case no
        // refresh was begun and there is nothing to cancel.
        if (mergeSupport != null) {
          try {
            mergeSupport.cancelRefresh();
          } catch (MDSException ee) {
            if (_logger.isSevere()) {
              _logger.severe(getClass().getName(),
                             "MdsCommonRepository::refresh:: " + "Exception " + e +
                             " while canceling sandbox '" + sandbox.getName() + "' refresh");
              _logger.severe(getClass().getName(), ee);
            }
          }
        }
        throw new SandboxException(sandbox, e);
      }
    }

    @Override
    public boolean isPendingResume() {
      return pendingResume;
    }
    
    /**
     * Reverses the last refresh through undoRefresh. preOpLabel is not used, and checked MDS
     * errors become RuntimeException because this override declares none.
     */
    @Override
    public void undo(final String preOpLabel) {
      // refresh is one transaction operation and hence no need for
      // doAsSandbox..
      Sandbox sandbox = getSandbox();
      String mdsSandboxName = getId();
      MDSInstance mdsInstance = (MDSInstance)ADFContext.getCurrent().getMDSInstanceAsObject();
      final Namespace custStoreNs = mdsRepoInfo.getStoreLocator();
      try {
        oracle.mds.sandbox.Sandbox mdsSandbox =
          oracle.mds.sandbox.Sandbox.getSandbox(mdsInstance, mdsSandboxName, custStoreNs);
        SandboxRefreshMergeSupport mergeSupport = mdsSandbox.getRefreshMergeSupport();
        mergeSupport.undoRefresh();
      } catch (MDSException e) {
        if (_logger.isSevere()) {
          _logger.severe(getClass().getName(),
                         "MdsCommonRepository::refresh:: " + "Exception " + e +
                         " while retrieving sandbox '" + sandbox.getName() + "' for refresh");
          _logger.severe(getClass().getName(), e);
        }
        throw new RuntimeException(e);
      }
    }

    /**
     * Makes the refresh permanent through finalizeRefresh. It returns null because a refresh
     * reports no label to the caller.
     */
    @Override
    public String commit() {
      // refresh is one transaction operation and hence no need for
      // doAsSandbox..
      Sandbox sandbox = getSandbox();
      String mdsSandboxName = getId();
      MDSInstance mdsInstance = (MDSInstance)ADFContext.getCurrent().getMDSInstanceAsObject();
      final Namespace custStoreNs = mdsRepoInfo.getStoreLocator();
      try {
        oracle.mds.sandbox.Sandbox mdsSandbox =
          oracle.mds.sandbox.Sandbox.getSandbox(mdsInstance, mdsSandboxName, custStoreNs);
        SandboxRefreshMergeSupport mergeSupport = mdsSandbox.getRefreshMergeSupport();
        mergeSupport.finalizeRefresh();
        return null;
      } catch (MDSException e) {
        if (_logger.isSevere()) {
          _logger.severe(getClass().getName(),
                         "MdsCommonRepository::refresh:: " + "Exception " + e +
                         " while retrieving sandbox '" + sandbox.getName() + "' for refresh");
          _logger.severe(getClass().getName(), e);
        }
        throw new RuntimeException(e);
      }
    }
  }
  
  /* Generates a new refresh label, begins a refresh operation on the MDS sandbox,
   * and checks for refresh conflicts. Candidate conflicts are handed to the
   * object merge handlers; if any remain afterwards, or unresolved conflicts
   * exist, the refresh is cancelled and an exception is thrown.
   * @return true if conflicts were merged and the refresh is left pending,
   * false if there were no candidate conflicts
   */
  private boolean beginRefresh(final Sandbox sandbox, MDSInstance mdsInstance, final Namespace custStoreNs, 
                            SandboxRefreshMergeSupport mergeSupport, String mdsSandboxName,
                            String targetBaseline) throws MDSException, MergeConflictsException,
                                                          SandboxException {
    // Progress is set to 0 here and is not raised again in this method.
    setProgress(sandbox, 0);
    // The label Refresh_<name>_<time> marks this refresh in MDS, and the description records the
    // target baseline; a null baseline appears as the text null.
    String refreshLabel = getRefreshLabelForSandbox(mdsSandboxName);
    mergeSupport.beginRefresh(refreshLabel, "Target Baseline: "
                                            + targetBaseline);
    // Ask SMF to check for conflicts
    SandboxConflictsSummary summary = mergeSupport.checkForConflicts();
    // Unresolved conflicts are checked only when candidate conflicts exist. With no candidates the
    // method returns false at once.
    Collection<SandboxConflict> ccf = summary.getCandidateConflicts();
    if (null != ccf && !ccf.isEmpty()) {
      // Ask the merge handlers to handle the candidate conflicts.
      // When a handler ends with an exception, we cancel the refresh
      // and throw SandboxException right away.
      Collection<String> appIds = summary.getAffectedAppIdentifiers();
      List<Throwable> errorMessages = new ArrayList<Throwable>();
      // The merge handlers are run through the MdsObjectMergeSupport instance, passing this
      // repository and the application ids that the summary reports as affected.
      MdsObjectMergeSupport sbMergeSupport = MdsObjectMergeSupport.getInstance();
      try {
        sbMergeSupport.invokeObjectMerge(sandbox, this, appIds);
      } catch(Throwable t){
        errorMessages.add(t);
        if(_logger.isSevere()){
          _logger.severe(getClass().getName(), "MdsCommonRepository::refresh:: " + "Exception " + t +
                         " while invoking object'" + sandbox.getName() + "' for refresh");
          _logger.severe(getClass().getName(), t);
        }
      }
      if(!errorMessages.isEmpty()){
        mergeSupport.cancelRefresh();
        throw new SandboxException(sandbox, errorMessages.toString());
      }
      // Ask SMF to verify again
      summary = mergeSupport.checkForConflicts();
      ccf = summary.getCandidateConflicts();
      if (null != ccf && !ccf.isEmpty()) {
        // Remaining candidate conflicts indicate a bad state somewhere.
        // Cancel the refresh now and throw SandboxException:
        mergeSupport.cancelRefresh();
        throw new SandboxException(sandbox, "MDS merge handlers did not resolve all candidate conflicts.");
      }
      // Now ask for the unresolved conflicts and if they exist, we cannot
      // do much. Cancel the refresh now and throw MergeConflictsException
      ccf = summary.getUnResolvedConflicts();
      if (null != ccf && !ccf.isEmpty()) {
        mergeSupport.cancelRefresh();
        throw new MergeConflictsException(sandbox);
      }
      // We now expect a clean refresh. Return and complete the
      // transaction:
      return true;
    }
    return false;
  }

  /**
   * Applies the sandbox to mainline with undo support, between pre-merge and post-merge labels.
   * The returned MDSUndoableChanges can later undo or commit the apply, and its commit returns the
   * post-merge label.
   */
  public UndoableChanges publish(Sandbox sandbox) throws MergeConflictsException,
      SandboxException {
    if (_logger.isFinest())
      _logger.finest(getClass().getName(), "publish", "Enter sbName = " + sandbox.getName());
    String mdsSandboxName = mdsRepoInfo.deriveMdsSandboxName(sandbox.getId());
    setProgress(sandbox, 0);
    MDSUndoableChanges result = null;
    MDSInstance mdsInstance = (MDSInstance)ADFContext.getCurrent().getMDSInstanceAsObject();
    Namespace custStoreNs = mdsRepoInfo.getStoreLocator();
    oracle.mds.sandbox.Sandbox mdsSandbox = null;
    // The two labels are made by separate getTimeSuffix calls, so their time parts can differ by a
    // second.
    String premergeLabel = getPreMergeLabelForSandbox(mdsSandboxName); 
    String postmergeLabel = getPostMergeLabelForSandbox(mdsSandboxName);
    Iterator<MOChange> changes = null;
    try{
      mdsSandbox = oracle.mds.sandbox.Sandbox.getSandbox(mdsInstance, mdsSandboxName,custStoreNs);
      // The change iterator is obtained before the apply call, and the returned listing wraps that
      // iterator.
      changes = mdsSandbox.getChangesToApply(); 
      mdsSandbox.applyToMainlineWithUndoSupport(premergeLabel,null,postmergeLabel,null,getUserName(),false);
      result = new MDSUndoableChanges(sandbox,"publish", postmergeLabel, changes);
    }catch(SandboxNotSupportedException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "publish", "Exception "+e+" while publishing sandbox '" + sandbox.getName() + "'");
        _logger.severe(getClass().getName(), e);
      }
      throw new SandboxException(sandbox, e);
    }catch(InvalidNamespaceException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "publish", "Exception "+e+" while publishing sandbox '" + sandbox.getName() + "'");
        _logger.severe(getClass().getName(), e);
      }
      throw new SandboxException(sandbox, e);
    }catch(SandboxNotFoundException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "publish", "Exception "+e+" while publishing sandbox '" + sandbox.getName() + "'");
        _logger.severe(getClass().getName(), e);
      }
      throw new SandboxException(sandbox, e);
    }catch(ConcurrentDocChangeException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "publish", "Exception "+e+" while publishing sandbox '" + sandbox.getName() + "'");
        _logger.severe(getClass().getName(), e);
      }
      throw new SandboxException(sandbox, e);
    }catch(LabelExistsException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "publish", "Exception "+e+" while publishing sandbox '" + sandbox.getName() + "'");
        _logger.severe(getClass().getName(), e);
      }
      throw new SandboxException(sandbox, e);
    }catch(RefreshFailedException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "publish", "Exception "+e+" while publishing sandbox '" + sandbox.getName() + "'");
        _logger.severe(getClass().getName(), e);
      }
      throw new SandboxException(sandbox, e);
    }catch(MDSIOException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "publish", "Exception "+e+" while publishing sandbox '" + sandbox.getName() + "'");
        _logger.severe(getClass().getName(), e);
      }
      throw new SandboxException(sandbox, e);
    }finally {
      setProgress(sandbox, 100);
    }
    if(_logger.isFinest())
      _logger.finest(getClass().getName(), "publish", "Exit");
    
    return result;
  }

  /**
   * Read-only listing of the changes pending in the MDS sandbox. If the sandbox cannot be found or
   * read, the error is logged and null is returned instead of an exception.
   */
  public ChangeSet getChanges(Sandbox sandbox) {
    if (_logger.isFinest()) {

      _logger.finest(getClass().getName(), "getChanges", "Enter Sandbox Name = " +
                                                         sandbox.getName());
    }
    String mdsSandboxName = mdsRepoInfo.deriveMdsSandboxName(sandbox.getId());
    MDSInstance mdsInstance = (MDSInstance)ADFContext.getCurrent().getMDSInstanceAsObject();
    Namespace custStoreNs = mdsRepoInfo.getStoreLocator();
    MDSUndoableChanges result = null;
    oracle.mds.sandbox.Sandbox mdsSandbox = null;
    try{
      mdsSandbox = oracle.mds.sandbox.Sandbox.getSandbox(mdsInstance, mdsSandboxName,custStoreNs);
      // With the operation ChangeListing, undo and commit on this result do nothing, and commit
      // returns null.
      result = new MDSUndoableChanges(sandbox, "ChangeListing",null,mdsSandbox.getChangesToApply());
    }catch(SandboxNotSupportedException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "getChanges", "Exception "+e+" occurred while retrieving sandbox '" + sandbox.getName() + "' changes");
        _logger.severe(getClass().getName(), e);
      }
    }catch(InvalidNamespaceException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "getChanges", "Exception "+e+" occurred while retrieving sandbox '" + sandbox.getName() + "' changes");
        _logger.severe(getClass().getName(), e);
      }
    }catch(SandboxNotFoundException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "getChanges", "Exception "+e+" occurred while retrieving sandbox '" + sandbox.getName() + "' changes");
        _logger.severe(getClass().getName(), e);
      }
    }catch(MDSIOException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "getChanges", "Exception "+e+" occurred while retrieving sandbox '" + sandbox.getName() + "' changes");
        _logger.severe(getClass().getName(), e);
      }
    }
    if (_logger.isFinest())
      _logger.finest(getClass().getName(), "getChanges", "Exit");
    return result;
  }


  /**
   * Removes the MDS sandbox. Every listed MDS failure, including an absent sandbox, is only
   * logged, so the method returns normally.
   */
  public void destroy(Sandbox sandbox) {
    if (_logger.isFinest())
      _logger.finest(getClass().getName(), "destroySandbox", "Enter Sandbox Name = " +
                                                             sandbox.getName());
    String mdsSandboxName = mdsRepoInfo.deriveMdsSandboxName(sandbox.getId());
    setProgress(sandbox, 0);
    MDSInstance mdsInstance = (MDSInstance)ADFContext.getCurrent().getMDSInstanceAsObject();
    Namespace custStoreNs = mdsRepoInfo.getStoreLocator();
    try{
      // The lookup makes a missing sandbox fail as SandboxNotFoundException before destroySandbox
      // is called; that exception is then logged below.
      oracle.mds.sandbox.Sandbox.getSandbox(mdsInstance, mdsSandboxName,custStoreNs);
      oracle.mds.sandbox.Sandbox.destroySandbox(mdsInstance, mdsSandboxName,custStoreNs);
    }catch(SandboxNotSupportedException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "destroySandbox", "Exception "+e+" ocuured while destroying sandbox '" + sandbox.getName() + "'");
        _logger.severe(getClass().getName(), e);
      }
    }catch(InvalidNamespaceException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "destroySandbox", "Exception "+e+" ocuured while destroying sandbox '" + sandbox.getName() + "'");
        _logger.severe(getClass().getName(), e);
      }
    }catch(SandboxNotFoundException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "destroySandbox", "Exception "+e+" ocuured while destroying sandbox '" + sandbox.getName() + "'");
        _logger.severe(getClass().getName(), e);
      }
    }catch(MDSIOException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "destroySandbox", "Exception "+e+" ocuured while destroying sandbox '" + sandbox.getName() + "'");
        _logger.severe(getClass().getName(), e);
      }
    }finally{
      setProgress(sandbox, 100);
    }
    if(_logger.isFine())
      _logger.fine(getClass().getName(), ":destroySandbox", "Exit");
  }

  /**
   * Stamps the store namespace with a PreCertified_ label and returns the label's name. Because
   * each failure is only logged, the name is returned whether or not the label was created.
   */
  public String prePublish(Sandbox sandbox) {
    if (_logger.isSevere())
      _logger.finest(getClass().getName(), "prePublish", "Enter sbName = " + sandbox.getName());
    String mdsSandboxName = mdsRepoInfo.deriveMdsSandboxName(sandbox.getId());
    MDSInstance mdsInstance = (MDSInstance)ADFContext.getCurrent().getMDSInstanceAsObject();
    Namespace custStoreNs = mdsRepoInfo.getStoreLocator();
    String prepublishLabel = getPreCertifiedLabelForSandbox(mdsSandboxName);
    try{
      // The label is created over the store namespace alone, with a description that names the
      // unified sandbox.
      VersionHelper.get(mdsInstance).createLabel(prepublishLabel, 
                                                 "PreCertifiedLabel for Sandbox " + sandbox.getName(),
                                                 new Namespace[] { custStoreNs });
    }catch(LabelExistsException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "prePublish", "Exception "+e+" ocuured while creating PreCertifiedLabel for sandbox '" + sandbox.getName() + "'");
        _logger.severe(getClass().getName(), e);
      }
    }catch(VersioningNotSupportedException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "prePublish", "Exception "+e+" ocuured while creating PreCertifiedLabel for sandbox '" + sandbox.getName() + "'");
        _logger.severe(getClass().getName(), e);
      }
    }catch(InvalidNamespaceException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "prePublish", "Exception "+e+" ocuured while creating PreCertifiedLabel for sandbox '" + sandbox.getName() + "'");
        _logger.severe(getClass().getName(), e);
      }
    }catch(MultipleLabelsException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "prePublish", "Exception "+e+" ocuured while creating PreCertifiedLabel for sandbox '" + sandbox.getName() + "'");
        _logger.severe(getClass().getName(), e);
      }
    }

    return prepublishLabel;
  }

  /**
   * Makes sure the creation label exists by reusing it or creating it, creates the MDS sandbox
   * from that label, and then records unified-sandbox details as custom properties in the sandbox
   * metadata.
   */
  private String createSandbox(String sbName, String sbDescription, String creationLabel, Sandbox uSandbox ) 
         throws SandboxException{
    if (_logger.isFinest()) {
      _logger.finest(getClass().getName(), "createSandbox", "Enter sbName = " + sbName +
                     ", sbDescription = " + sbDescription + ", creationLabel = " + creationLabel);
    }
    String userName = getUserName();
    MDSInstance mdsInstance = (MDSInstance)ADFContext.getCurrent().getMDSInstanceAsObject();
    Namespace custStoreNs = mdsRepoInfo.getStoreLocator();
    try{
      // Create the creation label if it does not exist yet
      try{
        // Used only as an existence probe. A found label is reused, so a given source baseline is
        // branched from as it stands.
        mdsInstance.getPersistenceManager().getVersionSupport().getLabel(custStoreNs, creationLabel);
      }catch (LabelNotFoundException e) {
        if(_logger.isWarning()){
          _logger.warning(getClass().getName(), "MdsCommonRepository::createSandbox:: " +
                          "Source BaseLine label " + creationLabel + " is not found.");
        }
        // The new label takes the sandbox description and covers only the store namespace.
        VersionHelper.get(mdsInstance).createLabel(creationLabel, 
                                                 sbDescription,
                                                 new Namespace[] { custStoreNs });
        if(_logger.isFinest()){
          _logger.finest(getClass().getName(), "createSandbox", "Label " + creationLabel 
                                              +" is created for sandbox " + sbName);
        }   
      }
      // The creator recorded in MDS is the current user, or anonymous when none can be read.
      oracle.mds.sandbox.Sandbox.createSandboxWithMetadata(mdsInstance, custStoreNs, sbName,
                                         creationLabel, userName, "ApplCore Unified Sandbox", 
                                         sbDescription);
      System.out.println("Created MDS Sandbox " + sbName);
      //Set unified Sandbox name as custom property of the MDS Sandbox
      if(uSandbox!=null) {
        try {
          oracle.mds.sandbox.Sandbox mdsSandbox = 
                   oracle.mds.sandbox.Sandbox.getSandbox(mdsInstance, sbName, custStoreNs);
          SandboxMetadata metaData = mdsSandbox.getSandboxMetadata();
          metaData.setCustomProperty("UNIFIED_SANDBOX_NAME", uSandbox.getName());
          //set tip layer detail as custom property of Mds Sandbox
          List<String> tipLayerDetail = SandboxUtil.getSandboxContextLayerAndValue(uSandbox);
          // Tip details are recorded only when the list holds at least three entries: entry 0
          // becomes pinnedTipCCName, entry 1 pinnedTipCCLayerValue and entry 2
          // pinnedTipCCLayerName. A list of two sets none of them, and a null or blank entry skips
          // only its own property.
          if(tipLayerDetail!=null && tipLayerDetail.size()>2) {
            String tmp = tipLayerDetail.get(0);
            if(tmp!=null && !tmp.trim().isEmpty())
              metaData.setCustomProperty("pinnedTipCCName", tmp);
            tmp = tipLayerDetail.get(1);
            if(tmp!=null && !tmp.trim().isEmpty())
              metaData.setCustomProperty("pinnedTipCCLayerValue", tmp);
            tmp = tipLayerDetail.get(2);
            if(tmp!=null && !tmp.trim().isEmpty())
              metaData.setCustomProperty("pinnedTipCCLayerName", tmp);
          }
          // All properties are saved in one call after they are set, so a failure here loses the
          // whole set together.
          mdsSandbox.saveSandboxMetadata(metaData);
        } catch (SandboxNotFoundException e) {
          if(_logger.isWarning()){
            _logger.warning(getClass().getName(), "createSandbox", "Exception "+e+" while updating unified sandbox name");
          }
        } catch (ConcurrentSandboxMetadataChangeException e) {
          if(_logger.isWarning()){
            _logger.warning(getClass().getName(), "createSandbox", "Exception "+e+" while updating unified sandbox name");
          }
        }
      }
    }catch(MultipleLabelsException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "createSandbox", "Exception "+e+" while creating label for new sandbox");
        _logger.severe(getClass().getName(), e);
      }
      throw new SandboxException(uSandbox, e);
    }catch(InvalidNamespaceException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "createSandbox", "Exception "+e+" while creating label for new sandbox");
        _logger.severe(getClass().getName(), e);
      }
      throw new SandboxException(uSandbox, e);
    }catch(VersioningNotSupportedException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "createSandbox", "Exception "+e+" while creating label for new sandbox");
        _logger.severe(getClass().getName(), e);
      }
      throw new SandboxException(uSandbox, e);
    }catch(LabelExistsException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "createSandbox", "Exception "+e+" while creating label for new sandbox");
        _logger.severe(getClass().getName(), e);
      }
      throw new SandboxException(uSandbox, e);
    }catch(SandboxNotSupportedException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "createSandbox", "Exception "+e+" while creating label for new sandbox");
        _logger.severe(getClass().getName(), e);
      }
      throw new SandboxException(uSandbox, e);
    }catch(MDSIOException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "createSandbox", "Exception "+e+" while creating label for new sandbox");
        _logger.severe(getClass().getName(), e);
      }
      throw new SandboxException(uSandbox, e);
    }catch(LabelNotFoundException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "createSandbox", "Exception "+e+" while creating label for new sandbox");
        _logger.severe(getClass().getName(), e);
      }
      throw new SandboxException(uSandbox, e);
    }catch(SandboxExistsException e){
      if(_logger.isSevere()){
        _logger.severe(getClass().getName(), "createSandbox", "Exception "+e+" while creating label for new sandbox");
        _logger.severe(getClass().getName(), e);
      }
      throw new SandboxException(uSandbox, e);
    }
    if (_logger.isFinest()) {
      _logger.finest(getClass().getName(), "createSandbox", "Exit");
    }
    // The label passed in is returned whether it was reused or newly created.
    return creationLabel;
  }
  
  /**
   * The label helpers are public and static, so code outside this class can build names in the
   * same form.
   */
  public static String getCreationLabelForSandbox(String sandboxName) {
    return CREATION_LABEL_PREFIX + sandboxName + "_" + getTimeSuffix();
  }

  public static String getRefreshLabelForSandbox(String sandboxName) {
    return REFRESH_LABEL_PREFIX+ sandboxName + "_"+ getTimeSuffix();
  }
  
  public static String getPreCertifiedLabelForSandbox(String sandboxName) {
    return PRE_CERTIFIED_LABEL_PREFIX + sandboxName + "_"+getTimeSuffix();
  }
  
  public static String getPreMergeLabelForSandbox(String sandboxName) {
    return PRE_MERGE_LABEL_PREFIX + sandboxName + "_"+getTimeSuffix();
  }
  
  public static String getPostMergeLabelForSandbox(String sandboxName) {
    return POST_MERGE_LABEL_PREFIX + sandboxName + "_"+getTimeSuffix();
  }
  
  public static String getPreMergeUndoLabelForSandbox(String sandboxName) {
    return PRE_MERGE_UNDO_LABEL_PREFIX + sandboxName + "_"+getTimeSuffix();
  }
  
  public static String getPostMergeUndoLabelForSandbox(String sandboxName) {
    return POST_MERGE_UNDO_LABEL_PREFIX + sandboxName + "_"+getTimeSuffix();
  }
  
  /**
   * A new SimpleDateFormat is built on every call, so no formatter instance is shared between
   * threads. Resolution is one second, and hh gives a 12-hour hour with no AM/PM marker, so the
   * suffix alone does not tell morning from afternoon.
   */
  public static String getTimeSuffix(){
    String formatStr = "d-MMM-yyyy hh:mm:ss";
    DateFormat format = new SimpleDateFormat(formatStr);
    Date date = new Date();
    return format.format(date);	
  }
  
  /*
   * MDSUndoableChanges
   */ 
  private class MDSUndoableChanges extends UndoableChanges {
    Sandbox sandbox = null;
    String operationToUndo = null;
    String postMergeLabel = null;
    /**
     * Single-pass iterator. iterator() hands out this same instance, so a second walk sees no
     * changes.
     */
    MDSChangeIterator<ObjectDiffs> changeList = null;
    
    MDSUndoableChanges(Sandbox sb, String operation, String pMLabel, Iterator<MOChange> changes){
      sandbox = sb;
      operationToUndo = operation;
      postMergeLabel = pMLabel;
      changeList = new MDSChangeIterator<ObjectDiffs>(changes);
    }

    /**
     * Acts only when the operation is publish, compared ignoring case. It makes fresh undo labels
     * and reverses the apply to mainline; preOpLabel is not used.
     */
    public void undo(final String preOpLabel) {
      String mdsSandboxName = mdsRepoInfo.deriveMdsSandboxName(sandbox.getId());
      if("publish".equalsIgnoreCase(operationToUndo)){
        MDSInstance mdsInstance = (MDSInstance)ADFContext.getCurrent().getMDSInstanceAsObject();
        Namespace custStoreNs = mdsRepoInfo.getStoreLocator();
        oracle.mds.sandbox.Sandbox mdsSandbox = null;
        String preMergeUndoLabel = getPreMergeUndoLabelForSandbox(mdsSandboxName);
        String postMergeUndoLabel = getPostMergeUndoLabelForSandbox(mdsSandboxName);
        try {
          mdsSandbox = oracle.mds.sandbox.Sandbox.getSandbox(mdsInstance, mdsSandboxName, custStoreNs);
          // Every checked MDS failure is logged and rethrown as RuntimeException, because this
          // override declares no checked exceptions.
          mdsSandbox.undoApplyToMainline(preMergeUndoLabel, null, postMergeUndoLabel, null, MdsCommonRepository.this.getUserName(), true);
        }catch(SandboxNotSupportedException e){
          if(_logger.isSevere()){
            _logger.severe(getClass().getName(), "undo", "Exception "+e+" ocuured while undoing sandbox '" + sandbox.getName() + "'");
            _logger.severe(getClass().getName(), e);
          }
          throw new RuntimeException(e);
        }catch(InvalidNamespaceException e){
          if(_logger.isSevere()){
            _logger.severe(getClass().getName(), "undo", "Exception "+e+" ocuured while undoing sandbox '" + sandbox.getName() + "'");
            _logger.severe(getClass().getName(), e);
          }
          throw new RuntimeException(e);
        }catch(SandboxNotFoundException e){
          if(_logger.isSevere()){
            _logger.severe(getClass().getName(), "undo", "Exception "+e+" ocuured while undoing sandbox '" + sandbox.getName() + "'");
            _logger.severe(getClass().getName(), e);
          }
          throw new RuntimeException(e);
        }catch(ConcurrentDocChangeException e){
          if(_logger.isSevere()){
            _logger.severe(getClass().getName(), "undo", "Exception "+e+" ocuured while undoing sandbox '" + sandbox.getName() + "'");
            _logger.severe(getClass().getName(), e);
          }
          throw new RuntimeException(e);
        }catch(LabelExistsException e){
          if(_logger.isSevere()){
            _logger.severe(getClass().getName(), "undo", "Exception "+e+" ocuured while undoing sandbox '" + sandbox.getName() + "'");
            _logger.severe(getClass().getName(), e);
          }
          throw new RuntimeException(e);
        }catch(RefreshFailedException e){
          if(_logger.isSevere()){
            _logger.severe(getClass().getName(), "undo", "Exception "+e+" ocuured while undoing sandbox '" + sandbox.getName() + "'");
            _logger.severe(getClass().getName(), e);
          }
          throw new RuntimeException(e);
        }catch(InvalidSandboxStateException e){
          if(_logger.isSevere()){
            _logger.severe(getClass().getName(), "undo", "Exception "+e+" ocuured while undoing sandbox '" + sandbox.getName() + "'");
            _logger.severe(getClass().getName(), e);
          }
          throw new RuntimeException(e);
        }catch(MDSIOException e){
          if(_logger.isSevere()){
            _logger.severe(getClass().getName(), "undo", "Exception "+e+" ocuured while undoing sandbox '" + sandbox.getName() + "'");
            _logger.severe(getClass().getName(), e);
          }
          throw new RuntimeException(e);
        }
      }
    }

    /**
     * For publish, it finalizes the apply and returns the post-merge label. For refresh, it only
     * logs the mainline label and returns null. For any other operation, such as ChangeListing, it
     * returns null without touching MDS.
     */
    public String commit() {
      String result = null;
      String mdsSandboxName = mdsRepoInfo.deriveMdsSandboxName(sandbox.getId());
      if("publish".equalsIgnoreCase(operationToUndo)){
        MDSInstance mdsInstance = (MDSInstance)ADFContext.getCurrent().getMDSInstanceAsObject();
        Namespace custStoreNs = mdsRepoInfo.getStoreLocator();
        oracle.mds.sandbox.Sandbox mdsSandbox = null;
        try {
          mdsSandbox = oracle.mds.sandbox.Sandbox.getSandbox(mdsInstance, mdsSandboxName,custStoreNs);
          mdsSandbox.finalizeApplyToMainline(MdsCommonRepository.this.getUserName());
        }catch(SandboxNotSupportedException e){
          if(_logger.isSevere()){
            _logger.severe(getClass().getName(), "commit", "Exception "+e+" ocuured while committing sandbox '" + sandbox.getName() + "'");
            _logger.severe(getClass().getName(), e);
          }
          throw new RuntimeException(e);
        }catch(InvalidNamespaceException e){
          if(_logger.isSevere()){
            _logger.severe(getClass().getName(), "commit", "Exception "+e+" ocuured while committing sandbox '" + sandbox.getName() + "'");
            _logger.severe(getClass().getName(), e);
          }
          throw new RuntimeException(e);
        }catch(SandboxNotFoundException e){
          if(_logger.isSevere()){
            _logger.severe(getClass().getName(), "commit", "Exception "+e+" ocuured while committing sandbox '" + sandbox.getName() + "'");
            _logger.severe(getClass().getName(), e);
          }
          throw new RuntimeException(e);
        }catch(SandboxLockedException e){
          if(_logger.isSevere()){
            _logger.severe(getClass().getName(), "commit", "Exception "+e+" ocuured while committing sandbox '" + sandbox.getName() + "'");
            _logger.severe(getClass().getName(), e);
          }
          throw new RuntimeException(e);
        }catch(MDSIOException e){
          if(_logger.isSevere()){
            _logger.severe(getClass().getName(), "commit", "Exception "+e+" ocuured while committing sandbox '" + sandbox.getName() + "'");
            _logger.severe(getClass().getName(), e);
          }
          throw new RuntimeException(e);
        }
        // The post-merge label is returned only once finalizing has succeeded; errors above are
        // thrown as RuntimeException.
        result = postMergeLabel;
      }else if ("refresh".equalsIgnoreCase(operationToUndo)){
        MDSInstance mdsInstance = (MDSInstance)ADFContext.getCurrent().getMDSInstanceAsObject();
        Namespace custStoreNs = mdsRepoInfo.getStoreLocator();
        oracle.mds.sandbox.Sandbox mdsSandbox = null;
        try{
          mdsSandbox = oracle.mds.sandbox.Sandbox.getSandbox(mdsInstance, mdsSandboxName,custStoreNs);
          // getMainlineLabel is called only when fine logging is enabled, so this branch makes no
          // MDS state change.
          if(_logger.isFine())
            _logger.fine("Mds Sandbox " + mdsSandboxName + " is refreshed to " + mdsSandbox.getMainlineLabel().getName());
        }catch(SandboxNotSupportedException e){
          if(_logger.isSevere()){
            _logger.severe(getClass().getName(), "commit", "Exception "+e+" ocuured while committing sandbox '" + sandbox.getName() + "'");
            _logger.severe(getClass().getName(), e);
          }
        }catch(InvalidNamespaceException e){
          if(_logger.isSevere()){
            _logger.severe(getClass().getName(), "commit", "Exception "+e+" ocuured while committing sandbox '" + sandbox.getName() + "'");
            _logger.severe(getClass().getName(), e);
          }
        }catch(SandboxNotFoundException e){
          if(_logger.isSevere()){
            _logger.severe(getClass().getName(), "commit", "Exception "+e+" ocuured while committing sandbox '" + sandbox.getName() + "'");
            _logger.severe(getClass().getName(), e);
          }
        }
      }
      return result;
    }

    /**
     * No summary text is produced, so callers receive null.
     */
    public String getSummary() {
      return null;
    }

    /**
     * Returns the stored iterator rather than a new one, so the changes are consumed by the first
     * walk.
     */
    @Override
    public Iterator<ObjectDiffs> iterator() {
      return this.changeList;
    }
    
  }
  
  /**
   * Falls back to anonymous when there is no current ADFContext or the security lookup throws. The
   * result names the creator in MDS, the user passed to apply, undo and finalize, and the value of
   * getUpdatedBy.
   */
  private String getUserName(){
     String userName = "anonymous";
     if(ADFContext.hasCurrent()){
       try{
         userName = ADFContext.getCurrent().getSecurityContext().getUserName();
       }catch(Exception e){
         if(_logger.isWarning()){
           _logger.warning(getClass().getName(), "getUserName", "Exception "+e+" while gettuser nameing ");
           _logger.warning(getClass().getName(), e);
         }
       }
     }
     return userName;
  }
  
}
