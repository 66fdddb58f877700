/*
 * Wires the module by scanning com.sytenia for beans, turning the interfaces under com.sytenia.db
 * into MyBatis mappers, and resolving ${...} values from config.properties. The web start and
 * direct callers share one database, one MyBatis session factory, multipart handling and JSP view
 * lookup.
 */
package com.sytenia.component.config;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.web.multipart.commons.CommonsMultipartResolver;
import org.springframework.web.servlet.view.InternalResourceViewResolver;

/**
 * 模块的 Spring 配置：web 启动（web.xml）与调用方共用
 */
@Configuration
@ComponentScan("com.sytenia")
@MapperScan("com.sytenia.db")
@PropertySource("classpath:config.properties")
public class ComponentConfig {

	@Bean
	public DataSource dataSource(@Value("${jdbc.url}") String url, @Value("${jdbc.username}") String username,
			@Value("${jdbc.password}") String password) {
		// Opens a new JDBC connection each time one is requested.
		return new DriverManagerDataSource(url, username, password);
	}

	@Bean
	public SqlSessionFactory sqlSessionFactory(DataSource dataSource) throws Exception {
		org.apache.ibatis.session.Configuration configuration = new org.apache.ibatis.session.Configuration();
		// Lets SELECT * results fill fields such as smsId from the column sms_id, which every
		// model here relies on.
		configuration.setMapUnderscoreToCamelCase(true);
		SqlSessionFactoryBean factory = new SqlSessionFactoryBean();
		factory.setDataSource(dataSource);
		factory.setConfiguration(configuration);
		// getObject builds the factory from the settings above.
		return factory.getObject();
	}

	/**
	 * DispatcherServlet finds the multipart resolver by this bean name, so the method must stay
	 * named multipartResolver.
	 */
	@Bean
	public CommonsMultipartResolver multipartResolver() {
		return new CommonsMultipartResolver();
	}

	@Bean
	public InternalResourceViewResolver viewResolver() {
		// The view name ckeditor_img_brower resolves to /WEB-INF/jsp/ckeditor_img_brower.jsp.
		return new InternalResourceViewResolver("/WEB-INF/jsp/", ".jsp");
	}
}
