package oracle.ess.schedule.ui.common;

import oracle.as.scheduler.Schedule;

/**
 * ScheduleWrapperObject is created to wrap an ESS Schedule object in the
 * context of UI. Then additional properties can be added to perform UI 
 * requirements.
 * 
 */
public class ScheduleWrapperObject
{    
  private Schedule m_schedule = null;

  /**
   * ScheduleWrapperObject is a constructor which wraps around an ESS Schedule object.
   * @param a_schObj an ESS Schedule
   */
  public ScheduleWrapperObject(Schedule a_schObj)
  {      
    m_schedule = a_schObj;
  }
  
  /**
   * Returns a ESS Schedule object.
   * 
   * @return A 'Schedule' object.
   */
  public Schedule getESSScheduleObject()
  {
    return m_schedule;
  }

  /**
   * Returns the name of a Schedule model object.
   * 
   * @return Name of the Schedule.
   */  
  public String getName()
  {
     // Throws NullPointerException when the wrapper was built with a null Schedule; the
     // constructor does not check.
     return getESSScheduleObject().getName();
  }
  
  /**
   * Returns the package name of the schedule.
   * 
   * @return Package of the Schedule.
   */  
  public String getPackage()
  {
     // The package comes from the metadata object ID, so a schedule without one fails here.
     return getESSScheduleObject().getMetadataObjectId().getPackagePart();
  }
  
}
