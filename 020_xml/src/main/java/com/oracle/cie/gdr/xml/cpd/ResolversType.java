package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for resolversType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resolversType", propOrder = {
    "resolver",
    "manifestResolver"
})
public class ResolversType
    implements Cloneable
{

    // Read lazily through getResolver(), which clone relies on to build a fresh list in the copy.
    protected List<ResolverType> resolver;
    // A single object, not a list, so clone handles it in the non-collection branch and copies it
    // only if it exposes a public clone().
    @XmlElement(name = "manifest-resolver")
    protected ManifestResolverType manifestResolver;

    /**
     * Gets the value of the resolver property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the resolver property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getResolver().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ResolverType }
     *
     *
     */
    public List<ResolverType> getResolver() {
        // The list is created on first access, so this getter never returns null; an empty list
        // and an absent element look the same to callers.
        if (resolver == null) {
            resolver = new ArrayList<ResolverType>();
        }
        return this.resolver;
    }

    /**
     * Gets the value of the manifestResolver property.
     *
     * @return
     *     possible object is
     *     {@link ManifestResolverType }
     *
     */
    public ManifestResolverType getManifestResolver() {
        return manifestResolver;
    }

    /**
     * Sets the value of the manifestResolver property.
     *
     * @param value
     *     allowed object is
     *     {@link ManifestResolverType }
     *
     */
    public void setManifestResolver(ManifestResolverType value) {
        this.manifestResolver = value;
    }

                    @Override
                    public Object clone() throws CloneNotSupportedException 
                    {
                        // Shallow copy first; the loop below then replaces the resolver list and
                        // the manifestResolver reference with cloned values.
                        Object copy = super.clone();

                        Field[] fields = ResolversType.class.getDeclaredFields();

                        if (fields != null && fields.length > 0) 
                        {
                            try 
                            {
                                for (Field field : fields) 
                                {
                                    if (Collection.class.isAssignableFrom(field.getType())) 
                                    {
                                        String           fieldName = field.getName();
                                        try                
                                        {
                                            // For the field resolver this finds getResolver, whose
                                            // lazy creation supplies the fresh list once the
                                            // copy's field has been nulled.
                                            Method getMethod = ResolversType.class.getMethod("get"+fieldName.substring(0,1).toUpperCase()+
                                                                                         fieldName.substring(1));

                                            // A null list in the original is left null in the
                                            // copy, so the copy also starts with no list until its
                                            // getter is first called.
                                            Collection thisCollection = (Collection)field.get(this);   
                                            if (thisCollection != null) 
                                            {
                                                // Without this step getResolver on the copy would
                                                // return the original's list, and the added clones
                                                // would land in the shared list.
                                                field.set(copy, null); // clear the copy
                                                
                                                Collection copyCollection = (Collection)getMethod.invoke(copy);
                                                for (Object o : thisCollection) 
                                                {
                                                    try                     
                                                    {
                                                        // ResolverType declares a public clone(), so its
                                                        // elements are cloned deeply rather than shared.
                                                        copyCollection.add(o.getClass().getMethod("clone").invoke(o));
                                                    }
                                                    catch (Exception e)
                                                    {
                                                        // Elements without a public clone(), or whose clone
                                                        // fails, are added as the same instance.
                                                        copyCollection.add(o);
                                                    }                                             
                                                }
                                            }
                                            
                                        }
                                        catch (NoSuchMethodException e)
                                        {
                                            continue;
                                        }
                                    } 
                                    else 
                                    {
                                        try 
                                        {
                                            Object o = field.get(this);   
                                            if (o != null) 
                                            {
                                                // manifestResolver is copied only if its class has a
                                                // public clone(); otherwise the exception is
                                                // swallowed and the reference stays shared.
                                                field.set(copy,o.getClass().getMethod("clone").invoke(o));
                                            }
                                        }
                                        catch (Exception e) 
                                        {
                                            // skip
                                        }
                                    }
                                }
                            }
                            catch (Exception e) 
                            {
                                // Only the exception message is carried over; the cause is
                                // dropped.
                                throw new CloneNotSupportedException(e.getMessage());
                            }
                        }
                        return copy;
                    }
}
