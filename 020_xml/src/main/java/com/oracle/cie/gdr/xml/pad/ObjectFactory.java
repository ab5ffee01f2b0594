/*
 * Registers this package's binding classes with JAXB, so a JAXBContext built for the package can
 * find them. One group of methods returns a new, empty instance of each binding class, which
 * callers fill through setters and live list getters. Three further methods wrap a filled object
 * in a JAXBElement. The qualified name of that wrapper marks the object as a top-level
 * diff-tree-filter, file-map-filter or patch-artifact-def element.
 */
package com.oracle.cie.gdr.xml.pad;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private static final QName _DiffTreeFilter_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/pad", "diff-tree-filter");
    private static final QName _FileMapFilter_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/pad", "file-map-filter");
    private static final QName _PatchArtifactDef_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/pad", "patch-artifact-def");

    /**
     * Each create method returns a new instance on every call; nothing is cached or shared between
     * calls.
     */
    public DiffTreeFilterType createDiffTreeFilterType() {
        return new DiffTreeFilterType();
    }

    public FileMapFilterType createFileMapFilterType() {
        return new FileMapFilterType();
    }

    public PatchArtifactDefType createPatchArtifactDefType() {
        return new PatchArtifactDefType();
    }

    public XmlDiffRuleType createXmlDiffRuleType() {
        return new XmlDiffRuleType();
    }

    public IncludeExcludeType createIncludeExcludeType() {
        return new IncludeExcludeType();
    }

    public PrereqInfoType createPrereqInfoType() {
        return new PrereqInfoType();
    }

    public PrereqPatchType createPrereqPatchType() {
        return new PrereqPatchType();
    }

    public BugListType createBugListType() {
        return new BugListType();
    }

    public BugType createBugType() {
        return new BugType();
    }

    public PatchDeployType createPatchDeployType() {
        return new PatchDeployType();
    }

    public ArtifactInfoType createArtifactInfoType() {
        return new ArtifactInfoType();
    }

    public ArtifactType createArtifactType() {
        return new ArtifactType();
    }

    public ArtifactInfoXmlOverrideType createArtifactInfoXmlOverrideType() {
        return new ArtifactInfoXmlOverrideType();
    }

    public ArtifactInfoOverrideType createArtifactInfoOverrideType() {
        return new ArtifactInfoOverrideType();
    }

    public FeatureInfoOverrideType createFeatureInfoOverrideType() {
        return new FeatureInfoOverrideType();
    }

    public DistributionInfoOverrideType createDistributionInfoOverrideType() {
        return new DistributionInfoOverrideType();
    }

    public MaintenanceAliasInfoType createMaintenanceAliasInfoType() {
        return new MaintenanceAliasInfoType();
    }

    public MaintenanceMappingInfoType createMaintenanceMappingInfoType() {
        return new MaintenanceMappingInfoType();
    }

    public MaintenanceAliasType createMaintenanceAliasType() {
        return new MaintenanceAliasType();
    }

    public TextFileDiffFilterType createTextFileDiffFilterType() {
        return new TextFileDiffFilterType();
    }

    public FilePatternType createFilePatternType() {
        return new FilePatternType();
    }

    public FileTypeType createFileTypeType() {
        return new FileTypeType();
    }

    public FileTextDiffType createFileTextDiffType() {
        return new FileTextDiffType();
    }

    public ArchiveFilterTextDiffType createArchiveFilterTextDiffType() {
        return new ArchiveFilterTextDiffType();
    }

    public FileType createFileType() {
        return new FileType();
    }

    public DirectoryType createDirectoryType() {
        return new DirectoryType();
    }

    public ArchiveFilterType createArchiveFilterType() {
        return new ArchiveFilterType();
    }

    /**
     * The annotation declares diff-tree-filter as a global element of type DiffTreeFilterType. The
     * null scope argument passed to the JAXBElement constructor likewise marks it global rather
     * than local to an enclosing type.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/pad", name = "diff-tree-filter")
    public JAXBElement<DiffTreeFilterType> createDiffTreeFilter(DiffTreeFilterType value) {
        // The wrapper holds a reference to value rather than a copy, so later changes to value
        // appear when the element is marshalled.
        return new JAXBElement<DiffTreeFilterType>(_DiffTreeFilter_QNAME, DiffTreeFilterType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/pad", name = "file-map-filter")
    public JAXBElement<FileMapFilterType> createFileMapFilter(FileMapFilterType value) {
        return new JAXBElement<FileMapFilterType>(_FileMapFilter_QNAME, FileMapFilterType.class, null, value);
    }

    /**
     * Follows the same pattern as the two methods above, this time for the patch-artifact-def
     * element.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/pad", name = "patch-artifact-def")
    public JAXBElement<PatchArtifactDefType> createPatchArtifactDef(PatchArtifactDefType value) {
        return new JAXBElement<PatchArtifactDefType>(_PatchArtifactDef_QNAME, PatchArtifactDefType.class, null, value);
    }
}
