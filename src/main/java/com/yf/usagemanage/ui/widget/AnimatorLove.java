/*
 * Shows a floating heart on a double tap. The owner passes touch events to doLoveAnim, which times
 * each ACTION_DOWN; when two land within 500 ms it adds an ImageView of the liked drawable near
 * the touch point. One AnimatorSet then pops, tilts, raises, enlarges and fades that view, and a
 * listener removes it when the set ends, about 1.2 s later. The static helpers build the linear
 * ObjectAnimators the set is made of, and each one is placed in time only by its own start delay.
 */
package com.yf.usagemanage.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;

import com.yf.usagemanage.R;

import java.util.Random;

public class AnimatorLove extends RelativeLayout {
    private Context mContext;
    private Drawable loveDrawable;
    /**
     * Tilt angles in degrees; each heart gets one of them, picked at random.
     */
    float[] angles={-30,-20,0,20,30};
    /**
     * Uptime stamps of the last two ACTION_DOWN events, oldest first. Both start at 0, so a first
     * tap alone never passes the 500 ms check once the device has been up longer than that.
     */
    long[] mHits=new long[2];

    public AnimatorLove(Context context) {
        super(context);
        initView(context);
    }

    public AnimatorLove(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AnimatorLove(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Keeps the context for creating views and loads the heart drawable once; every heart
     * ImageView is given this same drawable instance.
     */
    private void initView(Context context) {
        mContext=context;
        loveDrawable= ResourcesCompat.getDrawable(getResources(), R.drawable.ic_video_liked,context.getTheme());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public void doLoveAnim(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            /**
             * 每次点击时，数组向前移动一位，数组长度为2，
             * mHits[0]=mHits[1]；
             * mHits[1]=SystemClock.uptimeMillis()
             */
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            //最后一位为当前时间
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            // A double tap is when the previous down is less than 500 ms old. Example: downs at
            // 10000 and 10300 leave mHits as {10000, 10300}; 10000 > 10300 - 500, so a heart is
            // shown. A third down at 10450 also qualifies, because mHits[0] is then 10300.
            if (mHits[0] > (SystemClock.uptimeMillis() - 500)) {
                //可以在此执行双击事件
                final ImageView imageView=new ImageView(mContext);
                RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // Shifts the view left by the drawable's minimum width and up by its intrinsic
                // height, so the unscaled icon sits just above and to the left of the touch point.
                params.leftMargin= (int) event.getX()-loveDrawable.getMinimumWidth();
                params.topMargin= (int) event.getY()-loveDrawable.getIntrinsicHeight();
                imageView.setImageDrawable(loveDrawable);
                imageView.setLayoutParams(params);
                this.addView(imageView);

                AnimatorSet animatorSet=new AnimatorSet();

                // Every animator joins through with(), so all of them start together and only
                // their start delays order them. From 0 to 100 ms the heart pops from 2.0 to 0.9
                // scale and fades in, and from 150 to 200 ms it settles to 1.0. From 400 to 1200
                // ms it rises 600 px, fading out by 700 ms and growing to 3x by 1100 ms. The
                // rotation has zero duration, so the random tilt applies at once.
                animatorSet
                        .play(scale(imageView,"scaleX",2.0f,0.9f,100,0))    //放大
                        .with(scale(imageView,"scaleY",2.0f,0.9f,100,0))    //放大
                        .with(rotation(imageView,0,0,angles[new Random().nextInt(angles.length)]))  //旋转
                        .with(alpha(imageView,0.0f,1.0f,100,0))//alpha动画
                        .with(scale(imageView,"scaleX",0.9f,1.0f,50,150))   //缩小
                        .with(scale(imageView,"scaleY",0.9f,1.0f,50,150))   //缩小
                        .with(translationY(imageView,0,-600,800,400))     //这里设置的是Y方向的移动
                        .with(alpha(imageView,1.0f,0.0f,300,400))   //alpha动画
                        .with(scale(imageView,"scaleX",1.0f,3.0f,700,400))  //放大
                        .with(scale(imageView,"scaleY",1.0f,3.0f,700,400));  //放大

                animatorSet.start();
                // The listener is attached after start and still fires, because the set only ends
                // after about 1200 ms. Removing the view then keeps finished hearts from piling up
                // in the layout.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        AnimatorLove.this.removeViewInLayout(imageView);
                    }
                });
            }
        }
    }

    /**
     * 缩放动画
     */
    public static ObjectAnimator scale(View target,String property,float from,float to,long duration,long delay){
        // The property name is handed straight to ObjectAnimator, so callers must name a real
        // float View property such as scaleX or scaleY.
        ObjectAnimator oa = ObjectAnimator.ofFloat(target, property, from, to);
        // LinearInterpolator 在动画的每一帧中匀速改变
        oa.setInterpolator(new LinearInterpolator());
        oa.setStartDelay(delay);
        oa.setDuration(duration);
        return oa;
    }

    /**
     * 位移动画
     */
    public static ObjectAnimator translationX(View target, float from,float to,long duration,long delay){
        ObjectAnimator oa = ObjectAnimator.ofFloat(target, "translationX", from, to);
        // LinearInterpolator 在动画的每一帧中匀速改变
        oa.setInterpolator(new LinearInterpolator());
        oa.setStartDelay(delay);
        oa.setDuration(duration);
        return oa;
    }

    public static ObjectAnimator translationY(View target, float from,float to,long duration,long delay){
        ObjectAnimator oa = ObjectAnimator.ofFloat(target, "translationY", from, to);
        // LinearInterpolator 在动画的每一帧中匀速改变
        oa.setInterpolator(new LinearInterpolator());
        oa.setStartDelay(delay);
        oa.setDuration(duration);
        return oa;
    }

    /**
     * Alpha动画
     */
    public static ObjectAnimator alpha(View target, float from,float to,long duration,long delay){
        ObjectAnimator oa = ObjectAnimator.ofFloat(target, "alpha", from, to);
        // LinearInterpolator 在动画的每一帧中匀速改变
        oa.setInterpolator(new LinearInterpolator());
        oa.setStartDelay(delay);
        oa.setDuration(duration);
        return oa;
    }

    public static ObjectAnimator rotation(View target,long duration,long delay,float... values){
        // The values act as keyframes; a single value animates from the view's current rotation to
        // that value.
        ObjectAnimator oa=ObjectAnimator.ofFloat(target,"rotation",values);
        oa.setDuration(duration);
        oa.setStartDelay(delay);
        // Identity interpolation, so rotation changes linearly like the other helpers.
        oa.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return oa;
    }
}
