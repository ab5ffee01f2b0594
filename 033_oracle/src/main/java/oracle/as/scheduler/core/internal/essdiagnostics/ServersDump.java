/*
 * Writes the scheduler header followed by one diagnostic string per server reported by the runtime
 * service, separating servers with blank lines, and turns any failure into a logged warning plus
 * error text in the dump.
 */
package oracle.as.scheduler.core.internal.essdiagnostics;

import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.management.ServerInfo;
import oracle.dfw.common.DiagnosticsCategory;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.dfw.dump.DumpWriterException;

/**
 *
 * Dump the basic status of our servers.
 *
 */

public class ServersDump extends BaseDiagnosticDump
{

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
    try
    {
      dw.dumpln(getEssDumpHeader());
      // An empty list leaves only the header. A failure partway keeps the servers already written,
      // followed by the error lines.
      List<ServerInfo> serverInfos = getRuntimeServiceMBean().getServersInfo();
      for (ServerInfo serverInfo: serverInfos) {
        dw.dumpln();
        dw.dumpln(serverInfo.toDiagnosticString());
      }
    }
    catch (Exception ex)
    {
      // The exception is logged with its stack trace and also written into the dump, so the
      // framework receives a result instead of an exception.
      String errMsg = essMessages().exmDiagCreateDumpErr(
        getFullDumpName(), ex);
      essMessages().log(Level.WARNING, errMsg, ex);

      dw.dumpln( getMsg( "BaseDiagnosticDump.Error.DumpFailed" ));
      dw.dumpln(ex.toString());
    }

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
    return SERVERS_DUMP_NAME;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public EnumSet<DiagnosticsCategory> getDumpCategories()
  {
    return EnumSet.of( DiagnosticsCategory.OTHER );
  }


  /*-------------------------------------------------------------------------*
   * fields
   *-------------------------------------------------------------------------*/

  private static final String SERVERS_DUMP_NAME = "servers";

}  // class ServersDump
