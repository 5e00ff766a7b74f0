/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.handler;

import com.baomidou.mybatisplus.extension.plugins.inner.TenantLineInnerInterceptor;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;

/**
 * MyBatis-Plus's tenant line on WHCENTER_ID_; a statement run with no current centre is left as
 * written, unparsed.
 */
public class WhcenterIdInterceptor extends TenantLineInnerInterceptor {

    private final WhcenterIdHandler handler;

    public WhcenterIdInterceptor(WhcenterIdHandler handler) {
        super(handler);
        this.handler = handler;
    }

    @Override
    public void beforeQuery(Executor executor, MappedStatement ms, Object parameter, RowBounds rowBounds,
                            ResultHandler resultHandler, BoundSql boundSql) throws SQLException {
        if (handler.currentWhcenterId() != null) {
            super.beforeQuery(executor, ms, parameter, rowBounds, resultHandler, boundSql);
        }
    }

    @Override
    public void beforePrepare(StatementHandler sh, Connection connection, Integer transactionTimeout) {
        if (handler.currentWhcenterId() != null) {
            super.beforePrepare(sh, connection, transactionTimeout);
        }
    }
}
