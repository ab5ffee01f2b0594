/*
 * Reports the start type of one named service through the OiilDescQuery interface. retItem pulls
 * the serviceName input from the vector. getDescription fills the %1% slot of a resource string
 * with it. performQuery passes it to OiixServiceOps.getServiceStartType and returns the int boxed
 * as an Integer.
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

public class ssntGetServiceStartTypew32 implements OiilDescQuery {

    public String getDescription(Vector inputs) {
        String[] variables = new String[1];
        String[] values = new String[1];
        variables[0] = new String("%1%");
        // new String on a null lookup result throws NullPointerException, so the serviceName input
        // is required here.
        values[0] = new String((String) retItem(inputs, "serviceName"));
        String descStr = null;
        descStr = OiQueriesNtServicesRes.getString("ntGetServiceStartType_desc");
        descStr = OiixInstantiateString.processString(descStr, variables, values);
        return descStr;
    }

    public Object performQuery(Vector inputs) throws OiilQueryException {
        inputs.elements();
        String sServiceName = (String) retItem(inputs, "serviceName");
        // Returned unchanged as -1 when the platform is unsupported, since that exception is
        // swallowed.
        int retVal = -1;

        try {
            retVal = OiixServiceOps.getServiceStartType(sServiceName);
        } catch (OiipgPlatformNotSupportedException oe) {
            // dont throw exception
        } catch (OiilNativeException ne) {
            String[] variables = new String[1];
            String[] values = new String[1];
            variables[0] = new String("%1%");
            values[0] = new String(sServiceName);
            String nativeError = ne.getExceptionString();
            String errorDesc = OiQueriesNtServicesRes.getString(nativeError + "Exception_desc");
            // For native error string E the message is read from key EException_desc with the
            // service name at %1%, and the error id is EException.
            errorDesc = OiixInstantiateString.processString(errorDesc, variables, values);
            throw new OiilQueryException(nativeError + "Exception", errorDesc);
        }

        return new Integer(retVal);
    } // end of performQuery

    /**
     * Gives the object of the OiilActionInputElement that vectIndexOf locates for param, or null
     * when it reports -1.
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
