package oracle.as.scheduler.rp;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.util.Utils;

/**
 * Keeps a reference counted registry of {@link SystemExecutableWrapper}
 * instances by request id, so that the wrapper of a running request can
 * be looked up while it executes.
 *
 */

public class ExecutionMonitor
{
    private static final String TRC_LOGGER_NAME = ExecutionMonitor.class.getName();
    private static final String TRC_CLASS_NAME  = ExecutionMonitor.class.getName();
    
    private Map<Long, CacheElement>  m_instances   = null;
    /**
     * The single lock for m_instances and every element's count. Any code touching either must
     * hold it.
     */
    private Object                   m_syncObject  = new byte[0];
    
    private EssTracer                m_tracer      = null;
    
    // singleton instance
    private static final ExecutionMonitor s_monitor = new ExecutionMonitor();
    
    /**
     * Returns the monitor instance.
     * @return ExecutionMonitor
     */
    public static ExecutionMonitor getInstance() {
        return s_monitor;
    }
    
    /**
     * Private because the instance is a singleton; all access goes through getInstance.
     */
    private ExecutionMonitor() {
        m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
        m_tracer.useIsLoggableCache(true);
        
        // Not thread-safe on its own, so every read and write is done under syncObject().
        m_instances  = new HashMap<Long, CacheElement>();
    }
    
    /**
     * Returns the object used to synchronize state.
     * 
     * @return Object
     */
    Object syncObject() {
        return m_syncObject;
    }
    
    /**
     * Adds a registration to the wrapper object already registered for the
     * specified request id.
     * <p>
     * The registration count of the wrapper is incremented when this API
     * returns <code>true</code>; the caller must then call {@link #unregister}
     * after it releases its reference to the wrapper object.
     * 
     * @param requestId  reqId
     * @return           <code>true</code> if a wrapper has been registered for the
     *                   specified request and <code>false</code> otherwise
     */
    boolean register(long requestId) {
        final String methodName = "register";
        final boolean logEnterExit = m_tracer.isLoggable(Level.FINER);
        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("request=").append(Utils.reqIdStr(requestId));
            m_tracer.entering(TRC_CLASS_NAME, methodName,  sbtr.toString());
        }
        
        int           totalElems  = 0;
        int           count       = 0;
        CacheElement  element     = null;
        
