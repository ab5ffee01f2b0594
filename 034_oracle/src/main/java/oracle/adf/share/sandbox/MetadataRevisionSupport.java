package oracle.adf.share.sandbox;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import oracle.adfinternal.share.sandbox.DefaultMetadataRevisionSupport;

/**
 * Stores and reads metadata revisions. The shared implementation comes from
 * {@link #getInstance}; implementations keep their per-revision data in the revision's payload.
 */
public abstract class MetadataRevisionSupport {

  /**
   * The default implementation is made only when getInstance is first called, and class
   * initialization makes that happen once even across threads.
   */
  private static class Holder {
    static final MetadataRevisionSupport INSTANCE = new DefaultMetadataRevisionSupport();
  }

  protected MetadataRevisionSupport() {
  }

  public static MetadataRevisionSupport getInstance() {
    return Holder.INSTANCE;
  }

  /** The id of the host this support records on. */
  public abstract String getLocalHostId();

  public abstract boolean exists(MetadataRevision revision);

  public abstract MetadataRevision create(String note);

  public abstract void publish(MetadataRevisionPortable revision, String note);

  public abstract boolean isEligibleForUnpublish(MetadataRevisionPortable revision);

  public abstract boolean unpublish(MetadataRevisionPortable revision);

  public abstract MetadataRevision get(String revisionId);

  public abstract List<MetadataRevision> listAfter(MetadataRevision revision);

  public abstract MetadataRevision getLatest(String fromHostId);

  public abstract MetadataRevision getLatest();

  public abstract Map<String, MetadataRepositoryBaseline> getRepositoryBaselines(MetadataRevision revision);

  public abstract Date getRecordDate(MetadataRevision revision);

  public abstract String getRecordedBy(MetadataRevision revision);

  public abstract String getNote(MetadataRevision revision);

  /** A new revision of this host with a new unique id. */
  protected MetadataRevision newMetadataRevision() {
    // A random UUID keeps ids unique across hosts; the null origin marks the revision as made on
    // this host, and the null payload becomes an empty map.
    return new MetadataRevision(UUID.randomUUID().toString(), getLocalHostId(), null, null);
  }

  /**
   * For revisions whose id and hosts are already known, such as published ones; the id must not be
   * null.
   */
  protected MetadataRevision newMetadataRevision(String id, String hostId, String fromHostId) {
    return new MetadataRevision(id, hostId, fromHostId, null);
  }

  /** The implementation's data kept with the revision. */
  protected Map<String, Object> getPayload(MetadataRevision revision) {
    // Returns the live map, not a copy, so writes go straight into the revision.
    return revision.payload;
  }
}
