package com.oracle.cie.gdr.xml.dei;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@SuppressWarnings("javadoc")
@XmlRegistry
public class ObjectFactory
{

	/**
	 * Qualified name of the root element, matching the namespace in the package's XmlSchema
	 * annotation.
	 */
	private final static QName _DeinstallInfo_QNAME = new QName(
			"http://xmlns.oracle.com/cie/gdr/dei", "deinstall-info");

	public ObjectFactory()
	{
	}

	/**
	 * Create a new instance of the {@link DeinstallInfoType }
	 * 
	 */
	public DeinstallInfoType createDeinstallInfoType()
	{
		return new DeinstallInfoType();
	}

	/**
	 * Create a new instance of the {@link RefcountsType }
	 * 
	 */
	public RefcountsType createRefcountsType()
	{
		return new RefcountsType();
	}

	/**
	 * Create a new instance of the {@link FileType }
	 * 
	 */
	public FileType createFileType()
	{
		return new FileType();
	}

	/**
	 * Create a new instance of the {@link RefcountType }
	 * 
	 */
	public RefcountType createRefcountType()
	{
		return new RefcountType();
	}

	/**
	 * Create a new instance of the {@link ComponentsType }
	 * 
	 */
	public ComponentsType createComponentsType()
	{
		return new ComponentsType();
	}

	/**
	 * Create a new instance of the {@link ComponentType }
	 * 
	 */
	public ComponentType createComponentType()
	{
		return new ComponentType();
	}

	/**
	 * Create a new instance of the {@link FeaturesType }
	 * 
	 */
	public FeaturesType createFeaturesType()
	{
		return new FeaturesType();
	}

	/**
	 * Create a new instance of the {@link FeatureType }
	 * 
	 */
	public FeatureType createFeatureType()
	{
		return new FeatureType();
	}

	/**
	 * Create a new instance of the {@link FilesType }
	 * 
	 */
	public FilesType createFilesType()
	{
		return new FilesType();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link DeinstallInfoType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/dei", name = "deinstall-info")
	public JAXBElement<DeinstallInfoType> createDeinstallInfo(DeinstallInfoType value)
	{
		// Wraps the value as the deinstall-info root element. The null scope marks a global
		// element, and a null value is wrapped unchanged.
		return new JAXBElement<DeinstallInfoType>(_DeinstallInfo_QNAME,
				DeinstallInfoType.class, null, value);
	}

}
