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
                   String product, String version, File srcFile);
     
    /**
     * analyze a midtier impacting change
     * @param jar the jar to repackage
     * @param appAndFamily the application and family (NameFamilyPair)
     * @param product the impacting product
     * @param version jar's version
     * @param srcFile jar source on disk
     */
    void middleTierJarImpact(File jar, ApplicationAndFamily appAndFamily,
                   String product, String version, File srcFile);
     
    /**
     * specialized mar constructor
     * @param mar the mar to repackage
     * @param appAndFamily the application and family (NameFamilyPair)
     * @param product the impacting product
     * @param version mar's version
     * @param srcFile mar source on disk
     */
    void marImpact(File mar, ApplicationAndFamily appAndFamily,
                   String product, String version, File srcFile);

    /**
     * specialized mar constructor
     * @param mar the mar to repackage
     * @param appAndFamily the application and family (NameFamilyPair)
     * @param product the impacting product
     */
    void marImpact(File mar, ApplicationAndFamily appAndFamily, String product);

    /**
     * analyze a soa impacting change
     * @param sar the sar to repackage
     * @param product the impacting product
     * @param version sar's version
     * @param projectName the name of the impacting project
     * @param srcFile sar source on disk
     */
    void sarImpact(File sar, String product, String version, String projectName, File srcFile);
    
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
     * @param product the impacting product
     * @param version jar's version
     * @param name the name of the impacting project/composite
     * @param source the project/composite file on disk
     * @param configPlanEntries - list of entries from a particular domain config plan that need to be updated with new values
     */
    void soaResourceImpact(File file, String product, String version, String name, File source, List<String> configPlanEntries);

    /**
     * analyze a bpm resource change (eg xml, jar, or jpr)
     * @param file the affected/modified file
     * @param product the impacting product
     * @param version jar's version
     * @param name the name of the impacting project/composite
     * @param source the project/composite file on disk
     */
    void bpmImpact(File file, String product, String version, String name, File source);


    /**
     * txFileChangeType is passed through as a string; no set of allowed values is fixed by this
     * interface.
     */
    void cfileChange(File file, String product, String version, String txFileChangeType);
     
    void b2bZipFileChange(File file, String product, String version, String txFileChangeType);

    /**
     * txFileDelegate carries the transaction entry that produced this file.
     */
    void applicationLevelFile(File file, String product, Transaction.TxFile txFileDelegate);
     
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
     * @param fae
     */
    void unpackagedJar(File jar, Family fae);

    /**
     * handle jar provided by "policy"  (ie excluded)
     * @param jar
     * @param product
     * @param version
     */
    void policyImpact(File jar, String product, String version);

    /**
     * handle jar provided by "policy" (ie excluded)
     * @param jar
     */
    void policyImpact(File jar);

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
    void dbSnowballImpact(File file, String product);
    /**
     * Counterpart of dbSnowballImpact for C artifacts.
     */
    void cSnowballImpact(File file, String product);
    
    /**
     * Generic change event for a file impacted by a change.
     */
    void genericChangeEvent(File file, String product, String version, String faPath, String txOpKind);
    /**
     * Extended form of genericChangeEvent that also passes the path that did not match the
     * transaction file.
     */
    void genericChangeEvent(File file, String product, String version, String faPath, String txOpKind, String faPathNotMatchedTxFile);
    
    /**
     * optional jar placement
     * @param jar mar jar to place
     */
    public void soaOptionalJar(File jar);


    //web impact for MW
    public void teldelinImpact(File catalogArchive, Iterable<FAFile> optionalFa,
                    Properties props);

    /**
     * fa is passed as a plain string here, not as an FAFile.
     */
    public void superWebFile(File file, String fa, Transaction.TxFile txFile);

    // non ship files
    public void nonShipFile(File file);
}
