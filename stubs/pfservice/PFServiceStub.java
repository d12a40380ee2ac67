// Stand-in for the drivers' JSON web service (ApiConstants.baseUrl, ".../android/PFService.svc/<method>"):
// a JDK HttpServer on 127.0.0.1 with a port of its own, its state loaded from pfservice.json beside this
// file (or a file the caller names) and kept in memory. Start it in-process and point the app at it:
//     PFServiceStub server = PFServiceStub.start(null);  ApiConstants.baseUrl = server.baseUrl();  ...  server.stop();
// OTPs go where the SMS gateway would send them: System.out ("SMS to <mobile>: ...") and lastOtp(mobile).
// GET methods take their arguments from the path segments after the method name; POST methods a JSON body;
// a form POST (image base64, custphoneno) to the base URL itself stores a profile picture.
// Order status: 1 new, 2 accepted, 6 started, 7 fare made, 8 paid, 9 cancelled. Driver: 1 on duty, 3 off duty, 5 on a trip.
// Fare, from the order's stored MinFare, LabourPerHead, NoOfLabours, WaitingHours, PerMinCharges,
// DiscountAmount, TaxPercent, DriverSharePercent, PatnerIncentives (amounts sent as strings, 2 decimals):
//     LabourCharges = LabourPerHead × NoOfLabours          TotalWaitingCharges = WaitingHours × 60 × PerMinCharges
//     Taxes = (MinFare + LabourCharges + TotalWaitingCharges − DiscountAmount) × TaxPercent / 100
//     CustomerRate = MinFare + LabourCharges + TotalWaitingCharges − DiscountAmount + Taxes
//     DriverRate = MinFare × DriverSharePercent / 100;  LabourChargesToDriver = LabourCharges;  PartnerWaitingCharges = TotalWaitingCharges
//     PortflipRate = CustomerRate − Taxes − (DriverRate + LabourChargesToDriver + PartnerWaitingCharges + PatnerIncentives)
package pfservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONObject;

public class PFServiceStub {
    static final String PATH = "/android/PFService.svc/";
    static final Map<String, String> STATUS = Map.of("1", "New", "2", "Accepted", "6", "Started", "7", "Fare made", "8", "Completed", "9", "Cancelled");
    // request key -> driver field it must match (every one present in a request must match)
    static final String[][] KEYS = {{"DriverId", "DriverId"}, {"driverid", "DriverId"}, {"CustomerID", "DriverId"}, {"ReferFromID", "DriverId"},
            {"MobileNo", "MobileNo"}, {"DriverMobile", "MobileNo"}, {"Phone", "MobileNo"}, {"custphoneno", "MobileNo"},
            {"DriverGuid", "DriverGuid"}, {"CGuid", "DriverGuid"}};

    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Random random = new Random();

    public static PFServiceStub start(String dataFileOrNull) throws Exception {
        return new PFServiceStub(dataFileOrNull);
    }

