/*
 * Holds one customization-properties element as read by the parser: the job definition name and
 * job type from its attributes, plus the property entries gathered between its start and end tags.
 */
package oracle.as.scheduler.metadata.bulk;

import java.util.List;

/**
 *
 * Holds the properties name value pair for a particular job definition.
 */
public class BulkCustomizationXmlItem {

    private String jobDefinitionName;
    private String jobType;
    /**
     * Null until the parser reaches the element's end tag. The setter stores the given list
     * reference itself, and the getter hands that same list back.
     */
    private List<BulkPropertyInfo> propertyInfoList;

    public BulkCustomizationXmlItem() {
    }

    public String getJobDefinitionName() {
        return jobDefinitionName;
    }

    public void setJobDefinitionName(String jobDefinitionName) {
        this.jobDefinitionName = jobDefinitionName;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public List<BulkPropertyInfo> getPropertyInfoList() {
        return propertyInfoList;
    }

    public void setPropertyInfoList(List<BulkPropertyInfo> propertyInfoList) {
        this.propertyInfoList = propertyInfoList;
    }

    @Override
    public String toString() {
        return "BulkCustomizationXmlItem{" + "jobDefinitionName=" + jobDefinitionName + ", jobType=" + jobType + ", propertyInfoList=" + propertyInfoList + '}';
    }
}
