/*
 * Declares the operations on one named context of configuration data: looking up Refs, reading
 * data, metadata and diagnostics, creating, updating and deleting resources, getting project and
 * reference views, and running tasks or callables against the context.
 */
package com.bea.wli.config;

import com.bea.wli.config.component.CreateException;
import com.bea.wli.config.component.DeleteException;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.component.UpdateException;
import com.bea.wli.config.component.ValidationException;
import com.bea.wli.config.mbeans.ConfigMBean;
import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.config.resource.Metadata;
import com.bea.wli.config.resource.ProjectView;
import com.bea.wli.config.resource.ReferenceView;
import com.bea.wli.config.resource.ResourceQuery;
import com.bea.wli.config.task.impl.SessionedTask;

import java.util.Set;
import java.util.concurrent.Callable;

public interface ConfigContext {
    /**
     * @return the name under which this context was obtained
     */
    String getSession();

    ConfigService getConfigService();

    void setUserProperty(String key, Object value);

    <T> T getUserProperty(String key);

    ConfigMBean getConfigMBean();

    boolean isTransient();

    boolean exists(Ref ref);

    /**
     * The getRefs overloads select by type id alone, by type id plus a key name and value, or by a
     * ResourceQuery.
     */
    Set<Ref> getRefs(String typeId);

	Set<Ref> getRefs(String typeId,
		String keyName,
		Object keyValue);

    Set<Ref> getRefs(ResourceQuery query);

    <T> T getData(Ref ref) throws NotFoundException;

    <T> T getResourceData(Ref ref, boolean returnCopy) throws NotFoundException;

    Metadata getMetadata(Ref ref) throws NotFoundException;

    Diagnostics getDiagnostics(Ref ref) throws NotFoundException;

    /**
     * Each write operation reports failure through its own checked exceptions, with validation
     * failure kept apart from the create or update failure.
     */
    void create(Ref ref, Object data) throws ValidationException,
                                             CreateException;



    void delete(Ref ref) throws DeleteException, NotFoundException;
    /**
     * Set form of delete, declaring the same exceptions as the single-Ref form.
     */
    void delete(Set<Ref> refs) throws DeleteException, NotFoundException;




    void update(Ref ref, Object data) throws ValidationException,
                                             UpdateException;



    ProjectView getProjectView();



    ReferenceView getReferenceView();







    <T> T executeTask(SessionedTask<T> task) throws  Exception;

    <T> T  execute(final Callable<T> callable, final String description, final boolean readOnly)throws Exception;

}
