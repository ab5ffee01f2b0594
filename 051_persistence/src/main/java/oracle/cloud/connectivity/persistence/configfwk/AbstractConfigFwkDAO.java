/*
 * Builds the query input and resolves the logger and acting user for the persistence layer's DAOs,
 * all from the context in ConnectivityServiceContextHolder. Sort and search settings come from a
 * "queryFilter" context object, or from the older "sortBy" and "searchBy" keys when that object is
 * absent.
 */
package oracle.cloud.connectivity.persistence.configfwk;

import com.oracle.ics.abstraction.api.common.resources.ICSQueryInput;
import com.oracle.ics.abstraction.api.common.resources.ICSQueryInput.Sort;
import com.oracle.ics.abstraction.api.common.resources.ICSQueryInput.Types;

import java.util.logging.Logger;

import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;
import oracle.cloud.connectivity.QueryFilter;

public abstract class AbstractConfigFwkDAO {
	/**
	 * User name returned by getGlobalUser when no current user can be found.
	 */
	private static final String ICS_USER = "ICSUser";

        protected Logger getLogger() {
            ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
            // Without a service context, falls back to a logger named after this class's package.
            return (serviceContext != null) ? serviceContext.getLogger() : Logger.getLogger(getClass().getPackage().getName());
        }

        protected String getCurrentUser() {
            ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
            // A context whose user id is null is treated the same as no context: both yield
            // getGlobalUser().
            String user = (serviceContext != null) ? serviceContext.getCurrentUserID() : getGlobalUser();
			if(user == null) {
				user = getGlobalUser(); //no current user, fall back onto the global user
			}
            return user;
        }
        
        protected void getSortBy(ICSQueryInput input) {
        	ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
            // With no context the input is left without any sort setting.
            if(serviceContext == null) {
            	return;
        	}
			Sort sortValue = Sort.Time; //just default to something
			QueryFilter filter = (QueryFilter)serviceContext.getContextObject("queryFilter");
			if (filter == null) {
				//deprecated use of context objects
	        	sortValue = deprecatedGetSort(serviceContext);
			} else if (filter.getSortBy() == null) {
				sortValue = Sort.Time;
            } else if (filter.getSortByType() == QueryFilter.SortByType.PERSISTED_STATE) {
            	// In this branch sortValue keeps its Time default, so the input gets both the
            	// persisted state and Time sorting.
            	input.setPersistedState((ICSQueryInput.persistedStates)filter.getSortBy());
            } else {
            	sortValue = (Sort)filter.getSortBy();
            }
			input.setSort(sortValue);
        }
        
        /**
         * Maps "sortBy" to a sort: "Name" gives Name, while "Time", null or any other string gives
         * Time, and only an unknown string logs a warning.
         */
        private Sort deprecatedGetSort(ConnectivityServiceContext serviceContext) {
        	String sortBy = (serviceContext != null) ? (String)serviceContext.getContextObject("sortBy") : null;
			Sort sortValue = Sort.Time; //just default to something
        	if (sortBy != null) {
        		if (sortBy.equals("Name")) {
        			sortValue = Sort.Name;
        		} else if (sortBy.equals("Time")) {
        			sortValue = Sort.Time;
        		} else {
        			getLogger().warning("No such sort field " + sortBy + " defaulting to Time");
        			sortValue = Sort.Time; //just default to something
        		}
        	}
        	return sortValue;
        }
        
        protected void getSearchFilter(ICSQueryInput input) {
        	ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
            if(serviceContext == null) {
            	return;
        	}
			String searchName = "*";
			QueryFilter filter = (QueryFilter)serviceContext.getContextObject("queryFilter");
			if (filter == null) {
        		//deprecated use of context objects
				searchName = deprecatedGetSearchFilter(serviceContext);
			} else {
				// The filter's search name is passed on unchanged, without the "*" default.
				searchName = filter.getSearchByName();
            }
			input.setSearchName(searchName);
        }
        
        private String deprecatedGetSearchFilter(ConnectivityServiceContext serviceContext) {
        	String search = (serviceContext != null) ? (String)serviceContext.getContextObject("searchBy") : null;
        	if (search == null) {
        		search = "*";
			}
        	return search;
        }
        
        /**
         * Applies sort, then search, then type, so with no context only the type is set.
         */
        protected ICSQueryInput buildQueryInput(Types type) {
			ICSQueryInput input = new ICSQueryInput();
			getSortBy(input);
			getSearchFilter(input);
			input.setTypes(type);
			return input;
        }

        /**
         * Subclasses can override this to use a different fallback user.
         */
        protected String getGlobalUser() {
    		return ICS_USER;
    	}
}
