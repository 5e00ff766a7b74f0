/*
 * Declares a Feign client for the file service: one call uploads a multipart file with an optional
 * flowKey and fileId, the other downloads by fileId. Both request paths begin with the
 * openApi.prefix property, so that property must be set for the paths to resolve.
 */
package com.branovik.store.client;

import com.branovik.base.model.CommonResult;
import com.branovik.file.model.UploadResult;

import javax.servlet.http.HttpServletResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

/**
 * The service name falls back to eip-file when eip.sdk.file-service is unset, and the target
 * address comes from eip.sdk.file-service-url.
 */
@FeignClient(name = "${eip.sdk.file-service:eip-file}", url = "${eip.sdk.file-service-url:''}")
public interface FileFeignClient {

    /**
     * 文件上传
     * @param file
     * @param flowKey
     * @param fileId
     * @return
     */
    @PostMapping("/${openApi.prefix}/system/file/v1/upload")
    CommonResult<UploadResult> upload(@RequestParam("file") MultipartFile file, @RequestParam(value = "flowKey", required = false) String flowKey,
                                      @RequestParam(value = "fileId", required = false) String fileId);

    /**
     * 文件下载
     * @param fileId
     * @param response
     */
    @GetMapping("/${openApi.prefix}/system/file/v1/downloadFile")
    void downloadFile(@RequestParam("fileId") String fileId, HttpServletResponse response);
}
