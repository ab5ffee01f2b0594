/*
 * Manages the sandbox lifecycle: creating sandboxes (empty or from an archive), branching
 * repositories into them, enabling features, refreshing, publishing, unpublishing and destroying.
 * Every persistent fact is read and written through the shared database helper, so these methods
 * keep almost no state of their own. Mutating operations run inside a SynchronizedOp, which checks
 * the sandbox state, clears stale operation locks, takes a per-sandbox operation lock, checks the
 * state again, runs, and always unlocks. Refresh and publish visit each branched repository and
 * record its state, progress and errors; they then commit all collected changes if nothing failed,
 * or undo them all if anything did. A repository-level lock named MUTEX, owned either by a sandbox
 * ID or by OWNER_ARCHIVE, keeps archive imports apart from branching and synchronized publishing.
 */
package oracle.adfinternal.share.sandbox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.sandbox.ChangeHint;
import oracle.adf.share.sandbox.ChangeSet;
import oracle.adf.share.sandbox.ConcurrentSandboxOperationException;
import oracle.adf.share.sandbox.IncompatibleFeatureException;
import oracle.adf.share.sandbox.IneligibleForUnpublishException;
import oracle.adf.share.sandbox.InvalidSandboxOperationException;
import oracle.adf.share.sandbox.MergeConflictsException;
import oracle.adf.share.sandbox.MetadataRepositoryBaseline;
import oracle.adf.share.sandbox.MetadataRevision;
import oracle.adf.share.sandbox.RepositoryBaselineSupport;
import oracle.adf.share.sandbox.RepositoryErrorLog;
import oracle.adf.share.sandbox.RepositoryExceptions;
import oracle.adf.share.sandbox.Sandbox;
import oracle.adf.share.sandbox.SandboxArchive;
import oracle.adf.share.sandbox.SandboxConstraints;
import oracle.adf.share.sandbox.SandboxException;
import oracle.adf.share.sandbox.SandboxFrameworkException;
import oracle.adf.share.sandbox.SandboxState;
import oracle.adf.share.sandbox.SandboxSupport;
import oracle.adf.share.sandbox.SandboxTransaction;
import oracle.adf.share.sandbox.SandboxedFeature;
import oracle.adf.share.sandbox.SandboxedRepository;
import oracle.adf.share.sandbox.SuspendedSandboxOperationException;
import oracle.adf.share.sandbox.UndoableChanges;
import oracle.adf.share.sandbox.XmlArchivedProperties;
import oracle.adf.share.sandbox.event.RepositoryEvent;
import oracle.adf.share.sandbox.event.RepositoryProgressEvent;
import oracle.adf.share.sandbox.logging.ChangeLog;
import oracle.adf.share.sandbox.logging.SandboxLog;
import oracle.adf.share.sandbox.logging.SandboxLoggingSupport;
import oracle.adf.share.sandbox.session.SandboxSessionSupport;
import oracle.adf.share.sandbox.util.MutableProperties;
import oracle.adf.share.sandbox.util.SimpleRepositoryErrorLog;

/**
 * Default SandboxSupport whose public methods map onto rows held by the database helper; apart
 * from the two refresh-required maps, instances hold no state.
 */
public class DefaultSandboxSupport extends SandboxSupport
{
  private static final ADFLogger _logger = ADFLogger.createADFLogger(DefaultSandboxSupport.class);

  /**
   * Lock name passed to every repository lock call; the owner argument is either a sandbox ID or
   * OWNER_ARCHIVE.
   */
  private final static String MUTEX = "mutex";
  /**
   * Owner recorded when an archive import holds the repository lock; branching and feature
   * enabling refuse repositories held by this owner.
   */
  private final static String OWNER_ARCHIVE = "#ARCHIVE#";
  /**
   * Refresh-required flag values; notifyRefreshRequired passes both of them, and they are the keys
   * and values of the two maps below.
   */
  private final static String REFRESH_REQUIRED_YES = "Y";
  private final static String REFRESH_REQUIRED_PENDING = "P";

  /**
   * Shared singleton through which every sandbox, branch, lock, feature and admin row is read and
   * written.
   */
  private final DefaultSandboxSupportDatabase db = DefaultSandboxSupportDatabase.INSTANCE;

  /**
   * Flag maps passed to the database helper when a refresh succeeds or fails; each is keyed by a
   * refresh-required flag, with the flag value to use in its place.
   */
  private final Map<String, String> REFRESH_REQUIRED_MAP_SUCCESS;
  private final Map<String, String> REFRESH_REQUIRED_MAP_FAILURE;

  public DefaultSandboxSupport()
  {
    REFRESH_REQUIRED_MAP_SUCCESS = new HashMap<String, String>(2);
    // On success, a pending flag maps to Y and Y maps to null.
    REFRESH_REQUIRED_MAP_SUCCESS.put(REFRESH_REQUIRED_PENDING, REFRESH_REQUIRED_YES);
    REFRESH_REQUIRED_MAP_SUCCESS.put(REFRESH_REQUIRED_YES, null);
    
    REFRESH_REQUIRED_MAP_FAILURE = new HashMap<String, String>(2);
    // On failure, both a pending flag and Y map to Y.
    REFRESH_REQUIRED_MAP_FAILURE.put(REFRESH_REQUIRED_PENDING, REFRESH_REQUIRED_YES);
    REFRESH_REQUIRED_MAP_FAILURE.put(REFRESH_REQUIRED_YES, REFRESH_REQUIRED_YES);
  }

  /**
   * Creates an empty sandbox with no repositories branched; the row starts INACTIVE and is
   * switched to ACTIVE only after the site workspace constraints are stored, so a failure in
   * between leaves it INACTIVE.
   */
  public Sandbox newSandbox(String name) throws SandboxException
  {
    if (name == null) throw new IllegalArgumentException("Invalid name: null.");
    
    String id = db._insertSandboxRow(name, false, null, SandboxState.INACTIVE, true, true);
    Sandbox sandbox = newSandboxInstance(id);
    db._updateSandboxConstraints(id, SandboxConstraints.SITE_WORKSPACE .toXml());
    db._updateSandboxState(id, SandboxState.ACTIVE);
    return sandbox;
  }

  /**
   * Factory hook used by every lookup and creation path; subclasses can override it to return
   * their own Sandbox type.
   */
  protected Sandbox newSandboxInstance(String sandboxId)
  {
    return new DefaultSandbox(sandboxId);
  }

  /**
   * Returns null when the sandbox row holds no archive XML; otherwise it rebuilds the archive from
   * the stored properties.
   */
  public SandboxArchive getSandboxArchive(Sandbox sandbox)
  {
    String archiveXml = db._getSandboxArchive(sandbox.getId());
    if (archiveXml == null) return null;
    return new SandboxArchive(XmlArchivedProperties.fromXml(archiveXml));
  }
  
  /**
   * Creates a sandbox from an archive: the row is stored with the archive XML while INACTIVE, each
   * listed repository is branched from the archive, and only then is the sandbox marked ACTIVE.
   */
  public Sandbox newSandbox(SandboxArchive archive) throws SandboxException
  {
    if (archive == null) throw new IllegalArgumentException("Invalid sandbox archive: null.");

    String id = db._insertSandboxRow(archive.getName(), true, SandboxArchive.toXml(archive), SandboxState.INACTIVE, true, true);
    Sandbox sandbox = newSandboxInstance(id);

    List<String> reposIdList = archive.getRepositories();
    // An archive that names no repositories is applied to every provider available for this class.
    if (reposIdList.isEmpty())
      reposIdList = SandboxedRepository.getAvailableProviders(getClass());
    
    // All three handlers mark the sandbox IRRECOVERABLE before propagating; SandboxException and
    // RuntimeException are rethrown unchanged, and any other throwable is wrapped in
    // SandboxFrameworkException.
    try
    {
      addRepositories(sandbox, archive, reposIdList);
    }
    catch (SandboxException e)
    {
      db._updateSandboxState(id, SandboxState.IRRECOVERABLE);
      throw e;
    }
    catch (RuntimeException e)
    {
      db._updateSandboxState(id, SandboxState.IRRECOVERABLE);
      throw e;
    }
    catch (Throwable t)
    {
      db._updateSandboxState(id, SandboxState.IRRECOVERABLE);
      throw new SandboxFrameworkException(t);
    }
    db._updateSandboxState(id, SandboxState.ACTIVE);
    return sandbox;
  }

  /**
   * Branches the given repositories under the operation lock named "branch"; the state check
   * requires INACTIVE, which newSandbox(SandboxArchive) sets on the row before calling this.
   */
  private void addRepositories(Sandbox sandbox, final SandboxArchive archive, final List<String> reposIdList)
                   throws SandboxException
  {
    final String sandboxId = sandbox.getId();
    
    SynchronizedOp so = new SynchronizedOp()
    {
      protected void throwIfStateInvalid()
      {
        String state = db._getSandboxState(sandboxId);
        if (!"INACTIVE".equals(state))
          throw new InvalidSandboxOperationException(sandboxId, state, "archived repositories branch");
      }
      protected Object run() throws SandboxException
      {
        for (String reposId : reposIdList)
        {
          SandboxedRepository sr = SandboxedRepository.getInstance(reposId, getClass());
          _logger.fine("Add repository " + reposId + " for CSM.");
          // The three-argument overload is called with the archive, so each branch is created from
          // archive content and not from a certified baseline.
          DefaultSandboxSupport.this.addRepository(sandbox, sr, archive);
        }
        return null;
      }
    };
    so.run(sandboxId, "branch");
  }

