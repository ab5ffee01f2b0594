// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.mopart;

import oracle.mds.core.MOReference;
import oracle.mds.persistence.PDocument;

/** One stored part of a metadata object: its base document or one of its customization layers. */
public class MOPart {
  public enum MOPartType { BASE, CUSTOMIZATION }

  private final MOReference _reference;
  private final MOPartType _type;
  private final PDocument _document;

  public MOPart(MOReference reference, MOPartType type, PDocument document) {
    _reference = reference;
    _type = type;
    _document = document;
  }

  public MOReference getMOReference() {
    return _reference;
  }

  public MOPartType getPartType() {
    return _type;
  }

  /** The stored document of the part, or null when it has none yet. */
  public PDocument getPDocument() {
    return _document;
  }

  @Override
  public String toString() {
    return _type + " " + (_reference == null ? null : _reference.getName());
  }
}
