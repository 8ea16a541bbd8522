/*
 * Holds a class logger and a private helper that returns its variable arguments as the array Java
 * builds.
 */
package com.obvenia.utilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeprecatedClassesHandlerTest {

	private static Logger _logger = LoggerFactory.getLogger(DeprecatedClassesHandlerTest.class);

	private static Object[] varArgsToArray(Object ...objects){
		return objects;
	}
	
	
}