  /**
   * Writes straight to the row, with no operation lock or state check; the same holds for the
   * description, private and publishable setters below.
   */
  public void setName(Sandbox sandbox, String name)
  {
    if (name == null) throw new IllegalArgumentException("Invalid name: null.");

    db._updateSandboxName(sandbox.getId(), name);
  }
  
  public void setDescription(Sandbox sandbox, String desc)
  {
    // A null description is passed through unchecked.
    db._updateSandboxDescription(sandbox.getId(), desc);
  }
  
  public void setPrivate(Sandbox sandbox, boolean isPrivate)
  {
    db._updateSandboxPrivate(sandbox.getId(), isPrivate);
  }
  
  public void setPublishable(Sandbox sandbox, boolean isPublishable)
  {
    db._updateSandboxPublishable(sandbox.getId(), isPublishable);
  }
  
  public List<String> listSandboxes(String name, boolean exactMatch)
  {
    if (name == null) throw new IllegalArgumentException("Invalid sandbox name: null.");
    return db._getSandboxIdList(name, exactMatch);
  }

  /**
   * Returns a new Sandbox instance on each call, or null when no row exists for the ID.
   */
  public Sandbox getSandbox(String id)
  {
    if (db._sandboxExists(id))
    {
      return newSandboxInstance(id);
    }
    else
    {
      return null;
    }
  }

  /**
   * Branches one repository into a live sandbox. It is rejected for archive sandboxes, for states
   * other than ACTIVE or INACTIVE, and for sandboxes that need a refresh.
   */
  public void addRepository(Sandbox sandbox, SandboxedRepository repos) throws SandboxException
  {
    final String sandboxId = sandbox.getId();
      
     if (sandbox.isArchive())
       throw new InvalidSandboxOperationException(sandboxId, "No additional repositories can be branched in a sandbox from archive.");
    
     SynchronizedOp so = new SynchronizedOp()
     {
       protected void throwIfStateInvalid()
       {
         String state = db._getSandboxState(sandboxId);
         if (!"ACTIVE".equals(state) && !"INACTIVE".equals(state))
           throw new InvalidSandboxOperationException(sandboxId, state, "repository branch");
        
        // Because SynchronizedOp calls this check both before and after taking the lock, a refresh
        // that becomes required in the meantime still stops the branch.
        if (sandbox.isRefreshNeeded())
          throw new InvalidSandboxOperationException(sandboxId, "Sandbox " + sandbox.getName() + " needs to be refreshed before this operation.");
       }
       protected Object run() throws SandboxException
       {
        HashSet<String> hs = new HashSet<String>(1);
        hs.add(repos.getId());
        // The branch is refused while an archive import holds this repository under MUTEX.
        if (db._isAnyReposLocked(MUTEX, hs, OWNER_ARCHIVE))
          throw new ConcurrentSandboxOperationException(sandboxId, "branch", "unarchive");
        _addRepository(sandbox, repos);
        return null;
       }
     };
    so.run(sandboxId, "branch");
  }

  private void _addRepository(Sandbox sandbox, SandboxedRepository repos)
                   throws SandboxException
  {
    addRepository(sandbox, repos, null);
  }

  /**
   * Branches one repository and returns at once if a branch row already exists for it. The branch
   * row is inserted with the latest certified baseline, marked PENDING_BRANCH, created by the
   * repository, and then given its branch ID and ACTIVE.
   */
  private void addRepository(Sandbox sandbox, SandboxedRepository repos, SandboxArchive archive)
                   throws SandboxException
  {
    String sandboxId = sandbox.getId();
    String reposId   = repos.getId();
    
    if (db._reposBranchExists(sandboxId, reposId)) return;
    
    // The baseline may be null; the branch is then created with a null label.
    MetadataRepositoryBaseline certBase = RepositoryBaselineSupport.getInstance().getLatestBaseline(repos.getId());
    
    db._insertReposBranch(sandboxId, reposId, certBase);

    try
    {
      db._updateReposBranchState(sandbox.getId(), repos.getId(), SandboxState.PENDING_BRANCH);
      String branchId;
      // An archive, when present, takes precedence over the certified baseline label.
      if (archive != null)
        branchId = repos.branch(sandbox, archive);
      else
        branchId = repos.branch(sandbox, certBase == null ? null : certBase.getCertifiedLabel());
      db._updateReposBranchId(sandbox.getId(), repos.getId(), branchId, SandboxState.ACTIVE);
    }
    catch (Throwable t) //the sandbox state is transient
    {
      // On failure the branch row is left INACTIVE, and the cause is wrapped in a SandboxException
      // tied to the sandbox.
      db._updateReposBranchState(sandbox.getId(), repos.getId(), SandboxState.INACTIVE);
      throw new SandboxException(sandbox, t);
    }
  }

  public List<SandboxedRepository> getRepositories(Sandbox sandbox)
  {
    return getRepositories(sandbox, null);
  }

  /**
   * Resolves each branched repository ID through the provider registry; the state argument is
   * passed to the query as a filter, with null from the public overload and ACTIVE from publish.
   */
  private List<SandboxedRepository> getRepositories(Sandbox sandbox, SandboxState state)
  {
    List<String> reposIdList = db._getBranchedReposIdList(sandbox.getId(), state);
    List<SandboxedRepository> r = new ArrayList<SandboxedRepository>(reposIdList.size());
    for (String reposId : reposIdList)
    {
      SandboxedRepository sr = SandboxedRepository.getInstance(reposId, getClass());
      r.add(sr);
    }
    return r;
  }

  public List<SandboxedFeature> getEnabledFeatures(Sandbox sandbox)
  {
    List<String> idList = db._getFeatureIdList(sandbox.getId());
    List<SandboxedFeature> r = new ArrayList<SandboxedFeature>(idList.size());
    for (String id : idList)
    {
      SandboxedFeature sf = SandboxedFeature.getInstance(id, getClass());
      r.add(sf);
    }
    return r;
  }

  /**
   * Only progress events are persisted, as a small XML document stored per repository branch; null
   * events and other event types are ignored.
   */
  protected void logEvent(Sandbox sandbox, RepositoryEvent e)
  {
    if (e == null) return;

    if (e instanceof RepositoryProgressEvent)
    {
      RepositoryProgressEvent rpe = (RepositoryProgressEvent) e;
      String reposId = e.getRepositoryId();
      int percentage = rpe.getPercentage();

      db._updateReposOpProgress(sandbox.getId(), reposId, toProgressXml(percentage));
    }
  }

  /**
   * Averages the progress of every branch that has a non-null progress value; returns -1 when none
   * has one.
   */
  public int getSandboxOperationProgress(Sandbox sandbox)
  {
    Map<String, String> progressMap = db._getReposNonNullProgresses(sandbox.getId());
    return overallProgress(progressMap);
  }
  
  /**
   * Integer average of the clamped percentages. For example, values 100, 50 and 0 give 150 / 3 =
   * 50; an empty map gives -1, so callers can tell that no operation is in progress from a 0%
   * start.
   */
  private static int overallProgress(Map<String, String> progressMap)
  {
    Collection<String> progresses = progressMap.values(); 
    int numOfRepos = progresses.size();
    if (numOfRepos == 0) return -1;
    
    int sum = 0;
    for (String progress : progresses)
      sum += fromProgressXml(progress);

    if (sum == 0) return 0;
    return sum / numOfRepos;
  }
  
  /**
   * Limits the average to the repositories the feature declares. Repositories without a recorded
   * progress are left out and not counted as zero: with entries 80 and 40 and one missing
   * repository, the result is 60.
   */
  public int getSandboxOperationProgress(Sandbox sandbox, String featureId)
  {
    SandboxedFeature sf = SandboxedFeature.getInstance(featureId, getClass());
    List<String> reposIdList = sf.getSandboxedRepositories();
    
    Map<String, String> progressMap = db._getReposNonNullProgresses(sandbox.getId());
    Map<String, String> m = new HashMap<String, String>(reposIdList.size());
    for (String reposId : reposIdList)
    {
      if (progressMap.containsKey(reposId))
        m.put(reposId, progressMap.get(reposId));
    }
    return overallProgress(m);
  }
  
  /**
   * Captures the digits of the percentage attribute written by toProgressXml; only digits match,
   * so a minus sign is never captured.
   */
  private final static Pattern PERCENT_PATTERN = Pattern.compile("percentage=\"([\\d]+)\"");
  /**
   * Stored for every participating branch at the start of a refresh or publish, so stale
   * percentages from an earlier run do not enter the average.
   */
  private final static String ZERO_PROGRESS_XML = toProgressXml(0);
  
  /**
   * For example, 42 yields an XML declaration line followed by <progress percentage="42"/>.
   */
  private static String toProgressXml(int percentage)
  {
    StringBuilder sb = new StringBuilder(128);
    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    sb.append("<progress percentage=\"").append(percentage).append("\"/>");
    return sb.toString();
  }
  
  /**
   * Null input, no match, or a number too large for int (which makes parseInt throw) all yield 0.
   * Matched values are clamped to 0..100, so 150 reads as 100.
   */
  private static int fromProgressXml(String progress)
  {
    if (progress == null) return 0;
    
    Matcher m = PERCENT_PATTERN.matcher(progress);

    if (m.find())
    {
      try
      {
        int n = Integer.parseInt(m.group(1));
        return n > 100? 100 : (n < 0? 0 : n);
      }
      catch (NumberFormatException e)
      {
        return 0;
      }
    }
    else
    {
      return 0;
    }
  }

