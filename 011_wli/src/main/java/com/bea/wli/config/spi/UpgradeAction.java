package com.bea.wli.config.spi;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.importexport.ConfigJar.CanonicalForm;
import com.bea.wli.config.importexport.ConfigJar.CanonicalForm.ResourceInfo;
import com.bea.wli.config.importexport.ConfigJar.SerializedForm;
import com.bea.wli.config.logging.LogHelper;
import com.bea.wli.config.resource.Diagnostic;
import com.bea.wli.config.resource.Diagnostics;

import java.util.Collections;
import java.util.logging.Logger;

/**
 * It's a utility class to make the code more managable.  Basically it
 * performs actions on an imported canonical or serialized form.  Each
 * instance in this family of upgrade actions has a reference to the
 * resource it acts on and it does two things on execution:
 * <ol>
 * <li>The canonical form or serialized form gets updated in memory
 * <li>A status message log gets written
 * </ol>
 *
 */
public abstract class UpgradeAction
{
    /**
     * The {@link ConfigService} of the code context in which this
     * action is called.
     */
    protected final ConfigService configService;

    /**
     * The logger for this upgrade action as obtained from the
     * {@link LogHelper#log} method.
     */
    protected final Logger logger;

    /**
     * The diagnostics that are available as a result of this upgrade
     * action.
     */
    protected final Diagnostics diags;

    /**
     * A static helper method for constructing an UpgradeAction for
     * adding a resource.
     */
    public static final UpgradeAction makeAddResourceAction(final ConfigService configService,
                                                            final Ref ref,
                                                            final Object canonicalData,
                                                            final Diagnostics diags) {
        // The concrete action classes are private, so these factory methods are the only way to
        // create them, and callers only ever see the base type.
        return new AddResourceAction(configService, ref, canonicalData, diags);
    }

    /**
     * A static helper method for constructing an UpgradeAction for
     * deleting a resource.
     */
    public static final UpgradeAction makeDeleteAction(final ConfigService configService,
                                                       final Ref ref,
                                                       final Diagnostics diags) {
        return new DeleteResourceAction(configService, ref, diags);
    }

    /**
     * A static helper method for constructing an UpgradeAction for
     * updating a resource.
     */
    public static final UpgradeAction makeUpdateResourceAction(final ConfigService configService,
                                                               final Ref ref,
                                                               final Object newdata,
                                                               final Diagnostics diags) {
        return new UpdateResourceAction(configService, ref, newdata, diags);
    }

    /**
     * A static helper method for constructing an UpgradeAction for
     * a failed upgrade.
     */
    public static final UpgradeAction makeUpgradeFailedAction(final ConfigService configService,
                                                              final Ref ref,
                                                              final Diagnostic diag) {
        return new UpgradeFailedAction(configService, ref, diag);
    }

    /**
     * The protected constructor needs a {@link ConfigService} and the
     * diagnostics so we can properly initialize the log and share the
     * diagnostics being collected.
     * @param configService the config service used to obtain the logger
     * @param diags the diagnostics of this action
     * @throws IllegalArgumentException if the diagnostics are not
     * also provided during construction.
     */
    protected UpgradeAction(final ConfigService configService,
                            final Diagnostics diags) {
        // Every action must carry diagnostics. UpgradeFailedAction builds its own set, so it
        // always passes this check.
        if (diags == null) {
            throw new IllegalArgumentException("Null diagnostics object");
        }

        this.configService = configService;
        // The logger is fetched once, when the action is built, and reused by every later execute
        // call.
        this.logger = LogHelper.log(configService);
        this.diags = diags;
    }

    /**
     * Executes the action with two parameters.  The first parameter
     * is the serialized form and the second is the new canonical form
     * being generated to include the new changes.
     * @throws Exception if it fails for any reason (normally if the
     * add or delete operation is trying to add a duplicate, for
     * instance).
     */
    public final void execute(final SerializedForm sform,
                              final CanonicalForm cform) throws Exception {
        // The execute methods are final and the _execute methods are package-private abstract, so
        // only subclasses in this package can supply the behaviour.
        _execute(sform, cform);
    }

