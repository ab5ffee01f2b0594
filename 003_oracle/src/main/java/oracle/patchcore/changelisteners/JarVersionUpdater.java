/*
 * Stamps a Specification-Version and a Created-By attribute into the manifest of each impacted
 * jar, mar, sar, BPM or SOA archive by rewriting it with Ant's Jar task. Every impact method only
 * picks a VersionCallback by how many applications it was given (one, a collection or none) and
 * hands it to processJar. processJar reads the shared PipelineContext to decide which files to
 * stamp, and recordLabel asks the callback, and through it the JarVersionPolicy, for the version
 * string. setPipelineContext has to be called before any impact method, since both the context and
 * the AntContext used by the callbacks come from it.
 */
package oracle.patchcore.changelisteners;

import java.io.File;
import java.util.Collection;
import java.util.List;

import oracle.ade.ADEContext;
import oracle.ade.ADEView;
import oracle.ade.PatchCoreAdeContext;
import oracle.antcore.AntContext;
import oracle.namingpolicies.Family;
import oracle.patchcore.AbstractPatchCustomizationAdapter;
import oracle.patchcore.ApplicationAndFamily;
import oracle.patchcore.JarVersionPolicy;
import oracle.patchcore.SimpleJarVersionPolicy;

import org.apache.tools.ant.taskdefs.Jar;
import org.apache.tools.ant.taskdefs.Manifest;
import org.apache.tools.ant.taskdefs.ManifestException;

/**
 * This listener updates the Specification-Version manifest in all impacted
 * jars.
 */
