/*
 * Maps a security policy to a newly built list of required credential property definitions, all in
 * the credentials group. It is a static factory whose private constructor keeps it from being
 * created.
 */
package oracle.cloud.connectivity;

import java.util.ArrayList;
import java.util.List;

import oracle.tip.tools.ide.adapters.cloud.api.connection.PropertyDefinition;
import oracle.tip.tools.ide.adapters.cloud.api.connection.PropertyGroup;
import oracle.tip.tools.ide.adapters.cloud.api.connection.PropertyType;

/** The credential properties a security policy asks a connection for. */
public final class SecurityPolicyPropertyDefinitionsFactory {

    private SecurityPolicyPropertyDefinitionsFactory() {
    }

    /** @return the policy's credential properties, or null for a policy that needs none. */
    public static List<PropertyDefinition> getPropertyDefinitions(SecurityPolicy policy) {
        // A null policy gives null, and so do NONE and CUSTOM through the default branch, rather
        // than an empty list, so callers must check for null.
        if (policy == null) {
            return null;
        }
        List<PropertyDefinition> defs = new ArrayList<PropertyDefinition>();
        switch (policy) {
            case BASIC_AUTH:
            case USERNAME_PASSWORD_TOKEN:
                defs.add(credential("username", "Username", PropertyType.STRING));
                defs.add(credential("password", "Password", PropertyType.PASSWORD));
                break;
            case OAUTH_CLIENT_CREDENTIALS:
            case OAUTH_AUTHORIZATION_CODE_CREDENTIALS:
                defs.add(credential("clientId", "Client Id", PropertyType.STRING));
                defs.add(credential("clientSecret", "Client Secret", PropertyType.PASSWORD));
                break;
            // Combines the other two sets: client id and secret first, then username and password,
            // for four definitions in that order.
            case OAUTH_RESOURCE_OWNER_PASSWORD_CREDENTIALS:
                defs.add(credential("clientId", "Client Id", PropertyType.STRING));
                defs.add(credential("clientSecret", "Client Secret", PropertyType.PASSWORD));
                defs.add(credential("username", "Username", PropertyType.STRING));
                defs.add(credential("password", "Password", PropertyType.PASSWORD));
                break;
            default:
                return null;
        }
        return defs;
    }

    /**
     * Builds a new definition on each call, so callers can change the returned list without
     * affecting later calls. Secrets get the PASSWORD type, and every definition is marked
     * required.
     */
    private static PropertyDefinition credential(String name, String displayName, PropertyType type) {
        PropertyDefinition def = new PropertyDefinition();
        def.setPropertyName(name);
        def.setDisplayName(displayName);
        def.setPropertyType(type);
        def.setPropertyGroup(PropertyGroup.CREDENTIALS);
        def.setRequired(true);
        return def;
    }
}
