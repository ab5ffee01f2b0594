// Stand-in for the metadata repository's transfer API, so that 056_csm runs here.
package oracle.mds.transfer;

/** An option of a transfer. */
public interface TransferOption {
}
