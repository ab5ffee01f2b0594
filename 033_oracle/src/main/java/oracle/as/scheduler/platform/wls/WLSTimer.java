/*
 * Adapts a commonj TimerManager to the scheduler's EssTimer interface. Each TimerTask becomes a
 * one-shot TimerListener, and the resulting Timer is tracked in a list guarded by its own monitor
 * so that cancel can reach each listed timer.
 */
package oracle.as.scheduler.platform.wls;

import commonj.timers.Timer;
import commonj.timers.TimerListener;
import commonj.timers.TimerManager;

import java.util.LinkedList;
import java.util.List;
import java.util.TimerTask;

import javax.resource.spi.UnavailableException;

import oracle.as.scheduler.platform.common.timer.EssTimer;

/* 
 * WLSTimer is used to instantiate a WLS timer from Ess's interface
 */

public class WLSTimer implements EssTimer
{
  public WLSTimer(TimerManager tm) throws UnavailableException
  {
    m_timerManager = tm;
  }

  @Override
  public void schedule(final TimerTask timerTask,
                       long delay)
  {
    TimerListener timerListener = new TimerListener()
    {
      @Override
      public void timerExpired(Timer timer)
      {
        timerTask.run();
        
        // Removal runs after the task, so a timer stays listed while its task executes.
        synchronized (m_timerList)
        {
          m_timerList.remove(timer);
        }
      }
    };
    
    synchronized (m_timerList)
    {
      // Scheduling and adding happen under one lock, so an expiry that fires at once on another
      // thread waits until the timer is listed before removing it.
      Timer timer = m_timerManager.schedule(timerListener, delay);
      m_timerList.add(timer);
    }
  }
  
  @Override
  public void cancel()
  {
    synchronized (m_timerList)
    {
      for (Timer t : m_timerList)
      {
        t.cancel();
      }
    }
  }
  
  private final TimerManager m_timerManager;
  private final List<Timer> m_timerList = new LinkedList<>();
}
