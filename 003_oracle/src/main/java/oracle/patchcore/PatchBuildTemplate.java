/*
 * Runs one patch build from start to end, taking its settings and policies from a
 * PatchCustomizationAdapter. The constructor builds the listener, ADE context, change set policy
 * and ignore policy, then wires fail and ignore policies into the batch policy. execute either
 * builds through mwPhase or only plans the change set. In mwPhase the change set policy feeds
 * build events to TemplateBuildCallback, and each derived object then gets impact analysis.
 * postBuildPhase runs in both cases, gathering post-build work as AdditionalImpact objects in a
 * shared queue and running it against the listener, while errorSummary, nodeMap and antContext are
 * shared with the inner classes.
 */
package oracle.patchcore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import oracle.ade.ADEContext;
import oracle.ade.PatchCoreAdeContext;
import oracle.antcore.AntContext;
import oracle.anttasks.loop.OjDeployTask;
import oracle.anttypes.Ear;
import oracle.anttypes.Ears;
import oracle.aru.ARUMessageDeliveryFailure;
import oracle.aru.ARUSynchronousMessageDispatch;
import oracle.buildpolicies.BatchPolicy;
import oracle.buildpolicies.BuildReport;
import oracle.buildpolicies.BuildReportFactory;
import oracle.buildpolicies.FailPolicyIntf;
import oracle.buildpolicies.IgnoreProfilePolicyIntf;
import oracle.depgraph.NodeMap;
import oracle.deps.ApplicationNode;
import oracle.deps.BipReportNode;
import oracle.deps.BuildCallback;
import oracle.deps.BuildEvent;
import oracle.deps.DeployTuple;
import oracle.deps.EarManifestReport;
import oracle.deps.EarManifestReportFactory;
import oracle.namingpolicies.ProductMapper;
import oracle.namingpolicies.SarVersionPolicy;
import oracle.namingpolicies.SarVersionPolicyFactory;

import org.apache.tools.ant.BuildException;

/**
 * The PatchBuildTemplate defines the general methodology for producing a patch.
 * The class can be customized in a few key areas, but is essentially constant.
 */
public class PatchBuildTemplate
{
    /**
     * Source of the build's customization decisions: build flags, version policies, the change set
     * policy, the post-build hook and the final summary.
     */
    private final PatchCustomizationAdapter adapter;
    /**
     * Combined listener built by ListenerFactory from the adapter, node map and errorSummary;
     * impact analysis, snowball impacts and both post-build passes report to it.
     */
    private final ImpactEvents              listener;
    /**
     * Taken from the Ant project reference "change.listener", so that reference must be registered
     * before construction; it is cleared and replayed during postBuildPhase and consulted by
     * PostBuildCallback.
     */
    private final ChangeEventListener       changeEventListener;
    /**
     * Either the adapter's ADE context or, when the adapter returns null, a PatchCoreAdeContext;
     * impacts read file versions and the current label from it.
     */
    final ADEContext                  adeContext;
    private final EarManifestReport         earManifest;
    final ProductMapper                     productMapper;
    /**
     * Collects failures through addAndCheckForEarlyStop; the same instance goes to the listener
     * factory and the change set policy, and is summarized at the end of postBuildPhase.
     */
    final ErrorSummaryImpl                  errorSummary;
    /**
     * Receives each build event from TemplateBuildCallback and a final finished call; its fail,
     * ignore and report settings are installed by initializeBuildSystem.
     */
    private final BatchPolicy               batchPolicy;
    /**
     * Installed into the batch policy, and its flags are updated by TemplateBuildCallback before
     * each event reaches the batch policy.
     */
    private final MyIgnoreProfilePolicy     ignoreProfilePolicy;
    private final ChangeSetPolicy           changeSetPolicy;
    /**
     * Resolves view files to application nodes, derived-object providers and BIP report nodes.
     */
    private final NodeMap            nodeMap;
    AntContext                              antContext;
    /**
     * Wall-clock milliseconds captured once at construction, readable within the package.
     */
    final long                              timestamp;

