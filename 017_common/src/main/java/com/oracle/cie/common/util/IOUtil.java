package com.oracle.cie.common.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

/**
 * I/O helpers.
 */
public class IOUtil
{
    /**
     * Makes a backup of a file in its own directory, under a new unique name ending in ".bak".
     *
     * @param file the file to back up
     * @param move true to move the file to the backup, false to copy it
     * @return the backup file
     */
    public static File backupFile(File file, boolean move) throws IOException
    {
        // The absolute form makes a bare name back up into the working directory. A null parent
        // would make createTempFile use the temporary directory instead.
        File parent = file.getAbsoluteFile().getParentFile();
        // createTempFile already creates an empty file with a unique name, e.g.
        // "a.txt.<digits>.bak", hence REPLACE_EXISTING below. Its prefix must be at least three
        // characters, so a one-character name throws IllegalArgumentException.
        File backup = File.createTempFile(file.getName() + ".", ".bak", parent);
        if (move)
        {
            Files.move(file.toPath(), backup.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        else
        {
            // COPY_ATTRIBUTES keeps attributes such as the modification time, as a move does.
            Files.copy(file.toPath(), backup.toPath(), StandardCopyOption.REPLACE_EXISTING,
                       StandardCopyOption.COPY_ATTRIBUTES);
        }
        return backup;
    }

    /**
     * @return the file for the path, in canonical form where it can be resolved.
     */
    public static File getFile(String path)
    {
        return FileUtils.getFile(new File(path));
    }

    /**
     * Reads one line, without its line terminator, into a char array, so that a secret read from
     * the reader is never held in a String.
     *
     * @param reader the reader to read from
     * @param maxChars the most characters the line may hold
     * @return the characters of the line, none at the end of the stream
     * @throws ArrayIndexOutOfBoundsException if the line holds more than maxChars characters
     */
    public static char[] readLineChars(BufferedReader reader, int maxChars) throws IOException
    {
        // The buffer is sized up front. A longer line fails at the write below, and the finally
        // block still wipes what was read.
        char[] buf = new char[maxChars];
        int len = 0;
        try
        {
            int c;
            // End of stream and an empty line both give an empty array.
            while ((c = reader.read()) != -1 && c != '\n')
            {
                // A lone '\r' also ends the line. mark/reset leaves the character after it unread
                // for the next call.
                if (c == '\r')
                {
                    // a "\r\n" terminator: drop its '\n' as well
                    reader.mark(1);
                    if (reader.read() != '\n')
                    {
                        reader.reset();
                    }
                    break;
                }
                buf[len++] = (char) c;
            }
            // The copy holds exactly len characters and is the only copy left once buf is wiped.
            return Arrays.copyOf(buf, len);
        }
        finally
        {
            Arrays.fill(buf, '\0');
        }
    }
}
