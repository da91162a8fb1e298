/*
 * The content is a bare FrameLayout, and JivositeChatFragment is placed into it. The fragment is
 * added only on a fresh start, because after recreation the fragment manager restores it itself
 * and adding it again would stack a second copy.
 */
package ru.mibetec.client.ui.chat

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.ui.chat.JivositeChatFragment

/**
 * Hosts the support chat screen.
 */
class ChatActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.chatContainer })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.chatContainer, JivositeChatFragment()).commit()
        }
    }
}
