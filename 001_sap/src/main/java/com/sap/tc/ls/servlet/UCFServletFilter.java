package com.sap.tc.ls.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * I'm a Servlet filter which wraps the servlet response so that flushing is suppressed while nothing has been written
 * to it.
 * <p>
 * The main trick is that it wraps results of {@link HttpServletResponse#getWriter()} in a {@link PrintWriter}, which
 * waits until anything is actually written to it.
 * </p>
 * <p>
 * In case nothing is written at all to the Writer, and hence response buffer, {@link WrappedWriter} will swallow all
 * invocations of its {@link WrappedWriter#flush() flush} method.
 * </p>
 */
public final class UCFServletFilter implements Filter
{

	/**
	 * I'm a {@link HttpServletResponse} wrapper, which only flushes its buffer after content has been written through
	 * its writer.
	 * <p>
	 * It delegates to a {@link WrappedWriter} instance. Please refer that class' description to find out more about how
	 * that works.
	 * </p>
	 * <p>
	 * <b>Note:</b> This class does not allow binary content. Invoking {@link #getOutputStream()} causes an
	 * {@link UnsupportedOperationException} to be raised.
	 * </p>
	 */
	private static final class UCFServletResponse extends HttpServletResponseWrapper
	{

		/**
		 * I'm a PrinterWriter, which arranges for calls to {@link #flush()} to be swallowed in case nothing was printed
		 * to me.
		 */
		private final class WrappedWriter extends PrintWriter
		{

			/**
			 * Set to false by the first call that passes at least one character on; never reset to
			 * true, so one real write lets every later flush through.
			 */
			final PrintWriter delegate;
			boolean isEmptyContent = true;

			public WrappedWriter(final PrintWriter delegate)
			{
				// PrintWriter methods not overridden here still reach the same writer through the
				// superclass chain.
				super(delegate);
				this.delegate = delegate;
			}

			@Override
			public PrintWriter append(final char c)
			{
				isEmptyContent = false;
				return delegate.append(c);
			}

			@Override
			public PrintWriter append(final CharSequence csq)
			{
				if (csq != null && csq.length() > 0)
					isEmptyContent = false;
				return delegate.append(csq);
			}

			@Override
			public PrintWriter append(final CharSequence csq, final int start, final int end)
			{
				// An empty range adds no characters, so the writer still counts as empty.
				if (start < end)
					isEmptyContent = false;
				return delegate.append(csq, start, end);
			}

			@Override
			public boolean checkError()
			{
				// Writes bypass the superclass, so only the delegate's error state means anything.
				return delegate.checkError();
			}

			@Override
			public void close()
			{
				delegate.close();
			}

			/**
			 * Flushes are dropped while nothing has been written. The response stays uncommitted,
			 * so status and headers can still be changed.
			 */
			@Override
			public void flush()
			{
				if (!isEmptyContent)
					delegate.flush();
			}

			@Override
			public PrintWriter format(final Locale l, final String format, final Object... args)
			{
				isEmptyContent = false;
				return delegate.format(l, format, args);
			}

			@Override
			public PrintWriter format(final String format, final Object... args)
			{
				isEmptyContent = false;
				return delegate.format(format, args);
			}

			@Override
			public void print(final boolean b)
			{
				isEmptyContent = false;
				delegate.print(b);
			}

			@Override
			public void print(final char c)
			{
				isEmptyContent = false;
				delegate.print(c);
			}

			@Override
			public void print(final char[] s)
			{
				if (s != null && s.length > 0)
					isEmptyContent = false;
				delegate.print(s);
			}

			@Override
			public void print(final double d)
			{
				isEmptyContent = false;
				delegate.print(d);
			}

			@Override
			public void print(final float f)
			{
				isEmptyContent = false;
				delegate.print(f);
			}

			@Override
			public void print(final int i)
			{
				isEmptyContent = false;
				delegate.print(i);
			}

			@Override
			public void print(final long l)
			{
				isEmptyContent = false;
				delegate.print(l);
			}

			@Override
			public void print(final Object obj)
			{
				if (obj != null)
					isEmptyContent = false;
				delegate.print(obj);
			}

			@Override
			public void print(final String s)
			{
				if (s != null && s.length() > 0)
					isEmptyContent = false;
				delegate.print(s);
			}

			@Override
			public PrintWriter printf(final Locale l, final String format, final Object... args)
			{
				isEmptyContent = false;
				return delegate.printf(l, format, args);
			}

			@Override
			public PrintWriter printf(final String format, final Object... args)
			{
				isEmptyContent = false;
				return delegate.printf(format, args);
			}

			@Override
			public void println()
			{
				isEmptyContent = false;
				delegate.println();
			}

			@Override
			public void println(final boolean x)
			{
				isEmptyContent = false;
				delegate.println(x);
			}

			@Override
			public void println(final char x)
			{
				isEmptyContent = false;
				delegate.println(x);
			}

			@Override
			public void println(final char[] x)
			{
				if (x != null && x.length > 0)
					isEmptyContent = false;
				delegate.println(x);
			}

			@Override
			public void println(final double x)
			{
				isEmptyContent = false;
				delegate.println(x);
			}

			@Override
			public void println(final float x)
			{
				isEmptyContent = false;
				delegate.println(x);
			}

			@Override
			public void println(final int x)
			{
				isEmptyContent = false;
				delegate.println(x);
			}

			@Override
			public void println(final long x)
			{
				isEmptyContent = false;
				delegate.println(x);
			}

			@Override
			public void println(final Object x)
			{
				if (x != null)
					isEmptyContent = false;
				delegate.println(x);
			}

			@Override
			public void println(final String x)
			{
				if (x != null && x.length() > 0)
					isEmptyContent = false;
				delegate.println(x);
			}

			@Override
			public String toString()
			{
				return delegate.toString();
			}

			@Override
			public void write(final char[] buf)
			{
				if (buf != null && buf.length > 0)
					isEmptyContent = false;
				delegate.write(buf);
			}

			@Override
			public void write(final char[] buf, final int off, final int len)
			{
				// A zero or negative length writes nothing and leaves the flag as it is.
				if (len > 0)
					isEmptyContent = false;
				delegate.write(buf, off, len);
			}

			@Override
			public void write(final int c)
			{
				isEmptyContent = false;
				delegate.write(c);
			}

			@Override
			public void write(final String s)
			{
				if (s != null && s.length() > 0)
					isEmptyContent = false;
				delegate.write(s);
			}

			@Override
			public void write(final String s, final int off, final int len)
			{
				if (len > 0)
					isEmptyContent = false;
				delegate.write(s, off, len);
			}

		}

		/**
		 * Stays null until getWriter is first called, and flushBuffer drops every flush until
		 * then.
		 */
		private WrappedWriter out = null;

		public UCFServletResponse(HttpServletResponse response)
		{
			super(response);
		}

		@Override
		public void flushBuffer() throws IOException
		{
			// flushBuffer would commit the response. It is only passed on once the writer has
			// received content, so an untouched or empty response stays open for later changes.
			if (out != null && !out.isEmptyContent)
				super.flushBuffer();
		}

		@Override
		public String getContentType()
		{
			return super.getContentType();
		}

		@Override
		public ServletOutputStream getOutputStream() throws IOException
		{
			// All output must go through the writer; bytes written to a stream would not be seen
			// by the empty-content check.
			throw new UnsupportedOperationException();
		}

		@Override
		public PrintWriter getWriter() throws IOException
		{
			final PrintWriter writer = super.getWriter();
			// The wrapper is reused while the container hands back the same writer. A different
			// writer gets a fresh wrapper that starts as empty again.
			if (out == null || out.delegate != writer)
			{
				out = new WrappedWriter(writer);
			}
			return out;
		}

		@Override
		public void setContentType(String type)
		{
			super.setContentType(type);
		}

	}

	public UCFServletFilter()
	{
		super();
	}

	@Override
	public void destroy()
	{
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
			ServletException
	{
		// Requires an HTTP response; any other ServletResponse fails this cast with a
		// ClassCastException.
		chain.doFilter(request, new UCFServletResponse((HttpServletResponse)response));
	}

	@Override
	public void init(FilterConfig fConfig) throws ServletException
	{
	}

}
