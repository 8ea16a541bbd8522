package com.obvenia.pos.databasehandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvenia.pos.usermanagement.User;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Reads user 1 back from the database that db/setup.sh loads (schema.sql and data.sql), the way
 * InstallSetup decides between the login and the install screen.
 */
public class UserTableHandlerTest {

    @BeforeClass
    public static void database() {
        DatabaseHandler db = DatabaseHandler.getInstance();
        db.setDBLOCATION("localhost");
        db.setDBNAME("pos");
        db.setDBUSERNAME("pos");
        db.setDBPASSWORD("pos");
    }

    @Test(timeout = 60000)
    public void startFindsUserOneInTheLoadedSchema() {
        User user = new User();
        user.setUserId("1");
        user.setOperation(4);
        user.setFetchAllTableAttributes(false);
        TableHandler tableHandler = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "User");

        assertTrue(tableHandler.handleCollector(user));
        String[] row = (String[]) user.getList().get(0);
        assertEquals("admin", row[0]);
        assertEquals("1", row[1]);
    }
}
