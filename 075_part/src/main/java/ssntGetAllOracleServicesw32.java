/*
 * Wraps OiixServiceOps.getAllOracleServices as an OiilDescQuery. getDescription returns fixed text
 * from OiQueriesNtServicesRes, and performQuery returns the call's result cast to a String array.
 * Neither method reads its inputs vector.
 */
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilDescQuery;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiip.oiipg.OiipgPlatformNotSupportedException;
import oracle.sysman.oii.oiix.OiixServiceOps;

public class ssntGetAllOracleServicesw32 implements OiilDescQuery {

    public String getDescription(Vector inputs) {
        String descStr = null;
        descStr = OiQueriesNtServicesRes.getString("ntGetAllOracleServices_desc");
        return descStr;
    }

    public Object performQuery(Vector inputs) throws OiilQueryException {
        String[] retVal = null;

        try {
            // If the platform is unsupported, that exception is swallowed and null is returned
            // instead.
            retVal = (String[]) OiixServiceOps.getAllOracleServices();
        } catch (OiipgPlatformNotSupportedException oe) {
            // dont throw exception
        } catch (OiilNativeException ne) {
            String nativeError = ne.getExceptionString();
            // A native error string E selects resource key EException_desc for the message and
            // becomes query error id EException.
            String errorDesc = OiQueriesNtServicesRes.getString(nativeError + "Exception_desc");
            throw new OiilQueryException(nativeError + "Exception", errorDesc);
        }

        return retVal;
    }
}
