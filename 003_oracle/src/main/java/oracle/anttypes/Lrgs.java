/*
 * Gathers Lrg elements from direct nested elements, from nested groups, or from another Lrgs named
 * by refid. With refid set, getLrgs returns the referenced group's list, or a new empty list for
 * an unknown id, and skips local content. Otherwise the nested groups are merged into the local
 * list on the first call only.
 */
package oracle.anttypes;

import java.util.ArrayList;

import org.apache.tools.ant.ProjectComponent;

public class Lrgs extends ProjectComponent {
    public void setRefid(String id) {
        this.refid = id;
    }

    public void addLrg(Lrg e) {
        lrgs.add(e);
    }

    public void addLrgs(Lrgs lrgs) {
        children.add(lrgs);
    }

    public ArrayList<Lrg> getLrgs() {
        if (this.refid != null) {
            if (this.getProject().getReference(this.refid) != null) {
                return ((Lrgs)this.getProject().getReference(this.refid)).getLrgs();
            } else {
                return new ArrayList<Lrg>();
            }
        } else {
            if ( ! addedChildren ) {
                addChildren();
            }
            return this.lrgs;
        }
    }

    /**
     * Merges once; groups added after the first getLrgs call are left out.
     */
    private void addChildren() {
        for ( Lrgs lrgs : children ) {
            if ( lrgs != null && lrgs.getLrgs() != null) {
                for ( Lrg lrg : lrgs.getLrgs() ) {
                    this.lrgs.add(lrg);
                }
            }
        }
        addedChildren = true;
    }

    private String refid;
    private ArrayList<Lrg> lrgs = new ArrayList<Lrg>();
    private ArrayList<Lrgs> children = new ArrayList<Lrgs>();
    private boolean addedChildren = false;
}
