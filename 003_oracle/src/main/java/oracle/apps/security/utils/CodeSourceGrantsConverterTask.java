package oracle.apps.security.utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.CodeSource;
import java.security.Permission;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.anttypes.CodeSourcePair;
import oracle.jps.JpsContextAntTask;
import oracle.jps.JpsContextTemplate;
import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsException;
import oracle.security.jps.service.policystore.PolicyObjectAlreadyExistsException;
import oracle.security.jps.service.policystore.PolicyStore;
import oracle.security.jps.service.policystore.PolicyStoreException;
import oracle.security.jps.service.policystore.info.CodeSourceEntry;
import oracle.security.jps.service.policystore.info.GrantEntry;
import oracle.security.jps.service.policystore.info.GranteeEntry;
import oracle.security.jps.service.policystore.info.PermissionEntry;

/**
 * Converts code source grants for a configured set of source code sources. New code sources
 * will get all permissions from corresponding source code sources.
 *
 */
public class CodeSourceGrantsConverterTask extends JpsContextAntTask {

    /**
     * Defaults to false, so grants are copied rather than moved unless the build sets
     * revokeOriginal.
     */
    private Boolean revokeOriginal = false;

    /**
     * Keys are source code source URLs and values are target URLs; adding the same source twice
     * keeps only the last target.
     */
    private Map<String, String> codeSourceMap = new HashMap<String, String>();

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

    private void internal_execute(PolicyStore ps) {
        try {
            debug("ps: " + ps);
            // Each source is handled on its own; a source with no matching grant entry is skipped,
            // leaving only a debug line.
            Iterator<String> mapIt = codeSourceMap.keySet().iterator();
            String key = null;
            Permission permissions[] = null;
            while (mapIt.hasNext()) {
                key = mapIt.next().toString();
                GrantEntry ge = retrieveGrant(ps, key);
                if (ge != null) {
                    info("Processing URL " + ge.getGranteeEntry().getCodeSourceEntry().getURL());
                    permissions = retrievePermissions(ge);
                    try {
                        // The target gets an unsigned code source (empty certificate array)
                        // holding exactly the permissions of the source grant.
                        ps.grant(null, new CodeSource(new URL(codeSourceMap.get(key).toString()), new Certificate [] {} ), permissions);
                    } catch (PolicyObjectAlreadyExistsException e) {
                        info(codeSourceMap.get(key).toString() + " has already been granted permissions given to " + key);
                        printPermissions(permissions);
                        // When the target already holds the grant, the source is left untouched
                        // even if revokeOriginal is set.
                        continue;
                    }
                    info("Permissions granted to " + codeSourceMap.get(key).toString());
                    // Revocation runs only after the grant to the target succeeded, so permissions
                    // are never removed without being copied first.
                    if (revokeOriginal) {
                        ps.revoke(null, new CodeSource(new URL(key), new Certificate [] {}), permissions);
                        info("and revoked from " + key);
                    }
                }
            }
        } catch (JpsException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Retrieves the grants (permissions) corresponding to the passed URL string
     * 
     * @param ps        The policy store instance
     * @param url       The URL string
     * @return          The GrantEntry instance with all the grants associated to the code source
     * @throws PolicyStoreException
     */
    private GrantEntry retrieveGrant(PolicyStore ps, String url) throws PolicyStoreException {
        debug("Retrieving code source grants for " + url);
        List<GrantEntry> grantList = ps.getGrantEntries();
        GranteeEntry gentry = null;
        CodeSourceEntry csentry = null;
        for (GrantEntry gt : grantList) {
            gentry = gt.getGranteeEntry();
            debug("Checking entry " + gentry.toString());
            csentry = gentry.getCodeSourceEntry();
            // The URL must match as an exact string, and only the first matching entry is used;
            // entries without a code source are skipped.
            if (csentry != null && url.equals(csentry.getURL())) {
                return gt;
            }
        }
        debug("Grants not found.");
        return null;
    }

    /**
     * Retrieves a set of permissions associated to the passed GrantEntry instance
     * 
     * @param ge        GrantEntry object
     * @return          A list of Permission instances
     */
    private Permission[] retrievePermissions(GrantEntry ge) {
        ArrayList<Permission> permissions = new ArrayList<Permission>();
        List<PermissionEntry> permissionList = ge.getPermissionEntries();
        for (PermissionEntry pe : permissionList) {
            permissions.add(pe.getPermission());
        }
        // A grant with no permission entries yields a zero-length array.
        return permissions.toArray(new Permission[]{}); 
    }

    /**
     * Prints the list of permission instances.
     * 
     * @param permissions
     */
    private void printPermissions(Permission[] permissions) {
        for (int i = 0; i < permissions.length; i++) {
            debug(permissions[i].toString());
        }
    }

    /**
     * Adds the code source of the existing library to the codeSourceMap member map variable
     * for further processing
     * 
     * @param pair  The code source pair composed of the existing source and the intended source
     */
    public void addConfiguredCodeSourcePair(CodeSourcePair pair) {
        codeSourceMap.put(pair.getSourceUrl(), pair.getTargetUrl());
    }

    /**
     * Sets whether the grants are going to be revoked from the original code source or not.
     * 
     * @param revokeOriginal
     */
    public void setRevokeOriginal(Boolean revokeOriginal) {
        this.revokeOriginal = revokeOriginal;
    }
}
