/*
 * Runs a questionnaire one question at a time. loadSurvey fetches the survey, showQuestion draws
 * the question at currentIndex, and the last and next buttons move that index, saving free-text
 * answers on the way. Type 1 questions show single-choice options through OptionAdapter; other
 * types show a text box. Each question's finished flag is set on its first answer, and it decides
 * whether the button row is visible and grows the progress bar. On the last question the next
 * button reads "提交", and submitSurvey posts all answers as a JSON array and then closes the
 * screen.
 */
package com.rentalix.meetConfidant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.rentalix.meetConfidant.entity.FjSurveyEntity;
import com.rentalix.meetConfidant.tool.EditTextUtils;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.AppPrefs;
import util.StringUtils;

public class FjVolumeActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    private ImageView backButton,rightImage;
    private TextView titleText,rightText;
    private TextView countText;
    private TextView questionText;
    private TextView surveyTitle;
    private TextView totalText;
    private View progressBar;
    /**
     * Taken from progressBar so its width can be changed in place as questions are finished.
     */
    private LinearLayout.LayoutParams progressParams;

    private TextView lastButton;
    private TextView nextButton;
    private LinearLayout buttonsLayout;
    private RecyclerView optionList;
    private OptionAdapter optionAdapter;
    private List<FjSurveyEntity.ListBean> surveyItems;
    /**
     * Zero-based position in survey.getList(); every handler reads and writes the question at this
     * index.
     */
    private int currentIndex = 0;
    private FjSurveyEntity survey;
    private CardView leaveWordCard;
    private EditText leaveWordInput;
    private LinearLayout container;
    /**
     * Stays null if the cached init entity can't be read; onClick checks for that before opening
     * the results page.
     */
    private FjInitEntity initInfo;
    private View titleBarView;


    /**
     * The cast requires an Activity context, and the result comes back under
     * ErrorCodes.CODE_SURVEY.
     */
    public static void start3(Context context) {
        Intent intent = new Intent(context, FjVolumeActivity.class);
        ((Activity) context).
                startActivityForResult(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), ErrorCodes.CODE_SURVEY);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_volume_fj;
    }

    @Override
    public void initView() {
        try {
            initInfo = AppPrefs.getInitEntity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is asynchronous. survey stays null until the response arrives, and only then
        // is the first question shown.
        loadSurvey();
        // Uses progressBar, which initData must already have found.
        progressParams = (LinearLayout.LayoutParams) progressBar.getLayoutParams();

        optionAdapter.setOnItemChildClickListener((adapter, view, position) -> onOptionChildClick(adapter,view,position));
        EditTextUtils.blockSpecialChars(leaveWordInput);
        leaveWordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips slashes and backslashes, so "a/b" becomes "ab". The setText call fires
                // this watcher again with the cleaned text, which then goes through the other
                // branches.
                if (s.toString().contains("/") || s.toString().contains("\\")) {
                    String result = s.toString();
                    String newStr = result.replace("/", "").toString();
                    newStr = newStr.replace("\\", "");
                    leaveWordInput.setText(newStr);
                } else if (s.length() == 0) {
                    nextButton.setEnabled(false);
                    buttonsLayout.setVisibility(View.GONE);
                } else {
                    nextButton.setEnabled(true);
                    buttonsLayout.setVisibility(View.VISIBLE);
                    // Only the first non-empty text marks the question finished and grows the
                    // progress bar; later edits leave both alone.
                    if (!survey.getList().get(currentIndex).isFinsh()) {
                        survey.getList().get(currentIndex).setFinsh(true);
                        //根据当前索引和容器的宽度计算进度条的宽度
                        progressParams.width = (int) ((currentIndex + 1) * 1.0 / survey.getSurvey_count() * container.getWidth());
                        // With 10 questions and a 1000 px container, finishing index 2 sets the
                        // width to 3/10 × 1000 = 300 px. The int cast truncates any fraction.
                        progressBar.setLayoutParams(progressParams);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        surveyItems = new ArrayList<>();
        backButton = findView(R.id.iv_back);
        titleText = findView(R.id.tv_title);
        rightText = findView(R.id.tv_title_right);
        rightImage = findView(R.id.title_right_image);
        rightText.setText("中奖名单");
        // Skin 0 uses dark icons and a red accent; any other skin uses white icons and text.
        if (AppPrefs.getSkin(this) == 0){
            backButton.setImageResource(R.mipmap.fj_ic_nav_back);
            titleText.setTextColor(Color.parseColor("#3e3e3e"));
            rightImage.setImageResource(R.mipmap.fj_ic_title_right_red);
            rightText.setTextColor(Color.parseColor("#FF3C3C"));
        }else {
            backButton.setImageResource(R.mipmap.fj_ic_back_white);
            titleText.setTextColor(getResources().getColor(R.color.white));
            rightImage.setImageResource(R.mipmap.fj_ic_title_right_white);
            rightText.setTextColor(getResources().getColor(R.color.white));
        }

        FrameLayout.LayoutParams param1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 28 px on the right, with the label placed at the right edge and
        // centred vertically.
        param1.setMargins(0, 0, 28, 0);
        param1.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        rightText.setLayoutParams(param1);

        rightImage.setVisibility(View.VISIBLE);

        titleBarView = findView(R.id.titlebar);
        countText = findView(R.id.count);
        questionText = findView(com.youth.banner.R.id.title);
        surveyTitle =  findView(R.id.tvTitle);
        totalText = findView(R.id.totle);
        progressBar =  findView(R.id.process);
        lastButton = findView(R.id.btn_last);
        nextButton =  findView(R.id.btn_next);
        buttonsLayout = findView(R.id.btns);
        leaveWordInput =  findView(R.id.leave_word);
        leaveWordCard =  findView(R.id.cvLw);
        container =  findView(R.id.ll);
        optionList = findView(R.id.rv_options);
        // Makes the title bar fully transparent, in line with isTransparent returning true.
        titleBarView.setBackgroundColor(Color.parseColor("#00000000"));

        // The previous button starts disabled because the survey opens on the first question.
        lastButton.setEnabled(false);
        nextButton.setEnabled(true);
        // The adapter starts with no data; showQuestion supplies each choice question's options
        // through setNewData.
        optionAdapter = new OptionAdapter(surveyItems);
        optionList.setAdapter(optionAdapter);
        optionList.setLayoutManager(new LinearLayoutManager(getSelf()));
        optionList.setNestedScrollingEnabled(false);
        setClickListeners(rightText,rightImage,lastButton, nextButton);
    }



    private void loadSurvey() {
        ApiRequests.getSurvey(getSelf(), new ResponseCallback<FjHttpEntity<FjSurveyEntity>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<FjSurveyEntity>> response) {
                survey = response.body().getData();
                // A null payload leaves survey null and shows no question.
                if (survey == null) return;
                totalText.setText(survey.getSurvey_count() + "");
                surveyTitle.setText(survey.getTitle());
                // currentIndex is still 0 here, so the first question is displayed.
                showQuestion();
            }
        });

    }


    private void onOptionChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        switch (view.getId()) {
            // Tapping either the check button or the option text selects the same option.
            case R.id.checkBtn:
            case R.id.tvOption:
                selectOption(position);
                break;
        }
    }


    private void showQuestion() {


        // Index 2 of a 10-question survey shows "3/10题", and its title is prefixed with "3.".
        countText.setText((currentIndex + 1) + "/" + survey.getSurvey_count() + "题");
        questionText.setText((currentIndex + 1) + "." + survey.getList().get(currentIndex).getTitle() + "");

        if (currentIndex == 0)
            lastButton.setEnabled(false);
        else
            lastButton.setEnabled(true);


        if (survey.getList().get(currentIndex).getType() == 1) {
            nextButton.setEnabled(true);
            optionList.setVisibility(View.VISIBLE);
            leaveWordCard.setVisibility(View.GONE);
            optionAdapter.setNewData(survey.getList().get(currentIndex).getOption());
        } else {
            // This check runs before the box is refilled, so it sees the text left from the
            // previous question. The setText below then fires the text watcher, which enables or
            // disables next for the new text.
            if (TextUtils.isEmpty(leaveWordInput.getText())) {
                nextButton.setEnabled(false);
            }
            optionList.setVisibility(View.GONE);
            leaveWordCard.setVisibility(View.VISIBLE);
            buttonsLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(survey.getList().get(currentIndex).getAnswer())) {
                // Restores a saved answer. The watcher fires on this setText and marks the
                // question finished if it was not already.
                leaveWordInput.setText(survey.getList().get(currentIndex).getAnswer());
            } else {
                leaveWordInput.setText("");
            }
        }


        // onClick uses this label to choose between advancing and submitting, so it must match
        // whether this is the last question.
        if (currentIndex == survey.getList().size() - 1) {
            nextButton.setText("提交");
        } else {
            nextButton.setText("下一题");
        }

        // Runs after the setText above, overriding the visibility the watcher set. INVISIBLE keeps
        // the row's space but hides it until the question is answered.
        if (survey.getList().get(currentIndex).isFinsh()) {
            buttonsLayout.setVisibility(View.VISIBLE);
        } else {
            buttonsLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    @Override
    public String getSubtitle() {
        return "问卷调查";
    }

    @Override
    public void onClick(View view) {
        if (lastButton == view) {
            if (currentIndex == 0) return;

            // Saves the typed answer before leaving. An empty box marks the question unfinished,
            // so its buttons are hidden when it is revisited.
            if (survey.getList().get(currentIndex).getType() == 2) {
                if (!TextUtils.isEmpty(leaveWordInput.getText().toString().trim())) {
                    survey.getList().get(currentIndex).setAnswer(leaveWordInput.getText().toString().trim());
                    survey.getList().get(currentIndex).setFinsh(true);
                } else {
                    survey.getList().get(currentIndex).setFinsh(false);
                }
            }
            currentIndex--;
            showQuestion();

        } else if (nextButton == view) {
            // A free-text question needs non-empty trimmed text to advance or submit; text made
            // only of whitespace is rejected with "内容不能为空！".
            if (survey.getList().get(currentIndex).getType() == 2) {
                if (TextUtils.isEmpty(leaveWordInput.getText().toString().trim())) {
                    survey.getList().get(currentIndex).setFinsh(false);
                    ToastUtil.show(getSelf(), "内容不能为空！");
                    return;
                }
                survey.getList().get(currentIndex).setAnswer(leaveWordInput.getText().toString().trim());
                survey.getList().get(currentIndex).setFinsh(true);
            }
            // Submitting depends on the button label, which is set to "提交" only on the last
            // question.
            if ("提交".equals(nextButton.getText())) {
                submitSurvey();
                return;
            }
            currentIndex++;
            showQuestion();

        }else if ((view == rightImage) || (view == rightText)) {
            // Opens the results page only when an init entity with a non-empty survey URL is
            // available.
            if (initInfo != null && !StringUtils.isEmpty(initInfo.getSurvey())){
                FjWebActivity.start(this, initInfo.getSurvey(), "中奖结果");
            }
        }
    }

    private void submitSurvey() {
        JSONArray jsonArray = new JSONArray();
        // The loop runs up to getSurvey_count, so the list must hold at least that many questions.
        for (int j = 0; j < survey.getSurvey_count(); j++) {
            // A choice question adds one object per selected option, such as
            // {"id":q,"type":"1","option_id":o}. selectOption keeps at most one option selected,
            // and an unanswered question adds nothing.
            if (survey.getList().get(j).getType() == 1) {
                for (int k = 0; k < survey.getList().get(j).getOption().size(); k++) {
                    if (survey.getList().get(j).getOption().get(k).isSelect()) {
                        JSONObject singleSurve = new JSONObject();
                        try {
                            singleSurve.put("id", survey.getList().get(j).getId());
                            singleSurve.put("type", "1");
                            singleSurve.put("option_id", survey.getList().get(j).getOption().get(k).getId());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArray.put(singleSurve);
                    }
                }
            } else {
                // Any other question adds one object {"type":"2","id":q,"content":answer}, using
                // the answer saved by the last and next handlers.
                JSONObject singleSurve = new JSONObject();

                try {
                    singleSurve.put("type", "2");
                    singleSurve.put("id", survey.getList().get(j).getId());
                    singleSurve.put("content", survey.getList().get(j).getAnswer());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(singleSurve);
            }
        }
        ApiRequests.uploadDataArray(getSelf(), jsonArray, new ResponseCallback<FjHttpEntity<String>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<String>> response) {
                try {
                    // Stops here when handleEntityWithVip reports the response handled.
                    if (handleEntityWithVip(response.body(), getSelf()))
                        return;
                    ToastUtil.show(getSelf(), "提交成功");
                    // Records that the survey is done and posts "updateUserData" on EventBus so
                    // subscribers can refresh.
                    AppPrefs.setSurvey(getSelf(), "1");
                    FjMessageEvent event = new FjMessageEvent();
                    event.setMessage("updateUserData");
                    EventBus.getDefault().post(event);

                    // Closes the screen about one second later from a separate thread, after the
                    // success toast has appeared.
                    new Thread() {
                        public void run() {
                            SystemClock.sleep(1000);
                            finish();
                        }
                    }.start();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void selectOption(int position) {
        // Marks the question finished and grows the progress bar only the first time it is
        // answered.
        if (!survey.getList().get(currentIndex).isFinsh()) {
            survey.getList().get(currentIndex).setFinsh(true);
            //根据当前索引和容器的宽度计算进度条的宽度
            progressParams.width = (int) ((currentIndex + 1) * 1.0 / survey.getSurvey_count() * container.getWidth());
            progressBar.setLayoutParams(progressParams);

        }
//        单项选择逻辑处理
        for (int i = 0; i < optionAdapter.getData().size(); i++) {
            // Single choice: every option is cleared and only the one at position is set. If
            // option 0 was chosen and option 2 is tapped, only option 2 ends up selected. The
            // bound comes from the adapter data while the index goes into the question's options,
            // so both must have the same size.
            if (survey.getList().get(currentIndex).getOption().get(i).isSelect()) {
                survey.getList().get(currentIndex).getOption().get(i).setSelect(false);
            }
            if (i == position) {
                survey.getList().get(currentIndex).getOption().get(i).setSelect(true);
            } else {
                survey.getList().get(currentIndex).getOption().get(i).setSelect(false);
            }
        }


        // The first answer reveals the row that showQuestion left INVISIBLE and sets its label as
        // showQuestion would.
        if (buttonsLayout.getVisibility() == View.INVISIBLE) {
            if (currentIndex == survey.getList().size() - 1) {
                nextButton.setText("提交");
            } else {
                nextButton.setText("下一题");
            }
            buttonsLayout.setVisibility(View.VISIBLE);
        }
        // Redraws all options so convert shows the new selection.
        optionAdapter.notifyDataSetChanged();
    }

    /**
     * Binds one option row. Clicks on its two child views reach onOptionChildClick through the
     * listener set in initView.
     */
    public class OptionAdapter extends BaseQuickAdapter<FjSurveyEntity.ListBean.OptionBean, BaseViewHolder> {


        public OptionAdapter(@Nullable List<FjSurveyEntity.ListBean> data) {
            super(R.layout.item_survey_options_fj);
        }

        @Override
        protected void convert(BaseViewHolder helper, FjSurveyEntity.ListBean.OptionBean item) {
            // The check button's selected state mirrors the option's flag, so notifyDataSetChanged
            // updates the marks.
            if (item.isSelect()) {
                helper.getView(R.id.checkBtn).setSelected(true);
            } else {
                helper.getView(R.id.checkBtn).setSelected(false);
            }
            helper.setText(R.id.tvOption, item.getName());
            helper.addOnClickListener(R.id.checkBtn);
            helper.addOnClickListener(R.id.tvOption);

        }
    }
}
