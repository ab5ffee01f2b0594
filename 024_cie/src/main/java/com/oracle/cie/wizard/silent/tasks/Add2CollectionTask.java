/*
 * Adds the object stored under one key to a collection stored under another key, both in the
 * task's namespace. When nothing is stored under the collection key and creation is on, a new
 * ArrayList is stored there first and then receives the item.
 */
package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.util.ArrayList;
import java.util.Collection;

@TaskDescription(
    name="add2Collection",
    cachingPolicy = TaskCachingPolicy.REUSE )
public class Add2CollectionTask
  extends AbstractSilentTask
{
  protected String _key = null;
  protected String _collectionKey = null;
  protected boolean _create = true;


  @TaskAttribute(type = TaskAttributeType.OBJECT_STORE_KEY, required = true)
  public void setCollectionKey(String key)
  {
    _collectionKey = key;
  }

  @TaskAttribute(type = TaskAttributeType.OBJECT_STORE_KEY, required = true)
  public void setKey(String key)
  {
    _key = key;
  }
  
  @TaskAttribute(type = TaskAttributeType.BOOLEAN)
  public void setCreateCollectionIfNull(String yn)
  {
    // Only "true", in any letter case, turns creation on; "yes", "1" or null all give false.
    _create = Boolean.parseBoolean(yn);
  }


  @Override
  public void execute()
    throws TaskExecutionException
  {
         
    Object obj = _context.retrieveObject(_namespace, _key);
    // The stored value must be a Collection, or this cast throws ClassCastException.
    Collection c = (Collection)_context.retrieveObject(_namespace, _collectionKey);
    if (c == null && _create == true)
    {
      c = new ArrayList();
      _context.storeObject(_namespace, _collectionKey, c);
    }
              
    // With creation off and no collection stored, the item is not added anywhere and no error is
    // raised.
    if (c != null)
    {
      c.add(obj);           
    }
  }
}
