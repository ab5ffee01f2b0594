/*
 * A health-check servlet that, on each GET or POST, finds a fixed job definition in the scheduler
 * metadata store, submits one request for it to the scheduler runtime, and polls that request's
 * state for up to 22 seconds. It answers with an HTML page and the JobState, JobId and
 * TimeToComplete headers. Both scheduler services are looked up once in init and shared by every
 * later call; a runtime or metadata handle is opened for each step and closed in a finally block.
 * Any failure along the way becomes a ServletException, which handleRequest renders as a 500 page
 * holding a stack trace.
 */
package oracle.ess.healthcheck.view;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;

import javax.naming.InitialContext;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.MetadataServiceLocal;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.RequestDetail;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.RuntimeServiceLocal;
import oracle.as.scheduler.State;
import oracle.as.scheduler.core.JndiUtil;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;
import oracle.as.scheduler.metadata.MetadataServiceCore;
import oracle.as.scheduler.metadata.MetadataServiceFactory;
import oracle.as.scheduler.metadata.mds.helper.MetadataServiceContext;
import oracle.as.scheduler.metadata.mds.helper.MetadataServiceContextFactory;

/**
 * Because it implements SingleThreadModel, the container never runs two requests at once on one
 * instance, so the two service fields are not read and written concurrently within an instance.
 */
public class EssHealthcheckServletWas extends HttpServlet implements SingleThreadModel {
    private static final String CONTENT_TYPE = "text/html";

    /**
     * Runtime service used to open handles, submit the request, read its state and details, and
     * close handles; stays null if its JNDI lookup fails.
     */
    private RuntimeServiceLocal m_runtime;
    /**
     * Metadata service used to read or add job definitions; stays null if its JNDI lookup fails.
     */
    private MetadataServiceLocal m_metadataService;

    public EssHealthcheckServletWas() throws ServletException {
        super();
    }

