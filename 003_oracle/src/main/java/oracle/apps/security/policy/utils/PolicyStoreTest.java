/*
 * Data-driven JUnit test that reads test cases with JTestCase and checks Duty role permissions
 * through PolicyStoreUtil. The constructor copies system properties for the JPS configuration, the
 * stripe name and the test data file, and fails at once if either helper cannot be created. setUp
 * installs the JPS Java policy provider before each test. test(method) runs every case for that
 * method, comparing each expected "target|class|actions" string with the role's actual
 * permissions. Cases whose names begin with "positive" must find every string; all others must
 * find none.
 */
package oracle.apps.security.policy.utils;

import java.io.FileNotFoundException;
import java.security.Policy;
import java.security.Principal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import oracle.security.jps.JpsException;
import oracle.security.jps.internal.policystore.JavaPolicyProvider;
import oracle.security.jps.service.policystore.info.PermissionEntry;

import org.jtestcase.JTestCase;
import org.jtestcase.JTestCaseException;
import org.jtestcase.TestCaseInstance;
import org.junit.Assert;
import org.junit.Before;

/**
 * Executes the test cases found in the file called <test-data>.xml using
 * the JTestCase library.  For each test case of a method, the permissions
 * listed for the duty role are asserted to be granted (positive test
 * cases) or not granted (other test cases) to that role.
 *
 * @see JTestCase
 */
public class PolicyStoreTest {

    private PolicyStoreUtil psu;
    private JTestCase jTestCase;
    private static String USER_PASSWORD = "<password>";

    public PolicyStoreTest() {
        // Must run before PolicyStoreUtil is created so the JPS layer picks up the configuration
        // named by the jps-config property.
        System.setProperty("oracle.security.jps.config",
                           System.getProperty("jps-config"));
        String testData = System.getProperty("test-data");
        try {
            psu = new PolicyStoreUtil(System.getProperty("stripe-name"));
        } catch (JpsException e) {
            Assert.fail("Failed initializing JTestCase because of JpsException: " +
                 e.getCause());
        }
        try {
            // The test-data property names the file, with ".xml" appended, and is also passed as
            // the second JTestCase argument.
            jTestCase = new JTestCase(testData + ".xml", testData);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Assert.fail("Failed looking for file " + testData + ".xml");
        } catch (JTestCaseException e) {
            e.printStackTrace();
            Assert.fail("Failed initializing JTestCase.");
        }
    }

    @Before
    public void setUp() throws Exception {
        //Replace System policy with code source policy and by extension jps
        //policy 
        Policy.setPolicy(new JavaPolicyProvider());
    }

    /**
     * Builds the same pipe-separated form used for expected permissions in the test data, e.g.
     * target "t", class "c", actions "read" give "t|c|read".
     */
    private String pipefyPermissionEntry(PermissionEntry permissionEntry) {
        return permissionEntry.getTargetName() + "|" +
                permissionEntry.getClassName() + "|" +
                permissionEntry.getActions();
    }

    private void assertResources(HashMap<String, String> resources,
                                 String roleName, String testCaseName,
                                 String method) throws Exception {
        List<PermissionEntry> permissionEntryList =
            psu.getPermissionsForAppRole(roleName);
        List<String> stringifiedPermissionList = new ArrayList<String>();
        for (PermissionEntry permissionEntry : permissionEntryList) {
            stringifiedPermissionList.add(pipefyPermissionEntry(permissionEntry));
        }
        boolean result = false;
        // Each expected value is trimmed before lookup, so spaces around it in the data file do
        // not matter, but spaces inside the parts must match exactly.
        for (String key : resources.keySet()) {
            result =
                    stringifiedPermissionList.contains(resources.get(key).trim());
            try {
                if (testCaseName.startsWith("positive"))
                    Assert.assertTrue(result);
                else
                    Assert.assertFalse(result);
            } catch (AssertionError e) {
                Assert.fail(method + "/" + testCaseName + " test case: " +
                     "assertion failed for " + roleName + "(" +
                     resources.get(key).trim() + ")");
            }
        }
    }

    private void assertJobRoles(HashMap<String, String> jobRoles,
                                String roleName, String testCaseName,
                                String method) throws Exception {
        // Works like assertResources but compares expected names with the enterprise roles mapped
        // to the application role.
        List<Principal> principalList = psu.getMappedEnterpriseRoles(roleName);
        List<String> principalNameList = new ArrayList<String>();
        for (Principal principal : principalList) {
            principalNameList.add(principal.getName());
        }
        boolean result = false;
        for (String key : jobRoles.keySet()) {
            result = principalNameList.contains(jobRoles.get(key).trim());
            try {
                if (testCaseName.startsWith("positive"))
                    Assert.assertTrue(result);
                else
                    Assert.assertFalse(result);
            } catch (AssertionError e) {
                Assert.fail(method + "/" + testCaseName + " test case: " +
                     "assertion failed for " + roleName + "(" +
                     jobRoles.get(key).trim() + ")");
            }
        }
    }

    protected void test(String method) throws Exception {
        Vector<TestCaseInstance> testCases =
            jTestCase.getTestCasesInstancesInMethod(method);
        String roleName = null;
        TestCaseInstance testCase = null;
        HashMap<String, Object> params = null;
        HashMap<String, String> resources = null;
        for (int i = 0; i < testCases.size(); i++) {
            testCase = testCases.get(i);
            params = testCase.getTestCaseParams();
            // Each case needs a dutyRoleName parameter and a permissions map; a missing
            // dutyRoleName throws NullPointerException on toString.
            roleName = params.get("dutyRoleName").toString();
            resources = (HashMap<String, String>)params.get("permissions");
            assertResources(resources, roleName, testCase.getTestCaseName(),
                            method);
        }
    }
}
