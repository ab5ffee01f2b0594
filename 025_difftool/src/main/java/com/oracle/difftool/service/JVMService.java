/*
 * Declares JVM argument checks: parsing a running argument array into a name/value map, diffing it
 * against reference values for one server, collecting diffs across servers and listing the
 * servers.
 */
package com.oracle.difftool.service;

import com.oracle.difftool.dto.ConfigParam;
import com.oracle.difftool.dto.ConfigParamsByHost;
import com.oracle.difftool.dto.ServerInfo;

import java.util.List;
import java.util.Map;

public interface JVMService
{
     List<ConfigParam> getJVMConfigDiff(String serverName, String[] runningServerJVMParams);
     Map<String, String> getRunningSrvJVMParams(String[] runningServerJVMParams);
     List<ConfigParamsByHost> getJVMParamsByServers(List<String> servers) throws Exception;
     List<ServerInfo> getServerAddress() throws Exception;
}
