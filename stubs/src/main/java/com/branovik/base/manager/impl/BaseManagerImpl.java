/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.metadata.TableFieldInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.BaseManager;
import com.branovik.base.query.Direction;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.FieldSort;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryField;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.StringUtil;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * The service of one entity on MyBatis-Plus. A QueryFilter becomes a QueryWrapper: a property is
 * the entity's field name (mapped to its column through MyBatis-Plus's TableInfo) or a column name,
 * possibly alias-qualified; the conditions of a group are joined by their relations inside
 * parentheses and the groups are ANDed; a null value drops its condition, "" is a value.
 */
public class BaseManagerImpl<M extends BaseMapper<T>, T> extends ServiceImpl<M, T> implements BaseManager<T> {

    /** What a column named by a caller may contain. */
    private static final Pattern COLUMN = Pattern.compile("[A-Za-z0-9_.]+");

    @Override
    public T get(Serializable id) {
        return getById(id);
    }

    @Override
    public List<T> getAll() {
        return list();
    }

    @Override
    public PageList<T> query(QueryFilter<T> queryFilter) {
        IPage<T> page = baseMapper.selectPage(convert2IPage(queryFilter.getPageBean()), convert2Wrapper(queryFilter, getCurrentModelClass()));
        return new PageList<>(page);
    }

    @Override
    public List<T> queryNoPage(QueryFilter<T> queryFilter) {
        return baseMapper.selectList(convert2Wrapper(queryFilter, getCurrentModelClass()));
    }

    @Override
    public void create(T entity) {
        save(entity);
    }

    @Override
    public void update(T entity) {
        updateById(entity);
    }

    @Override
    public void remove(Serializable id) {
        removeById(id);
    }

    @Override
    public void removeByIds(String... ids) {
        removeByIds(Arrays.asList(ids));
    }

    protected Class<T> getCurrentModelClass() {
        return entityClass;
    }

    /** The page asked for; WITHOUT_PAGE or no positive page size gives all rows. */
    protected IPage<T> convert2IPage(PageBean pageBean) {
        if (pageBean == null || pageBean.getPageSize() <= 0) {
            return new Page<>(1, -1, false);
        }
        return new Page<>(Math.max(pageBean.getPage(), 1), pageBean.getPageSize(), pageBean.isShowTotal());
    }

    protected QueryWrapper<T> convert2Wrapper(QueryFilter<T> queryFilter, Class<T> clazz) {
        QueryWrapper<T> wrapper = new QueryWrapper<>();
        TableInfo tableInfo = TableInfoHelper.getTableInfo(clazz);
        Map<String, List<QueryField>> groups = new LinkedHashMap<>();
        for (QueryField field : queryFilter.getQuerys()) {
            if (field == null || field.getValue() == null || StringUtil.isEmpty(field.getProperty())) {
                continue;
            }
            String group = field.getGroup() == null ? QueryFilter.DEFAULT_GROUP : field.getGroup();
            groups.computeIfAbsent(group, g -> new ArrayList<>()).add(field);
        }
        for (List<QueryField> fields : groups.values()) {
            wrapper.and(g -> {
                for (int i = 0; i < fields.size(); i++) {
                    QueryField field = fields.get(i);
                    if (i > 0 && field.getRelation() == FieldRelation.OR) {
                        g.or();
                    }
                    condition(g, column(field.getProperty(), tableInfo), field.getOperation(), field.getValue());
                }
            });
        }
        for (FieldSort sort : queryFilter.getSorter()) {
            if (sort == null || StringUtil.isEmpty(sort.getProperty())) {
                continue;
            }
            String column = column(sort.getProperty(), tableInfo);
            if (sort.getDirection() == Direction.DESC) {
                wrapper.orderByDesc(column);
            } else {
                wrapper.orderByAsc(column);
            }
        }
        return wrapper;
    }

    private static <E> void condition(QueryWrapper<E> w, String column, QueryOP op, Object value) {
        switch (op == null ? QueryOP.EQUAL : op) {
            case NOT_EQUAL:
                w.ne(column, value);
                break;
            case GREAT:
                w.gt(column, value);
                break;
            case GREAT_EQUAL:
                w.ge(column, value);
                break;
            case LIKE:
                w.like(column, value);
                break;
            case LEFT_LIKE:
                w.likeLeft(column, value);
                break;
            case RIGHT_LIKE:
                w.likeRight(column, value);
                break;
            case IN:
            case NOT_IN:
                Collection<?> values = values(value);
                if (values.isEmpty()) {
                    // IN () matches nothing, NOT IN () everything.
                    w.apply(op == QueryOP.IN ? "1 = 0" : "1 = 1");
                } else if (op == QueryOP.IN) {
                    w.in(column, values);
                } else {
                    w.notIn(column, values);
                }
                break;
            default:
                w.eq(column, value);
        }
    }

    /** A collection, an array or a comma-separated string as the values of IN. */
    private static Collection<?> values(Object value) {
        if (value instanceof Collection) {
            return (Collection<?>) value;
        }
        if (value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(Array.get(value, i));
            }
            return list;
        }
        if (value instanceof String) {
            return Arrays.stream(((String) value).split(",")).map(String::trim).collect(Collectors.toList());
        }
        return Collections.singletonList(value);
    }

    /** The column of an entity property, else the name itself when it is a column name. */
    private static String column(String property, TableInfo tableInfo) {
        if (tableInfo != null) {
            if (property.equals(tableInfo.getKeyProperty())) {
                return tableInfo.getKeyColumn();
            }
            for (TableFieldInfo field : tableInfo.getFieldList()) {
                if (field.getProperty().equals(property)) {
                    return field.getColumn();
                }
            }
        }
        if (!COLUMN.matcher(property).matches()) {
            throw new BaseException("Not a property or column: " + property);
        }
        return property;
    }
}
