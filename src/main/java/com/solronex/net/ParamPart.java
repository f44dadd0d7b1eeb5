/*
 * Pairs a name with a file as one serializable part of an upload request; setValue sets both
 * public fields together.
 */
package com.solronex.net;

import java.io.File;
import java.io.Serializable;

/** 上传请求中的一个文件部分. */
public class ParamPart implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public File file;

    public void setValue(String name, File file) {
        this.name = name;
        this.file = file;
    }
}
