/*
 * Describes an application type as a mutable JAXB bean with directly bound fields: its names and
 * revision, vendor and install source, boolean flags, endpoint location, security policies,
 * features and connection property definitions. The three list fields start empty, the object
 * fields start null and the booleans start false. Accessors neither copy nor check anything.
 * managedSecurity has both an is-getter and a get-getter, and both read the one field.
 */
package oracle.cloud.connectivity;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import oracle.tip.tools.ide.adapters.cloud.api.connection.PropertyDefinition;

/**
 * A kind of application the connectivity service connects to, as an adapter registers it. Stored under the element name below; the REST resources show it under the plain name.
 */
@XmlRootElement(name = "applicationTypeRecord")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApplicationType {
    private String id;
    /**
     * The DAO tests look types up and remove them by this name. They also expect the
     * config-framework DAO to reject, as invalid data, a type created with nothing set.
     */
    private String name;
    private String displayName;
    private String description;
    private String revision;
    private VendorInfo vendorInfo;
    private InstallSource installSource;
    /**
     * ApplicationTypeBuilder sets this field and supportedEndpointsLocation together from one
     * config flag: ON_PREMISE when true, CLOUD otherwise. The setters here do not keep the two in
     * step.
     */
    private boolean onPremise;
    private boolean previewModeOnly;
    private boolean systemApplication;
    private boolean managedSecurity;
    private String oAuth3LeggedSupport;
    private EndpointLocation supportedEndpointsLocation;
    /**
     * Nothing in this class checks that the default is one of the supported policies.
     */
    private SecurityPolicy defaultSecurityPolicy;
    /**
     * Starts empty. SecurityPolicyPropertyDefinitionsFactory maps each of these policies to the
     * credential properties it asks a connection for.
     */
    private List<SecurityPolicy> supportedSecurityPolicies = new ArrayList<SecurityPolicy>();
    private String customSecurityPolicyDescription;
    private List<Feature> features = new ArrayList<Feature>();
    /**
     * Holds PropertyDefinition objects, the same type SecurityPolicyPropertyDefinitionsFactory
     * builds for credential properties.
     */
    private List<PropertyDefinition> connectionInfo = new ArrayList<PropertyDefinition>();

    public ApplicationType() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public VendorInfo getVendorInfo() {
        return vendorInfo;
    }

    public void setVendorInfo(VendorInfo vendorInfo) {
        this.vendorInfo = vendorInfo;
    }

    public InstallSource getInstallSource() {
        return installSource;
    }

    public void setInstallSource(InstallSource installSource) {
        this.installSource = installSource;
    }

    public boolean isOnPremise() {
        return onPremise;
    }

    public void setOnPremise(boolean onPremise) {
        this.onPremise = onPremise;
    }

    public boolean isPreviewModeOnly() {
        return previewModeOnly;
    }

    public void setPreviewModeOnly(boolean previewModeOnly) {
        this.previewModeOnly = previewModeOnly;
    }

    public boolean isSystemApplication() {
        return systemApplication;
    }

    public void setSystemApplication(boolean systemApplication) {
        this.systemApplication = systemApplication;
    }

    public boolean isManagedSecurity() {
        return managedSecurity;
    }

    public void setManagedSecurity(boolean managedSecurity) {
        this.managedSecurity = managedSecurity;
    }

    public String getOAuth3LeggedSupport() {
        return oAuth3LeggedSupport;
    }

    public void setOAuth3LeggedSupport(String oAuth3LeggedSupport) {
        this.oAuth3LeggedSupport = oAuth3LeggedSupport;
    }

    public EndpointLocation getSupportedEndpointsLocation() {
        return supportedEndpointsLocation;
    }

    public void setSupportedEndpointsLocation(EndpointLocation supportedEndpointsLocation) {
        this.supportedEndpointsLocation = supportedEndpointsLocation;
    }

    public SecurityPolicy getDefaultSecurityPolicy() {
        return defaultSecurityPolicy;
    }

    public void setDefaultSecurityPolicy(SecurityPolicy defaultSecurityPolicy) {
        this.defaultSecurityPolicy = defaultSecurityPolicy;
    }

    /**
     * Returns the live list, so callers that add to it change this type directly.
     */
    public List<SecurityPolicy> getSupportedSecurityPolicies() {
        return supportedSecurityPolicies;
    }

    public void setSupportedSecurityPolicies(List<SecurityPolicy> supportedSecurityPolicies) {
        this.supportedSecurityPolicies = supportedSecurityPolicies;
    }

    public String getCustomSecurityPolicyDescription() {
        return customSecurityPolicyDescription;
    }

    public void setCustomSecurityPolicyDescription(String customSecurityPolicyDescription) {
        this.customSecurityPolicyDescription = customSecurityPolicyDescription;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public void setFeatures(List<Feature> features) {
        this.features = features;
    }

    public List<PropertyDefinition> getConnectionInfo() {
        return connectionInfo;
    }

    public void setConnectionInfo(List<PropertyDefinition> connectionInfo) {
        this.connectionInfo = connectionInfo;
    }

    /** Same as {@link #isManagedSecurity()}. */
    public boolean getManagedSecurity() {
        return managedSecurity;
    }

}