    private PFServiceStub(String file) throws Exception {
        try (InputStream in = file == null ? PFServiceStub.class.getResourceAsStream("/pfservice/pfservice.json") : new FileInputStream(file)) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() { return host() + PATH; }

    public void stop() { server.stop(0); }

    public synchronized String lastOtp(String mobile) { return otps.get(mobile); }

    public synchronized byte[] picture(String phone) { return pictures.get(phone); }

    /** The live state (drivers, orders, notifications, AppVersion, ...), e.g. to read a status or change the version. */
    public JSONObject data() { return data; }

    /** A driver by id or mobile, or an order by id: the live objects, null when unknown. */
    public synchronized JSONObject driver(String idOrMobile) { return first("drivers", "DriverId", idOrMobile, "MobileNo"); }

    public synchronized JSONObject order(String id) { return first("orders", "OrderId", id, "OrderId"); }

    private String host() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath();
            Object r = null;
            if (path.startsWith("/icons/") && path.endsWith(".png")) {
                type = "image/png";
                r = icon(path);
            } else if (path.startsWith(PATH)) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                synchronized (this) { r = call(Arrays.copyOf(path.substring(PATH.length()).split("/"), 4), body, ct != null && ct.contains("form-urlencoded") && !body.startsWith("{")); }
            }
            if (r instanceof String) type = "text/plain; charset=utf-8";
            if (r == null) { code = 404; r = "no such method: " + path; }
            out = r instanceof byte[] ? (byte[]) r : r.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object call(String[] seg, String body, boolean form) throws Exception {
        JSONObject q = form || body.isEmpty() ? new JSONObject() : new JSONObject(body);
        if (form) for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        String m = seg[0];
        if (m.startsWith("GetDriver") && m.endsWith("Orders")) q = obj("DriverId", seg[1], "DriverGuid", seg[3]);
        if (m.equals("GetDriverNotifications")) q = obj("MobileNo", seg[1], "DriverId", seg[2], "DriverGuid", seg[3]);
        JSONObject d = find(q), o = first("orders", "OrderId", q.optString("OrderID", q.optString("OrderId")), "OrderId");
        boolean mine = d != null && o != null && o.optString("DriverId").equals(d.optString("DriverId"));
        switch (m) {
            case "": // profile picture, form POST to the base URL
                if (!form) return null;
                pictures.put(q.optString("custphoneno"), Base64.getMimeDecoder().decode(q.optString("image")));
                return "1";
            case "CheckDriverExists":
                if (d == null) return obj("DriverId", "0");
                String otp = String.valueOf(1000 + random.nextInt(9000));
                otps.put(d.optString("MobileNo"), otp);
                System.out.println("SMS to " + d.optString("MobileNo") + ": <#> " + otp + " is your driver app OTP.");
                return obj("DriverId", "4");
            case "VerifyDOTP":
                if (d == null || !q.optString("OTP").equals(otps.get(d.optString("MobileNo")))) return obj("OTP", "0");
                otps.remove(d.optString("MobileNo"));
                d.put("DTokenId", UUID.randomUUID().toString());
                return pick(d, "DriverId", "DTokenId", "MobileNo", "First_Name", "DriveImage", "DriverStatusId", "DriverGuid", "VehicleName", "VehicleNo", "DEmail").put("OTP", q.optString("OTP"));
            case "AutoVerifyDriver":
                return d == null ? new JSONObject() : pick(d, "DriverId", "DriverStatusId");
            case "UpdTokenId":
                if (d != null) d.put("FcmToken", q.optString("Token"));
                return obj("IsUserExist", d == null ? "0" : "3");
            case "GetMyAppVrsn":
                return obj("PFAppVrsnID", data.optString("AppVersion"));
            case "GetDCustomerCare":
                return obj("MobileNo", data.optString("CustomerCare"));
            case "UpdDriverStatus":
                if (d == null) return obj("DriverId", "0");
                d.put("DriverStatusId", q.optString("DriverStatusId"));
                return pick(d, "DriverId", "DriverStatusId");
            case "FetchDriverCurrentOrder":
                if (d == null) return new JSONObject();
                d.put("DLAT", q.optString("PickupLat")).put("DLNG", q.optString("PickupLng"));
                JSONObject open = null;
                for (JSONObject x : orders(d, "1", "2", "6", "7"))
                    if (open == null || x.optInt("OrderStatusID") > open.optInt("OrderStatusID")) open = x;
                return open == null ? new JSONObject() : view(open);
            case "UpdDriverOrderStatus":
                if (!mine || !advance(o, q.optString("OrderStatusID"))) return obj("DMobile", "0");
                d.put("DriverStatusId", q.optString("DriverStatusId"));
                return obj("DMobile", d.optString("MobileNo"));
            case "UpdStartPort":
            case "UpdEndPort":
                String to = m.equals("UpdStartPort") ? "6" : "7", at = m.equals("UpdStartPort") ? "Start" : "End";
                if (!mine || !advance(o, to)) return obj("OrderID", "0");
                o.put(at + "Lat", q.optString("DLAT")).put(at + "Lng", q.optString("DLNG"));
                d.put("DriverStatusId", "5");
                return obj("OrderID", o.optString("OrderId"));
            case "MyOrderToNextDriver":
                if (!mine || o.optInt("OrderStatusID") != 1) return obj("OrderID", "0");
                pass(o, d);
                return obj("OrderID", o.optString("OrderId"));
            case "MyOffDutyOrderToNextDriver":
                if (d == null) return new JSONObject();
                d.put("DriverStatusId", "3");
                JSONObject next = null;
                for (JSONObject x : orders(d, "1")) {
                    JSONObject n = pass(x, d);
                    if (n != null) next = n;
                }
                return next == null ? obj("DriverId", "1") : pick(next, "DriverId", "MobileNo");
            case "GetDriverAllOrders":
            case "GetDrivercompletedOrders":
            case "GetDriverCancelledOrders":
                if (d == null) return new JSONObject();
                JSONArray list = new JSONArray();
                for (JSONObject x : m.contains("All") ? orders(d) : orders(d, m.contains("completed") ? "8" : "9")) list.put(view(x));
                return obj(m + "Result", list);
            case "GetDriverOrderStatus":
                return mine ? view(o) : new JSONObject();
            case "GetActualFare":
                return mine ? view(o) : obj("OrderId", "0");
            case "UpdDrFinalPaymentReceiving":
                if (!mine || !advance(o, q.optString("OrderStatusID"))) return obj("OrderId", "0");
                o.put("CustomerFeedBackRating", q.optString("CustomerFeedBackRating")).put("PendingPaymentModeID", q.optString("PendingPaymentModeID"));
                d.put("DriverStatusId", q.optString("DriverStatusID"));
                notify(d, "Payment received", "Order " + o.optString("OrderId") + " paid: " + view(o).optString("CustomerRate"), "payment", o);
                return obj("OrderId", o.optString("OrderId"));
            case "GetDriverNotifications":
                JSONArray ns = new JSONArray(), all = data.optJSONArray("notifications");
                for (int i = 0; d != null && i < all.length(); i++) {
                    JSONObject n = all.optJSONObject(i);
                    if (n.optString("DriverId").equals(d.optString("DriverId")))
                        ns.put(pick(n, "Title", "Message", "OrderID").put("ImgUrl", host() + "/icons/" + n.optString("Icon") + ".png"));
                }
                return d == null ? new JSONObject() : obj(m + "Result", ns);
            case "GetDriverReferalCode":
                return d == null ? new JSONObject() : pick(d, "MyReferalCode");
            case "GetReferal": // a driver's referrals are kept under the driver app's type
                if (d == null || !q.optString("ReferByType").equals("partnerapp")) return new JSONObject();
                int count = d.optInt("ReferalCount");
                double earned = count * data.optDouble("ReferralBonus", 0);
                return obj("ReferalCount", String.valueOf(count), "ReferalEarned", amt(earned), "ReferAvailed", amt(d.optDouble("ReferAvailed", 0)),
                        "BalanceAmount", amt(earned - d.optDouble("ReferAvailed", 0)));
            case "EditDEmail":
                if (d == null || q.optString("DEmail").isEmpty()) return obj("DriverId", "0");
                d.put("DEmail", q.optString("DEmail"));
                return pick(d, "DriverId");
            case "UpdDrLatLngAddressAppVrsn":
                if (d == null) return obj("DriverId", "0");
                for (String k : new String[]{"DLAT", "DLNG", "DAddress", "AppVersion"}) d.put(k, q.optString(k));
                return pick(d, "DriverId", "DriverStatusId");
            default:
                return null;
        }
    }

