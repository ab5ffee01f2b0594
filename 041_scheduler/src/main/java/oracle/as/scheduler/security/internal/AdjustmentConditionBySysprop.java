package oracle.as.scheduler.security.internal;

/**
 * This Condition is true, only when the 
 * the given system property values equals as expected
 *
 */
class AdjustmentConditionBySysprop implements AdjustmentCondition
{
  private String m_sysPropName;
  private String m_value;
  
  public 
  AdjustmentConditionBySysprop(String  sysPropName)
  {
    // With a single argument, the condition is true only when the property equals "true", ignoring
    // case.
    this(sysPropName, Boolean.TRUE.toString());
  }

  public 
  AdjustmentConditionBySysprop(String  sysPropName, 
                               String  value)
  {
    m_sysPropName = sysPropName;
    m_value       = value;
  }

  @Override
  public boolean 
  isTrue()
  {
    boolean result = false;
    String ignore = System.getProperty(m_sysPropName);

    // An unset property never matches, even if the expected value is null.
    if (ignore != null && ignore.equalsIgnoreCase(m_value))
    {
      result = true;
    }

    return result;
  }
}
