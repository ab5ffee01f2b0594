/*
 * Defines upgrade steps that edit, in place, the map of resource infos held by a
 * ConfigJar.SerializedForm during import. The base class holds the config service, a logger
 * obtained from it, and a Diagnostics object. Static factories build one of five private
 * subclasses: update, add, rename, delete, or record a failed upgrade. A caller obtains an action,
 * calls execute (which hands off to the subclass's _execute), and then uses the source, target and
 * diagnostic-target refs to attribute the outcome. Except for the failed-upgrade action, each step
 * checks the map's current state first and throws IllegalArgumentException before making any
 * change if that check fails.
 */
package com.bea.wli.config.spi;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.importexport.ConfigJar;
import com.bea.wli.config.logging.LogHelper;
import com.bea.wli.config.resource.Diagnostic;
import com.bea.wli.config.resource.Diagnostics;

import java.util.Collections;
import java.util.logging.Logger;

/**
 * Carries out some upgrade action on a serialized form of the repository represented by a ConfigJar.SerializedForm
 */
public abstract class RawUpgradeAction {

    /**
     * May be null; the constructor checks only diags, and this value is passed straight to
     * LogHelper.log.
     */
    protected final ConfigService configService;
    protected final Logger logger;
    /**
     * Holds the errors this action reports; subclasses that don't create their own get it from the
     * caller.
     */
    protected final Diagnostics diags;

    protected RawUpgradeAction(ConfigService configService, Diagnostics diags)
    {
        // Rejecting null here means getDiagnostics never returns null.
        if (diags == null)
            throw new IllegalArgumentException("Null diagnostic object");

        this.configService = configService;
        this.logger = LogHelper.log(configService);
        this.diags = diags;
    }

    /**
     * @return an object describing any error conditions that resulted from this action
     */
    public Diagnostics getDiagnostics()
    {
        return diags;
    }

    /**
     * The final public entry point; every subclass's work runs through this single delegation to
     * _execute.
     */
    public final void execute(ConfigJar.SerializedForm sform)
            throws Exception
    {
        _execute(sform);
    }

    /**
     * Package-private and abstract, so a subclass outside com.bea.wli.config.spi cannot implement
     * it; the factories below are the way to get concrete actions.
     */
    abstract void _execute(ConfigJar.SerializedForm sform)
            throws Exception;

    /**
     * @return the source ref -  that is - the ref of the original resource
     * before the upgrade
     */
    public abstract Ref getSourceRef();

    /**
     * @return the ref of the resource that is the outcome of the action.
     */
    public abstract Ref getTargetRef();

    /**
     * For diagnostic purposes, this is the ref to report against when the action succeeds.
     */
    public abstract Ref getSuccessDiagnosticTarget();

    /**
     * For diagnostic purposes, this is the ref to report against when the action fails.
     */
    public abstract Ref getFailureDiagnosticTarget();

    /**
     * Each factory returns the base type, so callers never depend on the private subclasses;
     * constructor argument checks surface as exceptions here.
     */
    public static final RawUpgradeAction makeUpdateRawBytesAction(ConfigService configService, Ref ref, ConfigJar.SerializedForm.ResourceInfo newInfo, Diagnostics diags)
    {
        return new UpdateRawBytesAction(configService, ref, newInfo, diags);
    }

    public static final RawUpgradeAction makeAddRawBytesAction(ConfigService configService, Ref ref, ConfigJar.SerializedForm.ResourceInfo newInfo, Diagnostics diags)
    {
        return new AddRawBytesAction(configService, ref, newInfo, diags);
    }

    public static final RawUpgradeAction makeRenameAction(ConfigService configService, Ref oldref, Ref newref, Diagnostics diags)
    {
        return new RenameAction(configService, oldref, newref, diags);
    }

    public static final RawUpgradeAction makeDeleteAction(ConfigService configService, Ref ref, Diagnostics diags)
    {
        return new DeleteResourceAction(configService, ref, diags);
    }

    public static final RawUpgradeAction makeUpgradeFailedAction(ConfigService configService, Ref ref, Diagnostic diag)
    {
        return new UpgradeFailedAction(configService, ref, diag);
    }

    private static final class UpdateRawBytesAction extends RawUpgradeAction {

        private final Ref ref;
        private final ConfigJar.SerializedForm.ResourceInfo newInfo;

        private UpdateRawBytesAction(ConfigService configService, Ref ref, ConfigJar.SerializedForm.ResourceInfo newInfo, Diagnostics diags)
        {
            super(configService, diags);
            // The map key and the info's own ref must agree, because _execute stores newInfo under
            // ref.
            if (!ref.equals(newInfo.getRef()))
                throw new IllegalArgumentException();
            this.ref = ref;
            this.newInfo = newInfo;
        }

        void _execute(ConfigJar.SerializedForm sform)
                throws Exception
        {
            // Update only replaces an existing entry; without this check, put would silently add a
            // new resource instead.
            if (!sform.getResourceInfos().containsKey(ref))
                throw new IllegalArgumentException("Resource '" + ref + "' does not exist in serialized form");

            logger.info("Import upgrade: Updating raw bytes for existing resource " + ref + " in the imported file");
            sform.getResourceInfos().put(ref, newInfo);
        }

        public Ref getSuccessDiagnosticTarget() {
            return ref;
        }

        public Ref getFailureDiagnosticTarget() {
            return ref;
        }

        public Ref getSourceRef() {
            return ref;
        }

        public Ref getTargetRef() {
            return ref;
        }
    }


    private static final class AddRawBytesAction extends RawUpgradeAction {

        private final Ref ref;
        private final ConfigJar.SerializedForm.ResourceInfo newInfo;

