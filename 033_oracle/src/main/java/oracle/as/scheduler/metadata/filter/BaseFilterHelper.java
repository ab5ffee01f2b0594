package oracle.as.scheduler.metadata.filter;

import oracle.as.scheduler.Filter;
import oracle.as.scheduler.MetadataService;

/**
 *  BaseFilterHelper implements methods useful for all metadata filter helpers
 */
abstract class BaseFilterHelper
{
    /**
     * Filters over name
     * @param c comparator
     * @param name name
     * @return Filter filter for this criteria
     */
    final public Filter queryName(Filter.Comparator c, String name)
    {
        return queryString(MetadataService.QueryField.NAME, c, name);
    }
    
    /**
     * Filters over package
     * @param c comparator
     * @param packageName package name
     * @return Filter filter for this criteria
     */
    final public Filter queryPackage(Filter.Comparator c, String packageName)
    {
        return queryString(MetadataService.QueryField.PACKAGE, c, packageName);
    }
  
    /**
     * Creates a filter for this object
     * @param queryField field to compare over
     * @param c filter comparator
     * @param value value to compare with
     * @return Filter filter for this criteria
     */
    final Filter queryString(MetadataService.QueryField queryField, Filter.Comparator c, String value)
    {
        // Every typed entry point funnels here, so the field name is always taken from the
        // QueryField enum rather than a caller-supplied string.
        return createFilter(queryField, c, value);
    }
 
    /**
     * Boolean variant; the value is passed boxed, so a null Boolean reaches the Filter unchanged.
     */
    final Filter queryBoolean(MetadataService.QueryField queryField, Filter.Comparator c, Boolean value)
    {
        return createFilter(queryField, c, value);
    }
    
    /**
     * Integer variant; like the others it adds no range or null check of its own.
     */
    final Filter queryInteger(MetadataService.QueryField queryField, Filter.Comparator c, Integer value)
    {
        return createFilter(queryField, c, value);
    }

    /**
     * Single construction point for all metadata filters built by the typed helpers; the field is
     * keyed by QueryField.fieldName().
     */
    private Filter createFilter(MetadataService.QueryField queryField, Filter.Comparator c, Object value)
    {
        return new Filter(queryField.fieldName(), c, value);
    }


}
