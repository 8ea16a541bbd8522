/*
 * Holds a right's id and name, filled from a two-element array or by setters.
 */
package com.obvenia.pos.usermanagement;

import com.obvenia.utilities.Collector;

public class Right extends Collector {
	private String _rightId;

	/**
	 * Starts as an empty string, while _rightId starts as null.
	 */
	private String _name = "";

	public String getName() {
		return _name;
	}

	public void setName(String _name) {
		this._name = _name;
	}

	/**
	 * Index 0 is the id and 1 the name; an array shorter than two throws.
	 */
	public void setParameters(String[] value) {
		setRightId(value[0]);
		setName(value[1]);

	}

	public String getRightId() {
		return _rightId;
	}

	public void setRightId(String rightId) {
		_rightId = rightId;
	}
}