  public Long getSandboxOperationLogId(String sandboxId, SandboxState.Condition condition)
  {
    return db._getSandboxOpLogId(sandboxId, condition);
  }

  /**
   * Returns null when the sandbox has no operation log ID.
   */
  public SandboxLog getSandboxOperationLog(Sandbox sandbox)
  {
    Long opLogId = db._getSandboxOpLogId(sandbox.getId());
    if (opLogId == null) return null;
    return SandboxLoggingSupport.getInstance().getSandboxLog(opLogId);
  }

  /**
   * Creates the new log, named op(sandboxId), and points the sandbox row at it before deleting the
   * previous one, so the row never refers to a log that has already been deleted.
   */
  private Long newOperationLog(Sandbox sandbox, String op)
  {
    Long currentLogId = db._getSandboxOpLogId(sandbox.getId());
    SandboxLoggingSupport sls = SandboxLoggingSupport.getInstance();
    Long newLogId = sls.createSandboxLog(op + "(" + sandbox.getId() + ")");
    db._updateSandboxOpLogId(sandbox.getId(), newLogId);
    sls.deleteSandboxLog(currentLogId);
    return newLogId;
  }

  /**
   * Returns null when the branch has no change log ID, or when the logging support returns no log
   * for it; the log is expected to be a ChangeLog.
   */
  public ChangeSet getRepositoryLastChanges(Sandbox sandbox, String reposId)
  {
    Long changeLogId = db._getReposBranchChangeLogId(sandbox.getId(), reposId);
    if (changeLogId == null) return null;
    
    ChangeLog changeLog = (ChangeLog) SandboxLoggingSupport.getInstance().getSandboxLog(changeLogId);
    if (changeLog == null) return null;
    
    return changeLog.toChangeSet();
  }

  /**
   * SandboxState.valueOf throws IllegalArgumentException for a stored name that has no matching
   * constant.
   */
  private SandboxState getSandboxState(Sandbox sandbox)
  {
    String stateName = db._getSandboxState(sandbox.getId());
    return stateName == null ? null : SandboxState.valueOf(stateName);
  }
  
  private String getTransactionId(Sandbox sandbox, String reposId)
  {
    if (sandbox.getId() == null) throw new IllegalArgumentException("Invalid sandbox ID: null.");
    if (reposId == null) throw new IllegalArgumentException("Invalid repository ID: null.");
    
    return db._getReposBranchTransactionId(sandbox.getId(), reposId);
  }

  /**
   * Decodes the stored change-hint shorthand: null stays null, and the two known shorthands map to
   * their constants. Any other non-null value becomes a hint built from the empty change set.
   */
  private ChangeHint getChangeHint(Sandbox sandbox, String reposId)
  {
    if (sandbox.getId() == null) throw new IllegalArgumentException("Invalid sandbox ID: null.");
    if (reposId == null) throw new IllegalArgumentException("Invalid repository ID: null.");

    String flag = db._getReposBranchChangeHint(sandbox.getId(), reposId);
    if (flag == null) return null;
    else if (ChangeHint.ACCEPT_ALL_CHANGES.shorthand().equals(flag)) return ChangeHint.ACCEPT_ALL_CHANGES;
    else if (ChangeHint.STOP_AT_CONFLICTS.shorthand().equals(flag)) return ChangeHint.STOP_AT_CONFLICTS;
    else return new ChangeHint(ChangeSet.EMPTY_CHANGE_SET);
  }

  public RepositoryErrorLog getRepositoryErrorLog(Sandbox sandbox, String reposId)
  {
    String errorMsg = db._getReposBranchErrorLog(sandbox.getId(), reposId);
    if (errorMsg == null)
      return null;
    else
      return SimpleRepositoryErrorLog.parse(errorMsg);
  }

  /**
   * Rebuilds a Throwable from the stored error XML, for use when a refresh is resumed. A stored
   * MergeConflictsException is recreated without its conflict details; otherwise the entry
   * summary, or the raw stored text, becomes the message. If parsing throws, the raw text is used,
   * and null is returned when no error is stored.
   */
  private Throwable getRepositoryError(Sandbox sandbox, String reposId)
  {
    String errorMsg = db._getReposBranchErrorLog(sandbox.getId(), reposId);
    if (errorMsg != null)
    {
      try
      {
        SimpleRepositoryErrorLog re = SimpleRepositoryErrorLog.parse(errorMsg);
        RepositoryErrorLog.Entry tentry = re.getThrowableEntry();
        if (tentry != null)
        {
          if (MergeConflictsException.class.getName().equals(tentry.getThrowableClass()))
            return new MergeConflictsException(sandbox); //TODO can we roundtrip the MergeConflictsException
          else if (tentry.getSummary() != null)
            return new Throwable(tentry.getSummary());
          else
            return new Throwable(errorMsg);
        }
        return new Throwable(errorMsg);
      }
      catch (Exception e)
      {
        return new Throwable(errorMsg);
      }
    }
    else
    {
      return null;
    }
  }
  
  /**
   * Records the branch state together with the error serialized as a repository error log for the
   * given operation name; a null error is written as a null message.
   */
  private void setRepositoryState(Sandbox sandbox, String reposId,
                                  SandboxState state, Throwable error, String op)
  {
    if (sandbox.getId() == null) throw new IllegalArgumentException("Invalid sandbox ID: null.");
    if (reposId == null) throw new IllegalArgumentException("Invalid repository ID: null.");
    if (state == null) throw new IllegalArgumentException("Invalid repository state: null.");
    
    String errorMsg;
    if (error != null)
    {
      SimpleRepositoryErrorLog e = new SimpleRepositoryErrorLog(sandbox.getId(), reposId, op, error);
      errorMsg = e.toXml();
    }
    else
    {
      errorMsg = null;
    }
    db._updateReposBranchState(sandbox.getId(), reposId, state, errorMsg);
  }
  
  /**
   * Records the state together with the transaction ID, which getTransaction later reads to
   * reattach a suspended or finished refresh transaction.
   */
  private void setRepositoryState(Sandbox sandbox, String reposId,
                                  SandboxState state, String transactionId)
  {
    if (sandbox.getId() == null) throw new IllegalArgumentException("Invalid sandbox ID: null.");
    if (reposId == null) throw new IllegalArgumentException("Invalid repository ID: null.");
    if (state == null) throw new IllegalArgumentException("Invalid repository state: null.");
    if (transactionId == null) throw new IllegalArgumentException("Invalid transaction ID: null.");

    db._updateReposBranchState(sandbox.getId(), reposId, transactionId, state);
  }

  /**
   * Target baselines are persisted so that a resumed refresh refreshes each repository to the same
   * baseline chosen when it started.
   */
  private Map<String, MetadataRepositoryBaseline> getOpTargetBaselines(Sandbox sandbox)
  {
    if (sandbox.getId() == null) throw new IllegalArgumentException("Invalid sandbox ID: null.");
    return db._getReposTargetOpBaselines(sandbox.getId());
  }

  private void setOpTargetBaselines(Sandbox sandbox, Map<String, MetadataRepositoryBaseline> baselines)
  {
    db._updateReposOpTargetBaselines(sandbox.getId(), baselines);
  }

  /**
   * Writes only the error message; the branch state is left as it is.
   */
  private void setRepositoryError(Sandbox sandbox,
                                  String reposId,
                                  String op,
                                  Throwable t)
  {
    String error = new SimpleRepositoryErrorLog(sandbox.getId(), reposId, op, t).toXml();
    db._updateReposErrorMessage(sandbox.getId(), reposId, error);
  }

  /**
   * Reattaches the repository's pending transaction. It throws IllegalStateException when the
   * stored state implies a transaction but the ID is missing or the repository returns none;
   * expectedState is used only in the message.
   */
  private SandboxTransaction getTransaction(Sandbox sandbox, SandboxedRepository repos, SandboxState expectedState)
  {
    String transId = getTransactionId(sandbox, repos.getId());
    if (transId == null)
    {
      SandboxState reposState = sandbox.getRepositoryState(repos.getId());
      throw new IllegalStateException("Repository " + repos.getId() + " is in " + reposState
                                    + " state but transaction ID is null: expected state: " + expectedState);
    }

    SandboxTransaction trans = repos.getPendingTransaction(sandbox, transId);
    if (trans == null)
    {
      SandboxState reposState = sandbox.getRepositoryState(repos.getId());
      throw new IllegalStateException("Repository " + repos.getId() + " is in " + reposState
                                                    + " state but getPendingTransaction() returns null: expected state: " + expectedState);
    }

    return trans;
  }

  /**
   * Forces removal of the operation lock once it is at least the given age; hours are converted to
   * minutes, so 2 becomes 120. The result is the database helper's answer.
   */
  public boolean removeProcessLock(Sandbox sandbox, int minElapsedHours)
  {
    if (minElapsedHours < 1)
      throw new IllegalArgumentException("The minimum elapased time cannot be shorter than 1 hour.");
    return db._sandboxOpUnlock(sandbox.getId(), minElapsedHours * 60);    
  }
  
  /**
   * The database helper returns null when the lock was taken, or else the name of the operation
   * already holding it. The operation name is returned as the token that opUnlock expects.
   */
  private Object opLock(String sandboxId, String operation)
  {
    String currentOp = db._sandboxOpLock(sandboxId, operation);

    if (currentOp != null)
      throw new ConcurrentSandboxOperationException(sandboxId, operation, currentOp);
    else
      return operation;
  }

