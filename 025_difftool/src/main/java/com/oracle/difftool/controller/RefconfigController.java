/*
 * Builds the reference-configuration diff report served under /refconfig. The constructor pulls
 * six services from the service repository. getDiff collects JVM parameters for the requested
 * servers, console differences, and adapter, Service Bus and SOA sections into one ResponseDTO.
 * The adapter, Service Bus and SOA sections are built only when RefconfigUtil reports the matching
 * domain type. Those helpers first serialize their DTOs to pretty-printed JSON strings, and
 * getDiff then parses each string back into a map so it can sit inside the shared response.
 * HelpMessages runs last on the filled response.
 */
package com.oracle.difftool.controller;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.jaxb.JaxbAnnotationModule;
import com.oracle.difftool.dto.ConfigCommon;
import com.oracle.difftool.dto.ConfigParam;
import com.oracle.difftool.dto.ConfigParamsByHost;
import com.oracle.difftool.dto.ResponseDTO;
import com.oracle.difftool.dto.ServerInfo;
import com.oracle.difftool.dto.adapter.AdapterConfigurationDTO;
import com.oracle.difftool.dto.adapter.AdapterParam;
import com.oracle.difftool.dto.sb.ServiceBusConfigurationDTO;
import com.oracle.difftool.dto.soa.SOAConfigurationDTO;
import com.oracle.difftool.dto.workmanager.WorkManagerDTO;
import com.oracle.difftool.exception.ApplicationException;
import com.oracle.difftool.help.HelpMessages;
import com.oracle.difftool.service.AdapterConfigurationService;
import com.oracle.difftool.service.ConsoleService;
import com.oracle.difftool.service.JVMService;
import com.oracle.difftool.service.SBConfigurationService;
import com.oracle.difftool.service.SOAConfigurationService;
import com.oracle.difftool.service.WorkMangerService;
import com.oracle.difftool.service.repo.ServiceRepository;
import com.oracle.difftool.service.repo.ServiceType;
import com.oracle.difftool.util.RefconfigUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/refconfig")
public class RefconfigController {

    private JVMService jvmService = null;
    private ConsoleService consoleService = null;
    private WorkMangerService workManagerService = null;
    private SBConfigurationService sbConfigurationService = null;
    private SOAConfigurationService soaConfigurationService = null;
    private AdapterConfigurationService adapterConfigurationService = null;

    /**
     * Each service is obtained by ServiceType and cast to its interface; ApplicationException from
     * a lookup propagates, so the resource is not built.
     */
    public RefconfigController() throws ApplicationException {

        jvmService = (JVMService)ServiceRepository.getService(ServiceType.JVM_SERVICE);
        workManagerService = (WorkMangerService)ServiceRepository.getService(ServiceType.WORK_MANAGER_SERVICE);
        consoleService = (ConsoleService)ServiceRepository.getService(ServiceType.CONSOLE_SERVICE);
        sbConfigurationService = (SBConfigurationService)ServiceRepository.getService(ServiceType.SERVICE_BUS_CONFIGURATION_SERVICE);
        soaConfigurationService = (SOAConfigurationService)ServiceRepository.getService(ServiceType.SOA_CONFIGURATION_SERVICE);
        adapterConfigurationService = (AdapterConfigurationService)ServiceRepository.getService(ServiceType.ADAPTER_CONFIGURATION_SERVICE);
    }

    @GET
    @Path("/serverList")
    @Produces(MediaType.APPLICATION_JSON)
    public ServerInfo[] listActiveServers() throws Exception
    {

        // The list is copied into an exactly sized array, so an empty server list yields an empty
        // JSON array.
        List<ServerInfo> serverAddress = jvmService.getServerAddress();
        return serverAddress.toArray(new ServerInfo[serverAddress.size()]);

    }

