/*
 * Acts as the passive view of a report screen: its presenter calls the show, hide and set methods
 * to fill text, toggle error labels and show a screenshot, while the fragment sends clicks,
 * comment edits, chosen topics and picked images back to it. A gallery image is read fully into
 * memory and Base64-encoded before presenter.setScreenshot receives it. showScreenshot decodes
 * that string back into a bitmap. The binding supplies the root view in onCreateView, and
 * listeners are attached in onViewCreated.
 */
package ru.mibetec.client.ui.app_report.report

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.view.ViewCompat
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.utils.DensityPixels
import ru.mibetec.base.utils.ItemCodeDialog
import ru.mibetec.base.utils.attachScrollShadows
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.client.ui.app_report.databinding.FragmentAppReportBinding
import ru.mibetec.base.utils.RoundedCornersTransformation

class AppReportFragment : BaseMoxyFragment<AppReportPresenter>(), AppReportView {

  companion object {
    fun newInstance(): AppReportFragment {
      return AppReportFragment()
    }
  }

  /**
   * The moxyPresenter delegate builds the presenter from presenterProvider.
   */
  override val presenter: AppReportPresenter by moxyPresenter { presenterProvider.get() }

  // Picks an image from the gallery and returns its content as a Base64 string
  private val imagePickerLauncher = registerForActivityResult(object : ActivityResultContract<Unit, String?>() {
    override fun createIntent(context: Context, input: Unit): Intent {
      // Queries the external-storage image collection, where gallery photos live.
      return Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
    }

    // Returns null when the picker is cancelled, no intent or URI comes back, or the stream cannot
    // be opened. The return inside use leaves the lambda and closes the stream first.
    // Base64.DEFAULT adds line breaks to the output, and showScreenshot decodes with the same
    // flag. Every 3 bytes become 4 characters, so a 3 MB photo yields about 4 MB of text.
    override fun parseResult(resultCode: Int, intent: Intent?): String? {
      if (intent != null && resultCode == Activity.RESULT_OK) {
        val imageUri = intent.data
        imageUri?.let { uri ->
          requireContext().contentResolver.openInputStream(uri)?.use {
            val rawData = it.readBytes()
            return Base64.encodeToString(rawData, Base64.DEFAULT)
          }
        }
      }

      return null
    }
  }) {
    // Receives parseResult's value on the main thread. A null result is dropped in
    // onScreenshotPicked, so cancelling leaves the current screenshot unchanged.
    onScreenshotPicked(it)
  }

  /**
   * Inflated through the viewBinding delegate; onCreateView returns its root, so the binding is in
   * use before onViewCreated attaches listeners.
   */
  private val binding: FragmentAppReportBinding by viewBinding(FragmentAppReportBinding::inflate)

  override fun openImagePicker() {
    imagePickerLauncher.launch(Unit)
  }

  private fun onScreenshotPicked(base64Image: String?) {
    if (base64Image != null) {
      presenter.setScreenshot(base64Image)
    }
  }

  /**
   * Expects the same Base64 form that parseResult produces. The 32 dp radius is converted to
   * pixels, for example 96 px on a density-3 screen, before rounding the decoded bitmap.
   */
  override fun showScreenshot(base64Image: String) {
    val rawData = Base64.decode(base64Image, Base64.DEFAULT)
    val bitmap = BitmapFactory.decodeByteArray(rawData, 0, rawData.size)
    val bitmapTransform = RoundedCornersTransformation(
      cornerRadius = DensityPixels.toPx(requireContext(), 32)
    )
    val rounded = bitmapTransform.transform(bitmap)
    binding.screenshotImageView.setImageBitmap(rounded)
  }

  override fun showSubtitle(text: String) {
    binding.subtitleTextView.text = text
  }

  override fun hideTopicError() {
    binding.topicError.setGone()
  }

  override fun showHeader(text: String) {
    binding.headerTextView.text = text
  }

  override fun showScreenshotContainer() {
    binding.screenshotContainer.setVisible()
  }

