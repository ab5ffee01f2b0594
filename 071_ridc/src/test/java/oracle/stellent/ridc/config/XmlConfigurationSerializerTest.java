/*
 * Round-trips client settings through XmlConfigurationSerializer. One test writes a manager with
 * one client to XML and reads it back, checking the connection string and a property full of
 * XML-special characters. The other parses hand-written XML whose url cannot be read, and checks
 * that the error quotes that url.
 */
package oracle.stellent.ridc.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.IdcClientManager;
import oracle.stellent.ridc.config.impl.XmlConfigurationSerializer;
import org.junit.jupiter.api.Test;

class XmlConfigurationSerializerTest {

    @Test
    void writesAndReadsClients() throws Exception {
        IdcClientManager manager = new IdcClientManager();
        IdcClient client = manager.createClient("http://127.0.0.1:16200/cs/idcplg");
        // The value holds <, & and double quotes, so it only comes back equal if writing escapes
        // them and reading undoes it.
        client.getConfig().setProperty("http.securityRealm", "a<b&\"c\"");
        manager.addClient("main", client);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new XmlConfigurationSerializer().serializeConfiguration(out, manager);
        String xml = out.toString("UTF-8");
        // The connection string must not also be written as an ordinary property named url, yet it
        // still comes back through getConnectionString below.
        assertFalse(xml.contains("name=\"url\""));

        IdcClientManager read = new XmlConfigurationSerializer().readConfiguration(new ByteArrayInputStream(out.toByteArray()));
        IdcClient copy = read.getClient("main");
        assertEquals("http://127.0.0.1:16200/cs/idcplg", copy.getConfig().getConnectionString());
        assertEquals("a<b&\"c\"", copy.getConfig().getProperty("http.securityRealm"));
    }

    @Test
    void badUrlIsReportedWithTheUrl() {
        // The element is in the serializer's own namespace, so the reader treats it as a client
        // config and fails on its url.
        String xml = "<clients xmlns=\"" + XmlConfigurationSerializer.NAMESPACE_URI + "\"><config name=\"x\" url=\"idcx://h:1\"/></clients>";
        ConfigurationException error = assertThrows(ConfigurationException.class, () -> new XmlConfigurationSerializer()
                .readConfiguration(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
        assertEquals("Unable to read configuration for client with url 'idcx://h:1'", error.getMessage());
    }
}
