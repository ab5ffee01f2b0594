package oracle.as.scheduler.substitution;

import com.oracle.cie.servicetable.external.EndPoint;
import com.oracle.cie.servicetable.external.EndPointConnection;
import com.oracle.cie.servicetable.external.Filter;
import com.oracle.cie.servicetable.external.ServiceTable;
import com.oracle.cie.servicetable.external.ServiceTableEntry;
import com.oracle.cie.servicetable.external.ServiceTableException;
import com.oracle.cie.servicetable.external.ServiceTableFactory;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.runtime.RuntimeStore;

/**
 * Resolves ${WIRING:...} tokens by looking the token key up as a service id in the service table.
 * Each instance keeps every value it resolved so the caller can read back which wirings were used.
 */
public class CcwSubstitutionHandler 
  implements SubstitutionHandler
{
  /**
   * Handler id. CcwSubstitutionManager builds its "${WIRING:" marker from this, so changing it
   * changes which tokens are detected.
   */
  static final String TOKEN = "WIRING";
  
  private String _application;          // application name
  private RuntimeServiceHandle _rsh;    // tx-compatible runtime service handle
  private RuntimeStore _runtimeStore;   // low-level data access

  // Wirings resolved by this handler instance, keyed by URN. Once a value has
  // been looked up it is reused for later lookups through this instance, and
  // the recorded entries tell callers where each value came from.
  private Map<String,WiringElem> _cachedWirings = new HashMap<String,WiringElem>();
  
  public CcwSubstitutionHandler(
    final String application,
    final RuntimeServiceHandle rsh,
    final RuntimeStore runtimeStore
  )
  {
    _application = application;
    _rsh = rsh;
    _runtimeStore = runtimeStore;
  }

  @Override
  public String getId()
  { return(TOKEN); }

  @Override
  public boolean containsKey(
    final String name
  ) throws SubstitutionException
  {
    boolean containsKey = false;
    // A cached entry always has a non-null value, because only non-null lookups are stored.
    if (_cachedWirings.containsKey(name))
    {
      containsKey = true;
    }
    else
    {
      // An uncached key triggers a service table lookup, and a hit is cached as a side effect.
      String val = this.get(name);
      if (val != null)
      {
        containsKey = true;
      }
    }

    return containsKey;
  }
  
  @Override
  public String get(
    final String name
  ) throws SubstitutionException
  {
    String val = null; 

    WiringElem wire = _cachedWirings.get(name);
    if (wire != null)
    {
      val = wire.getValue();
    }
    // Null values are never cached, so a failed lookup is retried on every call rather than
    // remembered.
    if (val == null)
    {
      // Not resolved yet by this instance; look it up in the CCW and
      // remember the result.
      val = getAndCacheCcwVal(name);
    }

    return val;
  }

  @Override
  public void close()
  {
    // No internal state to release.
  }

  // Used by other classes within package.
  Map<String,WiringElem> getCachedWirings()
  { return _cachedWirings; }

  private String getAndCacheCcwVal(
    final String key
  ) throws SubstitutionException
  {
    String val = getCcwVal(key);
    if (val != null)
    {
      // Need to record the fact that we got the wire value from the CCW,
      // so that callers can persist it as an override.
      WiringElem wire = new WiringElem(key,val,ValueLocation.Ccw);
      _cachedWirings.put(key,wire);
    }

    return val;
  }
  
  private String getCcwVal(
    final String key
  ) throws SubstitutionException
  {
    String val = null;
    try
    {
      ServiceTable st = ServiceTableFactory.createServiceTable();
      Filter filter = ServiceTableFactory.createFilter();
      // The key must parse as a URI. A malformed key surfaces as SubstitutionException, not as a
      // missing value.
      URI uri = new URI(key);
      filter.setServiceIds(new URI[] {uri} );
      ServiceTableEntry[] entries = st.query(filter);
      // The first entry whose endpoint has a connection wins, and later matches are ignored. No
      // entry, or no connection on any entry, yields null.
      for (int i = 0; i < entries.length; i++) 
      { 
        EndPoint ep = entries[i].getEndPoint();
        EndPointConnection conn = ep.getConnection();
        if (conn != null)
        {
          val = conn.getURL();
          return val;
        }
      }
    }
    catch (URISyntaxException e)
    {
      throw new SubstitutionException(e);
    }
    catch (ServiceTableException e)
    {
      throw new SubstitutionException(e);
    }

    return val;
  }

  enum ValueLocation
  {
    RuntimeStore,    // In RDBMS datastore.
    Ccw;             // In the CCW.

    /**
     * Has no effect here, because enums are serialized by name.
     */
    private static final long serialVersionUID = 1L;
  };

  /**
   * Inner (non-static) class, so each instance holds a reference to the handler that created it.
   */
  class WiringElem
  {
    WiringElem(
      final String urn,
      final String value,
      final ValueLocation location  
    )
    {
      _urn = urn;
      _value = value;
      _location = location;
    }
    
    public String getUrn()
    { return _urn; }
    
    public String getValue()
    { return _value; }
    
    public ValueLocation getLocation()
    { return _location; } 

    private String _urn;
    private String _value;
    private ValueLocation _location;
  }
}