    /**
     * Delegates to the four-argument constructor; the File argument is not passed on.
     */
    public PatchBuildTemplate( final AntContext      pAntContext,
                               final NodeMap         indexed,
                               final BatchPolicy     pServerBatchingPolicy,
                               final File            notUsed,
                               final PatchCustomizationAdapter pAdapter )
        throws Exception
    {
        this( pAntContext, indexed, pServerBatchingPolicy, pAdapter );
    }

    public PatchBuildTemplate( final AntContext      pAntContext,
                               final NodeMap         indexed,
                               final BatchPolicy     pServerBatchingPolicy,
                               final PatchCustomizationAdapter pAdapter )
        throws Exception
    {
        antContext          = pAntContext;
        nodeMap      = indexed;
        batchPolicy         = pServerBatchingPolicy;
        errorSummary        = new ErrorSummaryImpl( pAdapter );
        // The cast accepts whatever object the project holds under this key.
        changeEventListener = (ChangeEventListener)
                                 antContext.getProject().getReference( "change.listener" );
        ListenerFactory    listenerFactory = ListenerFactory.instance( antContext );
        adapter = pAdapter;
        // The listener must exist before the change set policy, which receives it at construction.
        listener = listenerFactory.populateListeners( pAdapter,
                                                      nodeMap,
                                                      errorSummary );
        timestamp           = System.currentTimeMillis();

        // A null from the adapter selects the default PatchCoreAdeContext built from the same Ant
        // context.
        ADEContext ade = pAdapter.getADEContext(pAntContext);
        if( ade == null )
        {
            ade = new PatchCoreAdeContext( pAntContext );
        }
        adeContext          = ade;
        earManifest         = EarManifestReportFactory.instance().create( antContext );
        productMapper       = new ProductMapper( antContext );
        // Needs listener, nodeMap, productMapper and errorSummary, so it must come after all four
        // are set.
        changeSetPolicy     = pAdapter.getChangeSetPolicy( antContext, listener, nodeMap, productMapper, errorSummary );
        // Must be created before initializeBuildSystem, which hands it to the batch policy.
        ignoreProfilePolicy = new MyIgnoreProfilePolicy( pAdapter );
        // Runs last because it reads adapter, batchPolicy and ignoreProfilePolicy, all set above.
        initializeBuildSystem( pAntContext );
    }

    /**
     * The execute() method begins by invoking mwPhase(). If the MW build system has been disabled, execute()
     * only plans the change set instead.
     *
     * Finally, execute() invokes postBuildPhase().
     *
     * @throws Exception
     */
    public final void execute() throws Exception
    {
        if( !adapter.shouldDisableMWBuildSystem() )
        {
            mwPhase();
        }
        else
        {
            // With the MW build disabled, no build events or package loop occur; the change set is
            // only planned, and postBuildPhase still follows.
            changeSetPolicy.plan();
        }
        postBuildPhase();
    }

    /**
     * mwPhase builds and packages the change set if the MW build system has not been disabled.
     *
     * @throws Exception
     */
    protected final void mwPhase() throws Exception
    {
        antContext.info( "----------- start MW build execution phase" );
        // If determineChangeSet throws a BuildException that errorSummary lets through,
        // derivedObjects stays empty and the package loop below does nothing.
        Iterable<DerivedObject> derivedObjects = new ArrayList<DerivedObject>();
        try
        {
            // The first callback turns each typed derived object into a GenericEventSnowballImpact
            // and runs it at once; the second receives each build event and forwards it to the
            // batch policy.
            derivedObjects = changeSetPolicy.determineChangeSet( new ChangeEventListener.DerivedObjectTypeCallback()
            {
                @Override
                public void callback( final String    type,
                                       final File      file,
                                       final String    family,
                                       final String    product )
                {
                    new GenericEventSnowballImpact( type, file, family, product ).execute( listener );
                }
            }, new TemplateBuildCallback() );
        }
        catch( BuildException ex )
        {
            errorSummary.addAndCheckForEarlyStop( ex );
        }

        // The report is created from the Ant context, so it reflects the build results recorded
        // for this run.
        BuildReport    buildReport  = BuildReportFactory.instance().create( antContext );

        // Build failures are recorded as one generic exception rather than one per failed build.
        if( buildReport.hasFailures() )
        {
            errorSummary.addAndCheckForEarlyStop( new Exception( "unable to build patch because of build failures" ) );
        }

        antContext.info( "----------- start package phase" );

        // Each derived object is analyzed on its own; an exception is only logged, so the loop
        // continues with the rest and nothing is added to errorSummary.
        for( DerivedObject derivedObject : derivedObjects )
        {
            try
            {
                if( derivedObject == null )
                {
                    antContext.warn( "**** null file passed out of BuildPlanner *****" );
                    continue;
                }
                derivedObject.runAppImpactAnalysis( listener,
                                                    earManifest,
                                                    antContext,
                                                    adeContext );

            }
            catch( Exception ex )
            {
                antContext.error( ex.toString() );
            }
        }
    }

