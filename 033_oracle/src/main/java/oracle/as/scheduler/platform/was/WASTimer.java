package oracle.as.scheduler.platform.was;

import commonj.timers.Timer;
import commonj.timers.TimerListener;
import commonj.timers.TimerManager;

import java.util.LinkedList;
import java.util.List;
import java.util.TimerTask;

import javax.resource.spi.UnavailableException;

import oracle.as.scheduler.platform.common.timer.EssTimer;

/**
 * EssTimer implementation that delegates scheduling to a
 * {@link commonj.timers.TimerManager}.
 */
public class WASTimer implements EssTimer
{
  private final TimerManager m_timerManager;

  /** Maintain the list of timers in m_timerList. */
  private final List<Timer> m_timerList = new LinkedList<Timer>();


  /**
   * Construct an instance backed by the given timer manager.
   */
  public WASTimer(final TimerManager tm) throws UnavailableException
  {
    m_timerManager = tm;
  }

  /**
   * Schedules the task on the timer manager.
   */
  @Override
  public void schedule(final TimerTask timerTask, long delay)
  {
    // Runs the task once and then drops the timer from the list, so cancel() only sees timers that
    // have not fired yet.
    TimerListener timerListener = new TimerListener()
    {
      @Override
      public void timerExpired(Timer timer)
      {
        timerTask.run();
        
        // Clean up timer references
        synchronized (m_timerList)
        {
          m_timerList.remove(timer);
        }
      }
    };

    // Scheduling and adding happen under one lock, so a timer that expires right away cannot try
    // to remove itself before it has been added.
    synchronized (m_timerList)
    {
      Timer timer = m_timerManager.schedule(timerListener, delay);
      m_timerList.add(timer);
    }
  }
  
  @Override
  public void cancel()
  {
    // Timers are cancelled but left in the list, and their listeners never fire to remove them, so
    // they stay referenced.
    synchronized (m_timerList)
    {
      for (Timer t : m_timerList)
      {
        t.cancel();
      }
    }
  }
}
