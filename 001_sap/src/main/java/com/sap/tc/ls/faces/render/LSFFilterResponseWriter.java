/*
 * Makes a Faces response carry the LightSpeed script and style references and page container. The
 * root writer collects all output in an LSBufferResponseWriter. At endDocument it either copies
 * the buffer unchanged or, when the request map shows that a LightSpeed control was used and the
 * body is not yet changed, rewrites the page onto the original writer: the head is rebuilt and the
 * body is wrapped. Writers made by cloneWithWriter write straight to their target but share the
 * parent's render managers. Each constructor redirects the shared BaseRenderManager to the newest
 * writer. Delta requests and pages whose body was already changed skip the rewrite, because
 * startDocument and endDocument then empty the buffer early and switch to direct output.
 * writeHeadAndBody marks the body as changed and drops the LSFRenderManager from request scope, so
 * the rewrite happens at most once per request.
 */
package com.sap.tc.ls.faces.render;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.controls.ILSStyle;
import com.sap.tc.ls.api.controls.ILSSystem;
import com.sap.tc.ls.api.controls.LSScript;
import com.sap.tc.ls.api.controls.LSStyle;
import com.sap.tc.ls.api.enumerations.LSScriptType;
import com.sap.tc.ls.faces.RenderKitMessages;
import com.sap.tc.ls.faces.context.ExternalContext;
import com.sap.tc.ls.renderer.base.AbstractRenderer;
import com.sap.tc.ls.renderer.base.BaseRenderManager;
import com.sap.tc.ls.renderer.base.IPageRenderManager;
import com.sap.tc.ls.renderer.base.IRenderManager;
import com.sap.ui.faces.application.MessageHelper;
import com.sap.ui.faces.render.AJAXUtils;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.UIComponent;
import javax.faces.context.ResponseWriter;

/**
 * Buffers the response of the current Faces view page. When LightSpeed controls were used, the head is extended with
 * the required scripts and styles and the body content is wrapped in the LightSpeed page container.
 */
final class LSFFilterResponseWriter extends ResponseWriter implements Serializable
{

    /**
     * Class value written into every rebuilt body tag, before the attributes copied from the
     * page's own body tag.
     */
    private static final String ATTRIBUTE_CLASS_BODY_VALUE = "urBdyStd";

    /**
     * Gives static access to AbstractRenderer.renderInitializeIDs for the page render manager; it
     * is not used to render single controls.
     */
    private static final class InitializedIdsRenderer extends AbstractRenderer
    {

        public static void render(IPageRenderManager renderManager) throws IOException
        {
            AbstractRenderer.renderInitializeIDs(renderManager);
        }

        /**
         * Rendering a single control is not supported, so any call throws IllegalStateException.
         */
        public void render(ILSControl object, IRenderManager renderManager) throws IOException
        {
            // not used here
            throw new java.lang.IllegalStateException();
        }
    }

    /**
     * Finder queries are char arrays, so these strings hold the same text the finders search for.
     * writeHeadAndBody also uses the length of ELEMENT_BODY to step past the matched body start.
     */
    private static final String ELEMENT_BODY = new String(Finder.bodyStart.getQuery());

    /**
     * Written only when the page has no head of its own.
     */
    private static final String ELEMENT_HEAD = new String(Finder.headStart.getQuery());

    /**
     * Written after the injected scripts and stylesheet, in place of the matched head end.
     */
    private static final String ELEMENT_HEAD_END = new String(Finder.headEnd.getQuery());

    /**
     * Request-map key whose presence tells endDocument that a LightSpeed control was used in this
     * request, which is required before the page is rewritten.
     */
    private static final String KEY_LS_CONTROL_USED = ILSControl.class.getName();

    /**
     * Written between injected parts only in server debug mode.
     */
    private static final String NL = System.getProperty("line.separator");

    /**
     * Script references injected into each rewritten head, rendered in array order: domain relax,
     * its init, base library, its init, classes.
     */
    private static final LSScript scripts[] = new LSScript[5];

    static
    {
        scripts[0] = new LSScript();
        scripts[0].setType(LSScriptType.DOMAIN_RELAX);
        scripts[1] = new LSScript();
        scripts[1].setType(LSScriptType.INIT_DOMAIN_RELAX);
        scripts[2] = new LSScript();
        scripts[2].setType(LSScriptType.BASE_LIBRARY);
        scripts[3] = new LSScript();
        scripts[3].setType(LSScriptType.INIT_BASE_LIBRARY);
        scripts[4] = new LSScript();
        // CLASSES stays last in the array; writeHeadAndBody leaves it out when load on demand is
        // set.
        scripts[4].setType(LSScriptType.CLASSES);
    }

