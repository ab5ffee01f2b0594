package com.oracle.cie.gdr.xml.nfo;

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
 * <p>
 * Java class for package-infoType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="package-infoType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/nfo}distribution-info" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "package-infoType", propOrder = { "distributionInfo" })
public class PackageInfoType implements Cloneable {

	// JAXB binds this list to the repeated distribution-info child elements, in document order.
	@XmlElement(name = "distribution-info", required = true)
	protected List<DistributionInfoType> distributionInfo;

	/**
	 * Gets the value of the distributionInfo property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the distributionInfo property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getDistributionInfo().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link DistributionInfoType }
	 * 
	 * 
	 */
	public List<DistributionInfoType> getDistributionInfo() {
		// The list is created on first access, so callers never get null, and a list the XML never
		// filled stays null until someone asks for it.
		if (distributionInfo == null) {
			distributionInfo = new ArrayList<DistributionInfoType>();
		}
		// This is the live field, not a copy: adding to or removing from it changes this object.
		return this.distributionInfo;
	}

    // Deep copy. super.clone() first copies every field by reference. Then each field declared
    // here is replaced with a copy where one can be made. Superclass fields are left to the
    // superclass clone.
    @Override
    public Object clone() throws CloneNotSupportedException {
        // do field clone
        Object result = super.clone();
        
        // do deep copy!
        Field[] fields = PackageInfoType.class.getDeclaredFields();
        if(fields != null && fields.length > 0){
            try {
                for(Field field : fields){
                    // Collections get a new list of copied elements. This only works when a public
                    // get<Name> getter exists, for example distributionInfo mapping to
                    // getDistributionInfo.
                    if(Collection.class.isAssignableFrom(field.getType())){
                        String fieldName = field.getName();
                        Method method = null;
                        try{
                            method = PackageInfoType.class.getMethod("get"
                                    + fieldName.substring(0, 1).toUpperCase()
                                    + fieldName.substring(1));
                        }catch(NoSuchMethodException e){
                            // no getter method! continue
                            continue;
                        }
                        Collection sourceCollection = (Collection) field
                                .get(this);
                        // If the source list was never created, the clone keeps null as well.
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
                                // Only a public clone() is found by getMethod. Elements without
                                // one are shared with the original rather than copied.
                                resultValue = obj.getClass().getMethod("clone")
                                        .invoke(obj);
                            }catch(Exception e){
                                // no clone
                                // add original value
                                resultValue = obj;
                            }
                            destCollection.add(resultValue);
                        }
                    }else{
                        // Other fields are copied through their public clone() if there is one.
                        // Otherwise the reference copied by super.clone() stays in place.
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
                // Any reflection failure outside the per-value fallbacks aborts the whole clone.
                // Only the message of the cause is kept.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return result;
    }

}