    /** The driver every driver key of the request matches (at least one key present), or null. */
    private JSONObject find(JSONObject q) {
        JSONArray ds = data.optJSONArray("drivers");
        next:
        for (int i = 0; i < ds.length(); i++) {
            JSONObject d = ds.optJSONObject(i);
            boolean any = false;
            for (String[] k : KEYS)
                if (q.has(k[0])) {
                    any = true;
                    if (!q.optString(k[0]).equals(d.optString(k[1]))) continue next;
                }
            if (any) return d;
        }
        return null;
    }

    private JSONObject first(String table, String key, String value, String key2) {
        JSONArray a = data.optJSONArray(table);
        for (int i = 0; value != null && i < a.length(); i++)
            if (value.equals(a.optJSONObject(i).optString(key)) || value.equals(a.optJSONObject(i).optString(key2))) return a.optJSONObject(i);
        return null;
    }

    /** The driver's orders, in data order, with one of the statuses (any when none given). */
    private java.util.List<JSONObject> orders(JSONObject d, String... statuses) {
        java.util.List<JSONObject> r = new java.util.ArrayList<>();
        JSONArray a = data.optJSONArray("orders");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o.optString("DriverId").equals(d.optString("DriverId"))
                    && (statuses.length == 0 || Arrays.asList(statuses).contains(o.optString("OrderStatusID")))) r.add(o);
        }
        return r;
    }

    /** Moves an order forward (never back, never out of paid or cancelled). */
    private static boolean advance(JSONObject o, String to) throws Exception {
        int now = o.optInt("OrderStatusID"), next = Integer.parseInt(to);
        if (now >= 8 || next < now) return false;
        o.put("OrderStatusID", to);
        return true;
    }

    /** Gives a new order to the next on-duty driver after `from` that has not turned it down; none: cancelled. */
    private JSONObject pass(JSONObject o, JSONObject from) throws Exception {
        JSONArray ds = data.optJSONArray("drivers"), refused = o.optJSONArray("RefusedBy");
        if (refused == null) o.put("RefusedBy", refused = new JSONArray());
        refused.put(from.optString("DriverId"));
        int start = 0;
        while (ds.optJSONObject(start) != from) start++;
        for (int i = 1; i < ds.length(); i++) {
            JSONObject d = ds.optJSONObject((start + i) % ds.length());
            if (d.optString("DriverStatusId").equals("1") && !refused.toString().contains("\"" + d.optString("DriverId") + "\"")) {
                o.put("DriverId", d.optString("DriverId"));
                notify(d, "New order", "Order " + o.optString("OrderId") + ": " + o.optString("PickupLocation") + " to " + o.optString("DropoffLocation"), "order", o);
                return d;
            }
        }
        o.put("OrderStatusID", "9");
        return null;
    }

    private void notify(JSONObject d, String title, String message, String icon, JSONObject o) throws Exception {
        data.optJSONArray("notifications").put(obj("DriverId", d.optString("DriverId"), "Title", title, "Message", message, "Icon", icon, "OrderID", o.optString("OrderId")));
    }

    /** An order as the app reads it: its stored fields, status name and the fare worked out (see the top). */
    private static JSONObject view(JSONObject o) throws Exception {
        double min = o.optDouble("MinFare", 0), labour = o.optDouble("LabourPerHead", 0) * o.optInt("NoOfLabours"),
                wait = o.optDouble("WaitingHours", 0) * 60 * o.optDouble("PerMinCharges", 0), net = min + labour + wait - o.optDouble("DiscountAmount", 0),
                tax = net * o.optDouble("TaxPercent", 0) / 100, driver = min * o.optDouble("DriverSharePercent", 100) / 100, inc = o.optDouble("PatnerIncentives", 0);
        JSONObject v = new JSONObject(o.toString()).put("OrderStatus", STATUS.get(o.optString("OrderStatusID")));
        for (String k : new String[]{"MinFare", "NoOfLabours", "WaitingHours", "PerMinCharges", "DiscountAmount", "PatnerIncentives"}) v.put(k, amt(o.optDouble(k, 0)));
        return v.put("LabourCharges", amt(labour)).put("TotalWaitingCharges", amt(wait)).put("Taxes", amt(tax)).put("CustomerRate", amt(net + tax))
                .put("DriverRate", amt(driver)).put("LabourChargesToDriver", amt(labour)).put("PartnerWaitingCharges", amt(wait))
                .put("PortflipRate", amt(net - driver - labour - wait - inc));
    }

    private static String amt(double v) {
        v = Math.round(v * 100) / 100.0;
        return v == (long) v ? Long.toString((long) v) : Double.toString(v);
    }

    private static JSONObject obj(Object... kv) throws Exception {
        JSONObject r = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private static JSONObject pick(JSONObject src, String... keys) throws Exception {
        JSONObject r = new JSONObject();
        for (String k : keys) r.put(k, src.optString(k));
        return r;
    }

    /** A small plain PNG, its colour taken from the icon's name. */
    private static byte[] icon(String name) throws IOException {
        int[] px = new int[32 * 32];
        Arrays.fill(px, 0x303030 | name.hashCode() & 0xcfcfcf);
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, 32, 32, px, 0, 32);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
