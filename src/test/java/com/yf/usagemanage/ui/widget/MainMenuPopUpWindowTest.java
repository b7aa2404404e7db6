/*
 * Shows the popup menu with twelve items, of which only the first five have an icon, then scrolls
 * its list one row at a time so rows that leave are rebound to rows that come. At the end each
 * visible row must show an icon exactly when its adapter position is below five, so a reused row
 * that showed an icon must clear it for an item without one.
 */
package com.yf.usagemanage.ui.widget;

import static com.yf.usagemanage.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yf.usagemanage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The popup menu, whose rows are reused as it scrolls. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuPopUpWindowTest {

    @Test
    public void aRowWithoutIconShowsNoneInAViewThatShowedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        // The first five items have an icon, the rest none
        List<MenuItemBean> items = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // An icon resource of 0 marks an item with no icon.
            items.add(new MenuItemBean("菜单" + i, i < 5 ? R.drawable.ic_back : 0));
        }
        MainMenuPopUpWindow menu = new MainMenuPopUpWindow(activity, items);
        menu.show(anchor);
        RecyclerView rows = menu.mPopUpWindow.getContentView().findViewById(R.id.rv_menulist);
        // Row heights are needed for the scroll steps, so wait until rows exist.
        idleUntil(() -> rows.getChildCount() > 0);
        // Scrolled a row at a time, so the rows that leave are reused for the rows that come
        for (int i = 0; i < 8; i++) {
            // Eight steps of one row height each move well past the five icon rows.
            rows.scrollBy(0, rows.getChildAt(0).getHeight());
        }
        // Waits until the last visible row is the list's last item, so the end has been reached.
        idleUntil(() -> ((TextView) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.tv_menuitemname)).getText().equals("菜单11"));
        assertTrue(menu.isShowing());
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // The row's name is the failure message; position below five must match whether the
            // icon view holds a drawable.
            assertEquals(((TextView) row.findViewById(R.id.tv_menuitemname)).getText().toString(),
                    rows.getChildAdapterPosition(row) < 5, ((ImageView) row.findViewById(R.id.iv_menuitemicon)).getDrawable() != null);
        }
    }
}
