/*
 * Serves an HTML health report for the scheduler servers of a WebLogic domain. For each request it
 * reads the local server runtime over JMX. It then gets every server runtime and the domain
 * configuration, either locally on the admin server or through a remote JMX connection to the
 * admin server. For each server whose "ESSAPP" application has a "/EssHealthCheck" module, it
 * calls that module's checkHealth URL over HTTP, forwarding the caller's Authorization header, and
 * turns the reply into one table row. A per-request counter carries the worst node status into a
 * summary table that also sets the HTTP status; any exception produces an error page instead.
 */
package oracle.as.scheduler.platform.wls;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.InitialContext;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.html.HTMLEditorKit;

import oracle.as.scheduler.platform.common.HealthServlet;
import oracle.as.scheduler.platform.common.HealthServletConfig;
import oracle.as.scheduler.util.StringUtils;

import weblogic.health.HealthState;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.jmx.MBeanServerInvocationHandler;
import weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean;
import weblogic.management.mbeanservers.runtime.RuntimeServiceMBean;
import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.ClusterRuntimeMBean;
import weblogic.management.runtime.ComponentRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

/**
 * Factory for the WebLogic cluster health servlet; the constructor is package-private, so only
 * code in this package can create the config.
 */
public class WLSHealthServletConfig implements HealthServletConfig {

	WLSHealthServletConfig() {
	}

	@Override
    public HealthServlet getClusterHealthCheckServlet() {
		// Each call builds a new servlet, and nothing is cached here.
		return new WLSClusterHealthCheckServlet();
	}

	/**
	 * GET and POST behave the same: both set the HTML content type and hand off to handleRequest.
	 * The servlet keeps no per-request fields, because all request state lives in locals of
	 * handleRequest.
	 */
	private static class WLSClusterHealthCheckServlet extends HealthServlet {

        private static final long serialVersionUID = 1L;
        /**
         * Used for the report and for the exception page alike.
         */
        private static final String CONTENT_TYPE = "text/html";

		@Override
		public void init(ServletConfig config) throws ServletException {
			super.init(config);
		}

		@Override
		public void doGet(HttpServletRequest request,
				HttpServletResponse response) throws ServletException,
				IOException {

			response.setContentType(CONTENT_TYPE);
            handleRequest(request, response);
		}

		@Override
		public void doPost(HttpServletRequest request,
				HttpServletResponse response) throws ServletException,
				IOException {

			response.setContentType(CONTENT_TYPE);
            handleRequest(request, response);
		}

