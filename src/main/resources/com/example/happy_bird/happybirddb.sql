-- Datenbank, Benutzer und Tabelle der Punkte für Happy Bird
CREATE DATABASE IF NOT EXISTS happybird;
CREATE USER IF NOT EXISTS 'happybird'@'localhost' IDENTIFIED BY 'happybird';
GRANT ALL PRIVILEGES ON happybird.* TO 'happybird'@'localhost';

CREATE TABLE IF NOT EXISTS happybird.happybirddb (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255) NOT NULL,
    punkte INT NOT NULL,
    kuerzel VARCHAR(10) NOT NULL
);
