/*
 * Part of the stand-in server (see StandInServer): the university's services under
 * /MobileAppData.svc and the problem-report service under /Service1.svc. Replies are wrapped as
 * {"<Operation>Result": ...}; a list comes as {"objResult":{"Message":"","OperationStatus":1},
 * "objPay":[...]}, and "not found" as {"objResult":{"Message":text,"OperationStatus":0}}.
 * Language "0" is Arabic, any other value English.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.find;
import static standin.StandInServer.localize;
import static standin.StandInServer.say;
import static standin.StandInServer.str;

class University {

    private final StandInServer s;

    University(StandInServer s) {
        this.s = s;
    }

    JsonElement call(String op, StandInServer.Req req) {
        boolean ar = "0".equals(req.param("Language"));
        JsonObject e = s.byNumber(req.param("EmployeeNumber"));
        switch (op) {
            case "LoginQS":
                return wrap(op, login(req, ar));
            case "ForgetPassword":
                return wrap(op, forgetPassword(req, ar));
            case "ForgetPasswordVerification":
                return wrap(op, verify(req, ar));
            case "ChangePassword":
                return wrap(op, changePassword(req, ar));
            case "UserProfile":
                return wrap(op, list(e == null ? null : profile(e), ar));
            case "GetPassportInfo":
                return wrap(op, list(e == null || !e.has("passport") ? null : one(withName(e.getAsJsonObject("passport"), e, "EmployeeName")), ar));
            case "EmployeeCustody":
                return wrap(op, list(e == null ? null : e.getAsJsonArray("custody"), ar));
            case "GetVehicleList":
                return wrap(op, list(e == null ? null : e.getAsJsonArray("vehicles"), ar));
            case "GetVacationBalance":
                return wrap(op, list(e == null ? null : one(withName(e.getAsJsonObject("vacation"), e, "EmployeeName")), ar));
            case "GetContactList":
                return wrap(op, list(s.data.getAsJsonArray("contacts"), ar));
            case "GetStudentBooksData":
                JsonObject reader = s.byNumber(req.param("RequesterId"));
                return wrap(op, list(reader == null ? null : reader.getAsJsonArray("books"), ar));
            case "GetEmployeeCoursesSchedule":
                return wrap(op, list(e == null ? null : e.getAsJsonArray("schedule"), ar));
            case "EmployeeSalaryInfo":
                return wrap(op, salary(e, req, ar));
            case "EmployeeAllowancesInfo":
                return wrap(op, list(e == null ? null : payments(e, req.param("Year")), ar));
            case "SendClaim":
                return wrap(op, sendClaim(e, req.param("ClaimDescription"), ar));
            case "GetClaimsList":
                return wrap(op, list(e == null ? null : e.getAsJsonArray("claims"), ar));
            case "UpdateDeviceToken":
            case "DeleteDeviceToken":
                return wrap(op, deviceToken(op, e, req.param("DeviceTokenId"), ar));
            case "GetPushNotificationHistory":
                return wrap(op, list(e == null ? null : notifications(e, req.param("DeviceType")), ar));
            case "DeletePushNotificationHistory":
                return wrap(op, deleteNotifications(e, ar));
            case "SendPushNotification":
                return wrap(op, push(e, req.param("MessageText"), req.param("DeviceType")));
            case "GetExternalDocumentUnit":
                return wrap(op, data(s.data.getAsJsonArray("documentUnits"), ar));
            case "GetMadarDocumentStatusWithDate":
                return wrap(op, madar(ar, "DocNumber", req.param("DocNumber"), "UnitCode", req.param("DocCode"), "DocDate", req.param("DocDate")));
            case "GetMadarDocumentStatusWithCode":
                return wrap(op, madar(ar, "DocNumber", req.param("DocNumber"), "DocYear", req.param("DocYear"), null, null));
            case "GetDeawanDocumentStatus":
                JsonObject document = find(s.data.getAsJsonArray("deawanDocuments"), "SeqNumberWithUnitCode", req.param("SeqNumberWithUnitCode"));
                return wrap(op, data(document == null ? null : one(document), ar));
            case "AddITSupportRequest":
                return itSupportRequest(req, ar);
            case "SendEmailMobileApp":
                return wrap(op, mail(req, ar));
            default:
                return null;
        }
    }

    /** /Service1.svc: the problem report with its attachment as the body. */
    JsonElement reportService(String op, StandInServer.Req req) {
        if (!op.equals("GETAddITSupportRequest"))
            return null;
        boolean ar = "0".equals(req.query.get("Language"));
        if (s.byUser(req.query.get("Requester")) == null)
            return result(0, say(ar, "مقدم البلاغ غير معروف", "Unknown requester"));
        JsonObject report = fromQuery(req);
        report.addProperty("via", op);
        report.addProperty("contentType", req.contentType);
        report.addProperty("bodyLength", req.body.length);
        if (req.contentType != null && (req.contentType.startsWith("text/") || req.contentType.contains("json")))
            report.addProperty("body", req.text());
        s.problemReports.add(report);
        return result(1, "");
    }

    // ---- accounts ----

    private JsonObject login(StandInServer.Req req, boolean ar) {
        JsonObject e = s.byUser(req.param("UserName"));
        if (e == null || !str(e, "Password").equals(req.param("Password")))
            return fail(say(ar, "اسم المستخدم أو كلمة المرور غير صحيحة", "Invalid user name or password"));
        JsonObject info = new JsonObject();
        info.addProperty("EmpNo", str(e, "EmpNo"));
        info.addProperty("StartJobYear", str(e, "StartJobYear"));
        info.addProperty("EmpCustodyCount", e.getAsJsonArray("custody").size());
        info.addProperty("EmpVehicleCount", e.getAsJsonArray("vehicles").size());
        info.addProperty("FacultyMember", e.get("FacultyMember").getAsBoolean());
        return list(one(info), ar);
    }

    private JsonObject forgetPassword(StandInServer.Req req, boolean ar) {
        JsonObject reply = new JsonObject();
        JsonObject e = s.byUser(req.param("UserName"));
        if (e == null) {
            reply.add("VerificationCode", null);
            reply.add("objResult", result(0, say(ar, "اسم المستخدم غير موجود", "User name not found")));
            return reply;
        }
        String code = String.valueOf(1000 + s.random.nextInt(9000));
        s.codes.put(str(e, "UserName"), code);
        sms(e, say(ar, "رمز التحقق: ", "Your verification code is ") + code);
        reply.addProperty("VerificationCode", code);
        reply.add("objResult", result(1, ""));
        return reply;
    }

    /** A right code is used up, and a new password goes to the employee's mobile. */
    private JsonObject verify(StandInServer.Req req, boolean ar) {
        JsonObject reply = new JsonObject();
        JsonObject e = s.byUser(req.param("UserName"));
        String code = req.param("VerificationCode");
        reply.addProperty("VerificationCode", code);
        if (e == null || code.isEmpty() || !code.equals(s.codes.get(str(e, "UserName")))) {
            reply.add("objResult", result(0, say(ar, "رمز التحقق غير صحيح", "Invalid verification code")));
            return reply;
        }
        s.codes.remove(str(e, "UserName"));
        String password = "Ksu" + (100000 + s.random.nextInt(900000));
        e.addProperty("Password", password);
        sms(e, say(ar, "كلمة المرور الجديدة: ", "Your new password is ") + password);
        reply.add("objResult", result(1, ""));
        return reply;
    }

    private JsonObject changePassword(StandInServer.Req req, boolean ar) {
        JsonObject e = s.byUser(req.param("UserName"));
        if (e == null || !str(e, "Password").equals(req.param("OldPassword")))
            return result(0, say(ar, "كلمة المرور الحالية غير صحيحة", "The current password is wrong"));
        e.addProperty("Password", req.param("NewPassword"));
        return result(1, "");
    }

    private void sms(JsonObject e, String text) {
        System.out.println("[SMS to " + str(e.getAsJsonObject("profile"), "CellNumber") + " (" + str(e, "UserName") + ")] " + text);
    }

    // ---- employee records ----

    private JsonArray profile(JsonObject e) {
        JsonObject profile = e.getAsJsonObject("profile").deepCopy();
        profile.addProperty("EmployeeNumber", str(e, "EmpNo"));
        return one(profile);
    }

    /** A copy of the record with the employee's name (in both languages) and number added. */
    private JsonObject withName(JsonObject record, JsonObject e, String nameKey) {
        JsonObject out = record.deepCopy();
        out.add(nameKey, e.getAsJsonObject("profile").get("EmployeeName"));
        out.addProperty("EmployeeNumber", str(e, "EmpNo"));
        return out;
    }

    /** The month's salary: the totals are summed from its allowance and deduction lines. */
    private JsonObject salary(JsonObject e, StandInServer.Req req, boolean ar) {
        JsonObject month = null;
        if (e != null)
            for (JsonElement m : e.getAsJsonArray("salaries"))
                if (number(str(m.getAsJsonObject(), "Year")) == number(req.param("Year"))
                        && number(str(m.getAsJsonObject(), "Month")) == number(req.param("Month")))
                    month = m.getAsJsonObject();
        if (month == null)
            return fail(say(ar, "لا يوجد راتب لهذا الشهر", "No salary for this month"));
        double allowances = 0, deductions = 0;
        for (JsonElement line : month.getAsJsonArray("lines")) {
            double amount = Double.parseDouble(str(line.getAsJsonObject(), "AllownanceAmount"));
            if (line.getAsJsonObject().get("IsAllownance").getAsBoolean())
                allowances += amount;
            else
                deductions += amount;
        }
        JsonObject parent = withName(month, e, "EmployeeName");
        parent.remove("lines");
        parent.addProperty("TotalAllowance", String.format("%.2f", allowances));
        parent.addProperty("TotalDeduction", String.format("%.2f", deductions));
        JsonObject reply = list(month.getAsJsonArray("lines"), ar);
        reply.add("objParent", localize(parent, ar));
        return reply;
    }

    private JsonArray payments(JsonObject e, String year) {
        JsonArray out = new JsonArray();
        for (JsonElement p : e.getAsJsonArray("payments"))
            if (number(str(p.getAsJsonObject(), "PayrollYear")) == number(year))
                out.add(withName(p.getAsJsonObject(), e, "EmployeeName"));
        return out;
    }

    /** A new claim gets the next ticket number and comes first in the employee's list. */
    private JsonObject sendClaim(JsonObject e, String description, boolean ar) {
        if (e == null || description.trim().isEmpty())
            return result(0, say(ar, "تعذر إرسال المطالبة", "The claim could not be sent"));
        long ticket = 0;
        for (JsonElement employee : s.data.getAsJsonArray("employees"))
            for (JsonElement c : employee.getAsJsonObject().getAsJsonArray("claims"))
                ticket = Math.max(ticket, Long.parseLong(str(c.getAsJsonObject(), "TicketNo")));
        JsonObject claim = new JsonObject();
        claim.addProperty("ClaimDescription", description);
        claim.addProperty("CreatedDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        claim.addProperty("EmployeeNo", str(e, "EmpNo"));
        claim.addProperty("TicketNo", String.valueOf(ticket + 1));
        JsonArray claims = new JsonArray();
        claims.add(claim);
        claims.addAll(e.getAsJsonArray("claims"));
        e.add("claims", claims);
        // No Message: the app shows a Message instead of going on to the claims list.
        JsonObject reply = new JsonObject();
        reply.addProperty("OperationStatus", 1);
        return reply;
    }

    private JsonObject deviceToken(String op, JsonObject e, String token, boolean ar) {
        if (e == null || token.isEmpty())
            return result(0, say(ar, "تعذر حفظ الجهاز", "The device could not be saved"));
        List<String> tokens = s.tokens(str(e, "EmpNo"));
        tokens.remove(token);
        if (op.equals("UpdateDeviceToken"))
            tokens.add(token);
        return result(1, "");
    }

    private JsonArray notifications(JsonObject e, String deviceType) {
        JsonArray out = new JsonArray();
        for (JsonElement n : e.getAsJsonArray("notifications"))
            if (deviceType.isEmpty() || str(n.getAsJsonObject(), "DeviceType").equals(deviceType))
                out.add(n);
        return out;
    }

    private JsonObject deleteNotifications(JsonObject e, boolean ar) {
        if (e == null)
            return result(0, say(ar, "الموظف غير موجود", "Employee not found"));
        e.add("notifications", new JsonArray());
        return result(1, "");
    }

    /** The message joins the history; it is sent when the employee has a device token. */
    private JsonObject push(JsonObject e, String text, String deviceType) {
        boolean sent = false;
        if (e != null) {
            JsonObject n = new JsonObject();
            n.addProperty("MessageDate", new SimpleDateFormat("dd-MM-yyyy hh:mm:ss").format(new Date()));
            n.addProperty("MessageText", text);
            n.addProperty("DeviceType", deviceType);
            n.addProperty("EmployeeNumber", str(e, "EmpNo"));
            JsonArray all = new JsonArray();
            all.add(n);
            all.addAll(e.getAsJsonArray("notifications"));
            e.add("notifications", all);
            for (String token : s.tokens(str(e, "EmpNo"))) {
                System.out.println("[push to " + token + "] " + text);
                sent = true;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("IsNotificationSent", sent);
        return reply;
    }

    // ---- documents ----

    /** The Madar document with both key values; its status goes in objParent. */
    private JsonObject madar(boolean ar, String key1, String value1, String key2, String value2, String key3, String value3) {
        for (JsonElement d : s.data.getAsJsonArray("madarDocuments")) {
            JsonObject doc = d.getAsJsonObject();
            if (str(doc, key1).equals(value1) && str(doc, key2).equals(value2) && (key3 == null || str(doc, key3).equals(value3))) {
                JsonObject parent = new JsonObject();
                parent.addProperty("DocumentDate", str(doc, "DocDate"));
                parent.add("ActionDescription", doc.get("ActionDescription"));
                parent.addProperty("DocTransactionNumber", str(doc, "DocTransactionNumber"));
                JsonObject reply = new JsonObject();
                reply.add("objParent", localize(parent, ar));
                reply.add("objResult", result(1, ""));
                return reply;
            }
        }
        return fail(say(ar, "المعاملة غير موجودة", "Document not found"));
    }

    /** Replies whose list is named objData. */
    private JsonObject data(JsonArray items, boolean ar) {
        if (items == null || items.size() == 0)
            return fail(say(ar, "المعاملة غير موجودة", "Document not found"));
        JsonObject reply = new JsonObject();
        reply.add("objData", localize(items, ar));
        reply.add("objResult", result(1, ""));
        return reply;
    }

    // ---- requests the app sends ----

    private JsonElement itSupportRequest(StandInServer.Req req, boolean ar) {
        if (s.byUser(req.param("Requester")) == null)
            return result(0, say(ar, "مقدم الطلب غير معروف", "Unknown requester"));
        JsonObject request = fromQuery(req);
        request.addProperty("TicketNo", String.valueOf(5001 + s.itRequests.size()));
        s.itRequests.add(request);
        return result(1, "");
    }

    /** A problem report sent as a mail; its Message is shown to the user. */
    private JsonObject mail(StandInServer.Req req, boolean ar) {
        JsonObject report = fromQuery(req);
        report.addProperty("via", "SendEmailMobileApp");
        s.problemReports.add(report);
        JsonObject reply = new JsonObject();
        reply.addProperty("OperationStatus", 1);
        reply.addProperty("Message", say(ar, "تم إرسال رسالتك", "Your message has been sent"));
        return reply;
    }

    private static JsonObject fromQuery(StandInServer.Req req) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> p : req.query.entrySet())
            o.addProperty(p.getKey(), p.getValue());
        return o;
    }

    // ---- envelopes ----

    static JsonObject result(int status, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("Message", message);
        r.addProperty("OperationStatus", status);
        return r;
    }

    /** objPay with the items, or "not found" when there are none. */
    private static JsonObject list(JsonArray items, boolean ar) {
        if (items == null || items.size() == 0)
            return fail(say(ar, "لا توجد بيانات", "No data found"));
        JsonObject reply = new JsonObject();
        reply.add("objResult", result(1, ""));
        reply.add("objPay", localize(items, ar));
        return reply;
    }

    private static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.add("objResult", result(0, message));
        return reply;
    }

    private static JsonObject wrap(String op, JsonElement reply) {
        JsonObject o = new JsonObject();
        o.add(op + "Result", reply);
        return o;
    }

    private static JsonArray one(JsonObject item) {
        JsonArray a = new JsonArray();
        a.add(item);
        return a;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
