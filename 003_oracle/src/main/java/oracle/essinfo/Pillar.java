/*
 * Assigns a workspace to a pillar by finding fscm, crm or hcm as a whole path segment, checked in
 * that order, so a path containing both /fscm/ and /crm/ yields FSCM.
 */
package oracle.essinfo;

import java.io.File;

public class Pillar {
	public enum Type {
		FSCM,
		CRM,
		HCM;
		
	}


	public static Type getType(File jws) {
		if (jws.getPath().contains(File.separatorChar + "fscm" + File.separatorChar)) {
			return Type.FSCM;
		}
		else if (jws.getPath().contains(File.separatorChar + "crm" + File.separatorChar)) {
			return Type.CRM;
		}
		else if (jws.getPath().contains(File.separatorChar + "hcm" + File.separatorChar)) {
			return Type.HCM;
		}
		else {
			// Unknown pillar defaults to FSCM
			return Type.FSCM;
		}
	}
}
