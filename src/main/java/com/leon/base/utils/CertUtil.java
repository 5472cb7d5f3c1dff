/*
 * Parses a PEM text with the platform X.509 CertificateFactory and returns three lines: subject,
 * issuer and validity range. Any failure, a null argument included, is returned as text starting
 * with "cert error: " instead of being thrown.
 */
package com.leon.base.utils;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

//证书信息
public class CertUtil {

    /**
     * Subject, issuer and validity of an X.509 PEM certificate, or why it could not be read.
     */
    public static String getCertInfo(String pem) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) factory.generateCertificate(
                    new ByteArrayInputStream(pem.getBytes(StandardCharsets.UTF_8)));
            // getName gives each distinguished name in its RFC 2253 string form.
            return "subject: " + cert.getSubjectX500Principal().getName()
                    + "\nissuer: " + cert.getIssuerX500Principal().getName()
                    + "\nvalid: " + cert.getNotBefore() + " ~ " + cert.getNotAfter();
        } catch (Exception e) {
            return "cert error: " + e;
        }
    }
}
