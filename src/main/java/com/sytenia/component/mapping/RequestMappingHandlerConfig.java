/*
 * Registers a RequestMappingHandlerMapping bean with default settings; this is the Spring MVC
 * component that matches @RequestMapping annotations on controllers to handler methods.
 */
package com.sytenia.component.mapping;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

@Configuration
public class RequestMappingHandlerConfig {

	@Bean
	public RequestMappingHandlerMapping requestMappingHandlerMapping() {
	    return new RequestMappingHandlerMapping();
	}
}
