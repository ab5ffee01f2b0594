/*
 * Records a schedule id, a duration, an allocation and two caps, one for PL/SQL and one for async
 * Java, on top of BaseMetadata. Every constructor reaches init, which sets all five values.
 * Constructors without limit arguments fill both caps with NO_LIMIT. equals compares those five
 * values plus the name. clone and the open-data methods go through BaseMetadata's shared
 * conversion keyed by the WORKSHIFT type.
 */
package oracle.as.scheduler;

import java.io.Serializable;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.util.Utils;

public class Workshift extends BaseMetadata<Workshift> implements Serializable {
    /**
     * Sentinel -1 stored in both limit fields whenever a constructor receives no limits.
     */
    public static final int NO_LIMIT = -1;

    public Workshift(String name, String description, MetadataObjectId schedule, int duration, int allocation) {
        // Chains through the seven-argument constructor into the eight-argument one, with both
        // limits at NO_LIMIT and a null MetadataObjectId.
        this(name, description, schedule, duration, allocation, NO_LIMIT, NO_LIMIT, null);
    }

    public Workshift(String name, String description, MetadataObjectId schedule, int duration, int allocation, 
            int plsqlLimit, int asyncJavaLimit) {
        // Delegates with a null MetadataObjectId.
        this(name, description, schedule, duration, allocation, plsqlLimit, asyncJavaLimit, null);
    }

    public Workshift(String name, String displayNameKey, String descriptionKey, 
                     MetadataObjectId schedule, int duration, int allocation, 
                     String[] resourceBundleIDs) {
        super(name, displayNameKey, descriptionKey, null, resourceBundleIDs);
        
        init(schedule, duration, allocation, NO_LIMIT, NO_LIMIT);
    }
    
    public Workshift(String name, String displayNameKey, String descriptionKey, 
            MetadataObjectId schedule, int duration, int allocation,
            int plsqlLimit, int asyncJavaLimit, String[] resourceBundleIDs) {
        super(name, displayNameKey, descriptionKey, null, resourceBundleIDs);
        
        init(schedule, duration, allocation, plsqlLimit, asyncJavaLimit);
    }
    
    public Workshift(String name, String description, MetadataObjectId schedule, int duration, int allocation,
                        MetadataObjectId moid) {
        super(name, name, description, moid);
        init(schedule, duration, allocation, NO_LIMIT, NO_LIMIT);
    }
    
    public Workshift(String name, String description, MetadataObjectId schedule, int duration, int allocation,
            int plsqlLimit, int asyncJavaLimit, MetadataObjectId moid) {
        super(name, name, description, moid);
        init(schedule, duration, allocation, plsqlLimit, asyncJavaLimit);
    }


    /**
     * Values are stored as given; validateCustom adds no checks on them.
     */
    private void init(MetadataObjectId schedule, int duration, int allocation, 
            int plsqlLimit, int asyncJavaLimit) {
        m_schedule = schedule;
        m_duration = duration;
        m_allocation = allocation;
        m_plsqlLimit = plsqlLimit;
        m_asyncJavaLimit = asyncJavaLimit;
    }

    public int     getAllocation() { return m_allocation; }
    public void    setAllocation(int allocation) { m_allocation = allocation; }

    public int     getPlsqlLimit() { return m_plsqlLimit; }
    public void    setPlsqlLimit(int plsqlLimit) { m_plsqlLimit = plsqlLimit; }

    public int     getAsyncJavaLimit() { return m_asyncJavaLimit; }
    public void    setAsyncJavaLimit(int asyncJavaLimit) { m_asyncJavaLimit = asyncJavaLimit; }

    public MetadataObjectId getSchedule() { return m_schedule; }
    public void        setSchedule(MetadataObjectId schedule) { m_schedule = schedule; }

    public int     getDuration() { return m_duration; }
    public void    setDuration(int duration) { m_duration = duration; }
    
    protected void validateCustom() throws ValidationException {
    }
    
	/**
	 * Schedule and name go through Utils.isEqual, and the four ints must match exactly;
	 * description is not compared. Example: two shifts named day with the same schedule, duration
	 * 480 and allocation 5 differ if one has plsqlLimit 2 and the other NO_LIMIT.
	 */
	@Override
	public boolean equals(Object rhs) {
		boolean equal = true;
		if (rhs instanceof Workshift) {
			Workshift ws = (Workshift) rhs;
			
			if (!Utils.isEqual(ws.getSchedule(), m_schedule)  ||
			    !Utils.isEqual(ws.getName(), this.getName()) ||
				ws.getAllocation() != m_allocation || 
				ws.getDuration() != m_duration ||
				ws.getPlsqlLimit() != m_plsqlLimit ||
				ws.getAsyncJavaLimit() != m_asyncJavaLimit) {
				equal = false;
			}
		} else {
			equal = false;
		}
		return equal;
	}

