/*
 * Draws a trim-range selector: a strip of 40 bars with a draggable left and right handle that pick
 * a start and end time within totalDur. Callers set totalDur and, if they want, an initial range
 * through setRange or setLoad. The next onDraw converts between times and x positions, using a
 * track that is unitWidth * 40 wide and offset by 22 dip. onDraw paints the view and also writes
 * startTime and endTime back from the handle positions. onTouchEvent only moves the handle
 * coordinates and invalidates, and the listener receives the last drawn range when a touch ends.
 */
package com.my.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.qj.aicze.R;

import app.common.util.DensityUtil;
import app.common.util.TimeTagPattern;

public class WaveCutView extends View {

	Context context;
	private int viewWidth;
	private int viewHeight;
	private Paint paint;
	private TextPaint timePaint;
	private int rectTop;
	private float unitWidth;
	RectF leftHandleRect;
	/**
	 * Inner edge of the left handle; the handle bitmap spans from leftBoundX to leftX.
	 */
	float leftX;
	private Bitmap leftHandleBitmap;
	private float handleWidth;
	RectF rightHandleRect;
	/**
	 * Inner edge of the right handle; its bitmap spans from rightX to rightBoundX.
	 */
	float rightX;
	private Bitmap rightHandleBitmap;
	private int handleSlop;
	boolean draggingLeft;
	boolean draggingRight;
	float lastTouchX;
	/**
	 * Total duration, in the same units as startTime and endTime; it divides in the time-to-x
	 * mapping, so set it before onDraw places handles from a range.
	 */
	float totalDur;
	int startTime;
	int endTime;
	String totalDurText;
	/**
	 * Heights are picked by bar index modulo the array length, so the 40 bars repeat these eight
	 * heights five times.
	 */
	private int[] barHeights;
	private final int segmentCount = 40;
	float leftBoundX;
	float rightBoundX;
	String defaultTime = "00:00";
	/**
	 * When true, the next onDraw places the handles from startTime and endTime instead of the
	 * default full range.
	 */
	boolean needsLayout = false;

	private float measureLabelWidth(String text) {
		return timePaint.measureText(text);
	}

	private void init(Context context) {
		this.context = context;
		barHeights = new int[] { // 8个条的高度
				DensityUtil.dip2px(context, 26),
				DensityUtil.dip2px(context, 18),
				DensityUtil.dip2px(context, 18),
				DensityUtil.dip2px(context, 18),
				DensityUtil.dip2px(context, 18),
				DensityUtil.dip2px(context, 18),
				DensityUtil.dip2px(context, 26),
				DensityUtil.dip2px(context, 38)
		};

		paint = new Paint();
		timePaint = new TextPaint();
		timePaint.setTextSize(DensityUtil.dip2px(context, 12));
		timePaint.setColor(Color.parseColor("#666666"));

		// handleSlop is both the width of each handle bitmap and the extra touch margin around
		// each handle.
		handleSlop = DensityUtil.dip2px(context, 17);

		leftHandleBitmap = BitmapFactory.decodeResource(getResources(),
				R.mipmap.cut_rect_left);
		rightHandleBitmap = BitmapFactory.decodeResource(getResources(),
				R.mipmap.cut_rect_right);
	}

	/**
	 * Callback for the range that is selected when a drag ends.
	 */
	public interface OnRangeChangeListener {
		void onRangeChanged(int startTime, int endTime);
	}

	private OnRangeChangeListener rangeListener;

	public WaveCutView(Context context) {
		super(context);
		init(context);
	}

	public WaveCutView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WaveCutView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Only stores the range and flags a relayout; it does not invalidate, so the handles move on
	 * the next draw.
	 */
	public void setRange(int start, int end) {
		this.startTime = start;
		this.endTime = end;
		needsLayout = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (needsLayout) {
			// Centers the bar row vertically in the outline area above the 20 dip reserved for
			// labels.
			rectTop = (viewHeight - DensityUtil.dip2px(context, 20)) / 2;

			// unitWidth is one of segmentCount slots in the width left after both handle slops and
			// 12 dip, computed by TimeTagPattern.divide on string forms.
			unitWidth = TimeTagPattern.divide(
					(viewWidth - handleSlop * 2 - DensityUtil.dip2px(
							context, 12)) + "",
					segmentCount + "", 2);
			// handleWidth is unitWidth * 2 divided by 3, so each bar (unitWidth - handleWidth) is
			// about a third of a slot.
			handleWidth = TimeTagPattern.divide(
					(unitWidth * 2 + ""), "3", 2);

			// Maps a time to x: with totalDur 60 and startTime 15, leftX = 15 * 40 * unitWidth /
			// 60 + 22 dip = 10 * unitWidth + 22 dip.
			leftBoundX = (startTime * (unitWidth * 40) / totalDur + DensityUtil
					.dip2px(context, 22));
			leftX = (leftBoundX);
			// The outer bound sits handleSlop outside the inner edge, which gives the handle
			// bitmap its width.
			leftBoundX -= (handleSlop);

			rightBoundX = (endTime * (unitWidth * 40) / totalDur + DensityUtil
					.dip2px(context, 22));
			rightX = (rightBoundX);
			rightBoundX += (handleSlop);

			needsLayout = false;
		} else if (rectTop == 0) {
			// Default layout after construction or setLoad: the left handle covers 0 to handleSlop
			// and the right handle covers viewWidth - handleSlop to viewWidth, which is the full
			// range.
			rectTop = (viewHeight - DensityUtil.dip2px(context, 20)) / 2;

			unitWidth = TimeTagPattern.divide(
					(viewWidth - handleSlop * 2 - DensityUtil.dip2px(
							context, 12)) + "",
					segmentCount + "", 2);
			handleWidth = TimeTagPattern.divide(
					(unitWidth * 2 + ""), "3", 2);

			leftBoundX = (0);
			leftX = (handleSlop);
			rightX = (viewWidth - handleSlop);
			rightBoundX = (viewWidth);
		}

		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.parseColor("#F14B4B"));
		paint.setStrokeWidth(DensityUtil.dip2px(context, 0.5f));

