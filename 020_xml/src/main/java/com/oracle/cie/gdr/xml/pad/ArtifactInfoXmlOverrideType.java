package com.oracle.cie.gdr.xml.pad;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for artifact-info-xml-overrideType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="artifact-info-xml-overrideType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://xmlns.oracle.com/cie/gdr/pad}artifact-infoType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/pad}xml-diff-filter" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/pad}maintenance-alias-mapping" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "artifact-info-xml-overrideType", propOrder = {
		"xmlDiffFilter", "maintenanceAliasMapping" })
@XmlSeeAlso({ ArtifactInfoOverrideType.class, FeatureInfoOverrideType.class,
		DistributionInfoOverrideType.class })
public class ArtifactInfoXmlOverrideType extends ArtifactInfoType implements
		Cloneable {

	// Zero or more xml-diff-filter elements, bound as a list.
	@XmlElement(name = "xml-diff-filter")
	protected List<DiffTreeFilterType> xmlDiffFilter;
	// Optional. Null when the element is absent.
	@XmlElement(name = "maintenance-alias-mapping")
	protected MaintenanceMappingInfoType maintenanceAliasMapping;

	/**
	 * Gets the value of the xmlDiffFilter property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the xmlDiffFilter property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getXmlDiffFilter().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link DiffTreeFilterType }
	 * 
	 * 
	 */
	public List<DiffTreeFilterType> getXmlDiffFilter() {
		// Lazily created, so callers always get a list.
		if (xmlDiffFilter == null) {
			xmlDiffFilter = new ArrayList<DiffTreeFilterType>();
		}
		return this.xmlDiffFilter;
	}

	/**
	 * Gets the value of the maintenanceAliasMapping property.
	 * 
	 * @return possible object is {@link MaintenanceMappingInfoType }
	 * 
	 */
	public MaintenanceMappingInfoType getMaintenanceAliasMapping() {
		return maintenanceAliasMapping;
	}

	/**
	 * Sets the value of the maintenanceAliasMapping property.
	 * 
	 * @param value
	 *            allowed object is {@link MaintenanceMappingInfoType }
	 * 
	 */
	public void setMaintenanceAliasMapping(MaintenanceMappingInfoType value) {
		this.maintenanceAliasMapping = value;
	}

    // Deep copy. super.clone() copies the ArtifactInfoType fields first, then xmlDiffFilter and
    // maintenanceAliasMapping are copied here.
    @Override
    public Object clone() throws CloneNotSupportedException {
        // do field clone
        Object result = super.clone();
        
        // do deep copy!
        Field[] fields = ArtifactInfoXmlOverrideType.class.getDeclaredFields();
        if(fields != null && fields.length > 0){
            try {
                for(Field field : fields){
                    if(Collection.class.isAssignableFrom(field.getType())){
                        String fieldName = field.getName();
                        Method method = null;
                        try{
                            // This resolves to getXmlDiffFilter(). Renaming either the field or
                            // the getter silently turns off the list copy.
                            method = ArtifactInfoXmlOverrideType.class.getMethod("get"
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
                                // Filters without a public clone() are shared between the original
                                // and the copy.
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
                            // maintenanceAliasMapping is cloned only if its type exposes a public
                            // clone(). Otherwise the reference is shared.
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
                // Reflection failures abort the clone, keeping only the message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return result;
    }

}
