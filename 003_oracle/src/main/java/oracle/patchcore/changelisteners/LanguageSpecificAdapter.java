/*
 * For a configured LanguagePolicy, finds the translated counterpart of each impacted object and
 * records it in the shared PipelineContext, where JarVersionUpdater.processJar picks it up to
 * stamp that file instead of, or besides, the base one. Jars, mars, SOA resources and unpackaged
 * jars may first be rebuilt for the language through PackageResourcesTask, then the sibling file
 * with a _LANGUAGE suffix is looked up; .xlf-based changes map to a mirror file under the product
 * top's translation tree, and policy files go through PolicyTranslation. A failure to build or
 * find the translated file calls stopProcessing so the object is not packaged. A null policy
 * leaves the context untouched in every handler.
 */
package oracle.patchcore.changelisteners;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.antcore.AntContext;
import oracle.anttasks.loop.PackageResourcesTask;
import oracle.bip.BipOrchestrationOperation;
import oracle.depgraph.NodeMap;
import oracle.namingpolicies.Family;
import oracle.namingpolicies.LangCode;
import oracle.patchcore.AbstractPatchCustomizationAdapter;
import oracle.patchcore.ApplicationAndFamily;
import oracle.patchcore.FAFile;
import oracle.patchcore.LanguagePolicy;

/**
 * rebuilds jars and provides those files in the appropriate
 * language for packaging.
 */