    /**
     * Intialize global variables
     * 
     * @throws javax.servlet.ServletException
     */
    @Override
    public void init(ServletConfig config) throws ServletException {
        // The superclass init runs first so that the servlet config is stored before any lookup
        // can fail.
        super.init(config);


        try {
            InitialContext ic = JndiUtil.getInitialContext();

            // The null checks keep an already set service if init is called again on the same
            // instance.
            if (m_runtime == null)
                m_runtime = (RuntimeServiceLocal) ic.lookup("java:comp/env/healthcheck/m_runtime");

            if (m_metadataService == null)
                m_metadataService = (MetadataServiceLocal) ic.lookup("java:comp/env/healthcheck/m_metadataService");

        } catch (Exception exp) {
            // A lookup failure is only printed and init still succeeds, so a field left null
            // surfaces later as a NullPointerException wrapped into a ServletException during a
            // request.
            exp.printStackTrace();
        }

    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException,
                                                                                      IOException {
        // The content type is set before handleRequest so that it is in place before any body or
        // error page is written.
        response.setContentType(CONTENT_TYPE);
        handleRequest(request, response);
    }


    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,
                                                                                       IOException {
        response.setContentType(CONTENT_TYPE);
        handleRequest(request, response);
    }

    /**
     * Runs the whole check in order: submit, read the optional header, then poll and render; any
     * exception from these steps is turned into the 500 error page.
     */
    private void handleRequest(HttpServletRequest request,
                               HttpServletResponse response) throws ServletException {

        try {
            long requestId = submitRequest(request, response);
            String needRequestDetailStr = request.getHeader("needRequestDetail");
            boolean needRequestDetail = false;
            // A missing or blank needRequestDetail header leaves the flag at its default of false.
            if (null == needRequestDetailStr || needRequestDetailStr.trim().equals("")) {

            } else {
                try {
                    // Boolean parsing gives true only for "true" in any letter case, so a value
                    // such as "yes" yields false.
                    needRequestDetail = (new Boolean(needRequestDetailStr)).booleanValue();
                } catch (Exception e) {
                    //In case of exception ignore and use default(which is false).
                }
            }
            retrieveResult(response, requestId, needRequestDetail);
        } catch (Exception exception) {
            // The page is rendered before the trace is printed to the server log; if rendering
            // itself throws, that ServletException goes to the container and the printStackTrace
            // call is skipped.
            renderExceptionResponse(response, exception);
            exception.printStackTrace();
        }


    }


    /**
     * Returns the scheduler's id for the new request; the job definition must already exist,
     * because this path only looks it up.
     */
    private long submitRequest(HttpServletRequest request,
                               HttpServletResponse response) throws ServletException {

        RuntimeServiceHandle rsh = null;
        MetadataObjectId jobDefObj = null;
        // An optional processorName header asks that the request run on a named processor; blank
        // values are not passed on.
        String processorName = request.getHeader("processorName");
        String jobDefNamePart = null;
        String requestDesc = "Ess healthcheck job request";

        String jobDefPackage = "/oracle/as/ess/essapp/healthcheck/";
        String jobTypeName = "EssHealthcheckJobType";

        String jobDefName = "EssHealthcheckJobDefn";

        // Adding zero seconds leaves the start time at the current instant, so the request is due
        // at once.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.SECOND, 0);
        RequestParameters params = new RequestParameters();

        // Add required Parameters.

        params.add("SYS_application", getApplication());
        // SYS_requestedProcessor is an optional parameter
        if (null != processorName && !processorName.trim().equals("")) {
            params.add("SYS_requestedProcessor", processorName);
        }

        long requestId;
        try {
            // Looks up the fixed package and name, throwing a ServletException if the definition
            // cannot be read.
            jobDefObj = getJobDefnMetadata(jobDefPackage, jobDefName, jobTypeName);
            jobDefNamePart = jobDefObj.getNamePart();
            rsh = m_runtime.open();
            // The handle opened just above is passed to the submit call and is closed in the
            // finally block whether or not submission succeeds.
            requestId = m_runtime.submitRequest(rsh, requestDesc, jobDefObj, start, params);
        } catch (Exception e) {
            throw new ServletException("Error submitting request ", e);
        } finally {
            // If closing fails, the ServletException thrown here replaces any exception that was
            // already leaving the try block.
            try {
                if (rsh != null) {
                    m_runtime.close(rsh);
                }
            } catch (RuntimeServiceException e) {
                throw new ServletException("Error closing runtime handle", e);
            }
        }
        return requestId;
    }

    private String getApplication() {

        return "ESSAPP";
    }

    /**
     * Sets the headers and status before writing the body, since headers are no longer applied
     * once the response is committed.
     */
    public void renderProperResponse(HttpServletResponse response,
                                     long requestId, State resultState,
                                     long processingTime,
                                     boolean jobExecuted) throws ServletException {
        try {
            response.setContentType(CONTENT_TYPE);
            response.setHeader("JobState", resultState.toString());
            response.setHeader("JobId", "" + requestId);
            // Milliseconds are divided as integers, so 22500 ms is reported as 22 seconds and
            // anything under 1000 ms as 0.
            response.setHeader("TimeToComplete", "" + (processingTime / 1000l));
            // A request that reached a terminal state in time gets 200; one still pending when the
            // wait ran out gets 202 Accepted.
            if (jobExecuted) {
                response.setStatus(HttpServletResponse.SC_OK);
            } else {
                response.setStatus(HttpServletResponse.SC_ACCEPTED);
            }
            PrintWriter out = response.getWriter();
            out.println("<html>");

            out.println("<head>");
            out.println("<title>ESS - Health check</title>");
            out.println("</head>");

            out.println("<body>");
            out.println("<form name='healthCheckForm'>");

            out.println("<center>");
            out.println("<span style=\"font: Verdana;\"><H1> ESS - Diagnostic health check service</H1></span>");
            out.println("<HR></HR>");

            // Both branches report the service as up, because a request was submitted either way;
            // they differ only in whether the job finished in time.
            if (jobExecuted) {
                out.println("<span style=\"color:green; font: Verdana;\"><H2> ESS is up and running</H2></span>");
                out.println("<span style=\"font: Verdana;\">Sample job executed in <i>" +
                            (processingTime / 1000l) + "</i> seconds. Job Id : <i>" +
                            requestId + "</i>, State: " + resultState.toString() + "</span>");
            } else {
                out.println("<span style=\"color:green; font: Verdana;\"><H2> ESS is up and running</H2></span>");
                out.println("<span style=\"font: Verdana;\">Sample job cannot be executed within <i>" +
                            (processingTime / 1000l) + "</i> seconds. Job Id : <i>" +
                            requestId + "</i>, State: " + resultState.toString() + "</span>");
            }

            out.println("<HR></HR>");
            out.println("</center>");
            out.println("</form>");
            out.println("</body>");
            out.println("</html>");
            out.close();

        } catch (Exception e) {
            throw new ServletException("Error rendering response ", e);

        }

    }

    public void renderExceptionResponse(HttpServletResponse response,
                                        Exception exception) throws ServletException {
        try {
            response.setContentType(CONTENT_TYPE);
            // The placeholder headers keep the same three header names as the success page, so a
            // client can read them in both cases.
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            response.setHeader("JobState", "N/A");
            response.setHeader("JobId", "N/A");
            response.setHeader("TimeToComplete", "N/A");

            PrintWriter out = response.getWriter();
            out.println("<html>");

            out.println("<head>");
            out.println("<title>ESS - Health check</title>");
            out.println("</head>");

            out.println("<body>");
            out.println("<form name='healthCheckForm'>");

            out.println("<center>");
            out.println("<span style=\"font: Verdana;\"><H1> ESS - Diagnostic health check service</H1></span>");
            out.println("<HR></HR>");
            out.println("<span style=\"color:red; font: Verdana;\"><H2> Problem exists with ESS setup</H2></span>");
            out.println("<span style=\"font: font:12px Verdana;\">Sample job submission/execution fails with the following exception</span>");
            out.println("</center>");
            // Prints the message of the outermost exception, which is usually the ServletException
            // wrapper text.
            out.println("<BR><B>" + exception.getMessage() + " </B>");
            out.println("<BR><span style=\"font:10px Verdana;\">");
            // Prints the trace of the deepest exception, going down at most two cause levels; for
            // example, a ServletException wrapping another ServletException that wraps a
            // NullPointerException prints the NullPointerException trace.
            if (exception.getCause() != null) {
                if (exception.getCause().getCause() != null) {
                    exception.getCause().getCause().printStackTrace(out);
                } else {
                    exception.getCause().printStackTrace(out);
                }
            } else {
                exception.printStackTrace(out);
            }
            out.println("</span>");
            out.println("<HR></HR>");
            out.println("</form>");
            out.println("</body>");
            out.println("</html>");
            out.close();

        } catch (Exception e) {
            throw new ServletException("Error rendering response ", e);

        }

    }

    /**
     * Polls on one runtime handle and then renders the page; the elapsed time passed on is zero if
     * the first state read is already terminal.
     */
    private void retrieveResult(HttpServletResponse response, long requestId,
                                boolean needReqDetail) throws ServletException {

        State resultState = null;
        RuntimeServiceHandle rsh = null;
        RequestDetail requestDetail = null;
        // The 22-second limit is compared in milliseconds as waitSecs * 1000, that is 22000.
        long waitSecs = 22; //wait for 22 secs
        try {
            rsh = m_runtime.open();
            resultState = m_runtime.getRequestState(rsh, requestId);
            boolean jobExecuted = true;
            long startTime = System.currentTimeMillis();
            long currentTime = System.currentTimeMillis();
            if (!resultState.isTerminal()) {
                startTime = System.currentTimeMillis();
                currentTime = System.currentTimeMillis();
                // Poll the request state until it is terminal or the wait time runs out.
                while (!resultState.isTerminal()) {
                    // The state is re-read before the timeout check, so a request that turns
                    // terminal in the same pass that passes 22000 ms is still reported as not
                    // executed, with its terminal state.
                    resultState = m_runtime.getRequestState(rsh, requestId);
                    currentTime = System.currentTimeMillis();
                    // The check uses strictly greater, so the loop stops only once more than 22000
                    // ms have passed, for example at 22001 ms.
                    if ((currentTime - startTime) > (waitSecs * 1000)) {
                        jobExecuted = false;
                        break;
                    }
                }
            }

            if (needReqDetail) {

                // Request details are read only when the header asked for them, which avoids an
                // extra runtime call otherwise.
                requestDetail = m_runtime.getRequestDetailBasic(rsh, requestId);
                String processingProcessor = requestDetail.getProcessingProcessor();
                if (null == processingProcessor) {
                    processingProcessor = "N/A";
                }
                // This header must be set before renderProperResponse opens the writer and commits
                // the response.
                response.setHeader("ProcessingProcessor", processingProcessor);
            }
            // The elapsed time is measured from the first poll, not from submission, so the
            // reported time leaves out the time spent submitting.
            renderProperResponse(response, requestId, resultState,
                                 (currentTime - startTime), jobExecuted);
        } catch (Exception e) {
            throw new ServletException("Error retrieving result ", e);

        } finally {
            try {
                if (rsh != null) {
                    m_runtime.close(rsh);
                }
            } catch (RuntimeServiceException e) {
                throw new ServletException("Error closing runtime handle", e);
            }
        }
    }

    /**
     * Returns the id of an existing definition if one is found; otherwise it registers a Java job
     * type that runs the health-check job class with priority 1, then a definition of that type
     * with an empty parameter list, both under the given package.
     */
    private MetadataObjectId addJobDefnMetadata(String jobDefnPackage,
                                                String jobDefnName,
                                                String jobTypeName) throws
                                                                            ServletException {
        MetadataServiceHandle meta_handle = null;
        MetadataObjectId jobDefnObj = null;

        MetadataObjectId.MetadataObjectType mdType =
            MetadataObjectId.MetadataObjectType.getMOType("JobDefinition");
        try {
            meta_handle = openMetadataService();
            MetadataObjectIdImpl metadataObjectImpl =
                new MetadataObjectIdImpl(jobDefnPackage, jobDefnName, mdType);

            //Check if JobDefn exists, if yes return that.
            try {
                // Any failure of this lookup is ignored and treated like a missing definition, so
                // the code goes on to create a new one.
                JobDefinition tempDefn =
                    m_metadataService.getJobDefinition(meta_handle,
                                                       metadataObjectImpl,
                                                       false);
                if (tempDefn != null) {
                    return tempDefn.getMetadataObjectId();
                }
            } catch (Exception e) {
                //ignore Exception.
            }

            // Create required JobType and JobDefn.
            ParameterList params = new ParameterList();
            params.add("SYS_priority", new Integer(1), true);
            params.add("SYS_className", "oracle.ess.healthcheck.core.EssHealthcheckJob",
                       true);
            JobType jobType =
                new JobType(jobTypeName, jobTypeName, JobType.ExecutionType.JAVA_TYPE,
                            params);
            //Add Created JobType.
            MetadataObjectId jobTypeObj =
                m_metadataService.addJobType(meta_handle, jobType,
                                             jobDefnPackage);

            // The new definition points at the job type id returned by addJobType, so that job
            // type must be added first.
            JobDefinition jobDefn =
                new JobDefinition(jobDefnName, jobTypeObj, jobDefnName,
                                  new ParameterList());
            jobDefnObj =
                    m_metadataService.addJobDefinition(meta_handle, jobDefn,
                                                       jobDefnPackage);

        } catch (Exception e) {
            throw new ServletException("Error executing metadata query.", e);
        } finally {
            try {
                if (meta_handle != null) {
                    m_metadataService.close(meta_handle);
                }
            } catch (Exception e) {
                throw new ServletException("Error closing runtime handle",
                                           e);
            }
        }

        // This is null only if addJobDefinition returned null; every other failure is thrown
        // instead.
        return jobDefnObj;
    }


    /**
     * Reads the definition at the given package and name; jobTypeName is not used here, and a null
     * result leads to a NullPointerException wrapped as a ServletException.
     */
    private MetadataObjectId getJobDefnMetadata(String jobDefnPackage,
                                                String jobDefnName,
                                                String jobTypeName) throws
                                                                            ServletException {
        MetadataServiceHandle meta_handle = null;
        MetadataObjectId jobDefnObj = null;
        MetadataObjectId.MetadataObjectType mdType =
            MetadataObjectId.MetadataObjectType.getMOType("JobDefinition");
        try {
            MetadataObjectIdImpl metadataObjectImpl =
                new MetadataObjectIdImpl(jobDefnPackage, jobDefnName, mdType);
            meta_handle = openMetadataService();
            JobDefinition jobDefinitionObj =
                m_metadataService.getJobDefinition(meta_handle,
                                                   metadataObjectImpl, false);
            // The id is taken from the loaded definition rather than the one built above, so the
            // caller gets the id the metadata store itself holds.
            jobDefnObj = jobDefinitionObj.getMetadataObjectId();

        } catch (Exception e) {
            throw new ServletException("Error executing metadata query.", e);
        } finally {
            try {
                if (meta_handle != null) {
                    m_metadataService.close(meta_handle);
                }
            } catch (Exception e) {
                throw new ServletException("Error closing runtime handle",
                                           e);
            }
        }
        return jobDefnObj;
    }


    /**
     * Opens a metadata handle with the health-check service context; each caller must close the
     * handle, which both callers do in a finally block.
     */
    private MetadataServiceHandle openMetadataService() throws
                                                                MetadataServiceException {
        MetadataServiceCore core =
            MetadataServiceFactory.createServiceInstance();
        MetadataServiceContext openHelper =
            MetadataServiceContextFactory.getHealthCheckContext();
        return core.open(openHelper);
    }


}
