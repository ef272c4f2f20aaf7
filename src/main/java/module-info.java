/**
 * Requires the JavaFX, desktop and SQL modules; exports the package and opens it to FXML.
 */
module com.example.happy_bird {
    requires javafx.controls;
    requires javafx.fxml;
    requires java.desktop;
    requires java.sql;


    exports com.example.happy_bird;
    opens com.example.happy_bird to javafx.fxml;
}
