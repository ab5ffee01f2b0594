/*
 * Copies an object-store value from one namespace and key to another, and can remove the source
 * afterwards. All four names are first resolved by substitution in the task's own namespace. The
 * value is stored under the target key before any removal, and unconfigure restores every
 * attribute to its initial value.
 */
package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.util.logging.Level;

@TaskDescription(
    name = "copyObjStoreValue",
    cachingPolicy = TaskCachingPolicy.REUSE)
public class CopyObjectStoreValueTask
  extends AbstractSilentTask
{

  protected String _toKey = null;
  protected String _fromKey = null;
  protected String _fromNamespace = null;
  protected String _toNamespace = null;
  protected boolean _remove = false;

  @TaskAttribute(
      type = TaskAttributeType.OBJECT_STORE_KEY,
      required = true)
  public void setToKey(String key)
  {
    _toKey = key;
  }

  @TaskAttribute(
      type = TaskAttributeType.OBJECT_STORE_KEY,
      required = true)
  public void setFromKey(String key)
  {
    _fromKey = key;
  }

  @TaskAttribute(
      type = TaskAttributeType.LITERAL,
      required = true)
  public void setFromNamespace(String from)
  {
    _fromNamespace = from;
  }

  @TaskAttribute(
      type = TaskAttributeType.LITERAL,
      required = true)
  public void setToNamespace(String to)
  {
    _toNamespace = to;
  }
  
  @TaskAttribute(
      type = TaskAttributeType.BOOLEAN,
      defaultValue = "false")
  public void setRemove(String remove)
  {
    _remove = Boolean.parseBoolean(remove);
  }
  
  @Override
  public void execute()
    throws TaskExecutionException
  {
    // NOTE: _namespace is the namespace of this task
    String fromNamespace = _context.substitute(_namespace, _fromNamespace);
    // Substituting each name lets the attributes refer to values in the object store rather than
    // only fixed names.
    String fromKey = _context.substitute(_namespace, _fromKey);
    String toNamespace = _context.substitute(_namespace, _toNamespace);
    String toKey = _context.substitute(_namespace, _toKey);

    // Whatever this returns, including null, is stored under the target key unchanged.
    Object value = _context.retrieveObject(fromNamespace, fromKey);

    _context.storeObject(toNamespace, toKey, value);
      
    if (_logger.isLoggable(Level.FINER))
    {
        _logger.finer("Copied: " + fromKey + "=" + value +
                      " from <" + fromNamespace + "> to <" + toNamespace + ">" + toKey);
    }

    // Removal runs after storing, so when the source and target resolve to the same namespace and
    // key and remove is true, the value that was just stored is deleted.
    if (_remove)
    {
        _context.removeObject(fromNamespace, fromKey);
    }
  }

  /**
   * Resets the attributes of the task.
   */
  @Override
  public void unconfigure()
  {
    // Clearing the fields means a later use of this instance does not keep attributes left over
    // from an earlier one.
    _toNamespace = null;
    _fromNamespace = null;
    _toKey = null;
    _fromKey = null;
    _remove = false;
  }

}
