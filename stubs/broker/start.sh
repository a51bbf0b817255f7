#!/usr/bin/env bash
# Starts the MQTT broker of the stand-in setup (Debian's mosquitto) in the background: listener
# 127.0.0.1:18830 from mosquitto.conf, account driver / driver123 (the app's APP_MQTT_ACCOUNT /
# APP_MQTT_PASSWORD, used by both MQTT services) written with mosquitto_passwd into a run-time directory (STANDIN_BROKER_DIR, default /tmp/standin-broker). Waits until the port
# listens, then prints the broker's pid (also in $STANDIN_BROKER_DIR/mosquitto.pid; stop: kill <pid>).
set -e
here=$(cd "$(dirname "$0")" && pwd)
dir=${STANDIN_BROKER_DIR:-/tmp/standin-broker}
port=$(awk '/^listener/ {print $2; exit}' "$here/mosquitto.conf")
mkdir -p "$dir"
rm -f "$dir/passwd"
mosquitto_passwd -c -b "$dir/passwd" driver driver123
# mosquitto started as root drops to its own user, which must be able to read the password file
chmod 755 "$dir"
chmod 644 "$dir/passwd"
sed "s#^password_file .*#password_file $dir/passwd#" "$here/mosquitto.conf" > "$dir/mosquitto.conf"
mosquitto=$(command -v mosquitto || echo /usr/sbin/mosquitto)
nohup "$mosquitto" -c "$dir/mosquitto.conf" > "$dir/mosquitto.log" 2>&1 < /dev/null &
pid=$!
echo "$pid" > "$dir/mosquitto.pid"
for _ in $(seq 1 100); do
  if (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; then
    echo "$pid"
    exit 0
  fi
  if ! kill -0 "$pid" 2>/dev/null; then break; fi
  sleep 0.1
done
echo "mosquitto did not come up on 127.0.0.1:$port:" >&2
cat "$dir/mosquitto.log" >&2
exit 1
