/*
 * Holds one application instance record as a mutable JAXB bean whose fields are bound directly.
 * Besides plain accessors, it keeps a set of attachments that addAttachment creates on first use.
 * Lookups walk that set in iteration order to find the file given for a connection property.
 * Connection properties sit in a list of name/value pairs that starts empty, while the attachment
 * set starts null.
 */
package oracle.cloud.connectivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A configured connection to an application of one application type. Stored under the element name below; the REST resources show it under the plain name.
 */
@XmlRootElement(name = "applicationInstanceRecord")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApplicationInstance {
    private String id;
    private String instanceCode;
    private String displayName;
    /**
     * In the DAO tests this holds the name of an application type. The in-memory DAO rejects, as
     * invalid data, an instance that names a type it does not hold.
     */
    private String applicationTypeRef;
    private String applicationType;
    private String agentDefinition;
    private String revision;
    private String status;
    private BigDecimal percentageComplete;
    private SecurityPolicy securityPolicy;
    /**
     * Starts as an empty list, so callers can add pairs straight to the getter's result, as the
     * DAO tests do. setConnectionProperty can still replace it with null.
     */
    private List<NVPair> connectionProperty = new ArrayList<NVPair>();
    /**
     * Stays null until the first addAttachment or setAttachments call. hasAttachments and the find
     * methods treat null as having no attachments.
     */
    private Set<Attachment> attachments;

    public ApplicationInstance() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInstanceCode() {
        return instanceCode;
    }

    public void setInstanceCode(String instanceCode) {
        this.instanceCode = instanceCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getApplicationTypeRef() {
        return applicationTypeRef;
    }

    public void setApplicationTypeRef(String applicationTypeRef) {
        this.applicationTypeRef = applicationTypeRef;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public String getAgentDefinition() {
        return agentDefinition;
    }

    public void setAgentDefinition(String agentDefinition) {
        this.agentDefinition = agentDefinition;
    }

    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public BigDecimal getPercentageComplete() {
        return percentageComplete;
    }

    public void setPercentageComplete(BigDecimal percentageComplete) {
        this.percentageComplete = percentageComplete;
    }

    public SecurityPolicy getSecurityPolicy() {
        return securityPolicy;
    }

    public void setSecurityPolicy(SecurityPolicy securityPolicy) {
        this.securityPolicy = securityPolicy;
    }

    /**
     * Returns the live list, not a copy, so changes made through it change this record.
     */
    public List<NVPair> getConnectionProperty() {
        return connectionProperty;
    }

    public void setConnectionProperty(List<NVPair> connectionProperty) {
        this.connectionProperty = connectionProperty;
    }

    public Set<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(Set<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void addAttachment(Attachment attachment) {
        // Creates a LinkedHashSet on first use so that attachments keep their insertion order.
        // Attachment does not override equals, so the set compares by identity and only the very
        // same object is kept once.
        if (attachments == null) {
            attachments = new LinkedHashSet<Attachment>();
        }
        attachments.add(attachment);
    }

    public boolean hasAttachments() {
        return attachments != null && !attachments.isEmpty();
    }

    /**
     * Goes through findAttachmentForProperty with no file name, so any file counts and a null
     * property name gives false.
     */
    public boolean hasAttachmentForProperty(String propertyName) {
        return findAttachmentForProperty(propertyName) != null;
    }

    /** @return the first attachment given for the property, or null. */
    public Attachment findAttachmentForProperty(String propertyName) {
        return findAttachmentForPropertyAndFile(propertyName, null);
    }

    /** @return the attachment given for the property under the file name (any name when null), or null. */
    public Attachment findAttachmentForPropertyAndFile(String propertyName, String fileName) {
        // Returns the first match in iteration order, which is insertion order for a set built by
        // addAttachment. A null property name never matches, even against an attachment whose
        // property name is null. Example: with (wsdl, a.wsdl) and (wsdl, b.wsdl) stored, file null
        // returns the a.wsdl one and file b.wsdl returns the second.
        if (attachments != null) {
            for (Attachment attachment : attachments) {
                if (propertyName != null && propertyName.equals(attachment.getAttachmentPropertyName())
                        && (fileName == null || fileName.equals(attachment.getAttachmentName()))) {
                    return attachment;
                }
            }
        }
        return null;
    }

}
