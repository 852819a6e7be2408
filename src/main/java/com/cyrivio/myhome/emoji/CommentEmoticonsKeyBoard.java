/*
 * Adapts the library's emoticon keyboard for comment input. The constructor loads one emoticon
 * page set built from EmojiTable and swaps in a comment bar layout. initEditView sends a
 * logged-out user's first touch to the splash screen and forwards each text change to an optional
 * listener. It also switches between the send and multimedia buttons according to keyboardType,
 * which setType sets. onSizeChanged records the parent's maximum height once and removes the
 * status bar from it when that height equals the real screen height. The touch handler and the
 * size logic both cast the context to Activity.
 */
package com.cyrivio.myhome.emoji;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.callback.TextChangeListener;
import com.cyrivio.myhome.group.GroupHomeDetailActivity;
import com.cyrivio.myhome.life.ArticleDetailsActivity;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.ixlefen.EmojiTable;

import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.utils.imageloader.ImageBase;

public class CommentEmoticonsKeyBoard extends XhsEmoticonsKeyBoard {

    /**
     * Optional; while null, text changes are not forwarded. setOnTextChangedListener replaces it
     * rather than adding a second listener.
     */
    private TextChangeListener textChangeListener;
    /**
     * Defaults to 0. With 0, the send button stays visible and is dimmed on empty text. With 1, it
     * is swapped for the multimedia button. Any other value leaves both buttons as they are when
     * the text is empty.
     */
    private int keyboardType;

    public CommentEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the emoticons of EmojiTable: a tap puts the code into the box, where EmojiTextWatcher shows its picture
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        pageSetAdapter.add(new PageSetEntity(ImageBase.Scheme.DRAWABLE.toUri("expression_ic_smile"),
                EmoticonParser.parseEmoticons(EmojiTable.EXPRESSIONS, ImageBase.Scheme.DRAWABLE), 3, 7));
        setAdapter(pageSetAdapter);
        mEtChat.addEmoticonFilter(new EmojiTextWatcher());
    }

    /**
     * 初始化布局
     */
    @Override
    protected void inflateKeyboardBar() {
        mInflater.inflate(R.layout.layout_keyboard_comment, this);
    }


    /**
     * 重置键盘状态
     */
    @Override
    public void reset() {
        // Closes the soft keyboard and every func panel, then puts the emoji icon back on the face
        // button to match the state with no panel open.
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        mLyKvml.hideAllFuncView();
        mBtnFace.setImageResource(R.mipmap.toolbar_ic_keyboard_emoji);
    }

    /**
     * 输入法状态监听
     *
     * @param keyboardShowing
     */
    @Override
    public void onFuncChange(int keyboardShowing) {
        // -1 means the emoticon panel is open, so the face button shows the keyboard icon; any
        // other key shows the emoji icon.
        if (-1 == keyboardShowing) {
            mBtnFace.setImageResource(R.mipmap.toolbar_ic_keyboard);
        } else {
            mBtnFace.setImageResource(R.mipmap.toolbar_ic_keyboard_emoji);
        }
        checkVoice();
    }

    /**
     * 初始化相关事件
     */
    @Override
    protected void initEditView() {
        mEtChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A logged-out user's ACTION_DOWN opens the splash screen and is consumed, so mEtChat
                // never gets focus. v's context must be an Activity.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!AppSettingsHelper.isLoggedIn()){
                        AppSettingsHelper.startSplashDefault((Activity) v.getContext());
                        return true;
                    }
                }

                if (!mEtChat.isFocused()) {
                    // 切记ET初始化获取焦点
                    mEtChat.setFocusable(true);
                    mEtChat.setFocusableInTouchMode(true);
                }
                // Returning false lets mEtChat's default touch handling run.
                return false;
            }
        });

        // 发送消息按钮检测内容是否为空
        mEtChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (textChangeListener != null) {
                    textChangeListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty treats null and zero length alike, so clearing the box takes
                // the else branch.
                if (!TextUtils.isEmpty(s)) {
                    mBtnSend.setVisibility(VISIBLE);
                    mBtnMultimedia.setVisibility(GONE);
                    mBtnSend.setAlpha(1.0f);
                } else {
                    // Example: with keyboardType 1, deleting the last character hides mBtnSend and
                    // shows mBtnMultimedia again; with 0, the send button stays visible at half
                    // opacity.
                    if (keyboardType == 0) {
                        mBtnSend.setAlpha(0.5f);
                    } else if (keyboardType == 1) {
                        mBtnMultimedia.setVisibility(VISIBLE);
                        mBtnSend.setVisibility(GONE);
                    }
                }
            }
        });
    }

    public void setOnTextChangedListener(TextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setType(int type) {
        keyboardType = type;
        // Only type 1 changes button visibility here; type 0 leaves the layout's initial state
        // until the first text change.
        if (keyboardType == 1) {
            mBtnMultimedia.setVisibility(VISIBLE);
            mBtnSend.setVisibility(GONE);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // Only the first size seen is stored, so later smaller heights do not overwrite the
        // maximum.
        if (mMaxParentHeight == 0) {
            mMaxParentHeight = h;
        }

        Point screenSize = new Point();
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        // getRealSize, available from API 17, includes system decorations; older versions fall
        // back to getSize, which excludes them.
        if (Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealSize(screenSize);
        } else {
            wm.getDefaultDisplay().getSize(screenSize);
        }

        // Example: a 1920 px screen with a 72 px status bar gives mMaxParentHeight 1848. If the
        // dimension resource is missing, identifier is 0 and nothing is subtracted.
        if (mMaxParentHeight == screenSize.y && !isActivityFullScreen((Activity) mContext)) {
            int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusHeight = 0;
            if (identifier > 0) {
                statusHeight = getResources().getDimensionPixelSize(identifier);
            }
            mMaxParentHeight -= statusHeight;
        }

    }

    /**
     * The two detail activities report their own full-screen state; any other activity counts as
     * full screen only when its window flags include FLAG_FULLSCREEN.
     */
    private boolean isActivityFullScreen(Activity activity) {
        if (activity instanceof ArticleDetailsActivity) {
            return ((ArticleDetailsActivity) activity).isFullScreen();
        } else if (activity instanceof GroupHomeDetailActivity) {
            return ((GroupHomeDetailActivity) activity).isFullScreen();
        }
        return (activity.getWindow().getAttributes().flags &
                WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

}
