/*
 * Holds one HTTP reply as raw bytes, headers, status code and a cached flag, and offers static
 * helpers that turn reply bytes into text and gzip a string to and from a one-byte-per-char form.
 * compress and decompress pair up: compress stores each gzip byte as one ISO-8859-1 char, and
 * decompress turns those chars back into the same bytes before inflating them.
 */
package d;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class HttpResponse {
	public byte[] data;
	public Map<String, String> headers;
	public boolean cached;
	public int statusCode;

	public HttpResponse() {
	}

	public HttpResponse(int statusCode,byte[] data, Map<String, String> headers,boolean cached) {
		this.statusCode = statusCode;
		this.data = data;
		this.headers = headers;
		this.cached = cached;
	}

	public HttpResponse(byte[] data, Map<String, String> headers) {
		// This form is for a fresh successful reply: status 200, not cached.
		this(200,data,headers,false);
	}
	
	/**
	 * bytes must hold at least two bytes. Lines are joined without their breaks, and on error the
	 * text read so far is returned.
	 */
	public static String toText(byte[] bytes){
			// Example: bytes 0x1f 0x8b give (0x1f << 8) | 0x8b = 0x1f8b; a first byte of 0x80 or
			// higher sign-extends to a negative value and never matches.
			int isGZIP =0;  
			// GZIP data starts with the magic bytes 0x1f 0x8b
		    int headCode = (bytes[0] << 8) | (bytes[1] & 0xFF);  

		    if (headCode == 0x1f8b){ isGZIP=1;}
			
			StringBuilder sb = new StringBuilder();  
		    try{
		    	
		    	InputStream is = new ByteArrayInputStream(bytes);

		        if(isGZIP==1)is=new GZIPInputStream(is);  
		        // Decoding uses the platform default charset, not a charset named in the headers.
		        BufferedReader br = new BufferedReader(new InputStreamReader(is),1000);
		        String line = br.readLine();  
		        while (line != null) {  
		            sb.append(line);  
		            line = br.readLine();  
		        }  
		        is.close();  
		    }
		    catch(Exception e){
		    	e.printStackTrace();
		    }
		    return sb.toString();		
	}
	/**
	 * Null or empty input is returned as is. On an IOException the result keeps whatever was
	 * inflated before the error.
	 */
	public static String decompress(String sWriteZipString){
		if(sWriteZipString==null||sWriteZipString.length()==0)return sWriteZipString;
	    ByteArrayOutputStream out = new ByteArrayOutputStream();
	    try {
	      // ISO-8859-1 maps each char from 0 to 255 back to the single byte compress stored in it,
	      // so the gzip bytes survive the trip through a String.
	      ByteArrayInputStream in = new ByteArrayInputStream(sWriteZipString.getBytes("ISO-8859-1"));
	      GZIPInputStream gunzip = new GZIPInputStream(in);
	      byte[] buffer = new byte[256];
	      int n;
	      while ((n = gunzip.read(buffer)) >= 0) {
	        out.write(buffer, 0, n);
	      }
	    }
	    catch (IOException e) {
	      e.printStackTrace();
	    }
	    // The inflated bytes are decoded with the default charset, the same one getBytes() uses in
	    // compress.
	    return out.toString();
	}

	public static String compress(String sWriteZipString){
		if(sWriteZipString==null||sWriteZipString.length()==0)return sWriteZipString;
	    String outStr = sWriteZipString;
	    ByteArrayOutputStream out = new ByteArrayOutputStream();
	    try {
	      GZIPOutputStream gzip = new GZIPOutputStream(out);
	      gzip.write(sWriteZipString.getBytes());
	      gzip.close();
	      // close() runs first because it writes the gzip trailer; reading out before it would
	      // give an incomplete stream.
	      outStr = out.toString("ISO-8859-1");
	    }
	    catch (IOException e) {
	      e.printStackTrace();
	    }
	    // If compression fails, the input comes back unchanged, so the result alone does not show
	    // whether it was compressed.
	    return outStr;
	}

}
