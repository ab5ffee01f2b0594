/*
 * Builds a ServiceRepository by hand, writes it to XML and reads it into a new instance. It then
 * checks the WSDL URLs formed from a host, a port and the stored location, and the lookups by port
 * type. A second test offers one port type from two places and expects validate to raise one
 * violation until cleanWorkspaceLocations removes the scmCommonSoa one.
 */
package oracle.soainfo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.namespace.QName;

import oracle.antcore.AntContextConsoleAdapter;
import oracle.antcore.Event;
import oracle.antcore.violationevents.MultipleWsdlLocationsViolationEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServiceRepositoryTest {

    /**
     * ORDER gets a composite location and PAY one made through createBCServiceLocation, and the
     * two resolve to differently shaped URLs.
     */
    static final QName ORDER = new QName("http://shop.example/order", "OrderPortType");
    static final QName PAY = new QName("http://shop.example/pay", "PayPortType");

    @TempDir
    Path dir;

    /**
     * Derives the host from the application name, so Orders gives Orders.host, and gives every
     * application port 8001. The overloads that also take a composite ignore it.
     */
    static class Hosts implements HostPortFactory {
        public String getHost(String app) { return app + ".host"; }
        public String getPort(String app) { return "8001"; }
        public String getHost(String app, String composite) { return getHost(app); }
        public String getPort(String app, String composite) { return getPort(app); }
    }

    @Test
    void locationsSurviveWriteAndReadAndResolveToWsdlUrls() throws Exception {
        ServiceRepository repository = new ServiceRepository();
        // Orders picks the host below, and default, OrderComposite and OrderService make up the
        // soa-infra path.
        repository.createCompositeServiceLocation(ORDER, "Orders", "OrderService", "default", "OrderComposite", "OrderProject");
        repository.createBCServiceLocation(PAY, "Payments", "PayEar", "PayApp", "PayService", "pay", "PayProject",
                                           Arrays.asList("PayModule"));
        File file = dir.resolve("ServiceRepository.xml").toFile();
        repository.write(file, new AntContextConsoleAdapter());

        ServiceRepository read = new ServiceRepository();
        read.read(file, new AntContextConsoleAdapter());
        assertEquals(Arrays.asList("http://Orders.host:8001/soa-infra/services/default/OrderComposite/OrderService?WSDL"),
                     read.getLocations(ORDER, new Hosts()));
        // This URL has no soa-infra part: Payments.host:8001, then pay and PayService, then ?WSDL.
        assertEquals(Arrays.asList("http://Payments.host:8001/pay/PayService?WSDL"), read.getLocations(PAY, new Hosts()));
        assertEquals("PayApp", read.getApplicationName(PAY));
        assertTrue(read.isServiceComposite(ORDER));
        // PAY has the application name PayApp, while asking for the composite port type ORDER
        // throws NoApplicationException.
        assertThrows(NoApplicationException.class, () -> read.getApplicationName(ORDER));
        // A port type with no location throws NoInterfaceException instead of giving an empty
        // answer.
        assertThrows(NoInterfaceException.class, () -> read.getContextId(new QName("urn:x", "Unknown"), new Hosts()));
    }

    @Test
    void aPortTypeOfferedTwiceIsAViolationUntilItsWorkspaceIsCleaned() {
        ServiceRepository repository = new ServiceRepository();
        repository.createCompositeServiceLocation(ORDER, "Orders", "OrderService", "default", "OrderComposite", "P1");
        // A second location for the same ORDER port type, from scmCommonSoa, gives one interface
        // two places.
        repository.createCompositeServiceLocation(ORDER, "scmCommonSoa", "OrderService", "default", "Copy", "P2");
        final List<Event> raised = new ArrayList<Event>();
        // Collects raised events in the list, so the test can count them.
        AntContextConsoleAdapter ac = new AntContextConsoleAdapter() {
            public void raise(Event event) {
                raised.add(event);
            }
        };
        repository.validate(ac);
        assertEquals(1, raised.size());
        assertTrue(raised.get(0) instanceof MultipleWsdlLocationsViolationEvent);

        // Removing the scmCommonSoa location leaves ORDER with one, so a second validate raises
        // nothing.
        repository.cleanWorkspaceLocations(ac, "scmCommonSoa");
        raised.clear();
        repository.validate(ac);
        assertTrue(raised.isEmpty());
    }
}