    private static final long serialVersionUID = -3534290084135131751L;

    /**
     * Null for the writer created through the public constructor and set for writers made by
     * cloneWithWriter. close uses it to decide whether the delegate may be closed.
     */
    private final LSFFilterResponseWriter cloneParent;

    /**
     * Current delegate for all writes. It is an LSBufferResponseWriter while the root writer
     * buffers, otherwise the original writer. close and endDocument switch it back to the original
     * writer.
     */
    private ResponseWriter writer;

    private final LSFRenderManager lsfRenderManager;

    /**
     * Render manager taken from the request map and shared with clones. Each constructor redirects
     * its output to the new writer, and writeHeadAndBody points it at the original writer before
     * rendering scripts.
     */
    private final BaseRenderManager lsRenderManager;

    /**
     * Request map captured at construction; closeWriterIfPageIsUsed reads the body-already-changed
     * flag from it.
     */
    private final Map<String, Object> mapContainsBodyAlreadyRenderedFlag;

    /**
     * Receives all final output. endDocument flushes it without closing it.
     */
    private final ResponseWriter originalResponseWriter;

    /**
     * Creates the root writer, which buffers everything until endDocument.
     */
    protected LSFFilterResponseWriter(final ResponseWriter responseWriter)
    {
        this(responseWriter, null);
    }

    /**
     * A null cloneParent makes a buffering root writer. Otherwise the new writer writes directly
     * to responseWriter and reuses the parent's managers.
     */
    private LSFFilterResponseWriter(final ResponseWriter responseWriter, final LSFFilterResponseWriter cloneParent)
    {
        super();

        this.originalResponseWriter = responseWriter;

        final ExternalContext externalContext = ExternalContext.getInstance();

        if (null == cloneParent)
        {
            this.cloneParent = null;
            // Fetches or creates the request-scoped LSFRenderManager. A newly created one also
            // registers itself under the IRenderManager key that is read on the next line.
            this.lsfRenderManager = LSFRenderManager.getInstance(externalContext);
            final Map<String, Object> requestMap = externalContext.getRequestMap();
            // The cast requires the object stored under the IRenderManager key to be a
            // BaseRenderManager.
            this.lsRenderManager = (BaseRenderManager) requestMap.get(LSFRenderManager.SCOPE_KEY_IRENDERMANAGER);
            // Page output is collected here until endDocument decides how to copy it to the
            // original writer.
            this.writer = new LSBufferResponseWriter(this.originalResponseWriter);
        }
        else
        {
            this.cloneParent = cloneParent;
            lsfRenderManager = cloneParent.lsfRenderManager;
            lsRenderManager = cloneParent.lsRenderManager;
            // Clones do not buffer: their writes go straight to the writer handed to
            // cloneWithWriter.
            writer = this.originalResponseWriter;
        }

        // set writer
        this.lsRenderManager.setWriter(LSFFilterResponseWriter.this);

        this.mapContainsBodyAlreadyRenderedFlag = externalContext.getRequestMap();
    }

    /**
     * Ends buffering early when no rewrite can follow, that is when the body was already changed
     * in this request or the request is an AJAX delta request. The buffered text is then copied to
     * the original writer. Does nothing once the delegate is the original writer.
     */
    private final void closeWriterIfPageIsUsed() throws IOException
    {
        if (writer != originalResponseWriter && (mapContainsBodyAlreadyRenderedFlag
            .containsKey(LSRenderKit.KEY_BODY_ALREADY_CHANGED)
            || AJAXUtils.isDeltaRequest()))
        {
            ((LSBufferResponseWriter) writer).writeTo(LSFFilterResponseWriter.this.originalResponseWriter);
            // close flushes and closes the buffer and makes the original writer the delegate, so
            // later writes bypass buffering.
            close();
        }
    }

    private final ILSStyle getCSS(ILSSystem system)
    {
        // The style carries only the CSS URL from the system parameters.
        final String cssUrl = (String) system.getParameter(ILSSystem.Parameter.CSSURL);
        final LSStyle style = new LSStyle();
        style.setSrc(cssUrl);
        return style;
    }

