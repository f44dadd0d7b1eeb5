/*
 * Builds the whole multipart/form-data body in memory in the constructor: each parameter becomes a
 * text part, the stream, if given, becomes a binary part, and a closing boundary ends the body.
 * The byte array then backs every read, so the entity can be sent more than once and reports an
 * exact length.
 */
package com.solronex.lvtu.http;

import org.apache.http.NameValuePair;
import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * multipart/form-data body: one text part per parameter and an optional file part. The body is
 * built at once (the file stream is read and closed here).
 */
public class MultipartEntity extends AbstractHttpEntity {
	private final String boundary = "----LvtuBoundary" + Long.toHexString(System.currentTimeMillis());
	private final byte[] content;

	public MultipartEntity(List<NameValuePair> params, String charset) throws IOException {
		this(params, null, null, null, charset);
	}

	public MultipartEntity(List<NameValuePair> params, InputStream file, String name, String fileName,
			String charset) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (params != null) {
			for (NameValuePair pair : params) {
				write(out, "--" + boundary + "\r\n", charset);
				write(out, "Content-Disposition: form-data; name=\"" + pair.getName() + "\"\r\n", charset);
				write(out, "Content-Type: text/plain; charset=" + charset + "\r\n\r\n", charset);
				// A null value is written as an empty part. For ("a", "1") and charset UTF-8 the
				// part is the boundary line, the name line, the text/plain line, a blank line and
				// 1, each ended by CRLF.
				write(out, (pair.getValue() == null ? "" : pair.getValue()) + "\r\n", charset);
			}
		}
		if (file != null) {
			write(out, "--" + boundary + "\r\n", charset);
			write(out, "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"\r\n", charset);
			write(out, "Content-Type: application/octet-stream\r\n\r\n", charset);
			try {
				out.write(EntityUtils.toByteArray(file));
			} finally {
				file.close();
			}
			write(out, "\r\n", charset);
		}
		// The closing delimiter ends in "--"; it is written even when there are no parts.
		write(out, "--" + boundary + "--\r\n", charset);
		content = out.toByteArray();
		setContentType("multipart/form-data; boundary=" + boundary);
	}

	private static void write(ByteArrayOutputStream out, String text, String charset)
			throws UnsupportedEncodingException {
		// Headers and values are encoded with the given charset; an unknown charset name throws
		// UnsupportedEncodingException.
		byte[] b = text.getBytes(charset);
		out.write(b, 0, b.length);
	}

	@Override
	public boolean isRepeatable() {
		return true;
	}

	@Override
	public long getContentLength() {
		return content.length;
	}

	@Override
	public InputStream getContent() {
		// A fresh stream each call, so the content can be read again.
		return new ByteArrayInputStream(content);
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		outstream.write(content);
	}

	@Override
	public boolean isStreaming() {
		return false;
	}
}
