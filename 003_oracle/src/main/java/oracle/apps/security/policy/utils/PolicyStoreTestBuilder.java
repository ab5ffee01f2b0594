/*
 * Builds an in-memory JDOM XML document of test data and writes it to a file, pretty-printed. The
 * root is a tests element holding one class element, and the class collects method, test-case,
 * role-param, privilege-paramgroup and numbered permission-param elements. Calls must follow this
 * nesting: addTestCase takes an element from addMethod, the role and privilege methods take a test
 * case from addTestCase, and addPermissionParam takes the paramgroup that addPrivilegeParam
 * returns. The write method can serialize the document at any point.
 */
package oracle.apps.security.policy.utils;

import java.io.FileOutputStream;
import java.io.IOException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;

public class PolicyStoreTestBuilder {
    
    /**
     * The single class element that every addMethod call appends to; the constructor sets it.
     */
    private Element testClass = null;
    private Document testDoc = null;
    
    /**
     * Creates the document with a tests root and one class child, whose name attribute is the
     * given test class name.
     */
    public PolicyStoreTestBuilder(String testClassName) {
        testDoc = new Document();
        Element tests = new Element("tests");
        testClass = new Element("class");
        testClass.setAttribute("name",testClassName);
        tests.addContent(testClass);
        
        testDoc.addContent(tests);
    }
    
    public Element addMethod(String name) {
        Element method = new Element("method");
        method.setAttribute("name",name);
        this.testClass.addContent(method);
        return method;
    }
    
    /**
     * Creates the empty params child that the param methods look up with getChild; a test case
     * built elsewhere without one makes those methods fail on a null parent.
     */
    public Element addTestCase(Element method, String name) {
        Element testCase = new Element("test-case");
        testCase.setAttribute("name",name);
        method.addContent(testCase);
        Element params = new Element("params");
        testCase.addContent(params);
        return testCase;
    }
    
    /**
     * The param name is always dutyRoleName, so calling this twice on one test case adds two
     * params with the same name.
     */
    public void addRoleParam(Element testCase, String roleName) {
        Element params = testCase.getChild("params");
        Element param = new Element("param");
        param.setAttribute("name","dutyRoleName");
        param.setAttribute("type","java.lang.String");
        param.addContent(roleName);
        params.addContent(param);
    }
    
    public Element addPrivilegeParam(Element testCase, String privilegeName) {
        Element parent = testCase.getChild("params");
        Element paramGroup = new Element("paramgroup");
        paramGroup.setAttribute("name",privilegeName);
        parent.addContent(paramGroup);
        return paramGroup;
    }
    
    /**
     * Reuses the params/param element named permissions if the XPath search finds one, and
     * otherwise adds a new one typed as a String-to-String map, so repeated calls return the same
     * element. If the XPath cannot be built, the error is printed, param stays null and a new
     * element is created.
     */
    private Element createPermissionsParam(Element testCase) {
        Element parent = testCase.getChild("params");
        XPath x = null;
        Element param = null;
        try {
            x = XPath.newInstance("./param[@name='permissions']");
            param = (Element)x.selectSingleNode(parent);
        } catch (JDOMException e) {
            e.printStackTrace();
        }
        if (param == null) {
            param = new Element("param");
            param.setAttribute("name","permissions");
            param.setAttribute("type","java.util.HashMap");
            param.setAttribute("key-type","java.lang.String");
            param.setAttribute("value-type","java.lang.String");
            parent.addContent(param);
        }
        
        return param;
    }
    
    public void addPermissionParam(Element privilege, String permName, String permClass, String permActions) {
        Element param = new Element("param");
        // The suffix is the group's child count plus one: the first call on an empty group gives
        // permission1 and the second gives permission2. Every child is counted, so any other
        // element in the group shifts the numbering.
        param.setAttribute("name","permission" + 
            Integer.valueOf(privilege.getChildren().size()+1).toString());
        privilege.addContent(param);
        // Stores name, class and actions joined by pipes in a single text value.
        param.addContent(permName + "|" + permClass + "|" + permActions);
    }
    
    /**
     * I/O errors are printed and not thrown, so callers cannot tell whether the file was written.
     */
    public void write(String fileName) {
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        try { 
            FileOutputStream out = new FileOutputStream(fileName);
            outputter.output(testDoc, out);
            out.close();    
        }
        catch (IOException e) {
            e.printStackTrace();
        }    
    }
    
    /**
     * Builds a sample with one method: a positive case with two privilege groups of two
     * permissions each, and a negative case using another role with one group.
     */
    public static void main(String[] args) {
        PolicyStoreTestBuilder b = new PolicyStoreTestBuilder("MyPolicyStoreTest");
        
        Element method = b.addMethod("OPERATOR_DUTY");
        
        Element testCase = b.addTestCase(method,"positive");        
        b.addRoleParam(testCase,"OPERATOR_DUTY");
        Element privilege = b.addPrivilegeParam(testCase,"OPERATOR1_PRIV");
        b.addPermissionParam(privilege,"/WEB-INF/task-flow-1.xml#task-flow-1","oracle.adf.controller.security.TaskFlowPermission","view");
        b.addPermissionParam(privilege,"oracle.apps.view.pageDefs.page1PageDef","oracle.adf.share.security.authorization.RegionPermission","view");
        // A new group starts its own numbering, so the next two params are named permission1 and
        // permission2 again.
        privilege = b.addPrivilegeParam(testCase,"OPERATOR2_PRIV");
        b.addPermissionParam(privilege,"/WEB-INF/task-flow-2.xml#task-flow-2","oracle.adf.controller.security.TaskFlowPermission","view");
        b.addPermissionParam(privilege,"oracle.apps.view.pageDefs.page1PageDef","oracle.adf.share.security.authorization.RegionPermission","view");
        
        testCase = b.addTestCase(method,"negative");
        b.addRoleParam(testCase,"SUPERVISOR_DUTY");
        privilege = b.addPrivilegeParam(testCase,"OPERATOR1_PRIV");
        b.addPermissionParam(privilege,"/WEB-INF/task-flow-1.xml#task-flow-1","oracle.adf.controller.security.TaskFlowPermission","view");
        b.addPermissionParam(privilege,"oracle.apps.view.pageDefs.page1PageDef","oracle.adf.share.security.authorization.RegionPermission","view");


        b.write("/home/testuser/eclipseWorkspaces/MyPolicyStoreTest/data/MyPolicyStoreTest.xml");
    }

}
