package oracle.mds.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * java class for type-config-type complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="type-config-type"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;all&gt;
 *         &lt;element name="type-definitions" type="{http://xmlns.oracle.com/mds/config}type-definitions-type" minOccurs="0"/&gt;
 *         &lt;element name="standalone-definitions" type="{http://xmlns.oracle.com/mds/config}standalone-definitions-type" minOccurs="0"/&gt;
 *       &lt;/all&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "type-config-type", propOrder = {})
public class TypeConfigType {

	// propOrder is empty because the schema uses xs:all, so either element may appear in any order
	// and each at most once.
	@XmlElement(name = "type-definitions")
	protected TypeDefinitionsType typeDefinitions;
	@XmlElement(name = "standalone-definitions")
	protected StandaloneDefinitionsType standaloneDefinitions;

	/**
	 * 
	 * Gets the value of the typeDefinitions property.
	 * 
	 * @return possible object is {@link TypeDefinitionsType }
	 * 
	 */
	public TypeDefinitionsType getTypeDefinitions() {
		return typeDefinitions;
	}

	/**
	 * 
	 * Sets the value of the typeDefinitions property.
	 * 
	 * @param value
	 *              allowed object is {@link TypeDefinitionsType }
	 * 
	 */
	public void setTypeDefinitions(TypeDefinitionsType value) {
		this.typeDefinitions = value;
	}

	/**
	 * 
	 * Gets the value of the standaloneDefinitions property.
	 * 
	 * @return possible object is {@link StandaloneDefinitionsType }
	 * 
	 */
	public StandaloneDefinitionsType getStandaloneDefinitions() {
		return standaloneDefinitions;
	}

	/**
	 * 
	 * Sets the value of the standaloneDefinitions property.
	 * 
	 * @param value
	 *              allowed object is {@link StandaloneDefinitionsType }
	 * 
	 */
	public void setStandaloneDefinitions(StandaloneDefinitionsType value) {
		this.standaloneDefinitions = value;
	}

}
