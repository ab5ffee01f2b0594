/*
 * Starts one HealthcheckExample for the whole class, on a free port and with a new temporary
 * metadata folder, and stops it after all tests. The tests share that server's state, so they run
 * in the @Order given. The first expects the check to fail, the second adds the health check's job
 * definition and expects success, and the third uses the console. get opens a connection with a
 * read timeout. body sends the request and reads the success or error stream, depending on the
 * status.
 */
package oracle.ess.healthcheck.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.as.scheduler.config.servlet.EssWebExample;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class EssHealthcheckServletTest
{
  static HealthcheckExample s_example;

  @BeforeAll
  static void start() throws Exception
  {
    // Port 0 lets the connector pick a free port; url() builds addresses from the port actually
    // bound.
    s_example = new HealthcheckExample("healthcheck", Files.createTempDirectory("ess-mds"), 0);
  }

  @AfterAll
  static void stop() throws Exception
  {
    s_example.close();
  }

  static HttpURLConnection get(String path) throws Exception
  {
    HttpURLConnection connection = (HttpURLConnection) new URL(s_example.url(path)).openConnection();
    // A response that sends no data for 60 seconds fails the read instead of hanging the run.
    connection.setReadTimeout(60000);
    return connection;
  }

  static String body(HttpURLConnection connection) throws Exception
  {
    // getResponseCode sends the request. For status 400 and above, getInputStream throws, so the
    // body is read from the error stream.
    try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream())
    {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  @Test
  @Order(1)
  void withoutItsJobDefinitionTheCheckFails() throws Exception
  {
    HttpURLConnection connection = get("/checkHealth");
    // Without the job definition the check answers 500, and its JobState header is "N/A".
    assertEquals(500, connection.getResponseCode());
    assertEquals("N/A", connection.getHeaderField("JobState"));
  }

  @Test
  @Order(2)
  void healthCheckJobSucceeds() throws Exception
  {
    s_example.addHealthcheckJobDefinition();
    HttpURLConnection connection = get("/checkHealth");
    // Must be set before body() calls getResponseCode, which sends the request; after that,
    // request properties can no longer be changed.
    connection.setRequestProperty("needRequestDetail", "true");
    String page = body(connection);
    // The page is the failure message, so a failing status shows the server's body.
    assertEquals(200, connection.getResponseCode(), page);
    assertEquals("SUCCEEDED", connection.getHeaderField("JobState"));
    assertTrue(page.contains("ESS is up and running"), page);
    // the variant that finds its beans in the naming service
    assertEquals(200, get("/checkHealthWas").getResponseCode());
  }

  @Test
  @Order(3)
  void consoleListsTheRegisteredApplications() throws Exception
  {
    HttpURLConnection connection = get("/console");
    String page = body(connection);
    assertEquals(200, connection.getResponseCode(), page);
    assertTrue(page.contains(EssWebExample.APP), page);
    // the subject check shows the user that it runs as
    connection = get("/console/check_subject");
    // Method and output must be set before getOutputStream. The form sends the logical application
    // name and a field "<APP>:username" with the colon encoded as %3A.
    connection.setRequestMethod("POST");
    connection.setDoOutput(true);
    connection.getOutputStream().write(("logicalAppName=" + EssWebExample.APP + "&" + EssWebExample.APP + "%3Ausername=jdoe")
        .getBytes(StandardCharsets.UTF_8));
    page = body(connection);
    assertTrue(page.contains("Principal: jdoe"), page);
  }
}
