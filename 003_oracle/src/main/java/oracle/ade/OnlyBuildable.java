package oracle.ade;

/**
 * a Buildable that is not part of the change set.
 */
public class OnlyBuildable extends Buildable {

  private static final long serialVersionUID = 1L;

  /**
   * Flags its files as not part of the change set.
   */
  public OnlyBuildable(String label, Iterable<Transaction.TxFile> files) {
    super(label, files);
  }

  @Override
  public Boolean isPartOfChangeSet() {
    return false;
  }
}
