/*
 * Frames protobuf messages for a binary request/response exchange and unframes them. buildRequest
 * puts three integers (a header constant, the total frame length and the meta length), then a
 * ProtobufMethodRequest meta, then the body. parseProtobufMessage reads the same layout,
 * optionally through GZIP, decodes the meta according to the header, and copies the body it
 * announces to the caller's stream.
 */
package com.solronex.lvtu.protobean.common;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.solronex.lvtu.sdk.utils.BinaryUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.zip.GZIPInputStream;

public class ProtobufMessageBuilder {
    public static final int PackHeader_Request = 987654231;
    public static final int PackHeader_Response = 987654224;
    public static byte[] buildRequest(int method, String did, GeneratedMessage body) {
        // Fixed values that go into every request meta along with the client id below. None of
        // them depend on the arguments.
        final int pid = Integer.parseInt("10010");
        final int vid = Integer.parseInt("60001023");
        final String cid = "QUNAR_ANDROID";

        ProtobufMethod.ProtobufMethodRequest.Builder meta = ProtobufMethod.ProtobufMethodRequest.newBuilder();
        meta.setMethod(method);
        // The reading side takes exactly this many body bytes after the meta.
        meta.setBodyLength(body.getSerializedSize());
        meta.setDid(did);
        meta.setVid(vid);
        meta.setCid(cid);
        meta.setSourceId(0);
        meta.setSequenceId(0);
        meta.setPid(pid);
        ProtobufMethod.ProtobufMethodRequest request = meta.build();
        // Example: a 30-byte meta and a 20-byte body give 12 + 30 + 20 = 62. The same 62 is stored
        // as the second integer, so the total also counts the three 4-byte integers.
        int totalLength = body.getSerializedSize() + 4 + 4 + 4 + request.getSerializedSize();
        int metaLength = request.getSerializedSize();
        byte[] ret = ByteBuffer.allocate(totalLength)
                .put(BinaryUtil.littleToBig(PackHeader_Request))
                .put(BinaryUtil.littleToBig(totalLength))
                .put(BinaryUtil.littleToBig(metaLength))
                .put(request.toByteArray())
                .put(body.toByteArray()).array();
        return ret;
    }

    /**
     * Returns the status code for a response frame and the method number for a request frame. It
     * returns -1 if the stream can't be opened, or if a request or unknown header carries no body.
     * It returns -200 if a response's lengths are not positive or its meta fails to parse, or if
     * the body ends early. A null body still consumes the body bytes.
     */
    public static int parseProtobufMessage(InputStream in, OutputStream body, boolean useGZip) {

        // Stays -200 unless the meta parses.
        int retCode = -200;
        int bodyLength = 0;
        InputStream input = null;

        if (useGZip) {
            try {
                // Wraps the whole stream, so the integers and the meta are decompressed as well.
                // If the GZIP header can't be read, input stays null and the result is -1.
                input = new GZIPInputStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            input = in;
        }

        if (input != null) {
            // All three integers are read whatever the header is. total is only checked for being
            // positive.
            int header = BinaryUtil.readInt(input);
            int total = BinaryUtil.readInt(input);
            int metaLength = BinaryUtil.readInt(input);
            if (header == PackHeader_Response) {
                if (total > 0 && metaLength > 0) {
                    byte[] metaBytes = readStreamBytes(input, metaLength);
                    try {
                        ProtobufMethod.ProtobufMethodResponse response = ProtobufMethod.ProtobufMethodResponse.parseFrom(metaBytes);
                        retCode = response.getStatusCode();
                        bodyLength = response.getBodyLength();
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                }
            } else if (header == PackHeader_Request) {
                if (total > 0 && metaLength > 0) {
                    byte[] metaBytes = readStreamBytes(input, metaLength);
                    try {
                        ProtobufMethod.ProtobufMethodRequest request = ProtobufMethod.ProtobufMethodRequest.parseFrom(metaBytes);
                        retCode = request.getMethod();
                        bodyLength = request.getBodyLength();
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                }
            }
            // bodyLength comes from the meta, so it stays 0 for an unknown header or a failed meta
            // parse. Example: a meta announces 100 bytes but the stream ends after 60, so 60 bytes
            // are written and -200 is returned.
            if (bodyLength > 0) {
                byte[] bodyBytes = readStreamBytes(input, bodyLength);
                if (bodyBytes.length < bodyLength) {
                    retCode = -200;
                }
                if (body != null) {
                    try {
                        body.write(bodyBytes);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (header == PackHeader_Response) {
                    //响应包没有body时仍返回状态码
                } else {
                    retCode = -1;
                }
            }
            // Closing the GZIP wrapper also closes the caller's stream. Without GZIP that stream
            // is left open.
            if (useGZip) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            retCode = -1;
        }

        return retCode;
    }

    /**
     * Reads in chunks of at most 8192 bytes and stops early at end of stream or on an IOException,
     * so the result can be shorter than length. Example: a length of 20000 reads 8192, 8192, then
     * 3616.
     */
    private static byte[] readStreamBytes(InputStream input, int length) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
        byte[] buffer = new byte[Math.min(length, 8192)];
        int remaining = length;
        try {
            while (remaining > 0) {
                int n = input.read(buffer, 0, Math.min(remaining, buffer.length));
                if (n < 0) {
                    break;
                }
                out.write(buffer, 0, n);
                remaining -= n;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }
}
