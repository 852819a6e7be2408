/*
 * An edit text whose clear button is its right compound drawable, shown only while it has focus
 * and holds text; a tap released over it empties the field. Focus and text listeners on itself
 * keep the icon in step and report focus changes to an optional callback. In centered mode they
 * also switch gravity and cursor by whether the field is empty.
 */
package com.cyrivio.myhome.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.view.event.EventEditText;

// 删除按钮直接作为compoundDrawable方式实现
public class DeleteEditText extends EventEditText implements TextWatcher, View.OnFocusChangeListener {

	private Drawable clearIcon;

	private boolean hasFocus;
	private OnFocusChangeCallback focusCallback;
	private Boolean textCenter = false;

	public DeleteEditText(Context context) {
		this(context,null);
	}

	public DeleteEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public DeleteEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// A right drawable given in layout is reused as the clear icon; setBounds is needed
		// because setCompoundDrawables draws the icon with the bounds it already has.
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(R.mipmap.me_ic_delete);
		}
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		setClearIconVisible(false);	// 默认设置隐藏图标
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) { // 触控点在x,y坐标系中的坐标和删除按钮在x,y坐标系中的坐标
			// Hits only while the icon is shown, within the strip from the text area's right edge
			// to the right padding; for example, width 300, total right padding 50 and padding 10
			// give x between 250 and 290.
			boolean touchable = getCompoundDrawables()[2] != null && event.getX() > (getWidth() - getTotalPaddingRight())
					&& (event.getX() < ((getWidth() - getPaddingRight())));

			if (touchable) {
				this.setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasFocus = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
			if (focusCallback != null) {
				focusCallback.onFocusGained();
			}
		} else {
			setClearIconVisible(false);
			if (focusCallback != null) {
				focusCallback.onFocusLost();
			}
		}
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearIcon : null;
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Without focus the icon stays hidden even as the text changes, such as through setText.
		if (hasFocus) {
			setClearIconVisible(s.length() > 0);
		}
		if(textCenter != null && textCenter)
		{
			if(getText().length() > 0)
			{
				setGravity(Gravity.CENTER_VERTICAL);
				setCursorVisible(true);
			}else
			{
				setGravity(Gravity.CENTER);
				setCursorVisible(false);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	public void setTextCenter(Boolean center) { this.textCenter = center; }

	public void setOnFocusChange(OnFocusChangeCallback callback) {
		this.focusCallback = callback;
	}
	
	public interface OnFocusChangeCallback {
		void onFocusGained();

		void onFocusLost();
	}

}
