/*
 * Declares an empty class with no fields or methods.
 */
package com.obvenia.communication;

public class MyExceptionListener
{
}
