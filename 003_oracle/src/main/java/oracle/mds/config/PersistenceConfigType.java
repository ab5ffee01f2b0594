package oracle.mds.config;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 *
 * java class for persistence-config-type complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="persistence-config-type"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="metadata-namespaces" type="{http://xmlns.oracle.com/mds/config}metadata-namespaces" minOccurs="0"/&gt;
 *         &lt;element name="metadata-store-usages" type="{http://xmlns.oracle.com/mds/config}metadata-store-usages" minOccurs="0"/&gt;
 *         &lt;element name="content-config" type="{http://xmlns.oracle.com/mds/config}content-config-type" minOccurs="0"/&gt;
 *         &lt;element name="external-change-detection" minOccurs="0"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;attribute name="enabled" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *                 &lt;attribute name="polling-interval-secs" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger" /&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *         &lt;element name="auto-purge" minOccurs="0"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;attribute name="seconds-to-live" use="required"&gt;
 *                   &lt;simpleType&gt;
 *                     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}integer"&gt;
 *                     &lt;/restriction&gt;
 *                   &lt;/simpleType&gt;
 *                 &lt;/attribute&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *         &lt;element name="read-only-mode" minOccurs="0"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;attribute name="enabled" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *         &lt;element name="retry-connection" minOccurs="0"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;attribute name="enabled" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "persistence-config-type", propOrder = { "metadataNamespaces",
		"metadataStoreUsages", "contentConfig", "externalChangeDetection",
		"autoPurge", "readOnlyMode", "retryConnection" })
public class PersistenceConfigType {

	// Each property stays null when its element is absent from the XML, since every element in the
	// sequence has minOccurs 0; callers must null-check before use.
	@XmlElement(name = "metadata-namespaces")
	protected MetadataNamespaces metadataNamespaces;
	@XmlElement(name = "metadata-store-usages")
	protected MetadataStoreUsages metadataStoreUsages;
	@XmlElement(name = "content-config")
	protected ContentConfigType contentConfig;
	// JAXB writes these seven elements in propOrder order, which matches the schema sequence;
	// reordering propOrder changes the output and breaks validation against that sequence.
	@XmlElement(name = "external-change-detection")
	protected ExternalChangeDetection externalChangeDetection;
	@XmlElement(name = "auto-purge")
	protected AutoPurge autoPurge;
	@XmlElement(name = "read-only-mode")
	protected ReadOnlyMode readOnlyMode;
	@XmlElement(name = "retry-connection")
	protected RetryConnection retryConnection;

	/**
	 * 
	 * Gets the value of the metadataNamespaces property.
	 * 
	 * @return possible object is {@link MetadataNamespaces }
	 * 
	 */
	public MetadataNamespaces getMetadataNamespaces() {
		// Returns null when metadata-namespaces was absent; no empty holder is created here.
		return metadataNamespaces;
	}

	/**
	 * 
	 * Sets the value of the metadataNamespaces property.
	 * 
	 * @param value
	 *              allowed object is {@link MetadataNamespaces }
	 * 
	 */
	public void setMetadataNamespaces(MetadataNamespaces value) {
		// Passing null removes the element from marshalled output.
		metadataNamespaces = value;
	}

	/**
	 * 
	 * Gets the value of the metadataStoreUsages property.
	 * 
	 * @return possible object is {@link MetadataStoreUsages }
	 * 
	 */
	public MetadataStoreUsages getMetadataStoreUsages() {
		return metadataStoreUsages;
	}

	/**
	 * 
	 * Sets the value of the metadataStoreUsages property.
	 * 
	 * @param value
	 *              allowed object is {@link MetadataStoreUsages }
	 * 
	 */
	public void setMetadataStoreUsages(MetadataStoreUsages value) {
		metadataStoreUsages = value;
	}

	/**
	 * 
	 * Gets the value of the contentConfig property.
	 * 
	 * @return possible object is {@link ContentConfigType }
	 * 
	 */
	public ContentConfigType getContentConfig() {
		return contentConfig;
	}

	/**
	 * 
	 * Sets the value of the contentConfig property.
	 * 
	 * @param value
	 *              allowed object is {@link ContentConfigType }
	 * 
	 */
	public void setContentConfig(ContentConfigType value) {
		contentConfig = value;
	}

	/**
	 * 
	 * Gets the value of the externalChangeDetection property.
	 * 
	 * @return possible object is {@link ExternalChangeDetection }
	 * 
	 */
	public ExternalChangeDetection getExternalChangeDetection() {
		return externalChangeDetection;
	}

	/**
	 * 
	 * Sets the value of the externalChangeDetection property.
	 * 
	 * @param value
	 *              allowed object is {@link ExternalChangeDetection }
	 * 
	 */
	public void setExternalChangeDetection(ExternalChangeDetection value) {
		externalChangeDetection = value;
	}

