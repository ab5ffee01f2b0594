/*
 * For each project named in the comma-separated project property, logs one deploy command line per
 * profile, followed by the profile type, output file and whether that file exists. The names are
 * read once in the constructor. Builder nodes whose project is not in the list are skipped, and
 * report does nothing.
 */
package oracle.visitors;

import java.util.ArrayList;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.deps.BuilderNode;

public class ProjectProfilesVisitor extends AntContextVisitor {
    private List<String> projects = new ArrayList<String>();
    
    public ProjectProfilesVisitor(AntContext ac) {
        super(ac);
        
        String project = ac.getProject().getProperty("project");
        // The value is split on commas without trimming, so "A, B" yields " B", which never
        // matches a project name.
        String[] projects = project.split(",");
        
        for (String name : projects) {
            this.projects.add(name);            
        }
    }
    
    public void visit(BuilderNode node)
    {
        if (! this.projects.contains(getProjectName(node)))
            return;
        
        for (BuilderNode.ProfileInfo profile : node.getProfiles()) {
            ac.info("$JDEV_HOME/jdev/bin/ojdeploy -workspace $ADE_VIEW_ROOT/" + getJws(node) + " -project " + getProjectName(node) + " -profile " + profile.getName());
            
            ac.info("\t" + profile.getProfileType() + " -> " + profile.getFile() + " -> " + profile.getFile().exists());
        }
    }
    
    private String getJws(BuilderNode node) {
        String jwsName = node.getApplicationNode().getJws().getPath();
        // Keeps the path from the "fusionapps" segment onward so it can be appended to the
        // view-root variable in the command.
        return jwsName.substring(jwsName.indexOf("fusionapps"));
    }
    
    private String getProjectName(BuilderNode node) {
        // The project name is the node name up to ".jpr". For example, "Foo.jpr" gives "Foo".
        return node.getName().substring(0, node.getName().indexOf(".jpr"));
    }

    public void report() {
    }
}
