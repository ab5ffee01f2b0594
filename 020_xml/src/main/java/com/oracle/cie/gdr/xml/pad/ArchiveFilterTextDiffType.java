package com.oracle.cie.gdr.xml.pad;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for archive-filter-text-diffType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="archive-filter-text-diffType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/pad}file" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "archive-filter-text-diffType", propOrder = { "file" })
public class ArchiveFilterTextDiffType implements Cloneable {

	// No @XmlElement here, so the XML element name defaults to "file". The schema allows zero or
	// more.
	protected List<FileTextDiffType> file;

	/**
	 * Gets the value of the file property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the file property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getFile().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link FileTextDiffType }
	 * 
	 * 
	 */
	public List<FileTextDiffType> getFile() {
		// Lazily created, so an empty or absent file list in the XML behaves the same once read
		// through the getter.
		if (file == null) {
			file = new ArrayList<FileTextDiffType>();
		}
		return this.file;
	}

    // Deep copy. The file list is rebuilt through getFile(), and each FileTextDiffType is cloned
    // if it exposes a public clone().
    @Override
    public Object clone() throws CloneNotSupportedException {
        // do field clone
        Object result = super.clone();
        
        // do deep copy!
        Field[] fields = ArchiveFilterTextDiffType.class.getDeclaredFields();
        if(fields != null && fields.length > 0){
            try {
                for(Field field : fields){
                    if(Collection.class.isAssignableFrom(field.getType())){
                        String fieldName = field.getName();
                        Method method = null;
                        try{
                            method = ArchiveFilterTextDiffType.class.getMethod("get"
                                    + fieldName.substring(0, 1).toUpperCase()
                                    + fieldName.substring(1));
                        }catch(NoSuchMethodException e){
                            // no getter method! continue
                            continue;
                        }
                        Collection sourceCollection = (Collection) field
                                .get(this);
                        // A never-created list stays null in the clone instead of becoming empty.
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
                                // Elements without a public clone() are shared by reference.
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
                // Only the message of the underlying reflection error is preserved.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return result;
    }

}
