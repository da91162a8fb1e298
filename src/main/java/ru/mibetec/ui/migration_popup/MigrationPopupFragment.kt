/*
 * Shows a migration notice as a full-screen dialog whose content is a sliding bottom panel, and
 * forwards every user action to MigrationPopupPresenter. The panel is inflated collapsed, then
 * expanded 300 ms after the view is created. Dragging it off the expanded position, pressing back,
 * or tapping either button goes to the presenter. The presenter then calls back through the
 * MigrationPopupView methods to fill in texts, load the image, switch to the locked required
 * layout, dismiss the dialog or close the app. The presenter is attached in onStart and detached
 * in onStop, so it only drives the view while the fragment is started.
 */
package ru.mibetec.ui.migration_popup

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.Fragment
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.max
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import com.bumptech.glide.Glide
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.migration_popup.local.MigrationPopup
import ru.mibetec.ui.migration_popup.databinding.MigrationPopupFragmentBinding
import dialogs.BaseDialogFragment
import schedulers.AppSchedulers

/**
 * The presenter field must be assigned before onCreate runs, because onCreate already calls it.
 */
class MigrationPopupFragment : BaseDialogFragment(), MigrationPopupView {

    lateinit var presenter: MigrationPopupPresenter

    /**
     * Holds the delayed-expand subscription so it can be cancelled together with the view.
     */
    private val disposables = CompositeDisposable()

