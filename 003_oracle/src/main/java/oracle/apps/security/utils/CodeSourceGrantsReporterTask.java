/*
 * Walks every grant entry in the policy store and prints the permissions of each entry whose code
 * source URL contains the configured substring, or a not-found message if none matched. The Ant
 * framework obtains the operation from getJpsContextOperation, whose execute method pulls the
 * PolicyStore from the JPS context and hands it to internal_execute. When audit is true, each
 * printed permission also goes through three rule checks that only print warnings; nothing in the
 * store is changed. urlToBeFound and audit are set through their setters before the task runs.
 */
package oracle.apps.security.utils;

import java.util.Iterator;
import java.util.List;

import oracle.jps.JpsContextAntTask;
import oracle.jps.JpsContextTemplate;
import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsException;
import oracle.security.jps.internal.policystore.info.CodeSourceEntryImpl;
import oracle.security.jps.internal.policystore.info.GrantEntryImpl;
import oracle.security.jps.internal.policystore.info.GranteeEntryImpl;
import oracle.security.jps.internal.policystore.info.PermissionEntryImpl;
import oracle.security.jps.service.policystore.PolicyStore;
import oracle.security.jps.service.policystore.info.GrantEntry;
import oracle.security.jps.service.policystore.info.PermissionEntry;

/*
 * The grants reporter looks up information about existing permissions of code sources whose
 * URL contains the configured string, optionally auditing them for overly open grants.
 *
 */
public class CodeSourceGrantsReporterTask extends JpsContextAntTask {

    /**
     * Matched with String.contains against each code source URL, so a value such as "/lib/"
     * matches every URL that has it anywhere, not only an identical URL.
     */
    private String urlToBeFound = null;

    /**
     * When true, every matching permission is also passed to the three audit methods; starts as
     * false.
     */
    private Boolean audit = false;

    public CodeSourceGrantsReporterTask() {
        super();
    }

    /**
     * Returns the JPS context operation.
     * @return The instance of the Jps Context operation
     */
    @Override
    protected JpsContextTemplate.JpsContextOperation getJpsContextOperation() {
        return new JpsContextTemplate.JpsContextOperation() {
            public void execute(JpsContext context) {
                PolicyStore ps = context.getServiceInstance(PolicyStore.class);
                internal_execute(ps);
            }
        };
    }

