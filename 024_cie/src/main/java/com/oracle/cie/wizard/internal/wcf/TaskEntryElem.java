/*
 * Base class for task entries inside a target. It resolves the task's definition and copies the
 * element's XML attributes into a name-to-value map when it is built. Namespace lookup falls back
 * first to the parent target and then, through Target, to the WCF file.
 */
package com.oracle.cie.wizard.internal.wcf;

import com.oracle.cie.wizard.internal.wcf.xml.TaskAttributeType;
import com.oracle.cie.wizard.internal.wcf.xml.TaskType;
import com.oracle.cie.wizard.wcf.ExecPlanException;
import com.oracle.cie.wizard.wcf.TaskDefinition;
import com.oracle.cie.wizard.wcf.TaskEntry;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Parent class for Tasks in a WCF file
 * 
 * @param <E> the JAXB generated class representing the task XML element
 * 
 */
abstract class TaskEntryElem<E extends TaskType> extends EntryElem<E> implements TaskEntry
{
  protected TaskDefinition _taskDefinition;
  protected Map<String, String> _attrs;

  /**
   * 
   * @param sequence
   * @param entry
   */
  TaskEntryElem(Subflow<?> sequence, E entry) throws ExecPlanException
  {
    super(sequence, entry);
    _attrs = new HashMap<String, String>();
    // The definition is looked up by task name through the target's WCF wrapper, so the sequence
    // passed in must already belong to a target.
    _taskDefinition = sequence.getTarget().getWCFParent().getTaskDefinition(_xmlPeer.getName());

    for (TaskAttributeType attr : _xmlPeer.getAttributes())
    {
      // The first value for an attribute name is kept. A repeated name only logs a warning naming
      // the file, target and task.
      if (_attrs.containsKey(attr.getName()))
      {
        _log.warning("WCF [" + getParentTarget().getWCFParent().getWcFileName() + "] target [" +
                     getParentTarget().getName() + "] task [" + getName() + "] contains multiple attributes [" +
                     attr.getName() + "].");
        continue;
      }

      _attrs.put(attr.getName(), attr.getValue());
    }
  }

  @Override
  public String getName()
  {
    return _xmlPeer.getName();
  }
  
  @Override
  public String getNamespace()
  {
    String namespace = _xmlPeer.getNamespace();
    return(namespace != null) ? namespace : getParentTarget().getNamespace();
  }

  @Override
  public TaskDefinition getTaskDefinition()
  {
    return _taskDefinition;
  }

  @Override
  public Map<String, String> getAttributeMap()
  {
    // Callers get a read-only view, so the attribute map can only be filled by the constructor.
    return Collections.unmodifiableMap(_attrs);
  }
  
  @Override
  public boolean isReverseDisallowed()
  {
    Boolean result = _xmlPeer.isReverseDisallowed();
    // A missing reverse-disallowed flag counts as false, so reversal is allowed unless the XML
    // sets it.
    return (result == null)?false:result;
  }
  
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append(getClass().getSimpleName()).append(" ").append(getXmlObject().getName());
    return sb.toString();
  }
}
