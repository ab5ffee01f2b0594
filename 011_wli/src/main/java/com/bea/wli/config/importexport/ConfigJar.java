/*
 * Converts configuration resources between a session's configuration and a jar archive by passing
 * them through three representations: a jar-level view (an XML index plus raw entry bytes), a
 * serialized view of per-resource bytes with their properties, and a canonical view holding typed
 * Java objects. Export goes canonical, then serialized, then jar, encrypting sensitive data when a
 * passphrase is given. Import goes jar, then serialized (where raw upgrade actions run), then
 * canonical (where decryption, parsed upgrade actions and well-formedness checks run). Each stage
 * builds its own Ref-keyed maps and records per-resource failures in its global info instead of
 * aborting, and a scratch pad is carried forward on the import path for upgraders to share.
 * Several steps mutate the form they are handed, so the order of calls matters; static property
 * helpers and a command-line dump driver complete the picture.
 */
package com.bea.wli.config.importexport;

import com.bea.alsb.common.catalog.CatalogMessage;
import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.ComponentType;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.component.SimpleType;
import com.bea.wli.config.impl.ConfigContextImpl;
import com.bea.wli.config.impl.ConfigServiceImpl;
import com.bea.wli.config.logging.LogHelper;
import com.bea.wli.config.messages.ConfigCatalog;
import com.bea.wli.config.persistence.IOUtils;
import com.bea.wli.config.resource.Diagnostic;
import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.config.spi.ConfigUpgrader;
import com.bea.wli.config.spi.ProductInfo;
import com.bea.wli.config.spi.RawUpgradeAction;
import com.bea.wli.config.spi.ResourceTypeDef;
import com.bea.wli.config.spi.UpgradeAction;
import com.bea.wli.config.spi.ValidationContext;
import com.bea.wli.config.spi.ValueRepresentation;
import com.bea.wli.security.encryption.PBE_DecryptionService;
import com.bea.wli.security.encryption.PBE_EncryptionService;
import com.bea.wli.security.encryption.PBE_ServiceFactory;
import com.bea.wli.security.encryption.impl.PBE_ServiceFactoryImpl;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.logging.Level;

import org.apache.xmlbeans.XmlOptions;

/**
 * This class contains definitions of all internal data structures used during import/export.
 * The data structures are organized in three different forms:
 *   LogicalJarForm  : a jar file oriented view
 *   SerializedForm  : a form with rawResourceInfos (Ref + Properties + bytes)
 *   CanonicalForm   : a data structure where the native java objects for ResourceTypeDef are stored
 * <p/>
 * These data structures are not part of ABI.
 */
public class ConfigJar {
    /**
     * Format tags kept in the index's version attribute. An index with no version is read as v1,
     * and v1 imports never expand dependencies whatever the caller asks for.
     */
    public static final String CONFIG_JAR_FORMAT_VERSION_1 = "v1";
    public static final String CONFIG_JAR_FORMAT_VERSION_2 = "v2";

    /**
     * Cap handed to IOUtils.sanitize for each jar path segment. It is read once at class
     * initialization from the config.jar.MaxPathNameLength system property and defaults to 64; a
     * non-numeric value makes Integer.parseInt throw, so the class fails to initialize.
     */
    private static final int MAX_PATHNAME_LENGTH =
        Integer.parseInt(System.getProperty("config.jar.MaxPathNameLength", "64"));

    /////////////////////////////////////////////////////////////////////////////
    // Static API
    /////////////////////////////////////////////////////////////////////////////

    public static LogicalJarForm importToLogicalJarForm(byte[] bytes) throws Exception {
        // Only parses the jar into its index and entry map; no product-version check, upgrade or
        // decoding happens at this stage.
        LogicalJarForm lform;
        lform = new LogicalJarForm(new ByteArrayInputStream(bytes));
        return lform;
    }

    public static SerializedForm importToSerializedFormNoUpgrade(byte[] bytes) throws Exception {
        LogicalJarForm lform;
        SerializedForm sform;
        // With a null ConfigService the serialized form skips both the product-version check and
        // every raw upgrader, so the result reflects the jar's resources as indexed.
        lform = new LogicalJarForm(new ByteArrayInputStream(bytes));
        sform = new SerializedForm(null, lform, false);
        return sform;
    }

    /**
     * Rewrites a jar in the running product's format by rebuilding every stage in turn: parse, raw
     * upgrade, decode and parsed upgrade, rebuild canonical data, re-serialize, and then write a
     * new jar into memory.
     */
    public static byte[] upgradeJarFile(ConfigService configService,
                                        byte[] bytes, char[] passphrase
    ) throws Exception {
        EncryptionScope escope = passphrase == null ? EncryptionScope.NoEncryption
                                                    : EncryptionScope.EncryptSensitiveDataOnly;
        LogicalJarForm lform;
        SerializedForm sform;
        CanonicalForm cform;
        lform = new LogicalJarForm(new ByteArrayInputStream(bytes));
        // Passing true for performUpgrade runs the raw (before-parse) version upgraders and import
        // hooks against the jar's bytes.
        sform = new SerializedForm(configService, lform, true);
        // Selects every resource that survived reading and raw upgrading, so nothing is filtered
        // out. The constructor's retainAll on this same key set therefore leaves it unchanged.
        Set<Ref> allrefs = sform.getResourceInfos().keySet();
        // Decodes each resource, using the passphrase only when something is encrypted, then runs
        // the parsed upgraders and the well-formedness checks. Dependencies are not expanded
        // because every ref is already in the set.
        cform = new CanonicalForm(configService, sform, allrefs, false, passphrase);
        // Rebuilding stamps the running product info and recomputes external references and the
        // sensitive-data flag from each type definition. The import-side ResourceInfo always
        // leaves that flag false.
        cform = new CanonicalForm(configService, cform);
        // Serializing with the same passphrase encrypts the sensitive resources again and records
        // a fresh verifier and export time. A null passphrase leaves everything unencrypted.
        sform = new SerializedForm(configService, cform, escope, passphrase);
        lform = new LogicalJarForm(sform);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        lform.save(out);
        return out.toByteArray();
    }


    /////////////////////////////////////////////////////////////////////////////
    // Canonical Form :  a type safe collection of ref + canonicalData
    /////////////////////////////////////////////////////////////////////////////

    public static class CanonicalForm {

        /**
         * Export/import metadata for a canonical form. Only the constructor that takes a
         * SerializedForm creates the two diagnostic maps; the explicit-field constructor leaves
         * them null. Because addDiagnostics and addFailed dereference those maps, they need an
         * instance built from a SerializedForm.
         */
        public static class GlobalInfo {
            private final String sessionName;
            private final String userName;
            private final String description;
            private final ProductInfo productInfo;
            private final boolean isProjectLevelExport;

            private final Map<Ref, Diagnostics> im_diagmap;
            private final Map<Ref, Diagnostics> im_failed;

            public GlobalInfo(String sessionName,
                              String userName,
                              ProductInfo productInfo,
                              String description,
                              boolean isProjectLevelExport) {
                this.sessionName = sessionName;
                this.userName = userName;
                this.description = description;
                this.productInfo = productInfo;
                this.isProjectLevelExport = isProjectLevelExport;
                im_diagmap = null;
                im_failed = null;
            }

            public GlobalInfo(SerializedForm sform) {
                this.sessionName = sform.getGlobalInfo().getSessionName();
                this.userName = sform.getGlobalInfo().getUserName();
                this.description = sform.getGlobalInfo().getDescription();
                this.productInfo = sform.getGlobalInfo().getProductInfo();
                this.isProjectLevelExport = sform.getGlobalInfo().isProjectLevelExport();
                // Copies the maps but not the Diagnostics values inside them. Adding or removing a
                // ref here does not change the serialized form's maps, but appending through
                // addDiagnostics to an entry that already exists changes the shared Diagnostics
                // object.
                this.im_diagmap = new HashMap<Ref, Diagnostics>(sform.getGlobalInfo().getDiagmap());
                this.im_failed = new HashMap<Ref, Diagnostics>(sform.getGlobalInfo().getFailed());
            }

            public String getSessionName() {
                return sessionName;
            }

            public String getUserName() {
                return userName;
            }

            public ProductInfo getProductInfo() {
                return productInfo;
            }

            public String getDescription() {
                return description;
            }

            public Map<Ref, Diagnostics> getDiagnosticsMap() {
                return im_diagmap;
            }

            public Map<Ref, Diagnostics> getFailed() {
                return im_failed;
            }

            public boolean isProjectLevelExport() {
                return this.isProjectLevelExport;    
            }

            /**
             * Merges the diagnostics into the entry for their ref, creating an empty Diagnostics
             * first if there is none. A null argument is ignored.
             */
            public void addDiagnostics(Diagnostics diagnostics) {
                if (diagnostics != null) {
                    Diagnostics diags = im_diagmap.get(diagnostics.getRef());
                    if (diags == null) {
                        diags = new Diagnostics(diagnostics.getRef());
                        im_diagmap.put(diagnostics.getRef(), diags);
                    }
                    for (Diagnostic diag : diagnostics.getDiagnostics()) {
                        diags.add(diag);
                    }
                }
            }

            /**
             * Moves a ref out of the warning map and into the failed map. The put replaces any
             * earlier failure, so only the latest diagnostic is kept for that ref.
             */
            public void addFailed(Ref ref, Diagnostic d) {
                im_diagmap.remove(ref);
                im_failed.put(ref, new Diagnostics(ref, Collections.singleton(d)));
            }
        }

