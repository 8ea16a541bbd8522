/*
 * Abstract base whose constructor prints a line whenever any subclass is built.
 */
package com.obvenia.pos.ui.transactions.common;

abstract class TestAbstract1
{
  public TestAbstract1()
  {
    System.out.println("Examplecorp");

  }
}
