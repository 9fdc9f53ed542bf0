/*
 * Declares pushing a YunShuoPushEntity to one or many device tokens, or sending a list of
 * YunShuoPushEntityDto items.
 */
package com.belviro.hmt.service;

import com.belviro.hmt.domain.YunShuoPushEntity;
import com.belviro.hmt.domain.YunShuoPushEntityDto;

import java.util.List;

public interface YunShuoPushService {

	void push(String deviceToken, YunShuoPushEntity pushEntity);
	
	void push(List<YunShuoPushEntityDto> pushEntityDtos);

	void push(List<String> deviceTokens, YunShuoPushEntity pushEntity);

}
