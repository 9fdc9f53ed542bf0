/*
 * Gson adapter for FCNotice. On reading, the basic Gson fills the plain fields first. Then two
 * fields are rebuilt by hand: typeObj is chosen by the notice's numeric type through
 * CircleNoticeProcesserContext, and fcSubjectAbsract is parsed with a Gson that has
 * SubjectTypeAdapter registered. Writing uses the basic Gson with no custom handling.
 */
package com.belviro.android.circle.utils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.belviro.android.circle.CircleNoticeProcesserContext;
import com.belviro.android.circle.network.entity.FCNotice;
import com.belviro.android.circle.network.entity.FCSubjectAbsract;
import com.belviro.android.hmt.util.GsonUtils;

import java.lang.reflect.Type;

public class FCNoticeTypeAdapter implements JsonDeserializer<FCNotice>, JsonSerializer<FCNotice>{

	@Override
	public FCNotice deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		// The basic Gson is used, not the context, so this adapter does not call itself again on
		// the same element.
		FCNotice fcNotice = GsonUtils.getBasicGson().fromJson(json, FCNotice.class);
		JsonObject asJsonObject = json.getAsJsonObject();
		// "type" is required: if the key is missing, get returns null and getAsInt throws.
		Integer type = asJsonObject.get("type").getAsInt();
		{			
			JsonElement typeObjJsonElement = asJsonObject.get("typeObj");
			// When the key is absent or JSON null, typeObj stays as the basic Gson left it.
			if(typeObjJsonElement == null || typeObjJsonElement.isJsonNull()){
				
			}else{
				// The numeric type selects how the raw typeObj object becomes a Java object.
				Object typeObj = CircleNoticeProcesserContext.INSTANCE.getTypeObj(type, typeObjJsonElement.getAsJsonObject());
				fcNotice.setTypeObj(typeObj);
			}		
		}
		
		{
			JsonElement fcSubjectAbsractJsonElement = asJsonObject.get("fcSubjectAbsract");
			if(fcSubjectAbsractJsonElement == null || fcSubjectAbsractJsonElement.isJsonNull()){
				
			}else{			
				// A dedicated Gson with SubjectTypeAdapter handles the FCSubjectAbsract field.
				Gson gson = GsonUtils.getGson(FCSubjectAbsract.class, new SubjectTypeAdapter());
				FCSubjectAbsract fcSubjectAbsract = gson.fromJson(fcSubjectAbsractJsonElement, FCSubjectAbsract.class);
				fcNotice.setFcSubjectAbsract(fcSubjectAbsract);
			}
		}
		
				
		return fcNotice;
	}

	@Override
	public JsonElement serialize(FCNotice src, Type typeOfSrc, JsonSerializationContext context) {
		// The tree is built by the basic Gson, so nothing chooses a typeObj or subject form on
		// output.
		return GsonUtils.getBasicGson().toJsonTree(src);

	}

}
