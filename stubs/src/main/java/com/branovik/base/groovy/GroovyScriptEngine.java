/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.groovy;

import groovy.lang.Binding;
import groovy.lang.GroovyClassLoader;
import groovy.lang.Script;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.codehaus.groovy.runtime.InvokerHelper;
import org.springframework.beans.factory.ListableBeanFactory;

/**
 * Runs Groovy scripts. A script sees the given variables and, beside them, every IScript bean
 * under its bean name (a variable of the same name wins). Each script text is compiled once.
 */
public class GroovyScriptEngine {

    private final ListableBeanFactory beanFactory;

    private final GroovyClassLoader classLoader = new GroovyClassLoader(getClass().getClassLoader());

    private final Map<String, Class<? extends Script>> compiled = new ConcurrentHashMap<>();

    public GroovyScriptEngine(ListableBeanFactory beanFactory) {
        this.beanFactory = beanFactory;
    }

    /** Runs the script and answers what it returns. */
    public Object executeObject(String script, Map<String, Object> vars) {
        Binding binding = new Binding();
        beanFactory.getBeansOfType(IScript.class).forEach(binding::setVariable);
        if (vars != null) {
            vars.forEach(binding::setVariable);
        }
        Class<? extends Script> type = compiled.computeIfAbsent(script, s -> classLoader.parseClass(s).asSubclass(Script.class));
        return InvokerHelper.createScript(type, binding).run();
    }
}