		/**
		 * Writes the per-server rows into strWriter first, then builds the summary with
		 * constructResultPage, then prints the summary followed by the rows. The summary must be
		 * built after the rows because it reads the status they raised. Any exception goes to
		 * renderExceptionResponse, and the finally block closes the remote JMX connector if one
		 * was opened.
		 */
		private void handleRequest(HttpServletRequest request,
				HttpServletResponse response) throws ServletException {

			response.setContentType(CONTENT_TYPE);
			StringWriter strWriter = new StringWriter();
			PrintWriter out = null;
			String adminServerName = null;
			JMXConnector jmxc = null;
			// A fresh counter for every request, handed to the methods that read and raise it, so
			// concurrent requests do not share it.
			AtomicInteger overallStatusCode = new AtomicInteger(HttpServletResponse.SC_OK);
			long startTime = System.currentTimeMillis();

			String domainName = "N/A";
			// Both counts default to 1, so a server outside a cluster shows "1 / 1" in green.
			int aliveServersCountInCluster = 1;
			int totalServersCountInCluster = 1;
			String clusterName = "N/A";
			String clusterHealthState = "N/A";
			String clusterAddress = "N/A";

			try {
				out = response.getWriter();
				InitialContext ctx = new InitialContext();

				// The local runtime MBean server is looked up through JNDI and wrapped in typed
				// WebLogic proxies below.
				MBeanServer server = (MBeanServer) ctx
						.lookup("java:comp/env/jmx/runtime");
				ObjectName serverrt = (ObjectName) server.getAttribute(
						new ObjectName(RuntimeServiceMBean.OBJECT_NAME),
						"ServerRuntime");

				ServerRuntimeMBean ms_serverRT = (ServerRuntimeMBean) MBeanServerInvocationHandler
						.newProxyInstance(server, serverrt);
                // This is null when the server is not in a cluster, and the cluster fields then
                // keep "N/A".
                ClusterRuntimeMBean clusterMBean = ms_serverRT.getClusterRuntime();
                if (clusterMBean != null) {
                    aliveServersCountInCluster = clusterMBean.getAliveServerCount();
                    clusterName = clusterMBean.getName();
                    clusterHealthState = HealthState.mapToString(clusterMBean.getHealthState().getState());
                }

				DomainMBean domainMBean = null;
				ServerRuntimeMBean[] runtimeMBeans = null;
				// There are three ways to get the server list: on a managed server, connect to the
				// admin server's domain runtime service; on the admin server, read the domain
				// runtime service locally; otherwise, fall back to this server alone.
				if (!ms_serverRT.isAdminServer()) {
					// this call is only supported on the admin server.
					// try to connect to the admin server and use the domain
					// runtime mbean
					Map jmxMap = new HashMap<>(
							ctx.getEnvironment());
					jmxMap.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES,
							"weblogic.management.remote");

					// The code first tries t3s if the admin listen port is secure and t3
					// otherwise. If that connect throws, it retries once with the other protocol,
					// and a second failure propagates to the outer catch.
					String protocol = "t3";
					try {

						if (ms_serverRT.isAdminServerListenPortSecure()) {
							protocol = "t3s";
						}
						JMXServiceURL url = new JMXServiceURL(protocol,
								ms_serverRT.getAdminServerHost(),
								ms_serverRT.getAdminServerListenPort(),
								"/jndi/weblogic.management.mbeanservers.domainruntime");
						jmxc = JMXConnectorFactory.connect(url, jmxMap);
					} catch (Throwable e) {
						// try the alternate protocol
						JMXServiceURL url = new JMXServiceURL(
								(protocol.equals("t3s") ? "t3" : "t3s"),
								ms_serverRT.getAdminServerHost(),
								ms_serverRT.getAdminServerListenPort(),
								"/jndi/weblogic.management.mbeanservers.domainruntime");
						jmxc = JMXConnectorFactory.connect(url, jmxMap);
					}
					// This is a guard; the request ends in the exception page if no connector was
					// obtained.
					if (jmxc == null) {
						throw new Exception(
								"Unable to connect to Domain runtime mbean server");
					}

					MBeanServerConnection mbsc = jmxc
							.getMBeanServerConnection();
					DomainRuntimeServiceMBean domainService = (DomainRuntimeServiceMBean) MBeanServerInvocationHandler
							.newProxyInstance(mbsc, new ObjectName(
									DomainRuntimeServiceMBean.OBJECT_NAME));

					// If the domain service is null, both values stay null, and the report below
					// is skipped.
					if (domainService != null) {
						domainMBean = domainService.getDomainConfiguration();
						runtimeMBeans = domainService.getServerRuntimes();
					}

				}

				else if (server.isRegistered(new ObjectName(
						DomainRuntimeServiceMBean.OBJECT_NAME))) {

					// On the admin server, the domain runtime service returns object names, and
					// each one is wrapped in a ServerRuntimeMBean proxy on the local server.
					ObjectName[] serverRtObjNames = (ObjectName[]) server
							.getAttribute(
									new ObjectName(
											DomainRuntimeServiceMBean.OBJECT_NAME),
									"ServerRuntimes");

					runtimeMBeans = new ServerRuntimeMBean[serverRtObjNames.length];
					for (int i = 0; i < serverRtObjNames.length; i++) {
						runtimeMBeans[i] = (ServerRuntimeMBean) MBeanServerInvocationHandler
								.newProxyInstance(server,
										serverRtObjNames[i]);
					}

					// The domain configuration comes from the same service, so it matches the
					// listed runtimes.
					ObjectName domainConfObjName = (ObjectName) server
							.getAttribute(new ObjectName(
									DomainRuntimeServiceMBean.OBJECT_NAME),
									"DomainConfiguration");
					domainMBean = (DomainMBean) MBeanServerInvocationHandler
							.newProxyInstance(server, domainConfObjName);

				} else if (server.isRegistered(new ObjectName(
						RuntimeServiceMBean.OBJECT_NAME))) {

					// Only the runtime service is available here, so the report lists just this
					// server.
					runtimeMBeans = new ServerRuntimeMBean[] { ms_serverRT };

					ObjectName domainConfObjName = (ObjectName) server
							.getAttribute(new ObjectName(
									RuntimeServiceMBean.OBJECT_NAME),
									"DomainConfiguration");
					domainMBean = (DomainMBean) MBeanServerInvocationHandler
							.newProxyInstance(server, domainConfObjName);
				}

				// Both values are needed: the domain for its name and cluster lookup, and the
				// runtimes for the rows. If either is missing, no report is printed.
				if (runtimeMBeans != null && domainMBean != null) {

					domainName = domainMBean.getName();
                    // The cluster configuration is found by the name taken from the runtime MBean.
                    // totalServersCountInCluster counts configured servers, so 3 configured with 2
                    // alive shows "2 / 3" in red.
                    if (clusterMBean != null) {
                        // get the Cluster configuration mbean using the name
                        // which we got from the runtime mbean
                        ClusterMBean cluster = domainMBean
                                .lookupCluster(clusterName);

                        if (cluster != null) {
                            clusterAddress = cluster.getClusterAddress();
                            totalServersCountInCluster = cluster.getServers().length;
                        }
                    }
					// table of per-server health check results

					if (runtimeMBeans.length > 0) {
						strWriter
								.append("<table style=\"font: 11pt/19pt Garamond, Georgia, serif;\" border=\"1\" cellpadding=2 align=center width=\"99%\">");
						strWriter
								.append("<caption> <H3><span style=\"font: Verdana;\"> Status of ESS Servers </span></H3> </caption>");
						strWriter
								.append("<tr bgcolor=\"#AOC0F0\">");
						strWriter.append("<th> Server name </th>");
						strWriter.append("<th> Server address </th>");
						strWriter.append("<th> Response code </th>");
						strWriter.append("<th> Server status </th>");
						strWriter.append("<th> Sample JobId </th>");
						strWriter.append("<th> Sample Job State</th>");
						strWriter.append("<th> Executing processor</th>");
						strWriter.append("<th> Comments </th>");
						strWriter.append("</tr>");
					}

					for (int i = 0; i < runtimeMBeans.length; i++) {
						String serverName = runtimeMBeans[i].getName()
								.toString();
						// adminServerName stays null if none of the listed runtimes reports being
						// the admin server.
						if (runtimeMBeans[i].isAdminServer())
							adminServerName = serverName;
						System.out
								.println(runtimeMBeans[i].getAdministrationURL()
										+ " - "
										+ runtimeMBeans[i].isAdminServer());
						// Only servers with the "ESSAPP" application deployed are checked; other
						// servers get no row at all.
						ApplicationRuntimeMBean essAppRMBean = runtimeMBeans[i]
								.lookupApplicationRuntime("ESSAPP");

						if (essAppRMBean != null) {
							ComponentRuntimeMBean[] compRTBeans = essAppRMBean
									.getComponentRuntimes();
							// The module match ignores case, but the module's own id is put into
							// the URL.
							for (int k = 0; k < compRTBeans.length; k++)
								if ("/EssHealthCheck"
										.equalsIgnoreCase(compRTBeans[k]
												.getModuleId())) {
									String abstractUrl = runtimeMBeans[i]
											.getAdministrationURL()
											.replaceFirst("^t3", "http");
									String baseUrl = abstractUrl
											+ compRTBeans[k].getModuleId()
											+ "/checkHealth";
									String sparseUrl = abstractUrl
											.substring(abstractUrl
													.lastIndexOf('/') + 1);
									// An IOException from one node, such as a refused connection,
									// leaves this loop and turns the whole request into the
									// exception page.
									strWriter
											.append(constructNodeResponse(
													request, serverName,
													sparseUrl, baseUrl, overallStatusCode));
								}

						}

					}

					// These tags close the form, body and html that constructResultPage opens, so
					// the summary must be printed before this buffer.
					if (runtimeMBeans.length > 0) {
						strWriter.append("</table>");
						strWriter.append("<BR><BR>");
                        strWriter.append("<HR></HR>");
                        strWriter.append("</center>");
						// Elapsed time uses integer division, so 2500 ms prints as 2 seconds.
						strWriter
								.append("<p><i> Request processed in "
										+ ((System.currentTimeMillis() - startTime) / 1000)
										+ " seconds. <i></p>");
                        strWriter.append("</form>");
                        strWriter.append("</body>");
                        strWriter.append("</html>");
					}

                    // Construct the response page for the health check
                    String resultPageContent = constructResultPage(response, domainName, clusterName,
                        clusterAddress, aliveServersCountInCluster, totalServersCountInCluster,
                        adminServerName, ms_serverRT.getAdminServerHost(),
                        ms_serverRT.getAdminServerListenPort(), runtimeMBeans.length, overallStatusCode);

                    // The summary is printed first and the per-server table second.
                    out.println(resultPageContent);
					out.println(strWriter.toString());
					out.flush();
					out.close();

				} else {
					strWriter.append(" Unexpected Fault..");
				}
			} catch (Exception exception) {
				// The error page reuses the same response, and the trace is also printed to
				// standard error.
				this.renderExceptionResponse(response, exception);
				exception.printStackTrace();
			} finally {
				// A connector exists only on the managed-server path; a close failure is only
				// printed, so it cannot hide the page already sent.
				if (jmxc != null) {
					try {
						jmxc.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}

		/**
		 * Calls one node's health check endpoint and returns a single HTML table row.
		 */
		private String constructNodeResponse(HttpServletRequest request,
				String serverName, String abstractUrl, String baseUrl, AtomicInteger overallStatusCode)
				throws IOException {

			StringWriter strWriter = new StringWriter();
			HttpURLConnection connection = null;
			try {

				// The node URL is built from the server's administration URL.
				URL url = new URL(baseUrl);
				connection = (HttpURLConnection) url.openConnection();

				connection.setDoOutput(true);
				connection.setDoInput(true);
				connection.setUseCaches(false);

				// Add Authorization
				String authHeaderValue = request.getHeader("Authorization");
				// The caller's Authorization header is forwarded so the node sees the same
				// credentials; a missing or blank header is not sent. A non-blank value first
				// passes through StringUtils.replaceAllLinearWhiteSpace.
				if (authHeaderValue != null
						&& !authHeaderValue.trim().equals("")) {
					connection.setRequestProperty("Authorization",
							StringUtils
									.replaceAllLinearWhiteSpace(authHeaderValue));
				}

				// The server name goes out in the processorName header. The node's reply headers
				// JobState, JobId, TimeToComplete and ProcessingProcessor are read below.
				connection.setRequestProperty("processorName", StringUtils
						.replaceAllLinearWhiteSpace(serverName));
				connection.setRequestProperty("needRequestDetail", "true");

				connection.connect();

				// 200, 202 and 500 are the node's own answers. Any other code, e.g. 401, 404 or 503
				// from the node's container, is handled after them as a failing node.
				if (connection.getResponseCode() == HttpServletResponse.SC_OK
						|| connection.getResponseCode() == HttpServletResponse.SC_ACCEPTED
						|| connection.getResponseCode() == HttpServletResponse.SC_INTERNAL_SERVER_ERROR) {

					// The counter only rises, and codes are compared as numbers, starting from
					// 200. Replies 200, 202, 200 leave 202; any 500 leaves 500.
					if (connection.getResponseCode() > overallStatusCode.get())
						overallStatusCode.set(connection.getResponseCode());

					String jobState = "N/A";
					String jobId = "N/A";
					String timeToComplete = "N/A";
					String processorName = "N/A";

					// Each reply header is optional: the first value is used if present, otherwise
					// the column shows "N/A".
					if (connection.getHeaderFields().get("JobState") != null
							&& connection.getHeaderFields().get("JobState")
									.size() > 0)
						jobState = connection.getHeaderFields().get("JobState")
								.get(0);

					if (connection.getHeaderFields().get("JobId") != null
							&& connection.getHeaderFields().get("JobId").size() > 0)
						jobId = connection.getHeaderFields().get("JobId").get(0);

					if (connection.getHeaderFields().get("TimeToComplete") != null
							&& connection.getHeaderFields().get(
									"TimeToComplete").size() > 0)
						timeToComplete = connection.getHeaderFields().get(
								"TimeToComplete").get(0);

					if (connection.getHeaderFields().get("ProcessingProcessor") != null
							&& connection.getHeaderFields().get(
									"ProcessingProcessor").size() > 0)
						processorName = connection.getHeaderFields().get(
								"ProcessingProcessor").get(0);

					// Values taken from the node's headers go through escapeHtml before they enter
					// the row.
					strWriter.append("<tr>");
					strWriter.append("<td align=\"center\">" + serverName
							+ "</td>");
					strWriter.append("<td align=\"center\">" + abstractUrl
							+ "</td>");

					// 200 and 202 are shown in green, and 500 in red with the fixed text "Problem
					// with ESS setup".
					if (connection.getResponseCode() == HttpServletResponse.SC_OK) {
						strWriter
								.append("<td align=\"center\"> <span style=\"color:green; font: Verdana;\">"
										+ HttpServletResponse.SC_OK
										+ "</span> </td>");
						strWriter
								.append("<td align=\"center\"><span style=\"color:green;  font: Verdana;\">  ESS setup is proper </span></td>");
					} else if (connection.getResponseCode() == HttpServletResponse.SC_ACCEPTED) {
						strWriter
								.append("<td align=\"center\"> <span style=\"color:green; font: Verdana;\">"
										+ HttpServletResponse.SC_ACCEPTED
										+ "</span> </td>");
						strWriter
								.append("<td align=\"center\"> <span style=\"color:green; font: Verdana;\"> ESS setup runs with delay </span></td>");
					} else {
						strWriter
								.append("<td align=\"center\"> <span style=\"color:red; font: Verdana;\">"
										+ HttpServletResponse.SC_INTERNAL_SERVER_ERROR
										+ "</span> </td>");
						strWriter
								.append("<td align=\"center\"> <span style=\"color:red;  font: Verdana;\"> Problem with ESS setup </span></td>");
					}

					// For a 500 reply the four detail columns are "N/A". For 202 the comment
					// column always says 10 seconds, whatever the headers say.
					if (connection.getResponseCode() != HttpServletResponse.SC_INTERNAL_SERVER_ERROR) {
						strWriter.append("<td align=\"center\">" + escapeHtml(jobId)
								+ "</td>");
						strWriter.append("<td align=\"center\">" + escapeHtml(jobState)
								+ "</td>");
						strWriter.append("<td align=\"center\">"
								+ escapeHtml(processorName) + "</td>");

						if (connection.getResponseCode() == HttpServletResponse.SC_ACCEPTED)
							strWriter
									.append("<td> Sample job not executed in 10 seconds</td>");
						else
							strWriter
									.append("<td> Sample job executed in "
											+ escapeHtml(timeToComplete) + " seconds</td>");
					} else {
						strWriter.append("<td> N/A </td>");
						strWriter.append("<td> N/A </td>");
						strWriter.append("<td> N/A </td>");
						strWriter.append("<td> N/A </td>");
					}
					strWriter.append("</tr>");
				} else {
					// A red row with the code the node answered, and the overall status becomes 500.
					overallStatusCode.set(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
					strWriter.append("<tr>");
					strWriter.append("<td align=\"center\">" + serverName + "</td>");
					strWriter.append("<td align=\"center\">" + abstractUrl + "</td>");
					// The row shows the code the node actually returned, for example 401 or 404.
					strWriter
							.append("<td align=\"center\"> <span style=\"color:red; font: Verdana;\">"
									+ connection.getResponseCode()
									+ "</span> </td>");
					strWriter
							.append("<td align=\"center\"> <span style=\"color:red;  font: Verdana;\"> Problem with ESS setup </span></td>");
					strWriter.append("<td> N/A </td>");
					strWriter.append("<td> N/A </td>");
					strWriter.append("<td> N/A </td>");
					strWriter.append("<td> N/A </td>");
					strWriter.append("</tr>");
				}
			} finally {
				// The connection is released whether reading the reply succeeded or threw.
				connection.disconnect();
			}

			return strWriter.toString();

		}

        /**
         * Builds the page start and the one-row cluster summary, and sets the HTTP status from the
         * counter: 200 gives "proper", 202 gives "runs with delay", anything else gives 500. With
         * zero runtimes no status is set, and the summary says there are no nodes to diagnose. If
         * runtimes exist but none has the module, the counter is still 200, so the page reports
         * "proper".
         */
        private String constructResultPage(final HttpServletResponse response, final String domainName,
                final String clusterName, final String clusterAddress, final int aliveServersCountInCluster,
                final int totalServersCountInCluster, final String adminServerName, final String adminServerHost,
                final int adminServerPort, final int runtimeMBeansLength, final AtomicInteger overallStatusCode) {

            StringWriter headerWriter = new StringWriter();
            headerWriter.append("<html>");
            headerWriter.append("<head>");
            headerWriter.append("<title>ESS - Cluster health check</title>");
            headerWriter.append("</head>");
            headerWriter.append("<body>");
            headerWriter.append("<form name='healthCheckForm'>");
            headerWriter.append("<center>");
            headerWriter
                    .append("<span style=\"font: Verdana;\"><H1> ESS - Diagnostic health check service</H1></span>");
            headerWriter.append("<HR></HR>");
            headerWriter
                    .append("<table style=\"font: 12pt/20pt Garamond, Georgia, serif;\" border=\"1\" cellpadding=5 align=center width=\"95%\">");
            headerWriter
                    .append("<caption> <H3><span style=\"font: Verdana;\">Status of ESS Cluster </span></H3> </caption>");
            headerWriter
                    .append("<tr bgcolor=\"#A0C0F0\">");

            headerWriter.append("<th> Domain name </th>");
            headerWriter.append("<th> Cluster name </th>");
            headerWriter.append("<th> Cluster address </th>");
            headerWriter.append("<th> Alive servers count </th>");
            headerWriter.append("<th> Adminserver name </th>");
            headerWriter.append("<th> Adminserver address </th>");
            headerWriter.append("<th> Overall status </th>");
            headerWriter.append("</tr>");

            headerWriter.append("<tr>");
            headerWriter.append("<td align=\"center\">" + domainName + " </td>");
            headerWriter.append("<td align=\"center\">" + clusterName + " </td>");
            headerWriter.append("<td align=\"center\">" + clusterAddress + " </td>");

            // Red means fewer servers are alive than are configured; equal or greater counts show
            // green.
            if (aliveServersCountInCluster < totalServersCountInCluster)
                headerWriter.append("<td align=\"center\"><span style=\"color:red; font: Verdana;\"><b>"
                        + aliveServersCountInCluster + " / " + totalServersCountInCluster +
                        "</b></span></td>");
            else
                headerWriter.append("<td align=\"center\"><span style=\"color:green; font: Verdana;\"><b>"
                        + aliveServersCountInCluster + " / " + totalServersCountInCluster + "</b></span></td>");

            headerWriter.append("<td align=\"center\">" + adminServerName + " </td>");
            headerWriter.append("<td align=\"center\">" + adminServerHost + ":" + adminServerPort + "</td>");

            if (runtimeMBeansLength > 0) {

                // The HTTP status matches the counter, so a monitor can read the result without
                // parsing the page.
                if (overallStatusCode.get() == HttpServletResponse.SC_OK) {
                    response.setStatus(HttpServletResponse.SC_OK);
                    headerWriter.append("<td> <span style=\"color:green; font: Verdana;\"><b>ESS setup is proper </b></span> </td>");
                } else if (overallStatusCode.get() == HttpServletResponse.SC_ACCEPTED) {
                    response.setStatus(HttpServletResponse.SC_ACCEPTED);
                    headerWriter.append("<td> <span style=\"color:green; font: Verdana;\"><b>ESS setup runs with delay </b></span> </td>");
                } else {
                    response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                    headerWriter.append("<td> <span style=\"color:red; font: Verdana;\"><b>Problem with ESS setup </b></span> </td>");
                }
            } else {
                headerWriter.append("<td> <span style=\"color:red; font: Verdana;\"><b>No ESS nodes to diagnose </b></span> </td>");
            }

            headerWriter.append("</tr>");
            headerWriter.append("</table>");
            headerWriter.append("<BR><BR>");

            return headerWriter.toString();
        }

		/**
		 * Writes a 500 page with the escaped exception message and a stack trace. It traces the
		 * cause's cause if there is one, otherwise the cause, otherwise the exception itself, so
		 * at most two levels are followed. Any failure while rendering is wrapped in a
		 * ServletException.
		 */
		private void renderExceptionResponse(
				final HttpServletResponse response, final Exception exception)
				throws ServletException {

			try {
				response.setContentType(CONTENT_TYPE);
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);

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

				// Construct an html which stores the exception thrown details
				out.println("<span style=\"color:red; font: Verdana;\"><H2> Diagnosing cluster environment fails with the following exception</H2></span>");
				out.println("</center>");
				out.println("<BR><B>" + escapeHtml(exception.getMessage()) + " </B>");
				out.println("<BR><span style=\"font:10px Verdana;\">");

				// The trace is gathered in memory first, so it can be escaped as a whole before
				// printing.
				StringWriter traceWriter = new StringWriter();
				PrintWriter traceOut = new PrintWriter(traceWriter);
				if (exception.getCause() != null) {
					if (exception.getCause().getCause() != null)
						exception.getCause().getCause().printStackTrace(traceOut);
					else
						exception.getCause().printStackTrace(traceOut);

				} else
					exception.printStackTrace(traceOut);
				traceOut.flush();
				out.print(escapeHtml(traceWriter.toString()));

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
		 * String.valueOf turns null into "null" instead of throwing. Five characters are replaced,
		 * so a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
		 */
		private static String escapeHtml(final String text) {
			String value = String.valueOf(text);
			StringBuilder sb = new StringBuilder(value.length());
			for (int i = 0; i < value.length(); i++) {
				char c = value.charAt(i);
				switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
				}
			}
			return sb.toString();
		}

        /**
         * Converts the HTML format string into pure text
         *
         * @param htmlContent
         *            HTML content
         *
         * @return pure non-HTML text representation of provided contents
         */
        private final String decodeHtmlContent(final String htmlContent)
        {
            // Swing's HTMLEditorKit parses the markup into a document, and the document's plain
            // text is returned.
            EditorKit kit = new HTMLEditorKit();
            Document doc = kit.createDefaultDocument();
            // This makes a charset declaration inside the content be ignored instead of
            // interrupting the read.
            doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
            try
            {
                Reader reader = new StringReader(htmlContent);
                kit.read(reader, doc, 0);
                return doc.getText(0, doc.getLength());
            }
            catch (Exception e)
            {
                // Any parse or text-extraction failure yields an empty string instead of an
                // exception.
                return "";
            }
        }
    }
}
