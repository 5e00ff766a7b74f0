/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.handler;

import com.baomidou.mybatisplus.extension.plugins.handler.TenantLineHandler;
import com.branovik.base.context.WmsContext;
import com.branovik.base.util.StringUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.StringValue;

/**
 * The warehouse-centre line WHCENTER_ID_ (MyBatis-Plus tenant line, applied by
 * WhcenterIdInterceptor): statements on tables that have the column are limited to the current
 * centre of WmsContext, and inserts into them get it. Which tables have the column is read from the
 * database's metadata (so tables used only from mapper XML count too), once, and again for a table
 * it did not know. No current centre, or the ignore flag of this thread set: no condition.
 */
public class WhcenterIdHandler implements TenantLineHandler {

    public static final String COLUMN = "WHCENTER_ID_";

    private static final ThreadLocal<Boolean> IGNORE = new ThreadLocal<>();

    /** The temporary centre is a thread-local of WmsContext, the same for every instance. */
    private static final WmsContext TEMP_CONTEXT = new WmsContext();

    private final WmsContext wmsContext;

    private final DataSource dataSource;

    /** Upper-case names of the tables that have the column, and of all tables. */
    private volatile Set<String> tablesWithColumn;

    private volatile Set<String> tables;

    private final Set<String> unknownTables = ConcurrentHashMap.newKeySet();

    public WhcenterIdHandler(WmsContext wmsContext, DataSource dataSource) {
        this.wmsContext = wmsContext;
        this.dataSource = dataSource;
    }

    /** Turns the line off for this thread until the result is closed. */
    public static WhcenterIdIgnoreResult setThreadLocalIgnore() {
        WhcenterIdIgnoreResult result = new WhcenterIdIgnoreResult(IGNORE.get());
        IGNORE.set(Boolean.TRUE);
        return result;
    }

    static void restoreIgnore(Boolean previous) {
        if (previous == null) {
            IGNORE.remove();
        } else {
            IGNORE.set(previous);
        }
    }

    /** Makes the centre the current one of this thread until the result is closed. */
    public static WhcenterSwitchResult switchTempWhcenterId(String whcenterId) {
        WhcenterSwitchResult result = new WhcenterSwitchResult(WmsContext.getTempWhcenterId());
        TEMP_CONTEXT.setTempWhcenterId(whcenterId);
        return result;
    }

    static void restoreTempWhcenterId(String previous) {
        TEMP_CONTEXT.setTempWhcenterId(previous);
    }

    /** The centre the line limits to now, or null for none. */
    public String currentWhcenterId() {
        if (Boolean.TRUE.equals(IGNORE.get())) {
            return null;
        }
        String id = wmsContext.getCurrentWhcenterId(false);
        return StringUtil.isEmpty(id) ? null : id;
    }

    @Override
    public Expression getTenantId() {
        // The id comes from a request header, so it is quoted as an SQL string.
        return new StringValue(currentWhcenterId().replace("\\", "\\\\").replace("'", "''"));
    }

    @Override
    public String getTenantIdColumn() {
        return COLUMN;
    }

    @Override
    public boolean ignoreTable(String tableName) {
        return currentWhcenterId() == null || !hasColumn(tableName);
    }

    private boolean hasColumn(String tableName) {
        String name = tableName.replace("`", "").replace("\"", "");
        name = name.substring(name.lastIndexOf('.') + 1).toUpperCase(Locale.ROOT);
        if (tables == null || (!tables.contains(name) && unknownTables.add(name))) {
            readTables();
        }
        return tablesWithColumn.contains(name);
    }

    private synchronized void readTables() {
        Set<String> all = new HashSet<>();
        Set<String> withColumn = new HashSet<>();
        try (Connection connection = dataSource.getConnection();
             ResultSet columns = connection.getMetaData().getColumns(connection.getCatalog(), null, "%", "%")) {
            while (columns.next()) {
                String table = columns.getString("TABLE_NAME").toUpperCase(Locale.ROOT);
                all.add(table);
                if (COLUMN.equalsIgnoreCase(columns.getString("COLUMN_NAME"))) {
                    withColumn.add(table);
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot read the tables of the database", e);
        }
        tablesWithColumn = withColumn;
        tables = all;
    }
}
