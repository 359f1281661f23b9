/*
 * Calls SOAP web service methods through ksoap2. address() lets the system property xfapp.host
 * redirect calls to another host. getData() builds the request, runs the call on a new thread,
 * blocks the caller until it returns, and turns any failure into null.
 */
package util;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * WebService调用工具类
 */
public class WebServiceUtil {
    // 服务器地址的设置：系统属性xfapp.host设置时，替换各地址中的服务器IP
    private static final String SERVER_IP = "203.0.113.10";

    public static String address(String url) {
        String host = System.getProperty("xfapp.host");
        // Only the server IP part of the url is replaced; a url without it comes back unchanged
        // either way.
        return host == null ? url : url.replace(SERVER_IP, host);
    }

    /**
     * 调用WebService方法，每个map的键值作为参数；返回结果对象，其第0个属性为方法的返回值，调用失败时返回null
     */
    public static SoapObject getData(final String url, final String nameSpace, final String methodName,
                                     final List<Map<String, String>> list) {
        // 主线程不能访问网络，在工作线程中调用并等待结果
        FutureTask<SoapObject> task = new FutureTask<SoapObject>(new Callable<SoapObject>() {
            @Override
            public SoapObject call() throws Exception {
                SoapObject request = new SoapObject(nameSpace, methodName);
                // Parameters are added in list order, then in each map's iteration order; a key
                // repeated across maps is added twice.
                for (Map<String, String> map : list) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        request.addProperty(entry.getKey(), entry.getValue());
                    }
                }
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                // The SOAP action is the namespace and the method name joined directly, with
                // nothing in between.
                new HttpTransportSE(address(url)).call(nameSpace + methodName, envelope);
                return (SoapObject) envelope.bodyIn;
            }
        });
        new Thread(task).start();
        try {
            // Network errors, a body that is not a SoapObject and an interrupted wait all end up
            // here and return null.
            return task.get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
