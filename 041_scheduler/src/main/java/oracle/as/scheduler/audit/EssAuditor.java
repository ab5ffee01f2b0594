/*
 * Gives the scheduler one shared entry point for audit events. An event is either logged at once
 * or parked under a service handle, keyed by the handle's hash code, then flushed to the audit
 * service and removed by clean. On construction the singleton builds a class-to-category map from
 * each registered event class's S_CATEGORY field, which isLoggable uses to ask the auditor whether
 * an event is enabled. The auditor is fetched lazily in a privileged action and kept once found.
 * Flush must come before clean, because clean drops parked events without logging them.
 */
package oracle.as.scheduler.audit;

import java.lang.reflect.Field;
import java.security.AccessControlException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.logging.EssTracer;
import oracle.security.jps.ContextFactory;
import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.JpsException;
import oracle.security.jps.service.audit.AuditService;
import oracle.security.jps.service.audit.Auditor;

/**
 * Class for holding audit trails which will be logged after request processed
 */
public class EssAuditor
{
  static EssTracer s_tracer = EssTracer.getTracer (EssAuditor.class);
  /**
   * Maps each nested event class to its outer class's S_CATEGORY value; filled once by
   * registerEssEvents.
   */
  private static Map<Class, String> s_eventCategoryMap;

  private static EssAuditor s_instance;
  /**
   * Cached auditor; it stays null while lookups fail, so each later call retries the lookup.
   */
  private Auditor s_auditor;
  //int key is the handle's hashcode.
  private Map<Integer, List<EssAuditEvent>> m_cachedEvents = new HashMap<Integer, List<EssAuditEvent>>();
  private static boolean s_registered = false;
  /**
   * Cleared after the first missing-auditor report, so later reports take the branch gated on
   * INFO.
   */
  private static boolean m_firstTimeLogError = true;
  /**
   * Same one-time switch for access control errors raised while fetching the auditor.
   */
  private static boolean m_firstTimeAccessControlError = true;

  /**
   * Creates the singleton on the first call; the constructor fills the category map.
   */
  public static EssAuditor getInstance()
  {
    if(s_instance == null)
    {
      s_instance = new EssAuditor();
    }
    return s_instance;
  }

  private EssAuditor()
  {
    registerEssEvents();
  }

  /**
   * Appends to the handle's list and creates the list on first use; handles with equal hash codes
   * share one list.
   */
  synchronized void put(Integer handle, EssAuditEvent event)
  {
    List<EssAuditEvent> events = m_cachedEvents.get(handle);
    if (events == null)
    {
      events = new ArrayList<EssAuditEvent>(1);
      m_cachedEvents.put(handle, events);
    }
    events.add(event);
  }

  synchronized List<EssAuditEvent> get(Integer handle)
  {
    return m_cachedEvents.get(handle);
  }

  synchronized void remove (Integer handle)
  {
    m_cachedEvents.remove(handle);
  }

  /**
   * Logs each non-null parked event in insertion order but keeps the list, so flushing the same
   * handle twice logs its events twice until clean removes them.
   */
  synchronized void flush (Integer handle)
  {
    List<EssAuditEvent> events = get(handle);
    if (events != null)
    {
      for (EssAuditEvent event : events)
      {
        if (event != null)
          logEvent (event);
      }
    }
  }

  void clean(Integer handle)
  {
    List<EssAuditEvent> events = get(handle);
    if (events != null)
      remove(handle);
  }

  /**
   * The category is looked up by exact class, so a class absent from the map passes a null
   * category; no auditor, or any exception, answers false.
   */
  public boolean isLoggable(Class<? extends EssAuditEvent> claz)
  {
    String category = s_eventCategoryMap.get(claz);
    String eventName = claz.getSimpleName();
    boolean result;
    try{
      Auditor auditor = getAuditor();
      if (auditor != null)
        result = auditor.isEnabled(category, eventName, true, null);
      else
      {
        if (m_firstTimeLogError)
        {
          if (s_tracer.isLoggable(Level.WARNING))
            s_tracer.log(Level.WARNING, "Failed to check if auditor " + eventName + " is enabled.  It may cause ESS auditing not function properly.");
          m_firstTimeLogError = false;
        }
        else
        {
          if (s_tracer.isLoggable(Level.INFO))
            s_tracer.log(Level.INFO, "Failed to check if auditor " + eventName + " is enabled.  It may cause ESS auditing not function properly.");
        }
        result = false;
      }
    }
    catch(Exception e)
    {
      s_tracer.log(Level.SEVERE, "Failed to check isEnabled", e);
      result = false;
    }
    return result;
  }

