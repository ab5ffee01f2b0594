/*
 * Returns the session's diagnostics map cut down to the requested refs. A null ref collection
 * means every resource ref of every registered resource type. Without a session the result is an
 * empty map. The session map is copied before filtering, and the static getDiagnostics overloads
 * run the task with true as the third doExecute argument.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.resource.Diagnostics;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class GetDiagnosticsMapTask extends SessionedTask<Map<Ref,Diagnostics>> {
	/**
	 * _execute replaces a null value with the full resource ref set. A second run of the same
	 * instance therefore reuses that set instead of recomputing it.
	 */
	protected Collection<Ref> refs;

	public GetDiagnosticsMapTask(Collection<Ref> refs) {
		super(true, "Get Diagnostics");
		this.refs = refs;
	}

	protected Map<Ref,Diagnostics> _execute() throws Exception {
		// Diagnostics are held in session data, so with no session there is nothing to return.
		if (getSession() == null) return new HashMap<Ref,Diagnostics>();
		if( refs == null ) {
			// get all references; we want all diagnostics.
			refs = getAllResourceRefs();
		}
		// Copying into a new HashMap lets retainAll below remove entries without touching the
		// session's own map.
		Map<Ref,Diagnostics> diagMap =
			new HashMap<Ref,Diagnostics>(
				getConfigContext().getSessionData().getDiagmap());
		// Keeps only keys present in refs. For example, a map with A, B and C filtered by {A, D}
		// leaves just A.
		diagMap.keySet().retainAll(refs);
		return diagMap;
	}

  private Set<Ref> getAllResourceRefs() throws Exception {
      Set<Ref> refs = new HashSet<Ref>();

      ConfigContext configContext = getConfigContext();

      // Asks the context for the refs of each type the config service reports.
      for (String typeId : getConfigService().getResourceTypes()) {
          Set<Ref> instanceIds = configContext.getRefs(typeId);
          // strip non-resource refs out
          Iterator<Ref> iter = instanceIds.iterator();
          while (iter.hasNext()) {
              Ref ref = iter.next();
              // Only resource refs are kept; other refs of the type are removed before merging.
              if ( !ref.isResourceRef() ) iter.remove();
          }
          refs.addAll(instanceIds);
      }
      return refs;
  }

	public static Map<Ref,Diagnostics> getDiagnostics(ConfigService configService
			, Collection<Ref> refs) throws NotFoundException {
		// Uses the session of the current call context.
		return getDiagnostics(configService, CallContext.getCurrentSession(), refs);
	}

	public static Map<Ref,Diagnostics> getDiagnostics(ConfigService configService
			, String session, Collection<Ref> refs) throws NotFoundException {
		try{
			return new GetDiagnosticsMapTask(refs).doExecute(configService, session, true);
		}catch (NotFoundException e){
			throw e;
		}catch (RuntimeException e){
			throw e;
		}catch (Exception e){
			throw new RuntimeException(e);
		}
	}
}
