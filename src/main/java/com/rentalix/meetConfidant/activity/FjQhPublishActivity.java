/*
 * Lets the user compose a short dialogue of alternating lines and submit it to the server. Rows
 * live in a ChatAdapter, and each row stores its side as ans_sex, "1" or "2", derived from
 * currentSex. currentSex starts from the skin setting in AppPrefs and flips after every new row.
 * Typing writes straight back into the row's entity, and submitChat turns the rows into a JSON
 * array of sex and reply pairs. After a successful submit, the list is cleared and reseeded with
 * three rows, the same way initView first fills it. initView needs the adapter built in initData.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import app.prefs.AppPrefs;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjQinghuaEntity;
import com.rentalix.meetConfidant.popups.PyqTipsDialog;
import com.rentalix.meetConfidant.tool.EditTextUtils;
import com.rentalix.meetConfidant.tool.ScreenUtil;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.yueguan.lahsbd.R;
import util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FjQhPublishActivity extends BaseSwipeBackActivity {

    /**
     * Side for the next new row: 0 gives ans_sex "1" and 1 gives "2"; it flips after each row is
     * added.
     */
    private int currentSex = 0;

    /**
     * The last row created; it is only used while that row is being added.
     */
    private FjQinghuaEntity.ChatContentEntity currentEntity;

    private NestedScrollView scrollView;
    private TextView submitButton;
    private View addButton;
    private View topBarView;

    private RecyclerView msgList;
    private ChatAdapter adapter;

    /**
     * Validates before sending: an empty list or any blank row shows a toast and sends nothing,
     * even when earlier rows were already put into the array.
     */
    private void submitChat() {
        if (adapter == null || adapter.getData().size() == 0) {
            ToastUtil.show(this, "请编辑你要分享的情话！");
            return;
        }
        JSONArray data = new JSONArray();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (StringUtils.isEmpty(adapter.getData().get(i).getContent())) {
                ToastUtil.show(this, "请将情话内容编辑完整！");
                return;
            }
            JSONObject o = new JSONObject();
            // A row whose JSON fails to build is skipped, and the submit goes on without it.
            try {
                o.put("sex", adapter.getData().get(i).getAns_sex());
                o.put("reply", adapter.getData().get(i).getContent());
                data.put(o);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ApiRequests.sendChatMessages(this, data, new ResponseCallback<FjHttpEntity<Object>>() {

            @Override
            public void onSuccess(Response<FjHttpEntity<Object>> response) {
                if (handleEntityWithVip(response.body(), getSelf())) {
                    return;
                }

                ToastUtil.show(getSelf(), "提交成功");
                // Clearing and then calling initView reseeds three fresh rows, starting again from
                // the skin side.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                currentSex = AppPrefs.getSkin(getSelf());
                initView();
            }
        });
    }


    private PyqTipsDialog tipPopup;

    /**
     * Created on the first call and reused on later ones.
     */
    private void showTipPopup() {
        if (tipPopup == null) {
            tipPopup = new PyqTipsDialog(this, 1);
        }
        tipPopup.show();
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FjQhPublishActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contribute_fj;
    }

    @Override
    public void initView() {
        // Adds three rows with alternating sides; for example, currentSex 0 gives "1", "2", "1"
        // and leaves currentSex at 1.
        for (int i = 0; i < 3; i++) {
            currentEntity = new FjQinghuaEntity.ChatContentEntity();
            currentEntity.setAns_sex(currentSex + 1 + "");
            adapter.addData(currentEntity);
            // Maps 0 to 1 and any other value to 0, so a skin value outside 0 and 1 applies only
            // to the first row.
            currentSex = currentSex == 0 ? 1 : 0;
        }

    }

    @Override
    public void initData() {
        scrollView = (NestedScrollView) findView(R.id.scroll);
        submitButton = (TextView) findView(R.id.submit);
        addButton = findView(R.id.add);
        topBarView = findView(R.id.v_activity_top);
        topBarView.setVisibility(View.GONE);
        adapter = new ChatAdapter();
        msgList = (RecyclerView) findView(R.id.rv_msg);
        msgList.setLayoutManager(new GridLayoutManager(getSelf(), 1, RecyclerView.VERTICAL, false));
        msgList.setNestedScrollingEnabled(false);
        msgList.setAdapter(adapter);
        // Sets the starting side before initView seeds the rows.
        currentSex = AppPrefs.getSkin(this);
        setClickListeners(submitButton, addButton);
        // The tips dialog keeps appearing until the preference records it as checked.
        if (!AppPrefs.getQhTipsCheck(this)) showTipPopup();
    }

    @Override
    public String getSubtitle() {
        return "分享你的情话";
    }

    @Override
    public void finish() {
        // Hides the keyboard before the window goes away.
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
            submitChat();

        } else if (v == addButton) {
            // When every row has been deleted, the next one restarts from the skin side, matching
            // a fresh list.
            if (adapter.getData().size() == 0) {
                currentSex = AppPrefs.getSkin(this);
            }
            currentEntity = new FjQinghuaEntity.ChatContentEntity();
            currentEntity.setAns_sex(currentSex + 1 + "");
            adapter.addData(currentEntity);
            currentSex = currentSex == 0 ? 1 : 0;
            // Posted so the scroll runs after the new row is laid out and addButton has moved
            // down.
            addButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.fling(addButton.getBottom());
                }
            }, 0);
        }
    }


    public class ChatAdapter extends BaseQuickAdapter<FjQinghuaEntity.ChatContentEntity, BaseViewHolder> {

        public ChatAdapter() {
            super(R.layout.item_chat_imitate_fj);
        }

        @Override
        protected void convert(BaseViewHolder helper, FjQinghuaEntity.ChatContentEntity item) {
            try {
                helper.getView(R.id.title).setVisibility(View.GONE);
                EditText editText = helper.getView(R.id.et_title);
                // The watcher left by the view's previous item is removed first; otherwise edits
                // here would also be written into that old item.
                Object oldWatcher = editText.getTag(R.id.et_title);
                if (oldWatcher instanceof TextWatcher) {
                    editText.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                if (!StringUtils.isEmpty(item.getContent())) {
                    // Text is set before the new watcher is attached, so binding does not trigger
                    // a write-back.
                    editText.setText(item.getContent());
                } else {
                    editText.setText("");
                }
                editText.setVisibility(View.VISIBLE);
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Stores the trimmed text, so content made only of spaces counts as empty
                        // at submit time.
                        item.setContent(editText.getText().toString().trim());
                    }
                };
                editText.addTextChangedListener(watcher);
                editText.setTag(R.id.et_title, watcher);
                EditTextUtils.blockSpecialChars(editText);
                editText.clearFocus();
                // Not focusable, so the field opens the keyboard only through the click handler
                // below.
                editText.setFocusable(false);
                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditTextUtils.showKeyboard(getSelf(), editText);
                    }
                });

                TextView title = (TextView) helper.itemView.findViewById(R.id.title);
                title.setMovementMethod(LinkMovementMethod.getInstance());

                View.OnClickListener delClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The index is looked up at click time because earlier removals shift
                        // positions; an item no longer in the list is ignored.
                        if (getData().indexOf(item) < 0 || getData().size() <= getData().indexOf(item)) {
                            return;
                        }
                        adapter.remove(getData().indexOf(item));
                    }
                };
                // Both delete buttons share this handler; bindSex shows only the one for the row's
                // side.
                helper.getView(R.id.tv_del).setOnClickListener(delClickListener);
                helper.getView(R.id.tv_del1).setOnClickListener(delClickListener);
                bindSex(helper.itemView, item.getAns_sex());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        /**
         * Sex "1" puts the row on the right with the right image and tv_del. Any other value puts
         * it on the left with tv_del1 and limits the text width to the screen width minus 127dp.
         * Sex must not be null, since equals is called on it.
         */
        public void bindSex(View itemView, String Sex) {

            if (Sex.equals("1")) {
                itemView.findViewById(R.id.image_right).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.image_left).setVisibility(View.GONE);
                itemView.findViewById(R.id.tv_del).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.tv_del1).setVisibility(View.GONE);
                LinearLayout del = (LinearLayout) itemView.findViewById(R.id.ll_direction);
                del.setGravity(Gravity.RIGHT);
            } else {
                itemView.findViewById(R.id.image_right).setVisibility(View.GONE);
                itemView.findViewById(R.id.image_left).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.tv_del).setVisibility(View.GONE);
                itemView.findViewById(R.id.tv_del1).setVisibility(View.VISIBLE);
                LinearLayout del = (LinearLayout) itemView.findViewById(R.id.ll_direction);
                del.setGravity(Gravity.LEFT);
                TextView editText = (TextView) itemView.findViewById(R.id.et_title);
                editText.setMaxWidth(ScreenUtil.getScreenWidth(getSelf()) - ScreenUtil.dp2px(getSelf(), 127.0F));

            }
        }

    }
}
