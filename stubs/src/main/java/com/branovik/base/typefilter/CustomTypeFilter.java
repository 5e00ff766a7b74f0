/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.typefilter;

import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.core.type.filter.TypeFilter;

/**
 * The application's component scan leaves out the classes this filter matches: here none.
 */
public class CustomTypeFilter implements TypeFilter {

    @Override
    public boolean match(MetadataReader metadataReader, MetadataReaderFactory metadataReaderFactory) {
        return false;
    }
}
