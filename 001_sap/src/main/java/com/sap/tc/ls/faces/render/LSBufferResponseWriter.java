package com.sap.tc.ls.faces.render;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.util.logging.Logger;

import javax.faces.component.UIComponent;
import javax.faces.context.ResponseWriter;

/**
 * ResponseWriter that captures all output in memory through a clone of the original writer. The
 * text can be inspected with toCharArray/size and later copied out with writeTo.
 */
public final class LSBufferResponseWriter extends ResponseWriter implements Serializable 
{
	private static final long serialVersionUID = -7393918777456090660L;
	//
	// Members (non-javadoc)
	//

	// response writer writing into the char array
	private final ResponseWriter buffer;
	// temporary char array
	private final CharArrayWriter charArray = new CharArrayWriter();

	/**
	 * Creates a LS-buffering ResponseWriter.
	 * 
	 * @param originalWriter is the underlying response writer, cloned to write into the buffer.
	 */
	protected LSBufferResponseWriter(final ResponseWriter originalWriter) 
	{
		// The clone writes into charArray; nothing reaches originalWriter until writeTo is called.
		buffer = originalWriter.cloneWithWriter(charArray);
	}

	/**
	 * Flushes the buffer and returns the buffered characters.
	 * 
	 * @return chararray from temporary char array
	 */
	@Deprecated
	protected final char[] toCharArray() throws IOException
	{
		// Flushing first moves anything the clone still holds into charArray.
		buffer.flush();
		return charArray.toCharArray();
	}

	@Override
	public Writer append(char c) throws IOException 
	{
		// The append methods return the clone, so chained calls bypass this wrapper but still end
		// in the same buffer.
		return buffer.append(c);
	}

	@Override
	public Writer append(CharSequence csq) throws IOException 
	{
		return buffer.append(csq);
	}

	@Override
	public Writer append(CharSequence csq, int start, int end)	throws IOException
	{
		return buffer.append(csq, start, end);
	}

	/**
	 * This method is not supported by this implementation and throws 
	 * {@link UnsupportedOperationException}.
	 */
	@Override
	@Deprecated
	public ResponseWriter cloneWithWriter(final Writer writer)
	{
		Logger loc = Logger.getLogger(LSBufferResponseWriter.class.getName());
		throw new UnsupportedOperationException(loc);
	}

	@Override
	public void close() throws IOException
	{
		// Closes the clone and, through it, charArray. CharArrayWriter keeps its content after
		// close, so writeTo and size still work.
		buffer.close();
	}

	@Override
	public void endDocument() throws IOException
	{
		buffer.endDocument();
	}

	@Override
	public void endElement(final String name) throws IOException 
	{
		buffer.endElement(name);
	}

	@Override
	public void flush() throws IOException
	{
		buffer.flush();
	}

	@Override
	public String getCharacterEncoding() 
	{
		return buffer.getCharacterEncoding();
	}

	@Override
	public String getContentType() 
	{
		return buffer.getContentType();
	}

	@Override
	public void startDocument() throws IOException 
	{
		buffer.startDocument();
	}

	@Override
	public void startElement(final String name, final UIComponent component)	throws IOException 
	{
		buffer.startElement(name, component);
	}

	/**
	 * {@inheritDoc}
	 * Overrides {@link ResponseWriter#toString()} to get information about this
	 * LSResponseWriter as a human-readable string. Includes the toString-output
	 * of the buffered writer as well as the toString-output of the internal
	 * buffer.
	 * 
	 * @return Human-readable string.
	 */
	@Override
	public String toString() 
	{
		// Includes the whole buffered text, so the result grows with the buffer.
		final StringBuilder sb = new StringBuilder();
		
		sb.append("CharArray:");
		if (this.charArray != null) {
			sb.append(charArray.toString());
		}
		
		sb.append("\nBuffer:");
		sb.append(buffer.toString());
		
		return sb.toString();
	}

	@Override
	public void write(final char[] cbuf) throws IOException 
	{
		buffer.write(cbuf);
	}

	@Override
	public void write(final char[] c, final int off, final int len) throws IOException 
	{
		buffer.write(c, off, len);
	}

	@Override
	public void write(final int c) throws IOException 
	{
		buffer.write(c);
	}

	@Override
	public void write(final String str) throws IOException 
	{
		buffer.write(str);
	}

	@Override
	public void write(final String str, final int off, final int len) throws IOException 
	{
		buffer.write(str, off, len);
	}

	@Override
	public void writeAttribute(final String name, final Object value, final String property)	throws IOException 
	{
		buffer.writeAttribute(name, value, property);
	}

	@Override
	public void writeComment(final Object comment) throws IOException 
	{
		buffer.writeComment(comment);
	}

	@Override
	public void writeText(final char[] text, final int off, final int len) throws IOException 
	{
		buffer.writeText(text, off, len);
	}

	@Override
	public void writeText(final Object text, final String property) throws IOException 
	{
		buffer.writeText(text, property);
	}

	@Override
	public void writeURIAttribute(final String name, final Object value, final String property) throws IOException 
	{
		buffer.writeURIAttribute(name, value, property);
	}

	/**
	 * Method to output the result to the originally specified writer.
	 * 
	 * @param originalResponseWriter Writer to receive the result.
	 * @throws IOException If the underlying implementation fails.
	 */
	public void writeTo(final ResponseWriter originalResponseWriter) throws IOException 
	{
		// Copies only what has already reached charArray, without flushing the clone first. The
		// buffer is not reset, so a second call writes the same text again.
		charArray.writeTo(originalResponseWriter);
	}
	
	final int size() 
	{
		// Counts chars already in charArray; output still held by the clone is not included.
		return charArray.size();
	}
}
