/*
 * Groups the grant type definitions supported by one OAuth provider under a plugin id and an
 * instance id, keeping one definition per grant type. Identity is the string "instanceId
 * pluginId": two providers with the same ids are equal and hash alike even if their definitions
 * differ.
 */
package oracle.cloud.security.oauth.client;

import java.util.EnumMap;
import java.util.EnumSet;

public class OAuthSecurityProvider {

    private String pluginId;

    private String instanceId;

    private EnumMap<GrantType, GrantTypeDefinition> supportedGrantTypes =
        new EnumMap<GrantType, GrantTypeDefinition>(GrantType.class);

    public OAuthSecurityProvider(final String pluginId, final String instanceId) {
        this.pluginId = pluginId;
        this.instanceId = instanceId;
    }

    public EnumSet<GrantType> getSupportedGrantTypes() {
        // Returns a copy of the keys; EnumSet.copyOf throws IllegalArgumentException for an empty
        // collection that is not an EnumSet, so this throws when no definition has been added.
        return EnumSet.copyOf(supportedGrantTypes.keySet());
    }

    public GrantType getSupportedGrantType() {
        if (supportedGrantTypes.size() > 0) {
            // EnumMap iterates in GrantType declaration order, so CLIENT_CREDENTIALS comes before
            // PASSWORD and AUTHORIZATION when several are present.
            return supportedGrantTypes.keySet().iterator().next();
        }
        return null;
    }

    public GrantTypeDefinition getGrantTypeDefinition(final GrantType grantType) throws UnsupportedOperationException {
        return this.supportedGrantTypes.get(grantType);
    }

    public GrantTypeDefinition getGrantTypeDefinition() throws UnsupportedOperationException {
        return this.supportedGrantTypes.get(getSupportedGrantType());
    }

    public void addGrantTypeDefinition(final GrantTypeDefinition grantTypeDef) {
        // A second definition for the same grant type replaces the first.
        this.supportedGrantTypes.put(grantTypeDef.grantType, grantTypeDef);
    }

    public String toString() {
        return this.instanceId + " " + this.pluginId;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // Equality compares toString values; for example ids "i1" and "p1" give "i1 p1" on both
        // sides.
        if ((this.toString()).equals(obj.toString())) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return this.toString().hashCode();
    }
}
