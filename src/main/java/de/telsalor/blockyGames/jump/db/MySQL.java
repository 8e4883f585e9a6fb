/*
 * MySQL back end that opens connections through JDBC's DriverManager. In prepareDatabase it
 * creates the statistics table when missing and then closes the connection.
 */
package de.telsalor.blockyGames.jump.db;

import de.telsalor.blockyGames.jump.config.ConfigManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.Util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class MySQL extends Database {

    private final String mysql_url;
    private final String user;
    private final String password;

    public MySQL(String p_mysql_url, String p_mysql_user, String p_mysql_password) {
        super();
        this.mysql_url = "jdbc:" + p_mysql_url;
        this.user = p_mysql_user;
        this.password = p_mysql_password;
    }

    @Override
    protected Connection connect() {
        try {
            // create a connection to the database
            connection = DriverManager.getConnection(mysql_url, user, password);

        } catch (SQLException e) {
            // On failure only the message is printed, so the connection field keeps its previous
            // value and that value is returned.
            System.out.println(e.getMessage());
        }
        return connection;
    }

    @Override
    public void prepareDatabase() {
        Connection conn = getConnection();
        // The table name comes from the config. Each row holds a UUID split into its two 64-bit
        // halves, an arena name, time, fails, a won flag, and a timestamp that defaults to 0.
        String sql = "CREATE TABLE IF NOT EXISTS " + ConfigManager.getDatabaseTableName() + " (\n"
                + "id int(11) NOT NULL PRIMARY KEY AUTO_INCREMENT,\n"
                + "uuid_most bigint(20) NOT NULL,\n"
                + "uuid_least bigint(20) NOT NULL,\n"
                + "arena text NOT NULL,\n"
                + "time bigint(20) NOT NULL,\n"
                + "fails int(11) NOT NULL,\n"
                + "won TINYINT(1) NOT NULL,\n"
                + "timestamp bigint(20) DEFAULT 0\n"
                + ");";

        try {
            Statement stmt = conn.createStatement();
            stmt.execute(sql);
            Util.log(MSG.DB_MYSQL_READY);
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
        // The connection is closed whether or not the statement succeeded.
        closeConnection();
    }
}
