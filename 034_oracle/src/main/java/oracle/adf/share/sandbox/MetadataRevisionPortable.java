package oracle.adf.share.sandbox;

/**
 * A metadata revision as it travels between hosts: it can be published on a host, checked for
 * and undone by unpublish.
 */
public class MetadataRevisionPortable extends MetadataRevision {

  MetadataRevisionPortable(MetadataRevision revision) {
    // Same id, hosts and payload map as the source, so the portable form equals the revision it
    // came from.
    super(revision.getId(), revision.getHostId(), revision.getFromHostId(), revision.payload);
  }

  /** Records the revision on this host with the note. */
  public void publish(String note) {
    MetadataRevisionSupport.getInstance().publish(this, note);
  }

  /** Whether no revision was recorded on this host after this one without a sandbox. */
  public boolean isEligibleForUnpublish() {
    return MetadataRevisionSupport.getInstance().isEligibleForUnpublish(this);
  }

  /** Removes the revision; false when it is not eligible. */
  public boolean unpublish() {
    // No need to call isEligibleForUnpublish first: the support decides, and false reports the
    // refusal.
    return MetadataRevisionSupport.getInstance().unpublish(this);
  }
}
