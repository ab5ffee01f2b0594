/*
 * Keeps a per-manager list of shutdown listeners and fans each ShutdownContext out to them.
 * Registration and the snapshot taken for notification both synchronize on one lock object from a
 * static MultiTenantStorage. That lock is shared by every instance that gets the same storage
 * value, while each instance has its own list.
 */
package oracle.adfinternal.share.shutdown;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;

import oracle.adf.share.mt.util.MultiTenantStorage;
import oracle.adf.share.platform.AdfServerPlatformUtil;

public class ShutdownManagerImpl extends ShutdownManager
{ 
  private final static MultiTenantStorage<Object> listenerLock = 
    new MultiTenantStorage<Object>()
    {
      @Override
      protected Object initialValue()
      {
        return new Object();
      }
    };

  /**
   * Guarded by listenerLock. Duplicates are not filtered, so a listener added twice is notified
   * twice.
   */
  private final ArrayList<ShutdownListener> listeners = new ArrayList<ShutdownListener>();

  public ShutdownManagerImpl(final String applicationKey)
  {
    super(applicationKey);
  }

  @Override
  public void addListener(ShutdownListener listener)
  {
    synchronized (listenerLock.get())
    {
      listeners.add(listener);
      if (logger.isLoggable(Level.FINE))
      {
        logger.log(Level.FINE, "addListener=" + listener.getClass().getName() + ", applicationKey=" + applicationKey, new Throwable("DIAGNOSTIC AID"));
      }
    }
  }

  /**
   * The listener list is copied under the lock and called outside it. This lets a listener
   * register others without a ConcurrentModificationException; listeners added during notification
   * only see later events. On UNDEPLOYED the list is cleared after copying, so the current
   * listeners still get that event but no later ones.
   */
  public void notifyListeners(ShutdownContext context)
  {
    ArrayList<ShutdownListener> tmp;
    synchronized (listenerLock.get())
    {
      tmp = new ArrayList<ShutdownListener>(listeners);
      if (context.getEventType() == ShutdownContext.EventType.UNDEPLOYED)
      {
        listeners.clear();
      }
    }

    if (logger.isLoggable(Level.FINE))
    {
      StringBuilder buf = new StringBuilder();
      Iterator iter = tmp.iterator();
      while (iter.hasNext())
      {
        buf.append((iter.next()).getClass().getName() + "\n");
      }
      logger.log(Level.FINE, "ListenerCount=" + tmp.size() + ", " + context.toString() + "\n" + buf.toString(), new Throwable("DIAGNOSTIC AID"));
    }

    for (ShutdownListener listener : tmp)
    {
      // Each failure is caught and logged at INCIDENT_ERROR, so one failing listener does not stop
      // the rest from being called.
      try
      {
        listener.shutdownEvent(context);
      }
      catch (Throwable t)
      {
        if (logger.isLoggable(AdfServerPlatformUtil.INCIDENT_ERROR))
        {
          logger.log(AdfServerPlatformUtil.INCIDENT_ERROR, "Listener=" + listener.getClass().getName() + ", " + context, t);
        }
      }
    }
  }
}
