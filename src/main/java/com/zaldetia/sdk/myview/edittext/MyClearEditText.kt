/*
 * An EditText that shows a grey circle as its right drawable whenever it holds text, and empties
 * itself when a tap ends over that drawable. A text watcher updates the icon on every change, the
 * clearing included.
 */
package com.zaldetia.sdk.myview.edittext

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * 带清除按钮的输入框：有内容时右侧显示清除图标，点击清空
 */
class MyClearEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    private val clearIcon = ShapeDrawable(OvalShape()).apply {
        paint.color = Color.LTGRAY
        val size = (textSize * 0.8f).toInt()
        // setCompoundDrawables uses bounds as set, so the size is fixed here: a 40 px text size
        // gives a 32 px circle.
        setBounds(0, 0, size, size)
    }

    init {
        updateClearIcon()
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateClearIcon()
        })
    }

    private fun updateClearIcon() {
        val drawables = compoundDrawables
        // Left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], if (text.isNullOrEmpty()) null else clearIcon, drawables[3])
    }

    /**
     * A tap released over the icon clears the text.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // totalPaddingRight includes the icon, so the hit area runs from the icon's left edge to
        // the view's right edge.
        if (event.action == MotionEvent.ACTION_UP && !text.isNullOrEmpty() && event.x >= width - totalPaddingRight) {
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
