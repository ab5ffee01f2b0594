/*
 * Compares the JVM arguments of running servers with reference values read through RefconfigUtil
 * and reports each mismatch as a ConfigParam. getJVMParamsByServers walks the server list from
 * WLService, fetches each server's argument array and passes it to getJVMConfigDiff. That method
 * parses the array with getRunningSrvJVMParams, builds the expected values with getSourceOfTruth
 * and diffs the two maps in getJVMParamsDiff. Arguments are matched in three groups: -D system
 * properties, -XX options, and -Xms/-Xmx heap sizes, which are first rewritten into -D form so one
 * parser handles them. The adminServerName field carries the admin name from getJVMConfigDiff into
 * getSourceOfTruth, which uses it to pick admin or managed heap values.
 */
package com.oracle.difftool.service.impl;

import com.oracle.difftool.dto.ConfigParam;
import com.oracle.difftool.dto.ConfigParamsByHost;
import com.oracle.difftool.dto.ServerInfo;
import com.oracle.difftool.exception.ApplicationException;
import com.oracle.difftool.model.WLServerConnectionInfo;
import com.oracle.difftool.service.JVMService;
import com.oracle.difftool.service.WLService;
import com.oracle.difftool.service.repo.ServiceRepository;
import com.oracle.difftool.service.repo.ServiceType;
import com.oracle.difftool.util.DifftoolLogManager;
import com.oracle.difftool.util.RefconfigUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

public class JVMServiceImpl implements JVMService
{

    /**
     * A running argument must carry this prefix to match a configured name, and its length is cut
     * off the front to form the map key, so -Dfoo=1 becomes key foo.
     */
    private static final String JVM_PROPERTY_PREFIX = "-D";
    /**
     * These index into the two-element name/value arrays built by the stream pipelines below.
     */
    private static final int FIRST_ELEMENT = 0;
    private static final int SECOND_ELEMENT = 1;
    private static final int SIZE_TWO = 2;
    /**
     * Matches -Xms or -Xmx arguments whose text ends in a size unit letter. -Xmx1024m and -Xms2G
     * match, while -Xmx1024 without a unit does not, so it is never rewritten or reported as
     * running.
     */
    private static final String searchJVMXPattern = "^-Xm[s|x].*[g|G|m|M|k|K]$";
    /**
     * Format template for one -XX option. The configured name is inserted as regex text without
     * escaping, so MaxMetaspaceSize yields ^-XX:.*MaxMetaspaceSize.*$, which matches
     * -XX:MaxMetaspaceSize=512m and any other -XX argument containing that name.
     */
    private static String searchJVMXXPattern = "^-XX:.*%s.*$";
    private static final String JVM_PARAM_XMS = "Xms";
    private static final String JVM_PARAM_XMX = "Xmx";
    private static final String EQUALS_OPERATOR = "=";
    private static final String MINUS_OPERATOR = "-";

    private WLService wlService;

    /**
     * Written by every getJVMConfigDiff call and read by getSourceOfTruth during that same call;
     * when it is null, every server gets the managed-server heap values.
     */
    private String adminServerName = null;

    public JVMServiceImpl() throws ApplicationException
    {

        // Every remote call in this class goes through this shared WLService taken from the
        // service repository.
        wlService = (WLService) ServiceRepository.getService(ServiceType.WL_SERVICE);
    }