  /**
   * A null token means opLock never succeeded, so the unlock is skipped and a lock held by another
   * caller is left alone; -1 is passed as the age, where stale-lock cleanup passes 720 minutes.
   */
  private void opUnlock(String sandboxId, Object token)
  {
    if (token == null) return;

    db._sandboxOpUnlock(sandboxId, -1);
  }
  
  /**
   * Template for lock-guarded sandbox operations: subclasses supply the state check and the body,
   * and run(sandboxId, operation) wraps both in the operation lock.
   */
  private abstract class SynchronizedOp
  {
    protected abstract void throwIfStateInvalid();
    protected abstract Object run() throws SandboxException;
    public Object run(String sandboxId, String operation) throws SandboxException
    {
      // Checked first without the lock, so an invalid request fails before any lock cleanup or
      // acquisition.
      throwIfStateInvalid();
      // release locks left over for more than 12 hours
      db._sandboxOpUnlock(sandboxId, 12 * 60);

      // Stays null if opLock throws, so the finally block releases nothing it did not take.
      Object lock = null;
      try
      {
        lock = opLock(sandboxId, operation);
        // Checked again after the lock is held, because another operation may have changed the
        // state between the first check and the lock.
        throwIfStateInvalid();
        return run();
      }
      finally
      {
        opUnlock(sandboxId, lock);
      }
    }
  }
  
  /**
   * Allowed in ACTIVE or in any state whose name begins with PENDING_REFRESH, so calling refresh
   * again after a suspension or interruption resumes the same refresh.
   */
  public Map<SandboxedRepository, ChangeSet> refresh(Sandbox sandbox) 
          throws SuspendedSandboxOperationException, RepositoryExceptions
  {
    final String sandboxId = sandbox.getId();
    
    SynchronizedOp so = new SynchronizedOp()
    {
      protected void throwIfStateInvalid()
      {
        String stateStr = db._getSandboxState(sandboxId);
        if (!"ACTIVE".equals(stateStr) && !stateStr.startsWith("PENDING_REFRESH"))
          throw new InvalidSandboxOperationException(sandboxId, stateStr, "refresh");
      }
      protected Object run() throws SandboxException
      {
        return _refresh(sandbox, null);
      }
    };
    
    try
    {
      return (Map<SandboxedRepository, ChangeSet>) so.run(sandboxId, "refresh");
    }
    catch (SandboxException e)
    {
      throw (RepositoryExceptions) e;
    }
  }

  /**
   * Returns an empty map when no metadata revision exists, which makes every refresh target null
   * and leads repositories to be refreshed with a null label.
   */
  private Map<String, MetadataRepositoryBaseline> getLatestRepositoryBaselines()
  {
    MetadataRevision mr = MetadataRevision.getLatest();
    if (mr == null)
      return Collections.emptyMap();
    else
      return mr.getRepositoryBaselines();
  }

  public List<String> listOpenSandboxes(boolean includeArchives)
  {
    return db._getOpenSandboxIdList(includeArchives);
  }

  /**
   * Passes both flag values and the repository ID to the database helper.
   */
  public void notifyRefreshRequired(String reposId)
  {
    if (reposId == null) throw new IllegalArgumentException("Invalid repository ID: null.");
    db._notifyRefreshRequired(REFRESH_REQUIRED_YES, REFRESH_REQUIRED_PENDING,
                              reposId);
  }

