/*
 * Turns ADE transactions into the derived objects a patch must build. adePhase collects, validates
 * and pre-builds the change set. mapPhase feeds each buildable to the middleware impact strategy,
 * and cPhase processes C files. The BIP plan, optional profile build and derived-object callback
 * follow. Then a BuildPlannerVisitor over the impacted nodes runs builds in dependency order. The
 * C and BIP filters are the same instances handed to the strategy, so what mapping records in them
 * is what the later phases act on. postBuild reports workspace-level, policy, super-web and
 * unrecognized files to the listener from collections that mapping filled.
 */
package oracle.patchcore.adechangeset;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import oracle.ade.ADETxIteratorFactory;
import oracle.ade.ADEView;
import oracle.ade.Buildable;
import oracle.ade.ChangeSet;
import oracle.ade.DescribeTransCommand;
import oracle.ade.PatchCoreAdeContext;
import oracle.ade.Transaction;
import oracle.antcore.AntContext;
import oracle.depgraph.NodeMap;
import oracle.deps.ApplicationNode;
import oracle.deps.BuildCallback;
import oracle.deps.Node;
import oracle.namingpolicies.ProductMapper;
import oracle.patchcore.BIPFileFilter;
import oracle.patchcore.CFileFilter;
import oracle.patchcore.ChangeEventListener;
import oracle.patchcore.ChangeSetPolicy;
import oracle.patchcore.DerivedObject;
import oracle.patchcore.ErrorSummary;
import oracle.patchcore.ImpactEvents;
import oracle.patchcore.PatchCustomizationAdapter;

public class AdeChangeSetPolicy implements ChangeSetPolicy {


    protected final AntContext antContext;
    protected final PatchCustomizationAdapter adapter;
    protected final MWImpactAnalysisStrategy impactAnalysisStrategy;
    protected final ImpactEvents listener;
    private final CFileFilter cfileFilter;
    private final BIPFileFilter bipFileFilter;
    private final NoShipFilter noShipFilter;
    private final ErrorSummary errorSummary;

    public AdeChangeSetPolicy(AntContext ac,
                              PatchCustomizationAdapter adapter,
                              ImpactEvents proxy,
                              NodeMap nodeMap,
                              ProductMapper productMapper,
                              ErrorSummary errorSummary) {
        antContext = ac;
        this.adapter = adapter;
        listener = proxy;
        cfileFilter = new CFileFilter(antContext);
        bipFileFilter = new BIPFileFilter(antContext, nodeMap.getNodes(), 
                                          errorSummary, productMapper);
        // Gets the listener proxy so files it filters out can be reported through the same events.
        noShipFilter = new NoShipFilter(ac, proxy);
        this.errorSummary = errorSummary;
        impactAnalysisStrategy =
                new MWImpactAnalysisStrategy(nodeMap, 
                                             ac, cfileFilter, bipFileFilter,
                                             noShipFilter, productMapper);
    }

    @Override
    public void plan() throws Exception {
        adePhase();
    }

    @Override
    public Iterable<DerivedObject> determineChangeSet(ChangeEventListener.DerivedObjectTypeCallback derivedObjectTypeCallback,
                                                      BuildCallback buildCallback) throws Exception {
        // The transactions are read again here, independent of any earlier plan call.
        ChangeSet changeset = adePhase();

        // Mapping runs unless both build systems are disabled; with C disabled and MW enabled it
        // still runs.
        if (!adapter.shouldDisableCBuildSystem() ||
            !adapter.shouldDisableMWBuildSystem())
            mapPhase(changeset);

        // This condition implies the one above, so cPhase always follows mapPhase and sees what it
        // fed to the C filter.
        if (!adapter.shouldDisableCBuildSystem())
            cPhase();

        // Runs whatever the disable flags are.
        bipFileFilter.executePatchingPlan();

        if (adapter.shouldBuildProfiles())
                impactAnalysisStrategy.getChangeEventListener().build(antContext);

        impactAnalysisStrategy.getChangeEventListener().executeDerivedObjectTypeCallback(derivedObjectTypeCallback);

        BuildPlannerVisitor buildPlanner =
            new BuildPlannerVisitor(antContext);

        antContext.info("----------- start MW build planning phase");
        // Iterating the strategy yields the impacted nodes; the planner collects builders, their
        // direct clients and applications from them.
        for (Node node : impactAnalysisStrategy) {
            node.accept(buildPlanner);
        }
        // Builds finish before the derived objects are gathered; MW objects come first in the
        // result, then BIP objects.
        buildPlanner.runOrderedBuildEvents(buildCallback);
        Collection<DerivedObject> derivedObjects =new ArrayList<DerivedObject>();

        derivedObjects.addAll(impactAnalysisStrategy.getDerivedObjects());
        derivedObjects.addAll(bipFileFilter.getDerivedObjects());

        return derivedObjects;
    }

