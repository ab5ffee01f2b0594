/*
 * Answers an installer query by turning cluster node names into host names: performQuery takes the
 * "nodeNames" array from the input vector through retItem, passes it to
 * OiixClusterQueries.getHostNames and returns that result, rethrowing cluster lookup failures as
 * OiilQueryException.
 */
import java.util.Vector;

import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilDescQuery;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiix.OiixClusterQueries;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class getHostNames implements OiilDescQuery {
    public String getDescription(Vector inputs) {
        return OiQueryClusterRes.getString("getHostNames_desc");
    }

    public Object performQuery(Vector inputs) throws OiilQueryException {
        // The cast throws ClassCastException if the "nodeNames" entry holds anything other than a
        // String array.
        String[] nodeNames = (String[])retItem(inputs, "nodeNames");
        String[] hostNames = null;
        // A missing, null or empty node list skips the lookup and returns null.
        if (nodeNames != null && nodeNames.length > 0) {
            hostNames = new String[nodeNames.length];

            try {
                hostNames = OiixClusterQueries.getHostNames(nodeNames);
            } catch (ClusterInfoException cie) {
                throw new OiilQueryException(cie.toString(), cie.getMessage());
            }
        }

        return hostNames;
    }

    private Object retItem(Vector inputs, String param) {
        // A result of -1 means no input element matches param; otherwise the matching element's
        // stored object is returned.
        int pos = OiixVectorOps.vectIndexOf(inputs, param);
        if (pos == -1) {
            return null;
        } else {
            OiilActionInputElement aie = (OiilActionInputElement)inputs.elementAt(pos);
            return aie.getObject();
        }
    }

    public static void main(String[] args) {
    }
}
