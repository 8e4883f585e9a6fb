/*
 * Storage back ends that database.selected can choose.
 */
package de.telsalor.blockyGames.jump.db;

public enum DatabaseType {
    SQLITE,
    MYSQL
}
