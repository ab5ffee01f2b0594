/*
 * Holds a policy string that stays "OFF" until setEnableMerge(true) makes it "MERGE"; false
 * changes nothing.
 */
package oracle.jarfilter;

public class MigrationPolicy {
    private String policy = "OFF";

    public String getValue() {
        return policy;
    }

    public void setEnableMerge(Boolean b) {
        if ( b ){
            policy = "MERGE";
        }
    }
}
