package oracle.mds.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class representing the file extensions that can be associated 
 * with specific content types.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "file-type-config-type", propOrder = {
    "fileTypes"
})
public class FileTypeConfigType {

    // This wraps the file-types element. It is null when that element is absent.
    @XmlElement(name = "file-types")
    protected FileExtType fileTypes;

    /**
     * Gets the value of the fileTypes property.
     * 
     * @return
     *     possible object is
     *     {@link FileExtType }
     *
     */
    public FileExtType getFileTypes() {
        // Callers must check for null before reading the list of file types.
        return fileTypes;
    }

    /**
     * Sets the value of the fileTypes property.
     * 
     * @param value
     *     allowed object is
     *     {@link FileExtType }
     *
     */
    public void setFileTypes(FileExtType value) {
        this.fileTypes = value;
    }

}
