/*
 * Holds one process-wide SarVersionPolicy. When none has been set, each lookup returns a new
 * policy that answers "1.0" for any target.
 */
package oracle.namingpolicies;

import java.io.File;

import oracle.ade.ADEContext;

public class SarVersionPolicyFactory {

    private static SarVersionPolicy versionPolicy;
    public static SarVersionPolicy getSarVersionPolicy()  {
        if (versionPolicy == null)    {
            // default policy when none has been set
            return new SarVersionPolicy() {
                public String getVersion(final File profileTarget, final ADEContext adeContext) throws Exception{
                    return "1.0";
                }
            };
        }
        return versionPolicy;
    }

    /**
     * Passing null brings back the "1.0" fallback on the next lookup.
     */
    public static void setSarVerionPolicy(SarVersionPolicy policy)  {
        versionPolicy = policy;
    }
}
