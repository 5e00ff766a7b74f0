/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.query;

import java.io.Serializable;

/**
 * One condition of a query: property (a field name or a column) operation value, joined to the
 * other conditions of its group by its relation.
 */
public class QueryField implements Serializable {

    private static final long serialVersionUID = 1L;

    private String property;

    private Object value;

    private QueryOP operation = QueryOP.EQUAL;

    private FieldRelation relation = FieldRelation.AND;

    private String group = "main";

    public QueryField() {
    }

    public QueryField(String property, Object value, QueryOP operation, FieldRelation relation) {
        this.property = property;
        this.value = value;
        this.operation = operation;
        this.relation = relation;
    }

    public QueryField(String property, Object value, QueryOP operation, FieldRelation relation, String group) {
        this(property, value, operation, relation);
        this.group = group;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public QueryOP getOperation() {
        return operation;
    }

    public void setOperation(QueryOP operation) {
        this.operation = operation;
    }

    public FieldRelation getRelation() {
        return relation;
    }

    public void setRelation(FieldRelation relation) {
        this.relation = relation;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
