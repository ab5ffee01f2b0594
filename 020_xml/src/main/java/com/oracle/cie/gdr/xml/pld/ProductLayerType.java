package com.oracle.cie.gdr.xml.pld;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for product-layerType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="product-layerType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="uuid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="distributions" type="{http://xmlns.oracle.com/cie/gdr/shiphome/layers}distributionsType"/>
 *         &lt;element name="directory-name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="dependencies" type="{http://xmlns.oracle.com/cie/gdr/shiphome/layers}dependenciesType" minOccurs="0"/>
 *         &lt;element name="patches" type="{http://xmlns.oracle.com/cie/gdr/shiphome/layers}patchesType" minOccurs="0"/>
 *         &lt;element name="instances" type="{http://xmlns.oracle.com/cie/gdr/shiphome/layers}instancesType" minOccurs="0"/>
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
@XmlType(name = "product-layerType", propOrder = {
    "uuid",
    "distributions",
    "directoryName",
    "dependencies",
    "patches",
    "instances"
})
public class ProductLayerType
    implements Cloneable
{

    // Required elements are written in propOrder order: uuid, distributions, directory-name, then
    // the optional ones. A new field must also be listed in propOrder.
    @XmlElement(required = true)
    protected String uuid;
    @XmlElement(required = true)
    protected DistributionsType distributions;
    // The Java name differs from the XML element name, so renaming either one must keep this
    // mapping.
    @XmlElement(name = "directory-name", required = true)
    protected String directoryName;
    // Optional elements (minOccurs 0) stay null when absent from the document; callers must handle
    // null.
    protected DependenciesType dependencies;
    protected PatchesType patches;
    protected InstancesType instances;
    // Attributes marked required are not enforced at runtime here: an unset name is null, and it
    // is omitted on marshal.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "version", required = true)
    protected String version;

    /**
     * Gets the value of the uuid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * Sets the value of the uuid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUuid(String value) {
        this.uuid = value;
    }

    /**
     * Gets the value of the distributions property.
     * 
     * @return
     *     possible object is
     *     {@link DistributionsType }
     *     
     */
    public DistributionsType getDistributions() {
        return distributions;
    }

    /**
     * Sets the value of the distributions property.
     * 
     * @param value
     *     allowed object is
     *     {@link DistributionsType }
     *     
     */
    public void setDistributions(DistributionsType value) {
        this.distributions = value;
    }

    /**
     * Gets the value of the directoryName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDirectoryName() {
        return directoryName;
    }

    /**
     * Sets the value of the directoryName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDirectoryName(String value) {
        this.directoryName = value;
    }

    /**
     * Gets the value of the dependencies property.
     * 
     * @return
     *     possible object is
     *     {@link DependenciesType }
     *     
     */
    public DependenciesType getDependencies() {
        return dependencies;
    }

    /**
     * Sets the value of the dependencies property.
     * 
     * @param value
     *     allowed object is
     *     {@link DependenciesType }
     *     
     */
    public void setDependencies(DependenciesType value) {
        this.dependencies = value;
    }

    /**
     * Gets the value of the patches property.
     * 
     * @return
     *     possible object is
     *     {@link PatchesType }
     *     
     */
    public PatchesType getPatches() {
        return patches;
    }

    /**
     * Sets the value of the patches property.
     * 
     * @param value
     *     allowed object is
     *     {@link PatchesType }
     *     
     */
    public void setPatches(PatchesType value) {
        this.patches = value;
    }

    /**
     * Gets the value of the instances property.
     * 
     * @return
     *     possible object is
     *     {@link InstancesType }
     *     
     */
    public InstancesType getInstances() {
        return instances;
    }

    /**
     * Sets the value of the instances property.
     * 
     * @param value
     *     allowed object is
     *     {@link InstancesType }
     *     
     */
    public void setInstances(InstancesType value) {
        this.instances = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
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
    public void setName(String value) {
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

    // Copies this layer field by field, not just the references that Object.clone leaves.
    // Collection-typed fields are rebuilt through their getter. Any other field is replaced by the
    // result of its own public clone method.
    public Object clone()
        throws CloneNotSupportedException
    {
        Object obj = super.clone();
        // Only fields declared in this class are visited, so fields a subclass adds keep the
        // shallow copy from super.clone.
        Field[] fields = ProductLayerType.class.getDeclaredFields();
        if ((fields != null) && (fields.length > 0)) {
            try {
                for (Iterator<Field> iter = Arrays.asList(fields).iterator(); iter.hasNext(); ) {
                    Field field = iter.next();
                    Collection thisCollection;
                    // No field of this class is a Collection, so in practice every field takes the
                    // else branch below.
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String fName = field.getName();
                        Method getter;
                        try {
                            // The getter name is built from the field name, so a field "items"
                            // needs a public getItems(). A field with no matching getter is left
                            // as the shallow copy.
                            getter = ProductLayerType.class.getMethod(("get"+fName.substring(0, 1).toUpperCase())+fName.substring(1));
                        } catch (NoSuchMethodException ex) {
                            continue;
                        }
                        thisCollection = ((Collection) field.get(this));
                        if (thisCollection != null) {
                            // Nulls the copy's field first so that the lazy getter creates a fresh
                            // list, instead of returning the list the copy still shares with this
                            // object.
                            field.set(obj, null);
                            Collection otherCollection = ((Collection) getter.invoke(obj));
                            for (Iterator<?> iter2 = thisCollection.iterator(); iter2.hasNext(); ) {
                                Object next = iter2.next();
                                try {
                                    // Each element is cloned through its public clone method. If
                                    // that fails, the same element instance is added, so the two
                                    // copies share it.
                                    otherCollection.add(next.getClass().getMethod("clone").invoke(next));
                                } catch (Exception e) {
                                    otherCollection.add(next);
                                }
                            }
                        }
                    } else {
                        try {
                            Object fValue = field.get(this);
                            if (fValue != null) {
                                // String has no public clone method, so uuid, directoryName, name
                                // and version throw here and stay shared. Strings are immutable,
                                // so sharing them is harmless. The nested distributions,
                                // dependencies, patches and instances values are cloned if their
                                // classes expose clone.
                                field.set(obj, fValue.getClass().getMethod("clone").invoke(fValue));
                            }
                        } catch (Exception e) {
                            // value cannot be cloned; keep the shallow copy
                        }
                    }
                }
            } catch (Exception e) {
                // Reflection failures outside the per-value catches surface as
                // CloneNotSupportedException. Only the message is kept; the original cause is not
                // attached.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return obj;
    }

}
