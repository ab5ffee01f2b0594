package oracle.adf.share.dfw.dump;

import java.util.ResourceBundle;

import oracle.adf.share.codesharing.audit.annotation.CodeSharingSafe;
import oracle.adf.share.dfw.dump.resources.Messages;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.props.ConfigPropertyManager;
import oracle.adfinternal.share.diagnostics.dump.ADFRequestDiagnosticDumpImpl;
import oracle.dfw.dump.ComponentDiagnosticDump;
import oracle.dfw.framework.DiagnosticsFramework;
import oracle.dfw.incident.DiagnosticsDataExtractor;
import oracle.dfw.incident.ErrorMessage;
import oracle.dfw.incident.Incident;
import oracle.dfw.incident.IncidentFacts;
import oracle.dms.context.ExecutionContext;

/**
 * <p> Utility for creating Diagnostic Framework (DFW) incidents and adding
 * ADF diagnostic dumps to them.
 * </p>
 * <p> Use the createIncident() or createLightweightIncident() methods
 * to submit an ADF component incident to the Diagnostic Framework.
 * </p>
 * <p> Use the createADFRequestDump() methods to submit an ADF request dump
 * incident to the Diagnostic Framework.
 * </p>
 */
public class ADFDumpUtility
{
    /**
     * Loaded when the class initializes; a missing bundle fails class loading.
     */
    private static final ResourceBundle resBundle = ResourceBundle.getBundle(Messages.class.getName());
    /**
     * Lazily created and cached by getDiagnosticsFramework without synchronization, so concurrent
     * first calls may each create an instance.
     */
    @CodeSharingSafe("MutableStaticField")
    private static DiagnosticsFramework sDFW;

    /**
     * <p> Create an incident facts object, and generate an incident with
     * all diagnostic dumps executed.
     * </p>
     * @param e Throwable for the incident. The part of its message before
     *          the first colon is used as the error message.
     * @param description Description for the incident.
     * @param component Component name of the incident
     * @param dump ADF diagnostic dump to be included with the incident
     * @return  The incident facts object for the created incident, or null
     *          if the incident could not be created.
     */
    public static IncidentFacts createManualIncident(Throwable e, String description, String component, ComponentDiagnosticDump dump)
    {
      // Passes true so all diagnostic dumps run for this incident.
      return createIncident(e, description, component, true, dump);
    }

    /* 
     * Creates an incident with all diagnostic dumps executed.
     */
    public static void createIncident(Throwable e, String description, String component, ComponentDiagnosticDump dump)
    {
      createIncident(e, description, component, true, dump);
    }

    /**
     * <p> Create an incident facts object, and generate a lightweight incident,
     * without executing all diagnostic dumps.
     * </p>
     * @param e Throwable for the incident. The part of its message before
     *          the first colon is used as the error message.
     * @param description Description for the incident.
     * @param component Component name of the incident
     * @param dump ADF diagnostic dump to be included with the incident
     * @return  The incident facts object for the created incident, or null
     *          if the incident could not be created.
     */
    public static IncidentFacts createManualLightweightIncident( Throwable e, String description, 
                                                                 String component, ComponentDiagnosticDump dump)
    {
      // Passes false so DFW creates a lightweight incident without running all dumps.
      return createIncident(e, description, component, false, dump);
    }

    /* 
     * Creates a lightweight incident.
     */
    public static void createLightweightIncident( Throwable e, String description, 
                                                  String component, ComponentDiagnosticDump dump)
    {
      createIncident(e, description, component, false, dump);
    }

    /**
     * Create an incident facts object and pass it to DFW to generate an
     * incident, dumping the diagnostic data (lightweight or full mode).
     * 
     * @param dump ADF diagnostic dump to be included in the incident.
     * @return  The incident facts object for the created incident, or null
     *          if the incident could not be created.
     */
    private static IncidentFacts createIncident( Throwable e, String description, 
                                                 String component, boolean executeAllDumps, 
                                                 ComponentDiagnosticDump dump)
    {
        try
        {
            // A null throwable throws here, before the later null check; the catch below turns
            // that into a null return. A null message falls back to the throwable's string form.
            String fullMesg = e.getMessage() != null ? e.getMessage() : e.toString();
            int colonIndex = fullMesg.indexOf(":");
            // Keeps only the text before the first colon, e.g. "ORA-1: bad value" gives "ORA-1"; a
            // message without a colon is used whole.
            String errMesg = colonIndex >= 0 ? fullMesg.substring(0, colonIndex) : fullMesg;
            ErrorMessage err = new ErrorMessage(errMesg);
            
            IncidentFacts facts = IncidentFacts.createSystemIncidentFacts(
                                      System.currentTimeMillis(), 
                                      err, 
                                      ADFDumpConstants.ADF_DUMP_OWNER, 
                                      component);
            if (e != null) facts.setThrowable(e);
            facts.setDescription(description);
            // Asks DFW to evaluate diagnostic rules, which can add further dumps to the incident.
            facts.setEvaluateDiagnosticRules(true);
            facts.addDiagnosticDump(dump);
            // Uses the shared cached framework; if getDDE returns null, the resulting exception is
            // caught and null is returned.
            getDiagnosticsFramework().getDDE().createIncident(facts, executeAllDumps);
            return facts;
        }
        catch (Exception ex)
        {
            // Failures are logged only at finest level, so callers of the void overloads never
            // learn that creation failed.
            lrg.finest(resBundle.getString("CREATE_INCIDENT_EXCEPTION") + ex.getMessage(), ex);
            return null;
        }
    }
    
