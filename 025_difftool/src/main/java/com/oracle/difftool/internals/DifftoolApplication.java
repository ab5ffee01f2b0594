package com.oracle.difftool.internals;

import com.oracle.difftool.controller.ConsoleController;
import com.oracle.difftool.controller.RefconfigController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

import org.glassfish.jersey.jackson.JacksonFeature;

/**
 * The tool's deployment descriptor: its resources, the request filter, and the JSON provider that
 * reads the DTOs' Jackson and JAXB annotations.
 */
@ApplicationPath("/")
public class DifftoolApplication extends Application {

    /**
     * Jersey registers only the classes named here; one left out is not served. With the path "/",
     * resources sit at the root, e.g. /refconfig/diff.
     */
    @Override
    public Set<Class<?>> getClasses() {
        return new HashSet<Class<?>>(Arrays.<Class<?>>asList(
                RefconfigController.class, ConsoleController.class, RequestFilter.class, JacksonFeature.class));
    }
}
