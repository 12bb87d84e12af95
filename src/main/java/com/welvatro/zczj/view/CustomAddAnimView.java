/*
 * Drives an expanding add menu: a circle grows upward from the bottom of a host ViewGroup while
 * three buttons fly out to the upper-left, straight up and the upper-right, and a second trigger
 * plays the same moves backwards and then empties the host. initView must run first, since it
 * attaches the menu view, finds the four images and their parent frames, and reads the screen
 * size. setClickState then picks the direction and calls setCirclePosition, which sizes the circle
 * and starts its scale and lift, and sendOrReturn, which fills the start and end points through
 * setPositionValue and starts the three button animators. A click lock shared by these calls drops
 * new triggers until gonView sees the center animation finish. Taps on the buttons open screens,
 * two of them only after login.
 */
package com.welvatro.zczj.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.activity.ModeSearchActivity;
import com.welvatro.zczj.activity.ReleaseProductActivity;
import com.welvatro.zczj.activity.ReleasePurchaseInfoActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.listener.LoginCallback;
import com.welvatro.zczj.utils.DensityUtils;
import com.welvatro.zczj.utils.LoginUtil;
import com.welvatro.zczj.utils.ScreenUtils;

/**
 * 自定义添加扩展动画
 *
 */
public class CustomAddAnimView implements View.OnClickListener {

	ViewGroup mViewGroup = null;
	View view = null;
	Context mContext = null;
	ImageView circleIV = null, leftIV = null, centerIV = null, rightIV = null,
			addIV = null;
	/** The FrameLayouts that hold each button's picture and word; these are what moves. */
	View leftPart, centerPart, rightPart;
	/**
	 * Travel distances in pixels for each button; the animators run from start to end and the
	 * listeners negate the value, so a positive distance moves a part up, and left or right for
	 * the side buttons.
	 */
	private int leftStartPoint, leftEndPoint, centerStartPoint, centerEndPoint,
			rightStartPoint, rightEndPoint;
	private int circleLeftMargin = 50, circleRightMargin = 50;
	private int circleMaxWidth = 0;
	private int circleMaxHeight = 0;
	/**
	 * Raw pixels, not dp; half of it is added to the side buttons' travel when opening only.
	 */
	private int circleThickness = 60;// 圆的厚度
	private int mScreenWidth, mScreenHeight;
	/**
	 * Holds the menu state: 1 while open, 0 while closed, because an even count is reset to 0 at
	 * once.
	 */
	private int clickCounts = 0;
	private LoginUtil.LoginCallBack loginCallBack;

	/**
	 * Each dp value is converted into the paired pixel field on every animation; the three button
	 * values are halved before conversion.
	 */
	int circleDefaultWidthDpValue = 70, circleDefaultWidth;
	int leftDefaultWidthDpValue = 70, leftDefaultWidth;
	int centerDefaultWidthDpValue = 70, centerDefaultWidth;
	int rightDefaultWidthDpValue = 70, rightDefaultWidth;
	float circleScale, circleDefaultScale_x, circleDefaultScale_y,
			circleTargetScale_x, circleTargetScale_y;
	int showMaxHeight;
	int circleEndPoint, circleStartPoint;
	private long duration = 300;
	/**
	 * Set by setClickState; true plays the opening animations, false the closing ones.
	 */
	private boolean isLaunch = true;
	/**
	 * Set when an animation starts and cleared only in gonView when the center button reaches its
	 * end point, so triggers during an animation are ignored.
	 */
	private boolean isClickLock=false;

	public CustomAddAnimView() {

	}

	/**
	 * Must be called before setClickState; the three part fields are the images' parent views, and
	 * those parents are what the animators move.
	 */
	public void initView(Context context, View view, ViewGroup mViewGroup) {
		this.mContext = context;
		this.view = view;
		this.mViewGroup=mViewGroup;
		// The menu view is attached here once; setClickState clears the host and attaches it again
		// on each open.
		mViewGroup.addView(view);// 强加一个
		circleIV = (ImageView) view.findViewById(R.id.iv_add_cicle);
		leftIV = (ImageView) view.findViewById(R.id.iv_add_left);
		leftIV.setOnClickListener(this);
		centerIV = (ImageView) view.findViewById(R.id.iv_add_center);
		centerIV.setOnClickListener(this);
		rightIV = (ImageView) view.findViewById(R.id.iv_add_right);
		rightIV.setOnClickListener(this);
		leftPart = (View) leftIV.getParent();
		centerPart = (View) centerIV.getParent();
		rightPart = (View) rightIV.getParent();
		initData();
	}

	/**初始化数据*/
	public void initData() {
		mScreenHeight = ScreenUtils.getScreenHeight(mContext);
		mScreenWidth = ScreenUtils.getScreenWidth(mContext);
	}

