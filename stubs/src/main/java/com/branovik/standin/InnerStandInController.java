/* Stand-in for the inner (warehouse-internal) service (wms-inner-server: camera addresses, freezes; wms-stock-server: stock-take tasks), answering the store's InnerCameraConfigFeignClient, InventoryTaskFeignClient and InnerFreezeFeignClient in this process: written for this project from its callers. No camera is driven. */
package com.branovik.standin;

import com.branovik.base.model.CommonResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Camera addresses by row, freezes and stock-take tasks in memory: those saved or inserted here.
 */
@RestController
public class InnerStandInController {

    /** row -> camera address */
    private final Map<Long, String> cameraUrls = new HashMap<>();

    /** the stocks frozen, as they were sent */
    private final List<Map<String, Object>> freezes = new ArrayList<>();

    /** open stock-take tasks, each with its lpnNo */
    private final List<Map<String, Object>> inventoryTasks = new ArrayList<>();

    @PostMapping("/openApi/inner/cameraConfig/v1/save")
    public synchronized CommonResult<String> saveCamera(@RequestParam("rowNum") Long rowNum, @RequestParam("url") String url) {
        cameraUrls.put(rowNum, url);
        return new CommonResult<>();
    }

    @GetMapping("/openApi/inner/cameraConfig/v1/getUrlByRowNum")
    public synchronized CommonResult<String> getUrlByRowNum(@RequestParam("rowNum") Long rowNum) {
        String url = cameraUrls.get(rowNum);
        return url == null ? CommonResult.error("No camera for row " + rowNum) : CommonResult.success(url);
    }

    @PostMapping("/openApi/inner/freeze/v1/insertInnerFreezeDetail")
    public synchronized CommonResult<String> insertInnerFreezeDetail(@RequestBody Map<String, Object> wmsStock) {
        freezes.add(wmsStock);
        return new CommonResult<>();
    }

    @GetMapping("/openApi/inner/freeze/v1/listByLpnNo")
    public synchronized CommonResult<List<Map<String, Object>>> listFreezeByLpnNo(@RequestParam("lpnNo") String lpnNo) {
        return CommonResult.success(freezes.stream().filter(f -> lpnNo.equals(f.get("lpnNo"))).collect(Collectors.toList()));
    }

    /** the stock service is told of an open stock-take task */
    @PostMapping("/${openApi.prefix}/stock/inventoryTask/v1/save")
    public synchronized CommonResult<String> saveInventoryTask(@RequestBody Map<String, Object> task) {
        inventoryTasks.add(task);
        return new CommonResult<>();
    }

    @GetMapping("/${openApi.prefix}/stock/inventoryTask/v1/listByLpnNo")
    public synchronized CommonResult<List<Map<String, Object>>> listInventoryTaskByLpnNo(@RequestParam("lpnNo") String lpnNo) {
        return CommonResult.success(inventoryTasks.stream().filter(t -> lpnNo.equals(t.get("lpnNo"))).collect(Collectors.toList()));
    }

    @GetMapping("/${openApi.prefix}/stock/inventoryTask/v1/cancelTaskByLpnNo")
    public synchronized CommonResult<String> cancelTaskByLpnNo(@RequestParam("lpnNo") String lpnNo) {
        inventoryTasks.removeIf(t -> lpnNo.equals(t.get("lpnNo")));
        return new CommonResult<>();
    }
}
