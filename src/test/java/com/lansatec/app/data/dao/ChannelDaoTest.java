/*
 * Checks the channel DAO's queries against an in-memory Room database. Before each test it is
 * seeded with two channel types and four channels. Tests change rows through update, which reads a
 * channel by number, applies a change and writes the row back. They then assert on the ordering
 * and filtering the queries apply: favourites by collect time without hidden ones, history newest
 * first, type-name and keyword search, deletion by ids within one item, and lookup by number. The
 * static helpers channel and names are also used by other test classes.
 */
package com.lansatec.app.data.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.arch.persistence.room.Room;

import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.model.entity.ChannelTypeModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelDaoTest {
    private AppDatabase database;
    private ChannelDao dao;

    @Before
    public void setUp() {
        // The database is in memory and allows main-thread queries, so blocking calls run directly
        // and nothing carries over between tests.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        dao = database.channelDao();
        // Types 1 and 2 each get two channels, with weights 1 and 2.
        database.channelTypeDao().insert(new ChannelTypeModel(1, "中央频道", 1), new ChannelTypeModel(2, "体育频道", 2));
        dao.insert(channel(1, 1, "CCTV-1", 1), channel(2, 1, "CCTV-2", 2), channel(5, 2, "CCTV-5", 1),
                channel(6, 2, "CCTV-5+", 2));
    }

    @After
    public void tearDown() {
        database.close();
    }

    static ChannelModel channel(int num, int itemId, String name, int weigh) {
        ChannelModel model = new ChannelModel();
        // The id is set to the number, so the id list passed to deleteByIds names channels by
        // their numbers here.
        model.setId(num);
        model.setNum(num);
        model.setItemId(itemId);
        model.setName(name);
        model.setWeigh(weigh);
        return model;
    }

    public static List<String> names(List<ChannelModel> channels) {
        List<String> names = new ArrayList<>();
        for (ChannelModel channel : channels) {
            names.add(channel.getName());
        }
        return names;
    }

    /**
     * The changed copy is written back through insert, which these tests rely on to overwrite the
     * stored row.
     */
    private void update(int num, java.util.function.Consumer<ChannelModel> change) {
        ChannelModel model = dao.getByNum(num).blockingGet();
        change.accept(model);
        dao.insert(model);
    }

    @Test
    public void favouritesComeInCollectOrderWithoutHiddenOnes() {
        // The collect times are 100, 200 and 50. Favourites come in ascending collect time, so
        // channel 5 comes before channel 1. Channel 2 is left out because it is hidden.
        update(5, c -> { c.setCollect(true); c.setCollectTime(100); });
        update(1, c -> { c.setCollect(true); c.setCollectTime(200); });
        update(2, c -> { c.setCollect(true); c.setCollectTime(50); c.setHidden(true); });
        assertEquals(Arrays.asList("CCTV-5", "CCTV-1"), names(dao.getCollected().blockingGet()));

        // updateCollect takes a channel name and a flag, and 0 clears the favourite.
        dao.updateCollect("CCTV-5", 0);
        assertEquals(Arrays.asList("CCTV-1"), names(dao.getCollected().blockingGet()));
        // The count is 2: channel 1 is collected, and channel 2 is both hidden and collected.
        assertEquals(2, dao.getHiddenOrCollected().size()); // the flags carried across a reload: collected or hidden
    }

    @Test
    public void historyIsNewestFirstAndItsHeadIsTheLastPlayed() {
        assertTrue(dao.getPlayHistory().blockingGet().isEmpty());
        // On an empty history, getLastPlayed emits no value and exactly one error.
        assertTrue(dao.getLastPlayed().test().assertNoValues().errorCount() == 1);

        // The play times 10, 30 and 20 are written out of order. The order 6, 1, 2 therefore comes
        // from the query's newest-first sort.
        update(2, c -> c.setLastPlayTime(10));
        update(6, c -> c.setLastPlayTime(30));
        update(1, c -> c.setLastPlayTime(20));
        assertEquals(Arrays.asList("CCTV-5+", "CCTV-1", "CCTV-2"), names(dao.getPlayHistory().blockingGet()));
        assertEquals("CCTV-5+", dao.getLastPlayed().blockingGet().getName());
    }

    @Test
    public void channelsOfATypeAreFoundByTheTypeName() {
        // A hidden channel drops out of type search.
        update(6, c -> c.setHidden(true));
        assertEquals(Arrays.asList("CCTV-5"), names(dao.searchByTypeName("体育频道").blockingGet()));
        assertEquals(Arrays.asList("CCTV-1", "CCTV-2"), names(dao.searchByTypeName("中央频道").blockingGet()));
        assertTrue(dao.searchByTypeName("少儿频道").blockingGet().isEmpty());
    }

    @Test
    public void keywordSearchMatchesPartOfTheName() {
        // "5" matches as a substring of both names that contain it.
        assertEquals(Arrays.asList("CCTV-5", "CCTV-5+"), names(dao.searchByKeyword("5").blockingGet()));
    }

    @Test
    public void deleteByIdsKeepsOtherItems() {
        // This adds a second row with number 1, under item 2. deleteByIds(1, 5; item 2) removes
        // only rows of item 2, so the item-1 row for number 1 and channel 6 remain.
        dao.insert(channel(1, 2, "CCTV-1 sport copy", 3));
        dao.deleteByIds(Arrays.asList(1, 5), 2);
        assertEquals(Arrays.asList("CCTV-1", "CCTV-2"), names(dao.getByNums(Arrays.asList(1, 2, 5)).blockingGet()));
        assertEquals("CCTV-5+", dao.getByNum(6).blockingGet().getName());
    }

    @Test
    public void channelByNumber() {
        // findByNum returns a plain value and gives null for a hidden channel. getByNum still
        // finds a hidden channel and completes empty for an unknown number.
        assertEquals("CCTV-2", dao.findByNum(2).getName());
        update(2, c -> c.setHidden(true));
        assertNull(dao.findByNum(2));
        assertEquals("CCTV-2", dao.getByNum(2).blockingGet().getName());
        dao.getByNum(99).test().assertNoValues();
    }
}
