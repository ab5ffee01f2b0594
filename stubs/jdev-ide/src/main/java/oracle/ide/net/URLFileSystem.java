// Stand-in for the IDE's file system over URLs (local files only), so that 074_jdev runs here.
package oracle.ide.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

public final class URLFileSystem {
    private URLFileSystem() {
    }

    static File toFile(URL url) {
        try {
            return new File(url.toURI());
        } catch (URISyntaxException | IllegalArgumentException e) {
            return new File(url.getPath());
        }
    }

    public static boolean exists(URL url) {
        return url != null && toFile(url).exists();
    }

    public static boolean isReadOnly(URL url) {
        File f = toFile(url);
        return f.exists() && !f.canWrite();
    }

    /** The folder that holds the file, as a URL ending in '/'. */
    public static URL getParent(URL url) {
        String s = url.toString();
        if (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        try {
            return new URL(s.substring(0, s.lastIndexOf('/') + 1));
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
