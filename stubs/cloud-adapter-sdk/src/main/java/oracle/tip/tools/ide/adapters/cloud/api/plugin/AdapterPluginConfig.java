// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.plugin;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An adapter's descriptor, read from its META-INF/cloud-adapter.xml:
 * {@code <cloud-adapter><adapterName>..</adapterName><adapterFactoryClassName>..</adapterFactoryClassName>...</cloud-adapter>}.
 */
@XmlRootElement(name = "cloud-adapter")
@XmlAccessorType(XmlAccessType.FIELD)
public class AdapterPluginConfig {
    private String adapterName;
    private String displayName;
    private String adapterFactoryClassName;
    private String pluginVersion;
    @XmlElement(name = "sdkVersion")
    private String sdkVersion;
    private String resourceBundle;
    private String webUIProviderClass;
    private boolean managedSecurity;
    private boolean onPremise;

    public String getAdapterName() {
        return adapterName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAdapterFactoryClassName() {
        return adapterFactoryClassName;
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    public String getSDKVersion() {
        return sdkVersion;
    }

    /** @return the base name of the adapter's resource bundle, or null. */
    public String getResourceBundle() {
        return resourceBundle;
    }

    public String getWebUIProviderClass() {
        return webUIProviderClass;
    }

    public boolean isManagedSecurity() {
        return managedSecurity;
    }

    public boolean isOnPremise() {
        return onPremise;
    }
}
