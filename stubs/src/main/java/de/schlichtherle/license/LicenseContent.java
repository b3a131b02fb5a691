// Stand-in for TrueLicense (de.schlichtherle.license): the licence content bean the program fills and reads.
package de.schlichtherle.license;

import java.util.Date;
import java.util.Objects;

import javax.security.auth.x500.X500Principal;

/**
 * What a licence grants: its subject (the package), holder, issuer, dates, consumers and extra data.
 */
public class LicenseContent {
	/**
	 * This stub keeps only these eight properties, while TrueLicense's LicenseContent also carries
	 * notBefore and info.
	 */
	private String subject;
	private X500Principal holder;
	private X500Principal issuer;
	private Date issued;
	private Date notAfter;
	private String consumerType;
	private int consumerAmount;
	private Object extra;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public X500Principal getHolder() {
		return holder;
	}

	public void setHolder(X500Principal holder) {
		this.holder = holder;
	}

	public X500Principal getIssuer() {
		return issuer;
	}

	public void setIssuer(X500Principal issuer) {
		this.issuer = issuer;
	}

	public Date getIssued() {
		return issued;
	}

	public void setIssued(Date issued) {
		this.issued = issued;
	}

	public Date getNotAfter() {
		return notAfter;
	}

	public void setNotAfter(Date notAfter) {
		this.notAfter = notAfter;
	}

	public String getConsumerType() {
		return consumerType;
	}

	public void setConsumerType(String consumerType) {
		this.consumerType = consumerType;
	}

	public int getConsumerAmount() {
		return consumerAmount;
	}

	public void setConsumerAmount(int consumerAmount) {
		this.consumerAmount = consumerAmount;
	}

	public Object getExtra() {
		return extra;
	}

	public void setExtra(Object extra) {
		this.extra = extra;
	}

	/** Two contents are equal when all their properties are. */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof LicenseContent))
			return false;
		LicenseContent other = (LicenseContent) obj;
		return consumerAmount == other.consumerAmount
				&& Objects.equals(subject, other.subject)
				&& Objects.equals(holder, other.holder)
				&& Objects.equals(issuer, other.issuer)
				&& Objects.equals(issued, other.issued)
				&& Objects.equals(notAfter, other.notAfter)
				&& Objects.equals(consumerType, other.consumerType)
				&& Objects.equals(extra, other.extra);
	}

	@Override
	public int hashCode() {
		return Objects.hash(subject, holder, issuer, issued, notAfter, consumerType, consumerAmount, extra);
	}
}
