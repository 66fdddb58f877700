/*
 * Binds an Uploadify request: the multipart part named uploadFile for uploads, and the
 * uploadFileName parameter that names a stored file to send back.
 */
package com.sytenia.component.uploadify;

import org.springframework.web.multipart.MultipartFile;

public class FileUploadifyCommand {

	private MultipartFile uploadFile;

	private String uploadFileName;

	public MultipartFile getUploadFile() {
		return uploadFile;
	}

	public void setUploadFile(MultipartFile uploadFile) {
		this.uploadFile = uploadFile;
	}

	public String getUploadFileName() {
		return uploadFileName;
	}

	public void setUploadFileName(String uploadFileName) {
		this.uploadFileName = uploadFileName;
	}
}
