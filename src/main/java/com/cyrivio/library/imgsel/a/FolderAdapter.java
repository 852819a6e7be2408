/*
 * Binds each image folder to a list row showing its identifier, image count and cover thumbnail,
 * and tracks which folder the user picked. A row tap goes through setSelected, which first tells
 * the registered listener about the folder at that position, then stores the position and redraws
 * every row.
 */
package com.cyrivio.library.imgsel.a;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.library.imgsel.ImgSel;
import com.cyrivio.library.imgsel.b.Folder;
import com.cyrivio.library.imgsel.c.OnItemClickListener;
import com.cyrivio.library.imgsel.d.ImageSelectConfig2;
import com.cyrivio.myhome.R;

import java.util.List;

/**
 * 文件夹的Adapter
 */
public class FolderAdapter extends com.m.a.a.EasyLVAdapter<Folder> {
    private int selectedPosition = 0;
    private Context context;
    private List<Folder> folders;
    private OnItemClickListener folderListener;
    private ImageSelectConfig2 config;

    /**
     * 暂时保留一些参数
     *
     * @param context
     * @param folders
     * @param config
     */
    public FolderAdapter(Context context, List<Folder> folders, ImageSelectConfig2 config) {
        // The base class receives the same folder list and the row layout used for every item.
        super(context, folders, R.layout.item_img_sel_folder);
        this.context = context;
        this.folders = folders;
        this.config = config;
    }

    @Override
    public void convert(com.m.a.a.EasyLVHolder holder, final int position, final Folder folder) {

        // The title shows folderId rather than name, and the count is the size of the folder's
        // images list, so a folder with 12 images shows "(12)".
        holder.setText(R.id.tvFolderName, folder.folderId)
                .setText(R.id.tvImageNum, "(" + folder.images.size() + ")");

        ImageView ivFolder = (ImageView) holder.getView(R.id.ivFolder);

        // The cover is only loaded when the list has entries, and the folder's cover must be
        // non-null, since its path is read directly.
        if (folders.size() > 0) {
            ImgSel.getInstance().displayImage(context, folder.cover.path, ivFolder);
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Taps go through setSelected so the listener call and the stored selection stay
                // together.
                setSelected(position);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * set selected position
     *
     * @param position
     */
    public void setSelected(int position) {

        // The listener runs before selectedPosition changes, so getSelected still returns the
        // previous position during the callback; position must be a valid index into folders.
        if (folderListener != null) {
            folderListener.onItemClick(position, folders.get(position));
        }

        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelected() {
        return selectedPosition;
    }

    public void setFolderListener(OnItemClickListener mFolderListener) {
        this.folderListener = mFolderListener;
    }
}
