package com.bea.wli.config.task.impl;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.RefValueDomain;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.component.impl.ComponentTypeImpl;
import com.bea.wli.config.resource.CanonicalDelta;
import com.bea.wli.config.resource.CanonicalResource;
import com.bea.wli.config.resource.DiffEntry;
import com.bea.wli.config.resource.Digest;
import com.bea.wli.config.resource.PortableDelta;
import com.bea.wli.config.resource.PortableResource;
import com.bea.wli.config.resource.Snapshot;
import com.bea.wli.config.resource.SnapshotDelta;
import com.bea.wli.config.task.ExecRecord;
import com.bea.wli.config.task.TaskDescription;
import com.bea.wli.config.task.UndoRecord;
import com.bea.wli.security.encryption.PBE_EncryptionService;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A worker/template class for computing snapshots (since a snapshot is
 * effectively a Map, the name is a bit of a misnomer). The approach is to
 * isolate as much boilerplate as possible so as to "free up" the derived class
 * to do its specific work. The processing:<ul> <li>Filters the snapshot set
 * per ValueDomain</li> <li>Filters the snapshot set per Session ownership</li> </ul>
 */
public abstract class GetSnapshotTask<T> extends SessionedTask<Snapshot<T>>
{

  /**
   * Per-Ref state while rewinding history: the Ref the entry had at snapshot time, and the id of
   * the oldest task newer than that time that touched it, whose undo record holds the entry's
   * value as of the snapshot time.
   */
  private static class TmpInfo
  {
    private final Ref ref;
    private String lastTaskId;

    private TmpInfo(final Ref sourceEntryRef)
    {
      this.ref = sourceEntryRef;
      // A null task id means no later task changed the entry, so getValue reads the current value.
      this.lastTaskId = null;
    }

    private void setLastInfo(final String taskId)
    {
      this.lastTaskId = taskId;
    }

    public Ref getRef()
    {
      return this.ref;
    }

    public String getLastTaskId()
    {
      return this.lastTaskId;
    }
  }

  protected final RefValueDomain valueDomain;

  protected final Date date;

  protected GetSnapshotTask(final String opName,
                            final RefValueDomain valueDomain,
                            final Date date)
  {
    super(true, opName);

    if (valueDomain == null)
      throw new IllegalArgumentException("null value domain");

    this.valueDomain = valueDomain;
    this.date = date;
  }

  /**
   * Produces the value stored for ref in the snapshot; lastTaskId is null when the current value
   * applies, otherwise it names the task whose undo record holds the before-image.
   */
  protected abstract T getValue(final Ref ref, final String lastTaskId) throws Exception;

  @Override
  protected Snapshot<T> _execute() throws Exception
  {
    // A null date selects the current state; any other date rewinds the execution history back to
    // that time.
    if (date == null)
    {
      return getCurrentSnapshot();
    }
    else
    {
      return getHistoricalSnapshot();
    }
  }

  private Snapshot<T> getHistoricalSnapshot() throws Exception
  {
    // Get the current set of (expanded) resources.  We will progressively
    // modify it backwards in time.
    Set<Ref> _refs = new HashSet<Ref>(getConfigContext().getHierarchy().expand(this.valueDomain));
    final Map<Ref, TmpInfo> map = new HashMap<Ref, TmpInfo>();
    for (Ref ref : _refs)
    {
      // as a default, start with the (current) sourceEntry value and null taskId
      // this state will propagate back in time as we "rewind" through the history,
      // finally landing on the "snapshot time" state for this Ref.
      map.put(ref, new TmpInfo(ref));
    }

    // Get the history (in reverse chronological order)
    final List<ExecRecord> recs = GetExecHistoryTask.getExecHistory(getConfigService(), getSession(), -1 /* all */);
    for (ExecRecord rec : recs)
    {
      // keep going only while the record is newer than the requested time
      if (rec.getExecTime().compareTo(this.date) <= 0)
        break;

      // check if the record indicates the change history was previously purged
      // up till the "purge end" date. If so, indicate the snapshot can't be generated
      if (rec.getDescription() != null && rec.getDescription().getType() == TaskDescription.Type.PURGE_EXEC_HISTORY)
      {
        // Argument index 1 of a purge description holds the purge end date; if the requested time
        // is not after it, the records needed to rewind were deleted.
        Date purgeEnd = (Date) rec.getDescription().getArgs()[1];
        if (this.date.getTime() <= purgeEnd.getTime())
          throw new NotFoundException("Cannot compute snapshot. Execution records were previously purged");
      }

      // rewind
      rewind(map, rec);
    }

    // Pruning happens after the rewind, so Refs that a rename or delete restored are checked
    // against the Refs the session owns now.
    if (getSession() != null)
    {
      // prune based on session ownership/visibility
      map.keySet().retainAll(getConfigContext().getSessionData().getOwnedRefs());
    }

    RefValueDomain configServiceValueDomain =
      new RefValueDomain(getConfigService().getResourceTypes(), null);
    // The value domain is narrowed to the resource types the config service knows, so the returned
    // snapshot never names a type it cannot serve.
    RefValueDomain concreteValueDomain = RefValueDomain.intersect(configServiceValueDomain, this.valueDomain);

    // compute the intersection of value domain filters "as of when" and "as of now",
    // then apply that filter to the map values.
    final Map<Ref, TmpInfo> _map = concreteValueDomain.filter(map);

    final Map<Ref, T> values = new HashMap<Ref, T>();
    for (TmpInfo info : _map.values())
    {
      // Each entry was visited newest to oldest, so lastTaskId is the oldest qualifying task, and
      // its before-image is the value as of the requested time.
      final T value = getValue(info.getRef(), info.getLastTaskId());
      values.put(info.getRef(), value);
    }

    return new Snapshot<T>(concreteValueDomain, values);
  }

