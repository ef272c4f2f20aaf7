/*
 * Opens one JDBC connection to a local MariaDB database, plus one Statement on it, whenever an
 * instance is created.
 */
package com.example.happy_bird;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

//Verbindung zur lokalen MariaDB: Datenbank, Benutzer und Passwort heißen happybird
public class MariaDB {

    Connection con;
    Statement st;

    public MariaDB() {
        try {
            con = DriverManager.getConnection("jdbc:mariadb://localhost:3306/happybird", "happybird", "happybird");
            st = con.createStatement();
        } catch (Exception ex) {
            // con or st then stays null.
            System.out.println("Keine Verbindung zur Datenbank");
        }
    }
}
