package oracle.as.scheduler.core;

import java.util.Calendar;
import java.util.logging.Level;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.util.Utils;

// ---------------------------------------------------------------------------
// -- TimeManager
/**
* Utility class for getting an efficient representation of "current" time on 
* the ESS side.
* 
* TimeManager queries the current time stored in the database. It uses the 
* database time as the base time for the current ESS node. When making 
* decisions in ESS, TimeManager builds on database time by getting the
* current system time and adding any determined delta from the last 
* database time query. This presumes that database time and ESS system time 
* on an ESS node should move forward in the same manner.
* 
* Using an offset from database time avoids having to access the database to get 
* the current time every time that a current time is required.
* 
* The static methods of TimeManager are thread-safe.
* 
*/
public class TimeManager 
{
  // -------------------------------------------------------------------------
  // -- Constants
  private static final String TRC_CLASS_NAME = TimeManager.class.getName();
  private static final String TRC_LOGGER_NAME = TimeManager.class.getName();
  
  /**
   * One hour in milliseconds (60 × 60 × 1000); the database base time is fetched again once it is
   * this old.
   */
  private static final long REFRESH_INTERVAL = 3600000L;

  // -------------------------------------------------------------------------
  // -- Instance Data
  private static Long s_dbTimeBaseMillis = null;
  private static Long s_localTimeBaseMillis = null;
 
  /**
   * An instance's own snapshot of the bases; it is never refreshed, unlike the static ones.
   */
  private Long m_dbTimeBaseMillis = null;
  private Long m_localTimeBaseMillis = null;
  
  
  // -------------------------------------------------------------------------
  // -- TimeManager(): Constructor
  /**
  * Creates a TimeManager encapsulating the given base times.
  *  
  * @param dbTimeBaseMillis     The database base time.
  * @param localTimeBaseMillis  The local time at which the database base
  *                             time was taken.
  */
  private TimeManager(long dbTimeBaseMillis, long localTimeBaseMillis)
  {
    m_dbTimeBaseMillis = dbTimeBaseMillis;
    m_localTimeBaseMillis = localTimeBaseMillis;
  }
  
  // -------------------------------------------------------------------------
  // -- TimeManager.getCurrentTimeMillis(): method
  /**
  * This method returns a current time in milliseconds from the encapsulated
  * base time.
  * By default, this method uses the base database time and local System time.
  */
  public long getCurrentTimeMillis()
  {
    // The local time passed since the snapshot is added to the database time; see
    // calculateCurrentTime().
    long currentTimeMillis = 
      calculateCurrentTime(
        getCurrentLocalTimeMillis(), m_localTimeBaseMillis, m_dbTimeBaseMillis);
    
    return currentTimeMillis;
  }
  
  // ---------------------------------------------------------------------------
  // -- TimeManager.getCalendarInstance(): method
  /**
  * This mehtod returns a Calendar representing a current time from the 
  * encapsulated base time. By default (as with TimeManager.calendarInstance(),
  * this method uses the base database time and local System time.
  */
  public Calendar getCalendarInstance()
  {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(getCurrentTimeMillis());
    return cal;
  }
  
  //---------------------------------------------------------------------------
  // -- TimeManager.needsRefresh(): method
  /** 
  * Indicates if this instance needs a refresh of its encapsulated time
  * bases. 
  * Unlike TimeManager.calendarInstance() or TimeManager.currentTimeMillis(),
  * which dynamically refresh TimeManager's static base values, an instance
  * never refreshes its encapsulated base values. Thus, a caller holding a
  * TimeManager may call this method at defined intervals and create a new
  * TimeManager if this method indicates that the base values need a refresh.
  */
  public boolean needsRefresh()
  {
    // After one hour the instance reports that it needs a refresh; the caller then creates a new
    // TimeManager.
    boolean needsRefresh = true;
    
    if (m_localTimeBaseMillis != null)
    {
      long timeSinceRefresh = 
        getCurrentLocalTimeMillis() - m_localTimeBaseMillis;
      
      if (timeSinceRefresh < REFRESH_INTERVAL)
      {
        needsRefresh = false;
      }     
    } 
    
    return needsRefresh;
  }

