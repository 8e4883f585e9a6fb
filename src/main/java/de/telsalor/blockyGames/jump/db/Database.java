package de.telsalor.blockyGames.jump.db;

import java.sql.Connection;
import java.sql.SQLException;

public abstract class Database {

    protected Connection connection = null;

    /**
     * Stores the new connection in the connection field as well as returning it. On failure the
     * field keeps its previous value.
     */
    protected abstract Connection connect();

    public abstract void prepareDatabase();

    /**
     * Opens lazily and reopens after closeConnection, so callers may close after each use and call
     * again.
     */
    public Connection getConnection() {
        if (connection == null) {
            connection = connect();
        }
        try{
            if(connection.isClosed()){
                connection = connect();
            }
        } catch(SQLException e){
            e.printStackTrace();
        }
        return connection;
    }

    public void closeConnection(){
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
