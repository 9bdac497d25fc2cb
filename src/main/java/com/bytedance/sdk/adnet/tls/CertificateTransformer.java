/*
 * Hook that maps one X.509 certificate to a replacement certificate.
 */
package com.bytedance.sdk.adnet.tls;

import java.security.cert.X509Certificate;

public interface CertificateTransformer {

    X509Certificate transform(X509Certificate certificate);
}
