/*
 * Turns a friend increment-update response into a FriendVoAbstracIncreateEntity. It first parses
 * the whole object with a Gson that reads dates as "yyyy-MM-dd HH:mm:ss". It then walks the raw
 * resInfo.listFs array and parses each entry's friendVo.friendInfo object again as
 * UserInfoVoExtend, storing it on the list element at the same index. getNewest builds a Newest
 * from a JSON object, filling its messages through MessgeDeserializerUtils and its @ records
 * through getAtRecorders.
 */
package com.belviro.android.hmt.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.belviro.android.hmt.entity.FriendVoAbstracIncreateEntity;
import com.belviro.android.hmt.entity.FriendVoIncreateEntity;
import com.belviro.hmt.domain.AtRecorder;
import com.belviro.hmt.domain.Newest;
import com.belviro.hmt.pojo.IncrementUpdateFriendVo;
import com.belviro.hmt.vo.SuperMessage;
import com.belviro.hmt.vo.UserInfoVoExtend;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FriendResultDeserializer implements JsonDeserializer<FriendVoAbstracIncreateEntity> {

	@Override
	public FriendVoAbstracIncreateEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		JsonObject obj = json.getAsJsonObject();
		// A separate Gson is used instead of context, so parsing FriendVoAbstracIncreateEntity
		// here does not call this deserializer again for the same type.
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

		FriendVoAbstracIncreateEntity friendVoAbstracIncreateEntity = gson.fromJson(obj,
				FriendVoAbstracIncreateEntity.class);

		FriendVoIncreateEntity friendVoIncreateEntity = friendVoAbstracIncreateEntity.getResInfo();
		// With no resInfo or an empty listFs there are no friendInfo objects to patch, so the
		// first parse is returned as is.
		if (friendVoIncreateEntity == null || friendVoIncreateEntity.getListFs() == null
				|| friendVoIncreateEntity.getListFs().isEmpty())
			return friendVoAbstracIncreateEntity;

		List<IncrementUpdateFriendVo> listNest = friendVoIncreateEntity.getListFs();
		// resInfo must be present here because getResInfo() was non-null. Index i of this JSON
		// array lines up with index i of listNest because Gson built listNest from this same
		// array.
		JsonElement listNestJsonSource = (obj.get("resInfo").getAsJsonObject()).get("listFs");
		if (listNestJsonSource.isJsonArray()) {
			JsonArray listNestJson = listNestJsonSource.getAsJsonArray();
			for (int i = 0; i < listNestJson.size(); i++) {
				JsonElement friendVoJsonStr = listNestJson.get(i).getAsJsonObject().get("friendVo");
				// An entry whose friendVo is not an object, such as JSON null, is skipped and
				// keeps whatever the first parse produced.
				if (!friendVoJsonStr.isJsonObject()) {
					continue;
				}
				JsonElement friendInfoJsonStr = friendVoJsonStr.getAsJsonObject().get("friendInfo");
				if (friendInfoJsonStr != null && friendInfoJsonStr.isJsonObject()) {
					JsonObject friendInfoJson = friendInfoJsonStr.getAsJsonObject();
					// friendInfo is parsed on its own as UserInfoVoExtend, so the list element
					// holds that concrete type.
					UserInfoVoExtend userInfoVoExtend = gson.fromJson(friendInfoJson, UserInfoVoExtend.class);
					userInfoVoExtend.setIfOnline(userInfoVoExtend.isIfOnline());
					listNest.get(i).getFriendVo().setFriendInfo(userInfoVoExtend);
				}
			}
		}

		return friendVoAbstracIncreateEntity;
	}

	/**
	 * @prama [newestJson, gson]
	 * @return com.belviro.hmt.domain.Newest
	 * @Description 获取newest对象
	 */
	private Newest getNewest(JsonObject newestJson, Gson gson) {

		//获取基础信息
		Newest newest = gson.fromJson(newestJson,Newest.class);

		//获取消息列表
		JsonElement messagesJson = newestJson.get("messages");
		// Messages are parsed only when "messages" is a JSON array; otherwise the list from the
		// plain parse stays on newest.
		if (newest != null && messagesJson.isJsonArray()) {
			List<SuperMessage> messages = MessgeDeserializerUtils.getMessages(newestJson.get("messages").getAsJsonArray(), gson);
			newest.setMessages(messages);
		}

		//获取@记录
		JsonElement atRecordersJson = newestJson.get("atRecorders");
		// "atRecorders" is handled the same way: it is replaced only when it is an array.
		if (newest != null && atRecordersJson.isJsonArray()) {
			List<AtRecorder> atRecorders = getAtRecorders(newestJson.get("atRecorders").getAsJsonArray(), gson);
			newest.setAtRecorders(atRecorders);
		}

		return newest;

	}

	private List<AtRecorder> getAtRecorders(JsonArray listAtJson, Gson gson){
		List<AtRecorder> listAtRecorder = new ArrayList<>();
		for (int i = 0; i < listAtJson.size(); i++) {
			// Every element must be a JSON object. An empty array yields an empty list, not null.
			JsonObject jsonOb =  listAtJson.get(i).getAsJsonObject();
			AtRecorder atRecorder = gson.fromJson(jsonOb, AtRecorder.class);
			listAtRecorder.add(atRecorder);
		}

		return listAtRecorder;
	}

}
