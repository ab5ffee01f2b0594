/*
 * Compares SOA settings read live through WLService with reference values that the constructor
 * loads once from RefconfigUtil, and turns each mismatch into a ConfigParam. The constructor must
 * succeed before any diff method runs, because it resolves the WL service and fills the four
 * reference maps, which the diff methods only read. Each diff method fetches live values and walks
 * either a reference map or the live list. Work manager constraints and the EDN poll timeout also
 * report a reference entry that is missing on the server, with only a recommended value set.
 */
package com.oracle.difftool.service.impl;

import com.oracle.difftool.dto.ConfigParam;
import com.oracle.difftool.dto.soa.SOADBSettingsDTO;
import com.oracle.difftool.dto.soa.SOADataSourcesDTO;
import com.oracle.difftool.exception.ApplicationException;
import com.oracle.difftool.model.WLServerConnectionInfo;
import com.oracle.difftool.service.SOAConfigurationService;
import com.oracle.difftool.service.WLService;
import com.oracle.difftool.service.repo.ServiceRepository;
import com.oracle.difftool.service.repo.ServiceType;
import com.oracle.difftool.util.DifftoolLogManager;
import com.oracle.difftool.util.RefconfigUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;

public class SOAConfigurationImpl implements SOAConfigurationService {
    
    private WLService wlService;
    /**
     * Only this map is created at declaration, because the constructor merges two lookups into it
     * instead of assigning one result.
     */
    private LinkedHashMap<String ,String> soaWMThreadConstraintSourceOfTruthMap = new LinkedHashMap<>();
    private LinkedHashMap<String ,String> soaDataSourceSourceOfTruthMap;
    private LinkedHashMap<String ,String> soaDBSettingsSourceOfTruthMap;
    private LinkedHashMap<String ,String > soaEDNSettingsSourceOfTruthMap;
    
    public SOAConfigurationImpl() throws ApplicationException{
        wlService = (WLService) ServiceRepository.getService(
                        ServiceType.WL_SERVICE);
        LinkedHashMap<String, String> soaMaxThreadConstraint
                = RefconfigUtil.getSOAWMConfigSettings("SOA_WM_Constraints", "MAX_THREADS");
        LinkedHashMap<String, String> soaMinThreadConstraint
                = RefconfigUtil.getSOAWMConfigSettings("SOA_WM_Constraints", "MIN_THREADS");
        soaWMThreadConstraintSourceOfTruthMap.putAll(soaMaxThreadConstraint);
        // MIN entries go in after MAX, so a key found in both keeps the MIN value. It keeps its
        // place in iteration order from the MAX insert, because LinkedHashMap does not reorder on
        // re-put.
        soaWMThreadConstraintSourceOfTruthMap.putAll(soaMinThreadConstraint);
        soaDataSourceSourceOfTruthMap = RefconfigUtil.getSOAConfigSettings("SOA_DataSources");
        soaDBSettingsSourceOfTruthMap = RefconfigUtil.getSOAConfigSettings("SOA_DB_SETTINGS");
        soaEDNSettingsSourceOfTruthMap = RefconfigUtil.getSOAConfigSettings("SOA_EDN_SETTINGS");
    }