        /**
         * A resource's typed data plus what export needs from it: its external refs and whether it
         * holds sensitive data. The representation version is -1 when the data was read from the
         * live configuration and holds the jar's serialization version when it was imported.
         */
        public static class ResourceInfo {
            private final Ref ref;
            private final Object canonicalData;
            private final Set<Ref> externalRefs;
            private final boolean ex_hasSensitiveInformation;
            private final long im_valueRepresentationVersion;

            /**
             * Export-side constructor. The resource's type definition computes the external
             * references and the sensitivity from the data.
             */
            public ResourceInfo(ConfigService configService, Ref ref, Object data) {
                ResourceTypeDef typedef = configService.getResourceTypeDef(ref.getTypeId());
                this.ref = ref;
                this.canonicalData = data;
                this.externalRefs = typedef.computeExternalReferences(ref, data);
                this.ex_hasSensitiveInformation = typedef.hasSensitiveInformation(ref, data);
                this.im_valueRepresentationVersion = -1;
            }

            /**
             * Import-side constructor that decodes the serialized bytes through the type's
             * exported value representation. It throws for an unregistered type id, and for
             * encrypted data when no decryption service was supplied. The canonical form
             * constructor catches that and records the ref as failed.
             */
            public ResourceInfo(ConfigService configService,
                                SerializedForm.ResourceInfo sinfo,
                                PBE_DecryptionService ds)
                throws Exception {
                this.ref = sinfo.getRef();
                ResourceTypeDef type = configService.getResourceTypeDef(ref.getTypeId());
                if (type == null)
                    throw new Exception("No resource type with id '" + ref.getTypeId() + "' is registered");
                if (sinfo.isEncrypted() && ds == null) {
                    throw new Exception("Resource '" + ref + "' cannot be imported because it cannot be decrypted." +
                                        " No Decryption Service was supplied.");
                }
                ValueRepresentation vr = type.getExportedValueRepresentation();
                // Works on a copy so the serialized ResourceInfo's map is left untouched. The
                // class name recorded in the jar is offered under _special_data_class unless the
                // jar already supplied a custom property with that name.
                Map<String, String> customProps = new HashMap<String, String>(sinfo.getCustomProps());
                if (!customProps.containsKey("_special_data_class")) {
                    customProps.put("_special_data_class", sinfo.getClassName());
                }
                // The decryption service is handed over only for resources marked encrypted, so
                // plain resources are decoded without it even when a passphrase was given.
                this.canonicalData = vr.toCanonical(ref, sinfo.getSerializedData(), customProps,
                                                    sinfo.isEncrypted() ? ds : null);
                Set<Ref> er = null;
                // If reference computation fails, the import still goes ahead; the resource is
                // kept with an empty set of external refs.
                try {
                    er = type.computeExternalReferences(ref, canonicalData);
                } catch (Exception e) {
                    er = Collections.emptySet();
                }
                this.externalRefs = er;
                // Sensitivity is not recomputed on import. The upgrade path obtains it by
                // rebuilding each entry with the export-side constructor.
                this.ex_hasSensitiveInformation = false;
                this.im_valueRepresentationVersion = sinfo.getValueRepresentationVersion();
            }

            public Ref getRef() {
                return this.ref;
            }

            public Object getCanonicalData() {
                return canonicalData;
            }

            public Set<Ref> getExternalRefs() {
                return this.externalRefs;
            }

            public boolean hasSensitiveInformation() {
                return this.ex_hasSensitiveInformation;
            }

            public long getvalueRepresentationVersion() {
                return this.im_valueRepresentationVersion;
            }
        }

        private final GlobalInfo globalInfo;
        private final Map<Ref, ResourceInfo> resourceInfos;
        /**
         * Free-form state shared between upgraders. On import it is copied from the serialized
         * form into the canonical form. The export constructor starts it empty, and it is not
         * carried into a serialized form built for export.
         */
        private final Map<String, Object> scratchPad;

        /**
         * @param configService
         * @param session
         * @param refsToExport  if specify a domain, export all contents underneath the domain
         * @param includeDependencies
         * @param isProjectLevelExport if true, the exports have a natural root.
         * @throws Exception
         */
        public CanonicalForm(ConfigService configService,
                             String session,
                             Collection<Ref> refsToExport,
                             boolean includeDependencies,
                             boolean isProjectLevelExport)
            throws Exception {
            // Every ref is validated before any data is read, so one bad ref aborts the export
            // before anything is built.
            if (refsToExport == null) throw new IllegalArgumentException("null reference list");
            if (refsToExport.contains(null))
                throw new IllegalArgumentException("null reference in the export set");
            // A project-level export accepts only project refs.
            if (isProjectLevelExport) {
                for (Ref ref : refsToExport) {
                    if (!ref.isProjectRef()) {
                        throw new IllegalArgumentException("Reference to project expected, found: " + ref);
                    }
                }
            }
            for (Ref ref : refsToExport) {
                // Refuses the static project and everything under it. After that, only resource
                // refs are checked for a registered type and for existence in the session; other
                // refs are expanded into their resources later.
                if (ref.equals(Ref.STATIC_PROJECT_REF) ||
                    ref.isDescendantOf(Ref.STATIC_PROJECT_REF)) {
                    throw new IllegalArgumentException("Resources under " + ref + " cannot be exported");
                } else if (ref.isResourceRef()) {
                    if (!configService.isResourceType(ref.getTypeId())) {
                        throw new IllegalArgumentException("Resource type not recognized: " + ref);
                    }
                    if (!configService.getConfigContext(session).exists(ref)) {
                        throw new NotFoundException(ref);
                    }
                }
            }
            // The exporter's name comes from the security provider and the product info from the
            // running service; the description starts empty.
            this.globalInfo = new GlobalInfo(session,
                                             configService.getSecurityProvider().getUserName(),
                                             configService.getProductInfo(),
                                             "", // description...
                                             isProjectLevelExport);
            //expand the initial set including resources which are under these second-class refs
            Set<Ref> finalExportSet = ConfigJar.CanonicalForm.computeExportSet((ConfigServiceImpl) configService,
                                                                               session, refsToExport,
                                                                               includeDependencies);
            resourceInfos = new HashMap<Ref, ResourceInfo>();
            for (Ref ref : finalExportSet) {
                Object data = configService.getConfigContext(session).getResourceData(ref, true);
                resourceInfos.put(ref, new ResourceInfo(configService, ref, data));
            }
            scratchPad = new HashMap<String, Object>();
        }

        /**
         * Upgrade a canonical form to a newer version.
         *
         * @param configService
         * @param other
         */
        public CanonicalForm(ConfigService configService, CanonicalForm other) {
            // Builds the new GlobalInfo with the explicit-field constructor. The other form's
            // warning and failure maps are therefore not carried over, and this form's diagnostic
            // maps are null.
            this.globalInfo = new GlobalInfo(other.getGlobalInfo().getSessionName(),
                                             other.getGlobalInfo().getUserName(),
                                             configService.getProductInfo(),
                                             other.getGlobalInfo().getDescription(),
                                             other.getGlobalInfo().isProjectLevelExport());
            resourceInfos = new HashMap<Ref, ResourceInfo>();
            for (ResourceInfo rinfo : other.getResourceInfos().values()) {
                if (LogHelper.component(configService).isLoggable(Level.FINE)) {
                    LogHelper.component(configService).fine("Adding '" + rinfo.getRef() + "' for export");
                }
                // Rebuilt with the export-side constructor so that external references and
                // sensitivity are recomputed from the possibly upgraded data. The canonical object
                // itself is the same instance, not a copy.
                ResourceInfo upgradedinfo = new ResourceInfo(configService, rinfo.getRef(), rinfo.getCanonicalData());
                this.resourceInfos.put(upgradedinfo.getRef(), upgradedinfo);
            }
            // The scratch pad map is copied, but the values it holds are shared with the source
            // form.
            this.scratchPad = new HashMap<String, Object>(other.scratchPad);
        }

