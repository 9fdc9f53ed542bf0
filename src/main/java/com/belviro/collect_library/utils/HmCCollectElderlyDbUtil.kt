/*
 * Keeps drafts in two ObjectBox boxes, one HmCCommStoreDb row per typeCode and a single HmCTsDb
 * row, each matched to the current cloudSign and mRole. Saving maps the record onto the database
 * entity through Gson, after flatten has turned nested objects and arrays into JSON strings.
 * Loading reverses this with expandFor, which parses JSON-looking strings back into trees except
 * where the target field is itself a String. Saving carries over the localId of the matching row,
 * or 0 when there is none, before put. A missing draft loads as a new empty record, not null.
 */
package com.belviro.collect_library.utils

import com.belviro.collect_library.CollectSdk
import com.belviro.collect_library.comm.entity.CommonParam
import com.belviro.collect_library.comm.entity.HmCCollectCommStore
import com.belviro.collect_library.comm.entity.SpecialTypeVo
import com.belviro.collect_library.db.HmCCommStoreDb
import com.belviro.collect_library.db.HmCCommStoreDb_
import com.belviro.collect_library.db.HmCTsDb
import com.belviro.collect_library.db.HmCTsDb_
import com.belviro.collect_library.db.ObjectBox
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.annotations.SerializedName
import io.objectbox.query.QueryBuilder

/**
 * Local drafts of unsubmitted collect records, one per collect type (and one special-equipment
 * draft), for the current user (cloudSign) and role. Nested objects of a record are kept as JSON
 * text in the draft's string columns.
 */
object HmCCollectElderlyDbUtil {
    private val gson = Gson()

    /**
     * Works one level deep: a field holding the object {"a":1} becomes the single string {"a":1}.
     * Primitives are copied unchanged.
     */
    private fun flatten(src: Any): JsonObject {
        val tree = gson.toJsonTree(src).asJsonObject
        val out = JsonObject()
        for ((k, v) in tree.entrySet()) {
            out.add(k, if (v.isJsonObject || v.isJsonArray) JsonPrimitive(v.toString()) else v)
        }
        return out
    }

    /**
     * Parses any string field whose trimmed text starts and ends with matching braces or brackets.
     * For example, "[1,2]" becomes an array, while text that fails to parse stays a string.
     */
    private fun expand(src: Any): JsonObject {
        val tree = gson.toJsonTree(src).asJsonObject
        val out = JsonObject()
        for ((k, v) in tree.entrySet()) {
            var value: JsonElement = v
            if (v.isJsonPrimitive && v.asJsonPrimitive.isString) {
                val s = v.asString.trim()
                if ((s.startsWith("{") && s.endsWith("}")) || (s.startsWith("[") && s.endsWith("]"))) {
                    value = try { JsonParser.parseString(s) } catch (e: Exception) { v }
                }
            }
            out.add(k, value)
        }
        return out
    }

    /**
     * expand alone would turn a real text value such as "[1]" into an array, and Gson cannot bind
     * an array to a String field. So the raw value is put back for every field that the target
     * declares as a String.
     */
    private fun expandFor(src: Any, target: Class<*>): JsonObject {
        val out = expand(src)
        val raw = gson.toJsonTree(src).asJsonObject
        for ((k, v) in raw.entrySet()) {
            if (isStringField(target, k)) out.add(k, v)
        }
        return out
    }

    private fun isStringField(target: Class<*>, name: String): Boolean {
        var c: Class<*>? = target
        while (c != null) {
            for (f in c.declaredFields) {
                val json = f.getAnnotation(SerializedName::class.java)?.value ?: f.name
                if (json == name) return f.type == String::class.java
            }
            c = c.superclass
        }
        return false
    }

    private fun storeBox() = ObjectBox.boxStore.boxFor(HmCCommStoreDb::class.java)
    private fun tsBox() = ObjectBox.boxStore.boxFor(HmCTsDb::class.java)

    /**
     * A null typeCode is looked up as "". All three columns are compared case-sensitively, and
     * findFirst returns one row even if several match.
     */
    private fun findStore(typeCode: String?): HmCCommStoreDb? = storeBox().query()
        .equal(HmCCommStoreDb_.typeCode, typeCode ?: "", QueryBuilder.StringOrder.CASE_SENSITIVE)
        .equal(HmCCommStoreDb_.cloudSign, CollectSdk.getCloudSign(), QueryBuilder.StringOrder.CASE_SENSITIVE)
        .equal(HmCCommStoreDb_.mRole, CollectSdk.mRole, QueryBuilder.StringOrder.CASE_SENSITIVE)
        .build().findFirst()

    private fun findTs(): HmCTsDb? = tsBox().query()
        .equal(HmCTsDb_.cloudSign, CollectSdk.getCloudSign(), QueryBuilder.StringOrder.CASE_SENSITIVE)
        .equal(HmCTsDb_.mRole, CollectSdk.mRole, QueryBuilder.StringOrder.CASE_SENSITIVE)
        .build().findFirst()

    /** Saves (or replaces) the draft of this collect type. */
    @JvmStatic
    fun saveOrUpdate(typeCode: String?, param: CommonParam) {
        val db = gson.fromJson(flatten(param), HmCCommStoreDb::class.java)
        db.typeCode = typeCode
        db.cloudSign = CollectSdk.getCloudSign()
        db.mRole = CollectSdk.mRole
        // Taking the matching row's localId lets this put target that row instead of adding a
        // second draft for the same type, user and role.
        db.localId = findStore(typeCode)?.localId ?: 0
        storeBox().put(db)
    }

    /** The draft of this collect type, or an empty record. */
    @JvmStatic
    fun getCollectData(typeCode: String?): CommonParam {
        // The String-field check is made against HmCCollectCommStore, the class that is actually
        // built and returned as CommonParam.
        val db = findStore(typeCode) ?: return HmCCollectCommStore()
        return gson.fromJson(expandFor(db, HmCCollectCommStore::class.java), HmCCollectCommStore::class.java)
    }

    @JvmStatic
    fun delete(typeCode: String?) {
        // Removes the one row findFirst returns, and does nothing when no draft exists.
        findStore(typeCode)?.let { storeBox().remove(it) }
    }

    @JvmStatic
    fun saveOrUpdateTs(vo: SpecialTypeVo) {
        // Same flow as saveOrUpdate but without a type code, because only one special-equipment
        // row is kept per user and role.
        val db = gson.fromJson(flatten(vo), HmCTsDb::class.java)
        db.cloudSign = CollectSdk.getCloudSign()
        db.mRole = CollectSdk.mRole
        db.localId = findTs()?.localId ?: 0
        tsBox().put(db)
    }

    /** The special-equipment draft, or an empty record. */
    @JvmStatic
    fun getTsData(): SpecialTypeVo {
        val db = findTs() ?: return SpecialTypeVo()
        return gson.fromJson(expandFor(db, SpecialTypeVo::class.java), SpecialTypeVo::class.java)
    }

    @JvmStatic
    fun deleteTs() {
        findTs()?.let { tsBox().remove(it) }
    }
}
