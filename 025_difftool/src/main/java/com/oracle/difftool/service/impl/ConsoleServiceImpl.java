/*
 * Reads console parameters through WLService and reports the JTA timeout. getConsoleParams copies
 * the configured timeout into a DTO. getConfigParamDiff compares that timeout with the refconfig
 * value through getJTADiffParams and, on a mismatch, files the single difference under the admin
 * server's name. The WLService comes from the service repository in the constructor and is reused
 * by both calls.
 */
package com.oracle.difftool.service.impl;

import com.oracle.difftool.dto.ConfigParam;
import com.oracle.difftool.dto.ConfigParamsByHost;
import com.oracle.difftool.dto.console.ConsoleParamDTO;
import com.oracle.difftool.dto.console.JTAConfigParamsDTO;
import com.oracle.difftool.exception.ApplicationException;
import com.oracle.difftool.model.console.ConsoleParams;
import com.oracle.difftool.model.console.JTAConfigParams;
import com.oracle.difftool.service.ConsoleService;
import com.oracle.difftool.service.WLService;
import com.oracle.difftool.service.repo.ServiceRepository;
import com.oracle.difftool.service.repo.ServiceType;
import com.oracle.difftool.util.DifftoolLogManager;
import com.oracle.difftool.util.RefconfigUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class ConsoleServiceImpl implements ConsoleService
{

    public static final String VALUE = "_value";
    public static final String KEY = "_key";
    private WLService wlService;

    public ConsoleServiceImpl() throws ApplicationException
    {
        wlService = (WLService) ServiceRepository.getService(ServiceType.WL_SERVICE);
    }

    @Override
    public ConsoleParamDTO getConsoleParams() throws Exception
    {
        // Each call fetches the console parameters again; nothing is kept between calls.
        ConsoleParams consoleParam = wlService.getConsoleParams();
        return getConsoleParamDto(consoleParam);
    }

    @Override
    public List<ConfigParamsByHost> getConfigParamDiff() throws Exception
    {

        ConsoleParams consoleParam = wlService.getConsoleParams();
        List<ConfigParamsByHost> configParamsByHostList = null;
        ConfigParamsByHost adminConfigParamByHost = null;
        List<ConfigParam> configParamList = null;
        // This is null when the two values agree, or when the reference is missing, empty or not a
        // number.
        ConfigParam jtaParamsList = getJTADiffParams(consoleParam.getJtaConfigParams());

        // With no difference the method returns null, not an empty list, so callers must check for
        // null. Example: a reference of 30 and a configured 60 give one entry for the admin server
        // with current 60 and recommended 30, while a configured 30 gives null.
        if (null != jtaParamsList)
        {
            configParamList = new ArrayList<ConfigParam>();
            configParamList.add(jtaParamsList);

            configParamsByHostList = new ArrayList<>();
            String adminServerName = wlService.getAdminServerName();
            adminConfigParamByHost = new ConfigParamsByHost();
            adminConfigParamByHost.setServerName(adminServerName);
            adminConfigParamByHost.setConfigParamList(configParamList);

            configParamsByHostList.add(adminConfigParamByHost);
        }
        return configParamsByHostList;
    }

    
    /**
     * The reference is parsed as an int and compared with the configured timeout. A non-numeric
     * reference such as 30s is logged and treated as no difference.
     */
    private ConfigParam getJTADiffParams(JTAConfigParams configuredJtaParams)
    {
        ConfigParam configParam = null;
        String jtaTimeout = RefconfigUtil.getProperty("weblogic.config.jta_timeout_value");
        try
        {
            if (null != jtaTimeout && jtaTimeout.length() > 0)
            {
                if (Integer.parseInt(jtaTimeout) != configuredJtaParams.getJtaTimeout())
                {
                    configParam = new ConfigParam();

                    configParam.setRecommendedValue(jtaTimeout);
                    configParam.setCurrentValue(String.valueOf(configuredJtaParams.getJtaTimeout()));
                    // The reported parameter name comes from a second refconfig property, separate
                    // from the one holding the value.
                    configParam.setParameter(RefconfigUtil.getProperty("weblogic.config.jta_timeout_key"));
                }
            }
        }
        catch (NumberFormatException e)
        {
           DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, this.getClass().getName() + ":getJTADiffParams(), error:"+e.getMessage());
        }
        return configParam;
    }

    private ConsoleParamDTO getConsoleParamDto(ConsoleParams consoleParams)
    {
        ConsoleParamDTO consoleParamDTO = new ConsoleParamDTO();
        JTAConfigParamsDTO jtaConfigParamsDTO = new JTAConfigParamsDTO();
        // Only the JTA timeout is copied into the DTO.
        jtaConfigParamsDTO.setJtaTimeout(consoleParams.getJtaConfigParams().getJtaTimeout());
        consoleParamDTO.setJtaConfigParamsDTO(jtaConfigParamsDTO);
        return consoleParamDTO;
    }
}
