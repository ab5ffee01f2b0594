package com.bea.wlxt;

/**
 * Use this to do line by line processing of output. Each handleData() call
 * can find zero or more lines of output (delimited by line.separator property).
 * The piece of text,	even if it is zero length, between separators is one line.
 */
public class CallbackLineWriter extends CallbackPrintWriter
{
    public CallbackLineWriter(CallbackHandler callback)
    {
        super(new LocalCallback(callback));
    }

    /**
     * Splits incoming text on the platform line separator and hands each complete line, separator
     * included, to the wrapped handler.
     */
    private static class LocalCallback implements CallbackHandler
    {
        LocalCallback(CallbackHandler handler)
        {
            this.handler = handler;
        }
        /**
         * A line split across calls is held in buf until its separator arrives; text after the
         * last separator stays buffered.
         */
        public void handleData(String data)
        {
            int curPos = 0;
            int pos = data.indexOf(LF);
            while (pos >= 0)
            {
                int n = pos + LF.length();
                buf.append(data.substring(curPos, n));
                handler.handleData(buf.toString());
                buf.setLength(0);
                curPos = n;
                pos = data.indexOf(LF, curPos);
            }
            // curPos never goes negative, so the remainder is always buffered, even when empty.
            if (curPos >= 0)
            {
                buf.append(data.substring(curPos));
            }
        }
        /**
         * Sends a trailing unterminated line before flushing, so the last line is not lost; an
         * empty buffer sends nothing.
         */
        public void flush()
        {
            if (buf.length() > 0)
            {
                handler.handleData(buf.toString());
                buf.setLength(0);
            }
            handler.flush();
        }
        private CallbackHandler handler;
        private StringBuffer buf = new StringBuffer();
        private static final String LF = System.getProperty("line.separator");
    }
}
