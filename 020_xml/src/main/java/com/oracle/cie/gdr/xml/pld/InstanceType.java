package com.oracle.cie.gdr.xml.pld;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for instanceType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="instanceType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="templates" type="{http://xmlns.oracle.com/cie/gdr/shiphome/layers}templatesType" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "instanceType", propOrder = {
    "templates"
})
public class InstanceType implements Cloneable
{

    // No @XmlElement annotation, so the element name defaults to "templates". The field is null
    // when the element is absent.
    protected TemplatesType templates;
    // Required by the schema but not checked here.
    @XmlAttribute(name = "name", required = true)
    protected String name;

    /**
     * Gets the value of the templates property.
     * 
     * @return
     *     possible object is
     *     {@link TemplatesType }
     *     
     */
    public TemplatesType getTemplates()
    {
        return templates;
    }

    /**
     * Sets the value of the templates property.
     * 
     * @param value
     *     allowed object is
     *     {@link TemplatesType }
     *     
     */
    public void setTemplates(TemplatesType value)
    {
        this.templates = value;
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


	// Reflection-based deep copy. The templates object is cloned only if its class has a public
	// clone(); otherwise it stays shared. The name string is always shared.
	@Override
	public Object clone() throws CloneNotSupportedException {
		// The shallow copy keeps every field's reference until the loop replaces it.
		Object clone = super.clone();
		// Only fields declared on this class are visited. No collection fields exist here, so only
		// the else branch runs.
		Field fields[] = InstanceType.class.getDeclaredFields();
		if (fields != null && fields.length > 0) {
			try {
				for (Field f : fields) {
					if (Collection.class.isAssignableFrom(f.getType())) {
						String name = f.getName();
						try {
							// The getter name is "get" plus the capitalized field name.
							Method getMethod = InstanceType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
							Collection thisCollection = (Collection) f.get(this);
							if (thisCollection != null) {
								// Forces a fresh collection for the copy through the lazy getter.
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
						// Exceptions are swallowed per field, so the copy keeps the original
						// reference whenever cloning fails.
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
