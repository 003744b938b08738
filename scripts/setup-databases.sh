#!/usr/bin/env bash
# Installs (when missing) and starts the servers that stand in for production here, and loads the
# schema files under src/main/resources/sql/:
#   MariaDB on 127.0.0.1:3306  Server13, Server205, Other_Server, ServerQm  (sql/main/)
#   MariaDB on 127.0.0.1:3307  ServerOficina, ServerSF, ServerTaller        (sql/oficina/)
#   MariaDB on 127.0.0.1:3308  Server23                                     (sql/server23/)
# (the servers whose tables clash with the first instance's have instances of their own)
#   PostgreSQL on 127.0.0.1:5432, database db_monitoreo                      (PersistenciaPSQL)
# The MariaDB servers take the account the code names, "127.0.0.1&root&null"; PostgreSQL takes
# the same user and password. Each database named in a schema file is dropped and loaded anew,
# so the script can run again at any time.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
data=${MIROREX_DATA:-/var/tmp/mirorex-db}
export DEBIAN_FRONTEND=noninteractive

if ! command -v mariadbd >/dev/null || ! ls /usr/lib/postgresql/*/bin/initdb >/dev/null 2>&1; then
	apt-get update -qq
	apt-get install -y -qq mariadb-server mariadb-client postgresql >/dev/null
fi
pgbin=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)

start_mariadb() { # name port
	local dir=$data/$1 sock=$data/$1.sock
	mkdir -p "$dir"
	if [ ! -d "$dir/mysql" ]; then
		mariadb-install-db --user=root --datadir="$dir" --auth-root-authentication-method=socket >/dev/null 2>&1
	fi
	if ! mariadb --socket="$sock" -e 'SELECT 1' >/dev/null 2>&1; then
		mariadbd --user=root --datadir="$dir" --socket="$sock" --port="$2" --bind-address=127.0.0.1 --skip-name-resolve --lower-case-table-names=1 \
			--pid-file="$data/$1.pid" --log-error="$data/$1.err" --skip-log-bin \
			--max-connections=1000 >/dev/null 2>&1 &
		for _ in $(seq 1 60); do
			mariadb --socket="$sock" -e 'SELECT 1' >/dev/null 2>&1 && break
			sleep 1
		done
	fi
	mariadb --socket="$sock" -e "CREATE USER IF NOT EXISTS 'root'@'127.0.0.1' IDENTIFIED BY 'null';
		GRANT ALL PRIVILEGES ON *.* TO 'root'@'127.0.0.1' WITH GRANT OPTION; FLUSH PRIVILEGES;"
}

load_schemas() { # name folder
	local sock=$data/$1.sock f db
	for f in "$top"/src/main/resources/sql/"$2"/*.sql; do
		[ -e "$f" ] || continue
		for db in $(grep -oiE 'CREATE DATABASE IF NOT EXISTS `?[A-Za-z0-9_]+' "$f" | awk '{print $NF}' | tr -d '`'); do
			mariadb --socket="$sock" -e "DROP DATABASE IF EXISTS \`$db\`"
		done
		mariadb --socket="$sock" < "$f"
	done
}

start_mariadb main 3306
start_mariadb oficina 3307
start_mariadb server23 3308
load_schemas main main
load_schemas oficina oficina
load_schemas server23 server23

# PostgreSQL refuses to run as root: its cluster belongs to the postgres account.
pgdir=$data/postgresql
id postgres >/dev/null 2>&1 || useradd --system --home-dir "$data" postgres
mkdir -p "$pgdir"
chown postgres "$data" "$pgdir"
if [ ! -f "$pgdir/PG_VERSION" ]; then
	su postgres -s /bin/sh -c "$pgbin/initdb -D '$pgdir' -A trust -U postgres" >/dev/null
fi
if ! su postgres -s /bin/sh -c "$pgbin/pg_ctl -D '$pgdir' status" >/dev/null 2>&1; then
	su postgres -s /bin/sh -c "$pgbin/pg_ctl -D '$pgdir' -l '$pgdir/server.log' -w \
		-o '-c listen_addresses=127.0.0.1 -p 5432 -k /tmp' start" >/dev/null
fi
psql="psql -h 127.0.0.1 -p 5432 -U postgres -v ON_ERROR_STOP=1 -q"
$psql -tc "SELECT 1 FROM pg_roles WHERE rolname = 'root'" | grep -q 1 ||
	$psql -c "CREATE ROLE root LOGIN PASSWORD 'null'"
$psql -tc "SELECT 1 FROM pg_database WHERE datname = 'db_monitoreo'" | grep -q 1 ||
	$psql -c "CREATE DATABASE db_monitoreo OWNER root"
echo "databases ready: MariaDB 127.0.0.1:3306, :3307 and :3308, PostgreSQL 127.0.0.1:5432/db_monitoreo"
