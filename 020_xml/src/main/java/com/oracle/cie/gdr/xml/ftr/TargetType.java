package com.oracle.cie.gdr.xml.ftr;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for targetType complex type
 *
 * <p>The following schema fragment specifies the expected content
 * contained within this class.
 * <pre>
 * &lt;complexType name="targetType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="group" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="artifact" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="classifier" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="baseVersion" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "targetType")
public class TargetType
    implements Cloneable
{

    /**
     * All fields are plain optional attributes; null means the attribute was absent.
     */
    @XmlAttribute(name = "group")
    protected String group;
    @XmlAttribute(name = "artifact")
    protected String artifact;
    @XmlAttribute(name = "version")
    protected String version;
    @XmlAttribute(name = "classifier")
    protected String classifier;
    @XmlAttribute(name = "type")
    protected String type;
    @XmlAttribute(name = "baseVersion")
    protected String baseVersion;

    /**
     * Gets the value of the group property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getGroup() {
        return group;
    }

    /**
     * Sets the value of the group property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setGroup(String value) {
        this.group = value;
    }

    /**
     * Gets the value of the artifact property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getArtifact() {
        return artifact;
    }

    /**
     * Sets the value of the artifact property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setArtifact(String value) {
        this.artifact = value;
    }

    /**
     * Gets the value of the version property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the classifier property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getClassifier() {
        return classifier;
    }

    /**
     * Sets the value of the classifier property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setClassifier(String value) {
        this.classifier = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the baseVersion property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getBaseVersion() {
        return baseVersion;
    }

    /**
     * Sets the value of the baseVersion property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setBaseVersion(String value) {
        this.baseVersion = value;
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
    	
        // Object.clone makes a shallow copy; every field is a String, so the copy can share the
        // values without risk because Strings are immutable.
        Object clone = super.clone();
        
        // This class has no collection fields, so each field goes through the non-collection
        // branch and simply keeps the shared value.
        Field[] fields = TargetType.class.getDeclaredFields();
        
        if ((fields != null) && (fields.length > 0)) {
        	
	        try {
	        	
	        	// Loop through all the declared fields.
				for (Field field : fields) {
				
					// Check if the field is a collection.
					if (Collection.class.isAssignableFrom(field.getType())) {
						
						// Get the field name.
						String name = field.getName();
						
						// Get the "get" method for the field.
						Method getMethod;
						try {
							getMethod = TargetType.class.getMethod(
								"get" + name.substring(0, 1).toUpperCase() + name.substring(1));
						} catch (NoSuchMethodException e) {
							continue;
						}
						
						// Get the collection for the field on this object.
						Collection thisCollection = (Collection) field.get(this);

						// Check if the collection exists for this object.
						if (thisCollection != null) {
							
							// Reset the field on the clone so it does not share this object's collection.
							field.set(clone, null);
						
							// Get the field from the clone object.
							Collection collection = (Collection) getMethod.invoke(clone);
							
							// Loop through the values and clone as much as possible.
							for (Object o : thisCollection) {
								try {
									collection.add(o.getClass().getMethod("clone").invoke(o));
								} catch (Exception e1) {
									collection.add(o);
								}
							}
						}
					}
					
					// Handle non collections.
					else {
						try {
							// Get and clone if possible.
							Object o = field.get(this);
							if (o != null) {
								// String exposes no public clone method, so this call throws and
								// the catch keeps the shared value.
								field.set(clone, o.getClass().getMethod("clone").invoke(o));
							}
						} catch (Exception e) {
							continue;
						}
					}
				}
			} catch (Exception e) {
				throw new CloneNotSupportedException(e.getMessage());
			}
        }
        
		return clone;
    }

}
