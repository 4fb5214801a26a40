/*
 * Implements several unrelated callback interfaces in one class. The integer fixed at construction
 * picks the branch taken in apply, provideExecutor, createExtractors and onPigeonNewInstance.
 * onFetchSettingsError and handleReply behave the same for every value. Because that integer is
 * the only state, one instance in practice serves one role and its other methods take their
 * default branches. A companion helper turns bitmap decoding failures into ImageDecodeException
 * with the sizes involved.
 */
package app.bridge

import android.graphics.Bitmap
import android.os.Message
import android.util.Log

import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory

import com.google.common.collect.ImmutableList
import com.google.common.collect.Lists
import com.google.firebase.concurrent.ExecutorsRegistrar

import audio.FallbackExtractor

import collect.ImmutableSequence
import collect.RegularSequence

import components.ComponentContainer
import components.ComponentFactory

import decoding.BitmapDecoding

import encoding.JsonEncoding

import errors.Failures

import events.EventRecord

import formats.FlagsExtractor
import formats.FrameExtractor
import formats.PacketExtractor
import formats.SampleExtractor
import formats.StreamExtractor

import functions.Mapping

import handlers.MessageHandler
import handlers.ReplyListener

import imaging.ImageDecodeException

import media.ItemHolder

import messaging.Reply

import parsing.MalformedDataException

import player.PlayerController

import presets.Presets

import readers.ReaderFactory

import support.ApiRegistrar
import support.ChannelError
import support.EntryMapper

import tasks.FailureListener

import timing.TimestampOffset

import transforms.Transformer

import util.CommonUtils

import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.ScheduledExecutorService

