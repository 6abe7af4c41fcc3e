/*
 * Applies the server reply to a collect tap from CollectClickListener, flipping the item's
 * collected state, its icon and its shown count. The listener's busy flag is shared: the listener
 * clears it when it sends, and every callback path sets it again. Because of this, only the first
 * accepted success after a tap changes anything.
 */
package com.rentalix.meetConfidant.activity;

import android.widget.ImageView;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.yueguan.lahsbd.R;

class CollectCallback extends ResponseCallback<FjHttpEntity<Object>> {

    private final CollectClickListener clickListener;

    CollectCallback(CollectClickListener clickListener) {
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
        if (clickListener.busy || handleRelogin(response.body(), clickListener.activity.getSelf())) {
            // A reply is dropped if busy is already set or if handleRelogin returns true. Busy is
            // already set, for example, for the second reply after two quick taps.
            clickListener.busy = true;
            return;
        }
        clickListener.busy = true;
        // Example: is_collect 0 with collect_num 5 becomes 1, the red icon and "收藏(6)". The next
        // accepted tap returns it to 0 and "收藏(5)".
        clickListener.entity.setIs_collect(clickListener.entity.getIs_collect() == 0 ? 1 : 0);
        if (clickListener.entity.getIs_collect() == 0) {
            ((ImageView) clickListener.holder.itemView.findViewById(R.id.collection)).setImageResource(R.mipmap.fj_article_collection);
            clickListener.collectNumText.setText("收藏(" + (clickListener.entity.getCollect_num() - 1) + ")");
            clickListener.entity.setCollect_num(clickListener.entity.getCollect_num() - 1);
        } else {
            ((ImageView) clickListener.holder.itemView.findViewById(R.id.collection)).setImageResource(R.mipmap.fj_article_collection_red);
            clickListener.collectNumText.setText("收藏(" + (clickListener.entity.getCollect_num() + 1) + ")");
            clickListener.entity.setCollect_num(clickListener.entity.getCollect_num() + 1);

        }
    }
}
