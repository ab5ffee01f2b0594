/*
 * Declares one call returning Service Bus configuration differences grouped by key.
 */
package com.oracle.difftool.service;

import java.util.List;
import java.util.Map;

public interface SBConfigurationService
{

    public Map<String, List<Object>> getServiceBusConfigurationDiff();

}
