/*
 * Supplies a servlet that renders a scheduler cluster health check as HTML. GET and POST both set
 * the content type and go to handleRequest, which resets the shared overallStatusCode field to 200
 * and sets up placeholder values for the page. constructNodeResponse calls one node's health URL,
 * forwarding the caller's Authorization header, and raises overallStatusCode to the worst code
 * seen. It returns one table row. constructResultPage reads that field to build the summary table
 * and set the HTTP status, so the field must be initialized before either method runs.
 * renderExceptionResponse writes a complete error page instead, and decodeHtmlContent turns HTML
 * into plain text.
 */
package oracle.as.scheduler.platform.was;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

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

public class WASHealthServletConfig implements HealthServletConfig {

    /**
     * Package-private, so only code in this package can create the config;
     * WASPlatform.getHealthServletConfig does so.
     */
    WASHealthServletConfig() {
    }

    @Override
    public HealthServlet getClusterHealthCheckServlet() {
        // A new servlet is built on each call, so servlets from separate calls don't share an
        // overallStatusCode field.
        return new WLSClusterHealthCheckServlet();
    }

    private static class WLSClusterHealthCheckServlet extends HealthServlet {
        private static final long serialVersionUID = 1L;
        private static final String CONTENT_TYPE = "text/html";
        /**
         * Worst node status seen in the current request. It is null until handleRequest assigns
         * it, and constructNodeResponse and constructResultPage call get() on it, which throws
         * NullPointerException if they run first.
         */
        private AtomicInteger overallStatusCode = null;

        @Override
        public void init(ServletConfig config) throws ServletException {
            super.init(config);
        }