    private String getDoctypeCheck() {
        // Builds a browser-side script that shows the localized ERROR_DOCTYPE alert when
        // document.compatMode exists and is anything other than BackCompat.
        final String doctype = MessageHelper.getMessage(RenderKitMessages.EndUser, this, "ERROR_DOCTYPE");
        final String check =
            "if(document.compatMode && document.compatMode!='BackCompat') {" + "alert('" + doctype + "');}"
                + ';';
        return check;
    }

    private String getJavaScriptCheck() {
        // Builds a browser-side script that shows the localized ERROR_FRAMEWORK alert when the
        // global UCF_System is undefined.
        final String js = MessageHelper.getMessage(RenderKitMessages.EndUser, this, "ERROR_FRAMEWORK");
        final String check =
            "if(typeof(UCF_System)=='undefined'){" + "alert('" + js + "');}";
        return check;
    }

    private final ILSSystem getSystem()
    {
        return this.lsRenderManager.getSystem();
    }

    private final boolean isLoadOnDemand(final ILSSystem system)
    {
        // Unboxing requires the parameter to hold a Boolean; a missing value throws
        // NullPointerException. isServerDebug behaves the same way.
        final Boolean onDemand = (Boolean) system.getParameter(ILSSystem.Parameter.LoadOnDemand);
        return onDemand;
    }

    private final boolean isServerDebug(final ILSSystem system)
    {
        final Boolean debug = (Boolean) system.getParameter(ILSSystem.Parameter.ServerDebug);
        return debug;
    }

