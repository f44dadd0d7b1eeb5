/*
 * Wraps another HTTP entity so that its body is gzip-compressed as it is written, and the
 * constructor sets the content encoding to gzip. The content stream, length, repeatability and
 * streaming flags all come from the wrapped entity, while the entity always reports itself as
 * chunked.
 */
package com.solronex.lvtu.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.AbstractHttpEntity;

public class GzipEntity extends AbstractHttpEntity {

    HttpEntity mEntity;

    public GzipEntity(HttpEntity entity) {
        mEntity = entity;
        setContentEncoding("gzip");
    }

    @Override
    public boolean isRepeatable() {
        return mEntity.isRepeatable();
    }

    @Override
    public boolean isChunked() {
        return true;
    }

    @Override
    public long getContentLength() {
        return mEntity.getContentLength();
    }

    @Override
    public InputStream getContent() throws IOException {
        return mEntity.getContent();
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        GZIPOutputStream gzipOutputStream;
        // The wrapped entity writes into the compressor, which passes the compressed bytes on to
        // the caller's stream as they are produced.
        gzipOutputStream = new GZIPOutputStream(outstream);
        mEntity.writeTo(gzipOutputStream);
        // 写出 gzip 尾部，但不关闭底层输出流
        gzipOutputStream.finish();
    }

    @Override
    public boolean isStreaming() {
        return mEntity.isStreaming();
    }
}
