/*
 * Drives the CKEditor and Uploadify upload URLs through MockMvc on the web-enabled configuration.
 * It checks that files are stored in, served from and removed from the configured directories, and
 * that names reaching outside those directories yield nothing.
 */
package com.sytenia.component;

import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.sytenia.component.ckeditor.CkeditorUploadCommand;
import com.sytenia.component.config.ComponentConfig;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.util.NestedServletException;

/**
 * CKEditor 与 Uploadify 的上传处理，经 web 启动的同一配置
 */
@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration(classes = ComponentConfig.class)
public class UploadControllerTest {
	/**
	 * File content for every upload, which the round trips compare bytes against.
	 */
	private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};

	@Autowired
	private WebApplicationContext context;
	@Value("${ckeditor.dir}")
	private String ckeditorDir;
	@Value("${upload.dir}")
	private String uploadDir;
	private MockMvc mockMvc;

	@Before
	public void setUp() {
		// Built from the web context, so requests pass through the same multipart resolver and
		// view resolver.
		mockMvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	/** 上传，返回回调脚本 */
	private String callback(String module, String type, String funcNum) throws Exception {
		// The part name upload and the CKEditorFuncNum parameter bind to CkeditorUploadCommand.
		return mockMvc.perform(multipart("/ckeditor/fileUpload.do")
				.file(new MockMultipartFile("upload", "a.png", type, IMAGE))
				.param("module", module).param("CKEditorFuncNum", funcNum)).andReturn().getResponse().getContentAsString();
	}

	/** 上传图片，返回回调链接里的文件名 */
	private String upload(String module) throws Exception {
		String script = callback(module, "image/png", "7");
		// The callback carries the function number and a getFile link for the module.
		assertTrue(script, script.contains("CKEDITOR.tools.callFunction('7','/ckeditor/getFile.do?module=" + module + "&"));
		// The stored name, taken from between &fileName= and the closing quote.
		return StringUtils.substringBetween(script, "&fileName=", "'");
	}

	private byte[] bytes(MockHttpServletRequestBuilder request) throws Exception {
		return mockMvc.perform(request).andReturn().getResponse().getContentAsByteArray();
	}

	@Test
	public void ckeditorImageIsServedListedAndDeleted() throws Exception {
		String fileName = upload("news");
		assertArrayEquals(IMAGE, bytes(get("/ckeditor/getFile.do?module=news&fileName=" + fileName)));
		// The browse view resolves to the JSP and exposes the command whose images map lists names
		// per module.
		CkeditorUploadCommand cmd = (CkeditorUploadCommand) mockMvc.perform(get("/ckeditor/processBrower.do"))
				.andExpect(forwardedUrl("/WEB-INF/jsp/ckeditor_img_brower.jsp"))
				.andReturn().getModelAndView().getModel().get("ckeditorUploadCommand");
		assertTrue(Arrays.asList(cmd.getImages().get("news")).contains(fileName));
		// Deleting answers true and removes the file from ckeditor.dir/news/.
		mockMvc.perform(get("/ckeditor/deleteImage.do?module=news&fileName=" + fileName)).andExpect(content().string("true"));
		assertFalse(new File(ckeditorDir + "news/" + fileName).exists());
	}

	@Test
	public void ckeditorStoresNothingWithoutModuleAndGivesNothingOutsideItsDir() throws Exception {
		// An empty module gives a callback with an empty link and a failure message.
		assertTrue(callback("", "image/png", "7").contains("callFunction('7','','上传失败')"));
		// A file one level above the upload directory, which the module .. would reach.
		FileUtils.writeStringToFile(new File(ckeditorDir + "../outside.txt"), "secret", "UTF-8");
		// Expects an empty body rather than that file's content.
		mockMvc.perform(get("/ckeditor/getFile.do?module=..&fileName=outside.txt")).andExpect(content().string(""));
	}

	@Test
	public void ckeditorRefusesNonImagesAndEscapesTheCallback() throws Exception {
		// A function number that holds quotes, sent with a non-image type.
		String script = callback("page", "text/html", "1');alert('2");
		// The quotes come back escaped with backslashes, and the link is empty.
		assertTrue(script, script.contains("callFunction('1\\');alert(\\'2','','"));
	}

	@Test
	public void uploadifyUploadThenBrowseGivesTheSameBytes() throws Exception {
		// The response is the base name of a Windows path, with < and > HTML-escaped.
		mockMvc.perform(multipart("/fileuploadify/fileUpload.do")
				.file(new MockMultipartFile("uploadFile", "C:\\docs\\a<b>.txt", "text/plain", IMAGE)))
				.andExpect(content().string("a&lt;b&gt;.txt"));
		// Browsing by the raw name returns the uploaded bytes.
		assertArrayEquals(IMAGE, bytes(get("/fileuploadify/fileBrowse.do").param("uploadFileName", "a<b>.txt")));
	}

	@Test
	public void uploadifyBrowseFailsWithoutNameOrOutsideItsDir() throws Exception {
		FileUtils.writeStringToFile(new File(uploadDir + "../outside.txt"), "secret", "UTF-8");
		// An empty name and a path leading up out of upload.dir both end in an exception from the
		// handler.
		for (String name : new String[] {"", "../outside.txt"}) {
			assertThrows(NestedServletException.class,
					() -> mockMvc.perform(get("/fileuploadify/fileBrowse.do").param("uploadFileName", name)));
		}
	}
}