  private Snapshot<T> getCurrentSnapshot() throws Exception
  {
    // Get the current set of (expanded) resources
    final Set<Ref> refs = getConfigContext().getHierarchy().expand(this.valueDomain);
    final Map<Ref, T> values = new HashMap<Ref, T>();
    for (Ref ref : refs)
    {
      // No rewind happens here, so every value comes from the current state.
      T value = getValue(ref, null);
      values.put(ref, value);
    }
    RefValueDomain configServiceValueDomain =
      new RefValueDomain(getConfigService().getResourceTypes(), null);
    RefValueDomain concreteValueDomain = RefValueDomain.intersect(configServiceValueDomain, this.valueDomain);

    return new Snapshot<T>(concreteValueDomain, values);
  }

  /**
   * Get a snapshot of the references in the system (or a snapshot of the references
   * within the value domain filter) as of the requested time.
   * If the requested date is null, the current state is used.
   *
   * @param configService The configService.
   * @param session The session identifier.
   * @param valueDomain The value domain.
   * @param date The date/time.
   * @return The references snapshot
   * @throws Exception
   */
  public static Snapshot<Ref> getRefSnapshot(ConfigService configService, String session, final RefValueDomain valueDomain, Date date) throws Exception
  {
    GetSnapshotTask<Ref> task = new GetSnapshotTask<Ref>("Get Reference Snapshot", valueDomain, date) {
      @Override
      protected Ref getValue(final Ref ref, final String lastTaskId) throws Exception
      {
        return ref;
      }
    };

    boolean nested = false;
    return task.doExecute(configService, session, nested);
  }

