// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.cloud.adapter.common;

/** A registered adapter: its id, when it was registered, where its archive is, and its class loader. */
public class CloudAdapterInfo {
    private final String adapterId;
    private final long registrationTime;
    private final String adapterPath;
    private final ClassLoader classLoader;

    public CloudAdapterInfo(String adapterId, long registrationTime, String adapterPath, ClassLoader classLoader) {
        this.adapterId = adapterId;
        this.registrationTime = registrationTime;
        this.adapterPath = adapterPath;
        this.classLoader = classLoader;
    }

    public String getAdapterId() {
        return adapterId;
    }

    public long getRegistrationTime() {
        return registrationTime;
    }

    public String getAdapterPath() {
        return adapterPath;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }
}