        // The lookup and increment happen under one lock, so unregister cannot remove and release
        // the element in between.
        synchronized (syncObject()) {
            element = getElement(requestId);
            if (null != element) {
                count = element.increment();
            }
            totalElems  = m_instances.size();
        }  // end synchronized (syncObject())
        
        
        // Traced outside the lock, so the count shown may already have changed.
        if (m_tracer.isLoggable(Level.FINEST)) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("Post-register: ").append(traceString(element));
            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName, sbtr.toString());
        }
        
        // False means nothing was registered and the count was not changed, so the caller must not
        // call unregister.
        boolean result = (null != element);
        
        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("request=").append(Utils.reqIdStr(requestId));
            sbtr.append(" result=").append(result);
            sbtr.append(" count=").append(count);
            sbtr.append(" totalElems=").append(totalElems);
            m_tracer.exiting(TRC_CLASS_NAME, methodName,  sbtr.toString());
        }
        
        // return result
        return result;
    } // end register(long requestId) 
    
    /**
     * Registers a reference to the wrapper object for the specified request id,
     * releasing any wrapper previously registered for it.
     * 
     * @param requestId  reqId
     * @param wrapper    wrapper instance
     * @return           <code>true</code> once the wrapper has been registered
     * @throws IllegalArgumentException when wrapper is <code>null</code>
     */
    boolean register(long requestId, SystemExecutableWrapper wrapper) throws IllegalArgumentException {
        final String methodName = "register(wrapper)";
        final boolean logEnterExit = m_tracer.isLoggable(Level.FINER);
        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("request=").append(Utils.reqIdStr(requestId));
            sbtr.append(" wrapper=").append(wrapper);
            m_tracer.entering(TRC_CLASS_NAME, methodName,  sbtr.toString());
        }
        
        if (null == wrapper) {
            throw new IllegalArgumentException("wrapper is null");
        }
        boolean       result = true;
        
        CacheElement  oldElement = null;
        CacheElement  newElement = new CacheElement(requestId, wrapper);
        
        // Starts at 1 before the element is published, so no other thread can see it with a zero
        // count.
        int  count      = newElement.increment();
        int  totalElems = 0;
        synchronized (syncObject()) {
            oldElement = putElement(newElement);
            if (null != oldElement) {
                for (int i = oldElement.getCount(); i > 0; i--) {
                    count = newElement.increment();
                }
            }
            totalElems = m_instances.size();
        }  // end synchronized (syncObject())
        
        // The replaced wrapper is released outside the lock, and whatever counts it still held are
        // carried over to the new element. Its earlier registrants' unregister calls will then
        // decrement the new element instead.
        if (null != oldElement) {
            release(oldElement);
        }
        
        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("request=").append(Utils.reqIdStr(requestId));            
            sbtr.append(" result=").append(result);
            sbtr.append(" count=").append(count);
            sbtr.append(" totalElems=").append(totalElems);
            m_tracer.exiting(TRC_CLASS_NAME, methodName,  sbtr.toString());            
        }
        
        // return result
        return result;
    } // end register(long requestId, SystemExecutableWrapper wrapper) 
    
    /**
     * Unregisters the wrapper object for the specified request id. The wrapper
     * is removed and released once its registration count drops to zero.
     * 
     * @param requestId  reqId
     */
    void unregister(long requestId) {
        final String methodName    = "unregister";
        final boolean logEnterExit = m_tracer.isLoggable(Level.FINER);        
        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("request=").append(Utils.reqIdStr(requestId));
            m_tracer.entering(TRC_CLASS_NAME, methodName, sbtr.toString());
        }
        
        int           totalElems = 0;
        int           count      = 0;
        
        synchronized (syncObject()) {
            CacheElement element = getElement(requestId);
            if (null != element) {
                if (m_tracer.isLoggable(Level.FINEST)) {
                    StringBuilder sbtr = new StringBuilder(200);
                    sbtr.append("Pre-decrement: ");
                    sbtr.append(traceString(element));
                    m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName, sbtr.toString());
                }
                
                count = element.decrement();
                // Count 0 removes and releases the element. Because decrement stops at zero, extra
                // unregister calls do nothing once the element is gone.
                if (count <= 0) {
                    element = removeElement(requestId);
                    // Released while still holding the lock, unlike in register(requestId,
                    // wrapper); wrapper.release() therefore runs under syncObject().
                    release(element);
                }
            }  // end if (null != element)
            
            totalElems = m_instances.size();
        }  // end synchronized (syncObject())
       
        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("request=").append(Utils.reqIdStr(requestId));
            sbtr.append(" count=").append(count);
            sbtr.append(" totalElems=").append(totalElems);
            m_tracer.exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
        }        
    }  //  end unregister(long requestId)
    
    /**
     * Gets the wrapper instance for the specified request.
     * 
     * @param requestId  reqId
     * @return           wrapper instance or <code>null</code> if no wrapper
     *                   has been registered.  The instance returned by
     *                   this method is managed by this class, calling 
     *                   code should not <code>release()</code> it.
     */
    SystemExecutableWrapper getExecutableWrapper(long requestId) {
        final String methodName = "getExecutableWrapper";
        final boolean logEnterExit = m_tracer.isLoggable(Level.FINER);
        if (logEnterExit) {
            m_tracer.entering(TRC_CLASS_NAME, methodName,  Utils.reqIdStr(requestId));
        }        
        
        CacheElement  element = null;
        // Only the lookup is locked. The element may be cleared right after, in which case
        // getWrapper returns null.
        synchronized (syncObject()) {
            element = getElement(requestId);
        }
        
        SystemExecutableWrapper wrapper = null;
        if (null != element) {
            wrapper = element.getWrapper();
        }
        
        if (logEnterExit) {
            m_tracer.exiting(TRC_CLASS_NAME, methodName, wrapper);
        }        
        
        // return wrapper
        return wrapper;
    }
    
    // ---- private methods
    
    /**
     * Called to release a cached {@link SystemExecutableWrapper}.
     * 
     * @param element  element holding the wrapper, may be <code>null</code>
     */
    private void release(CacheElement element) {
        final String methodName    = "release";
        final boolean logEnterExit = m_tracer.isLoggable(Level.FINEST);
        if (logEnterExit) {
            m_tracer.entering(TRC_CLASS_NAME, methodName, traceString(element));
        }        
        
        if (null != element) {
            SystemExecutableWrapper wrapper = element.getWrapper();
            if (null != wrapper) {
                // Clearing the element afterwards means a stale reference to it yields a null
                // wrapper rather than the released one.
                wrapper.release();
            }
            element.clear();
        }
        
        if (logEnterExit) {
            m_tracer.exiting(TRC_CLASS_NAME, methodName);
        }             
    }
    
    /**
     * Gets the cache element for the specified request.
     * 
     * @param requestId  reqId
     * @return           the element or <code>null</code>
     */
    private CacheElement getElement(long requestId) {
        return m_instances.get(cacheKey(requestId));
    }
    
    /**
     * Puts an element into the cache, returning the element it replaced.
     * 
     * @param element  element to store
     */
    private CacheElement putElement(CacheElement element) {
        return m_instances.put(cacheKey(element.getRequestId()), element);
    }
    
    /**
     * Removes the specified element from the cache, returning it as a result.
     * 
     * @param requestId  reqId
     * @return           the removed element or <code>null</code>
     */
    private CacheElement removeElement(long requestId) {
        return m_instances.remove(cacheKey(requestId));
    }
    
    /**
     * Returns the cache key (a Long) for the specified requestId.
     * 
     * @param requestId  reqId
     * @return           cache key
     */
    private Long cacheKey(long requestId) {
        // A boxed key is needed for the HashMap. Equal ids give equal keys whether or not they are
        // the same object.
        return new Long(requestId);
    }
    
    /**
     * Returns a string representation for the specified instance.
     * 
     * @param element  element to describe, may be <code>null</code>
     * @return         description or <code>null</code>
     */
    private String traceString(CacheElement element) {
        if (null == element) {
            return null;
        }
        StringBuilder sb = new StringBuilder(100);
        sb.append("CacheElement[request=").append(Utils.reqIdStr(element.getRequestId()));
        sb.append("; wrapper=").append(element.getWrapper());
        sb.append("; count=").append(element.getCount());
        sb.append("]");
        return sb.toString();
    }
    
    /**
     * Value class for items stored in the local cache.
     *
     */
    private class CacheElement {
      private long    m_requestId   = 0;
      private SystemExecutableWrapper m_systemExec = null;
      private int     m_count       = 0;
      
      CacheElement(long requestId, SystemExecutableWrapper systemExec) {
          m_requestId   = requestId;
          m_systemExec  = systemExec;
          m_count       = 0;
      }
      
      /**
       * Clears references held by this element.
       */
      void clear() {
          m_requestId  = 0;
          m_systemExec = null;
          m_count      = 0;
      }
      
      /**
       * Returns the request id for this element.
       */
      long getRequestId() {
          return m_requestId;
      }
      
      /**
       * Gets the wrapper for this element.
       */
      SystemExecutableWrapper getWrapper() {
          return m_systemExec;
      }
      
      /**
       * Gets the count of active registrations for this element.
       */
      int getCount() {
          return m_count;
      }
      
      /**
       * Increments the count of active registrations for this element.
       * @return the new count
       */
      int increment() {
          return ++m_count;
      }
      
      /**
       * Decrements the count of active registrations for this element,
       * never going below zero.
       * 
       * @return the new count
       */
      int decrement() {
          // Decrementing stops at zero, so a surplus unregister can never make the count negative.
          if (m_count > 0) {
              --m_count;
          }
          return m_count;
      }
    } // end private class CacheElement
}  // end public class ExecutionMonitor
