/*
 * Wraps three injected server calls and keeps one shared card cache among them. fetchCards refills
 * the cache, removeCard prunes it, getCards reads it without a call, and pay leaves it untouched.
 * Until a fetch succeeds, getCards returns an empty list.
 */
package ru.mibetec.model.bank_card

import io.reactivex.Completable
import io.reactivex.Single
import ru.mibetec.model.bank_card.local.BankCard

/**
 * The client's saved bank cards: the last list the server gave ([getCards]), loaded again with
 * [fetchCards]; [pay] confirms a card payment with the card's CVV; [removeCard] unbinds a card.
 */
class BankCardProvider(
    private val loadCards: () -> Single<List<BankCard>>,
    private val confirmPayment: (cardId: Int, cvv: String) -> Completable,
    private val deleteCard: (cardId: Int) -> Completable,
) {
    /**
     * Volatile because the Rx callbacks that replace the list may run on another thread than the
     * readers; this class always swaps the list whole and never changes it in place.
     */
    @Volatile
    private var cards: List<BankCard> = emptyList()

    fun getCards(): List<BankCard> = cards

    /**
     * The cache changes only when the returned Single is subscribed and succeeds; an error keeps
     * the old list.
     */
    fun fetchCards(): Single<List<BankCard>> = loadCards().doOnSuccess { cards = it }

    fun pay(cardId: Int, cvv: String): Completable = confirmPayment(cardId, cvv)

    /**
     * The card is pruned only after the server confirms; an id missing from the cache leaves the
     * cache as it was.
     */
    fun removeCard(cardId: Int): Completable =
        deleteCard(cardId).doOnComplete { cards = cards.filter { it.id != cardId } }
}