    /**
     * Looks up the application that owns the workspace, its EAR and the EAR file in the view, then
     * copies the entry named like the target into the target file. Returns true only after a full
     * copy; a missing EAR file, a missing entry, an IOException or any other exception yields
     * false.
     */
    protected boolean ableToExtractMarFromEar( final File jws, final File target )
    {
        try
        {
            antContext.info( "try to extract " + target + " from " + jws );
            final ApplicationNode appNode = nodeMap.getApplicationForFile( jws );
            final Ear             ear     = appNode.getEar( antContext );
            antContext.info( "found ear:  " + ear.getEarProfile() );
            final File            earFile = appNode.getEarFile( ear );
            if( !earFile.exists() )
            {
                antContext.warn( "WARN:  " + earFile + " does not exist in the view" );
                return false;
            }

            antContext.info( earFile + " will be used to extract the .mar" );

            final JarFile     jarFile  = new JarFile( earFile );
            // The lookup uses the target's bare file name, so only an entry at that exact path
            // inside the EAR matches.
            final JarEntry    jarEntry = jarFile.getJarEntry( target.getName() );
            if( jarEntry == null )
            {
                antContext.warn( "WARN:  no entry in ear file for:  " + target.getName() );
                return false;
            }
            final InputStream is       = jarFile.getInputStream( jarEntry );

            // An existing target is passed to makePrivate and deleted so the copy writes a fresh
            // file.
            if( target.exists() )
            {
                antContext.makePrivate( target );
                target.delete();
            }
            // The target's parent directory is created before the output stream is opened.
            antContext.mkdir( target.getParentFile() );
            try
            {
                final OutputStream    out = new FileOutputStream( target );
                final byte[]          buf = new byte[1024];
                int len;

                // Copies in 1024-byte chunks until read returns zero or -1.
                while( ( len = is.read( buf ) ) > 0 )
                {
                    out.write( buf, 0, len );
                }
                out.close();
                is.close();

                return true;
            }
            catch( IOException e )
            {
                e.printStackTrace();
                antContext.error( "ERROR:  writing .mar to " + target );
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * With profiles not built, an existing target ends the method, and a missing one is first
     * extracted from its EAR. Otherwise the workspace MAR profile is rebuilt through ojdeploy when
     * the adapter allows it. Example: profiles off, target missing, extraction fails, workspace
     * MAR allowed, so ojdeploy runs. With profiles on, both early exits are skipped.
     */
    protected void executeMarProfile( final DeployTuple tuple )
    {
        if( !adapter.shouldBuildProfiles() )
        {
            if( tuple.getTarget().exists() )
            {
                return;
            }

        }
        if( !adapter.shouldBuildProfiles()
                && !tuple.getTarget().exists()
                && ableToExtractMarFromEar( tuple.getJws(), tuple.getTarget() ) )
        {
            return;
        }
        if( adapter.shouldRunWorkspaceMarProfile() )
        {
            antContext.info( "rebuild Workspace-Level MAR file " + tuple );
            // The fapatch earprofile property below needs the parent EAR profile name; the
            // BuildException propagates out of TemplateBuildCallback.finished.
            if( tuple.getEarProfileName() == null )
            {
                antContext.error( "attempting to build MAR profiles where the parent ear profile name is not known" );
                throw new BuildException( "unable to build MAR profile" );
            }
            else
            {
                OjDeployTask ojdeploy = new OjDeployTask();
                // Binding to the current Ant task gives ojdeploy its owning project; init must
                // precede execute.
                ojdeploy.bindToOwner( antContext.getTask() );
                ojdeploy.setProfile( tuple.getProfile() );
                ojdeploy.setWorkspace( tuple.getJws().getPath() );
                OjDeployTask.Property property = new OjDeployTask.Property();
                property.setName( "oracle.mds.ojdeploy.fapatch.enable" );
                property.setValue( "true" );
                ojdeploy.addProperty( property );
                property = new OjDeployTask.Property();
                property.setName( "oracle.mds.ojdeploy.fapatch.earprofile" );
                property.setValue( tuple.getEarProfileName() );
                ojdeploy.addProperty( property );
                ojdeploy.init();
                ojdeploy.execute();
            }
        }
        else
        {
            antContext.info( "skipping MAR profile execution" );
        }
    }

    protected final void postBuildPhase() throws Exception
    {
        // The change set policy finishes its own post-build work before any listener pass starts.
        changeSetPolicy.postBuild();

        final Queue<AdditionalImpact> additionalImpactQueue = new LinkedList<AdditionalImpact>();

        // First pass: listeners hand work to the callback instead of running it, and the work runs
        // only after postBuild returns.
        listener.postBuild( new QueueAdditionalWorkCallback()
        {
            @Override
            public void queueWork( final AdditionalImpact work )
            {
                additionalImpactQueue.add( work );
            }
        } );

        // Runs the impacts queued by the first postBuild pass. The queue is then cleared, so the
        // second loop does not run these impacts again.
        for( AdditionalImpact work : additionalImpactQueue )
        {
            work.execute( listener );
        }
        additionalImpactQueue.clear();

        // Shares the same queue, so impacts from the adapter and the derived object type replay
        // all land in additionalImpactQueue.
        final PostBuildCallback     postBuildCallback = new PostBuildCallback( additionalImpactQueue );

        // Cleared before the adapter's postBuild and initialDerivedObjectSet, either of which can
        // reach changeEventListener.snowball through PostBuildCallback.
        changeEventListener.clear();
        // Second pass: derived-object files go to the adapter's postBuild; an
        // ARUMessageDeliveryFailure is logged and recorded, while any other exception propagates.
        listener.postBuild( new TemplateCallback()
        {
            @Override
            public void changingDerivedObjects( final Iterable<File> derivedObjects ) throws Exception
            {
                try
                {
                    adapter.postBuild( derivedObjects, postBuildCallback );
                }
                catch( ARUMessageDeliveryFailure e )
                {
                    antContext.error( "ARUMessageDeliveryFailure caught during postbuild:  " + e );
                    errorSummary.addAndCheckForEarlyStop( e );
                }
            }
        } );

        // The listener reports the initial derived object set through the same PostBuildCallback,
        // adding to the shared queue.
        listener.initialDerivedObjectSet( postBuildCallback );
        // Each recorded type event is queued as a GenericEventSnowballImpact rather than run at
        // once.
        changeEventListener.executeDerivedObjectTypeCallback( new ChangeEventListener.DerivedObjectTypeCallback()
        {
            @Override
            public void callback( final String    type,
                                   final File      file,
                                   final String    family,
                                   final String    product )
            {
                additionalImpactQueue.add( new GenericEventSnowballImpact( type, file, family, product ) );
            }
        } );
        // Runs everything queued since the clear, in queue order: PostBuildCallback impacts first,
        // then the replayed type events.
        for( AdditionalImpact work : additionalImpactQueue )
        {
            work.execute( listener );
        }
        // The final no-argument postBuild and patchBuildComplete run only after all queued impacts
        // have executed.
        listener.postBuild();
        adapter.patchBuildComplete();

        try
        {
            // An adapter that throws WillNotSummarize falls back to errorSummary's own summary;
            // any other exception is rethrown wrapped in a BuildException.
            adapter.summarize( errorSummary, antContext );
        }
        catch( WillNotSummarize e )
        {
            errorSummary.summarize( antContext );
        }
        catch( Exception e )
        {
            throw new BuildException( e );
        }
    }

    protected void tryToReVersionExistingSar( final DeployTuple tuple )
        throws Exception
    {
        // Exceptions from the adapter propagate; MyIgnoreProfilePolicy.execute turns them into a
        // false result.
        adapter.reversionExistingSar( tuple.getTarget() );
    }

    private boolean hasSarVersionChanged( final BuildEvent event )
    {
        return hasSarVersionChanged( event.getSarFile() );
    }

    private boolean hasSarVersionChanged( final DeployTuple event )
    {
        return hasSarVersionChanged( event.getTarget() );
    }

    /**
     * A SAR counts as changed when its version is anything other than "1.0",
     * or when its version cannot be determined.
     */
    private boolean hasSarVersionChanged( final File file )
    {
        final SarVersionPolicy policy = adapter.getSarVersionPolicy();
        // With no SAR version policy every SAR counts as unchanged.
        if( policy == null )
        {
            return false;
        }
        try
        {
            if( !  policy.getVersion( file, adeContext )
                 .equals( "1.0" ) )
            {
                return true;
            }
        }
        catch( Exception e )
        {
            antContext.warn( "WARNING (hasSarVersionChanged):  " + e.getMessage() );
            return true;
        }
        return false;
    }

    /**
     * Configures the batch policy before any build event arrives. The fail policy asks for an
     * early stop only when the report has failures and the adapter says to stop after a build
     * failure. The SAR version policy, when present, is registered with SarVersionPolicyFactory.
     */
    private void initializeBuildSystem( final AntContext pAntContext ) throws Exception
    {
        FailPolicyIntf failPolicy = new FailPolicyIntf() {

            // Shadows the outer antContext and stays null until setAntContext is called.
            private AntContext antContext;

            @Override
            public boolean checkForEarlyStop( final BuildReport buildReport )
            {
                if( buildReport.hasFailures() )
                {
                    if( adapter.shouldStopAfterBuildFailure() )
                    {
                        antContext.warn( "during patching process, ojdeploy failures are configured to halt the build process" );
                        antContext.warn( "please check all statusreport.* files in " + antContext.getBaseDir().getPath() );
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void setAntContext( final AntContext antContext )
            {
                this.antContext = antContext;
            }
        };
        final BuildReport        buildReport  = new BuildReport( pAntContext, pAntContext.getBaseDir() );
        buildReport.setLogPurge( false );
        // Must run before the batch policy can call checkForEarlyStop, which logs through this
        // field.
        failPolicy.setAntContext( pAntContext );
        batchPolicy.setFailPolicy( failPolicy );
        batchPolicy.setIgnorePolicy( ignoreProfilePolicy );
        batchPolicy.setAntContext( antContext );
        batchPolicy.setBuildReport( buildReport );
        // Called after every setter so the batch policy starts fully configured.
        batchPolicy.initialize();
        final SarVersionPolicy policy = adapter.getSarVersionPolicy();
        if( policy != null )
        {
            SarVersionPolicyFactory.setSarVerionPolicy( policy );
        }
    }

    /**
     * execute returns true for MAR and EAR tuples and for ignored tuples. When profiles are not
     * built, it also returns true for tuples whose targets are in the view, after re-versioning a
     * changed SAR. It returns false when profiles are built, when targets are missing, or when
     * re-versioning throws. The unbuiltProfiles flag is updated by checks that
     * TemplateBuildCallback runs.
     */
    private class MyIgnoreProfilePolicy implements IgnoreProfilePolicyIntf
    {

        /**
         * Starts as the adapter's shouldBuildProfiles value; the check methods only ever set it to
         * true, never back to false.
         */
        private Boolean unbuiltProfiles;

        MyIgnoreProfilePolicy( final PatchCustomizationAdapter pAdapter )
        {
            unbuiltProfiles = pAdapter.shouldBuildProfiles();
        }

        @Override
        public boolean containsUnbuiltProfiles()
        {
            return unbuiltProfiles;
        }

        /**
         * Raises the flag when the event's SAR version counts as changed.
         */
        public void checkWhetherSarVersionHasChanged( final BuildEvent event )
        {
            if( hasSarVersionChanged( event ) )
            {
                unbuiltProfiles = true;
            }
        }

        /**
         * Events whose targets are all ignored are skipped; otherwise, with profiles not built,
         * any target missing from the view raises the flag.
         */
        public void checkWhetherDerivedObjectExists( final BuildEvent event )
        {
            if( targetsAreIgnored( event ) )
            {
                return;
            }
            if( !adapter.shouldBuildProfiles() )
            {
                if( !targetsAreInView( event ) )
                {
                    unbuiltProfiles = true;
                }
            }
        }

        @Override
        public boolean execute( final DeployTuple tuple )
        {
            // MAR and EAR tuples return true before the ignored, profile or view checks are
            // reached.
            if(    tuple.getProfileType().equals( DeployTuple.ProfileType.MAR )
                    || tuple.getProfileType().equals( DeployTuple.ProfileType.EAR ) )
            {
                return true;
            }
            else if( tuple.isIgnored() )
            {
                antContext.info( "IGNORING:  " + tuple );
                return true;
            }
            else
            {
                if( adapter.shouldBuildProfiles() )
                {
                    return false;
                }

                if( !targetsAreInView( tuple ) )
                {
                    return false;
                }


                // Only SAR tuples are re-versioned, and only when their version counts as changed;
                // a failed re-version returns false.
                if( tuple.getProfileType().equals( DeployTuple.ProfileType.SAR ) )
                {
                    if( hasSarVersionChanged( tuple ) )
                    {
                        try
                        {
                            tryToReVersionExistingSar( tuple );
                        }
                        catch (Exception e)
                        {
                            return false;
                        }
                    }
                }

                return true;
            }

        }

        private boolean targetsAreInView( final DeployTuple tuple )
        {
            return tuple.targetsAreInView( antContext );
        }

        /**
         * An event without a single tuple is checked across all its tuples; an empty tuple list
         * yields true.
         */
        private boolean targetsAreInView( final BuildEvent event )
        {
            if( event.getDeployTuple() == null )
            {
                for( DeployTuple tuple : event.getTuples() )
                {
                    if( !tuple.targetsAreInView( antContext ) )
                    {
                        return false;
                    }
                }
                return true;
            }
            else
            {
                return event.getDeployTuple().targetsAreInView( antContext );
            }
        }

        /**
         * True only when every tuple is ignored; an event with an empty tuple list counts as
         * ignored.
         */
        private boolean targetsAreIgnored( final BuildEvent event )
        {
            if( event.getDeployTuple() == null )
            {
                for( DeployTuple tuple : event.getTuples() )
                {
                    if( !tuple.isIgnored() )
                    {
                        return false;
                    }
                }
                return true;
            }
            else
            {
                return event.getDeployTuple().isIgnored();
            }
        }
    }

    /**
     * Receives each build event from the change set policy, keeps single-profile non-ignored MAR
     * events for later, updates the ignore policy's flags when profiles are not built, and
     * forwards the event to the batch policy.
     */
    private final class TemplateBuildCallback implements BuildCallback
    {

        private List<BuildEvent> appEvents = new ArrayList<BuildEvent>();

        @Override
        public void executeBuild( final BuildEvent event )
        {
            // hasMultipleProfiles is tested first, so getDeployTuple is dereferenced only for
            // single-profile events.
            if( !event.hasMultipleProfiles()
                    && event.getDeployTuple()
                            .getProfileType()
                            .equals( DeployTuple.ProfileType.MAR )
                    && !event.getDeployTuple().isIgnored() )
            {
                appEvents.add( event );
            }

            if( !adapter.shouldBuildProfiles() )
            {
                ignoreProfilePolicy.checkWhetherDerivedObjectExists(event);
            }
            if( ! adapter.shouldBuildProfiles() )
            {
                // The SAR version check runs only for events that contain a SAR.
                if( event.containsSar() )
                {
                    ignoreProfilePolicy.checkWhetherSarVersionHasChanged(
                            event );
                }
            }
            // The ignore policy's flags are updated before the batch policy sees the event.
            batchPolicy.process( event );
        }

        /**
         * The finished() method invokes executeMarProfile() for all MAR profiles.
         */
        @Override
        public void finished()
        {
            // The batch policy is finished before any MAR profile runs, so EAR extraction and
            // ojdeploy come after the batched builds.
            batchPolicy.finished();
            for( BuildEvent event : appEvents )
            {
                executeMarProfile( event.getDeployTuple() );
            }
        }

        @Override
        public boolean isBuildingServiceProfiles()
        {
            // Mirrors the adapter's setting for building missing service targets.
            return adapter.shouldTryToBuildMissingServiceTargets();
        }

        @Override
        public Ears getEars()
        {
            return antContext.getEars();
        }
    }

    /**
     * Handed to the adapter's postBuild and to listener.initialDerivedObjectSet; each callback
     * turns a reported object into an AdditionalImpact on the shared queue, which postBuildPhase
     * runs later.
     */
    public final class PostBuildCallback
    {

        private Queue<AdditionalImpact> workQueue;

        public PostBuildCallback( final Queue<AdditionalImpact> additionalImpactQueue)
        {
            workQueue = additionalImpactQueue;
        }

        public void patch( final String patch )
        {
            antContext.info( "snowball includes patch:  " + patch );
        }

        @Deprecated
        void addToErrorSummary()
        {
        }

        @Deprecated
        boolean hasErrors()
        {
            return false;
        }

        /**
         * DB objects queue a dbSnowballImpact with file and version. Other objects are resolved by
         * base derived-object name. Unresolved ones are routed by file name: "bip.node" becomes a
         * BIP impact, a ".mar" suffix becomes a MAR impact, and anything else goes to
         * changeEventListener.snowball. Example: an unresolved "x.mar" queues a MarSnowballImpact.
         */
        public void callback( final ARUSynchronousMessageDispatch.ObjectAndVersion objectAndVersion )
        {
            if( objectAndVersion.isDBObject() )
            {
                workQueue.add( new AdditionalImpact()
                {
                    @Override
                    public void execute( final ImpactEvents listener )
                    {
                        listener.dbSnowballImpact( objectAndVersion.getFile(), objectAndVersion.getVersion() );
                    }
                } );
            }
            else
            {
                try
                {
                    final File baseDerivedObject = nodeMap.getViewFile( objectAndVersion.getBaseDerivedObjectName() );
                    if( baseDerivedObject == null )
                    {
                        final File file = objectAndVersion.getFile();
                        if( file.getName().equals( "bip.node" ) )
                        {
                            workQueue.add( new BipReportNodeSnowballImpact( file ) );
                        }
                        else if( file.getName().endsWith( ".mar" ) )
                        {
                            workQueue.add(new MarSnowballImpact( file ) );
                        }
                        else if( ! changeEventListener.snowball( file ) )
                        {
                            // A false result from snowball means the object is not pulled in; only
                            // a warning is logged and nothing is queued.
                            antContext.warn( "WARNING:  " + objectAndVersion.getBaseDerivedObjectName() + " is not being directly pulled into snowball" );
                        }
                    }
                    else
                    {
                        // The derived object is built now with its provider and version, but its
                        // impact analysis runs only when the queue is drained.
                        final DerivedObject derivedObject = new SnowballProjectDerivedObject( baseDerivedObject,
                                                                                               nodeMap.getProviderFor( baseDerivedObject ),
                                                                                               productMapper,
                                                                                               objectAndVersion.getVersion() );

                        workQueue.add( new AdditionalImpact()
                        {
                            @Override
                            public void execute( final ImpactEvents listener )
                            {
                                derivedObject.runAppImpactAnalysis( listener, earManifest, antContext, adeContext );
                            }
                        } );
                    }
                }
                catch( NodeMap.NoProviderRegisteredException e )
                {
                    // Raised when no derived-object provider is registered for the base file; the
                    // error is recorded and nothing is queued.
                    antContext.error( "ERROR while processing snowball:  no DO provider registered for " + objectAndVersion.toString() );
                    errorSummary.addAndCheckForEarlyStop( e );
                }
                catch( Exception e )
                {
                    antContext.error( "error creating Snowball DerivedObject:  " + e  );
                    antContext.error( "thrown from:  " + e.getStackTrace()[0].toString() );
                    errorSummary.addAndCheckForEarlyStop( e );
                }
            }
        }
    }

    /**
     * The application provider is looked up when the impact runs, not when it is queued; without
     * one only a warning is logged.
     */
    private class MarSnowballImpact implements AdditionalImpact
    {
        private File marFile;

        public MarSnowballImpact( final File file )
        {
            marFile = file;
        }

        @Override
        public void execute( final ImpactEvents listener )
        {
            final ApplicationNode node = nodeMap.getApplicationProviderFor( marFile );
            if( node != null )
            {
                final DerivedObject derivedObject = new WorkspaceDerivedObject( marFile,
                                                                                 node,
                                                                                 productMapper );
                derivedObject.runAppImpactAnalysis( listener, earManifest, antContext, adeContext );
            }
            else
            {
                antContext.warn( "WARNING:  unable to lookup ApplicationNode for:  " + marFile );
            }
        }
    }

    /**
     * The BIP report node is found by the folder holding the bip.node file, and its patch is built
     * before impact analysis.
     */
    private class BipReportNodeSnowballImpact implements AdditionalImpact
    {
        private File nodeFile;

        public BipReportNodeSnowballImpact( final File file )
        {
            nodeFile = file;
        }

        @Override
        public void execute( final ImpactEvents listener )
        {
            final BipReportNode node = nodeMap.getBipNodeForFolder( nodeFile.getParentFile() );
            if( node != null )
            {
                final BIPDerivedObject derivedObject = new BIPDerivedObject( nodeFile,
                                                                              productMapper,
                                                                              node );
                derivedObject.buildPatch( antContext, errorSummary );
                derivedObject.runAppImpactAnalysis( listener, earManifest, antContext, adeContext );
            }
            else
            {
                antContext.warn( "WARNING:  unable to lookup BIPReportNode for:  " + nodeFile );
            }
        }
    }

    /**
     * A type of exactly "B2B" (case-sensitive) reports a B2B zip change with the current label and
     * no version lookup. Any other type reports a generic change with the file's ADE version, and
     * a failure there is only warned. mwPhase runs these at once, while postBuildPhase queues
     * them.
     */
    private class GenericEventSnowballImpact implements AdditionalImpact
    {
        private File file;
        private String type;
        private String family;
        private String product;

        public GenericEventSnowballImpact( final String    type,
                                            final File      file,
                                            final String    family,
                                            final String    product )
        {
            this.type = type;
            this.file = file;
            this.family = family;
            this.product = product;
        }

        @Override
        public void execute( final ImpactEvents listener )
        {
            if( type.equals( "B2B" ) )
            {
                listener.b2bZipFileChange( file, family, product, adeContext.getCurrentLabel() );
            }
            else
            {
                try
                {
                    listener.genericChangeEvent( file, type, family, product, adeContext.getVersion( file ), adeContext.getCurrentLabel() );
                }
                catch( Exception e )
                {
                    antContext.warn( "problem with genericChangeEvent for " + file + ":  "+e.toString() );
                }
            }
        }
    }

    /**
     * Passed to the listener in the second post-build pass; the template's implementation forwards
     * the files to the adapter's postBuild.
     */
    public interface TemplateCallback
    {
        public void changingDerivedObjects( Iterable<File> derivedObjects ) throws Exception;
    }

    /**
     * A deferred unit of work that reports to the listener when postBuildPhase drains the queue.
     */
    public interface AdditionalImpact
    {
        void execute( ImpactEvents listener );
    }

    /**
     * Used only in the first post-build pass; queued work runs after listener.postBuild returns
     * and before the second pass starts.
     */
    public interface QueueAdditionalWorkCallback
    {
        /**
         * Postbuild impacts are queued through this callback
         * and executed in the order they were queued.
         * 
         * @param work
         */
        void queueWork( AdditionalImpact work );
    }
}
