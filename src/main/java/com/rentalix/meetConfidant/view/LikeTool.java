/*
 * Wires a like-style toggle onto a view: it finds the item_iv image inside the view, or inside its
 * child with the given id, wraps it in an entity, runs the init callback once right away, then
 * hands the same entity and init callback to the click callback on every tap.
 */
package com.rentalix.meetConfidant.view;

import android.view.View;
import android.widget.ImageView;

import com.yueguan.lahsbd.R;

public class LikeTool {
    public interface OnLikeClick {
        void onClick(LikeViewEntity lve , OnLikeInit onlikeinit);
    }

    public interface OnLikeInit {
        void onClick(LikeViewEntity lve);
    }

    public static class LikeViewEntity {
        public ImageView item_iv;
        public LikeViewEntity(ImageView item_iv) {
            this.item_iv = item_iv;
        }
    }

    public static void setView(View view, int id, final OnLikeInit init, final OnLikeClick onLikeClick) {
        // An id of 0 means the passed view itself is both the search root and the click target.
        if (id != 0) {
            view = view.findViewById(id);
        }
        ImageView iv = view.findViewById(R.id.item_iv);
        final LikeViewEntity likeViewEntity = new LikeViewEntity(iv);
        init.onClick(likeViewEntity);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLikeClick.onClick(likeViewEntity , init);
            }
        });
    }
}