	/**获取点击总次数*/
	public int getClickCounts() {
		return clickCounts;
	}

	/**对制定view设置点击效果*/
	public void setClickState(boolean isAddClick) {
		// Runs when the add trigger fires, or on any call while the menu is open (count 1), so a
		// trigger from elsewhere can only close it: 0 becomes 1 and opens, the next accepted call
		// makes 2, resets to 0 and closes.
		if((isAddClick ||clickCounts==1 ) && !isClickLock){
			clickCounts++;
			if (clickCounts % 2 == 0) {// 偶数
				clickCounts=0;
				isLaunch = false;
			} else {
				isLaunch = true;
				// Clearing first means the view never still has a parent when re-added, which
				// addView would reject with an exception.
				if(mViewGroup.getChildCount()>0){
					mViewGroup.removeAllViews();
				}
				mViewGroup.addView(view);// 强加一个
				mViewGroup.setVisibility(View.VISIBLE);
				
			}
			setCirclePosition();
			sendOrReturn();
			isClickLock=true;//锁定点击
		}
	}

	/** 设置圆的位置 */
	public void setCirclePosition() {
		// 最大距离设置为手机屏幕高度的5分之2
		showMaxHeight = mScreenHeight / 5 * 2;
		// Integer division runs first: a 1920-pixel screen gives 1920 / 5 = 384, times 2 = 768,
		// the size the circle grows to.
		circleMaxHeight = showMaxHeight;

		// 圆图固定大小70dp
		circleDefaultWidth = DensityUtils.dip2px(mContext,
				circleDefaultWidthDpValue);
		// 需要缩放的比例大小
		circleScale = (float) (circleMaxHeight) / circleDefaultWidth;
		// circleScale turns the 70dp image into that size; at density 3 it is 768 / 210 ≈ 3.66, so
		// circleMaxWidth comes back to about 768, give or take float rounding.
		circleMaxWidth = (int) (circleDefaultWidth * circleScale);
		// The image keeps its unscaled square size pinned to the bottom center; all growth comes
		// from scaleX and scaleY.
		FrameLayout.LayoutParams circleParams = new FrameLayout.LayoutParams(
				circleDefaultWidth, circleDefaultWidth);
		circleParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		circleIV.setLayoutParams(circleParams);
		circleScaleSize();
	}

