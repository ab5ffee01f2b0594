/*
 * A mutable JAXB record of an adapter vendor's name, description and release notes, bound directly
 * as fields with plain accessors. ApplicationType holds one of these, and all three values start
 * null.
 */
package oracle.cloud.connectivity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/** The maker of an adapter. */
@XmlAccessorType(XmlAccessType.FIELD)
public class VendorInfo {
    private String name;
    private String description;
    private String releaseNotes;

    public VendorInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public void setReleaseNotes(String releaseNotes) {
        this.releaseNotes = releaseNotes;
    }

}
