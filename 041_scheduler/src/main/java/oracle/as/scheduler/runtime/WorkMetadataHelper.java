/*
 * Manages a tenant's work assignment in the scheduler metadata store: it adds or updates the
 * assignment with an optional workshift, removes it, and checks whether a work assignment,
 * workshift or schedule exists. The two tenant methods each open a metadata handle from the
 * work-assignment context and make their calls through mdsCore(). They close the handle in a
 * finally block via close, which logs a close failure and rethrows it as MetadataServiceException.
 * existsWorkMetadata uses a handle the caller already holds, so addTenantWorkAssignment makes both
 * its existence checks on its own open handle before writing.
 */
package oracle.as.scheduler.runtime;

import java.util.Enumeration;
import java.util.logging.Level;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.MetadataIllegalOperationException;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.SchedulerException;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.WorkAssignment;
import oracle.as.scheduler.core.WAHelper;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.metadata.MetadataNamespaceParamsUtil;
import oracle.as.scheduler.metadata.mds.helper.MetadataServiceContext;
import oracle.as.scheduler.metadata.mds.helper.MetadataServiceContextFactory;
import oracle.as.scheduler.util.Utils;

public class WorkMetadataHelper extends RtImplBase
{
  /**
   * Source class name passed to every entering, exiting and logp trace call in this class.
   */
  private static final String TRC_CLASS_NAME =
    WorkMetadataHelper.class.getName();
  
  public WorkMetadataHelper(final RtHelper rtHelper)
  {
      super(rtHelper);
  }

  /**
   * Returns the assignment built by WAHelper for the tenant. A null workshift id skips the
   * workshift check and is passed to WAHelper as it is.
   */
  public WorkAssignment addTenantWorkAssignment(long tenantId, MetadataObjectId tenantWshiftMid)
    throws AlreadyExistsException, ValidationException,
    MetadataNotFoundException, MetadataServiceException, RuntimeServiceException
    {
    String methodName = "addTenantWorkAssignment";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) 
      {
        StringBuilder sbtr = new StringBuilder(400);
        sbtr.append(" tenantId=").append(Utils.reqIdStr(tenantId));
        sbtr.append(" workshift=").append(midToStr(tenantWshiftMid));
        tracer().entering(TRC_CLASS_NAME, "addTenantWorkAssignment",
                          sbtr.toString());
      }
  
    MetadataServiceHandle mHandle = null;
    WorkAssignment tenantWA = null;
    try
      {
        MetadataServiceContext context = MetadataServiceContextFactory.getWAMBeanContext();
        mHandle = mdsCore().open(context);

        // Validation runs before any write, so a missing workshift leaves the store unchanged and
        // surfaces as ValidationException.
        if (tenantWshiftMid != null && !existsWorkMetadata(mHandle, tenantWshiftMid))
          {
            final String exm = essMessages().exmWorkshiftNotExist(tenantWshiftMid.toString());
            throw new ValidationException(exm);
          }

        // Check if WA to be added already exists; if so, update the existing WA.
        boolean updateWA = false;
        // The tenant's assignment id is derived only from tenantId, so a second call for the same
        // tenant takes the update path instead of adding another assignment.
        if (existsWorkMetadata(mHandle, WAHelper.getTenantWorkAssignmentId(tenantId)))
            updateWA = true;
            
        tenantWA = WAHelper.getTenantWorkAssignment(tenantId, tenantWshiftMid);
        MetadataObjectId tenantWAMid = WAHelper.getTenantWorkAssignmentId(tenantId);
        // Update addresses the existing id, while add stores the new assignment in the custom
        // namespace.
        if (updateWA)
          mdsCore().updateWorkAssignment(mHandle, tenantWAMid, tenantWA);
        else
          mdsCore().addWorkAssignment(mHandle, tenantWA, MetadataNamespaceParamsUtil.get("/oracle/as/ess/essapp/custom"));
      }
    finally
      {
        // doThrow is true, so a close failure propagates; if the body already threw, the exception
        // from close replaces it.
        close(mHandle, true, "addTenantWorkAssignment");
      }
  