    /**
     * Splits the buffered page at the head end and the body start and writes it onto the original
     * writer in order: head text, then LightSpeed scripts and CSS, then the head end. Next comes a
     * rebuilt body tag, then the body content inside the UCF_P page container. The rendered
     * system, the initialize IDs and a delayed doctype check follow inside the container.
     */
    private final void writeHeadAndBody(final LSBufferResponseWriter writer, final Map<String, Object> requestMap) throws IOException
    {

        final char[] buffer = writer.toCharArray();
        final int endOfHead = Finder.headEnd.indexOf(buffer, 0);
        final boolean headFound = endOfHead >= 0;
        // The body start is searched from the head end onward, so body text inside the head is not
        // matched. An index below zero means not found.
        final int startOfBody = Finder.bodyStart.indexOf(buffer, headFound ? endOfHead : 0);

        // 1. check if DOCTYPE declaration is found in the result stream

        if ((Finder.doctype.lastIndexOf(buffer, headFound ? endOfHead : startOfBody >= 0 ? startOfBody : 0) > -1))
        {
            Logger logger = Logger.getLogger(this.getClass().getName());
            MessageHelper.log(logger, Level.SEVERE, RenderKitMessages.Developer, this, "ERROR_DOCTYPE", null);
        }

        if (0 > startOfBody)
        {
            // no body tag found, the buffer is written unchanged
            this.originalResponseWriter.write(buffer);
            
            // 2. check if framework is loaded
            if ( !AJAXUtils.isDeltaRequest() ) {
                // Both checks are added, so a browser in standards mode or without UCF_System
                // shows an alert.
                final String check = getDoctypeCheck() + getJavaScriptCheck();
                writeSanityCheck(check);
            }
            return;
        }

        // From here the render manager writes directly to the original writer, interleaved with
        // the buffer slices below. Its writer is not switched back in this method.
        this.lsRenderManager.setWriter(this.originalResponseWriter);
        // Copies buffer[0, endOfHead), or buffer[0, startOfBody) when there is no head. The
        // matched head end is rewritten later from ELEMENT_HEAD_END, and text between head end and
        // body start is not copied. Example: endOfHead 120 and startOfBody 130 copy chars 0 to 119
        // and skip 120 to 129.
        this.originalResponseWriter.write(buffer, 0, headFound ? endOfHead : startOfBody); // the head

        final ILSSystem system = getSystem();

        // A page without a head gets one opened here, right where its body starts.
        if (!headFound)
        {
            this.originalResponseWriter.write(ELEMENT_HEAD);
            if (isServerDebug(system))
            {
                this.originalResponseWriter.write(NL);
            }
        }

        for (final LSScript script : scripts)
        {
            // With load on demand the CLASSES script is skipped, so four of the five scripts are
            // rendered; otherwise all five are.
            if (!isLoadOnDemand(system) || (script.getType() != LSScriptType.CLASSES))
            {
                this.lsRenderManager.render(script);
                if (isServerDebug(system))
                {
                    this.originalResponseWriter.write(NL);
                }
            }
        }
        // The stylesheet goes after the scripts and before the head end.
        final ILSStyle css = getCSS(system);
        this.lsRenderManager.render(css);
        if (isServerDebug(system))
        {
            this.originalResponseWriter.write(NL);
        }
        this.originalResponseWriter.write(ELEMENT_HEAD_END);
        if (!headFound)
        {
            if (isServerDebug(system))
            {
                this.originalResponseWriter.write(NL);
            }
        }

        // The body tag is rebuilt from the matched body start, fixed tabindex and ti attributes,
        // an optional lang and the standard class. The rest of the page's own body tag follows.
        this.originalResponseWriter.write(ELEMENT_BODY);
        this.originalResponseWriter.write(" tabindex=\"-1\" ti=\"-1\"");
        final String lang = (String) getSystem().getParameter(ILSSystem.Parameter.Language);
        if (null != lang)
        {
            this.originalResponseWriter.write(" lang=\"");
            this.originalResponseWriter.write(lang);
            this.originalResponseWriter.write("\"");
        }
        this.originalResponseWriter.write(" class=\""); 
        this.originalResponseWriter.write(ATTRIBUTE_CLASS_BODY_VALUE.toString()); 
        this.originalResponseWriter.write("\"");
        // copy the rest of the original body tag
        final int startOfWrappedBodyTag = startOfBody + ELEMENT_BODY.length();
        // Example: startOfBody 130 and an ELEMENT_BODY length of 5 give startOfWrappedBodyTag 135.
        // If a tag end query of length 1 is found at 150, endOfWrappedBodyTag is 151, so chars 135
        // to 150 are copied.
        final int endOfWrappedBodyTag = Finder.endOfTag.indexOf(buffer, startOfWrappedBodyTag) + Finder.endOfTag.getQuery().length;
        this.originalResponseWriter.write(buffer, startOfWrappedBodyTag, endOfWrappedBodyTag - startOfWrappedBodyTag);

        // The body end is searched after the copied body tag; a result of zero or less is treated
        // as not found.
        final int endOfWrappedBody = Finder.bodyEnd.indexOf(buffer, endOfWrappedBodyTag);
        if (endOfWrappedBody > 0)
        {
            // Opens the page container before the page's body content, so that content ends up
            // inside UCF_P.
            this.originalResponseWriter.write("<div id=\"UCF_P\" ct=\"PAGE\" lsdata=\"{}\" lsevents=\"{}\""
                + " style=\"width:100%;height:100%;\">");

            this.originalResponseWriter.write(buffer, endOfWrappedBodyTag, endOfWrappedBody - endOfWrappedBodyTag);
        }
        else
        {
            // Without a body end, the association and static placeholders come first and UCF_P is
            // opened with no wrapped content. The rest of the buffer is copied after the system
            // and IDs.
            this.originalResponseWriter.write(
                "<div style=\"height:0px;width:90%\" id=\"UCF_P-asso\"/><div id=\"UCF_P-static\" " 
                + "style=\"height:0px;width:90%\"/><div id=\"UCF_P\" ct=\"PAGE\" lsdata=\"{}\" " 
                + "lsevents=\"{}\"" + " style=\"width:100%;height:100%;\">");
        }

        // System and initialize IDs are rendered inside the page container, after the wrapped
        // content when there is any.
        this.lsRenderManager.render(system);

        InitializedIdsRenderer.render(this.lsRenderManager);

        // client side check of the document mode
        writeSanityCheck(getDoctypeCheck());

        // -- BEGIN ending wrapped body area
        if (endOfWrappedBody > 0)
        {
            // Closes UCF_P after the association placeholder, adds the static placeholder, then
            // copies everything from the body end to the end of the buffer.
            this.originalResponseWriter.write("<div style=\"height:0px;width:90%\" id=\"UCF_P-asso\"/></div>");
            this.originalResponseWriter.write("<div id=\"UCF_P-static\" style=\"height:0px;width:90%\"/>");
            this.originalResponseWriter.write(buffer, endOfWrappedBody, buffer.length - endOfWrappedBody);
        }
        else
        {
            this.originalResponseWriter.write(buffer, endOfWrappedBodyTag, buffer.length - endOfWrappedBodyTag);
        }
        // -- END ending wrapped body area

        requestMap.put(LSRenderKit.KEY_BODY_ALREADY_CHANGED, Boolean.TRUE);

        final ExternalContext externalContext = ExternalContext.getInstance();

        // The flag set above stops a second rewrite in this request. Clearing removes the manager
        // from request scope, so a later getInstance builds a new one.
        this.lsfRenderManager.clear(externalContext);
    }

