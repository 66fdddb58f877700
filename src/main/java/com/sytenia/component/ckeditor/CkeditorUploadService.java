/*
 * Stores uploaded images under a configured root directory, one subdirectory per module, and also
 * reads, lists and deletes them. Each path built from request input is compared by canonical form
 * against the root before it is written, read or deleted. Upload and listing report back through
 * the command object, not through return values.
 */
package com.sytenia.component.ckeditor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StreamUtils;
import org.springframework.web.multipart.MultipartFile;

@Service
public class CkeditorUploadService {
    /**
     * Besides filtering uploads, the part after the slash becomes the file extension, e.g.
     * image/png gives png.
     */
    private static final List<String> IMAGE_TYPES = Arrays.asList("image/jpeg", "image/png", "image/gif", "image/bmp");

    /**
     * Joined to module names by plain concatenation in upload and read, so those paths assume it
     * ends with a separator; deleteImage inserts its own "/".
     */
    @Value("${ckeditor.dir}")
    private String path;

    public void fileUpload(CkeditorUploadCommand cmd) {
        // With no module, nothing is written and fileName keeps whatever the request bound.
        if (StringUtils.isBlank(cmd.getModule())) {//如果没有制定模块 直接返回
            return;
        }
        try {
            if (!checkImage(cmd.getUpload(),cmd)) {
                return;
            }
            // 生成新文件名
            cmd.setFileName(CkeditorUtils.format(new Date(), "yyyyMMddHHmmssSS.") + cmd.getUpload().getContentType().split("/")[1]);
            File file = new File(path + cmd.getModule());
            // Both the module directory and the final file must resolve inside the root, so a
            // module such as "../x" is rejected before any directory is created.
            if (!isUnderParent(path, file)
                    || !isUnderParent(path, new File(path + cmd.getModule() + "/" + cmd.getFileName()))) {
                return;
            }
            //创建文件夹
            if (!file.exists()) {
                if (file.mkdirs()) {
                    file = new File(path + cmd.getModule() + "/" + cmd.getFileName());
                }else{
                    return ;
                }
            }else{
                file = new File(path + cmd.getModule() + "/" + cmd.getFileName());//最后写上文件名
            }
            //写入文件
            FileUtils.writeByteArrayToFile(file, cmd.getUpload().getBytes());
        } catch (Exception e) {
            // Any failure during checking or writing clears fileName, which the controller reports
            // as a failed upload.
            cmd.setFileName(null);
        }
    }

    public byte[] getFile(CkeditorUploadCommand cmd) throws IOException {
        // Without a module, the file name is resolved directly under the root.
        String fullName = StringUtils.isNotBlank(cmd.getModule()) ?
                cmd.getModule() + "/" + cmd.getFileName() : cmd.getFileName();
        String filepath = path + fullName;
        // Returns null for a path that leaves the root or a file that does not exist.
        if(!testFilePathSecurity(path, filepath)){
            return null;
        }
        try (FileInputStream fis = new FileInputStream(new File(path + fullName))) {
            return StreamUtils.copyToByteArray(fis);
        }
    }

    private boolean testFilePathSecurity(String parentPath, String filepath) throws IOException {
        File testFile = new File(filepath);
        // 规范化路径后再比较，防止 ../ 跳出上传目录
        String parentCanonical = new File(parentPath).getCanonicalPath() + File.separator;
        if (!testFile.getCanonicalPath().startsWith(parentCanonical) || !testFile.exists()){
            return false;
        }
        return true;
    }

    private boolean isUnderParent(String parentPath, File file) throws IOException {
        String parentCanonical = new File(parentPath).getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(parentCanonical);
    }

    private boolean checkImage(MultipartFile file, CkeditorUploadCommand cmd) throws IOException {
        // The limit is 30 * 1024 * 1000 = 30,720,000 bytes; anything larger is refused before the
        // content is read.
        if (file.getSize() > 30 * 1024 * 1000) {
            return false;
        }
        //只收常见图片类型，且内容须是图片
        try (ImageInputStream iis = ImageIO.createImageInputStream(file.getInputStream())) {
            // Both conditions must hold: the declared type is in the list, and ImageIO finds at
            // least one reader for the actual bytes.
            return IMAGE_TYPES.contains(file.getContentType()) && ImageIO.getImageReaders(iis).hasNext();
        }
    }

    public void getAllImages(CkeditorUploadCommand cmd) {
        Map<String, String[]> images = new LinkedHashMap<String, String[]>();
        cmd.setImages(images);
        File pathDir = new File(path);
        if (!pathDir.exists()) {
            return ;
        }
        // Each entry in the root becomes a map key; a plain file maps to null, since File.list
        // returns null for anything that is not a directory.
        File[] moduleDirs = pathDir.listFiles();
        for (File module : moduleDirs) {
            images.put(module.getName(), module.list());
        }
    }

    public void deleteImage(CkeditorUploadCommand cmd) {
        if (StringUtils.isBlank(cmd.getModule())) {
            return;
        }
        File pathDir = new File(path + "/" + cmd.getModule());
        if (!pathDir.exists()) {
            return;
        }
        File image = new File(path + "/" + cmd.getModule() + "/" + cmd.getFileName());
        try {
            // An IOException while resolving the canonical path aborts the delete, just as a path
            // outside the root does.
            if (!isUnderParent(path, image)) {
                return;
            }
        } catch (IOException e) {
            return;
        }
        if (!image.exists()) {
            return;
        }
        // The boolean result of delete is not checked.
        image.delete();
    }


}
