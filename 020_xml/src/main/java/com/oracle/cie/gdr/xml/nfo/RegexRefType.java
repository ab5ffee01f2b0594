package com.oracle.cie.gdr.xml.nfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for regex-refType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="regex-refType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="version" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="name-regex" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="version-regex" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "regex-refType")
@XmlSeeAlso({ DistributionInfoType.class, FeatureInfoType.class,
		ComponentInfoType.class })
public class RegexRefType implements Cloneable {

	// The XML attribute "name" is mandatory in the schema. The Java field can still be null until
	// it is set.
	@XmlAttribute(name = "name", required = true)
	protected String name;
	@XmlAttribute(name = "version", required = true)
	protected String version;
	// Whether name is to be read as a regular expression. Boxed, so that "absent" can be told
	// apart from false.
	@XmlAttribute(name = "name-regex")
	protected Boolean nameRegex;
	// Boxed like nameRegex. A null value means the attribute was absent.
	@XmlAttribute(name = "version-regex")
	protected Boolean versionRegex;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the version property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Sets the value of the version property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setVersion(String value) {
		this.version = value;
	}

	/**
	 * Gets the value of the nameRegex property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isNameRegex() {
		// An absent name-regex attribute reads as false, so the name is matched literally.
		if (nameRegex == null) {
			return false;
		} else {
			return nameRegex;
		}
	}

	/**
	 * Sets the value of the nameRegex property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setNameRegex(Boolean value) {
		this.nameRegex = value;
	}

	/**
	 * Gets the value of the versionRegex property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isVersionRegex() {
		// An absent version-regex attribute reads as false, matching the schema having no default.
		if (versionRegex == null) {
			return false;
		} else {
			return versionRegex;
		}
	}

	/**
	 * Sets the value of the versionRegex property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setVersionRegex(Boolean value) {
		this.versionRegex = value;
	}

    // Deep copy through reflection over the fields declared in this class only. This class has no
    // collection fields, so only the generic branch applies here.
    @Override
    public Object clone() throws CloneNotSupportedException {
        // do field clone
        Object result = super.clone();
        
        // do deep copy!
        Field[] fields = RegexRefType.class.getDeclaredFields();
        if(fields != null && fields.length > 0){
            try {
                // name and version are Strings and the regex flags are Booleans. Neither type has
                // a public clone(), so getMethod fails and the clone keeps the shared references,
                // which is harmless because both types are immutable.
                for(Field field : fields){
                    if(Collection.class.isAssignableFrom(field.getType())){
                        String fieldName = field.getName();
                        Method method = null;
                        try{
                            method = RegexRefType.class.getMethod("get"
                                    + fieldName.substring(0, 1).toUpperCase()
                                    + fieldName.substring(1));
                        }catch(NoSuchMethodException e){
                            // no getter method! continue
                            continue;
                        }
                        Collection sourceCollection = (Collection) field
                                .get(this);
                        if(sourceCollection == null){
                            continue;
                        }
                        
                        // set null
                        field.set(result, null);
                        Collection destCollection = (Collection) method
                                .invoke(result);
                        for(Object obj : sourceCollection){
                            Object resultValue = null;
                            try{
                                resultValue = obj.getClass().getMethod("clone")
                                        .invoke(obj);
                            }catch(Exception e){
                                // no clone
                                // add original value
                                resultValue = obj;
                            }
                            // Elements lacking a public clone() are added by reference.
                            destCollection.add(resultValue);
                        }
                    }else{
                        try{
                            Object value = field.get(this);
                            if(value != null){
                                Object resultValue = value.getClass()
                                        .getMethod("clone").invoke(value);
                                // do set
                                field.set(result, resultValue);
                            }
                        }catch(Exception e){
                            // no clone
                            // do not overwrite
                            continue;
                        }
                    }
                }
            }catch(Exception e){
                // Reflection errors not handled per field turn into a CloneNotSupportedException
                // carrying only the message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return result;
    }

}
