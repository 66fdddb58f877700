/*
 * Maps two requests under /fileuploadify. Each binds the request parameters into a
 * FileUploadifyCommand and passes it, with the response, to FileUploadifyService. The service
 * writes the result straight into the response, so neither handler returns a view.
 */
package com.sytenia.component.uploadify;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/fileuploadify")
@Controller
public class FileUploadifyController {

	@Autowired
	private FileUploadifyService fileUploadifyService;
	
	/**
	 * 文件上传
	 * @param command
	 * @throws IOException
	 */
	@RequestMapping(value = "/fileUpload")
	public void fileUpload(FileUploadifyCommand command ,HttpServletResponse response) throws IOException {
	    fileUploadifyService.fileUpload(command, response);
	}
	
	/**
	 * 文件获取
	 */
	@RequestMapping(value = "/fileBrowse")
	public void fileBrowse(FileUploadifyCommand command, HttpServletResponse response) throws IOException {
	    fileUploadifyService.fileBrowse(command, response);
    }

	
}