  /**
   * Refreshes every branched repository in phases: choose each repository's state and target
   * baseline, process each one, suspend if some await resumption, then commit all or undo all, and
   * finally run the completion callbacks and mark the sandbox refreshed. initHint, when given, is
   * stored as the change hint and used to resume transactions at once.
   */
  private Map<SandboxedRepository, ChangeSet> _refresh(Sandbox sandbox, ChangeHint initHint) throws RepositoryExceptions
  {
    List<SandboxedRepository> reposList = getRepositories(sandbox);
    ArrayList<String> reposIdList = new ArrayList<String>(reposList.size());
    for (SandboxedRepository repos : reposList)
      reposIdList.add(repos.getId());

    Map<SandboxedRepository, SandboxState> reposStates = new HashMap<SandboxedRepository, SandboxState>(reposList.size());
    Map<String, MetadataRepositoryBaseline> refreshTo = new HashMap<String, MetadataRepositoryBaseline>(reposList.size());

    boolean freshStart;
    String stateStr = db._getSandboxState(sandbox.getId());
    // The prefix matches PENDING_REFRESH, PENDING_REFRESH_RESUME and PENDING_REFRESH_COMPLETE, so
    // any interrupted or suspended refresh continues from its stored per-branch states.
    if (stateStr.startsWith("PENDING_REFRESH"))
    {
      Map<String, MetadataRepositoryBaseline> refreshToBaselines = getOpTargetBaselines(sandbox);
      Map<String, String> dbrStates = db._getReposBranchStates(sandbox.getId());
      for (SandboxedRepository repos : reposList)
      {
        String dbrStateStr = dbrStates.get(repos.getId());
        // A branch with no stored state is treated as PENDING_REFRESH and is refreshed from
        // scratch in the loop below.
        SandboxState reposState = dbrStateStr == null ? SandboxState.PENDING_REFRESH : SandboxState.valueOf(dbrStateStr);
        reposStates.put(repos, reposState);
        if (refreshToBaselines.containsKey(repos.getId()))
        {
          refreshTo.put(repos.getId(), refreshToBaselines.get(repos.getId()));
        }
        else
        {
          // When no stored target exists for a resumed repository, the latest baseline is used
          // instead and an error is logged.
          refreshTo.put(repos.getId(), getLatestRepositoryBaselines().get(repos.getId()));
          _logger.log(ADFLogger.ERROR, repos.getId() + ": Refresh target baseline is not available.");
        }
      }
      freshStart = false;
    }
    else //start from beginning
    {
      // On a fresh start every repository begins at PENDING_REFRESH with the latest baseline as
      // its target.
      for (SandboxedRepository repos : reposList)
      {
        reposStates.put(repos, SandboxState.PENDING_REFRESH);
        refreshTo.put(repos.getId(), getLatestRepositoryBaselines().get(repos.getId()));
      }
      freshStart = true;
    }

    // Targets are written before the state moves to PENDING_REFRESH, so a run that stops anywhere
    // after this point resumes with the same targets.
    setOpTargetBaselines(sandbox, refreshTo);
    db._updateSandboxState(sandbox.getId(), SandboxState.PENDING_REFRESH);
    db._zeroReposOpProgress(sandbox.getId(), reposIdList, ZERO_PROGRESS_XML);

    // Only a fresh start clears earlier transactions, stores the initial hint and opens a new
    // operation log; a resumed run keeps the transactions it needs to reattach.
    if (freshStart)
    {
      db._clearReposTransactions(sandbox.getId(), reposIdList, initHint == null ? null : initHint.shorthand());
      newOperationLog(sandbox, "refresh");
    }

    // errors holds first-phase failures keyed by repository ID; results holds each repository's
    // changes, which are later committed or undone.
    Map<String, Throwable> errors = new HashMap<String, Throwable>();
    Map<SandboxedRepository, UndoableChanges> results = new HashMap<SandboxedRepository, UndoableChanges>();

    boolean hasSuspendedRepos = false;
    boolean hasFinalConflicts = false;
    for (SandboxedRepository repos : reposList)
    {
      repos.setProgress(sandbox, 0);
      SandboxState reposState = reposStates.get(repos);
      // A suspended transaction is resumed with the stored change hint; if it still needs input
      // the branch stays in RESUME, otherwise it moves to COMPLETE. Either way the transaction
      // joins results.
      if (SandboxState.PENDING_REFRESH_RESUME.equals(reposState))
      {
        try
        {
          ChangeHint changeHint = getChangeHint(sandbox, repos.getId());
          SandboxTransaction trans = getTransaction(sandbox, repos, reposState);
          trans.resume(changeHint);
          if (trans.isPendingResume())
          {
            setRepositoryState(sandbox, repos.getId(), SandboxState.PENDING_REFRESH_RESUME, (Throwable) null, "refresh.resume");
            hasSuspendedRepos = true;
          }
          else
          {
            setRepositoryState(sandbox, repos.getId(), SandboxState.PENDING_REFRESH_COMPLETE, (Throwable) null, "refresh.resume");
          }
          results.put(repos, trans);
        }
        catch (Throwable t) //the sandbox state is transient
        {
          // A failed resume marks the branch COMPLETE with the error stored, so a later call takes
          // the COMPLETE path and gets the same error back through getRepositoryError.
          if (t instanceof MergeConflictsException)
            hasFinalConflicts = true;
          
          setRepositoryState(sandbox, repos.getId(), SandboxState.PENDING_REFRESH_COMPLETE, t, "refresh.resume");
          errors.put(repos.getId(), t);
        }
      }
      else if (SandboxState.PENDING_REFRESH_COMPLETE.equals(reposState))
      {
        // A finished branch from an earlier run contributes its stored error, or, if it has none,
        // its reattached transaction for the commit or undo phase.
        Throwable t = getRepositoryError(sandbox, repos.getId());
        if (t == null)
        {
          try
          {
            SandboxTransaction trans = getTransaction(sandbox, repos, reposState);
            results.put(repos, trans);
          }
          catch (Throwable th) //the sandbox state is transient
          {
            setRepositoryState(sandbox, repos.getId(), SandboxState.PENDING_REFRESH_COMPLETE, th, "refresh.getTransaction");
            t = th;
          }
        }

        if (t != null)
        {
          errors.put(repos.getId(), t);
        }
      }
      else
      {
        // Fresh refresh of this repository toward its target; a null baseline gives a null label.
        MetadataRepositoryBaseline mrb = refreshTo.get(repos.getId());
        String baselineLabel = mrb == null ? null : mrb.getCertifiedLabel();
        db._updateReposBranchState(sandbox.getId(), repos.getId(), SandboxState.PENDING_REFRESH);
        UndoableChanges c = null;
        try
        {
          c = repos.refresh(sandbox, baselineLabel);
        }
        catch (Throwable t) //the sandbox state is transient
        {
          if (t instanceof MergeConflictsException)
            hasFinalConflicts = true;
          
          setRepositoryError(sandbox, repos.getId(), "Refresh", t);
          errors.put(repos.getId(), t);
        }

        if (c != null)
        {
          // Only a SandboxTransaction can be suspended; other UndoableChanges go straight into
          // results without a state change.
          if (c instanceof SandboxTransaction)
          {
            SandboxTransaction trans = (SandboxTransaction) c;
            boolean pendingResume = false;
            Throwable uerror;

            try
            {
              pendingResume = trans.isPendingResume();
              // With an initial hint, for example STOP_AT_CONFLICTS from synchronizedPublish, a
              // transaction that would suspend is resumed at once.
              if (pendingResume && initHint != null)
              {
                trans.resume(initHint);
                pendingResume = trans.isPendingResume();
              }
              uerror = null;
            }
            catch (Throwable t) //the sandbox state is transient
            {
              setRepositoryState(sandbox, repos.getId(), SandboxState.PENDING_REFRESH_COMPLETE, t, "refresh.isPendingResume");
              uerror = t;
            }

            if (uerror == null)
            {
              if (pendingResume)
              {
                // The transaction ID is stored so a later call can reattach this transaction
                // through getTransaction.
                setRepositoryState(sandbox, repos.getId(), SandboxState.PENDING_REFRESH_RESUME, trans.getId());
                hasSuspendedRepos = true;
              }
              else
              {
                setRepositoryState(sandbox, repos.getId(), SandboxState.PENDING_REFRESH_COMPLETE, trans.getId());
              }
            }
            else
            {
              errors.put(repos.getId(), uerror);
            }
          }

          // Changes are kept even when querying the transaction failed, so the undo phase can roll
          // them back.
          results.put(repos, c);
        }
      }
      // Set to 100 for every repository, including those that failed or were suspended.
      repos.setProgress(sandbox, 100);
    } //for

    //Suspend the refresh while any repository awaits resumption
    if (errors.isEmpty() && hasSuspendedRepos)
    {
      // Errors take precedence: suspension happens only when no repository failed. The partial
      // change sets go into the exception, and the conflict flag is taken from the log.
      db._updateSandboxState(sandbox.getId(), SandboxState.PENDING_REFRESH_RESUME);
      Map<String, ChangeSet> r = new HashMap<String, ChangeSet>(results.size());
      for (SandboxedRepository repos : results.keySet())
        r.put(repos.getId(), results.get(repos));
      db._updateSandboxOpConflictFlagFromLog(sandbox.getId());
      throw new SuspendedSandboxOperationException(sandbox, r);
    }

    // The conflict flag is true only when a MergeConflictsException was seen during this run.
    db._updateSandboxState(sandbox.getId(), SandboxState.PENDING_REFRESH_COMPLETE);
    if (hasFinalConflicts)
      db._updateSandboxOpConflictFlag(sandbox.getId(), true);
    else
      db._updateSandboxOpConflictFlag(sandbox.getId(), false);

    // Collects commit or undo failures that happen after the first phase.
    Map<String, Throwable> postRefreshErrors = new HashMap<String, Throwable>(results.size());
    if (errors.isEmpty())
    {
      // Commits each repository's changes and stores any new branch ID returned. If the commit
      // fails, the error is recorded and a null baseline ID is written. Every branch is set ACTIVE
      // either way.
      for (SandboxedRepository repos : reposList)
      {
        MetadataRepositoryBaseline rb;
        try
        {
          UndoableChanges uc = results.get(repos);
          if (uc != null) {
            String newBranchId = uc.commit();
            if (newBranchId != null) {
              db._updateReposBranchId(sandbox.getId(), repos.getId(), newBranchId);
            }
          }
          rb = refreshTo.get(repos.getId());
        }
        catch (Throwable t)
        {
          postRefreshErrors.put(repos.getId(), t);
          setRepositoryError(sandbox, repos.getId(), "refresh.commit", t);
          rb = null;
        }

        db._updateReposBranchRefreshed(sandbox.getId(), repos.getId(), SandboxState.ACTIVE, rb == null ? null : rb.getId());
      }
    }
    else
    {
      // Because at least one repository failed, every collected change is undone, including those
      // of repositories that succeeded, and each branch returns to ACTIVE.
      for (SandboxedRepository repos : reposList)
      {
        UndoableChanges uc = results.get(repos);
        try
        {
          if (uc != null)
            uc.undo(null);
        }
        catch (Throwable t)
        {
          postRefreshErrors.put(repos.getId(), t);
          // An undo failure is stored as the branch error only if the branch has no refresh error
          // yet; otherwise it is just logged, so the first stored error is kept.
          if (!errors.containsKey(repos.getId()))
          {
            setRepositoryError(sandbox, repos.getId(), "refresh.undo", t);
          }
          else
          {
            _logger.log(ADFLogger.ERROR, repos.getId(), t);
          }
        }
        db._updateReposBranchState(sandbox.getId(), repos.getId(), SandboxState.ACTIVE);
      }
    }

    if (errors.isEmpty() && postRefreshErrors.isEmpty())
    {
      for (SandboxedRepository repos : reposList)
      {
        try
        {
          String branchId = db._getReposBranchId(sandbox.getId(), repos.getId());
          // The boolean tells the repository whether it took part in the results; failures here
          // are passed to the repository as warnings and do not fail the refresh.
          String[] newBranchId = repos.refreshCompleted(sandbox, results.containsKey(repos), branchId);
          if (newBranchId != null && newBranchId.length > 1)
            db._updateReposBranchId(sandbox.getId(), repos.getId(), newBranchId[0]);
        }
        catch (Throwable t)
        {
          repos.warn(sandbox, "refreshCompleted", t);
        }
      }
      Map<SandboxedRepository, ChangeSet> r = new HashMap<SandboxedRepository, ChangeSet>(results.size());
      r.putAll(results);

      // Marks the sandbox ACTIVE with the success flag map; a failure to update the session
      // metadata revision is logged and the result is still returned.
      db._updateSandboxRefreshed(sandbox.getId(), SandboxState.ACTIVE, REFRESH_REQUIRED_MAP_SUCCESS);
      try
      {
        SandboxSessionSupport.getInstance().updateSessionMetadataRevision();
      }
      catch (Throwable t)
      {
        _logger.log(ADFLogger.ERROR, t.getMessage(), t);
      }
      return r;
    }
    else
    {
      // First-phase errors take precedence; a post-refresh error is added only for repositories
      // with no error yet.
      for (String reposId : postRefreshErrors.keySet())
      {
        if (!errors.containsKey(reposId))
          errors.put(reposId, postRefreshErrors.get(reposId));
      }
      db._updateSandboxRefreshFailed(sandbox.getId(), SandboxState.ACTIVE, REFRESH_REQUIRED_MAP_FAILURE);
      throw new RepositoryExceptions(sandbox, errors);
    }
  }

  /**
   * True when nothing is branched, or when none of the branched repositories is held under MUTEX;
   * the owner argument is null here, while branch checks pass OWNER_ARCHIVE.
   */
  public boolean canSynchronizedPublish(Sandbox sandbox)
  {
    String sandboxId = sandbox.getId();
    List<String> reposIdList = db._getBranchedReposIdList(sandboxId, null);
    if (reposIdList.isEmpty()) return true;
    
    return !db._isAnyReposLocked(MUTEX, new HashSet(reposIdList), null);
  }

  /**
   * Publishes while holding the repository lock for all branched repositories, with this sandbox
   * as owner, so two synchronized publishes or an archive import cannot overlap on those
   * repositories. Archive sandboxes are rejected.
   */
  public Map<SandboxedRepository, ChangeSet> synchronizedPublish(Sandbox sandbox, boolean refreshBefore) 
          throws RepositoryExceptions, ConcurrentSandboxOperationException
  {
    if (sandbox.isArchive())
      throw new UnsupportedOperationException("A sandbox from archive must be synchronized externally.");
    
    final String sandboxId = sandbox.getId();
    final String sandboxName = sandbox.getName();
    
    SynchronizedOp so = new SynchronizedOp()
    {
      protected void throwIfStateInvalid()
      {
        String state = db._getSandboxState(sandboxId);
        if (!"ACTIVE".equals(state) && !"PENDING_PUBLISH".equals(state))
          throw new InvalidSandboxOperationException(sandboxId, state, "publish");
      }
      protected Object run() throws SandboxException
      {
        //Can it be publish-locked?
        List<String> reposIdList = db._getBranchedReposIdList(sandboxId, null);
        
        // With nothing branched, an empty map is returned and the sandbox state is left as it is.
        if (reposIdList.isEmpty()) return Collections.emptyMap();

        if (db._tryReposLock(MUTEX, new HashSet(reposIdList), sandboxId, sandboxName))
        {
          try
          {
            // The refresh uses STOP_AT_CONFLICTS; a failure or suspension propagates out of the
            // refresh, skipping the publish, and the finally block still releases the repository
            // lock.
            if (refreshBefore)
              _refresh(sandbox, ChangeHint.STOP_AT_CONFLICTS);
            return _publish(sandbox);
          }
          finally
          {
            db._reposUnlock(MUTEX, sandboxId);
          }
        }
        else
        {
          // The holder of the repository lock is not looked up, so the competing operation is
          // reported as unknown.
          throw new ConcurrentSandboxOperationException(sandboxId, "publish", "unknown");
        }
      }
    };
    
    try
    {
      return (Map<SandboxedRepository, ChangeSet>) so.run(sandboxId, "publish");
    }
    catch (SandboxException e)
    {
      throw (RepositoryExceptions) e;
    }
  }

