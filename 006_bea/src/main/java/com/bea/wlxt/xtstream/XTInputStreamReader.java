package com.bea.wlxt.xtstream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class XTInputStreamReader extends java.io.InputStreamReader  
{

	private InputStream in;

	public XTInputStreamReader(InputStream in) {
		super(in);
		this.in = in; 
	}
	public XTInputStreamReader(InputStream in,String enc)  throws UnsupportedEncodingException{
		super(in,enc);
		this.in = in;

	}




	public int read() throws IOException
	{
		// read to cbuf  -- Will call overloaded read method
		char[] cb = new char[1];  
		
		// The one-character read goes through the overloaded read, which leaves the underlying
		// stream positioned after exactly that character's bytes.
		if (read(cb, 0, 1) == -1)  // read one character -- may read 1 or more bytes...
		  return -1;
		else   // return the 0 element of cb
		  return cb[0];   
    }

    	
	
	public int read(char[] cbuf, int off, int len) throws IOException {
	
		// We do not know how many bytes is good for a certain len
		// of chars.  Say len=1, the char may be 1 to 5, or more....



		int rlen;
		// Sized to cbuf, not len, so reads of up to len chars always fit.
		char[] rtnbuf = new char[cbuf.length];
		
		// We can assume there's never going to be x<<4 bytes 
		// Now mark the stream.
		int saveMax = (len * 4) + 2000; // number of bytes stream can save up on mark.  Allow ample space for ending <> tag.
		// The underlying stream must support mark/reset; the bytes are peeked here and then
		// consumed only after the exact count is known.
		this.in.mark(saveMax);  
		// Four bytes per char are assumed as the upper bound; for len=10 that is 40 bytes peeked.
		byte[] bbuf = new byte[len*4];
         int blen = this.in.read(bbuf, 0, (len*4)); 
         this.in.reset();
                   
         // check for EOF
         if (-1 == blen)
         {
             return blen;
         }
                    
		// loop read in inc of 1 bytes to get exact number
		// of bytes correspond to parameter len (chars)  **  Perhaps added feature could be added to only
		// check characters that are only of certain Character Class
		
		IOException ioSav = null;
		InputStream byteStream;
		InputStreamReader reader;
		rlen = -1;        
		// Decoding starts with at least len bytes, or fewer if fewer were available, and grows one
		// byte at a time.
		int cnt = (blen >= len)? len: blen;
		for (; cnt<= blen; cnt++)
		{
                        ioSav = null; // reset ioSav
				byteStream = new ByteArrayInputStream(bbuf,0,cnt);
				reader = new InputStreamReader(byteStream,getEncoding());
				try
				{
					rlen = reader.read(rtnbuf,0,len);
				}
				catch (IOException io)  // some bytes will give read error for all the bytes and try to read only len chars,  need to try with more bytes included.
				{
					// A decode error may mean the byte window ends inside a multi-byte character,
					// so a longer window is tried; the error is rethrown only if the last try also
					// failed.
					ioSav = io;
					continue;
				}
					
				// check rtnbuf to see that there is in fact no lost in content.
				// It is possible a portion of a Multi-byte character is read into the stream, then 
				// truncated leaving a incomplete character to be sent incorrectly over to the stream on incomplete read

				if (rlen == len) // reason for doing this is if len is < the entire stream, then any partial bytes of the multibyte character will read in an incomplete chars,  We want to assure that 
								 // these conditions are taken into account.
				{
					   String tempStr = new String(rtnbuf,0,rlen);
					   byte[] data = tempStr.getBytes(getEncoding());		
						
					   boolean allMatch = true;
					   for (int j=0;j<data.length;j++)
					   {
						  // The re-encoded chars must match the leading peeked bytes; otherwise
						  // the window split a character and more bytes are needed.
						  if (data[j] != bbuf[j])
						  {
							  allMatch = false;
							  break;
						  }
					   }
					   if (allMatch)
					   {
						break; // rlen is same here as what is expected, so we are done, exit the loop and do tasks below.						
					   }
				}
		}
		
		// check if we caught an exception
		if (null != ioSav)
		   throw ioSav;

		// check EOF and no more chars
		if (-1 == rlen)
                  return rlen;
				 
		// the rlen will the exact numbers of chars read  <= len.
		// Determine number of bytes read into the stream.
				
		// Get the String that represents the bytes.
		String tempStr = new String(rtnbuf,0,rlen);
		// Re-encoding the decoded chars gives the number of bytes they used, which is how far the
		// stream is advanced.
		byte[] data = tempStr.getBytes(getEncoding());
		
		// Skips exactly the bytes consumed so the next read starts at the following character.
		this.in.skip(data.length); // skip past the current bytes
	
		// Copy chars to cbuf.
		for (int i=0; i<rlen;i++)
		{
			cbuf[i+off] = rtnbuf[i];
		}	
			
		return rlen;
	
	}
}
