/*
 * Opens the search screen through the custom center view of the home title bar, then types into
 * the search box and checks the result list and the empty text. The list follows the text: 卫视
 * lists only names containing it, a keyword with no match shows search_empty, and an empty or
 * blank keyword leaves the list empty with the hint shown. names reads each row's name, idling
 * first so the row is bound.
 */
package com.lansatec.app.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lansatec.app.AppTestSupport;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.ui.live.LivePlayDetailActivity;
import com.lansatec.tordavio.R;
import com.zalreto.TitleBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Search through the real App: started from its launcher against the stub server (which fills the
 * channel database), then the home screen's search box.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity search;
    private EditText edit;
    private RecyclerView list;
    private TextView empty;

    @Rule
    public final TestRule server = AppTestSupport.server();

    @Before
    public void setUp() {
        Activity home = AppTestSupport.openHome();
        ((TitleBar) home.findViewById(R.id.header_view)).getCustomCenterView().performClick();
        // The title bar click only queues the intent; start creates the search activity from it.
        search = (SearchActivity) AppTestSupport.start(AppTestSupport.nextStarted());
        edit = search.findViewById(R.id.search_edit);
        list = search.findViewById(R.id.recycler);
        empty = search.findViewById(R.id.empty);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Runs pending layout so findViewHolderForAdapterPosition finds the row; a missing
            // holder throws here.
            AppTestSupport.idle(0);
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    @Test
    public void keywordListsMatchingChannelsAndTapPlaysOne() {
        edit.setText("卫视");
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        for (String name : names()) {
            // The message carries the name, so a failure shows which row broke the filter.
            assertTrue(name, name.contains("卫视"));
        }
        assertEquals(View.GONE, empty.getVisibility());

        String first = names().get(0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Read from the search activity's shadow; it must be the player carrying the channel of
        // the first row.
        Intent play = shadowOf(search).getNextStartedActivity();
        assertEquals(LivePlayDetailActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(first, ((ChannelModel) play.getParcelableExtra("intent_key_data")).getName());
    }

    @Test
    public void emptyKeywordListsNothingAndSaysSoAsDoesNoMatch() {
        // Before any typing the list is empty and the empty view shows the hint.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(search.getString(R.string.search_edit_hint), empty.getText().toString());

        edit.setText("没有这个频道");
        AppTestSupport.waitFor(() -> search.getString(R.string.search_empty).equals(empty.getText().toString()));
        assertEquals(View.VISIBLE, empty.getVisibility());

        edit.setText("CCTV");
        // CCTV first fills the list, so the blank input after it is seen to clear results rather
        // than start out empty.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        edit.setText("  ");
        // Asserted at once without waiting, so two spaces must empty the list and bring back the
        // hint straight away.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(search.getString(R.string.search_edit_hint), empty.getText().toString());
    }
}
