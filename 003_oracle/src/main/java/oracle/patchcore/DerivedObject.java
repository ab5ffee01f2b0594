package oracle.patchcore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.ade.ADEContext;
import oracle.antcore.AntContext;
import oracle.deps.EarManifestReport;
import oracle.namingpolicies.ProductMapper;

/**
 * A built object (jar, archive, catalog) that a change touches. The impact analysis of the
 * subclasses tells the listener where it ships; while it runs, the object is the thread's
 * current derived object, which the change listeners read.
 */
public abstract class DerivedObject
{
    /**
     * Never cleared here. It stays set after the analysis, until another object's analysis
     * replaces it on that thread.
     */
    public static final ThreadLocal<DerivedObject> currentDerivedObject = new ThreadLocal<DerivedObject>();

    protected File file;
    protected ProductMapper productMapper;
    protected String family;
    protected String version;
    protected List<File> srcFiles = new ArrayList<File>();

    public DerivedObject(File file, ProductMapper productMapper)
    {
        this.file = file;
        this.productMapper = productMapper;
    }

    public File getFile()
    {
        return file;
    }

    /** The object as it stands in the view: its file. */
    public File getJarInView()
    {
        return file;
    }

    public String getName()
    {
        return file.getName();
    }

    public String getFamily()
    {
        return family;
    }

    /**
     * True once a version is set; toString then adds "@" and the version.
     */
    public Boolean hasVersion()
    {
        return version != null;
    }

    public String getVersion()
    {
        return version;
    }

    public void addSrcFile(File srcFile)
    {
        srcFiles.add(srcFile);
    }

    public List<File> getSrcFiles()
    {
        return srcFiles;
    }

    /** Builds what the patch needs for this object; most objects are built by the build system. */
    void buildPatch(AntContext ac, ErrorSummary errorSummary)
    {
    }

    /** Prepares the translated sources of this object. */
    public void buildTranslationPatch(AntContext ac)
    {
    }

    protected abstract void setFamily(AntContext ac);

    /**
     * Makes this the thread's current derived object and works out its family; the subclasses then
     * report the impact.
     */
    public void runAppImpactAnalysis(ImpactEvents listener, EarManifestReport earManifest, AntContext antContext,
                                     ADEContext adeContext)
    {
        // Set before setFamily, so that setFamily, and the listeners the subclasses call, see this
        // object as current.
        currentDerivedObject.set(this);
        setFamily(antContext);
        antContext.verbose("impact analysis of " + file + (family == null ? "" : " (" + family + ")"));
    }

    public String toString()
    {
        // E.g. lib/x.jar with version 2 prints as lib/x.jar@2, and without a version as lib/x.jar.
        return file + (version == null ? "" : "@" + version);
    }
}
