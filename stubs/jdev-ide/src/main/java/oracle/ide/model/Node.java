// Stand-in for the IDE's model node, so that 074_jdev runs here.
package oracle.ide.model;

import java.net.URL;

/** A document of the IDE's model, found by its URL. */
public class Node {
    private final URL url;

    public Node(URL url) {
        this.url = url;
    }

    public URL getURL() {
        return url;
    }

    /** The file name. */
    public String getShortLabel() {
        String path = url.getPath();
        return path.substring(path.lastIndexOf('/', path.length() - 2) + 1);
    }
}
