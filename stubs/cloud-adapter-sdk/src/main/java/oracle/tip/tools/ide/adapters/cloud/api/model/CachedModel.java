// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.model;

/** A cached metadata model, the signature of the connection settings it was read with, and its time. */
public class CachedModel {
    private CloudApplicationModel model;
    private String signature;
    private long lastModified = System.currentTimeMillis();

    public CachedModel() {
    }

    public CachedModel(CloudApplicationModel model, String signature) {
        this.model = model;
        this.signature = signature;
    }

    public CloudApplicationModel getModel() {
        return model;
    }

    public void setModel(CloudApplicationModel model) {
        this.model = model;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
