package oracle.glcm.opatch.common.api;

public interface PatchFastInstall {
	/**
	 * Throws error if it fails for any reason
	 * */
	public void apply(String wlsHome, Patch patch) throws PatchInstallException;
}
