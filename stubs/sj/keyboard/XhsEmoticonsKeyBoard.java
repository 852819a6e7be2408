// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): the keyboard bar, an input row over a function
// panel. A subclass inflates the input row into this layout (inflateKeyboardBar); its views are
// found by id name: et_chat (an EmoticonsEditText), btn_face, btn_send, btn_multimedia and ly_kvml
// (a FuncLayout). The emoticon panel (key FUNC_TYPE_EMOTION) is built here: pages, page dots and a
// tool bar of the sets.
package sj.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.widget.AutoHeightLayout;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.EmoticonsFuncView;
import sj.keyboard.widget.EmoticonsIndicatorView;
import sj.keyboard.widget.EmoticonsToolBarView;
import sj.keyboard.widget.FuncLayout;

/**
 * A keyboard bar on an AutoHeightLayout: the function panel takes the soft keyboard's height and
 * opens or closes with it. Unlike the real class, it leaves the input row, the edit listeners and
 * reset to a subclass, and it builds only the emoticon panel, so there is no apps panel.
 */
public abstract class XhsEmoticonsKeyBoard extends AutoHeightLayout implements View.OnClickListener,
        EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener,
        FuncLayout.OnFuncChangeListener {
    public static final int FUNC_TYPE_EMOTION = -1;

    protected LayoutInflater mInflater;
    protected EmoticonsEditText mEtChat;
    protected ImageView mBtnFace;
    protected View mBtnMultimedia;
    protected View mBtnSend;
    protected FuncLayout mLyKvml;
    protected EmoticonsFuncView mEmoticonsFuncView;
    protected EmoticonsIndicatorView mEmoticonsIndicatorView;
    protected EmoticonsToolBarView mEmoticonsToolBarView;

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
        mEtChat = (EmoticonsEditText) find("et_chat");
        mBtnFace = (ImageView) find("btn_face");
        // Found here but given no click listener, unlike in the real class.
        mBtnMultimedia = find("btn_multimedia");
        mBtnSend = find("btn_send");
        mLyKvml = (FuncLayout) find("ly_kvml");
        mBtnFace.setOnClickListener(this);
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

    /** The edit text's listeners. */
    protected abstract void initEditView();

    public void setAdapter(PageSetAdapter pageSetAdapter) {
        if (pageSetAdapter != null) {
            ArrayList<PageSetEntity> sets = pageSetAdapter.getPageSetEntityList();
            for (PageSetEntity set : sets) {
                mEmoticonsToolBarView.addToolItemView(set);
            }
        }
        mEmoticonsFuncView.setAdapter(pageSetAdapter);
    }

    public EmoticonsEditText getEtChat() {
        return mEtChat;
    }

    /** Closes the soft keyboard and the function panel. */
    public abstract void reset();

    /** This keyboard has no voice button to select. */
    protected void checkVoice() {
    }

    @Override
    public void onClick(View v) {
        // Only btn_face is handled; the real class also toggles its apps panel from
        // btn_multimedia.
        if (v == mBtnFace) {
            mLyKvml.toggleFuncView(FUNC_TYPE_EMOTION, isSoftKeyboardPop(), mEtChat);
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
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mLyKvml.isShown()) {
                reset();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
