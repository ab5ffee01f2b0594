package com.oracle.cie.gdr.xml.pad;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for artifact-info-overrideType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="artifact-info-overrideType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://xmlns.oracle.com/cie/gdr/pad}artifact-info-xml-overrideType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/pad}file-map-filter" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/pad}text-file-diff-filter" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="xml-diff-enabled" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="action" type="{http://xmlns.oracle.com/cie/gdr/pad}actionKeywordType" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "artifact-info-overrideType", propOrder = { "fileMapFilter",
		"textFileDiffFilter" })
public class ArtifactInfoOverrideType extends ArtifactInfoXmlOverrideType
		implements Cloneable {

	// file-map-filter is optional. It is null when absent.
	@XmlElement(name = "file-map-filter")
	protected FileMapFilterType fileMapFilter;
	@XmlElement(name = "text-file-diff-filter")
	protected TextFileDiffFilterType textFileDiffFilter;
	// Boxed so that an absent attribute can be told apart from an explicit false.
	@XmlAttribute(name = "xml-diff-enabled")
	protected Boolean xmlDiffEnabled;
	@XmlAttribute(name = "required")
	protected Boolean required;
	// The action attribute is kept as a raw String. It is not checked against actionKeywordType
	// here.
	@XmlAttribute(name = "action")
	protected String action;

	/**
	 * Gets the value of the fileMapFilter property.
	 * 
	 * @return possible object is {@link FileMapFilterType }
	 * 
	 */
	public FileMapFilterType getFileMapFilter() {
		return fileMapFilter;
	}

	/**
	 * Sets the value of the fileMapFilter property.
	 * 
	 * @param value
	 *            allowed object is {@link FileMapFilterType }
	 * 
	 */
	public void setFileMapFilter(FileMapFilterType value) {
		this.fileMapFilter = value;
	}

	/**
	 * Gets the value of the textFileDiffFilter property.
	 * 
	 * @return possible object is {@link TextFileDiffFilterType }
	 * 
	 */
	public TextFileDiffFilterType getTextFileDiffFilter() {
		return textFileDiffFilter;
	}

	/**
	 * Sets the value of the textFileDiffFilter property.
	 * 
	 * @param value
	 *            allowed object is {@link TextFileDiffFilterType }
	 * 
	 */
	public void setTextFileDiffFilter(TextFileDiffFilterType value) {
		this.textFileDiffFilter = value;
	}

	/**
	 * Gets the value of the xmlDiffEnabled property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isXmlDiffEnabled() {
		// An absent xml-diff-enabled attribute reads as false.
		if (xmlDiffEnabled == null) {
			return false;
		} else {
			return xmlDiffEnabled;
		}
	}

	/**
	 * Sets the value of the xmlDiffEnabled property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setXmlDiffEnabled(Boolean value) {
		this.xmlDiffEnabled = value;
	}

	/**
	 * Gets the value of the required property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isRequired() {
		// An absent required attribute reads as false.
		if (required == null) {
			return false;
		} else {
			return required;
		}
	}

	/**
	 * Sets the value of the required property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setRequired(Boolean value) {
		this.required = value;
	}

	/**
	 * Gets the value of the action property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAction() {
		// An absent action reads as "upgrade". The field itself stays null, so when marshalled
		// again the attribute is omitted rather than written out.
		if (action == null) {
			return "upgrade";
		} else {
			return action;
		}
	}

	/**
	 * Sets the value of the action property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setAction(String value) {
		this.action = value;
	}

    // Deep copy in two layers. super.clone() runs the ArtifactInfoXmlOverrideType clone, which
    // handles the inherited fields. This method then handles only the five fields declared here.
    @Override
    public Object clone() throws CloneNotSupportedException {
        // do field clone
        Object result = super.clone();
        
        // do deep copy!
        Field[] fields = ArtifactInfoOverrideType.class.getDeclaredFields();
        if(fields != null && fields.length > 0){
            try {
                for(Field field : fields){
                    if(Collection.class.isAssignableFrom(field.getType())){
                        String fieldName = field.getName();
                        Method method = null;
                        try{
                            method = ArtifactInfoOverrideType.class.getMethod("get"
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
                        // fileMapFilter and textFileDiffFilter are replaced by their own clones if
                        // those types expose a public clone(). The Boolean and String fields have
                        // none, so they stay shared.
                        try{
                            Object value = field.get(this);
                            // Null optional elements are left as null in the clone.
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
                // Reflection failures surface as CloneNotSupportedException with only the message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return result;
    }

}
