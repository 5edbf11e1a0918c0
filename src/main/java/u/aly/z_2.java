/*
 * Reads values out of byte arrays with two shared fields. b is loaded with the bytes, and a is
 * obtained from the di factory given to the constructor, which is passed b. Each public path
 * either gives a to a ch handler or uses j to follow a chain of ac_2 ids to one field and read it.
 * Each path then calls b.e() and a.B() in a finally block, so nothing from one call carries into
 * the next.
 */
package u.aly;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * Deserializes objects and single fields from byte arrays.
 */
public class z_2 {

	private final cj b;
	private final bx a;

	public z_2() {
		// The no-argument form uses a new da.a_2 as the factory.
		this(new da.a_2());
	}

	public z_2(di cf) {
		b = new cj();
		// a is built from b, so everything loaded into b through b.a is what a is queried on.
		a = cf.a(b);
	}

	public void a(ch handler, String data) throws cn {
		// getBytes with no argument encodes with the platform default charset.
		a(handler, data.getBytes());
	}

	public void a(ch handler, byte[] data) throws cn {
		try {
			b.a(data);
			handler.a(a);
		} finally {
			b.e();
			a.B();
		}
	}

	public void a(ch handler, String data, String encoding)
			throws cn {
		try {
			byte[] buf = data.getBytes(encoding);
			a(handler, buf);
		} catch (UnsupportedEncodingException e) {
			// An unknown encoding is reported as cn with the encoding name, not as
			// UnsupportedEncodingException.
			throw new cn("JVM DOES NOT SUPPORT ENCODING: " + encoding);
		} finally {
			a.B();
		}
	}

	public void a(ch handler, byte[] response,
                               ac_2 result, ac_2... checks) throws cn {
		try {
			br match = j(response, result, checks);
			if (match != null) {
				// The handler runs only when j finds the whole path; otherwise the method returns
				// with nothing done.
				handler.a(a);
			}
		} catch (Exception e) {
			// Any exception, including a cn thrown by j, is wrapped in a new cn.
			throw new cn(e);
		} finally {
			b.e();
			a.B();
		}
	}

	public Boolean a(byte[] result, ac_2 check, ac_2... rest)
			throws cn {
		// Each typed getter passes one code byte to the shared a(byte, ...) and casts the result,
		// which is null when the path is missing or the found header's b differs from that code.
		return (Boolean) a((byte) 2, result, check, rest);
	}

	public Byte b(byte[] result, ac_2 check, ac_2... rest) throws cn {
		return (Byte) a((byte) 3, result, check, rest);
	}

	public Double c(byte[] result, ac_2 check, ac_2... rest) throws cn {
		return (Double) a((byte) 4, result, check, rest);

	}

	public Short d(byte[] result, ac_2 check, ac_2... rest) throws cn {
		return (Short) a((byte) 6, result, check, rest);
	}

	public Integer e(byte[] result, ac_2 check, ac_2... rest)
			throws cn {
		return (Integer) a((byte) 8, result, check, rest);
	}

	public Long f(byte[] result, ac_2 check, ac_2... rest) throws cn {
		return (Long) a((byte) 10, result, check, rest);
	}

	public String g(byte[] result, ac_2 check, ac_2... rest)
			throws cn {
		return (String) a((byte) 11, result, check, rest);
	}

	public ByteBuffer h(byte[] result, ac_2 check, ac_2... rest)
			throws cn {
		return (ByteBuffer) a((byte) 100, result, check, rest);
	}

	public Short i(byte[] result, ac_2 check, ac_2... rest)
			throws cn {
		try {
			br h = j(result, check, rest);
			if (h == null) {
				return null;
			}

			// After the path is found, a.j() is called and the c of the next header read is
			// returned, not the found header's own c.
			a.j();
			return a.l().c;
		} catch (Exception ex) {
			throw new cn(ex);
		} finally {
			b.e();
			a.B();
		}
	}

	private Object a(byte queryType, byte[] result, ac_2 check, ac_2... rest)
			throws cn {
		try {
			br h = j(result, check, rest);
			if (h == null) {
				return null;
			}

			// The code picks the read call, but a value is returned only when the found header's b
			// equals it.
			switch (queryType) {
				case 2:
					if (h.b == 2) {
						return a.t();
					}
					break;
				case 3:
					if (h.b == 3) {
						return a.u();
					}
					break;
				case 4:
					if (h.b == 4) {
						return a.y();
					}
					break;
				case 6:
					if (h.b == 6) {
						return a.v();
					}
					break;
				case 8:
					if (h.b == 8) {
						return a.w();
					}
					break;
				case 10:
					if (h.b == 10) {
						return a.x();
					}
					break;
				case 11:
					if (h.b == 11) {
						return a.z();
					}
					break;
				case 100:
					// Code 100 accepts a header whose b is 11, the same as the String case, but
					// reads with a.A() and returns a ByteBuffer.
					if (h.b == 11) {
						return a.A();
					}
					break;
			}
			// A type mismatch falls through to here and yields null, not an exception.
			return null;
		} catch (Exception ex) {
			throw new cn(ex);
		} finally {
			b.e();
			a.B();
		}
	}

	// Follows the field path given by the checks; returns the header of the last field, or null if it is missing.
	private br j(byte[] result, ac_2 check, ac_2... rest)
			throws cn {
		b.a(result);

		// check and rest are joined into one array with check first, so the loop walks the ids in
		// the order given.
		ac_2[] checks = new ac_2[rest.length + 1];
		checks[0] = check;
		for (int i = 0; i < rest.length; ++i) {
			checks[i + 1] = rest[i];
		}
		int i = 0;
		br h = null;
		a.j();
		while (i < checks.length) {
			h = a.l();
			// A header with b equal to 0 ends the search with null.
			if (h.b == 0) {
				return null;
			} else if (h.c > checks[i].a()) {
				return null;
			} else if (h.c != checks[i].a()) {
				by.a(a, h.b);
				a.m();
			} else {
				++i;
				// a.j() is skipped after the last match, so the returned header is the one the
				// caller's read continues from.
				if (i < checks.length) {
					a.j();
				}
			}
		}
		return h;
	}
}
