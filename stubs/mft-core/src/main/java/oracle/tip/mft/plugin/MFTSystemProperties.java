// Stand-in for the managed-file-transfer core, so that 047_mft runs here.
package oracle.tip.mft.plugin;

import java.util.ArrayList;
import java.util.List;

/** The transfer server's system properties: its folders, addresses and connected domains. */
public class MFTSystemProperties {

    private String storageDirectory;
    private String calloutDirectory;
    private String externalAddress;
    private String internalAddress;
    private String esRootDirectory;
    private final List<B2BHealthcareDomainInfo> b2bHealthcareDomains = new ArrayList<>();

    public String getStorageDirectory() { return storageDirectory; }
    public void setStorageDirectory(String storageDirectory) { this.storageDirectory = storageDirectory; }
    public String getCalloutDirectory() { return calloutDirectory; }
    public void setCalloutDirectory(String calloutDirectory) { this.calloutDirectory = calloutDirectory; }
    public String getExternalAddress() { return externalAddress; }
    public void setExternalAddress(String externalAddress) { this.externalAddress = externalAddress; }
    public String getInternalAddress() { return internalAddress; }
    public void setInternalAddress(String internalAddress) { this.internalAddress = internalAddress; }
    public String getEsRootDirectory() { return esRootDirectory; }
    public void setEsRootDirectory(String esRootDirectory) { this.esRootDirectory = esRootDirectory; }

    public List<B2BHealthcareDomainInfo> getB2bHealthcareDomains() {
        return b2bHealthcareDomains;
    }

    public void addDomainInfo(B2BHealthcareDomainInfo domain) {
        b2bHealthcareDomains.add(domain);
    }
}
