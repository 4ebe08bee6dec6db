/*
 * Groups three stateless roles: a strict Apache HTTP content-length strategy, a Glide loader
 * factory and pass-through transcoder, and a helper that applies data migrations and then runs
 * their clean-up steps. No member reads or writes instance state, so the four companion instances
 * behave identically. In runAll the clean-up list is filled by the migration update and consumed
 * afterwards, so updateData must finish before any clean-up starts.
 */
package view.indicator

import org.apache.http.message.AbstractHttpMessage

import org.apache.http.util.Args

import datastore.InitializerApi
import datastore.MigrationUpdate

import com.bumptech.glide.load.engine.Resource

import org.apache.http.entity.ContentLengthStrategy

import org.apache.http.HttpMessage
import org.apache.http.HttpVersion
import org.apache.http.ProtocolException

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.UnitModelLoader

import com.bumptech.glide.load.Options

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

class RequestInterceptor :
    ContentLengthStrategy,
    ModelLoaderFactory<Any, Any>,
    ResourceTranscoder<Any, Any> {

    companion object {
        @JvmField
        var enabled: Boolean = false

        @JvmField
        val MIGRATIONS = RequestInterceptor()

        @JvmField
        val CONTENT_LENGTH = RequestInterceptor()

        @JvmField
        val LOADER_FACTORY = RequestInterceptor()

        @JvmField
        val TRANSCODER = RequestInterceptor()
    }

    /**
     * Applies the migrations through [api], then runs every clean-up that was collected.
     * The first clean-up failure is rethrown with the later ones attached as suppressed.
     */
    suspend fun runAll(
        migrations: List<*>,
        api: InitializerApi,
    ) {
        // Starts empty and is handed to MigrationUpdate; every entry it holds once updateData
        // returns is then run in list order.
        val cleanUps = ArrayList<suspend () -> Unit>()
        // If updateData itself throws, the loop is never reached and no clean-up runs.
        api.updateData(MigrationUpdate(migrations, cleanUps, null))
        var thrown: Throwable? = null
        for (cleanUp in cleanUps) {
            try {
                cleanUp()
            } catch (t: Throwable) {
                val existing = thrown
                if (existing == null) {
                    thrown = t
                } else {
                    existing.addSuppressed(t)
                }
            }
        }
        // Thrown only after the loop has finished; with no failures the function returns normally.
        thrown?.let { throw it }
    }

    @Throws(ProtocolException::class)
    override fun determineLength(message: HttpMessage): Long {
        Args.notNull(message, "HTTP message")
        val httpMessage: AbstractHttpMessage = message as AbstractHttpMessage
        // Unlike ScanDelegate.determineLength, the whole header value is compared, so a list such
        // as gzip, chunked is rejected as unsupported.
        val header = httpMessage.getFirstHeader("Transfer-Encoding")
        if (header != null) {
            val value = header.value
            if ("chunked".equals(value, ignoreCase = true)) {
                // Chunked coding requires HTTP/1.1 or later, so a 1.0 message declaring it is a
                // protocol error.
                if (message.protocolVersion.lessEquals(HttpVersion.HTTP_1_0)) {
                    throw ProtocolException("Chunked transfer encoding not allowed for " + message.protocolVersion)
                }
                return -2L
            }
            if (!"identity".equals(value, ignoreCase = true)) {
                throw ProtocolException("Unsupported transfer encoding: $value")
            }
            return -1L
        }
        val lengthHeader = httpMessage.getFirstHeader("Content-Length")
        if (lengthHeader != null) {
            val value = lengthHeader.value
            // The negative-length ProtocolException is not a NumberFormatException, so it passes
            // this catch unchanged: -5 gives Negative content length and abc gives Invalid content
            // length. Only the first Content-Length header is read.
            try {
                val length = value.toLong()
                if (length < 0L) {
                    throw ProtocolException("Negative content length: $value")
                }
                return length
            } catch (e: NumberFormatException) {
                throw ProtocolException("Invalid content length: $value")
            }
        }
        // With neither header the result is -1, the identity strategy of reading until the
        // connection closes.
        return -1L
    }

    /**
     * The transcoder returns the resource unchanged, the factory always returns the shared
     * UnitModelLoader, and teardown has nothing to release.
     */
    override fun transcode(
        resource: Resource<Any>,
        options: Options,
    ): Resource<Any> = resource

    override fun build(factory: MultiModelLoaderFactory): ModelLoader<Any, Any> = UnitModelLoader.getInstance()

    override fun teardown() {
    }
}
