// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.sandbox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.namespace.QName;

import oracle.mds.core.MOReference;
import oracle.mds.sandbox.merge.MOPartConflict;

/** A metadata object changed both in the mainline and in the sandbox, with its conflicting parts. */
public class SandboxConflict {
  private final MOReference _reference;
  private final QName _type;
  private final List<MOPartConflict> _parts;

  public SandboxConflict(MOReference reference, QName type, List<MOPartConflict> parts) {
    _reference = reference;
    _type = type;
    _parts = new ArrayList<MOPartConflict>(parts);
  }

  public MOReference getMOReference() {
    return _reference;
  }

  /** The element name of the object's root (its type). */
  public QName getMOTypeName() {
    return _type;
  }

  public List<MOPartConflict> getMOPartConflicts() {
    return Collections.unmodifiableList(_parts);
  }

  @Override
  public String toString() {
    return "conflict on " + _reference;
  }
}
