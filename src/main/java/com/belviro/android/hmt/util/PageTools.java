/*
 * Converts a one-based page number to a row offset, e.g. page 3 with size 10 gives 20; null or
 * out-of-range input gives 0.
 */
package com.belviro.android.hmt.util;

public class PageTools {
	
	public static int getPageStart(Integer currentPage, Integer pageSize){
		int pageStart = 0;
		if (currentPage != null && currentPage > 1 && pageSize != null && pageSize > 0 ) {
			pageStart = (currentPage - 1)*pageSize;
		}
		return pageStart;
	}
}
