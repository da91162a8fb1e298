/*
 * A fragment that shows a single photo. newInstance stores the URL in the arguments, onCreate
 * reads it back, and onResume loads it through Picasso into the bound photo view. Because the load
 * sits in onResume, the image is requested again every time the fragment resumes.
 */
package com.zenberel.delivery.client.ui.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import app.resources.DrawableIds
import app.resources.StringIds
import com.squareup.picasso.Picasso
import com.zenberel.delivery.client.databinding.PhotoViewFragmentBinding
import com.zenberel.delivery.client.ui.BaseFragment
import ru.mibetec.base.utils.viewBinding

/**
 *  Экран для просмотра фото
 */
class PhotoViewFragment : BaseFragment() {
    companion object {
        private const val PHOTO_URL = "PHOTO_URL"

        /**
         * The URL goes into the arguments Bundle, which the fragment manager restores when it
         * recreates the fragment.
         */
        fun newInstance(photoUrl: String): PhotoViewFragment {
            return PhotoViewFragment().apply {
                arguments = Bundle().apply {
                    putString(PHOTO_URL, photoUrl)
                }
            }
        }
    }

    override fun getAnalyticsScreenName(): String = "photo_view_fragment"

    @DrawableRes
    override fun getNavigationIcon(): Int? = DrawableIds.photoViewIcon

    override fun getTitle(): String = resources.getString(StringIds.photoViewTitle)

    private var photoUrl: String? = null
    private val binding by viewBinding(PhotoViewFragmentBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        photoUrl = arguments?.getString(PHOTO_URL)
    }

    override fun onResume() {
        super.onResume()
        // If the argument is missing, no load starts and the view stays empty; Picasso fetches
        // asynchronously and sets the image when it is ready.
        photoUrl?.run {
            Picasso.get().load(this).into(binding.photoView)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {
        // The LinearLayout return type compiles because the binding's root is typed as
        // LinearLayout.
        return binding.root
    }
}
