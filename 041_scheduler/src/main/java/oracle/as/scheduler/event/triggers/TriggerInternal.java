/*
 * Exposes the Trigger constructor through a public subclass that passes name, description,
 * expression document, filters and object id straight to the superclass and adds nothing else.
 */
package oracle.as.scheduler.event.triggers;

import oracle.as.scheduler.Filter;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.Trigger;

import org.w3c.dom.Document;

public class TriggerInternal extends Trigger
{
    public TriggerInternal(String name, String description, 
                           Document expression, Filter[] filters,
                           MetadataObjectId objectId)
    {
        super(name, description, expression, filters, objectId);
    }
}
