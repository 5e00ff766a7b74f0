/*
 * Stand-in for the maker's variant of easypoi's @Excel: written for this project, with the
 * attributes its VOs use; poi.easypoi.util.ExcelUtils reads it.
 */
package cn.afterturn.easypoi.excel.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A column of an Excel VO.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Excel {

    /** the column header */
    String name();

    double width() default 10;

    /** the column's place; columns without one follow in field order */
    String orderNum() default "0";

    /** "label_code" pairs: the label is written for the code, and read back as the code */
    String[] replace() default {};

    /** "code_label" pairs joined by commas, mapped like replace */
    String dict() default "";

    /** an IDict enum whose codes and names are mapped like replace */
    Class<?> enumDictClass() default Void.class;

    /** the enum dictionary of this column needs the special handling of ExcelUtils */
    boolean specialEnumDictClass() default false;

    /** a number format for the cell, such as "0" */
    String numFormat() default "";

    /** an import fails with the column's name when the cell is empty */
    boolean required() default false;
}
