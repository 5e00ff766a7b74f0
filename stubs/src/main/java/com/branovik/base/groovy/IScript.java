/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.groovy;

/**
 * Marks a bean whose methods Groovy scripts may call: GroovyScriptEngine puts every such bean into
 * a script's variables under its bean name.
 */
public interface IScript {
}
