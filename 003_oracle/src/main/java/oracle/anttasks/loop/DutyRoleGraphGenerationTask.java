/*
 * Reads the single application name from the policy-store XML file, then walks that application's
 * roles in the JPS policy store to build an in-memory graph of role nodes keyed by principal name.
 * Only roles whose names contain _DUTY or _PRIV are examined. Each member entry of such a role
 * gets an edge to the role and a flag for what kind of role it hangs under. Privilege roles also
 * collect their grant permissions. After every role is read, each node writes itself into a
 * Graphviz dot file, and each leaf node adds test cases to a builder that is saved to an XML file
 * named after the stripe.
 */
package oracle.anttasks.loop;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.antcore.AntContext;
import oracle.apps.security.policy.utils.PolicyStoreTestBuilder;
import oracle.jps.JpsContextAntTask;
import oracle.jps.JpsContextTemplate;
import oracle.security.jps.JpsContext;
import oracle.security.jps.service.policystore.PolicyObjectNotFoundException;
import oracle.security.jps.service.policystore.PolicyStore;
import oracle.security.jps.service.policystore.PolicyStoreException;
import oracle.security.jps.service.policystore.entitymanager.GrantManager;
import oracle.security.jps.service.policystore.info.AppRoleEntry;
import oracle.security.jps.service.policystore.info.GrantEntry;
import oracle.security.jps.service.policystore.info.PermissionEntry;
import oracle.security.jps.service.policystore.info.RoleMemberEntry;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;

import org.apache.tools.ant.BuildException;
import org.jdom.Element;
import org.w3c.dom.NodeList;

public class DutyRoleGraphGenerationTask extends JpsContextAntTask {

  /**
   * One node per principal name, shared by the operation and the nodes; it is filled only through
   * createNode, so a repeated name reuses the same node and its flags add up.
   */
  protected Map<String,Node> nodeMap = new HashMap<String,Node>();
  /**
   * Created in execute before any node writes; every node line goes through it, so it must be open
   * while processPolicyStore runs.
   */
  private DotWriter writer;
  /**
   * Created per run in execute and saved after the dot file is closed; leaf nodes add their test
   * methods to it while writing.
   */
  PolicyStoreTestBuilder policyStoreTestBuilder;

  @Override
  protected JpsContextTemplate.JpsContextOperation getJpsContextOperation() {
    // The enclosing task is passed in as the AntContext that the operation keeps.
    return new DutyRoleGraphGeneration(this);
  }

  /**
   * Runs with the JPS context supplied by the base task; the stripe name it stores selects the
   * application policy and names both output files.
   */
  class DutyRoleGraphGeneration implements JpsContextTemplate.JpsContextOperation {

    private String stripeName;
    private AntContext ac;

    public DutyRoleGraphGeneration(AntContext ac) {
      this.ac = ac;
    }

    public void execute(final JpsContext context) {

      // The stripe is the application name from the policy-store file, so an application named Foo
      // yields Foo_dutyRoleGraph.dot and FooTest.xml.
      stripeName = getSrcApp(jpsData.getPolicyStoreFile());

      writer = new DotWriter(stripeName);
      policyStoreTestBuilder = new PolicyStoreTestBuilder(stripeName+"Test");

      // The dot header is written before the callback and the closing brace after it, so every
      // node and edge line lands inside the digraph.
      writer.execute(new Runnable() {
        @Override
        public void run() {
          processPolicyStore(context);
        }
      });

      // Saved only after the graph callback returns, by which time write has added a method for
      // each leaf node.
      policyStoreTestBuilder.write(stripeName+"Test.xml");
    }
    
    private String getSrcApp(File file) {
      try {
        DOMParser parser = new DOMParser();
        parser.parse(new FileInputStream(file));
        XMLDocument document = parser.getDocument();
  
        NodeList nodelist = document.selectNodes("/jazn-data/policy-store/applications/application");
  
        // one app in policy-store OR BUST
        if (nodelist.getLength() > 1) {
          throw new BuildException(file+" has more than one application defined in the policy-store.  This is not supported.  Contact A-Team representative.");
        }
        
        // With zero applications item(0) gives null, and the call below fails, which ends as the
        // "does not have a name" error.
        XMLNode node = (XMLNode) nodelist.item(0);
        
        try {
          // Reads the text of the application's name child; a missing name makes the chained call
          // fail on null and fall into the catch.
          return node.selectSingleNode("./name/text()").getNodeValue();
        } catch (Throwable t) {
          throw new BuildException(node+" does not have a name/text()");
        }
      } catch (Exception e) {
          throw new BuildException("error extracting srcApp from "+file+":  "+e.getMessage());
      }
    }


