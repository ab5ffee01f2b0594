/*
 * Writes a text dump of the scheduler processor, read through its MXBean proxy: instance id,
 * lifecycle state and active thread count, then the enabled and the deployed applications. The
 * text is collected in a StringBuilder and handed to the DumpWriter only at the end. Because of
 * that, any failure message lands after the header and before whatever sections were already
 * built. getName and getDumpCategories give the framework this dump's short name and its single
 * OTHER category.
 */
package oracle.as.scheduler.core.internal.essdiagnostics;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Map;
import java.util.logging.Level;

import oracle.as.scheduler.util.StringUtils;
import oracle.as.scheduler.util.Tuple;
import oracle.dfw.common.DiagnosticsCategory;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.dfw.dump.DumpWriterException;

/**
 * 
 * Dump the processor MBean info.
 *
 */
public class ProcessorDump extends BaseDiagnosticDump
{
  /**
   * Short name returned by getName.
   */
  private static final String PROCESSOR_DUMP_NAME = "processor";

  
  /*-------------------------------------------------------------------------*
   * BaseDiagnosticDump implementation
   *-------------------------------------------------------------------------*/
  
  /**
   * {@inheritDoc}
   */
  @Override
  public DumpResult executeDump(DumpContext context) 
    throws DumpExecutionException, DumpWriterException 
  {
    DumpWriter dw = new DumpWriter( context );
    StringBuilder sb = new StringBuilder();
    // Newline plus two spaces. It is appended after each heading so the first entry starts on its
    // own indented line, and it is also passed to StringUtils.join.
    String delimiter = "\n  ";

    try
    {
      dw.dumpln(getEssDumpHeader());
      dw.dumpln();

      int state = getProcessorMXBeanProxy().getJSR77State();
      // A null result here leaves the state entry out below rather than printing it empty.
      String stateStr = JSR77StateToString(state);

      int activeThreadCount = getProcessorMXBeanProxy().getActiveThreadCount();
      Map<String, String> enabledApps = getProcessorMXBeanProxy().getEnabledApplicationsMap();
      Map<String, String> deployedApps = getProcessorMXBeanProxy().getDeployedApplications();
      getProcessorMXBeanProxy().getBindings();
      getProcessorMXBeanProxy().getActiveBindings();

      sb.append("Processor information").append(delimiter);
      ArrayList<Tuple<?,?>> items = new ArrayList<Tuple<?,?>>();
      items.add(new Tuple<String, String>("instanceId", getInstanceId()));
      if (stateStr!=null)
        items.add(new Tuple<String, String>("state", stateStr));
      items.add( new Tuple<String, Integer>("activeThreadCount", activeThreadCount));
      sb.append(StringUtils.join(": ", delimiter, items));
      sb.append("\n");
      sb.append("\n");
      sb.append("Enabled Applications").append(delimiter);
      items = new ArrayList<Tuple<?,?>>();
      // Each entry pairs the logical name with its deployed name prefixed by deployedName=. For
      // example, key app1 mapped to app1_v2 gives the pair (app1, deployedName=app1_v2).
      for (String logicalName: enabledApps.keySet()) {
        String deployedName = "deployedName="+enabledApps.get(logicalName);
        items.add(new Tuple<String, String>(logicalName, deployedName));
      }
      sb.append(StringUtils.join(", ", delimiter, items));
      sb.append("\n");
      sb.append("\n");
      sb.append("Deployed Applications").append(delimiter);
      items = new ArrayList<Tuple<?,?>>();
      for (String logicalName: deployedApps.keySet()) {
        String deployedName = "deployedName="+deployedApps.get(logicalName);
        items.add(new Tuple<String, String>(logicalName, deployedName));
      }
      sb.append(StringUtils.join(", ", delimiter, items));
      sb.append("\n");
    }
    catch (Exception ex)
    {
      // A failure logs a warning with the stack trace and writes the error text into the dump
      // instead of throwing, so the framework still receives a result.
      String errMsg = essMessages().exmDiagCreateDumpErr(
        getFullDumpName(), ex);
      essMessages().log(Level.WARNING, errMsg, ex);

      dw.dumpln( getMsg( "BaseDiagnosticDump.Error.DumpFailed" ));
      dw.dumpln(ex.toString());
    }

    // Also runs after the catch, so a failed dump shows the error lines followed by whatever
    // sections were complete before the exception.
    dw.dump(sb.toString());
    return dw.getDumpResult();
  }  // executeDump()
  

  /*-------------------------------------------------------------------------*
   * DiagnosticDump implementation
   *-------------------------------------------------------------------------*/

  /**
   * {@inheritDoc}
   */
  @Override
  public String getName()
  {
    return PROCESSOR_DUMP_NAME;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public EnumSet<DiagnosticsCategory> getDumpCategories()
  {
    return EnumSet.of( DiagnosticsCategory.OTHER );
  }

}  // class ProcessorDump
