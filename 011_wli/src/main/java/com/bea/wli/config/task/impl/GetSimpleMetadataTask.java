/*
 * Fetches the Metadata of a resource ref from its simple type in the task's config context, in a
 * given session or in the one from CallContext. NotFoundException and runtime exceptions reach the
 * caller as thrown, and other checked exceptions are wrapped in RuntimeException.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.resource.Metadata;

public class GetSimpleMetadataTask extends SessionedTask<Metadata>
{
    private final Ref ref;

    public GetSimpleMetadataTask(Ref ref)
    {
        // Null and non-resource refs are both rejected at construction, before the task can run.
        super(true, "Get Resource Metadata");
        this.assertNotNull("reference", ref);
        assertResource(ref);
        this.ref = ref;
    }

    public static Metadata getMetadata(ConfigService configService, Ref ref)
        throws NotFoundException
    {
        return getMetadata(configService, CallContext.getCurrentSession(), ref);
    }
    
    public static Metadata getMetadata(ConfigService configService, String session, Ref ref)
        throws NotFoundException
    {
        try {
            return new GetSimpleMetadataTask(ref).doExecute(configService, session, false);
        }
        catch (NotFoundException e) {
            throw e;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected Metadata _execute() throws NotFoundException {
        return getConfigContext().getSimpleTypeHere(ref.getTypeId()).getMetadata(ref);
    }
}
