package com.oracle.difftool.service.repo;

/**
 * Enumeration for service in DiffTool.
 */
public enum ServiceType {
	/**
	 * Every constant must have a case in ServiceRepository.getService, or that lookup returns
	 * null.
	 */
	CONSOLE_SERVICE, JVM_SERVICE, WL_SERVICE, WORK_MANAGER_SERVICE,
	SERVICE_BUS_CONFIGURATION_SERVICE, SOA_CONFIGURATION_SERVICE, ADAPTER_CONFIGURATION_SERVICE
}