    /**
     * This method parse a JVM params list and get a map representation of those
     * who matches with lookup JVM param list
     *
     * @param  runningServerJVMParams
     * @return Map of running jvm param
     */
    @Override
    public Map<String, String> getRunningSrvJVMParams(String[] runningServerJVMParams)
    {

        // lookup jvm param keys
        String[] lookupJVMProperties = RefconfigUtil.getProperties("CONFIG_KEY_PARAMS");

        // Copied into a new ArrayList because updateJVMXParams rewrites elements with set, and an
        // Arrays.asList view would write those changes through to the caller's array.
        List<String> actualJVMProperties = new ArrayList<>(Arrays.asList(runningServerJVMParams));

        // The first call also rewrites -Xms/-Xmx elements in the shared list. The second call then
        // finds them already in -DXmx=... form, and its own rewrite pass leaves them unchanged.
        Map<String, String> mapActualJVMKeyValues = getActualJVMParamsValues(actualJVMProperties,
                lookupJVMProperties);

        // running server jvm params with -X and it's value not separated by
        // equal - like -Xmx1024m  ( Not -Xmx=1024m)
        String[] lookupJVMXProperties = RefconfigUtil.getProperties("CONFIG_JVM_X_PARAMS");

        // get -Xm params from runtimeJVM
        Map<String, String> mapActualJVMXParams = getActualJVMParamsValues(actualJVMProperties,
                lookupJVMXProperties);

        // get -XX params from runtimeJVM
        Map<String, String> mapActualJVMXXParams = getJVMXXParams(actualJVMProperties);

        // Heap entries are added last, so they win over a -XX or -D entry of the same name.
        mapActualJVMKeyValues.putAll(mapActualJVMXXParams);
        mapActualJVMKeyValues.putAll(mapActualJVMXParams);

        return mapActualJVMKeyValues;
    }

    /**
     * This method parse a jvm param and compare with refconfig jvm params, if
     * any mismatch with it , then returns a list of discrepancy jvm param
     *
     * @param  serverName
     * @param  runningServerJVMParams
     * @return return list of discrepancy jvm param
     */
    @Override
    public List<ConfigParam> getJVMConfigDiff(String serverName, String[] runningServerJVMParams)
    {
        // This must be set before getSourceOfTruth runs, because that method reads the field to
        // choose admin or managed heap values; it is fetched again on every call.
        adminServerName = wlService.getAdminServerName();
        Map<String, String> mapActualJVMKeyValues = getRunningSrvJVMParams(runningServerJVMParams);


        Map<String, String> sourceOfTruthProperties = getSourceOfTruth(serverName);

        return getJVMParamsDiff(sourceOfTruthProperties, mapActualJVMKeyValues);
    }

    /**
     * Builds the expected values for one server. Names from the -D and -XX lists are each looked
     * up in refconfig and kept only when a value exists. Each heap name is then filled from the
     * admin or managed memory map.
     */
    private Map<String, String> getSourceOfTruth(String serverName)
    {
        String[] lookupJVMProperties = RefconfigUtil.getProperties("CONFIG_KEY_PARAMS");

        String[] lookupJVMXXProperties = RefconfigUtil.getProperties("CONFIG_JVM_XX_PARAMS");

        // Both name lists are joined into one array. Collectors.toMap below has no merge function,
        // so a name listed in both lists, or twice in one, throws IllegalStateException.
        String[] domainProperties = new String[lookupJVMProperties.length + lookupJVMXXProperties.length];
        System.arraycopy(lookupJVMProperties, 0, domainProperties, 0, lookupJVMProperties.length);
        System.arraycopy(lookupJVMXXProperties, 0, domainProperties, lookupJVMProperties.length,
                lookupJVMXXProperties.length);

        // populate the other properties with refconfig.properties values

        Map<String, String> sourceOfTruth = Arrays.stream(domainProperties).filter((property) -> {
            return property != null && property.length() > 0;
        }).map((property) -> {

            String value = RefconfigUtil.getProperty(property);

            return new String[] { property, value };

        }).filter(keyValuePair -> keyValuePair[FIRST_ELEMENT] != null && keyValuePair[SECOND_ELEMENT] != null)
                .collect(Collectors.toMap(keyValuePair -> keyValuePair[FIRST_ELEMENT], keyValuePair -> keyValuePair[SECOND_ELEMENT]));

        String[] lookupJVMXProperties = RefconfigUtil.getProperties("CONFIG_JVM_X_PARAMS");
        

        LinkedHashMap<String, String> mapJVMMemProperties;

        // The admin check ignores case, and with no known admin name every server gets the
        // managed-server memory values.
        if (adminServerName != null && serverName.compareToIgnoreCase(adminServerName) == 0)
        {
            mapJVMMemProperties = RefconfigUtil.getPropertyMap("ADMIN_SERVER_JVM_MEMORY_PARAMS");
        }
        else
        {
            mapJVMMemProperties = RefconfigUtil.getPropertyMap("MANAGE_SERVER_JVM_MEMORY_PARAMS");
        }
        // A heap name absent from the chosen map, or mapped to null, gets no reference value and
        // so is never reported.
        Arrays.stream(lookupJVMXProperties).filter(property -> property != null).forEach(property -> {

            if (mapJVMMemProperties.containsKey(property) && mapJVMMemProperties.get(property) != null)
            {
                sourceOfTruth.put(property, mapJVMMemProperties.get(property));
            }
            
        });
        
        return   sourceOfTruth;
    }

