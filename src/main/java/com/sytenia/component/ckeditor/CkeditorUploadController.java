/*
 * Handles CKEditor image upload, file serving, browsing and deletion over HTTP, leaving storage to
 * CkeditorUploadService and shaping the responses itself. The service writes its results
 * (fileName, images) into the same command object the controller then reads, so each service call
 * has to come before the response is built. An upload is answered with an HTML script that calls
 * CKEditor's callback in the parent window with the function number, a getFile URL and an error
 * text.
 */
package com.sytenia.component.ckeditor;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@RequestMapping("/ckeditor")
@Controller
public class CkeditorUploadController {
    @Autowired
    private CkeditorUploadService ckeditorUpload;

    @RequestMapping(value = "/fileUpload", method = RequestMethod.POST)
    public void fileUpload(CkeditorUploadCommand cmd, HttpServletResponse response) throws IOException {
        // The service may set or clear fileName on cmd, and the null check on fileName below is
        // the only way success is detected here.
        ckeditorUpload.fileUpload(cmd);
        response.setContentType("text/html; charset=GBK");
        StringBuilder sb = new StringBuilder("<script type=\"text/javascript\">");
        sb.append("window.parent.CKEDITOR.tools.callFunction(");
        // escapeJavaScript keeps request values from breaking out of the single-quoted JavaScript
        // string literals they are placed in.
        sb.append("'").append(StringEscapeUtils.escapeJavaScript(cmd.getCKEditorFuncNum())).append("'");
        sb.append(",'");
        if (cmd.getFileName() != null) {
            sb.append("/ckeditor/getFile.do?module=");
            sb.append(StringUtils.isNotBlank(cmd.getModule()) ? StringEscapeUtils.escapeJavaScript(cmd.getModule()) : "");
            sb.append("&fileName=");
            sb.append(StringEscapeUtils.escapeJavaScript(cmd.getFileName()));
        }
        sb.append("','");
        // The third callback argument is the error text: empty when a file name exists, "上传失败"
        // otherwise.
        sb.append(cmd.getFileName() != null ? "" : "上传失败");
        sb.append("') </script>");
        response.getWriter().write(sb.toString());
    }

    @RequestMapping(value = "/getFile")
    public void getFile(CkeditorUploadCommand cmd, HttpServletResponse response) throws IOException {
        // A null result, for a path outside the root or a missing file, writes nothing, so the
        // response body stays empty.
        if (ckeditorUpload.getFile(cmd) != null) {
            response.getOutputStream().write(ckeditorUpload.getFile(cmd));
        }
    }

    @RequestMapping(value = "/processBrower")
    public String processBrower(CkeditorUploadCommand cmd) throws IOException {
        ckeditorUpload.getAllImages(cmd);
        // View name; the service has already put the images map on cmd for this view to render.
        return "ckeditor_img_brower";
    }

    @RequestMapping(value = "/deleteImage")
    public void deleteImage(CkeditorUploadCommand cmd, HttpServletResponse response) throws IOException {
        ckeditorUpload.deleteImage(cmd);
        // "true" is written whatever the service did, including when nothing was deleted.
        response.getWriter().write("true");
    }
}
