/*
 * Wraps OiixServiceOps.getAllServices as an OiilDescQuery. getDescription returns fixed text from
 * OiQueriesNtServicesRes, and performQuery returns the call's result cast to an Object array.
 * Neither method reads its inputs vector.
 */
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilDescQuery;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiip.oiipg.OiipgPlatformNotSupportedException;
import oracle.sysman.oii.oiix.OiixServiceOps;

public class ssntGetAllServicesw32 implements OiilDescQuery {

    public String getDescription(Vector inputs) {
        String descStr = null;
        descStr = OiQueriesNtServicesRes.getString("ntGetAllServices_desc");
        return descStr;
    }

    public Object performQuery(Vector inputs) throws OiilQueryException {
        Object[] retVal = null;

        try {
            // An unsupported platform leaves retVal null, and that null is what the caller
            // receives.
            retVal = (Object[]) OiixServiceOps.getAllServices();
            int nSize = retVal.length;
        } catch (OiipgPlatformNotSupportedException oe) {
            // dont throw exception
        } catch (OiilNativeException ne) {
            String nativeError = ne.getExceptionString();
            // For native error string E, the message comes from key EException_desc and the thrown
            // error id is EException.
            String errorDesc = OiQueriesNtServicesRes.getString(nativeError + "Exception_desc");
            throw new OiilQueryException(nativeError + "Exception", errorDesc);
        }

        return retVal;
    }
}
