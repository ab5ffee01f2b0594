/*
 * Declares reading console parameters and listing, per server, the console settings that differ
 * from reference values.
 */
package com.oracle.difftool.service;

import com.oracle.difftool.dto.ConfigParamsByHost;
import com.oracle.difftool.dto.console.ConsoleParamDTO;

import java.util.List;

public interface ConsoleService
{
    public ConsoleParamDTO getConsoleParams() throws Exception;
    public List<ConfigParamsByHost> getConfigParamDiff() throws Exception;
}
