/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.conf;

/**
 * The WMS settings bean. The code injects it but reads none of it, so it holds nothing.
 */
public class WmsYmlConfig {
}
