/*
 * Holds the registry of plugin contributions: simple and resource type definitions, per-type
 * extensions, out-of-the-box locations and resources, config upgraders, import hooks,
 * environment-value metadata and sessioned data providers. Callers register contributions first.
 * They call init to fold each resource type's extensions into its definition, then call
 * setConfigServiceStarted. After that, the guarded register methods throw IllegalStateException
 * until setConfigServiceShutdown clears the flag. Upgraders, import hooks and sessioned data
 * providers can also be registered only on an admin instance.
 */
package com.bea.wli.config.impl;

import com.bea.wli.config.Ref;
import com.bea.wli.config.env.Action;
import com.bea.wli.config.resource.LocationProperties;
import com.bea.wli.config.spi.ConfigUpgrader;
import com.bea.wli.config.spi.EnvValueMetadata;
import com.bea.wli.config.spi.ExtensionTypeDef;
import com.bea.wli.config.spi.ResourceTypeDef;
import com.bea.wli.config.spi.SessionedDataProvider;
import com.bea.wli.config.spi.SimpleTypeDef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Plugins {
	private final Map<String, SimpleTypeDef> simpleTypes = new HashMap<String, SimpleTypeDef>();
	private final Map<String, ResourceTypeDef> resourceTypes = new HashMap<String, ResourceTypeDef>();
    /**
     * Keyed by the resource type id being extended. Each list keeps its extensions in registration
     * order, and a type id may collect several extensions.
     */
    private final Map<String, List<ExtensionTypeDef>> extensionTypes = new HashMap<String, List<ExtensionTypeDef>>();
	private final Map<Ref, LocationProperties> OOTBLocations = new HashMap<Ref, LocationProperties>();
	private final Map<Ref, Object> OOTBResources = new HashMap<Ref, Object>();
	
    private final List<ConfigUpgrader> importHooks = new ArrayList<ConfigUpgrader>();
	private final List<ConfigUpgrader> upgraders = new ArrayList<ConfigUpgrader>();
	private final Map<String, EnvValueMetadata> envValueMDs = new HashMap<String, EnvValueMetadata>();
    /**
     * Fallback that getEnvValueMetadata returns for any type with no registered metadata. It
     * reports a simple value of type "Environment Value" that supports only REPLACE.
     */
    private final static EnvValueMetadata genericEnvValueMetadata = new EnvValueMetadata() {
        public boolean isSimpleEnvValue() {return true;}
        public String getEnvValueType() {return "Environment Value";}
        public Collection<Action> getSupportedActions() {return Collections.singleton(Action.REPLACE);}
    };
	private final List<SessionedDataProvider> sessionedDataProviders = new ArrayList<SessionedDataProvider>();
	
	/**
	 * Fixed at construction. _assertAdmin checks it before registering upgraders, import hooks and
	 * sessioned data providers.
	 */
	private boolean isAdmin; 
	/**
	 * When true, _assertNotStarted rejects registration. setConfigServiceStarted and
	 * setConfigServiceShutdown toggle it.
	 */
	private boolean configServiceStarted;
	
	public Plugins(boolean isAdmin) {
		this.isAdmin = isAdmin;
		this.configServiceStarted = false;
	}
	
	/**
	 * Replaces each resource type that has extensions with a combined definition. With two
	 * extensions for type "X", the two are first combined with each other, and that result is then
	 * combined with X's definition. Extensions whose type id has no resource type are left
	 * untouched. Updating through setValue changes entries without changing the map's structure,
	 * so the loop is not disturbed.
	 */
	public void init() {
        for (Map.Entry<String, ResourceTypeDef> e : resourceTypes.entrySet()) {
            ResourceTypeDef td = e.getValue();
            List<ExtensionTypeDef> extensions = extensionTypes.get(td.getTypeId());
            if (extensions != null && !extensions.isEmpty()) {
                ExtensionTypeDef extDef =
                    extensions.size() == 1 ? extensions.get(0) : ExtensionTypeDef.combine(extensions);
                td = ExtensionTypeDef.combine(td, extDef);
                e.setValue(td);
            }
        }
	}
	
	public void setConfigServiceStarted() {
		this.configServiceStarted = true;
	}
	
	public void setConfigServiceShutdown() {
		this.configServiceStarted = false;
	}

	/**
	 * Simple and resource type ids share one namespace. An id already used by either kind makes
	 * this throw IllegalArgumentException, and the existing entry is kept.
	 */
	public void registerSimpleTypeDef(SimpleTypeDef typedef) {
		_assertNotStarted();
		if (typedef == null) {
			throw new IllegalArgumentException("Simple type def is null.");
		}
		if (simpleTypes.containsKey(typedef.getTypeId())) {
			throw new IllegalArgumentException("Simple type already registered for: " + typedef.getTypeId());
		}
		if (resourceTypes.containsKey(typedef.getTypeId())) {
			throw new IllegalArgumentException("Resource type already registered for: " + typedef.getTypeId());
		}
		simpleTypes.put(typedef.getTypeId(), typedef);
	}
	
	public SimpleTypeDef getSimpleTypeDef(String typeId) {
		return simpleTypes.get(typeId);
	}
	
	public boolean isSimpleType(String typeId) {
		return simpleTypes.containsKey(typeId);
	}

    public Set<String> getSimpleTypes() {
        // Returns a copy, so later registrations don't change a set a caller already holds.
        return new HashSet<String>(simpleTypes.keySet());
    }

	/**
	 * Uses the same shared-id checks as registerSimpleTypeDef, with the two duplicate tests in the
	 * reverse order.
	 */
	public void registerTypeDef(ResourceTypeDef typedef) {
		_assertNotStarted();
		if (typedef == null) {
			throw new IllegalArgumentException("Resource type def is null.");
		}
		if (resourceTypes.containsKey(typedef.getTypeId())) {
			throw new IllegalArgumentException("Resource type already registered for: " + typedef.getTypeId());
		}
		if (simpleTypes.containsKey(typedef.getTypeId())) {
			throw new IllegalArgumentException("Simple type already registered for: " + typedef.getTypeId());
		}
		resourceTypes.put(typedef.getTypeId(), typedef);
	}
	
	public ResourceTypeDef getTypeDef(String typeId) {
		return resourceTypes.get(typeId);
	}
	
	public boolean resourceTypeRegistered(String typeId) {
		return resourceTypes.containsKey(typeId);
	}

    public Set<String> getResourceTypes() {
        return new HashSet<String>(resourceTypes.keySet());
    }

    public void registerExtensionTypeDef(ExtensionTypeDef typedef) {
        _assertNotStarted();
        List<ExtensionTypeDef> extensions = extensionTypes.get(typedef.getTypeId());
        if (extensions == null) {
            extensions = new ArrayList<ExtensionTypeDef>();
            extensionTypes.put(typedef.getTypeId(), extensions);
        }
        extensions.add(typedef);
    }

    public List<ExtensionTypeDef> getExtensionTypeDefs(String typeId) {
        List<ExtensionTypeDef> extensions = extensionTypes.get(typeId);
        // Returns an empty list when nothing is registered for the id, otherwise a copy of the
        // stored list.
        return extensions == null ? Collections.<ExtensionTypeDef>emptyList() : new ArrayList<ExtensionTypeDef>(extensions);
    }
	
	public void registerOOTBLocation(Ref location, LocationProperties props) {
		_assertNotStarted();
		// A second registration for the same ref replaces the earlier properties.
		OOTBLocations.put(location, props);
	}

	public Map<Ref, LocationProperties> getOOTBLocations() {
		// Read-only view backed by the live map, so later registrations show through it.
		return Collections.unmodifiableMap(OOTBLocations);
	}

	public void registerOOTBResource(Ref resource, Object data) {
		_assertNotStarted();
		OOTBResources.put(resource, data);
	}
	
	public Map<Ref, Object> getOOTBResources() {
		return Collections.unmodifiableMap(OOTBResources);
	}
	
	public void registerConfigUpgrader(ConfigUpgrader upgrader) {
		_assertNotStarted();
		_assertAdmin();
		upgraders.add(upgrader);
	}
	
	public void registerimportHook(ConfigUpgrader upgrader) {
		_assertNotStarted();
		_assertAdmin();
		importHooks.add(upgrader);
	}
	
	public List<ConfigUpgrader> getConfigUpgraders() {
		// Returns the stored list itself, not a copy or a read-only view.
		return upgraders;
	}
	
	public List<ConfigUpgrader> getImportHooks() {
		return importHooks;
	}
	
	public Set<String> getEnvValueTypes() {
		return new HashSet<String>(envValueMDs.keySet());
	}
	
	public void registerEnvValueMetadata(EnvValueMetadata md) {
		// Keyed by the metadata's own type name, so a later registration for the same name
		// replaces the earlier one.
		envValueMDs.put(md.getEnvValueType(), md);
	}
	
	/**
	 * Never returns null: an unknown type, or a null one, gets the generic metadata.
	 */
	public EnvValueMetadata getEnvValueMetadata(String envValueType) {
		EnvValueMetadata md = envValueMDs.get(envValueType);
        if (md == null) {
            md = genericEnvValueMetadata;
        }
		return md;
	}
	
	public void registerSessionedDataProvider(SessionedDataProvider provider) {
		_assertNotStarted();
		_assertAdmin();
		sessionedDataProviders.add(provider);
	}
	
	public List<SessionedDataProvider> getSessionedDataProviders() {
		return Collections.unmodifiableList(sessionedDataProviders);
	}
	
	private void _assertNotStarted() {
		if (configServiceStarted) {
			throw new IllegalStateException("Configuration service has already started");
		}
	}

	private void _assertAdmin() {
		if (!isAdmin) {
			throw new IllegalStateException("Not running on admin server");
		}
	}
}