    /**
     * Policy-store errors are printed and not rethrown, so the graph is still written from
     * whatever nodes were created before the failure.
     */
    private void processPolicyStore(JpsContext context) {
      PolicyStore policyStore = context.getServiceInstance(PolicyStore.class);

      try {
        GrantManager grantManager = policyStore.getApplicationPolicy(stripeName).getEntityManager(GrantManager.class);

        for (AppRoleEntry entry : policyStore.getApplicationPolicy(stripeName).getAllAppRoleEntries()) {
          // Roles without a _DUTY or _PRIV marker in their name are ignored entirely.
          if (entry.getName().contains("_DUTY")) {
            processDutyRole(entry,grantManager);
          }
          if (entry.getName().contains("_PRIV")) {
            processDutyRole(entry,grantManager);
          }
        }
      } catch (PolicyObjectNotFoundException e) {
        e.printStackTrace();
      } catch (PolicyStoreException e) {
        e.printStackTrace();
      }

      // Nodes are written only after all roles are read, so their flags and children are complete;
      // HashMap order puts node lines in no fixed order.
      for (Node node : nodeMap.values()) {
        node.write();
      }
    }

    /**
     * For a _PRIV principal, creates a privilege node holding its permissions. Then it links each
     * member entry to this role and flags the member: hasDuty when this role is a duty, isLeaf
     * when it is a privilege.
     */
    private void processDutyRole(AppRoleEntry entry, GrantManager grantManager)
        throws PolicyStoreException {
      if (entry.getPrincipalName().contains("_PRIV")) {
        createNode(entry.getPrincipalName()).isPriv = true;
        List<AppRoleEntry> appRoles = new ArrayList<AppRoleEntry>();
        appRoles.add(entry);
        // Grants are fetched for this one role; each permission's target, class and actions are
        // stored on the node for the test builder.
        for (GrantEntry grantEntry : grantManager.getGrantsForApplicationRoles(appRoles,false)) {
          for (PermissionEntry permissionEntry : grantEntry.getPermissionEntries()) {
            createNode(entry.getPrincipalName()).addPermission(permissionEntry.getTargetName(),permissionEntry.getClassName(),permissionEntry.getActions());
          }
        }
      }

      for (RoleMemberEntry roleMemberEntry : entry.getInheritedAppRoleMemberEntries()) {
        // The edge runs from the member's principal to this role, so the member node gets this
        // role as a child.
        edge(roleMemberEntry.getPrincipalName(),entry.getPrincipalName());
        if (entry.getPrincipalName().contains("_DUTY")) {
          createNode(roleMemberEntry.getPrincipalName()).hasDuty = true;
        }
        if (entry.getPrincipalName().contains("_PRIV")) {
          createNode(roleMemberEntry.getPrincipalName()).isLeaf = true;
        }
      }
    }

    private void edge(String fromName, String toName) {
      createNode(fromName).addEdge(createNode(toName));
    }

    /**
     * Returns the existing node for a name or creates it, so a name seen both as a member and as a
     * role shares one node.
     */
    private Node createNode(String principalName) {
      if (!nodeMap.containsKey(principalName)) {
        nodeMap.put(principalName,new Node(principalName));
      }
      return nodeMap.get(principalName);
    }
  }

  /**
   * Holds one grant permission copied from the policy store, for later use in test cases.
   */
  class Permission {

    String targetName;
    String className;
    String actions;

    Permission(String targetName, String className, String actions) {
      this.targetName = targetName;
      this.className = className;
      this.actions = actions;
    }
  }

  /**
   * A role in the graph; its three flags decide its style in the dot file and whether it becomes a
   * test method.
   */
  private class Node {

    private String name;
    private Boolean isLeaf = false;
    private Boolean hasDuty = false;
    private Boolean isPriv = false;
    /**
     * A HashSet of nodes that are unique per name, so linking the same child twice keeps one edge.
     */
    private Set<Node> children = new HashSet<Node>();
    private List<Permission> permissions = new ArrayList<Permission>();

    Node(String name) {
      this.name = name;
    }