  /**
   * Get a snapshot of the digests in the system (or a snapshot of the digests
   * within the value domain filter) as of the current time.
   *
   * @param configService The configService.
   * @param session The session identifier.
   * @param valueDomain The value domain.
   * @return The digest snapshot
   */
  public static Snapshot<Digest> getDigestSnapshot(ConfigService configService, String session, final RefValueDomain valueDomain)
  {
    try
    {
      return GetSnapshotTask.getDigestSnapshot(configService, session, valueDomain, null);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  /**
   * Get a snapshot of the digests in the system (or a snapshot of the digests
   * within the value domain filter) as of the requested time.
   * If the requested date is null, the current state is used.
   *
   * @param configService The configService.
   * @param session The session identifier.
   * @param valueDomain The value domain.
   * @param date The date/time.
   * @return The digest snapshot
   * @throws Exception
   */
  public static Snapshot<Digest> getDigestSnapshot(ConfigService configService, String session, final RefValueDomain valueDomain, Date date) throws Exception
  {
    GetSnapshotTask<Digest> task = new GetSnapshotTask<Digest>("Get Digest Snapshot", valueDomain, date) {
      @Override
      protected Digest getValue(final Ref ref, final String lastTaskId) throws Exception
      {
        if (lastTaskId == null)
        {
          // No later task touched this Ref, so its current metadata digest is its digest at
          // snapshot time.
          return getConfigContext().getMetadata(ref).getDigest();
        }

        // The undo delta for this task holds the before-image: an "added" entry means the undo
        // re-adds a full resource, an "updated" entry means it restores a prior version.
        SnapshotDelta<PortableResource, PortableDelta> snapshot = getUndoRecord(lastTaskId).getDeltaForUndo();
        if (snapshot.getAddedResources().containsKey(ref))
        {
          return snapshot.getAddedResources().get(ref).getDigest();
        }
        else if (snapshot.getUpdatedResources().containsKey(ref))
        {
          return snapshot.getUpdatedResources().get(ref).getDigest();
        }
        else
        {
          // The history listed this Ref as changed by the task, yet its undo record holds no
          // before-image for it, so the history and undo data disagree.
          throw new IllegalStateException("Could not locate before-image of digest in the undo record. Ref: " + ref);
        }
      }
    };

    boolean nested = false;
    return task.doExecute(configService, session, nested);
  }

  public static Snapshot<CanonicalResource> getCanonicalResourceSnapshot(ConfigService configService, String session, final RefValueDomain valueDomain, final Date date, final boolean getCopy) throws Exception
  {
    GetSnapshotTask<CanonicalResource> task = new GetSnapshotTask<CanonicalResource>("Get Canonical Resource Snapshot", valueDomain, date) {
      @Override
      protected CanonicalResource getValue(final Ref ref, final String lastTaskId) throws Exception
      {
        if (lastTaskId == null)
        {
          ComponentTypeImpl ct = getConfigContext().getComponentTypeHere(ref.getTypeId());
          // getCopy is passed to the component type so the caller decides whether the returned
          // value is a copy.
          return new CanonicalResource(ref, ct.getMetadata(ref).getDigest(), ct.getValue(ref, getCopy));
        }

        SnapshotDelta<PortableResource, PortableDelta> snapshot = getUndoRecord(lastTaskId).getDeltaForUndo();
        if (snapshot.getAddedResources().containsKey(ref))
        {
          PortableResource portableResource = snapshot.getAddedResources().get(ref);
          return portableResource.toCanonicalResource(getConfigService(), null);
        }
        else if (snapshot.getUpdatedResources().containsKey(ref))
        {
          PortableDelta portableDelta = snapshot.getUpdatedResources().get(ref);
          CanonicalDelta canonicalDelta =
            portableDelta.toCanonicalDelta(getConfigService(), null);
          return canonicalDelta.toCanonicalResource();
        }
        else
        {
          throw new IllegalStateException("Could not locate before-image of digest in the undo record. Ref: " + ref);
        }
      }
    };

    boolean nested = false;
    return task.doExecute(configService, session, nested);
  }

  public static Snapshot<PortableResource> getPortableResourceSnapshot(ConfigService configService, String session, final RefValueDomain valueDomain, final Date date, final PBE_EncryptionService es) throws Exception
  {
    GetSnapshotTask<PortableResource> task = new GetSnapshotTask<PortableResource>("Get Portable Resource Snapshot", valueDomain, date) {
      @Override
      protected PortableResource getValue(final Ref ref, final String lastTaskId) throws Exception
      {
        if (lastTaskId == null)
        {
          ComponentTypeImpl ct = getConfigContext().getComponentTypeHere(ref.getTypeId());
          // false is passed, so the value is not copied; it is only read to build the portable
          // form.
          CanonicalResource canonicalResource = new CanonicalResource(ref, ct.getMetadata(ref).getDigest(), ct.getValue(ref, false));
          // Converting to portable form uses the supplied encryption service.
          return canonicalResource.toPortableResource(getConfigService(), es);
        }

        SnapshotDelta<PortableResource, PortableDelta> snapshot = getUndoRecord(lastTaskId).getDeltaForUndo();
        if (snapshot.getAddedResources().containsKey(ref))
        {
          return snapshot.getAddedResources().get(ref);
        }
        else if (snapshot.getUpdatedResources().containsKey(ref))
        {
          PortableDelta delta = snapshot.getUpdatedResources().get(ref);
          return delta.toPortableResource();
        }
        else
        {
          throw new IllegalStateException("Could not locate before-image of digest in the undo record. Ref: " + ref);
        }
      }
    };

    boolean nested = false;
    return task.doExecute(configService, session, nested);
  }

  protected ExecRecord getExecRecord(final String id) throws Exception
  {
    return (ExecRecord) getConfigContext().getExecHistory().getValue(ExecRecord.makeRef(id));
  }

  protected UndoRecord getUndoRecord(final String id) throws Exception
  {
    return (UndoRecord) getConfigContext().getUndoInfo().getValue(UndoRecord.makeRef(id));
  }

  /**
   * Rewind <code>map</code> one step using <code>rec</code>'s diff info.
   *
   * @param map The map, one or more <code>Map.Entry</code> information objects.
   * @param rec The exec record containing the change set.
   */
  private static void rewind(final Map<Ref, TmpInfo> map, final ExecRecord rec)
  {
    // Diffs of one record are applied in their listed order against map keys as they stood after
    // the newer records.
    for (DiffEntry diff : rec.getDiffs())
    {
      TmpInfo info = null;
      switch (diff.getDiffType())
      {
        // Type 2 is an updated entry; one the map does not hold (outside the value domain) is
        // skipped.
        case 2:
          // existing entry: remember the task holding its before-image
          info = map.get(diff.getRef());
          if (info != null)
            info.setLastInfo(rec.getId());
          break;
        // Type 1 is handled as a deleted entry that existed before this task, so it is added back
        // to the map.
        case 1:
          // entry comes back: take its before-image from this task
          info = new TmpInfo(diff.getRef());
          info.setLastInfo(rec.getId());
          map.put(info.getRef(), info);
          break;
        // Type 0 is handled as an entry that this task created, so it did not exist at snapshot
        // time.
        case 0:
          // entry did not exist before this task
          map.remove(diff.getRef());
          break;
        // Type 3 is a rename: the entry is moved back from its new Ref to its original Ref, which
        // takes its before-image from this task.
        case 3:
          map.remove(diff.getRef()); // note: we now use the original ref

          info = new TmpInfo(diff.getOriginalRef());
          info.setLastInfo(rec.getId());
          map.put(info.getRef(), info);
          break;
        default:
          // Any other diff type cannot be rewound, so the snapshot fails instead of coming out
          // wrong.
          throw new IllegalStateException();
      }
    }
  }
}
