/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.util.wms;

import com.branovik.base.context.WmsContext;
import com.branovik.base.service.ProjectUserService;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The projects and warehouse centres a user may see, from the project's ProjectUserService.
 */
public final class ProjectUtils {

    private ProjectUtils() {
    }

    public static List<String> getProjectIdsByUserId(String userId) {
        return AppUtil.getBean(ProjectUserService.class).getProjectIdsByUserId(userId);
    }

    /** The current warehouse centre (when there is one) and the centres below it. */
    public static List<String> getWhcenterIds() {
        List<String> ids = new ArrayList<>();
        String current = AppUtil.getBean(WmsContext.class).getCurrentWhcenterId(false);
        if (StringUtil.isNotEmpty(current)) {
            ids.add(current);
        }
        List<String> below = AppUtil.getBean(ProjectUserService.class).getWhcenterIdsByCurrentUser();
        if (below != null) {
            below.stream().filter(id -> !ids.contains(id)).forEach(ids::add);
        }
        return ids;
    }
}
