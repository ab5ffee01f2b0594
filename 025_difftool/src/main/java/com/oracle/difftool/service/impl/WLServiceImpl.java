/*
 * Implements WLService by delegating to a single WebLogicMBeanHandler created with each instance,
 * so every lookup goes through that handler. Only getConsoleParams adds logic of its own: it wraps
 * the handler's JTA parameters in a new ConsoleParams.
 */
package com.oracle.difftool.service.impl;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.services.ProxyServiceEntryDocument;
import com.oracle.difftool.dto.soa.SOADBSettingsDTO;
import com.oracle.difftool.dto.soa.SOADataSourcesDTO;
import com.oracle.difftool.dto.workmanager.WorkManagerParam;
import com.oracle.difftool.exception.ApplicationException;
import com.oracle.difftool.model.WLServerConnectionInfo;
import com.oracle.difftool.model.console.ConsoleParams;
import com.oracle.difftool.service.WLService;
import com.oracle.difftool.wl.WebLogicMBeanHandler;
import com.oracle.xmlns.servicebus.business.config.BusinessServiceEntryDocument;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class WLServiceImpl implements WLService{
    
    /**
     * Created per service instance, so separate WLServiceImpl objects do not share a handler.
     */
    WebLogicMBeanHandler webLogicMBeanHandler = new WebLogicMBeanHandler();
    
    @Override
    public ConsoleParams getConsoleParams() throws Exception{
        // Only the JTA part of ConsoleParams is filled here, and its other fields keep their
        // defaults.
        ConsoleParams consoleParams = new ConsoleParams();
        consoleParams.setJtaConfigParams(webLogicMBeanHandler.getJTAParams());
        return consoleParams;
    }
    
     @Override
    public  List<WLServerConnectionInfo> getServerAddress() throws Exception{
        return webLogicMBeanHandler.getServerAddress();
    }
    
     @Override
    public List<WorkManagerParam> getWorkManagersParam() throws Exception{
        return webLogicMBeanHandler.getWorkManagersParam();
    }

    @Override
    public Set<Ref> getServiceBusRefs() {
         return webLogicMBeanHandler.getServiceBusRefs();
     }
    
    @Override
    public Map<String, Integer> getSOAWorkManagerConstraint() {
         return webLogicMBeanHandler.getSOAWorkManagerConstraint();
     }

    @Override
    public Map<String, String> getSOAEDNConfig(String serverName) {
         return webLogicMBeanHandler.getSOAEDNConfig(serverName);
     }

    @Override
    public List<SOADataSourcesDTO> getSOADataSources() {
        return webLogicMBeanHandler.getSOADataSources();
     }

    @Override
    public List<SOADBSettingsDTO> getSOADbSettings() {
        return webLogicMBeanHandler.getSOADbSettings();
     }

    @Override
    public String getAdminServerName() {
        return webLogicMBeanHandler.getAdminServerName();
    }

    @Override
    public String[] getJVMParams(String serverName) throws ApplicationException{
        return webLogicMBeanHandler.getJVMParams(serverName);
    }

    @Override
    public BusinessServiceEntryDocument getBusinessDefinition(Ref businessServiceRef) {
        return webLogicMBeanHandler.getBusinessDefinition(businessServiceRef);
    }

    @Override
    public ProxyServiceEntryDocument getProxyDefinition(Ref proxyServiceRef) {
        return webLogicMBeanHandler.getProxyDefinition(proxyServiceRef);    }

}
