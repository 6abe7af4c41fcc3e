/*
 * Opens 男神穿搭 from the 发现 tab's grid as a fresh user and checks the list in one pass. A locked
 * outfit leads to the SVIP hint. An open one leads to its detail with like, collect and a
 * two-image viewer. The list's search refuses empty input, finds by keyword and answers no match
 * with a toast.
 */
package com.rentalix.meetConfidant.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.activity.ImageSelectActivity;
import com.rentalix.meetConfidant.activity.InterestingActivity;
import com.rentalix.meetConfidant.activity.InterestingInfoActivity;
import com.rentalix.meetConfidant.activity.SearchInterestingActivity;
import com.rentalix.meetConfidant.popups.FjLayerVipHintActivity;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Outfits from the 发现 tab's grid (男神穿搭): the list, the VIP lock, a detail (images, like, collect), search. */
@Config(qualifiers = "h2000dp")
public class OutfitTest extends TalkTest {

    @Test
    public void outfitsFromTheDiscoverGrid() {
        newUser(fresh("1391000"));
        FjMainActivity main = mainScreen();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_tab2);
        waitFor("the grid", () -> find(main.getWindow().getDecorView(), "男神穿搭") != null);
        tap(main.getWindow().getDecorView(), "男神穿搭");
        InterestingActivity list = next(InterestingActivity.class);
        waitFor("the outfits", () -> texts(list).contains("复古风格"));
        // 约会女生穿搭 must not be listed here, while 春季男生穿搭 is.
        assertTrue(texts(list).contains("春季男生穿搭") && !texts(list).contains("约会女生穿搭"));

        tap(list.getWindow().getDecorView(), "复古风格");   // unlock 0
        Intent hint = nextIntent();
        assertEquals(FjLayerVipHintActivity.class.getName(), hint.getComponent().getClassName());
        assertEquals("您当前为非SVIP会员，开通SVIP可解锁全部趣味功能内容！", hint.getStringExtra("hint"));

        tap(list.getWindow().getDecorView(), "春季男生穿搭");
        InterestingInfoActivity info = next(InterestingInfoActivity.class);
        assertTrue(texts(info).contains("春季男生穿搭：搭配要点。"));
        info.findViewById(R.id.like).performClick();
        waitFor("liked", () -> texts(info).contains("有用(1)"));
        info.findViewById(R.id.collection).performClick();
        waitFor("collected", () -> texts(info).contains("收藏(1)"));
        // iv_size brings up the image pager, which must hold two pages, and the viewer opened from
        // the first page shows the same two.
        info.findViewById(R.id.iv_size).performClick();
        ViewPager images = info.findViewById(R.id.pager);
        waitFor("the images", () -> images.getChildCount() == 2);
        images.getChildAt(0).performClick();
        ImageSelectActivity image = next(ImageSelectActivity.class);
        assertEquals(2, ((ViewPager) image.findViewById(R.id.viewPager)).getAdapter().getCount());

        list.findViewById(R.id.search).performClick();
        SearchInterestingActivity search = next(SearchInterestingActivity.class);
        // Searching with the box still empty only raises the toast.
        search.findViewById(R.id.search).performClick();
        toast("请输入搜索内容！");
        ((EditText) search.findViewById(R.id.search_text)).setText("休闲");
        search.findViewById(R.id.search).performClick();
        waitFor("the found outfit", () -> texts(search).contains("周末休闲风"));
        assertTrue(!texts(search).contains("春季男生穿搭"));
        ((EditText) search.findViewById(R.id.search_text)).setText("不存在的");
        search.findViewById(R.id.search).performClick();
        toast("没有你要搜索的内容！");
    }
}
