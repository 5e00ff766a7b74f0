/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.conf;

import com.branovik.base.annotation.ApiGroup;

import java.util.Arrays;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;

/**
 * Base of the API documentation configuration: one Docket per group of controllers.
 */
public class SwaggerConfigHelper {

    /** A Docket called groupName with the controllers whose @ApiGroup names it. */
    protected Docket buildProductApi(String title, String groupName) {
        return new Docket(DocumentationType.SWAGGER_2)
                .groupName(groupName)
                .apiInfo(new ApiInfoBuilder().title(title).build())
                .select()
                .apis(handler -> handler.findControllerAnnotation(ApiGroup.class)
                        .map(group -> Arrays.asList(group.group()).contains(groupName)).orElse(false))
                .paths(PathSelectors.any())
                .build();
    }
}
