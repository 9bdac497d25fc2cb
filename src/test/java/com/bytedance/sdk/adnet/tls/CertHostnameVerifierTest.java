package com.bytedance.sdk.adnet.tls;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/** Host names are checked against the certificate's DNS names, or its CN when it has none, and IPs against its IP entries. */
public class CertHostnameVerifierTest {

    private static X509Certificate cert(String name) throws Exception {
        try (InputStream in = CertHostnameVerifierTest.class.getResourceAsStream(name)) {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
    }

    @Test
    public void hostsMatchSanWildcardsThenCommonName() throws Exception {
        X509Certificate san = cert("san.pem");
        CertHostnameVerifier verifier = CertHostnameVerifier.INSTANCE;
        assertTrue(verifier.verifyHost("a.example.com", san));
        assertFalse(verifier.verifyHost("a.b.example.com", san));
        assertFalse(verifier.verifyHost("cn.example.net", san));
        assertTrue(verifier.verifyHost("10.0.0.1", san));
        assertFalse(verifier.verifyHost("10.0.0.2", san));

        X509Certificate cn = cert("cn.pem");
        assertTrue(verifier.verifyHost("cn.example.net", cn));
        assertFalse(verifier.verifyHost("other.example.net", cn));
    }
}
