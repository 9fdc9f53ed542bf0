package com.belviro.tools;

import java.lang.reflect.Array;

/**
 * Array helper of the socket server code.
 */
public class ArrayUtils {

	/** A copy of the array with the element inserted at index (a one-element array for null). */
	@SuppressWarnings("unchecked")
	public static <T> T[] add(T[] array, int index, T element) {
		Class<?> type = array != null ? array.getClass().getComponentType()
				: element != null ? element.getClass() : Object.class;
		int length = array == null ? 0 : array.length;
		if (index < 0 || index > length) {
			throw new IndexOutOfBoundsException("Index: " + index + ", Length: " + length);
		}
		T[] result = (T[]) Array.newInstance(type, length + 1);
		if (array != null) {
			System.arraycopy(array, 0, result, 0, index);
			System.arraycopy(array, index, result, index + 1, length - index);
		}
		result[index] = element;
		return result;
	}
}
