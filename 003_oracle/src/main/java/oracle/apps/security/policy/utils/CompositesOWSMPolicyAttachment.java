/*
 * Holds one policy attachment record: a service name, a reference name, a policy name and separate
 * callback policy names for the service and the reference, each with a plain getter and setter and
 * no checks.
 */
package oracle.apps.security.policy.utils;

public class CompositesOWSMPolicyAttachment {
    public CompositesOWSMPolicyAttachment() {
        super();
    }
    /**
     * Fields have package access, so classes in this package can also read or set them directly.
     */
    String serviceName;
    String policyName;
    String referenceName;
    String serviceCallbackPolicyName;
    String referenceCallbackPolicyName;

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public void setServiceCallbackPolicyName(String serviceCallbackPolicyName) {
        this.serviceCallbackPolicyName = serviceCallbackPolicyName;
    }

    public void setReferenceCallbackPolicyName(String referenceCallbackPolicyName) {
        this.referenceCallbackPolicyName = referenceCallbackPolicyName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getPolicyName() {
        return policyName;
    }

    public String getReferenceName() {
        return referenceName;
    }

    public String getServiceCallbackPolicyName() {
        return serviceCallbackPolicyName;
    }

    public String getReferenceCallbackPolicyName() {
        return referenceCallbackPolicyName;
    }
}
