/*
 * Exercises each connectivity service as ConnectivityServiceFactory hands it out, over a fresh
 * in-memory store for every test. Before each test, a context for one user is built, a factory is
 * made from it, and adapters are registered through a context class loader wrapped in
 * AdapterDescriptors. Most tests create a "sample" connection, copy flow files from test resources
 * into a temporary directory, and check what the services write back. Activation, regeneration and
 * metadata calls need the context bound to the thread through ConnectivityServiceContextHolder.
 * After each test, the original class loader is restored and that binding is cleared.
 */
package oracle.cloud.connectivity.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import devtools.sample.adapter.SampleAdapterFactory;
import oracle.cloud.connectivity.AgentDefinition;
import oracle.cloud.connectivity.AgentDefinitionType;
import oracle.cloud.connectivity.AgentInstance;
import oracle.cloud.connectivity.ApplicationInstance;
import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;
import oracle.cloud.connectivity.NVPair;
import oracle.cloud.connectivity.SecurityPolicy;
import oracle.cloud.connectivity.persistence.CloudConnectivityDAOFactory;
import oracle.cloud.connectivity.persistence.inmemory.InMemoryDAOFactory;

/** The service API: each service through the factory's proxies, over the in-memory store. */
class ServiceApiTest {
    @TempDir
    Path dir;
    ConnectivityServiceContext context;
    /**
     * Taken when the test instance is built, before context() replaces it, so unbind can put the
     * original loader back.
     */
    final ClassLoader loader = Thread.currentThread().getContextClassLoader();
    ConnectivityServiceFactory factory;

    @BeforeEach
    void context() throws Exception {
        // The in-memory store is reset through a static call, so entities created by earlier tests
        // do not carry over.
        InMemoryDAOFactory.reset();
        context = new ConnectivityServiceContext("alice", Locale.ENGLISH, CloudConnectivityDAOFactory.DEFAULT_IN_MEMORY_FACTORY);
        factory = new ConnectivityServiceFactory(context);
        AdapterRegistrationService registration = factory.getAdapterRegistrationService();
        // Cleared first so registerAdapters scans again instead of keeping an earlier
        // registration.
        registration.reset();
        // The scan reads descriptors through the thread's context class loader, so the loader must
        // be set before registerAdapters.
        Thread.currentThread().setContextClassLoader(new AdapterDescriptors(loader));
        registration.registerAdapters();
    }

    @AfterEach
    void unbind() {
        Thread.currentThread().setContextClassLoader(loader);
        // Some tests bind the context to this thread; clearing it stops the binding leaking into
        // the next test on the same thread.
        ConnectivityServiceContextHolder.setContext(null);
    }

    private ApplicationInstance connection(String code) throws Exception {
        ApplicationInstance instance = new ApplicationInstance();
        instance.setInstanceCode(code);
        instance.setDisplayName(code);
        instance.setApplicationTypeRef("sample");
        instance.setSecurityPolicy(SecurityPolicy.NONE);
        instance.getConnectionProperty().add(new NVPair("url", "http://accounts.invalid/" + code));
        factory.getApplicationInstanceService().createApplicationInstance(instance);
        return factory.getApplicationInstanceService().findApplicationInstanceByInstanceCode(code);
    }

