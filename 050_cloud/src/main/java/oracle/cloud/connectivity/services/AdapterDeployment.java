/*
 * Holds the state of one adapter deployment: its identifier, version, archive path, status
 * strings, error detail, plugin configuration and dependency URLs, all set through constructors or
 * setters. getDeploymentClassloader builds a class loader over the archive and its dependencies on
 * the first call and reuses it on every later call. equals and hashCode look only at the signature
 * field, so a deployment's identity in sets and maps is whatever signature was set, not its
 * adapter ID or version.
 */
package oracle.cloud.connectivity.services;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import oracle.cloud.connector.api.version.Version;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginConfig;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.ErrorDetail;

/**
 * This class represents an Adapter Deployment.
 *
 *
 */
public class AdapterDeployment {
    private String deploymentStatus;
    private String adapterID;
    private String archivePath;
    private String librariesPath;
    private String registrationStatus;
    private Version version;
    private boolean activeDeployment;
    private ErrorDetail errorDetail;
    private AdapterPluginConfig pluginConfig;
    private String effectiveVersion;
    private long lastModified;
    /**
     * Cached by getDeploymentClassloader; no setter clears it, so later changes to archivePath or
     * dependencies do not affect a loader that has already been built.
     */
    private ClassLoader deploymentClassloader;
    private List<URL> dependencies;

    // identifies the deployment in equals and hashCode
    private String signature;
    private String userid;
    
  public enum DEPLOYMENT_STATE {
		DEPLOYED, IN_PROGRESS, FAILED
	};

    public AdapterDeployment() {
    }

    /**
     * Only the ID and error are set; version and archivePath stay null.
     */
    public AdapterDeployment(String adapterID, ErrorDetail error) {
        this.adapterID = adapterID;
        this.errorDetail = error;
    }

	public AdapterDeployment(String adapterID, Version version, String archivePath) {
        this.adapterID = adapterID;
        this.version = version;
        this.archivePath = archivePath;
    }


    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
    
    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public List<URL> getDependencies() {
        return dependencies;
    }

    public void setDependencies(List<URL> dependencies) {
        this.dependencies = dependencies;
    }

    public String getDeploymentStatus() {
        return deploymentStatus;
    }

    public void setDeploymentStatus(String deploymentStatus) {
        this.deploymentStatus = deploymentStatus;
    }

    public String getAdapterID() {
        return adapterID;
    }

    public void setAdapterID(String adapterID) {
        this.adapterID = adapterID;
    }

    public String getArchivePath() {
        return archivePath;
    }

    public void setArchivePath(String archivePath) {
        this.archivePath = archivePath;
    }

	public String getRegistrationStatus() {
		return registrationStatus;
	}

	public void setRegistrationStatus(String registrationStatus) {
		this.registrationStatus = registrationStatus;
	}

	public Version getVersion() {
		return version;
	}

	public void setVersion(Version version) {
		this.version = version;
	}

    public ErrorDetail getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(ErrorDetail errorDetail) {
        this.errorDetail = errorDetail;
    }

    public boolean isActiveDeployment() {
        return activeDeployment;
    }

    public void setActiveDeployment(boolean activeDeployment) {
        this.activeDeployment = activeDeployment;
    }

    public String getLibrariesPath() {
        return librariesPath;
    }

    public void setLibrariesPath(String librariesPath) {
        this.librariesPath = librariesPath;
    }

    public AdapterPluginConfig getPluginConfig() {
        return pluginConfig;
    }

    public void setPluginConfig(AdapterPluginConfig pluginConfig) {
        this.pluginConfig = pluginConfig;
    }

    public String getEffectiveVersion() {
        return effectiveVersion;
    }

    public void setEffectiveVersion(String effectiveVersion) {
        this.effectiveVersion = effectiveVersion;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * archivePath must be set before the first call, since new File(null) throws
     * NullPointerException; a malformed URL surfaces as IOException (MalformedURLException).
     */
    public ClassLoader getDeploymentClassloader() throws IOException {
        if (deploymentClassloader==null) {
            List<URL> allFiles = new ArrayList<>();
            // The archive URL goes first, so URLClassLoader searches it before any dependency; for
            // example, an archive plus two dependencies gives the lookup order archive, dep1,
            // dep2.
            allFiles.add((new File(archivePath)).toURI().toURL());
            // With null or empty dependencies, the loader covers the archive alone.
            if (dependencies!=null && dependencies.size() >0) {
                allFiles.addAll(dependencies);
            }
            // The single-argument URLClassLoader constructor uses the system class loader as
            // parent.
            deploymentClassloader = new URLClassLoader(allFiles.toArray(new URL[0]));
        }

        return this.deploymentClassloader;
    }


    @Override
    public boolean equals(Object other) {
        // Instances of subclasses also pass this check.
        if (other==null || !(other instanceof AdapterDeployment)) {
            return false;
        }

        // Only signatures are compared, so two deployments whose signatures are both null are
        // equal to each other.
        return Objects.equals(((AdapterDeployment)other).getSignature(), this.signature);
    }

    @Override
    public int hashCode() {
        // A null signature hashes to 0, which stays consistent with equals treating two null
        // signatures as equal.
        String s = this.getSignature();
        return s != null?s.hashCode():0;    }
}
