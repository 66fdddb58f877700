/*
 * Static path helpers for the upload service: one creates the upload directory, the other joins a
 * base directory and a file name after turning forward slashes into the platform separator.
 */
package com.sytenia.component.uploadify;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public class FileUploadifyUtil {

	/**
	 * 判断文件路径是否存在，不存在，创建
	 * 
	 * @param path
	 * @return
	 */
	public static String getUploadDir(String path) {
		File upload = new File(path);
		if (!upload.exists() || upload.isDirectory()) {
			upload.mkdir();
		}
		return path;
	}

	/**
	 * 改文件路径不可以用反斜杠
	 * 
	 * @param filePath
	 * @param path
	 * @return
	 */
	public static String getAbsoluteFilePath(String filePath, String path) {
		if (StringUtils.isEmpty(filePath)) {
			throw new RuntimeException("上传文件名为空");
		}
		filePath = filePath.replace("/", File.separator);
		path = path.replace("/", File.separator);
		// No separator is inserted, so path must end with one.
		return path + filePath;
	}
}