        private AddRawBytesAction(ConfigService configService, Ref ref, ConfigJar.SerializedForm.ResourceInfo newInfo, Diagnostics diags)
        {
            super(configService, diags);
            if (!ref.equals(newInfo.getRef()))
                throw new IllegalArgumentException();

            this.ref = ref;
            this.newInfo = newInfo;
        }

        void _execute(ConfigJar.SerializedForm sform)
                throws Exception
        {
            // Add refuses an existing key, so it never overwrites an entry; replacing one is the
            // update action's job.
            if (sform.getResourceInfos().containsKey(ref))
                throw new IllegalArgumentException("Resource '" + ref + "' already exist in serialized form");

            logger.info("Import upgrade: Adding raw bytes for existing resource " + ref + " in the imported file");
            sform.getResourceInfos().put(ref, newInfo);
        }

        public Ref getSuccessDiagnosticTarget() {
            return ref;
        }

        public Ref getFailureDiagnosticTarget() {
            return ref;
        }

        public Ref getSourceRef() {
            return ref;
        }

        public Ref getTargetRef() {
            return ref;
        }
    }

    private static final class RenameAction extends RawUpgradeAction {

        private final Ref oldref;
        private final Ref newref;

        private RenameAction(ConfigService configService, Ref oldref, Ref newref, Diagnostics diags)
        {
            super(configService, diags);
            this.oldref = oldref;
            this.newref = newref;
        }

        void _execute(ConfigJar.SerializedForm sform)
                throws Exception
        {
            // Both checks run before the remove, so a rejected rename leaves the map exactly as it
            // was.
            if (!sform.getResourceInfos().containsKey(oldref))
                throw new IllegalArgumentException("Resource '" + oldref + "' does not exist in serialized form");

            // Prevents the put below from silently replacing another resource that already has the
            // target ref.
            if (sform.getResourceInfos().containsKey(newref))
                throw new IllegalArgumentException("Rename from '" + oldref + "' to '" + newref
                        + "' cannot be done because there is already a resource with the target name");

            logger.info("Import upgrade: Renaming " + oldref + " to " + newref + " in the imported file");
            // The entry is taken out under the old key; the same data is stored again under newref
            // below.
            final ConfigJar.SerializedForm.ResourceInfo oldsinfo = sform.getResourceInfos().remove(oldref);
            // A new ResourceInfo is built because the ref is part of the info; the class name,
            // encryption flag, representation version, custom properties, bytes and external refs
            // are all copied from the old one.
            final ConfigJar.SerializedForm.ResourceInfo newsinfo =
                    new ConfigJar.SerializedForm.ResourceInfo(newref, oldsinfo.getClassName(), oldsinfo.isEncrypted(),
                            oldsinfo.getValueRepresentationVersion(), oldsinfo.getCustomProps(), oldsinfo.getSerializedData(),
                            oldsinfo.getExternalRefs());
            sform.getResourceInfos().put(newref, newsinfo);
        }

        /**
         * On success the resource exists only under newref, so results are reported there.
         */
        public Ref getSuccessDiagnosticTarget() {
            return newref;
        }

        /**
         * On failure the rename did not happen and the resource keeps its old ref, so that is
         * where the error belongs.
         */
        public Ref getFailureDiagnosticTarget() {
            return oldref;
        }

        public Ref getSourceRef() {
            return oldref;
        }

        public Ref getTargetRef() {
            return newref;
        }
    }


    private static final class DeleteResourceAction extends RawUpgradeAction {

        private final Ref ref;

        private DeleteResourceAction(ConfigService configService, Ref ref, Diagnostics diags)
        {
            super(configService, diags);
            this.ref = ref;
        }

        void _execute(ConfigJar.SerializedForm sform)
                throws Exception
        {
            // Delete requires the resource to be present; removing an absent key would otherwise
            // pass without any sign.
            if (!sform.getResourceInfos().containsKey(ref))
                throw new IllegalArgumentException("Resource '" + ref + "' does not exist");
            logger.info("Import upgrade: Removing existing resource " + ref + " from the imported file");
            sform.getResourceInfos().remove(ref);
        }

        public Ref getSuccessDiagnosticTarget() {
            return ref;
        }

        public Ref getFailureDiagnosticTarget() {
            return ref;
        }

        public Ref getSourceRef() {
            return ref;
        }

        public Ref getTargetRef() {
            return ref;
        }
    }

    /**
     * Needs no Diagnostics argument: the constructor wraps the single given Diagnostic, scoped to
     * ref, so getDiagnostics reports exactly that failure.
     */
    private static final class UpgradeFailedAction extends RawUpgradeAction {

        private final Ref ref;
        private final Diagnostic diag;

        private UpgradeFailedAction(ConfigService configService, Ref ref, Diagnostic diag)
        {
            // The Diagnostics must exist before super runs, because the base constructor rejects
            // null.
            super(configService, new Diagnostics(ref, Collections.singleton(diag)));

            this.ref = ref;
            this.diag = diag;
        }

        void _execute(ConfigJar.SerializedForm sform)
                throws Exception
        {
            logger.info("Import upgrade: dropping resource " + ref
                    + " from the imported file. An attempt to upgrade it has failed.");
            // Unlike the other actions, there is no existence check: removing an absent key from a
            // Map does nothing, and the failure is still recorded below.
            sform.getResourceInfos().remove(ref);
            // Recording the failure in the global info keeps a trace of the dropped resource and
            // its diagnostic in the serialized form after its bytes are gone.
            sform.getGlobalInfo().addFailed(ref, diag);
        }

        public Ref getSourceRef() {
            return ref;
        }

        public Ref getTargetRef() {
            return ref;
        }


        public Ref getSuccessDiagnosticTarget() {
            return ref;
        }

        public Ref getFailureDiagnosticTarget() {
            return ref;
        }
    }

}
