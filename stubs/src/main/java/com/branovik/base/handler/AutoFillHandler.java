/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.handler;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.branovik.base.annotation.SequenceNumber;
import com.branovik.base.context.BaseContext;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.sql.DataSource;

import org.apache.ibatis.reflection.MetaObject;
import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Fills the audit fields of an entity that has them and leaves them empty: createBy, createTime,
 * creatorName on insert, updateBy, updateTime, updaterName on insert and update, from the current
 * user of BaseContext. On insert it also fills the field that the entity's @SequenceNumber names,
 * when empty, with the next number of the sequence: alias + yyyyMMdd + a four-digit counter of the
 * day (longer past 9999). The counters are rows of the table WMS_SEQUENCE (alias, day, last value),
 * incremented atomically by MariaDB's INSERT ... ON DUPLICATE KEY UPDATE with LAST_INSERT_ID(expr)
 * on one connection; inside a transaction the row stays locked until it ends, so a rolled-back
 * insert gives its number back.
 */
public class AutoFillHandler implements MetaObjectHandler {

    private static final String NEXT_VALUE = "INSERT INTO WMS_SEQUENCE (ALIAS_, SEQ_DATE_, CURRENT_VALUE_) VALUES (?, ?, LAST_INSERT_ID(1)) "
            + "ON DUPLICATE KEY UPDATE CURRENT_VALUE_ = LAST_INSERT_ID(CURRENT_VALUE_ + 1)";

    private final BaseContext baseContext;

    private final JdbcTemplate jdbcTemplate;

    public AutoFillHandler(BaseContext baseContext, DataSource dataSource) {
        this.baseContext = baseContext;
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    @Override
    public void insertFill(MetaObject metaObject) {
        SequenceNumber sequence = metaObject.getOriginalObject().getClass().getAnnotation(SequenceNumber.class);
        if (sequence != null && isEmpty(metaObject, sequence.fieldName())) {
            metaObject.setValue(sequence.fieldName(), nextNumber(sequence.alias()));
        }
        fill(metaObject, "createBy", "createTime", "creatorName", false);
        fill(metaObject, "updateBy", "updateTime", "updaterName", false);
    }

    @Override
    public void updateFill(MetaObject metaObject) {
        fill(metaObject, "updateBy", "updateTime", "updaterName", true);
    }

    /** Fills the three fields where the entity has them; on update even over the values it holds. */
    private void fill(MetaObject metaObject, String byField, String timeField, String nameField, boolean overwrite) {
        if (overwrite ? metaObject.hasSetter(byField) : isEmpty(metaObject, byField)) {
            metaObject.setValue(byField, baseContext.getCurrentUserId());
        }
        if ((overwrite ? metaObject.hasSetter(timeField) : isEmpty(metaObject, timeField)) && metaObject.getSetterType(timeField) == LocalDateTime.class) {
            metaObject.setValue(timeField, LocalDateTime.now());
        }
        if (overwrite ? metaObject.hasSetter(nameField) : isEmpty(metaObject, nameField)) {
            metaObject.setValue(nameField, baseContext.getCurrentUserFullname());
        }
    }

    /** Whether the entity has the property and it holds no value. */
    private static boolean isEmpty(MetaObject metaObject, String field) {
        if (!metaObject.hasSetter(field) || !metaObject.hasGetter(field)) {
            return false;
        }
        Object value = metaObject.getValue(field);
        return value == null || "".equals(value);
    }

    private String nextNumber(String alias) {
        String day = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        Long next = jdbcTemplate.execute((ConnectionCallback<Long>) connection -> {
            try (PreparedStatement insert = connection.prepareStatement(NEXT_VALUE)) {
                insert.setString(1, alias);
                insert.setString(2, day);
                insert.executeUpdate();
            }
            try (PreparedStatement select = connection.prepareStatement("SELECT LAST_INSERT_ID()");
                 ResultSet rs = select.executeQuery()) {
                rs.next();
                return rs.getLong(1);
            }
        });
        return alias + day + String.format("%04d", next);
    }
}
