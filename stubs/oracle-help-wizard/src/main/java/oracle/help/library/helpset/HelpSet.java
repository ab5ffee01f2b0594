// Stand-in for the help viewer's help set, so that 024_cie and 072_rcu run here.
package oracle.help.library.helpset;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A help book: the help set file at a URL; a topic is the page topic + ".html" next to it.
 */
public class HelpSet {
    private final URL _url;

    /**
     * @throws HelpSetParseException if the help set file can't be read
     */
    public HelpSet(URL url) throws HelpSetParseException {
        try (InputStream in = url.openStream()) {
            // Reads one byte; the real help set parses the file.
            in.read();
        } catch (IOException e) {
            throw new HelpSetParseException("Unable to read help set " + url, e);
        }
        _url = url;
    }

    public URL getURL() {
        return _url;
    }

    /** @return the page of a topic, next to the help set file */
    public URL getTopicURL(String topic) throws MalformedURLException {
        return new URL(_url, topic + ".html");
    }
}
