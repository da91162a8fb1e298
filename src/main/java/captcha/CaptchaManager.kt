/*
 * Results pushed to state reach only those subscribed at that moment; toSerialized lets any thread
 * push.
 */
package captcha

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * Carries the outcome of captcha dialogs to whoever waits for them; sending Dismissed also closes
 * an open dialog.
 */
class CaptchaManager {
    val state: Subject<CaptchaResult> = PublishSubject.create<CaptchaResult>().toSerialized()
}