    public static ADFDiagnosticsIncident createADFRequestDump() throws Exception
    {
      // Uses the ECID of the current execution context as the only impact value.
      return createADFRequestDump(new String[]{getADFRequestECID()});
    }
  
    public static ADFDiagnosticsIncident createADFRequestDump(String ECID) throws Exception
    {
      return createADFRequestDump(new String[]{ECID});
    }
    
    /**
     * Returns only the incident directory; if no DDE is available the null incident makes this
     * throw NullPointerException.
     */
    public static String createADFRequestDumps(String[] ECIDs) throws Exception
    {
        ADFDiagnosticsIncident incident = createADFRequestDump(ECIDs);
        return incident.getIncidentDir();
    }
    
    /**
     * Create and send an ADF request dump incident to DFW, executing all
     * diagnostic dumps.
     * @param ECIDs Execution Context IDs to be added to the incident.
     * @return the created incident, or null if no DDE is available
     * @throws Exception
     */
    public static ADFDiagnosticsIncident createADFRequestDump(String[] ECIDs) throws Exception
    {
      // Creates a new framework on each call instead of using the cached sDFW.
      DiagnosticsFramework df = new DiagnosticsFramework();
      Incident inc = null;
      DiagnosticsDataExtractor dde = df.getDDE();  
      if ( dde != null )
      {
        ErrorMessage err = new ErrorMessage(ADFDumpConstants.ADF_REQUEST_DUMP_ERROR_MESSAGE);
        IncidentFacts facts = 
            IncidentFacts.createSystemIncidentFacts(System.currentTimeMillis(), err, 
                                                    ADFDumpConstants.ADF_DUMP_OWNER, ADFDumpConstants.ADF_DUMP_MODULE);
        facts.addDiagnosticDump(new ADFRequestDiagnosticDumpImpl());
        // The ECIDs are recorded as the problem impact property of the incident.
        facts.addProperty(IncidentFacts.IncidentFactProperty.PROBLEM_IMPACT_PROP, ECIDs); 
        // True runs all diagnostic dumps; the lightweight variant passes false.
        inc = dde.createIncident(facts,true);
        return new ADFDiagnosticsIncident(inc);
      }
      return null;
    }
    
     /**
      * Same as createADFRequestDump(String[]) except that not all dumps are executed.
      */
     public static ADFDiagnosticsIncident createADFRequestDumpLightWeight(String[] ECIDs) throws Exception
    {
      DiagnosticsFramework df = new DiagnosticsFramework();
      Incident inc = null;
      DiagnosticsDataExtractor dde = df.getDDE();  
      if ( dde != null )
      {
        ErrorMessage err = new ErrorMessage(ADFDumpConstants.ADF_REQUEST_DUMP_ERROR_MESSAGE);
        IncidentFacts facts = 
            IncidentFacts.createSystemIncidentFacts(System.currentTimeMillis(), err, 
                                                    ADFDumpConstants.ADF_DUMP_OWNER, ADFDumpConstants.ADF_DUMP_MODULE);
        facts.addDiagnosticDump(new ADFRequestDiagnosticDumpImpl());
        facts.addProperty(IncidentFacts.IncidentFactProperty.PROBLEM_IMPACT_PROP, ECIDs); 
        inc = dde.createIncident(facts,false);
        return new ADFDiagnosticsIncident(inc);
      }
      return null;
    }

    public static String getADFRequestECID() 
    {
        // Assumes a current execution context exists; a null context throws here.
        ExecutionContext ctx = ExecutionContext.get();
        return ctx.getECID();
    }
    
    public static String getProperty(String prop)
    {
      // Reads the property through the config property manager and returns its value unchanged.
      ConfigPropertyManager configPropMgr = ConfigPropertyManager.getConfigPropertyManager();
      return configPropMgr.getProperty(prop);
    }

    public static DiagnosticsFramework getDiagnosticsFramework() throws Exception
    {
      if (sDFW == null)
      {
        sDFW = new DiagnosticsFramework();
      }

      return sDFW;
    }

    private static final ADFLogger lrg = ADFLogger.createADFLogger(ADFDumpUtility.class.getName());
}
