/*
 * Registers the scheduler's seven diagnostic dumps and its rules file with the diagnostics
 * framework under one application name, removes them again, and raises incidents that carry a
 * chosen set of those dumps. One shared instance from getInstance keeps the dump objects it
 * registered in a list, so unregistering can name them later. registerDiagnostics adds dumps and
 * then rules, and unregisterDiagnostics removes them in the reverse order. Failures inside each
 * step are caught and logged as warnings rather than thrown. Each operation builds a fresh
 * DiagnosticsFramework instead of holding one.
 */
package oracle.as.scheduler.core.internal.essdiagnostics;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.dfw.dump.DiagnosticDump;
import oracle.dfw.framework.DiagnosticsFramework;
import oracle.dfw.incident.DiagnosticsDataExtractor;
import oracle.dfw.incident.ErrorMessage;
import oracle.dfw.incident.IncidentFacts;

/**
 * Broker for the ESS diagnostics
 */
public class EssDiagnosticManager 
{
  /**
   * Application name passed to every dump and rules register and unregister call in this class.
   */
  private static final String ESSAPP = "ESSAPP";

  /**
   * Each constant maps to exactly one dump class in getEssDiagnosticDump, and registerDumps
   * registers one dump per constant. A constant added without a matching case makes that method
   * throw IllegalArgumentException, which stops registration partway.
   */
  public static enum EssDumpType {
    Applications,
    Bindings,
    Processor,
    Requests,
    Servers,
    WorkAlloc,
    WorkUnits;
  }


  /*-------------------------------------------------------------------------*
   * public static methods
   *-------------------------------------------------------------------------*/

  /**
   * Get the singleton instance of the broker
   * @return the singleton instance of the broker
   */
  public synchronized static EssDiagnosticManager getInstance() {
    // The method is synchronized, so concurrent first callers still create only one instance; it
    // is created lazily on the first call and never replaced.
    if( s_singleton == null )
      s_singleton = new EssDiagnosticManager();
    return s_singleton;
  }

  
  /*-------------------------------------------------------------------------*
   * constructors
   *-------------------------------------------------------------------------*/

  /** Default constructor */
  private EssDiagnosticManager()
  {
    // Messages are fetched once here, while tracer() creates the tracer lazily on first use.
    m_messages = EssMessages.getInstance();
  }


  /*-------------------------------------------------------------------------*
   * public methods
   *-------------------------------------------------------------------------*/

  /**
   * Register all the dumps and rules for ESS
   */
  public void registerDiagnostics()
  {
    // Dumps are registered before the rules file. The boolean result of registerDumps is
    // discarded, so its failures show up only as the warnings it logs.
    registerDumps();
    registerRules();
  }
  
  /**
   * Unregister all the rules and dumps for ESS
   */
  public void unregisterDiagnostics()
  {
    // Teardown mirrors registerDiagnostics in reverse: rules first, then dumps.
    unregisterRules();
    unregisterDumps();
  }

  /**
   * Generate an incident and include the dumps in the arg
   * 
   * @param messageId
   * @param component
   * @param module
   * @param dumpTypes
   */
  public void createIncident(String messageId, String component, 
                             String module, EnumSet<EssDumpType> dumpTypes) 
  {
    // Stays null when no extractor is available, so the warning below is then built with no cause.
    Exception exception = null;
    boolean incidentCreated = false;
    
    // Any failure is only logged as a warning.
    try
    {
      DiagnosticsFramework        df = new DiagnosticsFramework();
      DiagnosticsDataExtractor ddExt = df.getDDE();
      
      // A null extractor throws nothing but leaves incidentCreated false, which still leads to the
      // warning below.
      if (ddExt != null)
      {
        ErrorMessage errorMessage      = new ErrorMessage( messageId );

        // The facts are stamped with the current wall-clock time in milliseconds.
        IncidentFacts facts = IncidentFacts.createSystemIncidentFacts(
          System.currentTimeMillis(), errorMessage, component, module );

        // Each requested type adds a freshly built dump, not one of the instances held in
        // m_essDumps. An empty set yields an incident with no ESS dumps.
        for (EssDumpType dumpType: dumpTypes)
        {
          facts.addDiagnosticDump(getEssDiagnosticDump(dumpType));
        }
  
        ddExt.createIncident(facts, true);
        incidentCreated = true;
      }
    }
    catch( Exception ex )
    {
      // This also catches failures from building dumps, such as the IllegalArgumentException for a
      // type with no case, or the exception from iterating a null dumpTypes set.
      exception = ex;
    }
    
    // Reached on both failure routes: a caught exception, or a missing extractor.
    if (!incidentCreated)
    {
      String errMsg = essMessages().exmDiagCreateIncidentErr(exception); 
      essMessages().log(Level.WARNING, errMsg);
    }
    
  }  // createIncident()
  

