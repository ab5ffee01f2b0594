/*
 * Serves as the JAXB registry for the distribution-information binding. A JAXB context that
 * reaches this class finds here how to create each binding type and which element declarations
 * wrap the four top-level types. Each plain create method returns a new empty instance. The four
 * annotated methods wrap a given value in a JAXBElement named in NAMESPACE, so the value can be
 * marshalled as that document element.
 */
package com.oracle.cie.gdr.xml.di;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Creates the types of the distribution-information binding and its document elements.
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * The four element names and all the annotations below share this namespace, so changing it
	 * changes the names that documents must use.
	 */
	public static final String NAMESPACE = "http://xmlns.oracle.com/cie/gdr/di";

	private static final QName _Sections_QNAME = new QName(NAMESPACE, "sections");
	private static final QName _Platforms_QNAME = new QName(NAMESPACE, "platforms");
	private static final QName _ProductFamilies_QNAME = new QName(NAMESPACE, "product-families");
	private static final QName _ResponseFiles_QNAME = new QName(NAMESPACE, "response-files");

	public ObjectFactory() {
	}

	public SectionsType createSectionsType() {
		return new SectionsType();
	}

	public SectionType createSectionType() {
		return new SectionType();
	}

	public PropertyType createPropertyType() {
		return new PropertyType();
	}

	public PlatformSpecificType createPlatformSpecificType() {
		return new PlatformSpecificType();
	}

	public PlatformsType createPlatformsType() {
		return new PlatformsType();
	}

	public PlatformType createPlatformType() {
		return new PlatformType();
	}

	public ProductFamiliesType createProductFamiliesType() {
		return new ProductFamiliesType();
	}

	public ProductFamilyType createProductFamilyType() {
		return new ProductFamilyType();
	}

	public ResponseFilesType createResponseFilesType() {
		return new ResponseFilesType();
	}

	public ResponseFileType createResponseFileType() {
		return new ResponseFileType();
	}

	public ResponseFileVariableType createResponseFileVariableType() {
		return new ResponseFileVariableType();
	}

	@XmlElementDecl(namespace = NAMESPACE, name = "sections")
	public JAXBElement<SectionsType> createSections(SectionsType value) {
		// The null scope makes this a global element rather than one local to an enclosing type.
		return new JAXBElement<SectionsType>(_Sections_QNAME, SectionsType.class, null, value);
	}

	@XmlElementDecl(namespace = NAMESPACE, name = "platforms")
	public JAXBElement<PlatformsType> createPlatforms(PlatformsType value) {
		return new JAXBElement<PlatformsType>(_Platforms_QNAME, PlatformsType.class, null, value);
	}

	@XmlElementDecl(namespace = NAMESPACE, name = "product-families")
	public JAXBElement<ProductFamiliesType> createProductFamilies(ProductFamiliesType value) {
		return new JAXBElement<ProductFamiliesType>(_ProductFamilies_QNAME, ProductFamiliesType.class, null, value);
	}

	@XmlElementDecl(namespace = NAMESPACE, name = "response-files")
	public JAXBElement<ResponseFilesType> createResponseFiles(ResponseFilesType value) {
		return new JAXBElement<ResponseFilesType>(_ResponseFiles_QNAME, ResponseFilesType.class, null, value);
	}
}
