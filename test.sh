#!/usr/bin/env bash
# Installs and starts MariaDB, makes the database and account that config.yml names, then builds
# the plug-in and runs every test.
set -e
if [ ! -x /usr/sbin/mariadbd ]; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
service mariadb start
mariadb -e "CREATE DATABASE IF NOT EXISTS bountyhunter;
	CREATE USER IF NOT EXISTS 'bountyhunter'@'localhost' IDENTIFIED BY 'bountyhunter';
	GRANT ALL ON bountyhunter.* TO 'bountyhunter'@'localhost';"
mvn -B package
