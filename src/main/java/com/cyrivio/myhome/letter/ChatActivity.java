/*
 * Runs a one-to-one chat over JMessage. onCreate builds the list and the input, then sends
 * LetterApiClient requests whose answers come back through the BlackView callbacks. It opens the
 * conversation at once only when an IM user is already signed in; otherwise setJMessageInfo signs
 * in and opens it from the login callback. setBlack sets the flag that sendText checks, and
 * setLHInfos puts the other user's avatar on rows already shown. Messages, sent texts and notices
 * all go through one adapter and scroll the list to the end.
 */
package com.cyrivio.myhome.letter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.letter.api.LetterApiClient;
import com.cyrivio.myhome.letter.bean.ChatBean;
import com.cyrivio.myhome.me.bean.UserInfo;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import java.util.ArrayList;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

/**
 * Private chat with one user over the IM service: the conversation's messages, a box to write and
 * send one. On opening, the messages from this user are marked read and the blacklist is checked;
 * a blacklisted chat takes no new messages. The IM account is signed in first if it is not yet.
 * Extras: user_name (title), user_id, jmessage_user_name (the IM user), avatar, notice_id; and for
 * a chat with customer service about a product, product_title, product_price, product_image and
 * product_url (a card that sends the product's link).
 */
public class ChatActivity extends AppCompatActivity implements ViewCallbacks.BlackView {

    private LetterApiClient letterApiClient;
    private ChatAdapter adapter;
    private RecyclerView recyclerView;
    private EditText inputView;

