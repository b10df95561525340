#!/usr/bin/env python3
"""Replacement for the school-bus backend, which cannot be had here.

Answers every call the app makes (http://app.example/services_live_v1/<Service>, crash reports at
http://reports.example/services/rest/report) by path, so the app's JVM reaches it as its HTTP
proxy (http.proxyHost / http.proxyPort). Cities, schools, routes, buses and drivers come from
seed.json; parents, requests, journeys, pictures, positions and reports live in memory while it
runs; a GET on the report address lists the reports kept. The bus's GPS unit is a device:
DeviceLocation (device_id, lat, long) records a position as the unit would report it.

usage: server.py PORT
"""
import json
import math
import sys
import threading
import time
from email.parser import BytesParser
from email.policy import HTTP
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlsplit

SEED = json.loads((Path(__file__).parent / "seed.json").read_text())
ROUTES = {r["route_id"]: r for r in SEED["routes"]}
BUSES = {b["v_dtl_id"]: b for b in SEED["buses"]}
SCHOOLS = {s["vendor_id"]: s for s in SEED["schools"]}
USERS = {d["user_id"]: dict(d, user_role="4", pro_pic="") for d in SEED["drivers"]}
REQUESTS, JOURNEYS, PICTURES, POSITIONS, REPORTS = {}, {}, {}, {}, []
LOCK = threading.Lock()
ARRIVAL_METRES = 30


def now():
    return time.strftime("%Y-%m-%d %H:%M:%S")


def user_fields(u):
    role_name = "Driver" if u["user_role"] == "4" else "Parent"
    return {"user_id": u["user_id"], "user_name": u["user_first_name"] + " " + u["user_last_name"],
            "user_role": u["user_role"], "user_role_name": role_name, "user_designation": role_name,
            "user_first_name": u["user_first_name"], "user_last_name": u["user_last_name"],
            "user_ph_no": u["user_ph_no"], "user_email_id": u["user_email_id"],
            "user_vendor_id": u.get("user_vendor_id", "0"), "reporting_into": "0", "did": u.get("did", "")}


def find_user(key, value):
    return next((u for u in USERS.values() if value and u[key].lower() == value.lower()), None)


def login(f):
    u = find_user("user_ph_no", f.get("user_ph_no"))
    if not u or u["password"] != f.get("password"):
        return {"sts": "I"}
    if u["user_role"] != ("4" if f.get("role") == "driver" else "5"):
        return {"sts": "401"}
    return dict(user_fields(u), sts="u")


def register(f):
    if find_user("user_ph_no", f.get("user_ph_no")) or find_user("user_email_id", f.get("user_email_id")):
        return {"myHashMap": {"sts": "I"}}
    u = {k: f.get(k, "") for k in ("user_first_name", "user_last_name", "user_ph_no", "user_email_id", "password")}
    u.update(user_id=str(5001 + sum(1 for x in USERS.values() if x["user_role"] == "5")), user_role="5", pro_pic="")
    USERS[u["user_id"]] = u
    return {"myHashMap": dict(user_fields(u), sts="s")}


def forget_password(f):
    u = find_user("user_email_id", f.get("user_email_id"))
    if not u:
        return {"sts": "Unathourize user"}
    print("password reset mail for user %s to %s" % (u["user_id"], u["user_email_id"]), file=sys.stderr)
    return {"sts": "Mail sent"}


def upload_picture(f):
    u = USERS.get(f.get("user_id"))
    picture = f.get("pro_pic")
    if not u or not isinstance(picture, bytes) or not picture:
        return {"result": "false"}
    name = "%s_%d.jpg" % (u["user_id"], len(PICTURES) + 1)
    PICTURES[name] = picture
    u["pro_pic"] = name
    return {"result": "true"}


def profile(f):
    u = USERS.get(f.get("user_id"))
    return {"user_email_id": u["user_email_id"], "user_ph_no": u["user_ph_no"], "pro_pic": u["pro_pic"]} if u else {}


def vendors(f):
    return [{"vendor_name": s["vendor_name"], "vendor_id": s["vendor_id"]}
            for s in SEED["schools"] if s["city_id"] == f.get("city_id")]


