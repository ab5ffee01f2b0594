// Stand-in for the metadata repository's transfer API, so that 056_csm runs here.
package oracle.mds.transfer;

/** The kind of a transfer: EXPORT copies the units from the transfer's instance to the target. */
public enum TransferType {
    EXPORT
}
