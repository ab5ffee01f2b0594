// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.change;

import oracle.mds.mopart.MOPart;

/** A change to one part of a metadata object. */
public class MOPartChange {
  private final MOPart _part;
  private final ChangeType _type;

  public MOPartChange(MOPart part, ChangeType type) {
    _part = part;
    _type = type;
  }

  public MOPart getMOPart() {
    return _part;
  }

  public ChangeType getChangeType() {
    return _type;
  }

  @Override
  public String toString() {
    return _type + " " + _part;
  }
}