  /*-------------------------------------------------------------------------*
   * internal methods
   *-------------------------------------------------------------------------*/

  private EssMessages essMessages()
  {
    return m_messages;
  }
  
  /**
   * Created on first use from the logger named after this class, and set to cache its isLoggable
   * answers.
   */
  private EssTracer tracer()
  {
    if( m_tracer == null )
    {
      m_tracer = EssTracer.getTracer( TRC_LOGGER_NAME );
      m_tracer.useIsLoggableCache(true);
    }
    
    return m_tracer;
  }
  
  /**
   * Get an instance of the Diagnostic dump
   * @param dumpType
   * @return An instance of the DiagnosticDump.
   */
  private DiagnosticDump getEssDiagnosticDump(EssDumpType dumpType)
  {
    BaseDiagnosticDump dump;
    
    // Every call builds a new dump object. The instances that get registered, those put into
    // incidents and those later unregistered by name are therefore separate objects.
    switch (dumpType)
    {
    case Applications:
      dump = new ApplicationsDump();
      break;
      
    case Bindings:
      dump = new BindingsDump();
      break;

    case Processor:
      dump = new ProcessorDump();
      break;

    case Requests:
      dump = new RequestsDump();
      break;
      
    case Servers:
      dump = new ServersDump();
      break;
      
    case WorkAlloc:
      dump = new WorkAllocDump();
      break;
      
    case WorkUnits:
      dump = new WorkUnitsDump();
      break;
      
    // Reached only for a type with no case above, for example a constant added to EssDumpType
    // without a matching dump class.
    default:
      throw new IllegalArgumentException("Unrecognized dump type: " + dumpType);
    }
    
    return dump;
  }
  
  /**
   * Register the Dumps used by ESS
   * @return True if successful
   */
  private boolean registerDumps()
  {
    String methodName = "registerDumps";
    // Becomes true only after every type in the loop has registered without throwing.
    boolean registered = false;
    
    if (tracer().isLoggable(Level.FINE))
    {
      tracer().entering(TRC_CLASS_NAME, "registerDumps");
    }

    try
    {
      // register ESS dumps
      DiagnosticsFramework df = new DiagnosticsFramework();
      
      // Iterates in enum declaration order, from Applications through WorkUnits.
      for (EssDumpType dumpType: EnumSet.allOf(EssDumpType.class))
      {
        DiagnosticDump dump = getEssDiagnosticDump(dumpType);
        
        if (tracer().isLoggable( Level.FINER))
        {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, 
                        "Registering ESS Dump: " + dump.getFullDumpName());
        }

        df.getDumpManager().registerDump( dump, false, ESSAPP );
        // A dump is listed only after the framework accepted it, so the list holds the dumps
        // unregisterDumps must remove. If a later type fails, the earlier ones stay registered and
        // listed.
        m_essDumps.add( dump );
      }
      
      registered = true;
      
      /*
       * diagnostics tracing
       */
      if (tracer().isLoggable( Level.FINEST))
      {
        // log all dumps for ESSAPP
        tracer().logp( Level.FINEST, TRC_CLASS_NAME, methodName, "Dumps for ESSAPP");
        
        // At FINEST, the framework's current ESSAPP dumps and system dumps are both listed, so the
        // effect of registration can be checked.
        Set<DiagnosticDump> dumps = df.getDumpManager().getApplicationDumps( ESSAPP );
        
        for( DiagnosticDump d: dumps )
        {
          tracer().logp( Level.FINEST, TRC_CLASS_NAME, methodName, d.getFullDumpName());
        }
        
        // log all system dumps
        tracer().logp( Level.FINEST, TRC_CLASS_NAME, methodName, "System Dumps");
        dumps = df.getDumpManager().getSystemDumps();
        
        for( DiagnosticDump d: dumps )
        {
          tracer().logp( Level.FINEST, TRC_CLASS_NAME, methodName, d.getFullDumpName());
        }
      }
    }
    catch (Throwable t)
    {
      // Throwable is caught above, so even an Error ends as a warning and a false result.
      String errMsg = essMessages().exmDiagRegisterDumps(t);
      essMessages().log(Level.WARNING, errMsg);
    }
    