    public final void execute(final CanonicalForm rform) throws Exception {
        _execute(rform);
    }

    abstract void _execute(final SerializedForm sform,
                           final CanonicalForm cform) throws Exception;

    /**
     * This method is used for an upgrade or a downgrade.
     * The upgrade method has the uncommitted instance graph. It could perform an upgrade
     * on all the resources of the instance graph in memory and not on canonical forms
     */
    abstract void _execute(final CanonicalForm rform) throws Exception;

    /**
     * the diagnostics for this action
     */
    public Diagnostics getDiagnostics() {
        return this.diags;
    }

    /**
     * The reference to the resource that is providing the original
     * or new data for this upgrade action.
     */
    public abstract Ref getSourceRef();

    /**
     * The reference to the resource that is getting updated or
     * created as a result of this upgrade action.
     */
    public abstract Ref getTargetRef();

    /**
     * The diagnostic target to use on successful execution of the
     * upgrade action.
     */
    public abstract Ref getSuccessDiagnosticTarget();

    /**
     * The diagnostic target to use on failed execution of the upgrade
     * action
     */
    public abstract Ref getFailureDiagnosticTarget();

    /**
     * Upgrade action for the case which requires creating a new
     * resource in the importing file.
     */
    private static final class AddResourceAction extends UpgradeAction
    {
        private final Ref ref;
        private final Object data;

        private AddResourceAction(final ConfigService configService,
                                  final Ref ref,
                                  final Object data,
                                  final Diagnostics diags) {
            super(configService, diags);
            this.ref = ref;
            this.data = data;
        }

        /**
         * Adding a new resource to the file that's being imported
         * (namely the canonical form being generated for the new
         * file).  Validate that both the source and target forms do
         * not yet have this resource and add one to the cform.  This
         * of course changes the canonical form from its original
         * state.
         */
        @Override
        void _execute(final SerializedForm sform,
                      final CanonicalForm cform) throws Exception {
            // Both forms are checked before either is touched, so a rejected add leaves both forms
            // unchanged.
            if (sform.getResourceInfos().containsKey(this.ref)) {
                throw new IllegalArgumentException
                    ("Resource '" + this.ref + "' already exists in serialized form");
            }
            if (cform.getResourceInfos().containsKey(this.ref)) {
                throw new IllegalArgumentException
                    ("Resource '" + this.ref + "' already exists in canonical form");
            }

            // The message is logged before the put. If building the ResourceInfo throws, the log
            // line has already been written.
            logger.info("Import upgrade: Adding new resource " + this.ref + " in the imported file");

            final ResourceInfo cinfo = new ResourceInfo(this.configService, this.ref, this.data);
            cform.getResourceInfos().put(this.ref, cinfo);
        }

        /**
         * This method is used for an upgrade or a downgrade.The
         * upgrade method has the uncommitted instance graph. It could
         * perform an upgrade on all the resources of the instance
         * graph in memory and not on canonical forms
         */
        @Override
        void _execute(final CanonicalForm rform) throws Exception {
            // Without this check the put would silently replace an existing entry instead of
            // adding a new one.
            if (rform.getResourceInfos().containsKey(this.ref)) {
                throw new IllegalArgumentException
                    ("Resource '" + this.ref + "' already exists");
            }

            logger.info("Import upgrade: Adding new resource " + this.ref + " in the imported file");

            final ResourceInfo newinfo = new ResourceInfo(this.configService, this.ref, this.data);
            rform.getResourceInfos().put(this.ref, newinfo);
        }

        /**
         * Source, target and both diagnostic targets all return the same ref for an add.
         */
        @Override
        public Ref getSuccessDiagnosticTarget() {
            return this.ref;
        }

