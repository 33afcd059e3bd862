// Stand-in for the remote metadata server: an HTTP server on this machine answering the calls
// ZFSProxy posts to <url>/zsecureinvoker from in-memory tables (see the handler classes).
package standin.server;

import com.adventnet.iam.IAMPDU;
import com.adventnet.iam.security.SecurityUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MetadataServer {

    private static final Logger LOGGER = Logger.getLogger(MetadataServer.class.getName());
    private static final String[] HANDLERS = {"FileAPIHandler", "FileAPIManageHandler", "FileAPIBulkHandler",
        "FolderAPIHandler", "DirectFileAPIHandler", "PublicFileAPIHandler", "ServerPropertiesAPIHandler"};

    private final Store store = new Store();
    private final List<Object> handlers = new ArrayList<>();
    private HttpServer http;

    public static MetadataServer start(int port) throws IOException {
        MetadataServer server = new MetadataServer();
        for (String name : HANDLERS) {
            try {
                server.handlers.add(Class.forName("standin.server." + name).getConstructor(Store.class).newInstance(server.store));
            } catch (ClassNotFoundException e) {
                LOGGER.log(Level.FINE, "No handler {0}", name);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // Replies are written as headers then body; without TCP_NODELAY each call waits on a delayed ACK.
        System.setProperty("sun.net.httpserver.nodelay", "true");
        server.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.http.createContext("/zfs/zsecureinvoker", server::handle);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getUrl() {
        return "http://localhost:" + getPort() + "/zfs";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            Map<String, String> form = readForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (!SecurityUtil.verify(form.get("iscsignature"))) {
                throw new RemoteError("F800", "ZFS:Authorization Failed");
            }
            Object result = invoke(IAMPDU.readRequest(form.get("invoker_method")));
            reply = result == null ? "null" : IAMPDU.getResponseData(result);
        } catch (RemoteError e) {
            reply = "ZFSError:" + e.getCode() + ":" + e.getMessage();
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Call failed", e);
            reply = "ZFSError:F000:" + e;
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private Object invoke(IAMPDU.Call call) throws Exception {
        String api = call.interfaceName.substring(call.interfaceName.lastIndexOf('.') + 1);
        Class<?>[] types = new Class<?>[call.parameterTypes.length];
        for (int i = 0; i < types.length; i++) {
            types[i] = wireType(call.parameterTypes[i]);
        }
        for (Object handler : handlers) {
            String name = handler.getClass().getSimpleName();
            if (!name.startsWith(api) || !Character.isUpperCase(name.charAt(api.length()))) {
                continue;
            }
            Method method;
            try {
                method = handler.getClass().getMethod(call.methodName, types);
            } catch (NoSuchMethodException e) {
                continue;
            }
            synchronized (store) {
                try {
                    return method.invoke(handler, call.args);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                }
            }
        }
        throw new IllegalArgumentException("No such member " + api + "." + call.methodName);
    }

    private static Class<?> wireType(String name) throws ClassNotFoundException {
        switch (name) {
            case "long": return long.class;
            case "int": return int.class;
            case "boolean": return boolean.class;
            case "double": return double.class;
            case "java.util.List": return List.class;
            case "java.util.HashMap": return HashMap.class;
            default:
                return name.startsWith("com.zoho.zfs.") ? Map.class : Class.forName(name);
        }
    }

    private static Map<String, String> readForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        MetadataServer server = start(Integer.parseInt(args[0]));
        LOGGER.log(Level.INFO, "Stand-in metadata server at {0}", server.getUrl());
    }
}