    /**
     * Wraps the check in a 500 ms setTimeout and renders it as an inline script on the original
     * writer. Example: check X becomes setTimeout(function(){X} ,500);. The LSFRenderManager's
     * writer is swapped only for this call and then restored.
     */
    private void writeSanityCheck(String check) throws IOException
    {
        final LSScript script = new LSScript();
        String timedCheck = "setTimeout(function(){"+check+"} ,500);";
        script.setContent(timedCheck);
        final Writer savedWriter = this.lsfRenderManager.getWriter();
        this.lsfRenderManager.setWriter(this.originalResponseWriter);
        this.lsfRenderManager.render(script);
        this.lsfRenderManager.setWriter(savedWriter);
    }

    /**
     * @see java.io.Writer#append(char)
     */
    public final Writer append(final char c) throws IOException
    {
        return this.writer.append(c);
    }

    /**
     * @see java.io.Writer#append(java.lang.CharSequence)
     */
    public final Writer append(final CharSequence csq) throws IOException
    {
        return this.writer.append(csq);
    }

    /**
     * @see java.io.Writer#append(java.lang.CharSequence, int, int)
     */
    public final Writer append(final CharSequence csq, final int start, final int end) throws IOException
    {
        return this.writer.append(csq, start, end);
    }

    /**
     * @see javax.faces.context.ResponseWriter#cloneWithWriter(java.io.Writer)
     */
    public final ResponseWriter cloneWithWriter(final Writer writer)
    {
        final ResponseWriter clone = this.originalResponseWriter.cloneWithWriter(writer);
        // The clone of the original writer is returned bare only when this writer no longer
        // buffers and the original is not a non-empty LSBufferResponseWriter. Otherwise it is
        // wrapped in a child filter writer, whose constructor also redirects the shared render
        // manager to the child.
        if (this.writer == this.originalResponseWriter)
        {
            if (!(this.writer instanceof LSBufferResponseWriter) ||
                ((LSBufferResponseWriter) this.writer).size() == 0)
            {
                return clone;
            }
        }
        final LSFFilterResponseWriter responseWriter = new LSFFilterResponseWriter(clone, this);
        return responseWriter;
    }

    /**
     * @see java.io.Writer#close()
     */
    public final void close() throws IOException
    {
        // Flushes the delegate first so that pending output reaches its target before any close.
        flush();
        // Closes and replaces the delegate while buffering, and always for the root writer. A
        // clone writing straight to its target leaves that target open. The original writer is
        // then only flushed.
        if ((this.writer != this.originalResponseWriter) || (null == this.cloneParent))
        {
            this.writer.close();
            this.writer = this.originalResponseWriter;
        }
        this.originalResponseWriter.flush();
    }

    /**
     * @see javax.faces.context.ResponseWriter#endDocument()
     */
    public final void endDocument() throws IOException
    {
        // For delta requests or an already changed body, the buffer is emptied to the original
        // writer first, so the rewrite below is skipped.
        closeWriterIfPageIsUsed();

        flush();
        this.writer.endDocument();

        // Only a writer that is still buffering enters this block.
        if (this.writer != this.originalResponseWriter)
        {
            if (this.writer instanceof LSBufferResponseWriter)
            {
                this.writer.close();

                final LSBufferResponseWriter buffer = (LSBufferResponseWriter) this.writer;

                buffer.close();

                final ExternalContext externalContext = ExternalContext.getInstance();
                final Map<String, Object> requestMap = externalContext.getRequestMap();

                // if body area is not changed and at least one LightSpeed control is used in this request
                // write out full header and add/change script references

                if (!requestMap.containsKey(LSRenderKit.KEY_BODY_ALREADY_CHANGED) && requestMap.containsKey(
                    KEY_LS_CONTROL_USED))
                {
                    writeHeadAndBody(buffer, requestMap);
                }
                else
                {
                    buffer.writeTo(LSFFilterResponseWriter.this.originalResponseWriter);
                }
                LSFFilterResponseWriter.this.originalResponseWriter.endDocument();

                LSFFilterResponseWriter.this.originalResponseWriter.flush(); // no close of this writer

                // Later writes, including the debug details below, go straight to the original
                // writer.
                this.writer = this.originalResponseWriter;

                if (null != this.cloneParent)
                {
                    this.cloneParent.endDocument();
                }
            }
        }
        // In server debug mode, debug details are written after the document through the current
        // delegate.
        final ILSSystem system = this.lsfRenderManager.getSystem();
        if (isServerDebug(system))
        {
            LSFSystem.writeDebugDetails(this.writer);
        }
    }