  /**
   * Same state rules as synchronizedPublish, but no repository lock is taken.
   */
  public Map<SandboxedRepository, ChangeSet> publish(Sandbox sandbox) throws RepositoryExceptions
  {
    final String sandboxId = sandbox.getId();
    
    SynchronizedOp so = new SynchronizedOp()
    {
      protected void throwIfStateInvalid()
      {
        String state = db._getSandboxState(sandboxId);
        if (!"ACTIVE".equals(state) && !"PENDING_PUBLISH".equals(state))
          throw new InvalidSandboxOperationException(sandboxId, state, "publish");
      }
      protected Object run() throws SandboxException
      {
        return _publish(sandbox);
      }
    };
    
    try
    {
      return (Map<SandboxedRepository, ChangeSet>) so.run(sandboxId, "publish");
    }
    catch (SandboxException e)
    {
      throw (RepositoryExceptions) e;
    }
  }
  
  /**
   * Publishes every ACTIVE branch in phases: prepare a baseline and publish each repository, then
   * commit all or abandon and undo all. After that come the completion callbacks, baseline
   * certification, a metadata revision and the unpublish info.
   */
  private Map<SandboxedRepository, ChangeSet> _publish(Sandbox sandbox) throws RepositoryExceptions
  {
    String sandboxName = sandbox.getName();
    
    if (!db._isPublishable(sandbox.getId()))
      throw new InvalidSandboxOperationException(sandbox.getId(), "Sandbox " + sandboxName + " is not publishable.");

    SandboxArchive archive;
    // For an archive sandbox, repositories publish the stored archive content; if no archive XML
    // is stored, archive stays null and the normal publish is used.
    if  (sandbox.isArchive())
    {
      String archiveStr = db._getSandboxArchive(sandbox.getId());
      archive = archiveStr == null ? null : new SandboxArchive(SandboxArchive.fromXml(archiveStr));
    }
    else
    {
      archive = null;
    }
    
    // Marked PENDING_PUBLISH before any work; since publish accepts that state, a publish left
    // incomplete can be run again.
    db._updateSandboxState(sandbox.getId(), SandboxState.PENDING_PUBLISH);
    List<SandboxedRepository> repos = getRepositories(sandbox, SandboxState.ACTIVE);
    ArrayList<String> reposIdList = new ArrayList<String>(repos.size());
    for (SandboxedRepository repo : repos)
    {
      reposIdList.add(repo.getId());
    }
    db._zeroReposOpProgress(sandbox.getId(), reposIdList, ZERO_PROGRESS_XML);

    Map<String, Throwable> errors = new HashMap<String, Throwable>();
    Map<SandboxedRepository, ChangeSet> changes = new HashMap<SandboxedRepository, ChangeSet>();
    Map<SandboxedRepository, Boolean> baselinesPrepared = new HashMap<SandboxedRepository, Boolean>();
    Map<String, String> prePublishLabels = new HashMap<String, String>();
    Map<String, String> newBaselineLabels = new HashMap<String, String>();
    RepositoryBaselineSupport rr = RepositoryBaselineSupport.getInstance();
    for (SandboxedRepository repo : repos)
    {
      // Branches already COMMITTED are skipped and keep their state.
      if (SandboxState.COMMITTED.toString().equals(db._getReposBranchState(sandbox.getId(), repo.getId())))
        continue;
      
      db._updateReposBranchState(sandbox.getId(), repo.getId(), SandboxState.PENDING_PUBLISH);
      try
      {
        // The pre-publish label is used both to prepare the repository baseline and, in the undo
        // phase, as the label to roll back to.
        String preLabel = repo.prePublish(sandbox);
        rr.prepareBaseline(repo.getId(), preLabel);
        baselinesPrepared.put(repo, true);
        prePublishLabels.put(repo.getId(), preLabel);

        UndoableChanges c;
        if (archive == null)
          c = repo.publish(sandbox);
        else
          c = repo.publish(sandbox, archive);
        
        // When a repository produces no changes, its prepared baseline is abandoned at once and
        // the repository gets no new baseline label.
        if (c != null)
          changes.put(repo, c);
        else
          rr.abandonPreparedBaseline(repo.getId());
      }
      catch (Throwable t)
      {
        errors.put(repo.getId(), t);
      }
      repo.setProgress(sandbox, 100);
    } //for repos

    Map<String, Throwable> postPublishErrors = new HashMap<String, Throwable>();
    // Commits each change set and records the returned label as the repository's new baseline.
    // Repositories without changes are still marked COMMITTED, and a commit failure leaves the
    // branch INACTIVE.
    if (errors.isEmpty())
    {
      for (SandboxedRepository repo : repos)
      {
        try
        {
          if (changes.get(repo) != null)
          {
            String newBaseline = ((UndoableChanges) changes.get(repo)).commit();
            newBaselineLabels.put(repo.getId(), newBaseline);
          }
          db._updateReposBranchPublished(sandbox.getId(), repo.getId(), SandboxState.COMMITTED);
        }
        catch (Throwable t)
        {
          postPublishErrors.put(repo.getId(), t);
          db._updateReposBranchState(sandbox.getId(), repo.getId(), SandboxState.INACTIVE);
        }
      }
    }
    else
    {
      // Rollback after any publish failure: prepared baselines are abandoned and errors are stored
      // per repository. Merge conflicts are stored as a conflict entry with no throwable, and
      // other failures as a full error log; changes are then undone.
      boolean hasConflicts = false;
      for (SandboxedRepository repo : repos)
      {
        if (Boolean.TRUE.equals(baselinesPrepared.get(repo)))
          rr.abandonPreparedBaseline(repo.getId());

        Throwable mergeEx = errors.get(repo.getId());
        if (mergeEx != null && mergeEx instanceof MergeConflictsException)
        {
          MergeConflictsException conflicts = (MergeConflictsException) mergeEx;
          SimpleRepositoryErrorLog repoConflict = new SimpleRepositoryErrorLog(sandbox.getId(), repo.getId(),
                                                                               new RepositoryErrorLog.Entry("publish",
                                                                                                            null, null, conflicts.getConflicts()));
          db._updateReposErrorMessage(sandbox.getId(), repo.getId(), repoConflict.toXml());

          hasConflicts = true;
        }
        else if (mergeEx != null)
        {
          db._updateReposErrorMessage(sandbox.getId(), repo.getId(), new SimpleRepositoryErrorLog(sandbox.getId(), repo.getId(),
                                                                                                 "publish", mergeEx).toXml());
        }
        
        try
        {
          if (changes.get(repo) != null)
            ((UndoableChanges) changes.get(repo)).undo(prePublishLabels.get(repo.getId()));
          db._updateReposBranchState(sandbox.getId(), repo.getId(), SandboxState.ACTIVE);
        }
        catch (Throwable t)
        {
          postPublishErrors.put(repo.getId(), t);
          db._updateReposBranchState(sandbox.getId(), repo.getId(), SandboxState.INACTIVE);
        }
      } //for
    } //has error

    if (errors.isEmpty() && postPublishErrors.isEmpty())
    {
      for (SandboxedRepository repo : repos)
      {
        try
        {
          // The callback is told whether the repository produced a new baseline, and it may return
          // a replacement label as element 0. A repository with no label yet gets a baseline
          // prepared with a null label first.
          String[] newBaseline = repo.publishCompleted(sandbox, newBaselineLabels.containsKey(repo.getId()), newBaselineLabels.get(repo.getId()));
          if (newBaseline != null && newBaseline.length > 1)
          {
            if (!newBaselineLabels.containsKey(repo.getId()))
            {
              rr.prepareBaseline(repo.getId(), null);
              baselinesPrepared.put(repo, true);
            }
            newBaselineLabels.put(repo.getId(), newBaseline[0]);
          }
        }
        catch (Throwable t)
        {
          repo.warn(sandbox, "publishCompleted", t);
        }
      }

      UnpublishInfo unpublishInfo = new UnpublishInfo();
      try
      {
        // Certifies all new labels under the sandbox name. If this fails, the sandbox is marked
        // COMMITTED_NOT_CERTIFIED and the failure is wrapped; a failure to set that state is only
        // logged, so the certification error is the one thrown.
        unpublishInfo.baselineIDs = rr.certifyBaselines(newBaselineLabels, sandboxName);
      }
      catch (Throwable t)
      {
        try
        {
          db._updateSandboxPublished(sandbox.getId(), SandboxState.COMMITTED_NOT_CERTIFIED);
        }
        catch (Throwable tt)
        {
          _logger.log(ADFLogger.ERROR, "Unable to set sandbox state.", tt);
        }

        throw new SandboxFrameworkException(t);
      }

      try
      {
        // A metadata revision is created only for non-archive sandboxes; its ID is kept in the
        // unpublish info.
        if (!db._isArchive(sandbox.getId()))
        {
          MetadataRevision mr = MetadataRevision.create(sandboxName);
          if (mr != null)
            unpublishInfo.metadataRevisionId = mr.getId();
        }
      }
      catch (Throwable t)
      {
        try
        {
          db._updateSandboxPublished(sandbox.getId(), SandboxState.COMMITTED_NOT_CERTIFIED);
        }
        catch (Throwable tt)
        {
          _logger.log(ADFLogger.ERROR, "Unable to set sandbox state.", tt);
        }
        
        throw new SandboxFrameworkException(t);
      }
      
      // COMMITTED is written only after certification and revision creation have both succeeded.
      db._updateSandboxPublished(sandbox.getId(), SandboxState.COMMITTED);
      
      try
      {
        // A failure to store unpublish info is logged, and the publish still returns its changes.
        insertUnpublishInfo(sandbox.getId(), unpublishInfo);
      }
      catch (Throwable unpublishT)
      {
        _logger.log(ADFLogger.ERROR, "Unable to insert unpublish info.", unpublishT);
      }

      return changes;
    } //has no error
    else
    {
      // If every undo succeeded the sandbox returns to ACTIVE; otherwise it stays PENDING_PUBLISH,
      // which publish accepts for another attempt.
      if (postPublishErrors.isEmpty())
        db._updateSandboxState(sandbox.getId(), SandboxState.ACTIVE);
      else
        db._updateSandboxState(sandbox.getId(), SandboxState.PENDING_PUBLISH);

      for (String reposId : postPublishErrors.keySet())
      {
        if (!errors.containsKey(reposId))
          errors.put(reposId, postPublishErrors.get(reposId));
      }
      throw new RepositoryExceptions(sandbox, errors);
    }
  }

