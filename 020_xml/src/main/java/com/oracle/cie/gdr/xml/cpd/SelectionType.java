package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for selectionType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="selectionType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="regex" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="wildcard" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="path-matcher" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="path-matcher-syntax" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="match-dirs" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;attribute name="match-files" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *       &lt;attribute name="match-path" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "selectionType")
@XmlSeeAlso({
    // These subclasses are listed for JAXB so it can bind them where selectionType is declared.
    IncludeExcludeType.class,
    SelectionRefIdType.class,
    ResolverType.class,
    IncludeExcludeMergeType.class
})
public class SelectionType
    implements Cloneable
{

    @XmlAttribute(name = "regex")
    protected String regex;
    @XmlAttribute(name = "wildcard")
    protected String wildcard;
    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "path-matcher")
    protected String pathMatcher;
    @XmlAttribute(name = "path-matcher-syntax")
    protected String pathMatcherSyntax;
    // The Boolean attributes stay null when absent, so the getter can apply the schema default; a
    // set value always overrides the default.
    @XmlAttribute(name = "match-dirs")
    protected Boolean matchDirs;
    // The default is true, unlike matchDirs and matchPath.
    @XmlAttribute(name = "match-files")
    protected Boolean matchFiles;
    @XmlAttribute(name = "match-path")
    protected Boolean matchPath;

    /**
     * Gets the value of the regex property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getRegex() {
        return regex;
    }

    /**
     * Sets the value of the regex property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setRegex(String value) {
        this.regex = value;
    }

    /**
     * Gets the value of the wildcard property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getWildcard() {
        return wildcard;
    }

    /**
     * Sets the value of the wildcard property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setWildcard(String value) {
        this.wildcard = value;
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
     * Gets the value of the pathMatcher property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPathMatcher() {
        return pathMatcher;
    }

    /**
     * Sets the value of the pathMatcher property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPathMatcher(String value) {
        this.pathMatcher = value;
    }

    /**
     * Gets the value of the pathMatcherSyntax property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPathMatcherSyntax() {
        return pathMatcherSyntax;
    }

    /**
     * Sets the value of the pathMatcherSyntax property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPathMatcherSyntax(String value) {
        this.pathMatcherSyntax = value;
    }

    /**
     * Gets the value of the matchDirs property.
     *
     * @return
     *     the value, false when not set
     *
     */
    public boolean isMatchDirs() {
        // Null means the attribute was absent, and the schema default false is returned.
        if (matchDirs == null) {
            return false;
        } else {
            return matchDirs;
        }
    }

    /**
     * Sets the value of the matchDirs property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setMatchDirs(Boolean value) {
        this.matchDirs = value;
    }

    /**
     * Gets the value of the matchFiles property.
     *
     * @return
     *     the value, true when not set
     *
     */
    public boolean isMatchFiles() {
        // An absent match-files attribute counts as true, so files match unless they are
        // explicitly turned off.
        if (matchFiles == null) {
            return true;
        } else {
            return matchFiles;
        }
    }

    /**
     * Sets the value of the matchFiles property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setMatchFiles(Boolean value) {
        this.matchFiles = value;
    }

    /**
     * Gets the value of the matchPath property.
     *
     * @return
     *     the value, false when not set
     *
     */
    public boolean isMatchPath() {
        // Null means absent, and the schema default false is returned.
        if (matchPath == null) {
            return false;
        } else {
            return matchPath;
        }
    }

    /**
     * Sets the value of the matchPath property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setMatchPath(Boolean value) {
        this.matchPath = value;
    }

                    @Override
                    public Object clone() throws CloneNotSupportedException 
                    {
                        // This class extends only Object, so super.clone() is Object's
                        // field-by-field copy.
                        Object copy = super.clone();

                        // Only SelectionType's own fields are visited; subclass fields are handled
                        // by the subclass clone after it calls this one.
                        Field[] fields = SelectionType.class.getDeclaredFields();

                        if (fields != null && fields.length > 0) 
                        {
                            try 
                            {
                                for (Field field : fields) 
                                {
                                    // All fields are String or Boolean, so only the else branch
                                    // runs.
                                    if (Collection.class.isAssignableFrom(field.getType())) 
                                    {
                                        String           fieldName = field.getName();
                                        try                
                                        {
                                            // This lookup is reached only for collection fields,
                                            // and SelectionType declares none.
                                            Method getMethod = SelectionType.class.getMethod("get"+fieldName.substring(0,1).toUpperCase()+
                                                                                         fieldName.substring(1));

                                            Collection thisCollection = (Collection)field.get(this);   
                                            if (thisCollection != null) 
                                            {
                                                // Unreachable for this class.
                                                field.set(copy, null); // clear the copy
                                                
                                                Collection copyCollection = (Collection)getMethod.invoke(copy);
                                                for (Object o : thisCollection) 
                                                {
                                                    try                     
                                                    {
                                                        // Unreachable for this class.
                                                        copyCollection.add(o.getClass().getMethod("clone").invoke(o));
                                                    }
                                                    catch (Exception e)
                                                    {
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
                                                // Neither String nor Boolean has a public clone(),
                                                // so the values stay shared; both types are
                                                // immutable.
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
                                // This is reached only for failures outside the inner try blocks.
                                throw new CloneNotSupportedException(e.getMessage());
                            }
                        }
                        return copy;
                    }
}
