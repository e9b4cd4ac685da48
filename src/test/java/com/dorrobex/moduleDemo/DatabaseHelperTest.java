/*
 * Checks DatabaseHelper's log table under Robolectric. Each test writes rows through insert, reads
 * them back through query, and compares the strings of the first column. The tests pin three
 * rules: a row inserted without dateTimer still gets a value, delectLogByDay keeps the rows from
 * the given day on, and delect_tb drops the named table.
 */
package com.dorrobex.moduleDemo;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    /**
     * JUnit makes a new test object for each test, so each test has its own helper, which the
     * After method closes.
     */
    private final DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());

    @After
    public void close() {
        helper.close();
    }

    /**
     * Collects column 0 of every row as a string, in cursor order. The cursor is closed even when
     * reading throws.
     */
    private List<String> rows(String sql, String... args) {
        List<String> rows = new ArrayList<String>();
        Cursor cursor = helper.query(sql, args);
        try {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    private void log(String dateTimer, String content) {
        helper.insert("INSERT INTO tb_log(dateTimer, Content) VALUES(?, ?)", new Object[]{dateTimer, content});
    }

    @Test
    public void logsAreStoredAndQueried() {
        log("2026-12-01 08:00:00", "joined");
        helper.insert("INSERT INTO tb_log(Content) VALUES(?)", new Object[]{"undated"});
        assertEquals("[joined]", rows("SELECT Content FROM tb_log WHERE dateTimer = ?", "2026-12-01 08:00:00").toString());
        // The row inserted without dateTimer is expected to match a comparison above the
        // four-digit prefix. So the table must give it a non-null dateTimer, because a NULL
        // matches no comparison.
        assertEquals(1, rows("SELECT dateTimer FROM tb_log WHERE Content = ? AND dateTimer > ?", "undated", "2026").size());
    }

    @Test
    public void delectLogByDayKeepsThatDayAndLater() {
        log("2026-11-30 23:59:59", "old");
        log("2026-12-01 00:00:00", "that day");
        log("2026-12-02 10:00:00", "later");
        // Of the three rows, one lies one second before the given day begins, and only that one is
        // expected to go. So the cut falls at the day's first second, and everything from then on
        // stays.
        helper.delectLogByDay("2026-12-01");
        assertEquals("[that day, later]", rows("SELECT Content FROM tb_log ORDER BY id").toString());
    }

    @Test
    public void delectTbDropsTheTable() {
        // sqlite_master lists each table by name, so this query gives the name while the table
        // exists and nothing once it is dropped.
        String tables = "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?";
        assertEquals("[tb_log]", rows(tables, "tb_log").toString());
        helper.delect_tb("tb_log");
        assertEquals("[]", rows(tables, "tb_log").toString());
    }
}