		RectF rectTotal = new RectF();
		rectTotal.left = (DensityUtil.dip2px(context, 12));
		rectTotal.top = (0);
		rectTotal.right = (viewWidth - DensityUtil.dip2px(context, 10));
		rectTotal.bottom = (viewHeight - DensityUtil.dip2px(context, 20));
		canvas.drawRoundRect(rectTotal, DensityUtil.dip2px(context, 5),
				DensityUtil.dip2px(context, 5), paint);

		paint = new Paint();
		// The leading bar is red only while the left handle's outer bound lies left of the track
		// start.
		if ((leftBoundX) >= (DensityUtil.dip2px(context, 22))) {
			paint.setColor(Color.GRAY);
		} else {
			paint.setColor(Color.parseColor("#F14B4B"));
		}

		RectF rectStart = new RectF((DensityUtil.dip2px(context, 22)),
				(rectTop - DensityUtil.dip2px(context, 19)),
				(DensityUtil.dip2px(context, 22) + unitWidth - handleWidth),
				(rectTop + DensityUtil.dip2px(context, 19)));

		canvas.drawRoundRect(rectStart, (unitWidth - handleWidth)
				/ 2, (unitWidth - handleWidth) / 2, paint);

		// Bar i starts at i * unitWidth + 22 dip, and its color follows whether that x lies
		// strictly between the two outer bounds.
		for (int i = 1; i < segmentCount + 1; i++) {
			int heightIndex = (i - 1) % barHeights.length;

			float xn = (i * unitWidth
					+ DensityUtil.dip2px(context, 22));

			// bars outside the selected range are drawn gray
			if ((leftBoundX) >= (xn) || (xn) >= (rightBoundX)) {
				paint.setColor(Color.GRAY);
				RectF rectBar = new RectF((xn),
						(rectTop - barHeights[heightIndex] / 2),
						(xn + unitWidth - handleWidth),
						(rectTop + barHeights[heightIndex] / 2));
				canvas.drawRoundRect(rectBar, (xn)
						/ 2f, (xn) / 2f, paint);
			} else {
				paint.setColor(Color.parseColor("#F14B4B"));
				RectF rectBar = new RectF((xn),
						(rectTop - barHeights[heightIndex] / 2),
						(xn + unitWidth - handleWidth),
						(rectTop + barHeights[heightIndex] / 2));
				canvas.drawRoundRect(rectBar, (xn)
						/ 2f, (xn) / 2f, paint);
			}
		}

		// Inverse of the layout mapping: converts leftX back to a time, which becomes startTime
		// and is later reported to the listener.
		int startTime = (int) (totalDur
				* ((leftX) - DensityUtil.dip2px(context, 22)) / (unitWidth * 40));
		String startTimeText = TimeTagPattern.formatTime(startTime);
		float startTextWidth = measureLabelWidth(startTimeText);
		// Left of the track, the start is pinned to 0 and defaultTime is centered on leftX;
		// otherwise the label is centered between the handle's two edges.
		if ((leftX) < (DensityUtil.dip2px(context, 22))) {
			this.startTime = 0;
			canvas.drawText(defaultTime, leftX - startTextWidth / 2f,
					viewHeight - DensityUtil.dip2px(context, 5), timePaint);
		} else {
			this.startTime = startTime;
			canvas.drawText(startTimeText + "", (leftX - leftBoundX - startTextWidth)
					/ 2f + leftBoundX, viewHeight - DensityUtil.dip2px(context, 5),
					timePaint);
		}

