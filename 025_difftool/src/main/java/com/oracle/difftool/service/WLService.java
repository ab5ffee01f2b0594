/*
 * Declares the server-side calls that the diff services build on: each server's JVM arguments and
 * connection details, the admin server name, console and work manager settings, Service Bus
 * references with their proxy and business definitions, and SOA work manager constraints, data
 * sources and database settings.
 */
package com.oracle.difftool.service;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.services.ProxyServiceEntryDocument;
import com.oracle.difftool.dto.soa.SOADBSettingsDTO;
import com.oracle.difftool.dto.soa.SOADataSourcesDTO;
import com.oracle.difftool.dto.workmanager.WorkManagerParam;
import com.oracle.difftool.model.WLServerConnectionInfo;
import com.oracle.difftool.model.console.ConsoleParams;
import com.oracle.xmlns.servicebus.business.config.BusinessServiceEntryDocument;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface WLService
    {
        /**
         * JVMServiceImpl passes the returned argument array to getJVMConfigDiff, which copies it
         * before rewriting any element.
         */
        public String[] getJVMParams(String serverName) throws Exception;

        public String getAdminServerName();

        public ConsoleParams getConsoleParams() throws Exception;

        public BusinessServiceEntryDocument getBusinessDefinition(Ref ref);

        public ProxyServiceEntryDocument getProxyDefinition(Ref ref);

        public Map<String, Integer> getSOAWorkManagerConstraint();

        /**
         * Event delivery network settings of the given server as name/value pairs.
         */
        public Map<String, String> getSOAEDNConfig(String serverName);

        public List<SOADataSourcesDTO> getSOADataSources();

        public List<SOADBSettingsDTO> getSOADbSettings();

        /**
         * Server and cluster names are read from these entries, and JVMServiceImpl skips any entry
         * without a server name.
         */
        public List<WLServerConnectionInfo> getServerAddress() throws Exception;
        
        public List<WorkManagerParam> getWorkManagersParam() throws Exception;
        
        public Set<Ref> getServiceBusRefs();
    }