    /**
     * Maps each configured -XX name to the first running argument that matches its pattern,
     * keeping the whole argument as the value: name UseG1GC and argument -XX:+UseG1GC give UseG1GC
     * -> -XX:+UseG1GC. Names with no matching argument are dropped, and a name listed twice makes
     * toMap throw IllegalStateException.
     */
    private Map<String, String> getJVMXXParams(List<String> listJVMParams)
    {

        String[] lookupJVMXXProperties = RefconfigUtil.getProperties("CONFIG_JVM_XX_PARAMS");

        return Arrays.stream(lookupJVMXXProperties).map(property -> {

            String search = String.format(searchJVMXXPattern, property);

            // findFirst picks by argument order. If two arguments contain the name, as
            // -XX:MaxRAM=... and -XX:MaxRAMPercentage=... both do for MaxRAM, the earlier one
            // wins.
            Optional<String> searchedProp = listJVMParams.stream().filter(Pattern.compile(search).asPredicate())
                    .findFirst();

            String[] keyPair = null;

            if (searchedProp.isPresent())
            {
                keyPair = new String[] { property, searchedProp.get() };
            }

            return keyPair;

        }).filter(keyPair -> keyPair != null)
                .collect(Collectors.toMap(keyPair -> keyPair[FIRST_ELEMENT], keyPair -> keyPair[SECOND_ELEMENT]));
    }

    /**
     * A null or empty server list means every server; otherwise only the listed names, compared
     * exactly, are reported.
     */
    @Override
    public List<ConfigParamsByHost> getJVMParamsByServers(List<String> servers) throws Exception
    {
        return getJVMParamsOfRemoteServers(servers);
    }

