/*
 * Drives the four result screens and the manual query screen through the test base's start helper,
 * passing each screen the intent extras it reads, and checks the rows their lists show. Every list
 * has a header row at position 0 that holds the back button and the query's labels, and data rows
 * follow it. Each result screen is run once with keys that have data and once with keys that match
 * nothing. They are run again with the service stopped, where each list holds only the no-data
 * row.
 */
package com.selnenia.Controller;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.example.jcm001.xfapp.R;
import com.selnenia.ScreenTestBase;

import org.junit.Test;

import mobilesoa.MobileSOA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResultScreensTest extends ScreenTestBase {

    /** The list under its header: its rows' texts after the header, one per line. */
    private static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        // Starts at 1 to skip the header. A list with only the header gives an empty string, and
        // one data row gives that row's space-joined texts plus one newline.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            rows.append(row(list, i)).append('\n');
        }
        return rows.toString();
    }

    /**
     * The back button sits in the header, so the header view is built anew from the adapter at
     * position 0 and clicked. After that the screen must be finishing.
     */
    private static void assertBackCloses(Activity screen, ListView list) {
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void listCodeShowsItsNameAndRowsAndTheColumnBarOnceScrolled() {
        ListCodeActivity screen = start(ListCodeActivity.class, "User_Id", "1", "Project_Id", "1", "List_Code", "010401");
        ListView list = screen.findViewById(R.id.codelist);
        // The header's texts, joined by spaces, begin with the back button's label, then the
        // queried code and the list's name, then the first column title.
        assertTrue(row(list, 0).startsWith("返回 清单编号:010401 | 清单名称:砖基础 编码"));
        assertEquals("010401 砖基础 m3 186.40 412.00\n", rows(list));

        // The column bar starts hidden, and only the list's scroll listener changes it.
        View invis = screen.findViewById(R.id.invis);
        assertEquals(View.GONE, invis.getVisibility());
        // The listener is fetched from the shadow and called directly, with first visible item,
        // visible count and total. With item 1 first, the header has scrolled away and the bar
        // shows. With item 0 first, it hides again.
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        scroll.onScroll(list, 1, 1, 2);
        assertEquals(View.VISIBLE, invis.getVisibility());
        scroll.onScroll(list, 0, 2, 2);
        assertEquals(View.GONE, invis.getVisibility());
        assertBackCloses(screen, list);
    }

    @Test
    public void unknownListCodeShowsTheCodeAndNoData() {
        ListCodeActivity screen = start(ListCodeActivity.class, "User_Id", "1", "Project_Id", "1", "List_Code", "999999");
        ListView list = screen.findViewById(R.id.codelist);
        // An unknown code still shows in the header, but no name label follows it.
        assertTrue(row(list, 0).startsWith("返回 清单编号:999999 编码"));
        assertEquals("暂无数据\n", rows(list));
    }

    @Test
    public void fullListShowsTheModelVersionsRows() {
        ListReportActivity screen = start(ListReportActivity.class,
                "User_Id", "1", "Project_Id", "1", "Model_Id", "11", "Version_Id", "112");
        ListView list = screen.findViewById(R.id.Plist);
        assertEquals("010101 平整场地 m2 3200.00 14400.00\n010401 砖基础 m3 186.40 76796.80\n", rows(list));
        assertBackCloses(screen, list);

        // The same model with another version id has no rows, so only the no-data row shows.
        screen = start(ListReportActivity.class, "User_Id", "1", "Project_Id", "1", "Model_Id", "11", "Version_Id", "121");
        assertEquals("暂无数据\n", rows((ListView) screen.findViewById(R.id.Plist)));
    }

    @Test
    public void pricesShowTheProjectsPricesOfThatKind() {
        // This screen reads its own extra names, a project id and a price type, instead of the
        // user, project, model and version ids the other screens take.
        PriceQueryActivity screen = start(PriceQueryActivity.class, "strProjectId", "1", "strPriceType", "中标价");
        ListView list = screen.findViewById(R.id.Plist);
        assertEquals("010101 平整场地 m2 4.50 14400.00\n010401 砖基础 m3 412.00 76796.80\n", rows(list));
        assertBackCloses(screen, list);

        screen = start(PriceQueryActivity.class, "strProjectId", "2", "strPriceType", "招标价");
        assertEquals("暂无数据\n", rows((ListView) screen.findViewById(R.id.Plist)));
    }

    @Test
    public void totalPriceComparisonShowsTheModelVersionsRows() {
        UpmvActivity screen = start(UpmvActivity.class, "User_Id", "2", "Project_Id", "3", "Model_Id", "31", "Version_Id", "312");
        ListView list = screen.findViewById(R.id.ulist);
        assertEquals("010502 矩形柱 240000.00 233798.00 235100.00\n", rows(list));
        assertBackCloses(screen, list);

        screen = start(UpmvActivity.class, "User_Id", "2", "Project_Id", "3", "Model_Id", "32", "Version_Id", "321");
        assertEquals("暂无数据\n", rows((ListView) screen.findViewById(R.id.ulist)));
    }

    @Test
    public void failedServiceCallsShowTheNoDataRow() {
        // Stopping the service makes every call fail; the base class starts it again before the
        // next test.
        MobileSOA.stop();
        assertEquals("暂无数据\n", rows((ListView) start(ListCodeActivity.class,
                "User_Id", "1", "Project_Id", "1", "List_Code", "010401").findViewById(R.id.codelist)));
        assertEquals("暂无数据\n", rows((ListView) start(ListReportActivity.class,
                "User_Id", "1", "Project_Id", "1", "Model_Id", "11", "Version_Id", "112").findViewById(R.id.Plist)));
        assertEquals("暂无数据\n", rows((ListView) start(PriceQueryActivity.class,
                "strProjectId", "1", "strPriceType", "中标价").findViewById(R.id.Plist)));
        assertEquals("暂无数据\n", rows((ListView) start(UpmvActivity.class,
                "User_Id", "2", "Project_Id", "3", "Model_Id", "31", "Version_Id", "312").findViewById(R.id.ulist)));
    }

    @Test
    public void manualQueryOpens() {
        Activity_ManualQuery screen = start(Activity_ManualQuery.class);
        // texts puts a space before each text, so trimming leaves just the screen's one label.
        assertEquals("手动查询", texts(screen.getWindow().getDecorView()).trim());
    }
}
