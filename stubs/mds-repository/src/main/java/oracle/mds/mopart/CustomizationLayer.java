// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.mopart;

import oracle.mds.core.MOReference;
import oracle.mds.persistence.PDocument;

/** The customization part of a metadata object for one layer name and value (e.g. site=global). */
public class CustomizationLayer extends MOPart {
  private final String _name;
  private final String _value;

  public CustomizationLayer(MOReference reference, PDocument document, String name, String value) {
    super(reference, MOPartType.CUSTOMIZATION, document);
    _name = name;
    _value = value;
  }

  public String getName() {
    return _name;
  }

  public String getValue() {
    return _value;
  }

  @Override
  public String toString() {
    return super.toString() + " [" + _name + "=" + _value + "]";
  }
}
