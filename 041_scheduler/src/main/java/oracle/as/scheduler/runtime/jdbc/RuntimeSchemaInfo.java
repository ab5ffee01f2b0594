package oracle.as.scheduler.runtime.jdbc;

import java.util.ArrayList;
import java.util.List;

/**
 * State / attributes of the RTS Schema.
 *  -Name
 *  -Version 
 *  -Status: VALID / INVALID
 *  -Banner: true banner
 *
 * This class is internal to the RTS implementation; it is not a public API class.
 */
class RuntimeSchemaInfo
{
  // ------------------------------------------------------------------
  // State/Attributes
  // ------------------------------------------------------------------

  private String    m_schemaName;
  private String    m_version;
  private String    m_status;
  private String    m_banner;


  // ------------------------------------------------------------------
  // Constructors
  // ------------------------------------------------------------------

  /**
   * @param schemaName Name of the schema
   * @param version Full name of the schema version
   * @param status VALID / INVALID
   * @param banner DB vendor true banner (version in true banner)
   */
  RuntimeSchemaInfo(
      String schemaName,
      String version,
      String status,
      String banner
  )
  {
    m_schemaName = schemaName;
    m_version   = version;
    m_status    = status;
    m_banner    = banner;
  }

  // ------------------------------------------------------------------
  // Public Methods
  // ------------------------------------------------------------------

  String
  getSchemaName()
  {
    return m_schemaName;
  }

  String
  getStatus()
  {
    return m_status;
  }

  String
  getVersion()
  {
    return m_version;
  }

  String
  getBanner()
  {
    return m_banner;
  }

  String
  trcString()
  {
    StringBuilder sb = new StringBuilder(500);

    sb.append("RuntimeSchemaInfo[");

    sb.append("[name=").append(m_schemaName).append("]");
    sb.append(" [version=").append(m_version).append("]");
    sb.append(" [status=").append(m_status).append("]");
    sb.append(" [banner=").append(m_banner).append("]");

    sb.append("]");
    return sb.toString();
  }

  /**
   * Determines if the RtsVersion is compatable with the CheckVersion.
   *
   * The version consists of up to 3 parts delimited by underscores ("_").
   * Only the first part is used for the comparison.
   *
   * The first part (part 1 of the version) consists of fields
   * delimited by periods. The fields are major, minor, sub-minor, patch.
   *
   * The versions are considered compatable if (for example):
   *  RTS Version   Check Version    Compatable?
   *   2.1.0.0         2.1.0.0          Y
   *   2.3.1.0         2.3.0.0          Y
   *   2.5.0.0         2.3.3.0          Y
   *   2.3.0.0         2.5.3.0          N
   *
   * @param rtsVersion the version to be checked.
   * @param chkVersion the version to be checked against.
   * @return boolean TRUE if the versions are compatable; otherwise FALSE.
   */
  static boolean
  isVersionCompatible(
      String rtsVersion,
      String chkVersion
  )
  {
    // a. undetermined to start
    Boolean isCompatible = null;

    // The labelled block lets any early decision jump to the final return; a result still
    // undecided at the end of the block is treated as compatible.
    checked:
    {
      // b. are versions specified?
      if(null == rtsVersion || null == chkVersion)
      {
        isCompatible = Boolean.FALSE;
        break checked;
      }

      // c. break each version into its parts / fields
      List<String[]> rtsParts = breakdownVersion(rtsVersion);
      List<String[]> chkParts = breakdownVersion(chkVersion);

      // d. are parts present?
      int numRtsParts = rtsParts.size();
      int numChkParts = chkParts.size();

      // breakdownVersion returns an empty list for an empty string, so an empty version is
      // incompatible.
      if(numRtsParts < 1 || numChkParts < 1)
      {
        isCompatible = Boolean.FALSE;
        break checked;
      }

      // e. get part-1 of the versions; that's what is important
      if( numRtsParts >= 1 && numChkParts >= 1 )
      {
        String[] rtsFields = rtsParts.get(0);
        int numRtsFields = rtsFields.length;

        String[] chkFields = chkParts.get(0);
        int numChkFields = chkFields.length;

        // f. if no fields, then incompatible.
        if(numRtsFields == 0 || numChkFields == 0 )
        {
          isCompatible = Boolean.FALSE;
          break checked;
        }

        // g. compare the major version fields
        int cmp = compareVerField(rtsFields, chkFields, 0);
        if(cmp != 0)
        {
          isCompatible = Boolean.FALSE;
          break checked;
        }

        // h. compare minor and further fields
        final int MAX_FIELDS = 5;
        for( int fld=2; fld<=MAX_FIELDS; fld++)
        {
          // i. if fields are present in both fields, then compare
          if(fld <= numRtsFields && fld <= numChkFields)
          {
            cmp = compareVerField(rtsFields, chkFields, fld-1);
            if(cmp != 0)
            {
              if(cmp < 0)
              {                             // rts is less-than chk; incompat.
                isCompatible = Boolean.FALSE;
                break;
              }
              else if(cmp > 0)
              {                             // rts is greater-than; compatible
                isCompatible = Boolean.TRUE;
                break;
              }
            }
          }
          // j. if rts and chk have the same number of fields, then accept
          else if(numRtsFields == numChkFields)
          {
            break;
          }
          // k. field present in chk, but not rts; incompatible
          else if(fld > numRtsFields)
          {
            isCompatible = Boolean.FALSE;
            break;
          }
          // l. field present in rts, but not chk; compatible
          else if(fld > numChkFields)
          {
            isCompatible = Boolean.TRUE;
            break;
          }
        }

      }

      // m. 2.3.0.0 = 2.3.0.0; 2.5.0.1 >= 2.4.0.2; any remaining -> compat.
      if(null == isCompatible)
      {
        isCompatible = Boolean.TRUE;
      }
    }

    if(null == isCompatible )
    {
      isCompatible = Boolean.FALSE;
    }

    return isCompatible;
  }

