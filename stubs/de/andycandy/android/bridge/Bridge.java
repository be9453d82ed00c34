/*
 * Stand-in for the android-bridge library's Bridge: lets the page in a WebView call the
 * NativeCall methods of Java objects. It registers one JavascriptInterface channel on the
 * WebView (window[name + "Native"]); init() runs a script in the page that builds window[name]
 * with an "interfaces" map holding one JS object per added interface, whose functions call
 * through that channel. Each interface's functions are also put on window[interfaceName] (on
 * window[name] itself when the names are equal). Arguments and answers travel as JSON; promise
 * answers come back through evaluateJavascript.
 */
package de.andycandy.android.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public class Bridge {

    private final WebView webView;
    private final String name;
    private final Handler mainHandler;
    private final Gson gson = new Gson();
    private final Map<String, DefaultJSInterface> interfaces = new LinkedHashMap<>();

    public Bridge(Context context, WebView webView, String name) {
        this.webView = webView;
        this.name = name;
        this.mainHandler = new Handler(context.getMainLooper());
        // A JavascriptInterface reaches the page from the next page load on.
        webView.addJavascriptInterface(new Channel(), name + "Native");
    }

    public void addJSInterface(DefaultJSInterface jsInterface) {
        interfaces.put(jsInterface.getName(), jsInterface);
    }

    /**
     * Builds the JS side in the current page. Call it on each page start, as each page begins
     * with an empty window.
     */
    public void init() {
        final StringBuilder js = new StringBuilder();
        js.append("(function(){")
                .append("var name=").append(gson.toJson(name)).append(";")
                .append("var channel=window[name+'Native'];")
                .append("if(!channel)return;")
                .append("var bridge=window[name]||{};")
                .append("if(bridge.__settle)return;")
                .append("var pending={};var nextId=1;")
                .append("bridge.interfaces=bridge.interfaces||{};")
                .append("bridge.__settle=function(id,ok,value){var p=pending[id];if(!p)return;delete pending[id];")
                .append("if(ok)p.resolve(value);else p.reject(new Error(value));};")
                .append("function args(a){return JSON.stringify(Array.prototype.slice.call(a));}")
                .append("function sync(i,m){return function(){")
                .append("var r=JSON.parse(channel.callSync(i,m,args(arguments)));")
                .append("if('error' in r)throw new Error(r.error);return r.value;};}")
                .append("function promise(i,m){return function(){var a=args(arguments);")
                .append("return new Promise(function(resolve,reject){var id=nextId++;")
                .append("pending[id]={resolve:resolve,reject:reject};channel.callPromise(i,m,a,id);});};}")
                .append("window[name]=bridge;");
        for (DefaultJSInterface jsInterface : interfaces.values()) {
            String iface = gson.toJson(jsInterface.getName());
            js.append("(function(){var o={};");
            for (Method method : jsInterface.getClass().getMethods()) {
                NativeCall call = method.getAnnotation(NativeCall.class);
                if (call == null) continue;
                js.append("o[").append(gson.toJson(method.getName())).append("]=")
                        .append(call.value() == CallType.FULL_SYNC ? "sync(" : "promise(")
                        .append(iface).append(",").append(gson.toJson(method.getName())).append(");");
            }
            js.append("bridge.interfaces[").append(iface).append("]=o;")
                    .append("var t=").append(iface).append("===name?bridge:(window[").append(iface)
                    .append("]=window[").append(iface).append("]||{});")
                    .append("for(var k in o)t[k]=o[k];})();");
        }
        js.append("})();");
        runOnMain(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(js.toString(), null);
            }
        });
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == mainHandler.getLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /**
     * Finds the NativeCall method and calls it with the JSON arguments converted to its
     * parameter types.
     */
    private Object invoke(String interfaceName, String methodName, String argsJson) throws Throwable {
        DefaultJSInterface target = interfaces.get(interfaceName);
        if (target == null) throw new IllegalArgumentException("No interface " + interfaceName);
        JsonArray args = JsonParser.parseString(argsJson).getAsJsonArray();
        for (Method method : target.getClass().getMethods()) {
            if (!method.getName().equals(methodName) || method.getAnnotation(NativeCall.class) == null) continue;
            Type[] types = method.getGenericParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                values[i] = i < args.size() ? gson.fromJson(args.get(i), types[i]) : null;
            }
            try {
                return method.invoke(target, values);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
        throw new NoSuchMethodException(interfaceName + "." + methodName);
    }

    private void settle(final int id, boolean ok, Object value, Throwable error) {
        final String js = "window[" + gson.toJson(name) + "].__settle(" + id + "," + ok + ","
                + (ok ? gson.toJson(value) : gson.toJson(String.valueOf(error.getMessage()))) + ");";
        runOnMain(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(js, null);
            }
        });
    }

    /**
     * The object the page sees as window[name + "Native"]. WebView calls it on its own
     * background thread.
     */
    private class Channel {

        @JavascriptInterface
        public String callSync(String interfaceName, String methodName, String argsJson) {
            JsonObject answer = new JsonObject();
            try {
                answer.add("value", gson.toJsonTree(invoke(interfaceName, methodName, argsJson)));
            } catch (Throwable t) {
                answer.addProperty("error", String.valueOf(t.getMessage()));
            }
            return answer.toString();
        }

        @JavascriptInterface
        @SuppressWarnings("unchecked")
        public void callPromise(String interfaceName, String methodName, String argsJson, final int id) {
            Object result;
            try {
                result = invoke(interfaceName, methodName, argsJson);
            } catch (Throwable t) {
                settle(id, false, null, t);
                return;
            }
            if (result instanceof Promise) {
                ((Promise<Object>) result).setListener(new Promise.Listener<Object>() {
                    @Override
                    public void onSettled(boolean resolved, Object value, Throwable error) {
                        settle(id, resolved, value, error);
                    }
                });
            } else {
                settle(id, true, result, null);
            }
        }
    }
}
