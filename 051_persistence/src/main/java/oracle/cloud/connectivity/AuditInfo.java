/*
 * A mutable JAXB record of four audit values, the creator and the last updater with their dates,
 * bound directly as fields with plain accessors and no checks.
 */
package oracle.cloud.connectivity;

import java.util.Date;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/** Who created and last changed a record, and when. */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class AuditInfo {
    private String createdBy;
    /**
     * java.util.Date is mutable, and the getters and setters hand over the same object, so
     * changing a returned date changes this record.
     */
    private Date createdDate;
    private String lastUpdatedBy;
    private Date lastUpdatedDate;

    public AuditInfo() {
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setLastUpdatedBy(String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public Date getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public void setLastUpdatedDate(Date lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }


}
