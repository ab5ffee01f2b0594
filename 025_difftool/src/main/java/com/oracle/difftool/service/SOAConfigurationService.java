/*
 * Declares four SOA checks, each listing differing parameters: work manager constraints, event
 * delivery network, data sources and database settings.
 */
package com.oracle.difftool.service;

import com.oracle.difftool.dto.ConfigParam;

import java.util.List;

public interface SOAConfigurationService
{

    public List<ConfigParam> getSOAWMConstraintDiff();

    public List<ConfigParam> getEDNConfigDiff()  throws Exception;

    public List<ConfigParam> getSOAWMDataSourcesDiff();

    public List<ConfigParam> getSOADBSettingDiff();

}
