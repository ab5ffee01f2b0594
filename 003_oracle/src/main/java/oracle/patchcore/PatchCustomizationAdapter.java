/*
 * Customization point for a patch build; it extends ImpactEvents. PatchBuildTemplate reads its
 * flags to choose between building and planning, decide whether profiles are built and whether to
 * stop after failures. It also supplies the ADE context, change set policy and SAR version policy.
 * At the end of a build the template calls its postBuild, patchBuildComplete and summarize.
 */
package oracle.patchcore;

import java.io.File;
import java.util.List;

import oracle.ade.ADEContext;
import oracle.ade.ChangeSetFactory;
import oracle.antcore.AntContext;
import oracle.aru.ARUMessageDeliveryFailure;
import oracle.depgraph.NodeMap;
import oracle.namingpolicies.ProductMapper;
import oracle.namingpolicies.SarVersionPolicy;
import oracle.patchcore.annotations.Applicability;

public interface PatchCustomizationAdapter extends ImpactEvents
{
    void        initializeLabelFileCollapser( oracle.ade.ChangeSet        changeSet,
                                              ChangeSetFactory changeSetFactory );

    void        preBuild(oracle.ade.ChangeSet changeSet);

    boolean     shouldBuildProfiles();

    boolean     shouldStopAfterBuildFailure();

    JarVersionPolicy   getJarVersionPolicy();

    SarVersionPolicy getSarVersionPolicy();

    void        recommendFullRedeploy( List<RedeployRecommendation> reasons );

    boolean     shouldTryToBuildMissingServiceTargets();
    boolean     shouldDisableCBuildSystem();

    boolean      shouldDisableMWBuildSystem();

    Iterable<Transaction>   getGrabbedTransactions() throws UnsupportedOperationException;

    @Deprecated
    void        postBuild( Iterable<File> derivedObjects, PatchBuildTemplate.PostBuildCallback postBuild ) throws ARUMessageDeliveryFailure;

    void        patchBuildComplete();
    
    LanguagePolicy  getLanguagePolicy();

    void reversionExistingSar( File baseDerivedObject ) throws Exception;

    boolean shouldBuildSystemPolicyFiles();
    
    boolean shouldRunWorkspaceMarProfile();

    boolean shouldPackageAllCDerivedObjectsIfAnyChanges();

    ChangeSetPolicy getChangeSetPolicy( final AntContext pAntContext, final ImpactEvents listener, final NodeMap nodeMap, final ProductMapper productMapper, final ErrorSummaryImpl errorSummary );

    /**
     * Returning null makes PatchBuildTemplate fall back to a PatchCoreAdeContext.
     */
    ADEContext getADEContext( AntContext pAntContext );

    Iterable<String>    getListenerClassNames();

    /**
     * Throwing WillNotSummarize makes PatchBuildTemplate summarize the error summary itself.
     */
    void                summarize( ErrorSummary errorSummary, AntContext pContext ) throws WillNotSummarize;

    Applicability getListenerMode();
}
