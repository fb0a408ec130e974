/*
 * Starts the Spring context, scanning packages under com.valdanix for components, then fetches the
 * Server bean and starts it.
 */
package com.valdanix.peiqi.das;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.ComponentScan;

@SpringBootApplication
@ComponentScan("com.valdanix")
public class PeiQiDasApplication {

    public static void main(String[] args) {

        ApplicationContext ctx = SpringApplication.run(PeiQiDasApplication.class, args);

        Server server = ctx.getBean(Server.class);
        server.start();
    }
}
