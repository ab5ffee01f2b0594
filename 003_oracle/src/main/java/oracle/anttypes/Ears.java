/*
 * Gathers ear elements from direct nested ears, from nested ears groups, or from another ears
 * object named by refid. With refid set, getEars returns the referenced group's list, or a new
 * empty list if the id is unknown, and ignores local content. Otherwise the nested groups are
 * merged into the local list once, on the first call.
 */
package oracle.anttypes;

import java.util.ArrayList;

import org.apache.tools.ant.ProjectComponent;

public class Ears extends ProjectComponent {
    public void setRefid(String id) {
        this.refid = id;
    }

    public void addEar(Ear e) {
        ears.add(e);
    }
    
    public void addEars(Ears ears) {
        children.add(ears);
    }

    public ArrayList<Ear> getEars() {
        if (this.refid != null) {
            if (this.getProject().getReference(this.refid) != null) {
                return ((Ears)this.getProject().getReference(this.refid)).getEars();
            } else {
                return new ArrayList<Ear>();
            }
        } else {
            if ( ! addedChildren ) {
                addChildren();
            }
            return ears;
        }
    }
    
    /**
     * Runs only once: groups nested after the first getEars call are not merged.
     */
    private void addChildren() {
        for ( Ears ears : children ) {
            if ( ears != null && ears.getEars() != null) {
                for ( Ear ear : ears.getEars() ) {
                    this.ears.add(ear);
                }
            }
        }
        addedChildren = true;
    }

    private String refid;
    private ArrayList<Ear> ears = new ArrayList<Ear>();
    private ArrayList<Ears> children = new ArrayList<Ears>();
    private boolean addedChildren = false;
}
