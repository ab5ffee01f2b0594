/*
 * Checks the Windows service queries. Under the JVM's own os.name, the four numeric queries are
 * expected to give -1, and the executable-name query and both service-list queries null.
 * Descriptions are expected to put the service name into the text. With os.name set to a Windows
 * name, a query that cannot reach its native library must throw OiilQueryException whose ID is
 * NativeLibraryNotLoadedException and whose message names the service.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilDescQuery;
import oracle.sysman.oii.oiil.OiilQueryException;
import org.junit.jupiter.api.Test;

class ServiceQueriesTest {

    /**
     * Queries take their input as a Vector of OiilActionInputElement; this one holds only the
     * serviceName entry.
     */
    private static Vector<Object> service(String name) {
        Vector<Object> inputs = new Vector<>();
        inputs.add(new OiilActionInputElement("serviceName", name));
        return inputs;
    }

    @Test
    void onThisPlatformTheQueriesGiveMinusOneOrNull() throws Exception {
        Vector<Object> in = service("Spooler");
        OiilDescQuery[] numeric = {new ssntQueryServicew32(), new ssntGetServiceTypew32(),
                                   new ssntGetServiceStartTypew32(), new ssntGetServiceErrorControlw32()};
        for (OiilDescQuery q : numeric) {
            assertEquals(Integer.valueOf(-1), q.performQuery(in), q.getClass().getName());
        }
        assertNull(new ssntGetServiceExeNamew32().performQuery(in));
        // The list queries work on all services, so they get an empty Vector.
        assertNull(new ssntGetAllServicesw32().performQuery(new Vector<>()));
        assertNull(new ssntGetAllOracleServicesw32().performQuery(new Vector<>()));
    }

    @Test
    void descriptionsNameTheService() {
        assertEquals("Gets the state of the service Spooler.", new ssntQueryServicew32().getDescription(service("Spooler")));
        assertEquals("Gets the names of all services on this machine.",
                     new ssntGetAllServicesw32().getDescription(new Vector<>()));
    }

    @Test
    void aNativeErrorBecomesAQueryErrorWithItsText() {
        String os = System.getProperty("os.name");
        // os.name is changed so the query takes its Windows path; finally restores the old value
        // so later tests see the real platform again.
        System.setProperty("os.name", "Windows Server 2019");
        try {
            OiilQueryException e = assertThrows(OiilQueryException.class,
                                                 () -> new ssntGetServiceExeNamew32().performQuery(service("Spooler")));
            assertEquals("NativeLibraryNotLoadedException", e.getID());
            assertEquals("The installer's native library is not loaded; the service Spooler cannot be queried.",
                         e.getMessage());
        } finally {
            System.setProperty("os.name", os);
        }
    }
}
