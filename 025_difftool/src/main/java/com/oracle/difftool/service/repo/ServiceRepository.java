package com.oracle.difftool.service.repo;

import com.oracle.difftool.exception.ApplicationException;
import com.oracle.difftool.service.impl.AdapterConfigurationServiceImpl;
import com.oracle.difftool.service.impl.ConsoleServiceImpl;
import com.oracle.difftool.service.impl.JVMServiceImpl;
import com.oracle.difftool.service.impl.SBConfigurationServiceImpl;
import com.oracle.difftool.service.impl.SOAConfigurationImpl;
import com.oracle.difftool.service.impl.WLServiceImpl;
import com.oracle.difftool.service.impl.WorkMangerServiceImpl;

/**
 * Repository class for different Service API instance.
 *
 */
public class ServiceRepository {

	/**
	 * Private constructor.
	 */
	private ServiceRepository() {
	}

	/**
	 * Method provides appropriate Service instance for given ServiceType.
	 * @param service type of the service
	 * @return an instance of appropriate service implementation, or null for an unknown type.
	 * @throws ApplicationException if unable to get instance of given service type.
	 */
	public static Object getService(final ServiceType service) throws ApplicationException {
		Object serviceInstance = null;
		// A new instance is built on every call, so callers never share state; a null type throws
		// NullPointerException from the switch.
		switch (service) {
		case WL_SERVICE:
			serviceInstance = new WLServiceImpl();
			break;
		case JVM_SERVICE:
			serviceInstance = new JVMServiceImpl();
			break;
		case CONSOLE_SERVICE:
			serviceInstance = new ConsoleServiceImpl();
			break;
		case WORK_MANAGER_SERVICE :
			serviceInstance = new WorkMangerServiceImpl();
			break;
		case SERVICE_BUS_CONFIGURATION_SERVICE:
			serviceInstance = new SBConfigurationServiceImpl();
			break;
		case SOA_CONFIGURATION_SERVICE:
			serviceInstance = new SOAConfigurationImpl();
			break;
		case ADAPTER_CONFIGURATION_SERVICE:
			serviceInstance = new AdapterConfigurationServiceImpl();
			break;
		// Any constant not listed here yields null, so adding a ServiceType value needs a matching
		// case.
		default:
			break;
		}
		return serviceInstance;
	}
}
