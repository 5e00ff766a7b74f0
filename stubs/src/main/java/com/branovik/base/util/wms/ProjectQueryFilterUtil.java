/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.util.wms;

import com.branovik.base.context.BaseContext;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.service.ProjectUserService;
import com.branovik.base.util.AppUtil;

import java.util.List;

/**
 * Conditions for queries over the current warehouse centre together with the centres below it
 * (the warehouse line is switched off for them, so these conditions bound them instead).
 */
public final class ProjectQueryFilterUtil {

    private ProjectQueryFilterUtil() {
    }

    /** WHCENTER_ID_ in the current centre and the centres below it; without a centre no row matches. */
    public static void addWhcenterIdQueryField(QueryFilter<?> filter) {
        addIn(filter, "WHCENTER_ID_", ProjectUtils.getWhcenterIds(), "subWhcenter");
    }

    /**
     * PROJECT_ID_ in the projects that are kept in several centres (compartment projects) of the
     * current centre and those below it; none matches no row.
     */
    public static void addSupportCompartmentProjectIdQueryField(QueryFilter<?> filter) throws Exception {
        addIn(filter, "PROJECT_ID_", AppUtil.getBean(ProjectUserService.class).getCompartmentProjectIdsByCurrentUser(), "compartmentProject");
    }

    /** The id of the signed-in user. */
    public static String getCurrentFromSystemUserId() {
        return AppUtil.getBean(BaseContext.class).getCurrentUserId();
    }

    private static void addIn(QueryFilter<?> filter, String column, List<String> ids, String group) {
        if (ids == null || ids.isEmpty()) {
            filter.addFilter(column, "", QueryOP.EQUAL, FieldRelation.AND, group);
        } else {
            filter.addFilter(column, ids, QueryOP.IN, FieldRelation.AND, group);
        }
    }
}
