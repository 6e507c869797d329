package com.aldato.util;

import java.util.ArrayList;
import java.util.List;

public final class CommonUtils {

	private CommonUtils() {
	}

	/**
	 * @return a new mutable list
	 */
	public static <T> List<T> list() {
		return new ArrayList<>();
	}
}
