/*
 * Shows a list with one row per notification channel, and tapping a row posts a test notification
 * on that channel. onViewCreated builds the adapter, fills it with an item for every enum entry
 * and routes clicks to sendTestNotification. That method sets up the channel, picks a random id
 * and gives the injected show manager a fixed title, a fixed text and an intent for the test
 * utilities screen.
 */
package com.zenberel.delivery.client.ui.test_utils.test_notification

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenberel.delivery.client.databinding.ApiUrlFragmentBinding
import com.zenberel.delivery.client.notifications.display.AppNotificationChannel
import com.zenberel.delivery.client.notifications.display.NotificationShowManager2
import com.zenberel.delivery.client.ui.BaseFragment
import com.zenberel.delivery.client.ui.test_utils.TestUtilsActivity
import items.NotificationChannelItem
import java.util.Random
import javax.inject.Inject
import ru.mibetec.base.utils.viewBinding

class TestNotificationFragment : BaseFragment() {
    companion object {
        fun createInstance(): TestNotificationFragment {
            return TestNotificationFragment()
        }
    }

    /**
     * Must be injected before the first tap, since reading an unset lateinit property throws.
     */
    @Inject lateinit var notificationShowManager: NotificationShowManager2

    private val binding: ApiUrlFragmentBinding by viewBinding(ApiUrlFragmentBinding::inflate)

    private var adapter: NotificationChannelAdapter? = null

    override fun getSubtitle(): String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.title = "Test notification"

        adapter = NotificationChannelAdapter {
            sendTestNotification(it)
        }.apply {
            // Adds one item per channel, in the enum's declaration order.
            setItems(AppNotificationChannel.entries.map {
                NotificationChannelItem(it)
            })
        }

        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }

    private fun sendTestNotification(channel: AppNotificationChannel) {
        // Runs on every tap and before show, so the channel is set up before the notification is
        // posted.
        channel.createChannel()

        // Can be any int, including a negative one, so each tap gets a fresh id instead of a fixed
        // one.
        val notificationId = Random().nextInt()

        val intent = Intent(requireContext(), TestUtilsActivity::class.java)
        notificationShowManager.show(
            requireContext(),
            notificationId,
            "Notification title",
            "This is a test notification",
            intent,
            channel
        )
    }
}