def school_request(f):
    school, u = SCHOOLS.get(f.get("vendor_id")), USERS.get(f.get("user_id"))
    if not school or not u or school["city_id"] != f.get("city_id"):
        return {"status": "failed"}
    request_id = str(len(REQUESTS) + 1)
    REQUESTS[request_id] = {"user_id": u["user_id"], "vendor_id": school["vendor_id"], "children": []}
    return {"status": "success", "request_id": request_id}


def request_children(f):
    request = REQUESTS.get(f.get("request_id"))
    try:
        children = json.loads(f.get("student_details", ""))
        ok = bool(children) and all(c["s_name"] and c["s_registration_id"] and c["s_grade"] for c in children)
    except (ValueError, KeyError, TypeError):
        ok = False
    if not request or not ok:
        return {"status": "false"}
    request["children"] += children
    return {"status": "true"}


def approved_routes(f):
    """The school approves a request once its children arrive (office work outside the app)."""
    schools = {r["vendor_id"] for r in REQUESTS.values() if r["user_id"] == f.get("user_id") and r["children"]}
    return [{"route_name": r["route_name"], "route_id": r["route_id"]} for r in SEED["routes"] if r["vendor_id"] in schools]


def running(key, value):
    return next((j for j in JOURNEYS.values() if j["running"] and j[key] == value), None)


def tracking(f):
    route = ROUTES.get(f.get("route_id"))
    details = {}
    j = route and running("route_id", route["route_id"])
    if j:
        d = USERS[j["driver_id"]]
        details = {"driver_id": d["user_id"], "journey_id": j["j_id"], "v_reg_num": j["v_reg_num"],
                   "vehicle_type": BUSES[j["v_dtl_id"]]["vehicle_type"], "user_first_name": d["user_first_name"],
                   "user_last_name": d["user_last_name"], "user_ph_no": d["user_ph_no"], "pro_pic": d["pro_pic"]}
    return {"routestopMasterList": route["stops"] if route else [], "routedetails": details}


def outlet_status(f):
    j = JOURNEYS.get(f.get("journey_id"))
    if not j or not j["running"]:
        return {}
    stops = [{"outlet_id": s["outlet_id"], "outlet_name": s["outlet_name"], "route_id": j["route_id"],
              "stop_sts": "1" if s["outlet_id"] in j["arrivals"] else "0",
              "stop_sts_dtl": "Reached" if s["outlet_id"] in j["arrivals"] else "Pending",
              "stop_arrival_time": j["arrivals"].get(s["outlet_id"], "")} for s in ROUTES[j["route_id"]]["stops"]]
    position = POSITIONS.get(j["device_id"])
    return {"outlet_recent_status": stops, "currentlocation": [position] if position else []}


def driver_routes(f):
    v = f.get("vendor_id")
    return {"routelist": [{"route_name": r["route_name"], "route_id": r["route_id"]} for r in SEED["routes"] if r["vendor_id"] == v],
            "vehiclelist": [{"v_reg_num": b["v_reg_num"], "v_dtl_id": b["v_dtl_id"]} for b in SEED["buses"] if b["vendor_id"] == v]}


def route_stops(f):
    route = ROUTES.get(f.get("route_id"))
    return route["stops"] if route else []


def start_journey(f):
    driver, route, bus = USERS.get(f.get("user_id")), ROUTES.get(f.get("route_id")), BUSES.get(f.get("v_dtl_id"))
    if not driver or driver["user_role"] != "4" or not route or not bus \
            or not route["vendor_id"] == bus["vendor_id"] == driver["user_vendor_id"] or not f.get("start_time"):
        return {"res": "false"}
    if running("v_dtl_id", bus["v_dtl_id"]) or running("route_id", route["route_id"]):
        return {"res": "true", "status": "a"}
    j_id = str(len(JOURNEYS) + 1)
    JOURNEYS[j_id] = {"j_id": j_id, "driver_id": driver["user_id"], "route_id": route["route_id"], "v_dtl_id": bus["v_dtl_id"],
                      "v_reg_num": f.get("v_reg_num") or bus["v_reg_num"], "device_id": f.get("device_id", ""),
                      "start_time": f["start_time"], "running": True, "arrivals": {}}
    return {"res": "true", "status": "s", "j_id": j_id}


