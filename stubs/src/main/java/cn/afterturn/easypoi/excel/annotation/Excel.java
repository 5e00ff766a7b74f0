/* Stand-in for the maker's Excel helpers (its variant of easypoi's @Excel): written for this project from the VOs. */
package cn.afterturn.easypoi.excel.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A column of an Excel VO; poi.easypoi.util.ExcelUtils and poi.util.ExcelVOFormatUtil read it.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Excel {

    /** The column header. */
    String name();

    double width() default 10;

    /** The column's place, ascending; equal places keep field order. */
    String orderNum() default "0";

    /** "label_code" pairs: the label is written for the code, and read back as the code. */
    String[] replace() default {};

    /** "code_label" pairs joined by commas, mapped like replace. */
    String dict() default "";

    /** An IDict enum whose codes and names are mapped like replace. */
    Class<?> enumDictClass() default Void.class;

    /**
     * The cell may hold the enumDictClass code as well as its name. A code is matched without its
     * leading zeros, as Excel drops them from a number (a goods type "0024" typed as 24).
     */
    boolean specialEnumDictClass() default false;

    /** A number format for the cell, such as "0". */
    String numFormat() default "";

    /** An import fails with the column's name when the cell is empty. */
    boolean required() default false;
}
