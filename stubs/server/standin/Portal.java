/*
 * Part of the stand-in server (see StandInServer): the staff portal's services under
 * /SuiteMobile/Services/<Name>.svc/<Operation>. Requests are POST {"input":...}; replies are
 * {"<Operation>Result":{"status":{"success":bool,"error_message":text or null},"response":...}}.
 * Language is "ar" or "en". Requests and delegations come in pages, newest first: no anchor gives
 * the first page, "down" the next older page after the anchor, "up" the items newer than the
 * anchor, nearest first (the app puts each at the top as it arrives).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static standin.StandInServer.find;
import static standin.StandInServer.localize;
import static standin.StandInServer.say;
import static standin.StandInServer.str;
import static standin.StandInServer.text;

class Portal {

    static final int PAGE = 10;
    static final String[] CATEGORIES = {"mine", "inbox", "completed", "processed"};

    private static final String[] GREGORIAN_MONTHS = {"January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};
    private static final String[] HIJRI_MONTHS = {"محرم", "صفر", "ربيع الأول", "ربيع الآخر", "جمادى الأولى",
            "جمادى الآخرة", "رجب", "شعبان", "رمضان", "شوال", "ذو القعدة", "ذو الحجة"};

    private final StandInServer s;

    Portal(StandInServer s) {
        this.s = s;
    }

    JsonElement call(String op, StandInServer.Req req) {
        JsonElement input = req.json().isJsonObject() ? req.json().getAsJsonObject().get("input") : null;
        JsonObject in = input != null && input.isJsonObject() ? input.getAsJsonObject() : new JsonObject();
        boolean ar = "ar".equals(str(in, "language"));
        JsonObject user = s.portalUser(str(in, "userName"));
        String noUser = say(ar, "المستخدم غير موجود", "User not found");
        switch (op) {
            case "GetServiceList":
                return wrap(op, user == null ? failure(noUser) : services(user, in.has("forceGet") && in.get("forceGet").getAsBoolean()));
            case "GetPermissionList":
                return wrap(op, user == null ? failure(noUser) : ok(localize(user.get("permissions"), ar)));
            case "GetUsersList":
                return wrap(op, ok(users(str(in, "filter"), ar)));
            case "UpdateLanguage":
                return wrap(op, updateLanguage(user, str(in, "language")));
            case "GetDelegationListIMade":
                return wrap(op, user == null ? failure(noUser) : delegations(user, in, ar));
            case "AddDelegation":
                return wrap(op, addDelegation(in, ar));
            case "EditDelegation":
                return wrap(op, editDelegation(in, ar));
            case "DeleteDelegation":
                return wrap(op, deleteDelegations(input, ar));
            case "GetRequestList":
                return wrap(op, user == null ? failure(noUser) : requests(user, in, ar));
            case "GetRequestDetails":
                return wrap(op, details(str(in, "requestCode"), ar));
            case "GetRequestActions":
                JsonObject request = request(str(in, "requestCode"));
                return wrap(op, request == null ? failure(say(ar, "الطلب غير موجود", "Request not found"))
                        : ok(localize(request.has("actions") ? request.get("actions") : new JsonArray(), ar)));
            default:
                return null;
        }
    }

    // ---- users, services, permissions ----

    private JsonObject services(JsonObject user, boolean forceGet) {
        JsonArray list = new JsonArray();
        for (JsonElement code : user.getAsJsonArray("services"))
            list.add(find(s.data.getAsJsonArray("services"), "serviceCode", code.getAsString()));
        JsonObject response = new JsonObject();
        // Asked without forceGet, the server lets the app keep the list it has stored.
        response.addProperty("cached", !forceGet);
        response.add("list", list);
        return ok(response);
    }

    private JsonArray users(String filter, boolean ar) {
        JsonArray out = new JsonArray();
        String f = filter.toLowerCase();
        for (JsonElement u : s.data.getAsJsonArray("portalUsers")) {
            JsonObject user = u.getAsJsonObject();
            if (str(user, "userName").toLowerCase().contains(f) || text(user.get("name"), true).contains(filter)
                    || text(user.get("name"), false).toLowerCase().contains(f))
                out.add(delegatedUser(user, ar));
        }
        return out;
    }

    private static JsonObject delegatedUser(JsonObject user, boolean ar) {
        JsonObject out = new JsonObject();
        out.addProperty("userName", str(user, "userName"));
        out.add("name", localize(user.get("name"), ar));
        out.add("jobTitle", localize(user.get("jobTitle"), ar));
        out.addProperty("jobCode", str(user, "jobCode"));
        return out;
    }

    private JsonObject updateLanguage(JsonObject user, String language) {
        if (user == null || !(language.equals("ar") || language.equals("en")))
            return failure(say("ar".equals(language), "تعذر تغيير اللغة", "The language could not be changed"));
        s.languages.put(str(user, "userName"), language);
        return ok(JsonNull.INSTANCE);
    }

    // ---- delegations ----

    private JsonObject delegations(JsonObject user, JsonObject in, boolean ar) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement d : s.data.getAsJsonArray("delegations"))
            if (str(d.getAsJsonObject(), "requester").equalsIgnoreCase(str(user, "userName")))
                mine.add(d.getAsJsonObject());
        mine.sort(Comparator.comparingLong((JsonObject d) -> d.get("delegationId").getAsLong()).reversed());
        // The anchor is an id: it still places the page after its delegation has been deleted.
        JsonObject anchor = new JsonObject();
        anchor.add("delegationId", in.get("delegationID"));
        List<JsonObject> page = page(mine, in.has("delegationID") ? anchor : null, str(in, "direction"),
                Comparator.comparingLong((JsonObject d) -> d.get("delegationId").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject d : page) {
            JsonObject item = new JsonObject();
            item.addProperty("delegationId", d.get("delegationId").getAsLong());
            putDate(item, "startDate", LocalDate.parse(str(d, "startDate")), ar);
            putDate(item, "endDate", LocalDate.parse(str(d, "endDate")), ar);
            item.addProperty("requestCode", str(d, "requestCode"));
            item.addProperty("serviceCode", str(d, "serviceCode"));
            item.addProperty("status", d.get("status").getAsBoolean());
            item.add("user", delegatedUser(s.portalUser(str(d, "actor")), ar));
            list.add(item);
        }
        JsonObject response = new JsonObject();
        response.addProperty("delegationsCount", mine.size());
        response.add("delegationsObj", list);
        return ok(response);
    }

    /**
     * The date as shown ("d/month name/year") and as the app computes with ("yyyy-M-d"), in the
     * Umm al-Qura calendar for Arabic and the Gregorian one for English.
     */
    private static void putDate(JsonObject item, String key, LocalDate date, boolean ar) {
        int year = date.getYear(), month = date.getMonthValue(), day = date.getDayOfMonth();
        if (ar) {
            HijrahDate hijri = HijrahDate.from(date);
            year = hijri.get(ChronoField.YEAR);
            month = hijri.get(ChronoField.MONTH_OF_YEAR);
            day = hijri.get(ChronoField.DAY_OF_MONTH);
        }
        item.addProperty(key, day + "/" + (ar ? HIJRI_MONTHS : GREGORIAN_MONTHS)[month - 1] + "/" + year);
        item.addProperty(key + "No", year + "-" + month + "-" + day);
    }

    private JsonObject addDelegation(JsonObject in, boolean ar) {
        JsonObject d = new JsonObject();
        long id = 0;
        for (JsonElement old : s.data.getAsJsonArray("delegations"))
            id = Math.max(id, old.getAsJsonObject().get("delegationId").getAsLong());
        d.addProperty("delegationId", id + 1);
        d.addProperty("requester", str(in, "requesterUserName"));
        String error = fill(d, in, ar);
        if (error != null)
            return failure(error);
        s.data.getAsJsonArray("delegations").add(d);
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject editDelegation(JsonObject in, boolean ar) {
        String id = in.has("delegationId") ? str(in, "delegationId") : str(in, "delegationID");
        JsonObject d = find(s.data.getAsJsonArray("delegations"), "delegationId", id);
        if (d == null || !str(d, "requester").equalsIgnoreCase(str(in, "requesterUserName")))
            return failure(say(ar, "التفويض غير موجود", "Delegation not found"));
        JsonObject edited = d.deepCopy();
        String error = fill(edited, in, ar);
        if (error != null)
            return failure(error);
        for (String key : edited.keySet())
            d.add(key, edited.get(key));
        return ok(JsonNull.INSTANCE);
    }

    /** Checks and copies the sent fields; dates come as "M-d-yyyy" (a day past the month's end runs on). */
    private String fill(JsonObject d, JsonObject in, boolean ar) {
        JsonObject requester = s.portalUser(str(d, "requester"));
        JsonObject actor = s.portalUser(str(in, "actorUserName"));
        if (requester == null || actor == null || actor == requester)
            return say(ar, "المستخدم المفوض غير صحيح", "The delegated user is not valid");
        if (!requester.getAsJsonArray("services").contains(new JsonPrimitive(str(in, "serviceCode"))))
            return say(ar, "الخدمة غير متاحة لك", "The service is not yours to delegate");
        LocalDate start = date(str(in, "startDate")), end = date(str(in, "endDate"));
        if (start == null || end == null || end.isBefore(start))
            return say(ar, "تاريخ التفويض غير صحيح", "The delegation dates are not valid");
        d.addProperty("actor", str(actor, "userName"));
        d.addProperty("startDate", start.toString());
        d.addProperty("endDate", end.toString());
        d.addProperty("serviceCode", str(in, "serviceCode"));
        d.addProperty("requestCode", str(in, "requestCode"));
        d.addProperty("status", !in.has("status") || in.get("status").getAsBoolean());
        return null;
    }

    private static LocalDate date(String mdy) {
        String[] f = mdy.split("-");
        try {
            return LocalDate.of(Integer.parseInt(f[2]), Integer.parseInt(f[0]), 1).plusDays(Integer.parseInt(f[1]) - 1);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Deletes the delegations whose ids are sent (the body is {"input":[ids]}). */
    private JsonObject deleteDelegations(JsonElement ids, boolean ar) {
        JsonArray all = s.data.getAsJsonArray("delegations");
        List<JsonObject> found = new ArrayList<>();
        if (ids != null && ids.isJsonArray())
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject d = find(all, "delegationId", id.getAsString());
                if (d == null)
                    return failure(say(ar, "التفويض غير موجود", "Delegation not found"));
                found.add(d);
            }
        if (found.isEmpty())
            return failure(say(ar, "التفويض غير موجود", "Delegation not found"));
        for (JsonObject d : found)
            all.remove(d);
        return ok(JsonNull.INSTANCE);
    }

    // ---- requests ----

    private JsonObject request(String code) {
        return find(s.data.getAsJsonArray("requests"), "requestCode", code);
    }

    /** Newest first: by request date, then by request number. */
    private static final Comparator<JsonObject> NEWEST_LAST = Comparator
            .comparing((JsonObject r) -> str(r, "requestDate"))
            .thenComparingInt(r -> str(r, "requestCode").length())
            .thenComparing(r -> str(r, "requestCode"));

    private JsonObject requests(JsonObject user, JsonObject in, boolean ar) {
        JsonObject response = new JsonObject();
        List<JsonObject> category = new ArrayList<>();
        for (String name : CATEGORIES) {
            JsonArray codes = user.getAsJsonObject("requests").getAsJsonArray(name);
            response.addProperty(name + "Count", codes.size());
            if (name.equals(str(in, "category")))
                for (JsonElement code : codes)
                    category.add(request(code.getAsString()));
        }
        JsonObject filter = in.has("filter") ? in.getAsJsonObject("filter") : new JsonObject();
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject r : category)
            if (matches(r, filter))
                matches.add(r);
        matches.sort(NEWEST_LAST.reversed());
        response.addProperty("searchCount", matches.size());
        JsonArray list = new JsonArray();
        for (JsonObject r : page(matches, request(str(in, "requestCode")), str(in, "direction"), NEWEST_LAST)) {
            JsonObject item = new JsonObject();
            JsonObject service = find(s.data.getAsJsonArray("services"), "serviceCode", str(r, "serviceCode"));
            item.addProperty("requestCode", str(r, "requestCode"));
            item.addProperty("requestDate", str(r, "requestDate"));
            item.addProperty("requestStatus", text(r.get("requestStatus"), ar));
            item.addProperty("requesterName", text(s.portalUser(str(r, "requester")).get("name"), ar));
            item.addProperty("serviceCode", r.get("serviceCode").getAsInt());
            item.addProperty("serviceName", str(service, ar ? "serviceName" : "serviceName_en"));
            item.addProperty("requestTypeName", text(r.get("requestTypeName"), ar));
            list.add(item);
        }
        response.add("list", list);
        return ok(response);
    }

    /**
     * The search filter: service code, part of the requester's name or user name, from and to
     * dates ("M-d-yyyy", Gregorian) and part of the request number. Empty fields do not filter.
     */
    private boolean matches(JsonObject r, JsonObject filter) {
        String service = str(filter, "serviceCode"), requester = str(filter, "requesterUserName").toLowerCase();
        String code = str(filter, "requestCode");
        LocalDate from = date(str(filter, "fromDate")), to = date(str(filter, "toDate"));
        LocalDate day = LocalDate.parse(str(r, "requestDate"));
        JsonObject by = s.portalUser(str(r, "requester"));
        return (service.isEmpty() || service.equals(str(r, "serviceCode")))
                && (requester.isEmpty() || str(by, "userName").toLowerCase().contains(requester)
                    || text(by.get("name"), true).toLowerCase().contains(requester)
                    || text(by.get("name"), false).toLowerCase().contains(requester))
                && (code.isEmpty() || str(r, "requestCode").contains(code))
                && (from == null || !day.isBefore(from))
                && (to == null || !day.isAfter(to));
    }

    /**
     * One page of a newest-first list. "down": the items older than the anchor; "up": the items
     * newer than the anchor, nearest first; otherwise the first page.
     */
    private static List<JsonObject> page(List<JsonObject> newestFirst, JsonObject anchor, String direction, Comparator<JsonObject> order) {
        List<JsonObject> out = new ArrayList<>();
        if (anchor != null && direction.equals("down")) {
            for (JsonObject item : newestFirst)
                if (order.compare(item, anchor) < 0 && out.size() < PAGE)
                    out.add(item);
        } else if (anchor != null && direction.equals("up")) {
            for (int i = newestFirst.size() - 1; i >= 0; i--)
                if (order.compare(newestFirst.get(i), anchor) > 0 && out.size() < PAGE)
                    out.add(newestFirst.get(i));
        } else {
            out.addAll(newestFirst.subList(0, Math.min(PAGE, newestFirst.size())));
        }
        return out;
    }

    /**
     * The request's pages: a first page built from its record, then the pages the record holds.
     * Row types: text, textarea, attach (label and value), labelText, labelTextArea (value only),
     * list (listValue: entries of at least two rows).
     */
    private JsonObject details(String code, boolean ar) {
        JsonObject r = request(code);
        if (r == null)
            return failure(say(ar, "الطلب غير موجود", "Request not found"));
        JsonObject service = find(s.data.getAsJsonArray("services"), "serviceCode", str(r, "serviceCode"));
        JsonArray rows = new JsonArray();
        rows.add(row(say(ar, "رقم الطلب", "Request number"), str(r, "requestCode")));
        rows.add(row(say(ar, "الخدمة", "Service"), str(service, ar ? "serviceName" : "serviceName_en")));
        rows.add(row(say(ar, "نوع الطلب", "Request type"), text(r.get("requestTypeName"), ar)));
        rows.add(row(say(ar, "مقدم الطلب", "Requester"), text(s.portalUser(str(r, "requester")).get("name"), ar)));
        rows.add(row(say(ar, "تاريخ الطلب", "Request date"), str(r, "requestDate")));
        rows.add(row(say(ar, "حالة الطلب", "Status"), text(r.get("requestStatus"), ar)));
        JsonObject section = new JsonObject();
        section.addProperty("title", say(ar, "بيانات الطلب", "Request information"));
        section.add("rows", rows);
        JsonArray sections = new JsonArray();
        sections.add(section);
        JsonObject first = new JsonObject();
        first.add("sections", sections);
        JsonArray pages = new JsonArray();
        pages.add(first);
        if (r.has("pages"))
            pages.addAll(localize(r.get("pages"), ar).getAsJsonArray());
        JsonObject response = new JsonObject();
        response.add("pages", pages);
        return ok(response);
    }

    private static JsonObject row(String label, String value) {
        JsonObject row = new JsonObject();
        row.addProperty("dataType", "text");
        row.addProperty("label", label);
        row.add("listValue", JsonNull.INSTANCE);
        row.addProperty("singleValue", value);
        return row;
    }

    // ---- envelopes ----

    private static JsonObject ok(JsonElement response) {
        JsonObject status = new JsonObject();
        status.addProperty("success", true);
        status.add("error_message", JsonNull.INSTANCE);
        JsonObject o = new JsonObject();
        o.add("status", status);
        o.add("response", response);
        return o;
    }

    private static JsonObject failure(String message) {
        JsonObject status = new JsonObject();
        status.addProperty("success", false);
        status.addProperty("error_message", message);
        JsonObject o = new JsonObject();
        o.add("status", status);
        o.add("response", JsonNull.INSTANCE);
        return o;
    }

    private static JsonObject wrap(String op, JsonElement reply) {
        JsonObject o = new JsonObject();
        o.add(op + "Result", reply);
        return o;
    }
}