    private File copy(String name) throws Exception {
        File file = dir.resolve(name).toFile();
        // Copies the classpath resource /flow/<name> into the temporary directory, so tests can
        // rewrite files without touching the resources. REPLACE_EXISTING lets a test copy the same
        // file twice.
        try (InputStream in = getClass().getResourceAsStream("/flow/" + name)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    @Test
    void everyServiceComesThroughTheFactory() throws Exception {
        assertNotNull(factory.getApplicationTypesService().findApplicationTypeByName("sample"));
        assertNotNull(factory.getAdapterRegistrationService().findAdapterFactoryByPluginID("sample"));
        assertNotNull(factory.getAdapterDeploymentService());
        assertNotNull(factory.getAgentDefinitionService());
        assertNotNull(factory.getAgentInstanceService());
        assertNotNull(factory.getWSDLRegenerationRegService());

        ApplicationInstance instance = connection("conn-api");
        assertEquals("sample", instance.getApplicationTypeRef());
        DiscoveryService discovery = factory.getDiscoveryService(instance);
        // The discovery service's connection carries the property set by connection(), which shows
        // it was built from the stored instance.
        assertEquals("http://accounts.invalid/conn-api", discovery.getConnection().getConnectionProperties().getProperty("url"));
        assertTrue(discovery.handlesActivation());

        CredentialStoreService credentials = factory.getCredentialStoreService();
        Properties secret = new Properties();
        secret.setProperty("username", "alice");
        secret.setProperty("password", "pw");
        // The same map, key and policy are used to write and then read back, so the round trip
        // goes through the credential store service.
        credentials.setCredentials("oracle.cloud.adapter", "conn-api", secret, SecurityPolicy.BASIC_AUTH);
        assertEquals("pw", credentials.getCredentials("oracle.cloud.adapter", "conn-api", SecurityPolicy.BASIC_AUTH).getProperty("password"));
    }

    @Test
    void aFailedScanLeavesTheAdaptersToBeRegisteredByTheNextCall() throws Exception {
        AdapterRegistrationService registration = factory.getAdapterRegistrationService();
        // Registration already ran in context(); resetting it lets this test start from an empty
        // registry.
        registration.reset();
        Files.createDirectories(dir.resolve("META-INF"));
        // An unclosed root element, so the descriptor cannot be parsed and the scan fails.
        Files.write(dir.resolve("META-INF/cloud-adapter.xml"), "<cloud-adapter>".getBytes(StandardCharsets.UTF_8));
        // The temporary directory comes first, with AdapterDescriptors as parent, so the scan
        // meets the broken descriptor alongside the valid ones.
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] {dir.toUri().toURL()}, new AdapterDescriptors(loader)));
        assertThrows(ConnectivityServiceException.class, registration::registerAdapters);
        // With the broken descriptor out of reach, a second call must still register everything.
        // The failed scan must not have left the adapters marked as registered.
        Thread.currentThread().setContextClassLoader(new AdapterDescriptors(loader));
        registration.registerAdapters();
        assertNotNull(registration.findAdapterFactoryByPluginID("sample"));
    }

    @Test
    void aConnectionWithoutASecurityPolicyIsCreated() throws Exception {
        // Only a code and a type: no display name, properties or security policy.
        ApplicationInstance instance = new ApplicationInstance();
        instance.setInstanceCode("conn-nopolicy");
        instance.setApplicationTypeRef("sample");
        factory.getApplicationInstanceService().createApplicationInstance(instance);
        assertNotNull(factory.getApplicationInstanceService().findApplicationInstanceByInstanceCode("conn-nopolicy"));
    }

    @Test
    void anAgentInstanceIsDeletedWithoutTheMonitoringApi() throws Exception {
        AgentDefinition group = new AgentDefinition();
        group.setId("grp1");
        group.setName("grp1");
        group.setType(AgentDefinitionType.EXECUTION);
        // The agent names this definition as its group, so the definition is created first.
        factory.getAgentDefinitionService().createAgentDefinition(group);
        AgentInstance agent = new AgentInstance();
        agent.setId("agent1");
        agent.setName("agent1");
        agent.setAgentDefinition("grp1");
        AgentInstanceService agents = factory.getAgentInstanceService();
        agents.createAgentInstance(agent);
        agents.deleteAgentInstance("agent1");
        // After deletion the lookup gives null rather than throwing.
        assertNull(agents.findAgentInstanceById("agent1"));
    }

    @Test
    void activationRegeneratesTheJcaFileWithTheConnectionsPolicy() throws Exception {
        connection("conn-act");
        File wsdl = copy("Accounts.wsdl");
        File jca = copy("Accounts.jca");
        copy("Account.xsd");
        // Activation reads the thread-bound context, so it is set before the call.
        ConnectivityServiceContextHolder.setContext(context);
        // The activation rewrites the copied JCA file in place; the WSDL and XSD sit beside it in
        // the same directory.
        factory.getActivationService().processActivation("conn-act", wsdl, jca, new ArrayList<String>());

        String regenerated = new String(Files.readAllBytes(jca.toPath()), StandardCharsets.UTF_8);
        // The JCA file keeps its connection properties and takes the connection's security policy.
        assertTrue(regenerated.contains("name=\"securityPolicy\" value=\"NONE\"") && regenerated.contains("name=\"url\" value=\"http://old.invalid\""), regenerated);
        // The operation and its own batchSize property must also survive the rewrite.
        assertTrue(regenerated.contains("operation=\"getAccount\"") && regenerated.contains("name=\"batchSize\" value=\"10\""), regenerated);
    }

    @Test
    void regenerationMergesTheApplicationsCurrentTypesIntoTheFlowsWsdl() throws Exception {
        ApplicationInstance instance = connection("conn-regen");
        File wsdl = copy("Accounts.wsdl");
        File jca = copy("Accounts.jca");
        File xsd = copy("Account.xsd");
        ConnectivityServiceContextHolder.setContext(context);
        // Regeneration writes into the copied XSD and WSDL, which are then read back.
        factory.getWSDLRegenerationRegService().regenerateWSDL(instance, wsdl, jca, xsd);

        String schema = new String(Files.readAllBytes(xsd.toPath()), StandardCharsets.UTF_8);
        // The schema gains the phone element that the application's current types bring in.
        assertTrue(schema.contains("name=\"phone\""), schema);
        String regenerated = new String(Files.readAllBytes(wsdl.toPath()), StandardCharsets.UTF_8);
        // The WSDL still imports the regenerated schema by its relative name and keeps its port.
        assertTrue(regenerated.contains("schemaLocation=\"Account.xsd\"") && regenerated.contains("AccountsPort"), regenerated);
    }

    @Test
    void activationOfAnUnknownConnectionFails() throws Exception {
        ConnectivityServiceContextHolder.setContext(context);
        // "nope" names no stored connection; any exception type passes. The files are copied
        // inside the lambda, so a copy failure would also count.
        assertThrows(Exception.class, () -> factory.getActivationService().processActivation("nope", copy("Accounts.wsdl"), copy("Accounts.jca"), null));
    }

    @Test
    void metadataDownloadsInTheBackground() throws Exception {
        // Taken before the connection exists, so the wait below needs a new download and not only
        // a COMPLETE state left from an earlier run.
        int before = SampleAdapterFactory.downloads;
        // creating the connection downloads its metadata (CloudMetadataCacheService.downloadMetadata) on a thread
        // of its own; a second call meanwhile would leave an earlier COMPLETE to be read before its own run
        ApplicationInstance instance = connection("conn-meta");
        ConnectivityServiceContextHolder.setContext(context);
        CloudMetadataCacheService cache = factory.getCloudMetadataCacheService();
        // A 10-second deadline polled every 50 ms, so about 200 checks at most. On timeout the
        // loop ends and the asserts below report which condition failed.
        long until = System.currentTimeMillis() + 10000;
        while ((SampleAdapterFactory.downloads == before
                || cache.getMetadataDownloadState(instance) != CloudMetadataCacheService.DOWNLOAD_STATE.COMPLETE)
               && System.currentTimeMillis() < until) {
            Thread.sleep(50);
        }
        assertEquals(CloudMetadataCacheService.DOWNLOAD_STATE.COMPLETE, cache.getMetadataDownloadState(instance));
        assertTrue(SampleAdapterFactory.downloads > before);
        // After the download, a model is cached under the connection's code.
        assertNotNull(cache.getCachedModel("conn-meta", false));
    }
}