  // -------------------------------------------------------------------------
  // -- TimeManager.createTimeManager(): method
  /**
  * Creates a TimeManager with the current database and local time bases.
  * @throws EssCoreException 
  */
  public static TimeManager createTimeManager() throws EssCoreException
  {
    // Both getters are called under one hold of the class lock, so the two bases come from the
    // same fetch.
    synchronized (TimeManager.class)
    {
      return new TimeManager(getDbTimeBaseMillis(), getLocalTimeBaseMillis());    
    }
  }
  
  // -------------------------------------------------------------------------
  // -- TimeManager.currentTimeMillis(): method
  /**
  * This method returns a current time in milliseconds from the base time
  * retrieved from the database. Its results should be reasonably accurate 
  * provided that ESS nodes have a relatively reliable and consistent model of 
  * time compared to the database. Note that the base time from the database 
  * is periodically refreshed. If the refresh threshold is exceeded, this 
  * call will query the database for a new base time.
  * 
  * Note: the underlying time value used by this method is always loaded from 
  * the database. Thus, if system time or db time are changed out of sync, 
  * reported current time time will be affected until the internal base 
  * values are reset. Such a reset can be forced by restarting the jvm.
  * @throws EssCoreException 
  */
  public static long currentTimeMillis() throws EssCoreException
  {
    // Stale bases are replaced before use. The base getters then fetch them if they are still
    // unset.
    checkForRefresh();
    
    long currentTimeMillis;
    synchronized (TimeManager.class)
    {
      currentTimeMillis = 
        calculateCurrentTime(
          getCurrentLocalTimeMillis(), getLocalTimeBaseMillis(), 
          getDbTimeBaseMillis());
    }
    
    return currentTimeMillis;
  }

  // ---------------------------------------------------------------------------
  // -- TimeManager.calendarInstance(): method
  /**
  * This method returns a current Calendar instance from a relatively-accurate 
  * base time retrieved from the database. Its results should be reasonably 
  * accurate provided that ESS nodes have a relatively reliable and consistent 
  * model of time compared to the database. Note that the base time from the 
  * database is periodically refreshed. If the refresh threshold is exceeded, 
  * this call will query the database for a new base time before calling 
  * Calendar.getInstance.
  * 
  * Note: the underlying time value used by this method is always loaded from 
  * the database. Thus, if system time or db time are changed out of sync, 
  * reported current time time will be affected until the internal base 
  * values are reset. Such a reset can be forced by restarting the jvm.
  * @throws EssCoreException 
  */
  public static Calendar calendarInstance() throws EssCoreException
  {
    checkForRefresh();
    
    Calendar cal = Calendar.getInstance();
    // currentTimeMillis() checks for a refresh again, so the check here repeats it.
    cal.setTimeInMillis(currentTimeMillis());
    
   return cal;
  }
  
  // -------------------------------------------------------------------------
  // -- TimeManager.getCurrentLocalTimeMillis(): method
  /**
  * This method returns the current System time. It is provided here for  
  * testing support.
  */
  public static long getCurrentLocalTimeMillis()
  {
    return System.currentTimeMillis();
  }
  
  // -------------------------------------------------------------------------
  // -- TimeManager.getCurrentLocalTimeAsCalendar(): method
  /**
  * This method returns the current System time (via Calendar.getInstance. It 
  * is provided here for testing support.
  */
  public static Calendar getCurrentLocalTimeAsCalendar()
  {
    return Calendar.getInstance();
  }
  
  // -------------------------------------------------------------------------
  // -- TimeManager.checkForRefresh(): method
  /**
  * This method forces a refresh of the current ESS db time base if the
  * refresh threshold has been exceeded.
  * @throws EssCoreException 
  */
  private synchronized static void checkForRefresh() throws EssCoreException
  {
    // While the bases are still unset, nothing is fetched here; the getters fetch them lazily. The
    // strict ">" means a base exactly one hour old is still used, while needsRefresh() already
    // reports true at that age.
    if (s_localTimeBaseMillis != null)
    {
      long timeSinceRefresh = 
        getCurrentLocalTimeMillis()- s_localTimeBaseMillis;
      
      if (timeSinceRefresh > REFRESH_INTERVAL)
      {
        // Both bases are cleared so that createTimeBase() sees them as unset and queries the
        // database again.
        s_dbTimeBaseMillis = null;
        s_localTimeBaseMillis = null;
        createTimeBase();
      }     
    } 
    return;
  }
  
