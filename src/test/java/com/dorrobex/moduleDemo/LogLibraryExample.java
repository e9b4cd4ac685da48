/*
 * Reads the file as UTF-8 lines and turns each line into one tb_log row through insert. It then
 * prints every row through query in id order, before and after the optional cut. One helper serves
 * all the steps and is closed at the end.
 */
package com.dorrobex.moduleDemo;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Fills the log library from a file and prints its rows, then, given -Dbefore, the rows that
 * delectLogByDay keeps. Run: mvn -q test -Dtest=LogLibraryExample -Dlog=example/log.txt -Dbefore=2026-12-01
 */
@RunWith(RobolectricTestRunner.class)
public class LogLibraryExample {
    @Test
    public void run() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        for (String line : Files.readAllLines(Paths.get(System.getProperty("log", "example/log.txt")), StandardCharsets.UTF_8)) {
            // The limit of 2 splits on the first tab only, so tabs later in a line stay inside
            // Content.
            String[] parts = line.split("\t", 2);
            // A line keeps its stamp only when it has a tab and the part before the tab is four
            // digits, dash, two digits, dash, two digits, space, then hour, minute and second of
            // two digits each. Any other line, such as a header or a line without a tab, goes in
            // whole as Content with no dateTimer.
            if (parts.length == 2 && parts[0].matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
                helper.insert("INSERT INTO tb_log(dateTimer, Content) VALUES(?, ?)", new Object[]{parts[0], parts[1]});
            } else {
                helper.insert("INSERT INTO tb_log(Content) VALUES(?)", new Object[]{line});
            }
        }
        print(helper);
        String before = System.getProperty("before");
        if (before != null && !before.isEmpty()) {
            helper.delectLogByDay(before);
            System.out.println("after delectLogByDay(" + before + "):");
            print(helper);
        }
        helper.close();
    }

    private static void print(DatabaseHelper helper) {
        Cursor cursor = helper.query("SELECT id, dateTimer, Content FROM tb_log ORDER BY id", null);
        try {
            while (cursor.moveToNext()) {
                // A NULL dateTimer comes back from getString as null, and the concatenation prints
                // it as the word null.
                System.out.println(cursor.getInt(0) + "\t" + cursor.getString(1) + "\t" + cursor.getString(2));
            }
        } finally {
            cursor.close();
        }
    }
}
