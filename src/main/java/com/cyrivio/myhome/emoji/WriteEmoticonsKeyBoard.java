/*
 * An input bar that switches between a voice button, a text row, the soft keyboard and a function
 * panel; the edit text comes from outside through setEditText. The constructor inflates the layout
 * and binds the views, then registers the emoji panel under key -1 in funcLayout and links the
 * pager, indicator and toolbar through this class's listener methods. Keyboard pop and close,
 * panel changes and clicks all lead to onFuncChange or showTextInput, which refresh the emoji and
 * voice icons. Back presses are handled by onBackKeyClick and dispatchKeyEvent, which share the
 * consumeBackKey flag, and by handleKeyEvent for full-screen windows.
 */
package com.cyrivio.myhome.emoji;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.callback.TextChangeListener;

import java.util.ArrayList;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.AutoHeightLayout;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.EmoticonsFuncView;
import sj.keyboard.widget.EmoticonsIndicatorView;
import sj.keyboard.widget.EmoticonsToolBarView;
import sj.keyboard.widget.FuncLayout;

/**
 * 自定义软键盘 实现表情及更多功能
 */

@NBSInstrumented
public class WriteEmoticonsKeyBoard extends AutoHeightLayout implements
        View.OnClickListener,
        EmoticonsEditText.OnBackKeyClickListener,
        EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsToolBarView.OnToolBarItemClickListener,
        FuncLayout.OnFuncChangeListener {


    /**
     * Set by onBackKeyClick and cleared by dispatchKeyEvent, which swallows exactly one back key
     * event while it is true.
     */
    protected boolean consumeBackKey = false;

    protected LayoutInflater layoutInflater;
    //输入框区域（语音按钮、表情、发送）
    protected ImageView voiceOrTextButton;
    protected ImageView emojiButton;
    protected ImageView multimediaButton;
    protected TextView sendButton;
    protected Button voiceButton;
    /**
     * Not found in the inflated layout. It stays null until setEditText, yet showFuncPanel,
     * onClick and handleKeyEvent all use it.
     */
    protected EmoticonsEditText chatEditText;
    protected View bottomLayout;
    protected View bottomLine;
    //表情区域
    protected FuncLayout funcLayout;
    //表情显示区域
    protected EmoticonsFuncView emoticonsFuncView;
    //表情分类区域
    protected EmoticonsIndicatorView emoticonsIndicatorView;
    //表情分类工具条
    protected EmoticonsToolBarView emoticonsToolBarView;
    private View relatedProductLayout;
    private TextView relatedProductText;
    private View relatedCloseButton;
    private View productLayout;
    private View productInnerLayout;
    private View productCloseButton;
    private ImageView productImage;
    private TextView productTitleText;
    private TextView productContentText;
    private View atButton;
    private View topicButton;
    private View productButton;
    private View locationButton;
    private View sponsorTip;
    private ImageView sponsorButton;
    private View cameraButton;
    private ImageView keyboardButton;
    private ImageView crowdfundButton;

    public WriteEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The order matters. initViews looks up views that inflateLayout adds, and initLayouts
        // uses funcLayout, which initViews binds.
        inflateLayout();
        initViews();
        initLayouts();
    }


    /**
     * Subclasses may override this and createFuncView, but initViews still expects the same ids in
     * the replacement layouts.
     */
    protected void inflateLayout() {
        layoutInflater.inflate(R.layout.layout_keyboard_write, this);
    }

    protected View createFuncView() {
        // Inflated with no parent; initEmoticonViews hands the result to funcLayout.addFuncView.
        return layoutInflater.inflate(R.layout.view_func_emoticon, null);
    }


    protected void initViews() {
        voiceOrTextButton = (ImageView) findViewById(R.id.btn_voice_or_text);
        voiceButton = (Button) findViewById(R.id.btn_voice);
        emojiButton = (ImageView) findViewById(R.id.btn_face);
        cameraButton = findViewById(R.id.btnWriteCamera);
        atButton = findViewById(R.id.btnWriteAt);
        topicButton = findViewById(R.id.btnWriteTopic);
        productButton = findViewById(R.id.btnProduct);
        keyboardButton = (ImageView) findViewById(R.id.btnWriteKeyboard);
        locationButton = findViewById(R.id.btnWriteLocation);
        sponsorButton = (ImageView) findViewById(R.id.btnWriteSponsor);
        sponsorTip = findViewById(R.id.ivSponsorTip);
        crowdfundButton = (ImageView) findViewById(R.id.btnWriteCrowdfund);


        bottomLayout = findViewById(R.id.layoutWriteBottom);
        bottomLine = findViewById(R.id.lineWriteBottom);
        productLayout = findViewById(R.id.layoutProduct);

        productInnerLayout = findViewById(R.id.layoutProductInner);
        productCloseButton = findViewById(R.id.btnProductClose);

        relatedProductLayout = findViewById(R.id.layoutRelatedProduct);
        relatedProductText = (TextView) findViewById(R.id.tvRelatedProduct);
        relatedCloseButton = findViewById(R.id.btnRelatedClose);
        productTitleText = (TextView) findViewById(R.id.tvProductTitleInner);
        productContentText = (TextView) findViewById(R.id.tvProductContentInner);
        productImage = (ImageView) findViewById(R.id.ivProductInner);


        multimediaButton = (ImageView) findViewById(R.id.btn_multimedia);
        sendButton = (TextView) findViewById(R.id.btn_send);
        funcLayout = (FuncLayout) findViewById(R.id.ly_kvml);

        // Only these three buttons get this class as click listener. The other bound views are
        // reachable only through the getters below.
        voiceOrTextButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        multimediaButton.setOnClickListener(this);

    }


    protected void initLayouts() {
        initEmoticonViews();
    }

    protected void initEmoticonViews() {
        View emotionView = createFuncView();
        // Key -1 is the same key that btn_face passes to showFuncPanel and that onFuncChange(int) checks to
        // swap in the keyboard icon.
        funcLayout.addFuncView(-1, emotionView);
        emoticonsFuncView = (EmoticonsFuncView) findViewById(R.id.view_epv);
        emoticonsIndicatorView = (EmoticonsIndicatorView) findViewById(R.id.view_eiv);
        emoticonsToolBarView = (EmoticonsToolBarView) findViewById(R.id.view_etv);
        //表情数据监听
        emoticonsFuncView.setOnIndicatorListener(this);
        emoticonsToolBarView.setOnToolBarItemClickListener(this);
        //功能面板切换监听
        funcLayout.setOnFuncChangeListener(this);
    }

    public void setEditText(final EmoticonsEditText editText) {
        chatEditText = editText;
        // The back key listener routes to onBackKeyClick, which arms consumeBackKey.
        chatEditText.setOnBackKeyClickListener(this);

        chatEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focusability is restored on touch. Returning false lets the edit text still
                // handle the touch itself.
                if (!chatEditText.isFocused()) {
                    chatEditText.setFocusable(true);
                    chatEditText.setFocusableInTouchMode(true);
                }
                return false;
            }
        });

        chatEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The listener is read on every change, so setOnTextChangedListener may be called
                // before or after setEditText.
                if (null != textChangedListener) {
                    textChangedListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both branches hide the send and multimedia buttons, so their visibility does not
                // depend on whether the text is empty.
                if (!TextUtils.isEmpty(s)) {
                    sendButton.setVisibility(GONE);
                    multimediaButton.setVisibility(GONE);
                } else {
                    multimediaButton.setVisibility(GONE);
                    sendButton.setVisibility(GONE);
                }
            }
        });


    }


    public void setAdapter(PageSetAdapter pageSetAdapter) {
        // Each page set gets a toolbar item before the pager receives the adapter. A null adapter
        // or list adds no items, but it is still passed to emoticonsFuncView.
        if (pageSetAdapter != null) {
            ArrayList<PageSetEntity> pageSetEntities = pageSetAdapter.getPageSetEntityList();
            if (pageSetEntities != null) {
                for (PageSetEntity pageSetEntity : pageSetEntities) {
                    emoticonsToolBarView.addToolItemView(pageSetEntity);
                }
            }
        }
        emoticonsFuncView.setAdapter(pageSetAdapter);
    }


    public void showTextInput() {
        // Closes the keyboard and every panel, then resets the emoji button to its emoji icon. It
        // leaves the voice button and text row as they are.
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        funcLayout.hideAllFuncView();
        emojiButton.setImageResource(R.mipmap.content_ic_emoji_44);
    }

    protected void showVoiceInput() {
        // Hides the text row and shows the voice button, then calls showTextInput so no keyboard
        // or panel stays open over it.
        bottomLayout.setVisibility(View.GONE);
        voiceButton.setVisibility(View.VISIBLE);
        showTextInput();
    }

    protected void updateVoiceToggleIcon() {
        // isShown is true only when the voice button and all its ancestors are visible, so the
        // icon offers the keyboard while voice mode is on.
        if (voiceButton.isShown()) {
            voiceOrTextButton.setImageResource(R.drawable.btn_voice_or_text_keyboard);
        } else {
            voiceOrTextButton.setImageResource(R.drawable.btn_voice_or_text);
        }
    }

    protected void showBottomLayout() {
        bottomLayout.setVisibility(View.VISIBLE);
        voiceButton.setVisibility(View.GONE);
    }

    /**
     * 根据选项功能 呈现对应的布局
     *
     * @param key
     */
    protected void showFuncPanel(int key) {
        // Leaving voice mode first makes the text row visible before the panel toggles. Key -1
        // comes from btn_face and key -2 from btn_multimedia.
        showBottomLayout();
        funcLayout.toggleFuncView(key, isSoftKeyboardPop(), chatEditText);
    }

    /**
     * 主要是恢复imageview的效果
     */
    @Override
    public void onFuncChange(int key) {
        // Only -1 shows the keyboard icon. Any other key, including Integer.MIN_VALUE from OnSoftPop(int),
        // shows the emoji icon.
        if (-1 == key) {
            emojiButton.setImageResource(R.mipmap.content_ic_keyboard);
        } else {
            emojiButton.setImageResource(R.mipmap.content_ic_emoji_44);
        }
        // The voice toggle icon is refreshed on every panel change too.
        updateVoiceToggleIcon();
    }

    /**
     * 设置功能面板高度
     */
    protected void setFuncViewHeight(int height) {

        // The cast needs funcLayout to sit in a LinearLayout; any other kind of layout params
        // throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) funcLayout.getLayoutParams();
        params.height = height;
        funcLayout.setLayoutParams(params);
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        // Keeps the function panel height in step with the measured soft keyboard height.
        funcLayout.updateHeight(height);
    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        // The panel area stays visible while the keyboard is up, and the icons are reset to their
        // non-panel state.
        funcLayout.setVisibility(true);
        onFuncChange(Integer.MIN_VALUE);

    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        // When funcLayout.isOnlyShowSoftKeyboard() is true, falls back to text input. Otherwise the icons are refreshed
        // for whichever panel is current.
        if (funcLayout.isOnlyShowSoftKeyboard()) {
            showTextInput();
        } else {
            onFuncChange(funcLayout.getCurrentFuncKey());
        }
    }

    public void setFuncListener(FuncLayout.OnFuncKeyBoardListener listem) {
        funcLayout.addOnKeyBoardListener(listem);
    }


    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
        // Called when the pager moves to another page set; the toolbar then selects the matching
        // item by uuid.
        emoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }


    //表情分类监听器
    @Override
    public void playTo(int position, PageSetEntity pageEntity) {
        // Page position changes pass straight to the indicator.
        emoticonsIndicatorView.playTo(position, pageEntity);
    }

    @Override
    public void playBy(int position, int oldPosition, PageSetEntity pageEntity) {
        emoticonsIndicatorView.playBy(position, oldPosition, pageEntity);
    }

    /**
     * 底部按钮点击事件
     */

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket every branch, so the exit call also runs for ids
        // that match nothing.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.btn_voice_or_text) {
            // A visible text row means text mode, so the click switches to voice. Otherwise it
            // restores the text row and its icon, and opens the keyboard on chatEditText.
            if (bottomLayout.isShown()) {
                voiceOrTextButton.setImageResource(R.drawable.btn_voice_or_text_keyboard);
                showVoiceInput();
            } else {
                showBottomLayout();
                voiceOrTextButton.setImageResource(R.drawable.btn_voice_or_text);
                EmoticonsKeyboardUtils.openSoftKeyboard(chatEditText);

            }

        } else if (i == R.id.btn_face) {
            showFuncPanel(-1);
        } else if (i == R.id.btn_multimedia) {
            showFuncPanel(-2);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {

        // Toolbar taps move the pager, the reverse of emoticonSetChanged.
        emoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }


    /**
     * 避免back键重复调用
     */

    @Override
    public void onBackKeyClick() {
        // Acts only while the panel is shown. The flag then makes dispatchKeyEvent swallow the
        // next back event, so the same press is not handled there again.
        if (funcLayout.isShown()) {
            consumeBackKey = true;
            showTextInput();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Matches on key code only, so both the down and up events of a back press reach this
        // branch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (consumeBackKey) {
                consumeBackKey = false;
                return true;
            }
            // With no pending flag, a back press while the panel is open closes the panel instead
            // of going to the parent.
            if (funcLayout.isShown()) {
                showTextInput();
                return true;
            }
            return super.dispatchKeyEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // The context must be an Activity, or the cast throws ClassCastException. Focus is refused
        // whenever EmoticonsKeyboardUtils.isFullScreen returns true.
        if (EmoticonsKeyboardUtils.isFullScreen((Activity) getContext())) return false;
        return super.requestFocus(direction, previouslyFocusedRect);
    }


    @Override
    public void requestChildFocus(View child, View focused) {
        // Needs the same Activity cast as requestFocus. In full screen, the child's focus request
        // is dropped instead of passed up.
        if (EmoticonsKeyboardUtils.isFullScreen((Activity) getContext())) return;
        super.requestChildFocus(child, focused);
    }


    /**
     * Returns true only when, in full screen, a back key closes an open panel. A null event
     * returns false.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        if (event == null) return false;

        boolean consume = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && EmoticonsKeyboardUtils.isFullScreen((Activity) getContext())) {
            if (funcLayout.isShown()) {
                showTextInput();
                consume = true;
            }
        }
        //未消费的按下事件转发给输入框
        if (!consume && event.getAction() == KeyEvent.ACTION_DOWN) {
            // On API 21 and up, forwarding depends on getShowSoftInputOnFocus; below that, it
            // depends on the edit text having focus. Forwarded events still return false, and
            // chatEditText must already be set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (chatEditText.getShowSoftInputOnFocus()) {
                    chatEditText.onKeyDown(event.getKeyCode(), event);
                }
            } else {
                if (chatEditText.isFocused()) {
                    chatEditText.onKeyDown(event.getKeyCode(), event);
                }
            }
        }
        return consume;
    }


    /**
     * Null until setOnTextChangedListener; the TextWatcher from setEditText checks it on every
     * change.
     */
    private TextChangeListener textChangedListener;


    public View getInput() {
        // Returns the text-mode bottom row, not the edit text. getEtChat returns the edit text,
        // which is null before setEditText.
        return bottomLayout;
    }

    public View getLineBottom() {
        return bottomLine;
    }

    public View getLayoutRelatedProduct() {
        return relatedProductLayout;
    }

    public TextView getRelatedProduct() {
        return relatedProductText;
    }

    public View getRelatedClose() {
        return relatedCloseButton;
    }

    public View getLayoutProduct() {
        return productLayout;
    }

    public View getLayoutProductInner() {
        return productInnerLayout;
    }

    public View getBtnProductClose() {
        return productCloseButton;
    }

    public ImageView getIvProductInner() {
        return productImage;
    }

    public TextView getTvProductTitleInner() {
        return productTitleText;
    }

    public TextView getTvProductContentInner() {
        return productContentText;
    }

    public EmoticonsEditText getEtChat() {
        return chatEditText;
    }

    public Button getBtnVoice() {
        return voiceButton;
    }

    public TextView getBtnSend() {
        return sendButton;
    }

    public View getBtnProduct() {
        return productButton;
    }

    public EmoticonsFuncView getEmoticonsFuncView() {
        return emoticonsFuncView;
    }

    public EmoticonsIndicatorView getEmoticonsIndicatorView() {
        return emoticonsIndicatorView;
    }

    public EmoticonsToolBarView getEmoticonsToolBarView() {
        return emoticonsToolBarView;
    }

    public View getBtnAt() {
        return atButton;
    }

    public View getBtnTopic() {
        return topicButton;
    }

    public ImageView getBtnKeyBoardStatus() {
        return keyboardButton;
    }

    public View getBtnEmoji() {
        // onFuncChange and showTextInput overwrite this button's image, so an image set through it
        // lasts only until the next panel or keyboard change.
        return emojiButton;
    }


    public View getBtnLocation() {
        return locationButton;
    }

    public View getBtnSponsor() {
        return sponsorButton;
    }

    public View getBtnCamera() {
        return cameraButton;
    }

    public View getSponsorTip() {
        return sponsorTip;
    }

    public View getBtnCrowdfund() {
        return crowdfundButton;
    }

    public void setOnTextChangedListener(TextChangeListener listener) {
        textChangedListener = listener;
    }
}
