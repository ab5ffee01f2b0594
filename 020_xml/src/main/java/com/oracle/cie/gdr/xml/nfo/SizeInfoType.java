package com.oracle.cie.gdr.xml.nfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for size-infoType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="size-infoType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="platform" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="size" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "size-infoType")
public class SizeInfoType implements Cloneable {

	/**
	 * platform is a required attribute that pairs with size. It is an immutable String, so clone
	 * shares it.
	 */
	@XmlAttribute(name = "platform", required = true)
	protected String platform;
	/**
	 * A primitive long, so a size is always present. An unset size reads as 0, and the value can
	 * never be null.
	 */
	@XmlAttribute(name = "size", required = true)
	protected long size;

	/**
	 * Gets the value of the platform property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPlatform() {
		return platform;
	}

	/**
	 * Sets the value of the platform property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPlatform(String value) {
		this.platform = value;
	}

	/**
	 * Gets the value of the size property.
	 * 
	 */
	public long getSize() {
		return size;
	}

	/**
	 * Sets the value of the size property.
	 * 
	 */
	public void setSize(long value) {
		this.size = value;
	}

    /**
     * Deep copy of the fields declared here. super.clone() already copies size by value and
     * platform by reference.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // do field clone
        Object result = super.clone();
        
        // do deep copy!
        Field[] fields = SizeInfoType.class.getDeclaredFields();
        if(fields != null && fields.length > 0){
            try {
                // Neither field is a collection, so every field takes the generic branch.
                for(Field field : fields){
                    if(Collection.class.isAssignableFrom(field.getType())){
                        String fieldName = field.getName();
                        Method method = null;
                        try{
                            method = SizeInfoType.class.getMethod("get"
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
                            // Elements with no public clone() are shared with the original.
                            destCollection.add(resultValue);
                        }
                    }else{
                        try{
                            // For the long field, get returns a boxed Long. Long has no public
                            // clone(), so the lookup throws and the primitive copied by
                            // super.clone() stays as it is.
                            Object value = field.get(this);
                            // A null platform is skipped, and the clone keeps null.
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
                // Unexpected reflection failures become CloneNotSupportedException, keeping only
                // the message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return result;
    }

}
