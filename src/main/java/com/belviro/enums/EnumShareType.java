package com.belviro.enums;

/**
 * Kinds of shared content. New kinds go after EXHIBITION to keep existing ordinals.
 */
public enum EnumShareType {

	NEWS,//新闻分享
	STORE,//店铺分享
	GOODS,//商品分享
	CHCI,//狄信好友名片分享
	EXHIBITION//展厅

}