	/**
	 * 
	 * Gets the value of the autoPurge property.
	 * 
	 * @return possible object is {@link AutoPurge }
	 * 
	 */
	public AutoPurge getAutoPurge() {
		// Null means no auto-purge element was present, which differs from a present element with
		// any seconds-to-live value.
		return autoPurge;
	}

	/**
	 * 
	 * Sets the value of the autoPurge property.
	 * 
	 * @param value
	 *              allowed object is {@link AutoPurge }
	 * 
	 */
	public void setAutoPurge(AutoPurge value) {
		autoPurge = value;
	}

	/**
	 * 
	 * Gets the value of the readOnlyMode property.
	 * 
	 * @return possible object is {@link ReadOnlyMode }
	 * 
	 */
	public ReadOnlyMode getReadOnlyMode() {
		return readOnlyMode;
	}

	/**
	 * 
	 * Sets the value of the readOnlyMode property.
	 * 
	 * @param value
	 *              allowed object is {@link ReadOnlyMode }
	 * 
	 */
	public void setReadOnlyMode(ReadOnlyMode value) {
		readOnlyMode = value;
	}

	/**
	 * 
	 * Gets the value of the retryConnection property.
	 * 
	 * @return possible object is {@link RetryConnection }
	 * 
	 */
	public RetryConnection getRetryConnection() {
		return retryConnection;
	}

	/**
	 * 
	 * Sets the value of the retryConnection property.
	 * 
	 * @param value
	 *              allowed object is {@link RetryConnection }
	 * 
	 */
	public void setRetryConnection(RetryConnection value) {
		retryConnection = value;
	}

	/**
	 * 
	 * java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType&gt;
	 *   &lt;complexContent&gt;
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
	 *       &lt;attribute name="seconds-to-live" use="required"&gt;
	 *         &lt;simpleType&gt;
	 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}integer"&gt;
	 *           &lt;/restriction&gt;
	 *         &lt;/simpleType&gt;
	 *       &lt;/attribute&gt;
	 *     &lt;/restriction&gt;
	 *   &lt;/complexContent&gt;
	 * &lt;/complexType&gt;
	 * </pre>
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class AutoPurge {

		/**
		 * Required by the schema, but JAXB unmarshalling does not enforce this by default, so the
		 * field can still be null after reading a document without the attribute. The schema
		 * restriction adds no bounds, so zero and negative values are legal here.
		 */
		@XmlAttribute(name = "seconds-to-live", required = true)
		protected BigInteger secondsToLive;

		/**
		 * 
		 * Gets the value of the secondsToLive property.
		 * 
		 * @return possible object is {@link BigInteger }
		 * 
		 */
		public BigInteger getSecondsToLive() {
			return secondsToLive;
		}

