package com.oracle.cie.common.util;

import com.oracle.cie.common.ReflectionHelper;
import com.oracle.cie.common.util.crlf.FixCRLF;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

public class JarHelper {
    
    public static final int READ = 0;
    public static final int WRITE = 1;
    public static final int UPDATE = 2;
    public static final int MERGE = 3;

    /* Logger */
    private static final Logger _logger = Logger.getLogger(JarHelper.class.getName());

    public static final String META_INF_DIR = "META-INF/";
    
    /* JarFile used for input. */
    private JarFile                 _jar = null;
    
    /* TarArchiveInputStream used for input.*/
    private InputStream             _tarArchiveInputStream = null;
    
    private boolean                 _isTarFile = false;
    
    /* Name of the jar. */
    private String                  _jarName;
    
    /* Internal File representation of the jar. */
    private File                    _jarFile;
    
    /* Mode that the jar is operated in. */
    private int                     _mode;
    
    /* If specified, this manifest will be used. */
    private Manifest                _manifest = null;
    
    /* If specified, timestamp used for the manifest entry. */
    private Long                    _manifestTime = null;
    
    /* JarOutputStream used for output. */
    private JarOutputStream         _jos = null;
    
    /* OutputStream used to write to file being created. */
    private BufferedOutputStream    _fos = null;
    
    /* Current number of bytes read/written. */
    private long                    _current = 0;
    
    /* The total size of all the bytes in the jar file. */
    private long                    _size = 0;
    
    /* Is this jar closed or not. */
    private boolean                 _closed = true;
    
    /* To preserve last modified date on files added to the jar as JarEntries. */
    private boolean                 _preserve = false;
    
    /* Jar entries within the jar. */
    private LinkedHashSet<String>   _entries = null;
    
    /* Jar entries without the manifest within the jar. */
    private Collection<String>      _contentEntries = null;
        
    /* List of Files extracted when extract functions are called. */
    private ArrayList<File>         _extractedFiles = null;
    
    /* Buffer Size to use when reading/writing. */
    private final int               _bufferSize = 65536;
    
    /* Buffer used when reading/writing bytes. */
    private final byte[]            _buffer = new byte[_bufferSize];
    private final char[]            _charBuffer = new char[_bufferSize];
    
    /* Temporary jar file used when performing updates. */
    private File                    _tmpJarFile = null;
    
    private final String TAR_EXTENSION = ".tar";

    public JarHelper(String jarPath)
    throws IllegalArgumentException, IOException {
        this(new File(jarPath), READ);
    }
    
    public JarHelper(File jarPath)
    throws IllegalArgumentException, IOException {
        this(jarPath, READ);
    }
    
    public JarHelper(String jarPath, int mode)
    throws IllegalArgumentException, IOException {
        this(new File(jarPath), mode);
    }
    
    public JarHelper(File jarPath, int mode) 
    throws IllegalArgumentException, IOException {
        _jarName = jarPath.getPath();
        _mode = mode;
        _jarFile = jarPath;
        
        open();
    }
    
    public JarHelper(File jarPath, int mode, Manifest manifest) 
    throws IllegalArgumentException, IOException {
        this(jarPath, mode, manifest, null);
    }
    
    public JarHelper(File jarPath, int mode, Manifest manifest, Long manifestTime) 
    throws IllegalArgumentException, IOException {
        _jarName = jarPath.getPath();
        _mode = mode;
        _jarFile = jarPath;
        _manifest = manifest;
        _manifestTime = manifestTime;
        
        open();
    }
    
    public void open() 
    throws IllegalArgumentException, IOException {
        
        if(!_closed) {
            // Jar is already opened.
            return;
        }
        
        switch(_mode) {
            case READ:
                if(_jarFile.exists()) {
                    _entries = new LinkedHashSet<String>();
                    _extractedFiles = new ArrayList<File>();

                    // Names like "x.tar.gz" count as tar archives, but only a plain ".tar" is
                    // listed here. For compressed tars _entries stays empty until extract() runs.
                    if(_jarName.contains(TAR_EXTENSION + ".") || _jarName.endsWith(TAR_EXTENSION)) {
                        _isTarFile = true;
                        if (_jarName.endsWith(TAR_EXTENSION)) {
                            InputStream inputstream = null;
                            try {
                                inputstream = new FileInputStream(_jarFile);
                                // Create TarArchiveInputStream to open reflectively.
                                _tarArchiveInputStream = (InputStream) 
                                ReflectionHelper.createObject("org.apache.commons.compress.archivers." + 
                                                              "tar.TarArchiveInputStream",
                                                              new Class[] { InputStream.class }, new Object[] { inputstream }, null);

                                // Commons Compress is used only through reflection, so it is
                                // needed at run time only when tar archives are handled.
                                Object entry = ReflectionHelper.process("org.apache.commons.compress.archivers.tar.TarArchiveEntry",
                                                                        _tarArchiveInputStream, "getNextTarEntry", null, null);
                                while (entry != null) {
                                    String entryName = ReflectionHelper.process("org.apache.commons.compress.archivers.tar.TarArchiveEntry",
                                                                                entry, "getName", null, null).toString();
                                    // Add entry to _entries LinkedHashSet
                                    _entries.add(entryName);
                                    entry = ReflectionHelper.process("org.apache.commons.compress.archivers.tar.TarArchiveEntry",
                                                                     _tarArchiveInputStream, "getNextTarEntry", null, null);
                                }
                            } catch (ClassNotFoundException e) {
                                // Reflection failures are wrapped as IOException with the cause,
                                // which may be null for some of these exceptions.
                                throw new IOException(e.getCause());
                            } catch (NoSuchMethodException e) {
                                throw new IOException(e.getCause());
                            } catch (SecurityException e) {
                                throw new IOException(e.getCause());
                            } catch (IllegalAccessException e) {
                                throw new IOException(e.getCause());
                            } catch (InvocationTargetException e) {
                                throw new IOException(e.getCause());
                            } catch (InstantiationException e) {
                                throw new IOException(e.getCause());
                            } finally {
                                if (inputstream != null) {
                                    inputstream.close();
                                }
                            }
                        }
                    } else {
                        _jar = new JarFile(_jarName);

                        Enumeration<JarEntry> e = _jar.entries();
                        JarEntry je;
                        while(e.hasMoreElements()) {
                            je = e.nextElement();
                            // Backslashes are turned into '/' so that lookups and the directory
                            // handling in append() work on a single separator.
                            _entries.add(je.getName().replace('\\', '/'));
                            // _size adds up the uncompressed sizes; getSize() returns -1 when the
                            // size is unknown, which lowers the total.
                            _size += je.getSize();
                        }
                    }
                } else {
                    throw new FileNotFoundException(_jarName);
                }
                break;
            case WRITE:
                if(!_jarFile.exists()) {
                    _entries = new LinkedHashSet<String>();
                    
                    _fos = 
                    new BufferedOutputStream(new FileOutputStream(_jarFile));
                    _jos = getJarOutputStream();
                } else {
                    throw new IOException("JarFile " + _jarName + " already exists.");
                }
                break;
            case UPDATE:
                if(_jarFile.exists()) {
                    _jar = new JarFile(_jarName);
                    
                    _entries = new LinkedHashSet<String>();
                    
                    Enumeration<JarEntry> e = _jar.entries();
                    while(e.hasMoreElements()) {
                        _entries.add(e.nextElement().getName().replace('\\', '/'));
                    }
                } else {
                    throw new FileNotFoundException("JarFile " + _jarName + " doesn't exist.");
                }
                break;
            case MERGE:
                if(_jarFile.exists()) {
                    _jar = new JarFile(_jarName);
                    
                    _entries = new LinkedHashSet<String>();
                    
                    Enumeration<JarEntry> e = _jar.entries();
                    while(e.hasMoreElements()) {
                        _entries.add(e.nextElement().getName().replace('\\', '/'));
                    }
                } else {
                    throw new FileNotFoundException("JarFile " + _jarName + " doesn't exist.");
                }
                break;
            default:
                throw new IllegalArgumentException(_mode + "");
        }
        
        _current = 0;
        _closed = false;
    }
    
