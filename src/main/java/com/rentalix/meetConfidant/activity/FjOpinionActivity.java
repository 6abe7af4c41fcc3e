/*
 * Lets the user send feedback with a QQ number, another contact field and free text, and shows a
 * customer-service QQ that can be copied. initData binds the views, blocks special characters in
 * the content box and strips slashes as the user types. initView then reads the service QQ from
 * the cached FjInitEntity. The send button checks the QQ length and posts through
 * ApiRequests.submitFeedback; a successful reply shows the server message in a dialog whose button
 * closes the screen.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.tool.ClipboardHelper;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.EditTextUtils;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.yueguan.lahsbd.R;
import app.prefs.AppPrefs;

public class FjOpinionActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    Button sendButton;
    EditText qqEdit;
    EditText contactEdit;
    EditText contentEdit;
    TextView qqText;
    View copyQqView;
    /**
     * Service QQ shown in qqText and copied by copyQqView; filled in initView.
     */
    String customerQq;
    View hintView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_opinion_fj;
    }

    @Override
    public void initView() {
        // Any failure reading the cache, including a null entity, falls back to a fixed number, so
        // the label below is filled either way.
        try {
            customerQq = ((FjInitEntity) AppPrefs.loadSerializable(this, FjInitEntity.className)).getQq();
        } catch (Exception e) {
            customerQq = "123456789";
            e.printStackTrace();
        }
        // qqText comes from initData, so initData must run before initView.
        qqText.setText("客服QQ:" + customerQq);
    }

    @Override
    public void initData() {
        hintView = (View) findView(R.id.hint);
        sendButton = (Button) findView(R.id.send);
        contactEdit = (EditText) findView(R.id.contact2);
        qqText = (TextView) findView(R.id.qq_text);
        copyQqView = (View) findView(R.id.copy_qq);
        // The id for the content field is taken from the uCrop library's R class, not from the
        // app's own R.
        contentEdit = (EditText) findView(com.yalantis.ucrop.R.id.content);
        qqEdit = (EditText) findView(R.id.contact);
        copyQqView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        EditTextUtils.blockSpecialChars(contentEdit);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Slashes are stripped from the content; otherwise the hint follows the text
                if (charSequence.toString().contains("/") || charSequence.toString().contains("\\")) {
                    // setText fires this listener again with the cleaned text, which then reaches
                    // the hint branch. For example, typing "a/b" becomes "ab", and the hint hides
                    // on the second pass.
                    String str1 = charSequence.toString().replace("/", "").toString();
                    String str2 = str1.replace("\\", "");
                    contentEdit.setText(str2);
                } else {
                    if (charSequence.length() > 0) {
                        hintView.setVisibility(View.GONE);
                    } else {
                        // Reached only when charSequence, the field's current text, is empty, so
                        // this normally shows the hint.
                        if (contentEdit.getText().toString().equals("")) {
                            hintView.setVisibility(View.VISIBLE);
                        } else {
                            hintView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FjOpinionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    @Override
    public String getSubtitle() {
        return "客服反馈";
    }

    /**
     * The arguments are reordered for the request: qq goes before concat in the
     * ApiRequests.submitFeedback call.
     */
    public void submitFeedback(String concat, String qq, String content) {
        ApiRequests.submitFeedback(this, qq, concat, content, new ResponseCallback<FjHttpEntity<Object>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<Object>> response) {
                try {
                    // When handleEntityWithVip returns true it has dealt with the reply, and no
                    // dialog is shown. Any exception, such as one from a null body, is only
                    // printed.
                    if (handleEntityWithVip(response.body(), FjOpinionActivity.this)) {
                        return;
                    }

                    DialogUtil.showMessageDialog(FjOpinionActivity.this, response.body().getMsg(),new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            FjOpinionActivity.this.finish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            String qq = qqEdit.getText().toString();
            String contact = contactEdit.getText().toString();
            String content = contentEdit.getText().toString();
            // Only the QQ is checked. "12345" is rejected, while six or more characters of any
            // kind pass, and an empty contact or content still goes to the server.
            if (qq.length() < 6) {
                ToastUtil.show(getSelf(), "QQ不能少于6位数！");
                return;
            }
            submitFeedback(contact, qq, content);
        } else if (copyQqView == v) {
            // Copies the value shown in the label, including the fallback when the cache could not
            // be read.
            ClipboardHelper.copyToClipboard(getSelf(), customerQq);
            ToastUtil.show(getSelf(), "客服QQ已复制！");
        }
    }
}
