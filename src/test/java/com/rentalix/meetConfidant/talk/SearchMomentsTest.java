package com.rentalix.meetConfidant.talk;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.rentalix.meetConfidant.activity.SearchPyqActivity;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The moments' search. Only CircleClassFragment (an MXZ tab; MxzTest opens it from there) opens SearchPyqActivity,
 * so the test starts it by intent: hot tags, keyword search, the history it leaves, clearing it.
 */
@Config(qualifiers = "h2000dp")
public class SearchMomentsTest extends TalkTest {

    @Test
    public void hotTagsKeywordSearchAndHistory() {
        newUser(fresh("1391000"));
        SearchPyqActivity search = Robolectric.buildActivity(SearchPyqActivity.class).setup().get();
        View content = search.findViewById(R.id.ll_content), results = search.findViewById(R.id.RecyclerViewColor);
        waitFor("the hot tags", () -> texts(content).contains("甜蜜") && texts(content).contains("伤感"));

        search.findViewById(R.id.search).performClick();
        toast("请输入搜索内容！");
        ((EditText) search.findViewById(R.id.et_search)).setText("晚安");
        search.findViewById(R.id.search).performClick();
        waitFor("the found moment", () -> texts(results).contains("晚安，愿你有个好梦"));
        assertTrue(!texts(results).contains("早安，今天也要元气满满"));

        search.findViewById(R.id.search).performClick();   // 取消: back to tags and history
        waitFor("the history", () -> texts(content).contains("晚安\n"));
        tap(content, "搞笑");
        waitFor("the tag's moments", () -> texts(results).contains("今天的晚霞好美"));
        assertTrue(!texts(results).contains("早安，今天也要元气满满"));

        settle("the history reloaded after the search");   // else it may answer after the clean and show the section again
        search.findViewById(R.id.clean).performClick();
        waitFor("the history cleared", () -> search.findViewById(R.id.ll_history).getVisibility() == View.GONE);
    }
}