    /**
     * @see javax.faces.context.ResponseWriter#endElement(java.lang.String)
     */
    public final void endElement(final String name) throws IOException
    {
        this.writer.endElement(name);
    }

    /**
     * @see javax.faces.context.ResponseWriter#flush()
     */
    public final void flush() throws IOException
    {
        this.writer.flush();
    }

    /**
     * @see javax.faces.context.ResponseWriter#getCharacterEncoding()
     */
    public final String getCharacterEncoding()
    {
        return this.writer.getCharacterEncoding();
    }

    /**
     * @see javax.faces.context.ResponseWriter#getContentType()
     */
    public final String getContentType()
    {
        return this.writer.getContentType();
    }

    /**
     * @see javax.faces.context.ResponseWriter#startDocument()
     */
    public final void startDocument() throws IOException
    {
        // Delta requests and pages with an already changed body stop buffering before the document
        // starts.
        closeWriterIfPageIsUsed();

        this.writer.startDocument();
    }

    /**
     * @see javax.faces.context.ResponseWriter#startElement(java.lang.String, javax.faces.component.UIComponent)
     */
    public final void startElement(final String name, final UIComponent forComponent) throws IOException
    {
        this.writer.startElement(name, forComponent);
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Deprecated
    public final String toString()
    {
        // Lists the delegate, skipped when null, and then the original writer.
        final StringBuilder sb = new StringBuilder();
        sb.append("Delegate:");
        if (null != this.writer)
        {
            sb.append(this.writer.toString());
        }
        sb.append("\nOriginal:");
        sb.append(this.originalResponseWriter.toString());
        return sb.toString();
    }

    /**
     * @see java.io.Writer#write(char[])
     */
    public final void write(final char[] cbuf) throws IOException
    {
        this.writer.write(cbuf);
    }

    /**
     * @see java.io.Writer#write(char[], int, int)
     */
    public final void write(final char[] cbuf, final int off, final int len) throws IOException
    {
        this.writer.write(cbuf, off, len);
    }

    /**
     * @see java.io.Writer#write(int)
     */
    public final void write(final int c) throws IOException
    {
        this.writer.write(c);
    }

    /**
     * @see java.io.Writer#write(java.lang.String)
     */
    public final void write(final String str) throws IOException
    {
        this.writer.write(str);
    }

    /**
     * @see java.io.Writer#write(java.lang.String, int, int)
     */
    public final void write(final String str, final int off, final int len) throws IOException
    {
        this.writer.write(str, off, len);
    }

    /**
     * @see javax.faces.context.ResponseWriter#writeAttribute(java.lang.String, java.lang.Object, java.lang.String)
     */
    public final void writeAttribute(final String name, final Object value, final String property) throws IOException
    {
        this.writer.writeAttribute(name, value, property);
    }

    /**
     * @see javax.faces.context.ResponseWriter#writeComment(java.lang.Object)
     */
    public final void writeComment(final Object comment) throws IOException
    {
        this.writer.writeComment(comment);
    }

    /**
     * @see javax.faces.context.ResponseWriter#writeText(char[], int, int)
     */
    public final void writeText(final char[] text, final int off, final int len) throws IOException
    {
        this.writer.writeText(text, off, len);
    }

    /**
     * @see javax.faces.context.ResponseWriter#writeText(java.lang.Object, java.lang.String)
     */
    public final void writeText(final Object text, final String property) throws IOException
    {
        this.writer.writeText(text, property);
    }

    /**
     * @see javax.faces.context.ResponseWriter#writeText(java.lang.Object, javax.faces.component.UIComponent,
     *      java.lang.String)
     */
    public final void writeText(final Object text, final UIComponent componentForProperty, final String property) throws IOException
    {
        this.writer.writeText(text, componentForProperty, property);
    }

    /**
     * @see javax.faces.context.ResponseWriter#writeURIAttribute(java.lang.String, java.lang.Object, java.lang.String)
     */
    public final void writeURIAttribute(final String name, final Object value, final String property) throws IOException
    {
        this.writer.writeURIAttribute(name, value, property);
    }
}