def change_bus(f):
    j = JOURNEYS.get(f.get("journey_id"))
    if not j or not j["running"] or not f.get("v_reg_num"):
        return {"result": "false"}
    j["v_reg_num"] = f["v_reg_num"]
    return {"result": "true"}


def stop_journey(f):
    j = JOURNEYS.get(f.get("journey_id"))
    if not j or not j["running"]:
        return {"update_sts": "1"}
    j.update(running=False, end_time=f.get("end_time", now()))
    return {"update_sts": "0"}


def metres(lat1, lon1, lat2, lon2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lon2 - lon1) / 2) ** 2
    return 2 * 6371000 * math.asin(math.sqrt(a))


def device_location(f):
    try:
        lat, lon = float(f["lat"]), float(f["long"])
    except (KeyError, ValueError):
        return {"result": "false"}
    t = now()
    POSITIONS[f.get("device_id", "")] = {"device_lat": f["lat"], "device_long": f["long"], "last_loc_time": t}
    j = running("device_id", f.get("device_id", ""))
    for s in ROUTES[j["route_id"]]["stops"] if j else []:
        if s["outlet_id"] not in j["arrivals"] and s["outlet_lat"] != "0.000000" \
                and metres(lat, lon, float(s["outlet_lat"]), float(s["outlet_long"])) <= ARRIVAL_METRES:
            j["arrivals"][s["outlet_id"]] = t[11:]
    return {"result": "true"}


def report(f):
    REPORTS.append(f.get("report", ""))
    print("crash report %d:\n%s" % (len(REPORTS), f.get("report", "").replace("<br/>", "\n")), file=sys.stderr)
    return {"result": "true"}


SERVICES = {
    "Login": login, "UserRegistration": register, "ForgetPassword": forget_password,
    "UploadProfilePic": upload_picture, "GetProfileDetails": profile,
    "GetCityList": lambda f: [{"name": c["name"], "id": c["id"]} for c in SEED["cities"]],
    "GetVendorList": vendors, "UserRequest": school_request, "UserRequestDetails": request_children,
    "GetApprovedRoute": approved_routes, "GetTrackingVehicleDetails": tracking,
    "GetCurrentOutletStatus": outlet_status, "GetDriverAssignedRoutes": driver_routes,
    "GetRouteStopDetails": route_stops, "AddJourneyDetails": start_journey, "ChangeBusNo": change_bus,
    "StopJourneyDetails": stop_journey, "DeviceLocation": device_location, "report": report,
}


def form(content_type, body):
    if content_type.startswith("multipart/form-data"):
        message = BytesParser(policy=HTTP).parsebytes(b"Content-Type: " + content_type.encode() + b"\r\n\r\n" + body)
        return {part.get_param("name", header="content-disposition"):
                part.get_payload(decode=True) if part.get_filename() else part.get_content()
                for part in message.iter_parts()}
    return {k: v[0] for k, v in parse_qs(body.decode(), keep_blank_values=True).items()}


class Handler(BaseHTTPRequestHandler):
    def reply(self, status, body, content_type="application/json"):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlsplit(self.path)
        picture = PICTURES.get(parse_qs(url.query).get("img", [""])[0])
        if url.path.endswith("/GetImageURL") and picture:
            self.reply(200, picture, "image/jpeg")
        elif url.path.endswith("/services/rest/report"):
            self.reply(200, json.dumps(REPORTS).encode())
        else:
            self.reply(404, b"not found", "text/plain")

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        service = SERVICES.get(urlsplit(self.path).path.rsplit("/", 1)[-1])
        if not service:
            return self.reply(404, b"not found", "text/plain")
        with LOCK:
            answer = service(form(self.headers.get("Content-Type", ""), body))
        self.reply(200, json.dumps(answer).encode())


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print("backend listening on 127.0.0.1:%d" % server.server_port, flush=True)
    server.serve_forever()
