/*
 * Holds one SOA composite binding for auditing: the inherited subject fields plus the composite
 * name and service type.
 */
package oracle.owsm.audit;

/**
 * 
 * Specialization of OWSMAuditSubject that stores additional information specific to SOA composite bindings.
 * @see oracle.owsm.audit.OWSMAuditSubject 
 * 
 */
public class CompositeBinding extends OWSMAuditSubject {
    
    private String compositeName = "";
    /**
     * WSPoliciesAudit handles only "reference" and "service". Any other value, including the empty
     * default, gets an Unknown ServiceType warning when a policy is set.
     */
    private String serviceType = "";
    
    
    public String getCompositeName(){
        return compositeName;
    }
    
    public void setCompositeName(String compositeName){
        this.compositeName = compositeName;
    }
    
    public String getServiceType() {
        return serviceType;
    }
    
    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
    
    public String toString(){
        return "CompositeBinding: [" + super.toString() +
               ",compositeName=" + compositeName +
               ",serviceType=" + serviceType +
               "]";
    }
    
    
}
