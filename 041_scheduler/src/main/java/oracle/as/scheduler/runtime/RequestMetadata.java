/*
 * Loads the scheduler metadata one request needs and keeps it in memory. For a job set this is the
 * set and all its nested steps; otherwise it is a job definition and its job type. It can also
 * load a schedule with its exclusions and, for sub-requests, the incompatibilities of the
 * definitions. Every object passes through addToCollection, which caches it in m_allMetadata and
 * records in m_newMetadataIds the ids that came from the metadata store. persistMetadata,
 * updateMetadata and refreshIncompatibilityMetadata write only those ids to the runtime store. A
 * retrieval call must complete before persistMetadata or updateMetadata will run, and every
 * metadata-store handle opened here is closed in a finally block.
 */
package oracle.as.scheduler.runtime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.ExclusionsDefinition;
import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobSetStep;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataObjectId.MetadataObjectType;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.SchedulerException;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.logging.TraceFeature;
import oracle.as.scheduler.metadata.mds.helper.MetadataServiceContext;
import oracle.as.scheduler.metadata.mds.helper.MetadataServiceContextFactory;
import oracle.as.scheduler.runtime.MetadataChangeManager.MetaRefreshFlag;
import oracle.as.scheduler.runtime.jdbc.JdbcStoreFactory;
import oracle.as.scheduler.runtime.jdbc.RtsRequestMetadata;
import oracle.as.scheduler.util.Utils;

import org.w3c.dom.Document;

/**
 * Holds and manages the metadata of a job or a running request.
 */
public class RequestMetadata extends RtImplBase {
  /**
   * Passed as the source class to every tracer entering, exiting and logp call in this class.
   */
  private static final String TRC_CLASS_NAME = RequestMetadata.class.getName();

  /**
   * Tags where an object handed to addToCollection came from. Only METADATA_STORE marks its id as
   * new. Objects decoded from the runtime store are already stored for the request, so
   * persistRequestMetadata and updateRequestMetadata never write them again.
   */
  private static enum MetadataSource {
    METADATA_STORE, RUNTIME_STORE
  }

  // Request properties:
  private String m_application = null;

  // May not have been initialized yet:
  private boolean m_isJobSet = false;
  /**
   * Set by getMetadata. It decides whether job definitions and job types are first looked up in
   * the runtime store, and whether an "already exists" failure while persisting is tolerated or
   * thrown.
   */
  private boolean m_isSubRequest = false;
  /**
   * Guard read by persistMetadata and updateMetadata, which throw while it is false. It becomes
   * true only after getMetadata finishes without an exception, after retrieveJobMetaForRefresh, or
   * after the package-level retrieveSchedule.
   */
  private boolean m_retrievedMetadata = false;

  /**
   * getMetadata sets this only when the definition id is a JOB_SET. In that case m_jobDef and
   * m_jobType stay null, and the other way round for a plain definition.
   */
  private JobSet m_jobset = null;
  private JobDefinition m_jobDef = null;
  private JobType m_jobType = null;
  /**
   * Stays null when getMetadata receives no schedule id.
   */
  private Schedule m_schedule = null;
  private Long m_enterpriseId;

  // Map of all metadata objects for this request, keyed by their ids:
  private Map<MetadataObjectId, BaseMetadata> m_allMetadata = null;
  // The subset of ids whose objects were fetched from the metadata store:
  private Set<MetadataObjectId> m_newMetadataIds = null;

  // Map of job definitions and incompatibilities associated with them:
  private HashMap<MetadataObjectId, List<Incompatibility>> m_jobIncompats;

  // Privileged JDBC interface for working with request metadata:
  private RtsRequestMetadata m_rtsRequestMetadata = null;

  /**
   * Starts with all three collections empty rather than null, so every method can iterate or query
   * them without null checks. The JDBC interface built at the end is the one updateRequestMetadata
   * uses to rewrite stored metadata documents.
   */
  public RequestMetadata(RtHelper rtHelper, String application, Long enterpriseId) {
    super(rtHelper);
    this.m_application = application;
    this.m_allMetadata = new HashMap<MetadataObjectId, BaseMetadata>();
    this.m_newMetadataIds = new HashSet<MetadataObjectId>();
    this.m_jobIncompats = new HashMap<MetadataObjectId, List<Incompatibility>>();
    this.m_enterpriseId = enterpriseId;

    // Use the metadata tracer, with cached isLoggable results.
    final EssTracer tracer = EssTracer.getTracer(TraceFeature.RT_METADATA_FEATURE);
    tracer.useIsLoggableCache(true);
    super.useTracer(tracer);

    // Supplies the messages and container info needed to build the privileged request-metadata
    // interface below.
    final RuntimeStoreInfo runtimeStoreInfo = rtHelper.getRuntimeStoreInfo();
    // Create privileged interface that allows metadata documents to be updated:
    this.m_rtsRequestMetadata =
        JdbcStoreFactory.getInstance().
                         getRtsRequestMetadata(runtimeStoreInfo.getEssMessages(),
                                               runtimeStoreInfo.getContainerInfo());
  }

  /**
   * Loads everything a request needs in this order: the job set and its steps, or the definition
   * and then its job type; then incompatibilities, only for sub-requests; then the optional
   * schedule. Incompatibilities come after the definitions because retrieveIncompatibilities scans
   * the definitions already cached. The metadata handle is closed whether or not retrieval fails.
   * m_retrievedMetadata is set only when every step succeeds.
   */
  public void getMetadata(RuntimeServiceHandle rHandle, MetadataObjectId definitionMID,
                          MetadataObjectId scheduleMID, boolean isSubRequest, long requestId)
    throws MetadataNotFoundException, MetadataServiceException, 
           RuntimeServiceException, ValidationException {
    final String methodName = "getMetadata";
    // Evaluated once so that the entering and exiting traces are either both written or both
    // skipped.
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(400);
      sbtr.append(" definition=").append(midToStr(definitionMID));
      sbtr.append(" schedule=").append(midToStr(scheduleMID));
      sbtr.append(" isSubRequest=").append(isSubRequest);
      sbtr.append(" requestId=").append(Utils.reqIdStr(requestId));
      tracer().entering(TRC_CLASS_NAME, "getMetadata", sbtr.toString());
    }

    // A null definition is rejected before any handle is opened, so nothing needs closing on this
    // path.
    if (definitionMID == null) {
      String msg = EssMessages.getInstance().exmDefinitionRequired();
      throw new ValidationException(msg);
    }

    // Every type other than JOB_SET, for example JOB_DEFINITION, takes the
    // definition-plus-job-type path below.
    MetadataObjectType moType = definitionMID.getType();
    if (moType == MetadataObjectType.JOB_SET) {
      m_isJobSet = true;
    } else {
      m_isJobSet = false;
    }
    this.m_isSubRequest = isSubRequest;

