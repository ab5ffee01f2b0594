package com.oracle.cie.gdr.xml.pld;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for patchType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="patchType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="release" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="aru-platform" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="oui-platform" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "patchType")
public class PatchType implements Cloneable
{

    /**
     * Required by the schema, but it can be null on an object built in code.
     */
    @XmlAttribute(name = "id", required = true)
    protected String id;
    /**
     * Also required by the schema and not checked here.
     */
    @XmlAttribute(name = "release", required = true)
    protected String release;
    /**
     * Null means the attribute was absent. The getter supplies a default, while marshalling omits
     * it.
     */
    @XmlAttribute(name = "aru-platform")
    protected String aruPlatform;
    /**
     * Kept as an Integer so that an absent attribute (null) is distinct from any number.
     */
    @XmlAttribute(name = "oui-platform")
    protected Integer ouiPlatform;

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId()
    {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value)
    {
        this.id = value;
    }

    /**
     * Gets the value of the release property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRelease()
    {
        return release;
    }

    /**
     * Sets the value of the release property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRelease(String value)
    {
        this.release = value;
    }

    /**
     * Gets the value of the aruPlatform property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAruPlatform()
    {
        // When the attribute is absent, the getter reads "Generic". The stored field stays null,
        // so the default is never written back to XML.
        if (aruPlatform == null) {
            return "Generic";
        } else {
            return aruPlatform;
        }
    }

    /**
     * Sets the value of the aruPlatform property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAruPlatform(String value)
    {
        this.aruPlatform = value;
    }

    /**
     * Gets the value of the ouiPlatform property.
     * 
     * @return
     *     possible object is
     *     {@link int }
     *     
     */
    public int getOuiPlatform()
    {
        // When the attribute is absent, the getter reads 2000. Setting null restores this default.
        if (ouiPlatform == null) {
            return 2000;
        } else {
            // Unboxing happens only after the null check.
            return ouiPlatform;
        }
    }

    /**
     * Sets the value of the ouiPlatform property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setOuiPlatform(Integer value)
    {
        this.ouiPlatform = value;
    }


	/**
	 * Reflection-based copy. All fields are Strings or an Integer, which have no public clone(),
	 * so in practice the copy shares them with the original; they are immutable.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy first; this already yields the final result for this class.
		Object clone = super.clone();
		Field fields[] = PatchType.class.getDeclaredFields();
		if (fields != null && fields.length > 0) {
			try {
				for (Field f : fields) {
					// No field here is a collection, so only the else branch runs.
					if (Collection.class.isAssignableFrom(f.getType())) {
						String name = f.getName();
						try {
							// For example, a field "foo" would need a public "getFoo".
							Method getMethod = PatchType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
							Collection thisCollection = (Collection) f.get(this);
							if (thisCollection != null) {
								// Clearing the field makes the lazy getter create a separate
								// collection.
								f.set(clone, null);
								Collection otherCollection = (Collection) getMethod.invoke(clone);
								for (Object o : thisCollection) {
									try {
										// Falls back to sharing the element when cloning it fails.
										otherCollection.add(o.getClass().getMethod("clone").invoke(o));
									} catch (Exception e) {
										otherCollection.add(o);
									}
								}
							}
						} catch (NoSuchMethodException ignore) {}
					} else {
						// getMethod("clone") throws for String and Integer. The exception is
						// ignored, and the reference from super.clone() stays.
						try {
							Object o = f.get(this);
							if (o != null) {
								f.set(clone, o.getClass().getMethod("clone").invoke(o));
							}
						} catch (Exception ignore) {}
					}
				}
			} catch (Exception e) {
				// Only exceptions outside the per-field handlers are re-raised.
				throw new CloneNotSupportedException(e.getMessage());
			}
		}
		return clone;
	}

}
