/*
 * Gets and sets backport readme pre-install entries as one string collection.
 */
package oracle.glcm.opatch.common.api;

import java.util.Collection;

public interface BackportReadmePreinstalls
{
  Collection<String> getBackportReadmePreinstall();

  void setBackportReadmePreinstall(Collection<String> backportReadmePreinstalls);
}
