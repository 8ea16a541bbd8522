/*
 * Copies field values between objects by reflection, reading and writing fields directly instead
 * of through accessors. transferData picks field pairs either from a name map or by matching
 * names, then hands each pair to copyFieldValue. Lookup and access errors are logged, not thrown.
 * transferTransactionData instead moves a Collector's transaction flag, connection and save point
 * through its getters and setters.
 */
package com.obvenia.utilities;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Hashtable;

public class TransferData {

	public static void transferData(Object source, Object destination,
			Hashtable mapping) {
		try {
			Class sourceClass = source.getClass();
			Class destinationClass = destination.getClass();

			// Map keys are source field names and values are destination field names, e.g.
			// "_connection" to "_connection"; getDeclaredField finds only fields declared on the
			// runtime class itself, not inherited ones.
			if (mapping != null) {
				Enumeration enumKey = mapping.keys();
				while (enumKey.hasMoreElements()) {
					String srcFieldName = (String) enumKey.nextElement();
					Field srcField = sourceClass
							.getDeclaredField(srcFieldName);
					srcField.setAccessible(true);
					Field destField = destinationClass
							.getDeclaredField((String) mapping
									.get(srcFieldName));
					destField.setAccessible(true);
					copyFieldValue(source, srcField, destination, destField);
				}
			} else {
				// With no map, every declared source field is copied to the destination field of
				// the same name; the first name missing on the destination throws, ending the loop
				// with earlier fields already copied.
				Field[] fields = sourceClass.getDeclaredFields();
				for (int i = 0; i < fields.length; i++) {
					fields[i].setAccessible(true);
					copyFieldValue(source, fields[i], destination,
							destinationClass.getDeclaredField(fields[i]
									.getName()));
				}
			}
		} catch (SecurityException e) {
			Constants.logger.error("SecurityException:" + e.getMessage());
		} catch (NoSuchFieldException e) {
			Constants.logger.error("NoSuchFieldException:" + e.getMessage());
		}
	}

	public static void listFields(Class classObj) {
		classObj.getDeclaredFields();
	}

	public static void copyFieldValue(Object source, Field srcField,
			Object destination, Field destField) {
		try {
			destField.setAccessible(true);
			// A value the destination field's type cannot hold raises IllegalArgumentException,
			// which is logged, and the field keeps its old value.
			destField.set(destination, srcField.get(source));
		} catch (IllegalArgumentException e) {
			Constants.logger.error("IllegalArgumentException:" + e.getMessage());
		} catch (IllegalAccessException e) {
			Constants.logger.error("IllegalAccessException:" + e.getMessage());
		}
	}

	public static void transferTransactionData(Collector source,
			Collector destination) {
		Hashtable transferRules = new Hashtable();
		transferRules.put("_transaction", "_transaction");
		transferRules.put("_connection", "_connection");
		transferRules.put("_savePoint", "_savePoint");

		destination.setTransaction(source.isTransaction());
		destination.setConnection(source.getConnection());
		destination.setSavePoint(source.getSavePoint());
	}

}
