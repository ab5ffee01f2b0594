/*
 * Gets and sets backport readme post-install entries as one collection of strings.
 */
package oracle.glcm.opatch.common.api;

import java.util.Collection;

public interface BackportReadmePostinstalls
{
  Collection<String> getBackportReadmePostinstall();

  void setBackportReadmePostinstall(Collection<String> backportReadmePostinstalls);
}
