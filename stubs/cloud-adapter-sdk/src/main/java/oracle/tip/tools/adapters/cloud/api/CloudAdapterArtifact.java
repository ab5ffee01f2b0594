// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.adapters.cloud.api;

import java.net.URL;

/** A generated or input file of a reference: key (e.g. REQUEST_WSDL), file name, bytes and origin. */
public class CloudAdapterArtifact {
    private final String keyName;
    private final String internalRefName;
    private final byte[] bytes;
    private final URL url;

    public CloudAdapterArtifact(String keyName, String internalRefName, byte[] bytes, URL url) {
        this.keyName = keyName;
        this.internalRefName = internalRefName;
        this.bytes = bytes;
        this.url = url;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getInternalRefName() {
        return internalRefName;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public URL getUrl() {
        return url;
    }
}
