/*
 * Applies the server reply to a like tap from LikeClickListener, flipping the entry's liked state,
 * its icon and its shown count. The listener's busy flag is shared: it is cleared when the request
 * is sent and set again on every path here, so only the first accepted success after a tap changes
 * anything.
 */
package com.rentalix.meetConfidant.activity;

import android.widget.ImageView;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.yueguan.lahsbd.R;

class LikeCallback extends ResponseCallback<FjHttpEntity<Object>> {
    private final LikeClickListener clickListener;

    LikeCallback(LikeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onError(Response<FjHttpEntity<Object>> response) {
        super.onError(response);
        // An error ends the tap by setting busy again, and the entity and views stay unchanged.
        clickListener.busy = true;
    }

    @Override
    public void onSuccess( Response<FjHttpEntity<Object>> response) {
        //获取成功且未发生强制退出
        if (clickListener.busy ||
                handleRelogin(response.body(), clickListener.activity.getSelf())) {
            // A reply is dropped if busy is already set, as for the second reply after two quick
            // taps, or if handleRelogin returns true.
            clickListener.busy = true;
            return;
        }
        clickListener.busy = true;
        // Example: is_like 0 with like 7 becomes 1, the red icon and "有用(8)". The next accepted
        // tap returns it to 0 and "有用(7)".
        clickListener.entity.setIs_like(clickListener.entity.getIs_like() == 0 ? 1 : 0);
        if (clickListener.entity.getIs_like() == 0) {
            ((ImageView) clickListener.holder.itemView.findViewById(R.id.like)).setImageResource(R.mipmap.fj_article_like);
            clickListener.likeNumText.setText("有用(" + (clickListener.entity.getLike() - 1) + ")");
            clickListener.entity.setLike(clickListener.entity.getLike() - 1);
        } else {
            ((ImageView) clickListener.holder.itemView.findViewById(R.id.like)).setImageResource(R.mipmap.fj_article_like_red);
            clickListener.likeNumText.setText("有用(" + (clickListener.entity.getLike() + 1) + ")");
            clickListener.entity.setLike(clickListener.entity.getLike() + 1);
        }
    }
}
