/*
 * Hosts the report form as a child fragment in a container built in code, and, as the form's
 * Coordinator, ends the activity when the form closes.
 */
package ru.mibetec.client.ui.app_report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.zenberel.delivery.client.R
import ru.mibetec.client.ui.app_report.report.AppReportFragment
import ru.mibetec.client.ui.app_report.report.AppReportPresenter

/**
 * The problem report flow: holds the report form and closes the screen when the form is done.
 */
class AppReportFlowFragment : Fragment(), AppReportPresenter.Coordinator {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = R.id.app_report_flow_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The form is added only when none is present yet; after a restore the manager has already
        // put the old form back, and replacing it would lose its state.
        if (childFragmentManager.findFragmentById(R.id.app_report_flow_container) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.app_report_flow_container, AppReportFragment.newInstance())
                .commit()
        }
    }

    override fun closeReport() {
        requireActivity().finish()
    }

    companion object {
        fun newInstance() = AppReportFlowFragment()
    }
}
