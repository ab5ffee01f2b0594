/*
 * Base record for anything audited against OWSM policies, holding the file, service, port, policy,
 * csf-key and callback values that subjects share. Subclasses add type-specific fields.
 * WSPoliciesAudit picks its checks by subclass, and AuditExemptions keys its rules on service,
 * port and callback.
 */
package oracle.owsm.audit;

/**
 * 
 * Super class that comprises the generic attributes an audited subject.
 * Audited subjects would be any kind of wiring within application.
 * 
 */
public class OWSMAuditSubject {
    
    /**
     * String fields start as "" because the audit code calls equals on their values; passing null
     * to a setter breaks that.
     */
    protected String fileName = "";
    protected String policyName = "";
    protected String csfKey = "";
    protected String serviceName = "";
    protected String portName = "";
    /**
     * Protected, so AuditExemptions in the same package can read it directly.
     */
    protected boolean isCallback;

    public boolean isCallback(){
        return isCallback;
    }
    
    public void setCallback(boolean isCallback){
        this.isCallback = isCallback;
    }
    

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public String getCsfKey() {
        return csfKey;
    }

    public void setCsfKey(String csfKey) {
        this.csfKey = csfKey;
    }
    
    public String toString(){
        return "fileName=" + this.fileName +
               ",serviceName=" + this.serviceName +
               ",portName=" + this.portName + 
               ",policyName=" + this.policyName +
               ",csfKey=" + this.csfKey +
               ",callback=" + this.isCallback;
    }
}
