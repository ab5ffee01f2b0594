package oracle.patchcore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.antcore.AntContext;
import oracle.antcore.FileCanonicalizer;
import oracle.deps.BipReportNode;
import oracle.deps.Node;
import oracle.namingpolicies.ProductMapper;

/**
 * Filter for files of BI Publisher report folders: they are kept aside, and the patching plan
 * builds one BIP derived object per report folder that changed.
 */
public class BIPFileFilter {

    private final AntContext antContext;
    private final List<BipReportNode> reportNodes = new ArrayList<BipReportNode>();
    private final ErrorSummary errorSummary;
    private final ProductMapper productMapper;
    /**
     * A set keeps each changed folder once, however many of its files change, in the order first
     * seen, so each folder is patched once.
     */
    private final Set<BipReportNode> changed = new LinkedHashSet<BipReportNode>();
    private final List<DerivedObject> derivedObjects = new ArrayList<DerivedObject>();

    public BIPFileFilter(AntContext antContext, Collection<? extends Node> nodes, ErrorSummary errorSummary,
                         ProductMapper productMapper) {
        this.antContext = antContext;
        this.errorSummary = errorSummary;
        this.productMapper = productMapper;
        for (Node node : nodes) {
            if (node instanceof BipReportNode) {
                reportNodes.add((BipReportNode)node);
            }
        }
    }

    /**
     * Returns false for files inside a report folder; the folder is recorded when the file is part
     * of the change set.
     */
    public boolean isFiltered(File file, Boolean partOfChangeSet) {
        String path = FileCanonicalizer.canonicalize(file);
        for (BipReportNode node : reportNodes) {
            // The separator is added so that a folder does not take in a sibling whose name starts
            // the same way; reports/a does not claim reports/ab/x.
            if (path.startsWith(FileCanonicalizer.canonicalize(node.getFolder()) + File.separator)) {
                // A null flag counts as not part of the change set; the file is still held back
                // from the build.
                if (Boolean.TRUE.equals(partOfChangeSet)) {
                    changed.add(node);
                }
                // The first report folder that holds the file wins; later nodes are not checked.
                return false;
            }
        }
        return true;
    }

    /** Builds the patch of each changed report folder. */
    public void executePatchingPlan() {
        // Runs only for folders recorded by isFiltered, so it has to come after every file has
        // been filtered.
        for (BipReportNode node : changed) {
            BIPDerivedObject derivedObject = new BIPDerivedObject(node.getPlaceholderFile(), productMapper, node);
            antContext.info("BIP patch for " + node.getFolder());
            derivedObject.buildPatch(antContext, errorSummary);
            derivedObjects.add(derivedObject);
        }
    }

    public Collection<DerivedObject> getDerivedObjects() {
        return derivedObjects;
    }
}