    /**
     * The repeated "servers" query parameter is passed to the JVM service unchanged, for example
     * ?servers=a&servers=b. The sections are gathered in a fixed order, and help messages are
     * applied only after all of them are set.
     */
    @GET
    @Path("/diff")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getDiff(@QueryParam("servers") List<String> servers) throws Exception
    {
            ResponseDTO responseDTO = new ResponseDTO();
            ConfigCommon configCommon = new ConfigCommon();
            // configCommon is attached before it is filled, so the console and adapter setters
            // below write straight into the response.
            responseDTO.setConfigCommon(configCommon);

            //Get JVM Params
            List<ConfigParamsByHost> jvmParamsAllServers = jvmService.getJVMParamsByServers(servers);
            // A null or empty result leaves mapJVMParams null, which the NON_EMPTY setting on
            // ResponseDTO drops from the JSON.
            if (jvmParamsAllServers != null && jvmParamsAllServers.size() > 0) {
                // LinkedHashMap keeps servers in the order the service returned them; if two
                // entries share a server name, the later one replaces the earlier.
                Map<String, Object> mapJVMParamByServerName = new LinkedHashMap<>();
                for (ConfigParamsByHost configParamsByHost : jvmParamsAllServers) {
                    String serverName = configParamsByHost.getServerName();
                    mapJVMParamByServerName.put(serverName, configParamsByHost);
                }
                responseDTO.setMapJVMParams(mapJVMParamByServerName);
            }

            //Get Console Params
            List<ConfigParamsByHost> configParamDiffList = consoleService.getConfigParamDiff();
            // Only a non-empty difference list is stored, so the WebLogic Settings entry is
            // omitted when nothing differs.
            if (configParamDiffList != null && configParamDiffList.size() > 0) {
                configCommon.setWlsConsoleSettings(configParamDiffList);
            }

            String adapterJSON = getAdapterJSON();
            // An empty string means the domain is not a SOA domain, and the Adapters section is
            // skipped.
            if (adapterJSON != null && adapterJSON.length() > 0) {
                Map<String, Object> mapAdapterJSON = new ObjectMapper().readValue(adapterJSON, TreeMap.class);
                // The parsed TreeMap is re-sorted in reverse key order, and LinkedHashMap freezes
                // that order for output; with keys "A" and "B", "B" is written first.
                Map<String, Object> newMap = new TreeMap<>(Collections.<String>reverseOrder());
                newMap.putAll(mapAdapterJSON);
            configCommon.setAdapterJSON(new LinkedHashMap( newMap ));
            }

            //SB
            String serviceBusDiff = getSBDiffJSON();
            if (serviceBusDiff != null && serviceBusDiff.length() > 0) {
                // Unlike the adapter section, this map is a HashMap, so key order in the Service
                // Bus section is not fixed.
                Map<String, Object> mapServiceBusDiff = new ObjectMapper().readValue(serviceBusDiff, HashMap.class);
                responseDTO.setServiceBus(mapServiceBusDiff);
            }


            //SOA
            String soaDiff = getSOADiffJSON();
            if (soaDiff != null && soaDiff.length() > 0) {
                // The map is parsed from the SOA JSON, despite the variable name, and is set as
                // the SOA section.
                Map<String, Object> mapServiceBusDiff = new ObjectMapper().readValue(soaDiff, HashMap.class);
                responseDTO.setSoa(mapServiceBusDiff);
            }

            HelpMessages helpMessages = new HelpMessages();
            // Runs after every section is set, so it receives the complete response.
            helpMessages.updateHelpMessages(responseDTO);

            // GenericEntity carries the full generic type to the entity writer, as in the console
            // endpoint.
            final GenericEntity<ResponseDTO> responseDTOGenericEntity = new GenericEntity<ResponseDTO>(responseDTO){};
            return Response.status(Response.Status.OK).entity(responseDTOGenericEntity).build();

    }