    public void internal_execute(PolicyStore ps) {
        try {
            // A null store produces only a message followed by "Done.", without an exception.
            if (ps != null) {
                List<GrantEntry> grantEntriesList = ps.getGrantEntries();
                GrantEntryImpl grantEntry = null;
                GranteeEntryImpl granteeEntry = null;
                CodeSourceEntryImpl codeSourceEntry = null;
                PermissionEntryImpl permission = null;
                Iterator<GrantEntry> it = grantEntriesList.iterator();
                Iterator<PermissionEntry> permissionIt = null;
                // Set as soon as any entry matches, so the not-found message appears only when no
                // code source URL contained the substring.
                boolean found = false;
                while(it.hasNext()) {
                    // The casts require the store to return its internal Impl classes, which
                    // expose the getClassName, getTargetName and getActions calls used below.
                    grantEntry = (GrantEntryImpl) it.next();
                    granteeEntry = (GranteeEntryImpl) grantEntry.getGranteeEntry();
                    codeSourceEntry = (CodeSourceEntryImpl) granteeEntry.getCodeSourceEntry();
                    // Not all grant entries have a code source URL set
                    if (codeSourceEntry != null && codeSourceEntry.getURL() != null && codeSourceEntry.getURL().contains(getUrlToBeFound())) {
                        found = true;
                        System.out.println("Code source URL: " +codeSourceEntry.getURL());
                        permissionIt = grantEntry.getPermissionEntries().iterator();
                        while(permissionIt.hasNext()) {
                            permission = (PermissionEntryImpl)permissionIt.next();
                            System.out.println("  Permission class: " +  permission.getClassName());
                            System.out.println("  Permission target: " + permission.getTargetName());
                            System.out.println("  Permission actions: " + permission.getActions());
                            // Audit runs once per permission, so the URL check in
                            // genericAuditRules repeats, and prints its result, for every
                            // permission of the same code source.
                            if (getAudit()) {
                                genericAuditRules(permission, codeSourceEntry);
                                credentialStoreGrantAuditRules(permission, codeSourceEntry);
                                policyStoreGrantAuditRules(permission, codeSourceEntry);
                            }
                            System.out.println("--");
                        }
                        System.out.println("-----");
                    }
                }
                if (!found) System.out.println("Non-existing code source URL: " + getUrlToBeFound());
            } else {
                System.out.println("Not able to retrieve policy store");
            }
            System.out.println("Done.");
        } catch (JpsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flags the code source only when its URL equals one of three whole-tree forms exactly, for
     * example "file:${domain.home}/-"; a URL such as "file:${domain.home}/lib/-" passes. The
     * counter only decides whether the no-violation line is printed.
     */
    public void genericAuditRules(PermissionEntryImpl permission, CodeSourceEntryImpl codeSource) {
        int auditViolations = 0;
        String url = codeSource.getURL();
        if (url.equals("file:-") || url.equals("file:${domain.home}/-") || url.equals("file:${oracle.home}/-")) {
            System.out.println("[NOT ACCEPTABLE] : Code source url is too open! [" + permission.toString() + "]");
            auditViolations++;
        }
        if (auditViolations == 0) System.out.println("No generic violations.");  
    }

    /**
     * Applies only to CredentialAccessPermission entries: it warns when the target contains the
     * map and key wildcards together, and separately when the actions are exactly "*", so one
     * permission can yield two warnings. A target of "mapName=*,keyName=foo" does not trigger the
     * first rule.
     */
    public void credentialStoreGrantAuditRules(PermissionEntryImpl permission, CodeSourceEntryImpl codeSource) {
        if (permission.getClassName().equals("oracle.security.jps.service.credstore.CredentialAccessPermission")) {
            int auditViolations = 0;
            String pTarget = permission.getTargetName();
            if (pTarget != null && pTarget.contains("mapName=*,keyName=*")) {
                System.out.println("[WARNING] : Permission target [" + pTarget + "] might be too open! Use wildcards cautiously.");
                auditViolations++;
            }
            String pActions = permission.getActions();
            if (pActions != null && pActions.equals("*")) {
                System.out.println("[WARNING] : Permission action [" + pActions + "] might be too open! Use wildcards cautiously.");
                auditViolations++;
            }
            if (auditViolations == 0) System.out.println("No credential store violations."); 
        }
    }

    /**
     * Same pattern as the credential store check, but for PolicyStoreAccessPermission: a target
     * containing "name=*" and actions equal to "*" each add a warning, and a null target or null
     * actions skips that rule.
     */
    public void policyStoreGrantAuditRules(PermissionEntryImpl permission, CodeSourceEntryImpl codeSource) {
        if (permission.getClassName().equals("oracle.security.jps.service.policystore.PolicyStoreAccessPermission")) {
            int auditViolations = 0;
            String pTarget = permission.getTargetName();
            if (pTarget != null && pTarget.contains("name=*")) {
                System.out.println("[WARNING] : Permission target [" + pTarget + "] might be too open! Use wildcards cautiously.");
                auditViolations++;
            }
            String pActions = permission.getActions();
            if (pActions != null && pActions.equals("*")) {
                System.out.println("[WARNING] : Permission action [" + pActions + "] might be too open! Use wildcards cautiously.");
                auditViolations++;
            }
            if (auditViolations == 0) System.out.println("No policy store violations."); 
        }
    }

    /**
     * Runs the task outside an Ant build; no URL or audit flag is set here, so both fields keep
     * their initial values.
     */
    public static void main(String[] args) {
        CodeSourceGrantsReporterTask c = new CodeSourceGrantsReporterTask();
        c.execute();
    }

    public String getUrlToBeFound() {
        return urlToBeFound;
    }

    public void setUrlToBeFound(String urlToBeFound) {
        this.urlToBeFound = urlToBeFound;
    }

    public Boolean getAudit() {
        return audit;
    }

    public void setAudit(Boolean audit) {
        this.audit = audit;
    }
}
