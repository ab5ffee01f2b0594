package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

/**
 * Removes a single object from the Object Store.
 * 
 */
@TaskDescription(name="remove", cachingPolicy=TaskCachingPolicy.REUSE)
public class RemoveObjectTask extends AbstractSilentTask {
  /** Property name key to remove from object store */
  private String _key;

  public RemoveObjectTask() {
    super();
    _key = null;
  }

  /**
   * Defines the Object key to be removed from the Object Store.
   * 
   * @param key object store key
   */
  @TaskAttribute(type=TaskAttributeType.OBJECT_STORE_KEY, required=true)
  public void setKey(String key) {
    _key = key;
  }

  public void execute() throws TaskExecutionException {
    // The key is resolved before removal, so a key holding placeholders removes the resolved
    // entry.
    _context.removeObject(_namespace, _context.substitute(_namespace, _key));
  }
}
