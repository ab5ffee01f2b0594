package oracle.mds.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class representing zero or more file extensions that can be associated 
 * with specific content types.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "file-ext-type", propOrder = {
    "fileType"
})
public class FileExtType {

    // Each file-type element maps to one entry here. The list may be empty.
    @XmlElement(name = "file-type")
    protected List<FileType> fileType;

    /**
     * Gets the value of the fileType property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the fileType property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFileType().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FileType }
     *
     */
    public List<FileType> getFileType() {
        // The list is created lazily, so this getter never returns null. Callers add items through
        // the returned live list.
        if (fileType == null) {
            fileType = new ArrayList<FileType>();
        }
        return this.fileType;
    }


    /**
     * Java class representing the file extensions that can be associated 
     * with specific content types.
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {

    })
    public static class FileType {

        // These optional attributes help identify a document of this file type.
        @XmlElement(name = "local-unique-attributes")
        protected LocalUniqueAttributesType localUniqueAttributes;
        // The extension is required by the schema. The unique-id attributes and contentType are
        // optional.
        @XmlAttribute(name = "file-type-extension", required = true)
        protected String fileTypeExtension;
        // Unlike the hyphenated names nearby, these attribute names use underscores. The XML must
        // match them exactly.
        @XmlAttribute(name = "unique_id_name")
        protected String uniqueIdName;
        @XmlAttribute(name = "unique_id_namespace")
        protected String uniqueIdNamespace;
        // The attribute name defaults to "contentType". STREAMED is the only value it can take.
        @XmlAttribute
        protected ContentType contentType;

        /**
         * Gets the value of the localUniqueAttributes property.
         * 
         * @return
         *     possible object is
         *     {@link LocalUniqueAttributesType }
         *
         */
        public LocalUniqueAttributesType getLocalUniqueAttributes() {
            // This returns null when the element is absent.
            return localUniqueAttributes;
        }

        /**
         * Sets the value of the localUniqueAttributes property.
         * 
         * @param value
         *     allowed object is
         *     {@link LocalUniqueAttributesType }
         *
         */
        public void setLocalUniqueAttributes(LocalUniqueAttributesType value) {
            this.localUniqueAttributes = value;
        }

        /**
         * Gets the value of the fileTypeExtension property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getFileTypeExtension() {
            return fileTypeExtension;
        }

        /**
         * Sets the value of the fileTypeExtension property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setFileTypeExtension(String value) {
            this.fileTypeExtension = value;
        }

        /**
         * Gets the value of the uniqueIdName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getUniqueIdName() {
            return uniqueIdName;
        }

        /**
         * Sets the value of the uniqueIdName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setUniqueIdName(String value) {
            this.uniqueIdName = value;
        }

        /**
         * Gets the value of the uniqueIdNamespace property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getUniqueIdNamespace() {
            return uniqueIdNamespace;
        }

        /**
         * Sets the value of the uniqueIdNamespace property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setUniqueIdNamespace(String value) {
            this.uniqueIdNamespace = value;
        }

        /**
         * Gets the value of the contentType property.
         * 
         * @return
         *     possible object is
         *     {@link ContentType }
         *
         */
        public ContentType getContentType() {
            // This returns null when the attribute is absent.
            return contentType;
        }

        /**
         * Sets the value of the contentType property.
         * 
         * @param value
         *     allowed object is
         *     {@link ContentType }
         *
         */
        public void setContentType(ContentType value) {
            this.contentType = value;
        }

    }

}