		/**
		 * 
		 * Sets the value of the secondsToLive property.
		 * 
		 * @param value
		 *              allowed object is {@link BigInteger }
		 * 
		 */
		public void setSecondsToLive(BigInteger value) {
			secondsToLive = value;
		}

	}

	/**
	 * 
	 * java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType&gt;
	 *   &lt;complexContent&gt;
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
	 *       &lt;attribute name="enabled" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
	 *       &lt;attribute name="polling-interval-secs" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger" /&gt;
	 *     &lt;/restriction&gt;
	 *   &lt;/complexContent&gt;
	 * &lt;/complexType&gt;
	 * </pre>
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class ExternalChangeDetection {

		/**
		 * A primitive boolean cannot record absence: a missing required attribute reads as false,
		 * the same as enabled="false".
		 */
		@XmlAttribute(required = true)
		protected boolean enabled;
		/**
		 * Kept as a BigInteger because nonNegativeInteger has no upper bound; converting to int or
		 * long can overflow on very large values.
		 */
		@XmlAttribute(name = "polling-interval-secs")
		@XmlSchemaType(name = "nonNegativeInteger")
		protected BigInteger pollingIntervalSecs;

		/**
		 * 
		 * Gets the value of the enabled property.
		 * 
		 */
		public boolean isEnabled() {
			return enabled;
		}

		/**
		 * 
		 * Sets the value of the enabled property.
		 * 
		 */
		public void setEnabled(boolean value) {
			enabled = value;
		}

		/**
		 * 
		 * Gets the value of the pollingIntervalSecs property.
		 * 
		 * @return possible object is {@link BigInteger }
		 * 
		 */
		public BigInteger getPollingIntervalSecs() {
			// A missing attribute reads as 30 seconds. Each call builds a new BigInteger, so
			// compare with equals, never ==.
			if (pollingIntervalSecs == null) {
				return new BigInteger("30");
			} else {
				// Set values come back unchanged; this setter does not check for negative values
				// even though the schema forbids them.
				return pollingIntervalSecs;
			}
		}

		/**
		 * 
		 * Sets the value of the pollingIntervalSecs property.
		 * 
		 * @param value
		 *              allowed object is {@link BigInteger }
		 * 
		 */
		public void setPollingIntervalSecs(BigInteger value) {
			// Setting null restores the 30-second default on reads, and the attribute is left out
			// when marshalling.
			pollingIntervalSecs = value;
		}

	}

	/**
	 * 
	 * java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType&gt;
	 *   &lt;complexContent&gt;
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
	 *       &lt;sequence&gt;
	 *         &lt;element name="namespace" type="{http://xmlns.oracle.com/mds/config}namespace-elem" maxOccurs="unbounded" minOccurs="0"/&gt;
	 *       &lt;/sequence&gt;
	 *     &lt;/restriction&gt;
	 *   &lt;/complexContent&gt;
	 * &lt;/complexType&gt;
	 * </pre>
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "namespace" })
	public static class MetadataNamespaces {

		// No @XmlElement, so the element name defaults to the field name "namespace", which
		// matches the schema element.
		protected List<NamespaceElem> namespace;

		/**
		 * 
		 * Gets the value of the namespace property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a
		 * snapshot. Therefore any modification you make to the returned list
		 * will be present inside the JAXB object. This is why there is not a
		 * <CODE>set</CODE> method for the namespace property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getNamespace().add(newItem);
		 * </pre>
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link NamespaceElem }
		 * 
		 * 
		 * @return   the property for the allowed object is
		 *           {@link NamespaceElem }
		 */
		public List<NamespaceElem> getNamespace() {
			// Created lazily so callers always get a list. After this call a document that had no
			// namespaces looks the same as one with an empty list.
			if (namespace == null) {
				namespace = new ArrayList<NamespaceElem>();
			}
			return this.namespace;
		}

	}

	/**
	 * 
	 * java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType&gt;
	 *   &lt;complexContent&gt;
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
	 *       &lt;sequence&gt;
	 *         &lt;element name="metadata-store-usage" type="{http://xmlns.oracle.com/mds/config}metadata-store-usage" maxOccurs="unbounded" minOccurs="0"/&gt;
	 *       &lt;/sequence&gt;
	 *     &lt;/restriction&gt;
	 *   &lt;/complexContent&gt;
	 * &lt;/complexType&gt;
	 * </pre>
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "metadataStoreUsage" })
	public static class MetadataStoreUsages {

		@XmlElement(name = "metadata-store-usage")
		protected List<MetadataStoreUsage> metadataStoreUsage;

		/**
		 * 
		 * Gets the value of the metadataStoreUsage property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a
		 * snapshot. Therefore any modification you make to the returned list
		 * will be present inside the JAXB object. This is why there is not a
		 * <CODE>set</CODE> method for the metadataStoreUsage property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getMetadataStoreUsage().add(newItem);
		 * </pre>
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link MetadataStoreUsage }
		 * 
		 * 
		 * @return   the property for the allowed object is
		 *           {@link MetadataStoreUsage }
		 */
		public List<MetadataStoreUsage> getMetadataStoreUsage() {
			// Lazy creation means this getter never returns null; adding to the returned list
			// changes what is marshalled.
			if (metadataStoreUsage == null) {
				metadataStoreUsage = new ArrayList<MetadataStoreUsage>();
			}
			return this.metadataStoreUsage;
		}

	}

	/**
	 * 
	 * java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType&gt;
	 *   &lt;complexContent&gt;
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
	 *       &lt;attribute name="enabled" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
	 *     &lt;/restriction&gt;
	 *   &lt;/complexContent&gt;
	 * &lt;/complexType&gt;
	 * </pre>
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class ReadOnlyMode {

		/**
		 * An absent attribute is indistinguishable from enabled="false".
		 */
		@XmlAttribute(required = true)
		protected boolean enabled;

		/**
		 * 
		 * Gets the value of the enabled property.
		 * 
		 */
		public boolean isEnabled() {
			return enabled;
		}

		/**
		 * 
		 * Sets the value of the enabled property.
		 * 
		 */
		public void setEnabled(boolean value) {
			enabled = value;
		}

	}

	/**
	 * 
	 * java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType&gt;
	 *   &lt;complexContent&gt;
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
	 *       &lt;attribute name="enabled" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
	 *     &lt;/restriction&gt;
	 *   &lt;/complexContent&gt;
	 * &lt;/complexType&gt;
	 * </pre>
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class RetryConnection {

		/**
		 * An absent attribute is indistinguishable from enabled="false".
		 */
		@XmlAttribute(required = true)
		protected boolean enabled;

		/**
		 * 
		 * Gets the value of the enabled property.
		 * 
		 */
		public boolean isEnabled() {
			return enabled;
		}

		/**
		 * 
		 * Sets the value of the enabled property.
		 * 
		 */
		public void setEnabled(boolean value) {
			enabled = value;
		}

	}

}
