/*
 * Boots a Spring Boot application that scans this package for components and, through a customizer
 * bean, sets the embedded servlet container's port to 7070.
 */
package com.eldalix;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.context.embedded.EmbeddedServletContainerCustomizer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan
@EnableAutoConfiguration
public class Application {
	
	/**
	 * Spring Boot applies this customizer to the embedded container when it is created, so the
	 * port is fixed at startup.
	 */
	@Bean
	public EmbeddedServletContainerCustomizer containerCustomizer() {
		return (container -> {
			container.setPort(7070);
		});
	}
	public static void main(String[] args) {
		SpringApplication.run(Application.class, args);
	}
}
