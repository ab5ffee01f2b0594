// Stand-in for the business-components framework, so that 035_essMeta runs here.
package oracle.jbo.server;

/** A view accessor of a view definition: a named row set over another view definition. */
public class ViewAccessorDef {
    private String name;
    private String viewDefFullName;
    private ViewDefImpl owner;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setViewDefFullName(String viewDefFullName) {
        this.viewDefFullName = viewDefFullName;
    }

    public String getViewDefFullName() {
        return viewDefFullName;
    }

    void setOwner(ViewDefImpl owner) {
        this.owner = owner;
    }

    /** Takes the accessor out of its view definition; false when it belongs to none. */
    public boolean removeAndDelete() {
        if (owner == null) {
            return false;
        }
        boolean removed = owner.removeViewAccessorDef(this);
        owner = null;
        return removed;
    }

    public String toString() {
        return name + "->" + viewDefFullName;
    }
}
