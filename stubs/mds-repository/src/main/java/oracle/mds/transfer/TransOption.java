// Stand-in for the metadata repository's transfer API, so that 056_csm runs here.
package oracle.mds.transfer;

/** The plain option: documents are copied as they are. */
public class TransOption implements TransferOption {
    @Override
    public String toString() {
        return "TransOption";
    }
}
