// Stand-in for the IDE's URL helpers, so that 074_jdev runs here.
package oracle.ide.net;

import java.net.MalformedURLException;
import java.net.URL;

public final class URLFactory {
    private URLFactory() {
    }

    /** The file: URL of a path on this machine. */
    public static URL newFileURL(String path) {
        try {
            return new java.io.File(path).toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The path below a directory URL; a leading '/' of the path is taken as relative too. */
    public static URL newURL(URL directory, String relativePath) {
        String dir = directory.toString();
        String rel = relativePath;
        while (rel.startsWith("/")) {
            rel = rel.substring(1);
        }
        try {
            return new URL(dir.endsWith("/") ? dir + rel : dir + "/" + rel);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