/** Shared callback implementation; [type] selects which behaviour each method has. */
class DispatchHandler : ComponentFactory, FailureListener, Transformer, ExtractorsFactory, Mapping, ReplyListener,
    MessageHandler {

    /**
     * This selector is read by each when expression and is final, so an instance keeps one
     * behaviour for its whole life; values with no matching case go to each method's else branch.
     */
    @JvmField
    val type: Int

    constructor(type: Int) {
        this.type = type
    }

    /**
     * The selector is fixed at 25, which matches no explicit case in any of the four switching
     * methods, so every one of them takes its else branch.
     */
    constructor(registrar: ApiRegistrar) {
        type = 25
    }

    override fun onFetchSettingsError(e: Exception) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", e)
    }

    /**
     * Types 2 and 20 both wrap the holder's item in a one-element list, type 11 snapshots the
     * controller's mapped state entries, and any other type serializes the argument as an
     * EventRecord to UTF-8 bytes; each cast throws ClassCastException for an argument of another
     * type.
     */
    override fun apply(o: Any?): Any? = when (type) {
        2 -> ImmutableList.of(
            (o as ItemHolder).item,
        )
        11 -> {
            val controller = o as PlayerController
            // Runs before state is read, so whatever it checks applies to the entries copied
            // below.
            controller.verifyState()
            val state = controller.state
            val mapper = EntryMapper(13)
            // Lists.transform only returns a lazy view that maps on access; copyOf forces every
            // mapping now and yields an immutable list separate from later changes to
            // state.entries.
            ImmutableList.copyOf(Lists.transform(state.entries, mapper))
        }
        20 -> ImmutableList.of(
            (o as ItemHolder).item,
        )
        else -> {
            // The encoder must return a String here, since toByteArray with a Charset is the
            // String extension.
            JsonEncoding.ENCODER.encode(o as EventRecord).toByteArray(Charset.forName("UTF-8"))
        }
    }

    /**
     * Type 0 casts the value fetched through ExecutorsRegistrar.b to ScheduledExecutorService,
     * which throws if it has another type; every other type returns the shared ExecutorSingleton
     * instance.
     */
    override fun provideExecutor(registerer: ComponentContainer): Any? = when (type) {
        0 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
        else -> {
            val lazyExecutor = ExecutorsRegistrar.a
            ExecutorSingleton.INSTANCE
        }
    }

    /**
     * Each call builds new extractors in a one-element array, so no extractor state carries across
     * calls; types 5 to 9 pick a specific extractor and any other type gets FallbackExtractor.
     */
    override fun createExtractors(): Array<Extractor> = when (type) {
        5 -> arrayOf<Extractor>(FrameExtractor())
        6 -> arrayOf<Extractor>(SampleExtractor())
        7 -> arrayOf<Extractor>(FlagsExtractor(0))
        8 -> arrayOf<Extractor>(PacketExtractor())
        9 -> {
            // Type 9 builds StreamExtractor from the default preset, a zero timestamp offset and a
            // reader factory over an empty sequence.
            val preset = Presets.DEFAULT
            val timestampOffset = TimestampOffset(0L)
            val emptyView = ImmutableSequence.EMPTY_VIEW
            val empty = RegularSequence.EMPTY
            val readerFactory = ReaderFactory(0, empty)
            arrayOf<Extractor>(
                StreamExtractor(
                    1,
                    1,
                    preset,
                    timestampOffset,
                    readerFactory,
                ),
            )
        }
        else -> arrayOf<Extractor>(FallbackExtractor())
    }

    override fun onPigeonNewInstance(message: Any?) {
        // The name chosen here appears only in the error text for non-list messages; 25 and any
        // unlisted value fall to CustomViewCallback.
        val channelName = when (type) {
            24 -> "dev.flutter.pigeon.webview_flutter_android.AndroidMessage.pigeon_newInstance"
            26 -> "dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.pigeon_newInstance"
            27 -> "dev.flutter.pigeon.webview_flutter_android.ConsoleMessage.pigeon_newInstance"
            28 -> "dev.flutter.pigeon.webview_flutter_android.CookieManager.pigeon_newInstance"
            else -> "dev.flutter.pigeon.webview_flutter_android.CustomViewCallback.pigeon_newInstance"
        }

        // A list of more than one entry is read as channel name, error code and optional message,
        // and is wrapped in a ChannelError; a list of one or no entries does nothing.
        if (message is List<*>) {
            if (message.size > 1) {
                val channel = message[0] as String
                val code = message[1] as String
                val errorMessage = message[2] as String?
                CommonUtils.failureOf(ChannelError(channel, code, errorMessage))
            }
        } else {
            // Anything that is not a list, null included, produces the channel-error failure
            // naming the channel chosen above.
            Failures.error(
                "channel-error",
                "Unable to establish connection on channel: '" + channelName + "'.", "")
        }
    }

    /**
     * Takes the first list element as an android.os.Message and delivers it to its target Handler.
     * A reply is then built by c_2.o on success or by c_2.s from the caught Throwable, so a failed
     * delivery still answers the caller.
     */
    override fun handleReply(message: Any?, reply: Reply) {
        val messageObj = (message as List<*>)[0] as Message
        val result = try {
            messageObj.sendToTarget()
            com.bumptech.glide.c_2.o(null)
        } catch (t: Throwable) {
            com.bumptech.glide.c_2.s(t)
        }
        reply.send(result)
    }

    companion object {
        /**
         * Wraps both checked decode failures in ImageDecodeException; only the malformed-data case
         * records data.size next to inputLength, for example data.length = 4096, input length =
         * 1024.
         */
        @JvmStatic
        @Throws(ImageDecodeException::class)
        fun decodeBitmap(inputLength: Int, data: ByteArray): Bitmap {
            try {
                return BitmapDecoding.decode(inputLength, data)
            } catch (cause: MalformedDataException) {
                throw ImageDecodeException("Could not decode image data with BitmapFactory. (data.length = " + data.size + ", input length = " + inputLength + ")", cause)
            } catch (cause: IOException) {
                throw ImageDecodeException(cause)
            }
        }
    }
}
