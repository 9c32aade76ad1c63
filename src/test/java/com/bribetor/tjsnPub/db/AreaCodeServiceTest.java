/*
 * Runs AreaCodeService and SqliteDBHelper against the SQLite database Robolectric provides for the
 * test application. Areas are saved as maps under the keys C, N and P, then read back as county
 * and town lists by parent code, looked up by code, and deleted. The helper test sets the static
 * database name, version and create statements before constructing the helper, then runs raw SQL
 * through operateData and queryData.
 */
package com.bribetor.tjsnPub.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.bribetor.tjsnPub.model.AreaInfo;
import com.bribetor.tjsnPub.utils.SqliteDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job 16: the area codes and the general SQLite helper on a real database. */
@RunWith(RobolectricTestRunner.class)
public class AreaCodeServiceTest {

    /**
     * Builds one row in the shape saveAreaCodes takes, with code, name and parent code under the
     * keys C, N and P.
     */
    private static Map<String, Object> area(String code, String name, String parent) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("C", code);
        map.put("N", name);
        map.put("P", parent);
        return map;
    }

    @Test
    public void savedAreasAreFoundByParentAndCodeAndDeleted() {
        AreaCodeService service = new AreaCodeService(RuntimeEnvironment.getApplication());
        List<Map<String, Object>> areas = new ArrayList<Map<String, Object>>();
        areas.add(area("120223000000", "静海县", "120000"));
        areas.add(area("120223100000", "静海镇", "120223000000"));
        areas.add(area("120223101000", "唐官屯镇", "120223000000"));
        service.saveAreaCodes(areas);

        // Only one of the three saved areas is expected as a county: the one whose parent is the
        // top code, while the two towns point at it.
        List<AreaInfo> counties = service.findCountyList();
        assertEquals(1, counties.size());
        assertEquals("120223000000", counties.get(0).getAreaCode());
        List<AreaInfo> towns = service.findTownList("120223000000");
        assertEquals("静海镇", towns.get(0).getAreaName());
        // The expected order matches both the save order and ascending code, so this check does
        // not tell those two orderings apart.
        assertEquals("唐官屯镇", towns.get(1).getAreaName());
        assertEquals("唐官屯镇", service.getAreaNameByCode("120223101000"));
        // An unknown code is expected to give an empty string, not null.
        assertEquals("", service.getAreaNameByCode("999999999999"));

        service.deleteAreaCodes();
        assertTrue(service.findTownList("120223000000").isEmpty());
    }

    @Test
    public void sqliteHelperCreatesOperatesAndQueries() {
        SqliteDBHelper.setDatabaseName("helper.db");
        SqliteDBHelper.setVersion(1);
        SqliteDBHelper.setCreateSql(new String[]{"create table NOTE (ID integer primary key, TEXT text)"});
        SqliteDBHelper helper = new SqliteDBHelper(RuntimeEnvironment.getApplication());
        helper.operateData("insert into NOTE (ID, TEXT) values (1, 'a')");
        // A second insert with the same primary key must not throw out of operateData; the count
        // of 1 below shows no second row was added.
        helper.operateData("insert into NOTE (ID, TEXT) values (1, 'duplicate')");
        helper.operateData("update NOTE set TEXT = 'b' where ID = 1");
        Cursor cursor = helper.queryData("select TEXT from NOTE");
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("b", cursor.getString(0));
        // queryData hands back an open cursor, so the caller closes it once it has read it.
        cursor.close();
    }
}
