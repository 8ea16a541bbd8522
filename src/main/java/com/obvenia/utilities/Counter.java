/*
 * Two process-wide static counters, each with its own getter, reset to zero and increment by one,
 * shared by every caller.
 */
package com.obvenia.utilities;

public class Counter {
     private static long CountA = 0L;
     private static long CountB = 0L;
	public static long GetCountA()
	{
		return CountA;
	}
	public static long GetCountB()
	{
		return CountB;
	}
	public static void ResetCountA()
	{
		CountA = 0L;
	}
	public static void ResetCountB()
	{
		CountB= 0L;
	}
	public static void IncCountA()
	{
		CountA++;
	}
	public static void IncCountB()
	{
		CountB++;
	}

}
