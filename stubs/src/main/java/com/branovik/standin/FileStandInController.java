/* Stand-in for the file service (eip-file), answering the store's FileFeignClient in this process: written for this project from its callers. */
package com.branovik.standin;

import com.branovik.base.model.CommonResult;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.file.model.UploadResult;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * Files in memory: an upload keeps the file under the id given, or a new one, and a download
 * serves it back.
 */
@RestController
@RequestMapping("/${openApi.prefix}/system/file/v1/")
public class FileStandInController {

    /** File id to name and content. */
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();

    @PostMapping("upload")
    public CommonResult<UploadResult> upload(@RequestParam("file") MultipartFile file, @RequestParam(value = "fileId", required = false) String fileId) throws IOException {
        String id = StringUtil.isEmpty(fileId) ? UniqueIdUtil.getSuid() : fileId;
        files.put(id, new StoredFile(file.getOriginalFilename(), file.getBytes()));
        UploadResult result = new UploadResult();
        result.setFileId(id);
        result.setFileName(file.getOriginalFilename());
        return CommonResult.success(result);
    }

    @GetMapping("downloadFile")
    public void downloadFile(@RequestParam("fileId") String fileId, HttpServletResponse response) throws IOException {
        StoredFile file = files.get(fileId);
        if (file == null) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        response.setContentType("application/octet-stream");
        response.setHeader("Content-Disposition", "attachment; filename=" + URLEncoder.encode(String.valueOf(file.name), StandardCharsets.UTF_8));
        response.getOutputStream().write(file.content);
    }

    /** The content of a file uploaded here, or null. The portal serves it to scripts. */
    public byte[] content(String fileId) {
        StoredFile file = files.get(fileId);
        return file == null ? null : file.content;
    }

    private static final class StoredFile {

        private final String name;

        private final byte[] content;

        private StoredFile(String name, byte[] content) {
            this.name = name;
            this.content = content;
        }
    }
}