    /**
     * This method get JVM params of running remote SOA and Service Bus servers.
     * and return a discrepancy report
     *
     * @return return a list of ConfigParamsByHost
     * @throws Exception
     */
    private List<ConfigParamsByHost> getJVMParamsOfRemoteServers(List<String> servers) throws Exception
    {

        List<WLServerConnectionInfo> serverAddressList = null;
        // A failure to list servers is logged and then treated like an empty list, so both cases
        // end in a WebApplicationException with HTTP 500.
        try
        {
            serverAddressList = wlService.getServerAddress();
        }
        catch (Exception e)
        {
            DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
                    this.getClass().getName() + " , Error: Unable to get list of servers in SOA/SB Cluster");
        }
        if (null == serverAddressList || serverAddressList.size() == 0)
        {
            DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
                    this.getClass().getName() + ", Error: got empty server list, no server found");
            throw new WebApplicationException("Error: got empty server list, no server found",
                    Response.Status.INTERNAL_SERVER_ERROR);
        }

        // This local shadows the field. It is fetched once, for the first server that reaches the
        // ordering step, and reused for the rest.
        String adminServerName = null;
        LinkedList<ConfigParamsByHost> configParamsByHostList = new LinkedList<ConfigParamsByHost>();
        for (WLServerConnectionInfo wlServerConnectionInfo : serverAddressList)
        {
            String serverName = wlServerConnectionInfo.getServerName();

            // Servers without a name are skipped before the filter and before getJVMConfigDiff,
            // whose admin comparison calls a method on the name.
            if (serverName == null)
            {
                continue;
            }

            if (null != servers && servers.size() > 0 && !servers.contains(serverName))
            {
                // consider only requested server
                continue;
            }

            DifftoolLogManager.getDifftoolLogger().log(Level.FINE,
                    this.getClass().getName() + ",  getting jvm param of server : " + serverName);
            // An exception here is not caught, so one failing server ends the whole call.
            String[] jvmParams = wlService.getJVMParams(serverName);

            DifftoolLogManager.getDifftoolLogger().log(Level.FINE,
                    this.getClass().getName() + ",  got jvm param of server : " + serverName);

            List<ConfigParam> configParamList = getJVMConfigDiff(serverName, jvmParams);

            // An empty diff, which also happens when every reference value matches, leaves the
            // server out, so the result lists only servers with mismatches.
            if (null == configParamList || configParamList.size() == 0)
            {
                DifftoolLogManager.getDifftoolLogger().log(Level.WARNING,
                        this.getClass().getName() + ",  Unable to get jvm param of server : " + serverName);
                continue;
            }
            ConfigParamsByHost configParamsByHost = new ConfigParamsByHost();
            configParamsByHost.setServerName(serverName);
            configParamsByHost.setConfigParamList(configParamList);

            if (null == adminServerName)
            {
                adminServerName = wlService.getAdminServerName();
            }

            /*
             * move the admin server to the front of the list
             */
            boolean item_sorted = false;
            // The admin entry goes to the front, and when the list is still empty, add places it
            // first anyway. Example: servers ms1, admin and ms2 in that order give admin, ms1,
            // ms2.
            if (adminServerName != null
                    && wlServerConnectionInfo.getServerName().compareToIgnoreCase(adminServerName) == 0)
            {
                if (configParamsByHostList.size() > 0)
                {
                    configParamsByHostList.addFirst(configParamsByHost);
                    item_sorted = true;
                }
            }

            if (!item_sorted)
            {
                configParamsByHostList.add(configParamsByHost);
            }
            DifftoolLogManager.getDifftoolLogger().log(Level.FINEST,
                    this.getClass().getName() + ": successfully got jvm param of server : " + serverName);
        }
        // The count covers only servers with mismatches, and the list is empty when none qualify.
        String message = String.format(": successfully got jvm param of %d servers", configParamsByHostList.size());
        DifftoolLogManager.getDifftoolLogger().log(Level.INFO, this.getClass().getName() + message);

        return configParamsByHostList;
    }

    /**
     * This method returns a map of preconfigured jvm param key and values from
     * the actual jvm properties list
     *
     * @param  actualJVMProperties
     * @param  JVMProperties       refconfig JVM properties key
     * @return Map<String,String>
     */
    private Map<String, String> getActualJVMParamsValues(List<String> actualJVMProperties, String[] JVMProperties)
    {
        /*
         * -Xms and -Xmx carry their value without an equal sign (like -Xmx1024m),
         * so they are rewritten into the -DXmx=... form first
         */

        updateJVMXParams(actualJVMProperties);
        // A running argument is kept when, ignoring case, it starts with -D followed by any
        // configured name. This is a prefix test, so name foo also keeps -Dfoo.bar=1, which
        // becomes key foo.bar, and keys keep the case written on the command line.
        Set<String> matchedJVMProperties = actualJVMProperties.stream().filter(actualJVMProperty -> {

            // match against the config property prefixed with -D
            return Arrays.stream(JVMProperties)
                    .filter(jvmConfigProperty -> actualJVMProperty.toUpperCase()
                            .startsWith(JVM_PROPERTY_PREFIX + jvmConfigProperty.toUpperCase()))
                    .count() > 0;
        }).collect(Collectors.toSet());

        // Each kept argument is split on every '=': -Dfoo=1 gives foo -> 1, -Dfoo=a=b keeps only
        // a, and -Dfoo or -Dfoo= has no second part and is dropped. The Set carries no argument
        // order, so which of two same-key arguments survives is not tied to their position.
        return matchedJVMProperties.stream().map(jvmProperty -> jvmProperty.split("="))
                .filter((pairJVMKeyValue) -> pairJVMKeyValue != null && pairJVMKeyValue.length > 1).collect(Collectors
                        .toMap(pairJVMKeyValue -> pairJVMKeyValue[FIRST_ELEMENT].substring(JVM_PROPERTY_PREFIX.length()),
                                pairJVMKeyValue -> pairJVMKeyValue[SECOND_ELEMENT], (value1, value2) -> {
                                    // in case of duplicate mapping, return only
                                    // the first one
                                    return value1;
                                }));
    }

    /**
     * This method compares two JVM param map and return a list of discrepancy
     * jvm param, where stored as ConfigParam dto
     *
     * @param  sourceOfTruthProperties (refconfig JVM properties)
     * @param  actualJVMParams         (runtime JVM properties)
     * @return List<ConfigParam>
     */
    private List<ConfigParam> getJVMParamsDiff(Map<String, String> sourceOfTruthProperties,
            Map<String, String> actualJVMParams)
    {
        // Only reference entries are walked, so running arguments without a reference value are
        // never reported.
        return sourceOfTruthProperties.entrySet().stream()
                .filter(entry -> entry.getKey() != null)
                .map(entry -> {
                    String key = entry.getKey();

                    ConfigParam configParam = null;
                    // A parameter is reported unless the running value exists and equals the
                    // reference ignoring case. Reference true with running TRUE gives nothing, and
                    // running false gives current false with recommended true. A missing running
                    // value gives an entry whose current value is left unset.
                    if (!(actualJVMParams.containsKey(key) && actualJVMParams.get(key) != null
                            && entry.getValue() != null &&
                            actualJVMParams.get(key).compareToIgnoreCase(entry.getValue()) == 0))
                    {
                        configParam = new ConfigParam();
                        configParam.setParameter(key);

                        if (actualJVMParams.containsKey(key) && actualJVMParams.get(key) != null)
                            configParam.setCurrentValue(actualJVMParams.get(key));
                        if (entry.getValue() != null)
                            configParam.setRecommendedValue(entry.getValue());
                    }
                    return configParam;
                }).filter(config -> config != null)
                .collect(Collectors.toList());
    }

    /**
     * -Xms and -Xmx carry their value without an equal sign (like -Xmx1024m),
     * so each of them is prefixed with -DXms= or -DXmx= to get a key/value form
     *
     * @param actualJVMProperties
     * list of jvm param
     * @return list of jvm param
     */
    private List<String> updateJVMXParams(List<String> actualJVMProperties)
    {
        // Rewrites matching elements in place and returns the same list: -Xms512m becomes
        // -DXms=-Xms512m, so the later split on '=' gives key Xms with the full -Xms512m as value.
        Pattern pattern = Pattern.compile(searchJVMXPattern);  
        for (int count = 0; count < actualJVMProperties.size(); count++) 
        { 
            Matcher matcher = pattern.matcher(actualJVMProperties.get(count)); 
            if (matcher.matches())
            {  
                String currentValue = actualJVMProperties.get(count);  
                String updatedValue = "";  
                if (actualJVMProperties.get(count).startsWith("-" + JVM_PARAM_XMS)) 
                {  
                    updatedValue += "-D" + JVM_PARAM_XMS + EQUALS_OPERATOR;  
                }  
                else if (actualJVMProperties.get(count).startsWith("-" + JVM_PARAM_XMX)) 
                {  
                    updatedValue += "-D" + JVM_PARAM_XMX + EQUALS_OPERATOR;  
                }  
                updatedValue += currentValue;  
                // currentValue is the whole element, so this replace swaps in updatedValue
                // unchanged.
                updatedValue = actualJVMProperties.get(count).replace(currentValue, updatedValue); 
                actualJVMProperties.set(count, updatedValue);  
            } 
        } 

        return actualJVMProperties;
    }

    @Override
    public List<ServerInfo> getServerAddress() throws Exception
    {
        // Unlike in getJVMParamsOfRemoteServers, a failure here propagates, and a null list from
        // WLService is returned as null rather than empty.
        List<WLServerConnectionInfo> wlServerConnectionInfoList = wlService.getServerAddress();

        List<ServerInfo> serverInfoList = null;
        if (null == wlServerConnectionInfoList)
        {
            return serverInfoList;
        }
        return wlServerConnectionInfoList.stream().map(connectionInfo -> {

            ServerInfo serverInfo = new ServerInfo();
            serverInfo.setServerName(connectionInfo.getServerName());
            serverInfo.setClusterName(connectionInfo.getClusterName());

            return serverInfo;

        }).collect(Collectors.toList());
    }
}
