/*
 * Boots a stub messaging server and then the connectivity server once for the whole class. The
 * tests drive the registry, deployment and agent REST endpoints over HTTP, checking status codes,
 * Location headers and bodies. The OMS properties must be set before ConnectivityServer.start,
 * which reads the key and user to store credentials. All tests share one server, one work folder
 * and the base URL.
 */
package oracle.cloud.connectivity.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.multipart.FormDataMultiPart;
import com.sun.jersey.multipart.file.FileDataBodyPart;

import devtools.stubs.messaging.MessagingRestServer;
import oracle.cloud.adapter.common.CloudAdapterRegistry;
import oracle.cloud.connectivity.rest.AdapterDeploymentsResource;

/** The JAX-RS resources in Jersey 1 on Jetty, as the deployment descriptor maps them. */
class RegistryResourcesTest {
    /**
     * Static, so the class shares one folder. It is ready before the BeforeAll method, serves as
     * the server's work folder and receives the uploaded archive.
     */
    @TempDir
    static Path work;
    static ConnectivityServer server;
    static MessagingRestServer messaging;
    static String base;
    /** The system property that allows remote deployments. */
    static final String REMOTE_DEPLOYMENT = AdapterDeploymentsResource.ENABLE_REMOTE_DEPLOYMENT;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 picks a free port; the user and password given here are the same ones set as OMS
        // properties below.
        messaging = MessagingRestServer.start(0, "omcs", "welcome1");
        // The stub's namespace URI for svc-dom becomes the OMS URL the services read.
        System.setProperty("oracle.ics.internal.oms.url", messaging.namespaceUri("svc-dom"));
        System.setProperty("oracle.ics.internal.oms.csf.key", "omcs");
        System.setProperty("oracle.ics.internal.oms.username", "omcs");
        System.setProperty("oracle.ics.internal.oms.password", "welcome1");
        server = ConnectivityServer.start(0, work.toFile());
        base = "http://localhost:" + server.getPort();
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
        messaging.stop();
        // Clears the remote deployment flag set by the deployment test, so it does not leak into
        // later classes in the same JVM.
        System.clearProperty(REMOTE_DEPLOYMENT);
    }

    /** @return status, then a blank line, then the body. */
    static String call(String method, String path, String accept, String contentType, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        c.setInstanceFollowRedirects(false);
        if (accept != null) {
            c.setRequestProperty("Accept", accept);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        // Error statuses read the error stream, which may be null and then leaves the body empty.
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        if (in != null) {
            in.transferTo(text);
        }
        String location = c.getHeaderField("Location");
        return status + (location != null ? " " + location : "") + "\n\n" + text.toString("UTF-8");
    }

    @Test
    void adapterRegistryRegistersTheClassPathAdapters() throws Exception {
        // The GET must succeed, and afterwards sample must be registered; the test can see this
        // because the server loads classes parent first in the same JVM.
        assertTrue(call("GET", "/api/registry/1.0.0/adapterRegistry", "text/html", null, null).startsWith("200"));
        assertTrue(CloudAdapterRegistry.isRegistered("sample"));
    }

    @Test
    void applicationTypesAreCreatedReadReplacedAndDeleted() throws Exception {
        String created = call("POST", "/rest/registry/1.0.0/applicationTypes", null, "application/json",
                "{\"name\":\"crm\",\"description\":\"CRM\",\"revision\":\"2.0\"}");
        assertTrue(created.startsWith("201 " + base + "/rest/registry/1.0.0/applicationTypes/"), created);
        // The id is the last path segment of the Location, cut at the first newline;
        // "…/applicationTypes/7\n\n" gives 7. This works only while the body holds no '/'.
        String id = created.substring(created.lastIndexOf('/') + 1, created.indexOf('\n'));
        String path = "/rest/registry/1.0.0/applicationTypes/" + id;

        String xml = call("GET", path, "application/xml", null, null);
        assertTrue(xml.contains("<name>crm</name>") && xml.contains("rel=\"self\""), xml);
        String list = call("GET", "/rest/registry/1.0.0/applicationTypes?name=crm", "application/xml", null, null);
        assertTrue(list.contains("<description>CRM</description>"), list);

        // A PUT sends the full record and succeeds with 204 and no body; the new description must
        // then read back in JSON.
        String put = call("PUT", path, null, "application/xml",
                "<applicationType><id>" + id + "</id><name>crm</name><description>CRM 2</description></applicationType>");
        assertTrue(put.startsWith("204"), put);
        assertTrue(call("GET", path, "application/json", null, null).contains("CRM 2"));

        assertTrue(call("DELETE", path, null, null, null).startsWith("204"));
        // After the delete, a read of the same id answers 404.
        assertTrue(call("GET", path, "application/json", null, null).startsWith("404"));
    }

    @Test
    void anApplicationTypePutToANewIdIsCreatedUnderThatId() throws Exception {
        String path = "/rest/registry/1.0.0/applicationTypes/erp1";
        String put = call("PUT", path, null, "application/xml", "<applicationType><name>erp</name></applicationType>");
        // A PUT to an unknown id creates it: 201, with a Location equal to the request URL and
        // followed by the newline that call adds.
        assertTrue(put.startsWith("201 " + base + path + "\n"), put);
        assertTrue(call("GET", path, "application/xml", null, null).contains("<name>erp</name>"));
    }

    @Test
    void applicationInstancesBelongToAKnownType() throws Exception {
        String created = call("POST", "/rest/registry/1.0.0/applicationInstances", null, "application/json",
                "{\"instanceCode\":\"conn1\",\"applicationType\":\"112224\"}");
        assertTrue(created.startsWith("201"), created);
        String id = created.substring(created.lastIndexOf('/') + 1, created.indexOf('\n'));
        String list = call("GET", "/rest/registry/1.0.0/applicationInstances?instanceCode=conn1", "application/json", null, null);
        assertTrue(list.contains(id), list);
        assertTrue(call("GET", "/rest/registry/1.0.0/applicationInstances/" + id, "application/xml", null, null).contains("<instanceCode>conn1</instanceCode>"));
        assertTrue(call("PUT", "/rest/registry/1.0.0/applicationInstances/" + id, null, "application/json",
                "{\"instanceCode\":\"conn1b\",\"applicationType\":\"112224\"}").startsWith("204"));
        assertTrue(call("GET", "/rest/registry/1.0.0/applicationInstances/" + id, "application/xml", null, null).contains("<instanceCode>conn1b</instanceCode>"));
        assertTrue(call("DELETE", "/rest/registry/1.0.0/applicationInstances/" + id, null, null, null).startsWith("204"));
        assertTrue(call("GET", "/rest/registry/1.0.0/applicationInstances/" + id, "application/json", null, null).startsWith("404"));

        assertTrue(call("POST", "/rest/registry/1.0.0/applicationInstances", null, "application/json",
                "{\"instanceCode\":\"conn2\",\"applicationType\":\"no-such-type\"}").startsWith("400"));
    }

    @Test
    void anAdapterArchiveIsDeployedOnlyWhenRemoteDeploymentIsOn() throws Exception {
        // The archive is written into the shared work folder.
        File archive = adapterArchive(work.resolve("uploaded.jar").toFile());

        // The test relies on the flag being read at each upload, so flipping it between uploads
        // changes the outcome without a restart.
        System.setProperty(REMOTE_DEPLOYMENT, "false");
        ClientResponse refused = upload(archive);
        assertEquals(403, refused.getStatus());
        assertTrue(refused.getEntity(String.class).contains("disabled remote deployments"));

        System.setProperty(REMOTE_DEPLOYMENT, "true");
        ClientResponse deployed = upload(archive);
        String body = deployed.getEntity(String.class);
        assertEquals(201, deployed.getStatus(), body);
        // The expected deployment id joins the lower-cased adapter name and the plugin version
        // with an underscore: Uploaded and 2.0.0 give uploaded_2.0.0.
        assertTrue(body.contains("\"deploymentID\":\"uploaded_2.0.0\""), body);
        assertTrue(CloudAdapterRegistry.isRegistered("uploaded"));

        assertTrue(call("GET", "/rest/1.0.0/deployments/adapter/uploaded", "application/json", null, null).contains("uploaded_2.0.0"));
        assertTrue(call("GET", "/rest/1.0.0/deployments/uploaded_2.0.0", "application/json", null, null).startsWith("200"));
        String missing = call("GET", "/rest/1.0.0/deployments/uploaded_9.9.9", "application/json", null, null);
        // An unknown deployment must answer 404 with a JSON message naming the missing id.
        assertTrue(missing.startsWith("404") && missing.contains("\"message\":\"No deployment found for ID uploaded_9.9.9\""), missing);
    }

    /**
     * Uploads the file as multipart part "file" through the Jersey 1 client, asking for JSON, with
     * a new Client on each call.
     */
    private static ClientResponse upload(File archive) {
        FormDataMultiPart form = new FormDataMultiPart();
        form.bodyPart(new FileDataBodyPart("file", archive));
        return Client.create().resource(base + "/rest/1.0.0/deployments/upload")
                .type("multipart/form-data").accept("application/json").post(ClientResponse.class, form);
    }

    /** An adapter archive: its descriptor and the sample adapter's classes. */
    static File adapterArchive(File file) throws IOException {
        // The descriptor names SampleAdapterFactory and version 2.0.0. The entries copied in are
        // the files directly in the test classes' devtools/sample/adapter folder, which include
        // nested class files such as SampleAdapterFactory$SampleAdapter.
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(file.toPath()))) {
            zip.putNextEntry(new ZipEntry("META-INF/cloud-adapter.xml"));
            zip.write(("<cloud-adapter><adapterName>Uploaded</adapterName><displayName>Uploaded Adapter</displayName>"
                    + "<adapterFactoryClassName>devtools.sample.adapter.SampleAdapterFactory</adapterFactoryClassName>"
                    + "<pluginVersion>2.0.0</pluginVersion></cloud-adapter>").getBytes(StandardCharsets.UTF_8));
            // The folder is resolved from the test classes location, so the archive holds whatever
            // was compiled there at run time.
            File classes = new File(RegistryResourcesTest.class.getProtectionDomain().getCodeSource().getLocation().getPath(), "devtools/sample/adapter");
            for (File c : classes.listFiles()) {
                zip.putNextEntry(new ZipEntry("devtools/sample/adapter/" + c.getName()));
                zip.write(Files.readAllBytes(c.toPath()));
            }
        }
        return file;
    }

    @Test
    void agentDefinitionsAreCreatedWithTheirQueuesAndRead() throws Exception {
        // Creating group grp1 reports SUCCESS. Reading it back in XML must show status AVAILABLE,
        // and an unknown id must report FAILURE in the body. The HTTP status is not checked.
        String created = call("POST", "/api/1.0.0/agentDefinition", "application/json", "application/json",
                "{\"id\":\"grp1\",\"name\":\"Group One\",\"type\":\"CONNECTIVITY\"}");
        assertTrue(created.contains("\"retrieveStatus\":\"SUCCESS\""), created);
        String read = call("GET", "/api/1.0.0/agentDefinition/grp1", "application/xml", null, null);
        assertTrue(read.contains("<retrieveStatus>SUCCESS</retrieveStatus>") && read.contains("<status>AVAILABLE</status>"), read);
        String unknown = call("GET", "/api/1.0.0/agentDefinition/nope", "application/json", null, null);
        assertTrue(unknown.contains("\"retrieveStatus\":\"FAILURE\""), unknown);
    }

    @Test
    void agentInfoGivesTheVersion() throws Exception {
        // The JSON must hold version 1.0.0 followed directly by infoRetrievalStatus SUCCESS, in
        // that order.
        assertTrue(call("GET", "/api/1.0.0/AgentInfo", "application/json", null, null)
                .contains("\"version\":\"1.0.0\",\"infoRetrievalStatus\":\"SUCCESS\""));
    }
}
