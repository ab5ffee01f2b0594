package com.oracle.glcm.patch.auto.action;

import com.oracle.glcm.patch.auto.session.PatchTarget;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * What an action hands from the local host to its run on a remote host: the targets there, a
 * temporary folder there and named parameters.
 */
public class PatchActionExecutorContainer
{
  /**
   * The set is stored as passed, not copied, so later changes by the caller show through here.
   */
  private final Set<PatchTarget> patchTargets;
  private final String tempLocation;
  /**
   * Parameters keep insertion order. Adding a name again replaces its value, and an unknown name
   * reads as null.
   */
  private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();

  public PatchActionExecutorContainer(Set<PatchTarget> patchTargets, String tempLocation)
  {
    this.patchTargets = patchTargets;
    this.tempLocation = tempLocation;
  }

  public Set<PatchTarget> getPatchTargets()
  {
    return patchTargets;
  }

  public String getTempLocation()
  {
    return tempLocation;
  }

  public void addPatchActionParameter(String name, Object value)
  {
    parameters.put(name, value);
  }

  public Object getPatchActionParameterValue(String name)
  {
    return parameters.get(name);
  }
}
