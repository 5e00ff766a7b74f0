/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.util;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.util.ClassUtils;

/**
 * Bean and emptiness helpers.
 */
public final class BeanUtils {

    private BeanUtils() {
    }

    /** Null, an empty string, collection, map or array, or a page list without rows. */
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        if (o.getClass().isArray()) {
            return Array.getLength(o) == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object o) {
        return !isEmpty(o);
    }

    /** Removes repeated elements of the list in place, keeping the first of each. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void removeDuplicate(List list) {
        if (list == null) {
            return;
        }
        List unique = new ArrayList(new LinkedHashSet(list));
        list.clear();
        list.addAll(unique);
    }

    public static void setProperty(Object bean, String name, Object value) throws Exception {
        new BeanWrapperImpl(bean).setPropertyValue(name, value);
    }

    /** Copies every property of source that is not null onto target, where the target's type takes it. */
    public static void copyNotNullProperties(Object target, Object source) throws IllegalAccessException, InvocationTargetException {
        BeanWrapperImpl from = new BeanWrapperImpl(source);
        BeanWrapperImpl to = new BeanWrapperImpl(target);
        for (PropertyDescriptor pd : from.getPropertyDescriptors()) {
            Method read = pd.getReadMethod();
            if (read == null || !to.isWritableProperty(pd.getName())) {
                continue;
            }
            Object value = read.invoke(source);
            Method write = to.getPropertyDescriptor(pd.getName()).getWriteMethod();
            if (value != null && ClassUtils.isAssignableValue(write.getParameterTypes()[0], value)) {
                write.invoke(target, value);
            }
        }
    }
}
