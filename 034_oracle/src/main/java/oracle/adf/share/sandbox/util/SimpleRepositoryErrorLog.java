/*
 * Keeps an in-memory list of error entries for one sandbox and repository pair, and converts that
 * list to and from XML through nested property stores. newEntry turns a throwable into an entry
 * holding its message, a stack trace cut to 3200 characters and a class name. toXml writes a root
 * store with the two IDs and an array of entry stores, each of which may nest a change-set store
 * with its object diffs. parse reads the same layout back into a new log. It requires a repository
 * ID and adds an all-null placeholder entry when the document holds no entries.
 */
package oracle.adf.share.sandbox.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import oracle.adf.share.sandbox.ChangeSet;
import oracle.adf.share.sandbox.MergeConflictsException;
import oracle.adf.share.sandbox.ObjectDiffs;
import oracle.adf.share.sandbox.RepositoryErrorLog;
import oracle.adf.share.sandbox.XmlArchivedProperties;

/**
 * The repository error log which keeps the entries in an array list.
 */
public class SimpleRepositoryErrorLog
  extends RepositoryErrorLog
{

  /**
   * Constructs the repository error log with a single entry.
   * @param sandboxId the Sandbox ID
   * @param reposId the repository ID
   * @param initialEntry the initial entry to add
   */
  public SimpleRepositoryErrorLog(String sandboxId, String reposId,
                                  Entry initialEntry)
  {
    super(sandboxId, reposId);
    // add rejects null, so passing a null initial entry makes construction throw
    // NullPointerException.
    add(initialEntry);
  }


  /**
   * Used only by parse, which needs an empty log that it then fills entry by entry.
   */
  private SimpleRepositoryErrorLog(String sandboxId, String reposId)
  {
    super(sandboxId, reposId);
  }

  /**
   * Constructs the repository error log with a single entry.
   * @param sandboxId the Sandbox ID
   * @param reposId the repository ID
   * @param op the operation name
   * @param t the throwable (error)
   */
  public SimpleRepositoryErrorLog(String sandboxId, String reposId,
                                  String op, Throwable t)
  {
    // t must not be null, because newEntry calls methods on it before any entry exists.
    this(sandboxId, reposId, newEntry(op, t));
  }

  private static Entry newEntry(String op, Throwable t)
  {
    final ByteArrayOutputStream stream = new ByteArrayOutputStream();
    // The autoflush flag makes each line that printStackTrace prints reach the byte stream, so
    // toString below sees the whole trace.
    t.printStackTrace(new PrintWriter(stream, true));
    final String sStr = stream.toString();
    // The trace is capped at 3200 characters: a 5000-character trace keeps its first 3200, and a
    // 900-character one is kept whole.
    final String details =
      (sStr.length() > 3200) ? sStr.substring(0, 3200) : sStr;
    final String tClass;
    // Any subclass of MergeConflictsException is recorded under the base class name, so later
    // checks against that single name match every such subclass.
    if (t instanceof MergeConflictsException)
    {
      tClass = MergeConflictsException.class.getName();
    }
    else
    {
      tClass = t.getClass().getName();
    }
    // The throwable's message becomes the summary and may be null. No change set is attached to an
    // entry built from a throwable.
    return new Entry(op, t.getMessage(), details, null, tClass);
  }

  /**
   * Only the first entry is checked. The result is null for an empty log and for a first entry
   * with no throwable class, such as the placeholder that parse adds.
   */
  public Entry getThrowableEntry()
  {
    if (entries.size() < 1)
    {
      return null;
    }
    if (entries.get(0).getThrowableClass() != null)
    {
      return entries.get(0);
    }
    else
    {
      return null;
    }
  }

  public void add(Entry entry)
  {
    if (entry == null)
    {
      throw
        new NullPointerException("Invalid entry: null.");
    }
    entries.add(entry);
  }

  /**
   * Callers get a read-only view of the live list, so entries added later show through it.
   */
  @Override
  public List<Entry> entries()
  {
    return Collections.unmodifiableList(entries);
  }

  /**
   * Property store used by toXml and by no other method. Its set methods call the parent's
   * setters, and setStores turns a list into the array form that the parent's array setter takes.
   */
  private static class Store
    extends XmlArchivedProperties
  {

    public Store()
    {
      super();
    }

    @Override
    public void setString(String name, String value)
    {
      super.setString(name, value);
    }

    public void setStore(String name, Store store)
    {
      super.setXmlArchivedProperties(name, store);
    }

    public void setStores(String name, List<Store> stores)
    {
      super.setXmlArchivedPropertiesArray(name,
          stores.toArray(new Store[stores.size()]));
    }

    @Override
    public void setDate(String name, Date date)
    {
      super.setDate(name, date);
    }

  }

  /**
   * Entry fields are written as they are, nulls included, in the same names that parse reads back.
   */
  public String toXml()
  {

    final Store root = new Store();
    root.setString("id", reposId);
    root.setString("sandbox-id", sandboxId);
    final List<Store> entryStores = new ArrayList<Store>();

    for (Entry entry :  this.entries)
    {
      final Store entryStore = new Store();
      entryStores.add(entryStore);
      entryStore.setString("operation", entry.getOperation());
      entryStore.setString("throwable-class", entry.getThrowableClass());
      entryStore.setString("summary", entry.getSummary());
      entryStore.setString("details", entry.getDetails());
      final ChangeSet cs = entry.getChangeSet();
      if (cs != null)
      {
        final Store changeSetStore = new Store();
        entryStore.setStore("change-set", changeSetStore);
        changeSetStore.setString("summary", cs.getSummary());
        // The iterator is fetched only to test it for null. The for-each below calls iterator()
        // again, and a null here means no object-diffs array is written.
        final Iterator<ObjectDiffs> ods = cs.iterator();
        if (ods != null)
        {
          final List<Store> objectDiffStores = new ArrayList<Store>();
          for (ObjectDiffs od : cs)
          {
            final Store objectDiffStore = new Store();
            objectDiffStores.add(objectDiffStore);
            objectDiffStore.setString("object-name", od.getObjectName());
            objectDiffStore.setString("object-type", od.getObjectType());
            objectDiffStore.setString("summary", od.getSummary());
            objectDiffStore.setDate("update-date", od.getUpdateDate());
            objectDiffStore.setString("updated-by", od.getUpdatedBy());
          }
          changeSetStore.setStores("object-diffs", objectDiffStores);
        }

      }
    }

    // The entry array is written even when the list is empty, which gives parse a zero-length
    // array rather than a missing property.
    root.setStores("repository-errors", entryStores);

    return XmlArchivedProperties.toXml(root);
  }

  /**
   * Rejects null XML and a missing "id" with IllegalArgumentException. A missing "sandbox-id" is
   * allowed and gives a null sandbox ID.
   */
  public static SimpleRepositoryErrorLog parse(String xml)
  {

    if (xml == null)
    {
      throw
        new IllegalArgumentException("Invalid XML document: null.");
    }

    final XmlArchivedProperties root = XmlArchivedProperties.fromXml(xml);

    String reposId = root.getString("id");

    if (reposId == null)
    {
      throw
        new IllegalArgumentException("Invalid SimpleRepositoryErrorLog " +
                                     "document: repository ID is null.");
    }

    final String sandboxId = root.getString("sandbox-id");

    final SimpleRepositoryErrorLog log =
      new SimpleRepositoryErrorLog(sandboxId, reposId);

    XmlArchivedProperties[] entries =
      root.getXmlArchivedPropertiesArray("repository-errors");

    // A document without a "repository-errors" array is handled like one with zero entries.
    if (entries == null)
    {
      entries = new XmlArchivedProperties[0];
    }

    for (XmlArchivedProperties entry : entries)
    {
      final String op = entry.getString("operation");
      final String tclass = entry.getString("throwable-class");
      final String summary = entry.getString("summary");
      final String details = entry.getString("details");
      final XmlArchivedProperties changeSet =
        entry.getXmlArchivedProperties("change-set");
      // Entries without a "change-set" store get a null change set, matching what newEntry
      // produces.
      SimpleChangeSet scs = null;
      if (changeSet != null)
      {
        scs = new SimpleChangeSet();
        final String csSummary = changeSet.getString("summary");
        scs.setSummary(csSummary);
        XmlArchivedProperties[] objectDiffs =
          changeSet.getXmlArchivedPropertiesArray("object-diffs");
        // A change set without an "object-diffs" array is rebuilt with no diffs but keeps its
        // summary.
        if (objectDiffs == null)
        {
          objectDiffs = new XmlArchivedProperties[0];
        }
        for (XmlArchivedProperties diff : objectDiffs)
        {
          final String odObjName = diff.getString("object-name");
          final String odObjType = diff.getString("object-type");
          final SimpleObjectDiffs sod =
            new SimpleObjectDiffs(odObjName, odObjType);
          final String odSummary = diff.getString("summary");
          sod.setSummary(odSummary);
          sod.setUpdateDate(diff.getDate("update-date"));
          final String odBy  = diff.getString("updated-by");
          sod.setUpdatedBy(odBy);
          scs.add(sod);
        }
      }
      // The argument order is op, summary, details, change set, class, the same order newEntry
      // uses.
      log.add(new Entry(op, summary, details, scs, tclass));
    }

    // With no stored entries, one all-null entry is added so the parsed log is never empty.
    // getThrowableEntry returns null for it because its class is null.
    if (entries.length == 0)
    {
      log.add(new Entry(null, null, null, null, null));
    }

    return log;

  }

  @Override
  public String toString()
  {
    // Returns the XML form, so the text of a log can be handed straight to parse.
    return toXml();
  }

  /**
   * The initial capacity of one fits the common case of a log built around a single entry.
   */
  private final ArrayList<Entry> entries = new ArrayList<Entry>(1);
}
