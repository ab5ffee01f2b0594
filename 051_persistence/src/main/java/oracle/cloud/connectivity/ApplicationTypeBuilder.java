package oracle.cloud.connectivity;

import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginConfig;

/**
 * Builds the application type an adapter's plug-in configuration describes. Given an existing type,
 * the builder updates that one, so its identity (id, install source) carries over.
 */
public class ApplicationTypeBuilder {
    private final AdapterPluginConfig config;
    private ApplicationType applicationType;

    public ApplicationTypeBuilder(AdapterPluginConfig config) {
        this.config = config;
    }

    public ApplicationTypeBuilder applicationType(ApplicationType applicationType) {
        this.applicationType = applicationType;
        return this;
    }

    public ApplicationType build() {
        // Without a given type a new one is made; with one, only the fields set below are
        // overwritten and every other field keeps its stored value.
        ApplicationType type = applicationType != null ? applicationType : new ApplicationType();
        // Types are registered and looked up under the lower-cased adapter name.
        type.setName(config.getAdapterName().toLowerCase());
        type.setDisplayName(config.getDisplayName());
        type.setRevision(config.getPluginVersion());
        type.setManagedSecurity(config.isManagedSecurity());
        type.setOnPremise(config.isOnPremise());
        // Follows the on-premise flag: ON_PREMISE when it is set, CLOUD otherwise.
        type.setSupportedEndpointsLocation(config.isOnPremise() ? EndpointLocation.ON_PREMISE : EndpointLocation.CLOUD);
        return type;
    }
}
