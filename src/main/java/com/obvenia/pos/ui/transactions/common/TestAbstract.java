/*
 * Builds one instance, so the parent constructor's line prints before this constructor's line.
 */
package com.obvenia.pos.ui.transactions.common;

public class TestAbstract extends TestAbstract1
{
  public TestAbstract()
  {

    System.out.println(" Samplesoft");
  }
 public static void main(String args[])
  {
    new TestAbstract();
  }
}
