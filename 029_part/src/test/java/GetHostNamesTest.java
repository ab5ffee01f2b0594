/*
 * Checks the getHostNames query, which reads the nodeNames input element and returns the canonical
 * host name of each node in input order. It returns null when the input or the node list is empty,
 * and throws an OiilQueryException naming any node it cannot resolve.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQueryException;
import org.junit.jupiter.api.Test;

class GetHostNamesTest {

    private static Vector<Object> nodes(String... names) {
        Vector<Object> inputs = new Vector<>();
        inputs.add(new OiilActionInputElement("nodeNames", names));
        return inputs;
    }

    @Test
    void givesTheHostNamesOfTheNodes() throws Exception {
        Object result = new getHostNames().performQuery(nodes("localhost", "127.0.0.1"));

        // The expected names come from InetAddress itself, so the test holds whatever this machine
        // calls localhost.
        String expected = InetAddress.getByName("localhost").getCanonicalHostName();
        assertArrayEquals(new String[] {expected, InetAddress.getByName("127.0.0.1").getCanonicalHostName()},
                          (String[]) result);
    }

    @Test
    void noInputOrNoNodesGiveNull() throws Exception {
        assertNull(new getHostNames().performQuery(new Vector<>()));
        assertNull(new getHostNames().performQuery(nodes()));
    }

    @Test
    void anUnknownNodeBecomesAQueryError() {
        OiilQueryException e = assertThrows(OiilQueryException.class,
                                             () -> new getHostNames().performQuery(nodes("no-such-node.invalid")));
        assertTrue(e.getMessage().contains("no-such-node.invalid"));
    }

    @Test
    void describesItself() {
        assertEquals("Gets the host names of the given cluster nodes.", new getHostNames().getDescription(new Vector<>()));
    }
}
