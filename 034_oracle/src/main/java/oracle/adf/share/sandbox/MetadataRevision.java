package oracle.adf.share.sandbox;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A recorded state of all metadata repositories: the latest baseline of each repository at the
 * time it was made, on the host (database) that made it. Revisions are read and made through
 * {@link MetadataRevisionSupport}.
 */
public class MetadataRevision {

  private final String id;
  private final String hostId;
  private final String fromHostId;
  /**
   * Package-private so the support and the portable form can reach it; implementations keep their
   * per-revision data here.
   */
  final Map<String, Object> payload;

  MetadataRevision(String id, String hostId, String fromHostId, Map<String, Object> payload) {
    if (id == null)
      throw new IllegalArgumentException("Invalid metadata revision ID: null.");
    this.id = id;
    this.hostId = hostId;
    this.fromHostId = fromHostId;
    // A null payload becomes an empty map, so support implementations can always put into it.
    this.payload = payload == null ? new HashMap<String, Object>() : payload;
  }

  public final String getId() {
    return id;
  }

  /** The host the revision was recorded on. */
  public final String getHostId() {
    return hostId;
  }

  /** The host the revision was published from, or null when it was made here. */
  public final String getFromHostId() {
    return fromHostId;
  }

  /**
   * Note, date, author, baselines and later revisions are not held here; each call asks the shared
   * support.
   */
  public String getNote() {
    return support().getNote(this);
  }

  public Date getRecordDate() {
    return support().getRecordDate(this);
  }

  public String getRecordedBy() {
    return support().getRecordedBy(this);
  }

  /** The baselines by repository ID. */
  public Map<String, MetadataRepositoryBaseline> getRepositoryBaselines() {
    return support().getRepositoryBaselines(this);
  }

  /** The revisions recorded after this one, oldest first. */
  public List<MetadataRevision> listAfter() {
    return support().listAfter(this);
  }

  /** This revision as one that can be published to (or unpublished from) another host. */
  public MetadataRevisionPortable export() {
    // The portable form keeps this revision's id, hosts and payload map, so changes to the payload
    // through either are seen by both.
    return new MetadataRevisionPortable(this);
  }

  public static MetadataRevision get(String revisionId) {
    return support().get(revisionId);
  }

  public static MetadataRevision getLatest() {
    return support().getLatest();
  }

  public static MetadataRevision getLatest(String fromHostId) {
    return support().getLatest(fromHostId);
  }

  public static MetadataRevision create(String note) {
    return support().create(note);
  }

  private static MetadataRevisionSupport support() {
    return MetadataRevisionSupport.getInstance();
  }

  @Override
  public boolean equals(Object o) {
    // Identity is the id alone: host and origin are ignored, and an exported copy equals the
    // revision it came from.
    return o instanceof MetadataRevision && id.equals(((MetadataRevision) o).id);
  }

  @Override
  public int hashCode() {
    return id.hashCode();
  }

  @Override
  public String toString() {
    // For example "r1@h1 from h2", or just "r1@h1" when the revision was made on h1.
    return id + "@" + hostId + (fromHostId == null ? "" : " from " + fromHostId);
  }
}