  /**
   * Fetches the auditor for component type ESS through the JPS context inside doPrivileged. An
   * AccessControlException inside the action yields null, and any other failure is logged and
   * leaves the cache null.
   */
  private Auditor getAuditor()
  {
    if (s_auditor == null)
    {
      try
      {
        s_auditor = AccessController.doPrivileged(new PrivilegedExceptionAction<Auditor>()
        {
          @Override
          public Auditor run() throws JpsException
          {
            ContextFactory ctxFactory = JpsContextFactory.getContextFactory();
            JpsContext ctx = ctxFactory.getContext();
            AuditService aService = ctx.getServiceInstance(AuditService.class);
            Auditor auditor = null;
            try{
              if (aService != null)
                auditor = aService.getAuditor("ESS");
              else
                auditor = null;
            }
            catch(AccessControlException e)
            {
              if (m_firstTimeAccessControlError)
              {
                if (s_tracer.isLoggable(Level.WARNING))
                  s_tracer.log(Level.WARNING, "Failed to get auditor from audit service. It may cause ESS auditing not function properly.", e);
                m_firstTimeAccessControlError = false;
              }
              else
              {
                if (s_tracer.isLoggable(Level.INFO))
                  s_tracer.log(Level.SEVERE, "Failed to get auditor from audit service. It may cause ESS auditing not function properly.");
              }
            }
            return auditor;
          }
        });
      }
      catch (PrivilegedActionException e)
      {
        if (s_tracer.isLoggable(Level.SEVERE))
          s_tracer.log(Level.SEVERE, "Failed to get EssAuditor", e);
      }
      catch (Throwable th)
      {
        if (s_tracer.isLoggable(Level.SEVERE))
          s_tracer.log(Level.SEVERE, "Failed to get EssAuditor", th);
      }
    }
    return s_auditor;
  }

  /**
   * Checks enablement again with the event's own category and type, and fills in the event's
   * fields through renderMessage only just before logging; exceptions are logged and swallowed, so
   * a failed audit does not reach the caller.
   */
  private void logEvent (EssAuditEvent auditEvent)
  {
    Auditor auditor = getAuditor();
    if (auditor != null)
    {
      try{
        if (auditor.isEnabled(auditEvent.getCategory(), auditEvent.getType(), true, null))
        {
          auditEvent.renderMessage();
          auditor.log(auditEvent);
          if (s_tracer.isLoggable(Level.FINEST))
            s_tracer.log(Level.FINEST, "Log the event " + auditEvent.getCategory() + " " + auditEvent.getType() + " " + auditEvent.getMessage());
        }
      }
      catch (Exception e)
      {
        if (s_tracer.isLoggable(Level.SEVERE))
          s_tracer.log(Level.SEVERE, "Failed to log due to auditor error " + auditEvent, e);
      }
    }
    else
    {
      // no auditor available, the event is not audited.
      String eventName = auditEvent.getCategory() + ":" + auditEvent.getType();
      if (m_firstTimeLogError)
      {
        if (s_tracer.isLoggable(Level.SEVERE))
          s_tracer.log(Level.SEVERE, "Failed to get auditor for " + eventName + ".  It may cause ESS auditing not function properly.");
        m_firstTimeLogError = false;
      }
      else
      {
        if (s_tracer.isLoggable(Level.INFO))
          s_tracer.log(Level.SEVERE, "Failed to get auditor for " + eventName + ".  It may cause ESS auditing not function properly.");
      }
    }
  }

  public static boolean isEnabled (Class<? extends EssAuditEvent> claz)
  {
    return getInstance().isLoggable(claz);
  }

  public static void log(EssAuditEvent auditEvent)
  {
    EssAuditor auditor = getInstance();
    auditor.logEvent(auditEvent);
  }

  /**
   * Parks the event under the handle's hash code instead of logging it; it reaches the audit
   * service only when flush is called with the same handle.
   */
  public static void log(RuntimeServiceHandle handler, EssAuditEvent auditEvent)
  {
    EssAuditor auditor = getInstance();
    auditor.put (handler.hashCode(), auditEvent);
  }

