/*
 * One entry point for WebLogic and Service Bus reads, with connections kept per thread. Three
 * static maps keyed by thread id hold the domain-runtime connection, the runtime connection and a
 * cached server address list. Each method looks up the entry for the calling thread and delegates
 * to it. A connection must already be stored under the current thread's id, because a missing
 * entry comes back as null and the delegated call then fails. Several methods turn failures into a
 * WebApplicationException with status 500.
 */
package com.oracle.difftool.wl;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.services.ProxyServiceEntryDocument;
import com.oracle.difftool.dto.soa.SOADBSettingsDTO;
import com.oracle.difftool.dto.soa.SOADataSourcesDTO;
import com.oracle.difftool.dto.workmanager.WorkManagerParam;
import com.oracle.difftool.exception.ApplicationException;
import com.oracle.difftool.model.WLServerConnectionInfo;
import com.oracle.difftool.model.console.JTAConfigParams;
import com.oracle.difftool.util.DifftoolLogManager;
import com.oracle.xmlns.servicebus.business.config.BusinessServiceEntryDocument;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

/**
 * This class handles all WebLogic mbeans operations.
 *
 */
public class WebLogicMBeanHandler {
	/**
	 * Neither connection map is written in this class, so a connection must be put here under
	 * Thread.currentThread().getId() before the handler is used on that thread.
	 */
	public static ConcurrentHashMap<Long, DomainRuntimeMBeanConnection> hashDomainRuntimeConnection = new ConcurrentHashMap<Long, DomainRuntimeMBeanConnection>();
	public static ConcurrentHashMap<Long, RuntimeMBeanConnection> hashRuntimeMBeamConnection = new ConcurrentHashMap<Long, RuntimeMBeanConnection>();
	public static ConcurrentHashMap<Long, List<WLServerConnectionInfo>> hashServerAddresses = new ConcurrentHashMap<Long, List<WLServerConnectionInfo>>();
	
