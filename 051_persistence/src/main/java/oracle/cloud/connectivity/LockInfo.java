/*
 * A mutable JAXB record of a lock holder and the time the lock was taken, bound directly as
 * fields. The DAO tests read the holder back through getLockInfo and expect the locking user's id.
 */
package oracle.cloud.connectivity;

import java.util.Date;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/** Who holds the lock on a record, and since when. */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class LockInfo {
    private String lockedBy;
    private Date lockedDate;

    public LockInfo() {
    }

    public String getLockedBy() {
        return lockedBy;
    }

    public void setLockedBy(String lockedBy) {
        this.lockedBy = lockedBy;
    }

    public Date getLockedDate() {
        return lockedDate;
    }

    public void setLockedDate(Date lockedDate) {
        this.lockedDate = lockedDate;
    }


}
