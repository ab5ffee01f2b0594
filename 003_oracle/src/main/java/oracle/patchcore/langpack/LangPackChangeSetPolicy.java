/*
 * Builds the language-pack change set by visiting every node in the dependency graph instead of
 * working from changed files. Each BipReportNode, and each builder profile of a translatable type,
 * becomes a derived object. After the walk it fires impact events for LDIF, NON_FA_POLICY and
 * BIP_FOLDER_CAPTION artifacts through the project's shared change listener. It then reports
 * policy impact for the fscm, crm and hcm policy stores. The constructor looks up and prepares
 * that listener, so the Ant project must already hold it under change.listener.
 */
package oracle.patchcore.langpack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.ade.ChangeSet;
import oracle.antcore.AntContext;
import oracle.depgraph.NodeMap;
import oracle.deps.AbstractVisitor;
import oracle.deps.BipReportNode;
import oracle.deps.BuildCallback;
import oracle.deps.BuilderNode;
import oracle.deps.DeployTuple;
import oracle.deps.Node;
import oracle.namingpolicies.ProductMapper;
import oracle.patchcore.BIPDerivedObject;
import oracle.patchcore.ChangeEventListener;
import oracle.patchcore.ChangeSetPolicy;
import oracle.patchcore.DerivedObject;
import oracle.patchcore.ErrorSummary;
import oracle.patchcore.ErrorSummaryImpl;
import oracle.patchcore.ImpactEvents;
import oracle.patchcore.PatchCustomizationAdapter;
import oracle.patchcore.ProjectDerivedObject;

/**
 * LangPack looks at all of the derived objects that need to be translated and adds them to the event goo for all of the
 * derived object callbacks. The ChangeEventListener is used to trigger events in the listeners based on impacted
 * artifacts in a given patch set.
 */
public class LangPackChangeSetPolicy implements ChangeSetPolicy {

    protected final AntContext antContext;
    protected final PatchCustomizationAdapter adapter;
    protected final ImpactEvents listener;
    private final ErrorSummary errorSummary;
    private final NodeMap nodeMap;
    private final ProductMapper productMapper;
    /**
     * Filled during the node walk, and determineChangeSet returns this list itself, not a copy.
     */
    private final List<DerivedObject> derivedObjects = new ArrayList<DerivedObject>();

    /**
     * Looked up once from the Ant project and prepared in the constructor.
     */
    private final ChangeEventListener changeEventListener;

    public LangPackChangeSetPolicy(AntContext antContext, PatchCustomizationAdapter adapter, ImpactEvents listener,
                                   NodeMap nodeMap, ProductMapper productMapper, ErrorSummaryImpl errorSummary) {
        this.antContext = antContext;
        this.adapter = adapter;
        this.listener = listener;
        this.nodeMap = nodeMap;
        this.productMapper = productMapper;
        this.errorSummary = errorSummary;
        // A missing reference and an object of the wrong type both become a RuntimeException, so
        // construction fails before any change set work begins.
        try {
            changeEventListener = (ChangeEventListener) antContext.getProject().getReference("change.listener");
            if (changeEventListener == null) {
                throw new RuntimeException("ChangeEventListener not defined");
            }
            // Runs once here, before any touchAll call in determineChangeSet.
            changeEventListener.prepare();
        } catch (ClassCastException e) {
            throw new RuntimeException("Object at change.listener is not a real ChangeEventListener");
        }
    }

    /**
     * {@inheritDoc}
     */
    public List<DerivedObject> determineChangeSet(ChangeEventListener.DerivedObjectTypeCallback doTypeCallback,
                                                  BuildCallback buildCallback)
            throws Exception {
        // The adapter gets its preBuild hook with a fresh ChangeSet before the graph is walked.
        adapter.preBuild(new ChangeSet(antContext));

        for (Node node : nodeMap.getNodes()) {
            // Only BipReportNode and BuilderNode visits are overridden; other node kinds get
            // whatever AbstractVisitor does.
            node.accept(new AbstractVisitor() {
                @Override
                public void visit(BipReportNode node) {
                    createTranslatableBipDerivedObject(node);
                }
                @Override
                public void visit(BuilderNode node) {
                    for (BuilderNode.ProfileInfo profile : node.getProfiles()) {
                        // Only ADFLIB, ARCHIVE, SOA_RESOURCE and ESSMAR profiles yield a derived
                        // object, one per matching profile, so a builder node with two matching
                        // profiles adds two.
                        if (profile.getProfileType().equals(DeployTuple.ProfileType.ADFLIB) ||
                            profile.getProfileType().equals(DeployTuple.ProfileType.ARCHIVE) ||
                            profile.getProfileType().equals(DeployTuple.ProfileType.SOA_RESOURCE) ||
                            profile.getProfileType().equals(DeployTuple.ProfileType.ESSMAR)) {
                            createTranslatableDerivedObject(profile.getFile(), node);
                        }
                    }
                }
            });
        }

        // generate the impact events
        changeEventListener.touchAll("LDIF", doTypeCallback);
        changeEventListener.touchAll("NON_FA_POLICY", doTypeCallback);
        changeEventListener.touchAll("BIP_FOLDER_CAPTION", doTypeCallback);
        // pillar-based policy stores
        policyImpact(new File(antContext.getProductTop(),"fscm/deploy/system-jazn-data.xml"),      "fscm");
        policyImpact(new File(antContext.getProductTop(),"crm/deploy/system-jazn-data.xml"),       "crm");   
        policyImpact(new File(antContext.getProductTop(),"hcm/deploy/system-jazn-data.xml"),       "hcm");
        // The touch and policy calls add nothing to this list themselves; it holds only the
        // objects found during the node walk.
        return derivedObjects;
    }

    /**
     * Reads the jar version header of the pillar's policy store through the adapter's jar version
     * policy and ADE context. It then passes the file, the pillar name and the header to the
     * impact listener. For fscm the file is fscm/deploy/system-jazn-data.xml under the product
     * top.
     */
    private void policyImpact(File file,String pillar) throws Exception {
        String header = adapter.getJarVersionPolicy().getJarVersion(file,
                                                                    adapter.getADEContext(antContext));
        listener.policyImpact(file, pillar, header);
    }
    /**
     * A BIP derived object builds its translation patch as soon as it is found, before it is added
     * to the list.
     */
    private void createTranslatableBipDerivedObject(BipReportNode node) {
        BIPDerivedObject derivedObject = new BIPDerivedObject(node.getPlaceholderFile(),productMapper,node);
        derivedObject.buildTranslationPatch(antContext);
        derivedObjects.add(derivedObject);
    }

    /**
     * The profile's file becomes the target, and nothing is built at this point.
     */
    private void createTranslatableDerivedObject(File target, BuilderNode node) {
        derivedObjects.add(new ProjectDerivedObject(target, node, productMapper));
    }

    /**
     * {@inheritDoc}
     */
    public void plan() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void postBuild() {
    }
}