class JarVersionUpdater
    extends AbstractPatchCustomizationAdapter
    implements ImpactProxyPipeline.Pipeline {

    /**
     * Shared with the other pipeline stages; it carries the translation flags, the optional
     * explicit version and the stop signal that this class reads or raises.
     */
    private PipelineContext context;
    private JarVersionPolicy jarVersionPolicy;
    /**
     * AntContext taken from the pipeline context; the inner callbacks build their
     * PatchCoreAdeContext from it.
     */
    private AntContext ac;

    /**
     * @param policy policy to use
     */
    JarVersionUpdater(JarVersionPolicy policy) {
        this.jarVersionPolicy = policy;
        if (this.jarVersionPolicy == null) {
            // use Simple policy
            this.jarVersionPolicy = new SimpleJarVersionPolicy();
            // The timestamp is set once, when this updater is built, and not again for each
            // archive it stamps.
            this.jarVersionPolicy.setTimestamp(System.currentTimeMillis());
        }
    }

    public void middleTierJarImpact(File jarInView,
                                    ApplicationAndFamily application,
                                    String product,
                                    String adeLabel,
                                    File jprFile) {
        // A single application, so the policy is asked for a version tied to that one application
        // and family.
        VersionCallback versionCallback =
            new SingleFanoutVersionCallback(application);
        processJar(jarInView, versionCallback);
    }

    public void jarImpact(File jarInView,
                          Collection<ApplicationAndFamily> applications,
                          String product,
                          String adeLabel,
                          File jprFile) {
        // A jar shared by several applications; the policy receives the whole collection.
        VersionCallback versionCallback =
            new FanoutVersionCallback(applications);
        processJar(jarInView, versionCallback);
    }

    public void marImpact(File marInView,
                          ApplicationAndFamily application,
                          String product,
                          String adeLabel,
                          File jprFile) {
        VersionCallback versionCallback =
            new SingleFanoutVersionCallback(application);
        processJar(marInView, versionCallback);
    }

    public void marImpact(File marInView,
                          ApplicationAndFamily application,
                          String adeLabel) {
        VersionCallback versionCallback =
            new SingleFanoutVersionCallback(application);
        processJar(marInView, versionCallback);
    }

    public void sarImpact(File sarInView,
                          String family,
                          String product,
                          String adeLabel,
                          File jprFile) {
        // sar, BPM, SOA resource and unpackaged archives carry no application, so the policy
        // versions them from the file and ADE context alone.
        VersionCallback versionCallback =
            new NoFanoutVersionCallback();
        processJar(sarInView, versionCallback);
    }

    public void bpmImpact(File jarInView,
                          String family,
                          String product,
                          String adeLabel,
                          File jprFile) {
        VersionCallback versionCallback =
            new NoFanoutVersionCallback();
        processJar(jarInView, versionCallback);
    }

    public void soaResourceImpact(File jarInView,
                                  String family,
                                  String product,
                                  String adeLabel,
                                  File filterFile,
                                  List<String> composites) {
        VersionCallback versionCallback =
            new NoFanoutVersionCallback();
        processJar(jarInView, versionCallback);
    }

    public void unpackagedJar(File jarInView,
                              Family family) {
        VersionCallback versionCallback =
            new NoFanoutVersionCallback();
        processJar(jarInView, versionCallback);
    }

    public void setPipelineContext(PipelineContext context) {
        this.context = context;
        // Cached here because the inner callbacks read ac rather than going through the context.
        this.ac = context.getAntContext();
    }

    void processJar(File jarInView,
                    VersionCallback versionCallback) {

        // Any failure, including the RuntimeException for a bad manifest, is printed and does not
        // reach the caller, so one failing archive does not abort the impact callback.
        try {
            // With translation enabled by an earlier stage, the translated copy is stamped instead
            // of jarInView, and the base jar is stamped as well only when the context asks for the
            // base object to be packaged too.
            if (context.isTranslationEnabled()) {
                recordLabel(context.getTranslatedFile(), versionCallback);
                if (context.isPackagingBaseObject()) {
                    recordLabel(jarInView, versionCallback);
                }
            } else {
                recordLabel(jarInView, versionCallback);
            }
        } catch (Exception e) {
            // do not stop here; just report the exception
            e.printStackTrace();
        }
    }

    void recordLabel(File file, VersionCallback versionCallback)
        throws Exception {
        AntContext antContext = context.getAntContext();
        antContext.debug("updating version in " + file +
                         " using " + versionCallback);

        // The stamp is applied to the view-private copy of the file, which may not exist yet.
        File jarInView = getJarInView(file);

        if (! jarInView.exists()) {
            antContext
                .warn("WARNING:  " + jarInView +
                      " DO is not present in this view.  Not packaging");
            // Tells the pipeline not to package this object; nothing is rewritten.
            context.stopProcessing();
            return;
        }

        String versionValue = null;
        // An explicit version in the context selects the snowball form of the policy; otherwise
        // the policy derives the version itself.
        if (context.hasVersion()) {
            versionValue =
                versionCallback
                    .getVersion(jarInView, context.getVersion());
        } else {
            versionValue = versionCallback.getVersion(jarInView);
        }

        Jar jarTask = new Jar();
        jarTask.bindToOwner(antContext.getTask());
        jarTask.setProject(antContext.getProject());
        // Update mode makes Ant add to the existing archive rather than build a new one, and
        // keepCompression keeps how the existing entries are compressed.
        jarTask.setUpdate(true);
        jarTask.setDestFile(jarInView);
        jarTask.setKeepCompression(true);

        Manifest manifest = new Manifest();
        Manifest.Attribute version = new Manifest.Attribute();
        version.setName("Specification-Version");
        version.setValue(versionValue);
        Manifest.Attribute author = new Manifest.Attribute();
        author.setName("Created-By");
        author.setValue("FusionApps Patching Tool");

        try {
            manifest.addConfiguredAttribute(version);
            manifest.addConfiguredAttribute(author);
            jarTask.addConfiguredManifest(manifest);
        } catch (ManifestException e) {
            // ManifestException is checked, so it is rethrown unchecked; processJar's catch still
            // reports it.
            throw new RuntimeException("unable to update manifest for " + file);
        }
        // The file is made private in the view before the Jar task writes to it.
        antContext.makePrivate(jarInView);
        // A Jar task created in code is initialised before execute, as Ant's task lifecycle
        // expects.
        jarTask.init();
        jarTask.execute();
    }


    /**
     * Returns the in-view file, whether or not it exists.
     *
     * @param file the file to return an in-view version of
     * @return the view-private file
     */
    protected File getJarInView(File file) {
        return ADEView.getViewPrivateFile(file);
    }

    /**
     * Versions an archive that belongs to exactly one application and family.
     */
    class SingleFanoutVersionCallback implements VersionCallback {

        private ApplicationAndFamily app;

        public SingleFanoutVersionCallback(ApplicationAndFamily appAndFamily) {
            this.app = appAndFamily;
        }

        public String getVersion(File file) throws Exception {
            // A fresh ADE context is built on every call from ac, so setPipelineContext must
            // already have run.
            ADEContext adeContext = new PatchCoreAdeContext(ac);
            return
                jarVersionPolicy
                    .getJarVersion(getJarInView(file), app, adeContext);
        }

        /**
         * baseLabel and the version handed to the policy both come from context.getVersion(),
         * since recordLabel passes that same value in.
         */
        public String getVersion(File file, String baseLabel) throws Exception {
            ADEContext adeContext = new PatchCoreAdeContext(ac);
            return
                jarVersionPolicy.
                    getSnowballJarVersion(getJarInView(file), adeContext,
                                          app, context.getVersion());
        }
    }

    /**
     * Versions an archive shared by several applications; the collection is passed to the policy
     * as it was received.
     */
    class FanoutVersionCallback implements VersionCallback {

        Collection<ApplicationAndFamily> appContexts;

        public FanoutVersionCallback(Collection<ApplicationAndFamily> appContexts) {
            this.appContexts = appContexts;
        }

        public String getVersion(File file) throws Exception {
            ADEContext adeContext = new PatchCoreAdeContext(ac);
            return
                jarVersionPolicy
                    .getJarVersion(getJarInView(file), adeContext,
                                   appContexts);
        }

        public String getVersion(File file, String baseLabel) throws Exception {
            ADEContext adeContext = new PatchCoreAdeContext(ac);
            return
                jarVersionPolicy.
                    getSnowballJarVersion(getJarInView(file), adeContext,
                                          appContexts, context.getVersion());
        }
    }

    /**
     * Versions an archive with no application, using only the file and the ADE context.
     */
    class NoFanoutVersionCallback implements VersionCallback {

        public NoFanoutVersionCallback() {
        }

        public String getVersion(File file) throws Exception {
            ADEContext adeContext = new PatchCoreAdeContext(ac);
            return
                jarVersionPolicy
                    .getJarVersion(getJarInView(file), adeContext);
        }

        public String getVersion(File file, String baseLabel) throws Exception {
            ADEContext adeContext = new PatchCoreAdeContext(ac);
            return
                jarVersionPolicy.
                    getSnowballJarVersion(getJarInView(file), adeContext,
                                          context.getVersion());
        }
    }

    /**
     * recordLabel calls the one-argument form when the context has no explicit version and the
     * two-argument form when it does.
     */
    interface VersionCallback {
        String getVersion(File file) throws Exception;

        String getVersion(File file, String baseLabel) throws Exception;
    }
    
    /**
     * Name under which this stage identifies itself as a policy.
     */
    public String getPolicyName() {
        return "JarVersionUpdater";
    }
}
