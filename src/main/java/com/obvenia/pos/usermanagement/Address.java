/*
 * Empty class with a no-argument constructor and a no-op main; it holds no address fields.
 */
package com.obvenia.pos.usermanagement;

public class Address  {
	public Address(){
		
	}
	public static void main(String[] args){
	}
}
