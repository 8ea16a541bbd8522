/*
 * Records user actions in the userlog table. add takes the User from getCollector and inserts its
 * id, the current Unix time, its action and its register id. On success it forwards the same SQL
 * text through Communicator; on failure it writes the query to the failed-query log. The other
 * overrides do nothing.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.usermanagement.User;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.Miscellaneous;

public class UserLogTableHandler extends TableHandler {

    private static String INSERT = "insert into userlog(UserId, Date, Action,registerid) values(?, ?, ?,?)";

    public UserLogTableHandler() {
        Constants.logger.debug("UserLogTableHandler created");
    }

    public UserLogTableHandler(String jndiName) {
        super(jndiName);
    }

    @Override
    public boolean add() {
        long unixTime=getUnixTimeStamp("");
        boolean result=false;
        // getCollector must hold a User before add is called, or the cast fails.
        User user=(User)getCollector();
        String currentTime=Miscellaneous.getInstance().easyDateFormat();
        Miscellaneous.getInstance().unixTimeStamp(currentTime);
        String INSERT="insert into userlog(UserId, Date, Action,registerid) values(" + user.getUserId() +", '" + unixTime + "', '" + user.getAction()+ "','" + user.getRegisterid()+ "')";
        getLogger().info("INSERT:" + INSERT);
        result=executeUpdate(INSERT);
       getLogger().debug(	"is userlog updated" + result);
       if(result){
        // The query is forwarded only after the local insert succeeds, so the receiver only gets
        // rows that were already written here.
        Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 5, 0L, INSERT);
       }else{
           Constants.jmsfailedqrylogger.error("UserLogTableHandler :add :failed in client table :Qry " + INSERT);
       }
            return result;
    }

    @Override
    public boolean delete() {
        return false;
    }

    @Override
    public boolean update() {
        return false;
    }



    @Override
    public boolean fetch(boolean fetchAll) {
        return false;
    }
}
