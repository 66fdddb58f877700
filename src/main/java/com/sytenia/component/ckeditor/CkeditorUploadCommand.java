/*
 * Carries the fields of a CKEditor upload, file or browse request, plus the per-module map of
 * stored image names used for browsing.
 */
package com.sytenia.component.ckeditor;

import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

public class CkeditorUploadCommand {
    /**
     * Spring binds the request parameter CKEditorFuncNum here, because JavaBeans keeps a property
     * name whose first two letters are capitals unchanged. The value is echoed into the upload's
     * callback script.
     */
    private String CKEditorFuncNum;
    private String module;
    private String fileName;
    /**
     * Bound from the multipart part named upload.
     */
    private MultipartFile upload;
    /**
     * Keyed by module, and each entry lists that module's stored file names.
     */
    private Map<String, String[]> images;

    public String getCKEditorFuncNum() {
        return CKEditorFuncNum;
    }

    public void setCKEditorFuncNum(String CKEditorFuncNum) {
        this.CKEditorFuncNum = CKEditorFuncNum;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public MultipartFile getUpload() {
        return upload;
    }

    public void setUpload(MultipartFile upload) {
        this.upload = upload;
    }

    public Map<String, String[]> getImages() {
        return images;
    }

    public void setImages(Map<String, String[]> images) {
        this.images = images;
    }
}
