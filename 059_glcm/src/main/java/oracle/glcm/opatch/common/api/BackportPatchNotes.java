/*
 * Gets and sets backport patch notes as one string collection.
 */
package oracle.glcm.opatch.common.api;

import java.util.Collection;

public interface BackportPatchNotes
{
  Collection<String> getBackportPatchNote();

  void setBackportPatchNotes(Collection<String> backportPatchNotes);
}
