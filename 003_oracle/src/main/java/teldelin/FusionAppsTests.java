package teldelin;

import java.io.File;

/*
 * Builds the web catalog and the ESS container for a directory and dumps them.
 */

public class FusionAppsTests {

	public static void main(String[] args) {

		// build the web catalog
		String aDirectoryName = "/Users/sam/Documents/fin";
		File aDirectory = new File(aDirectoryName);
		WebCatalog myWebCatalog = WebCatalogBuilder.build(aDirectory);
		ESSContainer myESSContainer = ESSContainerBuilder.build(aDirectory);
		myWebCatalog.dump();
		myESSContainer.dump();
	}
}
