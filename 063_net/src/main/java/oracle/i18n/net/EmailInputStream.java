package oracle.i18n.net;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StreamCorruptedException;
import java.io.StringReader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.InflaterInputStream;

import oracle.i18n.util.LocaleMapper;

/**
 * 
 * <p>Converts a stream of Java text into a so-called Mail-Safe stream
 * of bytes.  All in-coming characters are screened together
 * and a charset is selected that supports all of them.
 */

public class EmailInputStream extends InputStream {
    
    Reader reader;
    Writer writer;
    
    InputStream converted;

    String preferredCharset;
    String actualCharset;
    
    /**
     * The charset selection only takes place once, before the first byte is produced, since the
     * whole input must be screened first.
     */
    long bitfield;

    static InputStream glb;

    static int[]   cp2id;
    static int[][] join;
    static long[]  id2bf;

    static long regular_jis;
    static long outlook_jis;
    static long default_jis;
    static long dormant_jis;

    static HashMap name2bit;
    static HashMap bit2name;

    static String [] index2name;
    static int asciiGroupId;
    
    static final String jarName = "orai18n-net.jar";
    static final String glbPath = "oracle/i18n/data/charsetProfile.glb";

    /** Constructs an mail-safe InputStream from a String.
      * @param s The Java Char data to be transcoded
      */
    public EmailInputStream(String s) throws IOException {
        this(new StringReader(s),(String)null);
    }
    
    /** Constructs an mail-safe InputStream from any Java Reader
      * @param Reader
      */
    public EmailInputStream(Reader r) throws IOException {    
        this(r,null);
    }

    /** <p>Constructs an mail-safe InputStream from a Reader using a 
      * preferred charset if available.</p>
      * <p>If preferredCharset is specified, and is mail-safe, and is
      * capable of representing all the characters of the Java input,
      * then the preferred charset is used.</p>
      * <p>Otherwise, an alternative mail-friendly charset is chosen
      * that can represent all characters.
      * @param Java Reader containing characters to be converted.
      * @param The name of a preferred charset for conversion
      */
    public EmailInputStream(Reader r, String preferredCharset) throws IOException {
        this.reader = r;
        this.preferredCharset = preferredCharset;
        // The tables are static; join being non-null marks them as loaded.
        synchronized (EmailInputStream.class) {
            if (join == null) load(); // only load db/files once per VM
        }
    }
    
    /** <p>Constructs an mail-safe InputStream from a String using a 
      * preferred charset if available.</p>
      * <p>If preferredCharset is specified, and is mail-safe, and is
      * capable of representing all the characters of the Java input,
      * then the preferred charset is used.</p>
      * <p>Otherwise, an alternative mail-friendly charset is chosen
      * that can represent all characters.
      * @param The Java String to be converted.
      * @param The name of a preferred charset for conversion
      */
    public EmailInputStream(String s, String preferredCharset) throws IOException {
        this(new StringReader(s), preferredCharset);
    }

    /** <p>Constructs an mail-safe InputStream from a String using a
      * preferred charset derived from the given Locale.</p>
      * <p>If that charset is mail-safe and is capable of representing
      * all the characters of the Java input, then it is used.</p>
      * <p>Otherwise, an alternative mail-friendly charset is chosen
      * that can represent all characters.
      * @param The Java String to be converted.
      * @param The Locale from which the preferred charset is taken
      */
    public EmailInputStream(String s, Locale l) throws IOException {
        this(new StringReader(s),
                                                LocaleMapper.getIANACharSetFromLocale(5,l)[0]);
    }

    /** analyze input data inside the reader
      * @returns the group ID, which identifies the set of charsets that
      *                 can represent all required chars. */
    private int screen() throws IOException {

        char[] cbuf = new char[8192];
        int groupId = asciiGroupId;
        int count;
        int oldGroupId = asciiGroupId;
        
        this.writer = new CharArraysWriter();
        while ( (count = reader.read(cbuf))!=-1 ) {
            writer.write(cbuf,0,count);    
            // Group 0 is absorbing for selectCharset (it maps to UTF-8), so screening stops once
            // it is reached while copying continues.
            if (groupId!=0) {
                for (int j=0; j<count; j++) {
                    char c = cbuf[j];
                    // cp2id must hold an entry for every char value 0 to 65535.
                    int id = cp2id[c];
                    groupId = join[oldGroupId][id];
                    oldGroupId = groupId;
                }
            }
            // the writer may keep the array itself, so never reuse it
            cbuf = new char[8192];
        }
        reader.close();
        this.reader = ((CharArraysWriter)this.writer).toReader();
        this.writer.close();
        this.writer = null;
        
        return groupId;
    }
    
