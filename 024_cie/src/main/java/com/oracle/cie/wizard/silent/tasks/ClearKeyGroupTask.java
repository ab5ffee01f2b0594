/*
 * Clears one named key group in the task's namespace by calling ObjectStoreHelper.clearKeyGroup.
 */
package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.common.util.ObjectStoreHelper;
import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

/**
 * ClearKeyGroupTask clears an ObjectStoreHelper created keygroup.
 * 
 */
@TaskDescription(
    name = "clearKeyGroup")
public class ClearKeyGroupTask
  extends AbstractSilentTask
{

  /**
   * This default is used only until setKeyGroup is called.
   */
  protected String _keyGroup = "DefaultKeyGroup";

  @TaskAttribute(
      type = TaskAttributeType.OBJECT_STORE_KEY,
      required = true)
  public void setKeyGroup(String keyGroup)
  {
    _keyGroup = keyGroup;
  }

  @Override
  public void execute()
    throws TaskExecutionException
  {
    // The group name is passed as given, without substitution.
    ObjectStoreHelper.clearKeyGroup(_namespace, _keyGroup);
  }

}
