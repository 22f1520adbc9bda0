/*
 * Extension helpers that turn a RecognizeBO's predictValue into display values (pick-up days,
 * highlighted tip, explanation, colour), wrap GsonUtils conversion, and post to or register on the
 * default EventBus. Each RecognizeBO helper switches on predictValue.toInt(), so values 1 to 4 get
 * specific results and any other value falls to a default.
 */
package com.zaldetia.tobaccoidentification.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.zaldetia.tobaccoidentification.kmg.R
import com.zaldetia.tobaccoidentification.model.RecognizeBO

import org.greenrobot.eventbus.EventBus

import java.lang.reflect.Type
import java.text.DecimalFormat

/**
 * Null and empty both map to the placeholder "- -", but a string of only spaces is returned
 * unchanged.
 */
fun String?.dealString():String = if(this.isNullOrEmpty()) "- -" else this

/**
 * Scales a fraction to a percentage with at most one decimal and no trailing zero, so 0.125f gives
 * "12.5" and 0.5f gives "50".
 */
fun Float.format2Bit():String  = DecimalFormat("#.#").format((this*100).toDouble())

fun <T> String.fromJson(cls: Class<T>):T = GsonUtils.fromJson(this,cls)

fun <T> String.fromListJson(type: Type):List<T> = GsonUtils.fromJson(this,type)


/**
 * The base and realPath are joined exactly as stored, so any slash handling depends on realPath.
 */
fun RecognizeBO.getAllUrl():String = "https://api.example/" + realPath

fun RecognizeBO.getPickUpDate():String{
    return when(predictValue.toInt()){
        1 ->{
            "7"
        }
        2 ->{
            "3"
        }
        3 ,4 ->{
            "0"
        }
        else ->{
            "--"
        }
    }
}

fun RecognizeBO.getTipText():SpannableString{
    val text = when(predictValue.toInt()){
        1,2 -> {
            // The span's end is start plus 3, the length of the highlighted phrase, so changing
            // the phrase means changing that length as well.
            SpannableString("建议"+"养熟后"+"后采收").apply {
                val start = this.indexOf("养熟后",0, false)
                setSpan(ForegroundColorSpan(Color.parseColor("#FF8F3E")),start,start+3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        else -> {
            SpannableString("建议"+"当天"+"采收").apply {
                val start = this.indexOf("当天",0, false)
                setSpan(ForegroundColorSpan(Color.parseColor("#FF0000")),start,start+2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
    return text
}

fun RecognizeBO.getExplain():String{
    return when(predictValue.toInt()){
        4 -> "推荐在高温区进行烘烤"
        else -> ""
    }
}

/**
 * Values 1 to 4 map to colour resources m1 to m4, and anything else falls back to black.
 */
fun RecognizeBO.getMatureColor(context: Context):Int{
    return when(predictValue.toInt()){
        1 -> context.resources.getColor(R.color.m1)
        2 -> context.resources.getColor(R.color.m2)
        3 -> context.resources.getColor(R.color.m3)
        4 -> context.resources.getColor(R.color.m4)
        else -> context.resources.getColor(R.color.black)
    }
}

fun Any.toJson():String = GsonUtils.toJson(this)

fun Any.printLog(tag:String) {
}

fun Any.post() {
    EventBus.getDefault().post(this)
}

fun Activity.registerEventBus(){
    // Checking first avoids EventBus throwing when the same subscriber registers twice.
    if (!EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().register(this)
}

fun Fragment.registerEventBus(){
    if (!EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().register(this)
}

fun Activity.unregisterEventBus(){
    if (EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().unregister(this)
}

fun Fragment.unregisterEventBus(){
    if (EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().unregister(this)
}

fun Context.startActivityCustom(intent: Intent){
    if(this is Fragment || this is Activity){
        startActivity(intent)
    }else{
        LogUtils.e("可能是外部的上下文")
    }
}
