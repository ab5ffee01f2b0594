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
 * Bound by field access, so the annotations on the fields define the XML mapping and the accessors
 * below are plain Java helpers.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DependencyRef", propOrder = {
    "versionRange"
})
public class DependencyRef implements Cloneable, com.oracle.cie.dependency.dao.DependencyRef
{

    @XmlElement(name = "version-range")
    protected List<VersionRange> versionRange;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "version")
    protected String version;
    @XmlAttribute(name = "colocated")
    protected Boolean colocated;
    @XmlAttribute(name = "pom-gen")
    protected Boolean pomGen;
    @XmlAttribute(name = "id")
    protected String id;

    /**
     * Gets the value of the versionRange property.
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the versionRange property.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getVersionRange().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link VersionRange }
     */
    public List<VersionRange> getVersionRange()
    {
        // Lazily created so callers never see null; an absent version-range element leaves the
        // field null until first read.
        if (versionRange == null)
        {
            versionRange = new ArrayList<VersionRange>();
        }
        return this.versionRange;
    }

    public List<VersionRange> getVersionRanges()
    {
        return getVersionRange();
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName(String value)
    {
        this.name = value;
    }

    /**
     * Gets the value of the version property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getVersion()
    {
        return version;
    }

    /**
     * Sets the value of the version property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setVersion(String value)
    {
        this.version = value;
    }

    public boolean isSetVersion()
    {
        return version != null;
    }

    /**
     * Gets the value of the colocated property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isColocated()
    {
        // An absent colocated attribute reads as true, so null and an explicit true behave the
        // same to callers.
        if (colocated == null)
        {
            return true;
        }
        else
        {
            return colocated;
        }
    }

    /**
     * Sets the value of the colocated property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setColocated(Boolean value)
    {
        this.colocated = value;
    }

    /**
     * Gets the value of the pomGen property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isPomGen()
    {
        // An absent pom-gen attribute reads as true; only an explicit false turns it off.
        if (pomGen == null)
        {
            return true;
        }
        else
        {
            return pomGen;
        }
    }

    /**
     * Sets the value of the pomGen property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setPomGen(Boolean value)
    {
        this.pomGen = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getId()
    {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setId(String value)
    {
        this.id = value;
    }

    // Deep-copies where it can: collections get fresh lists of cloned elements, and other fields
    // are replaced by their clone when the value has a public clone method.
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        Object clone = super.clone();
        // Only fields declared here are visited; inherited fields keep whatever super.clone
        // copied.
        Field[] fields = DependencyRef.class.getDeclaredFields();
        if (fields != null && fields.length > 0)
        {
            try
            {
                for (Field f : fields)
                {
                    // Collection fields are rebuilt element by element so the copy does not share
                    // the list with this object.
                    if (Collection.class.isAssignableFrom(f.getType()))
                    {
                        String fname = f.getName();
                        try
                        {
                            // The getter is found by name, for example versionRange maps to
                            // getVersionRange; a field without such a getter is skipped and stays
                            // shared.
                            Method cg = DependencyRef.class.getMethod(
                                "get" + fname.substring(0, 1).toUpperCase() + fname.substring(1));
                            Collection collection = (Collection) f.get(this);
                            if (collection != null)
                            {
                                // Nulling the copied reference makes the lazy getter on the clone
                                // create a new empty list instead of returning the shared one.
                                f.set(clone, null);
                                Collection cpList = (Collection) cg.invoke(clone);
                                for (Object o : collection)
                                {
                                    try
                                    {
                                        // Elements without a public clone method, or whose clone
                                        // fails, are added as the same instance, so the copy may
                                        // share them.
                                        Method meth = o.getClass().getMethod("clone");
                                        cpList.add(meth.invoke(o));
                                    }
                                    catch (Exception e)
                                    {
                                        cpList.add(o); // just add it to the list
                                    }
                                }
                            }
                        }
                        catch (NoSuchMethodException nsme)
                        {
                            // Do nothing...
                        }
                    }
                    else
                    {
                        try
                        {
                            // Strings and Booleans have no public clone method, so they fall into
                            // the catch and stay shared, which is harmless since they are
                            // immutable.
                            Object obj = f.get(this); // Field.get(Object) creates wrapper objects for primitive types.
                            if (obj != null)
                            {
                                Method meth = obj.getClass().getMethod("clone");
                                f.set(clone, meth.invoke(obj));
                            }
                        }
                        catch (Exception e)
                        {
                            // Do nothing ...  not cloneable or primitive
                        }

                    }
                }
            }
            catch (Exception e)
            {
                // Any failure outside the per-field handlers is reported as
                // CloneNotSupportedException, keeping only the message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }

}
