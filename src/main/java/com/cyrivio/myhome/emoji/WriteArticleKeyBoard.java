/*
 * Builds the bottom bar for writing an article on top of AutoHeightLayout. The constructor
 * inflates the bar, looks up its buttons, and registers an emoticon panel under key -1 in the
 * FuncLayout. It also makes this view the listener for the emoticon pager, the toolbar and
 * func-layout changes. The face and multimedia buttons toggle panels -1 and -2 against the edit
 * text, or against the WebView when no edit text is set. Soft keyboard pop and close callbacks
 * keep the panel visibility and the face icon in step, and back-key handling collapses an open
 * panel before anything else. Getters hand the remaining buttons to the host, which wires their
 * behaviour.
 */
package com.cyrivio.myhome.emoji;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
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

@NBSInstrumented
public class WriteArticleKeyBoard extends AutoHeightLayout implements View.OnClickListener, EmoticonsEditText.OnBackKeyClickListener, EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsToolBarView.OnToolBarItemClickListener, FuncLayout.OnFuncChangeListener {

    /**
     * Set when the edit text's back callback has already collapsed a panel; dispatchKeyEvent then
     * consumes one KEYCODE_BACK event and clears the flag, so a single press does not act twice.
     */
    protected boolean backPending = false;
    /**
     * 主要View
     */
    protected View inputLayout;
    protected View lineBottom;
    protected ImageView voiceOrTextBtn;
    protected Button voiceBtn;
    protected EmoticonsEditText etChat;
    protected ImageView faceBtn;
    protected ImageView multimediaBtn;
    protected TextView sendBtn;
    protected FuncLayout funcLayout;
    protected EmoticonsFuncView emoticonsFuncView;
    protected EmoticonsIndicatorView emoticonsIndicatorView;
    protected EmoticonsToolBarView emoticonsToolBarView;
    protected LayoutInflater inflater;
    private View btnCamera;
    private View btnAt;
    private View btnTopic;
    private ImageView btnKeyBoardStatus;

    /**
     * Panel toggling targets this view only when etChat is null; it is set through setWebView.
     */
    private WebView webView;
    private ImageView btnSponsor;
    private View sponsorTip;
    private TextChangeListener textChangeListener;

    public WriteArticleKeyBoard(Context context, AttributeSet attrs) {
        // The steps run in this order because findViews needs the inflated layout and init needs
        // the found views. All three are called from the constructor, so overrides in a subclass
        // run before that subclass's own field initializers.
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflateLayout();
        findViews();
        init();
    }

    protected void inflateLayout() {
        inflater.inflate(R.layout.layout_keyboard_write_article, this);
    }

    protected View createFuncView() {
        // Inflated with no parent; initEmoticons attaches it to funcLayout under key -1.
        return inflater.inflate(R.layout.view_func_emoticon, null);
    }

    protected void findViews() {
        voiceOrTextBtn = (ImageView) findViewById(R.id.btn_voice_or_text);
        voiceBtn = (Button) findViewById(R.id.btn_voice);
        faceBtn = (ImageView) findViewById(R.id.btn_face);

        btnAt = findViewById(R.id.btnWriteAt);
        btnTopic = findViewById(R.id.btnWriteTopic);
        btnKeyBoardStatus = (ImageView) findViewById(R.id.btnWriteKeyboard);
        btnCamera = findViewById(R.id.btnWriteCamera);
        btnSponsor = (ImageView) findViewById(R.id.btnWriteSponsor);
        sponsorTip = findViewById(R.id.ivSponsorTip);

        inputLayout = findViewById(R.id.layoutWriteBottom);
        lineBottom = findViewById(R.id.lineWriteBottom);
        multimediaBtn = (ImageView) findViewById(R.id.btn_multimedia);
        sendBtn = (TextView) findViewById(R.id.btn_send);
        funcLayout = (FuncLayout) findViewById(R.id.ly_kvml);
        // Only these three buttons get listeners here; at, topic, camera, sponsor and
        // keyboard-status are exposed through getters for the host to wire.
        voiceOrTextBtn.setOnClickListener(this);
        faceBtn.setOnClickListener(this);
        multimediaBtn.setOnClickListener(this);
    }

    protected void init() {
        initEmoticons();
    }

