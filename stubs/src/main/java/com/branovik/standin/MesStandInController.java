/* Stand-in for MES (wms-mes-server), answering the MesApiClient in this process: written for this project from its callers. */
package com.branovik.standin;

import com.branovik.mes.dto.MesCommonResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * MES in memory: it keeps every stock row pushed to it, by push type (add, update, delete), and
 * takes every push.
 */
@RestController
@RequestMapping("/openApi/mes/stockData/v1/")
public class MesStandInController {

    /** Push type to the stock rows pushed, in order. */
    private final Map<String, List<Map<String, Object>>> pushed = new LinkedHashMap<>();

    @PostMapping("push/{type}")
    public synchronized MesCommonResponse<String> push(@PathVariable("type") String type, @RequestBody List<Map<String, Object>> stocks) {
        pushed.computeIfAbsent(type, t -> new ArrayList<>()).addAll(stocks);
        MesCommonResponse<String> response = new MesCommonResponse<>();
        response.setState(true);
        return response;
    }

    @GetMapping("pushed/{type}")
    public synchronized List<Map<String, Object>> pushed(@PathVariable("type") String type) {
        return new ArrayList<>(pushed.getOrDefault(type, new ArrayList<>()));
    }
}
