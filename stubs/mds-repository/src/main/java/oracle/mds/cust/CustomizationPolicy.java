// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.cust;

/** Which customization layers a session may change (a layer name and value); none given means any. */
public class CustomizationPolicy {
  private final String _layerName;
  private final String _layerValue;

  public CustomizationPolicy(String layerName, String layerValue) {
    _layerName = layerName;
    _layerValue = layerValue;
  }

  public String getLayerName() { return _layerName; }
  public String getLayerValue() { return _layerValue; }
}
