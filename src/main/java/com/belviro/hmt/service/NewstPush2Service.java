/*
 * Declares pushing a NewestPushEntity to one device token or to a list of tokens.
 */
package com.belviro.hmt.service;

import com.belviro.hmt.domain.NewestPushEntity;

import java.util.List;

public interface NewstPush2Service {

	void push(String deviceToken, NewestPushEntity pushEntity);

	void push(List<String> deviceTokens, NewestPushEntity pushEntity);

}