    public void postBuild() {
        postPatchPhase();
    }

    /**
     * Reads the maps and lists the strategy filled in mapPhase, so it reports something only after
     * determineChangeSet has run.
     */
    protected void postPatchPhase() {
        for (ApplicationNode node : impactAnalysisStrategy.jwsFiles.keySet()) {
            for (Transaction.TxFile appFile : impactAnalysisStrategy.jwsFiles.get(node)) {
                listener.applicationLevelFile(node.getJws(),
                                              node.getApplicationName(antContext,
                                                                      antContext.getEars()),
                                              appFile);
            }
        }

        for (ApplicationNode node :
             impactAnalysisStrategy.jaznDataFiles.keySet()) {
            // Each application node contributes a single policy file.
            listener.policyImpact(impactAnalysisStrategy.jaznDataFiles.get(node).getFile());
        }

        for (ApplicationNode node :
             impactAnalysisStrategy.superWebImpact.keySet()) {
            for (Transaction.TxFile appFile : impactAnalysisStrategy.superWebImpact.get(node)) {
                listener.superWebFile(node.getJws(),
                                      node.getApplicationName(antContext,
                                                              antContext.getEars()),
                                      appFile);
            }
        }

        // files nothing else recognized - send a warning
        for (File file : impactAnalysisStrategy.unprocessedFiles) {
            antContext.warn("WARNING:  " + file);
            antContext.warn("\tnot recognized as a DB file");
            antContext.warn("\tnot part of a JDeveloper project");
            antContext.warn("\tnot a JDeveloper workspace level file");
            antContext.warn("\tnot a valid C file");
            antContext.warn("\tnot a valid BIP Report file");
            antContext.warn("\tskipping file!  Please notify patching team");
            // The warnings above name each category the file failed to match before it is reported
            // as unrecognized.
            listener.addUnrecognizedFile(file);
        }
    }


    /**
     * Steps run in a fixed order: collapse the transactions, validate, pre-build, then add
     * already-patched transactions, so preBuild sees the validated set before those are added.
     */
    protected final ChangeSet adePhase() throws Exception {
        antContext.info("----------- get transaction content");
        // build a collpased change set out of the transactions
        ChangeSet c = new ChangeSet(antContext);
        adapter.initializeLabelFileCollapser(c,
                                             new ADETxIteratorFactory(antContext));
        // validate the collapsed change set
        c.validate(antContext);
        // perform any building required prior to iterating the change
        // set
        adapter.preBuild(c);
        // run other queries
        try {
            // An UnsupportedOperationException here is only logged, and the change set is returned
            // with any already-patched transactions added before it.
            if (adapter.getGrabbedTransactions() != null) {
                for (oracle.patchcore.Transaction tx :
                     adapter.getGrabbedTransactions()) {
                    // Each grabbed transaction is described on the current view's branch.
                    c.addAlreadyPatchedTransaction(new DescribeTransCommand(antContext,
                                                                            tx.getId(),
                                                                            ADEView.getBranch(antContext)).execute());
                }
            }
        } catch (UnsupportedOperationException e) {
            antContext.info(e.toString());
        }
        return c;
    }


    protected final void mapPhase(ChangeSet c) throws Exception {
        antContext.info("----------- map transaction contents to graph nodes and determine C build impact");

        for (Buildable buildable : c) {
            impactAnalysisStrategy.addBuildable(buildable);
        }
    }

    protected final void cPhase() throws Exception {
        // Processes C files against the current ADE label.
        cfileFilter.process(listener,
                            (new PatchCoreAdeContext(antContext)).getCurrentLabel(),
                            adapter, errorSummary);
    }

}