	/**设置圆的缩放动画*/
	public void circleScaleSize() {
		// 动画
		if (isLaunch) {
			circleDefaultScale_x = 1;
			circleTargetScale_x = circleScale;
			circleDefaultScale_y = 1;
			circleTargetScale_y = circleScale;

			circleStartPoint = 0;
			// Scaling pivots on the view's center by default, so lifting by half the size gain
			// keeps the bottom edge in place: 768 / 2 - 210 / 2 = 279 pixels.
			circleEndPoint= showMaxHeight / 2 - circleDefaultWidth / 2;
		} else {
			circleDefaultScale_x = circleScale;
			circleTargetScale_x = 1;
			circleDefaultScale_y = circleScale;
			circleTargetScale_y = 1;
			
			circleEndPoint=0;
			// Closing runs the same scale and lift ranges in reverse.
			circleStartPoint=showMaxHeight / 2 - circleDefaultWidth / 2;
		}
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(circleIV, "scaleX",
				new float[] { circleDefaultScale_x, circleTargetScale_x });
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(circleIV, "scaleY",
				new float[] { circleDefaultScale_y, circleTargetScale_y });

		// 同时改变
		AnimatorSet animSet = new AnimatorSet();
		animSet.setDuration(duration);
		animSet.setInterpolator(new LinearInterpolator());
		animSet.playTogether(anim1, anim2);

		// 改变上下的位置
		ValueAnimator circleAnimator = ValueAnimator.ofFloat(circleStartPoint,
				circleEndPoint);
		circleAnimator.setTarget(circleIV);
		circleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Negated because a negative translationY moves the view up.
				float currentPosition = -(Float) animation.getAnimatedValue();
				circleIV.setTranslationY(currentPosition);
			}
		});
		// The lift and the scale set are separate animators of equal duration started back to
		// back; the lift keeps ValueAnimator's default interpolator while the scale set is linear.
		circleAnimator.setDuration(duration).start();
		animSet.start();
	}

	/**设置跳出扩展区域动画*/
	public void sendOrReturn() {
		// 设置基准点
		setPositionValue();
		// left
		ValueAnimator leftAnimator = ValueAnimator.ofFloat(leftStartPoint,
				leftEndPoint);
		// The listener moves leftPart, the image's container, not this target.
		leftAnimator.setTarget(leftIV);
		leftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// One value drives both axes, so the left part moves on a 45-degree line up and to
				// the left; the right listener mirrors this to the right.
				leftPart.setTranslationY(-(Float) animation.getAnimatedValue());
				leftPart.setTranslationX(-(Float) animation.getAnimatedValue());
			}
		});
		leftAnimator.setDuration(duration).start();

		// center
		ValueAnimator centerAnimator = ValueAnimator.ofFloat(centerStartPoint,
				centerEndPoint);
		centerAnimator.setTarget(centerIV);
		centerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float currentPosition = -(Float) animation.getAnimatedValue();
				centerPart.setTranslationY(currentPosition);
				// Only the center listener calls gonView, so the end of this animation alone
				// releases the lock and completes a close.
				gonView(currentPosition);
			}
		});
		centerAnimator.setDuration(duration).start();

		// right
		ValueAnimator rightAnimator = ValueAnimator.ofFloat(rightStartPoint,
				rightEndPoint);
		rightAnimator.setTarget(rightIV);
		rightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				rightPart.setTranslationY(-(Float) animation.getAnimatedValue());
				rightPart.setTranslationX((Float) animation.getAnimatedValue());
			}
		});
		rightAnimator.setDuration(duration).start();
	}

	/**偶数下来隐藏添加view*/
	public void gonView(float currentPosition) {
		// Matches only the final frame, where the value equals the end point: 663 when opening on
		// a 1920-pixel screen at density 3, 0 when closing; frames in between fail the test.
		if(Math.abs(currentPosition)==Math.abs(centerEndPoint)){
			isClickLock=false;
			// After a close the count is 0, so the images are hidden and the host is emptied and
			// hidden; after an open only the lock is released.
			if (clickCounts % 2 == 0) {// 偶数
				leftIV.setVisibility(View.GONE);
				centerIV.setVisibility(View.GONE);
				rightIV.setVisibility(View.GONE);
				circleIV.setVisibility(View.GONE);
				mViewGroup.removeAllViews();
				mViewGroup.setVisibility(View.GONE);
				
			}
		}
		
	}

	/**定义并初始化基准点*/
	public void setPositionValue() {
		// Halved in dp before conversion, so each button counts as 35dp here, 105 pixels at
		// density 3.
		leftDefaultWidth = DensityUtils.dip2px(mContext,
				leftDefaultWidthDpValue / 2);
		centerDefaultWidth = DensityUtils.dip2px(mContext,
				centerDefaultWidthDpValue / 2);
		rightDefaultWidth = DensityUtils.dip2px(mContext,
				rightDefaultWidthDpValue / 2);

		if (isLaunch) {
			leftIV.setVisibility(View.VISIBLE);
			centerIV.setVisibility(View.VISIBLE);
			rightIV.setVisibility(View.VISIBLE);
			circleIV.setVisibility(View.VISIBLE);

			leftStartPoint = 0;
			// Each side button travels half the circle less half a button plus 30 pixels: 384 - 52
			// + 30 = 362 in the running example.
			leftEndPoint = circleMaxWidth / 2 - leftDefaultWidth / 2 + circleThickness / 2;

			centerStartPoint = 0;
			// The center button rises by the circle's size less its own width: 768 - 105 = 663.
			centerEndPoint = circleMaxHeight - centerDefaultWidth;

			rightStartPoint = 0;
			rightEndPoint = circleMaxWidth / 2 - rightDefaultWidth / 2 + circleThickness / 2 ;
		} else {
			leftEndPoint = 0;
			// Closing starts the side buttons without the circleThickness term, from 332 in the
			// same example.
			leftStartPoint = circleMaxWidth / 2 - leftDefaultWidth / 2 ;

			centerEndPoint = 0;
			centerStartPoint = circleMaxHeight - centerDefaultWidth;

			rightEndPoint =  0;
			rightStartPoint =circleMaxWidth / 2 - rightDefaultWidth / 2 ;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Left and right open their release screens only through LoginCallback, whose listener
		// calls startActivity; the center search screen opens directly. All three use
		// MyConstants.mainActivity as context, so it must be set before a tap.
		case R.id.iv_add_left:
			LoginCallback.getInstance().loginCallback(MyConstants.mainActivity, new LoginCallback.LoginCallbackListener() {
				@Override
				public void loginCallback() {
					MyConstants.mainActivity.startActivity(new Intent(MyConstants.mainActivity, ReleasePurchaseInfoActivity.class));
				}
			});
			break;
		case R.id.iv_add_center:
			MyConstants.mainActivity.startActivity(new Intent(MyConstants.mainActivity, ModeSearchActivity.class));
			break;
		case R.id.iv_add_right:
			LoginCallback.getInstance().loginCallback(MyConstants.mainActivity, new LoginCallback.LoginCallbackListener() {
				@Override
				public void loginCallback() {
					MyConstants.mainActivity.startActivity(new Intent(MyConstants.mainActivity, ReleaseProductActivity.class));
				}
			});
			break;

		default:
			break;
		}
		
	}
	
}
