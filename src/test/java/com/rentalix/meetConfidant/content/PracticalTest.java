/*
 * Follows the practical-case screen from the discover grid. An open case opens the article page,
 * and a locked case only starts the VIP hint. The second tab lists only hot cases, and the case
 * search filters by keyword. The search then appears as this user's history on a new visit to the
 * search screen, and after it is cleared a later visit shows none.
 */
package com.rentalix.meetConfidant.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rentalix.meetConfidant.activity.FjJokeBrowseActivity;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.activity.FjSearchExampleActivity;
import com.rentalix.meetConfidant.activity.PracticalArticleActivity;
import com.rentalix.meetConfidant.popups.FjLayerVipHintActivity;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Practical cases (实战案例 in the discover tab's grid, AppNavigator 1003). */
public class PracticalTest extends ContentTest {

    @Test
    public void casesOpenTheirPageOrTheVipHintAndSearch() {
        newUser(fresh("1390900"));
        FjMainActivity main = mainScreen();
        ChatSkillTest.tapGrid(main, "实战案例");
        PracticalArticleActivity cases = next(PracticalArticleActivity.class);
        waitFor("the cases", () -> texts(cases).contains("追到女神的三个月") && texts(cases).contains("推荐\n热门"));
        ((View) find(cases, R.id.content, "追到女神的三个月").getParent()).performClick();
        FjJokeBrowseActivity page = next(FjJokeBrowseActivity.class);
        assertTrue(texts(page).contains("追到女神的三个月"));

        // a case with is_open 0 opens the VIP hint
        RecyclerView list = (RecyclerView) find(cases, R.id.recyclerView, "追到女神的三个月");
        // Scrolling brings the locked case further down the list into view, because it has to be
        // bound before find can see it.
        list.scrollToPosition(8);
        waitFor("the locked case", () -> find(cases, R.id.content, "校园恋爱实战") != null);
        ((View) find(cases, R.id.content, "校园恋爱实战").getParent()).performClick();
        assertEquals(FjLayerVipHintActivity.class.getName(), nextIntent().getComponent().getClassName());

        // 热门: the hot cases
        ((ViewPager) cases.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The hot list is the second child fragment of the activity's first fragment. Searching
        // only its view keeps rows of the recommended page out of the check.
        View hot = cases.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(1).getView();
        waitFor("the hot cases", () -> texts(hot).contains("相亲逆袭记"));
        assertFalse(texts(hot).contains("从朋友到恋人"));

        cases.findViewById(R.id.search).performClick();
        FjSearchExampleActivity search = next(FjSearchExampleActivity.class);
        search.findViewById(R.id.search).performClick();
        assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.edit_search)).setText("恋人");
        search.findViewById(R.id.search).performClick();
        waitFor("the found case", () -> texts(search).contains("从朋友到恋人"));
        assertFalse(texts(search).contains("追到女神的三个月"));

        // the search is this user's case-search history until cleared
        Intent again = new Intent(search, FjSearchExampleActivity.class).putExtra("type", 1);
        FjSearchExampleActivity second = Robolectric.buildActivity(FjSearchExampleActivity.class, again).setup().get();
        // There must be exactly one history entry: the keyword searched above.
        waitFor("the history", () -> texts(second.findViewById(R.id.rv_history)).equals("恋人\n"));
        second.findViewById(R.id.clean).performClick();
        // The first pause lets the clear request arrive before the next visit loads its history.
        // The second pause lets that load finish, so an empty list means no history rather than
        // not yet loaded.
        settle();
        FjSearchExampleActivity third = Robolectric.buildActivity(FjSearchExampleActivity.class, again).setup().get();
        settle();
        assertEquals("", texts(third.findViewById(R.id.rv_history)));
    }
}
