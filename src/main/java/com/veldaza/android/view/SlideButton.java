/*
 * Toggle switch drawn from three bitmaps: one background for on, one for off, and a thumb. onTouch
 * records the finger position in currentX while dragging. onDraw picks the background from
 * currentX and places the thumb. On release, the side of the release point decides checked, and
 * OnSlideListener is told only when checked actually changes.
 */
package com.veldaza.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.veldaza.android.R;

/**
 * <h4>滑动按钮</h4>
 * <p>
 * <i>左右滑动</i>
 */
public class SlideButton extends View implements View.OnTouchListener {

    /** 监听滑动 */
    private OnSlideListener listener;

    /** 打开状态时的图片 */
    private Bitmap onBitmap;

    /** 关闭状态时的图片 */
    private Bitmap offBitmap;

    /** 滑块图片 */
    private Bitmap thumbBitmap;

    /** 滑块矩形 */
    private Rect leftRect, rightRect;

    /** 当前状态 */
    private boolean checked = false;

    /** 是否正在拖动 */
    private boolean dragging = false;

    /** 是否有监听 */
    private boolean hasListener = false;

    /** 按下时的位置 */
    private float downX;

    /** 当前位置 */
    private float currentX;

    /**
     * <p>
     * Title: SlideButton
     * </p>
     * <p>
     * Description: 构造函数
     * </p>
     * 
     * @param context 上下文
     */
    public SlideButton(Context context) {
        super(context);
        this.initResources();
    }

    /**
     * <p>
     * Title: SlideButton
     * </p>
     * <p>
     * Description: 构造函数
     * </p>
     * 
     * @param context 上下文
     * @param attrs 属性
     */
    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initResources();
    }

    /**
     * 初始化资源
     */
    private void initResources() {
        // 初始化按钮图片
        onBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.sild_bg_on);
        offBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.sild_bg_off);
        thumbBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.sild_bg_btn);

        // 初始化矩形
        leftRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
        // Thumb resting positions: flush left for off and flush right for on, measured against the
        // off bitmap's width.
        rightRect = new Rect(offBitmap.getWidth() - thumbBitmap.getWidth(), 0, offBitmap.getWidth(), thumbBitmap.getHeight());
        // 绑定触碰监听
        this.setOnTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        float x;

        // 绘制背景
        if (currentX < (onBitmap.getWidth() / 2)) {
            canvas.drawBitmap(offBitmap, matrix, paint);
        } else {
            canvas.drawBitmap(onBitmap, matrix, paint);
        }

        // 绘制滑块
        if (dragging) {
            if (currentX >= onBitmap.getWidth()) {
                // While dragging, the thumb is centred on the finger. For example, with a
                // background width of 100 and a thumb of 40, a finger at 70 gives 50, which the
                // clamp below turns into 60.
                x = onBitmap.getWidth() - thumbBitmap.getWidth() / 2;// 滑动到最后一点的时候
            } else {
                x = currentX - thumbBitmap.getWidth() / 2;// 中间滑动
            }
        } else {
            if (checked) {
                x = rightRect.left;
            } else {
                x = leftRect.left;
            }
        }
        // Keeps the thumb inside the background: a position below 0 becomes 0, and anything past
        // background width minus thumb width becomes that limit.
        if (x < 0) {
            x = 0;
        } else if (x > onBitmap.getWidth() - thumbBitmap.getWidth()) {
            x = onBitmap.getWidth() - thumbBitmap.getWidth();
        }
        canvas.drawBitmap(thumbBitmap, x, 0, paint);
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            currentX = event.getX();
            break;
        case MotionEvent.ACTION_UP:
            dragging = false;
            boolean oldChecked = checked;
            // A release at or past half the on-bitmap width (integer division) checks the button;
            // with width 100, a release at 50 turns it on and at 49 turns it off.
            if (event.getX() >= (onBitmap.getWidth() / 2)) {
                checked = true;
            } else {
                checked = false;
            }
            if (hasListener && oldChecked != checked) {
                listener.onStateChanged(checked);
            }
            break;
        case MotionEvent.ACTION_DOWN:
            // A touch that starts right of or below the background is not consumed here, so
            // dragging never begins.
            if (event.getX() > onBitmap.getWidth() || event.getY() > onBitmap.getHeight()) {
                return false;
            }
            dragging = true;
            downX = event.getX();
            currentX = downX;
            break;
        default:
        }
        // Every action reaching this point triggers a redraw so the thumb follows the finger, and
        // returning true keeps the rest of the gesture coming to this listener.
        invalidate();
        // 自行处理滑动
        return true;
    }

    // ~ =============================================================自定义监听器
    public interface OnSlideListener {
        /**
         * 按钮状态变更时的监听
         * @param checked
         */
        public void onStateChanged(boolean checked);
    }

    /**
     * hasListener gates the callback in onTouch.
     */
    public void setOnSlideListener(OnSlideListener listener) {
        hasListener = true;
        this.listener = listener;
    }

}