    if (tracer().isLoggable(Level.FINE))
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, registered);
    }
    
    return registered;
  }

  /**
   * Unregister the Dumps used by ESS and system diagnostics dump
   * @return True if successful
   */
  private boolean unregisterDumps()
  {
    String methodName = "unregisterDumps";
    if (tracer().isLoggable(Level.FINE))
    {
      tracer().entering(TRC_CLASS_NAME, methodName);
    }

    boolean unregistered = false;
    
    try
    {
      DiagnosticsFramework df = new DiagnosticsFramework();
      
      // unregister system dumps
      for( DiagnosticDump dump: m_dumps )
      {
        if (tracer().isLoggable(Level.FINEST))
        {
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                        "Unregistering System Dump: " + dump.getFullDumpName());
        }
          
        // System dumps are removed by full name with the true flag and a null application, unlike
        // the ESS dumps below.
        df.getDumpManager().unregisterDump( dump.getFullDumpName(), true, null );
      }

      // Cleared before the ESS loop, so a failure there does not bring these entries back.
      m_dumps.clear();

      // unregister ESS dumps
      for( DiagnosticDump dump: m_essDumps )
      {
        if (tracer().isLoggable(Level.FINEST))
        {
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                        "Unregistering ESS Dump: " + dump.getFullDumpName());
        }
        
        // Lookup is by full name under ESSAPP, so the stored instances only supply the names.
        df.getDumpManager().unregisterDump( dump.getFullDumpName(), false, ESSAPP );
      }
      
      unregistered = true;
      // Cleared only after every removal succeeded. On failure the list keeps all its entries,
      // including ones already removed from the framework.
      m_essDumps.clear();
    }
    catch (Throwable t)
    {
      String errMsg = essMessages().exmDiagUnregisterDumps(t);
      essMessages().log(Level.WARNING, errMsg);
    }
    
    if (tracer().isLoggable(Level.FINE))
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, unregistered);
    }
    
    return unregistered;
  }
  


  /**
   * Register the essrules.xml file
   */
  private void registerRules() 
  {
    String methodName = "registerRules";

    if (tracer().isLoggable(Level.FINER))
    {
      tracer().entering(TRC_CLASS_NAME, methodName);
    }

    // Declared outside the try so the finally block can close it however the try exits.
    Reader reader = null;

    try
    {
      DiagnosticsFramework        df = new DiagnosticsFramework();
      DiagnosticsDataExtractor ddExt = df.getDDE();
      boolean                 readOk = false;

      if (ddExt != null)
      {
        // Loaded through the current thread's context class loader, so the file must be visible to
        // that loader.
        InputStream is = 
          Thread.currentThread().getContextClassLoader().
            getResourceAsStream( RULES_FILE_NAME );

        if( is != null )
        {
          // Decoded with the platform default charset. Closing this reader in the finally block
          // also closes the underlying stream.
          reader = new InputStreamReader( is );
          ddExt.registerRules(reader, RULES_ID, false, ESSAPP);
          readOk = true;

          if (tracer().isLoggable(Level.FINER))
          {
            tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName, 
                          "Successfully registered ESS rules");
          }
        }
      }
      
      // Covers both a missing extractor and a missing resource file; in either case the warning
      // has no cause attached.
      if( ! readOk )
      {
        if (tracer().isLoggable(Level.FINER))
        {
          tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName, 
                        "Unable to register ESS rules");
        }
        
        String errMsg = essMessages().exmDiagRegisterDumps(null);
        essMessages().log(Level.WARNING, errMsg);
      }
    }
    catch( Exception ex )
    {
      if (tracer().isLoggable( Level.FINER))
      {
        tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName, 
                      "Failed to register ESS rules: {0}", ex);
      }
      
      String errMsg = essMessages().exmDiagRegisterDumps(ex);
      essMessages().log(Level.WARNING, errMsg);
    }
    finally
    {
      if( reader != null )
      {
        // Close errors are ignored so they cannot replace an earlier warning or escape the method.
        try{ reader.close(); } catch( Exception suppressed ) {}
      }
    }

    if (tracer().isLoggable(Level.FINER))
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }

  /**
   * Unregister the essrules.xml file.
   */
  private void unregisterRules() 
  {
    String methodName = "unregisterRules";

    if (tracer().isLoggable(Level.FINER))
    {
      tracer().entering(TRC_CLASS_NAME, methodName);
    }

    try
    {
      DiagnosticsFramework        df = new DiagnosticsFramework();
      DiagnosticsDataExtractor ddExt = df.getDDE();

      if (ddExt != null)
      {
        // Removes the rules by the same RULES_ID and ESSAPP used in registerRules.
        ddExt.unregisterRules(RULES_ID, false, ESSAPP);
      }
      else
      {
        // Without an extractor nothing can be removed, so only a warning with no cause is logged.
        String errMsg = essMessages().exmDiagUnregisterDumps(null);
        essMessages().log(Level.WARNING, errMsg);
      }
    }
    catch( Exception ex )
    {
      String errMsg = essMessages().exmDiagUnregisterDumps(ex);
      essMessages().log(Level.WARNING, errMsg);
    }

    if (tracer().isLoggable(Level.FINER))
    {
      tracer().exiting(TRC_CLASS_NAME, methodName); 
    }
  }


  /*-------------------------------------------------------------------------*
   * fields
   *-------------------------------------------------------------------------*/

  private List<DiagnosticDump> m_dumps    = new ArrayList<DiagnosticDump>();
  /**
   * The ESS dumps this instance registered, in enum order. registerDumps fills it and
   * unregisterDumps empties it only after a full success.
   */
  private List<DiagnosticDump> m_essDumps = new ArrayList<DiagnosticDump>();

  /**
   * Written only inside the synchronized getInstance.
   */
  private static EssDiagnosticManager s_singleton = null;
  /**
   * Classpath resource path, resolved through the context class loader in registerRules.
   */
  private static final String   RULES_FILE_NAME = "diagnosticrules/essrules.xml";
  /**
   * Key that ties registerRules and unregisterRules to the same rule set.
   */
  private static final String   RULES_ID        = "ess-rules";
  

  /**
   * Both constants hold the fully qualified class name: one tags trace records, the other selects
   * the tracer's logger.
   */
  private static final String TRC_CLASS_NAME  = EssDiagnosticManager.class.getName();
  private static final String TRC_LOGGER_NAME = EssDiagnosticManager.class.getName();

  /**
   * Set once, in the constructor.
   */
  private EssMessages m_messages = null;
  /**
   * Null until the first call to tracer().
   */
  private EssTracer   m_tracer   = null;

}  // class EssDiagnosticManager
