/*
 * Gives JAXB its factory for the cpd schema. The no-argument create methods hand out empty
 * instances of each bound type. The @XmlElementDecl methods wrap a value in a JAXBElement that
 * records the element's QName, its declared type and the type it is scoped to. That wrapper
 * matters wherever several element names share one value type, as include and exclude both do with
 * IncludeExcludeType, because the bare object cannot say which tag it came from. The QName
 * constants are built once and reused by the DirectoryType-scoped and the FileMapType-scoped
 * methods, so both write equal element names.
 */
package com.oracle.cie.gdr.xml.cpd;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Global element name. createComponentDef pairs it with a null scope, which makes it the only
     * unscoped declaration in this registry.
     */
    private static final QName _ComponentDef_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/cpd", "component-def");
    private static final QName _PomOverridesTypeLocationFile_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/cpd", "location-file");
    /**
     * suppress-pom and static-pom both carry a PomReferenceType, so once unmarshalled these two
     * names are all that tells the two overrides apart.
     */
    private static final QName _PomOverridesTypeSuppressPom_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/cpd", "suppress-pom");
    private static final QName _PomOverridesTypeStaticPom_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/cpd", "static-pom");
    /**
     * This name and the eight after it are shared by the DirectoryType-scoped and the
     * FileMapType-scoped factory methods. Changing one renames that element in both contexts.
     */
    private static final QName _DirectoryTypeInclude_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/cpd", "include");
    private static final QName _DirectoryTypeExclude_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/cpd", "exclude");
    private static final QName _DirectoryTypeModifier_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/cpd", "modifier");
    private static final QName _DirectoryTypeDirectory_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/cpd", "directory");
    private static final QName _DirectoryTypeFile_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/cpd", "file");
    private static final QName _DirectoryTypeRepoFile_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/cpd", "repo-file");
    private static final QName _DirectoryTypeRepoFileSet_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/cpd", "repo-file-set");
    private static final QName _DirectoryTypeRepoDirectory_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/cpd", "repo-directory");
    private static final QName _DirectoryTypeRule_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/cpd", "rule");

    /**
     * JAXB creates the registry reflectively before it invokes the element factory methods, so
     * this public no-argument constructor has to remain.
     */
    public ObjectFactory() {
    }

    /**
     * Each create method returns a new instance with nothing set. As PlatformLocaleType's getters
     * show, list properties start as null and are created on the first get.
     */
    public ComponentDefType createComponentDefType() {
        return new ComponentDefType();
    }

    public PlatformLocaleType createPlatformLocaleType() {
        return new PlatformLocaleType();
    }

    public FileMapType createFileMapType() {
        return new FileMapType();
    }

    public PlatformType createPlatformType() {
        return new PlatformType();
    }

    public LocaleType createLocaleType() {
        return new LocaleType();
    }

    public FileBaseType createFileBaseType() {
        return new FileBaseType();
    }

    /**
     * FileType has its own factory method apart from FileBaseType, so code that builds content by
     * hand can create either class directly.
     */
    public FileType createFileType() {
        return new FileType();
    }

    public RepoFileType createRepoFileType() {
        return new RepoFileType();
    }

    public DirectoryBaseType createDirectoryBaseType() {
        return new DirectoryBaseType();
    }

    public DirectoryType createDirectoryType() {
        return new DirectoryType();
    }

    public RepoDirectoryType createRepoDirectoryType() {
        return new RepoDirectoryType();
    }

    public RepoFileSetType createRepoFileSetType() {
        return new RepoFileSetType();
    }

    public SelectionType createSelectionType() {
        return new SelectionType();
    }

    public SelectionRefIdType createSelectionRefIdType() {
        return new SelectionRefIdType();
    }

    public IncludeExcludeType createIncludeExcludeType() {
        return new IncludeExcludeType();
    }

    public IncludeType createIncludeType() {
        return new IncludeType();
    }

    public FileModifierType createFileModifierType() {
        return new FileModifierType();
    }

    public FileGroupModifierType createFileGroupModifierType() {
        return new FileGroupModifierType();
    }

    public RuleType createRuleType() {
        return new RuleType();
    }

    public FilePermsType createFilePermsType() {
        return new FilePermsType();
    }

    public PermissionType createPermissionType() {
        return new PermissionType();
    }

    public VariablesType createVariablesType() {
        return new VariablesType();
    }

    public VariableType createVariableType() {
        return new VariableType();
    }

    public ValueQueryType createValueQueryType() {
        return new ValueQueryType();
    }

    public ParamType createParamType() {
        return new ParamType();
    }

    public LibrariesType createLibrariesType() {
        return new LibrariesType();
    }

    public LibraryType createLibraryType() {
        return new LibraryType();
    }

    public EntryType createEntryType() {
        return new EntryType();
    }

    public StringsubsType createStringsubsType() {
        return new StringsubsType();
    }

    public BugInfoType createBugInfoType() {
        return new BugInfoType();
    }

    public BugType createBugType() {
        return new BugType();
    }

    public FileTypeMapType createFileTypeMapType() {
        return new FileTypeMapType();
    }

    public ArtifactFileType createArtifactFileType() {
        return new ArtifactFileType();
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

    public ManifestResolverType createManifestResolverType() {
        return new ManifestResolverType();
    }

    public ResolverType createResolverType() {
        return new ResolverType();
    }

    public MergedJarClasspathType createMergedJarClasspathType() {
        return new MergedJarClasspathType();
    }

    public IncludeExcludeMergeType createIncludeExcludeMergeType() {
        return new IncludeExcludeMergeType();
    }

    public PomGroupType createPomGroupType() {
        return new PomGroupType();
    }

    public PomType createPomType() {
        return new PomType();
    }

    public PomFileType createPomFileType() {
        return new PomFileType();
    }

    public FileRefType createFileRefType() {
        return new FileRefType();
    }

    public LibRefType createLibRefType() {
        return new LibRefType();
    }

    public PomOverridesType createPomOverridesType() {
        return new PomOverridesType();
    }

    public LocationFileType createLocationFileType() {
        return new LocationFileType();
    }

    public PomReferenceType createPomReferenceType() {
        return new PomReferenceType();
    }

    /**
     * Last of the plain create methods. Everything below wraps an existing value instead of
     * creating one.
     */
    public DefaultPomOverrideType createDefaultPomOverrideType() {
        return new DefaultPomOverrideType();
    }

    /**
     * A null scope makes JAXBElement record the global scope. Marshalling the result writes a
     * component-def element around the fields of the given ComponentDefType.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/cpd", name = "component-def")
    public JAXBElement<ComponentDefType> createComponentDef(ComponentDefType value) {
        return new JAXBElement<ComponentDefType>(_ComponentDef_QNAME, ComponentDefType.class, null, value);
    }

    /**
     * Scoped to PomOverridesType, so this declaration is matched only for location-file children
     * of that type.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/cpd", name = "location-file", scope = PomOverridesType.class)
    public JAXBElement<LocationFileType> createPomOverridesTypeLocationFile(LocationFileType value) {
        return new JAXBElement<LocationFileType>(_PomOverridesTypeLocationFile_QNAME, LocationFileType.class, PomOverridesType.class, value);
    }

    /**
     * Example: a suppress-pom child of a PomOverridesType unmarshals to a JAXBElement. Its
     * getName() is the suppress-pom QName, getDeclaredType() is PomReferenceType and getScope() is
     * PomOverridesType, while getValue() returns the reference itself.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/cpd", name = "suppress-pom", scope = PomOverridesType.class)
    public JAXBElement<PomReferenceType> createPomOverridesTypeSuppressPom(PomReferenceType value) {
        return new JAXBElement<PomReferenceType>(_PomOverridesTypeSuppressPom_QNAME, PomReferenceType.class, PomOverridesType.class, value);
    }

    /**
     * Same shape as the suppress-pom method but with another QName. Passing one PomReferenceType
     * to each method gives two elements with different tags.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/cpd", name = "static-pom", scope = PomOverridesType.class)
    public JAXBElement<PomReferenceType> createPomOverridesTypeStaticPom(PomReferenceType value) {
        return new JAXBElement<PomReferenceType>(_PomOverridesTypeStaticPom_QNAME, PomReferenceType.class, PomOverridesType.class, value);
    }

    /**
     * Include and exclude share IncludeExcludeType, so the factory method the caller picks decides
     * which tag is written. Swapping the two changes the output element with no error.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/cpd", name = "include", scope = DirectoryType.class)
    public JAXBElement<IncludeExcludeType> createDirectoryTypeInclude(IncludeExcludeType value) {
        return new JAXBElement<IncludeExcludeType>(_DirectoryTypeInclude_QNAME, IncludeExcludeType.class, DirectoryType.class, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/cpd", name = "exclude", scope = DirectoryType.class)
    public JAXBElement<IncludeExcludeType> createDirectoryTypeExclude(IncludeExcludeType value) {
        return new JAXBElement<IncludeExcludeType>(_DirectoryTypeExclude_QNAME, IncludeExcludeType.class, DirectoryType.class, value);
    }

    /**
     * Wraps a FileGroupModifierType as a modifier child. The wrapper holds the value as given, so
     * later changes to that object show up when it is marshalled.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/cpd", name = "modifier", scope = DirectoryType.class)
    public JAXBElement<FileGroupModifierType> createDirectoryTypeModifier(FileGroupModifierType value) {
        return new JAXBElement<FileGroupModifierType>(_DirectoryTypeModifier_QNAME, FileGroupModifierType.class, DirectoryType.class, value);
    }

    /**
     * The declared type and the scope are both DirectoryType, which lets a directory element hold
     * further directory elements to any depth.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/cpd", name = "directory", scope = DirectoryType.class)
    public JAXBElement<DirectoryType> createDirectoryTypeDirectory(DirectoryType value) {
        return new JAXBElement<DirectoryType>(_DirectoryTypeDirectory_QNAME, DirectoryType.class, DirectoryType.class, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/cpd", name = "file", scope = DirectoryType.class)
    public JAXBElement<FileType> createDirectoryTypeFile(FileType value) {
        return new JAXBElement<FileType>(_DirectoryTypeFile_QNAME, FileType.class, DirectoryType.class, value);
    }

    /**
     * repo-file, repo-file-set and repo-directory each have their own value type, yet they sit in
     * the same DirectoryType scope as the plain file and directory names.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/cpd", name = "repo-file", scope = DirectoryType.class)
    public JAXBElement<RepoFileType> createDirectoryTypeRepoFile(RepoFileType value) {
        return new JAXBElement<RepoFileType>(_DirectoryTypeRepoFile_QNAME, RepoFileType.class, DirectoryType.class, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/cpd", name = "repo-file-set", scope = DirectoryType.class)
    public JAXBElement<RepoFileSetType> createDirectoryTypeRepoFileSet(RepoFileSetType value) {
        return new JAXBElement<RepoFileSetType>(_DirectoryTypeRepoFileSet_QNAME, RepoFileSetType.class, DirectoryType.class, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/cpd", name = "repo-directory", scope = DirectoryType.class)
    public JAXBElement<RepoDirectoryType> createDirectoryTypeRepoDirectory(RepoDirectoryType value) {
        return new JAXBElement<RepoDirectoryType>(_DirectoryTypeRepoDirectory_QNAME, RepoDirectoryType.class, DirectoryType.class, value);
    }

    /**
     * Last DirectoryType-scoped name. The nine declarations in this group match the nine
     * FileMapType ones below name for name.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/cpd", name = "rule", scope = DirectoryType.class)
    public JAXBElement<RuleType> createDirectoryTypeRule(RuleType value) {
        return new JAXBElement<RuleType>(_DirectoryTypeRule_QNAME, RuleType.class, DirectoryType.class, value);
    }

    /**
     * Same element names as the DirectoryType group, but scoped to FileMapType. JAXB looks a
     * declaration up by scope and name together, so each scope needs its own method even though
     * the QNames are the shared constants.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/cpd", name = "include", scope = FileMapType.class)
    public JAXBElement<IncludeExcludeType> createFileMapTypeInclude(IncludeExcludeType value) {
        return new JAXBElement<IncludeExcludeType>(_DirectoryTypeInclude_QNAME, IncludeExcludeType.class, FileMapType.class, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/cpd", name = "exclude", scope = FileMapType.class)
    public JAXBElement<IncludeExcludeType> createFileMapTypeExclude(IncludeExcludeType value) {
        return new JAXBElement<IncludeExcludeType>(_DirectoryTypeExclude_QNAME, IncludeExcludeType.class, FileMapType.class, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/cpd", name = "modifier", scope = FileMapType.class)
    public JAXBElement<FileGroupModifierType> createFileMapTypeModifier(FileGroupModifierType value) {
        return new JAXBElement<FileGroupModifierType>(_DirectoryTypeModifier_QNAME, FileGroupModifierType.class, FileMapType.class, value);
    }

    /**
     * Covers a directory directly under a file map. Directories nested inside it are enclosed by a
     * DirectoryType, so they resolve through createDirectoryTypeDirectory instead.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/cpd", name = "directory", scope = FileMapType.class)
    public JAXBElement<DirectoryType> createFileMapTypeDirectory(DirectoryType value) {
        return new JAXBElement<DirectoryType>(_DirectoryTypeDirectory_QNAME, DirectoryType.class, FileMapType.class, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/cpd", name = "file", scope = FileMapType.class)
    public JAXBElement<FileType> createFileMapTypeFile(FileType value) {
        return new JAXBElement<FileType>(_DirectoryTypeFile_QNAME, FileType.class, FileMapType.class, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/cpd", name = "repo-file", scope = FileMapType.class)
    public JAXBElement<RepoFileType> createFileMapTypeRepoFile(RepoFileType value) {
        return new JAXBElement<RepoFileType>(_DirectoryTypeRepoFile_QNAME, RepoFileType.class, FileMapType.class, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/cpd", name = "repo-file-set", scope = FileMapType.class)
    public JAXBElement<RepoFileSetType> createFileMapTypeRepoFileSet(RepoFileSetType value) {
        return new JAXBElement<RepoFileSetType>(_DirectoryTypeRepoFileSet_QNAME, RepoFileSetType.class, FileMapType.class, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/cpd", name = "repo-directory", scope = FileMapType.class)
    public JAXBElement<RepoDirectoryType> createFileMapTypeRepoDirectory(RepoDirectoryType value) {
        return new JAXBElement<RepoDirectoryType>(_DirectoryTypeRepoDirectory_QNAME, RepoDirectoryType.class, FileMapType.class, value);
    }

    /**
     * Together with the eight methods above it, this declares the same set of scoped child names
     * for FileMapType as the DirectoryType group declares for directories.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/cpd", name = "rule", scope = FileMapType.class)
    public JAXBElement<RuleType> createFileMapTypeRule(RuleType value) {
        return new JAXBElement<RuleType>(_DirectoryTypeRule_QNAME, RuleType.class, FileMapType.class, value);
    }

}
