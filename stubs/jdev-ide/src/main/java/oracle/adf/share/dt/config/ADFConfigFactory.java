// Stand-in for the IDE's factory of an application's framework configuration file, so that 074_jdev runs here.
package oracle.adf.share.dt.config;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.ide.model.Workspace;

/** The workspace's ".adf/META-INF/adf-config.xml". */
public final class ADFConfigFactory {
    static final String PATH = ".adf/META-INF/adf-config.xml";

    private ADFConfigFactory() {
    }

    private static File file(Workspace workspace) throws URISyntaxException {
        return new File(new File(workspace.getURL().toURI()).getParentFile(), PATH);
    }

    /** The node of the file, or null when the file does not exist. */
    public static ADFConfigNode findADFConfigXml(Workspace workspace) throws URISyntaxException, MalformedURLException {
        File f = file(workspace);
        return f.isFile() ? new ADFConfigNode(f.toURI().toURL()) : null;
    }

    /** Writes an empty configuration file. */
    public static ADFConfigNode createADFConfigXml(Workspace workspace) throws URISyntaxException, IOException {
        File f = file(workspace);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<adf-config xmlns=\"http://xmlns.oracle.com/adf/config\"/>\n").getBytes(StandardCharsets.UTF_8));
        return new ADFConfigNode(f.toURI().toURL());
    }
}
