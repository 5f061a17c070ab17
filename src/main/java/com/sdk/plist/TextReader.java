/*
 * Holds text in a growable buffer; read fills a new reader by decoding a stream as UTF-8 in
 * 1024-character chunks.
 */
package com.sdk.plist;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class TextReader {
	public StringBuilder buffer = new StringBuilder();

	public StringBuilder getBuffer() {
		return buffer;
	}
	
	/**
	 * Clears the content but keeps and returns the same builder.
	 */
	public StringBuilder resetBuffer(){
		buffer.setLength(0);
		return buffer;
	}
	
	/**
	 * A null stream yields an empty reader; otherwise the stream is closed in finally, even if
	 * reading throws.
	 */
	public static TextReader read(InputStream in) throws IOException {
		final TextReader reader = new TextReader();

		if (in != null) {
			final char[] sbuffer = new char[1024];
			Reader streamReader;
			try {
				streamReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				int length;
				while ((length = streamReader.read(sbuffer)) !=- 1) {
					reader.getBuffer().append(sbuffer, 0, length);
				}
			} finally {
				in.close();
			}
		}
		return reader;
	}
	
	public TextReader() {
	}
	
	public TextReader(String text) {
		buffer = new StringBuilder(text);
	}
}
