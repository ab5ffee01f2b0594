package oracle.as.scheduler.metadata.filter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import oracle.as.scheduler.Filter;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.management.MetadataServiceMXBeanProxy;
import oracle.as.scheduler.metadata.query.MetadataQueryField;
import oracle.as.scheduler.translation.TranslatedString;
import oracle.as.scheduler.util.IterableEnumeration;

/**
 * Builds filters over the translated display name and turns display-name matches into filters over
 * runtime requests.
 */
public class DisplayNameFilterHelper extends BaseFilterHelper {

    /**
     * Protected so instances come from FilterHelper.displayNameFilter() or a subclass.
     */
    protected DisplayNameFilterHelper() {}

    /**
     * Looks up job definitions and job sets whose display name matches, then ORs one
     * DEFINITION-equals filter per match into a single runtime filter.
     */
    public Filter queryRequestsByDisplayName(MetadataService ms, MetadataServiceHandle msh, Filter.Comparator comparator, TranslatedString translatedString)
        throws MetadataServiceException {

        Filter f = queryDisplayName(comparator, translatedString);
        // Both metadata queries run with the same display-name filter; definitions are collected
        // first, then job sets.
        Enumeration<MetadataObjectId> jd_moids = ms.queryJobDefinitions(msh, f, null, true);
        Enumeration<MetadataObjectId> js_moids = ms.queryJobSets(msh, f, null, true);
        List<Enumeration<MetadataObjectId>> moidsEnums = new ArrayList<>(2);
        moidsEnums.add(jd_moids);
        moidsEnums.add(js_moids);

        String definitionFieldName = RuntimeService.QueryField.DEFINITION.fieldName();
        // One EQUALS filter per matching id; with 3 matches the result is f1.or(f2).or(f3).
        List<Filter> filterList = new ArrayList<>(10);
        for(Enumeration<MetadataObjectId> moidsEnum: moidsEnums) {
            IterableEnumeration<MetadataObjectId> moidsIter = new IterableEnumeration<>(moidsEnum);
            for(MetadataObjectId moid: moidsIter) {
                Filter runtimeFilter =
                    new Filter(definitionFieldName, Filter.Comparator.EQUALS, moid.toString());
                filterList.add(runtimeFilter);
            }
        }

        // no matching definitions: use a filter that matches no request
        Filter runtimeFilter =
            0 == filterList.size() ? 
                new Filter(definitionFieldName, Filter.Comparator.EQUALS, "!null!") :
                filterList.get(0);
        // Starts at 1 because element 0 already seeds runtimeFilter; an empty list is handled
        // above.
        for(int i=1; i<filterList.size(); i++) {
            runtimeFilter = runtimeFilter.or(filterList.get(i));
        }
        
        return runtimeFilter;
    }
    
    /**
     * Create a filter that matches all runtime requests that reference
     * the job definitions and job sets whose display name matches
     * <code>translatedString</code>.
     * <p>
     * This method limits by the objects that are in the logical
     * application with name <code>logicalApplicationName</code> only.
     * 
     * @param ms MetadataService mxbean proxy to query
     * @param logicalApplicationName Logical application of metadata to find
     * @param comparator comparator
     * @param translatedString value
     * @return Filter matching all runtime objects which use these metadata objects.
     * @throws MetadataServiceException
     */
    public Filter queryRequestsByDisplayName(MetadataServiceMXBeanProxy ms,
                                             String logicalApplicationName,
                                             Filter.Comparator comparator,
                                             TranslatedString translatedString)
        throws MetadataServiceException {
        //For the logical application, query any jobs with this display name in it, and create a filter for each of them.

        Filter f = queryDisplayName(comparator, translatedString);
        
        // Ids from both job definitions and job sets are gathered into one list before any filter
        // is built.
        List<MetadataObjectId> moids = new ArrayList<>(10);

        // The MXBean proxy calls may throw IOException, which is rethrown as
        // MetadataServiceException so callers see one checked type.
        try {
            JobDefinition[] jobDefinitions = 
                ms.queryJobDefinitions(logicalApplicationName, f, null, true);
            for (JobDefinition jobDefinition : jobDefinitions) {
                moids.add(jobDefinition.getMetadataObjectId());
            }

            JobSet[] jobSets = ms.queryJobSets(logicalApplicationName, f, null, true);
            for (JobSet jobSet : jobSets) {
                moids.add(jobSet.getMetadataObjectId());
            }
        } catch (IOException ioe) {
            throw new MetadataServiceException(ioe);
        }

        String definitionFieldName = 
            RuntimeService.QueryField.DEFINITION.fieldName();
        List<Filter> filterList = new ArrayList<>(10);
        for (MetadataObjectId moid : moids) {
            Filter runtimeFilter =
                new Filter(definitionFieldName, Filter.Comparator.EQUALS, moid.toString());
            //this call is intended that filter to be treated as an OR filter with the rest of them.
            filterList.add(runtimeFilter);
        }
        
        // no matching definitions: use a filter that matches no request
        Filter runtimeFilter =
            0 == filterList.size() ? 
                new Filter(definitionFieldName, Filter.Comparator.EQUALS, "!null!") :
                filterList.get(0);
        // Same left-to-right OR chain as the handle-based overload, seeded with the first filter.
        for (int i = 1; i < filterList.size(); i++) {
            runtimeFilter = runtimeFilter.or(filterList.get(i));
        }
        
        return runtimeFilter;
    }

    /**
     * Compares the DisplayName field against the TranslatedString object itself, not a plain
     * string.
     */
    public Filter queryDisplayName(Filter.Comparator c,
                                   TranslatedString translatedString) {
        String fieldName = MetadataQueryField.DisplayName.fieldName();
        return new Filter(fieldName, c, translatedString);
    }
}
