package com.oracle.cie.gdr.xml.pld;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for dependencyType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="dependencyType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="version-range" type="{http://xmlns.oracle.com/cie/gdr/shiphome/layers}versionRangeType" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="version" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dependencyType", propOrder = {
    "versionRange"
})
public class DependencyType implements Cloneable
{

    // Optional child element. It stays null when absent from the XML.
    @XmlElement(name = "version-range")
    protected VersionRangeType versionRange;
    // The schema requires this attribute, but the field may still be null on an object built in
    // code.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    // Also required by the schema; nothing here checks it before marshalling.
    @XmlAttribute(name = "version", required = true)
    protected String version;

    /**
     * Gets the value of the versionRange property.
     * 
     * @return
     *     possible object is
     *     {@link VersionRangeType }
     *     
     */
    public VersionRangeType getVersionRange()
    {
        return versionRange;
    }

    /**
     * Sets the value of the versionRange property.
     * 
     * @param value
     *     allowed object is
     *     {@link VersionRangeType }
     *     
     */
    public void setVersionRange(VersionRangeType value)
    {
        this.versionRange = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value)
    {
        this.name = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion()
    {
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
    public void setVersion(String value)
    {
        this.version = value;
    }


	// Reflection-based deep copy. The version range is copied through its public clone(), while
	// name and version are immutable strings and stay shared.
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy first; the loop only overrides fields it can clone.
		Object clone = super.clone();
		// Only fields declared on this class are visited. This class has no collection fields, so
		// only the else branch below runs.
		Field fields[] = DependencyType.class.getDeclaredFields();
		if (fields != null && fields.length > 0) {
			try {
				for (Field f : fields) {
					if (Collection.class.isAssignableFrom(f.getType())) {
						String name = f.getName();
						try {
							// The getter name is "get" plus the capitalized field name.
							Method getMethod = DependencyType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
							Collection thisCollection = (Collection) f.get(this);
							if (thisCollection != null) {
								// Forces the lazy getter to create a separate collection for the
								// copy.
								f.set(clone, null);
								Collection otherCollection = (Collection) getMethod.invoke(clone);
								for (Object o : thisCollection) {
									try {
										// Falls back to sharing the element if cloning it fails.
										otherCollection.add(o.getClass().getMethod("clone").invoke(o));
									} catch (Exception e) {
										otherCollection.add(o);
									}
								}
							}
						} catch (NoSuchMethodException ignore) {}
					} else {
						// A String has no public clone(), so getMethod throws. The exception is
						// ignored and the copy keeps the same reference.
						try {
							Object o = f.get(this);
							if (o != null) {
								// VersionRangeType declares a public clone(), so the copy gets its
								// own range object.
								f.set(clone, o.getClass().getMethod("clone").invoke(o));
							}
						} catch (Exception ignore) {}
					}
				}
			} catch (Exception e) {
				// Wraps only exceptions not handled in the inner try blocks.
				throw new CloneNotSupportedException(e.getMessage());
			}
		}
		return clone;
	}

}
