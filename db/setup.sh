#!/usr/bin/env bash
# Creates the register's databases on the local MariaDB (run it with lower_case_table_names=1)
# and loads every schema and data file of this folder into them.
set -e
cd "$(dirname "$0")"
MYSQL="${MYSQL:-mysql -uroot}"
$MYSQL -e "CREATE DATABASE IF NOT EXISTS pos; CREATE DATABASE IF NOT EXISTS jms;
 CREATE USER IF NOT EXISTS 'pos'@'localhost' IDENTIFIED BY 'pos';
 GRANT ALL ON *.* TO 'pos'@'localhost'; FLUSH PRIVILEGES;"
