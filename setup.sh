#!/usr/bin/env bash
# Installs and starts what the module needs on this machine: MariaDB (Debian's
# package) with the database, its user and the schema, and the two stand-ins in
# stubs/ (SMS gateway, locker gate). Running it again does no harm.
set -e
cd "$(dirname "$0")"
setting() { sed -n "s/^$1=//p" src/main/resources/config.properties; }

if [ ! -x /usr/sbin/mariadbd ]; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
mariadb-admin ping >/dev/null 2>&1 || service mariadb start
mariadb <<SQL
CREATE DATABASE IF NOT EXISTS minco DEFAULT CHARSET utf8mb4;
CREATE USER IF NOT EXISTS '$(setting jdbc.username)'@'localhost' IDENTIFIED BY '$(setting jdbc.password)';
GRANT ALL ON minco.* TO '$(setting jdbc.username)'@'localhost';
SQL
mariadb minco < src/main/resources/schema.sql

start() { # name port command...
    local name=$1 port=$2; shift 2
    if ! (exec 3<>"/dev/tcp/localhost/$port") 2>/dev/null; then
        nohup "$@" "$port" >"/tmp/minco-$name.log" 2>&1 &
    fi
    echo "$name on port $port, log /tmp/minco-$name.log"
}
start sms-gateway "$(setting sms.endpoint | sed 's/.*://')" python3 stubs/sms_gateway.py
start gate "$(setting gate.port)" python3 stubs/gate.py
