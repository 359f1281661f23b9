/*
 * Calls the user web service through WebServiceUtil.getData and checks the JSON text it answers
 * for sign-in queries. It also checks that a SOAP fault or a stopped service gives null.
 */
package util;

import com.selnenia.ScreenTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobilesoa.MobileSOA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class WebServiceUtilTest extends ScreenTestBase {
    private static final String USERS = "http://203.0.113.10:61116/MobileSOA/JsonUserInfoSOA.asmx";

    /**
     * Sends one parameter map holding the account and password, and returns the first property of
     * the answer as text.
     */
    private static String call(String url, String method, String account, String password) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("strUserMailAddress", account);
        map.put("strPassword", password);
        list.add(map);
        return String.valueOf(WebServiceUtil.getData(url, "http://tempuri.org/", method, list).getProperty(0));
    }

    @Test
    public void signInQueriesAnswerFromTheService() {
        assertEquals("{\"intUserId\":2}", call(USERS, "getUserId", "li@xfapp.cn", "222222"));
        assertEquals("{\"isExist\":true}", call(USERS, "isExistUser", "li@xfapp.cn", "222222"));
        assertEquals("{\"isExist\":false}", call(USERS, "isExistUser", "li@xfapp.cn", "111111"));
        // An unknown account gets user id 0 rather than a fault.
        assertEquals("{\"intUserId\":0}", call(USERS, "getUserId", "nobody@xfapp.cn", "222222"));
    }

    @Test
    public void failedCallsGiveNull() throws Exception {
        // a SOAP fault: a method or a service the server doesn't have
        assertNull(WebServiceUtil.getData(USERS, "http://tempuri.org/", "getProjectInfo", new ArrayList<Map<String, String>>()));
        assertNull(WebServiceUtil.getData(USERS.replace("JsonUserInfoSOA", "NoSuchSOA"), "http://tempuri.org/",
                "isExistUser", new ArrayList<Map<String, String>>()));
        // With the service stopped the call must give null; the finally block starts the service
        // again even when that assertion fails.
        MobileSOA.stop();
        try {
            assertNull(WebServiceUtil.getData(USERS, "http://tempuri.org/", "isExistUser", new ArrayList<Map<String, String>>()));
        } finally {
            startService();
        }
    }
}