    // Exit is traced only on a normal return; any exception above skips it.
    if (logEnterExit)
      {
        tracer().exiting(TRC_CLASS_NAME, "addTenantWorkAssignment");
      }
    return tenantWA;
  }

  public void removeTenantWorkAssignment(long tenantId)
    throws MetadataIllegalOperationException, MetadataServiceException
    {
    String methodName = "removeTenantWorkAssignment";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
      {
        StringBuilder sbtr = new StringBuilder(400);
        sbtr.append(" tenantId=").append(Utils.reqIdStr(tenantId));
        tracer().entering(TRC_CLASS_NAME, "removeTenantWorkAssignment",
                          sbtr.toString());
      }
  
    // The id is computed before the handle is opened, the same way addTenantWorkAssignment derives
    // it, so both methods address one assignment per tenant.
    MetadataObjectId tenantWAMid = WAHelper.getTenantWorkAssignmentId(tenantId);
  
    MetadataServiceHandle mHandle = null;
    try
      {
        MetadataServiceContext context = MetadataServiceContextFactory.getWAMBeanContext();
        mHandle = mdsCore().open(context);
  
        if (tracer().isLoggable(Level.FINER))
          {
            tracer().logp(Level.FINE, TRC_CLASS_NAME, "removeTenantWorkAssignment",
                          "Deleting work assignment {0}", tenantWAMid.toString());
          }
  
        mdsCore().deleteWorkAssignment(mHandle, tenantWAMid);
      }
    finally
      {
        close(mHandle, true, "removeTenantWorkAssignment");
      }
  }

  /**
   * Matches on both the name and package parts of metaId, while its type picks which query runs.
   * For example, a WORKSHIFT id queries workshifts only. metaId must not be null, because its
   * parts are read unconditionally.
   */
  public boolean existsWorkMetadata(MetadataServiceHandle mHandle, MetadataObjectId metaId)
    throws MetadataServiceException
    {
    String methodName = "existsWorkMetadata";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) 
      {
        tracer().entering(TRC_CLASS_NAME, "existsWorkMetadata", metaId.toString());
      }
  
    boolean exists = false;

    Enumeration<MetadataObjectId> metaEnum = null;
    String metaName = metaId.getNamePart();
    String metaPackage = metaId.getPackagePart();
    MetadataObjectId.MetadataObjectType metaType = metaId.getType();
    Filter filter = new Filter(MetadataService.QueryField.NAME.fieldName(), Filter.Comparator.EQUALS, metaName)
      .and(MetadataService.QueryField.PACKAGE.fieldName(), Filter.Comparator.EQUALS, metaPackage);

    if (metaType == MetadataObjectId.MetadataObjectType.WORK_ASSIGNMENT)
      metaEnum = mdsCore().queryWorkAssignments(mHandle, filter, null, true);
    else if (metaType == MetadataObjectId.MetadataObjectType.WORKSHIFT)
      metaEnum = mdsCore().queryWorkshifts(mHandle, filter, null, true);
    else if (metaType == MetadataObjectId.MetadataObjectType.SCHEDULE_DEFINITION)
      metaEnum = mdsCore().querySchedules(mHandle, filter, null, true);
    else
      throw new IllegalArgumentException("Unsupported metadata type: " + metaType);

    // Only the first element is tested, so one match is enough and the rest of the enumeration is
    // never read.
    if (metaEnum.hasMoreElements())
      exists = true;
    if (logEnterExit)
      {
        tracer().exiting(TRC_CLASS_NAME, "existsWorkMetadata", exists);
      }
    return exists;
  }

  /**
   * Gives the trace text "null" for a missing workshift id, so the entry trace does not call
   * toString on null.
   */
  private String midToStr(MetadataObjectId mid)
  {
    String str = "null";
    if (mid != null)
      str = mid.toString();
  
    return str;
  }

  /**
   * A null handle is not closed, but the FINEST trace still runs. Any SchedulerException from
   * closing is logged as a warning, and it is rethrown wrapped in MetadataServiceException only
   * when doThrow is true; otherwise it is swallowed.
   */
  private void close(MetadataServiceHandle handle,
                     boolean doThrow,
                     String methodName) throws MetadataServiceException {
  
    try {
      if (null != handle)
        {
          mdsCore().close(handle);
        }
      if (tracer().isLoggable(Level.FINEST))
        {
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                               "Closed metadata handle " + handle);
        }
    }
    catch (SchedulerException e) {
      EssMessages messages = essMessages();
      final String msg = messages.exmMdsClose();
      messages.log(Level.WARNING, msg + " (" + e.toString() + ")", e);
      if (doThrow)
        throw new MetadataServiceException(e);
    }
  }
}
