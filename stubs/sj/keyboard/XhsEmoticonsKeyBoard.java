// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): the keyboard bar, an input row over a function
// panel. A subclass inflates the input row into this layout (inflateKeyboardBar); its views are
// found by id name: et_chat (an EmoticonsEditText), btn_face, btn_send, btn_multimedia and ly_kvml
// (a FuncLayout), and when present btn_voice_or_text, btn_voice and rl_input. The emoticon panel
// (key FUNC_TYPE_EMOTION) is built here: pages, page dots and a tool bar of the sets.
package sj.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

public abstract class XhsEmoticonsKeyBoard extends AutoHeightLayout implements View.OnClickListener,
        EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener,
        EmoticonsEditText.OnBackKeyClickListener, FuncLayout.OnFuncChangeListener {
    public static final int FUNC_TYPE_EMOTION = -1;
    public static final int FUNC_TYPE_APPPS = -2;

    protected LayoutInflater mInflater;
    protected View mBtnVoiceOrText;
    protected View mBtnVoice;
    protected EmoticonsEditText mEtChat;
    protected ImageView mBtnFace;
    protected View mRlInput;
    protected View mBtnMultimedia;
    protected View mBtnSend;
    protected FuncLayout mLyKvml;
    protected EmoticonsFuncView mEmoticonsFuncView;
    protected EmoticonsIndicatorView mEmoticonsIndicatorView;
    protected EmoticonsToolBarView mEmoticonsToolBarView;
    /** Set when onBackKeyClick closed the panel, so that the same back key does nothing more. */
    protected boolean mDispatchKeyEventPreImeLock;

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        inflateKeyboardBar();
        initView();
        initEmoticonFuncView();
    }

    /** Inflates the input row into this layout. */
    protected abstract void inflateKeyboardBar();

    private View find(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    protected void initView() {
        mBtnVoiceOrText = find("btn_voice_or_text");
        mBtnVoice = find("btn_voice");
        mEtChat = (EmoticonsEditText) find("et_chat");
        mBtnFace = (ImageView) find("btn_face");
        mRlInput = find("rl_input");
        mBtnMultimedia = find("btn_multimedia");
        mBtnSend = find("btn_send");
        mLyKvml = (FuncLayout) find("ly_kvml");
        if (mBtnVoiceOrText != null) {
            mBtnVoiceOrText.setOnClickListener(this);
        }
        mBtnFace.setOnClickListener(this);
        if (mBtnMultimedia != null) {
            mBtnMultimedia.setOnClickListener(this);
        }
        mEtChat.setOnBackKeyClickListener(this);
        initEditView();
    }

    /** The emoticon panel: the pages over the page dots over the sets' tool bar. */
    protected View inflateFunc() {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        mEmoticonsFuncView = new EmoticonsFuncView(context);
        panel.addView(mEmoticonsFuncView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mEmoticonsIndicatorView = new EmoticonsIndicatorView(context);
        panel.addView(mEmoticonsIndicatorView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (20 * density)));
        mEmoticonsToolBarView = new EmoticonsToolBarView(context);
        panel.addView(mEmoticonsToolBarView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * density)));
        return panel;
    }

    protected void initEmoticonFuncView() {
        mLyKvml.addFuncView(FUNC_TYPE_EMOTION, inflateFunc());
        mEmoticonsFuncView.setOnIndicatorListener(this);
        mEmoticonsToolBarView.setOnToolBarItemClickListener(this);
        mLyKvml.setOnFuncChangeListener(this);
    }

    /** A touch focuses the edit text; text shows the send button in place of the more button. */
    protected void initEditView() {
        mEtChat.setOnTouchListener((v, event) -> {
            if (!mEtChat.isFocused()) {
                mEtChat.setFocusable(true);
                mEtChat.setFocusableInTouchMode(true);
            }
            return false;
        });
        mEtChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean empty = TextUtils.isEmpty(s);
                mBtnSend.setVisibility(empty ? GONE : VISIBLE);
                if (mBtnMultimedia != null) {
                    mBtnMultimedia.setVisibility(empty ? VISIBLE : GONE);
                }
            }
        });
    }

    public void setAdapter(PageSetAdapter pageSetAdapter) {
        if (pageSetAdapter != null) {
            ArrayList<PageSetEntity> sets = pageSetAdapter.getPageSetEntityList();
            for (PageSetEntity set : sets) {
                mEmoticonsToolBarView.addToolItemView(set);
            }
        }
        mEmoticonsFuncView.setAdapter(pageSetAdapter);
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        mLyKvml.addOnKeyBoardListener(listener);
    }

    public EmoticonsEditText getEtChat() {
        return mEtChat;
    }

    /** Closes the soft keyboard and the function panel. */
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        mLyKvml.hideAllFuncView();
        mBtnFace.setSelected(false);
    }

    /** The voice/text button is selected while the voice button shows. */
    protected void checkVoice() {
        if (mBtnVoiceOrText != null) {
            mBtnVoiceOrText.setSelected(mBtnVoice != null && mBtnVoice.isShown());
        }
    }

    protected void showVoice() {
        if (mRlInput != null) {
            mRlInput.setVisibility(GONE);
        }
        if (mBtnVoice != null) {
            mBtnVoice.setVisibility(VISIBLE);
        }
        reset();
    }

    protected void showText() {
        if (mRlInput != null) {
            mRlInput.setVisibility(VISIBLE);
        }
        if (mBtnVoice != null) {
            mBtnVoice.setVisibility(GONE);
        }
    }

    protected void toggleFuncView(int key) {
        showText();
        mLyKvml.toggleFuncView(key, isSoftKeyboardPop(), mEtChat);
    }

    /** The face button is selected while the emoticon panel shows. */
    @Override
    public void onFuncChange(int key) {
        mBtnFace.setSelected(key == FUNC_TYPE_EMOTION);
        checkVoice();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnVoiceOrText) {
            if (mRlInput == null || mRlInput.isShown()) {
                showVoice();
            } else {
                showText();
                EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
            }
            checkVoice();
        } else if (v == mBtnFace) {
            toggleFuncView(FUNC_TYPE_EMOTION);
        } else if (v == mBtnMultimedia) {
            toggleFuncView(FUNC_TYPE_APPPS);
        }
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        mLyKvml.updateHeight(height);
    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        mLyKvml.setVisibility(true);
        onFuncChange(FuncLayout.DEF_KEY);
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        if (mLyKvml.isOnlyShowSoftKeyboard()) {
            reset();
        } else {
            onFuncChange(mLyKvml.getCurrentFuncKey());
        }
    }

    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
        mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playTo(position, pageSetEntity);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }

    @Override
    public void onBackKeyClick() {
        if (mLyKvml.isShown()) {
            mDispatchKeyEventPreImeLock = true;
            reset();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mDispatchKeyEventPreImeLock) {
                mDispatchKeyEventPreImeLock = false;
                return true;
            }
            if (mLyKvml.isShown()) {
                reset();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /** In a full-screen window the keyboard keeps focus from moving on its own. */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (getContext() instanceof Activity && EmoticonsKeyboardUtils.isFullScreen((Activity) getContext())) {
            return false;
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        if (getContext() instanceof Activity && EmoticonsKeyboardUtils.isFullScreen((Activity) getContext())) {
            return;
        }
        super.requestChildFocus(child, focused);
    }
}