  /**
   * Data kept after a publish so it can be reversed: the IDs of the certified baselines and the
   * metadata revision ID, stored under KEY in the sandbox properties.
   */
  private static class UnpublishInfo
  {
    final static String KEY = "@UnpublishInfo";
    Set<Long> baselineIDs;
    String metadataRevisionId;
    @Override
    public String toString()
    {
      // For example, baseline IDs 3 and 7 with no revision print as "[3, 7] null".
      return baselineIDs + " " + metadataRevisionId;
    }
  }
  
  /**
   * Returns null when the sandbox has no properties or no entry under KEY. Null array elements are
   * dropped, and baselineIDs stays null when no array was stored.
   */
  private UnpublishInfo getUnpublishInfo(String sandboxId)
  {
    XmlArchivedProperties xap = db._getSandboxProperties(sandboxId);
    if (xap == null) return null;
    XmlArchivedProperties info = xap.getXmlArchivedProperties(UnpublishInfo.KEY);
    if (info == null) return null;
    
    UnpublishInfo r = new UnpublishInfo();
    Long[] ids = info.getLongArray("baselineIDs");
    if (ids != null)
    {
      r.baselineIDs = new HashSet<Long>(ids.length);
      for (Long id : ids)
        if (id != null)
          r.baselineIDs.add(id);
    }
    r.metadataRevisionId = info.getString("metadataRevisionId");
    return r;
  }
  
  /**
   * Nothing is written when there are neither baseline IDs nor a revision ID. The mutator keeps
   * the existing properties and replaces only the KEY entry, creating the properties if there were
   * none.
   */
  private void insertUnpublishInfo(String sandboxId, UnpublishInfo info)
  {
    if ((info.baselineIDs == null || info.baselineIDs.isEmpty()) &&
        info.metadataRevisionId == null) return; 
    
    final MutableProperties mp = new MutableProperties();
    if (info.baselineIDs != null && !info.baselineIDs.isEmpty())
      mp.setLongArray("baselineIDs", info.baselineIDs.toArray(new Long[info.baselineIDs.size()]));
    if (info.metadataRevisionId != null)
      mp.setString("metadataRevisionId", info.metadataRevisionId);
    
    db._updateSandboxProperties(sandboxId, new MutableProperties.Mutator() {
      public MutableProperties mutate(MutableProperties original)
      {
        MutableProperties p = original == null ? new MutableProperties() : original;
        p.setXmlArchivedProperties(UnpublishInfo.KEY, mp);
        return p;
      }
    });
  }
  
  /**
   * Reports ineligibility by returning an exception instead of throwing it, and null when
   * unpublish may proceed. It throws only for misuse: the sandbox is null, not COMMITTED, not an
   * archive, or holds no unpublish info.
   */
  public IneligibleForUnpublishException unpublishCheck(Sandbox sandbox)
  {
    if (sandbox == null) throw new IllegalArgumentException("Invalid sandbox: null.");

    if (!"COMMITTED".equals(db._getSandboxState(sandbox.getId())))
      throw new UnsupportedOperationException("Sandbox " + sandbox.getId() + " is either destroyed or not published.");

    if (sandbox.isArchive())
    {
      UnpublishInfo info = getUnpublishInfo(sandbox.getId());
      if (info == null)
        throw new UnsupportedOperationException("Sandbox " + sandbox.getId() + " does not contain sufficient information for unpublish.");
      
      List<String> mergedSandboxes = db._getMergedSandboxesAfter(sandbox.getId());
      List<String> refreshedSandboxes = db._getRefreshedSandboxesAfter(sandbox.getId(), false);
      // Eligible only if no sandbox was merged or refreshed after this one and, when a revision ID
      // is stored, that revision still reports itself eligible.
      if (mergedSandboxes.isEmpty() && refreshedSandboxes.isEmpty())
      {
        if (info.metadataRevisionId != null)
        {
          MetadataRevision mr = MetadataRevision.get(info.metadataRevisionId);
          if (mr != null && !mr.export().isEligibleForUnpublish())
            return new IneligibleForUnpublishException(sandbox, "At least one metadata revision was created without a sandbox after revision " + mr.getId());
        }
        
        return null;
      }
      else
      {
        return new IneligibleForUnpublishException(sandbox, mergedSandboxes, refreshedSandboxes);
      }
    }
    else
    {
      throw new UnsupportedOperationException();
    }
  }
  
  /**
   * Runs unpublishCheck first, which guarantees unpublish info exists for an archive sandbox. The
   * revision is unpublished first, then the certified baselines are deleted, then the sandbox row
   * is updated.
   */
  public void unpublish(Sandbox sandbox) throws IneligibleForUnpublishException
  {
    IneligibleForUnpublishException e = unpublishCheck(sandbox);
    
    if (e != null)
      throw e;

    if (sandbox.isArchive())
    {
      UnpublishInfo info = getUnpublishInfo(sandbox.getId());
      if (info.metadataRevisionId != null)
      {
        MetadataRevision mr = MetadataRevision.get(info.metadataRevisionId);
        // The revision can still refuse at this point, in which case the exception is thrown
        // before any baseline is deleted.
        if (mr != null && !mr.export().unpublish())
          throw new IneligibleForUnpublishException(sandbox, "At least one metadata revision was created without a sandbox after revision " + mr.getId());
      }

      if (info.baselineIDs != null)
        RepositoryBaselineSupport.getInstance().deleteBaselines(info.baselineIDs);
      
      db._unpublishSandbox(sandbox.getId());
    }
    else
    {
      throw new UnsupportedOperationException();
    }
  }

  public void destroy(Sandbox sandbox) throws RepositoryExceptions
  {
    destroyInternal(sandbox, false);
  }

  public void destroy(Sandbox sandbox, boolean retainInfo) throws RepositoryExceptions
  {
    destroyInternal(sandbox, retainInfo);
  }

  /**
   * Runs under the operation lock named "destroy" with no state restriction; _destroy's
   * RepositoryExceptions are rethrown with their declared type.
   */
  private void destroyInternal(Sandbox sandbox, final boolean retainInfo) throws RepositoryExceptions
  {
    final String sandboxId = sandbox.getId();
    
    SynchronizedOp so = new SynchronizedOp()
    {
      protected void throwIfStateInvalid()
      {
        //can destroy be constrained by any states?
      }
      protected Object run() throws SandboxException
      {
        _destroy(sandbox, retainInfo);
        return null;
      }
    };
    try
    {
      so.run(sandboxId, "destroy");
    }
    catch (SandboxException e)
    {
      throw (RepositoryExceptions) e;
    }
  }

  /**
   * Destroys each branch that is not yet IRRECOVERABLE, so calling destroy again only retries
   * branches that failed before. A failure in one branch is recorded and does not stop the others.
   */
  private void _destroy(Sandbox sandbox, boolean retainInfo) throws RepositoryExceptions
  {
    List<SandboxedRepository> repos = getRepositories(sandbox, null);
    Map<String, Throwable> errors = new HashMap<String, Throwable>(repos.size());
    
    db._updateSandboxState(sandbox.getId(), SandboxState.PENDING_DESTROY);
    Map<String, String> reposStates = db._getReposBranchStates(sandbox.getId());
    
    for (SandboxedRepository repo : repos)
    {
      if (SandboxState.IRRECOVERABLE.toString().equals(reposStates.get(repo.getId())))
        continue;
      
      try
      {
        db._updateReposBranchState(sandbox.getId(), repo.getId(), SandboxState.PENDING_DESTROY);
        repo.destroy(sandbox);
        db._updateReposBranchState(sandbox.getId(), repo.getId(), SandboxState.IRRECOVERABLE);
      }
      catch (Throwable t) //the sandbox state is transient
      {
        setRepositoryError(sandbox, repo.getId(), "destroy", t);
        errors.put(repo.getId(), t);
      }
    }

    // The sandbox is marked IRRECOVERABLE even if some branches failed.
    db._updateSandboxState(sandbox.getId(), SandboxState.IRRECOVERABLE);

    // On errors the exception is thrown before the row is removed, so the stored branch errors
    // stay readable.
    if (!errors.isEmpty())
      throw new RepositoryExceptions(sandbox, errors);
    
    if (!retainInfo)
    {
      // The log ID is read before the row is removed, because it is stored on that row.
      Long logId = db._getSandboxOpLogId(sandbox.getId());
      db._removeSandbox(sandbox.getId());
      if (logId != null)
        SandboxLoggingSupport.getInstance().deleteSandboxLog(logId);
    }
  }
  
