#!/usr/bin/env bash
# Startet einen lokalen MariaDB-Server (nur 127.0.0.1:3306, Daten unter .mariadb/), falls keiner antwortet,
# und legt Datenbank, Benutzer und Tabelle aus src/main/resources/com/example/happy_bird/happybirddb.sql an.
set -eu
cd "$(dirname "$0")"
dir="$PWD/.mariadb"
ping() { mariadb-admin --protocol=tcp -h 127.0.0.1 -P 3306 --connect-timeout=2 ping >/dev/null 2>&1; }

if ! ping; then
    echo "Starte MariaDB unter $dir"
    mkdir -p "$dir"
    [ -d "$dir/data/mysql" ] || mariadb-install-db --user="$(id -un)" --datadir="$dir/data" \
        --auth-root-authentication-method=normal >"$dir/install.log" 2>&1
    setsid mariadbd --no-defaults --user="$(id -un)" --datadir="$dir/data" --socket="$dir/mysqld.sock" \
        --pid-file="$dir/mysqld.pid" --log-error="$dir/error.log" --bind-address=127.0.0.1 --port=3306 \
        </dev/null >/dev/null 2>&1 &
    for i in $(seq 60); do ping && break; sleep 1; done
    ping || { echo "MariaDB startet nicht, siehe $dir/error.log"; exit 1; }
fi

# eigener Server über seinen Socket, sonst der des Systems
if [ -S "$dir/mysqld.sock" ]; then
    mariadb -u root --socket="$dir/mysqld.sock" <src/main/resources/com/example/happy_bird/happybirddb.sql
else
    mariadb -u root <src/main/resources/com/example/happy_bird/happybirddb.sql
fi
echo "Datenbank happybird bereit"