	private DomainRuntimeMBeanConnection getDomainRuntimeMBeanConnection() {
		try {
			// ConcurrentHashMap.get returns null for an absent key, so a thread with no stored
			// connection gets null here.
			return hashDomainRuntimeConnection.get(Thread.currentThread().getId());
		} catch (Exception ex) {
			DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
					getClass().getName() + ": Unable to create DomainRuntimeMBeanConnection : " + ex.getMessage());
			throw new WebApplicationException("Unable to create DomainRuntimeMBeanConnection",
					Response.Status.INTERNAL_SERVER_ERROR);
		}
	}
     
	private RuntimeMBeanConnection getRuntimeMBeanConnection() {
		try {
			return hashRuntimeMBeamConnection.get(Thread.currentThread().getId());
		} catch (Exception ex) {
			DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
					getClass().getName() + ": Unable to create RuntimeMBeanConnection : " + ex.getMessage());
			throw new WebApplicationException("Unable to create RuntimeMBeanConnection",
					Response.Status.INTERNAL_SERVER_ERROR);
		}
	}
	
	
	public JTAConfigParams getJTAParams() throws Exception {
		return getDomainRuntimeMBeanConnection().getJTAParams();
	}
	
	public List<WLServerConnectionInfo> getServerAddress() throws Exception {
		long threadId = Thread.currentThread().getId();
		// The first call on a thread fetches the list from the domain runtime and stores it; later
		// calls with the same thread id return the stored list without a remote call.
		if (!hashServerAddresses.containsKey(threadId)) {
			hashServerAddresses.put(threadId, getDomainRuntimeMBeanConnection().getServerAddress());
		}
		return hashServerAddresses.get(threadId);
	}
	
    
    public List<WorkManagerParam> getWorkManagersParam() throws Exception {
    	return getDomainRuntimeMBeanConnection().getWorkManagersParam();
    }
    
    public Set<Ref> getServiceBusRefs() {
	    // The id is captured here because the async tasks below run on other threads, whose own
	    // ids would not find this thread's connection.
	    long tId=Thread.currentThread().getId();
	    
	    // Asynchronously fetch Business Service Refs
	    CompletableFuture<Set<Ref>> businessServiceFuture = CompletableFuture.supplyAsync(() -> {
	        return hashRuntimeMBeamConnection.get(tId).getSBBusinessServiceRefs();
	    });

	    // Asynchronously fetch Proxy Service Refs
	    CompletableFuture<Set<Ref>> proxyServiceFuture = CompletableFuture.supplyAsync(() -> {
	        return hashRuntimeMBeamConnection.get(tId).getSBProxyServiceRefs();
	    });
	  
	    // combine both Service Refs
	    CompletableFuture<Set<Ref>> combinedRefs = CompletableFuture.allOf(businessServiceFuture, proxyServiceFuture)
	        .thenApplyAsync(aVoid -> {
	            // Argument order does not matter, since combineRefs only forms a set union.
	            return combineRefs(businessServiceFuture.join(), proxyServiceFuture.join());
	        });

	    // The inner joins only read results that allOf has already waited for, while this join
	    // blocks the caller until the union is built; an exception in either task surfaces here as
	    // a CompletionException.
	    return combinedRefs.join();
    }
    
    /**
     * Skips null or empty inputs, so a fetch that RuntimeMBeanConnection logged and returned as
     * null just drops that half; a ref present in both sets appears once, by Ref equality.
     */
    private Set<Ref> combineRefs(Set<Ref> proxyServiceRefs, Set<Ref> businessServiceRefs) {
        Set<Ref> combinedRefs = new HashSet<>();
        if (proxyServiceRefs != null && !proxyServiceRefs.isEmpty()) {
            combinedRefs.addAll(proxyServiceRefs);
        }
        if (businessServiceRefs != null && !businessServiceRefs.isEmpty()) {
            combinedRefs.addAll(businessServiceRefs);
        }
        return combinedRefs;
    }
    
	public Map<String, Integer> getSOAWorkManagerConstraint() {
		return getDomainRuntimeMBeanConnection().getSOAWorkManagerConstraints();
	}
		
	public Map<String, String> getSOAEDNConfig(String serverName) {
		return getDomainRuntimeMBeanConnection().getSOAEDNConfig(serverName);
	}
	
	public List<SOADataSourcesDTO> getSOADataSources() {
		return getDomainRuntimeMBeanConnection().getSOADataSources();
	}

	public List<SOADBSettingsDTO> getSOADbSettings() {
		try {
			// getServerAddress supplies this thread's cached server list; any exception, including
			// one from a missing connection, is logged and rethrown as a 500.
			return getDomainRuntimeMBeanConnection().getSoaDBSettings(getServerAddress());
		} catch (Exception e) {
			DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
					getClass().getName() + ": Unable to getSOADbSettings, error : " + e.getMessage());
			throw new WebApplicationException("Unable to getSOADbSettings",
					Response.Status.INTERNAL_SERVER_ERROR);
		}
	}
	
	
	public String getAdminServerName() {
		DomainRuntimeMBeanConnection domainRuntimeMBeanConnection = null;
		try {
			domainRuntimeMBeanConnection = getDomainRuntimeMBeanConnection();
			return domainRuntimeMBeanConnection.getAdminServerName();
		} catch (Exception ex) {
			DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
					getClass().getName() + ": Unable to getAdminServerName, error : " + ex.getMessage());
			throw new WebApplicationException("Unable to getAdminServerName",
					Response.Status.INTERNAL_SERVER_ERROR);
		}
	}
	
	public String[] getJVMParams(String serverName) throws ApplicationException {
		return getDomainRuntimeMBeanConnection().getJVMParams(serverName);
	}
	
	/**
	 * Goes through the runtime connection, not the domain-runtime one, and yields null when the
	 * definition lookup fails.
	 */
	public BusinessServiceEntryDocument getBusinessDefinition(Ref businessServiceRef) {
		return getRuntimeMBeanConnection().getBusinessDefinition(businessServiceRef);
	}
	
	public ProxyServiceEntryDocument getProxyDefinition(Ref proxyServiceRef) {
		return getRuntimeMBeanConnection().getProxyDefinition(proxyServiceRef);
	}


}
