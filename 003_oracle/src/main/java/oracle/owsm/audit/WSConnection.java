package oracle.owsm.audit;

/**
 * 
 * Specialization of OWSMAuditSubject that stores additional information specific to web service
 * connections of an ADF application (connections.xml).
 * @see oracle.owsm.audit.OWSMAuditSubject 
 * 
 */
public class WSConnection extends OWSMAuditSubject {
    
    /**
     * Both start empty, not null, so toString prints nothing for a name that was never set.
     */
    private String connectionName = "";
    private String referenceName = "";
    
    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public String getReferenceName() {
        return referenceName;
    }

    public void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }
    
    /**
     * The format is the parent's text inside brackets, then the two names, e.g. "WSConnection:
     * [...,connectionName=c,referenceName=r]".
     */
    public String toString(){
        return "WSConnection: [" + super.toString() +
               ",connectionName=" + connectionName +
               ",referenceName=" + referenceName +
               "]";
    }
}
