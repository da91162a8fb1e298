package com.zenberel.delivery.client.ui.orders.create.address_selection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import logging.Logger
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.model.address_book.AddressBookRepository
import ru.mibetec.model.address_suggestion.AddressSuggestionRepository
import ru.mibetec.model.address_suggestion.local.AddressSuggestion
import ru.mibetec.model.compose_order.AddressSelectionType
import ru.mibetec.model.compose_order.local.AddressSelection
import ru.mibetec.model.compose_order.local.AddressSelectionParameters
import schedulers.AppSchedulers

/**
 * Finds the address of one point of the order form: the server's suggestions for what the user
 * types, the client's address book while nothing is typed. A picked address goes back to the
 * caller as an [AddressSelection] under "address_selection".
 */
class AddressSelectionActivity : AppCompatActivity() {

    /** Set by the graph when the screen is created. */
    lateinit var suggestionRepository: AddressSuggestionRepository
    lateinit var addressBookRepository: AddressBookRepository

    private val parameters: AddressSelectionParameters by lazy {
        intent.getSerializableExtra(EXTRA_PARAMETERS) as AddressSelectionParameters
    }

    private val queries = BehaviorSubject.create<String>()
    private val disposables = CompositeDisposable()
    private lateinit var list: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = dpToPx(this, 16)
        val search = EditText(this).apply {
            tag = "address_search"
            setSingleLine()
            setText(parameters.address.orEmpty())
        }
        list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(search)
            addView(ScrollView(context).apply { addView(list) })
        })
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = queries.onNext(s?.toString().orEmpty())
        })
        // Only the answer to the newest text is shown.
        disposables.add(queries.distinctUntilChanged()
            .switchMapSingle { query -> found(query) }
            .observeOn(AppSchedulers.mainThread())
            .subscribe(::show) { Logger.d(it, message = { "Address suggestions stopped" }) })
        queries.onNext(search.text.toString())
    }

    private fun found(query: String): Single<List<AddressSuggestion>> =
        (if (query.isBlank()) addressBookRepository.getAddresses() else suggestionRepository.getSuggestions(query))
            .subscribeOn(AppSchedulers.io())
            .onErrorReturn {
                Logger.d(it, message = { "No address suggestions for \"$query\"" })
                emptyList()
            }

    private fun show(suggestions: List<AddressSuggestion>) {
        list.removeAllViews()
        val padding = dpToPx(this, 12)
        suggestions.forEach { suggestion ->
            list.addView(TextView(this).apply {
                text = listOfNotNull(suggestion.address, suggestion.city?.takeIf { it.isNotBlank() }).joinToString(", ")
                tag = "address_suggestion"
                setPadding(0, padding, 0, padding)
                setOnClickListener { select(suggestion) }
            })
        }
    }

    private fun select(suggestion: AddressSuggestion) {
        val selection = AddressSelection(
            index = parameters.index,
            type = AddressSelectionType.SUGGESTION,
            address = suggestion.address,
            location = suggestion.location,
            source = suggestion.source,
        )
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_SELECTION, selection))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    companion object {
        private const val EXTRA_PARAMETERS = "parameters"
        const val EXTRA_SELECTION = "address_selection"

        @JvmStatic
        fun start(fragment: Fragment, requestCode: Int, parameters: AddressSelectionParameters) {
            @Suppress("DEPRECATION")
            fragment.startActivityForResult(
                Intent(fragment.requireContext(), AddressSelectionActivity::class.java).putExtra(EXTRA_PARAMETERS, parameters),
                requestCode,
            )
        }
    }
}
