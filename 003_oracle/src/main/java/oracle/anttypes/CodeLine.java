/*
 * Answers whether a branch name appears among the nested branch elements of an Ant data type. When
 * a refid is set, it asks the referenced instance instead. Ant calls createBranch once per nested
 * element and then setName on the returned object, so only branches configured that way are seen.
 */
package oracle.anttypes;

import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.DataType;

public class CodeLine extends DataType {
    private List<Branch> branches = new ArrayList<Branch>();
    
    public Branch createBranch() {
        Branch branch = new Branch();
        branches.add(branch);
        return branch;
    }

    /**
     * Returns true on the first exact, case-sensitive match. Every Branch must have its name set
     * before this runs.
     */
    public Boolean isRunningIn(String branchName) {
        if ( isReference() ) {
            CodeLine codeLine = getRef(getProject());
            return codeLine.internalIsRunningIn(branchName);
        } else {
            return internalIsRunningIn(branchName);
        }
    }

    private Boolean internalIsRunningIn(String branchName) {
        for ( Branch branch : branches ) {
            if ( branch.name.equals(branchName) ) {
                return true;
            }
        }
        return false;
    }
    
    protected CodeLine getRef(Project p) {
        return (CodeLine)getCheckedRef(p);
    }

        
    public class Branch {
        public void setName(String name) {
            this.name = name;
        }
        
        private String name;
    }
}
