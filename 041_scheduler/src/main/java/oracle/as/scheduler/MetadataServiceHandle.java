package oracle.as.scheduler;

import java.io.Serializable;
import java.util.Locale;

/**
 * An open session of the metadata service, from {@link MetadataService#open()}; it is passed to every
 * call and given back to close().
 */
public interface MetadataServiceHandle extends Serializable
{
    /** The locale the handle was opened with. */
    Locale getLocale();

    /** Frees what the handle holds; the service calls it on close. */
    void dispose();
}
