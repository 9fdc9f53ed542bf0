/*
 * Maps a tag type code to a colour and builds selection-aware resources from that colour.
 * getTagColor is the single lookup. getTagTextRes pairs the colour with black, and
 * createColorStateList turns that pair into text colours. createDrawableList uses the colour for a
 * filled or outlined background. A selected tag therefore gets black text on a filled shape, and
 * an unselected one gets coloured text on an outline.
 */
package com.belviro.collect_library.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat
import com.belviro.collect_library.R
import com.belviro.collect_library.comm.entity.HmCStoreTagAllVo

class TagResUtil {

    fun getTagTextRes(mContext: Context, type : Int): IntArray{
        // Index 0 is the colour for the selected state and index 1 the colour for the default
        // state, and createColorStateList relies on that order.
        val colors = IntArray(2)
        colors[0] = ContextCompat.getColor(mContext,R.color.bl_black)
        colors[1] = getTagColor(mContext,type)
        return colors
    }

    fun createColorStateList(mContext: Context, type : Int): ColorStateList {
        val colors = getTagTextRes(mContext,type)
        val states = arrayOfNulls<IntArray>(2)
        states[0] = intArrayOf(android.R.attr.state_selected)
        // The empty state set matches every view, so it must come last or it would hide the
        // selected entry.
        states[1] = intArrayOf()
        return ColorStateList(states, colors)
    }

    fun getTagColor(mContext: Context, type : Int) :Int{
        // Any type not matched below falls to the last branch's colour.
        return if (type == HmCStoreTagAllVo.TYPE_FOOD_TRANS){
            ContextCompat.getColor(mContext,R.color.hm_c_ff3a3a)
        } else if(type == HmCStoreTagAllVo.TYPE_DINNER){
            ContextCompat.getColor(mContext,R.color.hm_c_24c568)
        }else if(type == HmCStoreTagAllVo.TYPE_DRUG){
            ContextCompat.getColor(mContext,R.color.hm_c_26c4df)
        }else if(type == HmCStoreTagAllVo.TYPE_HEALTH_CARE){
            ContextCompat.getColor(mContext,R.color.hm_c_00d6c8)
        }else if(type == HmCStoreTagAllVo.TYPE_MAKEUP){
            ContextCompat.getColor(mContext,R.color.hm_c_ff2a6a)
        } else if(type == HmCStoreTagAllVo.TYPE_MEDICAL_DEVICES){
            ContextCompat.getColor(mContext,R.color.hm_c_019ffe)
        }else{
            //defaule_base_color
            ContextCompat.getColor(mContext,R.color.hm_c_148eff)
        }
    }

    fun createDrawableList(mContext: Context, type : Int): StateListDrawable {
        val color = getTagColor(mContext,type)
        val states = StateListDrawable()
        val radius = 10.0f
        // cornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the top-left and bottom-right corners are rounded, by 10 px.
        val radii = floatArrayOf(radius, radius, 0f, 0f, radius, radius, 0f, 0f)
        val selectDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = radii
            setColor(color)
        }
        states.addState(intArrayOf(android.R.attr.state_selected), selectDrawable)
        // 默认状态
        val unselectDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = radii
            // A 1 px stroke with no fill, so an unselected tag shows only its outline in the tag
            // colour.
            setStroke(1,color)
        }
        // Added after the selected entry for the same first-match reason as in the colour list.
        states.addState(intArrayOf(), unselectDrawable)
        return states
    }

}
