package com.solronex.lvtu.fs;

import com.solronex.lvtu.model.CompressOptions;
import com.solronex.lvtu.model.Resource;

/**
 * One picture to shrink: the original, the file it is read from and the options; the subclass
 * hears the result.
 */
public abstract class AbstractCompressRequest implements CompressRequestProcess {
	private final Resource resource;
	private final String filePath;
	private final CompressOptions options;

	public AbstractCompressRequest(Resource resource, String filePath, CompressOptions options) {
		this.resource = resource;
		this.filePath = filePath;
		this.options = options;
	}

	public Resource getResource() {
		return resource;
	}

	public String getFilePath() {
		return filePath;
	}

	public CompressOptions getOptions() {
		return options;
	}
}
