package com.oracle.cie.gdr.xml.pad;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for artifact-infoType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="artifact-infoType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/pad}base-artifact" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/pad}patched-artifact" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/pad}released-artifact" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="delete" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "artifact-infoType", propOrder = { "baseArtifact",
		"patchedArtifact", "releasedArtifact" })
@XmlSeeAlso({ ArtifactInfoXmlOverrideType.class })
public class ArtifactInfoType implements Cloneable {

	// The three artifact elements are all optional, and each may be null independently.
	@XmlElement(name = "base-artifact")
	protected ArtifactType baseArtifact;
	@XmlElement(name = "patched-artifact")
	protected ArtifactType patchedArtifact;
	@XmlElement(name = "released-artifact")
	protected ArtifactType releasedArtifact;
	// Boxed so that an absent delete attribute stays distinguishable from false.
	@XmlAttribute(name = "delete")
	protected Boolean delete;

	/**
	 * Gets the value of the baseArtifact property.
	 * 
	 * @return possible object is {@link ArtifactType }
	 * 
	 */
	public ArtifactType getBaseArtifact() {
		return baseArtifact;
	}

	/**
	 * Sets the value of the baseArtifact property.
	 * 
	 * @param value
	 *            allowed object is {@link ArtifactType }
	 * 
	 */
	public void setBaseArtifact(ArtifactType value) {
		this.baseArtifact = value;
	}

	/**
	 * Gets the value of the patchedArtifact property.
	 * 
	 * @return possible object is {@link ArtifactType }
	 * 
	 */
	public ArtifactType getPatchedArtifact() {
		return patchedArtifact;
	}

	/**
	 * Sets the value of the patchedArtifact property.
	 * 
	 * @param value
	 *            allowed object is {@link ArtifactType }
	 * 
	 */
	public void setPatchedArtifact(ArtifactType value) {
		this.patchedArtifact = value;
	}

	/**
	 * Gets the value of the releasedArtifact property.
	 * 
	 * @return possible object is {@link ArtifactType }
	 * 
	 */
	public ArtifactType getReleasedArtifact() {
		return releasedArtifact;
	}

	/**
	 * Sets the value of the releasedArtifact property.
	 * 
	 * @param value
	 *            allowed object is {@link ArtifactType }
	 * 
	 */
	public void setReleasedArtifact(ArtifactType value) {
		this.releasedArtifact = value;
	}

	/**
	 * Gets the value of the delete property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isDelete() {
		// An absent delete attribute reads as false, so the artifact is kept.
		if (delete == null) {
			return false;
		} else {
			return delete;
		}
	}

	/**
	 * Sets the value of the delete property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setDelete(Boolean value) {
		this.delete = value;
	}

    // Deep copy of the fields declared in this class. Subclasses call this through super.clone()
    // and then copy their own fields, so the result always has the runtime subclass type.
    @Override
    public Object clone() throws CloneNotSupportedException {
        // do field clone
        Object result = super.clone();
        
        // do deep copy!
        Field[] fields = ArtifactInfoType.class.getDeclaredFields();
        if(fields != null && fields.length > 0){
            try {
                for(Field field : fields){
                    if(Collection.class.isAssignableFrom(field.getType())){
                        String fieldName = field.getName();
                        Method method = null;
                        try{
                            method = ArtifactInfoType.class.getMethod("get"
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
                            destCollection.add(resultValue);
                        }
                    }else{
                        // Each ArtifactType is replaced by its own clone, because ArtifactType has
                        // a public clone(). This keeps base, patched and released independent from
                        // the original's.
                        try{
                            Object value = field.get(this);
                            // A missing artifact stays null in the clone.
                            if(value != null){
                                // The Boolean delete has no public clone(), so it stays shared,
                                // which is harmless because Boolean is immutable.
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
                // Only the cause's message reaches the caller.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return result;
    }

}
