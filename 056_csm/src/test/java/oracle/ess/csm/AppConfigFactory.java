package oracle.ess.csm;

import java.util.HashMap;
import java.util.Map;

import oracle.adf.share.ADFConfig;
import oracle.mds.core.MDSInstance;

/**
 * The application configuration the framework context reads (named by the system property
 * oracle.adf.share.config.factory): its repository section holds the application's instance,
 * where the customization-set statuses are kept.
 */
public class AppConfigFactory {
    /**
     * Static because the framework calls the factory method without arguments. use() sets it
     * before any context reads the configuration.
     */
    static MDSInstance s_app;

    public static ADFConfig findOrCreateADFConfig() {
        ADFConfig config = new ADFConfig();
        Map<String, Object> mds = new HashMap<>();
        mds.put("MDSInstance", s_app);
        config.setConfigObject(ADFConfig.MDS_CONFIG_NAMESPACE, mds);
        return config;
    }

    /** Makes the instance the application's, for the framework's contexts. */
    public static void use(MDSInstance app) {
        s_app = app;
        // Drops the cached configuration so it is read again, with this instance.
        oracle.adf.share.ADFContext.resetADFConfig();
    }
}
