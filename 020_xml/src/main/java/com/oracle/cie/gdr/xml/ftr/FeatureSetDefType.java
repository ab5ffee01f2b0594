package com.oracle.cie.gdr.xml.ftr;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for feature-set-defType complex type.
 * <p>
 * <p>
 * <pre>
 * &lt;complexType name="feature-set-defType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}components" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}compatibility" minOccurs="0"/>
 *         &lt;element ref="{}dependencies" minOccurs="0"/>
 *         &lt;element ref="{}pom" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}default-pom-override" minOccurs="0"/>
 *         &lt;element ref="{}libraries" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="version" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="display-name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="display-name-key" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="description" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="description-key" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="multi-version" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="rm-prod" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="consumption-type" type="{}consumption-typeType" />
 *       &lt;attribute name="third-party" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="sub-type" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="singleton" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="pom-gen" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "feature-set-defType", propOrder = {
    "components",
    "compatibility",
    "dependencies",
    "pom",
    "defaultPomOverride",
    "libraries"
})
public class FeatureSetDefType implements Cloneable {

    // Unannotated fields still map as elements under field access, using the field name as the
    // element name.
    protected List<ComponentsType> components;
    protected CompatibilityType compatibility;
    protected Dependency dependencies;
    protected List<PomType> pom;
    @XmlElement(name = "default-pom-override")
    protected DefaultPomOverrideType defaultPomOverride;
    protected LibrariesType libraries;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "version", required = true)
    protected String version;
    @XmlAttribute(name = "display-name", required = true)
    protected String displayName;
    @XmlAttribute(name = "display-name-key")
    protected String displayNameKey;
    @XmlAttribute(name = "description")
    protected String description;
    @XmlAttribute(name = "description-key")
    protected String descriptionKey;
    @XmlAttribute(name = "multi-version")
    protected Boolean multiVersion;
    @XmlAttribute(name = "rm-prod")
    protected String rmProd;
    @XmlAttribute(name = "consumption-type")
    protected ConsumptionTypeType consumptionType;
    @XmlAttribute(name = "third-party")
    protected Boolean thirdParty;
    @XmlAttribute(name = "type")
    protected String type;
    @XmlAttribute(name = "sub-type")
    protected String subType;
    @XmlAttribute(name = "singleton")
    protected Boolean singleton;
    @XmlAttribute(name = "pom-gen")
    protected Boolean pomGen;


    /**
     * Gets the value of the components property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the components property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getComponents().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link ComponentsType }
     */
    public List<ComponentsType> getComponents() {
        // Lazily created so callers never see null.
        if (components == null) {
            components = new ArrayList<ComponentsType>();
        }
        return this.components;
    }

    /**
     * Gets the value of the compatibility property.
     *
     * @return possible object is
     * {@link CompatibilityType }
     */
    public CompatibilityType getCompatibility() {
        return compatibility;
    }

    /**
     * Sets the value of the compatibility property.
     *
     * @param value allowed object is
     *              {@link CompatibilityType }
     */
    public void setCompatibility(CompatibilityType value) {
        this.compatibility = value;
    }

    /**
     * Gets the value of the dependencies property.
     *
     * @return possible object is
     * {@link Dependency }
     */
    public Dependency getDependencies() {
        return dependencies;
    }

    /**
     * Sets the value of the dependencies property.
     *
     * @param value allowed object is
     *              {@link Dependency }
     */
    public void setDependencies(Dependency value) {
        this.dependencies = value;
    }

    /**
     * Gets the value of the pom property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the pom property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPom().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link PomType }
     */
    public List<PomType> getPom() {
        // Lazily created the same way as components.
        if (pom == null) {
            pom = new ArrayList<PomType>();
        }
        return this.pom;
    }

    /**
     * Gets the value of the defaultPomOverride property.
     *
     * @return possible object is
     * {@link DefaultPomOverrideType }
     */
    public DefaultPomOverrideType getDefaultPomOverride() {
        return defaultPomOverride;
    }

    /**
     * Sets the value of the defaultPomOverride property.
     *
     * @param value allowed object is
     *              {@link DefaultPomOverrideType }
     */
    public void setDefaultPomOverride(DefaultPomOverrideType value) {
        this.defaultPomOverride = value;
    }

    /**
     * Gets the value of the libraries property.
     *
     * @return possible object is
     * {@link LibrariesType }
     */
    public LibrariesType getLibraries() {
        return libraries;
    }

    /**
     * Sets the value of the libraries property.
     *
     * @param value allowed object is
     *              {@link LibrariesType }
     */
    public void setLibraries(LibrariesType value) {
        this.libraries = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the version property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the displayName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the value of the displayName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDisplayName(String value) {
        this.displayName = value;
    }

    /**
     * Gets the value of the displayNameKey property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDisplayNameKey() {
        return displayNameKey;
    }

    /**
     * Sets the value of the displayNameKey property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDisplayNameKey(String value) {
        this.displayNameKey = value;
    }

    /**
     * Gets the value of the description property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the descriptionKey property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDescriptionKey() {
        return descriptionKey;
    }

    /**
     * Sets the value of the descriptionKey property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDescriptionKey(String value) {
        this.descriptionKey = value;
    }

    /**
     * Gets the value of the multiVersion property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isMultiVersion() {
        // An absent multi-version attribute reads as false.
        if (multiVersion == null) {
            return false;
        } else {
            return multiVersion;
        }
    }

    /**
     * Sets the value of the multiVersion property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setMultiVersion(Boolean value) {
        this.multiVersion = value;
    }

    /**
     * Gets the value of the rmProd property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getRmProd() {
        return rmProd;
    }

    /**
     * Sets the value of the rmProd property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setRmProd(String value) {
        this.rmProd = value;
    }

    /**
     * Gets the value of the consumptionType property.
     *
     * @return possible object is
     * {@link ConsumptionTypeType }
     */
    public ConsumptionTypeType getConsumptionType() {
        // An absent consumption-type attribute reads as UNRESTRICTED, so callers never get null
        // here.
        if (consumptionType == null) {
            return ConsumptionTypeType.UNRESTRICTED;
        } else {
            return consumptionType;
        }
    }

    /**
     * Sets the value of the consumptionType property.
     *
     * @param value allowed object is
     *              {@link ConsumptionTypeType }
     */
    public void setConsumptionType(ConsumptionTypeType value) {
        this.consumptionType = value;
    }

    /**
     * Gets the value of the thirdParty property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean isThirdParty() {
        // Unlike the other flags, this returns the raw Boolean, so an absent attribute gives null
        // rather than a default.
        return thirdParty;
    }

    /**
     * Sets the value of the thirdParty property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setThirdParty(Boolean value) {
        this.thirdParty = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the subType property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSubType() {
        return subType;
    }

    /**
     * Sets the value of the subType property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSubType(String value) {
        this.subType = value;
    }

    /**
     * Gets the value of the singleton property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isSingleton() {
        // An absent singleton attribute reads as false.
        if (singleton == null) {
            return false;
        } else {
            return singleton;
        }
    }

    /**
     * Sets the value of the singleton property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setSingleton(Boolean value) {
        this.singleton = value;
    }

    /**
     * Gets the value of the pomGen property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isPomGen() {
        // An absent pom-gen attribute reads as true.
        if (pomGen == null) {
            return true;
        } else {
            return pomGen;
        }
    }

    /**
     * Sets the value of the pomGen property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setPomGen(Boolean value) {
        this.pomGen = value;
    }

    // Deep-copies both lists, components and pom, and replaces each other field with its clone
    // when its value has a public clone method; otherwise the field stays shared with this object.
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        // Only fields declared in this class are visited.
        Field[] fields = FeatureSetDefType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {

                for (Field f : fields) {
                    // components and pom take this branch; their getters getComponents and getPom
                    // are found by the name rule below.
                    if (Collection.class.isAssignableFrom(f.getType())) {
                        String fname = f.getName();
                        try {
                            // The first letter is upper-cased to build the getter name, for
                            // example pom gives getPom.
                            Method cg = FeatureSetDefType.class.getMethod("get" + fname.substring(0, 1).toUpperCase() + fname.substring(1));
                            Collection collection = (Collection) f.get(this);
                            if (collection != null) {

                                // Must come before the getter call so the clone's getter creates a
                                // new list instead of reusing the shared one.
                                f.set(clone, null);
                                Collection cpList = (Collection) cg.invoke(clone);

                                for (Object o : collection) {
                                    try {
                                        // An element whose clone cannot be called is added as the
                                        // same instance, so such elements are shared between
                                        // copies.
                                        Method meth = o.getClass().getMethod("clone");
                                        cpList.add(meth.invoke(o));
                                    } catch (Exception e) {
                                        cpList.add(o);  // just add it to the list
                                    }
                                }
                            } // if
                        } catch (NoSuchMethodException nsme) {

                            // Do nothing...
                        } // try

                    } else {

                        try {
                            // For compatibility, dependencies, defaultPomOverride and libraries,
                            // the copy is separate only if the value's class has a public clone
                            // method.
                            Object obj = f.get(this);  // Field.get(Object) creates wrapper objects for primitive types.
                            if (obj != null) {
                                // String, Boolean and enum values have no public clone method, so
                                // they land in the catch and stay shared.
                                Method meth = obj.getClass().getMethod("clone");

                                f.set(clone, meth.invoke(obj));
                            }
                        } catch (Exception e) {
                            // Do nothing ...  not cloneable or primitive
                        }

                    }
                } // for
            } catch (Exception e) {
                // Only failures outside the per-field handlers reach here, and only the message is
                // kept.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
}
