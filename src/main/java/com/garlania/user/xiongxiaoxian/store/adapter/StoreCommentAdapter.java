/*
 * Binds CommentBean items into comment rows. Each row shows a portrait, nickname, time, text, view
 * count and an optional nested grid of attached images. convert casts to CommentHolder and
 * CommentBean and calls bindComment. bindComment gives each row's image paths to a new
 * SingleImageAdapter inside that row's own RecyclerView.
 */
package com.garlania.user.xiongxiaoxian.store.adapter;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseImageAdapter;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.store.bean.CommentBean;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;

import java.util.Arrays;
import java.util.List;

public class StoreCommentAdapter extends BaseImageAdapter {

    class CommentHolder extends BaseViewHolder {

        private ImageView portrait;
        private TextView nickname;
        private TextView time;
        private TextView content;
        private TextView browseCount;
        private RecyclerView imageList;

        public CommentHolder(View itemView) {
            super(itemView);
            portrait = itemView.findViewById(R.id.item_comment_portrait_img);
            nickname = itemView.findViewById(R.id.item_comment_nickname_txt);
            time = itemView.findViewById(R.id.item_comment_time_txt);
            content = itemView.findViewById(R.id.item_comment_content_txt);
            imageList = itemView.findViewById(R.id.item_comment_images_recyclerview);
            browseCount = itemView.findViewById(R.id.item_comment_browse_count_txt);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindComment((CommentHolder) helper, (CommentBean) item);
    }

    /**
     * The list is raw, but convert casts every item to CommentBean, so only those may be stored.
     */
    public StoreCommentAdapter(@Nullable List data) {
        super(R.layout.item_store_comment, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new CommentHolder(view);
    }

    protected void bindComment(CommentHolder holder, CommentBean item) {
        // The portrait path is appended to imgBaseUrl with no empty check.
        getImageLoader()
                .displayPortrait(mContext, holder.portrait,
                        ServerConfig.imgBaseUrl + item.getPortrait());
        holder.nickname.setText(item.getNickname());
        holder.time.setText(item.getTime());
        holder.content.setText(item.getContent());
        holder.browseCount.setText(String.format(mContext.getString(R.string.format_view_count),
                item.getViewCount()));
        // The images field is comma-separated. For example, "a.jpg,b.jpg,c.jpg" fills three cells
        // of a five-column grid, and six images would wrap onto a second row.
        if (!TextUtils.isEmpty(item.getImages())) {
            // A new layout manager and a new adapter are set on every bind, replacing whatever the
            // reused row held.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 5);
            holder.imageList.setLayoutManager(layoutManager);
            String[] images = item.getImages().split(",");
            if (images != null && images.length > 0) {
                SingleImageAdapter adapter = new SingleImageAdapter(Arrays.asList(images));
                holder.imageList.setAdapter(adapter);
                // The decoration is added only once per nested RecyclerView. Rows are bound many
                // times, and adding it on each bind would stack the offsets. Each image cell gets
                // 10dp on the right and 5dp on top.
                if (holder.imageList.getItemDecorationCount() <= 0) {
                    holder.imageList.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view,
                                                   RecyclerView parent, RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            outRect.right = DensityUtils.dp2px(mContext, 10.0F);
                            outRect.top = DensityUtils.dp2px(mContext, 5.0F);
                        }
                    });
                }
            }
        } else {
            // Clearing the adapter drops the images left from a reused row whose earlier comment
            // had attachments.
            holder.imageList.setAdapter(null);
        }

    }
}