  public static void log(MetadataServiceHandle handler, EssAuditEvent auditEvent)
  {
    EssAuditor auditor = getInstance();
    if (s_tracer.isLoggable(Level.FINER))
      s_tracer.log(Level.FINER, "Log AuditEvent " + handler.hashCode() + " event=" + auditEvent);
    auditor.put (handler.hashCode(), auditEvent);
  }

  public static void flush(RuntimeServiceHandle handler)
  {
    EssAuditor auditor = getInstance();
    auditor.flush(handler.hashCode());
  }

  public static void flush(MetadataServiceHandle handler)
  {
    if(s_tracer.isLoggable(Level.FINE))
      s_tracer.log(Level.FINE, "Flush AuditEvents " + handler.hashCode());
    EssAuditor auditor = getInstance();
    auditor.flush(handler.hashCode());
  }

  /**
   * Discards the handle's parked events without logging them; call flush first to keep them.
   */
  public static void clean(RuntimeServiceHandle handler)
  {
    EssAuditor auditor = getInstance();
    auditor.clean(handler.hashCode());
  }

  public static void clean(MetadataServiceHandle handler)
  {
    EssAuditor auditor = getInstance();
    auditor.clean(handler.hashCode());
  }

  /**
   * Registers an EssAuditRegistration with the audit service in a privileged block and records in
   * s_registered whether a service was found.
   */
  private void registEssWithAuditService() throws Throwable
  {
    try
    {
      s_registered = AccessController.doPrivileged(new PrivilegedExceptionAction<Boolean>()
      {
        @Override
        public Boolean run() throws JpsException
        {
          Boolean ret;
          if (s_tracer.isLoggable(Level.FINE))
            s_tracer.log(Level.FINE, "Begin registrater ESS component with audit service");
          EssAuditRegistration registration = new EssAuditRegistration();
          JpsContextFactory ctxFactory = JpsContextFactory.getContextFactory();
          JpsContext ctx = ctxFactory.getContext();

          AuditService auditService = ctx.getServiceInstance(AuditService.class);

          if (auditService != null)
          {
            auditService.register(registration);
            if (s_tracer.isLoggable(Level.FINE))
              s_tracer.log(Level.FINE, "Done registrater ESS component with audit service");
            ret = true;
          }
          else
          {
            if (s_tracer.isLoggable(Level.WARNING))
              s_tracer.log(Level.WARNING, "Failed to get audit service, ESS component auditing may not function properly.");
            ret = false;
          }

          return ret;
        }
      }
      ).booleanValue();

    }
    catch (PrivilegedActionException e)
    {
      // Rethrows the unwrapped cause, the JpsException raised inside run.
      throw e.getCause();
    }
  }

  /**
   * Map Event Class to its category.
   */
  private void registerEssEvents()
  {
    // The map is static, so it is built once across instances.
    if (s_eventCategoryMap == null)
    {
      s_eventCategoryMap = new HashMap<Class, String>();
      registerEssEventClass(EssConfigChangeEvent.class);
      registerEssEventClass(EssMetadataAuditEvent.class);
      registerEssEventClass(EssRequestAuditEvent.class);
      registerEssEventClass(EssSecurityAuditEvent.class);
      registerEssEventClass(RequestDispatcherEvent.class);
      registerEssEventClass(RequestProcessorEvent.class);
    }
  }

  private void registerEssEventClass(Class claz)
  {
    String category = null;
    try
    {
      // Reads the static S_CATEGORY field by reflection; if it is missing or inaccessible,
      // category stays null and the nested classes are still mapped, to null.
      Field df = claz.getDeclaredField("S_CATEGORY");
      category = (String)df.get(null);
    }
    catch (NoSuchFieldException e)
    {
      s_tracer.log(Level.SEVERE, "Failed to register event category", e);
    }
    catch (IllegalAccessException e)
    {
      s_tracer.log(Level.SEVERE, "Failed to register event category", e);
    }

    // each member class of the event class gets the event class's category
    Class[] memberClasses = claz.getDeclaredClasses();
    for (Class memberClass : memberClasses)
    {
      s_eventCategoryMap.put (memberClass, category);
    }
  }
}
