/*
 * Converts adapter property tables from RefconfigUtil into AdapterParam objects, once for
 * connection factories and once for bindings. Each public method hands the raw list to
 * convertListToPOJO together with an empty result list, which is filled in place. Any exception is
 * logged at SEVERE, and whatever was converted before it is still returned.
 */
package com.oracle.difftool.service.impl;

import com.oracle.difftool.dto.adapter.AdapterParam;
import com.oracle.difftool.service.AdapterConfigurationService;
import com.oracle.difftool.util.DifftoolLogManager;
import com.oracle.difftool.util.RefconfigUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;

public class AdapterConfigurationServiceImpl implements AdapterConfigurationService {

	/**
	 * These are the keys read from each raw property map; the lookups are exact, so a key spelled
	 * or cased differently yields null.
	 */
	private final String ADAPTER_PROPERTY_NAME = "PropertyName";
	private final String ADAPTER_PROPERTY_TYPE = "Property-Type";
	private final String ADAPTER_PROPERTY_VALUE = "value";
	private final String ADAPTER_PROPERTY_DESC = "Desc";

	public AdapterConfigurationServiceImpl() {
	}

	@Override
	public List<LinkedHashMap<String, List<AdapterParam>>> getAdapterConnectionFactoryProperties() {
		List<LinkedHashMap<String, List<AdapterParam>>> adapterProperties = new ArrayList<>();
		try {
			convertListToPOJO(RefconfigUtil.getAdapterCFPropertiesList(), adapterProperties);
		} catch (Exception ex) {
			DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
					"AdapterConfigurationServiceImpl, error while getting getAdapterConnectionFactoryProperties, error :"
							+ ex.getMessage());
		}
		return adapterProperties;
	}

	@Override
	public List<LinkedHashMap<String, List<AdapterParam>>> getAdapterBindingProperties() {
		List<LinkedHashMap<String, List<AdapterParam>>> adapterProperties = new ArrayList<>();
		try {
			convertListToPOJO(RefconfigUtil.getAdapterBindingPropertiesList(), adapterProperties);
		} catch (Exception ex) {
			DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
					"AdapterConfigurationServiceImpl, error while getting getAdapterBindingProperties, error :"
							+ ex.getMessage());
		}
		return adapterProperties;
	}

	/**
	 * Keeps the outer structure: each raw ordered map becomes a new LinkedHashMap with the same
	 * keys in the same order. Each key's list of string maps becomes a list of AdapterParam. A
	 * null input list adds nothing and leaves the result empty.
	 */
	private void convertListToPOJO(List<LinkedHashMap<String, List<LinkedHashMap<String, String>>>> list,
			List<LinkedHashMap<String, List<AdapterParam>>> adapterProperties) {
		if (null != list) {
			for (LinkedHashMap<String, List<LinkedHashMap<String, String>>> hashMap : list) {
				LinkedHashMap<String, List<AdapterParam>> map = new LinkedHashMap<>();
				for (Iterator<String> setIt = hashMap
						.keySet().iterator(); setIt.hasNext();) {
					String key = setIt.next();
					List<LinkedHashMap<String, String>> value = hashMap
							.get(key);
					List<AdapterParam> adapterParams = new ArrayList<>();
					for (LinkedHashMap<String, String> mapvalue : value) {
						AdapterParam adapterParam = new AdapterParam();
						// Name and value are copied even when the key is absent, so either may end
						// up null.
						adapterParam.setPropertyName(mapvalue.get(ADAPTER_PROPERTY_NAME));
						// Type and description are set only when non-blank, so a Property-Type of
						// three spaces leaves that field at its AdapterParam default.
						if (mapvalue.get(ADAPTER_PROPERTY_TYPE) != null
								&& !mapvalue.get(ADAPTER_PROPERTY_TYPE).toString().trim().isEmpty()) {
							adapterParam.setPropertyType(mapvalue.get(ADAPTER_PROPERTY_TYPE));
						}
						adapterParam.setPropertyValue(mapvalue.get(ADAPTER_PROPERTY_VALUE));
						if (mapvalue.get(ADAPTER_PROPERTY_DESC) != null
								&& !mapvalue.get(ADAPTER_PROPERTY_DESC).toString().trim().isEmpty()) {
							adapterParam.setPropertyDesc(mapvalue.get(ADAPTER_PROPERTY_DESC));
						}
						adapterParams.add(adapterParam);
					}
					map.put(key, adapterParams);
				}
				adapterProperties.add(map);
			}
		}
	}
}
