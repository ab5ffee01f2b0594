/*
 * Creates and looks up the patch API objects: a patch from an opatch directory, a new deploy
 * artifact, domain and patch config inventories for a domain path, a system patch zip read from a
 * stream, component check results, patch check results and a fast-install handler. The exceptions
 * each method declares show the ways it can fail.
 */
package oracle.glcm.opatch.common.api;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public interface PatchFactory {
	public Patch createPatch(String opatchDir) throws PatchNotFoundException,
			PatchMetadataLoadingException, InvalidPatchMetadataException;

	public PatchDeployArtifact createPatchDeployArtifact() throws PatchMetadataLoadingException;

	/**
	 * Unlike createPatchConfigInventory, this method also declares
	 * DomainInventoryUpdatingException, so getting the inventory can fail while updating it as
	 * well as while loading it.
	 */
	public DomainConfigInventory getDomainConfigInventory(String domainPath) throws FileNotFoundException,
			DomainInventoryLoadingException, DomainInventoryUpdatingException;

	public PatchConfigInventory createPatchConfigInventory(String domainPath) throws FileNotFoundException,
			DomainInventoryLoadingException;

	public SystemPatchZip createSystemPatchZip(InputStream inputStream) throws IOException, PatchMetadataLoadingException;

	public ComponentCheckResult createComponentCheckResult(final PatchInventory.Component component);

	public PatchCheckResults getPatchCheckResults(Patch patch);

	public PatchFastInstall getPatchFastInstallInstance();
}
