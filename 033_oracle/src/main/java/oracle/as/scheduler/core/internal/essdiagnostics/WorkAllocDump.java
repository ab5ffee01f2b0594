/*
 * Writes a text dump of work-allocation resources from the diagnostic resource adapter: when its
 * monitor last ran, then the active resources, then the deactivated ones. The two sections come
 * from two passes over the same list, so each resource appears in exactly one of them, and an
 * empty section prints None. If no adapter is returned, a single not-available line replaces the
 * body.
 */
package oracle.as.scheduler.core.internal.essdiagnostics;

import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.runtime.DiagnosticResource;
import oracle.dfw.common.DiagnosticsCategory;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.dfw.dump.DumpWriterException;

public class WorkAllocDump extends BaseDiagnosticDump
{
  /***************************************************************************
   * Diagnostic dump hook methods
   ***************************************************************************/

  /**
   * {@inheritDoc}
   */
  @Override
  public DumpResult executeDump(DumpContext context) throws DumpExecutionException,
                                                            DumpWriterException
  {
    DumpWriter dw = new DumpWriter( context );
    // Written before each resource so every entry starts on a new line indented two spaces.
    String delimiter = "\n  ";

    try
    {
      dw.dumpln(getEssDumpHeader());
      // May be null; the dump then holds only the header and a not-available line.
      DiagnosticResource diagnoser = getDiagnoserRA();

      if (diagnoser != null)
      {
        Calendar lastRun = diagnoser.getLastWAMonitorRunTime();
        // With no recorded run the line reads unknown, instead of failing on a null calendar.
        String lastWAMonitorRunTime = (lastRun != null)
                                         ? lastRun.getTime().toString()
                                         : "unknown";
        dw.dumpln();
        dw.dumpln("WAMonitor last ran: " + lastWAMonitorRunTime);
        List<WaResource> resources = diagnoser.getWaResources();

        dw.dumpln();
        dw.dumpln("Active Resources");

        int count = 0;

        for (WaResource resource : resources)
        {

          // For example, resources r1, r2 and r3 with only r2 deactivated list r1 and r3 here and
          // r2 in the second section.
          if (!resource.isDeactivated())
          {
            dw.dump(delimiter);
            dw.dumpln(resource.toDiagnosticString());
            ++count;
          }
        }

        // count tracks the entries written in this section, so an empty section shows a
        // placeholder.
        if (count == 0)
        {
          dw.dumpln("  None.");
        }

        dw.dumpln();
        dw.dumpln("Deactivated Resources");
        // Reset so the second placeholder reflects only deactivated resources.
        count = 0;

        for (WaResource resource : resources)
        {
          if (resource.isDeactivated())
          {
            dw.dump(delimiter);
            dw.dumpln(resource.toDiagnosticString());
            ++count;
          }
        }

        if (count == 0)
        {
          dw.dumpln("  None.");
        }
      }
      else
      {
        dw.dumpln("Dump " + getFullDumpName() + " is not available.");
      }
    }
    catch (Exception ex)
    {
      // Logged with its stack trace and written into the dump, so a failure still yields a result
      // instead of an exception.
      String errMsg = essMessages().exmDiagCreateDumpErr(getFullDumpName(), ex);
      essMessages().log(Level.WARNING, errMsg, ex);

      dw.dumpln(getMsg("BaseDiagnosticDump.Error.DumpFailed"));
      dw.dumpln(ex.toString());
    }

    return dw.getDumpResult();
  }  // executeDump()

  /***************************************************************************
   * Abstract method implementation
   ***************************************************************************/

  /**
   * {@inheritDoc}
   */
  @Override
  public String getName()
  {
    return WORKALLOC_DUMP_NAME;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public EnumSet<DiagnosticsCategory> getDumpCategories()
  {
    return EnumSet.of(DiagnosticsCategory.OTHER);
  }

  /***************************************************************************
   * Static fields
   ***************************************************************************/

  private static final String WORKALLOC_DUMP_NAME = "workalloc";
} // class WorkAllocDump
