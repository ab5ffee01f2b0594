/*
 * Reports the executable name of one named service through the OiilDescQuery interface. retItem
 * extracts the serviceName input from the vector. getDescription inserts it into a resource string
 * at %1%. performQuery hands it to OiixServiceOps.getServiceExeName and returns the string result,
 * or null on an unsupported platform.
 */
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilDescQuery;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiip.oiipg.OiipgPlatformNotSupportedException;
import oracle.sysman.oii.oiix.OiixInstantiateString;
import oracle.sysman.oii.oiix.OiixServiceOps;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class ssntGetServiceExeNamew32 implements OiilDescQuery {

    public String getDescription(Vector inputs) {
        String[] variables = new String[1];
        String[] values = new String[1];
        variables[0] = new String("%1%");
        // A missing serviceName makes retItem return null, and new String(null) then throws
        // NullPointerException.
        values[0] = new String((String) retItem(inputs, "serviceName"));
        String descStr = null;
        descStr = OiQueriesNtServicesRes.getString("ntGetServiceExeName_desc");
        descStr = OiixInstantiateString.processString(descStr, variables, values);
        return descStr;
    }

    public Object performQuery(Vector inputs) throws OiilQueryException {
        inputs.elements();
        String sServiceName = (String) retItem(inputs, "serviceName");
        String retVal = null;

        try {
            retVal = OiixServiceOps.getServiceExeName(sServiceName);
        } catch (OiipgPlatformNotSupportedException oe) {
            // dont throw exception
        } catch (OiilNativeException ne) {
            String[] variables = new String[1];
            String[] values = new String[1];
            variables[0] = new String("%1%");
            values[0] = new String(sServiceName);
            String nativeError = ne.getExceptionString();
            // Native error string E maps to message key EException_desc, whose text gets the
            // service name at %1%, and to error id EException.
            String errorDesc = OiQueriesNtServicesRes.getString(nativeError + "Exception_desc");
            errorDesc = OiixInstantiateString.processString(errorDesc, variables, values);
            throw new OiilQueryException(nativeError + "Exception", errorDesc);
        }

        // retVal stays null when the platform is not supported
        return retVal == null ? null : new String(retVal);
    } // end of performQuery

    /**
     * Looks up param through OiixVectorOps.vectIndexOf. A result of -1 yields null; otherwise the
     * element there is cast to OiilActionInputElement and its wrapped object returned.
     */
    Object retItem(Vector inputs, String param) {
        int pos = OiixVectorOps.vectIndexOf(inputs, param);
        if (pos == -1) {
            return null;
        }
        OiilActionInputElement aie = (OiilActionInputElement) inputs.elementAt(pos);
        return aie.getObject();
    }

}
