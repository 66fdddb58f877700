#!/usr/bin/env python3
"""Stand-in for the SMS gateway that SmsManager reaches through the BCE SMS SDK.
POST /bce/v2/message takes JSON invokeId, phoneNumber, templateCode, contentVar and answers
JSON requestId, code, message; "1000" is success, another code for what it cannot deliver
(a phone number not of 11 digits, no template code). It prints and keeps each message it
accepts; GET /bce/v2/message lists them. Usage: sms_gateway.py PORT"""
import json
import re
import sys
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

accepted = []


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body):
        data = json.dumps(body, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json;charset=UTF-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.answer(200, accepted)

    def do_POST(self):
        if self.path.split("?")[0] != "/bce/v2/message":
            return self.answer(404, {"code": "NoSuchPath", "message": self.path})
        length = int(self.headers.get("Content-Length") or 0)
        message = json.loads(self.rfile.read(length) or b"{}")
        request_id = str(uuid.uuid4())
        phone = str(message.get("phoneNumber") or "")
        if not re.fullmatch(r"\d{11}", phone):
            return self.answer(200, {"requestId": request_id, "code": "4001", "message": "invalid phoneNumber: " + phone})
        if not message.get("templateCode"):
            return self.answer(200, {"requestId": request_id, "code": "4002", "message": "templateCode missing"})
        record = {"requestId": request_id, "phoneNumber": phone, "templateCode": message["templateCode"],
                  "contentVar": message.get("contentVar") or {}}
        accepted.append(record)
        print("sent " + json.dumps(record, ensure_ascii=False), flush=True)
        self.answer(200, {"requestId": request_id, "code": "1000", "message": "成功"})


if __name__ == "__main__":
    ThreadingHTTPServer(("localhost", int(sys.argv[1])), Handler).serve_forever()
