/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.util;

import com.branovik.base.query.Direction;
import com.branovik.base.query.FieldSort;
import com.branovik.base.query.QueryField;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Prepares the conditions and sorts of a query that comes from a list screen.
 */
public final class QueryFilterOrderUtil {

    /** The id column every table has. */
    private static final String ID_COLUMN = "ID_";

    private QueryFilterOrderUtil() {
    }

    /**
     * Adds a sort on the id, newest first, after the sorts already asked for, so that the order of
     * the rows (and so the pages) is stable. Nothing changes when the query already sorts by id.
     */
    public static void addQueryOrderIdField(QueryFilter<?> filter) {
        List<FieldSort> sorter = new ArrayList<>(filter.getSorter());
        boolean byId = sorter.stream().anyMatch(s -> ID_COLUMN.equalsIgnoreCase(s.getProperty()) || "id".equals(s.getProperty()));
        if (!byId) {
            sorter.add(new FieldSort(ID_COLUMN, Direction.DESC));
            filter.setSorter(sorter);
        }
    }

    /**
     * A search box of a list screen takes several values at once: for each condition on one of the
     * named properties whose text value holds the separator, the condition becomes an IN over the
     * values (trimmed, empty ones dropped), whatever its operation was. For example goodsCode
     * "A, B" becomes goodsCode IN (A, B). Run it before the query is turned into SQL.
     *
     * @param properties the properties, separated by commas
     * @param separator  what separates the values inside one condition
     */
    public static void splitBatchQuery(QueryFilter<?> filter, String properties, String separator) {
        Set<String> names = Arrays.stream(properties.split(",")).map(String::trim).collect(Collectors.toSet());
        for (QueryField field : filter.getQuerys()) {
            if (!names.contains(field.getProperty()) || !(field.getValue() instanceof String)
                    || !((String) field.getValue()).contains(separator)) {
                continue;
            }
            List<String> values = Arrays.stream(((String) field.getValue()).split(Pattern.quote(separator)))
                    .map(String::trim).filter(StringUtil::isNotEmpty).distinct().collect(Collectors.toList());
            if (!values.isEmpty()) {
                field.setValue(values);
                field.setOperation(QueryOP.IN);
            }
        }
    }
}