    protected JarOutputStream getJarOutputStream()
    throws IOException {
        if(_manifest != null) {
            if(_manifestTime != null) {
                // Create a new Jar Output Stream and write a new manifest with a specified timestamp.
                return new JarHelperOutputStream(_fos, _manifest, _manifestTime);
            } 
            return new JarOutputStream(_fos, _manifest);
        } 
        
        // There isn't a manifest provided.
        return new JarOutputStream(_fos);
    }
    
    public void close() {
        close(true);
    }
    
    public void close(boolean deleteTmpFile) {
        // This locks on _buffer, the same lock the copy loops hold, so a close waits for a running
        // copy. Each copy loop also checks _closed and stops early.
        synchronized(_buffer) {
            _closed = true;
            _entries.clear();
    
            _current = 0;
            
            if(_jos != null) {
                try {
                    _jos.close();
                } catch(IOException iox) {
                }
                
                _jos = null;
            }
            
            if(_fos != null) {
                try {
                    _fos.close();
                } catch(IOException iox) {
                }
                
                _fos = null;
            }
            
            if(_jar != null) {
                try {
                    _jar.close();
                } catch(IOException iox) {
                }
                
                _jar = null;
            }
    
            if(_tarArchiveInputStream != null) {
                try {
                    ReflectionHelper.process("org.apache.commons.compress.archivers.tar.TarArchiveInputStream",
                                             _tarArchiveInputStream, "close", null, null);
                } catch (Exception iox) { }
                _tarArchiveInputStream = null;
            }
    
            // If the temporary file cannot be deleted now, it is marked for deletion when the JVM
            // exits instead.
            if(deleteTmpFile && _tmpJarFile != null && !_tmpJarFile.delete()) {
                _tmpJarFile.deleteOnExit();
            }   
        }
    }
    
    /**
     * @param level
     * @throws IOException
     */
    public void setLevel(int level)
    throws IOException {
        if(_mode != WRITE) {
            throw new IOException("Jar must be opened using WRITE mode to " + "set compression level.");
        }
        
        if(_closed) {
            open();
        }
        
        _jos.setLevel(level);
    }
    
    /**
     * @return Returns the internal JarFile.
     */
    public JarFile getJar() {
        return _jar;
    }
    
    /**
     * @param jarEntry Name of the specified jarEntry.
     * @return Returns the specified jarEntry.
     */
    public JarEntry getJarEntry(String jarEntry) {
        return _jar.getJarEntry(jarEntry);
    }
    
    /**
     * @return Returns the manifest either from the internal jar or if 
     * 		   a manifest was specified during construction, then it
     * 		   will return that manifest.
     * @throws IOException
     */
    public Manifest getManifest()
    throws IOException {
        if(_manifest != null) {
            return _manifest;
        }
        
        return _jar.getManifest();
    }
    
    public InputStream getInputStream(String jarEntry) 
    throws IOException{
        if(_mode != READ) {
            throw new IOException("Jar must be opened using READ mode to " + "get input stream.");
        }
        
        return new BufferedInputStream(_jar.getInputStream(getJarEntry(jarEntry)));
    }
    
    /**
     * @return value of _entries.
     */
    public Collection<String> getEntries() {
        return _entries;
    }
    
    /**
     * @return all the Files extracted thus far.
     */
    public Collection<File> getExtractedFiles() {
        return _extractedFiles;
    }
    
    /**
     * @return _current value.
     */
    public long getCurrent() {
        return _current;
    }
    
    /**
     * @param current Value to set to _current.
     */
    protected void setCurrent(long current) {
        _current = current;
    }
    
    public void resetCurrent() {
        setCurrent(0);
    }
    
    /**
     * @return _size.
     */
    public long getSize() {
        return _size;
    }
    
    /**
     * @param preserve If true, then the last modified time from a
     * 				   jar entry is preserved when files are
     * 				   extracted from the jar.
     */
    public void setPreserve(boolean preserve) {
        _preserve = preserve;
    }
    
    /**
     * Extract all the files in the jar to the current directory.
     */
    public void extract()
    throws IllegalArgumentException, IOException {
        extract(System.getProperty("user.dir"));
    }
    
    /**
     * @param dir Directory to extract all the files of this jar to.
     */
    public void extract(String dir)
    throws IllegalArgumentException, IOException {
        extract(new File(dir));
    }
    
