/*
 * Keeps one shared User, Role, Function and Right object per id, each in its own Hashtable, and
 * also builds new objects of these and a few other types on request. Callers pass a type string:
 * getInstance(type, id) hands back the cached object and creates it on first request, while
 * getInstance(type) always builds a new object that is never cached. isExists asks only whether an
 * id is already cached, and removeInstance drops an id only for users.
 */
package com.obvenia.pos.usermanagement;

import java.util.Hashtable;

public class Factory {
	/**
	 * Maps each user name to its User; entries are added lazily by getUser(String) and are removed
	 * only through removeInstance.
	 */
	private Hashtable _user;
	private Hashtable _role;
	private Hashtable _function;
	private Hashtable _right;

	public Factory() {
		_user = new Hashtable();
		_role = new Hashtable();
		_function = new Hashtable();
		_right = new Hashtable();
	}

	/**
	 * For "User", "Role", "Function" and "Right" the same cached object comes back on every call
	 * with that id; "Employee" and "Merchant" ignore the id and return a new object; any other
	 * string gives null, and a null classType throws NullPointerException from equals.
	 */
	public Object getInstance(String classType, String id) {
		Object classTypeObject = null;
		if (classType.equals("User")) {
			classTypeObject = getUser(id);
		} else if (classType.equals("Role")) {
			classTypeObject = getRole(id);
		} else if (classType.equals("Function")) {
			classTypeObject = getFunction(id);
		} else if (classType.equals("Right")) {
			classTypeObject = getRight(id);
		}else if(classType.equals("Employee")) {
			classTypeObject = new Employee();
		}else if(classType.equals("Merchant")) {
			classTypeObject = new Merchant();
		}
		
		
		
		return classTypeObject;
	}

	/**
	 * Objects built here are never put in the maps, so isExists stays false for them, and
	 * "EmployeeAttendance" is accepted only by this overload.
	 */
	public Object getInstance(String classType) {
		Object classTypeObject = null;
		if (classType.equals("User")) {
			classTypeObject = new User();
		} else if (classType.equals("Role")) {
			classTypeObject = new Role();
		} else if (classType.equals("Function")) {
			classTypeObject = new Function();
		} else if (classType.equals("Right")) {
			classTypeObject = new Right();
		}else if(classType.equals("Employee")) {
			classTypeObject = new Employee();
		}else if(classType.equals("Merchant")) {
			classTypeObject = new Merchant();
		}else if(classType.equals("EmployeeAttendance")) {
			classTypeObject = new EmployeeAttendance();
		}
		
		
		
		return classTypeObject;
	}
	
	


	/**
	 * Any type string other than the four cached ones gives false.
	 */
	public boolean isExists(String classType, String id) {
		boolean result = false;
		if (classType.equals("User")) {
			result = _user.containsKey(id);
		} else if (classType.equals("Role")) {
			result = _role.containsKey(id);
		} else if (classType.equals("Function")) {
			result = _function.containsKey(id);
		} else if (classType.equals("Right")) {
			result = _right.containsKey(id);
		}
		return result;
	}

	/**
	 * Only "User" is handled; any other type leaves the maps unchanged.
	 */
	public void removeInstance(String classType, String id) {
		if (classType.equals("User")) {
			if (_user.containsKey(id)) {
				_user.remove(id);
			}
		}
	}

	/**
	 * Returns the live table itself, so changes a caller makes to it change this cache.
	 */
	public Hashtable getUser() {
		return _user;
	}

	/**
	 * Get-or-create: a user name seen for the first time gets an empty User that the caller must
	 * fill in, for example through setParameters; a null name throws NullPointerException, because
	 * Hashtable rejects null keys.
	 */
	public Object getUser(String userName) {
		Object user = null;
		user = _user.get(userName);
		if (user == null) {
			user = new User();
			_user.put(userName, (User) user);
		}
		return user;
	}

	public Hashtable getRole() {
		return _role;
	}

	public Object getRole(String roleId) {
		Object role = null;
		role = _role.get(roleId);
		if (role == null) {
			role = new Role();
			_role.put(roleId, (Role) role);
		}
		return role;
	}

	public Hashtable getFunction() {
		return _function;
	}

	public Object getFunction(String functionId) {
		Object function = null;
		function = _function.get(functionId);
		if (function == null) {
			function = new Function();
			_function.put(functionId, (Function) function);
		}
		return function;
	}

	public Hashtable getRight() {
		return _right;
	}

	public Object getRight(String rightId) {
		Object right = null;
		right = _right.get(rightId);
		if (right == null) {
			right = new Right();
			_right.put(rightId, (Right) right);
		}
		return right;
	}

	public void printInfo() {
	}
}
