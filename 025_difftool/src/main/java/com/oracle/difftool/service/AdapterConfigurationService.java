/*
 * Declares two lookups of adapter properties, one for connection factories and one for bindings,
 * each returned as ordered maps from a name to its parameters.
 */
package com.oracle.difftool.service;

import com.oracle.difftool.dto.adapter.AdapterParam;

import java.util.LinkedHashMap;
import java.util.List;

public interface AdapterConfigurationService {
	
	public List<LinkedHashMap<String, List<AdapterParam>>> getAdapterConnectionFactoryProperties();
	
	public List<LinkedHashMap<String, List<AdapterParam>>> getAdapterBindingProperties();

}