  static boolean
  isStatusValid(
    String status
  )
  {
    // Only the exact text "VALID" counts as valid; a null status is invalid.
    return "VALID".equals(status);
  }

  private static List<String[]>
  breakdownVersion(
      String version
  )
  {
    List partsAndFields = new ArrayList<String[]>();

    if(null == version || version.length() == 0)
      return partsAndFields;

    // a. break the three parts apart
    String[] parts = version.split("_", 3);
    int numParts = parts.length;

    // b. tokenize each part into fields
    for( String part : parts )
    {
      // The limit of 5 matches MAX_FIELDS; a sixth or later field stays joined to the fifth, so
      // "1.2.3.4.5.6" gives a fifth field "5.6".
      String[] fields = part.split("\\.", 5);
      partsAndFields.add(fields);
    }

    return partsAndFields;
  }

  private static String
  dbgstrVersionParts(
      String versionStr,
      List<String[]> versionParts
  )
  {
    StringBuilder sb = new StringBuilder(500);

    sb.append("Version: [").append(versionStr).append("]");
    sb.append("\n");

    sb.append("NumParts: ").append(versionParts.size());
    sb.append("\n");

    for(int partNum=1; partNum<=versionParts.size(); partNum++ )
    {
      String[] fields = versionParts.get(partNum-1);
      sb.append("Part-").append(partNum);
      sb.append(" (").append(fields.length).append(" fields)");
      sb.append("\n");

      for(int fldNum=1; fldNum<=fields.length; fldNum++ )
      {
        sb.append(" fld-").append(fldNum);
        sb.append(": ").append(fields[fldNum-1]);
        sb.append("\n");
      }
    }

    return sb.toString();
  }

  private static int
  compareVerField(
      String[] fields1,
      String[] fields2,
      int index
  )
  {
    String fld1 = null;
    String fld2 = null;

    if( index <= fields1.length-1 )
      fld1 = fields1[index];
    if( index <= fields2.length-1 )
      fld2 = fields2[index];

    return compareVerField(fld1, fld2);
  }

  private static int
  compareVerField(
      String field1,
      String field2
  )
  {
    int cmp;
    // a. if neither field given, then same.
    if(null == field1 && null == field2)
      cmp = 0;
    else if(null == field1)
      cmp = -1;
    else if(null == field2)
      cmp = 1;
    else
    {
      // b. anything but plain decimal integers will fail!
      int n1 = Integer.valueOf(field1);
      int n2 = Integer.valueOf(field2);

      if( n1 < n2 )
        cmp = -1;
      else if( n1 > n2 )
        cmp = 1;
      else
        cmp = 0;
    }

    return cmp;
  }
}
