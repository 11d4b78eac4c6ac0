package me.welvetix.mylibrary;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Main application class for the My Library system.
 * Entry point to bootstrap the Spring Boot application.
 */
@SpringBootApplication
public class MylibraryApplication {

    /**
     * Starts the Spring context and passes the command-line arguments on to Spring Boot.
     */
    public static void main(String[] args) {
        SpringApplication.run(MylibraryApplication.class, args);
    }

}
