/*
 * Tells JAXB how to build each type in this package, and how element names in the ftr namespace
 * map to those types. Each plain create method returns a new instance straight from the
 * no-argument constructor. Each JAXBElement method wraps a value with the element name it must
 * carry when marshalled, because several names share one Java type. The QName constants are built
 * once when the class loads and reused by every call.
 */
package com.oracle.cie.gdr.xml.ftr;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * All seven names share one namespace. The first three name global elements. The last four
     * name children that are only declared inside ConditionalOp content.
     */
    private final static QName _FeatureSetDependency_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/ftr", "feature-set-dependency");
    private final static QName _FeatureSetDef_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/ftr", "feature-set-def");
    private final static QName _FeatureSetDependencies_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/ftr", "feature-set-dependencies");
    private final static QName _ConditionalOpAnd_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/ftr", "and");
    private final static QName _ConditionalOpOr_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/ftr", "or");
    private final static QName _ConditionalOpRequires_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/ftr", "requires");
    private final static QName _ConditionalOpConflicts_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/ftr", "conflicts");

    /**
     * Kept public and argument-free so the registry can be instantiated reflectively.
     */
    public ObjectFactory() {
    }

    /**
     * Each create method only calls the type's no-argument constructor and presets nothing. The
     * result is exactly what that constructor builds; for the types in this package that lazily
     * create lists, those lists are still null.
     */
    public FeatureSetDependencyType createFeatureSetDependencyType() {
        return new FeatureSetDependencyType();
    }

    public FeatureSetDefType createFeatureSetDefType() {
        return new FeatureSetDefType();
    }

    public FeatureSetDependenciesType createFeatureSetDependenciesType() {
        return new FeatureSetDependenciesType();
    }

    public Dependency createDependency() {
        return new Dependency();
    }

    public ConditionalOp createConditionalOp() {
        return new ConditionalOp();
    }

    public ConditionalOr createConditionalOr() {
        return new ConditionalOr();
    }

    public DependencyRef createDependencyRef() {
        return new DependencyRef();
    }

    public VersionRange createVersionRange() {
        return new VersionRange();
    }

    public ComponentsType createComponentsType() {
        return new ComponentsType();
    }

    public ComponentRefType createComponentRefType() {
        return new ComponentRefType();
    }

    public CompatibilityType createCompatibilityType() {
        return new CompatibilityType();
    }

    public FeatureRefType createFeatureRefType() {
        return new FeatureRefType();
    }

    public LibrariesType createLibrariesType() {
        return new LibrariesType();
    }

    public LibraryType createLibraryType() {
        return new LibraryType();
    }

    public IncludeType createIncludeType() {
        return new IncludeType();
    }

    public ManifestType createManifestType() {
        return new ManifestType();
    }

    public AttributeType createAttributeType() {
        return new AttributeType();
    }

    public SectionType createSectionType() {
        return new SectionType();
    }

    public ResolversType createResolversType() {
        return new ResolversType();
    }

    public ResolverType createResolverType() {
        return new ResolverType();
    }

    public ManifestResolverType createManifestResolverType() {
        return new ManifestResolverType();
    }

    public SelectionType createSelectionType() {
        return new SelectionType();
    }

    /**
     * Returns a MergedJarClasspathType whose include and exclude lists are still null until first
     * requested.
     */
    public MergedJarClasspathType createMergedJarClasspathType() {
        return new MergedJarClasspathType();
    }

    public IncludeExcludeMergeType createIncludeExcludeMergeType() {
        return new IncludeExcludeMergeType();
    }

    public DependencyType createDependencyType() {
        return new DependencyType();
    }

    public PomType createPomType() {
        return new PomType();
    }

    public DependenciesType createDependenciesType() {
        return new DependenciesType();
    }

    public TargetsType createTargetsType() {
        return new TargetsType();
    }

    public TargetType createTargetType() {
        return new TargetType();
    }

    public PomRefType createPomRefType() {
        return new PomRefType();
    }

    /**
     * PomGroupRefType and PomRefType, built here, are the two element classes that PomType keeps
     * in one mixed list.
     */
    public PomGroupRefType createPomGroupRefType() {
        return new PomGroupRefType();
    }

    public LibRefType createLibRefType() {
        return new LibRefType();
    }

    public DefaultPomOverrideType createDefaultPomOverrideType() {
        return new DefaultPomOverrideType();
    }

    /**
     * The null scope argument marks feature-set-dependency as a global element, so it is not tied
     * to any enclosing type.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/ftr", name = "feature-set-dependency")
    public JAXBElement<FeatureSetDependencyType> createFeatureSetDependency(FeatureSetDependencyType value) {
        return new JAXBElement<FeatureSetDependencyType>(_FeatureSetDependency_QNAME, FeatureSetDependencyType.class, null, value);
    }

    /**
     * Global like the one above, so a feature-set-def element can be marshalled wherever a global
     * element is allowed.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/ftr", name = "feature-set-def")
    public JAXBElement<FeatureSetDefType> createFeatureSetDef(FeatureSetDefType value) {
        return new JAXBElement<FeatureSetDefType>(_FeatureSetDef_QNAME, FeatureSetDefType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/ftr", name = "feature-set-dependencies")
    public JAXBElement<FeatureSetDependenciesType> createFeatureSetDependencies(FeatureSetDependenciesType value) {
        return new JAXBElement<FeatureSetDependenciesType>(_FeatureSetDependencies_QNAME, FeatureSetDependenciesType.class, null, value);
    }

    /**
     * Scope ConditionalOp limits the name and to ConditionalOp content. Because its value type is
     * ConditionalOp itself, an and element can nest a complete operator, and operators can chain
     * to any depth.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/ftr", name = "and", scope = ConditionalOp.class)
    public JAXBElement<ConditionalOp> createConditionalOpAnd(ConditionalOp value) {
        return new JAXBElement<ConditionalOp>(_ConditionalOpAnd_QNAME, ConditionalOp.class, ConditionalOp.class, value);
    }

    /**
     * The or name carries a ConditionalOr rather than a ConditionalOp, so its declared type is the
     * narrower class while its scope is still ConditionalOp.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/ftr", name = "or", scope = ConditionalOp.class)
    public JAXBElement<ConditionalOr> createConditionalOpOr(ConditionalOr value) {
        return new JAXBElement<ConditionalOr>(_ConditionalOpOr_QNAME, ConditionalOr.class, ConditionalOp.class, value);
    }

    /**
     * Both requires and conflicts carry a DependencyRef, so only the QName tells them apart. Code
     * reading an unmarshalled JAXBElement must check getName rather than the value's class.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/ftr", name = "requires", scope = ConditionalOp.class)
    public JAXBElement<DependencyRef> createConditionalOpRequires(DependencyRef value) {
        return new JAXBElement<DependencyRef>(_ConditionalOpRequires_QNAME, DependencyRef.class, ConditionalOp.class, value);
    }

    /**
     * Same value type and scope as requires; swapping the two QName constants would silently
     * invert the meaning of a dependency.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/ftr", name = "conflicts", scope = ConditionalOp.class)
    public JAXBElement<DependencyRef> createConditionalOpConflicts(DependencyRef value) {
        return new JAXBElement<DependencyRef>(_ConditionalOpConflicts_QNAME, DependencyRef.class, ConditionalOp.class, value);
    }
}
