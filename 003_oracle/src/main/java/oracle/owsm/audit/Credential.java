/*
 * Value object for one row of the password credentials list, compared by all five of its string
 * fields.
 */
package oracle.owsm.audit;

/**
 * 
 * Class that represents a credential. 
 * 
 */
public class Credential {
    String map;
    String key;
    String credName;
    String shortDesc;
    String dn;


    /**
     * Package-private; PasswordCredentials builds instances from file rows and passes "" for a
     * missing shortDesc or dn.
     */
    Credential(String map, String key, String credName, String shortDesc, String dn){
        this.map = map;
        this.key = key;
        this.credName = credName;
        this.shortDesc = shortDesc;
        this.dn = dn;
    }
    
    
    /**
     * Every field must be non-null, since each one is compared by calling equals on this object's
     * value.
     */
    public boolean equals(Object obj){
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof Credential) {
            Credential that = (Credential)obj;
            return (this.map.equals(that.map) &&
                    this.key.equals(that.key) &&
                    this.credName.equals(that.credName) &&
                    this.shortDesc.equals(that.shortDesc) &&
                    this.dn.equals(that.dn));
        } else {
            return false;
        }
    }

    /**
     * Adds 31 times each field's hash, so equal credentials hash alike. Swapping values between
     * fields gives the same hash.
     */
    public int hashCode() {
        int hash = key.hashCode() * 31;
        hash += 31 * map.hashCode();
        hash += 31 * credName.hashCode();
        hash += 31 * shortDesc.hashCode();
        hash += 31 * dn.hashCode();
        return hash;
    }
    
    public String toString(){
        return "[" + 
                 "map=" + this.map +
                 ",key=" + key +
                 ",credName=" + credName +
                 ",shortDesc=" + shortDesc +
                 ",dn=" + dn +
                 "]";
    }
    
    /**
     * PasswordCredentials collects these keys as the approved csf-key list.
     */
    public String getKey(){
        return this.key;
    }
}
