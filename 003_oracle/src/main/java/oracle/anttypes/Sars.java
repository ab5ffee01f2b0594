/*
 * Gathers Sar elements from direct nested elements, from nested Sars groups, or from a Sars named
 * by refid. With refid set, getSars returns the referenced group's list, or a new empty list when
 * the id is unknown, and local content is ignored. Otherwise nested groups are folded into the
 * local list on the first call.
 */
package oracle.anttypes;

import java.util.ArrayList;

import org.apache.tools.ant.ProjectComponent;

public class Sars extends ProjectComponent {
    public void setRefid(String id) {
        this.refid = id;
    }

    public void addSar(Sar e) {
        sars.add(e);
    }

    public void addSars(Sars sars) {
        children.add(sars);
    }

    public ArrayList<Sar> getSars() {
        if (this.refid != null) {
            if (this.getProject().getReference(this.refid) != null) {
                return ((Sars)this.getProject().getReference(this.refid)).getSars();
            } else {
                return new ArrayList<Sar>();
            }
        } else {
            if ( ! addedChildren ) {
                addChildren();
            }
            return this.sars;
        }
    }

    /**
     * Sets the flag after one pass, so groups nested after the first getSars call are never
     * merged.
     */
    private void addChildren() {
        for ( Sars sars : children ) {
            if ( sars != null && sars.getSars() != null) {
                for ( Sar sar : sars.getSars() ) {
                    this.sars.add(sar);
                }
            }
        }
        addedChildren = true;
    }

    private String refid;
    private ArrayList<Sar> sars = new ArrayList<Sar>();
    private ArrayList<Sars> children = new ArrayList<Sars>();
    private boolean addedChildren = false;
}
