/*
 * Flattens a service-layer deployment into a JSON/XML bean. The constructor copies and reshapes
 * its fields once, formatting the timestamp for the caller's locale and deriving the combined
 * deployment ID. After that, the getters and setters only expose the stored values.
 */
package oracle.cloud.connectivity.rest;

import java.io.File;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.ws.rs.core.UriInfo;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.cloud.connectivity.services.AdapterDeployment;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginConfig;

/**
 * AdapterDeploymentResourceBean.  Holds details about the AdapterDeployment.
 */
@XmlRootElement(name = "AdapterDeployment")
@XmlAccessorType(XmlAccessType.FIELD)
public class AdapterDeploymentResourceBean extends AbstractResourceBean {

  private String adapterID;
  private String jarFileName;
  /**
   * When there are no dependencies this stays null, and JAXB then writes no libraries wrapper at
   * all rather than an empty one.
   */
  @XmlElementWrapper (name = "libraries")  
  @XmlElement(name="library")
  private List<String> libraries;
  private String version;
  /**
   * Held as already formatted text, so clients receive a locale-dependent string rather than a
   * number.
   */
  private String lastModified;
  private AdapterPluginConfig configuration;
  private String deployedBy;
  private String deploymentSignature;
  private String deploymentStatus;
  private String registrationStatus;
  /**
   * Same form that AdapterDeploymentResource splits on the underscore to find this deployment
   * again.
   */
  private String deploymentID;

  /**
   * No-argument constructor that JAXB needs to create instances when unmarshalling; all fields
   * stay null.
   */
  public AdapterDeploymentResourceBean(){

  }
  public AdapterDeploymentResourceBean(AdapterDeployment dep, Locale locale, UriInfo uriInfo) {
    this.adapterID = dep.getAdapterID();

    this.jarFileName = dep.getArchivePath();
    // Keeps only the part after the last path separator. For example, "/a/b/x.jar" becomes "x.jar".
    // A path with no separator is kept whole, because lastIndexOf gives -1 and -1 + 1 is 0.
    if (this.jarFileName != null) {
      this.jarFileName =
          this.jarFileName.substring(jarFileName.lastIndexOf(File.separator) + 1);
    }

    // Each dependency URL contributes only its file part, without protocol or host; for example
    // 'file:/lib/a.jar' becomes '/lib/a.jar'.
    if (dep.getDependencies() != null && dep.getDependencies().size () > 0) {
      this.libraries = new ArrayList<String>();
      for (URL url : dep.getDependencies()) {
        this.libraries.add(url.getFile());
      }
    }

    // dep.getVersion() must not be null, because its version text is read here and reused below in
    // the deployment ID.
    this.version = dep.getVersion().getVersion();
    // MEDIUM date style with LONG time style in the request locale, so the same instant renders
    // differently for each client language.
    DateFormat df =
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG,
                                       locale);
    // The Date constructor treats getLastModified as milliseconds since the epoch.
    Date date = new Date(dep.getLastModified());
    this.lastModified = df.format(date);
    this.configuration = dep.getPluginConfig();
    this.deployedBy = dep.getUserid();
    this.deploymentSignature = dep.getSignature();
    this.registrationStatus = dep.getRegistrationStatus();
    this.deploymentStatus = dep.getDeploymentStatus();
    // Joins with an underscore; for example adapter 'abc' and version '1.0' give 'abc_1.0'.
    this.deploymentID = this.adapterID + "_" + this.version;

  }


  public String getAdapterID() {
    return adapterID;
  }

  public void setAdapterID(String adapterID) {
    this.adapterID = adapterID;
  }

  public String getJarFileName() {
    return jarFileName;
  }

  public void setJarFileName(String jarFileName) {
    this.jarFileName = jarFileName;
  }

  public List<String> getLibraries() {
    return libraries;
  }

  public void setLibraries(List<String> libraries) {
    this.libraries = libraries;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String getLastModified() {
    return lastModified;
  }

  public void setLastModified(String lastModified) {
    this.lastModified = lastModified;
  }

  public AdapterPluginConfig getConfiguration() {
    return configuration;
  }

  public void setConfiguration(AdapterPluginConfig configuration) {
    this.configuration = configuration;
  }

  public String getDeployedBy() {
    return deployedBy;
  }

  public void setDeployedBy(String deployedBy) {
    this.deployedBy = deployedBy;
  }

  public String getDeploymentSignature() {
    return deploymentSignature;
  }

  public void setDeploymentSignature(String deploymentSignature) {
    this.deploymentSignature = deploymentSignature;
  }

  public String getDeploymentStatus() {
    return deploymentStatus;
  }

  public void setDeploymentStatus(String deploymentStatus) {
    this.deploymentStatus = deploymentStatus;
  }

  public String getRegistrationStatus() {
    return registrationStatus;
  }

  public void setRegistrationStatus(String registrationStatus) {
    this.registrationStatus = registrationStatus;
  }

  public String getDeploymentID() {
    return deploymentID;
  }

  public void setDeploymentID(String deploymentID) {
    this.deploymentID = deploymentID;
  }
}
