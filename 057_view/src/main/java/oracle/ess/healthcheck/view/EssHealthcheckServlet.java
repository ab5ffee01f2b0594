package oracle.ess.healthcheck.view;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;

import javax.ejb.EJB;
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
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;
import oracle.as.scheduler.metadata.MetadataServiceCore;
import oracle.as.scheduler.metadata.MetadataServiceFactory;
import oracle.as.scheduler.metadata.mds.helper.MetadataServiceContext;
import oracle.as.scheduler.metadata.mds.helper.MetadataServiceContextFactory;

/**
 * Diagnostic health check servlet to verify if the ESS setup is correct.This health check servlet will submit a sample job
 * to ESS to verify if the installation is successful or not It can take two optional header parameters.
 * 1)processorName (specific processors from the ess clusters to execute the job) 2)needRequestDetail(to know the processing
 * processor which executed the diagnostic health check job).
 */

public class EssHealthcheckServlet extends HttpServlet implements SingleThreadModel {
    private static final String CONTENT_TYPE = "text/html";
    @EJB
    private RuntimeServiceLocal m_runtime;
    @EJB
    private MetadataServiceLocal m_metadataService;

    public EssHealthcheckServlet() throws ServletException {
        super();
    }

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // The content type is set before handleRequest, so it holds even if rendering later fails.
        response.setContentType(CONTENT_TYPE);
        handleRequest(request, response);
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setContentType(CONTENT_TYPE);
        handleRequest(request, response);

    }

    private void handleRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException {
        try {
            // Submission and polling use separate runtime handles. The request id is the only
            // state shared between them.
            long requestId = submitRequest(request, response);
            String needRequestDetailStr = request.getHeader("needRequestDetail"); //additional header, if mentioned,
                                                                                  // then return the processing
            // processor name as well even though the job is not in running state,
            boolean needRequestDetail = false;
            // A missing or blank header leaves needRequestDetail false.
            if (null != needRequestDetailStr && !needRequestDetailStr.trim().equals("")) {
                try {
                    // The Boolean(String) constructor yields true only for "true", in any letter
                    // case. Any other text gives false and does not throw.
                    needRequestDetail = new Boolean(needRequestDetailStr);
                } catch (Exception ignoredException) {
                
                }
            }
            retrieveResult(response, requestId, needRequestDetail);
        } catch (Exception exception) {
            // Rendering writes the error page to the same response. If part of a normal page was
            // already committed, the output may mix.
            renderExceptionResponse(response, exception);
            exception.printStackTrace();
        }
    }

    /**
     * Submit the request to ESS engine to execute the Diagnostic Health check job. It (diagnostic health check job) is 
     * a java job which will log some message and does not do anything. The intention is to check whether ESS engine is 
     * up and running or which ESS instances (if in cluster setup) are up and running.
     * @param request 
     * @param response 
     * @return long, submission id
     */
    private long submitRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException {
        RuntimeServiceHandle rsh = null;
        MetadataObjectId jobDefObj = null;
        String processorName = request.getHeader("processorName"); //Get the name of the processor that request should be
                                                                   // served from
        String jobDefNamePart = null;
        String requestDesc = "Ess healthcheck job request";
        String jobDefPackage = "/oracle/as/ess/essapp/healthcheck/";
        String jobTypeName = "EssHealthcheckJobType";
        String jobDefName = "EssHealthcheckJobDefn";

        Calendar start = Calendar.getInstance();
        // Adding zero seconds leaves start at the current time, so the request is scheduled to run
        // immediately.
        start.add(Calendar.SECOND, 0);
        RequestParameters params = new RequestParameters();
        params.add("SYS_application", getApplication());
        // A blank or whitespace-only processorName is ignored, so any processor in the cluster may
        // take the job.
        if ((null != processorName) && (!processorName.trim().equals(""))) {
            params.add("SYS_requestedProcessor", processorName);
        }
        long requestId = 0;
        try {
            // The job definition must already exist in the metadata store. Here it is only looked
            // up, never created.
            jobDefObj = getJobDefnMetadata(jobDefPackage, jobDefName, jobTypeName);
            jobDefNamePart = jobDefObj.getNamePart();
            rsh = m_runtime.open();
            requestId = m_runtime.submitRequest(rsh, requestDesc, jobDefObj, start, params);
        } catch (Exception e) {
            throw new ServletException("Error submitting request ", e);
        } finally {
            // The handle is closed even when submission fails. A failure while closing throws from
            // finally and replaces any exception from the try block.
            if (rsh != null)
                try {
                    m_runtime.close(rsh);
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
     * Generate HTTP response which contains the information about the request execution state, submission id,
     * processing processor info and time to complete.
     * 
     * @param response 
     * @param requestId 
     * @param resultState 
     * @param processingTime 
     * @param jobExecuted
     * @throws ServletException
     */
    public void renderProperResponse(HttpServletResponse response, long requestId, State resultState,
                                     long processingTime, boolean jobExecuted) throws ServletException {
        try {
            response.setContentType("text/html");
            // The headers are set before getWriter and the body, because headers added after the
            // body is flushed are ignored.
            response.setHeader("JobState", resultState.toString());
            response.setHeader("JobId", "" + requestId);
            // Integer division truncates, so any run under 1000 ms shows as 0.
            response.setHeader("TimeToComplete", "" + (processingTime / 1000));

            // 200 means a terminal state was seen within the wait. 202 means the job was submitted
            // but not seen to finish. The page reports ESS as running in both cases.
            if (jobExecuted)
                response.setStatus(HttpServletResponse.SC_OK);
            else
                response.setStatus(HttpServletResponse.SC_ACCEPTED);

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
            if (jobExecuted) {
                out.println("<span style=\"color:green; font: Verdana;\"><H2> ESS is up and running</H2></span>");
                out.println("<span style=\"font: Verdana;\">Sample job executed in <i>" + (processingTime / 1000) +
                        "</i> seconds. Job Id : <i>" + requestId + "</i>, " + "State: " + (resultState.toString()) +
                        "</span>");
            } else {
                out.println("<span style=\"color:green; font: Verdana;\"><H2> ESS is up and running</H2></span>");
                out.println("<span style=\"font: Verdana;\">Sample job cannot be executed within <i>" +
                        (processingTime / 1000) + "</i> seconds. Job Id : <i>" + requestId + "</i>, " +
                        "State: " + (resultState.toString()) + "</span>");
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

    /**
     * Generate HTTP response when there is an exception that prevents job submission/runner from managing the jobs in a particular ESS instance. 
     * It communicates that the ESS setup is not running. 
     * @param response 
     * @param exception 
     * @throws ServletException
     */
    public void renderExceptionResponse(HttpServletResponse response, Exception exception) throws ServletException {
        try {
            response.setContentType("text/html");
            // Any failure in submitting, polling or rendering reaches the client as HTTP 500, with
            // "N/A" in all three job headers.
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
            // The message is written into the HTML as it is, without escaping.
            out.println("<BR><B>" + exception.getMessage() + " </B>");
            out.println("<BR><span style=\"font:10px Verdana;\">");
            // Prints the deepest of at most two cause levels. handleRequest usually passes a
            // ServletException from submitRequest or retrieveResult. That one may wrap another
            // ServletException, for example from getJobDefnMetadata, which in turn wraps the
            // scheduler's own exception.
            if (exception.getCause() != null)
                if (exception.getCause().getCause() != null)
                    exception.getCause().getCause().printStackTrace(out);
                else
                    exception.getCause().printStackTrace(out);
            else {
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
     * Retrieves the job request state. Waits for 22 seconds for job completion and then reports the job request status. 
     * @param response 
     * @param requestId 
     * @param needReqDetail 
     * @throws ServletException
     */
    private void retrieveResult(HttpServletResponse response, long requestId, boolean needReqDetail) throws ServletException {
        State resultState = null;
        RuntimeServiceHandle rsh = null;
        RequestDetail requestDetail = null;
        long waitSecs = 22;
        try {
            rsh = m_runtime.open();
            resultState = m_runtime.getRequestState(rsh, requestId);
            /**
                         * Wait till the request is done. But our goal is to predict the readiness of ESS setup within waitSecs time. so 22 seconds.  
                         */
            boolean jobExecuted = true;
            long startTime = System.currentTimeMillis();
            long currentTime = System.currentTimeMillis();
            // If the first read is already terminal, the loop is skipped, both timestamps stay
            // equal, and the reported time is 0 with jobExecuted true.
            if (!resultState.isTerminal()) {
                startTime = System.currentTimeMillis();
                currentTime = System.currentTimeMillis();
                // Stays false if the wait time runs out before a terminal state is seen at the loop head
                jobExecuted = false;
                // Busy-polls the request state with no pause between calls. The loop ends on a
                // terminal state seen at the loop head, or once more than waitSecs * 1000 ms
                // (22000) have passed since startTime.
                do {
                    if (resultState.isTerminal()) {
                        jobExecuted = true;
                        break;
                    }
                    resultState = m_runtime.getRequestState(rsh, requestId);
                    currentTime = System.currentTimeMillis();
                } while (currentTime - startTime <= (waitSecs * 1000));
            }
            if (needReqDetail) {//this is to get an idea of the processor which is running this job
                // Looked up only when the needRequestDetail header parses as true. Runs whether or
                // not the job reached a terminal state.
                requestDetail = m_runtime.getRequestDetailBasic(rsh, requestId);
                String processingProcessor = requestDetail.getProcessingProcessor();
                // The processing processor can be null, for example when no processor has picked
                // up the request yet. The header then carries "N/A" instead.
                if (null == processingProcessor) {
                    processingProcessor = "N/A";
                }
                // This header must be set before renderProperResponse writes and closes the body.
                // Headers set after the response is committed do not reach the client.
                response.setHeader("ProcessingProcessor", processingProcessor);
            }
            // The elapsed time is passed in milliseconds, and renderProperResponse divides it by
            // 1000. For example, 22500 ms is reported as 22 seconds.
            renderProperResponse(response, requestId, resultState, (currentTime - startTime), jobExecuted);
        } catch (Exception e) {
            throw new ServletException("Error retrieving result ", e);
        } finally {
            if (rsh != null)
                try {
                    m_runtime.close(rsh);
                } catch (RuntimeServiceException e) {
                    throw new ServletException("Error closing runtime handle", e);
                }
        }
    }

    /**
     * Add job definition metadata to MDS store for later reference/run. Since this is metadata, it is added one time.
     * not everytime service request comes in. 
     * @param jobDefnPackage 
     * @param jobDefnName 
     * @param jobTypeName 
     * @return
     * @throws ServletException
     */
    private MetadataObjectId addJobDefnMetadata(String jobDefnPackage, String jobDefnName, String jobTypeName) throws ServletException {
        MetadataServiceHandle meta_handle = null;
        MetadataObjectId jobDefnObj = null;
        MetadataObjectId.MetadataObjectType mdType =
            MetadataObjectId.MetadataObjectType.getMOType("JobDefinition");
        try {
            meta_handle = openMetadataService();
            MetadataObjectIdImpl metadataObjectImpl = new MetadataObjectIdImpl(jobDefnPackage, jobDefnName, mdType);
            try {
                // A definition that already exists is returned as is. Any lookup error is treated
                // as absent, and the job type and definition are then added under the same
                // package.
                JobDefinition tempDefn = m_metadataService.getJobDefinition(meta_handle, metadataObjectImpl, false);
                if (tempDefn != null) {
                    return tempDefn.getMetadataObjectId();
                }
            } catch (Exception ex) {
            }

            ParameterList params = new ParameterList();

            // The third argument marks these parameters as read-only. SYS_className names the Java
            // class the scheduler runs for this job type.
            params.add("SYS_priority", new Integer(1), true);
            params.add("SYS_className", "oracle.ess.healthcheck.core.EssHealthcheckJob", true);
            //at the end it is the one to determine which Java class needs to be executed to get the execution done.
            JobType jobType =
                new JobType(jobTypeName, jobTypeName, JobType.ExecutionType.JAVA_TYPE, params); //JAVA_TYPE- custom job.
            // The job type is stored first because the job definition refers to its returned id.
            MetadataObjectId jobTypeObj = m_metadataService.addJobType(meta_handle, jobType, jobDefnPackage);
            JobDefinition jobDefn = new JobDefinition(jobDefnName, jobTypeObj, jobDefnName, new ParameterList());
            jobDefnObj = m_metadataService.addJobDefinition(meta_handle, jobDefn, jobDefnPackage);
        } catch (Exception e) {
            throw new ServletException("Error executing metadata query.", e);
        } finally {
            // The metadata handle is always closed. A close failure replaces any earlier
            // exception.
            if (meta_handle != null)
                try {
                    m_metadataService.close(meta_handle);
                } catch (Exception e) {
                    throw new ServletException("Error closing runtime handle", e);
                }
        }
        return jobDefnObj;
    }

    /**
     * Retrieve the job definition metadata from MDS store. Each run need this metadata reference     
     * @param jobDefnPackage 
     * @param jobDefnName 
     * @param jobTypeName 
     * @return
     * @throws ServletException
     */
    private MetadataObjectId getJobDefnMetadata(String jobDefnPackage, String jobDefnName, String jobTypeName) throws ServletException {
        MetadataServiceHandle meta_handle = null;
        MetadataObjectId jobDefnObj = null;
        MetadataObjectId.MetadataObjectType mdType =
            MetadataObjectId.MetadataObjectType.getMOType("JobDefinition");
        try {
            MetadataObjectIdImpl metadataObjectImpl = new MetadataObjectIdImpl(jobDefnPackage, jobDefnName, mdType);
            meta_handle = openMetadataService();
            // With false the definition is not taken from the cache. A null result makes
            // getMetadataObjectId throw, and that surfaces as "Error executing metadata query.".
            JobDefinition jobDefinitionObj =
                m_metadataService.getJobDefinition(meta_handle, metadataObjectImpl, false); //Second parameter - 
            //decide whether to retrieve the metadata from cache.
            //At present put false.
            jobDefnObj = jobDefinitionObj.getMetadataObjectId();
        } catch (Exception e) {
            throw new ServletException("Error executing metadata query.", e);
        } finally {
            if (meta_handle != null)
                try {
                    m_metadataService.close(meta_handle);
                } catch (Exception e) {
                    throw new ServletException("Error closing runtime handle", e);
                }
        }

        return jobDefnObj;
    }

    /**
     * Opens the metadata service with a healthcheck app. 
     * @return MetadataServiceHandle
     * @throws MetadataServiceException
     */
    private MetadataServiceHandle openMetadataService() throws MetadataServiceException {
        MetadataServiceCore core = MetadataServiceFactory.createServiceInstance();
        // Every metadata call in this servlet uses the health-check context, so lookups and
        // additions share one scope.
        MetadataServiceContext openHelper = MetadataServiceContextFactory.getHealthCheckContext();
        return core.open(openHelper);
    }
}
