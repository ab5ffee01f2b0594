/*
 * Writes a text dump of every scheduler request in a non-terminal state, one diagnostic string per
 * request. It builds an OR filter over the non-terminal state values, opens a query on the runtime
 * service ordered by state, and pages through the results in batches until an empty batch comes
 * back. The query handle is closed whether or not the dump succeeds, and failures are written into
 * the dump rather than thrown.
 */
package oracle.as.scheduler.core.internal.essdiagnostics;

import java.util.EnumSet;
import java.util.logging.Level;

import oracle.as.scheduler.Filter;
import oracle.as.scheduler.RequestDetail;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.State;
import oracle.as.scheduler.management.QueryResultHandle;
import oracle.dfw.common.DiagnosticsCategory;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.dfw.dump.DumpWriterException;

/**
 * 
 * Dump the request queue info.
 *
 */
public class RequestsDump extends BaseDiagnosticDump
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

    // Built before the try, so the filter is traced even if the query itself fails.
    Filter filter = makeFilter();
    QueryResultHandle qrh = null;
    RequestDetail[] detailsArr = null;

    // Order the requests by state.
    RuntimeService.QueryField orderBy = RuntimeService.QueryField.STATE;

    try
    {
      dw.dumpln(getEssDumpHeader());

      // The handle opened here must be released; the finally block closes it whenever this call
      // has returned one.
      qrh = getRuntimeServiceMBean().executeQueryRequests(
        filter, orderBy, true, true );

      // Fetch and dump the results in batches until none are left.
      int            batchSize = 200;
      // Runs at least once, and an empty first batch ends the loop with nothing written. With 450
      // matching requests the fetches return 200, 200, 50 and then 0.
      do
      {
        detailsArr = getRuntimeServiceMBean().fetchQueryResults( qrh, batchSize, false );
        dumpRequests( detailsArr, dw );
      }
      while( detailsArr.length > 0 );

    }
    catch (Exception ex)
    {
      String errMsg = essMessages().exmDiagCreateDumpErr(
        getFullDumpName(), ex);
      essMessages().log(Level.WARNING, errMsg, ex);

      dw.dumpln( getMsg( "BaseDiagnosticDump.Error.DumpFailed" ));
      dw.dumpln(ex.toString());
    }
    finally
    {
      if( null != qrh )
      {
        // A close failure is written into the dump rather than thrown, so it cannot replace the
        // dump result.
        try{ getRuntimeServiceMBean().close( qrh ); }catch( Exception ex2 ){ dw.dumpln( "Failed to close query handle: " + ex2 ); }
      }
    }
    
    return dw.getDumpResult();
  }

  private void dumpRequests( RequestDetail[] detailsArr, DumpWriter dw )
  {
    // Null and empty batches write nothing.
    if( detailsArr == null || detailsArr.length == 0 )
      return;

    for( int i = 0; i < detailsArr.length; i++ )
    {
      RequestDetail detail = detailsArr[i];
      // The first null entry ends the batch, and entries after it are not written.
      if( null == detail )
        return;
      // Each request is preceded by an empty line.
      dw.dump( "\n" );
      dw.dumpln( detail.toDiagnosticString() );
    }
  }

  private Filter makeFilter()
  {
    final String methodName = "makeFilter";

    /*
     * Only include non-terminal states.
     */
    Filter filter = null;
    EnumSet<State> nonTerminalStates = State.getNonTerminalStates();
    // Clauses are chained left to right: states A, B and C give ((A or B) or C). With an empty set
    // the filter stays null.
    for( State state: nonTerminalStates )
    {
      // Each clause compares the STATE field with that state's integer value.
      Filter f = new Filter( RuntimeService.QueryField.STATE.fieldName(), 
                             Filter.Comparator.EQUALS, new Integer( state.value() ));
      if( null == filter )
      {
        filter = f;
      }
      else
      {
        filter = filter.or( f );
      }
    }

    if (tracer().isLoggable(Level.FINEST))
    {
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, "Request Filter: {0}", 
                    filter);
    }

    return filter;
  }

  /*-------------------------------------------------------------------------*
   * DiagnosticDump implementation
   *-------------------------------------------------------------------------*/

  /**
   * {@inheritDoc}
   */
  @Override
  public String getName()
  {
    return REQUESTS_DUMP_NAME;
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

  private static final String   REQUESTS_DUMP_NAME = "requests";
  /**
   * Source class name used in the trace record from makeFilter.
   */
  private static final String TRC_CLASS_NAME  = RequestsDump.class.getName();

}  // class RequestsDump