    @Override
    public List<ConfigParam> getSOAWMConstraintDiff() {
        List<ConfigParam> configParams = new ArrayList<>();      
        Map<String, Integer> soaWorkManagerConstraintDTOs = wlService.getSOAWorkManagerConstraint();
        // compare and prepare list of constraint which are having  difference
         try {
         soaWMThreadConstraintSourceOfTruthMap.entrySet()
         .stream().forEach((entry) -> {
             String constraintName = entry.getKey();
             int sotCount = Integer.parseInt(entry.getValue());
             if(soaWorkManagerConstraintDTOs.containsKey(constraintName)){
                 int currentCount = soaWorkManagerConstraintDTOs.get(constraintName);
                 if(sotCount != currentCount){
                     ConfigParam configParam = new ConfigParam();
                     configParam.setParameter(constraintName);
                     configParam.setCurrentValue(String.valueOf(currentCount));
                     configParam.setRecommendedValue(entry.getValue());
                     configParams.add(configParam);                   
                 }
             } else{
                     //parameter set is not found add the parameter and proceed to next one       
                     ConfigParam configParam = new ConfigParam();
                     configParam.setParameter(constraintName);
                     configParam.setRecommendedValue(entry.getValue());
                     configParams.add(configParam);
             }  
         });
         }catch(Exception ex){
             DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,this.getClass().getName()+".getSOAWMConstraintDiff "+ex.getMessage());             
         }
         return configParams;
    }

    @Override
    public List<ConfigParam> getEDNConfigDiff() throws Exception {
        List<ConfigParam> configParams = new ArrayList<>();
        // get all server addresses
        List<WLServerConnectionInfo> serverAddress = wlService.getServerAddress();
        // get admin server name
        String adminServerName = wlService.getAdminServerName();
        // exit if we have no server in domain
        if (null == serverAddress || serverAddress.size() == 0) {
            return configParams;
        }
        // A server with a non-empty cluster name is preferred as the source of EDN settings.
        Optional<WLServerConnectionInfo> msServer
                = serverAddress.stream().filter((connectionInfo) -> {
                    // check if it has clusterName then it belong to different managed server
                    String clusterName = connectionInfo.getClusterName();
                    if (null != clusterName && clusterName.length() > 0) {
                        return true;
                    }
                    return false;
                }).findFirst();
        // check any server has been belong to cluster 
        if (!msServer.isPresent()) {
            // With no clustered server, this falls back to the first server whose name differs
            // from the admin name, ignoring case.
            msServer = serverAddress.stream().filter((connectionInfo) -> {
                String serverName = connectionInfo.getServerName();
                // check if it is different from admin server name                
                if (serverName.compareToIgnoreCase(adminServerName) != 0) {
                    return true;
                }
                return false;
            }).findFirst();
        }
        if (msServer.isPresent()) {
            Map<String,String> soaEDNConfig = wlService.getSOAEDNConfig(msServer.get().getServerName());
            // Get SOA EDN setttings from properties
            if(soaEDNSettingsSourceOfTruthMap.containsKey("PollTimeoutMillisec")){
                Integer sotPollTimeout = Integer.parseInt(soaEDNSettingsSourceOfTruthMap.get("PollTimeoutMillisec"));
                // A null live config is treated the same as a missing key, so the reference value
                // is still reported.
                if(soaEDNConfig != null && soaEDNConfig.containsKey("PollTimeoutMillisec")){
                    int pollTimeOut  = Integer.valueOf(soaEDNConfig.get("PollTimeoutMillisec"));
                    // The comparison is numeric after parsing, so "05" and "5" count as equal.
                    if(pollTimeOut != sotPollTimeout){
                        ConfigParam configParam = new ConfigParam();
                        configParam.setParameter("PollTimeoutMillisec");
                        configParam.setCurrentValue(String.valueOf(pollTimeOut));
                         configParam.setRecommendedValue(String.valueOf(sotPollTimeout));
                         configParams.add(configParam);
                    }
                }else{
                    ConfigParam configParam = new ConfigParam();
                        configParam.setParameter("PollTimeoutMillisec");                        
                         configParam.setRecommendedValue(String.valueOf(sotPollTimeout));
                         configParams.add(configParam);
                }               
            }           
           
        }
        return configParams;
    }

    @Override
    public List<ConfigParam> getSOAWMDataSourcesDiff() {
        List<ConfigParam> configParams =   new ArrayList<>();
       List<SOADataSourcesDTO> dataSourcesDTOs =  wlService.getSOADataSources();
       for(SOADataSourcesDTO dto : dataSourcesDTOs){
           if(soaDataSourceSourceOfTruthMap.get(dto.getDataSourceName()) != null){
                int maxCount = Integer.parseInt(soaDataSourceSourceOfTruthMap.get(dto.getDataSourceName()));
                if(maxCount != dto.getDataSourceNoOfConnections()){
                    ConfigParam configParam = new ConfigParam();
                    configParam.setParameter(dto.getDataSourceName());
                    configParam.setCurrentValue(dto.getDataSourceNoOfConnections() +"");
                    configParam.setRecommendedValue(maxCount + "");
                    configParams.add(configParam);
                }
           }
       
       }
        return configParams;
    }

    @Override
    public List<ConfigParam> getSOADBSettingDiff() {
        List<ConfigParam> configParams =   new ArrayList<>();
       List<SOADBSettingsDTO> soadbSettingsDTOs =  wlService.getSOADbSettings();
       for(SOADBSettingsDTO dto : soadbSettingsDTOs){
           if(soaDBSettingsSourceOfTruthMap.get(dto.getDbpropertyName()) != null){
                String value = soaDBSettingsSourceOfTruthMap.get(dto.getDbpropertyName());
                if(value != null && dto.getDbpropertyValue() != null && !value.equalsIgnoreCase(dto.getDbpropertyValue())){
                    ConfigParam configParam = new ConfigParam();
                    configParam.setParameter(dto.getDbpropertyName());
                    configParam.setCurrentValue(dto.getDbpropertyValue());
                    configParam.setRecommendedValue(value);                   
                    configParams.add(configParam);
                }
           }
       }        
       
        return configParams;
    }
    
}