  // -------------------------------------------------------------------------
  // -- TimeManager.getLocalTimeBaseMillis(): method
  /** 
  * This method retrieves from the DB (if necessary) the DB time and 
  * local base times for use in calculated current time.
  * @throws EssCoreException 
  */
  private synchronized static long getLocalTimeBaseMillis() 
    throws EssCoreException
  {
    if (s_localTimeBaseMillis == null)
    {
      createTimeBase();
    }
    
    return s_localTimeBaseMillis;
  }
  
  private synchronized static long getDbTimeBaseMillis() 
    throws EssCoreException
  {
    if (s_dbTimeBaseMillis == null)
    {
      createTimeBase();
    }
    
    return s_dbTimeBaseMillis;
    
  }
  
  // -------------------------------------------------------------------------
  // -- TimeManager.createTimeBase(): method
  /** 
  * This method retrieves from the DB (if necessary) the DB time and 
  * local base times for use in calculated current time.
  * @throws EssCoreException 
  */
  private synchronized static void createTimeBase() 
    throws EssCoreException
  {
    // Checking again under the lock avoids a second database query when another path has already
    // filled the bases.
    if ((s_dbTimeBaseMillis == null) ||
        (s_localTimeBaseMillis == null))
    {
      boolean retry = true;
      int retryCount = 0;
      
      while (retry)
      {
        retry = false;

        try
        {
          setBaseTimes();      
        }
        catch (EssStoreAccessRecoverableException e)
        {
          // One retry only: a second recoverable store failure is thrown to the caller.
          if (++retryCount < 2)
          {
            retry = true;
          }
          else
          {
            throw e;
          }
        }
      }
      
    }
  }
  
  private static void setBaseTimes() throws EssCoreException
  {
    final String methodName = "getDBTime";
       
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    
    RuntimeStore rtStore = null;
    RuntimeServiceHandle rsh = null;
    boolean rollback = true;
    
    try
    {
      rtStore = Factory.getRuntimeStore();
      rsh = rtStore.openInternal();
      
      // The database time is read first and the local time right after it, so the offset between
      // them leaves out the query delay that comes before the read.
      s_dbTimeBaseMillis = 
        rtStore.getRuntimeCore().getCurrentTime(rsh);
      
      s_localTimeBaseMillis = getCurrentLocalTimeMillis();
      
      // The session is rolled back unless both values were read; it is closed only if it was
      // opened.
      rollback = false;
    }
    catch (RuntimeServiceException e)
    {
      // A runtime failure is rethrown as an EssCoreException; the bases stay as they were, which
      // is null after a refresh.
      InternalUtils.throwEssCoreException(e);
    }
    finally
    {
      if (rsh != null)
      {
        rtStore.close(rsh, rollback);
      }
    }
    
    if (tracer.isLoggable(Level.FINEST))
    {
      StringBuilder sb = new StringBuilder(100);
      Calendar cal = Calendar.getInstance();
      
      cal.setTimeInMillis(s_dbTimeBaseMillis);
      
      sb.append("Updating time from DB");
      sb.append(", ").append(s_dbTimeBaseMillis);
      sb.append(", ").append(Utils.convertCalendarToString(cal));
      
      cal.setTimeInMillis(s_localTimeBaseMillis);
      
      sb.append(": Local time = ").append(Utils.convertCalendarToString(cal));
      
      tracer.logp(
        Level.FINEST, TRC_CLASS_NAME, methodName, sb.toString());
    }

  }

  // -------------------------------------------------------------------------
  // -- TimeManager.calculateCurrentTime(): method
  /**
  * This method calculates current time based on the given local time,
  * local base time, and retrieved db time base.
  */
  private static long calculateCurrentTime(
    long localTime, long localBase, long dbBase)
  {
    // Example: local time 1,000,500, local base 1,000,000 and database base 5,000,000 give
    // 5,000,500.
    return localTime - localBase + dbBase;
  }
  
} // class TimeManager