    if (tracer().isLoggable(Level.FINEST)) {
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, "getMetadata", "Opening metadata");
    }

    // The context is derived from m_application. The handle opened with it is released in the
    // finally block at the end of the outer try.
    MetadataServiceContext context =
      MetadataServiceContextFactory.getRequestContext(m_application);
    MetadataServiceHandle mHandle = mdsCore().open(context);
    if (tracer().isLoggable(Level.FINEST)) {
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, "getMetadata", "Opened metadata handle "
        + mHandle);
    }

    try {
      // Tracks the id currently being fetched, so the error message below names the object that
      // failed. It holds definitionMID until the definition is loaded, then the job type id taken
      // from it.
      MetadataObjectId mid = null;
      try {
        mid = definitionMID;
        if (isJobSet()) {
          // For jobsets, validation is done as the JobSet is retrieved.
          m_jobset = retrieveJobSet(mHandle, mid);
          retrieveJobSetSteps(rHandle, mHandle, m_jobset);
        } else {
          // The definition must come first because the job type id is read from it on the next
          // line.
          m_jobDef = retrieveJobDefinition(rHandle, mHandle, mid, requestId);
          mid = m_jobDef.getJobType();
          m_jobType = retrieveJobType(rHandle, mHandle, mid, requestId);
        }
      } catch (RuntimeServiceException ex) {
        if (tracer().isLoggable(Level.FINE)) {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, "getMetadata", "Error getting definition "
                        + ex.getMessage());
        }
        // The RuntimeServiceException is rewrapped with a message that names mid and keeps the
        // original as its cause.
        String exm = "Definition with name " + mid.toString() + " does not exist";
        throw new RuntimeServiceException(exm, ex);
      }

      // Get incompatibility metadata as well for this sub-request.
      if (isSubRequest) {
        // Relies on the definitions or job sets already being in m_allMetadata, which the block
        // above guarantees.
        retrieveIncompatibilities(rHandle, mHandle, requestId);
      }

      // A schedule is optional. Without an id, m_schedule keeps its previous value.
      if (scheduleMID != null) {
        m_schedule = retrieveSchedule(mHandle, scheduleMID);
      }
    } finally {
      if (mHandle != null) {
        close(mHandle, methodName);
      }
    }

    // Reached only when nothing above threw, so a failed retrieval leaves persistMetadata and
    // updateMetadata blocked on a fresh instance.
    m_retrievedMetadata = true;

    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }

  /**
   * Writes every object fetched from the metadata store into the runtime store under requestId,
   * then the references between those definitions and their incompatibilities. Metadata must have
   * been retrieved and requestId must be positive. A single partition time is read up front and
   * passed to every insert, so all rows of the request carry the same value.
   */
  public void persistMetadata(RuntimeServiceHandle rHandle, long requestId)
    throws RuntimeServiceException {
    final String methodName = "persistMetadata";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      tracer().entering(TRC_CLASS_NAME, "persistMetadata", sbtr.toString());
    }

    // Without a prior retrieval there is nothing cached to write.
    if (!m_retrievedMetadata) {
      throw new RuntimeServiceException("Internal error.  No metadata to persist.");
    }
    // Zero or a negative id is refused; for example, requestId 0 throws before any store access.
    if (requestId <= 0) {
      throw new RuntimeServiceException("Internal error.  Invalid request id");
    }

    // Capture the partition time once, before any metadata is persisted.
    final Calendar partitionTime = fetchPartitionTime(rHandle, requestId);

    //
    // Persist "new" metadata objects, i.e. those fetched from the metadata store.
    //
    // NOTE: must be called before persisting any job incompat metadata, because that is a
    // dependency on the definitions.
    //
    Set<MetadataObjectId> metaIds = m_newMetadataIds;
    // metaIds is the same set object as m_newMetadataIds, not a copy, so the loop below sees
    // exactly the ids this call has just persisted.
    persistRequestMetadata(rHandle, requestId, partitionTime);

    // Persist incompatibility metadata as well:
    for (MetadataObjectId mid : metaIds) {
      // Only definitions and job sets can own incompatibility references. Schedules, job types,
      // exclusions and incompatibilities are skipped. Definitions loaded from the runtime store
      // are not in this set, so their references are not inserted again.
      final MetadataObjectType moType = mid.getType();
      if (MetadataObjectId.MetadataObjectType.JOB_DEFINITION != moType &&
          MetadataObjectId.MetadataObjectType.JOB_SET != moType) {
        continue;
      }
      // Does nothing for a definition with no entry in m_jobIncompats. For example, on a top-level
      // request retrieveIncompatibilities never ran, so no references are written.
      persistJobIncompat(rHandle, requestId, mid, partitionTime);
    }

    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }

  }

  // Update requestmetadata parameter settings back to runtime store:
  public int updateMetadata(RuntimeServiceHandle rsh, long requestId)
    throws RuntimeServiceException {
    // Rewrites the stored documents of all new ids with the cached objects and returns how many
    // ids it processed. The guards are the same as in persistMetadata, but here the rows must
    // already exist.
    final String methodName = "updateMetadata";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    if (!m_retrievedMetadata) {
      throw new RuntimeServiceException("Internal error.  No metadata to persist.");
    }
    if (requestId <= 0) {
      throw new RuntimeServiceException("Internal error.  Invalid request id");
    }

    // Equals the size of m_newMetadataIds. If all metadata came from the runtime store the result
    // is 0, because nothing was marked new.
    final int numUpdated = updateRequestMetadata(rsh, requestId);

    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName, numUpdated);
    }
    return numUpdated;
  }

  // Update a request's incompatibilities with current metadata definitions:
  // -- Get all definition and incompatibility metadata ids from the runtime store.
  // -- Retrieve the current job incompatibilities of the definitions from the
  // metadata store.
  // -- Remove the request's job incompatibility references and incompatibility
  // metadata from the runtime store.
  // -- Persist the retrieved incompatibility metadata and job incompatibility
  // references into the runtime store.
  public void refreshIncompatibilityMetadata(RuntimeServiceHandle rHandle, long requestId)
    throws MetadataServiceException, RuntimeServiceException, ValidationException {
    // Works on a fresh view: when the runtime store holds no definition ids, done stays true and
    // nothing is removed or persisted. Old incompatibility data is removed only when the runtime
    // store actually holds incompatibility ids.
    final String methodName = "refreshIncompatibilityMetadata";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", app=").append(m_application);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // Get incompatibility metadata from the MDS:
    if (tracer().isLoggable(Level.FINEST)) {
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                    "Opening metadata: application=" + m_application);
    }

    MetadataServiceContext context =
      MetadataServiceContextFactory.getRequestContext(m_application);
    MetadataServiceHandle mHandle = mdsCore().open(context);
    if (tracer().isLoggable(Level.FINEST)) {
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, "Opened metadata handle "
                    + mHandle);
    }

    try {

      boolean done = false;

      // Retrieve all metadata ids from the runtime store, and use only the definition
      // and incompatibility ones:
      List<MetadataObjectId> defnMetaIds = new ArrayList<MetadataObjectId>();
      List<MetadataObjectId> incompMetaIds = new ArrayList<MetadataObjectId>();

      // A null result is treated like an empty list through numMetaIds.
      List<MetadataObjectId> allMetaIds = rtStore().getRuntimeMetadataIds(rHandle, requestId);
      int numMetaIds = ((null == allMetaIds) ? 0 : allMetaIds.size());
      if (numMetaIds > 0) {
        // Sorts the stored ids: definitions and job sets go to defnMetaIds, incompatibilities to
        // incompMetaIds, and every other type is ignored.
        for (MetadataObjectId mid : allMetaIds) {
          final MetadataObjectType moType = mid.getType();
          if (moType == MetadataObjectType.JOB_DEFINITION ||
              moType == MetadataObjectType.JOB_SET) {
            defnMetaIds.add(mid);
          }else if (moType == MetadataObjectType.INCOMPATIBILITY){
            incompMetaIds.add(mid);
          }
        }
      }
      final int numDefnMid = defnMetaIds.size();
      final int numIncompMid = incompMetaIds.size();

      // --------------------------------------------------------------------
      // Get job incompats from mds for all definition ids found above.
      // --------------------------------------------------------------------

      if (0 == numDefnMid) {
        // With no definitions there is nothing whose incompatibilities could change, so every
        // later step is skipped.
        done = true;
      }

      if (!done && numDefnMid > 0) {
        for (MetadataObjectId mid : defnMetaIds) {
          // Skips definitions already present in m_jobIncompats. Incompatibilities not yet cached
          // are added as metadata-store objects, which puts their ids into m_newMetadataIds for
          // the persist step below.
          retrieveJobIncompatForRefresh(mHandle, mid);
        }
      }

      // --------------------------------------------------------------------
      // Remove the incompatibility runtime metadata for the request.
      // --------------------------------------------------------------------

      if (!done && numIncompMid > 0) {
        // References are removed before the incompatibility objects they point to, the reverse of
        // the order in which they are persisted.
        getIncompatibilityManager().removeJobIncompatReference(rHandle, requestId);
      }

      if (!done && numIncompMid > 0) {
        // Example: the runtime store held two incompatibilities, but the metadata store now lists
        // none for any definition. Both are removed here, m_newMetadataIds stays empty on a fresh
        // instance, and the request ends with no incompatibility data.
        rtStore().removeRuntimeMetadataObject(rHandle, requestId, incompMetaIds);
      }

      // --------------------------------------------------------------------
      // Persist any new incompat metadata docs into the database,
      // creating job incompat references to them.
      // Previous call to retrieveJobIncompatForRefresh() already fetched metadata,
      // and set it up so that it would be inserted here.
      // --------------------------------------------------------------------

      int numNewIncomp = m_newMetadataIds.size();

      if (!done && numNewIncomp > 0) {
        // The partition time is read only when there is something to insert, and it is shared by
        // the object rows and the reference rows.
        final Calendar partitionTime = fetchPartitionTime(rHandle, requestId);

        // Inserts every id in m_newMetadataIds, which are the incompatibilities that
        // retrieveJobIncompatForRefresh marked as new. The incompatibility objects must exist
        // before references to them are created.
        persistRequestMetadata(rHandle, requestId, partitionTime);

        // Persist the relationships between the job definitions and incompatibilities.
        Set<MetadataObjectId> defnKeys = m_jobIncompats.keySet();
        // Covers every definition key, including those mapped to null; persistJobIncompat writes
        // nothing for a null list.
        for (MetadataObjectId mid : defnKeys) {
          persistJobIncompat(rHandle, requestId, mid, partitionTime);
        }
      }
    } finally {
      if (mHandle != null) {
        close(mHandle, methodName);
      }
    }
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
  }

  /**
   * Asks the metadata change manager which ids of the request can be refreshed under refreshFlag.
   * It loads each one from the runtime store into the collection and returns the manager's list
   * unchanged. These objects are tagged RUNTIME_STORE, so they are not marked new.
   */
  public List<MetadataObjectId> retrieveRuntimeJobMetaForRefresh(RuntimeServiceHandle rsh,
                                                                 long requestId,
                                                                 MetaRefreshFlag refreshFlag)
    throws RuntimeServiceException {
    final String methodName = "retrieveRuntimeJobMetaForRefresh";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("requestId=").append(requestId);
      sbtr.append(", refreshFlag=").append(refreshFlag);
      tracer().entering(TRC_CLASS_NAME, "retrieveRuntimeJobMetaForRefresh", sbtr.toString());
    }

    //
    // Returns instance of refreshable MetadataObjectId's
    //
    List<MetadataObjectId> refreshableIds =
          metaChangeMgr().getRefreshableMetadataIds(rsh, requestId, refreshFlag);

    // The ids are traced only when the manager returned a list.
    if (tracer().isLoggable(Level.FINER) && refreshableIds != null) {
      tracer().logp(Level.FINER, TRC_CLASS_NAME, "retrieveRuntimeJobMetaForRefresh",
                    "Refreshable meta ids:\n{0}", Arrays.toString(refreshableIds.toArray()));
    }

    //
    // Fetches corresponding BaseMetadata objects from the runtime store and adds them
    // to the collection.
    //
    for (MetadataObjectId metaId : refreshableIds) {
      BaseMetadata baseMetaObj = null;

      try {
        // The value returned here is not needed. What matters is that getFromRuntimeStore adds the
        // object to the collection. A missing document becomes a RuntimeServiceException carrying
        // the cached-metadata access message, which stops the loop at the first missing id.
        baseMetaObj = getFromRuntimeStore(rsh, requestId, metaId);
      } catch (NotFoundException ex) {
        String errmsg =
          essMessages().exmMchCachedMetaAccessErr(requestId, metaId.toString());
        throw new RuntimeServiceException(errmsg, ex);
      }
    }

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    return refreshableIds;

  }

  /* Helper: */
  BaseMetadata getFromRuntimeStore(RuntimeServiceHandle rsh, long requestId, MetadataObjectId metaId)
    throws NotFoundException, RuntimeServiceException {
    // Reads the stored document for metaId, decodes it into the object type implied by the id's
    // type, and caches it as a runtime-store object. If the id was already cached, the collection
    // keeps its earlier object and only the freshly decoded one is returned.
    Document metaDoc = rtStore().getRuntimeMetadata(rsh, requestId, metaId);
    BaseMetadataType baseMetaType = getBaseMetadataType(metaId);
    BaseMetadata baseMetaObj = RequestMetadataHelper.getMetaObjFromDoc(baseMetaType, metaDoc);
    addToCollection(metaId, baseMetaObj, MetadataSource.RUNTIME_STORE);
    return baseMetaObj;
  }

  /**
   * Fetches each given id from the metadata store and caches it as new, so a later updateMetadata
   * rewrites those ids in the runtime store. A null or empty collection fetches nothing but still
   * opens and closes a handle.
   */
  public void retrieveJobMetaForRefresh(long requestId,
                                        Collection<MetadataObjectId> metaIds)
    throws MetadataNotFoundException, MetadataServiceException {
    final String methodName = "retrieveJobMetaForRefresh";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("requestId=").append(requestId);
      sbtr.append(", app=").append(m_application);
      tracer().entering(TRC_CLASS_NAME, "retrieveJobMetaForRefresh", sbtr.toString());
    }

    if (tracer().isLoggable(Level.FINEST)) {
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, "retrieveJobMetaForRefresh",
                    "Opening metadata: application=" + m_application);
      if (metaIds != null)
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, "retrieveJobMetaForRefresh",
                      "Retrieving meta: {0}", Arrays.toString(metaIds.toArray()));
    }

    MetadataServiceContext context =
      MetadataServiceContextFactory.getRequestContext(m_application);
    MetadataServiceHandle mHandle = mdsCore().open(context);
    if (tracer().isLoggable(Level.FINEST)) {
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, "retrieveJobMetaForRefresh",
                    "Opened metadata handle " + mHandle);
    }

    try {
      if (metaIds != null && metaIds.size() > 0) {
        for (MetadataObjectId mid : metaIds) {
          // fetchMetadataObject picks the object kind from the id's type, so a single loop handles
          // definitions, job types, schedules and the other kinds alike.
          BaseMetadata metaObj = fetchMetadataObject(mHandle, mid);
          addToCollection(mid, metaObj, MetadataSource.METADATA_STORE);
        }
      }
    } finally {
      if (mHandle != null) {
        close(mHandle, methodName);
      }
    }

    // Set even when metaIds is null or empty, which lets updateMetadata proceed with whatever ids
    // are already marked new.
    m_retrievedMetadata = true;

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

  }

  /**
   * Converts each new object back into a document and overwrites the existing row through the
   * privileged interface. Unlike persistRequestMetadata it never inserts, so a row missing for any
   * new id aborts the loop with a RuntimeServiceException. The returned count is therefore reached
   * only when every new id was updated.
   */
  private int updateRequestMetadata(RuntimeServiceHandle rsh, long requestId)
    throws RuntimeServiceException {
    final String methodName = "updateRequestMetadata";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // Iterates m_newMetadataIds but reads the objects from m_allMetadata, so each update writes
    // the object that addToCollection first stored for that id.
    for (MetadataObjectId metaId : m_newMetadataIds) {
      BaseMetadata metaObj = m_allMetadata.get(metaId);
      Document metaDoc = RequestMetadataHelper.getMetaDocFromObj(metaObj);

      try {
        rtsRequestMeta().updateRuntimeMetadataObject(rsh, requestId, metaId, metaDoc);
      } catch (NotFoundException ex) {
        MetadataObjectType metaType = metaId.getType();
        if (tracer().isLoggable(Level.FINE)) {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "Metadata not found in runtime store for " + "request {0}: "
                        + "metaId={1}, metaType={2}, app={3}", Utils.reqIdStr(requestId), metaId,
                        metaType, m_application);
        }
        throw new RuntimeServiceException(ex.getMessage(), ex);
      }
    }

    int numUpdated = m_newMetadataIds.size();

    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName, numUpdated);
    }
    return numUpdated;
  }

  private BaseMetadata fetchMetadataObject(MetadataServiceHandle mHandle,
                                           MetadataObjectId metaId)
    throws MetadataNotFoundException, MetadataServiceException {

    // The id's type decides which metadata kind mdsCore returns, so this one call serves every
    // object type.
    BaseMetadataType baseMetaType = getBaseMetadataType(metaId);

    return mdsCore().getMetadata(mHandle, baseMetaType, metaId, false);
  }

  /**
   * Used both for metadata-store fetches and for decoding runtime-store documents, so the same id
   * type always maps to the same object kind.
   */
  private BaseMetadataType getBaseMetadataType(MetadataObjectId metaId) {
    MetadataObjectType moType = metaId.getType();
    return BaseMetadataType.getBaseMetadataType(moType);
  }

  /**
   * Reflects the most recent getMetadata call and is false before the first one.
   */
  public boolean isJobSet() {
    return this.m_isJobSet;
  }

  /**
   * Reflects the isSubRequest argument of the most recent getMetadata call and is false before the
   * first one.
   */
  public boolean isSubRequest() {
    return this.m_isSubRequest;
  }

  /**
   * Null when the request is a job set or when retrieval has not run.
   */
  public JobDefinition getJobDef() {
    return m_jobDef;
  }

  /**
   * Null when the request is a job set or when retrieval has not run.
   */
  public JobType getJobType() {
    return m_jobType;
  }

  /**
   * Null unless getMetadata was called with a JOB_SET id.
   */
  public JobSet getJobSet() {
    return m_jobset;
  }

  /**
   * Null unless a schedule id was retrieved, either by getMetadata or by retrieveSchedule.
   */
  public Schedule getSchedule() {
    return m_schedule;
  }

  /**
   * Returns null both for a definition that was never looked up and for one that has no
   * incompatibilities, because the retrieval helpers store a null list when the metadata store
   * returns none.
   */
  public List<Incompatibility> getIncompatibilities(MetadataObjectId defnId) {
    return m_jobIncompats.get(defnId);
  }

  // Get schedule alone, for subrequests.
  // Throws exception if not found:
  void retrieveSchedule(MetadataObjectId scheduleMID)
    throws MetadataNotFoundException, MetadataServiceException, 
           ValidationException {
    // Opens its own handle directly from the application name and closes it in the finally block.
    // The schedule and its exclusions end up in the collection, with those fetched from the
    // metadata store marked new and ready to persist.
    final String methodName = "retrieveSchedule";

    MetadataServiceHandle mHandle = mdsCore().open(m_application);
    try {
      m_schedule = retrieveSchedule(mHandle, scheduleMID);
    } finally {
      close(mHandle, methodName);
    }

    // This can be set, even when just retrieving the schedule.
    m_retrievedMetadata = true;
  }

  // Private version helper:
  private Schedule retrieveSchedule(MetadataServiceHandle mHandle, final MetadataObjectId scheduleMID)
    throws MetadataNotFoundException, MetadataServiceException {
    // Returns the cached schedule or fetches it. Then it fetches every exclusion definition the
    // schedule references, so each exclusion is cached, and marked new when it came from the
    // metadata store. That means exclusions are persisted along with the schedule.
    Schedule sched = retrieveScheduleFromMetaStore(mHandle, scheduleMID);

    // Get the corresponding exclusion definitions:
    Collection<MetadataObjectId> exclusionIds = sched.getExclusions();
    ExclusionsDefinition exclusion = null;
    for (MetadataObjectId exclusionId : exclusionIds) {
      // Each exclusion is fetched for its effect on the collection. Only the last value is held in
      // the local variable, and none of them is returned.
      exclusion = retrieveExclusionsDefinition(mHandle, exclusionId);
    }

    return sched;
  }

  // Get the parameters of any job type in the collection.
  ParameterList getAnyJobTypeParams() {
    // Scans the cached ids for the first JOB_TYPE and returns its parameters, or null when none is
    // cached. HashMap key order is unspecified, so when a job set caches several job types, which
    // type's parameters come back is not fixed.
    ParameterList params = null;
    Set<MetadataObjectId> allKeys = m_allMetadata.keySet();
    for (MetadataObjectId mid : allKeys) {
      if (mid.getType() == MetadataObjectType.JOB_TYPE) {
        JobType jt = (JobType)m_allMetadata.get(mid);
        params = jt.getParameters();
        break;
      }
    }
    return params;
  }

  /**
   * Retrieves the job definition from runtime store or mds and caches the retrieved
   * metadata object in a temporary location (map).
   * @param rHandle
   * @param mHandle
   * @param metaId
   * @param requestId
   * @return the job definition being retrieved.
   * @throws MetadataNotFoundException
   * @throws MetadataServiceException
   * @throws RuntimeServiceException
   * @throws ValidationException
   */
  private JobDefinition retrieveJobDefinition(RuntimeServiceHandle rHandle,
                                              MetadataServiceHandle mHandle,
                                              MetadataObjectId metaId, long requestId)
    throws MetadataNotFoundException, MetadataServiceException,
           RuntimeServiceException, ValidationException {
    // Looks in three places in order: the collection, then the runtime store (sub-requests only),
    // then the metadata store. Only the metadata-store copy is marked new, so a definition already
    // stored for the request is reused rather than written again.
    final String methodName = "retrieveJobDefinition";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append(" metaId=").append(metaId.toString());
      sbtr.append(" requestId=").append(Utils.reqIdStr(requestId));
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // A sub-request's runtime-store lookup is keyed by requestId, so it must be positive. For
    // example, isSubRequest true with requestId 0 throws before any lookup.
    if (isSubRequest() && requestId <= 0) {
      throw new RuntimeServiceException("Internal error");
    }

    JobDefinition jobDef = null;
    // If it's already in the metadata cache, just use it and return:
    jobDef = (JobDefinition)getFromCollection(metaId);

    // It could also be in the runtime store:
    // We don't check runtime store unless it's a sub-request.
    if (isSubRequest() && jobDef == null) {
      Document metaDoc = null;
      try {
        // Tagged RUNTIME_STORE when cached, so persistRequestMetadata will not try to insert it
        // again.
        metaDoc = rtStore().getRuntimeMetadata(rHandle, requestId, metaId);
        jobDef = RequestMetadataHelper.getMetaObjFromDoc(BaseMetadataType.JOB_DEFINITION,
                                                         metaDoc);
        addToCollection(metaId, jobDef, MetadataSource.RUNTIME_STORE);
        if (tracer().isLoggable(Level.FINEST)) {
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                        "Got object from runtime store: " + metaId.toString());
        }
      } catch (NotFoundException ex) {
        // Do nothing, we'll retrieve it from metadata store
      }
    }

    // Reached for every top-level request on a cache miss, and for a sub-request whose runtime
    // store lacked the document.
    if (jobDef == null) {
      // If it hasn't found it yet, get it from the metadata
      try {
        // Cached as a metadata-store object, which marks it new for persistMetadata.
        jobDef = mdsCore().getJobDefinition(mHandle, metaId, false);
        addToCollection(metaId, jobDef, MetadataSource.METADATA_STORE);
        if (tracer().isLoggable(Level.FINEST)) {
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                        "Got from metadata store: " + metaId.toString());
        }
      } catch (MetadataNotFoundException ex) {
        if (tracer().isLoggable(Level.FINE)) {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "Job definition with name " + metaId.toString() + " not found: "
                        + ex.getMessage());
        }
        // Both catches rethrow the same exception class with the definition's name added to the
        // message and the original kept as the cause.
        throw new MetadataNotFoundException("Job definition with name " + metaId.toString() +
                                            " not found: " + ex.getMessage(), ex);
      } catch (MetadataServiceException ex) {
        if (tracer().isLoggable(Level.FINE)) {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "Error getting Metadata: " + ex.getMessage());
        }
        throw new MetadataServiceException("Failed to get job definition with name " +
                                           metaId.toString() + ": " + ex.getMessage(),
                                           ex);
      }
    }
    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
    return jobDef;
  }

  /**
   * Same three-step lookup as retrieveJobDefinition, namely collection, then runtime store for
   * sub-requests, then metadata store, applied to job types.
   */
  private JobType retrieveJobType(RuntimeServiceHandle rHandle,
                                  MetadataServiceHandle mHandle,
                                  MetadataObjectId metaId, long requestId)
    throws MetadataNotFoundException, MetadataServiceException,
           RuntimeServiceException, ValidationException {
    final String methodName = "retrieveJobType";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", metaId=").append(metaId.toString());
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // A sub-request needs a positive requestId for the runtime-store lookup below.
    if (isSubRequest() && requestId <= 0) {
      throw new RuntimeServiceException("Internal error");
    }

    JobType jobType = null;
    // If it's already in the metadata cache, just use it and return:
    jobType = (JobType)getFromCollection(metaId);

    // It could also be in the runtime store:
    // We don't check runtime store unless it's a sub-request.
    if (isSubRequest() && jobType == null) {
      Document metaDoc = null;
      try {
        metaDoc = rtStore().getRuntimeMetadata(rHandle, requestId, metaId);
        jobType = RequestMetadataHelper.getMetaObjFromDoc(BaseMetadataType.JOB_TYPE,
                                                         metaDoc);
        addToCollection(metaId, jobType, MetadataSource.RUNTIME_STORE);
        if (tracer().isLoggable(Level.FINEST)) {
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                        "Got object from runtime store: " + metaId.toString());
        }
      } catch (NotFoundException ex) {
        // Do nothing, we'll retrieve it from metadata store
      }
    }

    if (jobType == null) {
      try {
        // A job type fetched here is marked new and is inserted with the request by
        // persistMetadata.
        jobType = mdsCore().getJobType(mHandle, metaId, false);
        addToCollection(metaId, jobType, MetadataSource.METADATA_STORE);
        if (tracer().isLoggable(Level.FINEST)) {
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                        "Got from metadata store: " + metaId.toString());
        }
      } catch (MetadataNotFoundException ex) {
        if (tracer().isLoggable(Level.FINE)) {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "Job type with name " + metaId.toString() + " not found: "
                        + ex.getMessage());
        }
        // The job type's name is added to the message; the cause keeps the store's original
        // failure.
        throw new MetadataNotFoundException("Job type with name " + metaId.toString() +
                                            " not found: " + ex.getMessage(), ex);
      } catch (MetadataServiceException ex) {
        if (tracer().isLoggable(Level.FINE)) {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "Error getting Metadata: " + ex.getMessage());
        }
        throw new MetadataServiceException("Failed to get job type with name " + metaId.toString() +
                                           ": " + ex.getMessage(), ex);
      }
    }
    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
    return jobType;
  }

  /**
   * Retrieves the job Set from mds and caches the retrieved
   * metadata object in a temporary location (map).
   * @param mHandle
   * @param metaId
   * @return the job Set being retrieved.
   * @throws MetadataNotFoundException
   * @throws MetadataServiceException
   */
  private JobSet retrieveJobSet(MetadataServiceHandle mHandle, final MetadataObjectId metaId)
    throws MetadataNotFoundException, MetadataServiceException, 
           ValidationException {
    // Job sets are looked up only in the collection and the metadata store, never in the runtime
    // store, even for sub-requests.
    final String methodName = "retrieveJobSet";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("metaId=").append(metaId.toString());
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    JobSet jobset = null;
    // If it's already in the metadata cache, just use it and return:
    jobset = (JobSet)getFromCollection(metaId);

    if (jobset == null) {
      try {
        // Validation runs before addToCollection, so a set that fails validateForExecution is
        // never cached. Its ValidationException is not caught by either catch below and propagates
        // unchanged.
        jobset = mdsCore().getJobSet(mHandle, metaId, false);
        // Do high-level validation before processing the set.
        // May throw ValidationException.
        jobset.validateForExecution();

        addToCollection(metaId, jobset, MetadataSource.METADATA_STORE);
        if (tracer().isLoggable(Level.FINEST)) {
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                        "Got from metadata store: " + metaId.toString());
        }
      } catch (MetadataNotFoundException ex) {
        if (tracer().isLoggable(Level.FINE)) {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "Jobset with name " + metaId.toString() + " not found: "
                        + ex.getMessage());
        }
        // Adds the set's name to the not-found message and keeps the original as the cause.
        throw new MetadataNotFoundException("Jobset with name " + metaId.toString() +
                                            " not found: " + ex.getMessage(), ex);
      } catch (MetadataServiceException ex) {
        if (tracer().isLoggable(Level.FINE)) {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "Error getting Metadata: " + ex.getMessage());
        }
        throw new MetadataServiceException("Failed to get jobset with name " + metaId.toString() +
                                           ": " + ex.getMessage(), ex);
      }
    }
    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }

    return jobset;
  }

  /**
   * Retrieves job definitions of the jobset steps from mds and caches the retrieved
   * metadata object in a temporary location (map).
   * @param mHandle
   * @param jobset
   * @throws MetadataNotFoundException
   * @throws MetadataServiceException
   * @throws RuntimeServiceException
   * @throws ValidationException
   */
  private void retrieveJobSetSteps(RuntimeServiceHandle rHandle,
                                   MetadataServiceHandle mHandle, JobSet jobset)
    throws MetadataNotFoundException, MetadataServiceException,
           RuntimeServiceException, ValidationException {
    // Walks the set's steps depth first. Nested job sets are retrieved and their own steps walked;
    // every other step gets its definition and that definition's job type. A step whose id is
    // already cached is skipped. For example, in A -> B -> A, set A is cached before its steps are
    // walked, so B's step A is skipped and the recursion ends.
    final String methodName = "retrieveJobSetSteps";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append(" jobset=").append(jobset.getMetadataObjectId().toString());
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // Steps are taken in list order, which is also the order in which their objects enter the
    // collection.
    List<JobSetStep> steps = jobset.getJsSteps();
    for (JobSetStep step : steps) {
      if (tracer().isLoggable(Level.FINER)) {
        tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName,
                      "Getting step: " + step.getStepId());
      }
      MetadataObjectId stepMID = step.getJobId();

      // If the job definition step hasn't been retrieved, get everything for it.
      if (!existsInCollection(stepMID)) {
        // A jobset can include another jobset as a step:
        if (stepMID.getType() == MetadataObjectType.JOB_SET) {
          // retrieveJobSet caches the nested set before its steps are walked, which is what makes
          // the skip check above stop cycles.
          JobSet js = retrieveJobSet(mHandle, stepMID);
          // Go down a level and retrieve this one's steps:
          retrieveJobSetSteps(rHandle, mHandle, js);
        } else {
          // Steps are fetched with requestId 0. The job type is fetched from the definition's job
          // type id, and the returned values are kept only in the collection.
          JobDefinition jd = retrieveJobDefinition(rHandle, mHandle, stepMID, 0);
          JobType jt = null;
          jt = retrieveJobType(rHandle, mHandle, jd.getJobType(), 0);
        }
      }
    }

    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }

  /**
   * Looks only in the collection and the metadata store. A schedule fetched from the store is
   * marked new.
   */
  private Schedule retrieveScheduleFromMetaStore(MetadataServiceHandle mHandle,
                                                 MetadataObjectId metaId)
    throws MetadataNotFoundException, MetadataServiceException {
    final String methodName = "retrieveScheduleFromMetaStore";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      tracer().entering(TRC_CLASS_NAME, methodName, metaId.toString());
    }

    Schedule schedule = null;
    // If it's already in the metadata cache, just use it and return:
    schedule = (Schedule)getFromCollection(metaId);

    if (schedule == null) {
      try {
        // A schedule fetched here is cached as new, so it is persisted with the request.
        schedule = mdsCore().getScheduleDefinition(mHandle, metaId, false);
        addToCollection(metaId, schedule, MetadataSource.METADATA_STORE);
        if (tracer().isLoggable(Level.FINEST)) {
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                        "Got from metadata store: " + metaId.toString());
        }
      } catch (MetadataNotFoundException ex) {
        if (tracer().isLoggable(Level.FINE)) {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "Schedule with name " + metaId.toString() + " not found: "
                        + ex.getMessage());
        }
        // Adds the schedule's name to the message and keeps the original as the cause.
        throw new MetadataNotFoundException("Schedule with name " + metaId.toString() +
                                            " not found: " + ex.getMessage(), ex);
      } catch (MetadataServiceException ex) {
        if (tracer().isLoggable(Level.FINE)) {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "Error getting Metadata: " + ex.getMessage());
        }
        throw new MetadataServiceException("Failed to get schedule with name " + metaId.toString() +
                                           ": " + ex.getMessage(), ex);
      }
    }

    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
    return schedule;
  }

  /**
   * Retrieves an exclusion definition from the mds and cache it in a temporary location.
   * @param mHandle
   * @param metaId of an exclusion
   * @return instance of exclusion definition
   * @throws MetadataNotFoundException
   * @throws MetadataServiceException
   */
  private ExclusionsDefinition retrieveExclusionsDefinition(MetadataServiceHandle mHandle,
                                                            MetadataObjectId metaId)
    throws MetadataNotFoundException, MetadataServiceException {
    // Same collection-then-metadata-store lookup as for schedules, applied to one exclusion
    // definition.
    final String methodName = "retrieveExclusionsDefinition";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      tracer().entering(TRC_CLASS_NAME, methodName, metaId.toString());
    }

    ExclusionsDefinition exclDef = null;
    // if it's already in the temporary location then use it. just return it:
    exclDef = (ExclusionsDefinition)getFromCollection(metaId);

    // if not, we'll retrieve it from metadata store
    if (exclDef == null) {
      try {
        // Marked new when fetched, so the exclusion is persisted with the request's other new
        // objects.
        exclDef = mdsCore().getExclusionDefinition(mHandle, metaId, false);
        addToCollection(metaId, exclDef, MetadataSource.METADATA_STORE);
        if (tracer().isLoggable(Level.FINEST)) {
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                        "Got from metadata store: " + metaId.toString());
        }
      } catch (MetadataNotFoundException ex) {
        if (tracer().isLoggable(Level.FINE)) {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "Exclusion definition with name " + metaId.toString() +
                        " not found: " + ex.getMessage());
        }
        // Adds the exclusion's name to the message and keeps the cause.
        throw new MetadataNotFoundException("Exclusion definition with name " +
                                            metaId.toString() + " not found: " +
                                            ex.getMessage(), ex);
      } catch (MetadataServiceException ex) {
        if (tracer().isLoggable(Level.FINE)) {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "Error getting Metadata: " + ex.getMessage());
        }
        throw new MetadataServiceException("Failed to get exclusion definition with name " +
                                           metaId.toString() + ": " + ex.getMessage(),
                                           ex);
      }
    }

    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
    return exclDef;
  }

  /**
   * Retrieves the incompatibilities of all job definitions and job sets in the collection.
   */
  private void retrieveIncompatibilities(RuntimeServiceHandle rHandle,
                                         MetadataServiceHandle mHandle, long requestId)
    throws MetadataNotFoundException, MetadataServiceException,
           RuntimeServiceException, ValidationException {
    // Runs only for sub-requests, from getMetadata, after the definitions and job sets are cached.
    final String methodName = "retrieveIncompatibilities";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      tracer().entering(TRC_CLASS_NAME, methodName);
    }

    // Iterate over a copy, since retrieving incompatibilities adds to m_allMetadata.
    Map<MetadataObjectId, BaseMetadata> copyMap = new HashMap<>(m_allMetadata);

    Set<MetadataObjectId> allMetaIds = copyMap.keySet();
    // Only definitions and job sets are processed. Incompatibilities added during the loop are in
    // the live map, not in the copy, so they are never visited here.
    for (MetadataObjectId mid : allMetaIds) {
      final MetadataObjectType moType = mid.getType();
      if (MetadataObjectId.MetadataObjectType.JOB_DEFINITION != moType &&
          MetadataObjectId.MetadataObjectType.JOB_SET != moType) {
        continue;
      }
      // Each definition's list is stored in m_jobIncompats, where persistJobIncompat later reads
      // it.
      retrieveJobIncompat(rHandle, mHandle, mid, requestId);
    }

    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }

  // Retrieve incompatibilities for a job definition or job set.
  // This should be called after definitions have been retrieved:
  private List<Incompatibility> retrieveJobIncompat(RuntimeServiceHandle rHandle,
                                                    MetadataServiceHandle mHandle,
                                                    MetadataObjectId defnId,
                                                    long requestId)
    throws MetadataNotFoundException, MetadataServiceException,
           RuntimeServiceException, ValidationException {

    // Memoized per definition in m_jobIncompats. The source is chosen by where the definition came
    // from. A definition fetched from the metadata store gets its incompatibilities from there;
    // one reused from the runtime store gets the references already recorded for the request.
    final String methodName = "retrieveJobIncompat";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("defnId=").append(defnId);
      sbtr.append(" requestId=").append(Utils.reqIdStr(requestId));
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // Early index to check for already owned job incompats (processed):
    List<Incompatibility> incompats = null;
    incompats = m_jobIncompats.get(defnId);

    // A null stored list counts as not yet retrieved. For example, a definition with no
    // incompatibilities is stored with null and queried again on any later call.
    if (null == incompats) {
      // m_newMetadataIds holds exactly the ids fetched from the metadata store, so this test
      // distinguishes a freshly fetched definition from one reused from the runtime store.
      if (m_newMetadataIds.contains(defnId)) {
        incompats = retrieveJobIncompatFromMetadata(rHandle, mHandle, defnId, requestId);
      }else{
        incompats = retrieveJobIncompatFromRuntime(rHandle, defnId, requestId);
      }
      // The list is stored even when it is null.
      m_jobIncompats.put(defnId, incompats);
    }

    if (logEnterExit) {
      int numItems = ((null == incompats) ? 0 : incompats.size());
      tracer().exiting(TRC_CLASS_NAME, methodName, numItems);
    }
    return incompats;
  }

  private List<Incompatibility> retrieveJobIncompatFromRuntime(RuntimeServiceHandle rHandle,
                                                               MetadataObjectId defnId,
                                                               long requestId)
    throws MetadataNotFoundException, RuntimeServiceException {

    // Reads the incompatibilities already recorded for this definition and request from the
    // runtime store. Each one not yet cached is added as a runtime-store object, so it is not
    // persisted again.
    final String methodName = "retrieveJobIncompatFromRuntime";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("defnId=").append(defnId);
      sbtr.append(" requestId=").append(Utils.reqIdStr(requestId));
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    List<Incompatibility> incompats = rtCore().getJobIncompatibilities(rHandle, defnId, requestId);

    if (null != incompats && incompats.size() > 0) {
      for (Incompatibility incompat : incompats) {
        MetadataObjectId incompId = incompat.getMetadataObjectId();
        // Keeps the first cached instance for an id, so an incompatibility shared by two
        // definitions is cached once.
        if (!existsInCollection(incompId)) {
          addToCollection(incompId, incompat, MetadataSource.RUNTIME_STORE);
        }
      }
    }

    if (logEnterExit) {
      int numItems = ((null == incompats) ? 0 : incompats.size());
      tracer().exiting(TRC_CLASS_NAME, methodName, numItems);
    }
    return incompats;
  }

  private List<Incompatibility>
  retrieveJobIncompatFromMetadata(RuntimeServiceHandle rHandle,
                                  MetadataServiceHandle mHandle,
                                  MetadataObjectId defnId,
                                  long requestId)
    throws MetadataServiceException, RuntimeServiceException,
           ValidationException {

    // Takes the incompatibility list from the metadata store and, for each entry, prefers a copy
    // already cached or stored for the request. Only entries found nowhere else are cached as new.
    // Returns null when the store lists none.
    final String methodName = "retrieveJobIncompatFromMetadata";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("defnId=").append(defnId);
      sbtr.append(" requestId=").append(Utils.reqIdStr(requestId));
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    List<Incompatibility> incompats = null;
    Collection<Incompatibility> metaIncompats = null;

    metaIncompats = mdsCore().getIncompatibilities(mHandle, defnId);

    if (null != metaIncompats && metaIncompats.size() > 0) {
      incompats = new ArrayList<Incompatibility>(metaIncompats.size());

      for (Incompatibility metaIncompat : metaIncompats) {

        MetadataObjectId incompId = metaIncompat.getMetadataObjectId();
        // Checks the collection and then the runtime store; null means no earlier copy exists.
        Incompatibility incompat =
          retrieveIncompatDefinition(rHandle, incompId, requestId);

        if (null == incompat) {
          incompat = metaIncompat;
          addToCollection(incompId, incompat, MetadataSource.METADATA_STORE);
        } else {
          // Must match:
          if (incompat.getType() != metaIncompat.getType()) {
            String msg =
              EssMessages.getInstance().exmIncompatibilityTypeMismatch(incompId.toString(),
                                                                       incompat, metaIncompat);
            throw new ValidationException(msg);
          }
          // The earlier copy must also name this definition as one of its entities; otherwise it
          // cannot describe this definition's incompatibility.
          if (null == incompat.getEntity(defnId)) {
            String msg =
              EssMessages.getInstance().exmNoEntityInIncompatibilityDef(incompId.toString(),
                                                                        defnId.toString());
            throw new ValidationException(msg);
          }
        }
        // Contains the earlier copy when one existed, otherwise the metadata-store object.
        incompats.add(incompat);
      }
    }

    if (logEnterExit) {
      int numItems = ((null == incompats) ? 0 : incompats.size());
      tracer().exiting(TRC_CLASS_NAME, methodName, numItems);
    }
    return incompats;
  }

  private Incompatibility retrieveIncompatDefinition(RuntimeServiceHandle rHandle,
                                                     MetadataObjectId metaId,
                                                     long requestId)
    throws RuntimeServiceException {

    // Looks in the collection, then the runtime store, and returns null when the object is in
    // neither. A runtime-store hit is cached as RUNTIME_STORE, so it is not inserted again.
    final String methodName = "retrieveIncompatDefinition";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("incompId=").append(metaId);
      sbtr.append(" requestId=").append(Utils.reqIdStr(requestId));
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    Incompatibility incompat = null;

    // If it's already in the local metaobject cache, just use it and return:
    incompat = (Incompatibility)getFromCollection(metaId);

    // Otherwise check for a prior definition in the runtime store:
    if (null == incompat) {
      Document metaDoc = null;
      try {
        metaDoc = rtStore().getRuntimeMetadata(rHandle, requestId, metaId);
        // Decoded as an incompatibility regardless of the id's own type, because callers pass only
        // incompatibility ids.
        incompat = RequestMetadataHelper.getMetaObjFromDoc(BaseMetadataType.INCOMPATIBILITY,
                                                metaDoc);
        addToCollection(metaId, incompat, MetadataSource.RUNTIME_STORE);

        if (tracer().isLoggable(Level.FINEST)) {
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                        "Got object from runtime store: " + metaId.toString());
        }
      } catch (NotFoundException ex) {
        // Not in the runtime store; null is returned.
      }
    }

    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName, incompat);
    }
    return incompat;
  }

  /**
   * Persists job definition relationship to its associated incompatibilities into runtime
   * store.
   * @param rHandle
   * @param requestId
   * @param defnMid
   * @throws RuntimeServiceException
   */
  private void persistJobIncompat(RuntimeServiceHandle rHandle, long requestId,
                                  MetadataObjectId defnMid, Calendar partitionTime)
    throws RuntimeServiceException {
    // Inserts one reference per incompatibility of defnMid, carrying the incompatibility's id and
    // type and the shared partition time. Enter and exit are traced only at FINEST.
    final String methodName = "persistJobIncompat";
    final boolean logEnterExit = tracer().isLoggable(Level.FINEST);

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", defnMid=").append(defnMid);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // Just persist an incompat reference:
    List<Incompatibility> incompats = m_jobIncompats.get(defnMid);
    // A definition with no entry, or with a null list, gets no references.
    if (null != incompats) {
      IncompatibilityManager incompMgr = getIncompatibilityManager();
      for (Incompatibility incompat : incompats) {
        try {
          incompMgr.addJobIncompatReference(rHandle, requestId, 
				defnMid, incompat.getMetadataObjectId(),
                                incompat.getType(), partitionTime);
        } catch (AlreadyExistsException ex) {
          // For subrequests an existing reference is not an error.
          if (tracer().isLoggable(Level.FINE))
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                          "Incompat reference already exists in runtime store for " + "request {0}: "
                          + "isSubReq={1}, defnId={2}, incompId={3}, incompType={4}",
                          Utils.reqIdStr(requestId), isSubRequest(), defnMid,
                          incompat.getMetadataObjectId(), incompat.getType());
          // A duplicate reference is an error only for top-level requests; for sub-requests it is
          // logged and the loop continues.
          if (!isSubRequest()) {
            throw new RuntimeServiceException(ex.getMessage(), ex);
          }
        }
      }
    }

    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }

  /**
   * Persists all metadata fetched from metadata store (new) into the runtime store
   * associated with the request.
   * If a subrequest tries to persist a job definition or job type that already exists
   * in runtime store, the exception is suppressed and only logged.
   * @param rHandle
   * @throws RuntimeServiceException
   */
  private void persistRequestMetadata(RuntimeServiceHandle rHandle,
                                      long requestId,
                                      Calendar partitionTime)
    throws RuntimeServiceException {
    // Inserts each new object as a document tagged with m_application and the partition time. The
    // first rejected insert stops the loop. Rows inserted before it are not undone by this method.
    final String methodName = "persistRequestMetadata";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // Persist all metadata fetched from the metadata store:
    for (MetadataObjectId mid : m_newMetadataIds) {
      // The document is built from the object held in m_allMetadata for the id.
      BaseMetadata metaObj = m_allMetadata.get(mid);
      Document metaDoc = RequestMetadataHelper.getMetaDocFromObj(metaObj);
      try {
        rtStore().persistRuntimeMetadata(rHandle, requestId, mid, m_application, metaDoc,
                                         partitionTime);
      } catch (AlreadyExistsException ex) {
        MetadataObjectType metaType = mid.getType();

        if (tracer().isLoggable(Level.FINE))
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "Metadata already exists in runtime store for " + "request {0}: "
                        + "isSubReq={1}, metaId={2}, metaType={3}, app={4}",
                        Utils.reqIdStr(requestId), isSubRequest(), mid, metaType,
                        m_application);

        // A duplicate is tolerated only for a sub-request and only for a job definition or job
        // type. For example, a sub-request hitting an existing schedule throws, and so does a
        // top-level request hitting an existing definition.
        if (!isSubRequest() || (metaType != MetadataObjectType.JOB_DEFINITION &&
                                metaType != MetadataObjectType.JOB_TYPE)) {
          throw new RuntimeServiceException(ex.getMessage(), ex);
        }
      }
    }

    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }

  // Retrieve job incompatibilities of a definition from the metadata store, adding
  // incompatibilities not yet in the collection as new metadata.
  // Used by refreshIncompatibilityMetadata().
  private void retrieveJobIncompatForRefresh(MetadataServiceHandle mHandle, MetadataObjectId defnId)
    throws MetadataServiceException, ValidationException {
    // Unlike retrieveJobIncompatFromMetadata, it checks only the in-memory collection for earlier
    // copies, never the runtime store, and does not compare types. Every uncached incompatibility
    // is therefore marked new and later inserted by refreshIncompatibilityMetadata.
    final String methodName = "retrieveJobIncompatForRefresh";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("defnId=").append(defnId);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    int numIncomps = 0;

    // Early index to check for already owned job incompats (processed):
    if (null == m_jobIncompats.get(defnId)) {
      List<Incompatibility> incompats = null;
      Collection<Incompatibility> metaIncompats = null;

      // May throw MetadataServiceException
      metaIncompats = mdsCore().getIncompatibilities(mHandle, defnId);

      // A null result from the store is treated as zero incompatibilities.
      numIncomps = ((null == metaIncompats) ? 0 : metaIncompats.size());

      if (numIncomps > 0) {
        incompats = new ArrayList<Incompatibility>(numIncomps);
        for (Incompatibility metaIncompat : metaIncompats) {
          MetadataObjectId incompId = metaIncompat.getMetadataObjectId();

          Incompatibility incompat =
            (Incompatibility)getFromCollection(incompId);

          if (null == incompat) {
            addToCollection(incompId, metaIncompat, MetadataSource.METADATA_STORE);
            incompat = metaIncompat;
          } else if (null == incompat.getEntity(defnId)) {
            String msg =
              EssMessages.getInstance().exmNoEntityInIncompatibilityDef(incompId.toString(),
                                                                        defnId.toString());
            throw new ValidationException(msg);
          }

          incompats.add(incompat);
        }
      }
      // Stores null when the store listed none, which persistJobIncompat then skips.
      m_jobIncompats.put(defnId, incompats);
    }

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("numIncomps=").append(numIncomps);
      sbtr.append(", defnId=").append(defnId);
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
  }

  /**
   * Reads the request's partition time from the runtime store. A missing request becomes a
   * RuntimeServiceException, so the persist paths fail before writing anything.
   */
  private Calendar fetchPartitionTime(RuntimeServiceHandle rHandle, long requestId)
    throws RuntimeServiceException {
    Calendar partitionTime = null;
    try {
      partitionTime = rtStore().getRequestPartitionTime(rHandle, requestId);
      return partitionTime;
    } catch (RequestNotFoundException e) {
      /* Request not found */
      throw new RuntimeServiceException(e.getMessage(), e);
    }
  }

  // ----------------------------------------------------------------------
  // Collection methods
  // ----------------------------------------------------------------------

  /*
   * Adds a metadata object to the temporary store.
   * @param metaId
   * @param object
   */
  private void addToCollection(MetadataObjectId mid, BaseMetadata obj, MetadataSource metaSrc) {
    // Only if metadata object doesn't exist in local cache.
    if (!m_allMetadata.containsKey(mid)) {
      // The first object stored for an id wins. A later add with the same id, from either source,
      // does not replace it.
      m_allMetadata.put(mid, obj);
    }

    // To ensure that only new metadata from metadata store are inserted:
    if (metaSrc == MetadataSource.METADATA_STORE) {
      // An id is marked new whenever a metadata-store object is added for it, even if an object
      // from the runtime store already occupies that id.
      m_newMetadataIds.add(mid);
    }
  }

  /*
   * Remove a metadata object from the temporary store.
   * @param metaId
   */
  void removeFromCollection(MetadataObjectId mid) {
    // Removes the id from both structures, so it is neither cached nor persisted or updated
    // afterwards.
    if (m_allMetadata.containsKey(mid)) {
      m_allMetadata.remove(mid);
      m_newMetadataIds.remove(mid);
    }
  }

  /*
   * Checks whether the metaId exists in the temporary collection.
   */
  boolean existsInCollection(MetadataObjectId metaId) {
    // Tests the key only. This is also how retrieveJobSetSteps decides whether a step is already
    // loaded.
    if (m_allMetadata.containsKey(metaId)) {
      return true;
    }
    return false;
  }

  /*
   * gets metadata from the temporary store.
   */
  BaseMetadata getFromCollection(MetadataObjectId metaId) {
    // Returns null for an unknown id. Callers treat null as a cache miss and go on to the stores.
    BaseMetadata obj = null;
    if (m_allMetadata.containsKey(metaId)) {
      obj = m_allMetadata.get(metaId);
    }
    return obj;
  }

  /*
   * Gets the metaIds in the collection.
   */
  Set<MetadataObjectId> getMetaIdsInCollection() {
    // Returns the map's live key-set view. Removing through it changes m_allMetadata but leaves
    // m_newMetadataIds untouched.
    return m_allMetadata.keySet();
  }

  // ----------------------------------------------------------------------
  // Private methods
  // ----------------------------------------------------------------------

  private String midToStr(MetadataObjectId mid) {
    // Gives tracing a printable value when getMetadata receives a null id.
    String str = "null";
    if (mid != null) {
      str = mid.toString();
    }
    return str;
  }

  /**
   * Close metadata handle.
   * @param handle metadata service handle.
   */
  private void close(MetadataServiceHandle handle, String methodName) {
    // A close failure is logged as WARNING and swallowed. This keeps a close in a finally block
    // from replacing the exception of a failed retrieval or failing one that succeeded.
    try {
      mdsCore().close(handle);

      if (tracer().isLoggable(Level.FINEST)) {
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                      "Closed metadata handle " + handle);
      }
    } catch (SchedulerException e) {
      EssMessages messages = essMessages();
      String msg = messages.exmMdsClose();
      messages.log(Level.WARNING, msg + " (" + e.toString() + ")", e);
    }
  }

  /**
   * The privileged interface built in the constructor. updateRequestMetadata is its only user
   * here.
   */
  private RtsRequestMetadata rtsRequestMeta() {
    return m_rtsRequestMetadata;
  }

  private MetadataChangeManager metaChangeMgr() {
    // Resolved through the runtime store on every call rather than cached in a field.
    return super.getRuntimeStoreInfo().getRuntimeStore().getMetaChangeMgr();
  }

}
