/*
 * Exposes a single task-property element through TaskProperty. Each value is read from the XML
 * object on every call, with nothing cached. getType maps the XML type onto the tasks-level
 * TaskAttributeType, and getTypeConstraints copies the constraint values out.
 */
package com.oracle.cie.wizard.internal.wcf;

import com.oracle.cie.wizard.internal.wcf.xml.TaskPropertyType;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.wcf.TaskProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper around the TaskPropertyType and the JAXB generated class.
 * 
 */
class TaskPropertyWrapper implements TaskProperty
{
  private TaskPropertyType _xmlPeer;

  public TaskPropertyWrapper(TaskPropertyType xmlPeer)
  {

    if (xmlPeer == null)
      throw new IllegalArgumentException("Task definition cannot be null!");

    _xmlPeer = xmlPeer;
  }

  @Override
  public String getName()
  {
    return _xmlPeer.getName();
  }

  @Override
  public boolean isRequired()
  {
    return _xmlPeer.isRequired();
  }

  @Override
  public String getDefaultValue()
  {
    return _xmlPeer.getDefaultValue();
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder(200);
    sb.append("[").append(super.toString());
    // Calls getTypeConstraints, so each toString builds a fresh constraint list.
    sb.append(" typeConstraints='").append(this.getTypeConstraints()).append("'");
    sb.append(" name='").append(getName()).append("'");
    sb.append(" required='").append(isRequired()).append("'");
    sb.append(" type='").append(getType()).append("'");
    sb.append(" default='").append(getDefaultValue()).append("'");
    sb.append("]");
    return sb.toString();
  }

  @Override
  public TaskAttributeType getType()
  {
    // A property with no declared type is treated as LITERAL. The default branch below does the
    // same for any XML constant without a matching case.
    if (_xmlPeer.getType() == null)
      return TaskAttributeType.LITERAL;
    
    switch (_xmlPeer.getType())
    {
    case LITERAL:
      return TaskAttributeType.LITERAL;
    case BOOLEAN:
      return TaskAttributeType.BOOLEAN;
    case ENUM:
      return TaskAttributeType.ENUM;
    case CLASS:
      return TaskAttributeType.CLASS;
    case RESOURCE:
      return TaskAttributeType.RESOURCE;
    case OBJECT_STORE_KEY:
      return TaskAttributeType.OBJECT_STORE_KEY;
    case RESOURCE_KEY:
      return TaskAttributeType.RESOURCE_KEY;
    default:
      return TaskAttributeType.LITERAL;
    }
  }
  
  
  @Override
  public List<String> getTypeConstraints()
  {
    // A new list is built on each call, in XML order, so callers can change it without touching
    // the parsed element.
    List<String> tCList = new ArrayList<String>();
    for (int i = 0; i < _xmlPeer.getTypeConstraints().size(); i++)
    {
      tCList.add(_xmlPeer.getTypeConstraints().get(i).getValue());
    }
    return tCList;
  }
  
}