  /**
   * Enables one feature under the "branch" operation lock; requires an ACTIVE, non-archive sandbox
   * that needs no refresh. Returns false if the feature was already enabled.
   */
  public boolean enableFeature(Sandbox sandbox, final String featureClassName) throws IncompatibleFeatureException, SandboxException
  {
    final String sandboxId = sandbox.getId();
    
    if (sandbox.isArchive())
      throw new InvalidSandboxOperationException(sandboxId, "No feature may be enabled in a sandbox from archive.");

    SynchronizedOp so = new SynchronizedOp()
    {
      protected void throwIfStateInvalid()
      {
        String state = db._getSandboxState(sandboxId);
        if (!"ACTIVE".equals(state))
          throw new InvalidSandboxOperationException(sandboxId, state, "repository branch");
        
        if (sandbox.isRefreshNeeded())
          throw new InvalidSandboxOperationException(sandboxId, "Sandbox " + sandbox.getName() + " needs to be refreshed before this operation.");
      }
      protected Object run() throws SandboxException
      {
        return _enableFeature(sandbox, featureClassName);
      }
    };
    
    return (Boolean) so.run(sandboxId, "branch");
  }

  /**
   * Applies only to sandboxes with programmatic workspace constraints: such a sandbox may enable
   * just one feature, and that feature must declare at least one programmatic workspace
   * constraint; otherwise IncompatibleFeatureException is thrown.
   */
  private void checkProgrammaticFeature(Sandbox sandbox, SandboxedFeature feature) throws IncompatibleFeatureException, SandboxException
  {
    if (!SandboxConstraints.isWorkspaceProgrammatic(sandbox.getConstraints()))
      return;
    
    List<String> idList = db._getFeatureIdList(sandbox.getId());
    if (!idList.isEmpty())
      throw new IncompatibleFeatureException(sandbox, feature.getId());

    List<SandboxConstraints> scList = feature.getSandboxConstraints();
    if (scList == null || scList.isEmpty())
      throw new IncompatibleFeatureException(sandbox, feature.getId());
    
    for (SandboxConstraints sc : scList)
    {
      if (SandboxConstraints.isWorkspaceProgrammatic(sc))
        return;
    }
    
    throw new IncompatibleFeatureException(sandbox, feature.getId());
  }
  
  /**
   * After the compatibility checks, only the feature's repositories that are not yet branched are
   * branched, and the feature row is inserted first. The sandbox is PENDING_BRANCH during
   * branching, and the finally block returns it to ACTIVE even when a branch fails.
   */
  private boolean _enableFeature(Sandbox sandbox, String featureClassName) throws IncompatibleFeatureException, SandboxException
  {
    if (db._isFeatureEnabled(sandbox.getId(), featureClassName))
      return false;

    SandboxedFeature feature = SandboxedFeature.getInstance(featureClassName, getClass());
    if (!feature.isCompatible(sandbox)) 
      throw new IncompatibleFeatureException(sandbox, featureClassName);
    
    checkProgrammaticFeature(sandbox, feature);
    
    List<String> reposIdList = feature.getSandboxedRepositories();
    ArrayList<SandboxedRepository> reposList = new ArrayList<SandboxedRepository>(reposIdList.size());
    HashSet<String> hs = new HashSet<String>(6);
    for (String reposId : reposIdList)
    {
      if (!db._reposBranchExists(sandbox.getId(), reposId))
      {
        SandboxedRepository repos = SandboxedRepository.getInstance(reposId, getClass());
        reposList.add(repos);
        hs.add(reposId);
      }
    }
    // Fails if an archive import holds any repository still to be branched.
    if (db._isAnyReposLocked(MUTEX, hs, OWNER_ARCHIVE))
      throw new ConcurrentSandboxOperationException(sandbox.getId(), "branch", "unarchive");

    db._insertFeatureRow(sandbox.getId(), featureClassName);
    db._updateSandboxState(sandbox.getId(), SandboxState.PENDING_BRANCH);
    try
    {
      for (SandboxedRepository repos :  reposList)
        _addRepository(sandbox, repos);
    }
    finally
    {
      db._updateSandboxState(sandbox.getId(), SandboxState.ACTIVE);
    }

    return true;
  }

  public Map<String, Throwable> enableFeatures(Sandbox sandbox, final List<String> featureIdList) throws IncompatibleFeatureException, SandboxException
  {
    final String sandboxId = sandbox.getId();
    
    if (sandbox.isArchive())
      throw new InvalidSandboxOperationException(sandboxId, "No feature may be enabled in a sandbox from archive.");

    SynchronizedOp so = new SynchronizedOp()
    {
      protected void throwIfStateInvalid()
      {
        String state = db._getSandboxState(sandboxId);
        if (!"ACTIVE".equals(state))
          throw new InvalidSandboxOperationException(sandboxId, state, "repository branch");
        
        if (sandbox.isRefreshNeeded())
          throw new InvalidSandboxOperationException(sandboxId, "Sandbox " + sandbox.getName() + " needs to be refreshed before this operation.");
      }
      protected Object run() throws SandboxException
      {
        return _enableFeatures(sandbox, featureIdList);
      }
    };
    
    return (Map<String, Throwable>) so.run(sandboxId, "branch");
  }
  
  /**
   * Enables each feature in turn and maps each failing feature ID to its throwable; an empty map
   * means every feature succeeded or was already enabled.
   */
  private Map<String, Throwable> _enableFeatures(Sandbox sandbox, List<String> featureIdList)
          throws IncompatibleFeatureException, SandboxException
  {
    if (featureIdList == null || featureIdList.isEmpty())
      return Collections.emptyMap();
    
    Map<String, Throwable> r = new HashMap<String, Throwable>(featureIdList.size());
    for (String featureId : featureIdList)
    {
      try
      {
        _enableFeature(sandbox, featureId);
      }
      catch (Throwable t)
      {
        r.put(featureId, t);
      }
    }
    return r;
  }
  
  /**
   * A null constraints argument is stored as null XML.
   */
  public void setSandboxConstraints(Sandbox sandbox, SandboxConstraints constraints)
  {
    String constraintsXml ;
    if (constraints == null)
      constraintsXml = null;
    else
      constraintsXml = constraints.toXml();
    db._updateSandboxConstraints(sandbox.getId(), constraintsXml);
  }

  /**
   * Writes the hint's shorthand to every branch of the sandbox; getChangeHint reads it back when a
   * suspended refresh is resumed.
   */
  public void setSandboxOperationChangeHint(Sandbox sandbox, ChangeHint changeHint)
  {
    db._updateReposBranchChangeHints(sandbox.getId(), changeHint == null ? null : changeHint.shorthand());
  }

  /**
   * Locks the archive's repositories, or every available provider if the archive lists none, with
   * OWNER_ARCHIVE as owner and the archive name as the label. Returns true without locking when
   * there are no repositories.
   */
  public boolean tryLock(SandboxArchive archive)
  {
    if (archive == null) throw new IllegalArgumentException("Invalid sandbox archive: null.");
    
    List<String> reposIdList = archive.getRepositories();
    if (reposIdList.isEmpty())
      reposIdList = SandboxedRepository.getAvailableProviders(getClass());
    if (reposIdList.isEmpty()) return true;

    HashSet<String> reposIdSet = new HashSet<String>(reposIdList);
    return db._tryReposLock(MUTEX, reposIdSet, OWNER_ARCHIVE, archive.getName());
  }
  
  /**
   * Releases the MUTEX locks held by OWNER_ARCHIVE; the archive argument is not consulted.
   */
  public void unlock(SandboxArchive archive)
  {
    db._reposUnlock(MUTEX, OWNER_ARCHIVE);
  }
  
  public boolean isLockedBySandboxArchive()
  {
    return db._isAnyReposLocked(MUTEX, OWNER_ARCHIVE);
  }

  /**
   * Returns the database helper's result for the insert.
   */
  public boolean addAdministrator(Sandbox sandbox, String userName)
  {
    if (sandbox == null) throw new IllegalArgumentException("Invalid sandbox: null.");
    if (userName == null) throw new IllegalArgumentException("Invalid user name: null.");
    return db._insertAdmin(sandbox.getId(), userName);
  }

  public boolean removeAdministrator(Sandbox sandbox, String userName)
  {
    return db._removeAdmin(sandbox.getId(), userName);
  }

  public List<String> listAdministrators(Sandbox sandbox)
  {
    if (sandbox == null) throw new IllegalArgumentException("Invalid sandbox: null.");
    return db._getAdminList(sandbox.getId());
  }
  
}