        @Override
        public void doGet(HttpServletRequest request,
                          HttpServletResponse response) throws ServletException,
                                                               IOException {
            // GET and POST are handled the same way; handleRequest sets the content type again
            // itself.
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

        private void handleRequest(HttpServletRequest request,
                                   HttpServletResponse response) throws ServletException {
            response.setContentType(CONTENT_TYPE);
            StringWriter bufferWriter = new StringWriter();
            PrintWriter out = null;
            String adminServerName = null;
            // Starts every request at 200, the lowest of the three codes that node checks can
            // record, so any 202 or 500 from a node replaces it.
            overallStatusCode = new AtomicInteger(HttpURLConnection.HTTP_OK);
            long currentTime = System.currentTimeMillis();
            // "N/A" is the text shown on the page for any value that is not known.
            String domainName = "N/A";
            // Alive and total both start at 1, so the summary cell is green, since
            // constructResultPage turns it red only when alive is below total.
            int aliveServersCountInCluster = 1;
            int totalServersCountInCluster = 1;
            String clusterName = "N/A";
            String clusterHealthState = "N/A";
            String clusterAddress = "N/A";
        }

        /**
         * Opens a connection to baseUrl, sends identifying headers and turns the node's reply into
         * one HTML table row. An IOException from connecting or reading the status propagates to
         * the caller, and the finally block still disconnects.
         */
        private String constructNodeResponse(HttpServletRequest request,
                                             String serverName,
                                             String abstractUrl,
                                             String baseUrl) throws
                                                             IOException {
            StringWriter strWriter = new StringWriter();
            HttpURLConnection connection = null;

            try {
                URL url = new URL(baseUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);
                connection.setDoInput(true); //by default
                connection.setUseCaches(false);

                // The caller's credentials are passed on so the node check runs as the same user.
                // A missing or whitespace-only header is not sent.
                String authHeaderValue = request.getHeader("Authorization");

                if (authHeaderValue != null &&
                    !authHeaderValue.trim().equals("")) {
                    connection.setRequestProperty("Authorization",
                                                  StringUtils.replaceAllLinearWhiteSpace(authHeaderValue));
                }

                // The server name is sent as the processorName header, and needRequestDetail is
                // always sent as "true".
                connection.setRequestProperty("processorName",
                                              StringUtils.replaceAllLinearWhiteSpace(serverName));
                connection.setRequestProperty("needRequestDetail", "true");
                connection.connect();

                // Only 200, 202 and 500 produce a row. Any other code, such as 404, returns an
                // empty string and leaves overallStatusCode unchanged.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK ||
                    connection.getResponseCode() == HttpURLConnection.HTTP_ACCEPTED ||
                    connection.getResponseCode() ==
                    HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    // The numeric comparison keeps the worst status, because 200 < 202 < 500. For
                    // example, nodes answering 202 then 200 leave 202, and a later 500 replaces
                    // it.
                    if (connection.getResponseCode() >
                        overallStatusCode.get()) {
                        overallStatusCode.set(connection.getResponseCode());
                    }

                    // These defaults remain when the matching response header is absent or has no
                    // values. When a header is present, only its first value is used.
                    String jobState = "N/A";
                    String jobId = "N/A";
                    String timeToComplete = "N/A";
                    String processorName = "N/A";

                    if (connection.getHeaderFields().get("JobState") != null &&
                        connection.getHeaderFields().get("JobState").size() >
                        0) {
                        jobState =
connection.getHeaderFields().get("JobState").get(0);
                    }

                    if (connection.getHeaderFields().get("JobId") != null &&
                        connection.getHeaderFields().get("JobId").size() > 0) {
                        jobId = connection.getHeaderFields().get("JobId").get(0);
                    }

                    if (connection.getHeaderFields().get("TimeToComplete") !=
                        null &&
                        connection.getHeaderFields().get("TimeToComplete").size() >
                        0) {
                        timeToComplete =
connection.getHeaderFields().get("TimeToComplete").get(0);
                    }

                    if (connection.getHeaderFields().get("ProcessingProcessor") !=
                        null &&
                        connection.getHeaderFields().get("ProcessingProcessor").size() >
                        0) {
                        processorName =
connection.getHeaderFields().get("ProcessingProcessor").get(0);
                    }


                    // Every row has eight cells: server, URL, code, message, then four job cells.
                    // Both branches below append exactly four job cells, so all rows line up.
                    strWriter.append("<tr>");
                    strWriter.append("<td align=\"center\">" + serverName +
                                     "</td>");
                    strWriter.append("<td align=\"center\">" + abstractUrl +
                                     "</td>");

                    if (connection.getResponseCode() ==
                        HttpURLConnection.HTTP_OK) {
                        strWriter.append("<td align=\"center\"> <span style=\"color:green; font: Verdana;\">200</span> </td>");
                        strWriter.append("<td align=\"center\"><span style=\"color:green;  font: Verdana;\">  ESS setup is proper </span></td>");
                    } else if (connection.getResponseCode() ==
                               HttpURLConnection.HTTP_ACCEPTED) {
                        strWriter.append("<td align=\"center\"> <span style=\"color:green; font: Verdana;\">202</span> </td>");
                        strWriter.append("<td align=\"center\"> <span style=\"color:green; font: Verdana;\"> ESS setup runs with delay </span></td>");
                    } else {
                        strWriter.append("<td align=\"center\"> <span style=\"color:red; font: Verdana;\">500</span> </td>");
                        strWriter.append("<td align=\"center\"> <span style=\"color:red;  font: Verdana;\"> Problem with ESS setup </span></td>");
                    }

                    // A 500 reply gets "N/A" in the four job cells instead of header values, so
                    // job details from a failed node are never shown.
                    if (connection.getResponseCode() !=
                        HttpURLConnection.HTTP_INTERNAL_ERROR) {
                        strWriter.append("<td align=\"center\">" + jobId +
                                         "</td>");
                        strWriter.append("<td align=\"center\">" + jobState +
                                         "</td>");
                        strWriter.append("<td align=\"center\">" +
                                         processorName + "</td>");

                        if (connection.getResponseCode() ==
                            HttpURLConnection.HTTP_ACCEPTED) {
                            // For 202 the message text is fixed and TimeToComplete is not read.
                            strWriter.append("<td> Sample job not executed in 10 seconds</td>");
                        } else {
                            strWriter.append("<td> Sample job executed in " +
                                             timeToComplete + " seconds</td>");
                        }
                    } else {
                        strWriter.append("<td> N/A </td>");
                        strWriter.append("<td> N/A </td>");
                        strWriter.append("<td> N/A </td>");
                        strWriter.append("<td> N/A </td>");
                    }

strWriter.append("</tr>");
                }

                // Returned inside try, so the finally block disconnects after the string is built,
                // and also when an exception is thrown.
                return strWriter.toString();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }

        }

