package oracle.ess.schedule.ui.common.util;

import oracle.adf.share.logging.ADFLogger;

/*
*EssSchedulerLogger.java
*
*
* This class gets an instance of adf logger object for logging messages
* on the server for ess schedule module
*
*/
public class EssScheduleLogger
{
  /**
   * One static logger shared by the whole module, created when the class loads; all messages go
   * under this logger name.
   */
  static private ADFLogger essScheduleLogger = ADFLogger.createADFLogger("oracle.ess.schedule.ui");
  protected EssScheduleLogger(){}

  public static ADFLogger getLogger()
  {
    return essScheduleLogger;
  }
}
