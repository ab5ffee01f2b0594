/*
 * Converts between a flat log of change records and a change set grouped by object. toChangeSet
 * buckets records per object and folds each bucket into one object-diff entry holding the combined
 * summary, latest date, users and the bucket's artifact records. toChangeLog goes the other way:
 * each object diff becomes one record per artifact diff (a merge record when that diff carries
 * merge info), or a single plain change record when it has no artifact diffs. The result is
 * wrapped in an anonymous log over a fixed list.
 */
package oracle.adf.share.sandbox.logging;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import oracle.adf.share.sandbox.ArtifactDiff;
import oracle.adf.share.sandbox.ArtifactMergeInfo;
import oracle.adf.share.sandbox.ChangeSet;
import oracle.adf.share.sandbox.ObjectDiffs;
import oracle.adf.share.sandbox.util.SimpleChangeSet;
import oracle.adf.share.sandbox.util.SimpleObjectDiffs;

/**
 * Abstraction of a collection of change records.
 */
public abstract class ChangeLog<T extends ChangeRecord>
  extends SandboxLog<T>
{
  /**
   * Provides a {@link ChangeSet}-based representation of the
   * change log.
   * 
   * @return non-<code>null</code> change set
   */
  @SuppressWarnings("unchecked")
  public ChangeSet toChangeSet()
  {
    // Insertion order is kept, so groups in the change set follow the order in which each object
    // first appears in the log.
    final LinkedHashMap<String,ArrayList<ChangeRecord>> objDiffMap =
      new LinkedHashMap<String,ArrayList<ChangeRecord>>();
    for (ChangeRecord cr : this)
    {
      final String objId = (String)cr.get("objectId");
      // Without an id the key is name, '_' and type: name "Foo" and type "Bar" give "Foo_Bar". A
      // record with an id and one without never share a group, even for the same object.
      final String objKey = objId == null
                            ? (cr.getObjectName() + '_' + cr.getObjectType())
                            : objId;
      ArrayList<ChangeRecord> rlist = objDiffMap.get(objKey);
      
      if (rlist == null)
      {
        rlist = new ArrayList<ChangeRecord>();
        objDiffMap.put(objKey, rlist);
      }
      
      rlist.add(cr);
    }

    final SimpleChangeSet scs = new SimpleChangeSet();
    scs.setSummary(getSummary());
    for (ArrayList<ChangeRecord> list : objDiffMap.values())
    {
      final ArrayList<String> summaries = new ArrayList<String>();
      // The epoch is a sentinel; only dates strictly after it replace the current latest. If none
      // do, the group gets a null update date at the end.
      final Date MIN_DATE = new Date(0L);
      Date latestDate = MIN_DATE;
      final ArrayList<String> users = new ArrayList<String>();
      final ArrayList<ArtifactDiff> adiffs = new ArrayList<ArtifactDiff>();
      
      for (ChangeRecord cr : list)
      {
        // Merge records extend ArtifactRecord, so they are collected here too. Plain change
        // records add only their summary, date and user.
        if (cr instanceof ArtifactRecord)
        {
          adiffs.add((ArtifactRecord)cr);
        }
        
        final String summary = cr.getSummary();
        // Duplicates are skipped and first-seen order is kept, so "a", "b", "a" joins to "a b".
        if ((summary != null) && !summaries.contains(summary))
        {
          summaries.add(summary);
        }
        final Date d = (Date)cr.get("changeDate");
        if ((d != null) && d.after(latestDate))
        {
          latestDate = d;
        }
        final String u = (String)cr.get("changedBy");
        if ((u != null) && !users.contains(u))
        {
          users.add(u);
        }
      }
      
      // Name, type and id come from the first record. A list is created only when a record is
      // added to it, so it is never empty.
      final String objName = list.get(0).getObjectName();
      final String objType = list.get(0).getObjectType();
      final String objId = (String)list.get(0).get("objectId");
      final String summary = concat(summaries, " ");
      final String user = concat(users, ", ");
      final Date date = latestDate.equals(MIN_DATE) ? null : latestDate;
      
      final SimpleObjectDiffs sod = new SimpleObjectDiffs(objName, objType);
      sod.setObjectId(objId);
      sod.setSummary(summary);
      sod.setUpdateDate(date);
      sod.setUpdatedBy(user);
      for (ArtifactDiff adiff : adiffs)
      {
        sod.addArtifactDiff(adiff);
      }
      
      scs.add(sod);
    }
    
    return scs;
  }
  
  private static String concat(final ArrayList<String> list,
                               final String d)
  {
    // An empty list gives null rather than "", so the summary or user stays unset.
    if ((list == null) || list.isEmpty())
    {
      return null;
    }
    
    final StringBuilder sb = new StringBuilder();
    for (String s : list)
    {
      sb.append(s).append(d);
    }
    
    // Each element is followed by the delimiter, so the last one is trimmed: ["x","y"] with ", "
    // becomes "x, y, " and then "x, y".
    sb.delete(sb.length() - d.length(), sb.length());
    return sb.toString();
  }

  /**
   * Converts a {@link ChangeSet} to a {@link ChangeLog}.
   * 
   * @param cs change set
   * @return non-<code>null</code> change log
   */
  public static ChangeLog<ChangeRecord> toChangeLog(final ChangeSet cs)
  {
    final String summary = cs.getSummary();
    final ArrayList<ChangeRecord> records = new ArrayList<ChangeRecord>();
    for (ObjectDiffs od : cs)
    {
      final List<ArtifactDiff> ads = od.getArtifactDiffs();
      // An object with no artifact diffs still yields one record, so it is not lost from the log.
      if ((ads == null) || ads.isEmpty())
      {
        records.add(new CsChangeRecord(od));
      }
      else
      {
        for (ArtifactDiff ad : ads)
        {
          // Merge info on the diff decides between a merge record and a plain artifact record.
          final ArtifactMergeInfo ami = ad.get(ArtifactDiff.MERGE_INFO);
          if (ami != null)
          {
            records.add(new CsMergeRecord(od, ad, ami));
          }
          else
          {
            records.add(new CsArtifactRecord(od, ad));
          }
        }
      }
    }
    
    // The summary and record list are captured here, and each iterator call walks the same list.
    return new ChangeLog<ChangeRecord>()
    {
      @Override
      public String getSummary()
      {
        return summary;
      }
      @Override
      public Iterator<ChangeRecord> iterator()
      {
        return records.iterator();
      }
    };
  }

  /**
   * Change record for internal change-set to change-log
   * conversion.
   */
  private static class CsChangeRecord
    extends ChangeRecord<CsChangeRecord>
  {
    public CsChangeRecord(final ObjectDiffs od)
    {
      super(od);
    }

    /**
     * These conversion records cannot be cloned. clone() also throws, because it delegates to
     * clone(null).
     */
    @Override
    public CsChangeRecord clone(final String newSummary)
    {
      throw new UnsupportedOperationException();
    }
  }
  
  /**
   * Artifact record for internal change-set to change-log
   * conversion.
   */
  private static class CsArtifactRecord
    extends ArtifactRecord<CsArtifactRecord>
  {
    public CsArtifactRecord(final ObjectDiffs od,
                            final ArtifactDiff ad)
    {
      super(od,
            ad);
    }

    @Override
    public CsArtifactRecord clone(final String newSummary)
    {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Artifact merge record for internal change-set to change-log
   * conversion.
   */
  private static class CsMergeRecord
    extends MergeRecord<CsMergeRecord>
  {
    public CsMergeRecord(final ObjectDiffs od,
                         final ArtifactDiff ad,
                         final ArtifactMergeInfo ami)
    {
      super(od,
            ad,
            ami);
    }

    @Override
    public CsMergeRecord clone(final String newSummary)
    {
      throw new UnsupportedOperationException();
    }
  }
}
