// Stand-in for the IDE's node cache, so that 074_jdev runs here.
package oracle.ide.model;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.bali.xml.addin.XMLSourceNode;

/** One node per URL: an XML source node for a ".xml" file, a plain node otherwise. */
public final class NodeFactory {
    private static final Map<String, Node> NODES = new HashMap<String, Node>();

    private NodeFactory() {
    }

    public static synchronized Node findOrCreate(URL url) {
        Node node = NODES.get(url.toString());
        if (node == null) {
            node = url.getPath().endsWith(".xml") ? new XMLSourceNode(url) : new Node(url);
            NODES.put(url.toString(), node);
        }
        return node;
    }
}
