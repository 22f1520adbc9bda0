/*
 * A button that counts down after each click: it passes the click to the caller's listener,
 * disables itself and shows the remaining seconds followed by the after text until it re-enables
 * with the before text. A java.util.Timer ticks every second on a background thread and only posts
 * a message; the Handler then updates the text and decrements remainingTime on its own looper's
 * thread. saveState stores the remaining milliseconds and the current wall-clock time in the
 * static TimeStore map and stops the timer. restoreState reads both values back and resumes with
 * whatever time is still left.
 */
package widget.countdown;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.mobile.base.app.R;
import com.mobile.base.app.cache.TimeStore;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class CountdownButton extends AppCompatButton implements View.OnClickListener {
    public long remainingTime;
    /**
     * After construction this holds milliseconds; the 60 is only the default seconds passed to the
     * attribute read, which truncates the float before multiplying, so 2.5 becomes 2000.
     */
    public long timeLength = 60;
    public String textAfter = "秒后重新获取";
    public String textBefore = "获取验证码";
    public Timer timer;
    public TimerTask timerTask;
    public final String timeKey = "time", createTimeKey = "ctime";
    public View.OnClickListener userClickListener;

    public CountdownButton(Context context) {
        this(context, null);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //设置监听
        setOnClickListener(this);
        //初始化属性
        initAttributes(context, attrs, defStyleAttr);
    }

    //初始化属性
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyTimeButton, defStyleAttr, 0);
        // A missing or empty attribute keeps the field's default text.
        textBefore = TextUtils.isEmpty(typedArray.getString(R.styleable.MyTimeButton_textBefore)) ? textBefore : typedArray.getString(R.styleable.MyTimeButton_textBefore);
        textAfter = TextUtils.isEmpty(typedArray.getString(R.styleable.MyTimeButton_textAfter)) ? textAfter : typedArray.getString(R.styleable.MyTimeButton_textAfter);
        // 秒数先取整再换算成毫秒
        timeLength = (long) typedArray.getFloat(R.styleable.MyTimeButton_timeLength, timeLength) * 1000;
        typedArray.recycle();
        setText(textBefore);
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.time_button_bg);
        }
    }

    //设置倒数之前的文字
    public CountdownButton setTextBefore(String s) {
        textBefore = s;
        setText(textBefore);
        return this;
    }

    //设置倒数之后的文字
    public CountdownButton setTextAfter(String s) {
        textAfter = s;
        return this;
    }

    //设置倒数时间
    public CountdownButton setTimeLength(long millis) {
        timeLength = millis;
        return this;
    }

    //拦截系统的点击事件对用户暴露接口
    @Override
    public void setOnClickListener(OnClickListener l) {
        // The constructor registers the button itself through this override, so only that instance
        // reaches the real view listener; any other listener is stored and called from onClick, so
        // the countdown cannot be replaced.
        if (l instanceof CountdownButton) {
            super.setOnClickListener(l);
        } else userClickListener = l;
    }


    //计时器
    private void resetTimer() {
        //剩余时间，毫秒
        remainingTime = timeLength;

        //创建计时器和计时任务
        timer = new Timer();
        // A new Timer and task are built each time because a cancelled Timer or TimerTask cannot
        // be scheduled again.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Log.e("yung", "" + (remainingTime / 1000));
                handler.sendEmptyMessage(1);
            }
        };
    }

    //更新UI
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The text is shown before the decrement, so a 3000 ms length displays 3, 2, 1, 0;
            // after 0 the value drops to -1000 and the button resets.
            setText((remainingTime / 1000) + textAfter);
            remainingTime -= 1000;
            if (remainingTime < 0) {
                setEnabled(true);
                setText(textBefore);
                cancelTimers();
            }
        }
    };


    @Override
    public void onClick(View view) {
        if (userClickListener != null) userClickListener.onClick(view);
        resetTimer();
        // The first tick fires with zero delay and shows this same value again, so the first
        // second is drawn twice.
        setText((remainingTime / 1000) + textAfter);
        setEnabled(false);
        timer.schedule(timerTask, 0, 1000);
    }

    //销毁的时候保存状态
    public void saveState() {
        if (TimeStore.savedTimes == null) {
            TimeStore.savedTimes = new HashMap<>();
        }
        TimeStore.savedTimes.put(timeKey, remainingTime);
        TimeStore.savedTimes.put(createTimeKey, System.currentTimeMillis());
        //关闭所有计时器相关
        cancelTimers();
        Log.e("yung", "onDestroy");
    }

    //重新创建之后恢复状态
    public void restoreState(Bundle savedInstanceState) {
        Log.e("yung", "" + TimeStore.savedTimes);
        if (TimeStore.savedTimes == null) return;
        if (TimeStore.savedTimes.size() <= 0) return;
        // A negative result is the time still left; for example, with 30000 ms saved at time T and
        // restored at T+10000, the result is -20000, so 20000 ms resume.
        long overrunMillis = ((System.currentTimeMillis()) - TimeStore.savedTimes.get(createTimeKey) - TimeStore.savedTimes.get(timeKey));
        // Clearing the map makes a later restore return early until saveState runs again.
        TimeStore.savedTimes.clear();
        if (overrunMillis > 0) return;
        resetTimer();
        remainingTime = Math.abs(overrunMillis);
        timer.schedule(timerTask, 0, 1000);
        setText((remainingTime / 1000) + textAfter);
        setEnabled(false);
    }

    //停止计时
    private void cancelTimers() {
        // Nulling both references means repeated calls, from the handler and from saveState, do
        // nothing the second time.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }
}
