package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the file-map element. Field access means JAXB reads and writes the fields directly, so the
 * accessors below play no part in binding.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "file-mapType", propOrder = {
	    "fileGroupType",
	    "filePerms"
})
public class FileMapType
	extends PlatformLocaleType
    implements Cloneable
{

    // All nine element kinds share one list in document order. Each entry is a JAXBElement whose
    // name tells which element it came from.
    @XmlElementRefs({
        @XmlElementRef(name = "include", namespace = "http://xmlns.oracle.com/cie/gdr/cpd", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "exclude", namespace = "http://xmlns.oracle.com/cie/gdr/cpd", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "modifier", namespace = "http://xmlns.oracle.com/cie/gdr/cpd", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "directory", namespace = "http://xmlns.oracle.com/cie/gdr/cpd", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "file", namespace = "http://xmlns.oracle.com/cie/gdr/cpd", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "repo-file", namespace = "http://xmlns.oracle.com/cie/gdr/cpd", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "repo-file-set", namespace = "http://xmlns.oracle.com/cie/gdr/cpd", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "repo-directory", namespace = "http://xmlns.oracle.com/cie/gdr/cpd", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "rule", namespace = "http://xmlns.oracle.com/cie/gdr/cpd", type = JAXBElement.class, required = false)
    })
    protected List<JAXBElement<?>> fileGroupType;
    
    // The propOrder on the class puts file-perms after the grouped elements when marshalled.
    @XmlElement(name = "file-perms")
    protected FilePermsType filePerms;
    
    // Required by the schema, but nothing here checks it. A null symbol only fails at validation.
    @XmlAttribute(name = "symbol", required = true)
    protected String symbol;
    
    @XmlAttribute(name = "source")
    protected String source;
    
    // The Boolean attributes stay null when absent, so the is-getters can supply a default while
    // the XML keeps the attribute left out.
    @XmlAttribute(name = "expanded")
    protected Boolean expanded;
    
    @XmlAttribute(name = "compacted")
    protected Boolean compacted;
    
    @XmlAttribute(name = "duplicates")
    protected Boolean duplicates;
    
    @XmlAttribute(name = "packaged")
    protected Boolean packaged;
    
    @XmlAttribute(name = "bootstrap")
    protected Boolean bootstrap;
    
    @XmlAttribute(name = "patch")
    protected String patch;
    
    @XmlAttribute(name = "pom-gen")
    protected Boolean pomGen;

    
    /**
     * Gets the value of the fileGroupType property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the fileGroupType property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFileGroupType().add(newItem);
     * </pre>
     * 
     */
    public List<JAXBElement<?>> getFileGroupType() {
        // The list is created on first access, so callers never see null. An element with no
        // children still reports an empty list.
        if (fileGroupType == null) {
            fileGroupType = new ArrayList<JAXBElement<?>>();
        }
        return this.fileGroupType;
    }

    /**
     * Gets the value of the filePerms property.
     * 
     * @return
     *     possible object is
     *     {@link FilePermsType }
     *     
     */
    public FilePermsType getFilePerms() {
        return filePerms;
    }

    /**
     * Sets the value of the filePerms property.
     * 
     * @param value
     *     allowed object is
     *     {@link FilePermsType }
     *     
     */
    public void setFilePerms(FilePermsType value) {
        this.filePerms = value;
    }

    /**
     * Gets the value of the symbol property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSymbol() {
        return symbol;
    }

    /**
     * Sets the value of the symbol property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSymbol(String value) {
        this.symbol = value;
    }

    /**
     * Gets the value of the source property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSource() {
        return source;
    }

    /**
     * Sets the value of the source property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSource(String value) {
        this.source = value;
    }

    /**
     * Gets the value of the expanded property.
     * 
     */
    public boolean isExpanded() {
        if (expanded == null) {
            return false;
        } else {
            return expanded;
        }
    }

    /**
     * Sets the value of the expanded property.
     * 
     */
    public void setExpanded(Boolean value) {
        this.expanded = value;
    }

    /**
     * Gets the value of the compacted property.
     * 
     */
    public boolean isCompacted() {
        if (compacted == null) {
            return false;
        } else {
            return compacted;
        }
    }

    /**
     * Sets the value of the compacted property.
     * 
     */
    public void setCompacted(Boolean value) {
        this.compacted = value;
    }

    /**
     * Gets the value of the duplicates property.
     * 
     */
    public boolean isDuplicates() {
        if (duplicates == null) {
            return false;
        } else {
            return duplicates;
        }
    }

    /**
     * Sets the value of the duplicates property.
     * 
     */
    public void setDuplicates(Boolean value) {
        this.duplicates = value;
    }

    /**
     * Gets the value of the packaged property.
     * 
     */
    public boolean isPackaged() {
        // Unlike most flags here, packaged defaults to true when the attribute is absent.
        if (packaged == null) {
            return true;
        } else {
            return packaged;
        }
    }

    /**
     * Sets the value of the packaged property.
     * 
     */
    public void setPackaged(Boolean value) {
        this.packaged = value;
    }

    /**
     * Gets the value of the bootstrap property.
     * 
     */
    public boolean isBootstrap() {
        if (bootstrap == null) {
            return false;
        } else {
            return bootstrap;
        }
    }

    /**
     * Sets the value of the bootstrap property.
     * 
     */
    public void setBootstrap(Boolean value) {
        this.bootstrap = value;
    }

    /**
     * Gets the value of the patch property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPatch() {
        return patch;
    }

    /**
     * Sets the value of the patch property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPatch(String value) {
        this.patch = value;
    }

    /**
     * Gets the value of the pomGen property.
     * 
     */
    public boolean isPomGen() {
        // pom-gen also defaults to true when absent.
        if (pomGen == null) {
            return true;
        } else {
            return pomGen;
        }
    }

    /**
     * Sets the value of the pomGen property.
     * 
     */
    public void setPomGen(Boolean value) {
        this.pomGen = value;
    }
    
    // The superclass is cloned first. Then only the fields declared in this class are walked, so
    // inherited fields keep whatever the superclass clone made of them.
    @Override
    public Object clone()
    throws CloneNotSupportedException
    {
        Object theClone = super.clone();
        
        // deep-copy this class's own fields; collections are rebuilt through their getters
        Field[] declaredFields = FileMapType.class.getDeclaredFields();
        // getDeclaredFields never returns null. An empty array just skips straight to the shallow
        // result.
        if ((declaredFields != null) &&
            (declaredFields.length > 0)) 
        {
            try {
                for (Field declaredField : declaredFields) 
                {
                    if (Collection.class.isAssignableFrom(declaredField.getType())) 
                    {
                        String fieldName = declaredField.getName();
                        try {
                            // The getter name comes from the field name, so fileGroupType maps to
                            // getFileGroupType. Renaming a list field without its getter makes
                            // getMethod throw NoSuchMethodException, which is caught below, and
                            // the clone then shares the source list.
                            Method getMethod = FileMapType.class.getMethod("get" + fieldName.substring(0,1).toUpperCase() + fieldName.substring(1));
            
                            Collection srcCollection = (Collection) declaredField.get(this);
                            if (srcCollection != null) 
                            {
                                // Clearing the field first makes the lazy getter build a fresh
                                // list on the clone, instead of returning the list shared by
                                // super.clone.
                                declaredField.set(theClone, null);
                                Collection targetCollection = 
                                    (Collection)getMethod.invoke(theClone);
            
                                for (Object listElement : srcCollection) 
                                {
                                    // Each element is cloned through a public clone method if it
                                    // has one. JAXBElement has none, so for this class the new
                                    // list holds the same element objects as the source.
                                    try {
                                        targetCollection.add
                                            (listElement.getClass().getMethod("clone").invoke(listElement));
                                    } catch (Exception e) {
                                        targetCollection.add(listElement);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException e) {
                            
                        }
                    } 
                    else 
                    {
                        // Non-collection fields are cloned reflectively. Strings and Booleans have
                        // no public clone, so the exception is swallowed and the shared immutable
                        // reference stays. FilePermsType does clone, so filePerms is deep-copied.
                        try {
                            Object value = declaredField.get(this);
                            if (value != null) {
                                declaredField.set(theClone, value.getClass().getMethod("clone").invoke
                                    (value));
                            }
                        } catch (Exception e) {
                        }
                    }
                }                
            } 
            catch (Exception ce) {
                // Only failures outside the inner catches end up here, with the original cause
                // reduced to its message.
                throw new CloneNotSupportedException(ce.getMessage());
            }
        }
        
        return theClone;
    }
}