  override fun showScreenshotButtonText() {
    binding.screenshotButtonTextView.setVisible()
  }

  override fun hideScreenshotContainer() {
    binding.screenshotContainer.setGone()
  }

  override fun hideCommentError() {
    binding.commentError.setGone()
  }

  override fun showTopics(topics: List<String>) {
    // Each topic string becomes a dialog item whose two other arguments are null and false. The
    // dialog's selection callback value goes straight to presenter.onTopicSelected.
    val topicItems = topics.map { ItemCodeDialog.Item(it, null, false) }
    val dialog = ItemCodeDialog(requireContext(), topicItems) {
      presenter.onTopicSelected(it)
    }
    dialog.show()
  }

  override fun showDescription(text: String) {
    binding.descriptionTextView.text = text
  }

  override fun setSubmitProgressVisible(visible: Boolean) {
    binding.submitProgress.setVisible(visible)
  }

  override fun setCommentHint(text: String) {
    binding.commentView.hint = text
  }

  override fun setScreenshotButtonText(text: String) {
    binding.screenshotButtonTextView.text = text
  }

  override fun hideScreenshotButtonText() {
    binding.screenshotButtonTextView.setGone()
  }

  /**
   * Attaches the snackbar to the binding root, so it appears over this screen in the error style.
   */
  override fun showError(text: String) {
    SnackbarPlus.make(binding.root, style = SnackbarPlus.Style.ERROR, text = text).show()
  }

  override fun setSubmitButtonText(text: String) {
    binding.submitButton.text = text
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Ignores the inflater and container because the binding delegate already inflates the layout.
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.pickScreenshotButton.setOnClickListener(::onPickScreenshotClicked)
    binding.submitButton.setOnClickListener(::onSubmitClicked)
    binding.screenshotButtonTextView.setOnClickListener(::onRemoveScreenshotClicked)
    binding.cancelButton.setOnClickListener(::onCancelClicked)
    binding.doneButton.setOnClickListener(::onDoneClicked)
    // After every edit, the whole current comment text is sent to the presenter. The before and
    // during callbacks are left empty.
    binding.commentView.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        presenter.onCommentChanged(s.toString())
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no action
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // no action
      }
    })

    // When the scroll view reports that a shadow should appear or disappear, the matching bar's
    // elevation is set to 8 dp or 0. The top bar goes through ViewCompat, while the bottom bar's
    // elevation property is set directly.
    binding.scrollView.attachScrollShadows(
      showTopShadow = { ViewCompat.setElevation(binding.topBar, DensityPixels.toPx(requireContext(), 8)) },
      hideTopShadow = { ViewCompat.setElevation(binding.topBar, 0.0f) },
      showBottomShadow = { binding.bottomBar.elevation = DensityPixels.toPx(requireContext(), 8) },
      hideBottomShadow = { binding.bottomBar.elevation = 0.0f }
    )
  }

  /**
   * Each click handler ignores the clicked view and forwards the action to the presenter, which
   * decides what happens next.
   */
  private fun onDoneClicked(view: View) {
    presenter.done()
  }

  private fun onCancelClicked(view: View) {
    presenter.cancel()
  }

  private fun onRemoveScreenshotClicked(view: View) {
    presenter.removeScreenshot()
  }

  private fun onSubmitClicked(view: View) {
    presenter.submit()
  }

  private fun onPickScreenshotClicked(view: View) {
    presenter.pickScreenshot()
  }

  /**
   * The label is made visible before its text is set; hideCommentError hides it again, and the
   * text stays until the next call.
   */
  override fun showCommentError(text: String) {
    binding.commentError.setVisible()
    binding.commentError.text = text
  }

  override fun showTopicError(text: String) {
    binding.topicError.setVisible()
    binding.topicError.text = text
  }

  override fun setSubmitButtonEnabled(enabled: Boolean) {
    binding.submitButton.setVisible(enabled)
  }
}
