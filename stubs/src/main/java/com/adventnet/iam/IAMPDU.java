// Stand-in for the IAM library's remote call encoding: a plain XML form of a call (interface,
// method, parameter types, arguments) and of its reply. The stand-in metadata server reads calls
// and writes replies with the same class.
package com.adventnet.iam;

import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class IAMPDU {

    private static final String DECLARATION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    /** A value object's column row with the class the client builds from it. */
    public static class Row {
        public final String voClass;
        public final Map<String, Object> columns;

        public Row(String voClass, Map<String, Object> columns) {
            this.voClass = voClass;
            this.columns = columns;
        }
    }

    /** A call as the server reads it. VO arguments arrive as their column rows. */
    public static class Call {
        public String interfaceName;
        public String methodName;
        public String[] parameterTypes;
        public Object[] args;
    }

    public static String getRequestData(Method method, Object[] args, int format) throws IAMException {
        StringBuilder sb = new StringBuilder(DECLARATION);
        sb.append("<call interface=\"").append(escape(method.getDeclaringClass().getName()))
          .append("\" method=\"").append(escape(method.getName())).append("\">");
        Class<?>[] types = method.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            sb.append("<param type=\"").append(escape(types[i].getName())).append("\">");
            encode(sb, args[i]);
            sb.append("</param>");
        }
        return sb.append("</call>").toString();
    }

    public static Call readRequest(String xml) throws IAMException {
        Element root = parse(xml);
        Call call = new Call();
        call.interfaceName = root.getAttribute("interface");
        call.methodName = root.getAttribute("method");
        List<Element> params = children(root);
        call.parameterTypes = new String[params.size()];
        call.args = new Object[params.size()];
        for (int i = 0; i < params.size(); i++) {
            call.parameterTypes[i] = params.get(i).getAttribute("type");
            call.args[i] = decode(children(params.get(i)).get(0), false);
        }
        return call;
    }

    public static String getResponseData(Object value) {
        StringBuilder sb = new StringBuilder(DECLARATION).append("<reply>");
        encode(sb, value);
        return sb.append("</reply>").toString();
    }

    public static Object getReturnValue(String returnTypeName, String xml, int format) throws IAMException {
        return decode(children(parse(xml)).get(0), true);
    }

    private static void encode(StringBuilder sb, Object value) {
        if (value == null) {
            sb.append("<null/>");
        } else if (value instanceof String) {
            sb.append("<string>").append(escape((String) value)).append("</string>");
        } else if (value instanceof Long || value instanceof Integer || value instanceof Boolean || value instanceof Double) {
            String tag = value.getClass().getSimpleName().toLowerCase();
            sb.append('<').append(tag).append('>').append(value).append("</").append(tag).append('>');
        } else if (value instanceof List) {
            sb.append("<list>");
            for (Object item : (List<?>) value) {
                encode(sb, item);
            }
            sb.append("</list>");
        } else if (value instanceof Map) {
            encodeEntries(sb.append("<map>"), (Map<?, ?>) value).append("</map>");
        } else if (value instanceof Row) {
            Row row = (Row) value;
            encodeEntries(sb.append("<vo class=\"").append(escape(row.voClass)).append("\">"), row.columns).append("</vo>");
        } else if (value instanceof VO) {
            encodeEntries(sb.append("<vo class=\"").append(escape(value.getClass().getName())).append("\">"), ((VO) value).getRow()).append("</vo>");
        } else {
            throw new IllegalArgumentException("Cannot encode a " + value.getClass().getName());
        }
    }

    private static StringBuilder encodeEntries(StringBuilder sb, Map<?, ?> map) {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            sb.append("<entry key=\"").append(escape(String.valueOf(entry.getKey()))).append("\">");
            encode(sb, entry.getValue());
            sb.append("</entry>");
        }
        return sb;
    }

    private static Object decode(Element e, boolean buildVOs) throws IAMException {
        String text = e.getTextContent();
        switch (e.getTagName()) {
            case "null": return null;
            case "string": return text;
            case "long": return Long.valueOf(text);
            case "integer": return Integer.valueOf(text);
            case "boolean": return Boolean.valueOf(text);
            case "double": return Double.valueOf(text);
            case "list":
                List<Object> list = new ArrayList<>();
                for (Element item : children(e)) {
                    list.add(decode(item, buildVOs));
                }
                return list;
            case "map":
            case "vo":
                Map<String, Object> map = new LinkedHashMap<>();
                for (Element entry : children(e)) {
                    map.put(entry.getAttribute("key"), decode(children(entry).get(0), buildVOs));
                }
                if (e.getTagName().equals("map")) {
                    return new HashMap<>(map);
                }
                if (!buildVOs) {
                    return map;
                }
                try {
                    return Class.forName(e.getAttribute("class")).getConstructor(Map.class).newInstance(map);
                } catch (Exception ex) {
                    throw new IAMException("Cannot build " + e.getAttribute("class"), ex);
                }
            default:
                throw new IAMException("Unknown element " + e.getTagName());
        }
    }

    private static Element parse(String xml) throws IAMException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
            return doc.getDocumentElement();
        } catch (Exception e) {
            throw new IAMException("Cannot parse " + xml, e);
        }
    }

    private static List<Element> children(Element e) {
        List<Element> list = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\r': sb.append("&#13;"); break;
                default:
                    if (c < 0x20 && c != '\t' && c != '\n') {
                        sb.append("&#").append((int) c).append(';');
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }
}
