/*
 * Registers one shared SuperMessageDeserializer instance with the GsonBuilder for SuperMessage,
 * SuperPrivateMessage and SuperGroupMessage. A Gson built from that builder therefore parses all
 * three types through the same deserializer.
 */
package com.belviro.android.hmt.util;

import com.google.gson.GsonBuilder;
import com.belviro.hmt.domain.SuperGroupMessage;
import com.belviro.hmt.domain.SuperPrivateMessage;
import com.belviro.hmt.service.AbsractMessageDeserializer;
import com.belviro.hmt.vo.SuperMessage;

public class MessageDeserializerImple extends AbsractMessageDeserializer{

	@Override
	protected void registerTypeAdapter(GsonBuilder gsonBuilder) {
		SuperMessageDeserializer superMessageDeserializer = new SuperMessageDeserializer();
		gsonBuilder.registerTypeAdapter(SuperMessage.class, superMessageDeserializer);
		gsonBuilder.registerTypeAdapter(SuperPrivateMessage.class, superMessageDeserializer);
		gsonBuilder.registerTypeAdapter(SuperGroupMessage.class, superMessageDeserializer);
	}

}
