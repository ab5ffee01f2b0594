package oracle.patchcore;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import oracle.ade.Transaction;
import oracle.namingpolicies.Family;

/**
 * Impact analysis hooks.
 */
public interface ImpactEvents
{
    /**
     * Jar impact shared by several applications and families, unlike middleTierJarImpact, which
     * takes a single pair.
     */
    void jarImpact(File jar, Collection<ApplicationAndFamily> appsAndFamilies,
                   String product, String adeLabel, File jprFile);
     
    /**
     * analyze a midtier impacting change
     * @param jar the jar to repackage
     * @param appAndFamily the application and family (NameFamilyPair)
     * @param product the impacting product
     * @param adeLabel the current ADE label
     * @param jprFile the project file on disk
     */
    void middleTierJarImpact(File jar, ApplicationAndFamily appAndFamily,
                   String product, String adeLabel, File jprFile);
     
    /**
     * specialized mar constructor
     * @param mar the mar to repackage
     * @param appAndFamily the application and family (NameFamilyPair)
     * @param product the impacting product
     * @param adeLabel the current ADE label
     * @param jprFile the project file on disk
     */
    void marImpact(File mar, ApplicationAndFamily appAndFamily,
                   String product, String adeLabel, File jprFile);

    /**
     * specialized mar constructor
     * @param mar the mar to repackage
     * @param appAndFamily the application and family (NameFamilyPair)
     * @param adeLabel the current ADE label
     */
    void marImpact(File mar, ApplicationAndFamily appAndFamily, String adeLabel);

    /**
     * analyze a soa impacting change
     * @param sar the sar to repackage
     * @param family the impacting family
     * @param product the impacting product
     * @param adeLabel the current ADE label
     * @param jprFile the project file on disk
     */
    void sarImpact(File sar, String family, String product, String adeLabel, File jprFile);
    
    /**
     * analyze a soa shared library change
     * @param sharedLib the shared library to repackage
     * @param product the impacting product
     * @param version shared library's version
     */
    void soaSharedImpact(File sharedLib, String product, String version);
    
    /**
     * analyze a soa resource change (eg xml, jar, or jpr)
     * @param file the affected/modified file
     * @param family the impacting family
     * @param product the impacting product
     * @param adeLabel the current ADE label
     * @param jprFile the project file on disk
     * @param compositeNames - list to which the names of the impacted composites are added
     */
    void soaResourceImpact(File file, String family, String product, String adeLabel, File jprFile, List<String> compositeNames);

    /**
     * analyze a bpm resource change (eg xml, jar, or jpr)
     * @param file the affected/modified file
     * @param family the impacting family
     * @param product the impacting product
     * @param adeLabel the current ADE label
     * @param jprFile the project file on disk
     */
    void bpmImpact(File file, String family, String product, String adeLabel, File jprFile);


    /**
     * adeLabel is passed through as a string; no set of allowed values is fixed by this
     * interface.
     */
    void cfileChange(File file, String family, String product, String adeLabel);
     
    void b2bZipFileChange(File file, String family, String product, String adeLabel);

    /**
     * txFileDelegate carries the transaction entry that produced this file.
     */
    void applicationLevelFile(File jwsFile, String applicationName, Transaction.TxFile txFileDelegate);
     
    /**
     * Receives the transaction entry itself rather than a file on disk.
     */
    void nonMwFile(Transaction.TxFile txFile);
    /**
     * allow plugin to explicitly add file to patch
     * @param file
     */
    void addUnrecognizedFile(File file);
     
    /**
     * post build hook used to queue additional work
     * {@link PatchBuildTemplate.QueueAdditionalWorkCallback} 
     * @param work additional work hook
     */
    void postBuild(PatchBuildTemplate.QueueAdditionalWorkCallback work); 
     
    /**
     * initial derived object set callback
     * @param callback
     */
    void initialDerivedObjectSet(PatchBuildTemplate.PostBuildCallback callback); 

    /**
     * unpackaged jar
     * @param jar
     * @param family
     */
    void unpackagedJar(File jar, Family family);

    /**
     * handle a policy (jazn-data) file
     * @param file
     * @param pillar
     * @param header
     */
    void policyImpact(File file, String pillar, String header);

    /**
     * handle a policy (jazn-data) file
     * @param file
     */
    void policyImpact(File file);

    /**
     * Older callback form; it may throw, unlike the other postBuild overloads.
     */
    @Deprecated
    void postBuild(PatchBuildTemplate.TemplateCallback callback) throws Exception; 

    /**
     * No-argument hook with no callback to queue work.
     */
    void postBuild();


    // snowball impacts for db and c artifacts
    void dbSnowballImpact(File file, String version);
    /**
     * Counterpart of dbSnowballImpact for C artifacts.
     */
    void cSnowballImpact(File file, String product);
    
    /**
     * Generic change event for a file impacted by a change.
     */
    void genericChangeEvent(File file, String type, String family, String product, String adeLabel);
    /**
     * Extended form of genericChangeEvent that also passes the file's version.
     */
    void genericChangeEvent(File file, String type, String family, String product, String version, String adeLabel);
    
    /**
     * optional jar placement
     * @param jar mar jar to place
     */
    public void soaOptionalJar(File jar);


    //web impact for MW
    public void teldelinImpact(File diffTargetDirectory, Iterable<FAFile> impactedFiles,
                    Properties diffFiles);

    /**
     * applicationName is the application's name as a plain string, as in applicationLevelFile.
     */
    public void superWebFile(File jwsFile, String applicationName, Transaction.TxFile txFile);

    // non ship files
    public void nonShipFile(File file);
}
