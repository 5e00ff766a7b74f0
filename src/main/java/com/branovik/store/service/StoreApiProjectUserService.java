/*
 * Implements ProjectUserService by calling the store service: project ids come from the project
 * client and center ids come from WmsWhcenterFeignClient. The center lookup first reads the
 * current center id from WmsContext and then asks for the ids under it, using that id as the
 * parentId.
 */
package com.branovik.store.service;

import com.branovik.base.annotation.IgnoreOnAssembly;
import com.branovik.base.context.WmsContext;
import com.branovik.base.model.CommonResult;
import com.branovik.base.service.ProjectUserService;
import com.branovik.store.feignclient.WmsProjectFeignClient;
import com.branovik.store.feignclient.WmsWhcenterFeignClient;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

@Service
@Primary
@IgnoreOnAssembly
public class StoreApiProjectUserService implements ProjectUserService {

    @Resource
    private WmsProjectFeignClient wmsProjectFeignClient;
    @Resource
    private WmsWhcenterFeignClient wmsWhcenterFeignClient;

    @Resource
    WmsContext wmsContext;

    @Override
    public List<String> getProjectIdsByUserId(String userId) {
        CommonResult<List<String>> projectIds = wmsProjectFeignClient.getProjectIdsByUserId(userId);
        // A null value becomes an empty list, so callers can iterate without a null check.
        return projectIds.getValue() == null ? Collections.emptyList() : projectIds.getValue();
    }

    @Override
    public List<String> getCompartmentProjectIdsByCurrentUser() {
        return wmsProjectFeignClient.getCompartmentProjectIdsByCurrentUser();
    }

    @Override
    public List<String> getWhcenterIdsByCurrentUser() {
        // The false argument is passed straight to WmsContext, and the id it returns becomes the
        // parentId for the lookup below.
        String currentWhcenterId = wmsContext.getCurrentWhcenterId(false);

        CommonResult<List<String>> whcenterIds = wmsWhcenterFeignClient.getWhcenterIdsByParentId(currentWhcenterId);
        List<String> value = whcenterIds.getValue();

        // Unlike getProjectIdsByUserId, this method does not replace a null value with an empty
        // list.
        if (whcenterIds.getState()) {
            return value;
        }


        return value;
    }
}
