/*
 * Exercises the chat-skill screens reached from the discover tab's grid. The category list opens a
 * list of lines whose copy button shows the copied popup and records the copy on the server. A
 * list opened directly by key shows a locked dialogue with only its first line and a VIP button.
 * tapGrid is shared with the practical-case test.
 */
package com.rentalix.meetConfidant.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rentalix.meetConfidant.activity.ChatSkillActivity;
import com.rentalix.meetConfidant.activity.FjJokeListActivity;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.activity.FjUpgradeVipWebActivity;
import com.rentalix.meetConfidant.popups.FjOpenAppActivity;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The chat-skill library (话术库 in the discover tab's grid, AppNavigator 1007). */
public class ChatSkillTest extends ContentTest {

    /** The grid item of the discover tab with this title. */
    static void tapGrid(FjMainActivity main, String title) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_tab4);
        // Waiting for the title means the grid has been bound. After that, every child whose texts
        // contain the title is clicked; if none matches, nothing is clicked and the caller's
        // next-screen check fails.
        waitFor("the discover tab", () -> texts(main).contains(title));
        RecyclerView grid = main.findViewById(R.id.rv_content);
        for (int i = 0; i < grid.getChildCount(); i++)
            if (texts(grid.getChildAt(i)).contains(title)) grid.getChildAt(i).performClick();
    }

    @Test
    public void libraryListsCategoriesAndCopiesALine() {
        newUser(fresh("1390900"));
        tapGrid(mainScreen(), "话术库");
        ChatSkillActivity skills = next(ChatSkillActivity.class);
        waitFor("the categories", () -> texts(skills).contains("开场搭讪") && texts(skills).contains("约吃饭"));
        // The click has to reach the list row itself, so the walk climbs from the category view
        // until its parent is the RecyclerView.
        ViewGroup child = (ViewGroup) skills.findViewById(R.id.home_category).getParent();
        while (!(child.getParent() instanceof RecyclerView)) child = (ViewGroup) child.getParent();
        child.performClick();
        FjJokeListActivity list = next(FjJokeListActivity.class);
        assertTrue(texts(list).contains("初次聊天"));
        waitFor("the lines", () -> texts(list).contains("你好，很高兴认识你"));
        ViewGroup rows = list.findViewById(R.id.msgs);
        // This is the second row's copy button, and its line is recorded on the server with
        // chat_id 501.
        rows.getChildAt(1).findViewById(R.id.copy).performClick();
        assertTrue(texts(next(FjOpenAppActivity.class)).contains("已经成功复制，快去聊天吧"));
        waitFor("the copy stored", () -> server.records("copies").stream().anyMatch(c -> c.get("chat_id").getAsString().equals("501")));
    }

    @Test
    public void lockedDialogueShowsItsFirstLineAndThePayButton() {
        newUser(fresh("1390900"));
        FjJokeListActivity list = Robolectric.buildActivity(FjJokeListActivity.class,
                new Intent().putExtra("key", "42").putExtra("title", "约会邀约")).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Position 5 can only be scrolled to once the adapter holds at least six items.
        waitFor("the lines", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 6);
        rv.scrollToPosition(5);
        waitFor("the locked dialogue", () -> texts(list).contains("你好可爱"));
        // While the dialogue is locked, its reply must not be shown.
        assertFalse(texts(list).contains("你也是"));
        View pay = null;
        for (int i = 0; i < rv.getChildCount(); i++)
            if (texts(rv.getChildAt(i)).contains("你好可爱")) pay = rv.getChildAt(i).findViewById(R.id.pay_vip);
        // pay stays null if no bound row holds the locked line; the wait above makes sure one
        // does.
        pay.performClick();
        assertEquals(FjUpgradeVipWebActivity.class.getName(), nextIntent().getComponent().getClassName());
    }
}
