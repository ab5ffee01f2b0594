/*
 * Adapts one parsed task-definition element to the TaskDefinition interface. The constructor
 * indexes its properties by name once, wrapping each in a TaskPropertyWrapper, and the property
 * lookups, name lists and toString all read from that index. Name, class name and caching policy
 * are instead read from the XML object on every call.
 */
package com.oracle.cie.wizard.internal.wcf;

import com.oracle.cie.wizard.internal.wcf.xml.TaskDefinitionType;
import com.oracle.cie.wizard.internal.wcf.xml.TaskPropertyType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.wcf.TaskDefinition;
import com.oracle.cie.wizard.wcf.TaskProperty;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Wrapper around the TaskDefinitionType and the JAXB generated class.
 * 
 */
class TaskDefinitionWrapper implements TaskDefinition
{
  private static Logger _log = Logger.getLogger(TaskDefinitionWrapper.class.getName());
  private TaskDefinitionType _xmlPeer;
  protected Map<String, TaskPropertyWrapper> _propsMap;

  TaskDefinitionWrapper(TaskDefinitionType xmlPeer)
  {
    // A LinkedHashMap keeps properties in their XML document order, so getPropertyNames,
    // getProperties and toString list them in the order they were declared.
    _propsMap = new LinkedHashMap<String, TaskPropertyWrapper>();
    if (xmlPeer == null)
      throw new IllegalArgumentException("Task definition cannot be null!");

    _xmlPeer = xmlPeer;

    for (TaskPropertyType prop : xmlPeer.getProperties())
    {
      // The first definition of a name wins: if two properties are both named "x", the first is
      // wrapped and the second is logged as severe and dropped.
      if (_propsMap.containsKey(prop.getName()))
      {
        _log.severe("Task definition for '" + _xmlPeer.getName() + "'. Found duplicate property defintion: " +
                    prop.getName());
        continue;
      }

      _propsMap.put(prop.getName(), new TaskPropertyWrapper(prop));
    }
  }

  @Override
  public String getName()
  {
    return _xmlPeer.getName();
  }

  @Override
  public String getClassName()
  {
    return _xmlPeer.getClazz();
  }

  /**
   * Getter for the caching policy
   * 
   * @return
   */
  @Override
  public TaskCachingPolicy getCachingPolicy()
  {
    try
    {
      // String.valueOf turns a missing policy into the text "null", which no constant matches, so
      // a missing policy and a misspelled one both log a warning and fall back to NONE. The match
      // against constant names is case-sensitive.
      return TaskCachingPolicy.valueOf(String.valueOf(_xmlPeer.getCachingPolicy()));
    }
    catch (IllegalArgumentException ex)
    {
      _log.log(Level.WARNING, "Invalid caching-policy", ex);
      return TaskCachingPolicy.NONE;
    }
  }

  /**
   * Does this task have any task attributes that are exposed?
   * 
   * @return
   */
  @Override
  public boolean hasProperties()
  {
    // Checks the XML list, not the map, but both are empty or non-empty together because the first
    // property of each name is always kept.
    return !_xmlPeer.getProperties().isEmpty();
  }

  /**
   * Get a collection of the task property names
   * 
   * @return
   */
  @Override
  public Collection<String> getPropertyNames()
  {
    // A read-only view backed by the map, not a copy.
    return Collections.unmodifiableCollection(_propsMap.keySet());
  }

  /**
   * Get a collection of the task property definitions
   * 
   * @return
   */
  @Override
  public Collection<? extends TaskProperty> getProperties()
  {
    return Collections.unmodifiableCollection(_propsMap.values());
  }

  /**
   * Fetch a specific task property definition by name
   * 
   * @param name
   * @return
   */
  @Override
  public TaskProperty getProperty(String name)
  {
    // Returns null for a name that was never defined.
    return _propsMap.get(name);
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder(500);
    sb.append("[").append(super.toString());
    sb.append(" name='").append(getName()).append("'");
    sb.append(" class='").append(getClassName()).append("'");
    sb.append(" cachingPolicy='").append(getCachingPolicy()).append("'");
    if (hasProperties())
    {
      sb.append(" ");
      // Each property's own bracketed toString is appended with no separator between them.
      for (String propName : getPropertyNames())
      {
        sb.append(getProperty(propName));
      }
    }

    sb.append("]");
    return sb.toString();
  }
}
