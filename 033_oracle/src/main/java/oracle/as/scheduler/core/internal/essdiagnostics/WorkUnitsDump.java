/*
 * Writes the scheduler header and then, each after a blank line, the diagnostic string of every
 * work unit the runtime service reports, logging any failure and writing it into the dump as error
 * text.
 */
package oracle.as.scheduler.core.internal.essdiagnostics;

import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.management.DiagnosticWorkUnitInfo;
import oracle.dfw.common.DiagnosticsCategory;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.dfw.dump.DumpWriterException;

/**
 * 
 * Dump the work unit info.
 *
 */
public class WorkUnitsDump extends BaseDiagnosticDump
{
  /**
   * {@inheritDoc}
   */
  @Override
  public DumpResult executeDump(DumpContext context) 
    throws DumpExecutionException, DumpWriterException 
  {
    DumpWriter dw = new DumpWriter( context );

    boolean unassignedOnly = false; // dump only unassigned tasks?  false=all, true=unassigned only.

    try
    {
      dw.dumpln(getEssDumpHeader());

      // An empty list leaves only the header. A failure partway keeps the units already written,
      // followed by the error lines.
      List<DiagnosticWorkUnitInfo> wuList = 
        getRuntimeServiceMBean().getWorkUnitsDiagnostic( unassignedOnly );

      for (DiagnosticWorkUnitInfo wuInfo: wuList) {
        dw.dumpln();
        dw.dumpln(wuInfo.toDiagnosticString());
      }
    }
    catch (Exception ex)
    {
      // Logged with the stack trace, and the dump still returns a result rather than throwing.
      String errMsg = essMessages().exmDiagCreateDumpErr(
        getFullDumpName(), ex);
      essMessages().log(Level.WARNING, errMsg, ex);

      dw.dumpln( getMsg( "BaseDiagnosticDump.Error.DumpFailed" ));
      dw.dumpln(ex.toString());
    }
    
    return dw.getDumpResult();
  }
  

  @Override
  public String getName()
  {
    return WORK_UNITS_DUMP_NAME;
  }
  
  @Override
  public EnumSet<DiagnosticsCategory> getDumpCategories()
  {
    return EnumSet.of( DiagnosticsCategory.OTHER );
  }


  /*-------------------------------------------------------------------------*
   * fields
   *-------------------------------------------------------------------------*/

  private static final String WORK_UNITS_DUMP_NAME = "workunits";

}  // class WorkUnitsDump
