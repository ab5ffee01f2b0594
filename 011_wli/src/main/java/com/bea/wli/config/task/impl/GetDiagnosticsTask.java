/*
 * Returns the diagnostics for a single resource ref. Diagnostics stored in the call context are
 * checked first, then the session's data. When nothing is found, a new Diagnostics for the ref is
 * returned, so the result is never null. The ref must exist unless the call context already
 * supplied diagnostics for it.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.resource.Diagnostics;

import java.util.Map;

public class GetDiagnosticsTask extends SessionedTask<Diagnostics> {
	private final Ref ref;

	public GetDiagnosticsTask(Ref ref) {
		super(true, "GetDiagnostics");
		assertResource(ref);
		this.ref = ref;
	}

	public static Diagnostics getDiagnostics(ConfigService configService
			, Ref ref) throws NotFoundException {
		return getDiagnostics(configService, CallContext.getCurrentSession(), ref);
	}

	public static Diagnostics getDiagnostics(ConfigService configService
			, String session, Ref ref) throws NotFoundException {
		try{
			return new GetDiagnosticsTask(ref).doExecute(configService, session, false);
		}catch (NotFoundException e){
			throw e;
		}catch (RuntimeException e){
			throw e;
		}catch (Exception e){
			throw new RuntimeException(e);
		}
	}

	protected Diagnostics _execute() throws NotFoundException {
		Map<Ref,Diagnostics> diagsInCallContext = CallContext.getDiagnostics();
		// A hit in the call-context map returns at once, skipping the existence check.
		if ( diagsInCallContext != null && diagsInCallContext.get(ref) != null){
			return diagsInCallContext.get(ref);
		}
		if (!getConfigContext().exists(ref)) throw new NotFoundException(ref);
		// With no session there is no session data, so an empty Diagnostics for the ref is
		// returned.
		if (getSession() == null){
			return new Diagnostics(ref);
		}

		Diagnostics diags = getConfigContext().getSessionData().getDiagnostics(ref);
		return (diags == null) ? new Diagnostics(ref) : diags;
	}
}