        /**
         * Builds the page opening and the cluster summary table, and sets the response status. The
         * html, body, form and center elements it opens are not closed in the returned string, so
         * node rows can follow it.
         */
        private String constructResultPage(HttpServletResponse response, String domainName,
                                           String clusterName,
                                           String clusterAddress,
                                           int aliveServersCountInCluster,
                                           int totalServersCountInCluster,
                                           String adminServerName,
                                           String adminServerHost,
                                           int adminServerPort,
                                           int runtimeMBeansLength) {

            StringWriter headerWriter = new StringWriter();
            headerWriter.append("<html>");
            headerWriter.append("<head>");
            headerWriter.append("<title>ESS - Cluster health check</title>");
            headerWriter.append("</head>");
            headerWriter.append("<body>");
            headerWriter.append("<form name='healthCheckForm'>");
            headerWriter.append("<center>");
            headerWriter.append("<span style=\"font: Verdana;\"><H1> ESS - Diagnostic health check service</H1></span>");
            headerWriter.append("<HR></HR>");

            headerWriter.append("<table style=\"font: 12pt/20pt Garamond, Georgia, serif;\" border=\"1\" cellpadding=5 align=center width=\"95%\">");
            headerWriter.append("<caption> <H3><span style=\"font: Verdana;\">Status of ESS Cluster </span></H3> </caption>");
            headerWriter.append("<tr bgcolor=\"#A0C0F0\">");
            headerWriter.append("<th> Domain name </th>");
            headerWriter.append("<th> Cluster name </th>");
            headerWriter.append("<th> Cluster address </th>");
            headerWriter.append("<th> Alive servers count </th>");
            headerWriter.append("<th> Adminserver name </th>");
            headerWriter.append("<th> Adminserver address </th>");
            headerWriter.append("<th> Overall status </th>");
            headerWriter.append("</tr>");
            headerWriter.append("<tr>");
            headerWriter.append("<td align=\"center\">" + domainName +
                                " </td>");
            headerWriter.append("<td align=\"center\">" + clusterName +
                                " </td>");
            headerWriter.append("<td align=\"center\">" + clusterAddress +
                                " </td>");
            // Red only when fewer servers are alive than exist. For example, 2 / 3 is red, while 3
            // / 3 is green.
            if (aliveServersCountInCluster < totalServersCountInCluster) {
                headerWriter.append("<td align=\"center\"><span style=\"color:red; font: Verdana;\"><b>" +
                                    aliveServersCountInCluster + " / " +
                                    totalServersCountInCluster +
                                    "</b></span></td>");
            } else {
                headerWriter.append("<td align=\"center\"><span style=\"color:green; font: Verdana;\"><b>" +
                                    aliveServersCountInCluster + " / " +
                                    totalServersCountInCluster +
                                    "</b></span></td>");
            }
            headerWriter.append("<td align=\"center\">" + adminServerName +
                                " </td>");
            headerWriter.append("<td align=\"center\">" + adminServerHost +
                                ":" + adminServerPort + "</td>");

            // With zero runtime MBeans the "No ESS nodes" text is shown and the response status is
            // not set here. Otherwise the accumulated code maps to the HTTP status: 200 gives 200,
            // 202 gives 202, and anything else gives 500.
            if (runtimeMBeansLength > 0) {
                if (overallStatusCode.get() == HttpURLConnection.HTTP_OK) {
                    response.setStatus(HttpServletResponse.SC_OK);
                    headerWriter.append("<td> <span style=\"color:green; font: Verdana;\"><b>ESS setup is proper </b></span> </td>");
                } else if (overallStatusCode.get() == HttpURLConnection.HTTP_ACCEPTED) {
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
         * Writes a full error page directly to the response with status 500. The stack trace
         * printed goes at most two causes deep. For example, a ServletException caused by an
         * IOException caused by a ConnectException prints the ConnectException trace. Any failure
         * while writing is rethrown as a ServletException.
         */
        private void renderExceptionResponse(HttpServletResponse response,
                                             Exception exception) throws
                                                                  ServletException {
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
                out.println("<span style=\"color:red; font: Verdana;\"><H2> Diagnosing cluster environment fails with the following exception</H2></span>");
                out.println("</center>");
                out.println("<BR><B>" + exception.getMessage() + " </B>");
                out.println("<BR><span style=\"font:10px Verdana;\">");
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

                // Closing the writer ends the response body, so nothing more can be written after
                // this method returns.
                out.close();
            } catch (Exception e) {
                throw new ServletException("Error rendering response ", e);
            }
        }

        /**
         * Parses the string with Swing's HTMLEditorKit into a Document and returns its text, with
         * markup removed and entities resolved. Any parse or read failure returns "" instead of
         * throwing.
         */
        private final String decodeHtmlContent(String html) {
            EditorKit kit = new HTMLEditorKit();
            Document doc = kit.createDefaultDocument();
            // Tells the HTML parser to ignore meta charset declarations. When reading from a
            // Reader, such a declaration would otherwise abort the read with a
            // ChangedCharSetException.
            doc.putProperty("IgnoreCharsetDirective",
                            Boolean.TRUE);

            try {
                Reader reader = new StringReader(html);
                kit.read(reader,
                         doc,
                         0);

                // Reading from offset 0 for the document's full length returns all of its text
                // content.
                return doc.getText(0, doc.getLength());
            } catch (Exception e) {

            }

            return "";
        }
    }
}