		int endTime = (int) (totalDur
				* ((rightX) - DensityUtil.dip2px(context, 22)) / (unitWidth * 40));
		String endTimeText = TimeTagPattern.formatTime(endTime);
		float endTextWidth = measureLabelWidth(endTimeText);
		// Past the track end (22 dip + 40 * unitWidth), the end is pinned to totalDur.
		if ((rightX) > (DensityUtil.dip2px(context, 22) + unitWidth * 40)) {
			String totalTimeText = TimeTagPattern.formatTime((int) totalDur);
			this.endTime = (int) (totalDur);
			canvas.drawText(totalTimeText, rightX - endTextWidth / 2f,
					viewHeight - DensityUtil.dip2px(context, 5), timePaint);
		} else {
			this.endTime = endTime;
			canvas.drawText(endTimeText, (rightBoundX - rightX - endTextWidth)
					/ 2f + rightX, viewHeight - DensityUtil.dip2px(context, 5),
					timePaint);
		}

		paint.setColor(Color.WHITE);
		leftHandleRect = new RectF();
		// The handle rects are rebuilt on each draw, and onTouchEvent hit-tests against them, so
		// the view must have drawn once before touches arrive.
		leftHandleRect.set(leftBoundX, 0, leftX, viewHeight - DensityUtil.dip2px(context, 20));
		canvas.drawBitmap(leftHandleBitmap, null, leftHandleRect, paint);

		rightHandleRect = new RectF();
		rightHandleRect.set(rightX, 0, rightBoundX, viewHeight - DensityUtil.dip2px(context, 20));
		canvas.drawBitmap(rightHandleBitmap, null, rightHandleRect, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Only EXACTLY specs update the size; in other modes the previous viewWidth and
		// viewHeight, initially 0, are kept.
		int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
		int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
		if (specWidthMode == MeasureSpec.EXACTLY) {
			viewWidth = specWidthSize;
		}

		int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
		int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (specHeightMode == MeasureSpec.EXACTLY) {
			viewHeight = specHeightSize;
		}

		setMeasuredDimension(viewWidth, viewHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchX = event.getX();

				// A touch within handleSlop of a handle arms it; both handles can arm when they
				// are close, and ACTION_MOVE then moves only the left one.
				if (lastTouchX > leftHandleRect.left - handleSlop
						&& lastTouchX < leftHandleRect.right + handleSlop) {
					draggingLeft = true;
				}
				if (lastTouchX > rightHandleRect.left - handleSlop
						&& lastTouchX < rightHandleRect.right + handleSlop) {
					draggingRight = true;
				}

				// Keeps the parent from intercepting the drag until the gesture ends.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;

			case MotionEvent.ACTION_MOVE:
				float currentX = event.getX();
				float deltaX = currentX - lastTouchX;

				if (draggingLeft) {
					// Moves the handle from its current position by the distance since the previous
					// event.
					leftBoundX = leftBoundX + deltaX;
					leftX = leftX + deltaX;

					// Clamps the handle to the view's left edge while keeping it handleSlop wide.
					if (leftBoundX < 0) {
						leftBoundX = (0);
						leftX = (handleSlop);
					}
					// Keeps the handles apart: with rightX 300 and handleWidth 10, once leftX
					// passes 280 it is pushed back to 270.
					if (leftX > rightX - handleWidth * 2f) {
						leftX = (rightX - handleWidth * 3f);
						leftBoundX = (leftX - handleSlop);
					}
					invalidate();

				} else if (draggingRight) {
					rightX = rightX + deltaX;
					rightBoundX = rightBoundX + deltaX;

					// Clamps the handle to the view's right edge while keeping it handleSlop wide.
					if (rightBoundX > viewWidth) {
						rightBoundX = (viewWidth);
						rightX = (viewWidth - handleSlop);
					}
					// Mirror of the left handle's rule: within 2 handleWidth of leftX, the right
					// handle is pushed to 3 handleWidth past it.
					if (rightX < leftX + 2f * handleWidth) {
						rightX = (leftX + handleWidth * 3f);
						rightBoundX = (rightX + handleSlop);
					}
					invalidate();
				}
				// Updated after each move, so each delta is measured from the previous event and
				// not from the down position.
				lastTouchX = currentX;
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Reports startTime and endTime as last computed by onDraw, not as derived
				// directly from the handle positions.
				if (rangeListener != null) {
					rangeListener.onRangeChanged(startTime, endTime);
				}
				draggingLeft = false;
				draggingRight = false;
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
		}
		// Consumes every event, so MOVE and UP keep arriving after DOWN.
		return true;
	}

	public void setDragListener(OnRangeChangeListener listener) {
		this.rangeListener = listener;
	}

	/**
	 * Resetting rectTop to 0 makes the next onDraw recompute the layout; with needsLayout false,
	 * that resets the handles to the full range.
	 */
	public void setLoad(boolean needsLayout) {
		this.needsLayout = needsLayout;
		this.rectTop = 0;
	}

	/**
	 * Unlike setRange, this redraws at once.
	 */
	public void setTotalDur(float totalDur) {
		this.totalDur = totalDur;
		this.totalDurText = TimeTagPattern.formatTime((int) totalDur);
		invalidate();
	}
}
