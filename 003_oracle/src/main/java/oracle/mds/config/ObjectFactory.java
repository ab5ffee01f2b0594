/*
 * Acts as the JAXB registry for this package. A JAXBContext built on the package or on this class
 * finds the bound types through the no-argument create methods and learns element names from the
 * @XmlElementDecl methods. The plain create methods return new empty instances, nested classes
 * included. The declaration methods wrap a value in a JAXBElement with a fixed element name, which
 * lets types without @XmlRootElement be marshalled as roots. All names share one namespace held in
 * the static QName constants, and four of those serve two scopes.
 */
package oracle.mds.config;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Each QName pairs the shared namespace URI with one local element name. Because they are
     * static and final, every JAXBElement built here reuses the same instance.
     */
    private final static QName _MetadataStore_QNAME =
        new QName("http://xmlns.oracle.com/mds/config", "metadata-store");
    private final static QName _FileTypeConfig_QNAME =
        new QName("http://xmlns.oracle.com/mds/config", "file-type-config");
    private final static QName _EventNotification_QNAME =
        new QName("http://xmlns.oracle.com/mds/config", "event-notification");
    private final static QName _MdsConfig_QNAME =
        new QName("http://xmlns.oracle.com/mds/config", "mds-config");
    private final static QName _MdsComponentConfig_QNAME =
        new QName("http://xmlns.oracle.com/mds/config", "mds-component-config");
    private final static QName _CustConfig_QNAME =
        new QName("http://xmlns.oracle.com/mds/config", "cust-config");
    private final static QName _CacheConfig_QNAME =
        new QName("http://xmlns.oracle.com/mds/config", "cache-config");
    private final static QName _PersistenceConfig_QNAME =
        new QName("http://xmlns.oracle.com/mds/config",
                  "persistence-config");
    private final static QName _TypeConfig_QNAME =
        new QName("http://xmlns.oracle.com/mds/config", "type-config");
    private final static QName _UntypedDependencyConfig_QNAME =
        new QName("http://xmlns.oracle.com/mds/config",
                  "untyped-dependency-config");
    /**
     * The url, classpath, file and mds names are declared once and used by both the
     * StandaloneDefinitionsType and TypeDefinitionsType methods. The element name is the same in
     * both; only the scope passed to JAXBElement differs.
     */
    private final static QName _StandaloneDefinitionsTypeUrl_QNAME =
        new QName("http://xmlns.oracle.com/mds/config", "url");
    private final static QName _StandaloneDefinitionsTypeClasspath_QNAME =
        new QName("http://xmlns.oracle.com/mds/config", "classpath");
    private final static QName _StandaloneDefinitionsTypeFile_QNAME =
        new QName("http://xmlns.oracle.com/mds/config", "file");
    private final static QName _StandaloneDefinitionsTypeMds_QNAME =
        new QName("http://xmlns.oracle.com/mds/config", "mds");

    /**
     * Public no-argument constructor for JAXB. The factory holds no state, so one instance can
     * serve any number of calls.
     */
    public ObjectFactory() {
    }

    /**
     * Nested classes get factory methods named after the outer and inner class, so JAXB can create
     * anonymous types such as the document cache during unmarshalling.
     */
    public MetadataStoreUsage.DocumentCache createMetadataStoreUsageDocumentCache() {
        return new MetadataStoreUsage.DocumentCache();
    }

    public MetadataStoreUsage.Label createMetadataStoreUsageLabel() {
        return new MetadataStoreUsage.Label();
    }

    public NamespaceElem.NamespaceRestriction createNamespaceElemNamespaceRestriction() {
        return new NamespaceElem.NamespaceRestriction();
    }

    /**
     * The factory methods for nested types of FileExtType, LocalUniqueAttributesType and
     * PersistenceConfigType follow the same pattern, and each call returns a fresh object with no
     * fields set.
     */
    public FileExtType.FileType createFileExtTypeFileType() {
        return new FileExtType.FileType();
    }

    public LocalUniqueAttributesType.LocalUniqueAttribute createLocalUniqueAttributesTypeLocalUniqueAttribute() {
        return new LocalUniqueAttributesType.LocalUniqueAttribute();
    }

    public PersistenceConfigType.MetadataNamespaces createPersistenceConfigTypeMetadataNamespaces() {
        return new PersistenceConfigType.MetadataNamespaces();
    }

    public PersistenceConfigType.ReadOnlyMode createPersistenceConfigTypeReadOnlyMode() {
        return new PersistenceConfigType.ReadOnlyMode();
    }

    public PersistenceConfigType.MetadataStoreUsages createPersistenceConfigTypeMetadataStoreUsages() {
        return new PersistenceConfigType.MetadataStoreUsages();
    }

    /**
     * Each top-level create method returns a new empty instance. Defaults such as the version
     * string come from getters, not from here.
     */
    public MdsComponentConfigType createMdsComponentConfigType() {
        return new MdsComponentConfigType();
    }

    public TypeConfigType createTypeConfigType() {
        return new TypeConfigType();
    }

    public MatchExtPathType createMatchExtPathType() {
        return new MatchExtPathType();
    }

    public PersistenceConfigType createPersistenceConfigType() {
        return new PersistenceConfigType();
    }

    public ClassType createClassType() {
        return new ClassType();
    }

    public FileExtType createFileExtType() {
        return new FileExtType();
    }

    public PersistenceConfigType.ExternalChangeDetection createPersistenceConfigTypeExternalChangeDetection() {
        return new PersistenceConfigType.ExternalChangeDetection();
    }

    public LocalUniqueAttributesType createLocalUniqueAttributesType() {
        return new LocalUniqueAttributesType();
    }

    public FileTypeConfigType createFileTypeConfigType() {
        return new FileTypeConfigType();
    }

    public MdsConfigType createMdsConfigType() {
        return new MdsConfigType();
    }

    public StandaloneDefinitionsType createStandaloneDefinitionsType() {
        return new StandaloneDefinitionsType();
    }

    public NamespaceElem createNamespaceElem() {
        return new NamespaceElem();
    }

    public MatchType createMatchType() {
        return new MatchType();
    }

    public ContentOptionsType createContentOptionsType() {
        return new ContentOptionsType();
    }

    public CustomizationMatchType createCustomizationMatchType() {
        return new CustomizationMatchType();
    }

    public ContentConfigType createContentConfigType() {
        return new ContentConfigType();
    }

    public ContentMatchType createContentMatchType() {
        return new ContentMatchType();
    }

    public PersistenceConfigType.RetryConnection createPersistenceConfigTypeRetryConnection() {
        return new PersistenceConfigType.RetryConnection();
    }

    public DependencyConfigType createDependencyConfigType() {
        return new DependencyConfigType();
    }

    public EventNotificationType createEventNotificationType() {
        return new EventNotificationType();
    }

    public CustConfigType createCustConfigType() {
        return new CustConfigType();
    }

    /**
     * AutoPurge, RetryConnection and the other PersistenceConfigType nested factories are spread
     * through the list. The order of methods has no effect on binding.
     */
    public PersistenceConfigType.AutoPurge createPersistenceConfigTypeAutoPurge() {
        return new PersistenceConfigType.AutoPurge();
    }

    /**
     * MetadataStoreUsage is a root element through its own annotation; this method only supplies
     * an empty instance for JAXB or callers to fill.
     */
    public MetadataStoreUsage createMetadataStoreUsage() {
        return new MetadataStoreUsage();
    }

    public MetadataStoreType createMetadataStoreType() {
        return new MetadataStoreType();
    }

    public PropertyType createPropertyType() {
        return new PropertyType();
    }

    public CacheConfigType createCacheConfigType() {
        return new CacheConfigType();
    }

    public TypeDefinitionsType createTypeDefinitionsType() {
        return new TypeDefinitionsType();
    }

    public EventMatchType createEventMatchType() {
        return new EventMatchType();
    }

    public DependencyMatchType createDependencyMatchType() {
        return new DependencyMatchType();
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config",
                    name = "metadata-store")
    public JAXBElement<MetadataStoreType> createMetadataStore(MetadataStoreType value) {
        // The third argument is the scope class, and null marks the declaration global.
        return new JAXBElement<MetadataStoreType>(_MetadataStore_QNAME,
                                                  MetadataStoreType.class,
                                                  null, value);
    }

    /**
     * file-type-config, event-notification and the other global names follow the same pattern,
     * each tied to the type of the like-named child field in the config classes.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config",
                    name = "file-type-config")
    public JAXBElement<FileTypeConfigType> createFileTypeConfig(FileTypeConfigType value) {
        return new JAXBElement<FileTypeConfigType>(_FileTypeConfig_QNAME,
                                                   FileTypeConfigType.class,
                                                   null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config",
                    name = "event-notification")
    public JAXBElement<EventNotificationType> createEventNotification(EventNotificationType value) {
        return new JAXBElement<EventNotificationType>(_EventNotification_QNAME,
                                                      EventNotificationType.class,
                                                      null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config",
                    name = "mds-config")
    public JAXBElement<MdsConfigType> createMdsConfig(MdsConfigType value) {
        return new JAXBElement<MdsConfigType>(_MdsConfig_QNAME,
                                              MdsConfigType.class, null,
                                              value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config",
                    name = "mds-component-config")
    public JAXBElement<MdsComponentConfigType> createMdsComponentConfig(MdsComponentConfigType value) {
        return new JAXBElement<MdsComponentConfigType>(_MdsComponentConfig_QNAME,
                                                       MdsComponentConfigType.class,
                                                       null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config",
                    name = "cust-config")
    public JAXBElement<CustConfigType> createCustConfig(CustConfigType value) {
        return new JAXBElement<CustConfigType>(_CustConfig_QNAME,
                                               CustConfigType.class, null,
                                               value);
    }

    /**
     * cache-config and cust-config are global here, though inside MdsConfigType they appear as
     * child elements bound through its fields.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config",
                    name = "cache-config")
    public JAXBElement<CacheConfigType> createCacheConfig(CacheConfigType value) {
        return new JAXBElement<CacheConfigType>(_CacheConfig_QNAME,
                                                CacheConfigType.class, null,
                                                value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config",
                    name = "persistence-config")
    public JAXBElement<PersistenceConfigType> createPersistenceConfig(PersistenceConfigType value) {
        return new JAXBElement<PersistenceConfigType>(_PersistenceConfig_QNAME,
                                                      PersistenceConfigType.class,
                                                      null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config",
                    name = "type-config")
    public JAXBElement<TypeConfigType> createTypeConfig(TypeConfigType value) {
        return new JAXBElement<TypeConfigType>(_TypeConfig_QNAME,
                                               TypeConfigType.class, null,
                                               value);
    }

    /**
     * untyped-dependency-config maps to DependencyConfigType, the same type used for the
     * like-named child field in both config classes.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config",
                    name = "untyped-dependency-config")
    public JAXBElement<DependencyConfigType> createUntypedDependencyConfig(DependencyConfigType value) {
        return new JAXBElement<DependencyConfigType>(_UntypedDependencyConfig_QNAME,
                                                     DependencyConfigType.class,
                                                     null, value);
    }

    /**
     * A scoped declaration: under this mapping, url is recognized only inside a
     * StandaloneDefinitionsType element, and its value stays a plain String.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config",
                    name = "url", scope = StandaloneDefinitionsType.class)
    public JAXBElement<String> createStandaloneDefinitionsTypeUrl(String value) {
        // The JAXBElement records StandaloneDefinitionsType.class as its scope, which matches the
        // annotation above.
        return new JAXBElement<String>(_StandaloneDefinitionsTypeUrl_QNAME,
                                       String.class,
                                       StandaloneDefinitionsType.class,
                                       value);
    }

    /**
     * classpath, file and mds follow the same scoped pattern, each yielding a JAXBElement of
     * String for content of that type.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config",
                    name = "classpath",
                    scope = StandaloneDefinitionsType.class)
    public JAXBElement<String> createStandaloneDefinitionsTypeClasspath(String value) {
        return new JAXBElement<String>(_StandaloneDefinitionsTypeClasspath_QNAME,
                                       String.class,
                                       StandaloneDefinitionsType.class,
                                       value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config",
                    name = "file", scope = StandaloneDefinitionsType.class)
    public JAXBElement<String> createStandaloneDefinitionsTypeFile(String value) {
        return new JAXBElement<String>(_StandaloneDefinitionsTypeFile_QNAME,
                                       String.class,
                                       StandaloneDefinitionsType.class,
                                       value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config",
                    name = "mds", scope = StandaloneDefinitionsType.class)
    public JAXBElement<String> createStandaloneDefinitionsTypeMds(String value) {
        return new JAXBElement<String>(_StandaloneDefinitionsTypeMds_QNAME,
                                       String.class,
                                       StandaloneDefinitionsType.class,
                                       value);
    }

    /**
     * The same four names are declared again with TypeDefinitionsType as scope. JAXB picks the
     * declaration by the enclosing type, so one element name can resolve under either parent.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config",
                    name = "classpath", scope = TypeDefinitionsType.class)
    public JAXBElement<String> createTypeDefinitionsTypeClasspath(String value) {
        // Reuses the StandaloneDefinitionsType QName constant because the qualified name is the
        // same; only the scope argument tells the two declarations apart.
        return new JAXBElement<String>(_StandaloneDefinitionsTypeClasspath_QNAME,
                                       String.class,
                                       TypeDefinitionsType.class, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config",
                    name = "url", scope = TypeDefinitionsType.class)
    public JAXBElement<String> createTypeDefinitionsTypeUrl(String value) {
        return new JAXBElement<String>(_StandaloneDefinitionsTypeUrl_QNAME,
                                       String.class,
                                       TypeDefinitionsType.class, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config",
                    name = "file", scope = TypeDefinitionsType.class)
    public JAXBElement<String> createTypeDefinitionsTypeFile(String value) {
        return new JAXBElement<String>(_StandaloneDefinitionsTypeFile_QNAME,
                                       String.class,
                                       TypeDefinitionsType.class, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config",
                    name = "mds", scope = TypeDefinitionsType.class)
    public JAXBElement<String> createTypeDefinitionsTypeMds(String value) {
        return new JAXBElement<String>(_StandaloneDefinitionsTypeMds_QNAME,
                                       String.class,
                                       TypeDefinitionsType.class, value);
    }

}