    /** 
     * @param dir Directory to extract all the files of this jar to.
     */
    public void extract(File dir)
    throws IllegalArgumentException, IOException {
        extract(dir, null);
    }
    
    /**
     * @param dir Directory to extract all the files of this jar to.
     * @param filter If this filter is not null, then this filter is
     * 				 used to determine what files are extracted. 
     * 				 If it returns false then the file is excluded 
     * 				 from the extraction.
     */
    public void extract(File dir, FileFilter filter)
    throws IllegalArgumentException, IOException {
        if(!dir.exists()) {
            dir.mkdirs();
        }
        
        if(!dir.exists()) {
            throw new IllegalArgumentException("Extraction directory must exist:" + 
                                               dir.getPath());
        }  

        String tmpEntry;
        File file;
        InputStream inputStream = null;

        // Jar entries are extracted by name from the random-access JarFile. Tar entries must be
        // read one after another from the stream.
        if(!_isTarFile) {
            Iterator<String> it = _entries.iterator();
            while(it.hasNext()) {
                tmpEntry = it.next();
                file = resolveEntryFile(dir, tmpEntry);

                if(filter != null && !filter.accept(file)) {
                    // Exclude unaccepted files.
                    continue;
                }

                extract(tmpEntry, file);
            }
        } else {
            try {
                inputStream = new FileInputStream(_jarFile);
                // Unpack compressed archive

                // A compressed tar archive is first decompressed into a temporary tar file.
                if(!_jarName.endsWith(TAR_EXTENSION)) {
                    // The prefix is the full archive path. createTempFile places the file in the
                    // default temporary directory and needs a prefix of at least three characters.
                    File tmpTar = File.createTempFile(_jarName, TAR_EXTENSION);
                    tmpTar.deleteOnExit();
                    Object cis = null;
                    // Create CompressorInputStream reflectively.
                    Object compressorFactory = ReflectionHelper.createObject(
                                               "org.apache.commons.compress.compressors.CompressorStreamFactory",
                                               new Class[] { }, new Object[] { }, null);
                    // if file is compressed
                    if(_jarName.endsWith(".bz2") || _jarName.endsWith(".bzip2")) {
                        cis = ReflectionHelper.process("org.apache.commons.compress.compressors.CompressorStreamFactory",
                                                       compressorFactory, "createCompressorInputStream",
                                                       new Class[] { String.class, InputStream.class },
                                                       new Object[] { "bzip2",
                                                       inputStream });
                    }
                    if(_jarName.endsWith(".gz")) {
                        cis = ReflectionHelper.process("org.apache.commons.compress.compressors.CompressorStreamFactory",
                                                       compressorFactory, "createCompressorInputStream",
                                                       new Class[] { String.class, InputStream.class },
                                                       new Object[] { "gz",
                                                       inputStream });
                    }
                    // stream-copy compressed archive to temp file
                    FileOutputStream tarFOS = null;
                    BufferedOutputStream bos = null;
                    try {
                        tarFOS = new FileOutputStream(tmpTar);
                        bos = new BufferedOutputStream(tarFOS);
                        synchronized(_buffer) {
                            // Closing the helper from another thread ends this copy early, which
                            // leaves a truncated temporary tar.
                            while(!_closed) {
                                int i = Integer.parseInt(ReflectionHelper.process("org.apache.commons.compress.compressors.CompressorStreamFactory",
                                                                                  cis, "read",
                                                                                  new Class[] { byte[].class },
                                                                                  new Object[] { _buffer }).toString());
                                if(i == -1)
                                    break;
        
                                bos.write(_buffer, 0, i);
                                _current += i;
                            }
                        }
                    } finally {
                        if (bos != null) {
                            bos.close();
                        }
                        if(tarFOS != null) {
                            tarFOS.close();
                        }
                        if(inputStream != null) {
                            inputStream.close();
                        }
                    }
                    // open and read tar file
                    inputStream = new FileInputStream(tmpTar);
                }

                // Create TarArchiveInputStream to open reflectively.
                _tarArchiveInputStream = (InputStream) 
                ReflectionHelper.createObject("org.apache.commons.compress.archivers." + 
                                              "tar.TarArchiveInputStream",
                                              new Class[] { InputStream.class }, new Object[] { inputStream }, null);

                Object entry = ReflectionHelper.process("org.apache.commons.compress.archivers.tar.TarArchiveEntry",
                                                        _tarArchiveInputStream, "getNextTarEntry", null, null);
                while(entry != null) {
                    String entryName = ReflectionHelper.process("org.apache.commons.compress.archivers.tar.TarArchiveEntry",
                                                                entry, "getName", null, null).toString();
                    file = resolveEntryFile(dir, entryName);
                    
                    if(filter == null || filter.accept(file)) {
                        // This entry is accepted.
                        Date modTime = (Date) ReflectionHelper.process("org.apache.commons.compress.archivers.tar.TarArchiveEntry",
                                                                       entry, "getModTime", null, null);
                        boolean isDirectory = Boolean.parseBoolean(ReflectionHelper.process("org.apache.commons.compress.archivers.tar.TarArchiveEntry",
                                                                                            entry, "isDirectory", null, null).toString());
                        long size = Long.parseLong(ReflectionHelper.process("org.apache.commons.compress.archivers.tar.TarArchiveEntry",
                                                                            entry, "getRealSize", null, null).toString());
                        // The tar stream is positioned at this entry's data, so the shared stream
                        // is passed on; the extract method does not close it.
                        extract(_tarArchiveInputStream, file, false, null, modTime.getTime(), size, isDirectory);
                    }

                    // go to next entry
                    entry = ReflectionHelper.process("org.apache.commons.compress.archivers.tar.TarArchiveEntry",
                                                     _tarArchiveInputStream, "getNextTarEntry", null, null);
                }
            } catch(Exception e) {
                e.printStackTrace();
                // Every failure, including the path check in resolveEntryFile, is rethrown as an
                // IOException with the message only.
                throw new IOException(e.getMessage());
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        }
    }
    
    private static File resolveEntryFile(File dir, String entryName)
    throws IOException {
        File file = new File(dir, entryName);
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        // Canonical paths resolve ".." and symbolic links, so an entry such as "../x" ends up
        // outside base and is rejected before anything is written.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        // The separator is appended before the prefix test so that a sibling directory such as
        // "/tmp/outX" does not pass as lying inside "/tmp/out".
        if(!target.equals(base) && !target.startsWith(prefix)) {
            throw new IOException("Entry " + entryName + " resolves outside of the extraction directory " + 
                                  dir.getPath());
        }
        return file;
    }
    
    public void extract(String jarEntry, String file)
    throws IllegalArgumentException, IOException {
        extract(_jar.getJarEntry(jarEntry), new File(file));
    }
    
    public void extract(String jarEntry, String file, boolean crlf)
    throws IllegalArgumentException, IOException {
        extract(_jar.getJarEntry(jarEntry), new File(file), crlf, null);
    }
    
    public void extract(String jarEntry, String file, boolean crlf, String encoding)
    throws IllegalArgumentException, IOException {
        extract(_jar.getJarEntry(jarEntry), new File(file), crlf, encoding);
    }
    
    public void extract(JarEntry jarEntry, String file)
    throws IllegalArgumentException, IOException {
        extract(jarEntry, new File(file));
    }
    
    public void extract(JarEntry jarEntry, String file, boolean crlf)
    throws IllegalArgumentException, IOException {
        extract(jarEntry, new File(file), crlf, null);
    }
    
    public void extract(JarEntry jarEntry, String file, boolean crlf, String encoding)
    throws IllegalArgumentException, IOException {
        extract(jarEntry, new File(file), crlf, encoding);
    }

    public void extract(String jarEntry, File file)
    throws IllegalArgumentException, IOException {
        extract(_jar.getJarEntry(jarEntry), file);
    }
    
    public void extract(String jarEntry, File file, boolean crlf)
    throws IllegalArgumentException, IOException {
        extract(_jar.getJarEntry(jarEntry), file, crlf, null);
    }
    
    public void extract(String jarEntry, File file, boolean crlf, String encoding)
    throws IllegalArgumentException, IOException {
        extract(_jar.getJarEntry(jarEntry), file, crlf, encoding);
    }
    
    /**
     * @param file Destination to place the extracted file.
     */
    public void extract(JarEntry jarEntry, File file)
    throws IllegalArgumentException, IOException {
        extract(jarEntry, file, false, null);
    }
    
    /**
     * @param file Destination to place the extracted file.
     */
    public void extract(JarEntry jarEntry, File file, boolean crlf)
    throws IllegalArgumentException, IOException {
        extract(jarEntry, file, crlf, null);
    }
    
    /**
     * @param file Destination to place the extracted file.
     */
    public void extract(JarEntry jarEntry, File file, boolean crlf, String encoding)
    throws IllegalArgumentException, IOException {
        if (jarEntry == null) {
            throw new IllegalArgumentException("JarEntry must not be null.");
        }
        
        InputStream in = null;

        try {
            in = _jar.getInputStream(jarEntry);
            extract(in, file, crlf, encoding, jarEntry.getTime(), jarEntry.getSize(), jarEntry.isDirectory());
        } finally {
            if(in != null) {
                try {
                    in.close();
                } catch(IOException iox) {
                }
            }
        }
    }

    /**
     * @param in InputStream for file to be extracted.
     * @param file Destination to place extracted file.
     * @param crlf If true, then the line endings are processed with FixCRLF.
     * @param encoding If specified, then use encoding when
     *                 when writing the contents of the
     *                 jarEntry out to the file.
     * @param modTime Modification time of the file.
     * @param entrySize Size of the file.
     * @param isDirectory Whether the entry is a directory or not.
     */
    public void extract(InputStream  in, File file, boolean crlf, String encoding,
                        long modTime, long entrySize, boolean isDirectory)
    throws IllegalArgumentException, IOException {
        if(_mode != READ) {
            throw new IOException("Jar must be opened using READ mode to " + "extract.");
        }
        
        if(_closed) {
            open();
        }
        
        if(in == null) {
            throw new IllegalArgumentException("JarEntry must not be null.");
        }
        
        // An empty encoding means the platform default, just like null.
        if("".equals(encoding)) {
            encoding = null;
        }
        
        if(encoding != null && !Charset.isSupported(encoding)) {
            throw new IllegalArgumentException("Encoding specified is not supported! " + encoding);            
        }
        // Directory entries only create the directory. An existing one is left alone and is not
        // recorded as extracted.
        if(isDirectory) {
            if(!file.exists()) {
                // The directory doesn't exist yet, so create it.
                file.mkdirs();
                if(_preserve && modTime > 0) {
                    file.setLastModified(modTime);
                }
                _extractedFiles.add(file);
            }
            return;
        } else if(!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
            _extractedFiles.add(file.getParentFile());
        }

        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        BufferedReader isr = null;
        OutputStreamWriter osw = null;
        BufferedWriter bw = null;
        try {
            if(!crlf) {
                if(encoding != null) {
                    isr = new BufferedReader(new InputStreamReader(in, encoding));
                    fos = new FileOutputStream(file);
                    osw = new OutputStreamWriter(fos, encoding);
                    bw = new BufferedWriter(osw);
                    synchronized(_buffer) {
                        while(!_closed) {
                            int i = isr.read(_charBuffer);
                            if(i == -1) {
                                break;
                            }
                            bw.write(_charBuffer, 0, i);
                        }
                        bw.flush();
                    }
                    // not an accurate count since encoding may change size of file
                    _current += entrySize;
                } else {
                    fos = new FileOutputStream(file);
                    bos = new BufferedOutputStream(fos);

                    synchronized(_buffer) {
                        while(!_closed) {
                            int i = in.read(_buffer);
                            if(i == -1)
                                break;

                            bos.write(_buffer, 0, i);
                            _current += i;
                        }
                    }
                }
            } else {
                FixCRLF fixcrlf = new FixCRLF();
                fixcrlf.processStream(new BufferedInputStream(in), file, encoding);
                _current += entrySize;
            }
        } finally {
            if(isr != null) {
                try {
                    isr.close();
                } catch(IOException iox) {
                }
            }
            if(bos != null) {
                try {
                    bos.flush();
                    bos.close();
                } catch(IOException iox) {
                }
            }
            
            if(fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch(IOException iox) {
                }
            }

            if(osw != null) {
                try {
                    osw.flush();
                    osw.close();
                } catch(IOException iox) {
                }
            }

            if(bw != null) {
                try {
                    bw.flush();
                    bw.close();
                } catch(IOException iox) {
                }
            }
        }
        
        // The modification time is set only after the streams are closed, because writing would
        // otherwise update it again.
        if(_preserve && modTime > 0) {
            file.setLastModified(modTime);
        }
        _extractedFiles.add(file);
    }
    
    /**
     * @param path File or directory to append to this jar file.
     */
    public void append(File path)
    throws IOException {
        append(path, true);        
    }
    
    /**
     * @param path File or directory to append to this jar file.
     * @param includeParent If true, then this directory is
     * 						appended to the jar as well. If
     * 						false, then it is not and only
     * 						the contents of the directory
     * 						are appended.
     */
    public void append(File path, boolean includeParent)
    throws IOException {
        if(!path.exists()) {
            throw new FileNotFoundException(path.getPath());
        }
        
        if(!path.isDirectory()) {
            append(path.getName(), path);
        } else {
            String dir = path.getPath().replace('\\', '/');
            
            int trim;
            // trim is the index where relative names start. For "lib/classes" with includeParent,
            // trim=4 and names start with "classes/". Without it, trim=12 and only the contents
            // are named.
            if(includeParent) {
                trim = dir.lastIndexOf("/") + 1;
            } else {
                trim = dir.length() + 1;
            }
            
            if(trim == -1) {
                trim = 0;
            }
            
            append(path, trim);
        }
    }
    
    public void append(JarFile jar)
    throws IOException {
        append(jar, null);
    }
    
    public void append(JarHelper jar)
    throws IOException {
        append(jar.getJar(), null);
    }
    
    public void append(JarFile jar, FileFilter filter)
    throws IOException {
        Enumeration<JarEntry> e = jar.entries();
        while(e.hasMoreElements()) {
            String entryName = e.nextElement().getName();

            // When a manifest was given, the source jar's own manifest and its META-INF directory
            // are skipped, since appendEntry would reject the manifest.
            if(_manifest != null && (META_INF_DIR.equals(entryName) || JarFile.MANIFEST_NAME.equals(entryName))) {
                continue;
            }

            JarEntry je = new JarEntry(entryName);

            // Get a File Object to pass into the filter.
            File f = new File(entryName) {
                    public boolean isDirectory() {
                        return je.isDirectory();
                    }

                    public boolean isFile() {
                        return !isDirectory();
                    }
                };

            if(filter != null && !filter.accept(f)) {
                // Exclude unaccepted files.
                continue;
            }

            append(je, jar.getInputStream(je));
        }
    }
    
    private void append(File path, int trim)
    throws IOException {
        FileInputStream fis = null;
        if(path.isDirectory()) {
            File[] files = path.listFiles();
            
            if(files != null && files.length > 0) {
                for(File file: files) {
                    append(file, trim);
                }
            } else {
                /*
                 * Special case an empty directory and include it as
                 * a jar entry.
                 */
                JarEntry entry = 
                    new JarEntry(path.getPath().substring(trim).replace('\\', '/') + '/');
                if(_preserve) {
                    entry.setTime(path.lastModified());
                }
                
                append(entry, fis);
            }
        } else {            
            fis = new FileInputStream(path);
            JarEntry entry = new JarEntry(path.getPath().substring(trim).replace('\\', '/'));            
            
            if(_preserve) {
                entry.setTime(path.lastModified());
            }
            
            append(entry, fis);
        }
    }
    
    /**
     * @param jarEntry New entry in the jar file.
     * @param file Data for this jar entry.
     */
    public void append(String jarEntry, File file)
    throws IOException {
        BufferedInputStream fis = 
            new BufferedInputStream(new FileInputStream(file));                
        JarEntry entry = new JarEntry(jarEntry);            
        
        if(_preserve) {
            entry.setTime(file.lastModified());
        }
        
        append(entry, fis);
    }
    
    /**
     * @param jarEntry New entry in the jar file.
     * @param is Data for this jar entry.
     */
    public void append(String jarEntry, InputStream is)
    throws IOException {
        append(new JarEntry(jarEntry), is);
    }
    
    public void append(JarEntry jarEntry, InputStream is)
    throws IOException {
        if(_mode != WRITE) {
            throw new IOException("Jar must be opened using WRITE mode to " + "append.");
        }
        
        if(_closed) {
            open();
        }
        
        String entry = jarEntry.getName().replace('\\', '/');
        
        // A name already written is skipped silently, so the first content appended under a name
        // wins and later duplicates are dropped.
        if(_entries.contains(entry)) {
            // This entry was already added.
            return;
        }
                
        // Let's add all the directories before we try and add the file.
        if(!jarEntry.isDirectory()) {
            String parent;
            int prevIndex = 0, index;
            // Every prefix ending in '/' gets its own directory entry before the file. For
            // "a/b/c.txt" the entries "a/" and "a/b/" are written first, each only once.
            while((index = 
                   entry.indexOf("/", prevIndex)) != -1) {
                parent = entry.substring(0, index + 1);
                if(!_entries.contains(parent)) {
                    _entries.add(parent);
                    
                    appendEntry(new JarEntry(parent), null);          
                }
                
                prevIndex = index + 1;
            }
        }
        
        _entries.add(entry);
        
        appendEntry(jarEntry, is);
    }
    
    private void appendEntry(JarEntry jarEntry, InputStream is)
    throws IOException {
        // A jar built with an explicit manifest already holds one from the output stream, so a
        // second manifest entry would duplicate it.
        if(_manifest != null && JarFile.MANIFEST_NAME.equals(jarEntry.getName())) {
            throw new IOException("Cannot append " + JarFile.MANIFEST_NAME +
                                  " to jar if it was explicitly defined via the JarHelper constructor.");
        }
        
        // Only the name is copied into a fresh entry, so size, CRC and compressed size from a
        // source jar entry are never reused; a stored size that no longer matches the data would
        // make writing fail. The timestamp set by callers is dropped here as well.
        JarEntry newEntry = new JarEntry(jarEntry.getName());

        _jos.putNextEntry(newEntry);
        
        if(!jarEntry.isDirectory()) {
            synchronized(_buffer) {
                while(true) {
                    int i = is.read(_buffer);
                    if(i == -1)
                        break;
                    
                    _jos.write(_buffer, 0, i);
                    _current += i;
                }
            }
        
            // The caller's stream is closed here, and only for file entries. Directory entries are
            // called with a null stream, which is never read.
            is.close();
        
            _jos.flush();
        }
        
        _jos.closeEntry();
    }
    
    /**
     * @param jarEntry To update in the jar file.
     * @param file New data for this update entry.
     */
    public void update(String jarEntry, File file)
    throws IOException {
        HashMap<String, File> hm = new HashMap<String, File>(1);
        hm.put(jarEntry, file);
        
        update(hm);
    }
    
    /**
     * @param jarEntry To update in the jar file.
     * @param file New data for this update entry.
     */
    public void update(JarEntry jarEntry, File file)
    throws IOException {
        HashMap<String, File> hm = new HashMap<String, File>();
        hm.put(jarEntry.getName(), file);
        
        update(hm);
    }
    
    /**
     * @param files HashMap containing jar entries and corresponding files.
     */
    public synchronized void update(HashMap<String, File> files)
    throws IOException {
        if(_mode != UPDATE) {
            throw new IOException("Jar must be opened using UPDATE mode to " + "update.");
        }
        
        if(_closed) {
            open();
        }
                
        // The temporary jar is created in the same directory as the target so that the later
        // renameTo stays on one file system.
        _tmpJarFile = File.createTempFile("jarHelper", ".jar", _jarFile.getParentFile());
        
        _fos = 
            new BufferedOutputStream(new FileOutputStream(_tmpJarFile));
            
        _jos = getJarOutputStream();
        
        String tmpEntry;
        // Updated names are first removed from the known entries, so the copy loop below only
        // carries over entries whose content stays the same.
        Iterator<String> it = files.keySet().iterator();
        while(it.hasNext()) {
            tmpEntry = it.next().replace('\\', '/');
            if(_entries.contains(tmpEntry)) {
                _entries.remove(tmpEntry);
            }
        }
        
        JarEntry je;
        
        // Append entries that aren't going to be updated.
        it = _entries.iterator();
        while(it.hasNext()) {
            tmpEntry = it.next();
            je = _jar.getJarEntry(tmpEntry);
            
            appendEntry(new JarEntry(je.getName()), _jar.getInputStream(je));
        }
        
        File file;
        
        // Add updated entries.
        it = files.keySet().iterator();
        while(it.hasNext()) {
            tmpEntry = it.next();
            file = files.get(tmpEntry);
            if(file != null) {
                BufferedInputStream fis = 
                    new BufferedInputStream(new FileInputStream(file));                
                JarEntry entry = new JarEntry(tmpEntry);
                
                if(_preserve) {
                    entry.setTime(file.lastModified());
                }
                
                appendEntry(entry, fis);
                _entries.add(tmpEntry);
                
                fis.close();
            }
        }
        
        // The emptiness check has to come before close(false), because close clears _entries.
        boolean empty = _entries.isEmpty();
        
        // The streams must be closed before the original jar can be deleted and replaced; passing
        // false keeps the temporary jar, which is still needed for the rename.
        close(false);
        
        // If the original cannot be deleted, the temporary copy is dropped and the jar stays as it
        // was.
        if(!_jarFile.delete()) {
            _tmpJarFile.delete();
            throw new IOException(_jarName + " did not get updated. Unable to delete.");
        }
        
        // When nothing is left, both files are gone and the helper stays closed, because open() in
        // UPDATE mode would throw on the missing jar.
        if(empty) {
            _tmpJarFile.delete();
        } else {
            // Files.move renames the temporary jar, or copies it where a rename cannot work, for
            // example across file systems.
            Files.move(_tmpJarFile.toPath(), _jarFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            
            open();
        }
    }
    
    /**
     * @param mergeJar Jar file to update jar file being built.
     */
    public void merge(String mergeJar)
    throws IOException {
        merge(mergeJar, _jarFile);
    }
    
    /**
     * @param mergeJar Jar file to update jar file being built.
     */
    public void merge(File mergeJar)
    throws IOException {
        merge(mergeJar, _jarFile);
    }
    
    /**
     * @param mergeJar Jar file to update jar file being built.
     */
    public void merge(JarHelper mergeJar)
    throws IOException {
        merge(mergeJar, _jarFile);
    }
    
    /**
     * @param mergeJar Jar file to update jar file being built.
     * @param outputJar Resulting merged jar.
     */
    public void merge(String mergeJar, File outputJar)
    throws IOException {
        merge(new File(mergeJar), outputJar);
    }
    
    /**
     * @param mergeJar Jar file to update jar file being built.
     * @param outputJar Resulting merged jar.
     */
    public void merge(File mergeJar, File outputJar)
    throws IOException {
        JarHelper jh = null;
        try {
            jh = new JarHelper(mergeJar);
            
            merge(jh, outputJar);
        } finally {            
            if(jh != null) {
                jh.close();
            }
        }
    }
    
    /**
     * @param mergeJar Jar file to update jar file being built.
     * @param outputJar Resulting merged jar.
     */
    public void merge(JarHelper mergeJar, File outputJar)
    throws IOException {
        merge(mergeJar, outputJar, null);
    }
        
    /**
     * @param mergeJar Jar file to update jar file being built.
     * @param outputJar Name of the output jar.
     * @param conflictResolver Object responsible for resolving
     * 							conflicting jar entries. If this 
     * 							is null, then a new
     * 							DefaultMergeConflictResolver
     * 							will be used.	
     */
    public void merge(JarHelper mergeJar, File outputJar, MergeConflictResolver conflictResolver)
    throws IOException {
        if(_mode != MERGE) {
            throw new IOException("Jar must be opened using MERGE mode to " + "merge jars.");
        }
        
        if(outputJar == null) {
            throw new IOException("The merge output jar specified was null.");
        }
        
        if(_closed) {
            open();
        }
        
        if(conflictResolver == null) {
            conflictResolver = new DefaultMergeConflictResolver();
        }
        
        File parent = outputJar.getParentFile();
        if(parent != null) {
            parent.mkdirs();
        }
        
        // An existing output jar may be this jar or the merge jar, which are still being read, so
        // output goes to a temporary file and is swapped in afterwards.
        if(outputJar.exists()) {
            // The output jar already exists.
            _tmpJarFile = File.createTempFile("jarHelper", ".jar", parent);
            
            _fos = new BufferedOutputStream(new FileOutputStream(_tmpJarFile));
        } else {
            /*
             * Just write directly to the outputJar and bypass
             * going through a temp file.
             */
            _tmpJarFile = null;
            
            _fos = new BufferedOutputStream(new FileOutputStream(outputJar));
        }
        
        _jos = getJarOutputStream();
        
        ArrayList<String> mergeEntries = new ArrayList<String>(mergeJar.getEntries());
        
        ArrayList<String> existingEntries = new ArrayList<String>(_entries);
        
        String entry;
        InputStream is;
        JarEntry je;
        int index;
        
        if(_manifest != null) {
            existingEntries.remove(JarFile.MANIFEST_NAME);
            existingEntries.remove(META_INF_DIR);
            mergeEntries.remove(JarFile.MANIFEST_NAME);
            mergeEntries.remove(META_INF_DIR);
        }
        
        /*
         * Use the existing entries as our base and then append
         * all the new entries from the merge jar.
         */
        Iterator<String> it = existingEntries.iterator();
        while(it.hasNext()) {
            entry = it.next();    
                        
            // When a name appears in both jars, the resolver's stream is written in its place. A
            // null return drops that entry from the output entirely.
            index = mergeEntries.indexOf(entry);
            
            if(index != -1) {            
                is = conflictResolver.resolve(getJar(), mergeJar.getJar(), entry);  
                
                if(is != null) {
                    appendEntry(new JarEntry(entry), is);          
                }
                
                // Removing the conflicting name stops the loop below from writing it a second time
                // from the merge jar.
                mergeEntries.remove(index);     
            } else {
                je = _jar.getJarEntry(entry);
                
                appendEntry(new JarEntry(entry), _jar.getInputStream(je));
            }
        }
        
        it = mergeEntries.iterator();
        while(it.hasNext()) {
            entry = it.next();
            je = mergeJar.getJar().getJarEntry(entry);
            
            appendEntry(new JarEntry(je.getName()), mergeJar.getJar().getInputStream(je));
        }
        
        // close(false) finishes the output stream but keeps _tmpJarFile, which is renamed over
        // outputJar below.
        close(false);
        
        // When the output replaces the merge jar's own file, that jar must be closed first, or
        // deleting the file can fail on platforms that lock open files.
        if(outputJar.equals(new File(mergeJar.getJar().getName()))) {
            mergeJar.close();
        }
        
        if(_tmpJarFile != null) {
            // Delete the original output jar so it can be updated.
            if(outputJar.exists() && !outputJar.delete()) {
                _tmpJarFile.delete();
                throw new IOException(outputJar.getPath() + " did not get updated. " + 
                                      "Unable to delete existing jar.");
            }
        
            Files.move(_tmpJarFile.toPath(), outputJar.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }

        // Both helpers are reopened afterwards. If the output was this helper's own file, open()
        // re-reads its new entries.
        open();
        mergeJar.open();
    }
    
    /**
     * Forces a close on this jar file during garbage collection before
     * calling Object.finalize().
     */
    protected void finalize() 
    throws Throwable {
        close();
        super.finalize();        
    }
    
    /**
     * The merge process will always append the jar entry with
     * the content of the mergeJar and not the content of the
     * destination jar (or the original jar).
     */
    public static class DefaultMergeConflictResolver 
    implements MergeConflictResolver {
        public DefaultMergeConflictResolver() {
            // Create a default resolver.
        }
        
        /**
         * The merge jar's content replaces the destination's for every name the two jars share.
         */
        public InputStream resolve(JarFile destJar, JarFile mergeJar, String jarEntry)
        throws IOException {
            JarEntry je = mergeJar.getJarEntry(jarEntry);            
            return mergeJar.getInputStream(je);
        }
    }
    
    /**
     * An instance of this MergeConflictResolver will be
     * called when an entry conflict occurs and is supported
     * by JarHelper.merge().
     */
    public interface MergeConflictResolver {
        /**
         * @param destJar Destination or output jar for merge.
         * @param mergeJar Jar being merged with the destination
         * 				   or output jar during the merge process.
         * @param jarEntry Name of the conflicting jar entry.
         * 
         * @return The InputStream returned by this method will be used by merge to 
         * 		   update the conflicting entry within it. When the InputStream has 
         * 		   been read, it will automatically be closed. If a use case exists 
         * 		   where the same InputStream will be consumed on multiple operations,
         * 		   then some type of buffering may be required to support this.
         */
        public InputStream resolve(JarFile destJar, JarFile mergeJar, String jarEntry)
        throws IOException;
    }

    public boolean isClosed() {
        return _closed;
    }
    public synchronized boolean update(File jarDirectoryStructure, String javaHome)
    throws IOException {

        if(_mode != UPDATE) {
            throw new IOException("Jar must be opened using UPDATE mode to " + "update.");
        }
        
        // Updating runs the external jar tool on the file, so this helper's handles are closed
        // first. The helper is left closed.
        close();
        boolean updated = true;

        ArrayList<String> command = new ArrayList<String>();
        command.add(getJarLocation(javaHome));
        command.add("-uvf");
        command.add(_jarFile.getPath());
        String[] list = jarDirectoryStructure.list();
        if(list != null && list.length > 0)
            Collections.addAll(command, list);
        
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream errOutput = new PrintStream(err);
        PrintStream output = new PrintStream(out);
        
        try {
             RuntimeExec.exec(command, null, jarDirectoryStructure, 
                              null, output, errOutput, false);
        } catch(Exception e) {
            throw new IOException("Failed to update jar " + _jarFile + " using command: " + command + e.getMessage());
        }

        // Any text on standard error counts as failure, even if the tool also printed warnings.
        if(!StringUtil.isNullOrEmpty(err.toString())) {
            throw new IOException(err.toString());
        } else {
            for (String jarentry: jarDirectoryStructure.list() ) {
                // Success means that each top-level name in the directory appears in the tool's
                // verbose output.
                if(!out.toString().contains(jarentry)) {
                    updated = false;
                }
            }
        }
        return updated;
    }

    private String getJarLocation(String javaHome) throws IOException {
        // The jar tool is looked for in bin next to the parent of javaHome, or of java.home, which
        // matches a JDK that contains its own jre directory.
        String jdk = javaHome + File.separator + ".." ;
        if(StringUtil.isNullOrEmpty(javaHome))
            jdk = System.getProperty("java.home") + File.separator + ".." ;
        String jarLoc = jdk + File.separator + "bin" + File.separator;
        if(System.getProperty("os.name").startsWith("Win")) {
            jarLoc += "jar.exe";
        } else {
            jarLoc += "jar";
        }
        if(!new File(jarLoc).exists()) {
            throw new IOException("JDK was not provided, jar files can not be updated.");
        }
        return jarLoc;
    }

    /**
     * Helper Class to make sure that the timestamp of the MANIFEST 
     * is consistent with something that is provided. If it doesn't
     * then when you compute the checksum of the two jars, then
     * the timestamp of the MANIFEST will be different and the
     * checksums will differ.
     * 
     * It is recommended to use the timestamp of the jar being merged
     * into for this method.
     */
    class JarHelperOutputStream 
    extends JarOutputStream {
        /**
         * @param out Output stream to write to.
         * @param man Manifest to place in outputstream.
         * @param manifestTime Timestamp of the MANIFEST.
         */
        public JarHelperOutputStream(OutputStream out, Manifest man, long manifestTime) 
        throws IOException {
            // The plain constructor is used so that the manifest can be written by hand with a
            // fixed timestamp, which keeps checksums the same from one build to the next.
            super(out);
            
            if(man == null) {
                throw new NullPointerException("The manifest provided was null.");
            }
                        
            // Place a manifest in the stream
            ZipEntry e = new ZipEntry(JarFile.MANIFEST_NAME);
            
            e.setTime(manifestTime);
            
            putNextEntry(e);
            
            // Manifest.write flushes its output stream, and this wrapper is never closed, so the
            // entry stays open until closeEntry.
            man.write(new BufferedOutputStream(this));
            
            closeEntry();
        }
    }
    
    /**
     * A signed jar is one where removing signature files leaves fewer entries; the result is
     * cached in _contentEntries once it has been computed.
     */
    public boolean isSignedJar() {
        populateConentEntries();
        return getEntries().size() != _contentEntries.size();
    }
    
    public void populateConentEntries(){
        if (_contentEntries == null) {
            _contentEntries = getContentEntries(getEntries(), "", true, false);
        }
    }
    
    public static Collection<String> getContentEntries(Collection<String> entries,
                                                       String jarFileName,
                                                       boolean includeManifest,
                                                       boolean diffManifest) {        
        //Need this for carbdiff comparisons
        HashSet<String> signatures = new HashSet<String>();
        HashSet<String> manifestPath = new HashSet<String>();
        ArrayList<String> signedPaths = new ArrayList<String>();
        boolean sf, rsa, dsa, ec, mf;
        sf = rsa = dsa = ec = mf = false;
        Collection<String> contentEntries = new LinkedHashSet<String>(entries);
        
        //Let's check for signed jars
        for (String entry: contentEntries) {
            boolean signed = false;
            // The scan stops early once a manifest and a signature file with a signature block
            // have been found.
            if(mf && ((sf && rsa) || (sf && dsa) || (sf && ec))) {
                break;
            }
            
            if (entry.contains(META_INF_DIR)) {
                if (entry.matches(".*" + META_INF_DIR + "MANIFEST\\.MF")) {
                    // The manifest is only removed from the result when neither includeManifest
                    // nor diffManifest is set.
                    if(!includeManifest && !diffManifest) {
                        mf = true;
                        manifestPath.add(entry);
                    }
                } else if (entry.matches(".*" + META_INF_DIR + ".*\\.SF")) {
                    sf = true;
                    signed = true;
                    // This records the prefix in front of META-INF, so nested signed content such
                    // as "x/META-INF/A.SF" gives "x/".
                    signedPaths.add("" + entry.substring(0, entry.lastIndexOf("META-INF")));
                } else if (entry.matches(".*" + META_INF_DIR + ".*\\.RSA")) {
                    rsa = true;
                    signed = true;
                } else if (entry.matches(".*" + META_INF_DIR + ".*\\.DSA")) {
                    dsa = true;
                    signed = true;
                } else if (entry.matches(".*" + META_INF_DIR + ".*\\.EC")) {
                    ec = true;
                    signed = true;
                }
                
                if (signed) {
                    // The text between the first '/' and the last '.' is the signature base name;
                    // for "META-INF/CERT.SF" that is "CERT".
                    String signature = entry.substring(entry.indexOf("/") + 1, entry.lastIndexOf("."));
                    signatures.add(signature);
                }
            }            
        }
        
        //Clean up the manifest files
        for (String manifest: manifestPath) {
            String manifestDirectory = manifest.substring(0, manifest.length() - "MANIFEST.MF".length());
            if(!contentEntries.remove(manifest)) {
                _logger.warning("Failed to remove manifest files " + manifest + 
                                      " from " + jarFileName + " to perform carbdiff.");
            }
            contentEntries.remove(manifestDirectory);
        }
        
        //Clean up carbdiffs of signature blocks
        for(String signature: signatures) {
            for(String signedPath: signedPaths) {
                // The && chain stops at the first block that was removed, so only one of RSA, DSA
                // or EC is removed for each signature.
                if(!contentEntries.remove(signedPath + META_INF_DIR + signature + ".RSA") &&
                   !contentEntries.remove(signedPath + META_INF_DIR + signature + ".DSA") &&
                   !contentEntries.remove(signedPath + META_INF_DIR + signature + ".EC")) {
                    // One of the signature blocks should have existed and been
                    // removed from the contentEntries LinkedHashSet
                    _logger.warning("Failed to remove signature block or it was " + 
                                    "not found at " + jarFileName);                 
                }
                if(!contentEntries.remove(signedPath + META_INF_DIR + signature + ".SF")) {
                    _logger.warning("Signature file not found at " + jarFileName);
                }
            }
        }
        return contentEntries;   
    }
}
