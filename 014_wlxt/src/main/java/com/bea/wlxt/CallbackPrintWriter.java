/*
 * Redirects PrintWriter output to a CallbackHandler. Each print and println overload here turns
 * its argument into a String and hands it straight to handleData, while flush and close both
 * forward to the handler's flush. The write methods route through print, so each write reaches the
 * handler as exactly one handleData call.
 */
package com.bea.wlxt;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Like System.out but sends output to callbackHandler
 * rather than the output stream.
 * No caching of output occurs.
 */
public class CallbackPrintWriter extends PrintWriter
{
    public CallbackPrintWriter(CallbackHandler callback)
    {
        // PrintWriter needs a non-null underlying Writer, but the overrides send text to the
        // callback instead, so this StringWriter is never read back.
        super(new StringWriter());
        this.callback = callback;
    }

    public void close()
    {
        // Only the callback is flushed and the superclass writer is never closed, so print calls
        // still reach the handler after close.
        callback.flush();
    }
    public void flush()
    {
        callback.flush();
    }

    public void print(boolean b)
    {
        callback.handleData(b + "");
    }

    public void print(char c)
    {
        callback.handleData(c + "");
    }

    public void print(char[] c)
    {
        // A null array prints "null", matching the null handling of print(Object) and
        // print(String).
        callback.handleData(c == null ? "null" : new String(c));
    }

    public void print(double d)
    {
        callback.handleData(d + "");
    }

    public void print(float f)
    {
        callback.handleData(f + "");
    }

    public void print(int i)
    {
        callback.handleData(i + "");
    }

    /**
     * A null obj prints "null", as print(String) does for a null String.
     */
    public void print(Object obj)
    {
        callback.handleData(String.valueOf(obj));
    }

    public void print(String s)
    {
        callback.handleData(String.valueOf(s));
    }

    public void print(long l)
    {
        callback.handleData(l + "");
    }

    public void println()
    {
        // LF is the platform line.separator, so on Windows each println appends "\r\n".
        callback.handleData(LF);
    }

    public void println(boolean b)
    {
        callback.handleData(b + LF);
    }

    public void println(char c)
    {
        callback.handleData(c + LF);
    }

    public void println(char[] c)
    {
        callback.handleData((c == null ? "null" : new String(c)) + LF);
    }

    public void println(double d)
    {
        callback.handleData(d + LF);
    }

    public void println(float f)
    {
        callback.handleData(f + LF);
    }

    public void println(int i)
    {
        callback.handleData(i + LF);
    }

    public void println(Object obj)
    {
        callback.handleData(String.valueOf(obj) + LF);
    }

    public void println(String s)
    {
        // String concatenation turns a null s into "null" followed by the separator.
        callback.handleData(s + LF);
    }

    public void println(long l)
    {
        callback.handleData(l + LF);
    }

    public void write(char[] buf)
    {
        print(buf);
    }

    public void write(int i)
    {
        // The cast keeps only the low 16 bits, e.g. 0x10041 is sent as 'A'.
        print((char) i);
    }

    public void write(String s)
    {
        print(s);
    }

    public void write(char[] buf, int off, int len)
    {
        // Only the slice is copied, so print sends just that part, e.g. off 2 and len 3 on
        // "abcdef" send "cde".
        char[] c = new char[len];
        System.arraycopy(buf, off, c, 0, len);
        print(c);
    }

    public void write(String s, int off, int len)
    {
        // substring takes an end index, so the end is off + len rather than len.
        print(s.substring(off, off + len));
    }


    private CallbackHandler callback;
    private static final String LF = System.getProperty("line.separator");
}
