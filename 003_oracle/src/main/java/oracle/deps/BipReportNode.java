/*
 * Node for a folder of BIP report content belonging to a Family. Its name joins the family name,
 * "_BIP_Content_" and the folder name. It has no deployment profiles, so getDeployTuples always
 * throws.
 */
package oracle.deps;

import java.io.File;
import java.util.List;

import oracle.namingpolicies.Family;

public class BipReportNode extends Node {

    public static final String PLACEHOLDER = "bip.node";

    private File folder;
    private Family family;

    public BipReportNode(File folder, Family family) {
        super(family.name() + "_BIP_Content_" + folder.getName());

        this.folder = folder;
        this.family = family;
    }

    public File getFolder() {
        return this.folder;
    }

    public String getFamily() {
        return family.name();
    }

    public Family getFamilyType() {
        return family;
    }

    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected List<DeployTuple> getDeployTuples(BuildCallback cb) throws Exception {
        throw new Exception("no profiles set for this Node");
    }

    /**
     * Points at a file named "bip.node" directly inside the report folder.
     */
    public File getPlaceholderFile() {
        return new File(this.folder, PLACEHOLDER);
    }

}
