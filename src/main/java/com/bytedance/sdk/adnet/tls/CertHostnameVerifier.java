/*
 * Checks that a TLS peer's leaf certificate names the host being connected to. verify takes the
 * first peer certificate and passes it to verifyHost. That method sends IP literals to an exact,
 * case-insensitive compare against iPAddress subject-alternative-name entries and sends everything
 * else to matchCommonName. matchCommonName tries each dNSName entry with matchHostname, which
 * handles trailing dots, case and a single leading wildcard label. getSubjectAltNamesOfType does
 * the certificate parsing for all of them, and the class keeps no state, so one shared instance
 * serves every caller.
 */
package com.bytedance.sdk.adnet.tls;

import com.bytedance.sdk.net.http.internal.HttpUtils;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

public final class CertHostnameVerifier implements HostnameVerifier {
    public final static CertHostnameVerifier INSTANCE = new CertHostnameVerifier();

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            // Index 0 is the leaf certificate; an SSLException, such as an unverified peer, yields
            // false instead of propagating.
            Certificate[] certs = session.getPeerCertificates();
            X509Certificate x509 = (X509Certificate) certs[0];
            return verifyHost(host,x509);

        }catch (SSLException e) {
            return false;
        }

    }


    public boolean verifyHost(String hostname, X509Certificate certificate) {
        // IP addresses are compared against iPAddress entries, everything else against DNS names
        if(HttpUtils.isIpAddress(hostname)) {
            return matchSanDns(hostname, certificate);
        }
        return matchCommonName(hostname, certificate);
    }

    private boolean matchCommonName(String hostname, X509Certificate certificate) {
        // Lowercased here because matchHostname lowercases only the certificate side.
        final String lpHostname = hostname.toLowerCase(Locale.US);
        boolean hasDns = false;
        for (final String cn : getSubjectAltNamesOfType(certificate, 2)) {
            hasDns = true;
            if (matchHostname(lpHostname, cn)) {
                return true;
            }
        }
        // the subject CN is only consulted when there are no dNSName entries
        if (!hasDns) {
            final X500Principal subjectPrincipal = certificate.getSubjectX500Principal();

            final String cn = new X500NameParser(subjectPrincipal).findAttribute("cn");
            if (cn != null) {
                return matchHostname(lpHostname, cn);
            }
        }
        return false;
    }


    public boolean matchHostname(final String hostname, final String supportedHostname) {
        // On either side, names that are empty, start with a dot or end with two dots are rejected
        // outright.
        if (hostname == null || hostname.length() == 0 ||
                hostname.startsWith(".") || hostname.endsWith("..")) {
            return false;
        }
        if (supportedHostname == null || supportedHostname.length() == 0 ||
                supportedHostname.startsWith(".") || supportedHostname.endsWith("..")) {
            return false;
        }

        // A trailing dot is appended to both names, so "example.com" and "example.com." compare
        // equal.
        String lHostName = hostname.endsWith(".") ? hostname : hostname + '.';
        String lSupportedHostName = supportedHostname.endsWith(".") ? supportedHostname : supportedHostname + '.';
        lSupportedHostName = lSupportedHostName.toLowerCase(Locale.US);
        boolean match;
        if (!lSupportedHostName.contains("*")) {
            match = lHostName.equals(lSupportedHostName);
        } else {
            // Only a single "*" forming the whole first label is accepted; patterns like
            // "a*.example.com" or "*.*.com" fail here.
            if (!lSupportedHostName.startsWith("*.") ||
                    lSupportedHostName.indexOf('*', 1) != -1) {
                return false;
            }

            // The host must be at least as long as the pattern, so the wildcard stands for at
            // least one character.
            if (lHostName.length() < lSupportedHostName.length()) {
                return false;
            }

            if ("*.".equals(lSupportedHostName)) {
                return false;
            }

            // the wildcard covers exactly one leading label
            String suffix = lSupportedHostName.substring(1);
            if (!lHostName.endsWith(suffix)) {
                return false;
            }
            // Example: host "a.example.com." with suffix ".example.com." gives index 1 and no dot
            // before it, so it matches. "b.a.example.com." gives index 3, finds the dot at 1 and
            // fails.
            final int suffixStartIndexInHostname = lHostName.length() - suffix.length();
            if (suffixStartIndexInHostname > 0 && lHostName.lastIndexOf('.', suffixStartIndexInHostname - 1) != -1) {
                return false;
            }
            match = true;
        }
        return match;
    }


    public static List<String> getHostNames(X509Certificate certificate) {
        // 7 = iPAddress, 2 = dNSName
        List<String> allAltDnsName = getSubjectAltNamesOfType(certificate, 7);
        List<String> dnsCNName = getSubjectAltNamesOfType(certificate, 2);

        // iPAddress entries come first, followed by dNSName entries.
        final List<String> hostnames = new ArrayList<>(allAltDnsName.size() + dnsCNName.size());
        hostnames.addAll(allAltDnsName);
        hostnames.addAll(dnsCNName);
        return hostnames;
    }

    private boolean matchSanDns(String hostname, X509Certificate certificate) {
        final List<String> subjectAlts = getSubjectAltNamesOfType(certificate, 7);
        for (int i = 0, size = subjectAlts.size(); i < size; i++) {
            if (hostname.equalsIgnoreCase(subjectAlts.get(i))) {
                return true;
            }
        }
        return false;
    }

    public static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int asn1Type) {
        List<String> result = new ArrayList<>();
        try {
            Collection<?> altNames = certificate.getSubjectAlternativeNames();
            if (altNames == null) {
                return Collections.emptyList();
            }
            for (Object o : altNames) {
                // Each entry is a list of an Integer type tag followed by the value. Shorter
                // entries, other tags and null values are skipped, and a missing extension or a
                // parse failure gives an empty list.
                List<?> entry = (List<?>) o;
                if (entry == null || entry.size() < 2) {
                    continue;
                }
                Integer altNameType = (Integer) entry.get(0);
                if (altNameType == null || altNameType != asn1Type) {
                    continue;
                }
                String altName = (String) entry.get(1);
                if (altName != null) {
                    result.add(altName);
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }

    }
}
