/*
 * Turns nested exclude elements into include patterns on an Ant FileSet. With refid set, the
 * referenced object's list is used instead of the local one, and an unknown id adds nothing.
 */
package oracle.anttypes;

import java.util.ArrayList;

import org.apache.tools.ant.ProjectComponent;
import org.apache.tools.ant.types.FileSet;

public class TestPages extends ProjectComponent {
    public void setRefid(String id) {
        this.refid = id;
    }

    public Exclude createExclude() {
        Exclude include = new Exclude();
        includes.add(include);
        return include;
    }

    public void populateFileSet(FileSet fileset) {
        if (this.refid != null) {
            if (this.getProject().getReference(this.refid) != null) {
                populateFileSet(fileset,
                ((TestPages)this.getProject().getReference(this.refid)).includes);
            }
        } else {
            populateFileSet(fileset, this.includes);
        }
    }

    /**
     * Each entry becomes one include pattern, in declaration order; an empty list leaves the
     * FileSet unchanged.
     */
    private void populateFileSet(FileSet fs, Iterable<Exclude> includes) {
        for (Exclude include : includes) {
            fs.createInclude().setName(include.name);
        }
    }

    public class Exclude {
        private String name;

        public void setName(String n) {
            name = n;
        }
    }

    private String refid;
    private ArrayList<Exclude> includes = new ArrayList<Exclude>();
}
