// Stand-in for the policy store's role category entry, so that 034_oracle runs here.
package oracle.security.jps.service.policystore.info;

/** A category application roles are filed under. */
public interface RoleCategoryEntry {
    String getName();

    default String getDisplayName() {
        return getName();
    }

    default String getDescription() {
        return null;
    }
}
