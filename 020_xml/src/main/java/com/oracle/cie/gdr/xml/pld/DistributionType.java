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
 * <p>Java class for distributionType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="distributionType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="version-range" type="{http://xmlns.oracle.com/cie/gdr/shiphome/layers}versionRangeType" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="version" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="patch-level" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="install-type" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="generic" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="platforms" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="jdk" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="jdk-path" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "distributionType", propOrder = {
    "versionRange"
})
public class DistributionType implements Cloneable
{

    // Optional child element. When it is absent, the field is null.
    @XmlElement(name = "version-range")
    protected VersionRangeType versionRange;
    // Required by the schema, but nothing enforces it when the object is built in code.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "version", required = true)
    protected String version;
    // The optional attributes below stay null when they are absent. Null attributes are omitted on
    // marshalling.
    @XmlAttribute(name = "patch-level")
    protected String patchLevel;
    @XmlAttribute(name = "install-type")
    protected String installType;
    // Stored as a Boolean so that "attribute absent" (null) is kept apart from an explicit false.
    @XmlAttribute(name = "generic")
    protected Boolean generic;
    @XmlAttribute(name = "platforms")
    protected String platforms;
    // As with generic, null means the attribute was absent. The getter turns that into a default.
    @XmlAttribute(name = "jdk")
    protected Boolean jdk;
    @XmlAttribute(name = "jdk-path")
    protected String jdkPath;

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

    /**
     * Gets the value of the patchLevel property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPatchLevel()
    {
        return patchLevel;
    }

    /**
     * Sets the value of the patchLevel property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPatchLevel(String value)
    {
        this.patchLevel = value;
    }

    /**
     * Gets the value of the installType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInstallType()
    {
        return installType;
    }

    /**
     * Sets the value of the installType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInstallType(String value)
    {
        this.installType = value;
    }

    /**
     * Gets the value of the generic property.
     * 
     * @return
     *     possible object is
     *     {@link boolean }
     *     
     */
    public boolean isGeneric()
    {
        // An absent attribute reads as true. Setting null brings back this default, and the
        // attribute is left out of the XML output.
        if (generic == null) {
            return true;
        } else {
            // Auto-unboxing is safe here because the null case has already returned.
            return generic;
        }
    }

    /**
     * Sets the value of the generic property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setGeneric(Boolean value)
    {
        this.generic = value;
    }

    /**
     * Gets the value of the platforms property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPlatforms()
    {
        return platforms;
    }

    /**
     * Sets the value of the platforms property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPlatforms(String value)
    {
        this.platforms = value;
    }

    /**
     * Gets the value of the jdk property.
     * 
     * @return
     *     possible object is
     *     {@link boolean }
     *     
     */
    public boolean isJdk()
    {
        // Unlike generic, an absent jdk attribute reads as false.
        if (jdk == null) {
            return false;
        } else {
            // Unboxing happens only after the null check.
            return jdk;
        }
    }

    /**
     * Sets the value of the jdk property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setJdk(Boolean value)
    {
        this.jdk = value;
    }

    /**
     * Gets the value of the jdkPath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJdkPath()
    {
        return jdkPath;
    }

    /**
     * Sets the value of the jdkPath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJdkPath(String value)
    {
        this.jdkPath = value;
    }


	// Reflection-based deep copy. versionRange is cloned through its public clone(). Strings and
	// Booleans have no public clone(), so they stay shared, which works because they are
	// immutable.
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy first, so null attributes stay null and the defaults in the getters still
		// apply to the copy.
		Object clone = super.clone();
		Field fields[] = DistributionType.class.getDeclaredFields();
		if (fields != null && fields.length > 0) {
			try {
				for (Field f : fields) {
					if (Collection.class.isAssignableFrom(f.getType())) {
						String name = f.getName();
						try {
							// For example, a field "foo" would be looked up as "getFoo". This
							// class declares no collection fields.
							Method getMethod = DistributionType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
							Collection thisCollection = (Collection) f.get(this);
							if (thisCollection != null) {
								// Clearing the field makes the lazy getter give the copy its own
								// collection.
								f.set(clone, null);
								Collection otherCollection = (Collection) getMethod.invoke(clone);
								for (Object o : thisCollection) {
									try {
										// Elements whose clone() cannot be called are shared
										// instead.
										otherCollection.add(o.getClass().getMethod("clone").invoke(o));
									} catch (Exception e) {
										otherCollection.add(o);
									}
								}
							}
						} catch (NoSuchMethodException ignore) {}
					} else {
						// Each failed clone attempt is ignored per field, so one uncloneable value
						// does not abort the whole copy.
						try {
							Object o = f.get(this);
							if (o != null) {
								f.set(clone, o.getClass().getMethod("clone").invoke(o));
							}
						} catch (Exception ignore) {}
					}
				}
			} catch (Exception e) {
				// Only exceptions that escape the per-field handlers are reported.
				throw new CloneNotSupportedException(e.getMessage());
			}
		}
		return clone;
	}

}