    public void addPermission(String targetName, String className, String actions) {
      permissions.add(new Permission(targetName,className,actions));
    }

    public void addEdge(Node child) {
      children.add(child);
    }

    /**
     * Checks run in order: isPriv first, then leaf without duty, leaf with duty, and duty without
     * leaf. With hasDuty and isLeaf both true the node gets the red mixed-leaf style. A node with
     * none of these flags gets no style line, but its edges are still written.
     */
    void write() {

      // Printed for any non-privilege node without children, independent of the styling below.
      if (!isPriv && children.isEmpty()) {
        System.out.println(name+" duty has no inherited priv roles and no inherited duties");
      } 

      if (isPriv) {
        writer.graphNodeIsPriv(name);
      }
      else if (!hasDuty && isLeaf) {
        writer.graphNodeIsLeaf(name);
        addToPolicyStoreBuilder();
        reportOnDutyRolesWithNoInheritedPermissions();
      } else if (hasDuty && isLeaf) {
        writer.graphNodeIsMixedLeaf(name);
        addToPolicyStoreBuilder();
        reportOnDutyRolesWithNoInheritedPermissions();
      } else if (hasDuty && !isLeaf) {
        writer.graphNodeIsDutyOnly(name);
      }

      for (Node child : children) {
        writer.edge(name,child.name);
      }
    }

    /**
     * Builds one method with a positive and a negative test case, both taking this role; only the
     * positive case gets the permissions of the node's privilege children.
     */
    private void addToPolicyStoreBuilder() {
      Element methodElement = policyStoreTestBuilder.addMethod(name);
      Element positiveTestCaseElement = policyStoreTestBuilder.addTestCase(methodElement,"positive");
      Element negativeTestCaseElement = policyStoreTestBuilder.addTestCase(methodElement,"negative");
      policyStoreTestBuilder.addRoleParam(positiveTestCaseElement,name);
      policyStoreTestBuilder.addRoleParam(negativeTestCaseElement,name);

      for (Node child : children) {
        if (child.isPriv) {
          for (Permission permission : child.permissions) {
            policyStoreTestBuilder.addPermissionParam(positiveTestCaseElement,permission.targetName,permission.className,permission.actions);
          }
        }
      }
    }

    /**
     * Prints a notice when no privilege child carries a permission, which includes the case of
     * having no privilege children at all.
     */
    private void reportOnDutyRolesWithNoInheritedPermissions() {
      boolean foundPrivileges = false;

      for (Node child : children) {
        if (child.isPriv && !child.permissions.isEmpty()) {
          foundPrivileges = true;
        }
      }

      if (!foundPrivileges) {
        System.out.println(name+" is a duty role where all inherited privileges are undefined in this context");
      }
    }
  }

  /**
   * The writer field is set only during execute, so the graph methods work only from inside its
   * callback.
   */
  private class DotWriter {

    private Writer writer;
    private String name;

    DotWriter(String app) {
      name = app;
    }

    /**
     * Opens <name>_dutyRoleGraph.dot, writes the header, runs the callback and then the closing
     * brace; IO errors are printed, and the stream is closed in finally.
     */
    void execute(Runnable runnable) {
      try {
        writer = new BufferedWriter(new FileWriter(new File(name+"_dutyRoleGraph.dot")));
        writer.write("digraph policyStore {\n");
        writer.write("\trankdir=\"LR\"");
        runnable.run();
        writer.write("}");
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        try {
          writer.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    public void graphNodeIsPriv(String name) {
      write("\t\""+name+"\" [shape=ellipse,color=green,fillcolor=lightgreen];\n"); 
    }

    private void graphNodeIsDutyOnly(String principalName) {
      write("\t\""+principalName+"\" [shape=ellipse,color=black,fillcolor=grey];\n");
    }

    private void graphNodeIsMixedLeaf(String principalName) {
      write("\t\""+principalName+"\" [shape=ellipse,color=red,fillcolor=pink];\n");
    }

    private void graphNodeIsLeaf(String principalName) {
      write("\t\""+principalName+"\" [shape=ellipse,color=blue,fillcolor=lightblue];\n");
    }

    private void edge(String fromName, String toName) {
      write("\t\""+fromName+"\" -> \""+toName+"\";\n");
    }

    /**
     * A failed line is printed and skipped, so one bad write does not stop the rest of the graph.
     */
    private void write(String text) {
      try {
      writer.write(text);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