    /** find an EmailInputStream-supported charset for the collection of
      * chars passed in, preferring the one already specified during
      * instantiation.
      */
    private String selectCharset(int id, String preferredCharset) throws IOException {

        // Group 0 means no single listed charset covers all chars.
        if (id==0) return "UTF-8";

        long bf = id2bf[id];
        
        // Bit 0 marks a group that US-ASCII can represent, which wins over any preference.
        if ((bf&1)==1) return "US-ASCII";

        // exclude the dormant ISO-2022-JP variant
        bf &= ~dormant_jis;

        if (preferredCharset!=null) {
            Long preferredBit = (Long)name2bit.get(preferredCharset);
            if (preferredBit!=null) {
                long preferredMask = (long)preferredBit;
                
                // The preferred name ISO-2022-JP is tested against whichever variant load() found
                // Java to map to.
                if (preferredCharset.equalsIgnoreCase("ISO-2022-JP")) preferredMask = default_jis;            
                if ((bf&preferredMask)!=0) return preferredCharset;
            }
        }

        // now find the first preferred charset left

        int i = 0;    // find the first set bit above bit 0
        // Assumes some bit above bit 0 is set for every non-zero group; otherwise the loop never
        // finds one and the shift wraps around.
        do {
            i++;
        } while ((bf&(1L<<i))==0);
        
        if ((1L<<i)==default_jis) {
            return "ISO-2022-JP";
        }else{
            return (String)bit2name.get(new Long(1L<<i));
        }
    }