    /**
     * Returns "" when the domain is not a Service Bus domain; getDiff treats that empty string as
     * "no section".
     */
    private String getSBDiffJSON() throws JsonProcessingException {
        String json = "";

        if(RefconfigUtil.isOSBDomain())
        {

            Map<String, List<Object>> serviceBusProjectsMap = sbConfigurationService.getServiceBusConfigurationDiff();
            ServiceBusConfigurationDTO responseDTO = new ServiceBusConfigurationDTO();

            // A null or empty project map leaves the DTO field null, and NON_NULL below then omits
            // it from the JSON.
            if (serviceBusProjectsMap != null && !serviceBusProjectsMap.isEmpty()) {
                responseDTO.setServiceBusProjectsMap(serviceBusProjectsMap);
            }
            List<WorkManagerDTO> workManagersDiff = workManagerService.getWorkMangersDiff();
            if (workManagersDiff != null && workManagersDiff.size() > 0) {
                responseDTO.setServiceBusWorkManagers(workManagersDiff);
            }
            // The JAXB module makes Jackson honor JAXB annotations on the DTO, and NON_NULL drops
            // fields that were never set, so an empty DTO serializes to "{}".
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.registerModule(new JaxbAnnotationModule());
            objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            json = objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(responseDTO);
        }
        return json;
    }

    /**
     * Returns "" outside a SOA domain; otherwise each of the four SOA diffs is added only when its
     * list is non-empty.
     */
    private String getSOADiffJSON() throws Exception {
        String json = "";

        if(RefconfigUtil.isSOADomain())
        {
            SOAConfigurationDTO configurationDTO = new SOAConfigurationDTO();
            List<ConfigParam> configParams = soaConfigurationService.getSOAWMConstraintDiff();
            // An empty list leaves the field null, so NON_NULL leaves that key out of the JSON.
            if(!configParams.isEmpty()){
                configurationDTO.setSoaWMDiff(configParams);
            }

            List<ConfigParam> dsConfigParams = soaConfigurationService.getSOAWMDataSourcesDiff();
            if(!dsConfigParams.isEmpty()){
                configurationDTO.setSoaDataSources(dsConfigParams);
            }

            List<ConfigParam> dbConfigParams = soaConfigurationService.getSOADBSettingDiff();
            if(!dbConfigParams.isEmpty())
            {
                configurationDTO.setSoaDbSetting(dbConfigParams);
            }

            List<ConfigParam> ednConfigParams = soaConfigurationService.getEDNConfigDiff();
            if(!ednConfigParams.isEmpty())
            {
                configurationDTO.setSoaEDNConfig(ednConfigParams);
            }
            // Uses the same mapper setup as the Service Bus helper, so both sections follow the
            // same naming and null rules.
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.registerModule(new JaxbAnnotationModule());
            objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            json = objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(configurationDTO);
        }
        return json;
    }

    /**
     * Public, unlike the other two helpers, but it follows the same pattern: "" outside a SOA
     * domain, otherwise the JSON of an AdapterConfigurationDTO.
     */
    public String  getAdapterJSON() throws Exception {
        String json = "";

        if(RefconfigUtil.isSOADomain()) {
            // Both property lists are fetched before the DTO is built, and each is attached only
            // when non-empty.
            List<LinkedHashMap<String, List<AdapterParam>>> adapterCFProperties = adapterConfigurationService.getAdapterConnectionFactoryProperties();
            List<LinkedHashMap<String, List<AdapterParam>>> adapterProperties = adapterConfigurationService.getAdapterBindingProperties();

            AdapterConfigurationDTO configurationDTO = new AdapterConfigurationDTO();
            if (!adapterCFProperties.isEmpty()) {
                configurationDTO.setConnectionFactoryProps(adapterCFProperties);
            }
            if (!adapterProperties.isEmpty()) {
                configurationDTO.setBindingProps(adapterProperties);
            }

            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.registerModule(new JaxbAnnotationModule());
            objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            json = objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(configurationDTO);
        }
        return json;
    }




}
