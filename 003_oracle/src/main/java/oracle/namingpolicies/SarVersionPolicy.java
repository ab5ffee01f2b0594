/*
 * Strategy that derives a composite version string from a build target.
 */
package oracle.namingpolicies;

import java.io.File;

import oracle.ade.ADEContext;

public interface SarVersionPolicy {

	public String getVersion(File profileTarget, ADEContext adeContext) throws Exception;
   
}
