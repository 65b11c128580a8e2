/*
 * Plays a touchable point hint on one view: a show animation, then a fade, then a flash, repeated
 * until two flashes have run. Each step is started by a listener class that holds this animator.
 * pointView is static, so the view from the latest initAnimations is shared by every instance and
 * listener. Pressing the view stops the chain and notifies listener.
 */
package com.sec.android.app.easylauncher;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

public class PointAnimator {

	Animation flashAnimation;
	Animation fadeAnimation;
	private Animation showAnimation;
	static View pointView;
	/**
	 * Incremented by FlashEndListener at each flash start; the chain stops after the flash that
	 * makes it 2.
	 */
	int animationCount = 0;
	PointListener listener;
	
	private Animation.AnimationListener fadeEndListener = new FadeEndListener(this);

	private Animation.AnimationListener flashEndListener = new FlashEndListener(this);

	private Animation.AnimationListener showEndListener = new ShowEndListener(this);

	/**
	 * Loads no animations and sets no view; playScaleIn uses no fields, so it works after either
	 * constructor.
	 */
	public PointAnimator() {
		
	}
	
	public PointAnimator (Context context, View view) {
		
		this.initAnimations(context, view);
		
	}
	
	private void initAnimations(Context context, View view) {
		
		pointView = view;
		// touchListener is declared further down, but field initializers run before the
		// constructor body, so it is already set here.
		pointView.setOnTouchListener(touchListener);
		
		showAnimation = AnimationUtils.loadAnimation(context, R.anim.point_animation_show);
		
		if (showAnimation != null) {
			
			showAnimation.setAnimationListener(showEndListener);
			
		}
		
		fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.point_animation_fading);
		
		if (fadeAnimation != null) {
			
			fadeAnimation.setAnimationListener(fadeEndListener);
			
		}
		
		flashAnimation = AnimationUtils.loadAnimation(context, R.anim.point_animation_flashing);
		
		if (flashAnimation != null) {
			
			flashAnimation.setAnimationListener(flashEndListener);
			
		}
		
	}
	
	public void playShow() {
		
		pointView.startAnimation(showAnimation);
		
		showAnimation.start();
		
	}
	
	public void playScaleIn(float pivotX, float pivotY, View view) {
		
		// Grows from 0 to full size around (pivotX, pivotY), given as fractions of the view's own
		// size; 0.5, 0.5 is the center. Overshoot passes full size before settling.
		ScaleAnimation scaleAnim=new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, pivotX,
				Animation.RELATIVE_TO_SELF, pivotY);
		scaleAnim.setDuration(1000);
		scaleAnim.setInterpolator(new OvershootInterpolator());
		view.startAnimation(scaleAnim);
		scaleAnim.start();
		
	}

	private View.OnTouchListener touchListener = new PointTouchListener(this);
	
	public void setListener(PointListener listener) {
		
		this.listener  = listener;
		
	}
}
