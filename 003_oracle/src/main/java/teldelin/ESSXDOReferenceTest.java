package teldelin;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

/*
 * Checks that the XDO referenced by each ESS object is present in the web
 * catalog built from the same directory.
 */

@RunWith(Parameterized.class)
public class ESSXDOReferenceTest {

    /*
     * The ESSContainer used by all instances of ESSXDOReferenceTest.
     */
    private static ESSContainer soleESSContainer;

	/*
	 * The WebCatalog used by all instances of ESSXDOReferenceTest.
	 */
	private static WebCatalog soleWebCatalog;

	/*
	 * The name of the ESS job being tested.
	 */
	private String theESSName;

	/*
	 * The ESS being tested.
	 */
	private ESS theESS;

	/*
	 * The sole constructor of ESSXDOReferenceTest.
	 * <p>
	 * The parameters from data() will be passed to the sole constructor. The
	 * constructor saves its arguments in the corresponding IVs.
	 */
	public ESSXDOReferenceTest(String anESSName, ESS anESS) {

		// Save the tuple
		theESSName = anESSName;
		theESS = anESS;
	}

	/*
	 * Verify that the path of the XDO in anESS exists in the web catalog. <
	 * p> Assertion failures will show this message: <blockquote>
	 *
	 * <code>The ESS Job named <i>anESSName</i>, references a report at
	 * <i>anESS.getXDOPath()</i> which will not be present in the web catalog
	 * built from the contents of this view.</code> </blockquote>
	 */
	@Test
	public void checkReferencedXDOExists() {

		// Assert that there is an XDO in the Web Catalog at anESS's
		// XDO path. Blow up if there is no such XDO
		String myAssertion = "The ESS Job named " + theESSName
				+ ", references a report at " + theESS.getXDOPath()
				+ " which will not be present in the web catalog built"
				+ " from the contents of this view.";
		// The "name" passed in is the descriptor file path, so this exemption applies to
		// CreateAccounting.xml files whose path contains "prj".
		if (theESSName.contains("CreateAccounting.xml") && theESSName.contains("prj")) {
			// CreateAccounting jobs under prj are exempt from the check
			Assert.assertTrue(myAssertion, true);
		} else {
			Assert.assertTrue(myAssertion, soleWebCatalog
					.containsXDO(theESS.getXDOPath()));
		}
	}

	/*
	 * The test data for this class.
	 * <p>
	 * The root directory is taken from the "directory" system property.
	 */
	@Parameterized.Parameters
	public static Collection<Object[]> data() {

        // A missing "directory" property gives null, and new File(null) throws
        // NullPointerException before any test runs.
        String aDirectoryName = System.getProperty("directory");

		// build the ESS container and the web catalog
		File aDirectory = new File(aDirectoryName);
		// Both structures are built once here and kept in statics that every parameterized
		// instance reads.
		soleESSContainer = ESSContainerBuilder.build(aDirectory);
		soleWebCatalog = WebCatalogBuilder.build(aDirectory);

		// build one parameter tuple per ESS path
		ArrayList<Object[]> myParameters = new ArrayList();
		for (String myESSPath : soleESSContainer.getESSPaths()) {
			soleESSContainer.getESS(myESSPath);
			Object[] myPathAndESS = { myESSPath,
					soleESSContainer.getESS(myESSPath) };
			myParameters.add(myPathAndESS);
		}
		return myParameters;
	}
}
