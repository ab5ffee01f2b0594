/*
 * Reads a text file named by a directory and a file name, and can also return a raw byte stream
 * over the same file; getStream closes the reader and any earlier stream, so use one or the other.
 */
package oracle.as.scheduler.cp.file;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * A BufferedReader over a file in the given directory.
 * The file name and it's directory is retained to support construction of a InputStream to the same file through getStream()
 */
public class InputFile extends BufferedReader
{
    private String inputFileName;
    private String inputFileDirectory;
    private FileInputStream fis;

    public InputFile(String path,String fileName) throws FileNotFoundException 
    {

        // Only the first character of the platform separator goes between the path and the name.
        super(new FileReader(path + System.getProperty("file.separator").substring(0,1) + fileName));
        inputFileName = fileName;
        inputFileDirectory = path;
    }

    public InputFile(String path,String fileName,String encoding) throws UnsupportedEncodingException,FileNotFoundException 
    {
        // The named charset decodes the bytes, and an unknown name raises
        // UnsupportedEncodingException.
        super(new InputStreamReader(new FileInputStream(path + System.getProperty("file.separator") + fileName),encoding));
        inputFileName = fileName;
        inputFileDirectory =  path;
    }

    public void close() throws IOException
    {
        super.close();
        // fis is set only by getStream, so it stays null until that method is called.
        if (fis != null)
        {
            fis.close();
            fis = null;
        }
    }

    public InputStream getStream() throws IOException, FileNotFoundException
    {
        // Closing first also sets fis to null, so each call closes the previous stream and opens a
        // new one from the start of the file.
        close();
        if (fis == null)
        {
           fis = new FileInputStream(inputFileDirectory  + System.getProperty("file.separator") + inputFileName);
        }
        return fis;
    }

}
