/*
 * Checks that each XDO in a web catalog built from the directory named by the "directory" system
 * property only references XDMs that exist in that catalog. JUnit's Parameterized runner calls
 * data() first, which builds the shared catalog and yields one path/XDO pair per test instance.
 */
package teldelin;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class XDOXDMReferenceTest {

	/**
	 * Set once by data() before any instance exists, then read by every instance.
	 */
	private static WebCatalog	soleWebCatalog;

	private WebCatalogPath		theXDOPath;

	private XDO					theXDO;

	public XDOXDMReferenceTest(final WebCatalogPath anXDOPath,
							   final XDO anXDO) {
		this.theXDOPath = anXDOPath;
		this.theXDO = anXDO;
	}

	@Test
	public void checkReferencedXDMExists() {
		// XDOs without an XDM pass without asserting anything.
		if (this.theXDO.hasXDM()) {
			String myAssertion = 
					this.theXDOPath +
					" references " +
					this.theXDO.getXDMPath() +
					" which will not be present in a web catalog built from this view.";
			Assert.assertTrue(myAssertion, 
					this.soleWebCatalog.containsXDM(this.theXDO.getXDMPath()));
		}
	}

	@Parameterized.Parameters
	public static Collection<Object[]> data() {
		// If the property is unset, this is null and the File constructor throws
		// NullPointerException.
		String aDirectoryName = System.getProperty("directory");
		File aDirectory = new File(aDirectoryName);
		XDOXDMReferenceTest.soleWebCatalog = 
				WebCatalogBuilder.build(aDirectory);

		ArrayList<Object[]> myParameters = new ArrayList<Object[]>();

		for (WebCatalogPath myXDOPath : 
			XDOXDMReferenceTest.soleWebCatalog.getXDOPaths()) {
			// The element order must match the constructor's parameters: the path first, then the
			// XDO.
			Object[] myPathAndXDO = 
				{ myXDOPath,
				  XDOXDMReferenceTest.soleWebCatalog.getXDO(myXDOPath) };
			myParameters.add(myPathAndXDO);
		}
		return myParameters;

	}

}
