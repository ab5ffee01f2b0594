// Stand-in for the domain cloning tool's move plan binding, so that 047_mft runs here.
package oracle.as.t2p.sdk.model.jaxb.moveplan;

/** Type of a move plan value. */
public enum DataType {
    STRING, INTEGER, BOOLEAN, PASSWORD
}
