package com.oracle.cie.gdr.xml.bic;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for build-integrity-infoType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="build-integrity-infoType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="base-artifact" type="{http://xmlns.oracle.com/cie/gdr/bic}artifactType" minOccurs="0"/>
 *         &lt;element name="modified-artifact" type="{http://xmlns.oracle.com/cie/gdr/bic}artifactType" minOccurs="0"/>
 *         &lt;element name="file-map" type="{http://xmlns.oracle.com/cie/gdr/bic}file-mapType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "build-integrity-infoType", propOrder = {
    "baseArtifact",
    "modifiedArtifact",
    "fileMap"
})
public class BuildIntegrityInfoType
    implements Cloneable
{

    // Optional element, left null when absent from the XML.
    @XmlElement(name = "base-artifact")
    protected ArtifactType baseArtifact;
    @XmlElement(name = "modified-artifact")
    protected ArtifactType modifiedArtifact;
    // Optional element. When present, clone copies it through FileMapType's own clone.
    @XmlElement(name = "file-map")
    protected FileMapType fileMap;

    /**
     * Gets the value of the baseArtifact property.
     * 
     * @return
     *     possible object is
     *     {@link ArtifactType }
     *     
     */
    public ArtifactType getBaseArtifact() {
        return baseArtifact;
    }

    /**
     * Sets the value of the baseArtifact property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArtifactType }
     *     
     */
    public void setBaseArtifact(ArtifactType value) {
        this.baseArtifact = value;
    }

    /**
     * Gets the value of the modifiedArtifact property.
     * 
     * @return
     *     possible object is
     *     {@link ArtifactType }
     *     
     */
    public ArtifactType getModifiedArtifact() {
        return modifiedArtifact;
    }

    /**
     * Sets the value of the modifiedArtifact property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArtifactType }
     *     
     */
    public void setModifiedArtifact(ArtifactType value) {
        this.modifiedArtifact = value;
    }

    /**
     * Gets the value of the fileMap property.
     * 
     * @return
     *     possible object is
     *     {@link FileMapType }
     *     
     */
    public FileMapType getFileMap() {
        return fileMap;
    }

    /**
     * Sets the value of the fileMap property.
     * 
     * @param value
     *     allowed object is
     *     {@link FileMapType }
     *     
     */
    public void setFileMap(FileMapType value) {
        this.fileMap = value;
    }

    // Field-by-field copy. Both ArtifactType fields and the FileMapType field are replaced by
    // their own clone, so the copy shares no child objects with the original. A null child stays
    // null.
    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        Object tmpObj;
        Field[] field;
        Field tmpField;
        String methodName;
        tmpObj = super.clone();

        // Only the three fields declared here are visited. All of them are non-collections, so the
        // collection branch never runs for this class.
        field = BuildIntegrityInfoType.class.getDeclaredFields();
        if (field != null && field.length > 0) {
            try {
                for (int i = 0; i < field.length; i++) {
                    tmpField = field[i];
                    if (Collection.class.isAssignableFrom(tmpField.getType())) {
                        // deep copy along List and Set
                        methodName = tmpField.getName();
                        try {
                            // The getter is derived from the field name, for example "fileMap"
                            // becomes "getFileMap". Renaming a field without renaming its getter
                            // would stop deep copying of that field.
                            Method method = BuildIntegrityInfoType.class.getMethod(("get"+ methodName.substring(0,1).toUpperCase() + methodName.substring(1)));
                            Collection<Object> thisCollection = (Collection<Object>)tmpField.get((Object)this);
                            if (thisCollection != null) {
                                // reset so not to copy this object's collection
                                tmpField.set(tmpObj, null);
                                // real refer to the new object's collection object
                                Collection<Object> thatCollection = (Collection<Object>)method.invoke(tmpObj);
                                for (Object o : thisCollection) {
                                    try {
                                        // An element without a public clone, or whose clone
                                        // throws, is shared by reference with the original.
                                        Object thatO = o.getClass().getMethod("clone").invoke(o);
                                        thatCollection.add(thatO);
                                    }
                                    catch (Exception e) {
                                        // just add to collection
                                        thatCollection.add(o);
                                    }
                                }
                            }
                        }
                        catch (NoSuchMethodException e) {
                            // ignore
                        }
                    }
                    else {
                        // deep copy if it has clone method
                        try {
                            Object o = tmpField.get((Object)this);
                            if (o != null) {
                                // This invokes the public clone of the child type. That clone
                                // declares CloneNotSupportedException; if it is thrown, the catch
                                // below keeps the shallow reference without reporting it.
                                tmpField.set(tmpObj, o.getClass().getMethod("clone").invoke(o));
                            }
                        } catch (Exception e) {
                            // just pass
                        }
                    }
                }
            } catch(Exception e) {
                // Reached only by failures outside the per-field catches. The original exception
                // is reduced to its message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return tmpObj;
    }

}
