package app.channels

import app.availability.AvailabilityStatus
import com.zoho.livechat.android.modules.common.domain.entities.Form
import repository.CommonRepository

/** The pre-chat forms that the SDK keeps per availability status (through the common repository). */
object ChannelManager {

    /** The stored form of the status; null when none is stored. */
    @JvmStatic
    fun getForm(status: AvailabilityStatus): Form? = CommonRepository().getForm(status)

    /** Whether a form with at least one message is stored for the status. */
    @JvmStatic
    fun isFormAvailable(status: AvailabilityStatus): Boolean = !getForm(status)?.messages.isNullOrEmpty()

    /** The channel settings as last stored from the server (see app.channel.ChannelHelper). */
    @JvmStatic
    fun getChannel(): com.zoho.livechat.android.modules.core.domain.entities.Channel? = app.channel.ChannelHelper.getChannel()

    /** The channel settings the home screen's new chat reads its form type from. */
    @JvmStatic
    fun getCurrentChannel(): com.zoho.livechat.android.modules.core.domain.entities.Channel? = getChannel()
}
