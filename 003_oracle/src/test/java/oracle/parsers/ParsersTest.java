/*
 * Gives CompositeParser and XsdParser small files written to a temporary folder and records the
 * handler callbacks. This checks which composite references and which schema imports reach the
 * handler. Each test overrides just the one callback it watches on the abstract handler.
 */
package oracle.parsers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.namespace.QName;

import oracle.antcore.AntContextConsoleAdapter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The composite and schema parsers report what the dependency graph is built from. */
class ParsersTest {

    @TempDir
    Path dir;

    /** A component's own service and reference (its componentType) are not the composite's. */
    @Test
    void onlyTheCompositesOwnReferencesAreReported() throws Exception {
        Path composite = dir.resolve("composite.xml");
        // The component's componentType declares its own reference pay, with the same Pay
        // interface as the composite-level PayService. Only a parser that tells the two levels
        // apart reports PayService alone.
        Files.writeString(composite, "<composite name='Orders'>"
            + "<component name='Process'><implementation.bpel src='Process.bpel'/><componentType>"
            + "<service name='process'><interface.wsdl interface='urn:o#wsdl.interface(Process)'/></service>"
            + "<reference name='pay'><interface.wsdl interface='urn:o#wsdl.interface(Pay)'/></reference>"
            + "</componentType></component>"
            + "<reference name='PayService'><interface.wsdl interface='urn:o#wsdl.interface(Pay)'/></reference>"
            + "</composite>");
        final List<String> references = new ArrayList<String>();
        // Only referenceInterfaceWsdl is overridden; every other callback keeps the abstract
        // handler's behaviour.
        new CompositeParser().parse(composite.toFile(), new AbstractCompositeHandler() {
            public void referenceInterfaceWsdl(String name, QName interf) {
                references.add(name);
            }
        });

        // The list must be exactly PayService, so neither pay nor a second PayService may appear.
        assertEquals(Arrays.asList("PayService"), references);
    }

    @Test
    void importsAreReportedWhateverTheSchemaPrefix() throws Exception {
        Path xsd = dir.resolve("Order.xsd");
        // The callback is expected to get the schemaLocation Customer.xsd, not the namespace
        // urn:c.
        Files.writeString(xsd, "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>"
            + "<xs:import namespace='urn:c' schemaLocation='Customer.xsd'/></xs:schema>");
        final List<String> imports = new ArrayList<String>();
        // XsdParser takes an Ant context, and the console adapter is enough for it.
        new XsdParser(new AntContextConsoleAdapter()).parse(xsd.toFile(), new AbstractXsdHandler() {
            public void importSchema(String location) {
                imports.add(location);
            }
        });

        assertEquals(Arrays.asList("Customer.xsd"), imports);
    }
}