        @Override
        public Ref getFailureDiagnosticTarget() {
            return this.ref;
        }

        @Override
        public Ref getSourceRef() {
            return this.ref;
        }

        @Override
        public Ref getTargetRef() {
            return this.ref;
        }
    }

    /**
     * Upgrade action for the case which requires updating an existing
     * resource in the importing file.
     */
    private static final class UpdateResourceAction extends UpgradeAction
    {
        private final Ref ref;

        private final Object newdata;

        private UpdateResourceAction(final ConfigService configService,
                                     final Ref ref,
                                     final Object newdata,
                                     final Diagnostics diags) {
            super(configService, diags);
            this.ref = ref;
            this.newdata = newdata;
        }

        /**
         * Update the resource in the file that's being imported.
         * Validate that the source has the resource but the target
         * doesn't yet have this resource.  This of course changes the
         * canonical and serialized forms from their original
         * states.
         */
        @Override
        void _execute(final SerializedForm sform,
                      final CanonicalForm cform) throws Exception {
            // The rule is that the ref is still in the serialized form and not yet produced in the
            // canonical form. Afterwards it exists only in the canonical form, holding newdata.
            if (!sform.getResourceInfos().containsKey(this.ref)) {
                throw new IllegalArgumentException
                    ("Resource '" + this.ref + "' does not exist in serialized form");
            }
            if (cform.getResourceInfos().containsKey(this.ref)) {
                throw new IllegalArgumentException
                    ("Resource '" + this.ref + "' already exists in canonical form");
            }

            logger.info("Import upgrade: Updating existing resource " + this.ref + " in the imported file");

            // remove original resource from serialized form
            sform.getResourceInfos().remove(this.ref);
            final ResourceInfo cinfo = new ResourceInfo(this.configService, this.ref, this.newdata);
            cform.getResourceInfos().put(this.ref, cinfo);
        }

        /**
         * This method is used for an upgrade or a downgrade.
         * The upgrade method has the uncommitted instance graph. It could perform an upgrade
         * on all the resources of the instance graph in memory and not on canonical forms
         */
        @Override
        void _execute(final CanonicalForm rform) throws Exception {
            // The ref must already exist, so the put below replaces the entry rather than adding
            // one.
            if (!rform.getResourceInfos().containsKey(this.ref)) {
                throw new IllegalArgumentException
                    ("Resource '" + this.ref + "' does not exist");
            }

            logger.info("Import upgrade: Updating existing resource " + this.ref + " in the imported file");

            final ResourceInfo newinfo = new ResourceInfo(this.configService, this.ref, this.newdata);
            rform.getResourceInfos().put(this.ref, newinfo);
        }

        /**
         * For an update, source, target and both diagnostic targets are the one ref.
         */
        @Override
        public Ref getSuccessDiagnosticTarget() {
            return this.ref;
        }

        @Override
        public Ref getFailureDiagnosticTarget() {
            return this.ref;
        }

        @Override
        public Ref getSourceRef() {
            return this.ref;
        }

        @Override
        public Ref getTargetRef() {
            return this.ref;
        }
    }


    /**
     * Upgrade action for the case which requires deleting a resource
     * in the importing file.
     */
    private static final class DeleteResourceAction extends UpgradeAction
    {
        private final Ref ref;

        private DeleteResourceAction(final ConfigService configService,
                                     final Ref ref,
                                     final Diagnostics diags) {
            super(configService, diags);
            this.ref = ref;
        }

        /**
         * Validate that the serialized form has this resource and the
         * canonical form doesn't, then remove it only from the sform.
         * This of course changes the serialized form from its original
         * state.
         */
        @Override
        void _execute(final SerializedForm sform,
                      final CanonicalForm cform) throws Exception {
            // Only the serialized form is changed. The canonical-form check ensures the resource
            // was not already produced there before it is dropped.
            if (!sform.getResourceInfos().containsKey(this.ref)) {
                throw new IllegalArgumentException
                    ("Resource '" + this.ref + "' does not exist");
            }
            if (cform.getResourceInfos().containsKey(this.ref)) {
                throw new IllegalArgumentException
                    ("Resource '" + this.ref + "' already exists in canonical form");
            }

            logger.info("Import upgrade: Removing existing resource " + this.ref + " from the imported file");
            sform.getResourceInfos().remove(this.ref);
        }

