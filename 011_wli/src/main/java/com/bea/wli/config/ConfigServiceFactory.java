/*
 * Process-wide registry of ConfigService instances keyed by name, reached through the single
 * instance that get returns. All methods that touch the map are synchronized on that instance, so
 * creating, looking up and disposing services by name do not race.
 */
package com.bea.wli.config;

import com.bea.wli.config.deployment.standalone.StandaloneDeployment;
import com.bea.wli.config.impl.ConfigServiceImpl;
import com.bea.wli.config.persistence.FilePersistenceService;
import com.bea.wli.config.security.SecurityProvider;
import com.bea.wli.config.spi.ProductInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ConfigServiceFactory {
    private static final ConfigServiceFactory FACTORY = new ConfigServiceFactory();

    private Map<String, ConfigService> _instances = new HashMap<String, ConfigService>();

    private ConfigServiceFactory() {
    }

    public static ConfigServiceFactory get() {
        return FACTORY;
    }

    public synchronized ConfigService getConfigService( final String name ){
        return _instances.get( name );
    }

    public synchronized void disposeConfigService( final String name ){
        // An unknown name does nothing; otherwise the service leaves the registry before shutdown
        // is called on it.
        ConfigService cs = _instances.remove( name );
        if( cs != null ){
            cs.shutdown();
        }
    }

    public synchronized ConfigService create( final String name,
        final ConfigServiceConfiguration configuration ) throws Exception {

        // Names are unique: a second create with the same name throws IllegalStateException, and
        // the name is free again only after disposeConfigService.
        if( _instances.containsKey( name ) ){
            throw new IllegalStateException( "A ConfigService instance already exists for the following name: " + name );
        }

        ConfigService cs = new ConfigServiceImpl( name, configuration );
        _instances.put( name, cs );
        return cs;
    }

    public synchronized ConfigService create( final String name, final ProductInfo productInfo, final File configRoot, Map<String, Object> options ) throws Exception {
        // Builds a standalone admin setup: node name "admin", file persistence under configRoot,
        // standalone deployment and a security provider that reports the service name as the user
        // name. These objects are built before the duplicate-name check in the inner create.
        ConfigServiceConfiguration config = new ConfigServiceConfiguration();
        config.setProductInfo( productInfo );
        config.setNodeName( "admin" );
        config.setAdmin( true );
        config.setPersistenceService( new FilePersistenceService( configRoot ) );
        config.setConfigDeploymentInitiator( new StandaloneDeployment() );
        config.setSecurityProvider( new SecurityProvider() {
            @Override
            public String getUserName() {
                return name;
            }
        });
        config.setLoggerFactory( null );

        // A null options map adds no options.
        if( options != null ){
            for( String option : options.keySet() ){
                config.setOption( option, options.get( option ));
            }
        }

        return create( name, config );
    }
}