class LanguageSpecificAdapter
    extends AbstractPatchCustomizationAdapter
    implements ImpactProxyPipeline.Pipeline {

    /**
     * Null when translation is off; every handler checks this before touching the context.
     */
    private LanguagePolicy policy;
    private PipelineContext context;
    /**
     * Produces the translated jazn policy files for NON_FA_POLICY changes and pillar policy
     * impacts.
     */
    private PolicyTranslation policyTranslation;

    /**
     * @param policy language policy; null disables translation
     * @param ac ant context
     */
    LanguageSpecificAdapter(LanguagePolicy policy,
                            AntContext ac) {
        this.policy = policy;
        // Built up front even when policy is null, from the AntContext passed here.
        this.policyTranslation = new PolicyTranslation(ac);
    }

    public void jarImpact(File jarInView,
                          Collection<ApplicationAndFamily> applications,
                          String product,
                          String adeLabel,
                          File jprFile) {

        if (policy != null) {
            // Translation is flagged before the lookup, so a failed lookup leaves the flag set
            // while stopProcessing keeps the object from being packaged.
            context.enableTranslation();
            try {
                // Rebuilding first regenerates the language jar, so the existence check in
                // getTranslatedFile sees the new file.
                if (policy.shouldRebuild()) {
                    rebuildTranslatedJar(jarInView, policy.getLangCode());
                }
                context
                    .setTranslatedFile(getTranslatedFile(jarInView,
                                                         policy.getLangCode()));
                // Asks the later stages to package the base jar alongside the translated one.
                if (policy.shouldPackageBaseDerivedObject()) {
                    context.packageBaseDerivedObject();
                }
            } catch (Exception e) {
                // A missing or unbuildable translated jar is logged at info level only, not as an
                // error.
                context.getAntContext().info("lang("+policy.getLangCode().name() + ")" + e.toString());
                context.stopProcessing();
            }
        } else {
            context.getAntContext().info("translation disabled");
        }
    }

    public void marImpact(File marInView,
                          ApplicationAndFamily application,
                          String product,
                          String adeLabel,
                          File jprFile) {

        if (policy != null) {
            context.enableTranslation();
            try {
                if (policy.shouldRebuild()) {
                    rebuildTranslatedJar(marInView, policy.getLangCode());
                }
                // mar archives use the .mar lookup: app.mar becomes app_de.mar for a language code
                // named de.
                context.setTranslatedFile(getTranslatedMarFile(marInView,
                                                         policy.getLangCode()));
                if (policy.shouldPackageBaseDerivedObject()) {
                    context.packageBaseDerivedObject();
                }
            } catch (Exception e) {
                context.getAntContext().info("lang("+policy.getLangCode().name() + ")" + e.toString());
                context.stopProcessing();
            }
        } else {
            context.getAntContext().info("translation disabled");
        }
    }

    public void soaResourceImpact(File jarInView,
                                  String family,
                                  String product,
                                  String adeLabel,
                                  File filterFile,
                                  List<String> composites) {

        // SOA resource archives take the same rebuild and lookup path as jars, so their path must
        // end in .jar or the lookup throws.
        if (policy != null) {
            context.enableTranslation();
            try {
                if (policy.shouldRebuild()) {
                    rebuildTranslatedJar(jarInView, policy.getLangCode());
                }
                context
                    .setTranslatedFile(getTranslatedFile(jarInView,
                                                         policy.getLangCode()));
                if (policy.shouldPackageBaseDerivedObject()) {
                    context.packageBaseDerivedObject();
                }
            } catch (Exception e) {
                context.getAntContext().info("lang("+policy.getLangCode().name() + ")" + e.toString());
                context.stopProcessing();
            }
        } else {
            context.getAntContext().info("translation disabled");
        }
    }

    public void genericChangeEvent(File changeInView,
                                   String entityName,
                                   String moduleName,
                                   String product,
                                   String version,
                                   String adeLabel) {

        // With no policy the event is ignored; past this point entityName must not be null, since
        // equals is called on it.
        if (policy == null) return;

        // An .xlf under LDIF maps to its mirror in the translation tree; other LDIF changes are
        // stopped, and entity names not listed here pass through untouched with translation left
        // off.
        if (entityName.equals("LDIF") &&
            changeInView.getName().endsWith(".xlf")) {
            try {
                context.enableTranslation();
                context
                    .setTranslatedFile(getMirrorFile(changeInView,
                                                     policy.getLangCode().name()));
            } catch (Exception e) {
                error(changeInView, e, "LDIF translation", policy.getLangCode());
                context.stopProcessing();
            }
        } else if (entityName.equals("LDIF")) {
            // currently only .xlf LDIF files are translated
            context.stopProcessing();
        } else if (entityName.equals("NON_FA_POLICY")) {
            try {
                context.enableTranslation();
                // Jazn policy files are translated by PolicyTranslation rather than by mapping the
                // path to a mirror.
                context.setTranslatedFile(policyTranslation.getTranslatedJaznFile(changeInView,
                                                                                         policy.getLangCode()));
            } catch (Exception e) {
                error(changeInView, e, "NON_FA_POLICY translation", policy.getLangCode());
                context.stopProcessing();
            }
        } else if (entityName.equals("BIP_FOLDER_CAPTION")) {
            try {
                context.enableTranslation();
                context.setTranslatedFile(getMirrorFile(changeInView,
                                                        policy.getLangCode().name()));
            } catch (Exception e) {
                error(changeInView, e, "BIP_FOLDER_CAPTION translation", policy.getLangCode());
                context.stopProcessing();
            }
        }
    }

    /**
     * Shared error report for genericChangeEvent, naming the failing file, the kind of translation
     * and the language.
     */
    private void error(File changeInView, Exception e,
                       String description, LangCode lang) {
        context.getAntContext()
            .error("ERROR:  " + description + ": " +
                   changeInView + "(" + lang + "):" + e);
    }

    public void policyImpact(File xmlFile,
                             String pillar,
                             String header) {

        // Unlike the jar handlers, a failure here prints its stack trace and is logged as an
        // error, not at info level.
        if (policy != null) {
            try {
                context.enableTranslation();
                context
                    .setTranslatedFile(policyTranslation.getTranslatedPillarJaznFile(xmlFile,
                                                                                            pillar,
                                                                                            header,
                                                                                            policy.getLangCode()));
            } catch (Exception e) {
                e.printStackTrace();
                context.getAntContext().error("lang("+policy.getLangCode().name() + ")" + e.toString());
                context.stopProcessing();
            }
        }
    }

    public void teldelinImpact(File directory,
                             Iterable<FAFile> teldelinFiles,
                             Properties filter) {

        if (policy != null) {
            Collection<FAFile> impactedFiles = new ArrayList<FAFile>();
            Properties intraViewFiles = new Properties();
            // The output directory is created before the BIP tool is asked to write its output
            // there.
            context.getAntContext().mkdir(directory);
            try {

                // Only .xlf files are kept; each base path is mapped to its mirror path, and one
                // missing mirror throws and stops the whole batch.
                for (FAFile file : teldelinFiles) {

                    if (file.getFile().getName().endsWith(".xlf")) {
                        impactedFiles.add(file);
                        intraViewFiles
                            .put(file.getFile().getPath(),
                                 getMirrorFile(file.getFile(),
                                               policy.getLangCode().name()).getPath());
                    }
                }
                // The BIP tool receives the base-to-mirror path map and the language name and
                // produces its result in directory.
                Properties fileToContentsMap =
                    BipOrchestrationOperation
                        .getBipTool(context.getAntContext())
                        .generateNlsTeldeLinDiff(intraViewFiles, policy.getLangCode().name(),
                                               directory);

                // The arguments the later stages receive are replaced by the directory, the
                // filtered .xlf files and the generated map, in that order.
                context.enableFullArgReplacement(new Object[] { directory,
                                                                impactedFiles,
                                                                fileToContentsMap });
            } catch (Exception e) {
                context.getAntContext()
                    .error("Exception throw running the BIPCatalogUtil generateNlsTeldeLinDiff:  " + e);
                context.stopProcessing();
            }
        }
    }

    public void unpackagedJar(File jarFile,
                              Family family) {

        if (policy != null) {
            context.enableTranslation();
            try {
                if (policy.shouldRebuild()) {
                    rebuildTranslatedJar(jarFile, policy.getLangCode());
                }
                context
                    .setTranslatedFile(getTranslatedFile(jarFile,
                                                         policy.getLangCode()));
                if (policy.shouldPackageBaseDerivedObject()) {
                    context.packageBaseDerivedObject();
                }
            } catch (Exception e) {
                context.getAntContext().info("lang("+policy.getLangCode().name() + ")" + e.toString());
                context.stopProcessing();
            }
        } else {
            context.getAntContext().info("translation disabled");
        }
    }

    public void setPipelineContext(PipelineContext pipelineContext) {
        // Must be set before any event arrives; every handler uses context.
        this.context = pipelineContext;
    }

    /**
     * Every failure, including Errors caught as Throwable, is wrapped in a checked Exception so
     * the callers' catch blocks log it and stop processing.
     */
    void rebuildTranslatedJar(Object arg,
                              LangCode languageCode) throws Exception {
        try {
            File jarFile = (File)arg;
            context.getAntContext().info("rebuild resource jar for " + arg);
            PackageResourcesTask loopTask = new PackageResourcesTask();
            loopTask.bindToOwner(context.getAntContext().getTask());
            loopTask.setLanguage(languageCode.name());
            // The node map supplies the project node that builds this jar; with none registered
            // the NoProviderRegisteredException case reports it.
            loopTask.execute(context
                .getNodeMap().getProviderFor(jarFile));
        } catch (ClassCastException c) {
            throw new Exception("unable to cast jarImpact arg to File", c);
        } catch (NodeMap.NoProviderRegisteredException e) {
            throw new Exception("error packaging ADF resource jar:  " +
                                 "unable to find ProjectNode for " + arg);
        } catch (Throwable t) {
            throw new Exception("error building ADF resource jar:  " + t);
        }
    }

    private File getMirrorFile(File f, String language) throws Exception {

        // The regex needs '/' separators, a fusionapps segment and at least one directory after
        // it; the greedy groups split the path after the last fusionapps into directory, base name
        // and last extension.
        String regex = ".*/fusionapps/(.*)/(.*)\\.(.*)";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(f.getPath());

        if (m.matches()) {

            // For /v/fusionapps/fin/ui/Msg.xlf and language de this gives
            // productTop/translation/de/fin/ui/Msg_de.xlf.
            File mirrorBaseLine =
                new File(context.getAntContext().getProductTop(),
                         "translation" + File.separatorChar + language +
                         File.separatorChar + m.group(1) + File.separatorChar +
                         m.group(2) + "_" + language + "." + m.group(3));

            // An absent mirror becomes an exception, so callers stop processing that object.
            if (mirrorBaseLine.exists()) {
                return mirrorBaseLine;
            }
            throw new Exception("WARNING:  missing mirror file:  " + mirrorBaseLine);
        } else {
            throw new Exception("ERROR:  MIRROR file " + f + " does not match regex: " + regex);
        }
    }

    private File getTranslatedFile(Object arg,
                                   LangCode languageCode) throws Exception {
        try {
            File jarFile = (File)arg;
            // matches() needs the whole path to end in .jar; /x/lib/App.jar becomes
            // /x/lib/App_de.jar for a language code named de.
            Pattern p = Pattern.compile("(.*)\\.jar");
            Matcher m = p.matcher(jarFile.getPath());
            if (! m.matches()) {
                throw new Exception(arg + " is not a .jar file");
            }
            File translated =
                new File(m.group(1) + "_" + languageCode.name() + ".jar");

            // The translated jar must already exist, either built earlier or just produced by
            // rebuildTranslatedJar.
            if (! translated.exists()) {
                throw new Exception(translated + " does not exist");
            }
            return translated;
        } catch (ClassCastException e) {
            throw new Exception("unable to Cast first jarImpact arg to File", e);
        }
    }

    private File getTranslatedMarFile(Object arg,
                                   LangCode languageCode) throws Exception {
        try {
            File jarFile = (File)arg;
            Pattern p = Pattern.compile("(.*)\\.mar");
            Matcher m = p.matcher(jarFile.getPath());
            if (! m.matches()) {
                throw new Exception(arg + " is not a .mar file");
            }
            File translated =
                new File(m.group(1) + "_" + languageCode.name() + ".mar");

            if (! translated.exists()) {
                throw new Exception(translated + " does not exist");
            }
            return translated;
        } catch (ClassCastException e) {
            throw new Exception("unable to Cast first jarImpact arg to File", e);
        }
    }

    /**
     * Name this stage reports as its policy, which differs from the class name.
     */
    public String getPolicyName() {
        return "TranslationModule";
    }
}