    /**
     * 初始化表情键盘
     */
    protected void initEmoticons() {
        View view = createFuncView();
        // -1 为表情面板
        funcLayout.addFuncView(-1, view);
        // These ids belong to the func view added just above, so they are only found after
        // addFuncView has attached it inside this layout.
        emoticonsFuncView = (EmoticonsFuncView) findViewById(R.id.view_epv);
        emoticonsIndicatorView = (EmoticonsIndicatorView) findViewById(R.id.view_eiv);
        emoticonsToolBarView = (EmoticonsToolBarView) findViewById(R.id.view_etv);

        emoticonsFuncView.setOnIndicatorListener(this);
        emoticonsToolBarView.setOnToolBarItemClickListener(this);
        funcLayout.setOnFuncChangeListener(this);
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
        // Returning false lets the WebView's own touch handling run after it has been made
        // focusable, so a touch can take focus.
        this.webView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!WriteArticleKeyBoard.this.webView.isFocused()) {
                    WriteArticleKeyBoard.this.webView.setFocusable(true);
                    WriteArticleKeyBoard.this.webView.setFocusableInTouchMode(true);
                }
                return false;
            }
        });
    }

    /**
     * 设置PageSetAdapter
     *
     * @param pageSetAdapter
     */
    public void setAdapter(PageSetAdapter pageSetAdapter) {
        // A null adapter skips the toolbar loop but is still passed to the func view; each page
        // set gets one toolbar item before the adapter is installed.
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

    /**
     * 重置键盘状态
     */
    public void showEmoticonKeyboard() {
        // Closes the soft keyboard and hides every func panel, then resets the face icon to emoji,
        // leaving no panel open.
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        funcLayout.hideAllFuncView();
        faceBtn.setImageResource(R.mipmap.content_ic_emoji_44);
    }

    /**
     * 显示voice布局
     */
    protected void showVoiceInput() {
        inputLayout.setVisibility(View.GONE);
        voiceBtn.setVisibility(View.VISIBLE);
        // Hiding inputLayout first makes its isShown false, which the next click on the voice/text
        // button relies on to switch back.
        showEmoticonKeyboard();
    }

    protected void updateVoiceToggleIcon() {
        // isShown also requires every ancestor to be visible, so a hidden parent selects the
        // text-mode icon.
        if (voiceBtn.isShown()) {
            voiceOrTextBtn.setImageResource(R.drawable.btn_voice_or_text_keyboard);
        } else {
            voiceOrTextBtn.setImageResource(R.drawable.btn_voice_or_text);
        }
    }

    /**
     * 显示文字布局
     */
    protected void showTextInput() {
        inputLayout.setVisibility(View.VISIBLE);
        voiceBtn.setVisibility(View.GONE);
    }

    protected void showFuncView(int key) {
        // Text input is made visible first so the toggled panel has an input row above it.
        showTextInput();
        if (etChat != null) {
            funcLayout.toggleFuncView(key, isSoftKeyboardPop(), etChat);
        } else {
            funcLayout.toggleFuncView(key, isSoftKeyboardPop(), webView);
        }
    }

    /**
     * 输入法状态监听
     *
     * @param keyboardShowing
     */
    @Override
    public void onFuncChange(int keyboardShowing) {
        // -1 is the emoticon panel key, so the face button offers the keyboard icon. Any other
        // value, including Integer.MIN_VALUE from OnSoftPop(), shows the emoji icon.
        if (-1 == keyboardShowing) {
            faceBtn.setImageResource(R.mipmap.content_ic_keyboard);
        } else {
            faceBtn.setImageResource(R.mipmap.content_ic_emoji_44);
        }
        updateVoiceToggleIcon();
    }

    /**
     * 设置功能布局的高度
     *
     * @param height 高度值
     */
    protected void setFuncViewHeight(int height) {
        // The cast requires funcLayout's parent to be a LinearLayout; any other parent type throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) funcLayout.getLayoutParams();
        params.height = height;
        funcLayout.setLayoutParams(params);
    }

    @Override
    public void onSoftKeyboardHeightChanged(int keyboardHeight) {
        // Passes the measured soft keyboard height on, so the panels open at the same height as
        // the keyboard.
        funcLayout.updateHeight(keyboardHeight);
    }

    /* 显示功能布局并重置按钮状态 */
    @Override
    public void OnSoftPop(int visibility) {
        // The superclass runs first. The func layout is then kept visible and the icons are reset,
        // because the soft keyboard has replaced any panel.
        super.OnSoftPop(visibility);
        funcLayout.setVisibility(true);
        onFuncChange(Integer.MIN_VALUE);
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        // When only the soft keyboard was up, its closing collapses everything. Otherwise a panel
        // is open, and the icons follow that panel's key.
        if (funcLayout.isOnlyShowSoftKeyboard()) {
            showEmoticonKeyboard();
        } else {
            onFuncChange(funcLayout.getCurrentFuncKey());
        }
    }

    /**
     * 添加功能布局监听
     *
     * @param funcChangeListener
     */
    public void addFuncListener(FuncLayout.OnFuncKeyBoardListener funcChangeListener) {
        funcLayout.addOnKeyBoardListener(funcChangeListener);
    }

    /**
     * 切换表情工具栏按钮
     *
     * @param pagerSetAdapter
     */
    @Override
    public void emoticonSetChanged(PageSetEntity pagerSetAdapter) {
        // Keeps the toolbar selection in step with the page set the pager has moved to, matched by
        // its uuid.
        emoticonsToolBarView.setToolBtnSelect(pagerSetAdapter.getUuid());
    }

    /**
     * 表情页切换时，切换表情page图标
     *
     * @param position
     */
    @Override
    public void playTo(int position, PageSetEntity pagerSetAdapter) {
        emoticonsIndicatorView.playTo(position, pagerSetAdapter);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pagerSetAdapter) {
        emoticonsIndicatorView.playBy(oldPosition, newPosition, pagerSetAdapter);
    }

    /**
     * 底部栏事件监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler so the click is traced; the exit call is
        // reached on every branch.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btn_voice_or_text) {
            // Example: with the text row shown, a click switches to voice and collapses panels. A
            // second click restores the text row and opens the soft keyboard on etChat.
            if (inputLayout.isShown()) {
                voiceOrTextBtn.setImageResource(R.drawable.btn_voice_or_text_keyboard);
                showVoiceInput();
            } else {
                showTextInput();
                voiceOrTextBtn.setImageResource(R.drawable.btn_voice_or_text);
                EmoticonsKeyboardUtils.openSoftKeyboard(etChat);
            }
        } else if (id == R.id.btn_face) {
            // -1 is the emoticon panel and -2 the multimedia panel; clicking the same button again
            // toggles that panel.
            showFuncView(-1);
        } else if (id == R.id.btn_multimedia) {
            showFuncView(-2);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 选择表情Tab监听事件
     *
     * @param pagerSetAdapter
     */
    @Override
    public void onToolBarItemClick(PageSetEntity pagerSetAdapter) {
        emoticonsFuncView.setCurrentPageSet(pagerSetAdapter);
    }

    /**
     * 回退按钮事件
     */
    @Override
    public void onBackKeyClick() {
        // Acts only while a panel is shown; with no panel, back proceeds as usual.
        if (funcLayout.isShown()) {
            backPending = true;
            showEmoticonKeyboard();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Checked in order: a back press already handled by onBackKeyClick is consumed once, then
        // an open panel is collapsed. Only when neither applies does the event reach the
        // superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (backPending) {
                backPending = false;
                return true;
            }
            if (funcLayout.isShown()) {
                showEmoticonKeyboard();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // While EmoticonsKeyboardUtils.isFullScreen returns true for the host, focus requests are refused.
        // getContext() must be an Activity.
        boolean isInputShow = EmoticonsKeyboardUtils.isFullScreen((Activity) getContext());
        if (isInputShow) {
            return false;
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // Matches requestFocus: in full-screen mode a child's focus request is dropped, not passed
        // to the parent chain.
        boolean isInputShow = EmoticonsKeyboardUtils.isFullScreen((Activity) getContext());
        if (isInputShow) {
            return;
        }
        super.requestChildFocus(child, focused);
    }

    public View getInput() {
        return inputLayout;
    }

    public View getLineBottom() {
        return lineBottom;
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    public Button getBtnVoice() {
        return voiceBtn;
    }

    public TextView getBtnSend() {
        return sendBtn;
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
        return btnAt;
    }

    public View getBtnTopic() {
        return btnTopic;
    }

    public ImageView getBtnKeyBoardStatus() {
        return btnKeyBoardStatus;
    }

    public View getBtnCamera() {
        return btnCamera;
    }

    public View getBtnEmoji() {
        return faceBtn;
    }

    public View getBtnSponsor() {
        return btnSponsor;
    }

    public View getSponsorTip(){
        return sponsorTip;
    }

    public void setOnTextChangedListener(TextChangeListener listener) {
        textChangeListener = listener;
    }
}
