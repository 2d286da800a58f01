/*
 * Checks that the point rules screen, started through its createIntent from the home activity,
 * lists exactly two rules in order, each with an operation and a rule text. The test waits for the
 * adapter count before reading rows because the list fills after the screen opens, then reads each
 * row through the row helper shared with MemberPointActivityTest.
 */
package com.lansatec.app.ui.member;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lansatec.app.AppTestSupport;
import com.lansatec.tordavio.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The point rules, started as its caller starts it (createIntent) in the app started from its launcher. */
@RunWith(RobolectricTestRunner.class)
public class PointRulesActivityTest {

    /**
     * Each test runs against the stub server, so the home screen and the rules list load their
     * data from it.
     */
    @Rule
    public final TestRule server = AppTestSupport.server();

    @Test
    public void listsThePointRules() {
        Activity home = AppTestSupport.openHome();
        Activity rules = AppTestSupport.start(PointRulesActivity.createIntent(home));
        RecyclerView list = rules.findViewById(R.id.recycler_point_rule);
        // Waiting for exactly two rows lets the load finish, and the wait never ends if more or
        // fewer rules arrive.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("观看直播", text(list, 0, R.id.txt_operation));
        assertEquals("每10分钟得5积分", text(list, 0, R.id.txt_rule));
        assertEquals("每日签到", text(list, 1, R.id.txt_operation));
        assertEquals("每天得10积分", text(list, 1, R.id.txt_rule));
    }

    /** Lays the list out and gives the text of the row's view with that id. */
    static String text(RecyclerView list, int position, int id) {
        // The cast fails with ClassCastException if the id names a view that is not a TextView.
        return ((TextView) MemberPointActivityTest.row(list, position).findViewById(id)).getText().toString();
    }
}
