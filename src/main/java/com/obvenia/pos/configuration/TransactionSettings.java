/*
 * Declares only an empty constructor and an empty main method.
 */
package com.obvenia.pos.configuration;

public class TransactionSettings {

	public TransactionSettings() {

	}

	public static void main(String[] args) {
	}

}
