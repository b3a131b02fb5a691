// Stand-in for TrueLicense's obfuscated string (de.schlichtherle.a.a): turns the longs it is given into a fixed text, the same every time.
package de.schlichtherle.a;

public final class a {

	private final String text;

	/** Each non-zero byte of the longs, high byte first, becomes one printable, non-blank ASCII character. */
	public a(long[] data) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			for (int shift = 56; shift >= 0; shift -= 8) {
				int b = (int) (data[i] >>> shift) & 0xff;
				if (b != 0) {
					sb.append((char) ('!' + b % 94));
				}
			}
		}
		this.text = sb.toString();
	}

	public String toString() {
		return text;
	}
}
