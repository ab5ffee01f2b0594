package com.oracle.difftool.help;

import com.oracle.difftool.dto.ConfigCommon;
import com.oracle.difftool.dto.ConfigParamsByHost;
import com.oracle.difftool.dto.ResponseDTO;
import com.oracle.difftool.localization.MsgLocalizer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** This class serves the purpose of adding help messages to getbeaninfo API response.
 *  Mainly used for WLS Admin Console related parameters.
 * 
 *  The response model object ResponseDTO is updated step by step using local reference variables.
 * 
 */

public class HelpMessages {

	/**Add the help messages for Admin console to the response. 
	 * 
	 *	1.Update html help URL to ConfigCommon. 
	 * <br>
	 *	Html help URL is added only if Web Logic Console settings are present.
	 * <br> 
	 * 2.Add html help URL to DomainLevelSettings section.
	 * <br>
	 *  Html help URL is added only if JVM level parameters are present.
	 * <br> 
	 * 3.Add html help URL to ServiceBus section.
	 * <br> 
	 * 4.Add html help URL to SOA section.
	 *  
	 */

	public void updateHelpMessages(ResponseDTO responseDTO) {

		// 1.ConfigCommon
		ConfigCommon configCommon = responseDTO.getConfigCommon();
		// Sets the help URL only when WebLogic Console settings exist; a missing or empty list
		// leaves ConfigCommon unchanged.
		updateCommon(configCommon, "COMMON_HELP_URL");

		// 2.JVM-LevelParams
		Map<String, Object> mapJVMParams = responseDTO.getMapJVMParams();
		// A null result means the section was absent, so the DTO keeps its existing value.
		Map<String, Object> mapWithHelpText = addHelpString(mapJVMParams, "DOMAIN_LEVEL_SETTINGS_HELP_URL");
		if (null != mapWithHelpText) {
			responseDTO.setMapJVMParams(mapWithHelpText);
		}

		// 3.ServiceBus
		Map<String, Object> mapServiceBus = responseDTO.getServiceBus();
		mapWithHelpText = addHelpString(mapServiceBus, "SB_HELP_URL");
		if (null != mapWithHelpText) {
			responseDTO.setServiceBus(mapWithHelpText);
		}

		// 4.SOA
		Map<String, Object> mapSOABus = responseDTO.getSoa();
		mapWithHelpText = addHelpString(mapSOABus, "SOA_HELP_URL");
		if (null != mapWithHelpText) {
			responseDTO.setSoa(mapWithHelpText);
		}

	}

	private void updateCommon(ConfigCommon configCommon, String helpKey) {

		List<ConfigParamsByHost> wlsConsoleSettings = configCommon.getWlsConsoleSettings();

		// If no Web Logic Console data is present, return

		if ((null == wlsConsoleSettings) || (wlsConsoleSettings.size() == 0))
			return;

		String helpURL = getHelpText(helpKey);

		configCommon.setHelpURL(helpURL);

	}

	private Map<String, Object> addHelpString(Map<String, Object> mapParams, String helpKey) {

		// Null or empty sections get no help entry and come back as they are, so an absent section
		// never gains one.
		if ((null == mapParams) || (mapParams.size() == 0))
			return mapParams;

		// The copy leaves the source map untouched and keeps its key order, with the help entry
		// appended last.
		Map<String, Object> mapWithHelpString = new LinkedHashMap<>(mapParams);

		String helpURL = getHelpText(helpKey);

		// Fixed key; a section that already holds "Refer to" has that value replaced.
		mapWithHelpString.put("Refer to", helpURL);

		return mapWithHelpString;

	}

	private String getHelpText(String helpKey) {

		// Uses the JVM default locale; an unknown key yields the key plus a marker, not an
		// exception.
		MsgLocalizer msgLocalizer = new MsgLocalizer();

		return msgLocalizer.getPropValue(helpKey);

	}

}
