/*
 * Replacement of the app's SOAP web service "MobileSOA" (its server can't be had here). Needs only
 * the JDK. Answers SOAP 1.1 on 127.0.0.1:61116 under /MobileSOA/, computing every answer from the
 * tables in stubs/server/data by the request's parameters: a row matches when each parameter that
 * names one of its table's columns holds that column's value. The result is JSON text in
 * <methodResult>; an unknown service or method answers a SOAP fault.
 * Start it from the project's root: java stubs/server/mobilesoa/MobileSOA.java
 */
package mobilesoa;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class MobileSOA {
    public static final int PORT = 61116;
    private static final String DATA = "stubs/server/data/";
    /** service, method, table */
    private static final String[][] METHODS = {
            {"JsonUserInfoSOA.asmx", "isExistUser", "User"},
            {"JsonUserInfoSOA.asmx", "getUserId", "User"},
            {"JsonProjectInfoSOA.asmx", "getProjectInfo", "Project"},
            {"JsonProjectInfoSOA.asmx", "getModelNameFromProject", "ModelInfo"},
            {"JsonProjectInfoSOA.asmx", "getModelVersionInfo", "VersionModel"},
            {"JsonReportInfoSOA.asmx", "JsonDataByListCode", "ListCodeModel"},
            {"JsonReportInfoSOA.asmx", "NewReportReads", "ReportModel"},
            {"JsonReportInfoSOA.asmx", "JsonDataByUPMV", "UpmvModel"},
            {"JsonPriceInfoSOA.asmx", "getDataPriceInfo", "Price"},
    };
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("MobileSOA listening on http://127.0.0.1:" + PORT + "/MobileSOA/");
    }

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/MobileSOA/", MobileSOA::handle);
            server.start();
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String service = exchange.getRequestURI().getPath().substring("/MobileSOA/".length());
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
            Element call = children(children(envelope).get(0)).get(0);
            String method = call.getLocalName();
            Map<String, String> params = new HashMap<>();
            for (Element p : children(call)) {
                params.put(p.getLocalName(), p.getTextContent());
            }
            String json = answer(method, select(table(service, method), params));
            body = "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + escape(json)
                    + "</" + method + "Result></" + method + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault>";
        }
        byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static String table(String service, String method) {
        for (String[] m : METHODS) {
            if (m[0].equals(service) && m[1].equals(method)) {
                return m[2];
            }
        }
        throw new IllegalArgumentException("unknown method " + service + "/" + method);
    }

    private static List<Map<String, String>> select(String table, Map<String, String> params) throws IOException {
        List<String> lines = Files.readAllLines(Paths.get(DATA + table + ".tsv"), StandardCharsets.UTF_8);
        String[] columns = lines.get(0).split("\t");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] cells = line.split("\t");
            Map<String, String> row = new LinkedHashMap<>();
            boolean match = true;
            for (int i = 0; i < columns.length; i++) {
                row.put(columns[i], cells[i]);
                match &= !params.containsKey(columns[i]) || params.get(columns[i]).equals(cells[i]);
            }
            if (match) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static String answer(String method, List<Map<String, String>> rows) {
        if (method.equals("isExistUser")) {
            return "{\"isExist\":" + !rows.isEmpty() + "}";
        }
        if (method.equals("getUserId")) {
            return "{\"intUserId\":" + (rows.isEmpty() ? "0" : rows.get(0).get("intUserId")) + "}";
        }
        StringBuilder json = new StringBuilder("[");
        for (Map<String, String> row : rows) {
            json.append(json.length() > 1 ? ",{" : "{");
            String separator = "";
            for (Map.Entry<String, String> cell : row.entrySet()) {
                json.append(separator).append(quote(cell.getKey())).append(':').append(quote(cell.getValue()));
                separator = ",";
            }
            json.append('}');
        }
        return json.append(']').toString();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static List<Element> children(Node node) {
        List<Element> elements = new ArrayList<>();
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                elements.add((Element) child);
            }
        }
        return elements;
    }
}