    /** for InputStream spec */
    public int read(byte[] b, int off, int len) throws IOException {
        if (b == null) throw new NullPointerException();
        if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0)
            throw new IndexOutOfBoundsException();
        if (len == 0) return 0;
        // The first read triggers screening, which consumes the whole reader.
        if (actualCharset==null) getCharset();
        return converted.read(b,off,len);
    }

    /** for InputStream spec */
    public int read(byte[] b) throws IOException {
        return read (b,0,b.length);
    }

    /** for InputStream spec */
    public int read() throws IOException {
        byte[] bytes = new byte[1];
        if (read(bytes,0,1)==-1) return -1;
        return bytes[0] & 255;    
    }

    /** Returns the charset that is currently being used to construct the
      * mail-safe bytes of this stream. If you haven't consumed an input
      * byte yet (via read()) then EmailInputStream uses a Reader to
      * collect together all the chars to be converted before selecting
      * a charset. This reader can throw an IOException, for which we
      * have no checked constructor.
      */
    public String getCharset() throws IOException {
        if (actualCharset==null) {
            int id = screen();
            actualCharset = selectCharset(id,preferredCharset);

            String javaName = null;
            // Mapped here to the plain Hebrew charset before the general name lookup.
            if (actualCharset.equalsIgnoreCase("ISO-8859-8-I")) {
                javaName = "ISO-8859-8";
            } else {
                javaName =
                                                        LocaleMapper.getJavaCharacterSet(2,
                                                        actualCharset);
            }
            // Java's MS874 name is replaced by TIS-620.
            if (javaName.equalsIgnoreCase("MS874")) javaName = "TIS-620";
            converted = new ReaderInputStream(reader,javaName);
            
        }
        
        return actualCharset;
    }
 
    /** how to inject the appropriate InputStream that holds the various DBs
      * we use (for user application convenience).
      */
    static void setProfile(InputStream in) {
        glb = in;
    }

    /** Accessing the glb resource (defined static vars above) */
    private synchronized void load() throws IOException {
        
        if (glb==null) { // one-time initialization
            glb = getProfileStream(jarName,glbPath);
        }
        load(glb);

        // Java can map ISO-2022-JP to a regular or an OUTLOOK variant,
        // while the resource stream only knows the IANA names. Thus, we
        // need to figure out which variant the mapping currently uses.

        String jisJavaName = LocaleMapper.getJavaCharacterSet(2,
                                                            "ISO-2022-JP");

        if (jisJavaName==null) throw new IOException(
                    "ISO-2022-JP could not be mapped to Java.");

        // Whichever ISO-2022-JP variant Java currently maps to becomes default_jis; the other is
        // masked out during selection.
        if (jisJavaName.equalsIgnoreCase("x-oracle-ISO2022-JP-OUTLOOK") || 
                jisJavaName.equalsIgnoreCase("x-oracle-ISO2022-JP-OUTLOOK-HWKANA")) {
            default_jis = outlook_jis;
            dormant_jis = regular_jis;
        } else {
            default_jis = regular_jis;
            dormant_jis = outlook_jis;
        }

    } // loads files


    
    /**
     * Opens the profile from a jar file
     *
     */        
    private InputStream getProfileStream(String jarName, String glbPath)
                                                        throws IOException {

        // The jar is found by scanning the class path for an entry ending in its name, not through
        // the class loader.
        String jarPath = getArchivePath(jarName);

        if (jarPath == null) {
            throw new IOException(
                                                        jarName+" not found in the classpath.");
        }
        JarFile jarFile = new JarFile(jarPath);
        JarEntry jarEntry = jarFile.getJarEntry(glbPath);
        if (jarEntry == null){
            throw new RuntimeException(
                                                        glbPath+" not found in "+jarName + ".");
        }
        return jarFile.getInputStream(jarEntry);
    }
    
    /**
     * Helper function that returns the path to an archive in the classpath
     */
    private String getArchivePath(String archiveName) {

        String sepString          = System.getProperty("path.separator");
        String path               = System.getProperty("java.class.path");

        for(StringTokenizer t = new StringTokenizer(path, sepString);
                                                        t.hasMoreTokens(); ) {
            String element = t.nextToken();
            // check that this ends with the archive name
            if(element.endsWith(archiveName)) {
                return element;
            }
        }
        return null;
    }
    
    // =================== more InputStream methods ========================
    public int available() { return 0; }
    public synchronized void mark(int readAheadLimit) {}
    public synchronized void reset() throws IOException {
        throw new IOException("mark/reset not supported");
    }
    public boolean markSupported() { return false; }

    // =================== unzip ===========================================

    private static void load(InputStream in) throws IOException {

        Adler32 ck = new Adler32();
        BufferedInputStream f = new BufferedInputStream(in);
        InflaterInputStream g = new InflaterInputStream(f);
        CheckedInputStream h = new CheckedInputStream(g,ck);
        DataInputStream s = new DataInputStream(h);

        int limit = s.readInt();
        cp2id = new int[limit];
        for (int i=0; i<limit; i++) {
            cp2id[i] = s.readInt();
        }

        limit = s.readInt();
        join = new int[limit][limit];
        for(int i=0; i<limit; i++) {
            for(int j=0; j<limit; j++) {
                join[i][j] = s.readInt();
            }
        }

        limit = s.readInt();
        id2bf = new long[limit];
        for(int i=0; i<limit; i++) {
            int id = s.readInt();
            long bf = s.readLong();
            // Ids not listed keep a bitfield of 0.
            id2bf[id] = bf;
        }

        limit = s.readInt();
        name2bit = new HashMap();
        bit2name = new HashMap();
        for (int i=0; i<limit; i++) {
            String name = s.readUTF();
            Long bit = new Long(s.readLong());
            name2bit.put(name,bit);
            bit2name.put(bit,name);
        }

        asciiGroupId = s.readInt();
        regular_jis = s.readLong();
        outlook_jis = s.readLong();

        // Taken before reading the stored sum, so the checksum covers only the preceding data.
        long checksum = ck.getValue();
        long filesum = s.readLong();

        if(checksum!=filesum) throw new StreamCorruptedException(
                "Checksum disagreement: Input "
                +checksum+" vs. Output "+filesum);
        s.close();
    }
}
