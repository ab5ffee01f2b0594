// Stand-in for the business-components framework, so that 035_essMeta runs here.
package oracle.jbo.common;

/**
 * A list-of-values binding of a view definition: the attributes it sets, the accessor whose rows
 * give the list, and which list attributes are copied and shown.
 */
public class ListBindingDef {
    private final Object defManager;
    private final int defScope;
    private String name;
    private boolean staticList;
    private String[] attrNames = new String[0];
    private String listVOName;
    private String listRSIName;
    private String[] listAttrNames = new String[0];
    private String[] listDisplayAttrNames = new String[0];
    private int mruCount;

    public ListBindingDef(Object defManager, int defScope) {
        this.defManager = defManager;
        this.defScope = defScope;
    }

    public Object getDefManager() {
        return defManager;
    }

    public int getDefScope() {
        return defScope;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setStaticList(boolean staticList) {
        this.staticList = staticList;
    }

    public boolean isStaticList() {
        return staticList;
    }

    public void setAttrNames(String[] attrNames) {
        this.attrNames = attrNames.clone();
    }

    public String[] getAttrNames() {
        return attrNames.clone();
    }

    public void setListVOName(String listVOName) {
        this.listVOName = listVOName;
    }

    public String getListVOName() {
        return listVOName;
    }

    public void setListRSIName(String listRSIName) {
        this.listRSIName = listRSIName;
    }

    public String getListRSIName() {
        return listRSIName;
    }

    public void setListAttrNames(String[] listAttrNames) {
        this.listAttrNames = listAttrNames.clone();
    }

    public String[] getListAttrNames() {
        return listAttrNames.clone();
    }

    public void setListDisplayAttrNames(String[] listDisplayAttrNames) {
        this.listDisplayAttrNames = listDisplayAttrNames.clone();
    }

    public String[] getListDisplayAttrNames() {
        return listDisplayAttrNames.clone();
    }

    public void setMRUCount(int mruCount) {
        this.mruCount = mruCount;
    }

    public int getMRUCount() {
        return mruCount;
    }
}
