/*
 * Carries flags for an ear's option element, set from Ant attributes. Unless set, enableMDSDB and
 * addDeployInfo are true, skipAdfConfigFilter is false and mdsPartition is null, so a bare element
 * keeps the first two on.
 */
package oracle.anttypes;

import org.apache.tools.ant.ProjectComponent;

public class Option extends ProjectComponent {
    public boolean isEnableMDSDB() {
        return enableMDSDB;
    }

    public void setEnableMDSDB(boolean enableMDSDB) {
        this.enableMDSDB = enableMDSDB;
    }

    public boolean isAddDeployInfo() {
        return addDeployInfo;
    }

    public void setAddDeployInfo(boolean addDeployInfo) {
        this.addDeployInfo = addDeployInfo;
    }

    public String getMdsPartition() {
        return mdsPartition;
    }

    public void setMdsPartition(String mdsPartition) {
        this.mdsPartition = mdsPartition;
    }

    public boolean isSkipAdfConfigFilter() {
        return skipAdfConfigFilter;
    }

    public void setSkipAdfConfigFilter(boolean skipAdfConfigFilter) {
        this.skipAdfConfigFilter = skipAdfConfigFilter;
    }

    private boolean enableMDSDB = true;
    private boolean addDeployInfo = true;
    /**
     * Null when the attribute is omitted; callers must handle that.
     */
    private String mdsPartition;
    private boolean skipAdfConfigFilter = false;
}