    private String userId;
    private String imUserName;
    private String avatar;
    private Conversation conversation;
    /**
     * False until setBlack answers, so sends made before that answer are not blocked.
     */
    private boolean blacklisted;
    private String blackMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        userId = getIntent().getStringExtra("user_id");
        imUserName = getIntent().getStringExtra("jmessage_user_name");
        avatar = getIntent().getStringExtra("avatar");

        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("user_name"));
        findViewById(R.id.tvChatBack).setOnClickListener(v -> finish());
        recyclerView = (RecyclerView) findViewById(R.id.rvChat);
        inputView = (EditText) findViewById(R.id.etChat);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatAdapter(new ArrayList<>());
        adapter.bindToRecyclerView(recyclerView);
        findViewById(R.id.btnChatSend).setOnClickListener(v -> sendText(inputView.getText().toString().trim()));
        showProductCard();

        letterApiClient = new LetterApiClient(this);
        // These requests are skipped when no user id came in.
        if (!TextUtils.isEmpty(userId)) {
            letterApiClient.notifyAction(4, userId);
            letterApiClient.notifyAction(1, userId);
        }
        // Until an avatar is found, the other user's rows are built with the avatar from the
        // extras, and setLHInfos later rebuilds them.
        if (TextUtils.isEmpty(avatar) && !TextUtils.isEmpty(imUserName)) {
            letterApiClient.notifyAction(2, imUserName);
        }
        // openConversation runs from only two places: here, when an IM user is signed in, and
        // after a successful login in setJMessageInfo.
        if (JMessageClient.getMyInfo() == null) {
            letterApiClient.notifyAction(3);
        } else {
            openConversation();
        }
    }

    /** A product to ask customer service about: a card whose button sends its link. */
    private void showProductCard() {
        String title = getIntent().getStringExtra("product_title");
        View card = findViewById(R.id.layoutChatProduct);
        // Without a product title the card stays hidden and gets no click handler.
        if (TextUtils.isEmpty(title)) {
            card.setVisibility(View.GONE);
            return;
        }
        card.setVisibility(View.VISIBLE);
        String price = getIntent().getStringExtra("product_price");
        String url = getIntent().getStringExtra("product_url");
        ((TextView) findViewById(R.id.tvChatProductTitle)).setText(title);
        ((TextView) findViewById(R.id.tvChatProductPrice)).setText(price == null ? "" : price);
        findViewById(R.id.btnChatProductSend).setOnClickListener(v -> {
            // Title, price and url are joined by single spaces, skipping empty parts; for example,
            // title "Lamp" and price "99" with no url give "Lamp 99".
            StringBuilder link = new StringBuilder(title);
            if (!TextUtils.isEmpty(price)) {
                link.append(' ').append(price);
            }
            if (!TextUtils.isEmpty(url)) {
                link.append(' ').append(url);
            }
            // If the send is refused, the card stays so the user can try again.
            if (sendText(link.toString())) {
                card.setVisibility(View.GONE);
            }
        });
    }

    /** Shows the messages with this user, oldest first. */
    private void openConversation() {
        // Without an IM name, conversation stays null, so every later sendText is refused with the
        // same notice.
        if (TextUtils.isEmpty(imUserName)) {
            addNotice(getString(R.string.chat_unavailable));
            return;
        }
        conversation = Conversation.createSingleConversation(imUserName);
        // Each stored message is placed on the user's own side when its sender matches the
        // signed-in IM name, and otherwise on the other user's side.
        String me = JMessageClient.getMyInfo() == null ? "" : JMessageClient.getMyInfo().getUserName();
        ArrayList<ChatBean> rows = new ArrayList<>();
        for (Message message : conversation.getAllMessage()) {
            if (me.equals(message.getFromID())) {
                rows.add(new ChatBean(ChatBean.TYPE_ME, AppSettingsHelper.getAvatar(), AppSettingsHelper.getUserId(), message));
            } else {
                rows.add(new ChatBean(ChatBean.TYPE_OTHER, avatar, userId, message));
            }
        }
        // Appended after any notices already added before the conversation opened.
        adapter.addData(rows);
        scrollToEnd();
    }

    /** Sends a text to the user; false when it could not be sent (empty, blacklisted, no IM). */
    private boolean sendText(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // The server's message is preferred, with a built-in string as the fallback.
        if (blacklisted) {
            addNotice(TextUtils.isEmpty(blackMessage) ? getString(R.string.chat_blacklisted) : blackMessage);
            return false;
        }
        if (conversation == null) {
            addNotice(getString(R.string.chat_unavailable));
            return false;
        }
        Message message = conversation.createSendTextMessage(text);
        // The row is added at once without waiting for the send result.
        JMessageClient.sendMessage(message);
        adapter.addData(new ChatBean(ChatBean.TYPE_ME, AppSettingsHelper.getAvatar(), AppSettingsHelper.getUserId(), message));
        inputView.setText("");
        scrollToEnd();
        return true;
    }

    private void addNotice(String text) {
        adapter.addData(new ChatBean(ChatBean.TYPE_SYSTEM, text, System.currentTimeMillis()));
        scrollToEnd();
    }

    private void scrollToEnd() {
        // Guards an empty list, where the last position would be -1.
        if (adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void setBlack(boolean status, String msg) {
        // A false answer is stored too, so a later answer can lift the block.
        blacklisted = status;
        blackMessage = msg;
        if (status) {
            addNotice(TextUtils.isEmpty(msg) ? getString(R.string.chat_blacklisted) : msg);
        }
    }

    @Override
    public void setLHInfos(ArrayList<UserInfo> l) {
        // Only the first user's avatar is used; each row from the other user is replaced through
        // setData so it redraws with that avatar.
        if (l != null && !l.isEmpty() && !TextUtils.isEmpty(l.get(0).getAvatar())) {
            avatar = l.get(0).getAvatar();
            for (int i = 0; i < adapter.getData().size(); i++) {
                ChatBean row = adapter.getData().get(i);
                if (row.getItemType() == ChatBean.TYPE_OTHER) {
                    adapter.setData(i, new ChatBean(ChatBean.TYPE_OTHER, avatar, userId, row.getMessage()));
                }
            }
        }
    }

    /** The IM account of the user: signs it in, then shows the conversation. */
    @Override
    public void setJMessageInfo(String successInfo, String userInfo) {
        // An empty account cannot sign in, so only a notice is shown.
        if (TextUtils.isEmpty(successInfo)) {
            addNotice(getString(R.string.chat_unavailable));
            return;
        }
        // successInfo and userInfo are passed as the login's first two arguments.
        JMessageClient.login(successInfo, userInfo, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // Response code 0 means the login succeeded; any other code shows the unavailable
                // notice.
                if (responseCode == 0) {
                    openConversation();
                } else {
                    addNotice(getString(R.string.chat_unavailable));
                }
            }
        });
    }
}