    private val binding by viewBinding(MigrationPopupFragmentBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?): Unit {
        super.onCreate(savedInstanceState)
        // A parent fragment that implements the listener takes priority over the activity. If
        // neither implements it, no listener is attached and the presenter's listener calls do
        // nothing.
        val listener = when {
            parentFragment is MigrationPopupListener -> parentFragment as MigrationPopupListener
            else -> requireActivity() as? MigrationPopupListener
        }
        listener?.let { presenter.attachListener(it) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Overrides back handling so the presenter decides between dismissing the dialog and
        // closing the app.
        return object : AppCompatDialog(requireContext(), theme) {
            override fun onBackPressed() {
                presenter.onBackPressed()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): BottomPanel {
        // Starts collapsed without animation so the delayed expand in onViewCreated can slide the
        // panel in.
        return binding.root.also {
            binding.panel.collapse(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.primaryButton.setOnClickListener(::onPrimaryClick)
        binding.actionButton.setOnClickListener(::onActionClick)

        // Reports that no child can scroll up, so vertical drags move the panel itself.
        binding.panel.setCanChildScrollUpCallback { _, _ -> false }
        // Any position other than EXPANDED closes the popup through the presenter, which marks it
        // shown and starts routing. The flag passed on is the negation of isByUser.
        binding.panel.setOnPositionChangedCallback { position, isByUser ->
            if (position != BottomPanel.Position.EXPANDED) {
                presenter.dismissByDrag(isByUser.not())
            }
        }
        // Разворачиваем панель с небольшой задержкой после создания
        io.reactivex.Completable.timer(300, TimeUnit.MILLISECONDS)
            .observeOn(AppSchedulers.mainThread())
            .subscribe { binding.panel.expand(true) }
            .addTo(disposables)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels a pending expand timer so it cannot touch the binding after the view is gone.
        disposables.clear()
    }

    override fun onStart() {
        super.onStart()
        // Makes the dialog window fill the screen so the panel can be laid out and dragged over
        // the whole display.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // attachView renders all content and tracks a "showed" analytics event, so this happens on
        // every start.
        presenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }

    /**
     * The presenter's "title" and "subtitle" are the texts of the primary and secondary buttons.
     * Setting one also makes that button visible.
     */
    override fun setTitle(title: CharSequence) {
        binding.primaryButton.visibility = View.VISIBLE
        binding.primaryButton.text = title
    }

    override fun setSubtitle(title: CharSequence) {
        binding.actionButton.visibility = View.VISIBLE
        binding.actionButton.text = title
    }

    override fun hideSubtitle() {
        binding.actionButton.visibility = View.GONE
    }

    override fun setTexts(title: String, description: String) {
        binding.title.text = title
        binding.description.text = description
    }

    /**
     * Hides the drag indicator and locks the panel expanded, so a required popup cannot be dragged
     * away.
     */
    override fun showRequiredLayout() {
        binding.dragIndicator.setGone()
        binding.panel.setBackgroundResource(ResIds.appearance_background_primary)
        binding.panel.lockExpanded()
    }

    override fun loadImage(url: String) {
        // The image is centre-cropped by ImageTransform to the size Glide requests for the image
        // view.
        Glide.with(this)
            .load(url)
            .transform(ImageTransform())
            .into(binding.image)
    }

    override fun dismissPopup() {
        dismiss()
    }

    override fun closeApp() {
        // Finishes this activity and all activities below it in the same task.
        requireActivity().finishAffinity()
    }

    override fun getTheme(): Int = ThemeRes.theme_light_migration_popup

    private fun onPrimaryClick(view: View) {
        presenter.onPrimaryClick()
    }

    private fun onActionClick(view: View) {
        presenter.onActionClick()
    }

    companion object Launcher {
        /**
         * Both launchers pass the popup under the argument key "migrationPopup" and show the
         * dialog with the given tag. They differ only in which FragmentManager they use.
         */
        fun showFromActivity(
            parent: AppCompatActivity,
            tag: String,
            migrationPopup: MigrationPopup
        ): MigrationPopupFragment {
            return MigrationPopupFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("migrationPopup", migrationPopup)
                }
            }.apply {
                show(parent.supportFragmentManager, tag)
            }
        }

        fun showFromFragment(
            parent: Fragment,
            tag: String,
            migrationPopup: MigrationPopup
        ): MigrationPopupFragment {
            return MigrationPopupFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("migrationPopup", migrationPopup)
                }
            }.apply {
                // Using the child manager makes the parent the dialog's parentFragment, which is
                // what the listener lookup in onCreate checks first.
                show(parent.childFragmentManager, tag)
            }
        }

    }

    /**
     * A centre-crop transformation: the source is scaled uniformly until it covers the requested
     * size, and the overflow is cut equally from both sides.
     */
    private class ImageTransform : BitmapTransformation() {
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            // The cache key is only the class name, so every instance of this transformation
            // shares one disk-cache key.
            messageDigest.update(ImageTransform::class.java.name.toByteArray(Charsets.UTF_8))
        }

        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            // Zero or negative sizes are replaced: the source falls back to 1 and the target falls
            // back to the source size. This prevents division by zero and empty bitmaps.
            val srcWidth = if (toTransform.width > 0) toTransform.width else 1
            val srcHeight = if (toTransform.height > 0) toTransform.height else 1
            val dstWidth = if (outWidth > 0) outWidth else srcWidth
            val dstHeight = if (outHeight > 0) outHeight else srcHeight

            val widthScale = dstWidth.toFloat() / srcWidth
            val heightScale = dstHeight.toFloat() / srcHeight

            val scaleFactor: Float
            val scaledWidth: Int
            val scaledHeight: Int
            // The larger scale is picked so the image covers both dimensions. Example: a 200x100
            // source into 100x100 gives widthScale 0.5 and heightScale 1.0. The scale is 1.0,
            // scaledWidth is 200 and scaledHeight is 100.
            if (widthScale < heightScale) {
                scaleFactor = heightScale
                scaledWidth = ceil(srcWidth * scaleFactor).toInt()
                scaledHeight = dstHeight
            } else {
                scaleFactor = widthScale
                scaledWidth = dstWidth
                scaledHeight = ceil(srcHeight * scaleFactor).toInt()
            }

            // Half the overflow is cut from each side. For the 200x100 example dx is (200-100)/2 =
            // 50 and dy is 0, so the middle 100 px of width remain.
            val dx = max(0, (scaledWidth - dstWidth) / 2)
            val dy = max(0, (scaledHeight - dstHeight) / 2)

            // A new ARGB_8888 bitmap is allocated each time instead of being taken from the pool.
            val outBitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(outBitmap)


            val paint = Paint()
            // Scaling around the origin and then shifting by -dx, -dy draws the centred part of
            // the scaled source into the output bitmap.
            val matrix = Matrix().apply {
                setScale(scaleFactor, scaleFactor, 0f, 0f)
                postTranslate(-dx.toFloat(), -dy.toFloat())
            }
            canvas.setMatrix(matrix)
            canvas.drawBitmap(toTransform, 0f, 0f, paint)

            return outBitmap
        }

    }

}
