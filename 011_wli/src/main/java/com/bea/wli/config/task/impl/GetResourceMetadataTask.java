/*
 * Returns the stored resource Metadata of one resource ref by asking the component type named by
 * the ref's type id. The constructor rejects null and non-resource refs. The static overloads
 * default to the current call session and run with sanitize false. They rethrow NotFoundException
 * and runtime exceptions and wrap the rest in RuntimeException.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.resource.Metadata;

public class GetResourceMetadataTask extends SessionedTask<Metadata>
{
    private final Ref ref;

    public GetResourceMetadataTask(Ref ref) {
        super(true, "Get Resource Metadata");
        assertNotNull("reference", ref);
        assertResource(ref);
        this.ref  = ref;
    }

    public static Metadata getMetadata(ConfigService configService, Ref ref) throws NotFoundException {
        return getMetadata(configService, CallContext.getCurrentSession(), ref);
    }

    public static Metadata getMetadata(ConfigService configService, String session, Ref ref) throws NotFoundException {
        try {
            return new GetResourceMetadataTask(ref)
                    .doExecute(configService, session, false);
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

    @SuppressWarnings("unchecked")
    protected Metadata _execute() throws NotFoundException {
        // The metadata is returned as stored. Unlike GetMetadataTask, no diagnostic severity or
        // dependents are added.
        return getConfigContext().getComponentTypeHere(ref.getTypeId()).getMetadata(ref);
    }
}
