/*
 * Finds output file names produced by more than one project. Each builder-node visit records,
 * under the profile file's bare name, a JarUsage for that project and file. report prints every
 * name with more than one usage and the number of such names, then fireEvents raises one
 * JarUsageEvent per name. The map is keyed by file name only, so files with the same name in
 * different directories land in the same set.
 */
package oracle.visitors;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.antcore.AntContext;
import oracle.antcore.FamilyFinder;
import oracle.antcore.violationevents.JarUsageEvent;
import oracle.deps.BuilderNode;
import oracle.namingpolicies.Family;

public class TargetDependencyVisitor extends AntContextVisitor {
    Map<String, Set<JarUsage>> jarUsageMap = new HashMap<String, Set<JarUsage>>();
    
    public TargetDependencyVisitor(AntContext ac) {
        super(ac);
    }

    public void visit(BuilderNode node) {
        // The family is computed once per node and shared by all of its usages.
        Family family = new FamilyFinder(node.getJpr()).getFamily(ac);
        
        for (BuilderNode.ProfileInfo profile : node.getProfiles()) {
            // Profiles with no output file are skipped.
            if (profile.getFile() != null)
                getJarUsages(profile.getFile().getName()).add(new JarUsage(family, node.getJpr(), profile.getFile()));
        }
    }
    
    /**
     * Creates the set the first time a name is seen and returns the live set, so the caller adds
     * to it in place.
     */
    Set<JarUsage> getJarUsages(String name) {
        if (! jarUsageMap.containsKey(name)) {
            jarUsageMap.put(name, new HashSet<JarUsage>());
        }
        
        return jarUsageMap.get(name);
    }
    
    public void report() {
        // The counter counts duplicated names, not usages. Two projects building X.jar add one.
        int counter=0;
        for (Map.Entry<String,Set<JarUsage>> entry : jarUsageMap.entrySet()) {
            if (entry.getValue().size() > 1) {
                counter ++;
                System.out.println(entry.getKey());
                for (JarUsage jarUsage : entry.getValue()) {
                    System.out.println("\t" + jarUsage);
                }
             }
        }
        System.out.println("violations:  " + counter);
        // fireEvents walks the map again with the same size test, so one event is raised for each
        // name printed above.
        fireEvents();
    }
    
    /**
     * Identity is the project file plus the output file; family is not included. Recording the
     * same project and file twice leaves one entry in the set.
     */
    public class JarUsage {
        File jpr;
        File file;
        Family family;
        
        public JarUsage(Family family, File jpr, File file) {
            this.jpr = jpr;
            this.file = file;
            this.family = family;
        }
        
        @Override
        public String toString() {
            return "* " + getName(this.jpr) + "\n\t ----> " + getName(this.file);
        }
        
        private String getName(File file) {
            // Shows the path from its "fusionapps" segment onward.
            return file.getPath().substring(file.getPath().indexOf("fusionapps"));
        }
        
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
         
            if ((obj == null) || (obj.getClass() != this.getClass()))
                return false;
            
            // object must be JarUsage at this point
            JarUsage object = (JarUsage) obj;
            
            if (! object.jpr.equals(this.jpr))
                return false;
            
            if (! object.file.equals(this.file))
                return false;
            
            return true;
        }
        
        @Override
        public int hashCode() {
            // Combines the same two fields that equals compares, so equal usages hash alike within
            // a HashSet.
            int hash = 7;
            hash = 31 * hash + this.jpr.hashCode();
            hash = 31 * hash + this.file.hashCode();
            return hash;
        }
        
        public String getJpr() {
            return getName(this.jpr);
        }

        public String getTarget() {
            return getName(this.file);
        }
        
        public String getFamily() {
            return this.family.name();
        }
    }
    
    public void fireEvents() {
        for (Map.Entry<String,Set<JarUsage>> entry : jarUsageMap.entrySet()) {
            if (entry.getValue().size() > 1) {
                ac.raise(new JarUsageEvent(entry.getKey(), entry.getValue()));
            }
        }
    }
}
