/*
 * Exposes WebLogic console configuration over REST under /wls/config. The constructor fetches the
 * shared console service from the service repository. One GET returns the current console
 * parameters as JSON, and the "diff" GET returns a per-host list of parameter differences.
 */
package com.oracle.difftool.controller;

import com.oracle.difftool.dto.ConfigParamsByHost;
import com.oracle.difftool.dto.console.ConsoleParamDTO;
import com.oracle.difftool.exception.ApplicationException;
import com.oracle.difftool.service.ConsoleService;
import com.oracle.difftool.service.repo.ServiceRepository;
import com.oracle.difftool.service.repo.ServiceType;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/wls/config")
public class ConsoleController {

    /**
     * Looked up once per controller instance in the constructor; both endpoints delegate to it.
     */
    private ConsoleService consoleService = null;

    public ConsoleController() throws ApplicationException {

        consoleService = (ConsoleService)ServiceRepository.getService(ServiceType.CONSOLE_SERVICE);

    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response listConfigParams() throws Exception
    {
            ConsoleParamDTO consoleParamDTO = consoleService.getConsoleParams();
            // The DTO is handed to the JSON provider as is; any exception from the service
            // propagates to the JAX-RS runtime.
            return Response.status(Response.Status.OK).entity(consoleParamDTO).build();

    }

    @GET
    @Path("diff")
    @Produces(MediaType.APPLICATION_JSON)
    public Response configParamDiff() throws Exception {

        List<ConfigParamsByHost> configParamList = consoleService.getConfigParamDiff();
        // The anonymous GenericEntity subclass keeps the type argument List<ConfigParamsByHost>,
        // which erasure would otherwise drop, so the JSON writer knows the element type.
        GenericEntity<List<ConfigParamsByHost>> listGenericEntity = new GenericEntity<List<ConfigParamsByHost>>(configParamList){};
        return Response.status(Response.Status.OK).entity(listGenericEntity).build();

    }
}