    /**
     * Always prints a schedule, using NONE when it is null. Limits are written as raw ints, so a
     * cap at NO_LIMIT shows as -1.
     */
    public String toDebugString() {
        StringBuilder sb = new StringBuilder(200);
        String schedStr = "NONE";
        if (m_schedule != null) {
            schedStr = m_schedule.toString();
        }
        sb.append ("WS(")
          .append("name=").append(getName())
          .append(", allocation=").append(Integer.toString(m_allocation))
          .append(", plsqlLimit=").append(Integer.toString(m_plsqlLimit))
          .append(", asyncJavaLimit=").append(Integer.toString(m_asyncJavaLimit))
          .append(", duration=").append(Integer.toString(m_duration))
          .append(", schedule=").append(schedStr)
          .append(", description=").append(getDescription())
          .append(")");
        return sb.toString();
    }
    
    /**
     * Unlike toDebugString, this omits the schedule when it is null and quotes schedule and
     * description, e.g. WS(name=day, allocation=5, plsqlLimit=-1, asyncJavaLimit=-1, duration=480,
     * description='x').
     */
    public String toString() {
        StringBuilder sb = new StringBuilder(200);
        sb.append ("WS(")
          .append("name=").append(getName());
          sb.append(", allocation=").append(Integer.toString(m_allocation));
          sb.append(", plsqlLimit=").append(Integer.toString(m_plsqlLimit));
          sb.append(", asyncJavaLimit=").append(Integer.toString(m_asyncJavaLimit));
          sb.append(", duration=").append(Integer.toString(m_duration));
        if (m_schedule != null) {
            sb.append(", schedule=").append("'").append(m_schedule.toString()).append("'");
        }
        sb.append(", description=").append("'").append(getDescription()).append("'");
        sb.append(")");
        return sb.toString();
    }
    
    public static CompositeType toCompositeType() {
        return s_compType;
    }

    public CompositeData toCompositeData(CompositeType ct) {
	return super.toCompositeData(s_compType, s_itemNames);       
    }

    /**
     * IllegalArgumentException from the base conversion reaches the caller unchanged.
     */
    public static Workshift from(CompositeData cd) throws java.lang.IllegalArgumentException {
      try {
        return BaseMetadata.from(BaseMetadataType.WORKSHIFT, cd);
      } catch(java.lang.IllegalArgumentException e) {
        throw e;
      }
    }
 
    // For BaseMetadata<T> implementation
    protected Workshift getSelf() { return this; }
 
    public BaseMetadataType<Workshift> getBaseMetadataType() {
        return BaseMetadataType.WORKSHIFT;
    }

    /**
     * The copy keeps the same schedule id object, duration, allocation and both limits. It has a
     * null description and no MetadataObjectId.
     */
    public Workshift clone(String newName) {

        Workshift newWorkshift = new Workshift(newName, null, getSchedule(),
                        getDuration(), getAllocation(),
                        getPlsqlLimit(), getAsyncJavaLimit());
        return newWorkshift;
    }

    /**
     * These defaults are overwritten by init in every constructor.
     */
    private MetadataObjectId m_schedule = null;
    private int        m_duration = 0; //mutable
    private int        m_allocation = 0; //mutable
    private int        m_plsqlLimit = NO_LIMIT; //mutable
    private int        m_asyncJavaLimit = NO_LIMIT; //mutable
	
    private static CompositeType s_compType;
    private static final String[] s_itemNames;
	
    static {
        // Item names double as descriptions; on OpenDataException the stack trace is printed and
        // s_compType stays null.
        String[] itemDescriptions = s_itemNames = new String[] {
                "xmlString"
        };
        OpenType<?>[] itemTypes = new OpenType[] {
                SimpleType.STRING
        };

        try {
            // This class
            s_compType = new CompositeType(Workshift.class.getName(),
                Workshift.class.getName(), s_itemNames, itemDescriptions,
                itemTypes);
        } catch (OpenDataException ode) {
            ode.printStackTrace();
        }
    }
}
