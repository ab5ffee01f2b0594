package com.oracle.cie.gdr.xml.ftr;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for selectionType complex type
 *
 * <p>The following schema fragment specifies the expected content
 * contained within this class.
 * <pre>
 * &lt;complexType name="selectionType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="regex" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="wildcard" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="path-matcher" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="path-matcher-syntax" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="match-dirs" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="match-files" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="match-path" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "selectionType")
@XmlSeeAlso({
    // Unmarshalling may produce these subclasses wherever a selectionType is expected, so code
    // reading this type should not assume the exact class.
    ResolverType.class,
    IncludeExcludeMergeType.class
})
public class SelectionType
    implements Cloneable
{

    // Each field maps to an XML attribute of the same name; a field left null means the attribute
    // was absent, and that absence is what the is-getters below turn into defaults.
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
    @XmlAttribute(name = "match-dirs")
    protected Boolean matchDirs;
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
     *     the value, or false if not set
     *
     */
    public boolean isMatchDirs() {
        // An absent match-dirs attribute reads as false, so directories are excluded unless asked
        // for.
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
     *     the value, or true if not set
     *
     */
    public boolean isMatchFiles() {
        // An absent match-files attribute reads as true, the opposite default to match-dirs, so
        // files are matched unless turned off.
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
     *     the value, or false if not set
     *
     */
    public boolean isMatchPath() {
        // An absent match-path attribute reads as false.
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
    public Object clone() throws CloneNotSupportedException {
    	
        // Object.clone makes a shallow copy first; the loop below then replaces the fields that
        // can be copied more deeply.
        Object clone = super.clone();
        
        // Only fields declared on this class are visited, so fields added by subclasses stay
        // shallow unless those subclasses override clone.
        Field[] fields = SelectionType.class.getDeclaredFields();
        
        if ((fields != null) && (fields.length > 0)) {
        	
	        try {
	        	
	        	// Loop through all the declared fields.
				for (Field field : fields) {
				
					// Check if the field is a collection.
					if (Collection.class.isAssignableFrom(field.getType())) {
						
						// Get the field name.
						String name = field.getName();
						
						// Get the "get" method for the field.
						Method getMethod;
						try {
							// The getter name is built from the field name, e.g. "items" becomes
							// "getItems"; a collection field without such a getter is skipped and
							// stays shared with the original.
							getMethod = SelectionType.class.getMethod(
								"get" + name.substring(0, 1).toUpperCase() + name.substring(1));
						} catch (NoSuchMethodException e) {
							continue;
						}
						
						// Get the collection for the field on this object.
						Collection thisCollection = (Collection) field.get(this);

						// Check if the collection exists for this object.
						if (thisCollection != null) {
							
							// Reset the field on the clone so it does not share this object's collection.
							field.set(clone, null);
						
							// Get the field from the clone object.
							Collection collection = (Collection) getMethod.invoke(clone);
							
							// Loop through the values and clone as much as possible.
							for (Object o : thisCollection) {
								try {
									// Each element is cloned through a public clone method if it
									// has one; otherwise the same instance is added, so the copy
									// may still share elements.
									collection.add(o.getClass().getMethod("clone").invoke(o));
								} catch (Exception e1) {
									collection.add(o);
								}
							}
						}
					}
					
					// Handle non collections.
					else {
						// Strings and Booleans have no public clone method, so this fails for
						// every field here and the shallow copy is kept, which is fine since both
						// types are immutable.
						try {
							// Get and clone if possible.
							Object o = field.get(this);
							if (o != null) {
								field.set(clone, o.getClass().getMethod("clone").invoke(o));
							}
						} catch (Exception e) {
							continue;
						}
					}
				}
			} catch (Exception e) {
				// Any reflection failure outside the per-field handlers aborts the whole clone and
				// keeps only the message.
				throw new CloneNotSupportedException(e.getMessage());
			}
        }
        
		return clone;
    }

}
