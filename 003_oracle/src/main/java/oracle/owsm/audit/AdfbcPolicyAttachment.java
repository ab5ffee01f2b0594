/*
 * Holds the audit data of one ADFBC policy attachment: the inherited service, port, policy and
 * csf-key fields plus the jws, family and annotation names. WSPoliciesAudit checks the annotation
 * and policy names, and setting the annotation can also set the inherited callback flag.
 */
package oracle.owsm.audit;

/**
 * 
 * Specialization of OWSMAuditSubject that stores additional information specific to ADFBC applications.
 * @see oracle.owsm.audit.OWSMAuditSubject
 * 
 */
public class AdfbcPolicyAttachment extends OWSMAuditSubject {

    private String jwsName = "";
    private String familyName = "";
    private String annotationName = "";

    public String getAnnotationName() {
        return annotationName;
    }

    /**
     * annotationName must not be null, since equals is called on it. Only "CallbackSecurityPolicy"
     * turns the callback flag on; any other name leaves the flag as it was.
     */
    public void setAnnotationName(String annotationName) {
        this.annotationName = annotationName;
        if (annotationName.equals("CallbackSecurityPolicy")) {
            super.setCallback(true);
        }
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getJwsName() {
        return jwsName;
    }

    public void setJwsName(String jwsName) {
        this.jwsName = jwsName;
    }

    public String toString() {
        return "AdfbcPolicyAttachment: [" + super.toString() + "jwsName=" + this.jwsName + ",familyName=" + this.familyName +
               "annotationName=" + this.annotationName + "]";
    }


}
