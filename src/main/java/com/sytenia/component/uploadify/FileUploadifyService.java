/*
 * Stores uploaded files in the configured upload.dir and reads them back. fileUpload writes the
 * multipart bytes to that directory under the bare file name and echoes the name HTML-escaped.
 * fileBrowse resolves a requested name against the same directory and streams the file only if its
 * canonical path lies inside it.
 */
package com.sytenia.component.uploadify;

import java.io.File;
import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class FileUploadifyService {

	@Value("${upload.dir}")
	private String path;

	public void fileUpload(FileUploadifyCommand command, HttpServletResponse response) throws IOException {
		MultipartFile multipartFile = command.getUploadFile();
		byte[] fileContent = multipartFile.getBytes();
		// 只保留文件名，去掉客户端传来的路径部分
		String fileName = FilenameUtils.getName(multipartFile.getOriginalFilename());
		String uploadDir = FileUploadifyUtil.getUploadDir(path);
		// Plain concatenation, so upload.dir must end with a separator. A file already stored
		// under the same name is overwritten.
		uploadDir = uploadDir + fileName;
		FileUtils.writeByteArrayToFile(new File(uploadDir), fileContent);

		response.setContentType("text/html; charset=UTF-8");
		response.getWriter().print(StringEscapeUtils.escapeHtml(fileName));
	}

	public void fileBrowse(FileUploadifyCommand command, HttpServletResponse response) throws IOException {
	    String realPath = FileUploadifyUtil.getAbsoluteFilePath(command.getUploadFileName(), path);
	    File file = new File(realPath);
	    // 只允许读取上传目录下的文件
	    if (!file.getCanonicalPath().startsWith(new File(path).getCanonicalPath() + File.separator)) {
	        throw new RuntimeException("非法文件路径");
	    }
        response.getOutputStream().write(FileUtils.readFileToByteArray(file));
    }

}