        /**
         * Construct a canonical form from the serialized (i.e. Java object + Map<String, String>) form.
         *
         * @param configService
         * @param sform
         * @param refsToImport
         * @param userPassphrase
         * @throws Exception
         */
        @SuppressWarnings("fallthrough")
        public CanonicalForm(ConfigService configService,
                             SerializedForm sform,
                             Collection<Ref> refsToImport,
                             boolean includeDependencies,
                             char[] userPassphrase)
            throws Exception {
            if (refsToImport == null)
                throw new IllegalArgumentException("null reference list");
            if (refsToImport.contains(null))
                throw new IllegalArgumentException("null reference in the import set");
            // perform a sanity check on refs to import
            for (Ref ref : refsToImport) {
                // A resource ref must have a registered type and be present in the jar. Any other
                // ref must have at least one jar resource beneath it. Otherwise the import is
                // refused before either form is changed.
                if (ref.isResourceRef()) {
                    if (!configService.isResourceType(ref.getTypeId())) {
                        throw new IllegalArgumentException("Resource type not recognized: " + ref);
                    }
                    if (!sform.getResourceInfos().containsKey(ref)) {
                        throw new IllegalArgumentException("Resource " + ref + " was not found in the jar.");
                    }
                } else {
                    boolean found = false;
                    for (Ref ref2 : sform.getResourceInfos().keySet()) {
                        if (ref2.isDescendantOf(ref)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        throw new IllegalArgumentException("No resources belonging to '" + ref + "' was found");
                    }
                }
            }
            Set<Ref> userSpecifiedImportSet = null;
            // Jars in the v1 format ignore includeDependencies and import only what was selected
            // plus ancestor location data.
            if (sform.getGlobalInfo().getConfigJarFormatVersion().equals(CONFIG_JAR_FORMAT_VERSION_1)) {
                userSpecifiedImportSet = computeImportSet(sform, refsToImport, false);
            } else {
                userSpecifiedImportSet = computeImportSet(sform, refsToImport, includeDependencies);
            }
            // Trims the caller's SerializedForm in place, so afterwards it holds only the selected
            // resources and their ancestor location-data refs. readFromConfig returns a copy,
            // which keeps this trimming away from the stored upload.
            sform.getResourceInfos().keySet().retainAll(userSpecifiedImportSet);
            // GlobalInfo is built after trimming, and its failure and warning maps start as copies
            // of the serialized form's maps.
            this.globalInfo = new GlobalInfo(sform);
            this.resourceInfos = new HashMap<Ref, ResourceInfo>();
            this.scratchPad = new HashMap<String, Object>(sform.scratchPad);
            // Collects the refs still marked encrypted after trimming; only these decide whether a
            // passphrase is needed.
            Set<Ref> encryptedRefs = new HashSet<Ref>();
            for (SerializedForm.ResourceInfo sinfo : sform.getResourceInfos().values()) {
                if (sinfo.isEncrypted())
                    encryptedRefs.add(sinfo.getRef());
            }
            // With encrypted data but a null or empty passphrase, each encrypted ref is dropped
            // from both forms and recorded as failed in both. The rest of the import continues
            // without those refs.
            if (encryptedRefs.size() > 0 && (userPassphrase == null ||
                                             (userPassphrase != null && userPassphrase.length == 0))) {
                for (Ref ref : encryptedRefs) {
                    Diagnostic diag = new Diagnostic(Diagnostic.Severity.CannotCreate,
                                                     Diagnostic.UserSeverity.Error,
                                                     0, null, ref + " has been dropped from import. It contains encrypted " +
                                                              "data but no passphrase has been supplied", null);
                    sform.getResourceInfos().remove(ref);
                    this.getResourceInfos().remove(ref);
                    sform.getGlobalInfo().addFailed(ref, diag);
                    this.getGlobalInfo().addFailed(ref, diag);
                }
            }
            PBE_DecryptionService ds = null;
            // A decryption service is built only when something is encrypted and a non-empty
            // passphrase is present. The passphrase is first checked against the verifier stored
            // in the jar, and the service is then built with the jar's stored encryption
            // parameters.
            if (encryptedRefs.size() > 0 && userPassphrase != null && userPassphrase.length > 0) {
                PBE_ServiceFactory pbe = new PBE_ServiceFactoryImpl(LogHelper.security(configService));
                pbe.verifyPassphrase(sform.getGlobalInfo().getPassphraseVerifier(), userPassphrase);
                ds = pbe.getDecryptionService(userPassphrase, sform.getGlobalInfo().getEncryptionParameters());
            }
            // Each resource is decoded on its own. A failure is logged, recorded as a CannotCreate
            // failure in this form's global info, and the loop moves on, so that ref is simply
            // absent from resourceInfos.
            for (SerializedForm.ResourceInfo sinfo : sform.getResourceInfos().values()) {
                try {
                    ResourceInfo info = null;
                    if (LogHelper.component(configService).isLoggable(Level.FINE))
                        LogHelper.component(configService).fine("Canonicalizing " + sinfo.getRef());
                    info = new ResourceInfo(configService, sinfo, ds);
                    resourceInfos.put(info.getRef(), info);
                } catch (Exception e) {
                    LogHelper.log(configService).log(Level.SEVERE, "failed to canonicalize " + sinfo.getRef(), e);
                    Diagnostic diag = Diagnostic.mkCannotCreate(0, null,
                                                                "Failed to canonicalize '" + sinfo.getRef() + "'." +
                                                                e.getMessage(), e);
                    this.globalInfo.addFailed(sinfo.getRef(), diag);
                    // continue to import others
                }
            }
            // Version upgraders run only when the jar's product info differs from the running
            // product's. Import hooks always run, and they run after the version upgraders.
            List<ConfigUpgrader> versionUpgraders = ((ConfigServiceImpl) configService).getPlugins().getConfigUpgraders();
            List<ConfigUpgrader> importHook = ((ConfigServiceImpl) configService).getPlugins().getImportHooks();
            if (!configService.getProductInfo().equals(sform.getGlobalInfo().getProductInfo())) {
                migrate(configService, this, versionUpgraders);
            }
            migrate(configService, this, importHook);

            //now do canonical validation etc.
            Iterator<Map.Entry<Ref, ResourceInfo>> i = resourceInfos.entrySet().iterator();
            // Entries are removed through the iterator so they can be dropped while the map is
            // being walked. A ref whose checks reach CannotCreate severity leaves the import, with
            // its first error recorded as the failure. Milder diagnostics from these checks are
            // discarded because the local Diagnostics is never stored.
            while (i.hasNext()) {
                Map.Entry<Ref, ResourceInfo> e = i.next();
                Ref ref = e.getKey();
                ResourceInfo rinfo = e.getValue();
                Diagnostics diags = new Diagnostics(ref);
                configService.getResourceTypeDef(ref.getTypeId())
                    .checkWellFormed(ref, rinfo.getCanonicalData(), diags, new ValidationContext());
                if (diags.getSeverity() == Diagnostic.Severity.CannotCreate) {
                    i.remove();
                    getGlobalInfo().addFailed(ref, diags.getFirstError());
                }
            }
        }

        public GlobalInfo getGlobalInfo() {
            return globalInfo;
        }

        public Map<Ref, ResourceInfo> getResourceInfos() {
            return resourceInfos;
        }

        public Map<String, Object> getScratchPad() {
            return scratchPad;
        }

        /**
         * Runs each upgrader's after-parse actions in list order against the whole form, merging
         * each action's diagnostics into the global info. A failing action removes both its source
         * and target refs and records the source as failed. An upgrader that cannot produce
         * actions is logged and skipped, and the next upgrader still runs.
         */
        private static void migrate(ConfigService configService, CanonicalForm cform, List<ConfigUpgrader> upgraders) {
            for (ConfigUpgrader upgrader : upgraders) {
                try {
                    List<UpgradeAction> actions = null;
                    actions = upgrader.migrateAfterParse(cform.getGlobalInfo().getProductInfo().getProductVersion(),
                                                         cform.getResourceInfos(),
                                                         cform.getScratchPad());
                    if (actions != null && actions.size() > 0) {
                        LogHelper.log(configService).info("Upgrader " + upgrader.getName() + " returned " +
                                                          actions.size() + " upgrade actions.");
                        for (UpgradeAction action : actions) {
                            try {
                                action.execute(cform);
                                cform.getGlobalInfo().addDiagnostics(action.getDiagnostics());
                            } catch (Exception e) {
                                LogHelper.log(configService).log(Level.SEVERE, "Upgrade action failed", e);
                                cform.getResourceInfos().keySet().remove(action.getSourceRef());
                                cform.getResourceInfos().keySet().remove(action.getTargetRef());
                                Diagnostic diag = Diagnostic.mkCannotCreate(0, null, "Upgrade action failed on '" +
                                                                                     action.getSourceRef() + "'. " +
                                                                                     e.getMessage(), e);
                                cform.getGlobalInfo().addFailed(action.getSourceRef(), diag);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogHelper.log(configService).log(Level.SEVERE,
                                                     "Failed to obtain migration actions. Continuing.", e);
                }
            }
        }

        /**
         * If any of the Ref in initialrefs is a domain, then all the resources under the domain are
         * added to the expandedresources set.
         *
         * @param sform
         * @param initialrefs       set of initial resources to be imported
         * @param includeDependencies
         * @return the final import set.
         */
        static Set<Ref> computeImportSet(SerializedForm sform, Collection<Ref> initialrefs, boolean includeDependencies)
            throws Exception {
            // A non-resource ref in the request stands for every jar resource that descends from
            // it. Resource refs are taken as given, and the expansion step skips any that are
            // missing from the jar.
            Map<Ref, SerializedForm.ResourceInfo> infos = sform.getResourceInfos();
            //expand the initial set including resources which are under these second-class refs
            Set<Ref> resources = new HashSet<Ref>();
            for (Ref ref : initialrefs) {
                if (ref.isResourceRef()) {
                    resources.add(ref);
                } else {
                    for (Ref ref2 : infos.keySet()) {
                        if (ref2.isDescendantOf(ref)) {
                            resources.add(ref2);
                        }
                    }
                }
            }
            //recursively expand along external references
            Set<Ref> expandedresources = new HashSet<Ref>();
            Set<Ref> visitedResources = new HashSet<Ref>();
            // Refs that are not in the jar are skipped during expansion, so requested or
            // referenced resources absent from the jar drop out of the result without error.
            expandForImport(infos, resources, includeDependencies, expandedresources, visitedResources);
            //add all the parent refs until the domain so that hierarchy can be created
            Set<Ref> locationDataRefs = new HashSet<Ref>();
            // For a resource whose ancestors are F, then P, then the domain, this adds
            // location-data refs for F and P and stops at the domain ref, so the hierarchy can be
            // recreated. Ancestors shared by several resources are merged by the set.
            for (Ref ref : expandedresources) {
                Ref location = ref.getParentRef();
                while (!location.isDomainRef()) {
                    Ref locationDataRef = Ref.makeLocationDataRef(location);
                    locationDataRefs.add(locationDataRef);
                    location = location.getParentRef();
                }
            }
            expandedresources.addAll(locationDataRefs);
            return expandedresources;
        }

        /**
         * Expands non-resource refs through the session hierarchy into all the resources beneath
         * them, then follows the combined dependency graph when includeDependencies is set.
         * Resources that no longer exist are skipped. Unlike the import side, no location-data
         * refs are added.
         */
        private static Set<Ref> computeExportSet(ConfigServiceImpl configService,
                                                 String session,
                                                 Collection<Ref> initialrefs,
                                                 boolean includeDependencies)
            throws Exception {
            ConfigContextImpl cc = configService.getConfigContextImpl(session);
            initialrefs = new ArrayList<Ref>(initialrefs);
            Set<Ref> resources = new HashSet<Ref>();
            for (Ref ref : initialrefs) {
                if (ref.isResourceRef()) {
                    resources.add(ref);
                } else {
                    resources.addAll(cc.getHierarchy().getResources(ref, true));
                }
            }
            //recursively expand to childrens
            Set<Ref> expandedResources = new HashSet<Ref>();
            Set<Ref> visitedResources = new HashSet<Ref>();
            expandForExport(configService, session, resources, includeDependencies, expandedResources, visitedResources);
            return expandedResources;
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    // Serialized Form : a form where the raw form is manipulated
    /////////////////////////////////////////////////////////////////////////////

    /**
     * A form where the info is aware of the file system oriented nature of a jar file and where
     * the data is represented in a loosely typed byte array form.
     */

    public static class SerializedForm implements Serializable {
        /**
         * The fixed key under which an uploaded jar's serialized form is kept in a session's
         * upload store; persisting a new upload replaces whatever is stored there.
         */
        public final static Ref INSTANCE = Ref.makeSimpleTypeRef("system_upload", "instance");

        /**
         * Jar metadata in serialized form. When built from a canonical form for export, the
         * diagnostic maps and format version are null. When built from the jar index for import,
         * the maps start empty and the format version defaults to v1.
         */
        public static class GlobalInfo implements Serializable {
            private final String sessionName;
            private final String userName;
            private final String passphraseVerifier;
            private final String encryptionParameters;
            private final String description;
            private final ProductInfo productInfo;
            private final boolean isProjectLevelExport;
            private final Date exportTime;

            private final Map<Ref, Diagnostics> im_diagmap;
            private final Map<Ref, Diagnostics> im_failed;
            private final String im_configJarFormatVersion;

            public GlobalInfo(CanonicalForm cform, String passphraseVerifier, String encryptionParameters) {
                this.sessionName = cform.getGlobalInfo().getSessionName();
                this.userName = cform.getGlobalInfo().getUserName();
                this.description = cform.getGlobalInfo().getDescription();
                this.productInfo = cform.getGlobalInfo().getProductInfo();
                this.isProjectLevelExport = cform.getGlobalInfo().isProjectLevelExport();
                this.passphraseVerifier = passphraseVerifier;
                this.encryptionParameters = encryptionParameters;
                // The export time is the moment this object is built, not the moment the canonical
                // data was read.
                this.exportTime = new Date();
                im_configJarFormatVersion = null;
                im_diagmap = null;
                im_failed = null;
            }

            public GlobalInfo(ExportedItems eitems) {
                Properties props = eitems.getProperties();
                // A missing index name becomes an empty session name.
                this.sessionName = eitems.getName() == null ? "" : eitems.getName();
                this.userName = getProperty(props, LogicalJarForm.GLOBAL_USER_NAME);
                this.description = getProperty(props, LogicalJarForm.GLOBAL_DESCRIPTION);
                String productName = getProperty(props, LogicalJarForm.GLOBAL_PRODUCT_NAME);
                String productVersion = getProperty(props, LogicalJarForm.GLOBAL_PRODUCT_VERSION);
                String exportType = getProperty(props, LogicalJarForm.PROJECT_LEVEL_EXPORT);
                // Boolean.parseBoolean makes only "true", in any letter case, mark a project-level
                // export; an absent property means false.
                if(exportType != null) {
                    this.isProjectLevelExport = Boolean.parseBoolean(exportType);
                } else {
                    this.isProjectLevelExport = false;
                }
                // Product info requires both the name and the version. Otherwise it is null, and
                // the product-version check then passes a null version to
                // isVersionSupportedForImport.
                if (productName != null && productVersion != null)
                    this.productInfo = new ProductInfo(productName, productVersion);
                else
                    this.productInfo = null;
                this.passphraseVerifier = getProperty(props, LogicalJarForm.GLOBAL_PASSPHRASE_VERIFIER);
                this.encryptionParameters = getProperty(props, LogicalJarForm.GLOBAL_ENCRYPTION_PARAMS);
                // An absent or unparsable export time becomes null.
                this.exportTime = getDateProperty(props, LogicalJarForm.GLOBAL_EXPORT_TIME, null);
                this.im_diagmap = new HashMap<Ref, Diagnostics>();
                this.im_failed = new HashMap<Ref, Diagnostics>();
                this.im_configJarFormatVersion = eitems.getVersion() == null ? CONFIG_JAR_FORMAT_VERSION_1
                                                                             : eitems.getVersion();
            }

            /**
             * Copy constructor used by readFromConfig and SerializedForm's copy constructor. The
             * failure map is copied, and each warning Diagnostics is rebuilt from its ref and its
             * diagnostics. A null warning map marks an export-side instance, and in that case all
             * three import-only fields stay null.
             */
            public GlobalInfo(GlobalInfo other) {
                this.sessionName = other.sessionName;
                this.userName = other.userName;
                this.passphraseVerifier = other.passphraseVerifier;
                this.encryptionParameters = other.encryptionParameters;
                this.description = other.description;
                this.productInfo = other.productInfo;
                this.isProjectLevelExport = other.isProjectLevelExport;
                this.exportTime = other.exportTime;
                if (other.im_diagmap == null) {
                    this.im_diagmap = null;
                    this.im_failed = null;
                    this.im_configJarFormatVersion = null;
                } else {
                    this.im_failed = new HashMap<Ref, Diagnostics>(other.im_failed);
                    this.im_diagmap = new HashMap<Ref, Diagnostics>();
                    for (Diagnostics diags : other.im_diagmap.values()) {
                        this.im_diagmap.put(diags.getRef(), new Diagnostics(diags.getRef(), diags.getDiagnostics()));
                    }
                    this.im_configJarFormatVersion = other.im_configJarFormatVersion;
                }
            }

            public String getSessionName() {
                return sessionName;
            }

            public String getUserName() {
                return userName;
            }

            public String getDescription() {
                return description;
            }

            public String getPassphraseVerifier() {
                return passphraseVerifier;
            }

            public String getEncryptionParameters() {
                return encryptionParameters;
            }

            public ProductInfo getProductInfo() {
                return productInfo;
            }

            public Map<Ref, Diagnostics> getDiagmap() {
                return im_diagmap;
            }

            public Map<Ref, Diagnostics> getFailed() {
                return im_failed;
            }

            public String getConfigJarFormatVersion() {
                return im_configJarFormatVersion;
            }

            public boolean isProjectLevelExport() {
                return this.isProjectLevelExport;
            }

            public Date getExportTime() {
                return this.exportTime;
            }
            
            /**
             * Same merge as the canonical GlobalInfo; it needs the import-side maps, which
             * export-side instances leave null.
             */
            public void addDiagnostics(Diagnostics diagnostics) {
                if (diagnostics != null) {
                    Diagnostics diags = im_diagmap.get(diagnostics.getRef());
                    if (diags == null) {
                        diags = new Diagnostics(diagnostics.getRef());
                        im_diagmap.put(diagnostics.getRef(), diags);
                    }
                    for (Diagnostic diag : diagnostics.getDiagnostics()) {
                        diags.add(diag);
                    }
                }
            }

            /**
             * As in the canonical form, the ref leaves the warning map and only its latest failure
             * is kept.
             */
            public void addFailed(Ref ref, Diagnostic diag) {
                im_diagmap.remove(ref);
                im_failed.put(ref, new Diagnostics(ref, Collections.singleton(diag)));
            }
        }

        /**
         * One jar entry's bytes together with the metadata read from or written to its index
         * properties. The subordinate-parent ref is read only from the index; the other
         * constructors either set it to null or copy it.
         */
        public static class ResourceInfo implements Serializable {
            private final Ref ref;
            private final String className;
            private final boolean isEncrypted;
            private final long valueRepresentationVersion;
            private final Map<String, String> customProps;
            private final byte[] serializedData;
            private final Set<Ref> externalRefs;
            private final Ref im_subordinateParent;

            /**
             * Import constructor in which every field except the bytes comes from the item's index
             * properties. An absent representation version gives -1, and the external refs come
             * from the repeated extrefs properties.
             */
            public ResourceInfo(Ref ref, Properties props, byte[] serializedData) {
                this.ref = ref;
                this.className = getProperty(props, LogicalJarForm.RESOURCE_DATA_CLASS);
                this.isEncrypted = getBooleanProperty(props, LogicalJarForm.RESOURCE_IS_ENCRYPTED, false);
                this.valueRepresentationVersion = getLongProperty(props, LogicalJarForm.RESOURCE_VALUE_REP_VERSION, -1);
                this.customProps = getCustomProperties(props);
                this.externalRefs = ConfigJar.getExternalRefs(props);
                this.im_subordinateParent = getRefProperty(props, LogicalJarForm.RESOURCE_SUB_PARENT, null);
                this.serializedData = serializedData;
            }

            /**
             * Export constructor that encodes the canonical object through the type's exported
             * value representation and records that representation's serialization version.
             */
            public ResourceInfo(ConfigService configService,
                                CanonicalForm.ResourceInfo cinfo,
                                PBE_EncryptionService es)
                throws Exception {
                this.ref = cinfo.getRef();
                this.className = cinfo.getCanonicalData().getClass().getName();
                this.externalRefs = new HashSet<Ref>(cinfo.getExternalRefs());
                // Marked encrypted only when the data is sensitive and an encryption service
                // exists. Sensitive data exported without a passphrase is written unencrypted and
                // flagged false.
                this.isEncrypted = cinfo.hasSensitiveInformation() && es != null;
                ValueRepresentation rep = configService.getResourceTypeDef(ref.getTypeId()).getExportedValueRepresentation();
                this.valueRepresentationVersion = rep.getSerializationVersion();
                this.customProps = new HashMap<String, String>();
                // The encryption service is handed over only for sensitive data, so non-sensitive
                // resources are never encrypted even when a passphrase is set. The representation
                // also receives the empty, mutable customProps map.
                this.serializedData = rep.fromCanonical(ref, cinfo.getCanonicalData(), customProps,
                                                        cinfo.hasSensitiveInformation() ? es : null);
                im_subordinateParent = null;
            }

            public ResourceInfo(Ref ref,
                                String className,
                                boolean isEncrypted,
                                long valueRepresentationVersion,
                                Map<String, String> customProps,
                                byte[] serializedData, Set<Ref> externalRefs) {
                this.ref = ref;
                this.className = className;
                this.isEncrypted = isEncrypted;
                this.valueRepresentationVersion = valueRepresentationVersion;
                this.customProps = new HashMap<String, String>(customProps);
                this.serializedData = serializedData;
                this.externalRefs = new HashSet<Ref>(externalRefs);
                this.im_subordinateParent = null;
            }

            /**
             * The maps and sets are new objects, but serializedData refers to the same byte array
             * as the source.
             */
            public ResourceInfo(ResourceInfo other) {
                this.ref = other.ref;
                this.className = other.className;
                this.isEncrypted = other.isEncrypted;
                this.valueRepresentationVersion = other.valueRepresentationVersion;
                this.customProps = new HashMap<String, String>(other.customProps);
                this.serializedData = other.serializedData;
                this.externalRefs = new HashSet<Ref>(other.externalRefs);
                this.im_subordinateParent = other.im_subordinateParent;
            }

            public Ref getRef() {
                return this.ref;
            }

            public String getClassName() {
                return this.className;
            }

            public boolean isEncrypted() {
                return this.isEncrypted;
            }

            public long getValueRepresentationVersion() {
                return valueRepresentationVersion;
            }

            public Map<String, String> getCustomProps() {
                return customProps;
            }

            public byte[] getSerializedData() {
                return serializedData;
            }

            public Set<Ref> getExternalRefs() {
                return externalRefs;
            }
        }

        private GlobalInfo globalInfo;
        private Map<Ref, ResourceInfo> resourceInfos;
        private Map<String, Object> scratchPad;

        /**
         * Copies the global info and every ResourceInfo, so the maps can be trimmed or upgraded
         * without affecting the source form. The byte arrays and scratch pad values are still
         * shared.
         */
        public SerializedForm(SerializedForm other) {
            this.globalInfo = new GlobalInfo(other.getGlobalInfo());
            this.resourceInfos = new HashMap<Ref, ResourceInfo>();
            for (ResourceInfo info : other.getResourceInfos().values()) {
                ResourceInfo copy = new ResourceInfo(info);
                resourceInfos.put(copy.getRef(), copy);
            }
            this.scratchPad = new HashMap<String, Object>(other.scratchPad);
        }

        /**
         * Sets up a serialized form out of a canonical form
         *
         * @param configService
         * @param cform
         * @param escope
         * @param passphrase    if null or empty, don't encrypt anything
         * @throws Exception
         */
        public SerializedForm(ConfigService configService, CanonicalForm cform, EncryptionScope escope, char[] passphrase)
            throws Exception {
            // A non-empty passphrase produces a fresh verifier, an encryption service and that
            // service's parameters. The verifier and parameters are stored in the index so an
            // import can check the passphrase and rebuild a decryption service. Otherwise all
            // three stay null, and addProperty leaves them out of the jar.
            String ppverifier = null;
            String ppparams = null;
            PBE_EncryptionService es = null;
            if (passphrase != null && passphrase.length > 0) {
                PBE_ServiceFactory pbe = new PBE_ServiceFactoryImpl(LogHelper.security(configService));
                ppverifier = pbe.createPassphraseVerifier(passphrase);
                es = pbe.getEncryptionService(passphrase);
                ppparams = es.getParameters();
            } else {
                ppverifier = null;
                ppparams = null;
                es = null;
            }
            this.globalInfo = new GlobalInfo(cform, ppverifier, ppparams);
            this.resourceInfos = new HashMap<Ref, ResourceInfo>();
            for (CanonicalForm.ResourceInfo cinfo : cform.getResourceInfos().values()) {
                if (LogHelper.component(configService).isLoggable(Level.FINE))
                    LogHelper.component(configService).fine("Serializing '" + cinfo.getRef() + "'");
                // Unlike import, a single resource that fails to serialize aborts the whole export
                // after the failure is logged.
                try {
                    addResourceForExport(configService, cinfo, es);
                } catch (Exception e) {
                    LogHelper.log(configService).log(Level.SEVERE, "Failed to serialize '" + cinfo.getRef() + "'");
                    throw e;
                }
            }
            this.scratchPad = new HashMap<String, Object>();
        }

        public SerializedForm(LogicalJarForm lform) {
            // A plain conversion with no service, as the dump driver uses: no version check and no
            // upgrades.
            this(null, lform, false);
        }

        public SerializedForm(ConfigService configService,
                              LogicalJarForm lform,
                              boolean performUpgrade)
        {
            //Sanity checking
            this.globalInfo = new GlobalInfo(lform.getIndex());
            this.scratchPad = new HashMap<String, Object>();

            // Before any resource is read, the jar's product version must be one the running
            // product accepts. Otherwise an IllegalArgumentException lists the supported versions,
            // each followed by ", ", in the call context's locale. With no ConfigService this
            // check is skipped.
            String importedProductVersion = globalInfo.getProductInfo() == null ? null :
                                            globalInfo.getProductInfo().getProductVersion();
            if (configService != null &&
                !configService.getProductInfo().isVersionSupportedForImport(importedProductVersion)) {
                StringBuilder s = new StringBuilder();
                for (String version : configService.getProductInfo().getSupportedImportVersions()) {
                    s.append(version).append(", ");
                }
                CatalogMessage message = ConfigCatalog.unsupportedProductVersion(importedProductVersion,
                                                                                 s.toString());
                throw new IllegalArgumentException(message.getText(CallContext.getLocale()));
            }

            this.resourceInfos = new HashMap<Ref, ResourceInfo>();
            // Each indexed item is read on its own. A failure becomes a CannotCreate failure for
            // that ref, and the loop continues with the next item.
            for (int i = 0; i < lform.getIndex().sizeOfExportedItemInfoArray(); i++) {
                ExportedItemInfo info = lform.getIndex().getExportedItemInfoArray(i);
                Ref ref = Ref.makeRef(info.getTypeId(), Ref.getNames(info.getInstanceId()));
                if (configService != null && LogHelper.component(configService).isLoggable(Level.FINE)) {
                    LogHelper.component(configService).fine("Getting serialized form of '" + ref + "'");
                }
                try {
                    addResourceForImport(configService, info, lform.getFiles());
                } catch (Exception e) {
                    if (configService != null) {
                        LogHelper.log(configService).log(Level.SEVERE,
                                                         "Failed to read " + info.getInstanceId() + " from configuration jar.",
                                                         e);
                    }
                    Diagnostic diag = Diagnostic.mkCannotCreate(0, null, "Failed to read '" + info.getInstanceId() +
                                                                         "' from configuration jar. " + e.getMessage(), e);
                    globalInfo.addFailed(ref, diag);
                }
            }
            // Raw upgraders run only when an upgrade was requested and a service is present.
            // Version upgraders run only if the jar's product info differs from the running one,
            // and import hooks run after them.
            if (configService != null && performUpgrade) {
                List<ConfigUpgrader> versionUpgraders =
                    ((ConfigServiceImpl) configService).getPlugins().getConfigUpgraders();
                List<ConfigUpgrader> importHook = ((ConfigServiceImpl) configService).getPlugins().getImportHooks();
                if (!configService.getProductInfo().equals(globalInfo.getProductInfo())) {
                    preMigrate(configService, this, versionUpgraders);
                }
                preMigrate(configService, this, importHook);
            }
        }

        public GlobalInfo getGlobalInfo() {
            return this.globalInfo;
        }

        public Map<Ref, ResourceInfo> getResourceInfos() {
            return resourceInfos;
        }

        public Map<String, Object> getScratchPad() {
            return scratchPad;
        }

        public void toString(StringBuilder b) {
            b.append("Configuration jar format version : ").append(this.globalInfo.getConfigJarFormatVersion());
            if (globalInfo.getProductInfo() != null) {
                b.append("\nProduct name                     : ").append(globalInfo.getProductInfo().getProductName());
                b.append("\nProduct version                  : ")
                    .append(globalInfo.getProductInfo().getProductVersion());
            } else {
                b.append("\nProduct name                     : ").append("<none>");
                b.append("\nProduct version                  : ").append("<none>");
            }
            b.append("\nExport time                      : ").append(globalInfo.getExportTime());
            b.append("\nExporter user name               : ").append(globalInfo.getUserName());
            b.append("\nExport session name              : ").append(globalInfo.getSessionName());
            b.append("\nDescription                      : ").append(globalInfo.getDescription());
            b.append("\nProject-level export ?           : ").append(globalInfo.isProjectLevelExport());
            b.append("\n");
        }

        public String toString() {
            StringBuilder b = new StringBuilder();
            toString(b);
            return b.toString();
        }

        private void addResourceForExport(ConfigService configService,
                                          CanonicalForm.ResourceInfo cinfo,
                                          PBE_EncryptionService es)
            throws Exception {
            ResourceInfo sinfo = new ResourceInfo(configService, cinfo, es);
            resourceInfos.put(sinfo.getRef(), sinfo);
        }

        /**
         * Looks up the entry bytes under the jar entry name recorded in the item's properties. The
         * jar reader stored the entries with backslashes turned into slashes. When no bytes are
         * found, the resource is logged and skipped without a failure record.
         */
        private void addResourceForImport(ConfigService configService,
                                          ExportedItemInfo einfo,
                                          Map<String, byte[]> files) {
            Properties props = einfo.getProperties();
            //get serialized form of the data
            String path = getProperty(props, LogicalJarForm.RESOURCE_JAR_ENTRY_NAME);
            Ref ref = Ref.makeRef(einfo.getTypeId(), Ref.getNames(einfo.getInstanceId()));
            byte[] bytes = files.get(path);
            if (bytes == null) {
                LogHelper.log(configService).log(Level.SEVERE,
                                                 "No data associated with resource '" + ref + "' is found. " +
                                                 "Normalized entry name was '" + path + "'");
                return;
            }
            ResourceInfo sinfo = new ResourceInfo(ref, props, bytes);
            resourceInfos.put(ref, sinfo);
        }

        private static SimpleType getUploadStore(ConfigService configService, String session) {
            return ((ConfigServiceImpl) configService).getConfigContextImpl(session).getUploadStore();
        }

        /**
         * Throws NotFoundException with a localized message when nothing has been uploaded.
         * Otherwise it returns a copy, so steps that trim or upgrade the form leave the stored
         * instance intact; the CanonicalForm constructor's retainAll is one such step.
         */
        public static SerializedForm readFromConfig(ConfigService configService, String session)
            throws NotFoundException {
            if (!getUploadStore(configService, session).exists(INSTANCE)) {
                Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();
                throw new NotFoundException(ConfigCatalog.nothingToImport().getText(locale));
            }
            SerializedForm sform = (SerializedForm) getUploadStore(configService, session).getValue(INSTANCE);
            return new SerializedForm(sform);
        }

        /**
         * Keeps a single upload per session: any existing form under INSTANCE is deleted before
         * this one is stored.
         */
        public void persistToConfig(ConfigService configService, String session) throws Exception {
            SimpleType uploadStore = getUploadStore(configService, session);
            if (uploadStore.exists(INSTANCE)) {
                if (LogHelper.component(configService).isLoggable(Level.FINE)) {
                    LogHelper.component(configService)
                        .fine("A previously uploaded configuration is found. Removing it.");
                }
                uploadStore.delete(INSTANCE);
            }
            uploadStore.create(INSTANCE, this);
        }

        /**
         * Raw counterpart of migrate. Each upgrader's conflict-checked before-parse actions run in
         * list order against the serialized bytes. A failing action drops its source and target
         * refs and records the source as failed, and an upgrader that throws is logged and
         * skipped.
         */
        private static void preMigrate(ConfigService configService,
                                       SerializedForm sform,
                                       List<ConfigUpgrader> upgraders) {
            for (ConfigUpgrader upgrader : upgraders) {
                try {

                    List<RawUpgradeAction> actions = getUpgradeActions(configService, sform, upgrader);
                    if (actions != null && actions.size() > 0) {
                        LogHelper.log(configService).info("Upgrader " + upgrader.getName() + " returned " +
                                                          actions.size() + " upgrade actions.");
                        for (RawUpgradeAction action : actions) {
                            try {
                                action.execute(sform);
                                sform.getGlobalInfo().addDiagnostics(action.getDiagnostics());
                            } catch (Exception e) {
                                if (configService != null) {
                                    LogHelper.log(configService).log(Level.SEVERE, "Upgrade action failed", e);
                                }
                                sform.getResourceInfos().keySet().remove(action.getSourceRef());
                                sform.getResourceInfos().keySet().remove(action.getTargetRef());
                                Diagnostic diag = Diagnostic.mkCannotCreate(0, null, "Upgrade action failed on '" +
                                                                                     action.getSourceRef() + "'. " +
                                                                                     e.getMessage(), e);
                                sform.getGlobalInfo().addFailed(action.getSourceRef(), diag);
                            }
                        }
                    }
                } catch (Exception e) {

                    LogHelper.log(configService).log(Level.SEVERE,
                                                     "Failed to obtain migration actions. Continuing.", e);
                }
            }
        }

        /**
         * Asks the upgrader for raw actions and filters out conflicting ones. It returns null when
         * the upgrader throws or offers no actions.
         */
        private static List<RawUpgradeAction> getUpgradeActions(ConfigService configService,
                                                                SerializedForm sform,
                                                                ConfigUpgrader upgrader) {
            List<RawUpgradeAction> actions;
            try {
                actions = upgrader.migrateBeforeParse(sform.getGlobalInfo().getProductInfo().getProductVersion(),
                                                      sform.getResourceInfos(),
                                                      sform.getScratchPad());
            } catch (Exception e) {
                LogHelper.log(configService).log(Level.SEVERE, "Failed to obtain migration actions. Continuing.", e);
                return null;
            }
            if (actions == null || actions.isEmpty()) {
                return null;
            }
            //verify each action
            Map<Ref, List<RawUpgradeAction>> actionmap = new HashMap<Ref, List<RawUpgradeAction>>();
            // Indexes each action under every ref it touches: its target, plus its source when
            // that differs.
            for (RawUpgradeAction action : actions) {
                List<Ref> refsAffected = new ArrayList<Ref>();
                refsAffected.add(action.getTargetRef());
                if (!action.getTargetRef().equals(action.getSourceRef())) {
                    refsAffected.add(action.getSourceRef());
                }
                for (Ref refaffected : refsAffected) {
                    List<RawUpgradeAction> existingActionsForRef = actionmap.get(refaffected);
                    if (existingActionsForRef == null) {
                        existingActionsForRef = new ArrayList<RawUpgradeAction>();
                        actionmap.put(refaffected, existingActionsForRef);
                    }
                    existingActionsForRef.add(action);
                }
            }
            // Any ref touched by more than one action is removed from the form and recorded as
            // failed, and every action touching it is dropped from the returned list. For example,
            // if action A goes from X to Y and action B from Y to Y, both touch Y. Y is then
            // removed and both A and B are discarded, while X stays in the form unchanged.
            for (Map.Entry<Ref, List<RawUpgradeAction>> e : actionmap.entrySet()) {
                Ref ref = e.getKey();
                List<RawUpgradeAction> actionsForRef = e.getValue();
                if (actionsForRef.size() > 1) {
                    StringBuilder b = new StringBuilder("Conflicting upgrader: " + upgrader.getName() +
                                                        " for " + ref + " have been detected. Upgrades are: ");
                    for (RawUpgradeAction action : actionsForRef) {
                        b.append(action.getClass().getName()).append(", ");
                    }
                    LogHelper.log(configService).log(Level.SEVERE, b.toString(), new Exception(b.toString()));
                    sform.getResourceInfos().remove(ref);
                    sform.getGlobalInfo().addFailed(ref,
                                                    Diagnostic.mkCannotCreate(0, null, b.toString(), null));
                    actions.removeAll(actionsForRef);
                }
            }
            return actions;
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    // Logical Jar Form => corresponds exactly to the content in the jar file
    /////////////////////////////////////////////////////////////////////////////

    public static class LogicalJarForm implements Serializable {
        /**
         * Name of the jar entry that holds the XML index; every other entry holds resource data.
         */
        public final static String EXPORT_INFO_ENTRY_NAME = "ExportInfo";
        /**
         * Keys of the index's global properties, written on export and read back by the serialized
         * GlobalInfo.
         */
        public final static String GLOBAL_PASSPHRASE_VERIFIER = "passphraseverifier";
        public final static String GLOBAL_ENCRYPTION_PARAMS = "encryptionparams";
        public final static String GLOBAL_USER_NAME = "username";
        public final static String GLOBAL_DESCRIPTION = "description";
        public final static String GLOBAL_EXPORT_TIME = "exporttime";
        public final static String GLOBAL_PRODUCT_NAME = "productname";
        public final static String GLOBAL_PRODUCT_VERSION = "productversion";
        
        public final static String PROJECT_LEVEL_EXPORT = "projectLevelExport";

        /**
         * Keys of each exported item's properties. extrefs repeats once per external reference.
         */
        public final static String RESOURCE_JAR_ENTRY_NAME = "jarentryname";
        public final static String RESOURCE_DATA_CLASS = "dataclass";
        public final static String RESOURCE_IS_ENCRYPTED = "isencrypted";
        public final static String RESOURCE_VALUE_REP_VERSION = "representationversion";
        public final static String RESOURCE_EXT_REFS = "extrefs";
        public final static String RESOURCE_SUB_PARENT = "subordinateparent";
        /**
         * Prefix that marks representation-specific properties; for example "custom foo" carries
         * the custom property foo.
         */
        public final static String CUSTOM_PROPERTY_PREFIX = "custom ";

        private final ExportedItems index;
        private final Map<String, byte[]> files;

        // used in constructing jar entry.
        private transient Map<String, Ref> ex_entryPathToRefMap;
        /**
         * Both naming fields are transient and set only by the export constructor. An instance
         * read from a stream or deserialized has a null map, so exportResource needs an
         * export-built instance. The counter is shared across all name collisions in one export.
         */
        private transient int ex_nameCounter;

        ////
        //// Creates logical jar form from serialized form => used for exporting
        ////

        public LogicalJarForm(SerializedForm sform) throws Exception {
            // Builds the index first: the session name, format v2 and the global properties.
            // addProperty omits null values such as a missing passphrase verifier. Product info
            // and export time must be non-null here, because their accessors are called on them.
            index = ExportedItems.Factory.newInstance();
            index.setName(sform.getGlobalInfo().getSessionName());
            index.setVersion("v2");
            index.addNewProperties();
            addProperty(index.getProperties(),
                GLOBAL_PASSPHRASE_VERIFIER,
                sform.getGlobalInfo().getPassphraseVerifier());
            addProperty(index.getProperties(),
                GLOBAL_ENCRYPTION_PARAMS,
                sform.getGlobalInfo().getEncryptionParameters());
            addProperty(index.getProperties(),
                GLOBAL_USER_NAME,
                sform.getGlobalInfo().getUserName());
            addProperty(index.getProperties(),
                GLOBAL_DESCRIPTION,
                sform.getGlobalInfo().getDescription());
            addProperty(index.getProperties(),
                GLOBAL_EXPORT_TIME,
                sform.getGlobalInfo().getExportTime().toString());
            addProperty(index.getProperties(),
                GLOBAL_PRODUCT_NAME,
                sform.getGlobalInfo().getProductInfo().getProductName());
            addProperty(index.getProperties(),
                GLOBAL_PRODUCT_VERSION,
                sform.getGlobalInfo().getProductInfo().getProductVersion());
            addProperty(index.getProperties(),
                PROJECT_LEVEL_EXPORT,
                sform.getGlobalInfo().isProjectLevelExport() + "");            
            // Fresh naming state, so entry paths are unique within this jar only.
            ex_entryPathToRefMap = new HashMap<String, Ref>();
            ex_nameCounter = 0;
            files = new HashMap<String, byte[]>();
            for (SerializedForm.ResourceInfo info : sform.getResourceInfos().values()) {
                try {
                    exportResource(info);
                } catch (Exception e) {
                    throw e;
                }
            }
        }

        public ExportedItems getIndex() {
            return index;
        }

        public Map<String, byte[]> getFiles() {
            return files;
        }

        ////
        //// Create logical jar form from input stream => used for importing
        ////

        public LogicalJarForm(InputStream in) throws Exception {
            // Reads the whole jar into memory. The ExportInfo entry is parsed as the index, and
            // every other entry is stored under its normalized name. A jar without ExportInfo
            // fails with a localized IOException. Closing the JarInputStream also closes the
            // stream that was passed in.
            files = new HashMap<String, byte[]>();
            JarInputStream jin = null;
            ExportedItems tmpindex = null;
            try {
                // The true argument asks JarInputStream to verify signed entries.
                jin = new JarInputStream(new BufferedInputStream(in), true);
                JarEntry entry;
                while ((entry = jin.getNextJarEntry()) != null) {
                    final byte[] bytes = IOUtils.getBytes(jin, false);
                    if (entry.getName().equals(EXPORT_INFO_ENTRY_NAME)) {
                        // The parse sets XmlOptions' entity bytes limit to 0.
                        XmlOptions options = new XmlOptions().setLoadEntityBytesLimit(0);
                        tmpindex = ExportedItems.Factory.parse(new ByteArrayInputStream(bytes), options);
                    } else {
                        //normalize backslashes to forward slashes
                        String normalizedEntryName = getNormalizedEntryName(entry.getName());
                        // A later entry whose normalized name matches an earlier one overwrites
                        // it.
                        files.put(normalizedEntryName, bytes);
                    }
                    jin.closeEntry();
                }
            } finally {
                try {
                    if (jin != null) jin.close();
                } catch (Exception e) {
                }
            }
            if (tmpindex == null) {
                Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();
                throw new IOException(ConfigCatalog.invalidExportJar().getText(locale));
            }
            index = tmpindex;
        }

        /**
         * Adds one item to the index and its bytes to the entry map under a unique entry path.
         * Import finds the bytes by that entry path, not by the ref's full name.
         */
        public void exportResource(SerializedForm.ResourceInfo sinfo) throws Exception {
            Ref ref = sinfo.getRef();
            ExportedItemInfo info = ExportedItemInfo.Factory.newInstance();
            info.setInstanceId(ref.getFullName());
            info.setTypeId(ref.getTypeId());
            info.addNewProperties();

            // use a unique, sanitized entry name in info properties and file map instead of ref's full name
            String entrypath = constructEntryPath(ref);
            
            addProperty(info.getProperties(),
                RESOURCE_VALUE_REP_VERSION,
                Long.toString(sinfo.getValueRepresentationVersion()));
            addProperty(info.getProperties(),
                RESOURCE_DATA_CLASS,
                sinfo.getClassName());
            addProperty(info.getProperties(),
                RESOURCE_IS_ENCRYPTED,
                Boolean.toString(sinfo.isEncrypted));
            addProperty(info.getProperties(), RESOURCE_JAR_ENTRY_NAME, entrypath);
            addCustomProperties(info.getProperties(), sinfo.getCustomProps());
            // Writes one extrefs property per reference, each holding the ref's global name;
            // getExternalRefs reads them back.
            for (Ref extref : sinfo.getExternalRefs()) {
                addProperty(info.getProperties(),
                    RESOURCE_EXT_REFS,
                    extref.getGlobalName());
            }
            index.addNewExportedItemInfo().set(info);
            files.put(entrypath, sinfo.getSerializedData());
        }

        /**
         * Writes ExportInfo first, then the data entries in the entry map's iteration order.
         * Closing the JarOutputStream also closes the buffered stream and the caller's stream.
         */
        public void save(OutputStream out) throws Exception {
            BufferedOutputStream bo = null;
            JarOutputStream jo = null;
            try {
                bo = new BufferedOutputStream(out);
                jo = new JarOutputStream(bo);
                XmlOptions options = new XmlOptions().setSavePrettyPrint()
                    .setSavePrettyPrintIndent(4)
                    .setSaveAggressiveNamespaces();
                byte[] indexEntryBytes = IOUtils.getBytes(index.newInputStream(options), true);
                addToJar(jo, EXPORT_INFO_ENTRY_NAME, indexEntryBytes);
                for (Map.Entry<String, byte[]> e : files.entrySet()) {
                    String path = e.getKey();
                    byte[] contents = e.getValue();
                    addToJar(jo, path, contents);
                }
            } finally {
                try {
                    if (jo != null) jo.close();
                } catch (Exception e) {
                }
                try {
                    if (bo != null) bo.close();
                } catch (Exception e) {
                }
            }
        }

        /**
         * Each entry is written whole, closed and flushed before the next one starts.
         */
        private static void addToJar(JarOutputStream jo, String path, byte[] contents) throws Exception {
            JarEntry entry = new JarEntry(path);
            jo.putNextEntry(entry);
            jo.write(contents);
            jo.closeEntry();
            jo.flush();
        }

        /**
         * Example: if refs A and B share base path p, A gets p. B then finds p held by A and tries
         * p plus the counter, say p0, after which the counter becomes 1. A later collision on
         * another base q starts at q1. Asking again for A returns p, because the holder equals the
         * ref.
         */
        private String constructEntryPath(Ref ref) {
            String nonuniquePath = makeEntryPathNonUnique(ref);
            String entryPath = nonuniquePath;
            Ref refAtEntryPath = ex_entryPathToRefMap.get(entryPath);
            while (refAtEntryPath != null && !refAtEntryPath.equals(ref)) {
                entryPath = nonuniquePath + ex_nameCounter;
                ex_nameCounter++;
                refAtEntryPath = ex_entryPathToRefMap.get(entryPath);
            }
            ex_entryPathToRefMap.put(entryPath, ref);
            return entryPath;
        }

        /**
         * Writes each entry under the "custom " prefix. A null map writes nothing, and addProperty
         * skips null values.
         */
        @SuppressWarnings("fallthrough")
        public static void addCustomProperties(Properties props, Map<String, String> customProperties) {
            if (customProperties != null) {
                for (Map.Entry<String, String> e : customProperties.entrySet()) {
                    addCustomProperty(props, e.getKey(), e.getValue());
                }
            }
        }

        public static void addCustomProperty(Properties props, String name, String value) {
            addProperty(props, CUSTOM_PROPERTY_PREFIX + name, value);
        }

        /**
         * Reverse of addCustomProperty: it keeps only prefixed names and strips the prefix, so
         * "custom foo" gives the key foo. A later duplicate name overwrites an earlier one.
         */
        public static Map<String, String> getCustomProperties(Properties props) {
            Map<String, String> result = new HashMap<String, String>();
            for (int i = 0; props != null && i < props.sizeOfPropertyArray(); i++) {
                String propName = props.getPropertyArray(i).getName();
                if (propName.startsWith(CUSTOM_PROPERTY_PREFIX)) {
                    propName = propName.substring(CUSTOM_PROPERTY_PREFIX.length());
                    result.put(propName, props.getPropertyArray(i).getValue());
                }
            }
            return result;
        }

        /**
         * Turns every backslash into a slash, so dir\x becomes dir/x; the doubled escaping is
         * needed for the regular expression.
         */
        private static String getNormalizedEntryName(String s) {
            return s.replaceAll("\\\\", "/");
        }
    }

    /////////////////////////////////////////////////////////////////////////////

    public static void addProperty(Properties props, String name, String value) {
        // A null name or value adds nothing, so optional globals such as the passphrase verifier
        // are absent from the index and read back as null.
        if (name == null || value == null) {
            return;
        }
        Property prop = props.addNewProperty();
        prop.setName(name);
        prop.setValue(value);
    }

    /**
     * Linear scan that returns the first property with the given name. It returns null when props
     * is null or the name is absent.
     */
    public static String getProperty(Properties props, String name) {
        if (props == null) return null;
        for (int i = 0; i < props.sizeOfPropertyArray(); i++) {
            if (props.getPropertyArray(i).getName().equals(name)) {
                return props.getPropertyArray(i).getValue();
            }
        }
        return null;
    }

    /**
     * Updates the first property with the given name, or appends a new one; addProperty skips an
     * append with a null value.
     */
    public static void setProperty(Properties props, String name, String value) {
        for (Property prop : props.getPropertyArray()) {
            if (prop.getName().equals(name)) {
                prop.setValue(value);
                return;
            }
        }
        addProperty(props, name, value);
    }

    /**
     * Removes only the first property with the given name.
     */
    public static void removeProperty(Properties props, String name) {
        for (int i = 0; props != null && i < props.sizeOfPropertyArray(); i++) {
            if (props.getPropertyArray(i).getName().equals(name)) {
                props.removeProperty(i);
                return;
            }
        }
    }

    /**
     * Boolean.parseBoolean returns true only for "true" in any letter case; absent or other values
     * give false.
     */
    public static boolean getBooleanProperty(Properties props, String name, boolean defaultValueIfNotExists) {
        String booleanStr = getProperty(props, name);
        try {
            return Boolean.parseBoolean(booleanStr);
        } catch (Exception e) {
            return defaultValueIfNotExists;
        }
    }

    /**
     * An absent or non-numeric value falls back to the default; for example, a missing
     * representationversion gives -1.
     */
    public static long getLongProperty(Properties props, String name, long defaultValueIfNotExists) {
        String longStr = getProperty(props, name);
        try {
            return Long.parseLong(longStr);
        } catch (Exception e) {
            return defaultValueIfNotExists;
        }
    }

    /**
     * An absent or unparsable global name falls back to the default.
     */
    public static Ref getRefProperty(Properties props, String name, Ref defaultValueIfNotExists) {
        String str = getProperty(props, name);
        try {
            return Ref.parseGlobalName(str);
        } catch (Exception e) {
            return defaultValueIfNotExists;
        }
    }

    /**
     * Parses with the Date(String) constructor; absent or unparsable text gives the default.
     */
    public static Date getDateProperty(Properties props, String name, Date defaultValueIfNotExists) {
        String str = getProperty(props, name);
        try {
            return new Date(str);
        } catch (Exception e) {
            return defaultValueIfNotExists;
        }
    }

    /**
     * Same prefixing as LogicalJarForm.addCustomProperties; a null map writes nothing.
     */
    public static void addCustomProperties(Properties props, Map<String, String> customProperties) {
        if (customProperties != null) {
            for (Map.Entry<String, String> e : customProperties.entrySet()) {
                addCustomProperty(props, e.getKey(), e.getValue());
            }
        }
    }

    public static void addCustomProperty(Properties props, String name, String value) {
        addProperty(props, LogicalJarForm.CUSTOM_PROPERTY_PREFIX + name, value);
    }

    /**
     * Same prefix-stripping as LogicalJarForm.getCustomProperties; null props give an empty map.
     */
    public static Map<String, String> getCustomProperties(Properties props) {
        Map<String, String> result = new HashMap<String, String>();
        for (int i = 0; props != null && i < props.sizeOfPropertyArray(); i++) {
            String propName = props.getPropertyArray(i).getName();
            if (propName.startsWith(LogicalJarForm.CUSTOM_PROPERTY_PREFIX)) {
                propName = propName.substring(LogicalJarForm.CUSTOM_PROPERTY_PREFIX.length());
                result.put(propName, props.getPropertyArray(i).getValue());
            }
        }
        return result;
    }

    /**
     * Gathers every extrefs property as a Ref, and repeated values merge in the set. Unlike the
     * typed getters, a value that fails to parse is not caught here, so it propagates to the
     * caller.
     */
    public static Set<Ref> getExternalRefs(Properties props) {
        Set<Ref> result = new HashSet<Ref>();
        for (int i = 0; props != null && i < props.sizeOfPropertyArray(); i++) {
            String propname = props.getPropertyArray(i).getName();
            if (propname.equals(LogicalJarForm.RESOURCE_EXT_REFS)) {
                Ref extref = Ref.parseGlobalName(props.getPropertyArray(i).getValue());
                result.add(extref);
            }
        }
        return result;
    }

    /**
     * Builds parent-names/local-name.typeId, passing each name through IOUtils.sanitize. Once the
     * buffer exceeds 200 characters after a parent segment, no further parents are added, so deep
     * paths are shortened but still end with the local name and type id. Distinct refs can produce
     * the same path, and constructEntryPath resolves that.
     */
    private static String makeEntryPathNonUnique(Ref ref) {
        StringBuffer buf = new StringBuffer();
        Ref location = ref.getParentRef();
        for (String s : location.getNames()) {

            // limit pathname segment to MAX_PATHNAME_LENGTH characters
            String sanitized = IOUtils.sanitize(s,MAX_PATHNAME_LENGTH);
            buf.append(sanitized).append("/");
            if(buf.length() > 200) break;
        }
        buf.append(IOUtils.sanitize(ref.getLocalName(), MAX_PATHNAME_LENGTH));
        buf.append(".").append(ref.getTypeId());
        return buf.toString();
    }

    /**
     * Depth-first walk over the jar's resources. Refs missing from the jar are skipped before the
     * visited check, and each ref is added once, so reference cycles terminate. With
     * includeDependencies, each resource's recorded external refs are followed as well.
     */
    private static void expandForImport(Map<Ref, SerializedForm.ResourceInfo> infos,
                                        Collection<Ref> resources,
                                        boolean includeDependencies,
                                        Set<Ref> expandedrefs,
                                        Set<Ref> visitedRefs)
        throws NotFoundException {
        for (Ref resource : resources) {
            SerializedForm.ResourceInfo info = infos.get(resource);
            if (info == null) continue; // potential error while exporting
            if (visitedRefs.contains(resource)) {
                continue;
            }
            expandedrefs.add(resource);
            visitedRefs.add(resource);
            if (includeDependencies) {
                expandForImport(infos, info.getExternalRefs(), includeDependencies, expandedrefs, visitedRefs);
            }
        }
    }

    /**
     * The same walk over the live session. Refs that do not exist are skipped, and the
     * dependencies followed are each resource's children in the combined dependency graph.
     */
    private static void expandForExport(ConfigServiceImpl configService,
                                        String session,
                                        Collection<Ref> resources,
                                        boolean includeDependencies,
                                        Set<Ref> expandedRefs,
                                        Set<Ref> visitedRefs)
        throws NotFoundException {
        for (Ref resource : resources) {
            ComponentType ct = configService.getConfigContextImpl(session)
                .getComponentTypeHere(resource.getTypeId());
            if (!ct.exists(resource)) continue;
            if (visitedRefs.contains(resource)) {
                continue;
            }
            expandedRefs.add(resource);
            visitedRefs.add(resource);
            if (includeDependencies) {
                expandForExport(configService, session, configService.getConfigContextImpl(session)
                    .getCombinedDependencyGraph()
                    .getChildren(resource),
                    includeDependencies,
                    expandedRefs,
                    visitedRefs);
            }
        }
    }

    ///
    /// Driver
    ///


    public static void main(String[] args) throws Exception {
        // Only the dump command is recognized; no arguments or any other command prints usage and
        // exits with status 1.
        if (args.length == 0) {
            usage();
            System.exit(1);
        }
        if ("dump".equals(args[0])) {
            dump(args);
        } else {
            usage();
            System.exit(1);
        }
    }

    /**
     * Needs at least one path after the command. Each one is dumped in turn, and an exception on
     * one path stops the remaining ones.
     */
    private static void dump(String[] args) throws Exception {
        if (args.length < 2) {
            usage();
            System.exit(1);
        }
        for (int i = 1; i < args.length; i++) {
            dumpFile(args[i]);
        }
    }

    /**
     * Reads the jar without a ConfigService, so jars from unsupported product versions are still
     * shown and no upgrades run.
     */
    private static void dumpFile(String file) throws Exception {
        File jarfile = new File(file);
        LogicalJarForm lform = new LogicalJarForm(new FileInputStream(jarfile));
        SerializedForm sform = new SerializedForm(lform);
        StringBuilder b = new StringBuilder();
        sform.toString(b);
        pr(file);
        pr(b.toString());
    }

    private static void usage() {
        pr("Usage: ConfigJar {command} [files...]");
        pr("Command can be one of the following:");
        pr("\tdump            : prints information about the given jar files");
    }

    private static void pr(String s) {
        System.out.println(s);
    }
}
