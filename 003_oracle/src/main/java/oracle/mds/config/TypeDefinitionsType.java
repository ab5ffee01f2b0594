package oracle.mds.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * java class for type-definitions-type complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="type-definitions-type"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;choice maxOccurs="unbounded"&gt;
 *           &lt;element name="url" type="{http://xmlns.oracle.com/mds/config}value" minOccurs="0"/&gt;
 *           &lt;element name="mds" type="{http://xmlns.oracle.com/mds/config}value" minOccurs="0"/&gt;
 *           &lt;element name="file" type="{http://xmlns.oracle.com/mds/config}value" minOccurs="0"/&gt;
 *           &lt;element name="classpath" type="{http://xmlns.oracle.com/mds/config}value" minOccurs="0"/&gt;
 *         &lt;/choice&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "type-definitions-type", propOrder = { "urlOrMdsOrFile" })
public class TypeDefinitionsType {

	// The list keeps document order across all four kinds; use each entry's QName to tell url,
	// mds, file and classpath apart.
	@XmlElementRefs( { @XmlElementRef(name = "url", namespace = "http://xmlns.oracle.com/mds/config", type = JAXBElement.class),
			@XmlElementRef(name = "mds", namespace = "http://xmlns.oracle.com/mds/config", type = JAXBElement.class),
			@XmlElementRef(name = "file", namespace = "http://xmlns.oracle.com/mds/config", type = JAXBElement.class),
			@XmlElementRef(name = "classpath", namespace = "http://xmlns.oracle.com/mds/config", type = JAXBElement.class) })
	protected List<JAXBElement<String>> urlOrMdsOrFile;

	/**
	 * 
	 * Gets the value of the urlOrMdsOrFile property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will be
	 * present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the urlOrMdsOrFile property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getUrlOrMdsOrFile().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 * 
	 */
	public List<JAXBElement<String>> getUrlOrMdsOrFile() {
		// Lazily created, so this getter never returns null and returns the same live list on
		// every call.
		if (urlOrMdsOrFile == null) {
			urlOrMdsOrFile = new ArrayList<JAXBElement<String>>();
		}
		return this.urlOrMdsOrFile;
	}

}