        /**
         * This method is used for an upgrade or a downgrade.
         * The upgrade method has the uncommitted instance graph. It could perform an upgrade
         * on all the resources of the instance graph in memory and not on canonical forms
         */
        @Override
        void _execute(final CanonicalForm rform) throws Exception {
            if (!rform.getResourceInfos().containsKey(this.ref)) {
                throw new IllegalArgumentException
                    ("Resource '" + this.ref + "' does not exist");
            }

            logger.info("Import upgrade: Removing existing resource " + this.ref + " from the imported file");
            // After this call the ref is absent from rform, and a second delete of the same ref
            // would fail the check above.
            rform.getResourceInfos().remove(this.ref);
        }

        /**
         * For a delete, source, target and both diagnostic targets are the one ref.
         */
        @Override
        public Ref getSuccessDiagnosticTarget() {
            return this.ref;
        }

        @Override
        public Ref getFailureDiagnosticTarget() {
            return this.ref;
        }

        @Override
        public Ref getSourceRef() {
            return this.ref;
        }

        @Override
        public Ref getTargetRef() {
            return this.ref;
        }
    }

    /**
     * Upgrade action for a resource whose upgrade has failed: the resource
     * is dropped from the importing file and recorded as failed.
     */
    private static final class UpgradeFailedAction extends UpgradeAction {

        final private Ref ref;
        final private Diagnostic diag;

        private UpgradeFailedAction(final ConfigService configService, final Ref ref, final Diagnostic diag) {
            // The diagnostics are built from the single failure diagnostic, so callers need not
            // supply their own.
            super(configService, new Diagnostics(ref, Collections.singleton(diag)));

            this.ref = ref;
            this.diag = diag;
        }

        /**
         * This method is used for an upgrade or a downgrade.
         * The upgrade method has the uncommitted instance graph. It could perform an upgrade
         * on all the resources of the instance graph in memory and not on canonical forms
         */
        @Override
        void _execute(final CanonicalForm rform) throws Exception {
            // No presence check comes first. The drop and the failure record happen whether or not
            // the ref is currently in the form.
            logger.info("Import upgrade: dropping resource " + this.ref + " from the imported file. An attempt to upgrade it has failed.");
            rform.getResourceInfos().remove(this.ref);
            rform.getResourceInfos().remove(this.ref);
            // The failure is recorded in the global info, so the dropped resource remains reported
            // after its entry is gone.
            rform.getGlobalInfo().addFailed(this.ref, this.diag);
        }

        /**
         * Drops the resource from both forms and records the failure
         * in the global info of the canonical form.
         */
        @Override
        void _execute(final SerializedForm sform, final CanonicalForm cform) throws Exception {
            logger.info("Import upgrade: dropping resource " + this.ref + " from the imported file. An attempt to upgrade it has failed.");
            // The ref is dropped from both forms so that neither one carries it forward, and the
            // failure is recorded on the canonical side.
            sform.getResourceInfos().remove(this.ref);
            cform.getResourceInfos().remove(this.ref);
            cform.getGlobalInfo().addFailed(this.ref, this.diag);

        }

        /**
         * For a failed upgrade, all four refs are the resource being dropped.
         */
        @Override
        public Ref getSourceRef() {
            return this.ref;
        }

        @Override
        public Ref getTargetRef() {
            return this.ref;
        }

        @Override
        public Ref getSuccessDiagnosticTarget() {
            return this.ref;
        }

        @Override
        public Ref getFailureDiagnosticTarget() {
            return this.ref;
        }
    }
}
