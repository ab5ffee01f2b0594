/*
 * Mutable holder of the settings a ConfigService is built from: product info, node name, admin
 * flag, persistence, deployment initiator, security provider, logger factory and a map of named
 * options. Each field starts as null or false until its setter runs, and nothing here checks that
 * values were set.
 */
package com.bea.wli.config;

import com.bea.wli.config.deployment.ConfigDeploymentInitiator;
import com.bea.wli.config.logging.LoggerFactory;
import com.bea.wli.config.persistence.PersistenceService;
import com.bea.wli.config.security.SecurityProvider;
import com.bea.wli.config.spi.ProductInfo;

import java.util.HashMap;
import java.util.Map;

public class ConfigServiceConfiguration {

    /**
     * Option names for setOption and getOption. The map accepts any string key, so these constants
     * are not enforced.
     */
    public static final String OPTION_PARALLEL_VALIDATION = "OPTION_PARALLEL_VALIDATION";
    public static final String OPTION_SKIP_VALIDATION = "OPTION_SKIP_VALIDATION";
    public static final String OPTION_LAZY_PERSISTENCE = "OPTION_LAZY_PERSISTENCE";
    public static final String OPTION_HISTORY_LIMIT = "OPTION_HISTORY_LIMIT";

    private ProductInfo _productInfo;
    private String _nodeName;
    private boolean _isAdmin;
    private PersistenceService _persistenceService;
    private ConfigDeploymentInitiator _deploymentInitiator;
    private SecurityProvider _securityProvider;
    private LoggerFactory _loggerFactory;
    /**
     * Holds option values of any type; a later setOption with the same key replaces the earlier
     * value.
     */
    private Map<String, Object> _options = new HashMap<String, Object>();

    public ConfigServiceConfiguration() {
    }

    public void setProductInfo(final ProductInfo productInfo) {
        _productInfo = productInfo;
    }

    public ProductInfo getProductInfo() {
        return _productInfo;
    }

    public void setNodeName(final String name) {
        _nodeName = name;
    }

    public String getNodeName() {
        return _nodeName;
    }

    public void setAdmin(final boolean isAdmin) {
        _isAdmin = isAdmin;
    }

    public boolean isAdmin() {
        return _isAdmin;
    }
    
    public void setPersistenceService(final PersistenceService persistence) {
        _persistenceService = persistence;
    }

    public PersistenceService getPersistenceService() {
        return _persistenceService;
    }

    public void setConfigDeploymentInitiator(final ConfigDeploymentInitiator initiator) {
        _deploymentInitiator = initiator;
    }

    public ConfigDeploymentInitiator getConfigDeploymentInitiator() {
        return _deploymentInitiator;
    }

    public void setSecurityProvider(final SecurityProvider provider) {
        _securityProvider = provider;
    }

    public SecurityProvider getSecurityProvider() {
        return _securityProvider;
    }

    public void setLoggerFactory(final LoggerFactory factory) {
        _loggerFactory = factory;
    }

    public LoggerFactory getLoggerFactory() {
        return _loggerFactory;
    }

    public void setOption(final String option, Object value) {
        _options.put(option, value);
    }

    /**
     * Unchecked cast: an unset key returns null, and a value of the wrong type fails with
     * ClassCastException only where the caller assigns the result.
     */
    public <T> T getOption(final String option) {
        return (T)_options.get(option);
    }
}
