package com.bytedance.sdk.adnet.tls;

import javax.security.auth.x500.X500Principal;

/** Reads an attribute (such as "cn") of a certificate's X.500 name in its RFC 2253 form. */
public final class X500NameParser {

    private final String name;

    public X500NameParser(X500Principal principal) {
        this.name = principal.getName(X500Principal.RFC2253);
    }

    /** The first value of the attribute type, unescaped; null when the name has none. */
    public String findAttribute(String type) {
        int i = 0;
        while (i < name.length()) {
            int eq = name.indexOf('=', i);
            if (eq < 0) {
                return null;
            }
            String key = name.substring(i, eq).trim();
            StringBuilder value = new StringBuilder();
            int j = eq + 1;
            for (; j < name.length(); j++) {
                char c = name.charAt(j);
                if (c == '\\' && j + 1 < name.length()) {
                    value.append(name.charAt(++j));
                } else if (c == ',' || c == '+') {
                    break;
                } else {
                    value.append(c);
                }
            }
            if (key.equalsIgnoreCase(type)) {
                return value.toString();
            }
            i = j + 1;
        }
        return null;
    }
}
