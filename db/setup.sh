#!/usr/bin/env bash
# Creates the register's databases on the local MariaDB (run it with lower_case_table_names=1)
# and loads every schema and data file of this folder into them:
#   pos        the register's database: schema.sql and the minimal data.sql
#   Merchant1  the back office's database for merchant 1 (server.db.name): schema.sql
#   jms        the messages kept while the JMS server is away: jms.sql
# Re-runnable: tables and rows that exist are kept.
set -e
cd "$(dirname "$0")"
MYSQL="${MYSQL:-mysql -uroot}"
$MYSQL -e "CREATE DATABASE IF NOT EXISTS pos; CREATE DATABASE IF NOT EXISTS jms;
 CREATE DATABASE IF NOT EXISTS Merchant1;
 CREATE USER IF NOT EXISTS 'pos'@'localhost' IDENTIFIED BY 'pos';
 GRANT ALL ON *.* TO 'pos'@'localhost'; FLUSH PRIVILEGES;
 SET GLOBAL sql_mode = 'NO_ENGINE_SUBSTITUTION';"
$MYSQL pos < schema.sql
$MYSQL pos < data.sql
$MYSQL Merchant1 < schema.sql
$MYSQL jms < jms.sql
