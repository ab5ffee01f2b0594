package com.oracle.cie.gdr.xml.ftr;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for feature-set-dependencyType complex type.
 * <p>
 * <p>
 * <pre>
 * &lt;complexType name="feature-set-dependencyType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}dependencies" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="version" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "feature-set-dependencyType", propOrder = {
    "dependencies"
})
public class FeatureSetDependencyType implements Cloneable {

    protected Dependency dependencies;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "version", required = true)
    protected String version;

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

    // Replaces dependencies with its clone when its class has a public clone method; otherwise it
    // stays shared, and the Strings always do.
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        // Only fields declared in this class are visited.
        Field[] fields = FeatureSetDependencyType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {

                for (Field f : fields) {
                    // No field here is a Collection, so this branch does not run for this class.
                    if (Collection.class.isAssignableFrom(f.getType())) {
                        String fname = f.getName();
                        try {
                            Method cg = FeatureSetDependencyType.class.getMethod("get" + fname.substring(0, 1).toUpperCase() + fname.substring(1));
                            Collection collection = (Collection) f.get(this);
                            if (collection != null) {

                                // Nulling first lets the clone's lazy getter create its own list.
                                f.set(clone, null);
                                Collection cpList = (Collection) cg.invoke(clone);

                                for (Object o : collection) {
                                    try {
                                        // An element whose clone cannot be called is added as the
                                        // same instance.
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
                            // Each failed clone lookup or call is swallowed, and that field keeps
                            // the reference super.clone copied.
                            Object obj = f.get(this);  // Field.get(Object) creates wrapper objects for primitive types.
                            if (obj != null) {
                                Method meth = obj.getClass().getMethod("clone");

                                f.set(clone, meth.invoke(obj));
                            }
                        } catch (Exception e) {
                            // Do nothing ...  not cloneable or primitive
                        }

                    }
                } // for
            } catch (Exception e) {
                // Unexpected failures are rethrown with their message only.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
}
