/*
 * Exposes only getters for one inventory home: name, location, index, properties by name, local
 * and listed nodes, platform id and flags.
 */
package oracle.glcm.common.inventory.api;

import java.util.List;

public abstract interface Home
{
  public abstract String getName();
  public abstract String getLocation();
  public abstract String getARUIDDescription();
  public abstract int getIndex();
  public abstract String getHomeProperty(String propertyName);
  public abstract String getLocalNode();
  public abstract List<String> getNodes();
  public abstract boolean isNextGen();
  public abstract boolean isCRSHome();
  public abstract int getPlatformId();
}
