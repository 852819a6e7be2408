/*
 * Binds a photo-source chooser layout and turns clicks on its three buttons into
 * PhotoSelectListener calls. bindViews must run first, because setButtonTexts, setTitle and click
 * handling all use the views it looks up. Each click is bracketed by NBSEventTraceEngine enter and
 * exit calls.
 */
package com.cyrivio.myhome.decoration;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.R;

@NBSInstrumented
public class PhotoSelectDialog implements View.OnClickListener {
    private TextView tvTitle;
    private TextView btnTakePhoto;
    private TextView btnSelectGallery;
    private TextView btnSelectCancel;

    private PhotoSelectListener listener;

    public void bindViews(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tvSelectTitle);
        btnTakePhoto = (TextView) view.findViewById(R.id.btnTakePhoto);
        btnSelectGallery = (TextView) view.findViewById(R.id.btnSelectGallery);
        btnSelectCancel = (TextView) view.findViewById(R.id.btnSelectCancel);

        btnTakePhoto.setOnClickListener(this);
        btnSelectGallery.setOnClickListener(this);
        btnSelectCancel.setOnClickListener(this);
    }

    /**
     * Both arguments are string resource IDs passed to TextView.setText.
     */
    public void setButtonTexts(int takePhoto, int selectPhoto) {
        btnTakePhoto.setText(takePhoto);
        btnSelectGallery.setText(selectPhoto);
    }

    /**
     * Also makes the title visible; otherwise its visibility stays as the layout defines it.
     */
    public void setTitle(int title){
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void setListener(PhotoSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // With no listener set, clicks are ignored; any view other than the two action buttons,
        // the cancel button included, leads to onCancel.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.btnTakePhoto:
                    listener.onTakePhoto();
                    break;
                case R.id.btnSelectGallery:
                    listener.onSelectGallery();
                    break;
                default:
                    listener.onCancel();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public interface PhotoSelectListener {
        void onTakePhoto();
        void onSelectGallery();
        void onCancel();
    }
}
