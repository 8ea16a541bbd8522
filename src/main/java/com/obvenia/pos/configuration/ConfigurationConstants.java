/*
 * Interface holding three string constants, implicitly public static final.
 */
package com.obvenia.pos.configuration;

public interface ConfigurationConstants {
    public String TEXT_INVENTRAK= "inventrak";
    public String TEXT_INSTALL_NAME = "admin";
    public String TEXT_INSTALL_PASSWORD= "admin123";
}
