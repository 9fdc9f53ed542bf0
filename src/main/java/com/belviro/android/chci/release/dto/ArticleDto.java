/*
 * Pairs an article title with its list of paragraph DTOs, both stored exactly as passed, with no
 * copying or checks.
 */
package com.belviro.android.chci.release.dto;

import java.util.List;

public class ArticleDto {


	/**
	 * 文章标题
	 */
	private String title;
	/**
	 * 段落对象
	 */
	private List<QuickReleaseDto> quickReleaseDtos;
	/**
	 * The list reference is kept, so later changes to the caller's list show through
	 * getQuickReleaseDtos.
	 */
	public ArticleDto(String title, List<QuickReleaseDto> quickReleaseDtos) {
		super();
		this.title = title;
		this.quickReleaseDtos = quickReleaseDtos;
	}
	public ArticleDto(){
		super();
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public List<QuickReleaseDto> getQuickReleaseDtos() {
		return quickReleaseDtos;
	}
	public void setQuickReleaseDtos(List<QuickReleaseDto> quickReleaseDtos) {
		this.quickReleaseDtos = quickReleaseDtos;
	}
	
	
}
