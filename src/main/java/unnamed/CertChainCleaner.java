/*
 * Orders a server's certificates into a verified path that runs from the first certificate up to a
 * trust anchor. clean repeatedly takes the last certificate of the path. It then either appends
 * the trusted issuer that the trust root index finds, or moves in the remaining certificate that
 * signedBy accepts as its issuer. It stops at a self-signed trusted certificate. It fails with
 * SSLPeerUnverifiedException when no trusted certificate is reached, or after nine steps.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.tls.CertificateChainCleaner;
import okhttp3.internal.tls.TrustRootIndex;

public final class CertChainCleaner extends CertificateChainCleaner
{
    public final TrustRootIndex trustRoot;

    public CertChainCleaner(TrustRootIndex trustRoot)
    {
        super();
        trustRoot.getClass();
        this.trustRoot = trustRoot;
    }

    @Override
    public final List clean(List certificates, String hostname)
    {
        try
        {
            certificates.getClass();
            hostname.getClass();
            // Working copy from which matched issuers are removed; an empty input makes
            // removeFirst throw.
            ArrayDeque queue = new ArrayDeque(certificates);
            ArrayList chain = new ArrayList();

            chain.add(queue.removeFirst());
            boolean foundTrustedCertificate = false;
            for(int step=0; step<9; ++step)
            {
                X509Certificate toVerify = (X509Certificate)chain.get(chain.size() - 1);
                X509Certificate trustedCert = this.trustRoot.findByIssuerAndSignature(toVerify);
                if( trustedCert == null )
                {
                    Iterator iterator = queue.iterator();
                    iterator.getClass();
                    X509Certificate signingCert;
                    // The bound passed to signedBy counts the certificates between the leaf and
                    // the candidate. For example, with chain [leaf, intermediate] the candidate
                    // needs a basic-constraints value of at least 1.
                    do
                    {
                        if( !iterator.hasNext() )
                        {
                            if( !foundTrustedCertificate )
                            {
                                throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                            }
                            return chain;
                        }
                        signingCert = (X509Certificate)iterator.next();
                    }
                    while( !CertChainCleaner.signedBy(toVerify, signingCert, chain.size() - 1) );

                    iterator.remove();
                    chain.add(signingCert);
                }
                else
                {
                    // Keeps a leaf that is itself a trust anchor from being appended a second
                    // time.
                    if( chain.size() > 1 || !toVerify.equals(trustedCert) )
                    {
                        chain.add(trustedCert);
                    }

                    // With only the leaf in chain the bound is -1, which any getBasicConstraints
                    // value meets.
                    if( CertChainCleaner.signedBy(trustedCert, trustedCert, chain.size() - 2) )
                    {
                        return chain;
                    }

                    // Once a trusted issuer has been seen, running out of further issuers returns
                    // the current chain instead of failing.
                    foundTrustedCertificate = true;
                }
            }

            throw new SSLPeerUnverifiedException("Certificate chain too long: " + chain);
        }
        catch( Throwable e )
        {
            throw rethrow(e);
        }
    }

    public static boolean signedBy(X509Certificate certificate, X509Certificate issuer, int minIntermediates)
    {
        // getBasicConstraints is -1 for a non-CA certificate. The signature is verified only after
        // the names and constraints match, and a verification failure counts as not signed.
        if( Intrinsics.areEqual(certificate.getIssuerDN(), issuer.getSubjectDN()) && issuer.getBasicConstraints() >= minIntermediates )
        {
            try {
                certificate.verify(issuer.getPublicKey());
                return true;
            } catch(GeneralSecurityException ex) {
                return false;
            }
        }

        return false;
    }

    @Override
    public final boolean equals(Object other)
    {
        if( other == this )
        {
            return true;
        }

        return other instanceof CertChainCleaner && Intrinsics.areEqual(((CertChainCleaner) other).trustRoot, this.trustRoot);
    }

    @Override
    public final int hashCode()
    {
        return this.trustRoot.hashCode();
    }

    // Rethrows a checked exception that the overridden method does not declare
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
